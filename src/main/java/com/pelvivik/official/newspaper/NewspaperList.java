/*
 * Shows the signed-in user's newspapers fetched from the server, with search, add, edit and
 * delete. Each onResume calls getNewsPaperList, which runs an asynchronous Retrofit request,
 * copies the result into all_newspaper_array and builds a new NewspaperListAdapter from it. The
 * search watcher and the adapter share that list and adapter, and the watcher only calls filter
 * once a non-empty load has created the adapter. A row's delete button opens a confirmation dialog
 * whose yes button calls deleteNewspaper, and a successful delete reloads the whole list.
 */
package com.pelvivik.official.newspaper;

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

public class NewspaperList extends Activity implements View.OnClickListener {

    ImageView image_back, image_search, image_cancel;
    TextView text_header_title, text_add_newspaper;
    RecyclerView recycler_all_newspaper;
    RelativeLayout relative_no_newspaper, relative_search;
    EditText edit_search;
    /**
     * Master list rebuilt on each load. It is non-empty only when the latest load produced rows
     * and newspaperListAdapter was built from it; the search watcher relies on this.
     */
    List<ProductResponseData> all_newspaper_array;
    /**
     * Stays null until the first load that returns at least one product, and is replaced on every
     * later non-empty load.
     */
    NewspaperListAdapter newspaperListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newspaper_list);

        // The list is created before the watcher is registered, so the watcher can read it even
        // when typing starts before any response.
        all_newspaper_array = new ArrayList<>();

        image_back = findViewById(R.id.image_back);
        image_search = findViewById(R.id.image_search);
        image_cancel = findViewById(R.id.image_cancel);
        text_header_title = findViewById(R.id.text_header_title);
        text_add_newspaper = findViewById(R.id.text_add_newspaper);
        recycler_all_newspaper = findViewById(R.id.recycler_all_newspaper);
        relative_no_newspaper = findViewById(R.id.relative_no_newspaper);
        relative_search = findViewById(R.id.relative_search);
        edit_search = findViewById(R.id.edit_search);

        // Only the search icon is revealed here; the search bar itself, relative_search, is opened
        // and closed in onClick.
        image_search.setVisibility(View.VISIBLE);
        text_header_title.setText(getResources().getString(R.string.newspaper));

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                 // The text is lowercased here, and filter lowercases it again, so either form
                 // gives the same result.
                 String text = edit_search.getText().toString().toLowerCase(Locale.getDefault());
                // Typing before a non-empty load has arrived just shows the empty view and skips
                // filter, whose adapter would not exist yet. A query that matches nothing leaves
                // the empty view hidden, so the recycler simply shows no rows.
                if (all_newspaper_array !=null && !all_newspaper_array.isEmpty() && all_newspaper_array.size() > 0){
                    relative_no_newspaper.setVisibility(View.GONE);
                    newspaperListAdapter.filter(text);
                }else {
                    relative_no_newspaper.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        image_back.setOnClickListener(this);
        image_search.setOnClickListener(this);
        text_add_newspaper.setOnClickListener(this);
        image_cancel.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list after returning from AddEditNewspaper;
        // each reload shows its own progress dialog.
        getNewsPaperList();
    }

    public void getNewsPaperList(){

        // userId is null if it was never stored, and it is passed to the request as is.
        final SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        final String userId = pref.getString("userId", null);

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        // The dialog cannot be cancelled, so the screen stays blocked until onResponse or
        // onFailure dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ProductConstant> listCall = apiInterface.getProductList(userId, "0");
        listCall.enqueue(new Callback<ProductConstant>() {
            @Override
            public void onResponse(Call<ProductConstant> call, Response<ProductConstant> response) {
                try {
                    // A null body, for example on an HTTP error, throws here and ends in the catch
                    // block, which shows the empty view.
                    int status = response.body().getStatus();

                    if (status == 1) {

                        List<ProductResponseData> productResponseDataList = response.body().getProduct();

                        if (productResponseDataList !=null && !productResponseDataList.isEmpty() && productResponseDataList.size() > 0) {
                            // The old entries are dropped here and in every branch that shows the
                            // empty view, so search never filters a detached adapter.
                            all_newspaper_array.clear();

                            // Each entry is copied field by field into a new ProductResponseData;
                            // only these fifteen fields reach the list, the adapter and the edit
                            // screen.
                            for (int i = 0; i < productResponseDataList.size(); i++) {

                                String id = productResponseDataList.get(i).getId();
                                String name = productResponseDataList.get(i).getName();
                                String code = productResponseDataList.get(i).getCode();
                                String deliveryCharges = productResponseDataList.get(i).getDeliveryCharges();
                                String discount = productResponseDataList.get(i).getDiscount();
                                String product_type = productResponseDataList.get(i).getProductType();
                                String totalcost = productResponseDataList.get(i).getTotalcost();
                                String monday = productResponseDataList.get(i).getMonday();
                                String tuesday = productResponseDataList.get(i).getTuesday();
                                String wednesday = productResponseDataList.get(i).getWednesday();
                                String thursday = productResponseDataList.get(i).getThursday();
                                String friday = productResponseDataList.get(i).getFriday();
                                String saturday = productResponseDataList.get(i).getSaturday();
                                String sunday = productResponseDataList.get(i).getSunday();
                                String productCost = productResponseDataList.get(i).getProductCost();

                                ProductResponseData productResponseData = new ProductResponseData();
                                productResponseData.setId(id);
                                productResponseData.setName(name);
                                productResponseData.setCode(code);
                                productResponseData.setDeliveryCharges(deliveryCharges);
                                productResponseData.setDiscount(discount);
                                productResponseData.setProductType(product_type);
                                productResponseData.setTotalcost(totalcost);
                                productResponseData.setMonday(monday);
                                productResponseData.setTuesday(tuesday);
                                productResponseData.setWednesday(wednesday);
                                productResponseData.setThursday(thursday);
                                productResponseData.setFriday(friday);
                                productResponseData.setSaturday(saturday);
                                productResponseData.setSunday(sunday);
                                productResponseData.setProductCost(productCost);
                                all_newspaper_array.add(productResponseData);
                            }

                            relative_no_newspaper.setVisibility(View.GONE);
                            // A new adapter is built on each load with a fresh snapshot of the
                            // array, filtered by any search text still entered.
                            newspaperListAdapter = new NewspaperListAdapter(NewspaperList.this, all_newspaper_array);
                            // The layout manager is set again together with each new adapter.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(NewspaperList.this);
                            layoutManager.setOrientation(RecyclerView.VERTICAL);
                            recycler_all_newspaper.setLayoutManager(layoutManager);
                            recycler_all_newspaper.setAdapter(newspaperListAdapter);
                            // Reapplies whatever search text is still entered. For example, with
                            // the text "times" and three loaded papers of which one name contains
                            // it, only that one row is shown after the reload.
                            newspaperListAdapter.filter(edit_search.getText().toString());

                        }else {
                            all_newspaper_array.clear();
                            // Detaching the adapter removes rows left over from an earlier load.
                            recycler_all_newspaper.setAdapter(null);
                            relative_no_newspaper.setVisibility(View.VISIBLE);
                        }

                    }else {
                        all_newspaper_array.clear();
                        recycler_all_newspaper.setAdapter(null);
                        relative_no_newspaper.setVisibility(View.VISIBLE);
                    }

                }catch (Exception e){
                    // Parsing or null-body errors are only logged, and the screen falls back to
                    // the empty view.
                    e.printStackTrace();
                    all_newspaper_array.clear();
                    recycler_all_newspaper.setAdapter(null);
                    relative_no_newspaper.setVisibility(View.VISIBLE);
                }

                // The dialog is dismissed only after every branch has finished updating the views.
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ProductConstant> call, Throwable t) {

                // On a network failure only the dialog is closed; no message is shown and the list
                // keeps whatever the last load left.
                if (progressDialog.isShowing()){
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
    public void onClick(View view) {
        // Handles the four views registered in onCreate by their ids.
        switch (view.getId()) {
            case R.id.image_back:
                onBackPressed();
                break;

            case R.id.image_cancel:
                // Clearing the text fires onTextChanged, which refilters with an empty query and
                // restores every row before the bar is hidden.
                edit_search.setText("");
                relative_search.setVisibility(View.GONE);
                break;

            case R.id.image_search:
                relative_search.setVisibility(View.VISIBLE);
                break;

            case R.id.text_add_newspaper:
                Intent next_add_edit = new Intent(getApplicationContext(), AddEditNewspaper.class);
                // The flag is passed as the string "true", not as a boolean extra; row taps send
                // "false".
                next_add_edit.putExtra("isNewNewspaper", "true");
                startActivity(next_add_edit);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                break;
        }
    }


    /**
     * Holds two copies of the rows: array_list is what is displayed, and arraylist is the full
     * snapshot that filter rebuilds array_list from.
     */
    public class NewspaperListAdapter extends RecyclerView.Adapter<NewspaperListAdapter.MyViewHolder> {

        public Context context;
        List<ProductResponseData> array_list;
        private List<ProductResponseData> arraylist;

        public NewspaperListAdapter(Context context, List<ProductResponseData> array_list) {
            this.context = context;
            // Both lists are copies, so clearing the activity's list or filtering here never
            // changes the other list.
            this.array_list = new ArrayList<>(array_list);
            this.arraylist = new ArrayList<>();
            this.arraylist.addAll(array_list);
        }

        @Override
        public NewspaperListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The row layout includes a radio button, which onBindViewHolder always hides for this
            // screen.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_delete_customer, parent, false);
            return new NewspaperListAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(NewspaperListAdapter.MyViewHolder holder, final int position) {

            // Concatenating with "" turns a null name into the text "null".
            holder.text_customer_name.setText(""+array_list.get(position).getName());
            // The first character is shown as the row's initial; a name without one has none.
            String name = array_list.get(position).getName();
            holder.text_first_word.setText(name != null && !name.isEmpty() ? ""+name.charAt(0) : "");
            holder.radio_select.setVisibility(View.GONE);

            // The listener reads array_list at the position captured when the row was bound.
            holder.text_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickOnDeleteNewspaper(array_list.get(position).getId(), array_list.get(position).getName());
                }
            });

            holder.linear_parent_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the edit screen with "isNewNewspaper" set to "false" and every copied
                    // field of the row passed as a separate extra.
                    Intent next_add_edit = new Intent(getApplicationContext(), AddEditNewspaper.class);
                    next_add_edit.putExtra("isNewNewspaper", "false");
                    next_add_edit.putExtra("newspaperId", array_list.get(position).getId());
                    next_add_edit.putExtra("newspaperName", array_list.get(position).getName());
                    next_add_edit.putExtra("newspaperCode", array_list.get(position).getCode());
                    next_add_edit.putExtra("deliveryCharge", array_list.get(position).getDeliveryCharges());
                    next_add_edit.putExtra("discount", array_list.get(position).getDiscount());
                    next_add_edit.putExtra("totalCost", array_list.get(position).getTotalcost());
                    next_add_edit.putExtra("productType", array_list.get(position).getProductType());
                    next_add_edit.putExtra("monday", array_list.get(position).getMonday());
                    next_add_edit.putExtra("tuesday", array_list.get(position).getTuesday());
                    next_add_edit.putExtra("wednesday", array_list.get(position).getWednesday());
                    next_add_edit.putExtra("thursday", array_list.get(position).getThursday());
                    next_add_edit.putExtra("friday", array_list.get(position).getFriday());
                    next_add_edit.putExtra("saturday", array_list.get(position).getSaturday());
                    next_add_edit.putExtra("sunday", array_list.get(position).getSunday());
                    next_add_edit.putExtra("productCost", array_list.get(position).getProductCost());
                    startActivity(next_add_edit);
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                }
            });
        }

        // Shows only the newspapers whose name contains the search text
        public void filter(String charText) {

            // Names are lowercased below with toLowerCase(), which also uses the default locale,
            // so both sides of contains compare the same way.
            charText = charText.toLowerCase(Locale.getDefault());
            array_list.clear();

            // Empty text restores the full snapshot, including entries without a name.
            if (charText.length() == 0) {
                array_list.addAll(arraylist);
            }
            else
                {
                    for (ProductResponseData productResponseData : arraylist)
                {
                    // Entries with a null or empty name never match a non-empty query.
                    if (productResponseData.getName() !=null && !productResponseData.getName().isEmpty()){
                        if (productResponseData.getName().toLowerCase().contains(charText)) {
                            array_list.add(productResponseData);
                        }
                    }
                }
            }
            // A full refresh is used because any number of rows may appear or disappear.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return array_list.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every position its own view type, so RecyclerView never
            // reuses a holder at a different position and creates one holder for each row.
            return position;
        }

        /**
         * Caches the row's views, looked up once when the holder is created.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView text_customer_name, text_first_word, text_delete;
            RadioButton radio_select;
            LinearLayout linear_parent_view;

            public MyViewHolder(View itemView) {
                super(itemView);

                text_customer_name = itemView.findViewById(R.id.text_customer_name);
                text_first_word = itemView.findViewById(R.id.text_first_word);
                text_delete = itemView.findViewById(R.id.text_delete);
                radio_select = itemView.findViewById(R.id.radio_select);
                linear_parent_view = itemView.findViewById(R.id.linear_parent_view);
            }
        }

    }

    /**
     * Deletes one product by id. On status 1 it shows a success toast and calls getNewsPaperList,
     * which opens its own progress dialog. Any other status shows a failure toast.
     */
    public void deleteNewspaper(String productId, String name){
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<LoginConstant> deleteCall = apiInterface.deleteProduct(productId);
        deleteCall.enqueue(new Callback<LoginConstant>() {
            @Override
            public void onResponse(Call<LoginConstant> call, Response<LoginConstant> response) {
                try {

                    // A null body throws here; the exception is only logged and no toast appears,
                    // but the dialog below is still dismissed.
                    int status = response.body().getStatus();
                    if (status == 1){
                        Toast.makeText(getApplicationContext(), name+" delete successfully", Toast.LENGTH_SHORT).show();
                        getNewsPaperList();
                    }else {
                        Toast.makeText(getApplicationContext(), name+" delete failed", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<LoginConstant> call, Throwable t) {
                // A network failure closes the dialog without any message and without reloading.
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds the confirmation dialog for deleting one newspaper; the id and name are passed on to
     * deleteNewspaper only if yes is pressed.
     */
    public void clickOnDeleteNewspaper(String id, String name){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_delete);
        dialog.setCancelable(false);
        // With a transparent window background, only the layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int height = outMetrics.heightPixels;
        int width = outMetrics.widthPixels;
        // The dialog is 100 px narrower than the screen and two thirds of its height. For example,
        // a 1080 x 1920 screen gives 980 x 1280.
        dialog.getWindow().setLayout(width-100, height*2/3);

        ImageView image_cancel = dialog.findViewById(R.id.image_cancel);
        TextView text_yes = dialog.findViewById(R.id.text_yes);
        TextView text_no = dialog.findViewById(R.id.text_no);
        TextView text_name = dialog.findViewById(R.id.text_name);

        // The name is shown so the user can confirm which entry will be deleted; a null name is
        // shown as "null".
        text_name.setText(""+name);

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
                // The confirmation is closed before the request starts, so only the progress
                // dialog stays on screen.
                dialog.dismiss();
                deleteNewspaper(id, name);
            }
        });

        dialog.show();
    }

}
