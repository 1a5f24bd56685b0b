/*
 * Describes one row of a customer's payment history as the server sends it, with each value kept
 * as a String. Unlike most reply types it has setters, so code can rewrite a row after it has been
 * parsed.
 */
package com.pelvivik.official.AllConstant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One payment: date is the period of the bill it paid ("<from> to <to>").
 */
public class CustomerHistoryResponseData {
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("payment_date")
    private String paymentDate;
    @Expose
    @SerializedName("bill_amount")
    private String billAmount;
    /**
     * Kept as text, so a value such as "0" or "25.50" needs parsing before it can be summed or
     * compared.
     */
    @Expose
    @SerializedName("remaining_amount")
    private String remainingAmount;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public String getRemainingAmount() {
        return remainingAmount;
    }

    public void setRemainingAmount(String remainingAmount) {
        this.remainingAmount = remainingAmount;
    }
}
