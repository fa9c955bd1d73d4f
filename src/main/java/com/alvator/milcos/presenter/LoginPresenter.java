/*
 * Declares the login request, sending credentials plus device details and a status string.
 */
package com.alvator.milcos.presenter;

public interface LoginPresenter {
    void onLogin(String mobile,
                 String login_id,
                 String password,
                 String device_id,
                 String device_type,
                 String device_token,
                 String status);
}
