/*
 * View callbacks for one delivery's details and for success messages from two separate update
 * operations.
 */
package com.alvator.milcos.view.viewinterfaces;

import com.alvator.milcos.model.deliverydetail.DeliveryDetailData;

public interface DeliveryDetailView extends BaseView {
    void setDeliveryDetail(DeliveryDetailData data);
    void onSuccessfullyUpdateOrderDelivery(String msg);
    void onSuccessfullyUpdateTomorrowQty(String msg);
}
