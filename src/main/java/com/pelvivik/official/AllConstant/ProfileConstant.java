/*
 * Maps the profile reply for the logged-in distributor; message carries the server's text, and the
 * other fields are plain Strings with getters only. Any key missing from the JSON leaves its field
 * null, so a screen showing these values must allow for null.
 */
package com.pelvivik.official.AllConstant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The distributor's own details; qr_code is the URL of the uploaded QR image, if any.
 */
public class ProfileConstant {
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("agency_name")
    private String agencyName;
    @Expose
    @SerializedName("email_address")
    private String emailAddress;
    @Expose
    @SerializedName("contact_no")
    private String contactNo;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("area")
    private String area;
    @Expose
    @SerializedName("state")
    private String state;
    @Expose
    @SerializedName("city")
    private String city;
    /**
     * When the reply has no qr_code key the field stays null; only the address of the image is
     * kept here, never the image data.
     */
    @Expose
    @SerializedName("qr_code")
    private String qrCode;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getQrCode() {
        return qrCode;
    }
}
