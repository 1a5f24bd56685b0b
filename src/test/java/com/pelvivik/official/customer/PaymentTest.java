/*
 * Follows one customer's payments from the payment customer list through collection, history and
 * the dashboard summary. Jay starts owing 200 with a 150 newspaper, and Kavya owes 100 with no
 * product. The test filters the list, collects 300 online and then 50 cash from Jay, and checks
 * each figure on the API and the screens. collect runs the collect-payment screen once and expects
 * it to close.
 */
package com.pelvivik.official.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pelvivik.official.AllConstant.CustomerDetailsConstant;
import com.pelvivik.official.AppTest;
import com.pelvivik.official.R;
import com.pelvivik.official.bill.BillDetailsActivity;
import com.pelvivik.official.dashboard.MainActivity;
import com.pelvivik.official.summary.PaymentHistoryActivity;
import com.pelvivik.official.summary.SummaryActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class PaymentTest extends AppTest {

    private static void collect(EditCustomerDetails details, String amount, boolean online) {
        click(details, R.id.text_collect_payment);
        CollectPaymentActivity collect = next(CollectPaymentActivity.class);
        type(collect, R.id.edit_amount, amount);
        click(collect, online ? R.id.radio_online : R.id.radio_cash);
        click(collect, R.id.text_submit);
        assertTrue(collect.isFinishing());
    }

    @Test
    public void paymentsAreCollectedListedInHistoryAndSummed() throws Exception {
        signedIn(true);
        LocalDate start = LocalDate.of(2026, 11, 1);
        addProduct(false, "Sandesh", "150");
        String jay = addCustomer("Jay", "Adajan", "200", false, start, new Pick("Sandesh", null, start));
        addCustomer("Kavya", "Vesu", "100", false, start);

        // On the dashboard this entry opens the payment customer list.
        click(start(MainActivity.class), R.id.linear_edit_customer);
        CollectPaymentCustomerList list = next(CollectPaymentCustomerList.class);
        View rows = list.findViewById(R.id.recycler_all_customer);
        withText(rows, "Kavya");
        click(list, R.id.image_search);
        click(dialog().findViewById(R.id.text_filter_area));
        Dialog areas = dialog();
        // The click goes to the checkbox in the same row as Vesu's label, found through the
        // label's parent view.
        View vesu = withText(areas.findViewById(R.id.recycler_all_area), "Vesu");
        click(((View) vesu.getParent()).findViewById(R.id.check_area_name));
        click(areas.findViewById(R.id.text_search));
        assertNull(find(laidOut(rows), "Kavya"));
        click(list, R.id.image_search);
        click(dialog().findViewById(R.id.text_filter_name));
        // Typing "kav" hides Jay; the empty text below restores the list before Jay's row is
        // clicked.
        type(list, R.id.edit_search, "kav");
        assertNull(find(laidOut(rows), "Jay"));
        type(list, R.id.edit_search, "");

        click(rowOf(rows, "Jay"));
        EditCustomerDetails details = next(EditCustomerDetails.class);
        click(details, R.id.linear_bill_share);
        next(BillDetailsActivity.class);
        resume(details);
        // Back from the bill screen, the due is the 200 opening plus the 150 newspaper, 350.0.
        assertEquals("350.0", text(details, R.id.text_due_balance));
        click(details, R.id.text_collect_payment);
        CollectPaymentActivity empty = next(CollectPaymentActivity.class);
        // Submitting with no amount sets an error on the field instead of collecting.
        click(empty, R.id.text_submit);
        assertEquals("Please enter amount", ((EditText) empty.findViewById(R.id.edit_amount)).getError().toString());

        collect(details, "300", true);
        CustomerDetailsConstant saved = api().getCustomerDetails(jay).execute().body();
        // After 300 online, 350 − 300 = 50 remains, and 300 is stored as the last payment.
        assertEquals("50", saved.getTotalBill());
        assertEquals("300", saved.getLastPayment());
        // collect leaves the collect screen finished; a new details screen is built from a copy of
        // the old intent, so it carries the same customerId.
        details = start(EditCustomerDetails.class, new Intent(details.getIntent()));
        collect(details, "50", false);
        // The 50 cash brings the total to 0, and Jay is expected first in the list the API returns
        // for code "1".
        assertEquals("0", api().getCustomerDetails(jay).execute().body().getTotalBill());
        assertEquals("Jay", api().getAllCustomerList(prefs().getString("userId", null), "1").execute().body()
                .getData().get(0).getCustomerList().get(0).getName());

        details = start(EditCustomerDetails.class, new Intent(details.getIntent()));
        click(details, R.id.text_payment_history);
        PaymentHistoryActivity history = next(PaymentHistoryActivity.class);
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        // The row label uses the month the test runs in, not November: its first and last day, in
        // dd-MM-yyyy, joined by " \n ".
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        View historyRows = history.findViewById(R.id.recycler_all_history);
        View row = rowOf(historyRows, day.format(first) + " \n " + day.format(first.plusMonths(1).minusDays(1)));
        // The month's row shows 350, that is 300 plus 50, with 50 remaining; a row showing 0.0
        // must also be present.
        assertEquals("\u20B9 350.0", ((android.widget.TextView) row.findViewById(R.id.text_transaction_amount)).getText().toString());
        assertEquals("\u20B9 50.0", ((android.widget.TextView) row.findViewById(R.id.text_remaining_amount)).getText().toString());
        withText(historyRows, "\u20B9 0.0");

        click(start(MainActivity.class), R.id.linear_summary);
        SummaryActivity summary = next(SummaryActivity.class);
        // Both payments this month total 350, from Jay alone, and the online one is 300. Kavya's
        // untouched 100 is the pending amount across the 2 customers.
        assertEquals("350", text(summary, R.id.text_monthly_total_collection));
        assertEquals("From 1 Customer", text(summary, R.id.text_monthly_customer_count));
        assertEquals("350", text(summary, R.id.text_today_total_collection));
        assertEquals("1", text(summary, R.id.text_online_transactions));
        assertEquals("300", text(summary, R.id.text_monthly_online_collection));
        assertEquals("100", text(summary, R.id.text_total_pending_amount));
        assertEquals("From 1 Customer", text(summary, R.id.text_pending_count));
        assertEquals("2", text(summary, R.id.text_total_customer));
        click(summary, R.id.linear_area_wise_subscription);
        next(AllCustomerList.class);
    }
}
