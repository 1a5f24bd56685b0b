package com.pelvivik.stubs.payment;

import android.app.Activity;

/**
 * Stand-in for the payment provider's checkout, which can't be had here. It takes no payment and
 * always answers unpaid: onPaymentError, never onPaymentSuccess.
 */
public class PaymentCheckout {

    public interface Listener {
        void onPaymentSuccess(String paymentId);

        void onPaymentError(int code, String description);
    }

    public void open(Activity activity, Listener listener) {
        listener.onPaymentError(0, "Payment provider not available");
    }
}
