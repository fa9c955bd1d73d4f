/*
 * Tells the web API that one notification has been read, and calls a ReadNotiView back when the
 * server confirms it. No progress dialog is used. The request runs on the io scheduler and the
 * callback on the main thread. The server message is only logged, and the view receives no text.
 */
package com.alvator.milcos.presenter;

import android.content.Context;
import android.util.Log;

import com.alvator.milcos.api.WebAPiClientEndPoints;
import com.alvator.milcos.api.WebApiClient;
import com.alvator.milcos.model.notificationmodel.NotificationReadResponse;
import com.alvator.milcos.view.viewinterfaces.ReadNotiView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReadNotiPresenterImpl implements ReadNotificationPresenter {


    private final Context context;
    private final ReadNotiView mView;

    public ReadNotiPresenterImpl(Context context, ReadNotiView mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void readNotification(String notificationId) {

        // A new Retrofit client and endpoint are built on every call, as in the other presenters.
        WebApiClient apiClient = new WebApiClient();
        WebAPiClientEndPoints Api = apiClient.retrofit().create(WebAPiClientEndPoints.class);

        Api.readNotifiaction(notificationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NotificationReadResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(NotificationReadResponse response) {
                        // The message is logged before the status is checked, so it appears for
                        // every response.
                        Log.i("TAG", "onNextRead: "+response.getMessage());
                        // Only a status of "true", in any letter case, is reported as read.
                        if (response.getStatus().equalsIgnoreCase("true")) {
                            mView.onSuccessfullRead();
                        }

                    }
                });
    }
}
