package com.alvator.milcos;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alvator.milcos.interfaces.Constants;
import com.alvator.milcos.utils.Singleton;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import backend.MilcosBackend;

/**
 * Runs the backend stand-in for the tests at the address that Constants.BASE_URL reads once per
 * sandbox, so each fresh copy reuses the first port.
 */
public final class TestSupport {
    public static final String STAFF_MOBILE = "9876543210";
    private static MilcosBackend backend;
    private static int port;

    private TestSupport() {
    }

    /** A backend holding the seed data again. */
    public static synchronized MilcosBackend freshBackend() {
        if (backend == null) {
            backend = MilcosBackend.start(0);
            port = Integer.parseInt(backend.baseUrl().replaceAll(".*:(\\d+)/.*", "$1"));
            System.setProperty("milcos.base_url", backend.baseUrl());
        } else {
            backend.stop();
            backend = MilcosBackend.start(port);
        }
        return backend;
    }

    /** Runs the main looper until the condition holds, while replies arrive on other threads. */
    public static void waitUntil(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 400; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /**
     * Lets replies still on their way reach this test's screens, so that none lands in the next
     * test with a token that backend no longer knows; and lets ButterKnife's click debouncing
     * re-enable itself through the main looper.
     */
    public static void settle() {
        try {
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(30);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs staff 11 in on the backend and keeps the session as LoginActivity does. */
    public static String logIn() {
        JsonObject reply = postLogIn();
        Context context = RuntimeEnvironment.getApplication();
        Singleton.getInstance().saveValue(context, Constants.USERID, reply.get("user_id").getAsString());
        Singleton.getInstance().saveValue(context, Constants.USERTOKEN, reply.get("token").getAsString());
        return reply.get("token").getAsString();
    }

    public static JsonObject get(String endpoint) {
        return call(endpoint, null);
    }

    /** Staff 11's login, posted as the app posts it, without keeping the session. */
    public static JsonObject postLogIn() {
        return call("deliveryboylogin", "mobile=" + STAFF_MOBILE + "&login_id=ravi&password=ravi%40123");
    }

    /** The backend's JSON reply to endpoint, asked with a GET, or by posting form when given. */
    private static JsonObject call(String endpoint, String form) {
        try {
            URLConnection connection = new URL(backend.baseUrl() + endpoint).openConnection();
            if (form != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = connection.getInputStream()) {
                return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The first shown TextView under root whose text contains the given text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
