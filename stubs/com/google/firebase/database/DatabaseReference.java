// Stand-in for Firebase Realtime Database's DatabaseReference: a path in the database held by FirebaseDatabase.
package com.google.firebase.database;

public class DatabaseReference {
    private static long pushes;
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path.isEmpty() ? name : path + "/" + name);
    }

    // A child under a new key; keys made later sort after those made before, as Firebase's push() keys do
    public DatabaseReference push() {
        synchronized (DatabaseReference.class) {
            return child(String.format("%019d", ++pushes));
        }
    }

    public void setValue(Object value) {
        database.set(path, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }
}
