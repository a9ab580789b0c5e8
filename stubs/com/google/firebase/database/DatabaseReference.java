package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Part of the working replacement for the Firebase Realtime Database client: a path in the JSON
 * file that the system property firebase.database.file names. "" is the root, "/" separates
 * levels.
 */
public class DatabaseReference
{
    private final String path;

    DatabaseReference(String path)
    {
        this.path = path;
    }

    public DatabaseReference child(String name)
    {
        return new DatabaseReference(path + "/" + name);
    }

    /**
     * Reads the file and hands the listener a snapshot of what the path holds, later, on the main
     * thread; where the file can't be read, onCancelled instead.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener)
    {
        Handler mainThread = new Handler(Looper.getMainLooper());
        try
        {
            String file = System.getProperty("firebase.database.file", "");
            Object value = new JSONTokener(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).nextValue();
            String key = null;
            for (String name : path.split("/"))
            {
                if (!name.isEmpty())
                {
                    key = name;
                    value = value instanceof JSONObject ? ((JSONObject) value).opt(name) : null;
                }
            }
            final DataSnapshot snapshot = new DataSnapshot(key, value);
            mainThread.post(() -> listener.onDataChange(snapshot));
        }
        catch (IOException | JSONException e)
        {
            Log.w("FirebaseDatabase", "Can't read the database file", e);
            mainThread.post(() -> listener.onCancelled(new DatabaseError()));
        }
    }
}
