package com.google.firebase.database;

/**
 * Part of the working replacement for the Firebase Realtime Database client: told the result of
 * a read.
 */
public interface ValueEventListener
{
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
