/*
 * Declares one request for the delivery list, optionally shown with a progress dialog.
 */
package com.alvator.milcos.presenter;

public interface AllDeliveryPresenter {

    void getAllDelivery(
            String user_id,
            String token,
            String timezone,
            String status,
            boolean ProgresDialog
    );
}
