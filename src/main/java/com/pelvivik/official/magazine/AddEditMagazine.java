/*
 * Lets a user create a magazine product or edit an existing one, then sends it to the server
 * through Retrofit. onCreate binds the views, sets delivery charge and discount to "0", and calls
 * setDetailsInView. That method reads the "isNewMagazine" extra and either zeroes the weekday
 * fields or fills every field from the intent extras. Tapping save runs the checks in onClick. If
 * they pass, addMagazine builds the weekday JSON, reads userId from the "MyPref" preferences,
 * shows a blocking dialog, and calls addProduct or updateProduct, choosing by that same extra.
 */
package com.pelvivik.official.magazine;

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
import retrofit2.Response;

/**
 * Implements the click listener itself, so one onClick handles both the back image and the save
 * text by comparing view ids.
 */
public class AddEditMagazine extends Activity implements View.OnClickListener{
    ImageView image_back;
    TextView text_save,text_header_title;
    /**
     * The seven weekday fields hold per-day amounts that go into the JSON body. edit_month_wise
     * holds the monthly amount, which is sent as the product cost.
     */
    EditText edit_magazine_name,edit_product_code,edit_mon_amount,edit_tue_amount,edit_wed_amount,edit_thr_amount
            ,edit_fri_amount,edit_sat_amount,edit_sun_amount,edit_month_wise,edit_discount,edit_delivery_charge;
    LinearLayout linear_month_view;
    View day_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_magazine);
        this.image_back = findViewById(R.id.image_back);
        this.text_save = findViewById(R.id.text_save);
        this.text_header_title = findViewById(R.id.text_header_title);
        edit_magazine_name = findViewById(R.id.edit_magazine_name);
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

        // These defaults are set before setDetailsInView. In edit mode the extras overwrite them;
        // for a new magazine they stay "0", so the empty checks in onClick pass unless the user
        // clears them.
        edit_delivery_charge.setText("0");
        edit_discount.setText("0");

        // Must run after every findViewById above, because it writes straight into those fields.
        setDetailsInView();

        image_back.setOnClickListener(this);
        text_save.setOnClickListener(this);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_back) {
            onBackPressed();
        } else if (id == R.id.text_save) {
            // Fields are checked in a fixed order: name, product code, delivery charge, discount,
            // then monthly amount. Only the first empty one gets an error per tap. The weekday
            // fields are not checked, so an emptied day is sent as an empty string.
            if (edit_magazine_name.getText().toString().length() == 0) {
                edit_magazine_name.setError("Please enter magazine name");
            } else if (edit_product_code.getText().toString().length() == 0) {
                edit_product_code.setError("Please enter product code");
            }else if (edit_delivery_charge.getText().toString().length() == 0) {
                edit_delivery_charge.setError("Please enter delivery charge");
            }  else if (edit_discount.getText().toString().length() == 0) {
                edit_discount.setError("Please enter any discount");
            } else if (edit_month_wise.getText().toString().length() == 0) {
                edit_month_wise.setError("Please enter monthly amount");
            } else {
                addMagazine();
            }
        }
    }
    /**
     * Precondition: the launching intent must carry "isNewMagazine". The value "true", in any
     * letter case, means add mode. Any other value means edit mode, which expects the magazine's
     * details as extras.
     */
    public void setDetailsInView(){
        Intent intent = getIntent();
        String isNewMagazine = intent.getStringExtra("isNewMagazine");
        if (isNewMagazine.equalsIgnoreCase("true")){
            edit_mon_amount.setText("0");
            edit_tue_amount.setText("0");
            edit_wed_amount.setText("0");
            edit_thr_amount.setText("0");
            edit_fri_amount.setText("0");
            edit_sat_amount.setText("0");
            edit_sun_amount.setText("0");
            text_header_title.setText(getResources().getString(R.string.addmgz));
        }else {
            text_header_title.setText(getResources().getString(R.string.editdetail));
            String magazineName = intent.getStringExtra("magazineName");
            String magazineCode = intent.getStringExtra("magazineCode");
            String deliveryCharge = intent.getStringExtra("deliveryCharge");
            String discount = intent.getStringExtra("discount");
            String monday = intent.getStringExtra("monday");
            String tuesday = intent.getStringExtra("tuesday");
            String wednesday = intent.getStringExtra("wednesday");
            String thursday = intent.getStringExtra("thursday");
            String friday = intent.getStringExtra("friday");
            String saturday = intent.getStringExtra("saturday");
            String sunday = intent.getStringExtra("sunday");
            String productCost = intent.getStringExtra("productCost");

            // Concatenating with "" turns a missing extra into the text "null" instead of
            // throwing. For example, an intent without "discount" shows "null" in the discount
            // field.
            edit_magazine_name.setText(""+magazineName);
            edit_product_code.setText(""+magazineCode);
            edit_delivery_charge.setText(deliveryCharge+"");
            edit_discount.setText(discount+"");
            edit_mon_amount.setText(""+monday);
            edit_tue_amount.setText(""+tuesday);
            edit_wed_amount.setText(""+wednesday);
            edit_thr_amount.setText(""+thursday);
            edit_fri_amount.setText(""+friday);
            edit_sat_amount.setText(""+saturday);
            edit_sun_amount.setText(""+sunday);
            edit_month_wise.setText(""+productCost);
            // The product code is locked while editing. The update request names the product by
            // the separate "magazineId" extra.
            edit_product_code.setEnabled(false);
        }
    }
    /**
     * Reached only from onClick after every required field is non-empty. All values go to the
     * server as raw strings, with no numeric parsing here.
     */
    public void addMagazine(){
        // A magazine is product type "1" in both the add and the update request.
        String productType = "1";
        String name = edit_magazine_name.getText().toString();
        String productCode = edit_product_code.getText().toString();
        String deliveryCharge = edit_delivery_charge.getText().toString();
        String discount = edit_discount.getText().toString();
        String monthWise = edit_month_wise.getText().toString();//productCost
        // getString returns null when no userId was ever stored, and that null is passed on to the
        // request as it is.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        String userId = sharedPreferences.getString("userId", null);
        // Collects the seven day amounts under lowercase weekday keys. The try is there because
        // put declares the checked JSONException.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("monday",edit_mon_amount.getText().toString());
            jsonObject.put("tuesday",edit_tue_amount.getText().toString());
            jsonObject.put("wednesday",edit_wed_amount.getText().toString());
            jsonObject.put("thursday",edit_thr_amount.getText().toString());
            jsonObject.put("friday",edit_fri_amount.getText().toString());
            jsonObject.put("saturday",edit_sat_amount.getText().toString());
            jsonObject.put("sunday",edit_sun_amount.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is not cancelable, so the user cannot leave it while the request runs. Each
        // callback path below dismisses it.
        final ProgressDialog dialog = new ProgressDialog(AddEditMagazine.this);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.show();
        // Whether to add or update is decided again from the intent extra rather than from stored
        // state, so it matches what setDetailsInView chose.
        APIInterface apiInterface= APIClient.getClient().create(APIInterface.class);
        Intent intent = getIntent();
        String isNewMagazine = intent.getStringExtra("isNewMagazine");
        if (isNewMagazine.equalsIgnoreCase("true")){
            // Both branches pass the same arguments, in the same order, with product type "1" for
            // a magazine; the update also passes the product id.
            Call<AddCustomerConstant> call = apiInterface.addProduct(name, productCode, productType, deliveryCharge, discount, userId, monthWise, jsonObject);
            call.enqueue(new Callback<AddCustomerConstant>() {
                @Override
                public void onResponse(Call<AddCustomerConstant> call, Response<AddCustomerConstant> response) {
                    try {
                        // A null body, such as on a non-2xx response, throws into the catch below,
                        // which tells of it; the dialog is still dismissed after the try.
                        if (response.body().getStatus() == 1) {
                            // name is a local captured by the anonymous callback, so the toast
                            // shows the name as it was when save was tapped.
                            Toast.makeText(getApplicationContext(),name+" Add Successfully",Toast.LENGTH_SHORT).show();
                            // Leaves the screen on status 1. The dialog is still dismissed
                            // afterwards by the check below.
                            onBackPressed();
                        } else {
                            // Any other status shows the server's own message and keeps the form
                            // open, so the user can correct it and save again.
                            Toast.makeText(getApplicationContext(),response.body().getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),"Magazine Add Failed",Toast.LENGTH_SHORT).show();
                    }
                    // The isShowing check means dismissal runs once, whichever path came before
                    // it.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                @Override
                public void onFailure(Call<AddCustomerConstant> call, Throwable t) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(),"Magazine Add Failed",Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            // Edit mode requires "magazineId" in the intent; it identifies the product to update.
            String productId = intent.getStringExtra("magazineId");
            Call<AddCustomerConstant> call = apiInterface.updateProduct(name, productCode, productType, deliveryCharge, discount, userId, monthWise, jsonObject,productId);
            call.enqueue(new Callback<AddCustomerConstant>() {
                @Override
                public void onResponse(Call<AddCustomerConstant> call, Response<AddCustomerConstant> response) {
                    try {
                        // A null body throws into the catch here too, which shows the update
                        // failure toast before the dialog is dismissed.
                        if (response.body().getStatus() == 1) {
                            Toast.makeText(getApplicationContext(),name+"  Update Successfully",Toast.LENGTH_SHORT).show();
                            // On success this returns to the previous screen, as the add branch
                            // does.
                            onBackPressed();
                        } else {
                            Toast.makeText(getApplicationContext(),response.body().getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),"Magazine Update Failed",Toast.LENGTH_SHORT).show();
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                @Override
                public void onFailure(Call<AddCustomerConstant> call, Throwable t) {
                    // Mirrors the add branch: dismiss first, then report the failure with an
                    // update-specific message.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(),"Magazine Update Failed",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
