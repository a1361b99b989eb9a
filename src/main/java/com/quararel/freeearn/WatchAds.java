/*
 * Runs a screen where each press of the watch button shows a StartApp interstitial and a reward
 * dialog, then a countdown whose end grants the reward and stores it. Reward sizes and the break
 * length come from a Firebase listener on the database root. The counters are read from the
 * "FreeEran" preferences in onResume and written back by the timers. Presses at counts 0 to 10 go
 * through DisplayInterstitialAd to the 10-second countdown, which adds watch_video_point points.
 * The press at count 11 goes through DisplayInterstitialforInstall to the 60-second countdown,
 * which adds the dollar bonus and records a break deadline through waitforwatch.
 */
package com.quararel.freeearn;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;

public class WatchAds extends AppCompatActivity {

    /**
     * Holds whichever timer was started last, so back and up navigation can cancel it while
     * isrunning is true.
     */
    CountDownTimer countDownTimer;
    TextView tv_watchcount,tv_point,tv_dollar,tv_watchads;
    private LinearLayout watchads;
    /**
     * Set true on every tick and false in onFinish, so it is true from a timer's first tick until
     * it finishes.
     */
    boolean isrunning=false;
    /**
     * Completed rewards, loaded in onResume and raised by one in each timer's onFinish, shown as
     * "n/11"; after the bonus it reaches 12, which blocks further watching.
     */
    int watchadscount;
    float dollarcount;
    int point;
    /**
     * These three values stay 0 until the first onDataChange delivers the remote settings.
     */
    float dollar_for_install;
    int watch_video_point;
    long break_time;
    private AppLovinAd loadedAd;
    private StartAppAd startapp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        watchads = findViewById(R.id.watchads);
        tv_watchads = findViewById(R.id.tv_watchads);
        tv_watchcount = findViewById(R.id.tv_watchcount);
        tv_point = findViewById(R.id.tv_point);
        tv_dollar = findViewById(R.id.tv_dollar);

        // Listens on the whole database root, so it fires once with the current data and again on
        // any change anywhere in the tree, each time overwriting the reward settings. Values are
        // joined to "" first so numeric nodes parse as text, e.g. a stored 0.05 becomes "0.05" and
        // then 0.05f.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                String number =""+dataSnapshot.child("dollar_for_install").getValue();
                String watchpoint =""+dataSnapshot.child("watch_video_point").getValue();
                // Cast directly rather than parsed, so this node must come back as a Long, which
                // Firebase does for whole numbers.
                break_time = (long) dataSnapshot.child("break_time").getValue();
                dollar_for_install = Float.parseFloat(number);
                watch_video_point = Integer.parseInt(watchpoint);
            }


            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        //Applovin code for adloading..
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
        {
            @Override
            public void adReceived(final AppLovinAd ad)
            {
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(final int errorCode)
            {
                // Look at AppLovinErrorCodes.java for list of error codes
            }
        } );

        //Startapp code for adloading
        startapp = new StartAppAd(this);
        startapp.loadAd();

        watchads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts from 0 to 11 pass; 12 or more falls through to the toast. The two inner
                // ifs cannot both run, because the count does not change during the click: 0 to 10
                // give the point reward, and exactly 11 gives the dollar bonus.
                if (watchadscount>=0 && watchadscount<=11){
                    if (watchadscount>=0 && watchadscount<=10){

                        //Startapp code for adlshow
                        StartAppAd.showAd(getApplicationContext());

                        AlertDialog.Builder builder = new AlertDialog.Builder(WatchAds.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        // The content root is passed only so the dialog layout gets layout params;
                        // attachToRoot is false, so the builder owns the view.
                        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);

                        TextView textcoin = dialogView.findViewById(R.id.wincointext);
                        Button collect = dialogView.findViewById(R.id.collectid);

                        textcoin.setText("Congratulation \n You Win " + watch_video_point + " point");
                        builder.setView(dialogView);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        // Not cancelable, so the dialog closes only through collect, which is what
                        // starts the timer that grants the reward.
                        alertDialog.setCancelable(false);

                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismisses first, then shows another ad and starts the 10-second
                                // countdown; no points are granted until that countdown finishes.
                                alertDialog.dismiss();
                                //show interstitial ad code here....
                                DisplayInterstitialAd();
                            }
                        });
                    }
                    if (watchadscount ==11){

                        //Startapp code for adlshow
                        StartAppAd.showAd(getApplicationContext());

                        AlertDialog.Builder builder = new AlertDialog.Builder(WatchAds.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_dollar, viewGroup, false);

                        TextView textcoin = dialogView.findViewById(R.id.wincointext);
                        Button collect = dialogView.findViewById(R.id.collectid);

                        // The raw float is printed, so 0.05 shows as "0.05".
                        textcoin.setText("Collect your $ \n "+dollar_for_install+" Bonus !");
                        collect.setText("Get Bonus");
                        builder.setView(dialogView);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                // In the bonus path the 60-second timer starts before the ad is
                                // shown, the reverse of DisplayInterstitialAd.
                                DisplayInterstitialforInstall();
                            }
                        });
                    }
                }else {
                    MDToast.makeText(getApplicationContext(), "No More for now", MDToast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void DisplayInterstitialAd() {
        //Startapp code for adlshow
        StartAppAd.showAd(getApplicationContext());

        //call timer method..
        countdown();
    }

    public void DisplayInterstitialforInstall() {
        //call timer method..
        countdownForInstall();

        //Startapp code for adlshow
        StartAppAd.showAd(getApplicationContext());
    }


    @Override
    protected void onResume() {

        // Reloaded on every return to the screen, with 0 on first run, so the display shows
        // "0/11". Values written by the timers with apply are already visible here because apply
        // updates the in-memory copy at once.
        watchadscount = getSharedPreferences("FreeEran",MODE_PRIVATE).getInt("watchadscount",0);
        tv_watchcount.setText(watchadscount+"/11");
        point = getSharedPreferences("FreeEran",MODE_PRIVATE).getInt("point",0);
        tv_point.setText(String.valueOf(point));
        dollarcount = getSharedPreferences("FreeEran",MODE_PRIVATE).getFloat("dollarcount",0);
        // "##.##" prints at most two decimals and drops trailing zeros, e.g. 1.5 shows "1.5" and
        // 0.125 shows "0.12" under the default half-even rounding.
        tv_dollar.setText(" "+new DecimalFormat("##.##").format(dollarcount));

        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // A cancelled CountDownTimer never calls onFinish, so leaving during a countdown grants
        // nothing for that watch.
        if (id == android.R.id.home){
            if (isrunning){
                countDownTimer.cancel();
            }
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Both branches return to MainActivity and finish this screen; only the running case needs
        // the cancel first.
        if (isrunning){
            countDownTimer.cancel();
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            finish();
        }else{
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            finish();
        }
    }

    void countdown(){
        // Ten seconds with one-second ticks. The label shows whole seconds left by integer
        // division, e.g. 7400 ms shows "7".
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String seconds = String.valueOf(millisUntilFinished / 1000);
                tv_watchads.setText(seconds);
                // Re-applied on each tick so the button stays disabled for the whole countdown.
                watchads.setEnabled(false);
                watchads.setClickable(false);
                isrunning = true;
            }

            @Override
            public void onFinish() {
                isrunning = false;
                tv_watchads.setText("WATCH ADS");
                watchads.setEnabled(true);
                watchads.setClickable(true);
                // E.g. count 3 and point 40 with watch_video_point 5 become 4 and 45, then both
                // are stored.
                watchadscount++;
                point = point+watch_video_point;
                tv_watchcount.setText(watchadscount+"/11");
                tv_point.setText(String.valueOf(point));

                // Two editors on the same preferences, each applied; both keys end up stored.
                SharedPreferences sharedPreferences = getSharedPreferences("FreeEran",MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putInt("watchadscount",watchadscount);
                edit.apply();
                SharedPreferences.Editor pointedit = sharedPreferences.edit();
                pointedit.putInt("point",point);
                pointedit.apply();

                MDToast mdToast = MDToast.makeText(getApplicationContext(),"Congratulations You have own "+watch_video_point+" Points", MDToast.LENGTH_SHORT);
                mdToast.show();

                //Applovin code for adloading..
                AppLovinSdk.getInstance( getApplicationContext() ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
                {
                    @Override
                    public void adReceived(final AppLovinAd ad)
                    {
                        loadedAd = ad;
                    }

                    @Override
                    public void failedToReceiveAd(final int errorCode)
                    {
                        // Look at AppLovinErrorCodes.java for list of error codes
                    }
                });
            }
        }.start();
    }

    void countdownForInstall() {
        // Sixty seconds shown as minutes and seconds without zero padding, e.g. 60000 ms shows "1
        // : 0" and 59000 ms shows "0 : 59".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {

                long remainingSeconds = millisUntilFinished / 1000;
                String seconds = String.valueOf(remainingSeconds % 60);
                String minutes = String.valueOf(remainingSeconds / 60);
                tv_watchads.setText(minutes + " : " + seconds);
                isrunning = true;
                // This timer toggles focusable and clickable instead of enabled, unlike countdown.
                watchads.setFocusable(false);
                watchads.setClickable(false);
            }

            @Override
            public void onFinish() {

                watchads.setFocusable(true);
                watchads.setClickable(true);

                // The break deadline is measured from the moment the bonus countdown ends.
                waitforwatch();

                isrunning = false;
                tv_watchads.setText("WATCH ADS");
                // E.g. 1.2 plus a bonus of 0.05 gives 1.25, and count 11 becomes 12, so the next
                // click shows "No More for now".
                dollarcount = dollarcount+dollar_for_install;
                watchadscount ++;
                tv_watchcount.setText(watchadscount+"/11");
                tv_dollar.setText(" "+new DecimalFormat("##.##").format(dollarcount));

                SharedPreferences sharedPreferences = getSharedPreferences("FreeEran",MODE_PRIVATE);
                SharedPreferences.Editor dollaredit = sharedPreferences.edit();
                dollaredit.putFloat("dollarcount",dollarcount);
                dollaredit.apply();
                SharedPreferences.Editor watchdit = sharedPreferences.edit();
                watchdit.putInt("watchadscount",watchadscount);
                watchdit.apply();

                //Startapp code for adlshow
                StartAppAd.showAd(getApplicationContext());

                //Toast Here...
                MDToast.makeText(WatchAds.this,"Congratulation \n You Win $"+dollar_for_install+ " as Bonus" , MDToast.LENGTH_LONG).show();
            }
        }.start();
    }

    /**
     * Stores the current time plus the break in milliseconds as a string in the separate
     * "watchtime" preferences, e.g. a break_time of 30 adds 1,800,000 ms.
     */
    public void waitforwatch(){

        long timeInmillis = System.currentTimeMillis();
        long afteradd = break_time*60*1000;     // break_time is in minutes
        long total = timeInmillis+afteradd;
        SharedPreferences sharedPreferences = getSharedPreferences("watchtime",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("watchtime",total+"");
        editor.apply();
    }

}
