/*
 * Fetches a user's notification badge count from the web API without showing any progress dialog.
 * The request runs on the io scheduler and callbacks arrive on the main thread. On a status of
 * "true", the count is first stored in the Singleton's badgeCont field and then given to the view
 * for both the in-app badge and the launcher badge. Code that reads the Singleton therefore sees
 * the same number the view shows.
 */
package com.alvator.milcos.presenter;

import android.content.Context;
import android.util.Log;

import com.alvator.milcos.api.WebAPiClientEndPoints;
import com.alvator.milcos.api.WebApiClient;
import com.alvator.milcos.model.notificationmodel.NotificationBadgeCountResponse;
import com.alvator.milcos.utils.Singleton;
import com.alvator.milcos.view.viewinterfaces.NotifiBadgeCountView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotifiBadgeCountPresenterImpl implements NotifiBadgeCountPresenter {

    private final Context context;
    private final NotifiBadgeCountView mView;

    public NotifiBadgeCountPresenterImpl(Context context, NotifiBadgeCountView mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void getNotificationBadgeCount(String userid) {

        WebApiClient apiClient = new WebApiClient();
        WebAPiClientEndPoints Api = apiClient.retrofit().create(WebAPiClientEndPoints.class);

        Api.getNotificationBadgeCount(userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NotificationBadgeCountResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(NotificationBadgeCountResponse response) {
                        // The count is logged before the status check, so it is printed even when
                        // the status is not "true".
                        Log.i("TAG", "onNextCount: "+response.getCount());
                        if (response.getStatus().equalsIgnoreCase("true")) {
                            // The count is unboxed once, and that same int goes to the Singleton
                            // and to both view calls.
                            int badgeCount = response.getCount().intValue();
                            Singleton.getInstance().badgeCont = badgeCount;
                            mView.setNotificationBadgeCount(badgeCount);
                            mView.setLauncherBadgeCount(badgeCount);
                        }
                    }
                });
    }

}
