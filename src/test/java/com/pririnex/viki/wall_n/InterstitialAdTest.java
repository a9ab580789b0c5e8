package com.pririnex.viki.wall_n;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/** Alone in its class: surefire gives each class a JVM of its own, so no other FirstPage ticks here. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest
{
    @Test
    public void firstTickShowsTheLoadedAdAndLoadsANewOne() throws Exception
    {
        Field current = FirstPage.class.getDeclaredField("mInterstitialAd");
        current.setAccessible(true);
        ActivityController<FirstPage> page = Robolectric.buildActivity(FirstPage.class).setup();
        InterstitialAd first = (InterstitialAd) current.get(null);
        assertTrue(first.isLoaded());

        assertTrue(AppDriver.waitFor(() -> !ShadowLog.getLogsForTag("InterstitialAd").isEmpty()));
        InterstitialAd next = (InterstitialAd) current.get(null);
        assertFalse(first.isLoaded());
        assertTrue(next != first && next.isLoaded());

        // Once the screen is destroyed, its ticks stop: no later tick shows an ad.
        page.destroy();
        assertFalse(AppDriver.waitFor(() -> ShadowLog.getLogsForTag("InterstitialAd").size() > 1));
    }
}
