/*
 * Fetches customers grouped by area from the server, shows them as a list of areas with a nested
 * customer list in each, lets the user filter areas by name, and opens a details screen for a
 * tapped customer. onCreate wires the views and calls getCustomerList once. The Retrofit callback
 * appends each returned area to all_customer_array and builds an AreaListAdapter over a copy of
 * it. Each area row binds its own CustomerListAdapter. The search box calls
 * AreaListAdapter.filter, which only works once a successful, non-empty response has created that
 * adapter.
 */
package com.pelvivik.official.customer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvivik.official.AllConstant.CustomerAreaResponseData;
import com.pelvivik.official.AllConstant.CustomerListConstant;
import com.pelvivik.official.AllConstant.CustomerListResponseData;
import com.pelvivik.official.R;
import com.pelvivik.official.retrofit.APIClient;
import com.pelvivik.official.retrofit.APIInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditCustomerList extends Activity implements View.OnClickListener {

    ImageView image_back, image_cancel, image_search;
    TextView text_header_title;
    EditText edit_search;
    RecyclerView recycler_all_customer;
    RelativeLayout relative_no_customer, relative_search;

    /**
     * Null until a response with at least one area arrives; the text watcher relies on
     * all_customer_array being non-empty to know it has been set.
     */
    AreaListAdapter areaListAdapter;
    /**
     * Grows with every call to getCustomerList because nothing clears it; the area adapter works
     * on its own copies of it.
     */
    List<CustomerListResponseData> all_customer_array;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_customer);
        // Created before the request is sent, so the callback always has a list to append to.
        all_customer_array = new ArrayList<>();
        image_back = findViewById(R.id.image_back);
        image_search = findViewById(R.id.image_search);
        text_header_title = findViewById(R.id.text_header_title);
        recycler_all_customer = findViewById(R.id.recycler_all_customer);
        relative_no_customer = findViewById(R.id.relative_no_customer);
        edit_search = findViewById(R.id.edit_search);
        image_cancel = findViewById(R.id.image_cancel);
        relative_search = findViewById(R.id.relative_search);

        // The search icon only reveals relative_search (see onClick); the actual filtering happens
        // in the text watcher below.
        image_search.setVisibility(View.VISIBLE);

        text_header_title.setText(getResources().getString(R.string.edit));

        // The request is made once per creation of this screen; the type string is passed to the
        // server unchanged.
        getCustomerList("0");

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Lowercased with the default locale; filter lowercases it again, which changes
                // nothing.
                String text = edit_search.getText().toString().toLowerCase(Locale.getDefault());
                // The list is filled only in the branch that also creates areaListAdapter, so a
                // non-empty list means filter can be called. If the user types before any data has
                // arrived, the no-customer view is shown instead.
                if (all_customer_array != null && !all_customer_array.isEmpty() && all_customer_array.size() > 0) {
                    relative_no_customer.setVisibility(View.GONE);
                    // If the filter matches no area, the list simply becomes empty and
                    // relative_no_customer stays hidden.
                    areaListAdapter.filter(text);
                } else {
                    relative_no_customer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        image_back.setOnClickListener(this);
        image_search.setOnClickListener(this);
        image_cancel.setOnClickListener(this);
    }

    /**
     * Reads userId from "MyPref" and sends it with the list type. Results are appended to
     * all_customer_array, which is not cleared first.
     */
    public void getCustomerList(String type) {
        // userId is null when the key is missing, and it is sent that way.
        SharedPreferences pref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String strUserId = pref.getString("userId", null);
        // Not cancelable, so the user waits until onResponse or onFailure dismisses it.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<CustomerListConstant> call = apiInterface.getAllCustomerList(strUserId, type);
        // Retrofit on Android runs these callbacks on the main thread, so they can touch the views
        // directly.
        call.enqueue(new Callback<CustomerListConstant>() {
            @Override
            public void onResponse(Call<CustomerListConstant> call, Response<CustomerListConstant> response) {
                // For an unsuccessful HTTP response Retrofit's body() is null; the resulting
                // NullPointerException lands in the catch below, which shows the no-customer view.
                try {
                    // Only status 1 is treated as success; any other status clears the list and
                    // shows the no-customer view.
                    if (response.body().getStatus() == 1) {
                        List<CustomerListResponseData> items = response.body().getData();
                        if (items != null && !items.isEmpty() && items.size() > 0) {
                            for (int i = 0; i < items.size(); i++) {
                                String area_name = items.get(i).getAreaname();
                                List<CustomerAreaResponseData> customer_list = items.get(i).getCustomerList();
                                // Copies the area name and the customer list reference into a new
                                // bean; the nested list itself is shared with the response object.
                                CustomerListResponseData bean = new CustomerListResponseData();
                                bean.setAreaname(area_name);
                                bean.setCustomerList(customer_list);
                                // Appends without checking for duplicates. For example, two calls
                                // that each return 3 areas would leave 6 entries here.
                                all_customer_array.add(bean);
                            }
                            relative_no_customer.setVisibility(View.GONE);
                            // A new adapter is built on each success; its constructor takes its
                            // own copies of the list, so later filtering never changes
                            // all_customer_array.
                            areaListAdapter = new AreaListAdapter(EditCustomerList.this, all_customer_array);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EditCustomerList.this);
                            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                            recycler_all_customer.setLayoutManager(linearLayoutManager);
                            recycler_all_customer.setAdapter(areaListAdapter);
                        } else {
                            // Dropping the adapter removes any rows left from an earlier load.
                            recycler_all_customer.setAdapter(null);
                            relative_no_customer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        recycler_all_customer.setAdapter(null);
                        relative_no_customer.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    recycler_all_customer.setAdapter(null);
                    relative_no_customer.setVisibility(View.VISIBLE);
                }
                // Runs after every path through the try, so the dialog never outlives the
                // response.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<CustomerListConstant> call, Throwable t) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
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
        // Dispatches the three click targets registered in onCreate.
        switch (view.getId()) {
            case R.id.image_back:
                onBackPressed();
                break;
            case R.id.image_search:
                // Only shows the search bar; the keyboard and focus are left to the EditText.
                relative_search.setVisibility(View.VISIBLE);
                break;
            case R.id.image_cancel:
                // Clearing the text fires onTextChanged with an empty string, which restores the
                // full area list through filter when data has loaded.
                edit_search.setText("");
                relative_search.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Lists areas; each row shows the area name and binds a nested RecyclerView of that area's
     * customers.
     */
    public class AreaListAdapter extends RecyclerView.Adapter<AreaListAdapter.MyViewHolder> {
        public Context context;
        /**
         * Rows currently shown; filter rebuilds this list.
         */
        List<CustomerListResponseData> array_list;
        /**
         * Unfiltered snapshot of all areas, used as the source for every filter pass.
         */
        List<CustomerListResponseData> arraylist;

        public AreaListAdapter(Context context, List<CustomerListResponseData> array_list) {
            this.context = context;
            // own copy, so filtering never empties the caller's list
            this.array_list = new ArrayList<>(array_list);
            this.arraylist = new ArrayList<>();
            this.arraylist.addAll(array_list);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_area_list, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Areas with an empty customer list still count in getItemCount; their row gets an
            // empty name and no nested list, whatever area it showed before.
            if (array_list.get(position).getCustomerList().size() > 0) {
                holder.text_area_name.setText((array_list.get(position).getAreaname()) + "");
                // A fresh nested adapter and layout manager are built on every bind, so each row
                // always reflects the customer list of its current position.
                CustomerListAdapter customerListAdapter = new CustomerListAdapter(context, array_list.get(position).getCustomerList());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                holder.recycler_customer_list.setLayoutManager(linearLayoutManager);
                holder.recycler_customer_list.setAdapter(customerListAdapter);
            } else {
                holder.text_area_name.setText("");
                holder.recycler_customer_list.setAdapter(null);
            }
        }

        /**
         * Rebuilds array_list from the full snapshot. Example: areas "North", "Northeast" and
         * "South" with text "north" leave two rows, while an empty text restores all three. Areas
         * with a null or empty name are dropped whenever the text is non-empty.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            array_list.clear();
            if (charText.length() == 0) {
                array_list.addAll(arraylist);
            } else {
                for (CustomerListResponseData area : arraylist) {
                    if (area.getAreaname() != null && !area.getAreaname().isEmpty()) {
                        if (area.getAreaname().toLowerCase(Locale.getDefault()).contains(charText)) {
                            array_list.add(area);
                        }
                    }
                }
            }
            // The list can change arbitrarily, so all rows are rebound.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return array_list.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Gives each position its own view type, so a holder is only reused for the same
            // position and never shared between area rows.
            return position;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView text_area_name;
            RecyclerView recycler_customer_list;

            public MyViewHolder(final View view) {
                super(view);
                text_area_name = view.findViewById(R.id.text_area_name);
                recycler_customer_list = view.findViewById(R.id.recycler_customer_list);
            }
        }
    }


    /**
     * Lists the customers of one area; it keeps the caller's list by reference instead of copying
     * it.
     */
    public class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.MyViewHolder> {
        public Context context;
        List<CustomerAreaResponseData> array_list;

        public CustomerListAdapter(Context context, List<CustomerAreaResponseData> array_list) {
            this.context = context;
            this.array_list = array_list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_customer_list, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Appending "" turns a null name into the text "null" rather than failing.
            holder.text_customer_name.setText((array_list.get(position).getName()) + "");
            // Shows the first character of the name, which requires a non-null, non-empty name.
            holder.text_first_word.setText(array_list.get(position).getName().charAt(0)+ "");
            // The deposit value is shown as is, after a rupee sign.
            holder.text_amount.setText("₹ " + array_list.get(position).getDeposit());

            // The listener is set again on every bind and captures this row's position.
            holder.linear_customer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the edit screen for this customer, passing its id as the "customerId"
                    // extra; the activity itself starts it, so the custom transition below can be
                    // applied.
                    Intent intent = new Intent(getApplicationContext(), EditCustomerDetails.class);
                    intent.putExtra("customerId", array_list.get(position).getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                }
            });
        }

        @Override
        public int getItemCount() {
            return array_list.size();
        }

        @Override
        public int getItemViewType(int position) {
            // As in AreaListAdapter, each position has its own view type, so customer holders are
            // not shared between positions.
            return position;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView text_customer_name, text_first_word, text_amount;
            LinearLayout linear_customer;

            public MyViewHolder(final View view) {
                super(view);
                text_customer_name = view.findViewById(R.id.text_customer_name);
                text_first_word = view.findViewById(R.id.text_first_word);
                text_amount = view.findViewById(R.id.text_amount);
                linear_customer = view.findViewById(R.id.linear_customer);
            }
        }
    }

}
