/*
 * Maps one assigned newspaper with its weekly delivery pattern; MagazineProductConstant inherits
 * every field and getter, so both product kinds parse the same way. The seven day fields are
 * Strings, so a delivery check compares with "1" instead of reading a boolean.
 */
package com.pelvivik.official.AllConstant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A newspaper assigned to a customer: id is the product's id, and each day is "1"
 * when it is delivered that weekday.
 */
public class NewspaperProductConstant {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("product_name")
    private String productName;
    /**
     * A day whose key is absent stays null, so compare with "1".equals(day) rather than calling a
     * method on the value.
     */
    @Expose
    @SerializedName("monday")
    private String monday;
    @Expose
    @SerializedName("tuesday")
    private String tuesday;
    @Expose
    @SerializedName("wednesday")
    private String wednesday;
    @Expose
    @SerializedName("thursday")
    private String thursday;
    @Expose
    @SerializedName("friday")
    private String friday;
    @Expose
    @SerializedName("saturday")
    private String saturday;
    @Expose
    @SerializedName("sunday")
    private String sunday;

    public String getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getMonday() {
        return monday;
    }

    public String getTuesday() {
        return tuesday;
    }

    public String getWednesday() {
        return wednesday;
    }

    public String getThursday() {
        return thursday;
    }

    public String getFriday() {
        return friday;
    }

    public String getSaturday() {
        return saturday;
    }

    public String getSunday() {
        return sunday;
    }
}
