/*
 * Shows a form for one newspaper product and saves it to the server, either as a new product or as
 * an edit of an existing one, depending on the intent extra "isNewNewspaper". onCreate binds the
 * views, sets default values and calls setDetailsInView, which fills the form from intent extras
 * in edit mode. Tapping save runs the checks in onClick and then addNewspaper, which packs the
 * seven day amounts into a JSON object, shows a blocking dialog and sends either addProduct or
 * updateProduct through Retrofit. On status 1 the screen closes through onBackPressed. The intent
 * must carry "isNewNewspaper", because both setDetailsInView and addNewspaper call
 * equalsIgnoreCase on it with no null check.
 */
package com.pelvivik.official.newspaper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvivik.official.AllConstant.AddCustomerConstant;
import com.pelvivik.official.R;
import com.pelvivik.official.retrofit.APIClient;
import com.pelvivik.official.retrofit.APIInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class AddEditNewspaper extends Activity implements View.OnClickListener {

    ImageView image_back;
    TextView text_save, text_header_title;
    /**
     * The seven day fields hold per-weekday amounts, and edit_month_wise holds the monthly amount
     * sent as monthlyAmount.
     */
    EditText edit_newspaper_name, edit_product_code, edit_month_wise, edit_discount, edit_delivery_charge,
            edit_mon_amount, edit_tue_amount, edit_wed_amount, edit_thr_amount, edit_fri_amount, edit_sat_amount,
            edit_sun_amount;
    LinearLayout linear_month_view;
    View day_view;

    String strNewspaperId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_newspaper);

        image_back = findViewById(R.id.image_back);
        text_save = findViewById(R.id.text_save);
        text_header_title = findViewById(R.id.text_header_title);

        edit_newspaper_name = findViewById(R.id.edit_newspaper_name);
        edit_product_code = findViewById(R.id.edit_product_code);
        linear_month_view = findViewById(R.id.linear_month_view);
        edit_month_wise = findViewById(R.id.edit_month_wise);

        edit_discount = findViewById(R.id.edit_discount);
        edit_delivery_charge = findViewById(R.id.edit_delivery_charge);
        edit_mon_amount = findViewById(R.id.edit_mon_amount);
        edit_tue_amount = findViewById(R.id.edit_tue_amount);
        edit_wed_amount = findViewById(R.id.edit_wed_amount);
        edit_thr_amount = findViewById(R.id.edit_thr_amount);
        edit_fri_amount = findViewById(R.id.edit_fri_amount);
        edit_sat_amount = findViewById(R.id.edit_sat_amount);
        edit_sun_amount = findViewById(R.id.edit_sun_amount);
        day_view = findViewById(R.id.day_view);

        // These defaults come before setDetailsInView, so in edit mode the values from the intent
        // replace them. In add mode they mean that the discount and delivery checks in onClick
        // pass unless the user clears the fields.
        edit_discount.setText("0");
        edit_delivery_charge.setText("0");

        // The listeners are attached only after the form is filled.
        setDetailsInView();
        image_back.setOnClickListener(this);
        text_save.setOnClickListener(this);
    }


    /**
     * Only delegates to Activity, which finishes the screen by default. The back icon and both
     * success paths close the screen through this method.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                onBackPressed();
                break;

            case R.id.text_save:
                // The checks run in order, and only the first empty field gets an error. For
                // example, with a name but no product code, only the code field is flagged and no
                // request is sent. Day amounts are not checked, and a value of spaces alone has a
                // nonzero length, so it passes.
                if (edit_newspaper_name.getText().toString().length() == 0) {
                    edit_newspaper_name.setError("Please enter newspaper name");
                }
                else if (edit_product_code.getText().toString().length() == 0) {
                    edit_product_code.setError("Please enter product code");
                }
                else if (edit_delivery_charge.getText().toString().length() == 0) {
                    edit_delivery_charge.setError("Please enter delivery charge");
                }
                else if (edit_discount.getText().toString().length() == 0) {
                    edit_discount.setError("Please enter any discount");
                }
                else if (edit_month_wise.getText().toString().length() == 0) {
                    edit_month_wise.setError("Please enter monthly amount");
                }
                else {
                    addNewspaper();
                }
                break;
        }
    }

    public void setDetailsInView(){
        Intent newspaperIntent = getIntent();

        String isNewNewspaper = newspaperIntent.getStringExtra("isNewNewspaper");
        // "true" in any letter case selects add mode; any other non-null value selects edit mode.
        if(isNewNewspaper.equalsIgnoreCase("true")){
            // The day amounts start at zero only in add mode; edit mode fills them from the extras
            // below.
            edit_mon_amount.setText("0");
            edit_tue_amount.setText("0");
            edit_wed_amount.setText("0");
            edit_thr_amount.setText("0");
            edit_fri_amount.setText("0");
            edit_sat_amount.setText("0");
            edit_sun_amount.setText("0");

            text_header_title.setText(getResources().getString(R.string.addnp));
        }
        else{
            text_header_title.setText(getResources().getString(R.string.editdetail));

            String newspaperName = newspaperIntent.getStringExtra("newspaperName");
            String newspaperCode = newspaperIntent.getStringExtra("newspaperCode");
            String deliveryCharge = newspaperIntent.getStringExtra("deliveryCharge");
            String discount = newspaperIntent.getStringExtra("discount");

            String monday = newspaperIntent.getStringExtra("monday");
            String tuesday = newspaperIntent.getStringExtra("tuesday");
            String wednesday = newspaperIntent.getStringExtra("wednesday");
            String thursday = newspaperIntent.getStringExtra("thursday");
            String friday = newspaperIntent.getStringExtra("friday");
            String saturday = newspaperIntent.getStringExtra("saturday");
            String sunday = newspaperIntent.getStringExtra("sunday");

            String productCost = newspaperIntent.getStringExtra("productCost");

            // Set Details in View
            edit_newspaper_name.setText("" + newspaperName);
            edit_product_code.setText("" + newspaperCode);
            edit_delivery_charge.setText("" + deliveryCharge);
            edit_discount.setText("" + discount);

            edit_mon_amount.setText("" + monday);
            edit_tue_amount.setText("" + tuesday);
            edit_wed_amount.setText("" + wednesday);
            edit_thr_amount.setText("" + thursday);
            edit_fri_amount.setText("" + friday);
            edit_sat_amount.setText("" + saturday);
            edit_sun_amount.setText("" + sunday);

            edit_month_wise.setText("" + productCost);

            // The code field is locked in edit mode, so updateProduct always receives the code
            // that was loaded.
            edit_product_code.setEnabled(false);
        }
    }

    /**
     * Reads the form as plain text, with no number parsing, and sends it as is. userId comes from
     * the "MyPref" preferences and is null if it was never stored.
     */
    public void addNewspaper(){
        final String strName = edit_newspaper_name.getText().toString();
        final String productCode = edit_product_code.getText().toString();
        final String deliveryCharge = edit_delivery_charge.getText().toString();
        final String discount = edit_discount.getText().toString();
        final String monthlyAmount = edit_month_wise.getText().toString();

        final SharedPreferences preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        final String userId = preferences.getString("userId", null);
        // Each weekday key maps to the text of its amount field, sent as a single argument
        // alongside the flat fields.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("monday", edit_mon_amount.getText().toString());
            jsonObject.put("tuesday", edit_tue_amount.getText().toString());
            jsonObject.put("wednesday", edit_wed_amount.getText().toString());
            jsonObject.put("thursday", edit_thr_amount.getText().toString());
            jsonObject.put("friday", edit_fri_amount.getText().toString());
            jsonObject.put("saturday", edit_sat_amount.getText().toString());
            jsonObject.put("sunday", edit_sun_amount.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog cannot be cancelled, so the user is held on this screen until one of the
        // callbacks below dismisses it.
        final ProgressDialog pDialog = new ProgressDialog(AddEditNewspaper.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        Intent getNewspaperIntent = getIntent();

        // Reads the same extra again to pick the endpoint. The add and update calls take the same
        // leading arguments, and update adds the "newspaperId" extra at the end.
        if(getNewspaperIntent.getStringExtra("isNewNewspaper").equalsIgnoreCase("true")){
            apiInterface.addProduct(strName, productCode, "0", deliveryCharge, discount, userId, monthlyAmount,
                    jsonObject).enqueue(new Callback<AddCustomerConstant>() {
                @Override
                public void onResponse(Call<AddCustomerConstant> call, retrofit2.Response<AddCustomerConstant> response) {

                    try {
                        // A non-success HTTP response has a null body. The exception that follows
                        // is caught and told, and the dialog below is still dismissed.
                        if(response.body().getStatus() == 1) {

                            Toast.makeText(getApplicationContext(), strName + " Add Successfully", Toast.LENGTH_SHORT).show();
                            // Closes the screen, but execution still reaches the dialog dismissal
                            // below in this callback.
                            AddEditNewspaper.this.onBackPressed();
                        }
                        else{
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Newspaper Add Failed", Toast.LENGTH_SHORT).show();
                    }

                    // Dismissal sits outside the try block, so it happens after success, server
                    // rejection and a caught exception alike.
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<AddCustomerConstant> call, Throwable t) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), "Newspaper Add Failed", Toast.LENGTH_SHORT).show();
                }
            });
        }
        else{
            apiInterface.updateProduct(strName, productCode, "0", deliveryCharge, discount, userId, monthlyAmount,
                    jsonObject, getNewspaperIntent.getStringExtra("newspaperId")).enqueue(new Callback<AddCustomerConstant>() {
                @Override
                public void onResponse(Call<AddCustomerConstant> call, retrofit2.Response<AddCustomerConstant> response) {

                    try {
                        // As in the add branch, a missing body makes this throw, and the catch
                        // below shows the failure message.
                        if(response.body().getStatus() == 1) {

                            Toast.makeText(getApplicationContext(), strName + " Update Successfully", Toast.LENGTH_SHORT).show();
                            // Closes the screen after a successful update; the dismissal below
                            // still runs.
                            AddEditNewspaper.this.onBackPressed();
                        }
                        else{
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Newspaper Update Failed", Toast.LENGTH_SHORT).show();
                    }

                    // Runs on every outcome of onResponse, for the same reason as in the add
                    // branch.
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<AddCustomerConstant> call, Throwable t) {
                    // The dialog is dismissed before the toast, so the form is usable again as
                    // soon as the failure message appears.
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), "Newspaper Update Failed", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
