package com.alvator.milcos.presenter;

public interface LoginPresenter {
    /**
     * Arguments are sent to the login endpoint in this order.
     */
    void onLogin(String user_name,
                 String password,
                 String device_id,
                 String device_type,
                 String firebase_id,
                 String app_version,
                 String language);
}
