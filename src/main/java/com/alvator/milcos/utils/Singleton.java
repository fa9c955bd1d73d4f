/*
 * Gathers state and helpers that several screens share behind one lazily created instance. These
 * are string session values in the "milcos_prefs" preferences file, a single progress dialog,
 * keyboard hiding, snackbars and the forced re-login alert. Values written through saveValue,
 * savePhoneNumber or saveToken are read back with getValue under the same key. The progress dialog
 * is held here rather than by a screen, so showing one always dismisses any earlier one first.
 */
package com.alvator.milcos.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.alvator.milcos.interfaces.Constants;
import com.alvator.milcos.view.activity.LoginActivity;
import com.google.android.material.snackbar.Snackbar;

import java.util.TimeZone;

/**
 * App-wide helpers: the stored session values, the progress dialog, the keyboard and alerts.
 */
public class Singleton {
    private static final String PREFS_NAME = "milcos_prefs";
    /**
     * Created by the first getInstance call and kept for as long as the process lives.
     */
    private static Singleton instance;

    /**
     * The unread notification count last read from the server.
     */
    public int badgeCont;
    private ProgressDialog progressDialog;

    /**
     * Synchronized, so two threads that call at the same moment cannot each create an instance.
     */
    public static synchronized Singleton getInstance() {
        if (instance == null) {
            instance = new Singleton();
        }
        return instance;
    }

    public void hideSoftKeyboard(Activity activity, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showProgressDialog(Context context, String text) {
        // Dismisses any dialog that is still up; otherwise its reference would be overwritten and
        // that dialog could no longer be hidden from here.
        hideProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(text);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the finished dialog and the context it
        // holds are not kept.
        progressDialog = null;
    }

    public void savePhoneNumber(Context context, String phoneNumber) {
        saveValue(context, Constants.VERIFIEDPHONENUMBER, phoneNumber);
    }

    public void saveToken(Context context, String token) {
        saveValue(context, Constants.TOKEN, token);
    }

    public String getValue(Context context, String key) {
        // A key that was never saved reads back as the empty default rather than null.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public void saveValue(Context context, String key, String value) {
        // apply() writes to disk in the background, but the in-memory values change at once, so a
        // getValue right after sees the new value.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public void showSnackAlert(Activity activity, ViewGroup viewGroup, String text) {
        Snackbar.make(viewGroup, text, Snackbar.LENGTH_LONG).show();
    }

    /**
     * The session is no longer valid; the only way on is to log in again.
     */
    public void showLogedInAnotherDeviceDialog(final Activity activity) {
        // Not cancelable, so neither back nor a tap outside closes it; OK is the only way out.
        new AlertDialog.Builder(activity)
                .setTitle("Logged in on another device")
                .setMessage("Your account has been logged in on another device. Please log in again.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so
                        // back cannot return to screens of the ended session.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                    }
                })
                .show();
    }
}
