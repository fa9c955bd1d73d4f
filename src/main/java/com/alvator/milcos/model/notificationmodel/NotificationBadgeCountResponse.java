/*
 * Reply for a notification badge count, with status and message strings plus a count that Gson
 * reads into a boxed Long.
 */
package com.alvator.milcos.model.notificationmodel;

import com.google.gson.annotations.SerializedName;

public class NotificationBadgeCountResponse {

    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private String mStatus;
    /**
     * The boxed Long stays null when count is missing, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("count")
    private Long mCount;

    public Long getCount() {
        return mCount;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setCount(Long count) {
        mCount = count;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setStatus(String status) {
        mStatus = status;
    }
}
