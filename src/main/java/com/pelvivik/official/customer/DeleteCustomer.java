/*
 * Shows the signed-in user's customers grouped by area on two tabs, which load status "0" and "1"
 * from the server. It deletes either one customer or all of them, after a confirmation dialog. A
 * tab tap sets deleteStatus and calls clickOnCustomTab, which swaps the filled and empty tab
 * labels and calls getCustomerList. That load rebuilds all_customer_array and a fresh
 * AreaListAdapter, and each area row hosts its own CustomerListAdapter. Both delete calls reload
 * the tab recorded in deleteStatus once the server reports status 1, and isAllSelect is shared by
 * the activity and every customer row.
 */
package com.pelvivik.official.customer;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelvivik.official.AllConstant.CustomerAreaResponseData;
import com.pelvivik.official.AllConstant.CustomerListConstant;
import com.pelvivik.official.AllConstant.CustomerListResponseData;
import com.pelvivik.official.AllConstant.LoginConstant;
import com.pelvivik.official.R;
import com.pelvivik.official.retrofit.APIClient;
import com.pelvivik.official.retrofit.APIInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteCustomer extends Activity implements View.OnClickListener {
    ImageView image_back;
    TextView text_header_title, text_unpaid_fill, text_unpaid_empty, text_paid_fill, text_paid_empty, text_delete;
    RecyclerView recycler_all_customer;
    RelativeLayout relative_no_customer;
    RadioButton radio_all_select;
    /**
     * Read by every CustomerListAdapter bind: true shows each row's radio button and hides its
     * delete label, false does the reverse; only the select-all radio listener changes it.
     */
    boolean isAllSelect = false;
    /**
     * 0 means the tab that loads status "0", 1 the tab that loads "1"; onClick sets it before
     * switching tabs, and both delete callbacks read it to pick which list to reload.
     */
    public int deleteStatus = 0;
    /**
     * Holds the areas shown on screen and is handed to the adapter by reference; it is cleared and
     * refilled only by a successful load that returns at least one area.
     */
    List<CustomerListResponseData> all_customer_array;
    /**
     * A new instance replaces this on every load that has data, so the select-all listener's
     * notifyDataSetChanged always reaches the adapter that is currently attached.
     */
    AreaListAdapter areaListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_customer);
        all_customer_array = new ArrayList<>();
        image_back = findViewById(R.id.image_back);
        text_header_title = findViewById(R.id.text_header_title);
        recycler_all_customer = findViewById(R.id.recycler_all_customer);
        relative_no_customer = findViewById(R.id.relative_no_customer);
        radio_all_select = findViewById(R.id.radio_all_select);
        text_delete = findViewById(R.id.text_delete);
        text_unpaid_empty = findViewById(R.id.text_unpaid_empty);
        text_unpaid_fill = findViewById(R.id.text_unpaid_fill);
        text_paid_empty = findViewById(R.id.text_paid_empty);
        text_paid_fill = findViewById(R.id.text_paid_fill);
        text_header_title.setText(getResources().getString(R.string.delete));
        // This first adapter is empty; it stays attached only until a load with data replaces it
        // or an empty or failed load detaches it.
        areaListAdapter = new AreaListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_all_customer.setLayoutManager(layoutManager);
        recycler_all_customer.setAdapter(areaListAdapter);
        // Loads status "0" at start, which matches deleteStatus's initial 0.
        clickOnCustomTab(1);
        // Checking this shows the bulk delete label and rebinds the area rows; each area row
        // builds a new nested customer adapter on bind, so every customer row picks up the new
        // isAllSelect.
        radio_all_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAllSelect = isChecked;
                text_delete.setVisibility(View.VISIBLE);
                areaListAdapter.notifyDataSetChanged();
            }
        });
        // Only the empty-style tab labels get click listeners; the filled labels just mark the
        // active tab.
        image_back.setOnClickListener(this);
        text_delete.setOnClickListener(this);
        text_unpaid_empty.setOnClickListener(this);
        text_paid_empty.setOnClickListener(this);
    }

    /**
     * Fetches the areas and customers for the stored userId and the given status ("0" or "1"),
     * with a non-cancelable progress dialog until the callback runs. Status 1 with a non-empty
     * list copies each area's name and customer list into new CustomerListResponseData objects and
     * binds them through a new adapter. Any other status, a null or empty list, or an exception
     * while reading the body detaches the adapter and shows the no-customer panel.
     */
    public void getCustomerList(String strStatus) {
        // userId is read from the "MyPref" preferences and passed as is; it is null when it was
        // never stored.
        SharedPreferences prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        String strUser_Id = prefs.getString("userId", null);
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<CustomerListConstant> call = apiInterface.getAllCustomerList(strUser_Id, strStatus);
        call.enqueue(new Callback<CustomerListConstant>() {
            @Override
            public void onResponse(Call<CustomerListConstant> call, Response<CustomerListConstant> response) {
                try {
                    // A null body, as Retrofit returns for an HTTP error code, throws here and
                    // lands in the catch, which shows the empty panel.
                    int status = response.body().getStatus();
                    if (status == 1) {
                        List<CustomerListResponseData> array_list = response.body().getData();
                        if (array_list != null && !array_list.isEmpty() && array_list.size() > 0) {
                            // Cleared only on this path, so an empty or failed response leaves the
                            // previous areas in all_customer_array while the RecyclerView has no
                            // adapter.
                            all_customer_array.clear();
                            for (int i = 0; i < array_list.size(); i++) {
                                String areaname = array_list.get(i).getAreaname();
                                List<CustomerAreaResponseData> customerList = array_list.get(i).getCustomerList();
                                CustomerListResponseData areaData = new CustomerListResponseData();
                                areaData.setAreaname(areaname);
                                areaData.setCustomerList(customerList);
                                all_customer_array.add(areaData);
                            }
                            relative_no_customer.setVisibility(View.GONE);
                            // A new adapter and layout manager are built on each load with data,
                            // rather than reusing the ones from onCreate.
                            areaListAdapter = new AreaListAdapter(DeleteCustomer.this);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(DeleteCustomer.this);
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recycler_all_customer.setLayoutManager(layoutManager);
                            recycler_all_customer.setAdapter(areaListAdapter);
                            // Passes all_customer_array itself, so the adapter's list becomes this
                            // same object.
                            areaListAdapter.updateAreaListAdapter(all_customer_array);
                        } else {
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
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }

            // A network failure only closes the dialog; the list and the no-customer panel keep
            // whatever they showed before.
            @Override
            public void onFailure(Call<CustomerListConstant> call, Throwable t) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        });
    }

    /**
     * On status 1, reloads the list for the tab given by deleteStatus. Network failure only
     * closes the dialog and shows no message.
     */
    public void deleteCustomer(String strCustomerId) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<LoginConstant> call = apiInterface.deleteSpecificCustomer(strCustomerId);
        call.enqueue(new Callback<LoginConstant>() {
            @Override
            public void onResponse(Call<LoginConstant> call, Response<LoginConstant> response) {
                try {
                    // A null body or missing status throws into the catch, which shows the same
                    // failure toast as a status other than 1.
                    int status = response.body().getStatus();
                    if (status == 1) {
                        Toast.makeText(getApplicationContext(), "Customer delete successfully", Toast.LENGTH_SHORT).show();
                        if (deleteStatus == 0)
                            getCustomerList("0");
                        else
                            getCustomerList("1");
                    } else {
                        Toast.makeText(getApplicationContext(), "Customer delete failed", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Customer delete failed", Toast.LENGTH_SHORT).show();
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

    /**
     * Asks the server to delete every customer of the stored userId. The request carries no
     * customer ids, so its effect does not depend on which rows are showing radio buttons. Status
     * 1 shows a toast and reloads the tab given by deleteStatus. Any other status shows a failure
     * toast, an exception such as a null body is only printed, and a network failure only logs its
     * message.
     */
    public void deleteAllCustomer() {
        SharedPreferences prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        String sUserId = prefs.getString("userId", null);
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<LoginConstant> call = apiInterface.deleteAllCustomer(sUserId);
        call.enqueue(new Callback<LoginConstant>() {
            @Override
            public void onResponse(Call<LoginConstant> call, Response<LoginConstant> response) {
                // Logs the body as JSON before any check; Gson writes a null body as the text
                // "null".
                Log.e("Response", new Gson().toJson(response.body()));
                try {
                    int status = response.body().getStatus();
                    if (status == 1) {
                        Toast.makeText(getApplicationContext(), "All customer delete successfully", Toast.LENGTH_SHORT).show();
                        if (deleteStatus == 0)
                            getCustomerList("0");
                        else
                            getCustomerList("1");
                    } else {
                        Toast.makeText(getApplicationContext(), "Customer delete failed", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<LoginConstant> call, Throwable t) {
                Log.e("Error", "" + t.getMessage());
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on the clicked view's id; the bulk delete label opens the confirmation dialog in
     * delete-all mode, with an empty id and name.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                onBackPressed();
                break;
            case R.id.text_unpaid_empty:
                // deleteStatus is set before the tab switch, so a later delete reloads this tab.
                deleteStatus = 0;
                clickOnCustomTab(1);
                break;
            case R.id.text_paid_empty:
                deleteStatus = 1;
                clickOnCustomTab(2);
                break;
            case R.id.text_delete:
                clickOnDeleteCustomer("", "", false);
                break;
        }
    }

    /**
     * 1 marks the first tab as active and loads status "0", 2 marks the second and loads "1", and
     * any other value does nothing. Each valid call starts a fresh network load.
     */
    public void clickOnCustomTab(int iStatus) {
        if (iStatus == 1) {
            text_unpaid_empty.setVisibility(View.GONE);
            text_unpaid_fill.setVisibility(View.VISIBLE);
            text_paid_empty.setVisibility(View.VISIBLE);
            text_paid_fill.setVisibility(View.GONE);
            getCustomerList("0");
        } else if (iStatus == 2) {
            text_unpaid_empty.setVisibility(View.VISIBLE);
            text_unpaid_fill.setVisibility(View.GONE);
            text_paid_empty.setVisibility(View.GONE);
            text_paid_fill.setVisibility(View.VISIBLE);
            getCustomerList("1");
        }
    }

    /**
     * Shows a non-cancelable confirmation dialog naming the customer. The cancel icon and the no
     * label only close it; the yes label calls deleteCustomer with strCustomerId when
     * isDeleteSingleCustomer is true, and deleteAllCustomer otherwise.
     */
    public void clickOnDeleteCustomer(final String strCustomerId, String strCustomerName, final boolean isDeleteSingleCustomer) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_delete);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The width is the screen width less 100 pixels and the height is two thirds of the
        // screen; on a 1080x1920 display that gives 980 by 1280 pixels.
        dialog.getWindow().setLayout(outMetrics.widthPixels - 100, outMetrics.heightPixels * 2 / 3);
        ImageView image_cancel = dialog.findViewById(R.id.image_cancel);
        TextView text_yes = dialog.findViewById(R.id.text_yes);
        TextView text_no = dialog.findViewById(R.id.text_no);
        TextView text_name = dialog.findViewById(R.id.text_name);
        // Concatenating with "" turns a null name into the text "null"; the bulk path passes "",
        // so the name line is blank.
        text_name.setText("" + strCustomerName);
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
                // The dialog is dismissed before the request starts, so only the request's
                // progress dialog shows during the call.
                dialog.dismiss();
                if (isDeleteSingleCustomer) {
                    deleteCustomer(strCustomerId);
                } else {
                    deleteAllCustomer();
                }
            }
        });
        dialog.show();
    }

    /**
     * Outer list with one row per area; each bound row gets a new CustomerListAdapter over that
     * area's customers.
     */
    public class AreaListAdapter extends RecyclerView.Adapter<AreaListAdapter.MyViewHolder> {
        public Context context;
        List<CustomerListResponseData> array_list = new ArrayList<>();

        /**
         * Clears the current list and then adopts the given list object itself; later changes to
         * that object appear on the next rebind.
         */
        public void updateAreaListAdapter(List<CustomerListResponseData> array_list) {
            this.array_list.clear();
            this.array_list = array_list;
            notifyDataSetChanged();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView text_area_name;
            RecyclerView recycler_customer_list;

            public MyViewHolder(View v) {
                super(v);
                text_area_name = v.findViewById(R.id.text_area_name);
                recycler_customer_list = v.findViewById(R.id.recycler_customer_list);
            }
        }

        public AreaListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public AreaListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_delete_area_list, parent, false);
            return new AreaListAdapter.MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final AreaListAdapter.MyViewHolder holder, final int position) {
            if (array_list.get(position).getCustomerList().size() > 0) {
                holder.text_area_name.setText("" + array_list.get(position).getAreaname());
                CustomerListAdapter customerListAdapter = new CustomerListAdapter(context, array_list.get(position).getCustomerList());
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
         * Returning the position gives each row its own view type, so RecyclerView reuses a holder
         * only for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * Inner list of one area's customers; it keeps the list object it was given and does not copy
     * it.
     */
    public class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.MyViewHolder> {
        public Context context;
        List<CustomerAreaResponseData> array_list;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView text_customer_name, text_first_word, text_delete;
            RadioButton radio_select;

            public MyViewHolder(View v) {
                super(v);
                text_customer_name = v.findViewById(R.id.text_customer_name);
                text_first_word = v.findViewById(R.id.text_first_word);
                text_delete = v.findViewById(R.id.text_delete);
                radio_select = v.findViewById(R.id.radio_select);
            }
        }

        public CustomerListAdapter(Context context, List<CustomerAreaResponseData> array_list) {
            this.context = context;
            this.array_list = array_list;
        }

        @Override
        public CustomerListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_delete_customer, parent, false);
            return new CustomerListAdapter.MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final CustomerListAdapter.MyViewHolder holder, final int position) {
            holder.text_customer_name.setText("" + array_list.get(position).getName());
            holder.text_first_word.setText("" + array_list.get(position).getName().charAt(0));
            // isAllSelect is read only at bind time; rows already on screen change when the outer
            // adapter rebinds.
            if (isAllSelect) {
                holder.radio_select.setVisibility(View.VISIBLE);
                holder.text_delete.setVisibility(View.GONE);
            } else {
                holder.radio_select.setVisibility(View.GONE);
                holder.text_delete.setVisibility(View.VISIBLE);
            }
            holder.text_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id and name are read through the position captured when the row was
                    // bound.
                    clickOnDeleteCustomer(array_list.get(position).getId(), array_list.get(position).getName(), true);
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
    }
}
