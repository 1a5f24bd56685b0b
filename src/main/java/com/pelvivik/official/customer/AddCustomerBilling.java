/*
 * Second step of adding a customer: it collects a billing start date, an opening balance and which
 * side owes money, then sends these to the server together with the details that the previous
 * screen passed as intent extras. onCreate binds the views and routes taps to onClick, which opens
 * the date picker, flips the payment toggle or calls addCustomerDetails. That method validates the
 * fields, reads the extras and the stored user id, and shows a blocking progress dialog while the
 * Retrofit call runs. On success the callback opens ProductAssignToCustomer with the new customer
 * id and closes this screen. selectPaymentStatus is shared state between the toggle taps and the
 * request.
 */
package com.pelvivik.official.customer;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvivik.official.AllConstant.AddCustomerConstant;
import com.pelvivik.official.R;
import com.pelvivik.official.retrofit.APIClient;
import com.pelvivik.official.retrofit.APIInterface;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCustomerBilling extends Activity implements View.OnClickListener {

    ImageView image_back;
    TextView text_next, text_header_title,text_customer_pay_you_enable,text_customer_pay_you_disable,text_you_need_pay_disable,text_you_need_pay_enable;
    LinearLayout linear_start_billing;
    EditText edit_billing_start,edit_opening_balance;
    /**
     * 0 means the customer pays you and 1 means you need to pay; it is sent as the last argument
     * of addCustomer, so it is 0 if the user never touches the toggle.
     */
    public int selectPaymentStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer_billing);
        image_back = findViewById(R.id.image_back);
        text_next = findViewById(R.id.text_next);
        text_header_title = findViewById(R.id.text_header_title);
        text_customer_pay_you_enable = findViewById(R.id.text_customer_pay_you_enable);
        text_customer_pay_you_disable = findViewById(R.id.text_customer_pay_you_disable);
        text_you_need_pay_disable = findViewById(R.id.text_you_need_pay_disable);
        text_you_need_pay_enable = findViewById(R.id.text_you_need_pay_enable);
        linear_start_billing = findViewById(R.id.linear_start_billing);
        edit_billing_start = findViewById(R.id.edit_billing_start);
        edit_opening_balance = findViewById(R.id.edit_opening_balance);

        text_header_title.setText(getResources().getString(R.string.addnewcustomer));
        image_back.setOnClickListener(this);
        text_next.setOnClickListener(this);
        // Only the disabled view of each option gets a listener; tapping the option already chosen
        // hits its enabled view, which has no listener, so nothing changes.
        text_customer_pay_you_disable.setOnClickListener(this);
        text_you_need_pay_disable.setOnClickListener(this);
        linear_start_billing.setOnClickListener(this);
        // The field and its surrounding row both open the same date picker.
        edit_billing_start.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.image_back: {
                onBackPressed();
                break;
            }
            case R.id.text_next: {
              addCustomerDetails();
                break;
            }
            case R.id.edit_billing_start: {
                showCalendarView();
                break;
            }
            case R.id.linear_start_billing: {
                showCalendarView();
                break;
            }
            // Each branch shows one enabled view and the other option's disabled view, so exactly
            // one option looks selected, and it matches selectPaymentStatus.
            case R.id.text_customer_pay_you_disable: {
                selectPaymentStatus = 0;
                text_customer_pay_you_enable.setVisibility(View.VISIBLE);
                text_customer_pay_you_disable.setVisibility(View.GONE);
                text_you_need_pay_disable.setVisibility(View.VISIBLE);
                text_you_need_pay_enable.setVisibility(View.GONE);
                break;
            }
            case R.id.text_you_need_pay_disable: {
                selectPaymentStatus = 1;
                text_customer_pay_you_enable.setVisibility(View.GONE);
                text_customer_pay_you_disable.setVisibility(View.VISIBLE);
                text_you_need_pay_disable.setVisibility(View.GONE);
                text_you_need_pay_enable.setVisibility(View.VISIBLE);
                break;
            }
        }

    }

    public void addCustomerDetails()
    {
        // Only emptiness is checked; the balance is not parsed here and goes to the server as the
        // typed string.
        if (edit_billing_start.getText().toString().length() == 0) {
            edit_billing_start.setError("Please select start date");
        } else if (edit_opening_balance.getText().toString().length() == 0) {
            edit_opening_balance.setError("Please enter opening balance");
        } else {
            // These keys must match the putExtra keys in AddNewCustomer; a missing extra yields
            // null, which is passed on as is.
            Intent intent = getIntent();
            String strCustomerName = intent.getStringExtra("customerName");
            String strMobileNo = intent.getStringExtra("mobileNo");
            String strBillingArea = intent.getStringExtra("billingArea");
            String strAddress = intent.getStringExtra("address");
            String strArea = intent.getStringExtra("area");
            String strSecurityDeposite = intent.getStringExtra("securityDeposite");
            String strCity = intent.getStringExtra("city");

            String strBillingStartDate = edit_billing_start.getText().toString();
            String strOpeningBalance = edit_opening_balance.getText().toString();

            SharedPreferences prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            // Null when no user id has been stored in preferences.
            String userId = prefs.getString("userId", null);
            final ProgressDialog pDialog = new ProgressDialog(this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the form cannot be resubmitted while the call is pending; both
            // callbacks dismiss it.
            pDialog.setCancelable(false);
            pDialog.show();
            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
            // Arguments are positional: city comes before the security deposit here, unlike the
            // order in which they are read, so this order must follow the interface's parameter
            // order.
            apiInterface.addCustomer(strCustomerName, strMobileNo, strBillingArea, strAddress, strArea,
                    strCity, strSecurityDeposite, strBillingStartDate, strOpeningBalance, userId, selectPaymentStatus).enqueue(new Callback<AddCustomerConstant>() {
                @Override
                public void onResponse(Call<AddCustomerConstant> call, Response<AddCustomerConstant> response) {

                    try {
                        // If the body is null, this throws and the catch below takes it. The
                        // dialog still closes, and the failure is told.
                        if (response.body().getStatus() == 1) {
                            // pass the new customer id on to the product assignment screen
                            int customerId =  response.body().getCustomerId();
                            Toast.makeText(getApplicationContext(), "Customer Add Successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(AddCustomerBilling.this,ProductAssignToCustomer.class);
                            // Sent as a String, so the receiving screen has to read it with
                            // getStringExtra rather than getIntExtra.
                            intent.putExtra("customerId", String.valueOf(customerId));
                            startActivity(intent);
                            overridePendingTransition(R.anim.open_next, R.anim.close_next);
                            // Finishing removes this form from the back stack, so going back from
                            // product assignment does not return here.
                            finish();
                        } else {
                            // Any status other than 1 shows the server's own message and leaves
                            // the form open for another try.
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Customer Add Failed", Toast.LENGTH_SHORT).show();
                    }
                    // Placed after the try/catch so the dialog closes on success, on a server
                    // refusal and on an exception alike.
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<AddCustomerConstant> call, Throwable t) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), "Customer Add Failed", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Opens a date picker preset to today and writes the chosen date as day-month-year without
     * zero padding.
     */
    public void showCalendarView() {
        // Get Current Date
        final Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(AddCustomerBilling.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based, hence the +1: day 7 with monthOfYear 0
                        // gives "7-1-" followed by the year.
                        edit_billing_start.setText(dayOfMonth + "-"
                                + (monthOfYear + 1) + "-" + year);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

}
