package com.alvator.milcos.model.deliverydetail;

/**
 * The tomorrow quantity reply carries the same status and message as an order update.
 */
public class TomorrowUpdateQtyResponse extends UpdateOrderDeliveryResponse {
}
