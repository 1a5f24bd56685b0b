/*
 * Collects a new password twice, checks that both fields are filled and equal, and sends it to the
 * reset-password endpoint together with the "username" extra from the launching intent. onClick
 * does the validation and only calls changeNewPassword once every check passes. changeNewPassword
 * shows a blocking progress dialog and enqueues the Retrofit call. Its callback closes the dialog
 * and opens LoginActivity when the response status is 1.
 */
package com.pelvivik.official.authentication;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.pelvivik.official.AllConstant.LoginConstant;
import com.pelvivik.official.R;
import com.pelvivik.official.retrofit.APIClient;
import com.pelvivik.official.retrofit.APIInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPassword extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bound in onCreate; onClick reads their current text on each tap.
     */
    EditText edit_confirm_password,edit_new_password;
    TextView text_submit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        edit_confirm_password=findViewById(R.id.edit_confirm_password);
        edit_new_password = findViewById(R.id.edit_new_password);
        text_submit = findViewById(R.id.text_submit);

        text_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.text_submit)
        {
            // The checks run in order and only the first failure is reported. For example, with
            // both fields empty, only the new-password field gets an error.
            if (edit_new_password.getText().toString().length() == 0)
            {
                edit_new_password.setError("Please enter new password");
            }
            else if (edit_confirm_password.getText().toString().length() == 0)
            {
                edit_confirm_password.setError("Please enter confirm password");
            }

            else if(!edit_new_password.getText().toString().equals(edit_confirm_password.getText().toString()))
            {
                // The comparison is exact and case-sensitive, so "abc" against "abc " counts as a
                // mismatch and shows this toast.
                Toast.makeText(getApplicationContext(),"Password and confirm password must be same",Toast.LENGTH_SHORT).show();
            }
            else
            {
                // VerificationCodeActivity puts the "username" extra before starting this screen.
                // If the extra is absent, getStringExtra gives null and that null is sent.
                Intent i= getIntent();
                String username = i.getStringExtra("username");
                changeNewPassword(edit_new_password.getText().toString(),username);
            }
        }
    }

    public void changeNewPassword(String Password, String username)
    {
        // Final so the anonymous callback can dismiss it. It is non-cancelable, so it stays up
        // until one of the callbacks closes it.
        final  ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        // The arguments go in interface order: username first, then the new password.
        Call<LoginConstant> call = apiInterface.getResetPassword(username,Password);
        call.enqueue(new Callback<LoginConstant>() {
            @Override
            public void onResponse(Call<LoginConstant> call, Response<LoginConstant> response) {
                Log.e("Response", new Gson().toJson(response.body()));
                try {
                    // A status of 1 means success. A null body makes getStatus throw, and the
                    // catch below then reports the reset as failed.
                    if (response.body().getStatus() == 1)
                    {
                        Toast.makeText(getApplicationContext(),"New password update successfully",Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(getApplicationContext(),LoginActivity.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.open_next, R.anim.close_next);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"Some problem occure",Toast.LENGTH_SHORT).show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"Reset password Failed",Toast.LENGTH_SHORT).show();
                }
                // Placed after the try/catch so the dialog closes on success, on any other status
                // and on an exception.
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
            @Override
            public void onFailure(Call<LoginConstant> call, Throwable t) {
                // Called for network or conversion errors, where no response body exists.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Toast.makeText(getApplicationContext(),"Reset password Failed",Toast.LENGTH_SHORT).show();
            }
        });


    }
}
