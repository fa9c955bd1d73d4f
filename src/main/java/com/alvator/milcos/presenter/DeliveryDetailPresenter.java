package com.alvator.milcos.presenter;

public interface DeliveryDetailPresenter {

    /**
     * Results and errors are reported through the DeliveryDetailView given to the implementation.
     */
    void getDeliveryDetail(String delivery_id, String user_id, String date,
                           String status, String delivery_type);

    /**
     * Arguments are sent to the endpoint in this order.
     */
    void updateOrderDelivery(String delivery_id,
                             String order_id,
                             String product_id,
                             String status,
                             String quantity,
                             String user_id,
                             String date,
                             String delivery_type);

    /**
     * Unlike updateOrderDelivery, quantity comes before user_id here and product_id is last.
     */
    void updateTomorrowQty(     String delivery_id,
                                String order_id,
                                String quantity,
                                String user_id,
                                String date,
                                String status,
                                String product_id);
}
