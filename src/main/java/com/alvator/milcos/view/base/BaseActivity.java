/*
 * Gives every subclass the progress and error calls through the app-wide Singleton, so one
 * progress dialog is shared across screens. Errors appear as a long snackbar on the activity's
 * content view.
 */
package com.alvator.milcos.view.base;

import androidx.appcompat.app.AppCompatActivity;

import com.alvator.milcos.utils.Singleton;

/**
 * Shared progress and error handling for the activities.
 */
public class BaseActivity extends AppCompatActivity {

    public void showProgressDialog() {
        Singleton.getInstance().showProgressDialog(this, "Loading");
    }

    public void hideProgressDialog() {
        Singleton.getInstance().hideProgressDialog();
    }

    public void onError(String message) {
        Singleton.getInstance().showSnackAlert(this, findViewById(android.R.id.content), message);
    }
}
