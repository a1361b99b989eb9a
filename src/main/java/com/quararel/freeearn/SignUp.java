/*
 * Validates a registration form, stores the name, email and password in the "FreeEran" preferences
 * that SignIn later checks, and then opens SignIn. Registration marks the account as registered
 * but not logged in. A matching referral code sets the starting dollar balance before the profile
 * is saved.
 */
package com.quararel.freeearn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;
import com.kaopiz.kprogresshud.KProgressHUD;

public class SignUp extends AppCompatActivity {
    private EditText et_username,et_email,et_password,et_cnfpassword;
    private Button btn_signup;
    String refercode;
    boolean dublicate=false;
    DatabaseReference databaseReference;
    private EditText et_refercode;
    private CheckBox checkbox;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // id References
        et_username=findViewById(R.id.et_username);
        et_email=findViewById(R.id.et_email);
        et_password=findViewById(R.id.et_password);
        et_cnfpassword=findViewById(R.id.et_cnfpassword);
        et_refercode=findViewById(R.id.et_refercode);
        checkbox=findViewById(R.id.checkbox);
        btn_signup=findViewById(R.id.btn_signup);


        KProgressHUD kProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
       btn_signup.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               String username = et_username.getText().toString();
               String email = et_email.getText().toString();
               String password = et_password.getText().toString();
               String cnfpassword = et_cnfpassword.getText().toString();
               refercode = et_refercode.getText().toString();

               Boolean checkboxclick = checkbox.isChecked();

               // This message appears only when all five fields are empty; partly filled forms go
               // on to the next check, and username and referral code are checked nowhere else.
               if (TextUtils.isEmpty(username) && TextUtils.isEmpty(email) && TextUtils.isEmpty(password) && TextUtils.isEmpty(cnfpassword) && TextUtils.isEmpty(refercode)) {
                   Toast.makeText(getApplicationContext(), "Please input all the fields", Toast.LENGTH_SHORT).show();

               } else if (isEmailValid(email) != true || !password.equals(cnfpassword) || password.length()<6 ) {
                   Toast.makeText(getApplicationContext(), "Please Enter A Valid Email And Password", Toast.LENGTH_LONG).show();

               } else {
                   // The terms box is checked last, after the text checks pass.
                   if(checkboxclick.equals(true)){
                       kProgressHUD.show();
                       // The referral bonus is written before the profile is saved; both editors
                       // write the same file.
                       payrefferer(refercode);
                       SharedPreferences sharedPreferencename = getSharedPreferences("FreeEran", MODE_PRIVATE);
                       SharedPreferences.Editor editor = sharedPreferencename.edit();
                       editor.putString("name", username);
                       editor.putString("email", email);
                       editor.putString("password",password);
                       // islogin false sends the user through SignIn, which sets it true after a
                       // match.
                       editor.putBoolean("islogin",false);
                       editor.putBoolean("isregistered",true);
                       editor.apply();
                       Intent intent = new Intent(getApplicationContext(), SignIn.class);
                       startActivity(intent);
                       finish();
                       kProgressHUD.dismiss();


                   }else {
                       Toast.makeText(getApplicationContext(), "Plese check the box", Toast.LENGTH_SHORT).show();


                   }

               }
           }
       });
    }
    boolean isEmailValid(CharSequence email) {
        // Uses android.util.Patterns.EMAIL_ADDRESS and requires the whole input to match.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
    public void payrefferer(String refercode ) {
        // Only an exact match of the fixed code pays out; any other text leaves the balance
        // untouched.
        if (refercode.equals("12345")) {
            // set the dollar balance to the referral bonus
            SharedPreferences  sharedPreferences = getSharedPreferences("FreeEran", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            float bonous=0.01f;

            // putFloat replaces any stored balance rather than adding to it, so the account starts
            // at 0.01, which MathQuiz loads into dollarcount on resume.
            editor.putFloat("dollarcount", bonous);
           editor.apply();

        }

    }

}
