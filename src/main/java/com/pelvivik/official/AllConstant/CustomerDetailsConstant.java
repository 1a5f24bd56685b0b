/*
 * Carries a customer's detail record along with a status code and message, mapped by Gson from
 * JSON through the key in each @SerializedName. Amounts, dates and other scalar data are all kept
 * as Strings, the two product lists as lists of item objects, and only status as an Integer. The
 * accessors only read or assign fields, so the object holds whatever the JSON held, with nulls for
 * missing keys.
 */
package com.pelvivik.official.AllConstant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerDetailsConstant {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("customer_status")
    private String customerStatus;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("contact_no")
    private String contactNo;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("billing_area")
    private String billingArea;
    @Expose
    @SerializedName("billing_from")
    private String billingFrom;
    /**
     * The fields from deposit through remaining_balance hold amounts as text, so the caller parses
     * them before any arithmetic; Gson also accepts a JSON number for them and stores its text.
     */
    @Expose
    @SerializedName("deposit")
    private String deposit;
    @Expose
    @SerializedName("open_balance")
    private String openBalance;
    @Expose
    @SerializedName("discount")
    private String discount;
    @Expose
    @SerializedName("total_bill")
    private String totalBill;
    @Expose
    @SerializedName("remaining_balance")
    private String remainingBalance;
    @Expose
    @SerializedName("bill_status")
    private String billStatus;
    @Expose
    @SerializedName("last_bill")
    private String lastBill;
    @Expose
    @SerializedName("last_payment")
    private String lastPayment;
    /**
     * The = null initializer gives the same result Gson leaves for a missing key; a JSON array
     * becomes a list that Gson builds, so an empty array yields an empty list rather than null,
     * and callers must handle both cases.
     */
    @Expose
    @SerializedName("newspaper_list")
    private List<NewspaperProductConstant> newspaperList = null;
    @Expose
    @SerializedName("magazine_list")
    private List<MagazineProductConstant> magazineList = null;
    /**
     * status is the only Integer in this record: a fractional or out-of-int-range number makes the
     * whole parse fail, and a missing key leaves it null, so unboxing it without a check can
     * throw.
     */
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("delivery_charge")
    private String deliveryCharge;
    @Expose
    @SerializedName("area")
    private String area;

    /**
     * tillDate is kept as raw text with no date parsing, so its format is whatever the JSON sends.
     */
    @Expose
    @SerializedName("till_date")
    private String tillDate;

    public String getTillDate() {
        return tillDate;
    }

    public void setTillDate(String tillDate) {
        this.tillDate = tillDate;
    }

    /**
     * These accessors sit above the distributer fields they use; Gson binds fields by reflection
     * and annotation, not by their position, so this order has no effect.
     */
    public String getDistributerName() {
        return distributerName;
    }

    public void setDistributerName(String distributerName) {
        this.distributerName = distributerName;
    }

    public String getDistributerMobileno() {
        return distributerMobileno;
    }

    public void setDistributerMobileno(String distributerMobileno) {
        this.distributerMobileno = distributerMobileno;
    }

    @Expose
    @SerializedName("distributer_name")
    private String distributerName;
    @Expose
    @SerializedName("distributer_mobileno")
    private String distributerMobileno;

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

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getBillingArea() {
        return billingArea;
    }

    public void setBillingArea(String billingArea) {
        this.billingArea = billingArea;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getBillingFrom() {
        return billingFrom;
    }

    public void setBillingFrom(String billingFrom) {
        this.billingFrom = billingFrom;
    }

    public String getOpenBalance() {
        return openBalance;
    }

    public void setOpenBalance(String openBalance) {
        this.openBalance = openBalance;
    }

    public String getRemainingBalance() {
        return remainingBalance;
    }

    public void setRemainingBalance(String remainingBalance) {
        this.remainingBalance = remainingBalance;
    }

    public String getCustomerStatus() {
        return customerStatus;
    }

    public void setCustomerStatus(String customerStatus) {
        this.customerStatus = customerStatus;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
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

    public String getLastBill() {
        return lastBill;
    }

    public void setLastBill(String lastBill) {
        this.lastBill = lastBill;
    }

    public String getLastPayment() {
        return lastPayment;
    }

    public void setLastPayment(String lastPayment) {
        this.lastPayment = lastPayment;
    }

    /**
     * Returns the list object itself, so changes made through it also change this record;
     * getMagazineList behaves the same way.
     */
    public List<NewspaperProductConstant> getNewspaperList() {
        return newspaperList;
    }

    public void setNewspaperList(List<NewspaperProductConstant> newspaperList) {
        this.newspaperList = newspaperList;
    }

    public List<MagazineProductConstant> getMagazineList() {
        return magazineList;
    }

    public void setMagazineList(List<MagazineProductConstant> magazineList) {
        this.magazineList = magazineList;
    }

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

    /**
     * deliveryCharge is text like the other amounts and is null when its key is absent.
     */
    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
