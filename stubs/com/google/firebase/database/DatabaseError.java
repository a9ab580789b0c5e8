package com.google.firebase.database;

/**
 * Part of the working replacement for the Firebase Realtime Database client: handed to
 * onCancelled when the database file can't be read. The app reads none of its members.
 */
public class DatabaseError
{
}
