/*
 * View callback that receives a login response, plus the inherited progress and error hooks.
 */
package com.alvator.milcos.view.viewinterfaces;

import com.alvator.milcos.model.login.LoginResponse;

public interface LoginView extends BaseView{
    void onSuccessfullLogin(LoginResponse loginResponse);
}
