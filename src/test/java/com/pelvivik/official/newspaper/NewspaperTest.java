/*
 * The first test adds two papers, searches, edits one and deletes the other, checking the API
 * after each save. The second checks that a paper with no name is refused with a field error and
 * no screen change.
 */
package com.pelvivik.official.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.pelvivik.official.AllConstant.ProductResponseData;
import com.pelvivik.official.AppTest;
import com.pelvivik.official.R;
import com.pelvivik.official.dashboard.MainActivity;

import org.junit.Test;

import java.util.List;

public class NewspaperTest extends AppTest {

    @Test
    public void newspapersAreAddedSearchedEditedAndDeleted() throws Exception {
        String userId = signedIn(true);
        click(start(MainActivity.class), R.id.linear_newspaper);
        NewspaperList list = next(NewspaperList.class);

        for (String name : new String[]{"Gujarat Samachar", "Times Daily"}) {
            click(list, R.id.text_add_newspaper);
            AddEditNewspaper add = next(AddEditNewspaper.class);
            type(add, R.id.edit_newspaper_name, name);
            // Each code is C plus the name's length, so the two papers get distinct codes, C16 and
            // C11.
            type(add, R.id.edit_product_code, "C" + name.length());
            type(add, R.id.edit_month_wise, "150");
            type(add, R.id.edit_mon_amount, "5");
            type(add, R.id.edit_sun_amount, "7.5");
            click(add, R.id.text_save);
            assertTrue(add.isFinishing());
            resume(list);
        }
        List<ProductResponseData> saved = api().getProductList(userId, "0").execute().body().getProduct();
        assertEquals(2, saved.size());
        // Both papers were given the same prices, so index 0 checks that the stored Sunday price
        // keeps its decimal, 7.5.
        assertEquals("7.5", saved.get(0).getSunday());
        assertEquals("150", saved.get(0).getProductCost());

        click(list, R.id.image_search);
        // "times" in lower case leaves only Times Daily in the adapter, and clearing the box
        // restores both.
        type(list, R.id.edit_search, "times");
        View root = list.findViewById(R.id.recycler_all_newspaper);
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) root).getAdapter().getItemCount());
        type(list, R.id.edit_search, "");
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) root).getAdapter().getItemCount());

        click(rowOf(root, "Times Daily"));
        AddEditNewspaper edit = next(AddEditNewspaper.class);
        // On edit, the saved Monday price is filled in and the product code field is disabled.
        assertEquals("5", text(edit, R.id.edit_mon_amount));
        assertTrue(!edit.findViewById(R.id.edit_product_code).isEnabled());
        type(edit, R.id.edit_tue_amount, "6");
        click(edit, R.id.text_save);
        resume(list);
        // Index 1 is expected to be Times Daily, the second paper added, now with Tuesday 6.
        assertEquals("6", api().getProductList(userId, "0").execute().body().getProduct().get(1).getTuesday());

        click(rowOf(list.findViewById(R.id.recycler_all_newspaper), "Gujarat Samachar").findViewById(R.id.text_delete));
        // After the yes, only Times Daily is left.
        click(dialog().findViewById(R.id.text_yes));
        saved = api().getProductList(userId, "0").execute().body().getProduct();
        assertEquals(1, saved.size());
        assertEquals("Times Daily", saved.get(0).getName());
    }

    @Test
    public void emptyNameIsRefusedOnTheScreen() throws Exception {
        signedIn(true);
        NewspaperList list = start(NewspaperList.class);
        // With no papers yet, the empty-state panel is visible.
        assertEquals(View.VISIBLE, list.findViewById(R.id.relative_no_newspaper).getVisibility());
        click(list, R.id.text_add_newspaper);
        AddEditNewspaper add = next(AddEditNewspaper.class);
        type(add, R.id.edit_product_code, "C1");
        type(add, R.id.edit_month_wise, "100");
        // Saving without a name sets the name field's error, and no screen is started.
        click(add, R.id.text_save);
        assertEquals("Please enter newspaper name", ((EditText) add.findViewById(R.id.edit_newspaper_name)).getError().toString());
        assertNull(nextIntent());
    }
}
