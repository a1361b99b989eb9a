/*
 * Robolectric tests of SignUp, whose signUp helper SignInTest reuses. A valid form stores name,
 * email, password and a registered flag, and starts SignIn. With refer code 12345 it also sets the
 * dollar count to 0.01. Each bad form gets its own toast, and none stores an email.
 */
package com.quararel.freeearn;

import static com.quararel.freeearn.Screens.next;
import static com.quararel.freeearn.Screens.prefs;
import static com.quararel.freeearn.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    /**
     * The arguments are name, email, password, confirmation, refer code and terms box. The form is
     * submitted at once, and the screen is returned so callers can read the intent it started.
     */
    static SignUp signUp(String name, String email, String password, String again, String refer, boolean terms) {
        SignUp screen = Robolectric.setupActivity(SignUp.class);
        type(screen, R.id.et_username, name);
        type(screen, R.id.et_email, email);
        type(screen, R.id.et_password, password);
        type(screen, R.id.et_cnfpassword, again);
        type(screen, R.id.et_refercode, refer);
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(terms);
        screen.findViewById(R.id.btn_signup).performClick();
        return screen;
    }

    @Test
    public void validFormRegistersPaysReferralAndOpensSignIn() {
        SignUp screen = signUp("Ann", "ann@example.com", "secret1", "secret1", "12345", true);
        assertEquals("Ann", prefs().getString("name", null));
        assertEquals("ann@example.com", prefs().getString("email", null));
        assertEquals("secret1", prefs().getString("password", null));
        assertTrue(prefs().getBoolean("isregistered", false));
        // A delta of 0 requires exactly 0.01f.
        assertEquals(0.01f, prefs().getFloat("dollarcount", 0), 0);
        assertEquals(SignIn.class.getName(), next(screen));
    }

    @Test
    public void badFormsAnswerTheirToastAndStoreNothing() {
        // The cases are: all fields empty, an email without @, a confirmation that differs, and a
        // five-letter password where the seven-letter secret1 elsewhere is accepted.
        String[][] forms = {
                {"", "", "", "", "Please input all the fields"},
                {"Ann", "ann.example.com", "secret1", "secret1", "Please Enter A Valid Email And Password"},
                {"Ann", "ann@example.com", "secret1", "secret2", "Please Enter A Valid Email And Password"},
                {"Ann", "ann@example.com", "short", "short", "Please Enter A Valid Email And Password"},
        };
        for (String[] form : forms) {
            signUp(form[0], form[1], form[2], form[3], "", true);
            assertEquals(form[4], ShadowToast.getTextOfLatestToast());
        }
        // This form is otherwise valid, so only the unchecked terms box causes the refusal.
        signUp("Ann", "ann@example.com", "secret1", "secret1", "", false);
        assertEquals("Plese check the box", ShadowToast.getTextOfLatestToast());
        // This single check covers every failed form above, since none of them may have stored an
        // email.
        assertFalse(prefs().contains("email"));
    }
}
