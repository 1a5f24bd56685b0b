package com.pelvivik.official.AllConstant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A magazine assigned to a customer, as NewspaperProductConstant.
 */
public class MagazineProductConstant {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("product_name")
    private String productName;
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

    public void setId(String id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getMonday() {
        return monday;
    }

    public void setMonday(String monday) {
        this.monday = monday;
    }

    public String getTuesday() {
        return tuesday;
    }

    public void setTuesday(String tuesday) {
        this.tuesday = tuesday;
    }

    public String getWednesday() {
        return wednesday;
    }

    public void setWednesday(String wednesday) {
        this.wednesday = wednesday;
    }

    public String getThursday() {
        return thursday;
    }

    public void setThursday(String thursday) {
        this.thursday = thursday;
    }

    public String getFriday() {
        return friday;
    }

    public void setFriday(String friday) {
        this.friday = friday;
    }

    public String getSaturday() {
        return saturday;
    }

    public void setSaturday(String saturday) {
        this.saturday = saturday;
    }

    public String getSunday() {
        return sunday;
    }

    public void setSunday(String sunday) {
        this.sunday = sunday;
    }
}
