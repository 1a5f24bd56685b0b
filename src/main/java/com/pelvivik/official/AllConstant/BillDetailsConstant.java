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
    @SerializedName("message")
    private String message;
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
    @Expose
    @SerializedName("total_bill")
    private String totalBill;
    @Expose
    @SerializedName("discount")
    private String discount;
    @Expose
    @SerializedName("discount_note")
    private String discountNote;
    @Expose
    @SerializedName("qr")
    private String qr;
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

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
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

    public String getProductBill() {
        return productBill;
    }

    public void setProductBill(String productBill) {
        this.productBill = productBill;
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public String getPrevBalance() {
        return prevBalance;
    }

    public void setPrevBalance(String prevBalance) {
        this.prevBalance = prevBalance;
    }

    public String getTotalBill() {
        return totalBill;
    }

    public void setTotalBill(String totalBill) {
        this.totalBill = totalBill;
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

    public String getQr() {
        return qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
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
