/*
 * Reply holding message and status strings and a boxed Boolean read from the data key.
 */
package com.alvator.milcos.model.notificationmodel;

import com.google.gson.annotations.SerializedName;

public class NotificationReadResponse {

    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private String mStatus;
    /**
     * A boxed Boolean that is null when data is absent, so unboxing it in a condition would throw
     * NullPointerException.
     */
    @SerializedName("data")
    private Boolean mData;

    public Boolean getData() {
        return mData;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setData(Boolean data) {
        mData = data;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setStatus(String status) {
        mStatus = status;
    }
}
