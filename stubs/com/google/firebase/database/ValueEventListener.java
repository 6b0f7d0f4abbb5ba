/*
 * Stand-in for the Firebase Realtime Database client's ValueEventListener.
 */
package com.google.firebase.database;

/**
 * Hears the whole data at a location: once when added, then after each change.
 */
public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    /**
     * Never called here; Firebase calls it when a read is denied.
     */
    void onCancelled(DatabaseError databaseError);
}
