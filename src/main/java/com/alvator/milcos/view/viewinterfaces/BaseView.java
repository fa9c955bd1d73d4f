/*
 * Shared view callbacks for showing and hiding progress, with two separate message paths for
 * failure and error.
 */
package com.alvator.milcos.view.viewinterfaces;

public interface BaseView {
    void showProgressDialog();
    void  hideProgressDialog();
    void  onFailure(String message);
    void onError(String message);
}
