/*
 * Declares the three requests of a delivery-detail screen: loading one voucher's detail, recording
 * how an order line was delivered, and changing a product's quantity for tomorrow. Every value is
 * passed as a string.
 */
package com.alvator.milcos.presenter;

public interface DeliveryDetailPresenter {

    void getDeliveryDetail(String user_id, String token, String timezone,
                           String usermastercode, String voucher_code);

    void updateOrderDelivery(String user_id,
                             String token,
                             String delivery_challan_detail_code,
                             String delivery_challan_hd_code,
                             String status,
                             String quantity,
                             String remarks,
                             String not_delivered_status);

    /**
     * Both the previous and the new quantity are sent, so the server gets the old value alongside
     * the change.
     */
    void updateTomorrowQty(     String user_id,
                                String token,
                                String usermastercode,
                                String pre_orderqty,
                                String new_orderqty,
                                String product_code,
                                String tomorrow_date);
}
