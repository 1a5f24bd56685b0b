/*
 * Shows the user's customers grouped by area for one bill status at a time (unpaid, paid or
 * advance), fetched from the server, with a search bar that narrows the areas by name. Each tab
 * tap sets billStatus, empties all_customer_array and calls getCustomerList, whose callback
 * rebuilds the list and installs a fresh AreaListAdapter. That adapter keeps its own shown list
 * and a full snapshot, so search filters without touching the activity's data. Each area row nests
 * a CustomerListAdapter whose rows read the activity's billStatus when bound, which decides what
 * each customer row shows and where a tap leads.
 */
package com.pelvivik.official.bill;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

/**
 * Plain Activity that also serves as the click listener for the back, search, cancel and the three
 * unselected tab views.
 */
public class AllBillList extends Activity implements View.OnClickListener {

    /**
     * Each tab has two views, a "fill" one for the selected look and an "empty" one for the
     * unselected look; only the empty ones get click listeners, so the current tab cannot be
     * tapped again.
     */
    TextView text_unpaid_empty, text_unpaid_fill, text_paid_empty, text_paid_fill,
            text_advance_fill, text_advance_empty, text_header_title;
    ImageView image_back, image_search, image_cancel;
    RecyclerView recycler_all_customer;
    RelativeLayout relative_no_customer, relative_search;
    EditText edit_search;
    /**
     * Stays null until the first successful response with at least one area, and is replaced by a
     * new instance on each such response.
     */
    AreaListAdapter areaListAdapter;
    /**
     * Holds the areas of the current tab only; onResponse appends to it, so it must be cleared
     * before each new fetch or rows from the previous tab would stay.
     */
    List<CustomerListResponseData> all_customer_array;

    /**
     * Current mode, 0 unpaid, 1 paid, 2 advance, read by CustomerListAdapter when each customer
     * row is bound; it stays in step with the status string sent to the server ("0", "1", "2").
     */
    public int billStatus = 0;

    /**
     * Binds the views, shows the search icon and loads the unpaid tab, which matches the default
     * billStatus of 0.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_bill_list);

        all_customer_array = new ArrayList<>();
        image_back = findViewById(R.id.image_back);
        image_search = findViewById(R.id.image_search);
        image_cancel = findViewById(R.id.image_cancel);
        text_unpaid_empty = findViewById(R.id.text_unpaid_empty);
        text_unpaid_fill = findViewById(R.id.text_unpaid_fill);
        text_paid_empty = findViewById(R.id.text_paid_empty);
        text_paid_fill = findViewById(R.id.text_paid_fill);
        text_advance_fill = findViewById(R.id.text_advance_fill);
        text_advance_empty = findViewById(R.id.text_advance_empty);
        text_header_title = findViewById(R.id.text_header_title);
        recycler_all_customer = findViewById(R.id.recycler_all_customer);
        relative_no_customer = findViewById(R.id.relative_no_customer);
        relative_search = findViewById(R.id.relative_search);
        edit_search = findViewById(R.id.edit_search);

        image_search.setVisibility(View.VISIBLE);
        text_header_title.setText(getResources().getString(R.string.allbill));

        // First fetch; the list is new and empty here, so no clear is needed before it.
        getCustomerList("0");

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The query is lowercased in the default locale here and again inside filter, so
                // matching ignores case either way.
                String text = edit_search.getText().toString().toLowerCase(Locale.getDefault());

                // The adapter filters its own copy, so all_customer_array keeps the full download.
                if (all_customer_array != null && !all_customer_array.isEmpty() && all_customer_array.size() > 0) {
                    // With a non-empty list, onResponse has already built areaListAdapter from it,
                    // so the filter call has an adapter to work on.
                    relative_no_customer.setVisibility(View.GONE);
                    areaListAdapter.filter(text);
                } else {
                    relative_no_customer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Only the unselected tab views are listed here; the fill views have no listener.
        image_back.setOnClickListener(this);
        image_search.setOnClickListener(this);
        text_unpaid_empty.setOnClickListener(this);
        text_paid_empty.setOnClickListener(this);
        text_advance_empty.setOnClickListener(this);
        image_cancel.setOnClickListener(this);
    }

    /**
     * Fetches the area-grouped customers for one status and, once the call returns, either fills
     * all_customer_array and shows it or clears the list and shows the empty view; it never clears
     * all_customer_array itself.
     */
    public void getCustomerList(String status) {
        SharedPreferences mSharedPref = getSharedPreferences("MyPref", MODE_PRIVATE);
        // If no userId was ever stored, null is passed on to the request as is.
        String userId = mSharedPref.getString("userId", null);
        // A non-cancelable dialog blocks the screen until one of the two callbacks dismisses it.
        ProgressDialog pDialog = new ProgressDialog(AllBillList.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        // enqueue runs the request off the main thread and calls back on it, so the callbacks
        // below may touch views directly.
        Call<CustomerListConstant> call = apiInterface.getAllBillList(userId, status);
        call.enqueue(new Callback<CustomerListConstant>() {
            @Override
            public void onResponse(Call<CustomerListConstant> call, Response<CustomerListConstant> response) {
                // A null body or data error throws inside this block; it is logged and the empty
                // view is shown, as for a refusal.
                try {
                    // Status 1 is the only value treated as success; any other value clears the
                    // list like an empty result.
                    int status = response.body().getStatus();
                    if (status == 1) {
                        List<CustomerListResponseData> array_list = response.body().getData();
                        if (array_list != null && !array_list.isEmpty() && array_list.size() > 0) {
                            // Only the area name and customer list of each area are copied into
                            // new objects; any other field of the response data is not carried
                            // over.
                            for (int i = 0; i < array_list.size(); i++) {
                                String area_name = array_list.get(i).getAreaname();
                                List<CustomerAreaResponseData> customer_list = array_list.get(i).getCustomerList();

                                CustomerListResponseData customerListResponseData = new CustomerListResponseData();
                                customerListResponseData.setAreaname(area_name);
                                customerListResponseData.setCustomerList(customer_list);

                                // Appends, so the result depends on the caller having cleared the
                                // list first, as clickOnCustomTab does.
                                all_customer_array.add(customerListResponseData);
                            }

                            // Hides the empty view before showing results that may have replaced
                            // an earlier empty state.
                            relative_no_customer.setVisibility(View.GONE);
                            // The adapter takes its own copy of this list and snapshots it, so
                            // filter() never narrows all_customer_array.
                            areaListAdapter = new AreaListAdapter(AllBillList.this, all_customer_array);
                            // A new layout manager and adapter are installed on every successful
                            // response, replacing whatever the previous tab showed.
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(AllBillList.this);
                            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
                            recycler_all_customer.setLayoutManager(mLayoutManager);
                            recycler_all_customer.setAdapter(areaListAdapter);
                        } else {
                            // An empty data list gets the same empty view as a refused request.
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
                // The dialog is dismissed after every outcome, including a caught exception, so
                // the screen is never left blocked after a response.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<CustomerListConstant> call, Throwable t) {
                Log.e("Error", "" + t.getMessage());
                // The previous tab's rows go, and the empty view tells that nothing came.
                recycler_all_customer.setAdapter(null);
                relative_no_customer.setVisibility(View.VISIBLE);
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

    /**
     * Tab taps set billStatus before fetching, so rows bound from the new response read the new
     * mode; unpaid maps to key 1 and status "0", paid to key 2 and "1", advance to key 3 and "2".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                onBackPressed();
                break;
            case R.id.image_search:
                relative_search.setVisibility(View.VISIBLE);
                break;
            case R.id.image_cancel:
                // Clearing the text fires onTextChanged with an empty query, which restores every
                // area in the adapter before the search bar is hidden.
                edit_search.setText("");
                relative_search.setVisibility(View.GONE);
                break;
            case R.id.text_unpaid_empty:
                billStatus = 0;
                clickOnCustomTab(1);
                break;
            case R.id.text_paid_empty:
                billStatus = 1;
                clickOnCustomTab(2);
                break;
            case R.id.text_advance_empty:
                billStatus = 2;
                clickOnCustomTab(3);
                break;
            default:
                break;
        }
    }

    /**
     * Switches the selected look to the tab for key 1, 2 or 3, empties all_customer_array and
     * fetches that tab's status; any other key changes nothing.
     */
    public void clickOnCustomTab(int key) {
        if (key == 1) {
            text_unpaid_empty.setVisibility(View.GONE);
            text_unpaid_fill.setVisibility(View.VISIBLE);
            text_paid_empty.setVisibility(View.VISIBLE);
            text_paid_fill.setVisibility(View.GONE);
            text_advance_empty.setVisibility(View.VISIBLE);
            text_advance_fill.setVisibility(View.GONE);

            // Must come before the fetch, because the response callback appends to this list.
            all_customer_array.clear();
            getCustomerList("0");
        } else if (key == 2) {
            text_unpaid_empty.setVisibility(View.VISIBLE);
            text_unpaid_fill.setVisibility(View.GONE);
            text_paid_empty.setVisibility(View.GONE);
            text_paid_fill.setVisibility(View.VISIBLE);
            text_advance_empty.setVisibility(View.VISIBLE);
            text_advance_fill.setVisibility(View.GONE);

            all_customer_array.clear();
            getCustomerList("1");
        } else if (key == 3) {
            text_unpaid_empty.setVisibility(View.VISIBLE);
            text_unpaid_fill.setVisibility(View.GONE);
            text_paid_empty.setVisibility(View.VISIBLE);
            text_paid_fill.setVisibility(View.GONE);
            text_advance_empty.setVisibility(View.GONE);
            text_advance_fill.setVisibility(View.VISIBLE);

            all_customer_array.clear();
            getCustomerList("2");
        }
    }

    /**
     * Outer list of areas, each row showing an area name above a nested list of its customers.
     */
    public class AreaListAdapter extends RecyclerView.Adapter {
        /**
         * array_list is what is shown and gets narrowed by filter; arraylist is the full set kept
         * so an empty query can restore it.
         */
        List<CustomerListResponseData> array_list, arraylist;

        public Context context;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView text_area_name;
            RecyclerView recycler_customer_list;

            public MyViewHolder(View view) {
                super(view);
                text_area_name = view.findViewById(R.id.text_area_name);
                recycler_customer_list = view.findViewById(R.id.recycler_customer_list);
            }
        }

        public AreaListAdapter(Context context, List<CustomerListResponseData> array_list) {
            this.context = context;
            // Copied, so clear and add in filter work on this copy and the activity's list is left
            // whole.
            this.array_list = new ArrayList<>(array_list);

            arraylist = new ArrayList<CustomerListResponseData>();
            arraylist.addAll(array_list);
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so a holder is only reused for the same position
            // index.
            return position;
        }

        @Override
        public AreaListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.text_area_list, parent, false);
            return new MyViewHolder(itemView);
        }

        /**
         * A new nested adapter and layout manager are built on each bind of an area row.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Areas whose customer list is empty are not bound, so their row gets the inflated
            // layout's empty text and no nested adapter, whatever area it showed before.
            if (array_list.get(position).getCustomerList().size() > 0) {
                ((MyViewHolder) holder).text_area_name.setText("" + array_list.get(position).getAreaname());
                CustomerListAdapter customerListAdapter = new CustomerListAdapter(context, array_list.get(position).getCustomerList());
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                mLayoutManager.setOrientation(RecyclerView.VERTICAL);
                ((MyViewHolder) holder).recycler_customer_list.setLayoutManager(mLayoutManager);
                ((MyViewHolder) holder).recycler_customer_list.setAdapter(customerListAdapter);
            } else {
                ((MyViewHolder) holder).text_area_name.setText("");
                ((MyViewHolder) holder).recycler_customer_list.setAdapter(null);
            }
        }

        @Override
        public int getItemCount() {
            // Counts the current filtered list, not the full snapshot.
            return array_list.size();
        }

        /**
         * Rebuilds the shown list from the full snapshot each time, so typing further or deleting
         * letters both work from all areas, not from the last result.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            // array_list is the adapter's own copy, so the activity's all_customer_array stays
            // whole.
            array_list.clear();
            // An empty query puts back every area, including those without a name.
            if (charText.length() == 0) {
                array_list.addAll(arraylist);
            } else {
                // Keeps areas whose lowercased name contains the query; for "nor", an area named
                // "North Ward" stays and "South Ward" goes.
                for (CustomerListResponseData listResponseData : arraylist) {
                    // Areas with a null or empty name drop out of every non-empty search.
                    if (listResponseData.getAreaname() != null && !listResponseData.getAreaname().isEmpty()) {
                        if (listResponseData.getAreaname().toLowerCase(Locale.getDefault()).contains(charText)) {
                            array_list.add(listResponseData);
                        }
                    }
                }
            }
            // Full refresh, since any number of rows may have been added or removed.
            notifyDataSetChanged();
        }
    }

    /**
     * Nested list of customers in one area, showing each row by the activity's current billStatus.
     */
    public class CustomerListAdapter extends RecyclerView.Adapter {
        /**
         * Keeps the area's own list without copying, so it reflects that area data object.
         */
        List<CustomerAreaResponseData> array_list;

        public Context context;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView text_customer_name, text_bill_status, text_bill_generate, text_first_word;
            LinearLayout linear_customer;

            public MyViewHolder(View view) {
                super(view);
                text_customer_name = view.findViewById(R.id.text_customer_name);
                text_bill_status = view.findViewById(R.id.text_bill_status);
                text_bill_generate = view.findViewById(R.id.text_bill_generate);
                text_first_word = view.findViewById(R.id.text_first_word);
                linear_customer = view.findViewById(R.id.linear_customer);
            }
        }

        /**
         * One instance is made per area row bind, holding that area's customers.
         */
        public CustomerListAdapter(Context context, List<CustomerAreaResponseData> array_list) {
            this.context = context;
            this.array_list = array_list;
        }

        @Override
        public int getItemViewType(int position) {
            // As in the area adapter, the view type is the position, so holders are only reused
            // for the same index.
            return position;
        }

        @Override
        public CustomerListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.text_bill_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((MyViewHolder) holder).text_customer_name.setText("" + array_list.get(position).getName());
            ((MyViewHolder) holder).text_first_word.setText(
                    "" + (array_list.get(position).getName()).charAt(0)
            );
            // The payment method is read for every row but only shown in the paid mode.
            String paymentMethod = array_list.get(position).getPaymentMethod();

            // Mode 0 shows a "Bill Generate" button that opens the bill screen for this customer;
            // mode 1 shows the payment method and makes the whole row open the receipt screen;
            // mode 2 shows the amount parsed as a float after a currency sign, so "250" shows as
            // "250.0", with no click action.
            if (billStatus == 0) {
                ((MyViewHolder) holder).text_bill_status.setVisibility(View.GONE);
                ((MyViewHolder) holder).text_bill_generate.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).text_bill_generate.setText("Bill Generate");
                ((MyViewHolder) holder).text_bill_generate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes both name and id so the bill screen can show and identify the
                        // customer.
                        Intent intent = new Intent(context, BillGenerateActivity.class);
                        intent.putExtra("customerName", array_list.get(position).getName());
                        intent.putExtra("customerId", array_list.get(position).getId());
                        startActivity(intent);
                        // The custom open animation replaces the default transition and must
                        // follow startActivity to take effect for it.
                        overridePendingTransition(R.anim.open_next, R.anim.close_next);
                    }
                });
            } else if (billStatus == 1) {
                ((MyViewHolder) holder).text_bill_status.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).text_bill_generate.setVisibility(View.GONE);
                ((MyViewHolder) holder).text_bill_status.setText("" + paymentMethod);

                ((MyViewHolder) holder).linear_customer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The receipt screen gets only the customer id, unlike the bill screen,
                        // which also gets the name.
                        Intent intent = new Intent(context, ReceiptGenerateActivity.class);
                        intent.putExtra("customerId", array_list.get(position).getId());
                        startActivity(intent);
                        overridePendingTransition(R.anim.open_next, R.anim.close_next);
                    }
                });
            } else if (billStatus == 2) {
                ((MyViewHolder) holder).text_bill_status.setVisibility(View.GONE);
                ((MyViewHolder) holder).text_bill_generate.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).text_bill_generate.setText("\u20B9 " + Float.parseFloat(array_list.get(position).getAmount()));
            }
        }

        @Override
        public int getItemCount() {
            // Counts the area's customers as given, with no filtering at this level.
            return array_list.size();
        }
    }
}
