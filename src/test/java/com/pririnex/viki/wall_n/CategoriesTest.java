/*
 * Checks the two category screens on the database that AppDriver.useDatabase writes: the
 * launcher's list of categories with their previews, the image list that a tapped category opens,
 * and the launcher again after back. Tests launch a screen a second time to catch any row listed
 * twice.
 */
package com.pririnex.viki.wall_n;

import static com.pririnex.viki.wall_n.AppDriver.BLUE;
import static com.pririnex.viki.wall_n.AppDriver.ORANGE;
import static com.pririnex.viki.wall_n.AppDriver.RED;
import static com.pririnex.viki.wall_n.AppDriver.colourShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs before each test: a fresh database in the test's own folder and the static lists
     * emptied, so no test sees rows left by another.
     */
    @Before
    public void database() throws Exception
    {
        AppDriver.useDatabase(folder.getRoot());
    }

    private static List<String> texts(List<View> rows, int textId)
    {
        List<String> texts = new ArrayList<>();
        for (View row : rows)
        {
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void launcherListsEachCategoryWithItsPreview() throws Exception
    {
        // Opened a second time, as after back on it, it still lists each category once.
        AppDriver.launchLauncher();
        List<View> rows = AppDriver.rows(AppDriver.launchLauncher().findViewById(R.id.FirstPageRecycler));

        // The file lists Sea before Autumn, while getChildren sorts text keys by text, "Autumn"
        // before "Sea".
        assertEquals(Arrays.asList("Autumn", "Sea"), texts(rows, R.id.textname));
        // Previews arrive after the rows, so the colours are polled while the main thread runs;
        // colourShown gives 0 until an image replaces the placeholder.
        assertTrue(AppDriver.waitFor(() -> colourShown(rows.get(0), R.id.imageexample) == ORANGE
                && colourShown(rows.get(1), R.id.imageexample) == BLUE));
    }

    @Test
    public void tappedCategoryOpensItsImages() throws Exception
    {
        Activity images = AppDriver.openCategory(0);
        // Created again, as on rotation, it still lists each image once.
        images = AppDriver.launch(images.getIntent());
        RecyclerView list = images.findViewById(R.id.recyclerView);
        List<View> rows = AppDriver.rows(list);

        assertTrue(images instanceof MainActivity);
        // Autumn holds p0 and p1, so any count above two means an image listed twice.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Set Wallpaper", "Set Wallpaper"), texts(rows, R.id.setWall));
        assertTrue(AppDriver.waitFor(() -> colourShown(rows.get(0), R.id.imageView) == ORANGE
                && colourShown(rows.get(1), R.id.imageView) == RED));
    }

    @Test
    public void backOnImagesListsEachCategoryOnce() throws Exception
    {
        // Sea's image list, then back; the intent that back starts is launched as the new launcher
        // screen.
        AppDriver.openCategory(1).onBackPressed();
        RecyclerView list = AppDriver.launch(AppDriver.nextStarted()).findViewById(R.id.FirstPageRecycler);

        assertEquals(Arrays.asList("Autumn", "Sea"), texts(AppDriver.rows(list), R.id.textname));
    }
}
