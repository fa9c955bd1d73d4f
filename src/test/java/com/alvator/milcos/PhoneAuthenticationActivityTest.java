/*
 * Tests the phone verification screen against a fresh backend. send types a number and asks for a
 * code, and submit types a code, which the tests read back from the backend with otpFor. The tests
 * follow the switch from phone entry to code entry, the resend button that appears after a delay,
 * and the move to LoginActivity with the verified number saved. They also check the server's
 * refusals shown as toasts, the six-character rule, the send limit per time window kept in the
 * otp_prefs preferences, and back returning to the number.
 */
package com.alvator.milcos;

import static com.alvator.milcos.TestSupport.STAFF_MOBILE;
import static com.alvator.milcos.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alvator.milcos.interfaces.Constants;
import com.alvator.milcos.utils.OTPUtils;
import com.alvator.milcos.utils.Singleton;
import com.alvator.milcos.view.activity.LoginActivity;
import com.alvator.milcos.view.activity.PhoneAuthenticationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.MilcosBackend;

@RunWith(RobolectricTestRunner.class)
public class PhoneAuthenticationActivityTest {
    private MilcosBackend backend;
    private PhoneAuthenticationActivity activity;

    @Before
    public void setUp() {
        backend = TestSupport.freshBackend();
        activity = Robolectric.buildActivity(PhoneAuthenticationActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestSupport.settle();
    }

    private void send(String mobile) {
        ((EditText) activity.findViewById(R.id.phonenumberEdit)).setText(mobile);
        activity.findViewById(R.id.sendConfCodeBtn).performClick();
    }

    private void submit(String code) {
        ((EditText) activity.findViewById(R.id.otpEdit)).setText(code);
        activity.findViewById(R.id.submit_button).performClick();
    }

    private String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void sentCodeOpensLoginWithTheNumberSaved() {
        send(STAFF_MOBILE);
        // The code layout becoming visible is the sign that the server accepted the number.
        waitUntil(() -> activity.findViewById(R.id.otplayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.phonelayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.resendButton).getVisibility());
        // The resend button is hidden at first, and 15 seconds of main looper time is expected to
        // be enough for it to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.resendButton).getVisibility());

        submit(backend.otpFor(STAFF_MOBILE));
        waitUntil(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The verified number is expected to be saved under VERIFIEDPHONENUMBER before
        // LoginActivity opens.
        assertEquals(STAFF_MOBILE, Singleton.getInstance().getValue(activity, Constants.VERIFIEDPHONENUMBER));
    }

    @Test
    public void refusedNumberAndWrongCodeShowTheServersMessage() {
        send("9000000000");
        waitUntil(() -> "Mobile number is not registered".equals(latestToast()));
        // A refused number leaves the phone layout in place, so the same screen can send again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.phonelayout).getVisibility());

        send(STAFF_MOBILE);
        waitUntil(() -> activity.findViewById(R.id.otplayout).getVisibility() == View.VISIBLE);
        String code = backend.otpFor(STAFF_MOBILE);
        // The wrong code always differs from the issued one in its first digit: an issued code of
        // 123456 gives 200000, and any code not starting with 1 gives 100000.
        submit(code.startsWith("1") ? "200000" : "100000");
        waitUntil(() -> "Invalid OTP".equals(latestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void codeMustHaveSixCharacters() {
        send(STAFF_MOBILE);
        waitUntil(() -> activity.findViewById(R.id.otplayout).getVisibility() == View.VISIBLE);
        // Dropping the first character leaves five, for example 123456 becomes 23456, and the
        // assertion right after the click shows that the check runs at once, with no server reply
        // awaited.
        submit(backend.otpFor(STAFF_MOBILE).substring(1));
        assertEquals("Please edit 6 digits otp", ((EditText) activity.findViewById(R.id.otpEdit)).getError().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void seventhSendInTheWindowIsRefusedUntilTheWindowEnds() {
        // Each of the six sends is followed by back, which returns to the phone layout for the
        // next send.
        for (int i = 0; i < 6; i++) {
            send(STAFF_MOBILE);
            waitUntil(() -> activity.findViewById(R.id.otplayout).getVisibility() == View.VISIBLE);
            activity.onBackPressed();
        }
        String sixthCode = backend.otpFor(STAFF_MOBILE);
        send(STAFF_MOBILE);
        // The refusal is asserted with no wait, so it comes before any request is made.
        assertEquals("Please try after 24 hours.", latestToast());
        // An unchanged code shows that the refused seventh send made the backend issue no new
        // code.
        assertEquals(sixthCode, backend.otpFor(STAFF_MOBILE));

        // A new screen within the minute keeps the count; once the minute is over it starts again.
        OTPUtils otpUtils = new OTPUtils(activity);
        Robolectric.buildActivity(PhoneAuthenticationActivity.class).setup();
        // A second screen built within the window is expected to keep the count of 6 that OTPUtils
        // reads.
        assertEquals(Integer.valueOf(6), otpUtils.getSendOTPCount());
        // Moving first_attempt_time back 61 seconds puts the first attempt just past a one-minute
        // window, and commit writes it before the next screen is built.
        activity.getSharedPreferences("otp_prefs", 0).edit()
                .putLong("first_attempt_time", System.currentTimeMillis() - 61_000).commit();
        Robolectric.buildActivity(PhoneAuthenticationActivity.class).setup();
        // Building a screen after the window has ended is expected to reset the count to 0.
        assertEquals(Integer.valueOf(0), otpUtils.getSendOTPCount());
    }

    @Test
    public void backFromTheCodeReturnsToTheNumber() {
        send(STAFF_MOBILE);
        waitUntil(() -> activity.findViewById(R.id.otplayout).getVisibility() == View.VISIBLE);
        // Back from the code layout is expected to show the number again rather than close the
        // screen.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.phonelayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.otplayout).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
