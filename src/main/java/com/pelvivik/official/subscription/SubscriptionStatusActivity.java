/*
 * Fetches the subscription dates for the stored user as soon as the screen is created and writes
 * them into two text views. The request goes through APIInterface.getSubscriptionStatus behind a
 * non-cancelable ProgressDialog, which both callbacks close. The back image is the only view with
 * a click handler.
 */
package com.pelvivik.official.subscription;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvivik.official.AllConstant.SubscriptionStatusConstant;
import com.pelvivik.official.R;
import com.pelvivik.official.retrofit.APIClient;
import com.pelvivik.official.retrofit.APIInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the day the subscription was paid and the day the next one is due.
 */
public class SubscriptionStatusActivity extends Activity implements View.OnClickListener {

    ImageView image_back;
    TextView text_header_title, text_subscription_date, text_next_subscription_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_status);
        image_back = findViewById(R.id.image_back);
        text_header_title = findViewById(R.id.text_header_title);
        text_subscription_date = findViewById(R.id.text_subscription_date);
        text_next_subscription_date = findViewById(R.id.text_next_subscription_date);
        text_header_title.setText(getResources().getString(R.string.subscription));
        image_back.setOnClickListener(this);
        getSubscriptionStatus();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_back) {
            onBackPressed();
        }
    }

    public void getSubscriptionStatus() {
        // Read from the MyPref preferences on each call; null is passed on when no user is stored.
        String userId = getSharedPreferences("MyPref", MODE_PRIVATE).getString("userId", null);
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.getSubscriptionStatus(userId).enqueue(new Callback<SubscriptionStatusConstant>() {
            @Override
            public void onResponse(Call<SubscriptionStatusConstant> call, Response<SubscriptionStatusConstant> response) {
                try {
                    if (response.body().getStatus() == 1) {
                        // Concatenating with "" turns a null date into the text "null" instead of
                        // throwing.
                        text_subscription_date.setText("" + response.body().getSubsciptionDate());
                        text_next_subscription_date.setText("" + response.body().getNextSubsciptionDate());
                    } else {
                        // Any status other than 1 leaves both date views with their layout text
                        // and shows the server's message.
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<SubscriptionStatusConstant> call, Throwable t) {
                // On a network failure the date views keep their layout text and no message is
                // shown.
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        });
    }
}
