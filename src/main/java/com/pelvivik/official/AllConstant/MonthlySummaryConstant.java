/*
 * Holds monthly and daily collection figures that Gson fills from JSON, one Integer per key named
 * in @SerializedName. SummaryConstant holds an instance of it under monthly_summary, and its
 * accessors only read or assign fields.
 */
package com.pelvivik.official.AllConstant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MonthlySummaryConstant {

    /**
     * Every field is a boxed Integer, so a missing key gives null instead of 0, and each getter's
     * result needs a null check before it is unboxed or summed.
     */
    @Expose
    @SerializedName("total_collection")
    private Integer totalCollection;
    @Expose
    @SerializedName("from_statement")
    private Integer fromStatement;
    @Expose
    @SerializedName("today_collection")
    private Integer todayCollection;
    @Expose
    @SerializedName("today_customer_count")
    private Integer todayCustomerCount;
    @Expose
    @SerializedName("monthly_online_transcation_count")
    private Integer monthlyOnlineTranscationCount;
    /**
     * Gson reads these values as int: a value such as 1500 fits, but one above 2147483647 or with
     * a fractional part such as 1500.5 makes the parse throw, so amounts must arrive as whole
     * numbers within int range.
     */
    @Expose
    @SerializedName("monthly_online_collection")
    private Integer monthlyOnlineCollection;
    @Expose
    @SerializedName("pending_amount")
    private Integer pendingAmount;
    @Expose
    @SerializedName("pending_amount_count")
    private Integer pendingAmountCount;

    public Integer getTotalCollection() {
        return totalCollection;
    }

    public void setTotalCollection(Integer totalCollection) {
        this.totalCollection = totalCollection;
    }

    public Integer getFromStatement() {
        return fromStatement;
    }

    public void setFromStatement(Integer fromStatement) {
        this.fromStatement = fromStatement;
    }

    public Integer getTodayCollection() {
        return todayCollection;
    }

    public void setTodayCollection(Integer todayCollection) {
        this.todayCollection = todayCollection;
    }

    public Integer getTodayCustomerCount() {
        return todayCustomerCount;
    }

    public void setTodayCustomerCount(Integer todayCustomerCount) {
        this.todayCustomerCount = todayCustomerCount;
    }

    public Integer getMonthlyOnlineTranscationCount() {
        return monthlyOnlineTranscationCount;
    }

    public void setMonthlyOnlineTranscationCount(Integer monthlyOnlineTranscationCount) {
        this.monthlyOnlineTranscationCount = monthlyOnlineTranscationCount;
    }

    public Integer getMonthlyOnlineCollection() {
        return monthlyOnlineCollection;
    }

    public void setMonthlyOnlineCollection(Integer monthlyOnlineCollection) {
        this.monthlyOnlineCollection = monthlyOnlineCollection;
    }

    public Integer getPendingAmount() {
        return pendingAmount;
    }

    public void setPendingAmount(Integer pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    public Integer getPendingAmountCount() {
        return pendingAmountCount;
    }

    public void setPendingAmountCount(Integer pendingAmountCount) {
        this.pendingAmountCount = pendingAmountCount;
    }
}
