/*
 * Single argument-free callback that signals a successful read, without any BaseView progress or
 * error hooks.
 */
package com.alvator.milcos.view.viewinterfaces;

public interface ReadNotiView {
    void onSuccessfullRead();
}
