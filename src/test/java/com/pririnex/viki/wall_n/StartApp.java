package com.pririnex.viki.wall_n;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The app's start here (see README): launches the manifest's launcher activity as Android does,
 * on the database file that -Dfirebase.database.file names, lets the data arrive and prints the
 * rows that the first screen shows. It is not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        List<View> rows = AppDriver.rows(AppDriver.launchLauncher().findViewById(R.id.FirstPageRecycler));
        AppDriver.waitFor(() -> rows.stream().allMatch(row -> AppDriver.colourShown(row, R.id.imageexample) != 0));
        for (View row : rows)
        {
            int colour = AppDriver.colourShown(row, R.id.imageexample);
            System.out.println(((TextView) row.findViewById(R.id.textname)).getText() + "  preview: "
                    + (colour == 0 ? "not loaded" : String.format("#%06x", colour & 0xFFFFFF)));
        }
    }
}
