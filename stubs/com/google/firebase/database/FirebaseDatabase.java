package com.google.firebase.database;

/**
 * Working replacement for the Firebase Realtime Database client, which is not served. The
 * database is the JSON file that the system property firebase.database.file names; each
 * single-value read reads it afresh (see DatabaseReference).
 */
public class FirebaseDatabase
{
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance()
    {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path)
    {
        return new DatabaseReference(path);
    }
}
