/*
 * Home screen. Without the islogin flag in the FreeEran preferences, it sends the user to SignIn.
 * Otherwise its three buttons open MathQuiz, WatchAds or Withdraw, and each button closes this
 * screen. Each resume resets the math and watch-ads counts once they are past 11 and their stored
 * break end has arrived.
 */
package com.quararel.freeearn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    private Button btn_math, btn_watch, btn_withdraw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not logged in: go to SignIn
        if (!getSharedPreferences("FreeEran", MODE_PRIVATE).getBoolean("islogin", false)) {
            startActivity(new Intent(getApplicationContext(), SignIn.class));
            // Finishing and returning here skips setContentView and the button wiring, so a screen
            // without its layout is never shown.
            finish();
            return;
        }
        setContentView(R.layout.activity_main);

        // id References
        btn_math = findViewById(R.id.btn_math);
        btn_watch = findViewById(R.id.btn_watch);
        btn_withdraw = findViewById(R.id.btn_withdraw);

        btn_math.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MathQuiz.class));
                finish();
            }
        });
        btn_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), WatchAds.class));
                finish();
            }
        });
        btn_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Withdraw.class));
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        // A finished count starts again once its break has ended
        endbreak("mathcount", "mathtime");
        endbreak("watchadscount", "watchtime");
        super.onResume();
    }

    void endbreak(String count, String time) {
        SharedPreferences sharedPreferences = getSharedPreferences("FreeEran", MODE_PRIVATE);
        // The break end is epoch milliseconds kept as a string, in a preference file named after
        // the key itself. A missing value gives "0", which has always passed. Text that is not a
        // number throws NumberFormatException.
        long breakend = Long.parseLong(getSharedPreferences(time, MODE_PRIVATE).getString(time, "0"));
        // For example, count 12 with the break ending a minute from now stays 12, while count 12
        // with the break already over becomes 0. A count of 11 or less is left alone.
        if (sharedPreferences.getInt(count, 0) > 11 && System.currentTimeMillis() >= breakend) {
            sharedPreferences.edit().putInt(count, 0).apply();
        }
    }
}
