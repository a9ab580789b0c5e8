/*
 * Checks how an image becomes the wallpaper on the database that AppDriver.useDatabase writes: by
 * tapping an image row, by each interval button, which saves the category in shared preferences
 * and schedules a repeating alarm, by a firing of that alarm, and not at all when the database
 * file can't be read. Before a repeated action the wallpaper and the started-activity queue are
 * reset, so what is read afterwards was set by that action.
 */
package com.pririnex.viki.wall_n;

import static com.pririnex.viki.wall_n.AppDriver.BLUE;
import static com.pririnex.viki.wall_n.AppDriver.ORANGE;
import static com.pririnex.viki.wall_n.AppDriver.RED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = AppDriver.context();

    @Before
    public void database() throws Exception
    {
        AppDriver.useDatabase(folder.getRoot());
    }

    /**
     * A new ARGB_8888 bitmap is all transparent, so wallpaperColour reads 0 until the app sets
     * another image; clearing the queue leaves nextStarted only what the next action starts.
     */
    private void clearWallpaperAndStartedActivities() throws Exception
    {
        WallpaperManager.getInstance(context).setBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static void assertHomeOpened()
    {
        // The oldest intent still queued; null where nothing was started.
        Intent started = AppDriver.nextStarted();
        assertTrue(started != null && started.hasCategory(Intent.CATEGORY_HOME));
    }

    private List<ScheduledAlarm> alarms()
    {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    @Test
    public void tappedImageBecomesTheWallpaper() throws Exception
    {
        Activity images = AppDriver.openCategory(0);
        // Row 1 of Autumn is p1, the red image.
        AppDriver.rows(images.findViewById(R.id.recyclerView)).get(1).performClick();

        assertTrue(AppDriver.waitFor(() -> AppDriver.wallpaperColour() == RED));
        assertHomeOpened();
    }

    @Test
    public void eachIntervalButtonSavesTheCategoryAndReplacesTheAlarm() throws Exception
    {
        Activity images = AppDriver.openCategory(0);
        // Waits until the adapter is set, so the images are in before any button is pressed.
        AppDriver.rows(images.findViewById(R.id.recyclerView));
        int[] buttons = {R.id.ten_mins, R.id.one_hour, R.id.twentyFour_hour};
        // Milliseconds per button: ten minutes is 10 × 60 × 1000 = 600,000, an hour 3,600,000, a
        // day 86,400,000.
        long[] intervals = {600_000, 3_600_000, 86_400_000};
        for (int i = 0; i < buttons.length; i++)
        {
            clearWallpaperAndStartedActivities();
            images.findViewById(buttons[i]).performClick();

            SharedPreferences saved = context.getSharedPreferences("wallManager", Context.MODE_PRIVATE);
            assertEquals("Autumn", saved.getString("category", null));
            // Autumn's two images, p0 and p1.
            assertEquals(2, saved.getInt("count", 0));
            assertTrue(AppDriver.waitFor(() -> AppDriver.wallpaperColour() == ORANGE));
            assertHomeOpened();
            // One alarm after the second and third presses too, so each press replaces the earlier
            // alarm rather than adding one.
            assertEquals(1, alarms().size());
            ScheduledAlarm alarm = alarms().get(0);
            assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
            assertEquals(intervals[i], alarm.getIntervalMs());
            // The alarm's PendingIntent must name Alaram_manager as the component it starts.
            assertEquals(Alaram_manager.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
    }

    @Test
    public void firedAlarmSetsAnImageOfTheSavedCategory() throws Exception
    {
        Activity images = AppDriver.openCategory(1);
        AppDriver.rows(images.findViewById(R.id.recyclerView));
        images.findViewById(R.id.ten_mins).performClick();
        assertTrue(AppDriver.waitFor(() -> AppDriver.wallpaperColour() == BLUE));
        // Sea holds one image, so every firing must pick p0.
        for (int firing = 0; firing < 10; firing++)
        {
            // With the wallpaper blanked first, blue can only come from this firing.
            clearWallpaperAndStartedActivities();
            alarms().get(0).operation.send();

            assertTrue(AppDriver.waitFor(() -> AppDriver.wallpaperColour() == BLUE));
        }
    }

    @Test
    public void unreadableDatabaseShowsUnableToConnect() throws Exception
    {
        // A file never written, so the read fails and the listener gets onCancelled.
        System.setProperty("firebase.database.file", new File(folder.getRoot(), "missing.json").getPath());
        Activity images = AppDriver.launch(new Intent(context, MainActivity.class));

        assertTrue(AppDriver.waitFor(() -> "Unable To Connect".equals(ShadowToast.getTextOfLatestToast())));
        // With no image loaded, an interval button sets no alarm.
        images.findViewById(R.id.ten_mins).performClick();
        assertTrue(alarms().isEmpty());
    }
}
