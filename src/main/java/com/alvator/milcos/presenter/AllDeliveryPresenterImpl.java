/*
 * Fetches the delivery list from the web API and reports the outcome to an AllDeliveryView. Each
 * call builds a fresh Retrofit endpoint, runs the request on the RxJava io scheduler and delivers
 * callbacks on the Android main thread. A status of "true" in any letter case goes to
 * setAllDelivery, any other status sends the server message to onFailure, and request errors go to
 * onError.
 */
package com.alvator.milcos.presenter;

import android.content.Context;
import android.util.Log;

import com.alvator.milcos.api.WebAPiClientEndPoints;
import com.alvator.milcos.api.WebApiClient;
import com.alvator.milcos.model.alldelivery.AllDeliveryResponse;
import com.alvator.milcos.view.viewinterfaces.AllDeliveryView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AllDeliveryPresenterImpl implements AllDeliveryPresenter {

    Context context;
    AllDeliveryView mView;

    public AllDeliveryPresenterImpl(Context context, AllDeliveryView mView) {
        this.context = context;
        this.mView = mView;

    }


    @Override
    public void getAllDelivery(String user_id, String token, String timezone, String status, boolean ProgresDialog) {
        Log.i("TAG", "ProgressDialog: " + ProgresDialog);
        // The dialog is shown only on request, but every callback below hides it regardless, so
        // the view must accept a hide when no dialog is open.
        if (ProgresDialog)
            mView.showProgressDialog();
        Log.i("TAG", "getAllDeliveryStatus: " + status);
        WebApiClient apiClient = new WebApiClient();
        WebAPiClientEndPoints Api = apiClient.retrofit().create(WebAPiClientEndPoints.class);

        Api.getAllDelivery(user_id, token, timezone, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AllDeliveryResponse>() {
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
                    public void onNext(AllDeliveryResponse response) {
                        mView.hideProgressDialog();

                        // Status is compared as text: "true" or "TRUE" counts as success, while
                        // "false" or any other string routes the message to onFailure.
                        if (response.getStatus().equalsIgnoreCase("true")) {
                            mView.setAllDelivery(response);
                        } else mView.onFailure(response.getMessage());
                    }
                });
    }
}
