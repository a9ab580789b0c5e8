/*
 * Start screen that lists wallpaper categories; it also holds the static helpers that set a
 * wallpaper and return to the home screen. onCreate reads the "Names" node once and fills the
 * parallel static lists imageUrl and names. Only then does it build MyAdapter, which reads those
 * lists directly. A single-thread scheduler posts to the UI thread every 10 seconds to show and
 * reload an interstitial ad, and onDestroy shuts it down. setWallpaper is called from both
 * adapters, from MainActivity and from the alarm receiver.
 */
package com.pririnex.viki.wall_n;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FirstPage extends AppCompatActivity
{
    /**
     * imageUrl and names are filled in the same loop, so index i of each describes the same
     * category. Both are cleared and refilled each time the data arrives.
     */
    public static ArrayList<String> imageUrl = new ArrayList<>();
    public static ArrayList<String> names = new ArrayList<>();
    FirebaseDatabase database;
    RecyclerView recyclerView;
    MyAdapter adapter;
    /**
     * Set by MyAdapter to the tapped category's name and used by MainActivity as its database
     * path; MainActivity.onBackPressed resets it to empty.
     */
    public static String currentItemSelected = "";
    /**
     * Incremented once per category each time the Names data arrives; MainActivity only logs it.
     */
    public static int categoryCount;
    /**
     * Static and replaced on every prepareAd call; the scheduled task shows whichever instance is
     * current.
     */
    private static InterstitialAd mInterstitialAd;
    private ScheduledExecutorService scheduler;

    {
        // The instance initializer runs before onCreate, so database is ready when onCreate
        // queries it.
        database = FirebaseDatabase.getInstance();

    }




    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_page);
        recyclerView = findViewById(R.id.FirstPageRecycler);

        // A single read: later database changes do not update this list until the screen is
        // created again.
        database.getReference("Names").addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                imageUrl.clear();
                names.clear();
                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren())
                {
                    String url = dataSnapshot1.getValue().toString();
                    String categoryName = dataSnapshot1.getKey();

                    imageUrl.add(url);
                    names.add(categoryName);
                    categoryCount++;
                }

                // Layout manager, divider and adapter are set only after both lists are full, so
                // the first layout already has every row.
                LinearLayoutManager manager = new LinearLayoutManager(FirstPage.this);
                recyclerView.setLayoutManager(manager);

                adapter = new MyAdapter(FirstPage.this, imageUrl);
                recyclerView.addItemDecoration(new DividerItemDecoration(FirstPage.this, DividerItemDecoration.VERTICAL));
                recyclerView.setAdapter(adapter);


            }

            @Override
            public void onCancelled(DatabaseError databaseError)
            {
            }

        });
        prepareAd();

        // Every 10 seconds, until this screen is destroyed, show the loaded interstitial, if any,
        // and load a new one
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new Runnable()
        {
            @Override
            public void run()
            {
                Log.i("hello", "world");
                // The task runs on the scheduler's own thread, so the ad calls are posted to the
                // UI thread.
                FirstPage.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                            // Runs whether or not an ad was shown, so every tick starts a fresh
                            // load and replaces any ad that was still loading.
                            prepareAd();

                    }
                });

            }
        }, 10, 10, TimeUnit.SECONDS);
    }

    @Override
    protected void onDestroy()
    {
        // Stops further ticks, which would otherwise keep posting ad calls after this activity is
        // gone.
        scheduler.shutdown();
        super.onDestroy();
    }

    public void prepareAd()
    {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Downloads url as a bitmap with Glide and, when it arrives, sets it as the system wallpaper
     * and opens the home screen. context must stay usable until the download finishes; if
     * setBitmap throws IOException, the trace is printed and the home screen is not opened.
     */
    public static void setWallpaper(final Context context, String url)
    {
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                try {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                    wallpaperManager.setBitmap(bitmap);
                    jumpToHomePage(context);
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        });
    }


    public static void jumpToHomePage(Context context)
    {
        // FLAG_ACTIVITY_NEW_TASK lets this start the launcher from a non-activity context, such as
        // the application context or the alarm receiver's context.
        Intent intentHome = new Intent(Intent.ACTION_MAIN);
        intentHome.addCategory(Intent.CATEGORY_HOME);
        intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentHome);
    }

}
