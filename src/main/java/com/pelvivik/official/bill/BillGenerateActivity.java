/*
 * Lets the user pick a billing date range for one customer, then opens BillDetailsActivity with
 * the customer id and the two formatted dates as extras. The customer name and id come in as
 * intent extras in onCreate, and the name is only displayed. Tapping the date field opens a range
 * calendar dialog. Its callback, onDataSelected, fills strStartDate, strEndDate and the date
 * label. Generate checks that both dates are non-empty before starting the next screen, so a date
 * must be picked first, otherwise only a toast appears.
 */
package com.pelvivik.official.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivik.official.R;
import com.pelvivik.official.slycalendarview.SlyCalendarDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class BillGenerateActivity extends AppCompatActivity implements View.OnClickListener, SlyCalendarDialog.Callback {

    ImageView image_back;
    TextView text_header_title, text_generate, text_generate_date;
    TextView text_customer_name;

    /**
     * strStartDate and strEndDate stay null until onDataSelected sets them, and the Generate
     * branch reads them; str_customer_id is forwarded to the next screen unchanged, even when the
     * extra was absent and it is null.
     */
    String str_customer_id, strStartDate, strEndDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_generate);

        image_back = findViewById(R.id.image_back);

        text_header_title = findViewById(R.id.text_header_title);
        text_customer_name = findViewById(R.id.text_customer_name);
        text_generate = findViewById(R.id.text_generate);
        text_generate_date = findViewById(R.id.text_generate_date);

        text_header_title.setText("Bill Generate");

        Intent mIntent = getIntent();
        String str_customer_name = mIntent.getStringExtra("customerName");
        str_customer_id = mIntent.getStringExtra("customerId");

        if (str_customer_name != null && str_customer_name != ""){
            text_customer_name.setText(""+str_customer_name);
        }

        image_back.setOnClickListener(this);
        text_generate.setOnClickListener(this);
        text_generate_date.setOnClickListener(this);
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
            case R.id.text_generate_date:
                showCalendarView();
                break;
            case R.id.text_generate:
                // onDataSelected always writes both dates together, so in practice this fails only
                // before any date was picked.
                if (strStartDate != null && !strStartDate.isEmpty()
                        && strEndDate != null && !strEndDate.isEmpty()){
                    Intent billDetailsIntent = new Intent(BillGenerateActivity.this, BillDetailsActivity.class);
                    billDetailsIntent.putExtra("customerId", str_customer_id);
                    billDetailsIntent.putExtra("startDate", strStartDate);
                    billDetailsIntent.putExtra("endDate", strEndDate);
                    startActivity(billDetailsIntent);
                    // Applies the open animation to the transition into BillDetailsActivity; it
                    // must follow startActivity to take effect.
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                } else {
                    Toast.makeText(getApplicationContext(), "Please select dates for bill generation", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    public void showCalendarView(){
        // setSingle(false) asks the dialog for a range, and passing this activity as callback
        // routes the result to onDataSelected or onCancelled.
        SlyCalendarDialog dialog = new SlyCalendarDialog()
                .setSingle(false)
                .setFirstMonday(false)
                .setCheckboxShow(false)
                .setCallback(BillGenerateActivity.this);
        dialog.show(getSupportFragmentManager(), "TAG_SLYCALENDAR");
    }

    /**
     * Cancelling the dialog keeps any dates picked earlier, so Generate still uses them.
     */
    @Override
    public void onCancelled() {

    }

    @Override
    public void onDataSelected(Calendar firstDate, Calendar secondDate, int hours, int minutes, boolean permanent) {
        // With no first date nothing changes, and earlier values and the label are kept.
        if(firstDate != null){
            if (secondDate != null){
                // set date
                String pattern = getString(R.string.dateFormat);
                // The pattern comes from a string resource and is applied in the default locale,
                // so the extras sent to BillDetailsActivity are in exactly the text shown in the
                // label.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());

                final String mStartDate = simpleDateFormat.format(firstDate.getTime());
                final String mEndDate = simpleDateFormat.format(secondDate.getTime());

                strStartDate = mStartDate;
                strEndDate = mEndDate;

                text_generate_date.setText(mStartDate+" to "+mEndDate);
            } else {
                // set date
                firstDate.set(Calendar.HOUR_OF_DAY, hours);
                firstDate.set(Calendar.MINUTE, minutes);

                String pattern = getString(R.string.dateFormat);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());

                final String mStartDate = simpleDateFormat.format(firstDate.getTime());

                strStartDate = mStartDate;
                strEndDate = mStartDate;

                text_generate_date.setText(mStartDate+" to "+mStartDate);
            }
        }
    }
}
