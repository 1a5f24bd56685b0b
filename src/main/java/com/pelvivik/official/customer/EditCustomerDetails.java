/*
 * Shows one customer's billing record and lets the user act on it: change the delivery charge,
 * remove subscribed newspapers or magazines, set the customer active, deactivate them for a date
 * range or permanently, and send a payment reminder by WhatsApp or SMS. The customer id comes in
 * the starting Intent. onResume calls getCustomeDetails, which fetches the record over Retrofit,
 * fills the views and stores the name, mobile, totals, dates and charge in fields that the dialogs
 * and navigation read later. Each update call (charge, status, deactivation, product removal)
 * calls getCustomeDetails again after a status of 1, so the screen is redrawn from the server and
 * not edited locally. Two inner adapters list the products, and their delete buttons come back to
 * this activity with a list position and a type flag.
 */
package com.pelvivik.official.customer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvivik.official.AllConstant.CustomerDetailsConstant;
import com.pelvivik.official.AllConstant.LoginConstant;
import com.pelvivik.official.AllConstant.MagazineProductConstant;
import com.pelvivik.official.AllConstant.NewspaperProductConstant;
import com.pelvivik.official.R;
import com.pelvivik.official.bill.BillDetailsActivity;
import com.pelvivik.official.bill.ReceiptGenerateActivity;
import com.pelvivik.official.constant.CommonFunctions;
import com.pelvivik.official.retrofit.APIClient;
import com.pelvivik.official.retrofit.APIInterface;
import com.pelvivik.official.slycalendarview.SlyCalendarDialog;
import com.pelvivik.official.summary.PaymentHistoryActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles its own button clicks through onClick. It also takes the calendar dialog's result
 * through onDataSelected, which turns a picked range, or the permanent option, into a deactivation
 * request.
 */
public class EditCustomerDetails extends AppCompatActivity implements View.OnClickListener, SlyCalendarDialog.Callback {
    ImageView image_back;
    /**
     * Text views of the details screen. Each one is filled by getCustomeDetails when the record
     * loads, so it shows the last value loaded until the next load succeeds.
     */
    TextView text_header_title, text_edit, text_bill_name, text_bill_area, text_bill_number, text_mobile_number, text_security_deposite,
            text_customer_name, text_due_balance, text_last_payment, text_last_bill_amount, text_delivery_charge_amount, text_bill_generation_message;
    TextView text_collect_payment, text_active_enable, text_active_disable, text_deactive_disable, text_deactive_enable, text_payment_history, text_change_charge, text_change_product;
    /**
     * Container rows. The newspaper, magazine, product and charge sections are shown or hidden as
     * a whole, depending on what the loaded record holds.
     */
    LinearLayout linear_bill_share, linear_message, linear_receipt, linear_newspaper, linear_magazine, linear_charge_details, linear_product_details;

    RecyclerView recycler_newspaper, recycler_magazine;
    NewspaperListAdapter newspaperListAdapter;
    /**
     * Set from each loaded record, and passed as the same list object to the newspaper adapter. A
     * delete position from the adapter therefore indexes this list.
     */
    List<NewspaperProductConstant> list_newspaper_arraylist;

    MagazineListAdapter magazineListAdapter;
    List<MagazineProductConstant> list_magazine_arraylist;

    /**
     * State kept from the last successful load. strCustomerId is taken from the Intent in
     * onCreate; the other fields stay null until getCustomeDetails fills them. The reminder
     * dialog, the receipt check and the charge dialog read these fields, not the views.
     */
    String strCustomerId, strCustomerName, strCustomerMobile, strRemainingBalance, strTotalBill, strTillDate, strBillStatus, strDistributorName, strDistributorMobile, strDeliveryCharge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_customer_details);
        image_back = findViewById(R.id.image_back);
        text_header_title = findViewById(R.id.text_header_title);
        text_bill_name = findViewById(R.id.text_bill_name);
        text_bill_area = findViewById(R.id.text_bill_area);
        text_bill_number = findViewById(R.id.text_bill_number);
        text_mobile_number = findViewById(R.id.text_mobile_number);
        text_security_deposite = findViewById(R.id.text_security_deposite);
        text_customer_name = findViewById(R.id.text_customer_name);
        text_edit = findViewById(R.id.text_edit);
        linear_bill_share = findViewById(R.id.linear_bill_share);
        linear_message = findViewById(R.id.linear_message);
        linear_receipt = findViewById(R.id.linear_receipt);
        text_due_balance = findViewById(R.id.text_due_balance);
        text_last_payment = findViewById(R.id.text_last_payment);
        text_last_bill_amount = findViewById(R.id.text_last_bill_amount);
        recycler_newspaper = findViewById(R.id.recycler_newspaper);
        linear_newspaper = findViewById(R.id.linear_newspaper);
        linear_magazine = findViewById(R.id.linear_magazine);
        recycler_magazine = findViewById(R.id.recycler_magazine);
        linear_product_details = findViewById(R.id.linear_product_details);
        linear_charge_details = findViewById(R.id.linear_charge_details);
        text_delivery_charge_amount = findViewById(R.id.text_delivery_charge_amount);
        text_bill_generation_message = findViewById(R.id.text_bill_generation_message);
        text_collect_payment = findViewById(R.id.text_collect_payment);
        text_active_enable = findViewById(R.id.text_active_enable);
        text_active_disable = findViewById(R.id.text_active_disable);
        text_deactive_disable = findViewById(R.id.text_deactive_disable);
        text_deactive_enable = findViewById(R.id.text_deactive_enable);
        text_payment_history = findViewById(R.id.text_payment_history);
        text_change_charge = findViewById(R.id.text_change_charge);
        text_change_product = findViewById(R.id.text_change_product);

        // Read once here and sent with every request and every child screen. getCustomeDetails and
        // the delete calls read the same extra from the Intent again instead of using this field.
        strCustomerId = getIntent().getStringExtra("customerId");


        text_header_title.setText(getResources().getString(R.string.details));
        // The message is built once at creation and is not updated on resume. The period always
        // runs from the first to the last day of the month the device clock is in.
        text_bill_generation_message.setText("Bill will be Generated on " + getLastDateOfCurrentMonth() + " for period " + getFirstDateOfCurrentMonth() + " to " + getLastDateOfCurrentMonth());

        image_back.setOnClickListener(this);
        text_collect_payment.setOnClickListener(this);
        text_deactive_disable.setOnClickListener(this);
        text_active_disable.setOnClickListener(this);
        text_edit.setOnClickListener(this);
        text_payment_history.setOnClickListener(this);
        text_change_charge.setOnClickListener(this);
        text_change_product.setOnClickListener(this);
        linear_bill_share.setOnClickListener(this);
        linear_receipt.setOnClickListener(this);
        linear_message.setOnClickListener(this);

    }

    /**
     * Reloads the record each time the screen comes to the front. Changes made on the edit,
     * product or payment screens therefore show up here after the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getCustomeDetails();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Picks the action by the clicked view's id. Views with no case here, such as the enabled
        // active and deactive buttons, are never given this listener.
        switch (v.getId()) {
            case R.id.image_back:
                onBackPressed();
                break;

            case R.id.text_edit:
                Intent editIntent = new Intent(EditCustomerDetails.this, EditCustomerBasicDetails.class);
                editIntent.putExtra("customerId", strCustomerId);
                startActivity(editIntent);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                break;

            case R.id.linear_bill_share:
                Intent billIntent = new Intent(EditCustomerDetails.this, BillDetailsActivity.class);
                billIntent.putExtra("customerId", strCustomerId);
                // Empty start and end dates are passed, so the bill screen is opened without any
                // date limits from here.
                billIntent.putExtra("startDate", "");
                billIntent.putExtra("endDate", "");
                startActivity(billIntent);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                break;

            case R.id.linear_receipt:
                // A receipt opens only when the loaded bill status is present and not "0". Before
                // the first load finishes, strBillStatus is null and the toast is shown.
                if (strBillStatus != null && !strBillStatus.isEmpty() && !strBillStatus.equals("0")) {
                    Intent receiptIntent = new Intent(EditCustomerDetails.this, ReceiptGenerateActivity.class);
                    receiptIntent.putExtra("customerId", strCustomerId);
                    startActivity(receiptIntent);
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                } else {
                    Toast.makeText(getApplicationContext(), "Receipt not generated yet", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.linear_message:
                clickOnMessageView();
                break;

            case R.id.text_collect_payment:
                Intent paymentIntent = new Intent(EditCustomerDetails.this, CollectPaymentActivity.class);
                // These values are read from the views, not the fields. The due amount is the text
                // the load wrote, such as "250.0", or "00" when the total bill was empty.
                paymentIntent.putExtra("customerName", text_customer_name.getText().toString());
                paymentIntent.putExtra("totalBill", text_due_balance.getText().toString());
                paymentIntent.putExtra("mobileNo", text_mobile_number.getText().toString());
                paymentIntent.putExtra("customerId", strCustomerId);
                startActivity(paymentIntent);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                // This screen is closed after the payment screen opens, so going back from payment
                // skips it.
                finish();
                break;

            case R.id.text_active_disable:
                activeEnable();
                break;

            case R.id.text_deactive_disable:
                // This tapped view is the deactive button shown while the customer is active. It
                // leads to the calendar, and no request is sent until a date or the permanent
                // option is picked.
                deactiveEnable();
                break;

            case R.id.text_payment_history:
                Intent historyIntent = new Intent(EditCustomerDetails.this, PaymentHistoryActivity.class);
                historyIntent.putExtra("customerName", text_customer_name.getText().toString());
                historyIntent.putExtra("customerId", strCustomerId);
                startActivity(historyIntent);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                break;

            case R.id.text_change_charge:
                openDialogForChangeCharge();
                break;

            case R.id.text_change_product:
                Intent productIntent = new Intent(EditCustomerDetails.this, ChangeProductActivity.class);
                productIntent.putExtra("customerId", strCustomerId);
                startActivity(productIntent);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                break;
        }
    }

    /**
     * Switches the buttons to the deactive look, then opens the range picker with this activity as
     * callback. show does not wait for the user, so the call after it puts the buttons back to the
     * active look at once. Only a reload after a successful deactivation redraws them from the
     * server status.
     */
    public void deactiveEnable() {
        text_active_enable.setVisibility(View.GONE);
        text_active_disable.setVisibility(View.VISIBLE);
        text_deactive_disable.setVisibility(View.GONE);
        text_deactive_enable.setVisibility(View.VISIBLE);

        // setSingle(false) lets the user pick a range, and setFirstMonday(false) keeps the
        // picker's other week start. The fragment tag names this picker in the fragment manager.
        new SlyCalendarDialog()
                .setSingle(false)
                .setFirstMonday(false)
                .setCallback(this)
                .show(getSupportFragmentManager(), "TAG_SLYCALENDAR");
        activeBtnBackgroundChange();
    }

    /**
     * Shows the active look right away, then asks the server to set status "1". If the request
     * fails, the buttons keep this look until the next load.
     */
    public void activeEnable() {
        text_active_enable.setVisibility(View.VISIBLE);
        text_active_disable.setVisibility(View.GONE);
        text_deactive_disable.setVisibility(View.VISIBLE);
        text_deactive_enable.setVisibility(View.GONE);

        updateCustomerActiveDeactive("1");

    }

    /**
     * Visual state only: the enabled active button and the disabled deactive button are visible,
     * and the other pair is hidden. No request is sent.
     */
    public void activeBtnBackgroundChange() {
        text_active_enable.setVisibility(View.VISIBLE);
        text_active_disable.setVisibility(View.GONE);
        text_deactive_disable.setVisibility(View.VISIBLE);
        text_deactive_enable.setVisibility(View.GONE);
    }

    /**
     * Mirror of activeBtnBackgroundChange, used when the loaded customer status is anything other
     * than "1".
     */
    public void deactiveBtnBackgroundChange() {
        text_active_enable.setVisibility(View.GONE);
        text_active_disable.setVisibility(View.VISIBLE);
        text_deactive_disable.setVisibility(View.GONE);
        text_deactive_enable.setVisibility(View.VISIBLE);
    }

    // api to get customer details
    public void getCustomeDetails() {
        // Taken from the Intent and not from strCustomerId, so every reload uses the id the screen
        // was started with.
        String customerId = getIntent().getStringExtra("customerId");

        // A progress dialog that cannot be cancelled blocks the screen until onResponse or
        // onFailure dismisses it. Each call makes a new dialog, so calls that overlap each show
        // their own.
        final ProgressDialog pDialog = new ProgressDialog(EditCustomerDetails.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<CustomerDetailsConstant> call = apiInterface.getCustomerDetails(customerId);

        // enqueue runs the request off the main thread. Retrofit on Android hands both callbacks
        // back to the main thread, so the views can be set directly inside them.
        call.enqueue(new Callback<CustomerDetailsConstant>() {
            @Override
            public void onResponse(Call<CustomerDetailsConstant> call, Response<CustomerDetailsConstant> response) {
                // Logs the final request URL, with the customer id, at error level on every
                // response.
                Log.e("Response", "" + response.raw().request().url());
                try {
                    // A null body throws NullPointerException, and a non-numeric amount throws
                    // NumberFormatException; both land in the catch below, which tells of it.
                    // Views set before the throw keep their new values and later ones keep their
                    // old values. A status other than 1 changes nothing on screen.
                    if (response.body().getStatus() == 1) {
                        strCustomerName = response.body().getName();
                        strCustomerMobile = response.body().getContactNo();
                        String strBillingArea = response.body().getBillingArea();
                        String strAddress = response.body().getAddress();
                        String strCity = response.body().getCity();
                        String strDeposite = response.body().getDeposit();
                        String strBillingFrom = response.body().getBillingFrom();
                        String strOpenBalance = response.body().getOpenBalance();
                        strRemainingBalance = response.body().getRemainingBalance();
                        String strCustomerStatus = response.body().getCustomerStatus();
                        strBillStatus = response.body().getBillStatus();
                        strTotalBill = response.body().getTotalBill();
                        String strLastBill = response.body().getLastBill();
                        String strLastPayment = response.body().getLastPayment();
                        strTillDate = response.body().getTillDate();
                        strDistributorName = response.body().getDistributerName();
                        strDistributorMobile = response.body().getDistributerMobileno();

                        // A null status would throw here, before any view is set, and the catch
                        // would show the error toast.
                        if (strCustomerStatus.equals("1")) {
                            activeBtnBackgroundChange();
                        } else {
                            deactiveBtnBackgroundChange();
                        }
                        text_bill_name.setText("" + strCustomerName);
                        text_bill_area.setText("" + strBillingArea);
                        text_mobile_number.setText("" + strCustomerMobile);
                        text_customer_name.setText("" + strCustomerName);

                        // The value is parsed to a float and printed, so "500" shows as "₹ 500.0".
                        // A blank value shows "₹ 00"; a non-numeric one throws and ends the update
                        // at this point.
                        if (strDeposite != null && !strDeposite.isEmpty()) {
                            text_security_deposite.setText("\u20B9 " + Float.parseFloat(strDeposite));
                        } else {
                            text_security_deposite.setText("\u20B9 00");
                        }

                        if (strLastBill != null && !strLastBill.isEmpty()) {
                            text_last_bill_amount.setText("" + Float.parseFloat(strLastBill));
                        } else {
                            text_last_bill_amount.setText("00");
                        }
                        if (strLastPayment != null && !strLastPayment.isEmpty()) {
                            text_last_payment.setText("" + Float.parseFloat(strLastPayment));
                        } else {
                            text_last_payment.setText("00");
                        }
                        // The due balance written here is the same text later passed as
                        // "totalBill" to the payment screen.
                        if (strTotalBill != null && !strTotalBill.isEmpty()) {
                            text_due_balance.setText("" + Float.parseFloat(strTotalBill));
                        } else {
                            text_due_balance.setText("00");
                        }

                        // A fresh adapter and layout manager are made on each load, so the list
                        // always reflects the latest record. The size check repeats the isEmpty
                        // test.
                        list_newspaper_arraylist = response.body().getNewspaperList();
                        if (list_newspaper_arraylist != null && !list_newspaper_arraylist.isEmpty() && list_newspaper_arraylist.size() > 0) {
                            linear_newspaper.setVisibility(View.VISIBLE);

                            newspaperListAdapter = new NewspaperListAdapter(EditCustomerDetails.this, list_newspaper_arraylist);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(EditCustomerDetails.this);
                            layoutManager.setOrientation(RecyclerView.VERTICAL);
                            recycler_newspaper.setLayoutManager(layoutManager);
                            recycler_newspaper.setAdapter(newspaperListAdapter);
                        } else {
                            linear_newspaper.setVisibility(View.GONE);
                        }

                        list_magazine_arraylist = response.body().getMagazineList();
                        if (list_magazine_arraylist != null && !list_magazine_arraylist.isEmpty() && list_magazine_arraylist.size() > 0) {
                            linear_magazine.setVisibility(View.VISIBLE);

                            magazineListAdapter = new MagazineListAdapter(EditCustomerDetails.this, list_magazine_arraylist);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(EditCustomerDetails.this);
                            layoutManager.setOrientation(RecyclerView.VERTICAL);
                            recycler_magazine.setLayoutManager(layoutManager);
                            recycler_magazine.setAdapter(magazineListAdapter);
                        } else {
                            linear_magazine.setVisibility(View.GONE);
                        }

                        // The product block stays visible while at least one of the two lists has
                        // items, and it hides only when both are null or empty.
                        if ((list_magazine_arraylist != null && !list_magazine_arraylist.isEmpty() && list_magazine_arraylist.size() > 0) || (list_newspaper_arraylist != null && !list_newspaper_arraylist.isEmpty() && list_newspaper_arraylist.size() > 0)) {
                            linear_product_details.setVisibility(View.VISIBLE);
                        } else {
                            linear_product_details.setVisibility(View.GONE);
                        }

                        String deliveryCharge = response.body().getDeliveryCharge();
                        if (deliveryCharge != null && !deliveryCharge.isEmpty()) {
                            strDeliveryCharge = deliveryCharge;
                            linear_charge_details.setVisibility(View.VISIBLE);
                            text_delivery_charge_amount.setText("\u20B9 " + Float.parseFloat(deliveryCharge));
                        } else {
                            // The charge section is visible in both branches. With no charge from
                            // the server, "₹ 0" is shown and no earlier charge is kept.
                            strDeliveryCharge = null;
                            linear_charge_details.setVisibility(View.VISIBLE);
                            text_delivery_charge_amount.setText("\u20B9 0");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Some problem occure, Please try again", Toast.LENGTH_SHORT).show();
                }
                // Runs after both success and caught failure, so the dialog closes even when
                // parsing fails. On a non-1 status the dialog closes and no message is shown.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<CustomerDetailsConstant> call, Throwable t) {
                // Network failure only closes the dialog. No toast is shown, and the views keep
                // their earlier values.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });
    }

    // open dialog to view message dialog
    public void clickOnMessageView() {
        // The reminder dialog is built from the fields of the last load, not from the views. It
        // can be closed only by its cancel icon or by one of the two send actions.
        final Dialog dialog = new Dialog(EditCustomerDetails.this);
        dialog.setContentView(R.layout.dialog_message_view);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int width = outMetrics.widthPixels;

        // The dialog is 100 pixels narrower than the screen, for example 980 pixels on a
        // 1080-pixel-wide display, and only as tall as its content.
        dialog.getWindow().setLayout(width - 100, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView image_cancel = dialog.findViewById(R.id.image_cancel);
        LinearLayout linear_whatsup_view = dialog.findViewById(R.id.linear_whatsup_view);
        LinearLayout linear_message_view = dialog.findViewById(R.id.linear_message_view);
        TextView text_customer_name = dialog.findViewById(R.id.text_customer_name);
        TextView text_mobile_number = dialog.findViewById(R.id.text_mobile_number);
        TextView text_payment_reminder = dialog.findViewById(R.id.text_payment_reminder);
        TextView text_till_date = dialog.findViewById(R.id.text_till_date);

        text_customer_name.setText("" + strCustomerName);
        text_mobile_number.setText("" + strCustomerMobile);
        // strTillDate is shown as the server sent it. Before any load it is null, and the
        // concatenation prints "null".
        text_till_date.setText("Till Date : " + strTillDate);
        if (strTotalBill != null && !strTotalBill.isEmpty()) {
            text_payment_reminder.setText("\u20B9 " + strTotalBill);
        } else {
            text_payment_reminder.setText("\u20B9 0");
        }

        image_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        linear_whatsup_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (strCustomerMobile != null && !strCustomerMobile.isEmpty()) {
                    String customerNumberWithCountryCode;
                    // Only a number made of a plus sign and digits counts as already having a
                    // country code. "+919000000000" is used as is, while "9000000000", or any
                    // number with spaces or dashes, gets "+91 " added, with a space.
                    if (strCustomerMobile.matches("[+][0-9]+")) {
                        customerNumberWithCountryCode = strCustomerMobile;
                    } else {
                        customerNumberWithCountryCode = "+91 " + strCustomerMobile;
                    }
                    // The package check is done by CommonFunctions, and its result alone picks
                    // between opening WhatsApp and sending the user to the store listing.
                    boolean whatsappInstalledOrNot = CommonFunctions.whatsappInstalledOrNot("com.whatsapp", EditCustomerDetails.this);
                    // The same reminder text is built again in the SMS handler. Both embed the raw
                    // total bill string after "Rs.", not the float form shown on screen.
                    String customer_message = "Hi " + strCustomerName + ", " + "Your due amount till bill date " + strTillDate + " is Rs." + strTotalBill + "." + "Thanks- " + strDistributorName + " " + strDistributorMobile;
                    if (whatsappInstalledOrNot) {
                        // An ACTION_SENDTO with an smsto URI, limited by setPackage to the
                        // WhatsApp package, opens a chat with that number and the message as text.
                        Uri uri = Uri.parse("smsto:" + customerNumberWithCountryCode);
                        Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                        i.putExtra(Intent.EXTRA_TEXT, customer_message);
                        i.setPackage("com.whatsapp");
                        startActivity(i);
                    } else {
                        Toast.makeText(EditCustomerDetails.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                        // A market URI needs a store app to handle it. When none is installed,
                        // startActivity throws ActivityNotFoundException, and nothing here catches
                        // it.
                        Uri uri = Uri.parse("market://details?id=com.whatsapp");
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(goToMarket);
                    }

                } else {
                    Toast.makeText(EditCustomerDetails.this, "Mobile number is not available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        linear_message_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (strCustomerMobile != null && !strCustomerMobile.isEmpty()) {
                    Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                    String customer_message = "Hi " + strCustomerName + ", " + "Your due amount till bill date " + strTillDate + " is Rs." + strTotalBill + "." + "Thanks- " + strDistributorName + " " + strDistributorMobile;
                    // As for WhatsApp, a number of a leading + and digits is used as is; "+91" is
                    // put directly in front of any other, so 9000000000 becomes "+919000000000".
                    String sms_number = strCustomerMobile.matches("[+][0-9]+") ? strCustomerMobile : "+91" + strCustomerMobile;
                    // The SMS app is chosen by the legacy MIME type, and the number and text go in
                    // the "address" and "sms_body" extras that such apps read.
                    smsIntent.setType("vnd.android-dir/mms-sms");
                    smsIntent.putExtra("address", sms_number);
                    smsIntent.putExtra("sms_body", customer_message);
                    startActivity(smsIntent);
                } else {
                    Toast.makeText(EditCustomerDetails.this, "Mobile number is not available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
    }

    // dialog for submit delivery charge
    public void openDialogForChangeCharge() {
        // The charge dialog prefills the current charge, if there is one, and sends whatever text
        // is in the field when Submit is pressed. The field is not checked here.
        final Dialog dialog = new Dialog(EditCustomerDetails.this);
        dialog.setContentView(R.layout.dialog_change_charge);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int width = outMetrics.widthPixels;

        // Same sizing as the reminder dialog: screen width minus 100 pixels, with the height set
        // by the content.
        dialog.getWindow().setLayout(width - 100, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView text_submit = dialog.findViewById(R.id.text_submit);
        ImageView image_cancel = dialog.findViewById(R.id.image_cancel);
        EditText edit_delivery_charge = dialog.findViewById(R.id.edit_delivery_charge);

        // strDeliveryCharge is null after a load with no charge, and in that case the field is
        // left as the layout defines it.
        if (strDeliveryCharge != null && strDeliveryCharge != "") {
            edit_delivery_charge.setText("" + strDeliveryCharge);
        }

        text_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts. An empty or non-numeric entry is
                // still sent, and only the server's status decides the result.
                dialog.dismiss();
                updateDeliveryCharge(edit_delivery_charge.getText().toString());
            }
        });

        image_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // API to update delivery charge
    public void updateDeliveryCharge(String strDeliveryCharge) {
        // The parameter hides the field of the same name, so the field is not changed here. It
        // changes only when the reload after a status of 1 sets it from the server's value.
        final ProgressDialog pDialog = new ProgressDialog(EditCustomerDetails.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<LoginConstant> call = apiInterface.updateDeliveryCharge(strCustomerId, strDeliveryCharge);
        call.enqueue(new Callback<LoginConstant>() {
            @Override
            public void onResponse(Call<LoginConstant> call, Response<LoginConstant> response) {
                try {
                    // Only status 1 shows the toast and reloads. Any other status, or a missing
                    // body, closes the dialog silently, and the screen keeps the old charge.
                    if (response.body().getStatus() == 1) {
                        Toast.makeText(EditCustomerDetails.this, "Delivery Charge Update Successfully", Toast.LENGTH_SHORT).show();
                        getCustomeDetails();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<LoginConstant> call, Throwable t) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });
    }

    // api to deactive customer for selected dates
    public void updateCustomerDeactive(String fromDate, String toDate) {
        // Sends a temporary deactivation for the customer. Dates are strings formatted with the
        // app's dateFormat pattern by onDataSelected.
        final ProgressDialog pDialog = new ProgressDialog(EditCustomerDetails.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        // The interface method takes the end date before the start date, so the arguments are
        // passed in that order.
        Call<LoginConstant> call = apiInterface.getCustomerDeactiveTemporary(strCustomerId, toDate, fromDate);
        call.enqueue(new Callback<LoginConstant>() {
            @Override
            public void onResponse(Call<LoginConstant> call, Response<LoginConstant> response) {
                try {
                    // On success the screen reloads, so the status buttons show whatever status
                    // the server now holds for the customer.
                    if (response.body().getStatus() == 1) {
                        Toast.makeText(EditCustomerDetails.this, "Customer deactive successfully of your selected dates", Toast.LENGTH_SHORT).show();
                        getCustomeDetails();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<LoginConstant> call, Throwable t) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });
    }

    // api to set customer active ("1") or permanently deactive
    public void updateCustomerActiveDeactive(final String customerStatus) {
        // Sets the customer status on the server. "1" comes from the active button, and "0" from
        // the permanent choice in the calendar. The parameter is final because the callback reads
        // it to choose the toast.
        final ProgressDialog pDialog = new ProgressDialog(EditCustomerDetails.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<LoginConstant> call = apiInterface.getCustomerActiveDeactive(strCustomerId, customerStatus);
        call.enqueue(new Callback<LoginConstant>() {
            @Override
            public void onResponse(Call<LoginConstant> call, Response<LoginConstant> response) {
                try {
                    if (response.body().getStatus() == 1) {
                        // Any status other than "1" gets the permanent deactivation message.
                        if (customerStatus.equals("1")) {
                            Toast.makeText(EditCustomerDetails.this, "Customer Active Successfully", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(EditCustomerDetails.this, "Customer Deactive permanently Successfully", Toast.LENGTH_SHORT).show();
                        }
                        getCustomeDetails();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<LoginConstant> call, Throwable t) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });
    }

    // get last date of month
    public String getLastDateOfCurrentMonth() {
        // Moves a copy of now into next month, sets it to the 1st, then steps back one day. From
        // any day in April, this goes to May, then 1 May, then 30 April, so month length and leap
        // years are handled by Calendar.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.DATE, -1);
        Date lastDayOfMonth = cal.getTime();

        // Formatting to "dd-MM-yyyy" and parsing back drops the time of day and keeps the date.
        // The display form is a two-digit day, the full month name in the default locale, and the
        // year, separated by " - ".
        DateFormat sourceFormat = new SimpleDateFormat("dd-MM-yyyy");
        DateFormat destinationFormat = new SimpleDateFormat("dd-MM-yyyy");
        DateFormat displayFormat = new SimpleDateFormat("dd - MMMM - yyyy");
        Date date = null;
        try {
            // The parse reads text that the same pattern just wrote, so it gets back the same
            // date.
            date = destinationFormat.parse(sourceFormat.format(lastDayOfMonth));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return displayFormat.format(date);
    }

    // get first date of month
    public String getFirstDateOfCurrentMonth() {
        Calendar cal = Calendar.getInstance();
        // For the Gregorian calendar the actual minimum day of the month is 1, so this keeps the
        // current month and year and sets the day to 1.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
        Date firstDayOfMonth = cal.getTime();

        DateFormat sourceFormat = new SimpleDateFormat("dd-MM-yyyy");
        DateFormat destinationFormat = new SimpleDateFormat("dd-MM-yyyy");
        DateFormat displayFormat = new SimpleDateFormat("dd - MMMM - yyyy");

        Date date = null;
        try {
            date = destinationFormat.parse(sourceFormat.format(firstDayOfMonth));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return displayFormat.format(date);
    }

    //on delete click open dialog
    public void clickOnDeleteNewspaperMagazine(String strName, int position, String strType) {
        // Confirms removal of one product. strType "0" means the newspaper list and any other
        // value means the magazine list, and position indexes the list loaded last.
        final Dialog dialog = new Dialog(EditCustomerDetails.this);
        dialog.setContentView(R.layout.dialog_delete);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int height = outMetrics.heightPixels;
        int width = outMetrics.widthPixels;

        // Fixed size: 100 pixels narrower than the screen, and two thirds of its height, for
        // example 1280 pixels on a 1920-pixel-tall display.
        dialog.getWindow().setLayout(width - 100, (height * 2) / 3);

        ImageView image_cancel = dialog.findViewById(R.id.image_cancel);
        TextView text_yes = dialog.findViewById(R.id.text_yes);
        TextView text_no = dialog.findViewById(R.id.text_no);
        TextView text_name = dialog.findViewById(R.id.text_name);

        text_name.setText("" + strName);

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
                dialog.dismiss();

                if (strType.equals("0")) {
                    // The loop calls delete only at the index equal to position, so it acts like a
                    // single get(position). A position outside the current list sends nothing, and
                    // a null list throws here.
                    if (list_newspaper_arraylist.size() > 0) {
                        for (int i = 0; i < list_newspaper_arraylist.size(); i++) {
                            if (i == position) {
                                deleteNewspaper(strName, list_newspaper_arraylist.get(i).getId());
                            }
                        }
                    }
                } else {
                    if (list_magazine_arraylist.size() > 0) {
                        for (int i = 0; i < list_magazine_arraylist.size(); i++) {
                            if (i == position) {
                                deleteMagazine(strName, list_magazine_arraylist.get(i).getId());
                            }
                        }
                    }
                }

            }
        });
        dialog.show();
    }

    // API to remove a newspaper from the customer
    public void deleteNewspaper(String productName, String productId) {
        // The id comes from the Intent, as in getCustomeDetails. productId is the id of the list
        // item picked in the delete dialog.
        String customerId = getIntent().getStringExtra("customerId");

        final ProgressDialog pDialog = new ProgressDialog(EditCustomerDetails.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<LoginConstant> call = apiInterface.removeCustomerNewspaper(customerId, productId);
        call.enqueue(new Callback<LoginConstant>() {
            @Override
            public void onResponse(Call<LoginConstant> call, Response<LoginConstant> response) {
                try {
                    // The product name is used only in the toast. On success the reload rebuilds
                    // both adapters, so the removed item and the shifted positions come from the
                    // server's new list.
                    if (response.body().getStatus() == 1) {
                        Toast.makeText(getApplicationContext(), productName + " delete successfully", Toast.LENGTH_SHORT).show();
                        getCustomeDetails();
                    } else {
                        Toast.makeText(getApplicationContext(), productName + " delete failed", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<LoginConstant> call, Throwable t) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });
    }

    // API to remove a magazine from the customer
    public void deleteMagazine(String productName, String productId) {
        String customerId = getIntent().getStringExtra("customerId");

        final ProgressDialog pDialog = new ProgressDialog(EditCustomerDetails.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        // Same flow as deleteNewspaper, but it calls the magazine removal endpoint.
        Call<LoginConstant> call = apiInterface.removeCustomerMagazine(customerId, productId);
        call.enqueue(new Callback<LoginConstant>() {
            @Override
            public void onResponse(Call<LoginConstant> call, Response<LoginConstant> response) {
                try {
                    if (response.body().getStatus() == 1) {
                        Toast.makeText(getApplicationContext(), productName + " delete successfully", Toast.LENGTH_SHORT).show();
                        getCustomeDetails();
                    } else {
                        Toast.makeText(getApplicationContext(), productName + " delete failed", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<LoginConstant> call, Throwable t) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });
    }

    /**
     * Closing the picker without choosing anything sends no request. The buttons were already put
     * back to the active look when the picker opened.
     */
    @Override
    public void onCancelled() {

    }

    @Override
    public void onDataSelected(Calendar firstDate, Calendar secondDate, int hours, int minutes, boolean permanent) {
        // When permanent is true the customer is deactivated permanently with status "0" and no dates
        // are sent; otherwise the picked day or range is sent as a temporary deactivation. A null
        // firstDate sends nothing.
        if (permanent) {
            updateCustomerActiveDeactive("0");
        } else {
            if (firstDate != null) {
                if (secondDate == null) {
                    // Hour and minute are set only for a single date. They show in the text only
                    // if the app's dateFormat pattern has time fields, and the same string is sent
                    // as both start and end.
                    firstDate.set(Calendar.HOUR_OF_DAY, hours);
                    firstDate.set(Calendar.MINUTE, minutes);
                    String myFormat = getString(R.string.dateFormat);
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                    String strDate = sdf.format(firstDate.getTime());
                    updateCustomerDeactive(strDate, strDate);
                } else {
                    // For a range, each end is formatted with the same pattern, and the picker's
                    // hour and minute are not applied.
                    String myFormat = getString(R.string.dateFormat);
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                    String strFirstDate = sdf.format(firstDate.getTime());

                    String strSecondDate = sdf.format(secondDate.getTime());

                    updateCustomerDeactive(strFirstDate, strSecondDate);
                }
            }
        }
    }

    // adapter to show newspaper data
    public class NewspaperListAdapter extends RecyclerView.Adapter<NewspaperListAdapter.MyViewHolder> {
        /**
         * Both adapters take the list object stored in the activity field, so their positions
         * match what clickOnDeleteNewspaperMagazine indexes.
         */
        public Context context;
        List<NewspaperProductConstant> array_list;

        public NewspaperListAdapter(Context context, List<NewspaperProductConstant> array_list) {
            this.context = context;
            this.array_list = array_list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.text_delete_product, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Each row shows the product name. Its delete button passes the bound position and
            // type "0", and that position is fixed for the holder because each position has its
            // own view type.
            holder.text_name.setText("" + array_list.get(position).getProductName());

            holder.text_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickOnDeleteNewspaperMagazine(array_list.get(position).getProductName(), position, "0");
                }
            });
        }

        @Override
        public int getItemCount() {
            return array_list.size();
        }

        /**
         * Returning the position gives each row its own view type. RecyclerView pools holders by
         * type, so a holder is never reused for another position, and every row gets a holder
         * created for it.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Holds the name and delete views of one product row, looked up once when the row is
         * inflated.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView text_name, text_delete;

            public MyViewHolder(View view) {
                super(view);

                text_name = view.findViewById(R.id.text_name);
                text_delete = view.findViewById(R.id.text_delete);
            }
        }
    }

    // adapter to show magazine data
    public class MagazineListAdapter extends RecyclerView.Adapter<MagazineListAdapter.MyViewHolder> {
        /**
         * Same as NewspaperListAdapter, for magazines. It uses the same row layout, and its delete
         * calls send type "1".
         */
        public Context context;
        List<MagazineProductConstant> array_list;

        public MagazineListAdapter(Context context, List<MagazineProductConstant> array_list) {
            this.context = context;
            this.array_list = array_list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.text_delete_product, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.text_name.setText("" + array_list.get(position).getProductName());

            holder.text_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type "1" sends the confirmation to the magazine branch, which indexes the
                    // magazine list by this position.
                    clickOnDeleteNewspaperMagazine(array_list.get(position).getProductName(), position, "1");
                }
            });
        }

        @Override
        public int getItemCount() {
            return array_list.size();
        }

        /**
         * As in the newspaper adapter, one view type per position, so row holders are not shared
         * between positions.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Looks up the same name and delete views as the newspaper row, since both adapters
         * inflate the same layout.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView text_name, text_delete;

            public MyViewHolder(View view) {
                super(view);

                text_name = view.findViewById(R.id.text_name);
                text_delete = view.findViewById(R.id.text_delete);
            }
        }
    }
}
