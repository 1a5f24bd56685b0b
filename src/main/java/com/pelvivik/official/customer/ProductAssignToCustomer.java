/*
 * Lets the user pick newspapers and magazines for one customer, set delivery days and a start date
 * for each, and send the result with a discount and a delivery charge. On every resume, two
 * requests fill the catalogue lists, type "0" for newspapers and "1" for magazines. Each list
 * starts with a placeholder row and backs one spinner. Picking a real spinner row copies it into a
 * selected list, opens the day dialog for it and rebinds that list's recycler. The dialog then
 * replaces the entry with one carrying the days as a JSON object and the start date. The add
 * button turns both selected lists into JSON arrays and posts them with the customer id from the
 * launching intent, closing the screen when the server reports status 1.
 */
package com.pelvivik.official.customer;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvivik.official.AllConstant.LoginConstant;
import com.pelvivik.official.AllConstant.ProductConstant;
import com.pelvivik.official.AllConstant.ProductResponseData;
import com.pelvivik.official.R;
import com.pelvivik.official.magazine.MagazineList;
import com.pelvivik.official.newspaper.NewspaperList;
import com.pelvivik.official.retrofit.APIClient;
import com.pelvivik.official.retrofit.APIInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity handles the header and link clicks through its own onClick. It also hosts the four
 * adapters as inner classes, which read and change its selected lists and adapter fields directly.
 */
public class ProductAssignToCustomer extends Activity implements View.OnClickListener {

    ImageView image_back;
    TextView text_add, text_header_title;
    EditText edit_discount, edit_delivery_charge;
    Spinner sp_newspaper, sp_magazine;
    /**
     * Catalogue rows from the server, with the placeholder at index 0. A spinner position is used
     * directly as an index into these lists.
     */
    List<ProductResponseData> all_newspaper_array, all_magazine_array;
    /**
     * Products the user picked, in pick order. Duplicates are possible because each spinner pick
     * appends a new entry. The recycler adapters show these lists and assignProducts sends them.
     */
    List<ProductResponseData> list_selected_newspaper_array, list_selected_magazine_array;
    RecyclerView recycler_assign_magazine, recycler_assign_newspaper;
    /**
     * Recreated on every spinner pick. The day dialog and the row delete handlers reach the
     * current adapter through these fields.
     */
    NewspaperListAdapter newspaperListAdapter;
    MagazineListAdapter magazineListAdapter;
    LinearLayout linear_add_magazine, linear_add_newspaper;

    TextView text_add_newspaper, text_add_magazine;
    LinearLayout linear_magazine_list, linear_newspaper_list;
    /**
     * Both start false, so the first selection event from each spinner only sets the flag instead
     * of adding a product.
     */
    public boolean isNewspaperSelected = false;
    public boolean isMagazineSelected = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_assign_customer);

        // The lists are created before the spinner listeners that index into them, and before
        // onResume fills them.
        all_newspaper_array = new ArrayList<ProductResponseData>();
        all_magazine_array = new ArrayList<ProductResponseData>();

        list_selected_newspaper_array = new ArrayList<ProductResponseData>();
        list_selected_magazine_array = new ArrayList<ProductResponseData>();

        image_back = findViewById(R.id.image_back);
        text_add = findViewById(R.id.text_add);
        text_header_title = findViewById(R.id.text_header_title);
        edit_discount = findViewById(R.id.edit_discount);
        edit_delivery_charge = findViewById(R.id.edit_delivery_charge);
        sp_newspaper = findViewById(R.id.sp_newspaper);
        sp_magazine = findViewById(R.id.sp_magazine);
        linear_add_magazine = findViewById(R.id.linear_add_magazine);
        linear_add_newspaper = findViewById(R.id.linear_add_newspaper);
        recycler_assign_magazine = findViewById(R.id.recycler_assign_magazine);
        recycler_assign_newspaper = findViewById(R.id.recycler_assign_newspaper);
        linear_newspaper_list = findViewById(R.id.linear_newspaper_list);
        linear_magazine_list = findViewById(R.id.linear_magazine_list);
        text_add_newspaper = findViewById(R.id.text_add_newspaper);
        text_add_magazine = findViewById(R.id.text_add_magazine);

        // Both fields start at "0", so an untouched form sends a zero discount and a zero charge
        // rather than empty text.
        edit_discount.setText("0");
        edit_delivery_charge.setText("0");

        // Each real pick appends a copy to the selected list, opens the day dialog for it and
        // rebuilds the recycler around the same list.
        sp_newspaper.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // A spinner reports a selection when it first lays out its initial row. That first
                // event only sets the flag, so nothing is added before the user actually picks.
                if (isNewspaperSelected) {
                    // The placeholder is recognised by its name, so any selection event for it
                    // adds nothing. Example: with the list holding placeholder, A and B, picking
                    // position 2 copies B.
                    if (!all_newspaper_array.get(position).getName().equalsIgnoreCase("Please Select Newspaper")) {
                        // A new object is added holding only id, name and cost, so replacing the
                        // entry later leaves the catalogue row untouched.
                        ProductResponseData productResponseData = new ProductResponseData();
                        productResponseData.setId(all_newspaper_array.get(position).getId());
                        productResponseData.setName(all_newspaper_array.get(position).getName());
                        productResponseData.setProductCost(all_newspaper_array.get(position).getProductCost());
                        list_selected_newspaper_array.add(productResponseData);

                        recycler_assign_newspaper.setVisibility(View.VISIBLE);

                        // The dialog is shown before the adapter below is built, but its OK
                        // handler only runs after this listener returns. By then
                        // newspaperListAdapter already holds the adapter created here. Type "0"
                        // sends the dialog's update to the newspaper list.
                        clickOnSelectDay(all_newspaper_array.get(position).getName(), all_newspaper_array.get(position).getId(), "0");

                        // A new adapter and layout manager are made on every pick. Each adapter
                        // wraps the same selected list, so earlier picks stay listed in order.
                        newspaperListAdapter = new NewspaperListAdapter(ProductAssignToCustomer.this, list_selected_newspaper_array);
                        LinearLayoutManager manager = new LinearLayoutManager(ProductAssignToCustomer.this);
                        manager.setOrientation(LinearLayoutManager.VERTICAL);

                        recycler_assign_newspaper.setLayoutManager(manager);
                        recycler_assign_newspaper.setAdapter(newspaperListAdapter);
                    }
                } else {
                    isNewspaperSelected = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_magazine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Same gating as the newspaper spinner: the first event sets the flag, and later
                // events add rows that are not the placeholder.
                if (isMagazineSelected) {
                    if (!all_magazine_array.get(position).getName().equalsIgnoreCase("Please Select Magazine")) {
                        ProductResponseData productResponseData = new ProductResponseData();
                        productResponseData.setId(all_magazine_array.get(position).getId());
                        productResponseData.setName(all_magazine_array.get(position).getName());
                        productResponseData.setProductCost(all_magazine_array.get(position).getProductCost());
                        list_selected_magazine_array.add(productResponseData);

                        recycler_assign_magazine.setVisibility(View.VISIBLE);

                        // Type "1" routes the dialog's update to the magazine list and the
                        // magazine adapter.
                        clickOnSelectDay(all_magazine_array.get(position).getName(), all_magazine_array.get(position).getId(), "1");

                        magazineListAdapter = new MagazineListAdapter(ProductAssignToCustomer.this, list_selected_magazine_array);
                        LinearLayoutManager manager = new LinearLayoutManager(ProductAssignToCustomer.this);
                        manager.setOrientation(LinearLayoutManager.VERTICAL);

                        recycler_assign_magazine.setLayoutManager(manager);
                        recycler_assign_magazine.setAdapter(magazineListAdapter);
                    }
                } else {
                    isMagazineSelected = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        text_header_title.setText(getResources().getString(R.string.productdetails));
        // All four clickable views share the single onClick switch below.
        image_back.setOnClickListener(this);
        text_add.setOnClickListener(this);
        text_add_newspaper.setOnClickListener(this);
        text_add_magazine.setOnClickListener(this);
    }

    /**
     * Both catalogues are fetched on every resume, not only at creation, so coming back from the
     * newspaper or magazine screens reloads the spinners. Each call shows its own progress dialog,
     * so two can be up at once.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getNewsPaperList();
        getMagazineList();
    }

    /**
     * Only calls the superclass, which finishes the activity. The back image and a successful
     * assignment both leave the screen through here.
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

            case R.id.text_add:
                assignProducts();
                break;

            case R.id.text_add_newspaper:
                // The link is shown only when the newspaper fetch found no rows. The opened screen
                // returns here through onResume, which fetches the list again.
                startActivity(new Intent(ProductAssignToCustomer.this, NewspaperList.class));
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                break;

            case R.id.text_add_magazine:
                // Shown when the magazine fetch found no rows; the magazine spinner is reloaded by
                // onResume on return.
                startActivity(new Intent(ProductAssignToCustomer.this, MagazineList.class));
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                break;
        }
    }

    /**
     * Fetches product type "0" for the user id saved under "userId" in the "MyPref" preferences,
     * and rebuilds all_newspaper_array with the placeholder first. A missing id is passed on as
     * null. The progress dialog cannot be cancelled by the user, so both callbacks dismiss it.
     */
    public void getNewsPaperList() {
        SharedPreferences prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String userId = prefs.getString("userId", null);

        final ProgressDialog pDialog = new ProgressDialog(ProductAssignToCustomer.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        // The second argument picks the product type. "0" here matches the type the day dialog
        // uses for newspapers.
        Call<ProductConstant> call = apiService.getProductList(userId, "0");
        call.enqueue(new Callback<ProductConstant>() {
            @Override
            public void onResponse(Call<ProductConstant> call, Response<ProductConstant> response) {
                try {
                    // A null body, which Retrofit returns for unsuccessful HTTP codes, throws here
                    // and is caught below, which tells of it.
                    if (response.body().getStatus() == 1) {
                        List<ProductResponseData> mDataList = response.body().getProduct();

                        // The old catalogue is cleared only when the reply has rows. On an empty
                        // list or a status other than 1, the spinner area is hidden and the
                        // add-newspaper link shown, while the earlier rows stay in memory.
                        if (mDataList != null && !mDataList.isEmpty() && mDataList.size() > 0) {
                            all_newspaper_array.clear();

                            // Index 0 is a placeholder with an empty id and cost "0". Its name is
                            // the exact text the spinner listener compares against, so the two
                            // strings must change together. Example: two server rows give a list
                            // of three, with the server rows at positions 1 and 2.
                            ProductResponseData placeholder = new ProductResponseData();
                            placeholder.setId("");
                            placeholder.setName("Please Select Newspaper");
                            placeholder.setProductCost("0");
                            all_newspaper_array.add(placeholder);

                            // Each server row is copied into a new object holding only id, name
                            // and cost.
                            for (int i = 0; i < mDataList.size(); i++) {
                                String id = mDataList.get(i).getId();
                                String name = mDataList.get(i).getName();
                                String cost = mDataList.get(i).getProductCost();

                                ProductResponseData productResponseData = new ProductResponseData();
                                productResponseData.setId(id);
                                productResponseData.setName(name);
                                productResponseData.setProductCost(cost);
                                all_newspaper_array.add(productResponseData);
                            }

                            linear_newspaper_list.setVisibility(View.VISIBLE);
                            text_add_newspaper.setVisibility(View.GONE);
                            // A new adapter is set on each successful fetch, so the spinner shows
                            // the rebuilt list.
                            CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(getApplicationContext(), all_newspaper_array);
                            sp_newspaper.setAdapter(customSpinnerAdapter);
                        } else {
                            linear_newspaper_list.setVisibility(View.GONE);
                            text_add_newspaper.setVisibility(View.VISIBLE);
                        }
                    } else {
                        linear_newspaper_list.setVisibility(View.GONE);
                        text_add_newspaper.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception in handling the reply ends in this generic toast; the spinner
                    // and link visibility stay as they were.
                    Toast.makeText(getApplicationContext(), "Some problem occure, Please try again", Toast.LENGTH_SHORT).show();
                }

                // Placed after the try block, so every response path, the exception path included,
                // closes the dialog.
                if (pDialog.isShowing()) pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ProductConstant> call, Throwable t) {
                // A network failure only closes the dialog. No message is shown and the catalogue
                // keeps what it held.
                if (pDialog.isShowing()) pDialog.dismiss();
            }
        });
    }

    /**
     * Mirrors getNewsPaperList. The two differ only in the type string "1", the placeholder name,
     * the target list, the spinner adapter class and the views they show or hide.
     */
    public void getMagazineList() {
        SharedPreferences prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String userId = prefs.getString("userId", null);

        final ProgressDialog pDialog = new ProgressDialog(ProductAssignToCustomer.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        // Type "1" matches the type the day dialog uses for magazines.
        Call<ProductConstant> call = apiService.getProductList(userId, "1");
        call.enqueue(new Callback<ProductConstant>() {
            @Override
            public void onResponse(Call<ProductConstant> call, Response<ProductConstant> response) {
                try {
                    if (response.body().getStatus() == 1) {
                        List<ProductResponseData> mDataList = response.body().getProduct();

                        // As with newspapers, the old rows are cleared only when the reply has
                        // rows; otherwise the add-magazine link replaces the spinner area.
                        if (mDataList != null && !mDataList.isEmpty() && mDataList.size() > 0) {
                            all_magazine_array.clear();

                            // The name set here is the text the magazine spinner listener compares
                            // against to skip the placeholder.
                            ProductResponseData placeholder = new ProductResponseData();
                            placeholder.setId("");
                            placeholder.setName("Please Select Magazine");
                            placeholder.setProductCost("0");
                            all_magazine_array.add(placeholder);

                            for (int i = 0; i < mDataList.size(); i++) {
                                String id = mDataList.get(i).getId();
                                String name = mDataList.get(i).getName();
                                String cost = mDataList.get(i).getProductCost();

                                ProductResponseData productResponseData = new ProductResponseData();
                                productResponseData.setId(id);
                                productResponseData.setName(name);
                                productResponseData.setProductCost(cost);
                                all_magazine_array.add(productResponseData);
                            }

                            linear_magazine_list.setVisibility(View.VISIBLE);
                            text_add_magazine.setVisibility(View.GONE);
                            CustomMagazineSpinnerAdapter customSpinnerAdapter = new CustomMagazineSpinnerAdapter(getApplicationContext(), all_magazine_array);
                            // A fresh adapter per fetch keeps the spinner in step with the rebuilt
                            // list.
                            sp_magazine.setAdapter(customSpinnerAdapter);
                        } else {
                            linear_magazine_list.setVisibility(View.GONE);
                            text_add_magazine.setVisibility(View.VISIBLE);
                        }
                    } else {
                        linear_magazine_list.setVisibility(View.GONE);
                        text_add_magazine.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Some problem occure, Please try again", Toast.LENGTH_SHORT).show();
                }

                // Runs on every response path, so the blocking dialog never stays up after a
                // reply.
                if (pDialog.isShowing()) pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ProductConstant> call, Throwable t) {
                // As for newspapers, a failure only closes the dialog, without a message.
                if (pDialog.isShowing()) pDialog.dismiss();
            }
        });
    }

    /**
     * Shows a dialog to set delivery days and a start date for product_id. On OK it replaces each
     * matching entry in the list chosen by type: "0" for newspapers, any other value for
     * magazines. The dialog cannot be cancelled, and only the OK handler dismisses it, once a
     * valid choice is made.
     */
    public void clickOnSelectDay(String name, String product_id, String type) {
        final Dialog dialog = new Dialog(ProductAssignToCustomer.this);
        dialog.setContentView(R.layout.dialog_select_day);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);
        final int height = displaymetrics.heightPixels;
        final int width = displaymetrics.widthPixels;

        // The window is sized in pixels to the screen width minus 100 and two thirds of the
        // height. On a 1080 by 1920 screen that is 980 by 1280. The integer division truncates, so
        // a height of 1000 gives 666.
        dialog.getWindow().setLayout(width - 100, 2 * height / 3);

        final TextView textOkDone = dialog.findViewById(R.id.text_ok_done);
        final TextView textProductName = dialog.findViewById(R.id.text_product_name);
        final RadioGroup radio_monthly_daily_group = dialog.findViewById(R.id.radio_monthly_daily_group);
        final LinearLayout linear_all_day_view = dialog.findViewById(R.id.linear_all_day_view);
        RadioButton radio_monthly = dialog.findViewById(R.id.radio_monthly);

        final CheckBox checkbox_monday = dialog.findViewById(R.id.checkbox_monday);
        final CheckBox checkbox_tuesday = dialog.findViewById(R.id.checkbox_tuesday);
        final CheckBox checkbox_wednesday = dialog.findViewById(R.id.checkbox_wednesday);
        final CheckBox checkbox_thursday = dialog.findViewById(R.id.checkbox_thursday);
        final CheckBox checkbox_friday = dialog.findViewById(R.id.checkbox_friday);
        final CheckBox checkbox_saturday = dialog.findViewById(R.id.checkbox_saturday);
        final CheckBox checkbox_sunday = dialog.findViewById(R.id.checkbox_sunday);

        LinearLayout linear_start_date = dialog.findViewById(R.id.linear_start_date);
        final TextView text_start_date = dialog.findViewById(R.id.text_start_date);

        // The start date defaults to today in dd-MM-yyyy, the same pattern showCalendarView
        // writes. The text therefore has one format whichever way it was set.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String formattedDate = df.format(c);
        text_start_date.setText(formattedDate + "");

        // Monthly is checked before the listener is attached, so this call does not change the day
        // panel's visibility; the panel starts as the layout sets it.
        radio_monthly.setChecked(true);
        radio_monthly_daily_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                // Monthly hides the weekday boxes and daily shows them. The OK handler reads this
                // visibility, not the radio state, to choose the mode.
                if (checkedId == R.id.radio_monthly) {
                    linear_all_day_view.setVisibility(View.GONE);
                } else if (checkedId == R.id.radio_daily) {
                    linear_all_day_view.setVisibility(View.VISIBLE);
                }
            }
        });

        textProductName.setText(name + "");
        textOkDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A visible day panel means daily mode: at least one box must be checked, and each
                // day is stored as "1" or "0". Example: with only Monday and Friday checked,
                // monday and friday are "1" and the other five are "0".
                if (linear_all_day_view.getVisibility() == View.VISIBLE) {

                    if (checkbox_monday.isChecked() || checkbox_tuesday.isChecked() || checkbox_wednesday.isChecked() || checkbox_thursday.isChecked() ||
                            checkbox_friday.isChecked() || checkbox_saturday.isChecked() || checkbox_sunday.isChecked()) {

                        // Type "0" edits the newspaper list; any other value edits the magazine
                        // list.
                        if (type.equals("0")) {

                            for (int i = list_selected_newspaper_array.size() - 1; i >= 0; i--) {
                                if (list_selected_newspaper_array.get(i).getId() == product_id) {
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("monday", checkbox_monday.isChecked() ? "1" : "0");
                                        jsonObject.put("tuesday", checkbox_tuesday.isChecked() ? "1" : "0");
                                        jsonObject.put("wednesday", checkbox_wednesday.isChecked() ? "1" : "0");
                                        jsonObject.put("thursday", checkbox_thursday.isChecked() ? "1" : "0");
                                        jsonObject.put("friday", checkbox_friday.isChecked() ? "1" : "0");
                                        jsonObject.put("saturday", checkbox_saturday.isChecked() ? "1" : "0");
                                        jsonObject.put("sunday", checkbox_sunday.isChecked() ? "1" : "0");

                                        // The replacement entry copies id, name and code and adds
                                        // the start date and days. It is appended at the end of
                                        // the list after the old entry is removed; the loop runs
                                        // backwards so each entry of the product is updated once.
                                        ProductResponseData productResponseData = new ProductResponseData();
                                        productResponseData.setId(list_selected_newspaper_array.get(i).getId());
                                        productResponseData.setName(list_selected_newspaper_array.get(i).getName());
                                        productResponseData.setCode(list_selected_newspaper_array.get(i).getCode());
                                        productResponseData.setStartDate(text_start_date.getText().toString());
                                        productResponseData.setDays(jsonObject);
                                        list_selected_newspaper_array.remove(i);
                                        list_selected_newspaper_array.add(productResponseData);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            // Magazine branch, identical to the newspaper loop above but over
                            // list_selected_magazine_array.
                            for (int i = list_selected_magazine_array.size() - 1; i >= 0; i--) {
                                if (list_selected_magazine_array.get(i).getId() == product_id) {
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("monday", checkbox_monday.isChecked() ? "1" : "0");
                                        jsonObject.put("tuesday", checkbox_tuesday.isChecked() ? "1" : "0");
                                        jsonObject.put("wednesday", checkbox_wednesday.isChecked() ? "1" : "0");
                                        jsonObject.put("thursday", checkbox_thursday.isChecked() ? "1" : "0");
                                        jsonObject.put("friday", checkbox_friday.isChecked() ? "1" : "0");
                                        jsonObject.put("saturday", checkbox_saturday.isChecked() ? "1" : "0");
                                        jsonObject.put("sunday", checkbox_sunday.isChecked() ? "1" : "0");

                                        // Same replacement as for newspapers: copy id, name and
                                        // code, add the start date and days, then move the entry
                                        // to the end.
                                        ProductResponseData productResponseData = new ProductResponseData();
                                        productResponseData.setId(list_selected_magazine_array.get(i).getId());
                                        productResponseData.setName(list_selected_magazine_array.get(i).getName());
                                        productResponseData.setCode(list_selected_magazine_array.get(i).getCode());
                                        productResponseData.setStartDate(text_start_date.getText().toString());
                                        productResponseData.setDays(jsonObject);
                                        list_selected_magazine_array.remove(i);
                                        list_selected_magazine_array.add(productResponseData);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        (type.equals("0") ? newspaperListAdapter : magazineListAdapter).notifyDataSetChanged();
                        dialog.dismiss();
                    } else {
                        // The dialog stays open so the user can tick a day and press OK again.
                        Toast.makeText(getApplicationContext(), "Please select any day", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A hidden day panel means monthly mode, which is stored as all seven days set
                    // to "1".
                    if (type.equals("0")) {

                        for (int i = list_selected_newspaper_array.size() - 1; i >= 0; i--) {
                            if (list_selected_newspaper_array.get(i).getId() == product_id) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("monday", "1");
                                    jsonObject.put("tuesday", "1");
                                    jsonObject.put("wednesday", "1");
                                    jsonObject.put("thursday", "1");
                                    jsonObject.put("friday", "1");
                                    jsonObject.put("saturday", "1");
                                    jsonObject.put("sunday", "1");

                                    // The same replacement as in daily mode, only with every day
                                    // set to "1".
                                    ProductResponseData productResponseData = new ProductResponseData();
                                    productResponseData.setId(list_selected_newspaper_array.get(i).getId());
                                    productResponseData.setName(list_selected_newspaper_array.get(i).getName());
                                    productResponseData.setCode(list_selected_newspaper_array.get(i).getCode());
                                    productResponseData.setStartDate(text_start_date.getText().toString());
                                    productResponseData.setDays(jsonObject);
                                    list_selected_newspaper_array.remove(i);
                                    list_selected_newspaper_array.add(productResponseData);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        for (int i = list_selected_magazine_array.size() - 1; i >= 0; i--) {
                            if (list_selected_magazine_array.get(i).getId() == product_id) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("monday", "1");
                                    jsonObject.put("tuesday", "1");
                                    jsonObject.put("wednesday", "1");
                                    jsonObject.put("thursday", "1");
                                    jsonObject.put("friday", "1");
                                    jsonObject.put("saturday", "1");
                                    jsonObject.put("sunday", "1");

                                    // Magazine counterpart of the monthly replacement above.
                                    ProductResponseData productResponseData = new ProductResponseData();
                                    productResponseData.setId(list_selected_magazine_array.get(i).getId());
                                    productResponseData.setName(list_selected_magazine_array.get(i).getName());
                                    productResponseData.setCode(list_selected_magazine_array.get(i).getCode());
                                    productResponseData.setStartDate(text_start_date.getText().toString());
                                    productResponseData.setDays(jsonObject);
                                    list_selected_magazine_array.remove(i);
                                    list_selected_magazine_array.add(productResponseData);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    (type.equals("0") ? newspaperListAdapter : magazineListAdapter).notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });
        // Tapping the date row opens the picker, which writes straight into text_start_date. The
        // OK handler reads that text when it builds the entries.
        linear_start_date.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showCalendarView(text_start_date);
            }
        });
        dialog.show();
    }

    /**
     * Sends both selected lists in one request and needs at least one newspaper or magazine; with
     * both lists empty it only shows a toast. Each entry becomes an object with product_id, days
     * and startDate, kept in list order.
     */
    public void assignProducts() {

        if (list_selected_newspaper_array.size() > 0 || list_selected_magazine_array.size() > 0) {

            JSONArray newspaper_array = new JSONArray();
            for (int i = 0; i < list_selected_newspaper_array.size(); i++) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("product_id", list_selected_newspaper_array.get(i).getId());
                    jsonObject.put("days", list_selected_newspaper_array.get(i).getDays());
                    jsonObject.put("startDate", list_selected_newspaper_array.get(i).getStartDate());

                    // Index i is the entry's place in the selected list, so the array keeps the
                    // order shown on screen.
                    newspaper_array.put(i, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            JSONArray magazine_array = new JSONArray();
            for (int i = 0; i < list_selected_magazine_array.size(); i++) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("product_id", list_selected_magazine_array.get(i).getId());
                    jsonObject.put("days", list_selected_magazine_array.get(i).getDays());
                    jsonObject.put("startDate", list_selected_magazine_array.get(i).getStartDate());

                    // Same index scheme as the newspaper array.
                    magazine_array.put(i, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The customer id comes from the launching intent's "customerId" extra. It is null if
            // the extra is absent.
            String customer_id = getIntent().getStringExtra("customerId");
            // Discount and delivery charge go as the raw field text, with no number check. A
            // cleared field is sent as an empty string.
            String discount = edit_discount.getText().toString();
            String delivery_charge = edit_delivery_charge.getText().toString();

            final ProgressDialog pDialog = new ProgressDialog(ProductAssignToCustomer.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            APIInterface apiService = APIClient.getClient().create(APIInterface.class);
            // Both arrays are sent as JSON text, because String.valueOf calls their toString.
            Call<LoginConstant> call = apiService.assignProductToCustomer(customer_id, delivery_charge, discount,
                    String.valueOf(newspaper_array), String.valueOf(magazine_array));
            call.enqueue(new Callback<LoginConstant>() {
                @Override
                public void onResponse(Call<LoginConstant> call, Response<LoginConstant> response) {
                    try {
                        // Status 1 means success: the toast shows and onBackPressed closes the
                        // screen. Any other status keeps the form filled so the user can send
                        // again.
                        if (response.body().getStatus() == 1) {
                            Toast.makeText(getApplicationContext(), "Product assign successfully", Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        } else {
                            Toast.makeText(getApplicationContext(), "Some problem occure, Please try again", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Some problem occure, Please try again", Toast.LENGTH_SHORT).show();
                    }
                    // Runs even after onBackPressed has begun closing the screen, so the dialog is
                    // dismissed on success too.
                    if (pDialog.isShowing()) pDialog.dismiss();
                }

                @Override
                public void onFailure(Call<LoginConstant> call, Throwable t) {
                    if (pDialog.isShowing()) pDialog.dismiss();
                    // Unlike the catalogue fetches, a failed assignment tells the user with a
                    // toast.
                    Toast.makeText(getApplicationContext(), "Product Add Failed", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(ProductAssignToCustomer.this, "Please select newspaper or magazine", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a date picker preset to today, not to the date already shown in text_date, and writes
     * the choice back as dd-MM-yyyy.
     */
    public void showCalendarView(final TextView text_date) {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // DatePicker months are zero-based, so 1 is added. Day and month are
                        // zero-padded, like the default text: day 5 with monthOfYear 2 gives
                        // "05-03-" followed by the year.
                        String month_num = String.valueOf(monthOfYear + 1);

                        if (month_num.length() == 1) {
                            month_num = "0" + month_num;
                        }
                        String date = (dayOfMonth < 10 ? "0" : "") + dayOfMonth + "-" + month_num + "-" + year;
                        text_date.setText(date + "");
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Spinner adapter over all_magazine_array that shows only each row's name. BaseAdapter's
     * drop-down view calls getView, so the closed spinner and its list use the same row layout,
     * which is also the newspaper spinner's. getItem returns the position itself and getItemId
     * returns 0; the selection listener uses neither and indexes the catalogue list by position.
     */
    public class CustomMagazineSpinnerAdapter extends BaseAdapter {
        public Context context;
        List<ProductResponseData> array_list;

        public CustomMagazineSpinnerAdapter(Context context, List<ProductResponseData> array_list) {
            this.context = context;
            this.array_list = array_list;
        }

        public int getCount() {
            return array_list.size();
        }

        public Object getItem(int i) {
            return i;
        }

        public long getItemId(int i) {
            return 0;
        }

        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // A recycled row is reused, and only its name text is reset.
            if (convertView == null) {
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.text_custom_spinner_newspaper, null);
            }
            TextView text_name = convertView.findViewById(R.id.text_name);

            text_name.setText(array_list.get(i).getName() + "");


            return convertView;
        }
    }

    /**
     * Same code as CustomMagazineSpinnerAdapter, used with all_newspaper_array for the newspaper
     * spinner.
     */
    public class CustomSpinnerAdapter extends BaseAdapter {
        public Context context;
        List<ProductResponseData> array_list;

        public CustomSpinnerAdapter(Context context, List<ProductResponseData> array_list) {
            this.context = context;
            this.array_list = array_list;
        }

        public int getCount() {
            return array_list.size();
        }

        public Object getItem(int i) {
            return i;
        }

        public long getItemId(int i) {
            return 0;
        }

        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // As in the magazine adapter, an existing row view is reused and only its name is
            // rewritten.
            if (convertView == null) {
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.text_custom_spinner_newspaper, null);
            }
            TextView text_name = convertView.findViewById(R.id.text_name);

            text_name.setText(array_list.get(i).getName() + "");


            return convertView;
        }
    }

    /**
     * Recycler adapter over list_selected_newspaper_array. It numbers rows from 1 and gives each
     * row a delete action and a reopen-days action. Its handlers change the activity's list and
     * refresh through newspaperListAdapter, which is this instance while it is attached.
     */
    public class NewspaperListAdapter extends RecyclerView.Adapter<NewspaperListAdapter.MyViewHolder> {
        public Context context;
        List<ProductResponseData> array_list;

        public NewspaperListAdapter(Context context, List<ProductResponseData> array_list) {
            this.context = context;
            this.array_list = array_list;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView text_number, text_name, text_select_day;
            ImageView image_delete;

            public MyViewHolder(View view) {
                super(view);

                image_delete = view.findViewById(R.id.image_delete);
                text_select_day = view.findViewById(R.id.text_select_day);
                text_name = view.findViewById(R.id.text_name);
                text_number = view.findViewById(R.id.text_number);
            }
        }

        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_add_magazine_newspaper, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // The row number is the position plus 1, so the first row reads 1. The full refresh
            // after a delete rebinds the rest, so the numbers close up.
            holder.text_number.setText((position + 1) + "");
            holder.text_name.setText(array_list.get(position).getName() + "");

            holder.image_delete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Removes by the position captured at bind time. The full refresh that follows
                    // rebinds every row, so each handler gets its current position again.
                    list_selected_newspaper_array.remove(position);
                    newspaperListAdapter.notifyDataSetChanged();
                }
            });

            holder.text_select_day.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reopens the day dialog for this row's product with type "0". On OK the
                    // matching entries are replaced and moved to the end of the list.
                    clickOnSelectDay(array_list.get(position).getName(), array_list.get(position).getId(), "0");
                }
            });
        }

        @Override
        public int getItemCount() {
            return array_list.size();
        }

        /**
         * Each position is its own view type, so a holder is reused only at the same position.
         * onCreateViewHolder ignores the type and inflates the same layout.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * Magazine counterpart of NewspaperListAdapter over list_selected_magazine_array. It refreshes
     * through magazineListAdapter and reopens the day dialog with type "1".
     */
    public class MagazineListAdapter extends RecyclerView.Adapter<MagazineListAdapter.MyViewHolder> {
        public Context context;
        List<ProductResponseData> array_list;

        public MagazineListAdapter(Context context, List<ProductResponseData> array_list) {
            this.context = context;
            this.array_list = array_list;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView text_number, text_name, text_select_day;
            ImageView image_delete;

            public MyViewHolder(View view) {
                super(view);

                image_delete = view.findViewById(R.id.image_delete);
                text_select_day = view.findViewById(R.id.text_select_day);
                text_name = view.findViewById(R.id.text_name);
                text_number = view.findViewById(R.id.text_number);
            }
        }

        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_add_magazine_newspaper, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Same 1-based numbering as the newspaper rows.
            holder.text_number.setText((position + 1) + "");
            holder.text_name.setText(array_list.get(position).getName() + "");

            holder.image_delete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Removes from the activity's magazine list by the bound position, then
                    // rebinds all rows so positions and numbers match again.
                    list_selected_magazine_array.remove(position);
                    magazineListAdapter.notifyDataSetChanged();
                }
            });

            holder.text_select_day.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type "1" makes the dialog update the magazine list for this product.
                    clickOnSelectDay(array_list.get(position).getName(), array_list.get(position).getId(), "1");
                }
            });
        }

        @Override
        public int getItemCount() {
            return array_list.size();
        }

        /**
         * One view type per position, as in the newspaper adapter; the layout inflated is the same
         * for every type.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }
}
