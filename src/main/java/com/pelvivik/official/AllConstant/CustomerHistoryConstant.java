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
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("customer_history")
    private List<CustomerHistoryResponseData> customerHistory;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<CustomerHistoryResponseData> getCustomerHistory() {
        return customerHistory;
    }

    public void setCustomerHistory(List<CustomerHistoryResponseData> customerHistory) {
        this.customerHistory = customerHistory;
    }
}
