/*
 * Shows the wallpapers of the category chosen on the start screen and lets the user turn on
 * automatic changes every 10 minutes, hour or day. onCreate reads the database node named by
 * FirstPage.currentItemSelected once, fills the static imageUrl list and then attaches an Adapter
 * that reads that list. Each interval button calls callAlaram. It saves the category and image
 * count to preferences, sets the first image at once and schedules a repeating broadcast to
 * Alaram_manager. Back opens a new FirstPage instead of finishing this screen.
 */
package com.pririnex.viki.wall_n;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity
{
    /**
     * Static. It is refilled each time the category's data arrives, and MyAdapter clears it
     * before each launch.
     */
    public static ArrayList<String> imageUrl = new ArrayList<>();

    /**
     * Counts the URLs added by the data listener; saved as "count" so the alarm picks a random
     * index below it.
     */
    public int imageCount = 0;
    FloatingActionButton tenmin;
    FloatingActionButton oneHour;
    FloatingActionButton twentyFourHour;
    /**
     * Alarm interval in milliseconds; the ten-minute button gives 10 × 60 × 1000 = 600000.
     */
    public long time;

    FirebaseDatabase database;
    RecyclerView recyclerView;
    Adapter adapter;

    {
        database = FirebaseDatabase.getInstance();

    }

    /**
     * Does not call super. Instead it resets the selection and clears FirstPage's lists, which the
     * new FirstPage refills.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(this,FirstPage.class);
        FirstPage.currentItemSelected="";
        FirstPage.imageUrl.clear();
        FirstPage.names.clear();
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView = findViewById(R.id.recyclerView);

        tenmin = findViewById(R.id.ten_mins);
        oneHour = findViewById(R.id.one_hour);
        twentyFourHour = findViewById(R.id.twentyFour_hour);

        Log.d("test", "recycler");

        // The path is the category name MyAdapter stored just before starting this activity.
        database.getReference(FirstPage.currentItemSelected).addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                // Cleared before filling so the list holds only this category's URLs.
                imageUrl.clear();
                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren())
                {
                    String url = dataSnapshot1.getValue().toString();
                    imageUrl.add(url);
                    Log.d("test", "image id = " + url);
                    imageCount++;
                    Log.d("test", "temp = " + imageCount);

                }
                Log.d("test", FirstPage.currentItemSelected);
                LinearLayoutManager manager = new LinearLayoutManager(MainActivity.this);
                recyclerView.setLayoutManager(manager);
                // Adapter reads MainActivity.imageUrl directly, so it is created only after the
                // list is filled.
                adapter = new Adapter(MainActivity.this, imageUrl);
                recyclerView.addItemDecoration(new DividerItemDecoration(MainActivity.this,DividerItemDecoration.VERTICAL));
                recyclerView.setAdapter(adapter);

            }

            @Override
            public void onCancelled(DatabaseError databaseError)
            {
                // After a failed read the list stays empty, so every interval button's callAlaram
                // returns without scheduling anything.
                Log.d("test", "dataCountFailed");
                Toast.makeText(getApplicationContext(), "Unable To Connect", Toast.LENGTH_SHORT).show();

            }
        });

        tenmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "Wallpaer will change in every 10 min", Toast.LENGTH_LONG).show();
                Log.d("MainActivity",FirstPage.currentItemSelected+" current Item selected");
                Log.d("MainActivity",FirstPage.categoryCount+" current Item selected");

                time = 10 * 60 * 1000;
                callAlaram(time);

            }
        });

        oneHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "Wallpaer will change in every hour", Toast.LENGTH_LONG).show();
                // AlarmManager.INTERVAL_HOUR is 3600000 ms, the same unit as the ten-minute value.
                time = AlarmManager.INTERVAL_HOUR;
                callAlaram(time);

            }
        });
        twentyFourHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "Wallpaer will change in every day", Toast.LENGTH_LONG).show();
                time = AlarmManager.INTERVAL_DAY;
                callAlaram(time);

            }
        });

    }

    /**
     * Does nothing until at least one image has loaded, since get(0) throws on an empty list.
     */
    private void callAlaram(long time) {
        if (imageUrl.isEmpty()) {
            return;
        }
        // Category and count are saved before the alarm is set; apply() writes asynchronously, and
        // Alaram_manager reads the same file and keys when it fires.
        SharedPreferences sharedPreferences = getSharedPreferences("wallManager", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("category", FirstPage.currentItemSelected);
        Log.d("Shared Preference",FirstPage.currentItemSelected);
        Log.d("Shared Preference",imageCount+" Shared Preference value");
        editor.putInt("count", imageCount);
        editor.apply();
        // Sets the first image right away; later alarm firings choose random images.
        FirstPage.setWallpaper(getApplicationContext(),imageUrl.get(0));
        FirstPage.jumpToHomePage(getApplicationContext());

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(MainActivity.this, Alaram_manager.class);
        // Request code 0 and the same explicit intent every time, so this PendingIntent matches
        // the earlier one and setRepeating replaces the old schedule instead of adding a second.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 0, intent, 0);

        // The first trigger is now on the elapsed-since-boot clock, then every time ms; WAKEUP
        // wakes the device to deliver it. Example: the one-hour button fires now, then every
        // 3600000 ms.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), time, pendingIntent);

    }
}
