/*
 * Wraps a single customer count that Gson reads from the total_customer key; it stays null when
 * the key is absent, so unboxing it needs a check.
 */
package com.pelvivik.official.AllConstant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerSummaryConstant {
    @Expose
    @SerializedName("total_customer")
    private Integer totalCustomer;

    public Integer getTotalCustomer() {
        return totalCustomer;
    }

    public void setTotalCustomer(Integer totalCustomer) {
        this.totalCustomer = totalCustomer;
    }
}
