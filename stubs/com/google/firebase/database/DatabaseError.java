// Stand-in for Firebase Realtime Database's DatabaseError: the database in this process never cancels a listener.
package com.google.firebase.database;

public class DatabaseError {
}
