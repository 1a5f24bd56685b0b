/*
 * Checks that the all-customers list groups customers under their area and splits them by payment
 * state. Asha owes her opening balance, Bina shows under the advance tab, and Chetan pays his
 * whole 80 through the API before any screen opens. It then checks the search box, and that the
 * edit list opens the tapped customer's details.
 */
package com.pelvivik.official.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.pelvivik.official.AppTest;
import com.pelvivik.official.R;
import com.pelvivik.official.dashboard.MainActivity;

import org.junit.Test;

import java.time.LocalDate;

public class CustomerListTest extends AppTest {
    @Test
    public void customersAreListedByAreaAndPaymentState() throws Exception {
        signedIn(true);
        LocalDate start = LocalDate.of(2026, 11, 1);
        String asha = addCustomer("Asha", "Adajan", "100", false, start);
        addCustomer("Bina", "Vesu", "50", true, start);
        String chetan = addCustomer("Chetan", "Vesu", "80", false, start);
        api().getCollectPayment(chetan, "2-12-2026", "Cash", "0", "80").execute();

        click(start(MainActivity.class), R.id.linear_customer);
        CustomerActivity menu = next(CustomerActivity.class);
        click(menu, R.id.linear_all_customer);
        AllCustomerList list = next(AllCustomerList.class);
        View rows = list.findViewById(R.id.recycler_all_customer);
        withText(rows, "Adajan");
        withText(rows, "Asha");
        // Only Asha is unpaid, so the Vesu header, for Bina and Chetan, is expected to be missing
        // from the first tab.
        assertNull(find(laidOut(rows), "Vesu"));

        click(list, R.id.text_paid_empty);
        withText(rows, "Chetan");
        assertNull(find(laidOut(rows), "Asha"));
        click(list, R.id.text_advance_empty);
        withText(rows, "Bina");
        assertNull(find(laidOut(rows), "Chetan"));

        click(list, R.id.text_unpaid_empty);
        click(list, R.id.image_search);
        // Search is expected to match the area in any case: "ves" hides Adajan's Asha, and "ADA"
        // brings her back.
        type(list, R.id.edit_search, "ves");
        assertNull(find(laidOut(rows), "Asha"));
        type(list, R.id.edit_search, "ADA");
        withText(rows, "Asha");

        click(menu, R.id.linear_edit_customer);
        EditCustomerList edit = next(EditCustomerList.class);
        click(rowOf(edit.findViewById(R.id.recycler_all_customer), "Asha"));
        EditCustomerDetails details = next(EditCustomerDetails.class);
        assertEquals(asha, details.getIntent().getStringExtra("customerId"));
        assertEquals("Asha", text(details, R.id.text_customer_name));
    }
}

