/*
 * Adds, edits and deletes one magazine through the magazine screens, reading the product list back
 * from the API after each save.
 */
package com.pelvivik.official.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvivik.official.AllConstant.ProductResponseData;
import com.pelvivik.official.AppTest;
import com.pelvivik.official.R;
import com.pelvivik.official.dashboard.MainActivity;

import org.junit.Test;

import java.util.List;

public class MagazineTest extends AppTest {

    @Test
    public void magazinesAreAddedEditedAndDeleted() throws Exception {
        String userId = signedIn(true);
        click(start(MainActivity.class), R.id.linear_magazine);
        MagazineList list = next(MagazineList.class);
        click(list, R.id.text_add_magazine);
        AddEditMagazine add = next(AddEditMagazine.class);
        type(add, R.id.edit_magazine_name, "Chitralekha");
        type(add, R.id.edit_product_code, "M1");
        type(add, R.id.edit_month_wise, "80");
        click(add, R.id.text_save);
        assertTrue(add.isFinishing());
        resume(list);
        List<ProductResponseData> saved = api().getProductList(userId, "1").execute().body().getProduct();
        assertEquals("Chitralekha", saved.get(0).getName());
        // Products are listed by a type code: the magazine appears under "1" and nothing under
        // "0", the code NewspaperTest reads newspapers from.
        assertEquals(0, api().getProductList(userId, "0").execute().body().getProduct().size());

        click(rowOf(list.findViewById(R.id.recycler_all_magazine), "Chitralekha"));
        AddEditMagazine edit = next(AddEditMagazine.class);
        // Only the monthly price changes, and the server then holds "90".
        type(edit, R.id.edit_month_wise, "90");
        click(edit, R.id.text_save);
        resume(list);
        assertEquals("90", api().getProductList(userId, "1").execute().body().getProduct().get(0).getProductCost());

        click(rowOf(list.findViewById(R.id.recycler_all_magazine), "Chitralekha").findViewById(R.id.text_delete));
        // The row's delete applies only after the yes in the confirm dialog, after which no
        // magazine is left.
        click(dialog().findViewById(R.id.text_yes));
        assertEquals(0, api().getProductList(userId, "1").execute().body().getProduct().size());
    }
}
