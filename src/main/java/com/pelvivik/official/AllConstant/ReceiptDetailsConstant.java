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
    @Expose
    @SerializedName("message")
    private String message;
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

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getBillToNo() {
        return billToNo;
    }

    public void setBillToNo(int billToNo) {
        this.billToNo = billToNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDistributerName() {
        return distributerName;
    }

    public void setDistributerName(String distributerName) {
        this.distributerName = distributerName;
    }

    public String getDistributerContactno() {
        return distributerContactno;
    }

    public void setDistributerContactno(String distributerContactno) {
        this.distributerContactno = distributerContactno;
    }

    public String getBillFromDate() {
        return billFromDate;
    }

    public void setBillFromDate(String billFromDate) {
        this.billFromDate = billFromDate;
    }

    public String getBillToDate() {
        return billToDate;
    }

    public void setBillToDate(String billToDate) {
        this.billToDate = billToDate;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public int getPrevBalance() {
        return prevBalance;
    }

    public void setPrevBalance(int prevBalance) {
        this.prevBalance = prevBalance;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDiscountNote() {
        return discountNote;
    }

    public void setDiscountNote(String discountNote) {
        this.discountNote = discountNote;
    }

    public String getNetTotal() {
        return netTotal;
    }

    public void setNetTotal(String netTotal) {
        this.netTotal = netTotal;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public int getRemaningAmount() {
        return remaningAmount;
    }

    public void setRemaningAmount(int remaningAmount) {
        this.remaningAmount = remaningAmount;
    }

    public List<BillPaperConstant> getNewspaperList() {
        return newspaperList;
    }

    public void setNewspaperList(List<BillPaperConstant> newspaperList) {
        this.newspaperList = newspaperList;
    }

    public List<BillPaperConstant> getMagazineList() {
        return magazineList;
    }

    public void setMagazineList(List<BillPaperConstant> magazineList) {
        this.magazineList = magazineList;
    }
}
