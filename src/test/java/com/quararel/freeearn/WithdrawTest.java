/*
 * Robolectric tests of Withdraw against the in-process Firebase database. withdraw() stores a name
 * with a 4 dollar balance, picks a spinner position, fills account and amount, and submits. A
 * covered request lowers the balance and is stored under withdraw and the name, with account,
 * amount, method and a pending status. Each incomplete or uncovered request gets its own toast and
 * leaves the balance at 4.
 */
package com.quararel.freeearn;

import static com.quararel.freeearn.Screens.next;
import static com.quararel.freeearn.Screens.prefs;
import static com.quararel.freeearn.Screens.type;
import static com.quararel.freeearn.Screens.elapse;
import static org.junit.Assert.assertEquals;

import android.text.InputType;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    private static Withdraw withdraw(int method, String account, String amount) {
        prefs().edit().putString("name", "Ann").putFloat("dollarcount", 4).apply();
        Withdraw screen = Robolectric.setupActivity(Withdraw.class);
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(method);
        // elapse(0) runs tasks already queued on the main looper, once after choosing the method
        // and again after submitting.
        elapse(0);
        type(screen, R.id.paymentnumber, account);
        type(screen, R.id.howmuchpayment, amount);
        screen.findViewById(R.id.nextbtn).performClick();
        elapse(0);
        return screen;
    }

    @Test
    public void withdrawalLowersBalanceAndIsStoredPending() {
        Withdraw screen = withdraw(3, "01700000000", "3.5");
        assertEquals(0.5f, prefs().getFloat("dollarcount", 0), 1e-6);
        assertEquals(MainActivity.class.getName(), next(screen));
        // withdraw() resets the balance to 4 first, so this second request of 2 is covered as
        // well.
        withdraw(2, "01800000000", "2");
        final Object[] stored = new Object[1];
        // The listener's first value is posted to the main looper, which is why elapse(0) follows
        // before stored is read.
        FirebaseDatabase.getInstance().getReference("withdraw").child("Ann").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                stored[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        elapse(0);
        // Push keys increase with each push, so sorting them in a TreeMap puts the 3.5 request
        // first and the request of 2 second.
        Iterator<?> requests = new TreeMap<>((Map<?, ?>) stored[0]).values().iterator();
        Map<?, ?> request = (Map<?, ?>) requests.next();
        assertEquals("01700000000", request.get("account"));
        // The amount is stored as the typed text, not as a number.
        assertEquals("3.5", request.get("amount"));
        assertEquals("Nagad", request.get("method"));
        assertEquals("pending", request.get("status"));
        assertEquals("Bkash", ((Map<?, ?>) requests.next()).get("method"));
    }

    @Test
    public void incompleteOrUncoveredRequestsAnswerTheirToastAndKeepTheBalance() {
        // Position 0 means no method was chosen. A lone "." is not an amount. 2.5 is under the 3.0
        // minimum. The position-5 request of 6 is more than the balance of 4.
        Object[][] requests = {
                {0, "", "", "Please Enter your Minimum Withdraw amount, account Number and Payment Method"},
                {0, "01700000000", "3.5", "Please Select a Payment Method.."},
                {3, "", "3.5", "Please Enter your account Number Where you want to receve money.."},
                {3, "01700000000", "", "Please Enter your Amount"},
                {3, "01700000000", ".", "Please Enter your Amount"},
                {3, "01700000000", "2.5", "Minimum Amount is 3.0"},
                {5, "ann@example.com", "6", "  Not enough Dollar found"},
        };
        Withdraw screen = null;
        for (Object[] request : requests) {
            screen = withdraw((Integer) request[0], (String) request[1], (String) request[2]);
            assertEquals(request[3], ShadowToast.getTextOfLatestToast());
            // A delta of 0 requires the balance to stay exactly 4 after every refusal.
            assertEquals(4f, prefs().getFloat("dollarcount", 0), 0);
        }
        // The last, PayPal, asks for an email on a text keyboard
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                ((EditText) screen.findViewById(R.id.paymentnumber)).getInputType());
    }
}
