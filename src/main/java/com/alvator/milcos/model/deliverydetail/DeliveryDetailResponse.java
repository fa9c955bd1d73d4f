/*
 * Gson fills this read-only holder from a delivery detail reply: the "status" and "message"
 * strings and the nested "data" object, which stays null when the reply lacks it.
 */
package com.alvator.milcos.model.deliverydetail;

import com.google.gson.annotations.SerializedName;

public class DeliveryDetailResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private DeliveryDetailData data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DeliveryDetailData getData() {
        return data;
    }
}
