/*
 * Robolectric tests of SignIn. An account made through SignUp logs in, sets the login flag and
 * starts MainActivity. Each wrong or missing entry gets its own toast and leaves the flag unset.
 * The create-account link starts SignUp.
 */
package com.quararel.freeearn;

import static com.quararel.freeearn.Screens.next;
import static com.quararel.freeearn.Screens.prefs;
import static com.quararel.freeearn.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static void logIn(SignIn screen, String email, String password) {
        type(screen, R.id.email, email);
        type(screen, R.id.password, password);
        screen.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void accountMadeAtSignUpLogsIn() {
        // SignIn is built from the intent that SignUp itself started, so the test follows the
        // user's real path from registration to login.
        SignUp signUp = SignUpTest.signUp("Ann", "ann@example.com", "secret1", "secret1", "", true);
        SignIn screen = Robolectric.buildActivity(SignIn.class, shadowOf(signUp).getNextStartedActivity()).setup().get();
        logIn(screen, "ann@example.com", "secret1");
        assertTrue(prefs().getBoolean("islogin", false));
        assertEquals(MainActivity.class.getName(), next(screen));
    }

    @Test
    public void wrongOrMissingEntriesAnswerTheirToast() {
        // Here the account is written straight into the FreeEran preferences instead of going
        // through SignUp.
        prefs().edit().putString("email", "ann@example.com").putString("password", "secret1").apply();
        // Two wrong pairs share one toast. The three blank cases each get their own message,
        // according to which field is empty.
        String[][] tries = {
                {"ann@example.com", "secret2", "Email and Password Not Matched"},
                {"admin@mail.example", "ADMIN_PASSWORD_PLACEHOLDER", "Email and Password Not Matched"},
                {"", "", "Please Enter your Login Email and Password"},
                {"", "secret1", "Please Enter your Login Email"},
                {"ann@example.com", "", "Please Enter your Login Password"},
        };
        for (String[] attempt : tries) {
            // A fresh SignIn is used for each attempt, so no typed text carries over from the
            // attempt before.
            logIn(Robolectric.setupActivity(SignIn.class), attempt[0], attempt[1]);
            assertEquals(attempt[2], ShadowToast.getTextOfLatestToast());
        }
        // After all five refusals, the login flag must still be unset.
        assertFalse(prefs().getBoolean("islogin", false));
    }

    @Test
    public void createAccountOpensSignUp() {
        SignIn screen = Robolectric.setupActivity(SignIn.class);
        screen.findViewById(R.id.create_account).performClick();
        assertEquals(SignUp.class.getName(), next(screen));
    }
}
