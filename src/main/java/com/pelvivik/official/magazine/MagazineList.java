/*
 * Shows the signed-in user's magazines from the server and lets the user search them by name, open
 * one for editing, add a new one or delete one after confirming. Each onResume calls
 * getMagazineList, which reads the stored user id, enqueues a Retrofit request and rebuilds
 * all_magazine_array. That method then gives a fresh inner adapter its own copy of the list.
 * Typing in the search box goes to the adapter's filter, which narrows only the adapter's copy and
 * leaves the activity's full list alone. A row's delete button opens a confirmation dialog, which
 * calls deleteMagazine, and a successful delete reloads the list the same way.
 */
package com.pelvivik.official.magazine;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelvivik.official.AllConstant.LoginConstant;
import com.pelvivik.official.AllConstant.ProductConstant;
import com.pelvivik.official.AllConstant.ProductResponseData;
import com.pelvivik.official.R;
import com.pelvivik.official.retrofit.APIClient;
import com.pelvivik.official.retrofit.APIInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MagazineList extends Activity implements View.OnClickListener {

    /**
     * text_add_magazine opens the editor in "new" mode.
     */
    TextView text_header_title, text_add_magazine;
    ImageView image_back, image_cancel, image_search;

    /**
     * relative_no_magazine is the empty-state view, shown whenever the last load produced no
     * items; relative_search is the search bar, shown by image_search and hidden by image_cancel.
     */
    RecyclerView recycler_all_magazine;
    RelativeLayout relative_no_magazine, relative_search;

    EditText edit_search;

    // data
    List<ProductResponseData> all_magazine_array;

    /**
     * Stays null until the first load that returns items; each later such load replaces it with a
     * new instance.
     */
    MagazineListAdapter magazineListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazine_list);

        // Created before any listener or callback can run, since both onTextChanged and the
        // response handler read and clear it.
        all_magazine_array = new ArrayList<>();

        image_back = findViewById(R.id.image_back);
        image_search = findViewById(R.id.image_search);
        image_cancel = findViewById(R.id.image_cancel);
        text_header_title = findViewById(R.id.text_header_title);
        text_add_magazine = findViewById(R.id.text_add_magazine);
        recycler_all_magazine = findViewById(R.id.recycler_all_magazine);
        relative_no_magazine = findViewById(R.id.relative_no_magazine);
        relative_search = findViewById(R.id.relative_search);
        edit_search = findViewById(R.id.edit_search);

        // Only the icon is made visible here; the search bar itself is shown later by onClick.
        image_search.setVisibility(View.VISIBLE);

        /*setting header title*/
        text_header_title.setText(getResources().getString(R.string.magazine));

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Lowercasing here is repeated inside filter, which lowercases again, so the
                // result is the same either way.
                String text = edit_search.getText().toString().toLowerCase(Locale.getDefault());
                // The list is only non-empty after a load has added items, and in that same path
                // the adapter is created, so magazineListAdapter is not null whenever filter is
                // reached here. With no loaded items, the empty view is shown instead.
                if (all_magazine_array != null && !all_magazine_array.isEmpty() && all_magazine_array.size() > 0) {
                    relative_no_magazine.setVisibility(View.GONE);
                    magazineListAdapter.filter(text);
                } else {
                    relative_no_magazine.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // All four views share the single onClick below, which dispatches on view id.
        image_back.setOnClickListener(this);
        image_search.setOnClickListener(this);
        text_add_magazine.setOnClickListener(this);
        image_cancel.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Because onResume also follows onCreate, this is the first load, and it reloads on every
        // return, for example after AddEditMagazine finishes.
        getMagazineList();
    }

    public void getMagazineList() {
        // userId is null when no value was saved, and it is passed to the request as is.
        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        String userId = pref.getString("userId", null);
        // The dialog cannot be cancelled, so the screen is blocked until onResponse or onFailure
        // dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(MagazineList.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ProductConstant> call = apiInterface.getProductList(userId, "1");
        call.enqueue(new Callback<ProductConstant>() {
            @Override
            public void onResponse(Call<ProductConstant> call, Response<ProductConstant> response) {
                Log.e("Response", new Gson().toJson(response.body()));
                try {
                    // For a response without a body, body() is null, so the NullPointerException
                    // falls into the catch below, which clears the list and shows the empty view.
                    if (response.body().getStatus() == 1) {
                        List<ProductResponseData> productResponseDataList = response.body().getProduct();
                        // A status of 1 with a null or empty product list takes the else branch
                        // and shows the empty view.
                        if (productResponseDataList != null && !productResponseDataList.isEmpty() && productResponseDataList.size() > 0) {
                            // The old list is cleared here and wherever the empty view is shown.
                            // Each item is rebuilt from the fifteen fields below, so any other
                            // field in the response never reaches the list.
                            all_magazine_array.clear();
                            // Copies items one by one into new objects rather than keeping the
                            // response's instances.
                            for (int i = 0; i < productResponseDataList.size(); i++) {
                                String id = productResponseDataList.get(i).getId();
                                String name = productResponseDataList.get(i).getName();
                                String code = productResponseDataList.get(i).getCode();
                                String delivery_charges = productResponseDataList.get(i).getDeliveryCharges();
                                String discount = productResponseDataList.get(i).getDiscount();
                                String product_type = productResponseDataList.get(i).getProductType();
                                String total_cost = productResponseDataList.get(i).getTotalcost();
                                String monday = productResponseDataList.get(i).getMonday();
                                String tuesday = productResponseDataList.get(i).getTuesday();
                                String wednesday = productResponseDataList.get(i).getWednesday();
                                String thursday = productResponseDataList.get(i).getThursday();
                                String friday = productResponseDataList.get(i).getFriday();
                                String saturday = productResponseDataList.get(i).getSaturday();
                                String sunday = productResponseDataList.get(i).getSunday();
                                String product_cost = productResponseDataList.get(i).getProductCost();
                                ProductResponseData data = new ProductResponseData();
                                data.setId(id);
                                data.setName(name);
                                data.setCode(code);
                                data.setDeliveryCharges(delivery_charges);
                                data.setDiscount(discount);
                                data.setProductType(product_type);
                                data.setTotalcost(total_cost);
                                data.setMonday(monday);
                                data.setTuesday(tuesday);
                                data.setWednesday(wednesday);
                                data.setThursday(thursday);
                                data.setFriday(friday);
                                data.setSaturday(saturday);
                                data.setSunday(sunday);
                                data.setProductCost(product_cost);
                                all_magazine_array.add(data);
                            }
                            // Hidden only once at least one item has been added.
                            relative_no_magazine.setVisibility(View.GONE);
                            // the adapter filters its own copy so the full list is kept here
                            magazineListAdapter =
                                    new MagazineListAdapter(MagazineList.this,
                                            new ArrayList<>(all_magazine_array));
                            // A new vertical layout manager and adapter are attached on every
                            // successful load, so the RecyclerView always starts from the freshly
                            // fetched list.
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(MagazineList.this);
                            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recycler_all_magazine.setLayoutManager(mLayoutManager);
                            recycler_all_magazine.setAdapter(magazineListAdapter);
                            // Search text still entered, as on return from an edit, keeps filtering.
                            magazineListAdapter.filter(edit_search.getText().toString());
                        } else {
                            // Clearing both the list and the adapter keeps the search listener
                            // from filtering stale data, because its guard then sees an empty
                            // list.
                            all_magazine_array.clear();
                            recycler_all_magazine.setAdapter(null);
                            relative_no_magazine.setVisibility(View.VISIBLE);
                        }
                    } else {
                        all_magazine_array.clear();
                        recycler_all_magazine.setAdapter(null);
                        relative_no_magazine.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while reading or copying the response ends in the same empty
                    // state as a failed status.
                    all_magazine_array.clear();
                    recycler_all_magazine.setAdapter(null);
                    relative_no_magazine.setVisibility(View.VISIBLE);
                }
                // Runs after every branch above, including the catch, so the progress dialog never
                // stays up after a response.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ProductConstant> call, Throwable t) {
                // On a network failure the previous list and adapter are left unchanged, and no
                // message is shown.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Goes through onBackPressed so the back icon behaves exactly like the system back
            // key.
            case R.id.image_back:
                onBackPressed();
                break;

            case R.id.image_search:
                relative_search.setVisibility(View.VISIBLE);
                break;

            case R.id.image_cancel:
                // Clearing the text fires onTextChanged, which filters with an empty string and so
                // restores every loaded item before the bar is hidden.
                edit_search.setText("");
                relative_search.setVisibility(View.GONE);
                break;

            case R.id.text_add_magazine:
                Intent intent_add_product = new Intent(getApplicationContext(), AddEditMagazine.class);
                // The flag is sent as the string "true", matching the string "false" sent when an
                // existing row is opened.
                intent_add_product.putExtra("isNewMagazine", "true");
                startActivity(intent_add_product);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                break;
        }
    }

    /**
     * Deletes the product by id on the server; name is used only in the toast messages.
     */
    public void deleteMagazine(String id, final String name) {
        final ProgressDialog progressDialog = new ProgressDialog(MagazineList.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        // The response is read only for its status field.
        Call<LoginConstant> call = apiInterface.deleteProduct(id);
        call.enqueue(new Callback<LoginConstant>() {
            @Override
            public void onResponse(Call<LoginConstant> call, Response<LoginConstant> response) {
                try {
                    if (response.body().getStatus() == 1) {
                        Toast.makeText(getApplicationContext(), name + " delete successfully", Toast.LENGTH_SHORT).show();
                        // A successful delete reloads from the server rather than removing the row
                        // locally, and the reload reapplies the current search text.
                        getMagazineList();
                    } else {
                        Toast.makeText(getApplicationContext(), name + " delete failed", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Exceptions, such as a null body, are only printed and no toast is shown, but
                    // the progress dialog below is still dismissed.
                    e.printStackTrace();
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<LoginConstant> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Opens a non-cancellable confirmation dialog for the given magazine; only the yes button goes
     * on to deleteMagazine.
     */
    public void clickOnDeleteMagazine(final String id, final String name) {
        final Dialog dialog = new Dialog(MagazineList.this);
        dialog.setContentView(R.layout.dialog_delete);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        // The dialog is 100 pixels narrower than the screen and two thirds of its height; for
        // example, a 1080 × 1920 screen gives 980 × 1280.
        dialog.getWindow().setLayout(width - 100, height * 2 / 3);

        ImageView image_cancel = dialog.findViewById(R.id.image_cancel);
        TextView text_yes = dialog.findViewById(R.id.text_yes);
        TextView text_no = dialog.findViewById(R.id.text_no);
        TextView text_name = dialog.findViewById(R.id.text_name);
        // Concatenating with "" shows the text "null" for a null name instead of failing.
        text_name.setText("" + name);

        image_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        text_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        text_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog closes first, and deleteMagazine then shows its own progress dialog.
                dialog.dismiss();
                deleteMagazine(id, name);
            }
        });
        dialog.show();
    }

    /**
     * Holds two lists: array_list is what is displayed and is filtered in place, while arraylist
     * is a snapshot taken in the constructor that filter always starts from. Because the activity
     * passes a copy, clearing array_list never touches all_magazine_array.
     */
    public class MagazineListAdapter extends RecyclerView.Adapter<MagazineListAdapter.MyViewHolder> {
        List<ProductResponseData> array_list;
        List<ProductResponseData> arraylist;
        public Context context;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView text_customer_name, text_first_word, text_delete;
            RadioButton radio_select;
            LinearLayout linear_parent_view;

            public MyViewHolder(View view) {
                super(view);
                text_customer_name = view.findViewById(R.id.text_customer_name);
                text_first_word = view.findViewById(R.id.text_first_word);
                text_delete = view.findViewById(R.id.text_delete);
                radio_select = view.findViewById(R.id.radio_select);
                linear_parent_view = view.findViewById(R.id.linear_parent_view);

            }
        }

        /**
         * The snapshot is a separate ArrayList, so emptying array_list during filtering leaves the
         * items needed to restore it.
         */
        public MagazineListAdapter(Context context,
                                   List<ProductResponseData> array_list) {
            this.context = context;
            this.array_list = array_list;
            arraylist = new ArrayList<>();
            this.arraylist.addAll(array_list);
        }

        @Override
        public MagazineListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                   final int viewType) {

            // attachToRoot is false because the RecyclerView adds the row view itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.text_delete_customer, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MagazineListAdapter.MyViewHolder holder,
                                     final int position) {

            // A null or empty name has no initial.
            holder.text_customer_name.setText("" + array_list.get(position).getName());
            String name = array_list.get(position).getName();
            holder.text_first_word.setText(name != null && !name.isEmpty() ? "" + name.charAt(0) : "");

            // Rows on this screen never show a selection button.
            holder.radio_select.setVisibility(View.GONE);

            // position is captured at bind time; filter calls notifyDataSetChanged, which rebinds
            // rows so the captured index matches the filtered list.
            holder.text_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickOnDeleteMagazine(array_list.get(position).getId(),
                            array_list.get(position).getName());
                }
            });

            holder.linear_parent_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the same fifteen fields that were copied at load time, so the editor
                    // gets each value the list holds for the row.
                    Intent intent_add_product = new Intent(getApplicationContext(), AddEditMagazine.class);
                    intent_add_product.putExtra("isNewMagazine", "false");
                    intent_add_product.putExtra("magazineId", array_list.get(position).getId());
                    intent_add_product.putExtra("magazineName", array_list.get(position).getName());
                    intent_add_product.putExtra("magazineCode", array_list.get(position).getCode());
                    intent_add_product.putExtra("deliveryCharge", array_list.get(position).getDeliveryCharges());
                    intent_add_product.putExtra("discount", array_list.get(position).getDiscount());
                    intent_add_product.putExtra("totalCost", array_list.get(position).getTotalcost());
                    intent_add_product.putExtra("productType", array_list.get(position).getProductType());
                    intent_add_product.putExtra("monday", array_list.get(position).getMonday());
                    intent_add_product.putExtra("tuesday", array_list.get(position).getTuesday());
                    intent_add_product.putExtra("wednesday", array_list.get(position).getWednesday());
                    intent_add_product.putExtra("thursday", array_list.get(position).getThursday());
                    intent_add_product.putExtra("friday", array_list.get(position).getFriday());
                    intent_add_product.putExtra("saturday", array_list.get(position).getSaturday());
                    intent_add_product.putExtra("sunday", array_list.get(position).getSunday());
                    intent_add_product.putExtra("productCost", array_list.get(position).getProductCost());

                    startActivity(intent_add_product);
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                }
            });
        }

        /**
         * Filters by case-insensitive substring of the name. For example, with names "Alpha",
         * "Beta" and "alphabet", input "AL" becomes "al" and keeps "Alpha" and "alphabet". Empty
         * input restores the whole snapshot, and items with a null or empty name are dropped for
         * any non-empty input.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            array_list.clear();
            if (charText.length() == 0) {
                array_list.addAll(arraylist);
            } else {
                for (ProductResponseData product : arraylist) {
                    String name = product.getName();
                    if (name != null && !name.isEmpty()
                            && name.toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        array_list.add(product);
                    }
                }
            }
            // Redraws every row, since the list may have shrunk or grown arbitrarily.
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so RecyclerView only hands a recycled holder
            // back to a row at that same position.
            return position;
        }

        @Override
        public int getItemCount() {
            // Counts the filtered list, so the row count drops as the search narrows.
            return array_list.size();
        }
    }
}
