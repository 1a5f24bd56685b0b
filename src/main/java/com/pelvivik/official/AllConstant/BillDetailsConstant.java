/*
 * Holds one parsed bill reply from the server for display. Every amount and date is a String, so
 * any arithmetic on them needs parsing first, and a key missing from the JSON leaves its field
 * null. Both paper lists reuse BillPaperConstant for each line. The class has getters only, so a
 * parsed bill is not changed through it.
 */
package com.pelvivik.official.AllConstant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A customer's bill for a period. total_bill is product_bill + delivery_charge +
 * prev_balance, before the discount.
 */
public class BillDetailsConstant {
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("bill_no")
    private String billNo;
    @Expose
    @SerializedName("customer_name")
    private String customerName;
    @Expose
    @SerializedName("distributer_name")
    private String distributerName;
    @Expose
    @SerializedName("distributer_contactno")
    private String distributerContactno;
    @Expose
    @SerializedName("bill_from_date")
    private String billFromDate;
    @Expose
    @SerializedName("bill_to_date")
    private String billToDate;
    @Expose
    @SerializedName("product_bill")
    private String productBill;
    @Expose
    @SerializedName("delivery_charge")
    private String deliveryCharge;
    @Expose
    @SerializedName("prev_balance")
    private String prevBalance;
    /**
     * Worked example: a product_bill of 300, a delivery_charge of 30 and a prev_balance of 50 give
     * a total_bill of 380; a discount of 20 is applied on top of that figure.
     */
    @Expose
    @SerializedName("total_bill")
    private String totalBill;
    @Expose
    @SerializedName("discount")
    private String discount;
    @Expose
    @SerializedName("discount_note")
    private String discountNote;
    /**
     * Only the string as sent is kept; nothing in this class turns it into an image.
     */
    @Expose
    @SerializedName("qr")
    private String qr;
    /**
     * Both lists keep the order of the JSON array; when the key is missing the getter returns null
     * rather than an empty list, so callers must check before iterating.
     */
    @Expose
    @SerializedName("newspaper_list")
    private List<BillPaperConstant> newspaperList;
    @Expose
    @SerializedName("magazine_list")
    private List<BillPaperConstant> magazineList;

    public Integer getStatus() {
        return status;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDistributerName() {
        return distributerName;
    }

    public String getDistributerContactno() {
        return distributerContactno;
    }

    public String getBillFromDate() {
        return billFromDate;
    }

    public String getBillToDate() {
        return billToDate;
    }

    public String getProductBill() {
        return productBill;
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public String getPrevBalance() {
        return prevBalance;
    }

    public String getTotalBill() {
        return totalBill;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscountNote() {
        return discountNote;
    }

    public String getQr() {
        return qr;
    }

    public List<BillPaperConstant> getNewspaperList() {
        return newspaperList;
    }

    public List<BillPaperConstant> getMagazineList() {
        return magazineList;
    }
}
