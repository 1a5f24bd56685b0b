/*
 * Groups customers under one area name as parsed by Gson, with areaname mapped to a String and
 * customer_list to a list of customer entries.
 */
package com.pelvivik.official.AllConstant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerListResponseData {
    @Expose
    @SerializedName("areaname")
    private String areaname;
    /**
     * Null when the key is absent; an empty JSON array yields an empty list.
     */
    @Expose
    @SerializedName("customer_list")
    private List<CustomerAreaResponseData> customerList = null;

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public List<CustomerAreaResponseData> getCustomerList() {
        return customerList;
    }

    public void setCustomerList(List<CustomerAreaResponseData> customerList) {
        this.customerList = customerList;
    }


}
