// Stand-in for Firebase Realtime Database: one tree held in this process, started from database.json beside
// this class. Nodes are never changed in place, so a snapshot keeps the values it was taken with.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<String> paths = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();
    private Object root;

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            Scanner scanner = new Scanner(FirebaseDatabase.class.getResourceAsStream("database.json"), "UTF-8");
            try {
                instance = new FirebaseDatabase(tree(new JSONObject(scanner.useDelimiter("\\A").next())));
            } catch (JSONException e) {
                throw new IllegalStateException("database.json", e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized void set(String path, Object value) {
        root = put(root, path.split("/"), 0, value);
        for (int i = 0; i < listeners.size(); i++) {
            deliver(paths.get(i), listeners.get(i));
        }
    }

    synchronized void listen(String path, ValueEventListener listener) {
        paths.add(path);
        listeners.add(listener);
        deliver(path, listener);
    }

    // Posts the node's value as it is now to the main thread, as Firebase delivers it
    private void deliver(String path, final ValueEventListener listener) {
        Object node = root;
        for (String name : path.split("/")) {
            node = name.isEmpty() ? node : new DataSnapshot(node).child(name).getValue();
        }
        final DataSnapshot snapshot = new DataSnapshot(node);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    // A copy of node with value at keys[i..], making the nodes on the way as needed
    private static Object put(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? new HashMap<>((Map<String, Object>) node) : new HashMap<String, Object>();
        map.put(keys[i], put(map.get(keys[i]), keys, i + 1, value));
        return map;
    }

    // JSON objects become Maps and whole numbers Longs, as Firebase gives them
    private static Object tree(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            Iterator<String> names = ((JSONObject) json).keys();
            while (names.hasNext()) {
                String name = names.next();
                map.put(name, tree(((JSONObject) json).get(name)));
            }
            return map;
        }
        return json instanceof Integer ? Long.valueOf((Integer) json) : json;
    }
}
