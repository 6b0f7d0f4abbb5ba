/*
 * Stand-in for the Firebase Realtime Database client's DatabaseReference: a path in the in-memory
 * tree of FirebaseDatabase. Only what the app calls is here.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

/**
 * A location in the database, which can be read and listened to as a Query and written.
 */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null);
    }

    /** The location below this one; the path may hold several keys split by '/'. */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /** A new child location whose key is unique and sorts after those pushed before it. */
    public DatabaseReference push() {
        // Keys here are digits from a clock and a counter, not Firebase's 20-character push IDs
        // with random characters.
        return child(database.pushKey());
    }

    /** The last key of the path; null at the root. */
    public String getKey() {
        return key();
    }

    /** Stores the value here, replacing what was here; an object is stored by its getters. */
    public void setValue(Object value) {
        // Returns nothing here, where Firebase returns a Task.
        database.write(path, value);
    }

    public void removeValue() {
        database.write(path, null);
    }
}
