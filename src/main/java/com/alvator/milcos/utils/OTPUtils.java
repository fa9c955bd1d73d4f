package com.alvator.milcos.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts OTP sends in a one-minute window that starts at the first send. Both values are kept in
 * SharedPreferences, so they survive a restart of the app.
 */
public class OTPUtils {
    private static final String PREFS_NAME = "otp_prefs";
    private static final String SEND_OTP_COUNT = "send_otp_count";
    private static final String FIRST_ATTEMPT_TIME = "first_attempt_time";
    private static final long ONE_MINUTE = 60 * 1000;

    private final SharedPreferences preferences;

    public OTPUtils(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean hasOneMinutePassed() {
        return System.currentTimeMillis() - preferences.getLong(FIRST_ATTEMPT_TIME, 0) >= ONE_MINUTE;
    }

    public void resetSendOTPCount() {
        preferences.edit().putInt(SEND_OTP_COUNT, 0).apply();
    }

    public void resetFirstAttemptTime() {
        preferences.edit().remove(FIRST_ATTEMPT_TIME).apply();
    }

    public Integer getSendOTPCount() {
        return preferences.getInt(SEND_OTP_COUNT, 0);
    }

    public void incrementSendOTPCount() {
        preferences.edit().putInt(SEND_OTP_COUNT, getSendOTPCount() + 1).apply();
    }

    public void setFirstAttemptTime() {
        preferences.edit().putLong(FIRST_ATTEMPT_TIME, System.currentTimeMillis()).apply();
    }
}
