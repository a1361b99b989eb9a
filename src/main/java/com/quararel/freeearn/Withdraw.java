/*
 * Lets the user request a payout from the dollar balance held in the "FreeEran" preferences. A
 * Firebase root listener fills three per-method minimums and their labels, and the spinner sets
 * the method, its minimum and the account field's input type. The next button checks the input in
 * a fixed order. Then changeData deducts the amount locally, and addData pushes a pending request
 * under withdraw/<name> and returns to MainActivity. onResume refreshes the shown balances and
 * loads name, which addData uses as its path key.
 */
package com.quararel.freeearn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;

public class Withdraw extends AppCompatActivity {

    Button nextbtn;
    RadioGroup radioGroup,radioGroup1;
    EditText paymentnumber,howmuchpayment;
    /**
     * 0 means no method chosen; values 1 to 6 match the spinner positions that set them.
     */
    int selectedId;
    Spinner spinner;
    TextView recharge,bkash,nagad;
    ImageView im_recharge,im_bkash,im_nogad,im_payple,im_paytm,im_btc,backbtn;
    private TextView tv_dollar,tv_point;
    String paymentmethod;
    String mamount;
    int point;
    String mnumber;
    String name;
    float dollarcount;
    String withdrawnotice;
    /**
     * Defaults used until Firebase delivers values; each onDataChange overwrites them.
     */
    float minimum_withdraw_for_recharge = 0.5f;
    float minimum_withdraw_for_bkash = 2;
    float minimum_withdraw_for_nagad = 3;
    /**
     * Copied from the per-method field when an item is selected, so a Firebase update after
     * selection takes effect only once the selection changes.
     */
    float minimum_withdraw;
    int number=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Withdraw");
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        im_recharge = findViewById(R.id.Im_recharge);
        im_bkash = findViewById(R.id.Im_bkash);
        im_nogad = findViewById(R.id.Im_nagad);
        im_paytm = findViewById(R.id.Im_paytm);
        im_payple = findViewById(R.id.Im_paypal);
        im_btc = findViewById(R.id.Im_btc);

        recharge = findViewById(R.id.recharge);
        bkash = findViewById(R.id.bkash);
        nagad = findViewById(R.id.nagad);

        spinner = findViewById(R.id.spinner);
        paymentnumber = findViewById(R.id.paymentnumber);
        howmuchpayment = findViewById(R.id.howmuchpayment);
        nextbtn = findViewById(R.id.nextbtn);

        tv_point = findViewById(R.id.tv_point);
        tv_dollar = findViewById(R.id.tv_dollar);

        // Root listener, as on the watch screen: each value is turned into text, parsed, and shown
        // raw, e.g. 0.5 shows "$ 0.5".
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                String r =""+dataSnapshot.child("minimum_withdraw_for_recharge").getValue();
                minimum_withdraw_for_recharge = Float.parseFloat(r);
                recharge.setText("$ "+r);

                String b =""+dataSnapshot.child("minimum_withdraw_for_bkash").getValue();
                minimum_withdraw_for_bkash = Float.parseFloat(b);
                bkash.setText("$ "+b);

                String n =""+dataSnapshot.child("minimum_withdraw_for_nagad").getValue();
                minimum_withdraw_for_nagad = Float.parseFloat(n);
                nagad.setText("$ "+n);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        // Initial display; onResume reads the same keys again each time the screen comes back.
        point = getSharedPreferences("FreeEran",MODE_PRIVATE).getInt("point",0);
        tv_point.setText(String.valueOf(point));

        dollarcount = getSharedPreferences("FreeEran",MODE_PRIVATE).getFloat("dollarcount",0);
        tv_dollar.setText(new DecimalFormat("##.##").format(dollarcount)+" $");

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 matches no branch and leaves selectedId at its current value.
                // Positions 4 to 6 use a fixed minimum of 5 rather than a remote one.
                if (position == 1){
                    selectedId = 1;
                    minimum_withdraw = minimum_withdraw_for_recharge;
                    paymentmethod = "Recharge";
                    paymentnumber.setHint("Entre your Account");
                    paymentnumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                if (position == 2){
                    selectedId = 2;
                    minimum_withdraw = minimum_withdraw_for_bkash;
                    paymentmethod = "Bkash";
                    paymentnumber.setHint("Entre your Bkash Account");
                    paymentnumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                if (position == 3){
                    selectedId = 3;
                    minimum_withdraw = minimum_withdraw_for_nagad;
                    paymentmethod = "Nagad";
                    paymentnumber.setHint("Entre your Nagad Account");
                    paymentnumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                if (position == 4){
                    selectedId = 4;
                    minimum_withdraw = 5;
                    paymentmethod = "Paytm";
                    paymentnumber.setHint("Entre your Account");
                    paymentnumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                if (position == 5){
                    selectedId = 5;
                    minimum_withdraw = 5;
                    paymentmethod = "Paypal";
                    paymentnumber.setHint("Enter your paypal email..");
                    // Paypal and Btc switch the field to email-style text input; the other methods
                    // use digits only.
                    paymentnumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }

                if (position == 6){
                    selectedId = 6;
                    minimum_withdraw = 5;
                    paymentmethod = "Btc";
                    paymentnumber.setHint("Enter your btc email..");
                    paymentnumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                number++;
                mnumber = paymentnumber.getText().toString();
                mamount = howmuchpayment.getText().toString();
                // The checks run in order and the first match wins. The combined message appears
                // only when amount, account and method are all missing; otherwise method, account,
                // amount format and minimum are checked in turn.
                if (TextUtils.isEmpty(mamount) && TextUtils.isEmpty(mnumber) && selectedId == 0){
                    MDToast.makeText(getApplicationContext(), "Please Enter your Minimum Withdraw amount, account Number and Payment Method", MDToast.LENGTH_SHORT).show();
                }
                else if (selectedId == 0){
                    MDToast.makeText(getApplicationContext(), "Please Select a Payment Method..", MDToast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(mnumber)){
                    MDToast.makeText(getApplicationContext(), "Please Enter your account Number Where you want to receve money..", MDToast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(mamount) || !mamount.matches("\\d+\\.?\\d*|\\.\\d+")){
                    MDToast.makeText(getApplicationContext(), "Please Enter your Amount", MDToast.LENGTH_SHORT).show();
                }
                else if (Float.parseFloat(howmuchpayment.getText().toString()) < minimum_withdraw){
                    MDToast.makeText(getApplicationContext(), "Minimum Amount is "+minimum_withdraw, MDToast.LENGTH_SHORT).show();
                }
                else{
                    try{
                        changeData();
                    }catch (Exception e){
                        // Any exception thrown in changeData or addData is shown as a toast with
                        // the exception's text.
                        Toast.makeText(getApplicationContext(), "This is very sad "+e, Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    public void changeData(){
        // The balance is read fresh from the preferences rather than the dollarcount field. E.g. a
        // balance of 3.0 with an amount of 2.5 stores 0.5 and submits, while 3.5 is refused.
        float balance = getSharedPreferences("FreeEran",MODE_PRIVATE).getFloat("dollarcount",0);
        float amount = Float.parseFloat(howmuchpayment.getText().toString());
        if (balance >=amount){
            Log.i("Withdraw",balance+"selected amount   "+amount);
            SharedPreferences sharedPreferences = getSharedPreferences("FreeEran",MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The deduction is written locally before the request is pushed.
            editor.putFloat("dollarcount", balance-amount);
            editor.apply();
            addData();
        }else {
            MDToast.makeText(getApplicationContext(), "  Not enough Dollar found", MDToast.LENGTH_SHORT).show();
        }
    }

    public void addData(){
        // push creates a new unique child under withdraw/<name> for each request. The amount is
        // stored as the text the user typed, not the parsed float.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("withdraw").child(name).push();
        databaseReference.child("account").setValue(mnumber);
        databaseReference.child("amount").setValue(mamount);
        databaseReference.child("method").setValue(paymentmethod);
        // Every new request starts with status "pending".
        databaseReference.child("status").setValue("pending");


        MDToast mdToast = MDToast.makeText(getApplicationContext(),"Success! Please Wait some moment", MDToast.LENGTH_SHORT);
        mdToast.show();
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home){
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        // Refreshes the balances each time the screen returns and loads name, which addData needs
        // before any request is sent.
        SharedPreferences sharedPreferences = getSharedPreferences("FreeEran",MODE_PRIVATE);
        point = sharedPreferences.getInt("point", 0);
        dollarcount = sharedPreferences.getFloat("dollarcount",0);

        tv_point.setText(String.valueOf(point));
        tv_dollar.setText(new DecimalFormat("##.##").format(dollarcount)+" $");

        name = getSharedPreferences("FreeEran",MODE_PRIVATE).getString("name","");
        super.onResume();
    }
}
