package com.google.firebase.database;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Part of the working replacement for the Firebase Realtime Database client: what one path of
 * the JSON file held when it was read.
 */
public class DataSnapshot
{
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value)
    {
        this.key = key;
        this.value = value;
    }

    /** The last name of the path; null at the root. */
    public String getKey()
    {
        return key;
    }

    /** A JSONObject for a level, a String or number for a leaf, null where the path holds nothing. */
    public Object getValue()
    {
        return value;
    }

    /** The children in the database's key order: 32-bit integer keys first, by number, then the rest by text. */
    public Iterable<DataSnapshot> getChildren()
    {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject)
        {
            JSONObject level = (JSONObject) value;
            for (Iterator<String> keys = level.keys(); keys.hasNext(); )
            {
                String name = keys.next();
                children.add(new DataSnapshot(name, level.opt(name)));
            }
        }
        children.sort((a, b) -> compareKeys(a.key, b.key));
        return children;
    }

    private static int compareKeys(String a, String b)
    {
        Integer x = asInteger(a);
        Integer y = asInteger(b);
        if (x != null && y != null)
        {
            return x.compareTo(y);
        }
        if (x != null || y != null)
        {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    private static Integer asInteger(String key)
    {
        try
        {
            return Integer.valueOf(key);
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }
}
