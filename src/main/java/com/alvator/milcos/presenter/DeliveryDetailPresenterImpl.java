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

/**
 * Loads one delivery's details and sends order and next-day quantity updates. Every call shows the
 * progress dialog and reports back through the view.
 */
public class DeliveryDetailPresenterImpl implements DeliveryDetailPresenter {

    Context context;
    DeliveryDetailView mView;

    public DeliveryDetailPresenterImpl(Context context, DeliveryDetailView mView) {
        this.context = context;
        this.mView = mView;

    }

    @Override
    public void getDeliveryDetail(String delivery_id,
                                  String user_id,
                                  String date,
                                  String status,
                                  String delivery_type) {

        // This dialog is always shown, unlike the optional one in AllDeliveryPresenterImpl.
        mView.showProgressDialog();
        WebApiClient apiClient = new WebApiClient();
        WebAPiClientEndPoints Api = apiClient.retrofit().create(WebAPiClientEndPoints.class);

        // Network work runs on io. Callbacks are delivered on the main thread so the view can
        // update its widgets.
        Api.getDeliveryDetail(delivery_id,
                user_id,
                date,
                status,
                delivery_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeliveryDetailResponse>() {
                    @Override
                    public void onCompleted() {
                        // On success, hideProgressDialog runs twice: once in onNext and again
                        // here. The view must allow a repeated hide.
                        mView.hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideProgressDialog();
                        mView.onError(e.getLocalizedMessage());
                        Log.i("TAG", "onErrorDeliveryDetail: " + e.getLocalizedMessage());

                    }

                    @Override
                    public void onNext(DeliveryDetailResponse response) {
                        Log.i("TAG", "onNextDeliveryDetail: " + response);
                        mView.hideProgressDialog();
                        // Status "true" in any letter case is success; anything else shows the
                        // server message. A null status throws here, and RxJava routes that throw
                        // to onError.
                        if (response.getStatus().equalsIgnoreCase("true")) {
                            mView.setDeliveryDetail(response.getData());
                        } else mView.onFailure(response.getMessage());

                    }
                });

    }

    /**
     * The seventh parameter is named remarks here but date in the interface. It is passed by
     * position, so only the order matters.
     */
    @Override
    public void updateOrderDelivery(String delivery_id,
                                    String order_id,
                                    String product_id,
                                    String status,
                                    String quantity,
                                    String user_id,
                                    String remarks,
                                    String delivery_type) {

        mView.showProgressDialog();
        WebApiClient apiClient = new WebApiClient();
        WebAPiClientEndPoints Api = apiClient.retrofit().create(WebAPiClientEndPoints.class);

        Api.updateOrderDelivery(delivery_id,
                order_id,
                product_id,
                status,
                quantity,
                user_id,
                remarks,
                delivery_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UpdateOrderDeliveryResponse>() {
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
                            // Only the server message reaches the view; the rest of the response
                            // is not used.
                            mView.onSuccessfullyUpdateOrderDelivery(response.getMessage());
                        } else mView.onFailure(response.getMessage());

                    }
                });

    }

    /**
     * Arguments keep the interface order, which differs from updateOrderDelivery's.
     */
    @Override
    public void updateTomorrowQty(String delivery_id,
                                  String order_id,
                                  String quantity,
                                  String user_id,
                                  String date,
                                  String status,
                                  String product_id) {
        try {
            mView.showProgressDialog();
            WebApiClient apiClient = new WebApiClient();
            WebAPiClientEndPoints Api = apiClient.retrofit().create(WebAPiClientEndPoints.class);

            Api.updateTomorrowQty(delivery_id,
                    order_id,
                    quantity,
                    user_id,
                    date,
                    status,
                    product_id)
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
                            // A case-insensitive "true" means the quantity was accepted. Otherwise
                            // the server message goes to onFailure.
                            if (response.getStatus().equalsIgnoreCase("true")) {
                                mView.onSuccessfullyUpdateTomorrowQty(response.getMessage());
                            } else mView.onFailure(response.getMessage());
                        }
                    });

        } catch (Exception e) {

        }

    }
}
