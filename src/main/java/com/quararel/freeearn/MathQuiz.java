/*
 * Runs an addition quiz that pays out points and a dollar bonus, keeping the totals on the device.
 * Two random operands are shown, and a correct answer opens a reward dialog chosen by the saved
 * question count. Collecting the reward shows an ad and starts a countdown that locks the submit
 * button. When that countdown finishes it advances the count, adds the reward and saves both to
 * the "FreeEran" preferences; after the bonus round it also records a future time in a separate
 * "mathtime" file. Reward sizes and the break length come live from the Firebase root, and
 * onResume reloads the saved totals into the fields and views.
 */
package com.quararel.freeearn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.Random;

public class MathQuiz extends AppCompatActivity {
    private TextView math1;
    private TextView math2;
    private EditText inputid;
    private Button submitid;
    /**
     * Operands of the current question, each 0 to 19 as set by nextmath; the submit check compares
     * the typed answer with their sum.
     */
    int random1;
    int random2;
    private TextView tv_mathcount;
    /**
     * Questions counted so far. It is loaded in onResume and raised only in the timers' onFinish.
     * The submit handler uses it to pick the round: 0-4 and 5-10 give points, 11 gives the dollar
     * bonus, and 12 or more gives nothing.
     */
    int mathcount;
    private TextView tv_point;
    /**
     * Running point total, kept in step with the "point" preference key.
     */
    int point;
    private TextView tv_dollar;
    /**
     * Running dollar total, kept in step with the "dollarcount" preference key; the bonus
     * countdown adds dollar_for_install to it.
     */
    float dollarcount;
    /**
     * Holds whichever timer was started last, so the back and home handlers can cancel it.
     */
    CountDownTimer countDownTimer;
    /**
     * Set on every tick and cleared on finish. The navigation handlers call cancel only when it is
     * true, since countDownTimer stays null until a countdown has started.
     */
    boolean isRunning=false;
    /**
     * Reward amounts from Firebase. They keep their default of 0 until the first snapshot arrives,
     * so a reward collected before then adds nothing.
     */
    int math_point;
    float dollar_for_install;
    String key;
    /**
     * Break length in minutes, turned into milliseconds in waitformath.
     */
    long break_time;
    String refercode;
    double pointcount;
    float point_for_reference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math);
        // ToolBar Set for Back Navigation
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // id Reference
        math1=findViewById(R.id.math1);
        math2=findViewById(R.id.math2);
        inputid=findViewById(R.id.inputid);
        submitid=findViewById(R.id.submitid);
        tv_mathcount=findViewById(R.id.tv_mathcount);
        tv_point=findViewById(R.id.tv_point);
        tv_dollar=findViewById(R.id.tv_dollar);

        FirebaseDatabase firebaseDatabase =FirebaseDatabase.getInstance();
        DatabaseReference reference =firebaseDatabase.getReference();
        // The listener sits on the database root and fires again on every change there, so the
        // reward values follow the latest server data rather than a single read.
        reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Each child value is turned into text and then parsed, so a number stored as a
                // whole or decimal value is accepted. A missing child becomes the text "null",
                // which the parse calls reject with NumberFormatException.
                String dollar=""+snapshot.child("dollar_for_install").getValue();
                String point=""+snapshot.child("math_point").getValue();
                // Firebase returns whole numbers as Long, so this cast expects break_time to be
                // stored as an integer.
                break_time= (long) snapshot.child("break_time").getValue();
                dollar_for_install=Float.parseFloat(dollar);//get dollar value from FireBase
                math_point=Integer.parseInt(point);// get set_point value from FireBase

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // Calling function for next math question
        nextmath();
        // For correct the math and get point and dollar.
        submitid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For take Input from EditText
                String getinputid=inputid.getText().toString().trim();
                // An empty answer only marks the field; no reward or counter change happens.
                if (getinputid.isEmpty()){
                    inputid.setError(" Enter your answer ");
                    inputid.requestFocus();

                }else if(getinputid.matches("\\d{1,9}") && Integer.parseInt(getinputid)==random1+random2){
                    // The round comes from the saved count. With mathcount 4 the point dialog
                    // appears and collect calls showad; at 11 the dollar dialog appears. Once
                    // onFinish has pushed the count to 12, only the "No More for Now" toast
                    // remains.
                    if(mathcount>=0 && mathcount<=11) {
                        if(mathcount>=0 && mathcount<=4) {
                            // An ad is shown here before the dialog, and again on the path taken
                            // after collect.
                            StartAppAd.showAd(getApplicationContext());
                            AlertDialog.Builder builder = new AlertDialog.Builder(MathQuiz.this);
                            ViewGroup viewGroup = findViewById(android.R.id.content);
                            // The content root is passed only for layout parameters; attachToRoot
                            // false leaves attaching the view to the AlertDialog.
                            View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);

                            TextView wincointext = dialogView.findViewById(R.id.wincointext);
                            Button collectid = dialogView.findViewById(R.id.collectid);

                            wincointext.setText("Congratulation \n You Win " + String.valueOf(math_point) + " point");
                            builder.setView(dialogView);
                            AlertDialog alertDialog = builder.create();

                            // A transparent window background lets the inflated layout's own shape
                            // show instead of the default dialog frame.
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                            // Back presses and outside touches do not dismiss it, so the collect
                            // button is the way on to the ad and countdown.
                            alertDialog.setCancelable(false);

                            collectid.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    showad();

                                }
                            });
                        }
                        // Same point dialog as the first round, but collect goes to showads, which
                        // starts the timer before the ad.
                        if(mathcount>=5 && mathcount<=10) {
                            StartAppAd.showAd(getApplicationContext());
                            AlertDialog.Builder builder = new AlertDialog.Builder(MathQuiz.this);
                            ViewGroup viewGroup = findViewById(android.R.id.content);
                            View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);

                            TextView wincointext = dialogView.findViewById(R.id.wincointext);
                            Button collectid = dialogView.findViewById(R.id.collectid);

                            wincointext.setText("Congratulation \n You Win " + String.valueOf(math_point) + " point");
                            builder.setView(dialogView);
                            AlertDialog alertDialog = builder.create();

                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                            alertDialog.setCancelable(false);

                            collectid.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();

                                    showads();

                                }
                            });
                        }
                        // The last round uses the dollar layout and leads to the 60-second bonus
                        // countdown instead of the 10-second point one.
                        if(mathcount==11) {
                            StartAppAd.showAd(getApplicationContext());
                            AlertDialog.Builder builder = new AlertDialog.Builder(MathQuiz.this);
                            ViewGroup viewGroup = findViewById(android.R.id.content);
                            View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_dollar, viewGroup, false);

                            TextView wincointext = dialogView.findViewById(R.id.wincointext);
                            Button collectid = dialogView.findViewById(R.id.collectid);

                            wincointext.setText("Collect your $ \n " + String.valueOf(dollar_for_install )+ " Bonus !");
                            collectid.setText("Get Bonus");
                            builder.setView(dialogView);
                            AlertDialog alertDialog = builder.create();

                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                            alertDialog.setCancelable(false);

                            collectid.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    showadsforclick();

                                }
                            });
                        }
                    }else{

                        // Reached with mathcount 12 or more; nothing in this class lowers the
                        // count.
                        MDToast.makeText(MathQuiz.this, "No More for Now", MDToast.LENGTH_SHORT).show();
                    }

                }else {
                    // Covers both non-numeric input and a wrong sum.
                    Toast.makeText(MathQuiz.this, "Sorry ! Try again", Toast.LENGTH_SHORT).show();

                }
            }
        });

    }


    /**
     * Ad first, then the 10-second point countdown; showads does the same two steps in the other
     * order.
     */
    public void showad() {
                StartAppAd.showAd(getApplicationContext());
                countdown();

    }
    public void showads() {
        countdown();
        StartAppAd.showAd(getApplicationContext());


    }
    /**
     * Bonus path: ad, then the 60-second countdown that pays dollars and records the break
     * deadline.
     */
    public void showadsforclick() {

        StartAppAd.showAd(getApplicationContext());

        countdownforclick();


    }

    /**
     * Draws two operands in 0..19 (nextInt(20) excludes 20), so sums range from 0 to 38. It is
     * called at start and after each point countdown, but not after the bonus countdown.
     */
    protected void nextmath() {
        Random random = new Random();
        random1 = random.nextInt(20);
        math1.setText("" +random1 );
        random2 = random.nextInt(20);
        math2.setText("" +random2 );
    }
    @Override
    protected void onResume() {
        // Set MathCount From Sharedprefence
        SharedPreferences sharedPreferencemathcount = getSharedPreferences("FreeEran", MODE_PRIVATE);
        mathcount = sharedPreferencemathcount.getInt("mathcount", 0);
        tv_mathcount.setText(String.valueOf(mathcount) + "/11");


        // Set Point From Sharedprefence
        SharedPreferences sharedPreferencepoint = getSharedPreferences("FreeEran", MODE_PRIVATE);
        point = sharedPreferencepoint.getInt("point", 0);
        tv_point.setText(String.valueOf(point));

        // Set Dollar From Sharedprefence
        SharedPreferences sharedPreferencedollar = getSharedPreferences("FreeEran", MODE_PRIVATE);
        dollarcount = sharedPreferencedollar.getFloat("dollarcount", 0);
        tv_dollar.setText(String.valueOf(dollarcount));

        super.onResume();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow cancels a running timer before leaving, so its onFinish does not
        // fire after the activity is gone and no reward is credited for an unfinished wait.
        int id = item.getItemId();
        if  (id==android.R.id.home){
            if (isRunning) {
                countDownTimer.cancel();
            }
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {

        // Back mirrors the up arrow without calling super: it opens MainActivity, finishes this
        // activity and cancels any running countdown.
        if (isRunning) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
            countDownTimer.cancel();

        }else{
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();

        }


    }// Onbackpress
    // Function for Countdown for time less or more
    void countdown(){
        // Runs 10000 ms with a tick every 1000 ms. The button shows whole seconds by integer
        // division, so 9400 ms remaining shows "9".
        countDownTimer = new CountDownTimer(10000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String timer=String.valueOf(millisUntilFinished/1000);
                submitid.setText(timer);
                // Clearing the input and disabling the button on every tick keeps the user from
                // answering during the wait.
                inputid.setText("");

                submitid.setEnabled(false);
                submitid.setClickable(false);
                    isRunning=true;

            }

            @Override
            public void onFinish() {
                // A new question is drawn only when the wait ends, so the old operands stay on
                // screen while the timer runs.
                nextmath();
                isRunning=false;
                submitid.setText("Submit");

                submitid.setEnabled(true);
                submitid.setClickable(true);

                mathcount++;
                // For example, point 30 with math_point 5 becomes 35, and the label shows "35".
                point=point+math_point;
                tv_mathcount.setText(String.valueOf(mathcount) + "/11");
                tv_point.setText(String.valueOf(point));

                // Each value is saved with apply, which writes in the background; onResume reads
                // these keys back.
                SharedPreferences sharedPreferencemathcount = getSharedPreferences("FreeEran", MODE_PRIVATE);
                SharedPreferences.Editor editormathcount = sharedPreferencemathcount.edit();
                editormathcount.putInt("mathcount", mathcount);
                editormathcount.apply();

                SharedPreferences sharedPreferencepoint = getSharedPreferences("FreeEran", MODE_PRIVATE);
                SharedPreferences.Editor editorpoint = sharedPreferencepoint.edit();
                editorpoint.putInt("point", point);
                editorpoint.apply();

                MDToast.makeText(MathQuiz.this, "Congratulation \n You Win " + String.valueOf(math_point) + " point", MDToast.LENGTH_LONG).show();

            }
        }.start();

    }
    void countdownforclick(){
        // A 60-second wait with one-second ticks, six times as long as the point countdown.
        countDownTimer = new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String timer=String.valueOf(millisUntilFinished/1000);
                submitid.setText(timer);
                inputid.setText("");

                submitid.setEnabled(false);
                submitid.setClickable(false);
                isRunning=true;

            }

            @Override
            public void onFinish() {

                // The break deadline is stored before the counter and dollar total change.
                waitformath();
                isRunning=false;
                StartAppAd.showAd(getApplicationContext());
                submitid.setText("Submit");

                submitid.setEnabled(true);
                submitid.setClickable(true);

                // No points are added on this path; only the count and the dollar total change.
                mathcount++;
                SharedPreferences sharedPreferencemathcount = getSharedPreferences("FreeEran", MODE_PRIVATE);
                SharedPreferences.Editor editormathcount = sharedPreferencemathcount.edit();
                editormathcount.putInt("mathcount", mathcount);
                editormathcount.apply();

                // Float addition: for example, 0.01 plus a dollar_for_install of 0.05 gives about
                // 0.06, and the label prints whatever String.valueOf makes of that float.
                dollarcount = dollarcount + (dollar_for_install);
                tv_mathcount.setText(String.valueOf(mathcount) + "/11");
                tv_dollar.setText(String.valueOf(dollarcount));

                SharedPreferences sharedPreferencedollar = getSharedPreferences("FreeEran", MODE_PRIVATE);
                SharedPreferences.Editor editordollar = sharedPreferencedollar.edit();
                editordollar.putFloat("dollarcount", dollarcount);
                editordollar.apply();

                MDToast.makeText(MathQuiz.this, "Congratulation \n You Win $" + String.valueOf(dollar_for_install )+ " as Bonus", MDToast.LENGTH_LONG).show();


            }
        }.start();


    }public void waitformath() {
        // The deadline is now plus break_time minutes in epoch milliseconds. For example,
        // break_time 5 adds 5*60*1000 = 300000 ms. It is stored as text in its own "mathtime"
        // file, which nothing in this class reads.
        long mathtime = System.currentTimeMillis() + (break_time * 60 * 1000);
        SharedPreferences  sharedPreferences = getSharedPreferences("mathtime", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("mathtime", mathtime+"");
        editor.apply();


    }
}
