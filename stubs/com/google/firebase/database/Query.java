/*
 * Stand-in for the Firebase Realtime Database client's Query: reads and listens to the in-memory
 * tree of FirebaseDatabase. Only what the app calls is here.
 */
package com.google.firebase.database;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The data at a path, or the children there whose child orderBy equals a value. A listener gets
 * the current data when it is added, then again after each change.
 */
public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy;
    private final String equalTo;

    Query(FirebaseDatabase database, List<String> path, String orderBy, String equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String name) {
        // Children stay in key order here, where Firebase orders them by this child's value.
        return new Query(database, path, name, null);
    }

    /** Keeps the children whose child named by orderByChild equals the value. */
    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.Registration registration = new FirebaseDatabase.Registration(this, listener, null);
        database.register(registration);
        FirebaseDatabase.post(registration.event(FirebaseDatabase.Registration.VALUE, snapshot(), null));
        return listener;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = snapshot();
        FirebaseDatabase.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        FirebaseDatabase.Registration registration = new FirebaseDatabase.Registration(this, null, listener);
        database.register(registration);
        for (Runnable event : FirebaseDatabase.childChanges(registration,
                new TreeMap<String, Object>(), FirebaseDatabase.asNode(data()))) {
            FirebaseDatabase.post(event);
        }
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unregister(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unregister(listener);
    }

    String key() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** The data this query covers now; null where nothing is stored. */
    Object data() {
        Object data = database.read(path);
        // equalTo without orderByChild filters nothing here, where Firebase compares child
        // priorities instead.
        if (orderBy == null || equalTo == null || !(data instanceof Map)) {
            return data;
        }
        TreeMap<String, Object> matches = new TreeMap<>();
        for (Map.Entry<String, Object> child : FirebaseDatabase.asNode(data).entrySet()) {
            if (equalTo.equals(FirebaseDatabase.asNode(child.getValue()).get(orderBy))) {
                matches.put(child.getKey(), child.getValue());
            }
        }
        return matches.isEmpty() ? null : matches;
    }

    private DataSnapshot snapshot() {
        return new DataSnapshot(key(), data());
    }
}
