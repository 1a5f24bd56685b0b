/*
 * Walks the three-step new-customer flow of details, billing and products, then checks what the
 * server stores for the customer. Contacts is registered as the contacts provider, so picking a
 * contact fills the name and mobile from its single row. The second test reschedules one of two
 * newspaper rows and deletes the other, to check the edited days stay with the right product.
 */
package com.pelvivik.official.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.pelvivik.official.AllConstant.CustomerDetailsConstant;
import com.pelvivik.official.AllConstant.NewspaperProductConstant;
import com.pelvivik.official.AppTest;
import com.pelvivik.official.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

public class AddCustomerTest extends AppTest {

    /** The phone's contacts, with one contact. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"7", "Kiran Patel", "9825012345"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void customerIsAddedWithAPickedContactBillingAndProducts() throws Exception {
        signedIn(true);
        addProduct(false, "Sandesh", "120", "4", "4", "4", "4", "4", "5", "6");
        addProduct(true, "Abhiyan", "40");
        // Registering under ContactsContract.AUTHORITY makes the app's contact lookup reach this
        // provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

        click(start(CustomerActivity.class), R.id.linear_add_new_customer);
        AddNewCustomer details = next(AddNewCustomer.class);
        click(details, R.id.linear_contact_list);
        // The picker never really opens. Its result is handed back directly as a URI for contact
        // 7.
        Intent pickContact = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pickContact.getAction());
        shadowOf(details).receiveResult(pickContact, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("Kiran Patel", text(details, R.id.edit_customer_name));
        assertEquals("9825012345", text(details, R.id.edit_mobile));
        type(details, R.id.edit_area, "Vesu");
        type(details, R.id.edit_security_deposite, "200");
        click(details, R.id.text_next);

        AddCustomerBilling billing = next(AddCustomerBilling.class);
        click(billing, R.id.linear_start_billing);
        pickDate(2026, 11, 5);
        assertEquals("5-11-2026", text(billing, R.id.edit_billing_start));
        type(billing, R.id.edit_opening_balance, "300");
        click(billing, R.id.text_next);

        ProductAssignToCustomer assign = next(ProductAssignToCustomer.class);
        pick(assign, new Pick("Sandesh", null, LocalDate.of(2026, 11, 5)));
        pick(assign, new Pick("Abhiyan", "0000001", LocalDate.of(2026, 11, 8)));
        type(assign, R.id.edit_delivery_charge, "25");
        click(assign, R.id.text_add);

        CustomerDetailsConstant saved = api().getCustomerDetails(assign.getIntent().getStringExtra("customerId")).execute().body();
        assertEquals("Kiran Patel", saved.getName());
        assertEquals("Vesu", saved.getArea());
        // The screen shows the day unpadded, while the server returns it zero-padded.
        assertEquals("05-11-2026", saved.getBillingFrom());
        // With no bills generated yet, the customer's total is just the opening balance of 300.
        assertEquals("300", saved.getTotalBill());
        assertEquals("25", saved.getDeliveryCharge());
        NewspaperProductConstant paper = saved.getNewspaperList().get(0);
        assertEquals("Sandesh", paper.getProductName());
        // Sandesh, picked with no day string, is stored as coming on both days checked. Abhiyan's
        // "0000001" stores Monday as 0 and Sunday as 1, so the string's last place is Sunday.
        assertEquals("1", paper.getMonday());
        assertEquals("1", paper.getSunday());
        assertEquals("Abhiyan", saved.getMagazineList().get(0).getProductName());
        assertEquals("0", saved.getMagazineList().get(0).getMonday());
        assertEquals("1", saved.getMagazineList().get(0).getSunday());
    }

    @Test
    public void rescheduledRowStaysInStepWithItsProduct() throws Exception {
        signedIn(true);
        addProduct(false, "Sandesh", "120");
        addProduct(false, "Divya", "90");
        LocalDate start = LocalDate.of(2026, 11, 1);
        click(start(CustomerActivity.class), R.id.linear_add_new_customer);
        AddNewCustomer details = next(AddNewCustomer.class);
        type(details, R.id.edit_customer_name, "Rekha");
        type(details, R.id.edit_area, "Pal");
        click(details, R.id.text_next);
        AddCustomerBilling billing = next(AddCustomerBilling.class);
        click(billing, R.id.edit_billing_start);
        pickDate(2026, 11, 1);
        type(billing, R.id.edit_opening_balance, "0");
        click(billing, R.id.text_next);
        ProductAssignToCustomer assign = next(ProductAssignToCustomer.class);
        pick(assign, new Pick("Sandesh", null, start));
        pick(assign, new Pick("Divya", null, start));

        // Order matters here: the first row's days are edited and then the second row is removed.
        // The save must still pair the edited days with Sandesh.
        click(rowOf(assign.findViewById(R.id.recycler_assign_newspaper), "Sandesh").findViewById(R.id.text_select_day));
        setDays(new Pick("Sandesh", "1000000", start));
        click(rowOf(assign.findViewById(R.id.recycler_assign_newspaper), "Divya").findViewById(R.id.image_delete));
        click(assign, R.id.text_add);
        CustomerDetailsConstant saved = api().getCustomerDetails(assign.getIntent().getStringExtra("customerId")).execute().body();
        // Only Sandesh remains after Divya's delete icon is clicked.
        assertEquals(1, saved.getNewspaperList().size());
        assertEquals("Sandesh", saved.getNewspaperList().get(0).getProductName());
        // "1000000" sets only the first day, so Tuesday is stored as 0.
        assertEquals("0", saved.getNewspaperList().get(0).getTuesday());
    }
}
