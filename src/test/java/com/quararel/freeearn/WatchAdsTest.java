/*
 * Robolectric tests of WatchAds. A watch collected from its dialog adds 10 points and one to
 * watchadscount once 11 seconds of looper time have passed. The watch made at count 11 pays a 0.05
 * dollar bonus and starts a break that ends more than 59 minutes later.
 */
package com.quararel.freeearn;

import static com.quararel.freeearn.Screens.collect;
import static com.quararel.freeearn.Screens.prefs;
import static com.quararel.freeearn.Screens.elapse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatchAdsTest {
    /**
     * A fresh screen is opened for each watch. collect fails its assertion unless clicking
     * watchads has left a dialog showing.
     */
    private static void watch() {
        WatchAds screen = Robolectric.setupActivity(WatchAds.class);
        screen.findViewById(R.id.watchads).performClick();
        collect();
    }

    @Test
    public void watchingEarnsVideoPointAfterCountdown() {
        watch();
        elapse(11);
        assertEquals(10, prefs().getInt("point", 0));
        assertEquals(1, prefs().getInt("watchadscount", 0));
    }

    @Test
    public void eleventhPaysDollarBonusThenBreak() {
        prefs().edit().putInt("watchadscount", 11).apply();
        watch();
        elapse(61);
        assertEquals(0.05f, prefs().getFloat("dollarcount", 0), 1e-6);
        assertEquals(12, prefs().getInt("watchadscount", 0));
        long breakend = Long.parseLong(prefs("watchtime").getString("watchtime", "0"));
        assertTrue(breakend > System.currentTimeMillis() + 59 * 60000);
    }
}
