/*
 * Drives the delivery-detail screen's three web calls and routes each result to a
 * DeliveryDetailView. Every call follows the same sequence: show the progress dialog, build a new
 * Retrofit endpoint, subscribe on the io scheduler and handle callbacks on the main thread. The
 * response, completion and error callbacks each hide the dialog. A status of "true" then goes to
 * that call's own success callback (detail data, a delivery-update message or a tomorrow-quantity
 * message), and any other status goes to onFailure with the server message. Between calls the
 * presenter keeps only the context and view passed to its constructor.
 */
package com.alvator.milcos.presenter;

import android.content.Context;
import android.util.Log;

import com.alvator.milcos.api.WebAPiClientEndPoints;
import com.alvator.milcos.api.WebApiClient;
import com.alvator.milcos.model.deliverydetail.DeliveryDetailResponse;
import com.alvator.milcos.model.deliverydetail.TomorrowUpdateQtyResponse;
import com.alvator.milcos.model.deliverydetail.UpdateOrderDeliveryResponse;
import com.alvator.milcos.view.viewinterfaces.DeliveryDetailView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeliveryDetailPresenterImpl implements DeliveryDetailPresenter {

    Context context;
    DeliveryDetailView mView;

    public DeliveryDetailPresenterImpl(Context context, DeliveryDetailView mView) {
        this.context = context;
        this.mView = mView;

    }

    @Override
    public void getDeliveryDetail(String user_id,
                                  String token,
                                  String timezone,
                                  String usermastercode,
                                  String voucher_code) {

        // Shown before the request is built, so the dialog covers setup as well as the round trip;
        // every callback below hides it.
        mView.showProgressDialog();
        // A new client and endpoint proxy are created on each call; none is cached on the
        // presenter.
        WebApiClient apiClient = new WebApiClient();
        WebAPiClientEndPoints Api = apiClient.retrofit().create(WebAPiClientEndPoints.class);

        Api.getDeliveryDetail(user_id,
                token,
                timezone,
                usermastercode,
                voucher_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeliveryDetailResponse>() {
                    @Override
                    public void onCompleted() {
                        mView.hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hiding first keeps the progress dialog from staying open after a network
                        // or parsing failure; the localized message can be null for exceptions
                        // that carry none.
                        mView.hideProgressDialog();
                        mView.onError(e.getLocalizedMessage());
                        Log.i("TAG", "onErrorDeliveryDetail: " + e.getLocalizedMessage());

                    }

                    @Override
                    public void onNext(DeliveryDetailResponse response) {
                        Log.i("TAG", "onNextDeliveryDetail: " + response);
                        // Hidden here as well as in onCompleted, so the dialog closes as soon as
                        // the single response arrives.
                        mView.hideProgressDialog();
                        if (response.getStatus().equalsIgnoreCase("true")) {
                            // Only the data payload is handed on; the status and message are used
                            // up here.
                            mView.setDeliveryDetail(response.getData());
                        } else mView.onFailure(response.getMessage());

                    }
                });

    }

    @Override
    public void updateOrderDelivery(String user_id,
                                    String token,
                                    String delivery_challan_detail_code,
                                    String delivery_challan_hd_code,
                                    String status,
                                    String quantity,
                                    String remarks,
                                    String not_delivered_status) {

        // Same show, build and subscribe sequence as the detail load; the eight arguments reach
        // the endpoint in the order the interface declares them.
        mView.showProgressDialog();
        WebApiClient apiClient = new WebApiClient();
        WebAPiClientEndPoints Api = apiClient.retrofit().create(WebAPiClientEndPoints.class);

        Api.updateOrderDelivery(user_id,
                token,
                delivery_challan_detail_code,
                delivery_challan_hd_code,
                status,
                quantity,
                remarks,
                not_delivered_status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UpdateOrderDeliveryResponse>() {
                    // For a single response onCompleted follows onNext, so this second hide is
                    // expected.
                    @Override
                    public void onCompleted() {
                        mView.hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideProgressDialog();
                        mView.onError(e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(UpdateOrderDeliveryResponse response) {
                        Log.i("TAG", "onNextDeliveryDetail: " + response);
                        mView.hideProgressDialog();
                        if (response.getStatus().equalsIgnoreCase("true")) {
                            // On success the view gets the server's message as confirmation, not
                            // any data.
                            mView.onSuccessfullyUpdateOrderDelivery(response.getMessage());
                        } else mView.onFailure(response.getMessage());

                    }
                });

    }

    @Override
    public void updateTomorrowQty(String user_id,
                                  String token,
                                  String usermastercode,
                                  String pre_orderqty,
                                  String new_orderqty,
                                  String product_code,
                                  String tomorrow_date) {
        try {
            mView.showProgressDialog();
            WebApiClient apiClient = new WebApiClient();
            WebAPiClientEndPoints Api = apiClient.retrofit().create(WebAPiClientEndPoints.class);

            Api.updateTomorrowQty(user_id,
                    token,
                    usermastercode,
                    pre_orderqty,
                    new_orderqty,
                    product_code,
                    tomorrow_date)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TomorrowUpdateQtyResponse>() {
                        @Override
                        public void onCompleted() {
                            mView.hideProgressDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.hideProgressDialog();
                            mView.onError(e.getLocalizedMessage());
                        }

                        @Override
                        public void onNext(TomorrowUpdateQtyResponse response) {
                            Log.i("TAG", "onNextDeliveryDetail: " + response);
                            mView.hideProgressDialog();
                            // Same rule as the other two calls: "true" in any case reports the
                            // server message as success, and anything else goes to onFailure.
                            if (response.getStatus().equalsIgnoreCase("true")) {
                                mView.onSuccessfullyUpdateTomorrowQty(response.getMessage());
                            } else mView.onFailure(response.getMessage());
                        }
                    });

        } catch (Exception e) {

        }

    }
}
