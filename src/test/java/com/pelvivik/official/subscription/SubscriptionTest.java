/*
 * With the default checkout, the payment fails and the distributor stays unsubscribed. With a
 * checkout that reports success, the distributor is subscribed for one year and the paid sections
 * open.
 */
package com.pelvivik.official.subscription;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.pelvivik.official.AppTest;
import com.pelvivik.official.R;
import com.pelvivik.official.dashboard.MainActivity;
import com.pelvivik.official.newspaper.NewspaperList;
import com.pelvivik.stubs.payment.PaymentCheckout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SubscriptionTest extends AppTest {

    @Test
    public void unpaidPaymentLeavesTheDistributorUnsubscribed() throws Exception {
        String userId = signedIn(false);
        click(start(MainActivity.class), R.id.linear_newspaper);
        PaymentSubscriptionActivity payment = next(PaymentSubscriptionActivity.class);
        click(payment, R.id.text_pay);
        // The default checkout reports failure with this message, and both the stored flag and the
        // server status stay 0.
        assertEquals("Payment Failed: Payment provider not available", ShadowToast.getTextOfLatestToast());
        assertEquals("0", prefs().getString("isSubscriptionDone", null));
        assertEquals(0, (int) api().getSubscriptionStatus(userId).execute().body().getStatus());
    }

    @Test
    public void paidPaymentSubscribesForAYear() throws Exception {
        signedIn(false);
        PaymentSubscriptionActivity payment = start(PaymentSubscriptionActivity.class);
        // The checkout is replaced after start and before the pay click; this one calls
        // onPaymentSuccess at once with a fixed payment id.
        payment.checkout = new PaymentCheckout() {
            @Override
            public void open(Activity activity, Listener listener) {
                listener.onPaymentSuccess("pay_test_1");
            }
        };
        click(payment, R.id.text_pay);
        assertEquals("1", prefs().getString("isSubscriptionDone", null));
        MainActivity main = next(MainActivity.class);

        click(main, R.id.linear_subscription);
        SubscriptionStatusActivity status = next(SubscriptionStatusActivity.class);
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT);
        Calendar day = Calendar.getInstance();
        assertEquals(format.format(day.getTime()), text(status, R.id.text_subscription_date));
        // Calendar.add adds one year to today; on a leap day it gives the last day of February the
        // next year, and the expected date follows that rule.
        day.add(Calendar.YEAR, 1);
        assertEquals(format.format(day.getTime()), text(status, R.id.text_next_subscription_date));

        click(main, R.id.linear_newspaper);
        next(NewspaperList.class);
    }
}
