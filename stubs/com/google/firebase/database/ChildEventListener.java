/*
 * Stand-in for the Firebase Realtime Database client's ChildEventListener.
 */
package com.google.firebase.database;

/**
 * Hears the children of a location: each present one as added when the listener is added, then
 * each child added, changed or removed. The String is the key of the child before it, if any.
 */
public interface ChildEventListener {

    void onChildAdded(DataSnapshot dataSnapshot, String previousChildName);

    void onChildChanged(DataSnapshot dataSnapshot, String previousChildName);

    void onChildRemoved(DataSnapshot dataSnapshot);

    /**
     * Never raised by this stub, unlike Firebase.
     */
    void onChildMoved(DataSnapshot dataSnapshot, String previousChildName);

    void onCancelled(DatabaseError databaseError);
}
