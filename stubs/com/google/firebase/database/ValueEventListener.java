// Stand-in for Firebase Realtime Database's ValueEventListener: told of a node's value and of each change to it.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
