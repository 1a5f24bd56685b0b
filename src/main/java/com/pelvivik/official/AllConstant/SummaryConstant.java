/*
 * Combines a customer summary and a monthly summary with a status code and message; Gson builds
 * the two nested objects from the JSON objects under customer_summary and monthly_summary.
 */
package com.pelvivik.official.AllConstant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SummaryConstant {
    /**
     * If either nested key is missing or null in the JSON, its getter returns null, so a chained
     * call such as getMonthlySummary().getPendingAmount() needs a check first.
     */
    @Expose
    @SerializedName("customer_summary")
    private CustomerSummaryConstant customerSummary;
    @Expose
    @SerializedName("monthly_summary")
    private MonthlySummaryConstant monthlySummary;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("message")
    private String message;

    public MonthlySummaryConstant getMonthlySummary() {
        return monthlySummary;
    }

    public void setMonthlySummary(MonthlySummaryConstant monthlySummary) {
        this.monthlySummary = monthlySummary;
    }

    public CustomerSummaryConstant getCustomerSummary() {
        return customerSummary;
    }

    public void setCustomerSummary(CustomerSummaryConstant customerSummary) {
        this.customerSummary = customerSummary;
    }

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
}
