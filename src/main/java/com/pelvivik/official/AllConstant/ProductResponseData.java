/*
 * Carries one product both as read from the server and as edited on the phone: the server fields
 * come in through Gson, while days and startDate are set later through their setters. Unlike most
 * reply types it has a setter for every field, so one object can be filled in by hand or changed
 * after parsing. Costs and day flags stay Strings throughout.
 */
package com.pelvivik.official.AllConstant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.json.JSONObject;

/**
 * One product. days and startDate are built on the phone when the product is
 * assigned to a customer; days is not part of the server's JSON, so it is transient.
 */
public class ProductResponseData {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("product_type")
    private String productType;
    @Expose
    @SerializedName("delivery_charges")
    private String deliveryCharges;
    @Expose
    @SerializedName("discount")
    private String discount;
    /**
     * totalcost, productCost, deliveryCharges and discount are separate values from the server;
     * nothing here works one out from the others, so changing one through its setter leaves the
     * rest unchanged.
     */
    @Expose
    @SerializedName("totalcost")
    private String totalcost;
    @Expose
    @SerializedName("product_cost")
    private String productCost;
    /**
     * Each weekday flag is a String, filled from the JSON or through its setter, and null when
     * neither has set it.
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
    /**
     * Marked transient, so Gson skips it both when reading and when writing JSON; it is null after
     * parsing until setDays is called.
     */
    private transient JSONObject days;
    private String startDate;

    public JSONObject getDays() {
        return days;
    }

    /**
     * Stores the reference it is given, so later changes to that same JSONObject show through
     * getDays.
     */
    public void setDays(JSONObject days) {
        this.days = days;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getDeliveryCharges() {
        return deliveryCharges;
    }

    public void setDeliveryCharges(String deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getTotalcost() {
        return totalcost;
    }

    public void setTotalcost(String totalcost) {
        this.totalcost = totalcost;
    }

    public String getProductCost() {
        return productCost;
    }

    public void setProductCost(String productCost) {
        this.productCost = productCost;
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
