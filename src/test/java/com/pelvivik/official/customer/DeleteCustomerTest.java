/*
 * Deletes one customer from the delete screen, then all of them, and counts the server's unpaid
 * list after each step.
 */
package com.pelvivik.official.customer;

import static org.junit.Assert.assertEquals;

import com.pelvivik.official.AppTest;
import com.pelvivik.official.R;

import org.junit.Test;

import java.time.LocalDate;

public class DeleteCustomerTest extends AppTest {

    /**
     * The list comes grouped by area, so the count sums each group's customers; at the start,
     * Athwa holds two and Piplod one.
     */
    private static int unpaidCustomers(String userId) throws Exception {
        return api().getAllCustomerList(userId, "0").execute().body().getData().stream().mapToInt(a -> a.getCustomerList().size()).sum();
    }

    @Test
    public void oneCustomerThenAllAreDeleted() throws Exception {
        String userId = signedIn(true);
        LocalDate start = LocalDate.of(2026, 11, 1);
        addCustomer("Dinesh", "Athwa", "10", false, start);
        addCustomer("Esha", "Athwa", "20", false, start);
        addCustomer("Farhan", "Piplod", "30", false, start);

        click(start(CustomerActivity.class), R.id.linear_delete_customer);
        DeleteCustomer delete = next(DeleteCustomer.class);
        click(rowOf(delete.findViewById(R.id.recycler_all_customer), "Esha").findViewById(R.id.text_delete));
        click(dialog().findViewById(R.id.text_yes));
        // Only Esha's row goes, leaving 2 of the 3; each deletion needs the yes in the confirm
        // dialog.
        assertEquals(2, unpaidCustomers(userId));

        click(delete, R.id.radio_all_select);
        click(delete, R.id.text_delete);
        click(dialog().findViewById(R.id.text_yes));
        assertEquals(0, unpaidCustomers(userId));
    }
}
