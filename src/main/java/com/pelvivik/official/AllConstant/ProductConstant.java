/*
 * Wraps a product-list reply: status reports the outcome, and product holds the items in the order
 * of the JSON array, or is null when the key is missing.
 */
package com.pelvivik.official.AllConstant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Products of one type for a distributor.
 */
public class ProductConstant {
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("product")
    private List<ProductResponseData> product;

    public Integer getStatus() {
        return status;
    }

    public List<ProductResponseData> getProduct() {
        return product;
    }
}
