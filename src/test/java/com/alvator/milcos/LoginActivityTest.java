/*
 * Drives the login screen under Robolectric against a freshly reset backend. setUp stores a saved
 * phone number and then starts the activity, and each test types credentials through logIn. A
 * correct login is expected to finish the screen, open MainActivity and store the session values
 * in Singleton. A wrong password is expected to show the server's message as a toast and store no
 * session.
 */
package com.alvator.milcos;

import static com.alvator.milcos.TestSupport.STAFF_MOBILE;
import static com.alvator.milcos.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alvator.milcos.interfaces.Constants;
import com.alvator.milcos.utils.Singleton;
import com.alvator.milcos.view.activity.LoginActivity;
import com.alvator.milcos.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void setUp() {
        TestSupport.freshBackend();
        // The number is saved before the activity is built, and the success test later expects the
        // session's USERMOBILE to equal this same value.
        Singleton.getInstance().savePhoneNumber(RuntimeEnvironment.getApplication(), STAFF_MOBILE);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logIn(String loginId, String password) {
        ((EditText) activity.findViewById(R.id.loginIdEdit)).setText(loginId);
        ((EditText) activity.findViewById(R.id.passwordEdit)).setText(password);
        // The click only starts the request, so the tests wait on its outcome instead of asserting
        // right after the call.
        activity.findViewById(R.id.loginButton).performClick();
    }

    @Test
    public void rightCredentialsSaveTheSessionAndOpenMain() {
        logIn("ravi", "ravi@123");
        // The activity finishing marks that the reply was handled, so the next started activity is
        // read only after this wait.
        waitUntil(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", Singleton.getInstance().getValue(activity, Constants.USERID));
        // The token's exact value is not pinned, only that a non-empty one was stored.
        assertFalse(Singleton.getInstance().getValue(activity, Constants.USERTOKEN).isEmpty());
        assertEquals("Ravi Kumar", Singleton.getInstance().getValue(activity, Constants.USERNAME));
        assertEquals(STAFF_MOBILE, Singleton.getInstance().getValue(activity, Constants.USERMOBILE));
        assertEquals("ravi.kumar@example.com", Singleton.getInstance().getValue(activity, Constants.USEREMAIL));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        logIn("ravi", "wrong");
        waitUntil(() -> "Invalid login details".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // An empty USERID shows that the failed attempt saved no session.
        assertEquals("", Singleton.getInstance().getValue(activity, Constants.USERID));
    }
}
