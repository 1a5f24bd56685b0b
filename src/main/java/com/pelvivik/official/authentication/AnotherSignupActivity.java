/*
 * Collects a username and password, then posts them to the sign-up call together with agency
 * details read from the launching intent's extras. onClick checks the two fields in order and
 * stops at the first empty one; signup shows a blocking dialog, enqueues the request through
 * Retrofit, and on a status of 1 moves to LoginActivity and finishes. Any other status shows the
 * server's message and leaves the form open for another try.
 */
package com.pelvivik.official.authentication;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvivik.official.AllConstant.SignupConstant;
import com.pelvivik.official.R;
import com.pelvivik.official.retrofit.APIClient;
import com.pelvivik.official.retrofit.APIInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Second sign-up step: a username and password, sent with the agency details that SignupActivity
 * passed as extras.
 */
public class AnotherSignupActivity extends Activity implements View.OnClickListener {

    EditText edit_username, edit_password;
    TextView text_signup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_another_signup);
        edit_username = findViewById(R.id.edit_username);
        edit_password = findViewById(R.id.edit_password);
        text_signup = findViewById(R.id.text_signup);
        text_signup.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_signup) {
            // Only an empty field is rejected; a value made only of spaces passes and is sent as
            // typed.
            if (edit_username.getText().toString().length() == 0) {
                edit_username.setError("Please enter username");
            } else if (edit_password.getText().toString().length() == 0) {
                edit_password.setError("Please enter password");
            } else {
                signup(edit_username.getText().toString(), edit_password.getText().toString());
            }
        }
    }

    public void signup(String username, String password) {
        // The extras come from the intent that started this screen; a key that was never put
        // returns null from getStringExtra.
        Intent intent = getIntent();
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        // Not cancelable, so the user cannot tap again while the request is in flight; only the
        // callbacks dismiss it.
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<SignupConstant> call = apiInterface.getSignupResponse(intent.getStringExtra("agencyName"),
                intent.getStringExtra("email"), intent.getStringExtra("address"), intent.getStringExtra("state"),
                intent.getStringExtra("city"), intent.getStringExtra("area"), username, password,
                intent.getStringExtra("mobileNo"));
        call.enqueue(new Callback<SignupConstant>() {
            @Override
            public void onResponse(Call<SignupConstant> call, Response<SignupConstant> response) {
                try {
                    // If the body or its status is null, unboxing throws here; the catch only
                    // prints it, so no toast appears, but the dialog is still dismissed below.
                    if (response.body().getStatus() == 1) {
                        Toast.makeText(getApplicationContext(), "Signup successfully", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.open_next, R.anim.close_next);
                        // Finishing removes this screen, so Back from the login screen does not
                        // return to the filled form.
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<SignupConstant> call, Throwable t) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Signup Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
