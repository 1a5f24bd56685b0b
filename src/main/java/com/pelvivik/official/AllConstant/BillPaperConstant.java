/*
 * Holds one bill line that Gson fills from JSON, with each field bound to the key named in its
 * @SerializedName; the getters and setters only read and write those fields.
 */
package com.pelvivik.official.AllConstant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillPaperConstant {
    /**
     * Every field is a String, so a JSON number such as 250 arrives as the text "250" and must be
     * parsed before any sum or comparison; a key missing from the JSON leaves its field null.
     */
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("product_name")
    private String productName;
    @Expose
    @SerializedName("totalcost")
    private String totalcost;
    @Expose
    @SerializedName("days")
    private String days;
    @Expose
    @SerializedName("magazine_count")
    private String magazineCount;
    @Expose
    @SerializedName("newspaper_count")
    private String newspaperCount;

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

    public String getTotalcost() {
        return totalcost;
    }

    public void setTotalcost(String totalcost) {
        this.totalcost = totalcost;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getMagazineCount() {
        return magazineCount;
    }

    public void setMagazineCount(String magazineCount) {
        this.magazineCount = magazineCount;
    }

    public String getNewspaperCount() {
        return newspaperCount;
    }

    /**
     * Like every setter here, this stores the given value as is, null included, with no checks.
     */
    public void setNewspaperCount(String newspaperCount) {
        this.newspaperCount = newspaperCount;
    }
}
