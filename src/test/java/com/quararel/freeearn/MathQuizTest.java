/*
 * Robolectric tests of MathQuiz. A right sum opens a dialog, and collecting it adds 10 points and
 * one quiz to mathcount. A wrong, overflowing or empty answer earns nothing. The quiz taken at
 * count 11 pays a 0.05 dollar bonus and moves the count to 12, with a break of about an hour,
 * during which answers are refused.
 */
package com.quararel.freeearn;

import static com.quararel.freeearn.Screens.collect;
import static com.quararel.freeearn.Screens.prefs;
import static com.quararel.freeearn.Screens.type;
import static com.quararel.freeearn.Screens.elapse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MathQuizTest {
    /**
     * Reads the two numbers shown in math1 and math2, then types their sum plus more and submits.
     * more = 0 gives the right answer and more = 1 a wrong one.
     */
    private static void answer(MathQuiz screen, int more) {
        int sum = Integer.parseInt(((TextView) screen.findViewById(R.id.math1)).getText().toString())
                + Integer.parseInt(((TextView) screen.findViewById(R.id.math2)).getText().toString());
        type(screen, R.id.inputid, String.valueOf(sum + more));
        screen.findViewById(R.id.submitid).performClick();
    }

    @Test
    public void rightSumEarnsMathPointAfterCountdown() {
        MathQuiz screen = Robolectric.setupActivity(MathQuiz.class);
        answer(screen, 0);
        assertEquals("Congratulation \n You Win 10 point", collect().getText().toString());
        // Points are checked only after 11 seconds of main-looper time, so any delayed work
        // MathQuiz schedules after collecting has run.
        elapse(11);
        assertEquals(10, prefs().getInt("point", 0));
        assertEquals(1, prefs().getInt("mathcount", 0));
    }

    @Test
    public void wrongOrEmptyAnswerEarnsNothing() {
        MathQuiz screen = Robolectric.setupActivity(MathQuiz.class);
        answer(screen, 1);
        assertEquals("Sorry ! Try again", ShadowToast.getTextOfLatestToast());
        // Eleven digits are beyond int range. The test expects a second toast here, the first
        // being the wrong sum, rather than a crash.
        type(screen, R.id.inputid, "99999999999");
        screen.findViewById(R.id.submitid).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        type(screen, R.id.inputid, "");
        screen.findViewById(R.id.submitid).performClick();
        assertEquals(" Enter your answer ", ((EditText) screen.findViewById(R.id.inputid)).getError().toString());
        // A null latest dialog shows that none of the three answers opened the reward dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void eleventhPaysDollarBonusThenBreak() {
        prefs().edit().putInt("mathcount", 11).apply();
        MathQuiz screen = Robolectric.setupActivity(MathQuiz.class);
        answer(screen, 0);
        assertEquals("Collect your $ \n 0.05 Bonus !", collect().getText().toString());
        elapse(61);
        assertEquals(0.05f, prefs().getFloat("dollarcount", 0), 1e-6);
        assertEquals(12, prefs().getInt("mathcount", 0));
        long breakend = Long.parseLong(prefs("mathtime").getString("mathtime", "0"));
        // The break must end more than 59 minutes after this check runs.
        assertTrue(breakend > System.currentTimeMillis() + 59 * 60000);
        // The same screen is answered again during the break, which must be refused with a toast.
        answer(screen, 0);
        assertEquals("No More for Now", ShadowToast.getTextOfLatestToast());
    }
}
