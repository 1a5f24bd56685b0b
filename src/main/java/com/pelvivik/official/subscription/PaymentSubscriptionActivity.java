/*
 * Opens the PaymentCheckout when Pay is tapped, with this activity as its listener, and turns each
 * outcome into an updatePaymentStatus call. Success sends "1" with the payment id; an error shows
 * a toast, then sends "0" with an empty id. The server's answer is read on the main thread. When
 * the server accepts a paid outcome, the stored flag is written before MainActivity is started and
 * this screen finishes.
 */
package com.pelvivik.official.subscription;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvivik.official.AllConstant.LoginConstant;
import com.pelvivik.official.R;
import com.pelvivik.official.dashboard.MainActivity;
import com.pelvivik.official.retrofit.APIClient;
import com.pelvivik.official.retrofit.APIInterface;
import com.pelvivik.stubs.payment.PaymentCheckout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pays the subscription with the payment provider and reports the outcome to the server. Only a
 * paid outcome that the server accepts stores "isSubscriptionDone" as "1"; the dashboard is then
 * opened anew so that it reads the new state.
 */
public class PaymentSubscriptionActivity extends Activity implements View.OnClickListener, PaymentCheckout.Listener {

    ImageView image_back;
    TextView text_header_title, text_pay;
    /**
     * One checkout per screen instance, created along with the activity.
     */
    PaymentCheckout checkout = new PaymentCheckout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_subscription);
        image_back = findViewById(R.id.image_back);
        text_header_title = findViewById(R.id.text_header_title);
        text_pay = findViewById(R.id.text_pay);
        text_header_title.setText(getResources().getString(R.string.subscription));
        image_back.setOnClickListener(this);
        text_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                onBackPressed();
                break;
            case R.id.text_pay:
                checkout.open(this, this);
                break;
        }
    }

    @Override
    public void onPaymentSuccess(String paymentId) {
        updatePaymentStatus("1", paymentId);
    }

    @Override
    public void onPaymentError(int code, String description) {
        Toast.makeText(getApplicationContext(), "Payment Failed: " + description, Toast.LENGTH_SHORT).show();
        // The failure is still reported to the server, but the answer to a "0" report never
        // changes anything stored on the device.
        updatePaymentStatus("0", "");
    }

    public void updatePaymentStatus(final String paymentStatus, String paymentId) {
        // Null when no user is stored; it is sent unchanged.
        String userId = getSharedPreferences("MyPref", MODE_PRIVATE).getString("userId", null);
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.updatePaymentStatus(userId, paymentStatus, paymentId).enqueue(new Callback<LoginConstant>() {
            @Override
            public void onResponse(Call<LoginConstant> call, Response<LoginConstant> response) {
                try {
                    // Both conditions are needed, so a server status of 1 for a "0" report does
                    // not mark the subscription done.
                    if (response.body().getStatus() == 1 && paymentStatus.equals("1")) {
                        // commit() writes synchronously, so the flag is stored before MainActivity
                        // is started.
                        getSharedPreferences("MyPref", MODE_PRIVATE).edit().putString("isSubscriptionDone", "1").commit();
                        Toast.makeText(getApplicationContext(), "Subscription done successfully", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        // CLEAR_TOP removes the screens above an existing MainActivity in the
                        // task, so Back does not return here.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        overridePendingTransition(R.anim.open_next, R.anim.close_next);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<LoginConstant> call, Throwable t) {
                // A failed report leaves the stored flag unchanged and shows no message.
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        });
    }
}
