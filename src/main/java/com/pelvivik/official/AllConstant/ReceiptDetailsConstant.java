/*
 * Maps a receipt reply that mixes String and int fields: billToNo, prevBalance and remaningAmount
 * are ints, while discount, netTotal and paidAmount stay Strings. A screen that sums or compares
 * them must parse the String ones first. The paper lists reuse BillPaperConstant, the same line
 * type the bill uses, and are null when their keys are absent.
 */
package com.pelvivik.official.AllConstant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Receipt of a customer's latest payment with the bill it paid. The whole-number
 * fields are ints, so a missing key reads as 0.
 */
public class ReceiptDetailsConstant {
    @Expose
    @SerializedName("status")
    private Integer status;
    /**
     * Because this is an int, a reply without the key cannot be told apart from a real value of 0.
     */
    @Expose
    @SerializedName("bill_to_no")
    private int billToNo;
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
    @SerializedName("payment_date")
    private String paymentDate;
    @Expose
    @SerializedName("payment_method")
    private String paymentMethod;
    /**
     * Gson cannot read a value with a fraction, such as 12.5, into an int field and fails the
     * whole parse, so this field takes whole amounts only.
     */
    @Expose
    @SerializedName("prev_balance")
    private int prevBalance;
    @Expose
    @SerializedName("discount")
    private String discount;
    @Expose
    @SerializedName("discount_note")
    private String discountNote;
    @Expose
    @SerializedName("net_total")
    private String netTotal;
    @Expose
    @SerializedName("paid_amount")
    private String paidAmount;
    /**
     * The serialized name must match the key exactly as the server spells it; changing the
     * spelling in the string would leave the field at 0.
     */
    @Expose
    @SerializedName("remaning_amount")
    private int remaningAmount;
    @Expose
    @SerializedName("newspaper_list")
    private List<BillPaperConstant> newspaperList;
    @Expose
    @SerializedName("magazine_list")
    private List<BillPaperConstant> magazineList;

    public Integer getStatus() {
        return status;
    }

    public int getBillToNo() {
        return billToNo;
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

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public int getPrevBalance() {
        return prevBalance;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscountNote() {
        return discountNote;
    }

    public String getNetTotal() {
        return netTotal;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public int getRemaningAmount() {
        return remaningAmount;
    }

    public List<BillPaperConstant> getNewspaperList() {
        return newspaperList;
    }

    public List<BillPaperConstant> getMagazineList() {
        return magazineList;
    }
}
