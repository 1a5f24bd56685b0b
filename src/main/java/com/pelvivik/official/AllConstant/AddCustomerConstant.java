package com.pelvivik.official.AllConstant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of adding a customer or a product; customer_id is the new customer's id.
 */
public class AddCustomerConstant {
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("customer_id")
    private int customerId;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getCustomerId() {
        return customerId;
    }
}
