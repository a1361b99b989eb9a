/*
 * Robolectric tests for MainActivity. Without the login flag it starts SignIn and finishes. Each
 * button starts its own screen. Resuming resets only the count whose break has ended.
 */
package com.quararel.freeearn;

import static com.quararel.freeearn.Screens.next;
import static com.quararel.freeearn.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void newUserIsSentToSignIn() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        assertEquals(SignIn.class.getName(), next(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        // The flag must be set before setupActivity, or onCreate would redirect to SignIn before
        // any button exists.
        prefs().edit().putBoolean("islogin", true).apply();
        int[] buttons = {R.id.btn_math, R.id.btn_watch, R.id.btn_withdraw};
        Class<?>[] screens = {MathQuiz.class, WatchAds.class, Withdraw.class};
        for (int i = 0; i < buttons.length; i++) {
            MainActivity home = Robolectric.setupActivity(MainActivity.class);
            home.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Each started screen is also built from the real intent, so a crash in that screen's
            // own setup fails this test too.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup();
        }
    }

    @Test
    public void finishedCountStartsAgainOnlyOnceItsBreakHasEnded() {
        // Both counts are 12, above the threshold of 11. Math's break ends a minute from now and
        // watch's ended a second ago, so only watchadscount may drop to 0.
        prefs().edit().putBoolean("islogin", true).putInt("mathcount", 12).putInt("watchadscount", 12).apply();
        prefs("mathtime").edit().putString("mathtime", "" + (System.currentTimeMillis() + 60000)).apply();
        prefs("watchtime").edit().putString("watchtime", "" + (System.currentTimeMillis() - 1000)).apply();
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(12, prefs().getInt("mathcount", 0));
        assertEquals(0, prefs().getInt("watchadscount", 0));
    }
}
