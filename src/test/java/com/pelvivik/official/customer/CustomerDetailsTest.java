/*
 * Robolectric tests of the customer details screen, checked against the app's server API. Each
 * test signs in and creates products and a customer through inherited AppTest helpers. It then
 * opens EditCustomerDetails for that id and works its views and dialogs. Finally it reads the
 * customer, or a month's bill, back from the API, so the checks cover what was stored and not only
 * what the screen shows.
 */
package com.pelvivik.official.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;
import android.widget.DatePicker;

import com.pelvivik.official.AllConstant.BillDetailsConstant;
import com.pelvivik.official.AllConstant.CustomerDetailsConstant;
import com.pelvivik.official.AppTest;
import com.pelvivik.official.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class CustomerDetailsTest extends AppTest {

    /**
     * Start date given to every product and customer here; the bill queries cover that whole
     * month, the 1st to the 30th.
     */
    private static final LocalDate NOV_1 = LocalDate.of(2026, 11, 1);

    /**
     * Starts the details screen with the id under the "customerId" extra, the key CustomerListTest
     * reads back from the screen's intent.
     */
    private static EditCustomerDetails details(String customerId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCustomerDetails.class);
        intent.putExtra("customerId", customerId);
        return start(EditCustomerDetails.class, intent);
    }

    /**
     * Fetches the customer anew on each call, so an assertion made after an action sees the stored
     * state.
     */
    private static CustomerDetailsConstant server(String customerId) throws Exception {
        return api().getCustomerDetails(customerId).execute().body();
    }

    @Test
    public void detailsChargeProductRemovalReminderAndBasicDetails() throws Exception {
        signedIn(true);
        addProduct(false, "Sandesh", "120", "5", "5", "5", "5", "5", "5", "5");
        addProduct(true, "Abhiyan", "40");
        String id = addCustomer("Gita", "Adajan", "150", false, NOV_1, new Pick("Sandesh", null, NOV_1), new Pick("Abhiyan", "0000001", NOV_1));
        EditCustomerDetails details = details(id);
        // The opening balance passed to addCustomer as "150" is shown with one decimal.
        assertEquals("150.0", text(details, R.id.text_due_balance));
        assertEquals("9000000001", text(details, R.id.text_mobile_number));
        withText(details.findViewById(R.id.recycler_newspaper), "Sandesh");

        click(details, R.id.text_change_charge);
        Dialog charge = dialog();
        ((android.widget.EditText) charge.findViewById(R.id.edit_delivery_charge)).setText("30");
        click(charge.findViewById(R.id.text_submit));
        // The server keeps the charge as typed, "30", while the screen shows it with the rupee
        // sign and one decimal.
        assertEquals("30", server(id).getDeliveryCharge());
        assertEquals("\u20B9 30.0", text(details, R.id.text_delivery_charge_amount));

        click(rowOf(details.findViewById(R.id.recycler_magazine), "Abhiyan").findViewById(R.id.text_delete));
        click(dialog().findViewById(R.id.text_yes));
        assertTrue(server(id).getMagazineList().isEmpty());
        assertEquals(1, server(id).getNewspaperList().size());

        // The SMS intent gets the number with +91 prefixed and no space, and its body quotes the
        // due amount as a whole number, Rs.150, not 150.0.
        click(details, R.id.linear_message);
        click(dialog().findViewById(R.id.linear_message_view));
        Intent sms = nextIntent();
        assertEquals("+919000000001", sms.getStringExtra("address"));
        assertTrue(sms.getStringExtra("sms_body").contains("is Rs.150."));

        // With no WhatsApp package on the device, the screen shows a toast and opens the store
        // page instead.
        click(details, R.id.linear_message);
        click(dialog().findViewById(R.id.linear_whatsup_view));
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.whatsapp", nextIntent().getDataString());
        // Registering the package with Robolectric's package manager lets the same clicks reach
        // WhatsApp the second time, whose URI has a space after +91.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(details.getPackageManager()).installPackage(whatsapp);
        click(details, R.id.linear_message);
        click(dialog().findViewById(R.id.linear_whatsup_view));
        Intent message = nextIntent();
        assertEquals("com.whatsapp", message.getPackage());
        assertEquals("smsto:+91 9000000001", message.getDataString());
        assertTrue(message.getStringExtra(Intent.EXTRA_TEXT).contains("is Rs.150."));

        // Saving closes the basic-details screen, and the new area and address are read back from
        // the server.
        click(details, R.id.text_edit);
        EditCustomerBasicDetails basic = next(EditCustomerBasicDetails.class);
        assertEquals("Gita", text(basic, R.id.edit_customer_name));
        type(basic, R.id.edit_billing_area, "B-12");
        type(basic, R.id.edit_address, "Lake View");
        click(basic, R.id.text_save);
        assertTrue(basic.isFinishing());
        assertEquals("B-12", server(id).getBillingArea());
        assertEquals("Lake View", server(id).getAddress());
    }

    /**
     * Opens the deactivation calendar, sets both pickers and the permanent box, then confirms.
     * DatePicker counts months from zero, hence the minus one: November, month 11 in LocalDate, is
     * passed as 10.
     */
    private static void deactivate(EditCustomerDetails details, boolean forGood, LocalDate from, LocalDate to) {
        click(details, R.id.text_deactive_disable);
        Dialog calendar = dialog();
        ((DatePicker) calendar.findViewById(R.id.date_first)).updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        ((DatePicker) calendar.findViewById(R.id.date_last)).updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        ((CheckBox) calendar.findViewById(R.id.check_permanent)).setChecked(forGood);
        click(calendar.findViewById(R.id.text_ok));
    }

    @Test
    public void deactivatedForGoodOrForDates() throws Exception {
        signedIn(true);
        addProduct(false, "Lokmat", "150", "5", "5", "5", "5", "5", "5", "5");
        String id = addCustomer("Hari", "Rander", "0", false, NOV_1, new Pick("Lokmat", null, NOV_1));
        EditCustomerDetails details = details(id);

        // A permanent deactivation sets status "0"; the active button sets it back to "1".
        deactivate(details, true, NOV_1, NOV_1);
        assertEquals("0", server(id).getCustomerStatus());
        click(details, R.id.text_active_disable);
        assertEquals("1", server(id).getCustomerStatus());

        // Without the permanent box the status stays "1", even though the first date given is
        // after the last.
        deactivate(details, false, LocalDate.of(2026, 11, 12), LocalDate.of(2026, 11, 10));
        assertEquals("1", server(id).getCustomerStatus());
        // Lokmat costs 5 a day, so the expected 27 billed days give 27 × 5 = 135. That is three
        // days fewer than November's 30, matching the 10th to the 12th inclusive.
        BillDetailsConstant bill = api().getBillDetails(id, "1-11-2026", "30-11-2026").execute().body();
        assertEquals("27", bill.getNewspaperList().get(0).getDays());
        assertEquals("135", bill.getProductBill());
    }

    @Test
    public void productsAreAddedRescheduledAndRemoved() throws Exception {
        signedIn(true);
        addProduct(false, "Sandesh", "120");
        addProduct(false, "Divya", "90");
        addProduct(true, "Abhiyan", "40");
        String id = addCustomer("Ila", "Pal", "0", false, NOV_1, new Pick("Sandesh", null, NOV_1), new Pick("Divya", "1000000", NOV_1));
        // Opens the change-product screen from a fresh details screen for Ila.
        click(details(id), R.id.text_change_product);
        ChangeProductActivity change = next(ChangeProductActivity.class);

        click(rowOf(change.findViewById(R.id.recycler_assign_newspaper), "Sandesh").findViewById(R.id.text_select_day));
        // Sandesh gets only the last two of seven flags, starting on the 7th. Read from Monday, as
        // the Monday and Saturday checks below do, that is weekends only. From Saturday the 7th to
        // the 30th there are four Saturdays and four Sundays, the 8 days the bill expects.
        setDays(new Pick("Sandesh", "0000011", LocalDate.of(2026, 11, 7)));
        // Removing Divya is checked on the server straight away, with no confirm dialog, unlike
        // the magazine removal in the first test.
        click(rowOf(change.findViewById(R.id.recycler_assign_newspaper), "Divya").findViewById(R.id.image_delete));
        assertEquals(1, server(id).getNewspaperList().size());
        assertEquals("Sandesh", server(id).getNewspaperList().get(0).getProductName());

        pick(change, new Pick("Abhiyan", "0000001", NOV_1));
        click(change, R.id.text_select_date);
        CustomerDetailsConstant saved = server(id);
        assertEquals(1, saved.getNewspaperList().size());
        assertEquals("0", saved.getNewspaperList().get(0).getMonday());
        assertEquals("1", saved.getNewspaperList().get(0).getSaturday());
        assertEquals("Abhiyan", saved.getMagazineList().get(0).getProductName());
        BillDetailsConstant bill = api().getBillDetails(id, "1-11-2026", "30-11-2026").execute().body();
        // Eight days, as worked out where Sandesh's days were set.
        assertEquals("8", bill.getNewspaperList().get(0).getDays());
    }
}
