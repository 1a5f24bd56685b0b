/*
 * Reads the customer's id, name, phone and bill from the starting intent, lets the user enter an
 * amount and choose a date and a method, then posts the payment through
 * APIInterface.getCollectPayment. onCreate must run before any click, because onClick relies on
 * strCustomerId and strTotalBill, which it fills. The submit path works out the remaining balance
 * on the device and sends it with the bill, both as strings. A non-cancelable ProgressDialog
 * covers the screen until the answer arrives on the main thread, and a status of 1 closes the
 * screen.
 */
package com.pelvivik.official.customer;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvivik.official.AllConstant.LoginConstant;
import com.pelvivik.official.R;
import com.pelvivik.official.retrofit.APIClient;
import com.pelvivik.official.retrofit.APIInterface;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Records a payment from the customer that EditCustomerDetails passed as extras. The amount due is
 * the "totalBill" extra; what stays due is that less the amount received.
 */
public class CollectPaymentActivity extends Activity implements View.OnClickListener {

    ImageView image_back;
    TextView text_header_title, text_customer_name, text_mobile_number, text_total_bill, text_payment_date, text_submit;
    EditText edit_amount;
    RadioGroup radio_payment_method_group;
    /**
     * Both come from the intent extras in onCreate. strTotalBill must parse as a float when Submit
     * is pressed, and it is also shown unchanged after the rupee sign.
     */
    String strCustomerId, strTotalBill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_payment);
        image_back = findViewById(R.id.image_back);
        text_header_title = findViewById(R.id.text_header_title);
        text_customer_name = findViewById(R.id.text_customer_name);
        text_mobile_number = findViewById(R.id.text_mobile_number);
        text_total_bill = findViewById(R.id.text_total_bill);
        text_payment_date = findViewById(R.id.text_payment_date);
        text_submit = findViewById(R.id.text_submit);
        edit_amount = findViewById(R.id.edit_amount);
        radio_payment_method_group = findViewById(R.id.radio_payment_method_group);

        text_header_title.setText(getResources().getString(R.string.collectpay));
        strCustomerId = getIntent().getStringExtra("customerId");
        strTotalBill = getIntent().getStringExtra("totalBill");
        text_customer_name.setText("" + getIntent().getStringExtra("customerName"));
        text_mobile_number.setText("" + getIntent().getStringExtra("mobileNo"));
        text_total_bill.setText("\u20B9 " + strTotalBill);
        // The default date uses the R.string.dateFormat pattern, but a date chosen in
        // showCalendarView is written as day-month-year without padding, so the server can receive
        // either form.
        text_payment_date.setText(new SimpleDateFormat(getString(R.string.dateFormat), Locale.getDefault()).format(Calendar.getInstance().getTime()));

        image_back.setOnClickListener(this);
        text_payment_date.setOnClickListener(this);
        text_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                onBackPressed();
                break;
            case R.id.text_payment_date:
                showCalendarView();
                break;
            case R.id.text_submit:
                if (edit_amount.getText().toString().length() == 0) {
                    edit_amount.setError("Please enter amount");
                } else {
                    // Worked example: totalBill "500" and an entered "200" give due 500.0 and
                    // remaining 300.0, which String.valueOf sends as "500.0" and "300.0". An
                    // amount above the bill gives a negative remaining value, which is passed on
                    // unchanged.
                    float due = Float.parseFloat(strTotalBill);
                    float remaining = due - Float.parseFloat(edit_amount.getText().toString());
                    // Every state other than radio_online being checked is sent as Cash, including
                    // nothing checked (id -1).
                    String method = radio_payment_method_group.getCheckedRadioButtonId() == R.id.radio_online ? "Online" : "Cash";
                    collectPayment(text_payment_date.getText().toString(), method, String.valueOf(remaining), String.valueOf(due));
                }
                break;
        }
    }

    public void collectPayment(String paymentDate, String paymentMethod, String remainingAmount, String billAmount) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        // The request carries the customer id from the intent plus the four values. APIClient
        // makes the callbacks run on the main thread, so they can touch views and show toasts.
        apiInterface.getCollectPayment(strCustomerId, paymentDate, paymentMethod, remainingAmount, billAmount).enqueue(new Callback<LoginConstant>() {
            @Override
            public void onResponse(Call<LoginConstant> call, Response<LoginConstant> response) {
                try {
                    // The body is read inside the try so that a missing body is caught and
                    // printed; the dismiss below the try still runs.
                    if (response.body().getStatus() == 1) {
                        Toast.makeText(getApplicationContext(), "Payment collected successfully", Toast.LENGTH_SHORT).show();
                        // Only a status of 1 closes the screen. Any other status keeps the screen
                        // open with the server's message, so the user can submit again.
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
            public void onFailure(Call<LoginConstant> call, Throwable t) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Payment Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showCalendarView() {
        // The picker opens on today, not on the date already shown in text_payment_date.
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear counts from 0, hence the +1: day 5, monthOfYear 2 and year Y give
                // "5-3-Y".
                text_payment_date.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
