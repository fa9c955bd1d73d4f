/*
 * Submits a login to the web API and reports the outcome to a LoginView. The call shows a progress
 * dialog, sends all seven values through a new Retrofit endpoint on the io scheduler and returns
 * to the main thread for callbacks. A status of "true" in any letter case passes the whole
 * response to onSuccessfullLogin. Any other status passes the server message to onFailure, and
 * request failures go to onError.
 */
package com.alvator.milcos.presenter;

import android.content.Context;

import com.alvator.milcos.api.WebAPiClientEndPoints;
import com.alvator.milcos.api.WebApiClient;
import com.alvator.milcos.model.login.LoginResponse;
import com.alvator.milcos.view.viewinterfaces.LoginView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenterImpl implements LoginPresenter {

    Context context;
    LoginView mView;

    public LoginPresenterImpl(Context context, LoginView mView) {
        this.context = context;
        this.mView = mView;

    }


    @Override
    public void onLogin(String mobile, String login_id, String password, String device_id, String device_type, String device_token, String status) {
        // Shown before the request; onNext, onCompleted and onError each hide it, so it closes on
        // both success and failure.
        mView.showProgressDialog();

        WebApiClient apiClient = new WebApiClient();
        WebAPiClientEndPoints Api = apiClient.retrofit().create(WebAPiClientEndPoints.class);

        Api.onLogin(mobile, login_id, password, device_id, device_type, device_token, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginResponse>() {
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
                    public void onNext(LoginResponse response) {
                        mView.hideProgressDialog();
                        if (response.getStatus().equalsIgnoreCase("true")) {
                            mView.onSuccessfullLogin(response);
                        } else mView.onFailure(response.getMessage());
                    }
                });
    }
}
