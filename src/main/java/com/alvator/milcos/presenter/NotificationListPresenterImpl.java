/*
 * Loads a user's notification list from the web API and passes it to a NotificationListView. A
 * progress dialog is shown before the request and hidden by each callback. The request runs on the
 * io scheduler and callbacks arrive on the main thread. A status of "true" in any letter case
 * hands the response data to setNotificationList, while any other status reports a fixed text to
 * onFailure instead of the server's message.
 */
package com.alvator.milcos.presenter;

import android.content.Context;

import com.alvator.milcos.api.WebAPiClientEndPoints;
import com.alvator.milcos.api.WebApiClient;
import com.alvator.milcos.model.notificationmodel.NotificationListResponse;
import com.alvator.milcos.view.viewinterfaces.NotificationListView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotificationListPresenterImpl implements NotificationListPresenter {

    Context context;
    NotificationListView mView;

    public NotificationListPresenterImpl(Context context, NotificationListView mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void getNotificationList(String userid) {

        // Shown before the client is built, so the dialog covers the whole round trip.
        mView.showProgressDialog();
        WebApiClient apiClient = new WebApiClient();
        WebAPiClientEndPoints Api = apiClient.retrofit().create(WebAPiClientEndPoints.class);

        Api.getNotificationList(userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NotificationListResponse>() {
                    @Override
                    public void onCompleted() {
                        mView.hideProgressDialog();
                    }

                    // A failed request hides the dialog and passes the error to the view.
                    @Override
                    public void onError(Throwable e) {
                        mView.hideProgressDialog();
                        mView.onError(e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(NotificationListResponse notificationListResponse) {
                        mView.hideProgressDialog();

                        if (notificationListResponse.getStatus()
                                .equalsIgnoreCase("true")) {
                            // Only getData is forwarded: the view gets the list payload, not the
                            // status or the message.
                            mView.setNotificationList(notificationListResponse.getData());
                        } else mView.onFailure("No LoginData Found");
                    }
                });
    }
}
