/*
 * Shows the user's customers grouped by area so a payment can be collected, fetching them from the
 * server through Retrofit when the screen is created. getCustomerList fills two shared lists:
 * all_customer_array holds every area with its customers, and strAreaArray holds the names of the
 * ticked areas. Each later view is rebuilt from these lists. The name search narrows customers
 * inside each area, and the area filter dialog shows only the ticked areas. The filter icon opens
 * a small menu that either reveals the name search bar or opens the area checklist, and tapping a
 * customer opens EditCustomerDetails.
 */
package com.pelvivik.official.customer;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class CollectPaymentCustomerList extends Activity implements View.OnClickListener{

    ImageView image_back,image_search,image_cancel;
    TextView text_header_title;
    RecyclerView recycler_all_customer;
    AreaListAdapter areaListAdapter;
    /**
     * Every area returned by the server, in response order. The name search and the area filter
     * build new lists from it rather than changing it.
     */
    List<CustomerListResponseData> all_customer_array;
    EditText edit_search;
    RelativeLayout relative_no_customer,relative_search;
    /**
     * Names of the areas ticked in the area filter. getCustomerList adds every returned area, so
     * all areas start ticked, and FilterAreaListAdapter's checkboxes add and remove names
     * afterwards.
     */
    ArrayList<String> strAreaArray;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_customer);
        // Both lists are created before the request starts, so the callback, the text watcher and
        // the dialogs never see them as null.
        all_customer_array=new ArrayList<>();
        strAreaArray=new ArrayList<>();
        image_back = findViewById(R.id.image_back);
        image_search = findViewById(R.id.image_search);
        text_header_title = findViewById(R.id.text_header_title);
        recycler_all_customer = findViewById(R.id.recycler_all_customer);
        relative_no_customer = findViewById(R.id.relative_no_customer);
        edit_search = findViewById(R.id.edit_search);
        image_cancel = findViewById(R.id.image_cancel);
        relative_search = findViewById(R.id.relative_search);
        image_search.setVisibility(View.VISIBLE);
        // The header's search icon is reused as the filter button; onClick sends taps on it to
        // openDialogForFilter.
        image_search.setImageDrawable(getResources().getDrawable(R.drawable.ic_filter));
        text_header_title.setText(getResources().getString(R.string.collectpay));
        // "0" is passed as the type argument of the customer-list request.
        getCustomerList("0");
        edit_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Filter the customers of every area by name
                String text = edit_search.getText().toString().toLowerCase(Locale.getDefault());
                // Matching is a case-insensitive substring test on the customer name. For example,
                // "ra" over area North (Ravi, Amit) and area South (Kiran) yields North with only
                // Ravi and South with Kiran.
                if(text!=null&&!text.isEmpty())
                {
                    List<CustomerListResponseData> array_customer=new ArrayList<>();
                    for (int j = 0; j < all_customer_array.size(); j++)
                    {
                        String area_name=all_customer_array.get(j).getAreaname();
                        List<CustomerAreaResponseData> customer_data=all_customer_array.get(j).getCustomerList();
                        List<CustomerAreaResponseData> matched_customers=new ArrayList<>();
                        for (int i = 0; i < customer_data.size(); i++)
                        {
                            String customer_name=customer_data.get(i).getName();
                            if (customer_name.toLowerCase(Locale.getDefault()).contains(text.toLowerCase()))
                            {
                                matched_customers.add(customer_data.get(i));
                            }
                        }
                        // Areas with no matching customer are left out. Matches are wrapped in a
                        // new area object, so the stored all_customer_array entries keep their
                        // full customer lists.
                        if(matched_customers.size()>0)
                        {
                            CustomerListResponseData customerListResponseData=new CustomerListResponseData();
                            customerListResponseData.setAreaname(area_name);
                            customerListResponseData.setCustomerList(matched_customers);
                            array_customer.add(customerListResponseData);
                        }
                        relative_no_customer.setVisibility(View.GONE);
                        areaListAdapter = new AreaListAdapter(CollectPaymentCustomerList.this, array_customer);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(CollectPaymentCustomerList.this);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recycler_all_customer.setLayoutManager(layoutManager);
                        recycler_all_customer.setAdapter(areaListAdapter);
                    }


                }
                else
                {
                    // An empty search shows every stored area again. Clearing the text through
                    // image_cancel also lands here.
                    relative_no_customer.setVisibility(View.GONE);
                    areaListAdapter = new AreaListAdapter(CollectPaymentCustomerList.this, all_customer_array);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(CollectPaymentCustomerList.this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recycler_all_customer.setLayoutManager(layoutManager);
                    recycler_all_customer.setAdapter(areaListAdapter);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        image_back.setOnClickListener(this);
        image_search.setOnClickListener(this);
        image_cancel.setOnClickListener(this);
    }
    /**
     * The type string is sent unchanged as the second argument of getAllCustomerList.
     */
    public void getCustomerList(String type)
    {
        // userId is null when nothing was stored, and it is sent in the request unchanged.
        SharedPreferences settings = getSharedPreferences("MyPref", MODE_PRIVATE);
        String strUserId = settings.getString("userId", null);
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // The progress dialog cannot be cancelled and stays up until one of the callbacks below
        // dismisses it.
        progressDialog.show();
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<CustomerListConstant> call = apiService.getAllCustomerList(strUserId,type);
        call.enqueue(new Callback<CustomerListConstant>() {
            @Override
            public void onResponse(Call<CustomerListConstant> call, Response<CustomerListConstant> response) {
                try {
                    // A missing body makes getStatus throw a NullPointerException, which the catch
                    // swallows. The dialog is still dismissed because that step comes after the
                    // try block.
                    if (response.body().getStatus() == 1) {
                        List<CustomerListResponseData> customerListResponseData=response.body().getData();
                        if(customerListResponseData!=null&&!customerListResponseData.isEmpty()&&customerListResponseData.size()>0) {
                            // Each area is copied into a new object, and its name and the copy are
                            // appended to the shared lists. Neither list is cleared first, so
                            // every call adds to what is already stored.
                            for (int i = 0; i < customerListResponseData.size(); i++) {
                                String strAreaname = customerListResponseData.get(i).getAreaname();
                                List<CustomerAreaResponseData> customerList = customerListResponseData.get(i).getCustomerList();
                                strAreaArray.add(strAreaname);
                                CustomerListResponseData areaData = new CustomerListResponseData();
                                areaData.setAreaname(strAreaname);
                                areaData.setCustomerList(customerList);
                                all_customer_array.add(areaData);
                            }
                            relative_no_customer.setVisibility(View.GONE);
                            areaListAdapter = new AreaListAdapter(CollectPaymentCustomerList.this, all_customer_array);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(CollectPaymentCustomerList.this);
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recycler_all_customer.setLayoutManager(layoutManager);
                            recycler_all_customer.setAdapter(areaListAdapter);
                        }
                        else
                        {
                            // A status other than 1, or an empty data list, removes the adapter
                            // and shows the no-customer view.
                            recycler_all_customer.setAdapter(null);
                            relative_no_customer.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        recycler_all_customer.setAdapter(null);
                        relative_no_customer.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();

                }
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<CustomerListConstant> call, Throwable t) {
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.image_back:
                onBackPressed();
                break;
            case R.id.image_search:
                openDialogForFilter();
                break;
            case R.id.image_cancel:
                // Setting empty text fires onTextChanged, which restores the full list before the
                // search bar is hidden.
                edit_search.setText("");
                relative_search.setVisibility(View.GONE);
                break;
        }
    }
    public void openDialogForFilter()
    {
        final Dialog dialog_filter=new Dialog(this);
        dialog_filter.setContentView(R.layout.dialog_collect_payment_filter);
        dialog_filter.setCancelable(true);
        // The transparent background lets the layout's own shape show. The TOP|RIGHT gravity
        // places the menu near the filter icon, and clearing FLAG_DIM_BEHIND leaves the screen
        // behind undimmed.
        dialog_filter.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog_filter.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.TOP | Gravity.RIGHT;
        wlp.width=ViewGroup.LayoutParams.WRAP_CONTENT;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        TextView text_filter_area = dialog_filter.findViewById(R.id.text_filter_area);
        TextView text_filter_name = dialog_filter.findViewById(R.id.text_filter_name);
        // Choosing area filtering hides the name search bar before opening the area checklist, so
        // only one filter is on screen at a time.
        text_filter_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_filter.dismiss();
                relative_search.setVisibility(View.GONE);
                openDialogForAreaFilter();
            }
        });
        // Choosing name filtering only reveals the search bar; the typed text then drives
        // onTextChanged.
        text_filter_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relative_search.setVisibility(View.VISIBLE);
                dialog_filter.dismiss();
            }
        });
        dialog_filter.show();
    }
    public void openDialogForAreaFilter()
    {
        final Dialog dialog_filter=new Dialog(this);
        dialog_filter.setContentView(R.layout.dialog_area_filter);
        dialog_filter.setCancelable(true);
        dialog_filter.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is sized to the full screen width in pixels and anchored to the bottom of the
        // screen.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);
        dialog_filter.getWindow().setLayout(outMetrics.widthPixels,WindowManager.LayoutParams.WRAP_CONTENT);
        Window window = dialog_filter.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        RecyclerView recycler_all_area = dialog_filter.findViewById(R.id.recycler_all_area);
        TextView text_search = dialog_filter.findViewById(R.id.text_search);
        // The checklist shows every stored area. Its checkboxes edit strAreaArray directly, so
        // ticks persist between openings even when the dialog is cancelled without pressing
        // search.
        FilterAreaListAdapter filterAreaListAdapter = new FilterAreaListAdapter(CollectPaymentCustomerList.this, all_customer_array);
        LinearLayoutManager layoutManager = new LinearLayoutManager(CollectPaymentCustomerList.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_all_area.setLayoutManager(layoutManager);
        recycler_all_area.setAdapter(filterAreaListAdapter);
        text_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no area ticked, the adapter is removed and the no-customer view is shown
                // instead.
                if(strAreaArray!=null&&!strAreaArray.isEmpty()&&strAreaArray.size()>0)
                {
                    // This local list shadows the field, which is why the field is reached through
                    // CollectPaymentCustomerList.this. The result follows strAreaArray order with
                    // names compared ignoring case, so ticking South and then North shows South
                    // first.
                    List<CustomerListResponseData> all_customer_array=new ArrayList<>();
                    for (int i = 0; i < strAreaArray.size(); i++)
                    {
                        for (int j = 0; j < CollectPaymentCustomerList.this.all_customer_array.size(); j++)
                        {
                            if(strAreaArray.get(i).equalsIgnoreCase(CollectPaymentCustomerList.this.all_customer_array.get(j).getAreaname()))
                            {
                                String strAreaname = CollectPaymentCustomerList.this.all_customer_array.get(j).getAreaname();
                                List<CustomerAreaResponseData> customerList = CollectPaymentCustomerList.this.all_customer_array.get(j).getCustomerList();
                                CustomerListResponseData areaData = new CustomerListResponseData();
                                areaData.setAreaname(strAreaname);
                                areaData.setCustomerList(customerList);
                                all_customer_array.add(areaData);
                            }

                        }
                    }
                    relative_no_customer.setVisibility(View.GONE);
                    areaListAdapter = new AreaListAdapter(CollectPaymentCustomerList.this, all_customer_array);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(CollectPaymentCustomerList.this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recycler_all_customer.setLayoutManager(layoutManager);
                    recycler_all_customer.setAdapter(areaListAdapter);
                }
                else
                {
                    recycler_all_customer.setAdapter(null);
                    relative_no_customer.setVisibility(View.VISIBLE);
                }
                // The dialog closes in both branches once the list has been rebuilt.
                dialog_filter.dismiss();
            }
        });
        dialog_filter.show();
    }
    /**
     * Outer list with one row per area, where each row holds its own nested RecyclerView of that
     * area's customers.
     */
    public  class AreaListAdapter extends RecyclerView.Adapter<AreaListAdapter.MyViewHolder> {
        List<CustomerListResponseData> array_list;
        public Context context;
        /**
         * array_list is the caller's list itself and is what the rows show. arraylist is a
         * snapshot copied at construction, which filter restores from.
         */
        List<CustomerListResponseData> arraylist;
        public AreaListAdapter(Context context, List<CustomerListResponseData> array_list) {
            this.context=context;
            this.array_list=array_list;
            arraylist = new ArrayList<CustomerListResponseData>();
            arraylist.addAll(array_list);
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            View mview = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_area_list, viewGroup,false);
            return new MyViewHolder(mview);
        }
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Areas with no customers get no binding, so their row keeps the defaults of the
            // inflated layout.
            if(array_list.get(position).getCustomerList().size()>0) {
                holder.text_area_name.setText(""+array_list.get(position).getAreaname());
                CustomerListAdapter customerListAdapter=new CustomerListAdapter(context,array_list.get(position).getCustomerList());
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                holder.recycler_customer_list.setLayoutManager(layoutManager);
                holder.recycler_customer_list.setAdapter(customerListAdapter);
            }
        }
        @Override
        public int getItemCount() {
            return array_list.size();
        }
        /**
         * Returning the position gives each row its own view type. Because RecyclerView pools
         * holders by view type, a holder is never reused for another position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView text_area_name;
            RecyclerView recycler_customer_list;

            public MyViewHolder(View itemView) {
                super(itemView);
                text_area_name = itemView.findViewById(R.id.text_area_name);
                recycler_customer_list = itemView.findViewById(R.id.recycler_customer_list);
            }
        }
        /**
         * Rebuilds array_list from the snapshot. Empty text restores every area; otherwise it
         * keeps the areas whose name contains the text ignoring case and skips null or empty
         * names. Because array_list is the list passed in, the caller's list is changed in place.
         */
        public void filter(String strSearch) {

            strSearch = strSearch.toLowerCase(Locale.getDefault());
            array_list.clear();
            if (strSearch.length() == 0) {
                array_list.addAll(arraylist);
            } else {
                for (CustomerListResponseData area : arraylist) {
                    if (area.getAreaname() != null && !area.getAreaname().isEmpty()) {
                        if (area.getAreaname().toLowerCase(Locale.getDefault()).contains(strSearch)) {
                            array_list.add(area);
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
    }
    /**
     * Inner list of one area's customers. As a non-static inner class, it starts activities
     * through the enclosing activity.
     */
    public  class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.MyViewHolder> {
        List<CustomerAreaResponseData> array_list;
        public Context context;
        public CustomerListAdapter(Context context, List<CustomerAreaResponseData> array_list) {
            this.context=context;
            this.array_list=array_list;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            View mview = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_customer_list, viewGroup,false);
            return new MyViewHolder(mview);
        }
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

                holder.text_customer_name.setText(""+array_list.get(position).getName());
                // The initial comes from charAt(0), so an empty name throws
                // StringIndexOutOfBoundsException here.
                holder.text_first_word.setText(""+array_list.get(position).getName().charAt(0));
                holder.text_amount.setText("₹ "+array_list.get(position).getDeposit());
                holder.linear_customer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The customer's id is passed as the "customerId" extra, and the
                        // open_next/close_next animation plays on the transition.
                        Intent intent_customer=new Intent(getApplicationContext(),EditCustomerDetails.class);
                        intent_customer.putExtra("customerId",array_list.get(position).getId());
                        startActivity(intent_customer);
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
            return position;
        }
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView text_customer_name,text_first_word,text_amount;
            LinearLayout linear_customer;

            public MyViewHolder(View itemView) {
                super(itemView);
                text_customer_name = itemView.findViewById(R.id.text_customer_name);
                text_first_word = itemView.findViewById(R.id.text_first_word);
                text_amount = itemView.findViewById(R.id.text_amount);
                linear_customer = itemView.findViewById(R.id.linear_customer);
            }
        }
    }
    /**
     * Checklist of areas shown by openDialogForAreaFilter, with one checkbox per area bound to
     * strAreaArray.
     */
    public  class FilterAreaListAdapter extends RecyclerView.Adapter<FilterAreaListAdapter.MyViewHolder> {
        List<CustomerListResponseData> array_list;
        public Context context;
        public FilterAreaListAdapter(Context context, List<CustomerListResponseData> array_list) {
            this.context=context;
            this.array_list=array_list;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            View mview = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_filter_area_list, viewGroup,false);
            return new MyViewHolder(mview);
        }
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            if(array_list.get(position).getCustomerList().size()>0) {
                holder.text_area_name.setText("" + array_list.get(position).getAreaname());

                // The ticked state is read from strAreaArray with a case-sensitive contains. It is
                // set before this bind's listener is attached.
                if (strAreaArray.contains(array_list.get(position).getAreaname())) {
                    holder.check_area_name.setChecked(true);
                } else {
                    holder.check_area_name.setChecked(false);
                }
                holder.check_area_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // Ticking adds the name only when absent, so strAreaArray gets no
                        // duplicates. Unticking removes one occurrence of the name.
                        if (isChecked) {
                            if (!strAreaArray.contains(array_list.get(position).getAreaname())) {
                                strAreaArray.add(array_list.get(position).getAreaname());
                            }
                        } else {
                            strAreaArray.remove(array_list.get(position).getAreaname());
                        }
                    }
                });

            }

        }
        @Override
        public int getItemCount() {
            return array_list.size();
        }
        @Override
        public int getItemViewType(int position) {
            return position;
        }
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView text_area_name;
            CheckBox check_area_name;

            public MyViewHolder(View itemView) {
                super(itemView);
                text_area_name = itemView.findViewById(R.id.text_area_name);
                check_area_name = itemView.findViewById(R.id.check_area_name);
            }
        }
    }
}
