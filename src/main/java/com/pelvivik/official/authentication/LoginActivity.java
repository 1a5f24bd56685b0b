/*
 * Handles three taps from one form: login, a forgotten-password request, and a move to
 * SignupActivity. login posts the credentials and, on a status of 1, writes userId and
 * isSubscriptionDone before opening MainActivity and finishing. forgotPassword sends only the
 * username and, on success, opens VerificationCodeActivity with that username as an extra, keeping
 * this screen underneath. Each network call shows a non-cancelable dialog that its callbacks
 * dismiss on every path.
 */
package com.pelvivik.official.authentication;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvivik.official.AllConstant.LoginConstant;
import com.pelvivik.official.R;
import com.pelvivik.official.dashboard.MainActivity;
import com.pelvivik.official.retrofit.APIClient;
import com.pelvivik.official.retrofit.APIInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs the distributor in and stores its id and subscription state in "MyPref". Also leads to
 * sign-up and to the forgotten-password steps.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    EditText edit_username, edit_password;
    TextView text_login, text_forgot_password, text_signup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edit_username = findViewById(R.id.edit_username);
        edit_password = findViewById(R.id.edit_password);
        text_login = findViewById(R.id.text_login);
        text_forgot_password = findViewById(R.id.text_forgot_password);
        text_signup = findViewById(R.id.text_signup);

        text_login.setOnClickListener(this);
        text_forgot_password.setOnClickListener(this);
        text_signup.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_login:
                // Username is checked before password, and only an empty string is rejected; just
                // the first missing field gets an error.
                if (edit_username.getText().toString().length() == 0) {
                    edit_username.setError("Please enter username");
                } else if (edit_password.getText().toString().length() == 0) {
                    edit_password.setError("Please enter password");
                } else {
                    login(edit_username.getText().toString(), edit_password.getText().toString());
                }
                break;
            case R.id.text_forgot_password:
                // A forgotten password needs only the username, so the password field is not
                // checked here.
                if (edit_username.getText().toString().length() == 0) {
                    edit_username.setError("Please enter username");
                } else {
                    forgotPassword(edit_username.getText().toString());
                }
                break;
            case R.id.text_signup:
                // This screen is not finished, so Back from sign-up returns to the login form.
                startActivity(new Intent(getApplicationContext(), SignupActivity.class));
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                break;
        }
    }

    public void login(String username, String password) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<LoginConstant> call = apiInterface.getLoginResponse(username, password);
        call.enqueue(new Callback<LoginConstant>() {
            @Override
            public void onResponse(Call<LoginConstant> call, Response<LoginConstant> response) {
                try {
                    // A null body or status makes the unboxing throw; the catch prints it, nothing
                    // is saved, and the dialog still closes below.
                    if (response.body().getStatus() == 1) {
                        SharedPreferences.Editor editor = getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                        editor.putString("userId", response.body().getUserId());
                        // The stored flag is "1" only when the server sent exactly "1"; any other
                        // value, including a missing key (null), is stored as "0".
                        editor.putString("isSubscriptionDone", "1".equals(response.body().getSubscriptionStatus()) ? "1" : "0");
                        // commit writes synchronously, so both values are stored before
                        // MainActivity is started.
                        editor.commit();
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.open_next, R.anim.close_next);
                        // Finishing drops the login screen from the back stack, so Back from the
                        // dashboard does not return here.
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try/catch, so the dialog closes whether the reply was handled or
                // threw.
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<LoginConstant> call, Throwable t) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Login Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * username is final because the anonymous callback reads it to pass on as an extra.
     */
    public void forgotPassword(final String username) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<LoginConstant> call = apiInterface.getForgotPasswordResponse(username);
        call.enqueue(new Callback<LoginConstant>() {
            @Override
            public void onResponse(Call<LoginConstant> call, Response<LoginConstant> response) {
                try {
                    if (response.body().getStatus() == 1) {
                        // Both outcomes toast the server's message; only status 1 goes on to the
                        // code screen.
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(getApplicationContext(), VerificationCodeActivity.class);
                        i.putExtra("username", username);
                        startActivity(i);
                        // There is no finish here, so Back from VerificationCodeActivity returns
                        // to this form.
                        overridePendingTransition(R.anim.open_next, R.anim.close_next);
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
            public void onFailure(Call<LoginConstant> call, Throwable t) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                // A transport failure shows fixed text, since there is no server message to show.
                Toast.makeText(getApplicationContext(), "Forgot password Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
