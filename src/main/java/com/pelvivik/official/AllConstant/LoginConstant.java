package com.pelvivik.official.AllConstant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of login and of the other calls that only report an outcome. user_id and
 * subscription_status are filled by login only: "1" in subscription_status means subscribed.
 */
public class LoginConstant {
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("subscription_status")
    private String subscriptionStatus;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }

    public String getSubscriptionStatus() {
        return subscriptionStatus;
    }
}
