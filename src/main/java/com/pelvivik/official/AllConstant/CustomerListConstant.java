package com.pelvivik.official.AllConstant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Customers grouped by area. data is null when the key is absent.
 */
public class CustomerListConstant {
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("data")
    private List<CustomerListResponseData> data;

    public Integer getStatus() {
        return status;
    }

    public List<CustomerListResponseData> getData() {
        return data;
    }
}
