/*
 * Shows one customer's payment history, fetched from the server, as a scrolling list. onCreate
 * binds the views and shows the customer name from the launching Intent, then starts
 * getPaymentHistory. Its callback copies each returned record into list_payment_history_array and
 * hands that list to the nested PaymentHistoryAdapter. An empty result, a status other than 1, an
 * exception or a network failure shows the no-history panel instead. A progress dialog that cannot
 * be cancelled covers the request and is dismissed in both callbacks.
 */
package com.pelvivik.official.summary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvivik.official.AllConstant.CustomerHistoryConstant;
import com.pelvivik.official.AllConstant.CustomerHistoryResponseData;
import com.pelvivik.official.R;
import com.pelvivik.official.retrofit.APIClient;
import com.pelvivik.official.retrofit.APIInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentHistoryActivity extends Activity implements View.OnClickListener {

    ImageView image_back;
    TextView text_header_title, text_customer_name;
    RelativeLayout relative_no_history;
    RecyclerView recycler_all_history;
    LinearLayout linear_history_data;

    /**
     * Created once in onCreate and only appended to by the response callback, never cleared. The
     * adapter holds this same list object, not a copy.
     */
    List<CustomerHistoryResponseData> list_payment_history_array;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);

        // Created before getPaymentHistory runs so the asynchronous callback always has a list to
        // add to.
        list_payment_history_array = new ArrayList<>();
        image_back = findViewById(R.id.image_back);
        text_header_title = findViewById(R.id.text_header_title);
        text_customer_name = findViewById(R.id.text_customer_name);
        relative_no_history = findViewById(R.id.relative_no_history);
        recycler_all_history = findViewById(R.id.recycler_all_history);
        linear_history_data = findViewById(R.id.linear_history_data);

        text_header_title.setText(getResources().getString(R.string.history));

        String strCustomerName = getIntent().getStringExtra("customerName");

        // When the extra is missing or empty, the name view keeps whatever text the layout gives
        // it.
        if (strCustomerName != null && !strCustomerName.isEmpty()){
            text_customer_name.setText("" + strCustomerName);
        }

        // The request is asynchronous, so onCreate returns at once. The list and the panels change
        // later, inside the callback.
        getPaymentHistory();

        image_back.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_back:
                onBackPressed();
                break;
        }
    }


    public void getPaymentHistory(){

        // If the Intent carries no "customerId" extra this is null, and it is passed to the API
        // call unchanged.
        String customerId = getIntent().getStringExtra("customerId");

        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        // Not cancellable, so the user cannot dismiss it while the request runs. Only the two
        // callbacks below close it.
        pDialog.setCancelable(false);
        pDialog.show();

        Call<CustomerHistoryConstant> call = APIClient.getClient().create(APIInterface.class).getCustomerPaymentHistory(customerId);
        call.enqueue(new Callback<CustomerHistoryConstant>() {
            @Override
            public void onResponse(Call<CustomerHistoryConstant> call, Response<CustomerHistoryConstant> response) {
                try{
                    // A null body throws a NullPointerException here. The catch below turns it
                    // into the no-history panel.
                    if (response.body().getStatus() == 1){
                        List<CustomerHistoryResponseData> listCustomerHistoryArray = response.body().getCustomerHistory();

                        for (int i = 0; i < listCustomerHistoryArray.size(); i++){
                            String date = listCustomerHistoryArray.get(i).getDate();
                            String paymentDate = listCustomerHistoryArray.get(i).getPaymentDate();
                            String amount = listCustomerHistoryArray.get(i).getBillAmount();
                            String remaining_amount = listCustomerHistoryArray.get(i).getRemainingAmount();


                            // A fresh object carries only these four values into the displayed
                            // list. Any other fields of the response record are dropped.
                            CustomerHistoryResponseData customerHistoryResponseData = new CustomerHistoryResponseData();
                            customerHistoryResponseData.setDate(date);
                            customerHistoryResponseData.setPaymentDate(paymentDate);
                            customerHistoryResponseData.setBillAmount(amount);
                            customerHistoryResponseData.setRemainingAmount(remaining_amount);

                            list_payment_history_array.add(customerHistoryResponseData);
                        }



                        // The list holds entries only if the loop added some. A success status
                        // with zero records therefore falls to the no-history branch.
                        if (list_payment_history_array != null && !list_payment_history_array.isEmpty() && list_payment_history_array.size() > 0){
                            relative_no_history.setVisibility(View.GONE);
                            linear_history_data.setVisibility(View.VISIBLE);

                            PaymentHistoryAdapter paymentHistoryAdapter = new PaymentHistoryAdapter(PaymentHistoryActivity.this, list_payment_history_array);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(PaymentHistoryActivity.this);
                            layoutManager.setOrientation(RecyclerView.VERTICAL);
                            recycler_all_history.setLayoutManager(layoutManager);
                            recycler_all_history.setAdapter(paymentHistoryAdapter);

                        }else {
                            relative_no_history.setVisibility(View.VISIBLE);
                            linear_history_data.setVisibility(View.GONE);
                        }

                    }else {
                        relative_no_history.setVisibility(View.VISIBLE);
                        linear_history_data.setVisibility(View.GONE);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    relative_no_history.setVisibility(View.VISIBLE);
                    linear_history_data.setVisibility(View.GONE);
                }
                // Placed after the try/catch so the dialog closes on every outcome of onResponse,
                // whichever branch ran.
                if (pDialog.isShowing()){
                    pDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<CustomerHistoryConstant> call, Throwable t) {
                if (pDialog.isShowing()){
                    pDialog.dismiss();
                }
                relative_no_history.setVisibility(View.VISIBLE);
                linear_history_data.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Binds CustomerHistoryResponseData entries to rows of the text_payment_history layout. It
     * reads the list it was given at each bind, so it shows that list's current contents.
     */
    public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.MyViewHolder>{

        public Context context;
        List<CustomerHistoryResponseData> array_list;

        public PaymentHistoryAdapter(Context context, List<CustomerHistoryResponseData> array_list) {
            this.context = context;
            this.array_list = array_list;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_payment_history, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

            String currentDate = array_list.get(position).getDate();
            // replaceAll treats "to" as a regex and swaps every occurrence for a line break. For
            // example, "01-05-2020 to 31-05-2020" becomes two lines, "01-05-2020 " and "
            // 31-05-2020".
            currentDate = currentDate.replaceAll("to", "\n");
            holder.text_date.setText("" + currentDate);

            String strBillAmount = array_list.get(position).getBillAmount();

            if (strBillAmount != null && !strBillAmount.isEmpty()){
                // Parsing to float and concatenating prints Java's float form, so "1500" shows as
                // "₹ 1500.0". Text that is not a number throws NumberFormatException.
                float amount = Float.parseFloat(strBillAmount);
                holder.text_transaction_amount.setText("₹ " + amount);
            }else {
                // Null or empty amounts show as "₹ 0" without parsing.
                holder.text_transaction_amount.setText("₹ 0");
            }

            String strRemAmount = array_list.get(position).getRemainingAmount();

            if (strRemAmount != null && !strRemAmount.isEmpty()){
                float amount = Float.parseFloat(strRemAmount);
                holder.text_remaining_amount.setText("₹ " + amount);
            }else {
                holder.text_remaining_amount.setText("₹ 0");
            }

            // Even positions get white and odd positions grey, so rows alternate starting with
            // white at position 0.
            if (position % 2 == 0){
                holder.linear_parent_view.setBackgroundColor(getResources().getColor(R.color.white));
            }else {
                holder.linear_parent_view.setBackgroundColor(getResources().getColor(R.color.loginGreyBack));
            }

        }

        @Override
        public int getItemCount() {
            return array_list.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so RecyclerView never reuses a holder from one
            // position for another.
            return position;
        }

        //custom view holder to reference widgets
        public class MyViewHolder extends RecyclerView.ViewHolder{

            TextView text_date, text_transaction_amount, text_remaining_amount;
            LinearLayout linear_parent_view;

            /**
             * The child views are looked up once per inflated row, and onBindViewHolder then
             * reuses these references.
             */
            public MyViewHolder(View itemView) {
                super(itemView);

                text_date = itemView.findViewById(R.id.text_date);
                text_transaction_amount = itemView.findViewById(R.id.text_transaction_amount);
                text_remaining_amount = itemView.findViewById(R.id.text_remaining_amount);
                linear_parent_view = itemView.findViewById(R.id.linear_parent_view);

            }
        }
    }
}
