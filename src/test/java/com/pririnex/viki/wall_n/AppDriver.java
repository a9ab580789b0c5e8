package com.pririnex.viki.wall_n;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as Android would, for the start and the tests: launches activities from their
 * intents, lets the main thread run while the database and Glide answer, and reads what is shown.
 */
class AppDriver
{
    static final int ORANGE = 0xFFFB8C00;
    static final int RED = 0xFFE53935;
    static final int BLUE = 0xFF1E88E5;

    static Context context()
    {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Writes a database of two categories, Autumn (orange, red) and Sea (blue), each previewed by
     * its first image, and points the app at it, as a new process of the app would find it.
     */
    static void useDatabase(File folder) throws IOException
    {
        String json = String.format("{\"Names\": {\"Sea\": \"%3$s\", \"Autumn\": \"%1$s\"},"
                + " \"Autumn\": {\"p1\": \"%2$s\", \"p0\": \"%1$s\"}, \"Sea\": {\"p0\": \"%3$s\"}}",
                image(folder, ORANGE), image(folder, RED), image(folder, BLUE));
        File database = new File(folder, "database.json");
        Files.write(database.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", database.getPath());
        FirstPage.imageUrl.clear();
        FirstPage.names.clear();
        MainActivity.imageUrl.clear();
    }

    private static String image(File folder, int colour) throws IOException
    {
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        image.eraseColor(colour);
        File file = new File(folder, Integer.toHexString(colour) + ".png");
        try (OutputStream out = new FileOutputStream(file))
        {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Starts the activity that the intent names, as the system would. */
    static Activity launch(Intent intent) throws ClassNotFoundException
    {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Activity launchLauncher() throws ClassNotFoundException
    {
        return launch(context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
    }

    /** Taps the category row at the index on the launcher's list and starts what that asks for. */
    static Activity openCategory(int index) throws Exception
    {
        rows(launchLauncher().findViewById(R.id.FirstPageRecycler)).get(index).performClick();
        return launch(nextStarted());
    }

    /** The activity that the app asked the system to start, oldest first. */
    static Intent nextStarted()
    {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main thread until the condition holds, for fifteen seconds at most. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException
    {
        for (long end = System.currentTimeMillis() + 15_000; System.currentTimeMillis() < end; Thread.sleep(10))
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
            {
                return true;
            }
        }
        return false;
    }

    /** The rows that the list shows on a phone's screen, once its data has arrived. */
    static List<View> rows(RecyclerView list) throws InterruptedException
    {
        waitFor(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
        {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The colour of the image that the row's image view shows; 0 while it shows none or the placeholder. */
    static int colourShown(View row, int imageId)
    {
        Drawable shown = ((ImageView) row.findViewById(imageId)).getDrawable();
        if (shown instanceof TransitionDrawable)
        {
            shown = ((TransitionDrawable) shown).getDrawable(1);
        }
        if (shown == null || shown.getConstantState() == context().getDrawable(R.drawable.loading).getConstantState())
        {
            return 0;
        }
        Rect bounds = shown.getBounds();
        Bitmap drawn = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(drawn);
        canvas.translate(-bounds.left, -bounds.top);
        shown.draw(canvas);
        return drawn.getPixel(bounds.width() / 2, bounds.height() / 2);
    }

    static int wallpaperColour()
    {
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(context())).getBitmap(WallpaperManager.FLAG_SYSTEM);
        return wallpaper == null ? 0 : wallpaper.getPixel(0, 0);
    }
}
