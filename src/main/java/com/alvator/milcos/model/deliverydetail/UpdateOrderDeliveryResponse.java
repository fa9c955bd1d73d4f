/*
 * Gson fills the "status" and "message" strings of an order delivery update reply, and
 * TomorrowUpdateQtyResponse reuses both by extending this class.
 */
package com.alvator.milcos.model.deliverydetail;

import com.google.gson.annotations.SerializedName;

public class UpdateOrderDeliveryResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
