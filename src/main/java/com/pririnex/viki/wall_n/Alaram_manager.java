/*
 * Runs on each repeating alarm broadcast and changes the wallpaper to a random image of the saved
 * category. It reads the category and image count that MainActivity.callAlaram wrote to the
 * "wallManager" preferences. It then reads one child of that category from Firebase once and
 * passes its value as a URL to FirstPage.setWallpaper, which downloads and applies it.
 */
package com.pririnex.viki.wall_n;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Random;

public class Alaram_manager extends BroadcastReceiver
{
    @Override
    public void onReceive(final Context context, Intent intent)
    {
        Log.d("Alaram MANager", "alaram called ");
        // Same file and keys that MainActivity.callAlaram writes; the defaults apply only if
        // nothing has been saved yet.
        SharedPreferences sharedPreferences = context.getSharedPreferences("wallManager", Context.MODE_PRIVATE);
        String category;
        int count;
        category = sharedPreferences.getString("category", "No name defined");
        count = sharedPreferences.getInt("count", 0);
        FirebaseDatabase database = FirebaseDatabase.getInstance();

        // nextInt(count) picks p0 through p<count-1>, the category's images. For example, count 5
        // gives p0..p4.
        database.getReference(category).child("p"+new Random().nextInt(count)).addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {

                // context is final so this listener, which fires after onReceive has returned, can
                // still pass it on.
                FirstPage.setWallpaper(context,dataSnapshot.getValue().toString());

            }

            @Override
            public void onCancelled(DatabaseError databaseError)
            {

            }
        });


    }

}
