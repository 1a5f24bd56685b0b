/*
 * Checks the dashboard for a signed-in distributor without a subscription. Each paid section leads
 * to the subscription payment screen, while share, rate and logout still work.
 */
package com.pelvivik.official.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelvivik.official.AppTest;
import com.pelvivik.official.R;
import com.pelvivik.official.authentication.LoginActivity;
import com.pelvivik.official.subscription.PaymentSubscriptionActivity;

import org.junit.Test;

public class DashboardTest extends AppTest {

    @Test
    public void sectionsAskForPaymentUntilSubscribed() throws Exception {
        signedIn(false);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.image_drawer_menu);
        // Each listed entry must start PaymentSubscriptionActivity; the check reads the intent the
        // click started.
        for (int id : new int[]{R.id.linear_subscription, R.id.linear_customer, R.id.linear_newspaper, R.id.linear_magazine,
                R.id.linear_bill, R.id.linear_edit_customer, R.id.linear_summary}) {
            click(main, id);
            assertEquals(PaymentSubscriptionActivity.class.getName(), nextIntent().getComponent().getClassName());
        }
    }

    @Test
    public void logOutShareAndRate() throws Exception {
        signedIn(false);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.linear_share_app);
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text travels inside the chooser's EXTRA_INTENT and carries the app's store
        // link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.pelvivik.official"));

        click(main, R.id.linear_rate_us);
        Intent rate = nextIntent();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.pelvivik.official", rate.getDataString());

        // Logging out removes the stored userId, finishes the dashboard and opens the login
        // screen.
        click(main, R.id.linear_logout);
        assertFalse(prefs().contains("userId"));
        assertTrue(main.isFinishing());
        next(LoginActivity.class);
    }
}
