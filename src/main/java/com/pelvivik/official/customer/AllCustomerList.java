/*
 * Loads the signed-in user's customers, grouped by area, from a Retrofit endpoint and shows them
 * as a vertical list of areas, each with a nested list of customers. onCreate wires the views and
 * requests type "0". Each tab click swaps the tab labels, clears the shared all_customer_array and
 * requests type "0", "1" or "2". The response callback appends to all_customer_array and builds a
 * fresh AreaListAdapter over a copy of it, and the search box narrows that adapter by area name.
 * Tapping a customer opens EditCustomerDetails with that customer's id.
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
 * The activity is the single click listener for the back, search and cancel icons and the three
 * tab labels, and onClick tells them apart by view id.
 */
public class AllCustomerList extends Activity implements View.OnClickListener {

    ImageView image_back,image_search,image_cancel;

    /**
     * Each tab has an "empty" and a "fill" label. Only the empty ones get listeners, and
     * clickOnCustomTab shows the chosen tab's fill label and the other tabs' empty labels.
     */
    TextView text_unpaid_empty,text_unpaid_fill;
    TextView text_paid_empty,text_paid_fill;
    TextView text_advance_fill,text_advance_empty;

    TextView text_header_title;

    RecyclerView recycler_all_customer;
    RelativeLayout relative_no_customer;

    /**
     * Stays null until a successful response carries areas, and is replaced by a new adapter on
     * every such response.
     */
    AreaListAdapter areaListAdapter;
    EditText edit_search;
    RelativeLayout relative_search;
    /**
     * Holds the areas from the current fetch. The response appends to it, so it must be cleared
     * before each new request. The adapter keeps its own copy, so clearing this list does not
     * change the rows on screen until a new adapter is set.
     */
    List<CustomerListResponseData> all_customer_array;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_customer_list);

        all_customer_array=new ArrayList<>();

        image_back=findViewById(R.id.image_back);
        image_search=findViewById(R.id.image_search);
        image_cancel=findViewById(R.id.image_cancel);

        text_unpaid_empty=findViewById(R.id.text_unpaid_empty);
        text_unpaid_fill=findViewById(R.id.text_unpaid_fill);

        text_paid_empty=findViewById(R.id.text_paid_empty);
        text_paid_fill=findViewById(R.id.text_paid_fill);

        text_advance_fill=findViewById(R.id.text_advance_fill);
        text_advance_empty=findViewById(R.id.text_advance_empty);

        text_header_title=findViewById(R.id.text_header_title);

        recycler_all_customer=findViewById(R.id.recycler_all_customer);

        relative_no_customer=findViewById(R.id.relative_no_customer);

        edit_search=findViewById(R.id.edit_search);
        relative_search=findViewById(R.id.relative_search);

        image_search.setVisibility(View.VISIBLE);

        text_header_title.setText(getResources().getString(R.string.alllist));

        // The first load sends type "0", the same request that tab 1 sends.
        getCustomerList("0");

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Items are only added to all_customer_array just before areaListAdapter is built
                // in the same block, so a non-empty list means the adapter exists. With no areas,
                // the no-customer panel is shown instead of filtering.
                String text = edit_search.getText().toString().toLowerCase(Locale.getDefault());
                if (all_customer_array != null && !all_customer_array.isEmpty() && all_customer_array.size() > 0) {
                    relative_no_customer.setVisibility(View.GONE);
                    areaListAdapter.filter(text);
                }
                else {
                    relative_no_customer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        image_back.setOnClickListener(this);
        image_search.setOnClickListener(this);

        text_unpaid_empty.setOnClickListener(this);
        text_paid_empty.setOnClickListener(this);
        text_advance_empty.setOnClickListener(this);

        image_search.setOnClickListener(this);
        image_cancel.setOnClickListener(this);
    }
    /**
     * Reads userId from the "MyPref" preferences (null if it was never stored) and shows a
     * non-cancelable progress dialog. It then enqueues the request asynchronously. Retrofit
     * delivers the callbacks on the Android main thread, so they can touch views directly, and
     * both callbacks close the dialog.
     */
    public void getCustomerList(String type){
        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        String userId = pref.getString("userId", null);

        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<CustomerListConstant> call = apiInterface.getAllCustomerList(userId,type);
        call.enqueue(new Callback<CustomerListConstant>() {
            @Override
            public void onResponse(Call<CustomerListConstant>call, Response<CustomerListConstant> response) {
                try {
                    // body() is null for an unsuccessful HTTP response. The resulting exception
                    // lands in the catch, which shows the no-customer panel, the same as a non-1
                    // status.
                    int status = response.body().getStatus();

                    if (status == 1) {
                        List<CustomerListResponseData> data = response.body().getData();
                        if (data != null && !data.isEmpty() && data.size() > 0) {
                            // Each area is copied into a new object that carries only its name and
                            // customer list. For example, 3 returned areas add 3 entries, on top
                            // of whatever all_customer_array already held.
                            for (int i = 0; i < data.size(); i++) {

                                String areaname = data.get(i).getAreaname();
                                List<CustomerAreaResponseData> customerList = data.get(i).getCustomerList();

                                CustomerListResponseData customerData = new CustomerListResponseData();
                                customerData.setAreaname(areaname);
                                customerData.setCustomerList(customerList);

                                all_customer_array.add(customerData);
                            }

                            relative_no_customer.setVisibility(View.GONE);

                            // A fresh adapter and layout manager are attached on each successful
                            // load, so the search filter always works on the latest result.
                            areaListAdapter = new AreaListAdapter(AllCustomerList.this, all_customer_array);
                            LinearLayoutManager MyLayoutManager = new LinearLayoutManager(AllCustomerList.this);
                            MyLayoutManager.setOrientation(RecyclerView.VERTICAL);
                            recycler_all_customer.setLayoutManager(MyLayoutManager);
                            recycler_all_customer.setAdapter(areaListAdapter);

                        } else {
                            // Status 1 with no areas detaches the adapter so no earlier rows stay
                            // visible.
                            recycler_all_customer.setAdapter(null);
                            relative_no_customer.setVisibility(View.VISIBLE);
                        }

                    } else {
                        recycler_all_customer.setAdapter(null);
                        relative_no_customer.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Like a refusal, an unreadable answer leaves no previous tab's rows behind.
                    recycler_all_customer.setAdapter(null);
                    relative_no_customer.setVisibility(View.VISIBLE);
                }

                if (pDialog.isShowing()) {pDialog.dismiss();}
            }
            @Override
            public void onFailure(Call<CustomerListConstant> call, Throwable t) {
                // On a network failure only the dialog closes. The previous list, or the
                // no-customer panel, stays exactly as it was.
                Log.e("Error", "" + t.getMessage());
                if (pDialog.isShowing()) { pDialog.dismiss();}
            }
        });
    }

    @Override
    public void onBackPressed() {super.onBackPressed();}
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.image_back : onBackPressed();break;
            case R.id.text_unpaid_empty : clickOnCustomTab(1);break;
            case R.id.text_paid_empty : clickOnCustomTab(2);break;
            case R.id.text_advance_empty : clickOnCustomTab(3);break;
            case R.id.image_search:relative_search.setVisibility(View.VISIBLE);break;
            case R.id.image_cancel:edit_search.setText("");relative_search.setVisibility(View.GONE);break;
        }
    }

    /**
     * Tabs 1, 2 and 3 request types "0", "1" and "2". Any other value does nothing. The list is
     * cleared first because the response appends rather than replaces.
     */
    public void clickOnCustomTab(int tab){
        if(tab==1){
            text_unpaid_empty.setVisibility(View.GONE);
            text_unpaid_fill.setVisibility(View.VISIBLE);
            text_paid_empty.setVisibility(View.VISIBLE);
            text_paid_fill.setVisibility(View.GONE);
            text_advance_empty.setVisibility(View.VISIBLE);
            text_advance_fill.setVisibility(View.GONE);

            all_customer_array.clear();
            getCustomerList("0");
        }
        else if(tab==2){
            text_unpaid_empty.setVisibility(View.VISIBLE);
            text_unpaid_fill.setVisibility(View.GONE);
            text_paid_empty.setVisibility(View.GONE);
            text_paid_fill.setVisibility(View.VISIBLE);
            text_advance_empty.setVisibility(View.VISIBLE);
            text_advance_fill.setVisibility(View.GONE);

            all_customer_array.clear();
            getCustomerList("1");
        }
        else if(tab==3){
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
     * Inner list for one area. It is a non-static inner class so its click handler can call the
     * activity's startActivity and overridePendingTransition.
     */
    public class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.MyViewHolder>{
        public Context context;
        List<CustomerAreaResponseData> array_list;
        public CustomerListAdapter(Context context, List<CustomerAreaResponseData> array_list){
            this.context=context;
            this.array_list=array_list;
        }

        /**
         * Returning the position as the view type means a holder is only ever reused for the same
         * position, so views are never shared between different rows.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_customer_list, parent, false);
            return new MyViewHolder(contactView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.text_customer_name.setText(""+array_list.get(position).getName());
            // Requires a non-null, non-empty name, because the initial letter is taken with
            // charAt(0).
            holder.text_first_word.setText(""+array_list.get(position).getName().charAt(0));

            // A missing or empty deposit is shown as "₹ 0". Otherwise the deposit string is shown
            // as received.
            String deposit=array_list.get(position).getDeposit();
            if(deposit!=null && !deposit.isEmpty()){holder.text_amount.setText("₹ "+array_list.get(position).getDeposit());}
            else{holder.text_amount.setText("₹ "+0);}

            // The click handler captures the final position and passes that row's id to
            // EditCustomerDetails under the "customerId" extra, then applies the open_next and
            // close_next transition.
            holder.linear_customer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getApplicationContext(), EditCustomerDetails.class);
                    i.putExtra("customerId",array_list.get(position).getId());
                    startActivity(i);
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                }
            });
        }

        @Override
        public int getItemCount() {return array_list.size();}

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView text_customer_name,text_first_word,text_amount;
            LinearLayout linear_customer;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.text_customer_name=itemView.findViewById(R.id.text_customer_name);
                this.text_first_word=itemView.findViewById(R.id.text_first_word);
                this.text_amount=itemView.findViewById(R.id.text_amount);
                this.linear_customer=itemView.findViewById(R.id.linear_customer);
            }
        }
    }
    /**
     * Outer list of areas. array_list is what is displayed and is rewritten by filter. arraylist
     * is the full set taken at construction and is never changed afterward.
     */
    public class AreaListAdapter extends RecyclerView.Adapter<AreaListAdapter.MyViewHolder>{
        public Context context;
        List<CustomerListResponseData> array_list;
        List<CustomerListResponseData> arraylist;

        public AreaListAdapter(Context context, List<CustomerListResponseData> array_list){
            this.context=context;
            // Own copy, so filtering does not empty the caller's list
            this.array_list=new ArrayList<>(array_list);

            // This snapshot is the source filter rebuilds from, so clearing a query brings back
            // every area.
            arraylist = new ArrayList<>();
            arraylist.addAll(this.array_list);
        }

        /**
         * As in the inner adapter, the position doubles as the view type, so holders are never
         * recycled across positions.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_area_list, parent, false);
            return new MyViewHolder(contactView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Areas with no customers get an empty name and no inner list, whatever area the row
            // showed before.
            if (array_list.get(position).getCustomerList() != null && array_list.get(position).getCustomerList().size() > 0) {
                holder.text_area_name.setText("" + array_list.get(position).getAreaname());

                // Every bind creates a new inner adapter and layout manager for the area's
                // customers.
                CustomerListAdapter customerListAdapter = new CustomerListAdapter(context, array_list.get(position).getCustomerList());
                LinearLayoutManager MyLayoutManager = new LinearLayoutManager(context);
                MyLayoutManager.setOrientation(RecyclerView.VERTICAL);
                holder.recycler_customer_list.setLayoutManager(MyLayoutManager);
                holder.recycler_customer_list.setAdapter(customerListAdapter);
            } else {
                holder.text_area_name.setText("");
                holder.recycler_customer_list.setAdapter(null);
            }
        }

        // Filters areas by name; an empty query shows all areas
        public void filter(String charText) {
            // The query is compared case-insensitively as a substring. For example, areas "North",
            // "Northeast" and "South" with the query "nor" keep North and Northeast, and ""
            // restores all three. Areas with a null or empty name never match a non-empty query.
            charText = charText.toLowerCase(Locale.getDefault());
            array_list.clear();
            if (charText.length() == 0) {
                array_list.addAll(arraylist);
            } else {
                for (CustomerListResponseData area : arraylist) {
                    if (area.getAreaname()!=null && !area.getAreaname().isEmpty() && area.getAreaname().toLowerCase(Locale.getDefault()).contains(charText)) {
                        array_list.add(area);
                    }
                }
            }
            // The whole dataset is refreshed because filtering can add, remove and reorder any
            // number of rows.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {return array_list.size();}
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView text_area_name;
            RecyclerView recycler_customer_list;
            /**
             * Binds the area title and the nested RecyclerView that each bind gives a new customer
             * adapter.
             */
            public MyViewHolder(View itemView) {
                super(itemView);
                this.text_area_name=itemView.findViewById(R.id.text_area_name);
                this.recycler_customer_list=itemView.findViewById(R.id.recycler_customer_list);
            }
        }
    }

}
