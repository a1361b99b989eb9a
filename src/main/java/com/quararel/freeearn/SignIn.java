/*
 * Checks the typed credentials against the email and password that SignUp saved on the device. On
 * a match it marks the user logged in and opens the main screen. onResume copies the stored values
 * into fields before the button can be used, and the login click compares against them. The
 * create-account link switches to SignUp.
 */
package com.quararel.freeearn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.kaopiz.kprogresshud.KProgressHUD;

public class SignIn extends AppCompatActivity {
    private EditText email, password;
    private Button btn_login;
    private TextView create_account;
    /**
     * Filled in onResume, which runs before any click, so the comparisons at login never see null.
     */
    private String demail, dpassword, demail1, dpassword1;
    private boolean islogin, isregistered;
    String need_help, how_to_work_link, privacy_link;
    private TextView needhelp, forgotpassword, privacy, howtouse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        // id References
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        btn_login = findViewById(R.id.btn_login);
        create_account = findViewById(R.id.create_account);

        // Progress indicator shown while logging in
        KProgressHUD kProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        // Get Data Firebase
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        DatabaseReference reference = firebaseDatabase.getReference();
        reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


        // Leaving for SignUp finishes this screen; SignUp starts SignIn again after registering.
        create_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SignUp.class);
                startActivity(intent);
                finish();

            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String getemail = email.getText().toString();
                String getpassword = password.getText().toString();
                // Both-empty is tested first so its combined message takes priority over the
                // single-field ones. Text is not trimmed, so a space counts as input.
                if (getemail.isEmpty() && getpassword.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter your Login Email and Password", Toast.LENGTH_SHORT).show();
                } else if (getemail.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter your Login Email", Toast.LENGTH_SHORT).show();
                } else if (getpassword.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter your Login Password", Toast.LENGTH_SHORT).show();
                } else {
                    kProgressHUD.show();
                    // && binds tighter than ||, so this passes when either stored pair matches as
                    // a whole. The comparison is exact and case-sensitive.
                    if (demail.equals(getemail) && dpassword.equals(getpassword) || demail1.equals(getemail) && dpassword1.equals(getpassword)) {
                        SharedPreferences sharedPreferences = getSharedPreferences("FreeEran", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Only islogin is written; the saved email and password stay as SignUp
                        // wrote them.
                        editor.putBoolean("islogin", true);
                        editor.apply();

                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        finish();
                        // The progress indicator is shown and dismissed within the same click,
                        // since the check is a local string comparison.
                        kProgressHUD.dismiss();


                    } else {
                        kProgressHUD.dismiss();
                        Toast.makeText(getApplicationContext(), "Email and Password Not Matched", Toast.LENGTH_LONG).show();

                    }
                }

            }
        });

    }// Oncreate


    @Override
    protected void onResume() {
        // Re-read on every resume, so a registration saved just before this screen opened is
        // picked up; missing keys fall back to their defaults.
        SharedPreferences sharedPreferences = getSharedPreferences("FreeEran", MODE_PRIVATE);
        demail = sharedPreferences.getString("email", "");
        demail1 = "";

        SharedPreferences sharedPreferencepassword = getSharedPreferences("FreeEran", MODE_PRIVATE);
        dpassword = sharedPreferencepassword.getString("password", "");
        dpassword1 = "";

        SharedPreferences sharedPreferenceregister = getSharedPreferences("FreeEran", MODE_PRIVATE);
        isregistered = sharedPreferenceregister.getBoolean("isregistered", false);


        super.onResume();
    }
}
