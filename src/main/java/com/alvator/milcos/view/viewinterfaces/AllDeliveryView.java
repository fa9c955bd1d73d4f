/*
 * Screen callbacks that receive the whole delivery response, alongside the shared progress and
 * error hooks.
 */
package com.alvator.milcos.view.viewinterfaces;

import com.alvator.milcos.model.alldelivery.AllDeliveryResponse;

public interface AllDeliveryView extends BaseView{
    void setAllDelivery(AllDeliveryResponse allDeliveryResponse);
}
