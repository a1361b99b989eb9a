// Stand-in for Firebase Realtime Database's DataSnapshot: the value of one node as it was when taken.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(value instanceof Map ? ((Map<?, ?>) value).get(name) : null);
    }

    /** Long, Double, String, Boolean, a Map for a node with children, or null. */
    public Object getValue() {
        return value;
    }
}
