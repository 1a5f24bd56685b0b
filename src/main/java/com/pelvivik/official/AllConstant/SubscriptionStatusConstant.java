/*
 * Carries a status code, a message and two subscription dates that Gson parses from JSON; the
 * dates stay as unparsed text.
 */
package com.pelvivik.official.AllConstant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionStatusConstant {

    /**
     * status is boxed, so an absent key leaves null rather than 0.
     */
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Both date keys are matched literally as written, and either field is null when its key is
     * missing.
     */
    @Expose
    @SerializedName("subsciption_date")
    private String subsciptionDate;
    @Expose
    @SerializedName("next_subsciption_date")
    private String nextSubsciptionDate;

    public String getSubsciptionDate() {
        return subsciptionDate;
    }

    public void setSubsciptionDate(String subsciptionDate) {
        this.subsciptionDate = subsciptionDate;
    }

    public String getNextSubsciptionDate() {
        return nextSubsciptionDate;
    }

    public void setNextSubsciptionDate(String nextSubsciptionDate) {
        this.nextSubsciptionDate = nextSubsciptionDate;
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
}
