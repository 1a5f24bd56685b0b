/*
 * Reads a verification code and sends it, with the "username" extra from the launching intent, to
 * the verification endpoint. onClick only checks that the code field is not empty before calling
 * checkVerificationCode. That method shows a blocking progress dialog and enqueues the Retrofit
 * call. On status 1, the callback opens ResetPassword and forwards the same username, which that
 * screen needs to send the new password.
 */
package com.pelvivik.official.authentication;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelvivik.official.AllConstant.LoginConstant;
import com.pelvivik.official.R;
import com.pelvivik.official.retrofit.APIClient;
import com.pelvivik.official.retrofit.APIInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerificationCodeActivity extends Activity implements View.OnClickListener {

    Button btnfirst,btnsubmit_gcode;
    TextView text_submit;
    EditText edit_verification_code;
    String uname,mail,code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);
        text_submit = findViewById(R.id.text_submit);
        edit_verification_code = findViewById(R.id.edit_verification_code);

        text_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.text_submit) {
            // Only emptiness is checked; any non-empty text is sent as the code.
            if (edit_verification_code.getText().toString().length() == 0) {
                edit_verification_code.setError("Please enter Verification Code");
            }


            else {
                Intent i= getIntent();
                // If the extra is missing this is null, and that null is sent and forwarded on
                // success.
                String username = i.getStringExtra("username");
                checkVerificationCode(username,edit_verification_code.getText().toString());
            }

        }
    }

    public void checkVerificationCode(String username,String verificationCode)
    {
        // Final so the anonymous callback can close it. It is non-cancelable, so it stays up until
        // one of the callbacks runs.
        final  ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        // The arguments go in interface order: username first, then the entered code.
        Call<LoginConstant> call = apiInterface.getVerificationCode(username,verificationCode);
        call.enqueue(new Callback<LoginConstant>() {
            @Override
            public void onResponse(Call<LoginConstant> call, Response<LoginConstant> response) {
                Log.e("Response", new Gson().toJson(response.body()));
                try {
                    // A status of 1 means the code matched. A null body throws inside the try and
                    // is reported as "Verification Failed".
                    if (response.body().getStatus() == 1)
                    {
                        Toast.makeText(getApplicationContext(),"OTP Verify successfully",Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(getApplicationContext(),ResetPassword.class);
                        // The method's username parameter is captured by the callback and passed
                        // on under the same key that ResetPassword reads.
                        i.putExtra("username", username);
                        startActivity(i);
                        overridePendingTransition(R.anim.open_next, R.anim.close_next);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"Your verification code is invalid, Please enter valid OTP",Toast.LENGTH_SHORT).show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"Verification Failed",Toast.LENGTH_SHORT).show();
                }
                // After the try/catch, so the dialog closes on success, on rejection and on an
                // exception.
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
            @Override
            public void onFailure(Call<LoginConstant> call, Throwable t) {
                // Network or conversion failure: the dialog is closed and the same failure toast
                // is shown.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Toast.makeText(getApplicationContext(),"Verification Failed",Toast.LENGTH_SHORT).show();
            }
        });


    }
}
