/*
 * Shows a dashboard of monthly and same-day collection figures for the user whose id is stored in
 * the "MyPref" shared preferences. onCreate binds the text views, reads "userId" and calls
 * getSummaryStatus. That method's callback fills the views from the monthly summary and the
 * customer total, but only when the server reports status 1. A progress dialog that cannot be
 * cancelled spans the request. Tapping the area-wise subscription row opens AllCustomerList with a
 * custom transition, and the back image behaves like the back key.
 */
package com.pelvivik.official.summary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvivik.official.AllConstant.CustomerSummaryConstant;
import com.pelvivik.official.AllConstant.MonthlySummaryConstant;
import com.pelvivik.official.AllConstant.SummaryConstant;
import com.pelvivik.official.R;
import com.pelvivik.official.customer.AllCustomerList;
import com.pelvivik.official.retrofit.APIClient;
import com.pelvivik.official.retrofit.APIInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SummaryActivity extends Activity implements View.OnClickListener {

    ImageView image_back;
    TextView text_header_title, text_monthly_total_collection, text_monthly_customer_count, text_today_total_collection, text_today_customer_count,
            text_total_pending_amount, text_online_transactions, text_monthly_online_collection, text_total_customer, text_pending_count;
    LinearLayout linear_area_wise_subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);

        image_back = findViewById(R.id.image_back);
        text_header_title = findViewById(R.id.text_header_title);
        linear_area_wise_subscription = findViewById(R.id.linear_area_wise_subscription);

        text_monthly_total_collection = findViewById(R.id.text_monthly_total_collection);
        text_monthly_customer_count = findViewById(R.id.text_monthly_customer_count);
        text_today_total_collection = findViewById(R.id.text_today_total_collection);
        text_today_customer_count = findViewById(R.id.text_today_customer_count);
        text_total_pending_amount = findViewById(R.id.text_total_pending_amount);
        text_online_transactions = findViewById(R.id.text_online_transactions);
        text_monthly_online_collection = findViewById(R.id.text_monthly_online_collection);
        text_total_customer = findViewById(R.id.text_total_customer);
        text_pending_count = findViewById(R.id.text_pending_count);

        text_header_title.setText(getResources().getString(R.string.summayr));

        SharedPreferences sp = getSharedPreferences("MyPref", MODE_PRIVATE);
        // This is null when no "userId" has been saved. It is passed to the request unchanged.
        String userId = sp.getString("userId", null);

        // The call returns immediately, and the view texts are filled later in the callback.
        getSummaryStatus(userId);

        //setup click listeners
        image_back.setOnClickListener(this);
        linear_area_wise_subscription.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_back:
                onBackPressed();
                break;
            case R.id.linear_area_wise_subscription:
                Intent nextIntent = new Intent(getApplicationContext(), AllCustomerList.class);
                startActivity(nextIntent);
                // Called right after startActivity so the open_next and close_next animations
                // apply to this transition.
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                break;
        }
    }

    public void getSummaryStatus(String userId){
        // Not cancellable, so the screen stays blocked until one of the callbacks closes it.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Call<SummaryConstant> call = APIClient.getClient().create(APIInterface.class).getSummaryStatus(userId);
        call.enqueue(new Callback<SummaryConstant>() {
            @Override
            public void onResponse(Call<SummaryConstant> call, Response<SummaryConstant> response) {
                // A null body or a missing summary object throws a NullPointerException; it is
                // logged and told, and the views keep their layout defaults.
                try {
                    // Any status other than 1 leaves every view unchanged and shows no toast. Only
                    // the dialog is dismissed.
                    if (response.body().getStatus() == 1){
                        CustomerSummaryConstant customerSummaryConstant = response.body().getCustomerSummary();
                        MonthlySummaryConstant monthlySummaryConstant = response.body().getMonthlySummary();

                        // All figures arrive as ints and are shown as bare digits with no currency
                        // sign or grouping. For example, 12500 is displayed as "12500".
                        int totalCollection = monthlySummaryConstant.getTotalCollection();
                        int fromStatement = monthlySummaryConstant.getFromStatement();
                        int todayCollection = monthlySummaryConstant.getTodayCollection();
                        int todayCustomerCount = monthlySummaryConstant.getTodayCustomerCount();
                        int monthlyOnlineTransactionCount = monthlySummaryConstant.getMonthlyOnlineTranscationCount();
                        int monthOnlineCollection = monthlySummaryConstant.getMonthlyOnlineCollection();
                        int pendingAmount = monthlySummaryConstant.getPendingAmount();
                        int pendingAmountCount = monthlySummaryConstant.getPendingAmountCount();

                        int totalCustomer = customerSummaryConstant.getTotalCustomer();

                        text_monthly_total_collection.setText("" + totalCollection);
                        // The count views use the "From N Customer" form, so a fromStatement of 3
                        // reads "From 3 Customer".
                        text_monthly_customer_count.setText("From " + fromStatement + " Customer");

                        text_today_total_collection.setText("" + todayCollection);
                        text_today_customer_count.setText("From " + todayCustomerCount + " Customer");

                        text_total_pending_amount.setText("" + pendingAmount);
                        text_online_transactions.setText("" + monthlyOnlineTransactionCount);
                        text_monthly_online_collection.setText("" + monthOnlineCollection);
                        text_pending_count.setText("From " + pendingAmountCount + " Customer");

                        // The total customer count comes from the separate customer summary
                        // object, not the monthly one.
                        text_total_customer.setText("" + totalCustomer);

                    }

                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Some problem occure, Please try again", Toast.LENGTH_SHORT).show();
                }
                // Placed after the try/catch so the dialog closes on success, on a status other
                // than 1 and after an exception.
                if (pDialog.isShowing()){
                    pDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<SummaryConstant> call, Throwable t) {
                // On failure the dialog is closed and the failure told; the views keep their
                // layout defaults.
                if (pDialog.isShowing()){
                    pDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), "Some problem occure, Please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
