/*
 * Wraps the payment-history reply: status reports the outcome, and customerHistory holds one
 * CustomerHistoryResponseData per payment, or is null when the key is missing.
 */
package com.pelvivik.official.AllConstant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A customer's payments, newest first.
 */
public class CustomerHistoryConstant {
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("customer_history")
    private List<CustomerHistoryResponseData> customerHistory;

    public Integer getStatus() {
        return status;
    }

    public List<CustomerHistoryResponseData> getCustomerHistory() {
        return customerHistory;
    }
}
