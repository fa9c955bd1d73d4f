/*
 * Exercises MainActivity against a fresh backend with a session already logged in. It covers the
 * customer list opened from the toolbar, the pending tab's offline and retry states, the
 * connectivity broadcast, an empty pending list, and a stale token that sends the user back to
 * login. pendingView finds the PendingFragment among the child fragments of whatever fragment
 * fills the main container. setOnline swaps Robolectric's active network, so the screen sees
 * itself online or offline. Each test builds its own activity, and tearDown calls settle after
 * each test.
 */
package com.alvator.milcos;

import static com.alvator.milcos.TestSupport.findText;
import static com.alvator.milcos.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvator.milcos.interfaces.Constants;
import com.alvator.milcos.utils.Singleton;
import com.alvator.milcos.view.activity.LoginActivity;
import com.alvator.milcos.view.activity.MainActivity;
import com.alvator.milcos.view.fragment.HomeTabFragment;
import com.alvator.milcos.view.fragment.MainFragment;
import com.alvator.milcos.view.fragment.PendingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MainScreenTest {
    private String token;

    @Before
    public void setUp() {
        TestSupport.freshBackend();
        // The session token is kept for the direct backend requests in
        // emptyPendingListSaysNoDataFound.
        token = TestSupport.logIn();
    }

    @After
    public void tearDown() {
        TestSupport.settle();
    }

    /**
     * The pending tab is nested one level down, inside the child fragment manager of the
     * container's fragment, and the test fails if no child there is a PendingFragment.
     */
    private static View pendingView(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().getFragments()) {
            if (fragment instanceof PendingFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no pending tab");
    }

    private static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi NetworkInfo means online, while a null active network means no
        // connection at all.
        shadowOf(manager).setActiveNetworkInfo(online ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void customerListOpensFromTheToolbarMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clearing the title first means the later title check proves that the menu action set it.
        activity.getSupportActionBar().setTitle("");
        shadowOf(activity).clickMenuItem(R.id.action_customer_list);
        // Idling the main looper runs the pending fragment transaction, so the container holds the
        // new fragment before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(MainFragment.class, shown.getClass());
        assertEquals("Customer List", activity.getSupportActionBar().getTitle());
        RecyclerView list = shown.getView().findViewById(R.id.recyclerView);
        // The fresh backend's data gives four customer rows, and the load is asynchronous, so the
        // count is awaited.
        waitUntil(() -> list.getChildCount() == 4);
        assertNotNull(findText(list, "Farhan Qureshi"));
        // The zero-quantity pending row stands out.
        assertEquals(activity.getResources().getColor(R.color.notinotreadcolor),
                ((android.graphics.drawable.ColorDrawable) ((View) findText(list, "Farhan Qureshi").getParent()).getBackground()).getColor());

        // Back is expected to leave the customer list and restore HomeTabFragment in the
        // container.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeTabFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
    }

    @Test
    public void offlineShowsRetryAndRetryReloads() {
        // Going offline before the activity is built means the pending tab's very first load
        // already finds no network.
        setOnline(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View pending = pendingView(activity);
        assertEquals(View.VISIBLE, pending.findViewById(R.id.noIntenetConnectedLayout).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.recyclerView).getVisibility());

        setOnline(true);
        // Retry is pressed only after the network is back, so the reload can succeed.
        pending.findViewById(R.id.retryBtn).performClick();
        waitUntil(() -> {
            // The pending view and its list are looked up again on every poll, not held from the
            // earlier lookup.
            RecyclerView list = pendingView(activity).findViewById(R.id.recyclerView);
            return list.isShown() && list.getChildCount() == 4;
        });
    }

    @Test
    public void connectivityChangesReachTheMainScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        setOnline(false);
        // The test sends CONNECTIVITY_ACTION itself after going offline, and the screen must react
        // by showing the no-internet dialog message somewhere in its window.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(activity.getWindow().getDecorView(), activity.getString(R.string.dialog_message_no_internet)));
    }

    @Test
    public void emptyPendingListSaysNoDataFound() {
        // Each of the four pending detail rows of challan 501 is updated on the backend with
        // status 2 before the activity starts, and the test then expects the pending list to load
        // empty.
        for (String row : new String[]{"7001", "7002", "7003", "7004"}) {
            TestSupport.get("update_orderdelivery?user_id=11&token=" + token + "&DeliveryChallanDetailCode=" + row
                    + "&DeliveryChallanHdCode=501&status=2&quantity=1");
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> findText(pendingView(activity), "No data found!") != null);
        // A hidden retry button separates the empty-data state from the offline state, which shows
        // retry.
        assertEquals(View.GONE, pendingView(activity).findViewById(R.id.retryBtn).getVisibility());
    }

    @Test
    public void staleTokenClearsTheSessionAndLeadsBackToLogIn() {
        // A second login after the one in setUp leaves the saved token stale, and the screen is
        // expected to meet the server's refusal of it.
        TestSupport.postLogIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The session is expected to be cleared already while the dialog is showing, before its
        // button is pressed.
        assertEquals("", Singleton.getInstance().getValue(activity, Constants.USERID));
        assertEquals("", Singleton.getInstance().getValue(activity, Constants.USERTOKEN));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's handler run, and that handler is expected to start
        // LoginActivity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
