/*
 * Loads one customer's details, chosen by the "customerId" intent extra, into editable fields and
 * sends the edited values back to the server. onCreate starts the fetch in getCustomeDetails. The
 * save label checks that name, mobile and billing area are non-empty, then calls
 * updateCustomeDetails with all seven field texts; that method closes the screen when the server
 * returns status 1. Both requests read the extra again and show a non-cancelable progress dialog
 * until their callback runs.
 */
package com.pelvivik.official.customer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvivik.official.AllConstant.CustomerDetailsConstant;
import com.pelvivik.official.AllConstant.LoginConstant;
import com.pelvivik.official.R;
import com.pelvivik.official.retrofit.APIClient;
import com.pelvivik.official.retrofit.APIInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditCustomerBasicDetails extends Activity implements View.OnClickListener {
    ImageView image_back;
    TextView text_save, text_header_title;
    EditText edit_customer_name, edit_mobile, edit_billing_area, edit_address, edit_city, edit_area, edit_security_deposite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_customer_basic_details);
        image_back = findViewById(R.id.image_back);
        text_save = findViewById(R.id.text_save);
        text_header_title = findViewById(R.id.text_header_title);
        edit_customer_name = findViewById(R.id.edit_customer_name);
        edit_mobile = findViewById(R.id.edit_mobile);
        edit_billing_area = findViewById(R.id.edit_billing_area);
        edit_address = findViewById(R.id.edit_address);
        edit_area = findViewById(R.id.edit_area);
        edit_city = findViewById(R.id.edit_city);
        edit_security_deposite = findViewById(R.id.edit_security_deposite);
        text_header_title.setText(getResources().getString(R.string.editcustomer));
        // The fetch starts before the listeners are attached, and the fields stay empty until its
        // callback fills them.
        getCustomeDetails();
        image_back.setOnClickListener(this);
        text_save.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void getCustomeDetails() {
        // A missing extra gives null, which is passed to the API unchanged.
        String strCustomerId = getIntent().getStringExtra("customerId");
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<CustomerDetailsConstant> call = apiInterface.getCustomerDetails(strCustomerId);
        call.enqueue(new Callback<CustomerDetailsConstant>() {
            @Override
            public void onResponse(Call<CustomerDetailsConstant> call, Response<CustomerDetailsConstant> response) {
                try {
                    // A null body or a status other than 1 leaves the fields untouched; the catch
                    // only prints the error.
                    int status = response.body().getStatus();
                    if (status == 1) {
                        String name = response.body().getName();
                        String contactNo = response.body().getContactNo();
                        String billingArea = response.body().getBillingArea();
                        String address = response.body().getAddress();
                        String city = response.body().getCity();
                        String depositStr = response.body().getDeposit();
                        String areaStr = response.body().getArea();
                        // Prefixing "" turns a null field into the text "null", which a later save
                        // would send back to the server.
                        edit_customer_name.setText("" + name);
                        edit_billing_area.setText("" + billingArea);
                        edit_mobile.setText("" + contactNo);
                        edit_address.setText("" + address);
                        edit_city.setText("" + city);
                        edit_area.setText("" + areaStr);
                        // An empty or null deposit shows "0". Otherwise it is printed as a Float,
                        // so "500" appears as "500.0"; an unparseable value is shown as it came,
                        // so a save keeps it.
                        if (depositStr != null && !depositStr.isEmpty()) {
                            try {
                                Float depositVal = Float.parseFloat(depositStr);
                                edit_security_deposite.setText("" + depositVal);
                            } catch (NumberFormatException e) {
                                edit_security_deposite.setText(depositStr);
                            }
                        } else {
                            edit_security_deposite.setText("0");
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<CustomerDetailsConstant> call, Throwable t) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                onBackPressed();
                break;
            case R.id.text_save:
                // The checks run in order, so only the first empty field among name, mobile and
                // billing area gets an error. Address, area, city and deposit may be empty. Length
                // is not trimmed, so whitespace-only text passes.
                if (edit_customer_name.getText().toString().length() == 0)
                    edit_customer_name.setError("Please enter customer name");
                else if (edit_mobile.getText().toString().length() == 0)
                    edit_mobile.setError("Please enter mobile number");
                else if (edit_billing_area.getText().toString().length() == 0)
                    edit_billing_area.setError("Please enter billing area");
                else {
                    updateCustomeDetails(edit_customer_name.getText().toString(), edit_mobile.getText().toString(), edit_billing_area.getText().toString(), edit_address.getText().toString(), edit_area.getText().toString(), edit_city.getText().toString(), edit_security_deposite.getText().toString());
                }
                break;
        }
    }

    /**
     * Sends the id from the intent together with the seven values; the deposit is passed as the
     * field text. Status 1 shows a toast and calls onBackPressed to close the screen. Any other
     * status, a null body or a network failure only closes the progress dialog and leaves the
     * screen open with no message.
     */
    public void updateCustomeDetails(String name, String contactNo, String billingArea, String address, String area, String city, String depositStr) {
        String strCustomerId = getIntent().getStringExtra("customerId");
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<LoginConstant> call = apiInterface.updateCustomerDetails(strCustomerId,name,contactNo,billingArea,address,area,city,depositStr);
        call.enqueue(new Callback<LoginConstant>() {
            @Override
            public void onResponse(Call<LoginConstant> call, Response<LoginConstant> response) {
                try {
                    int status = response.body().getStatus();
                    if (status == 1) {
                        Toast.makeText(getApplicationContext(), "Customer Details Update Successfully", Toast.LENGTH_SHORT).show();
                        onBackPressed();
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
            }
        });
    }
}
