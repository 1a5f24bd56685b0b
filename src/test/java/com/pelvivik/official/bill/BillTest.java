/*
 * Exercises the bill and receipt screens end to end. Customers and products are created through
 * the shared test helpers, the screens are driven by clicks and typing, and totals are checked
 * both on screen and on the server through api(). customerWithProducts gives the bill tests the
 * same known prices, so the expected amounts can be worked out by hand. phoneStorage must run
 * before a PDF is saved so the app's FileProvider can serve files under Downloads, and sharedFile
 * then follows the share chooser back to the written file.
 */
package com.pelvivik.official.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.pelvivik.official.AllConstant.BillDetailsConstant;
import com.pelvivik.official.AppTest;
import com.pelvivik.official.R;
import com.pelvivik.official.customer.EditCustomerDetails;
import com.pelvivik.official.dashboard.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Map;

public class BillTest extends AppTest {

    private static final LocalDate NOV_1 = LocalDate.of(2026, 11, 1);

    /** Sandesh costs 5 a day and 7 on Sundays; Abhiyan has no day prices and comes on Sundays. */
    private static String customerWithProducts(String name, String area, String opening) {
        addProduct(false, "Sandesh", "150", "5", "5", "5", "5", "5", "5", "7");
        addProduct(true, "Abhiyan", "40");
        // Both picks start on the first day of the billed period, so every day of it counts.
        return addCustomer(name, area, opening, false, NOV_1, new Pick("Sandesh", null, NOV_1), new Pick("Abhiyan", "0000001", NOV_1));
    }

    /**
     * On a phone, Downloads lies under the external storage root; Robolectric keeps the two apart,
     * so the Downloads folder is linked under the root as on a phone. FileProvider keeps the roots
     * it found for the whole process, and each test has new folders, so it is made to look again.
     */
    private static void phoneStorage() throws Exception {
        // sCache is FileProvider's private static map of roots. Clearing it through reflection
        // makes the next lookup read the roots again for this test's folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File underRoot = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        underRoot.mkdirs();
        // File.delete removes only an empty folder. If Downloads already held files, the path
        // would still exist and the link below would throw, so this must run before anything is
        // written there.
        downloads.delete();
        Files.createSymbolicLink(downloads.toPath(), underRoot.toPath());
    }

    private static File sharedFile(String folder) {
        Intent chooser = nextIntent();
        // The app shares through a chooser that wraps an ACTION_SEND intent, and the stream's URI
        // must carry the app's own provider authority.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.pelvivik.official.provider", uri.getAuthority());
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), folder);
        // The URI's last segment is taken as the file name inside the given Downloads subfolder,
        // which yields the file the app wrote.
        return new File(dir, uri.getLastPathSegment());
    }

    @Test
    public void billForAPeriodWithDiscountSavedAndShared() throws Exception {
        String userId = signedIn(true);
        String id = customerWithProducts("Lata", "Adajan", "200");
        click(start(MainActivity.class), R.id.linear_bill);
        AllBillList bills = next(AllBillList.class);
        click(rowOf(bills.findViewById(R.id.recycler_all_customer), "Lata").findViewById(R.id.text_bill_generate));

        BillGenerateActivity generate = next(BillGenerateActivity.class);
        assertEquals("Lata", text(generate, R.id.text_customer_name));
        click(generate, R.id.text_generate);
        // Generating before any dates are picked is refused with a toast and starts nothing.
        assertEquals("Please select dates for bill generation", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent());
        click(generate, R.id.text_generate_date);
        Dialog calendar = dialog();
        assertEquals(View.GONE, calendar.findViewById(R.id.check_permanent).getVisibility());
        ((DatePicker) calendar.findViewById(R.id.date_first)).updateDate(2026, 10, 1);
        ((DatePicker) calendar.findViewById(R.id.date_last)).updateDate(2026, 10, 30);
        // DatePicker months are zero-based, so the 10 passed above is November, and the label
        // shows days 01 to 30 of month 11.
        click(calendar.findViewById(R.id.text_ok));
        assertEquals("01-11-2026 to 30-11-2026", text(generate, R.id.text_generate_date));
        click(generate, R.id.text_generate);
        next(BillDetailsActivity.class);
        // This month's bill comes next; the discount below is for the November bill, opened again.
        Intent details = new Intent(RuntimeEnvironment.getApplication(), EditCustomerDetails.class).putExtra("customerId", id);
        click(start(EditCustomerDetails.class, details), R.id.linear_bill_share);
        next(BillDetailsActivity.class);
        // The generate screen still holds the period chosen above, so generating again opens the
        // November bill once more.
        click(generate, R.id.text_generate);

        BillDetailsActivity bill = next(BillDetailsActivity.class);
        View lines = bill.findViewById(R.id.linear_pdf_view);
        View sandesh = ((View) withText(lines, "Sandesh").getParent());
        // That November begins on a Sunday, so it has 5 Sundays and 25 other days. Sandesh comes
        // to 25 x 5 + 5 x 7 = 160, Abhiyan's 5 Sunday issues come to 40, and the month totals 200.
        assertEquals("30", text(sandesh, R.id.text_days));
        assertEquals("\u20B9 160", text(sandesh, R.id.text_amount));
        View abhiyan = ((View) withText(lines, "Abhiyan").getParent());
        assertEquals("5", text(abhiyan, R.id.text_days));
        assertEquals("\u20B9 40", text(abhiyan, R.id.text_amount));
        assertEquals("\u20B9 200", text(bill, R.id.text_total));
        // The previous balance is the opening balance of 200 given to the customer.
        assertEquals("\u20B9 200", text(bill, R.id.text_previous_balance));

        // A lone "." applies no discount, so the total stays at 200 + 200 = 400.0. Typing 15 then
        // gives 400 - 15 = 385.0.
        type(bill, R.id.text_discount, ".");
        assertEquals("\u20B9 400.0", text(bill, R.id.text_total_amount));
        type(bill, R.id.text_discount, "15");
        assertEquals("\u20B9 385.0", text(bill, R.id.text_total_amount));
        click(bill, R.id.text_discount_note_label);
        Dialog note = dialog();
        ((EditText) note.findViewById(R.id.edit_discount_note)).setText("Diwali");
        click(note.findViewById(R.id.text_save));
        assertEquals("Diwali", text(bill, R.id.text_discount_note_value));
        // Storage is prepared just before the first save. The saved PDF must be non-empty.
        phoneStorage();
        click(bill, R.id.text_save);
        File pdf = sharedFile("PelviVik/Bill");
        assertTrue(pdf.getPath(), pdf.length() > 0);

        // The server looks the bill up by unpadded dates. It keeps the discount and its note apart
        // from the total, which stays at the undiscounted 400.
        BillDetailsConstant saved = api().getBillDetails(id, "1-11-2026", "30-11-2026").execute().body();
        assertEquals("15", saved.getDiscount());
        assertEquals("Diwali", saved.getDiscountNote());
        assertEquals("400", saved.getTotalBill());
        // Empty dates fetch the current month's bill, which carries no discount. The customer's
        // running total is that bill's total less November's 15.
        BillDetailsConstant month = api().getBillDetails(id, "", "").execute().body();
        assertEquals("0", month.getDiscount());
        assertEquals(Double.parseDouble(month.getTotalBill()) - 15,
                Double.parseDouble(api().getCustomerDetails(id).execute().body().getTotalBill()), 0);
        assertEquals(1, api().getAllBillList(userId, "0").execute().body().getData().size());
    }

    /**
     * Reads a TextView's text under any view, so activities and list rows are checked the same
     * way.
     */
    private static String text(View parent, int id) {
        return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void currentMonthBillFromTheCustomersDetails() throws Exception {
        signedIn(true);
        String id = customerWithProducts("Mohan", "Vesu", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCustomerDetails.class).putExtra("customerId", id);
        click(start(EditCustomerDetails.class, intent), R.id.linear_bill_share);
        BillDetailsActivity bill = next(BillDetailsActivity.class);
        // The expected label runs from day 01 to the last day of the current month, with the month
        // zero-padded. A 30-day month ends in 30, for example.
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        String period = String.format("%02d-%02d-%d to %02d-%02d-%d", 1, first.getMonthValue(), first.getYear(),
                first.lengthOfMonth(), first.getMonthValue(), first.getYear());
        assertEquals(period, text(bill, R.id.text_date));
        // An opening balance of 0 shows a previous balance of 0.
        assertEquals("\u20B9 0", text(bill, R.id.text_previous_balance));
    }

    @Test
    public void billOrReceiptThatDidNotLoadIsNeitherDiscountedNorSaved() throws Exception {
        signedIn(true);
        // This customer has no products and no payment yet, so there is no receipt to save.
        String id = addCustomer("Ravi", "Pal", "0", false, NOV_1);
        ReceiptGenerateActivity receipt = start(ReceiptGenerateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReceiptGenerateActivity.class).putExtra("customerId", id));
        click(receipt, R.id.text_save);
        assertEquals("Receipt not generated yet", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent());

        // With the customer deleted on the server the bill cannot load, so saving is refused even
        // with a discount typed.
        api().deleteSpecificCustomer(id).execute();
        BillDetailsActivity bill = start(BillDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BillDetailsActivity.class).putExtra("customerId", id));
        type(bill, R.id.text_discount, "10");
        click(bill, R.id.text_save);
        assertEquals("Bill not generated yet", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent());
    }

    @Test
    public void searchThatMatchesNothingCanBeCleared() throws Exception {
        signedIn(true);
        addCustomer("Nina", "Adajan", "10", false, NOV_1);
        AllBillList bills = start(AllBillList.class);
        View rows = bills.findViewById(R.id.recycler_all_customer);
        click(bills, R.id.image_search);
        type(bills, R.id.edit_search, "zzz");
        // After "zzz" no row shows the area, and clearing the search text must bring the row back.
        assertNull(find(laidOut(rows), "Adajan"));
        type(bills, R.id.edit_search, "");
        withText(rows, "Adajan");
    }

    @Test
    public void receiptOnlyOnceAPaymentExists() throws Exception {
        String userId = signedIn(true);
        String id = customerWithProducts("Om", "Pal", "100");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCustomerDetails.class).putExtra("customerId", id);
        EditCustomerDetails details = start(EditCustomerDetails.class, intent);
        click(details, R.id.linear_receipt);
        // Before any payment, the receipt option only shows a toast.
        assertEquals("Receipt not generated yet", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent());

        // These server calls set up the receipt. The 100 opening plus the 200 billed, less the 20
        // discount, gives a net of 280, of which 200 is paid and 80 remains.
        api().getBillDetails(id, "1-11-2026", "30-11-2026").execute();
        api().addDiscount(id, "20", "Late").execute();
        api().getCollectPayment(id, "3-12-2026", "Online", "80", "280").execute();
        details = start(EditCustomerDetails.class, intent);
        click(details, R.id.linear_receipt);
        ReceiptGenerateActivity receipt = next(ReceiptGenerateActivity.class);
        assertEquals("\u20B9 200", text(receipt, R.id.text_paid_amount));
        assertEquals("\u20B9 80", text(receipt, R.id.text_remaining_amount));
        // The previous balance is the opening 100, shown apart from the month's 200.
        assertEquals("\u20B9 100", text(receipt, R.id.text_previous_balance));
        assertEquals("\u20B9 280", text(receipt, R.id.text_net_total));
        assertEquals("Online", text(receipt, R.id.text_payment_mode));
        assertEquals("01-11-2026 to 30-11-2026", text(receipt, R.id.text_date));
        View sandesh = ((View) withText(receipt.findViewById(R.id.linear_pdf_view), "Sandesh").getParent());
        assertEquals("30", text(sandesh, R.id.text_days));
        phoneStorage();
        // A file where the Receipt folder goes makes the write fail: that is told and nothing shared.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "PelviVik/Receipt");
        // createNewFile returning true shows the path was free beforehand. Deleting the file
        // afterwards lets the second save go through and share the PDF.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        click(receipt, R.id.text_save);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Something wrong"));
        assertNull(nextIntent());
        assertTrue(folder.delete());
        click(receipt, R.id.text_save);
        File pdf = sharedFile("PelviVik/Receipt");
        assertTrue(pdf.getPath(), pdf.length() > 0);

        // A second payment leaves 0 remaining, after which Om appears under the paid filter and
        // his row opens his receipt.
        api().getCollectPayment(id, "4-12-2026", "Cash", "0", "80").execute();
        AllBillList bills = start(AllBillList.class);
        click(bills, R.id.text_paid_empty);
        click(rowOf(bills.findViewById(R.id.recycler_all_customer), "Om"));
        assertEquals(id, next(ReceiptGenerateActivity.class).getIntent().getStringExtra("customerId"));
    }
}
