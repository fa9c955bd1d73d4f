/*
 * Covers MainActivity's notification features: the unread badge in the toolbar and the launcher,
 * the notification list with its offline and refused states, opening a row into its detail and
 * slideshow, and push messages handled by MyFirebaseMessagingService. setUp resets the backend,
 * logs in and zeroes the Singleton badge counter. Each test then starts MainActivity through
 * startMain, either with a null intent or with one taken from a posted notification. openList
 * clicks the badge's parent view and waits for the list fragment and its rows. row fetches a bound
 * row by adapter position, tap dispatches a touch-down and touch-up pair, and cardColour reads a
 * card's plain colour background.
 */
package com.alvator.milcos;

import static com.alvator.milcos.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvator.milcos.fcm.MyFirebaseMessagingService;
import com.alvator.milcos.interfaces.Constants;
import com.alvator.milcos.model.notificationmodel.NotificationListData;
import com.alvator.milcos.utils.Singleton;
import com.alvator.milcos.view.activity.MainActivity;
import com.alvator.milcos.view.fragment.NotificationDescriptionFragment;
import com.alvator.milcos.view.fragment.NotificationListFragment;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPackageManager;

import backend.MilcosBackend;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The backend's base URL is needed to build the image address in the push message test.
     */
    private MilcosBackend backend;
    private MainActivity activity;

    @Before
    public void setUp() {
        backend = TestSupport.freshBackend();
        TestSupport.logIn();
        Singleton.getInstance().badgeCont = 0; // the Singleton outlives a test in the sandbox
    }

    @After
    public void tearDown() {
        TestSupport.settle();
    }

    private void startMain(Intent intent) {
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private TextView badge() {
        return activity.findViewById(R.id.notificationBadge);
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps the toolbar's notification button and waits for the list's rows. */
    private RecyclerView openList(int rows) {
        ((View) badge().getParent()).performClick();
        // The list fragment replaces the old one through a fragment transaction, so both its type
        // and its created view are awaited before the list is read.
        waitUntil(() -> shown() instanceof NotificationListFragment && shown().getView() != null);
        RecyclerView list = shown().getView().findViewById(R.id.notiListRecyView);
        // rows is the expected row count, and the RecyclerView only has child views once those
        // rows are laid out.
        waitUntil(() -> list.getChildCount() == rows);
        return list;
    }

    private View row(RecyclerView list, int position) {
        // If no holder is bound at that position, findViewHolderForAdapterPosition returns null
        // and reading itemView fails the test with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(View view) {
        // Both events share the same down time and hit the view's centre, and the up event comes
        // 50 ms later, far below the long-press timeout, so the pair reads as a tap.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private int cardColour(View row) {
        // The background is cast to ColorDrawable, so a card drawn with any other drawable type
        // fails with ClassCastException.
        return ((ColorDrawable) row.findViewById(R.id.cardView).getBackground()).getColor();
    }

    @Test
    public void badgeShowsTheServersUnreadCountInToolbarAndLauncher() throws Exception {
        // A launcher that takes ShortcutBadger's default broadcast, so the launcher badge is seen.
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.BadgeReceiver");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addReceiverIfNotPresent(launcher);
        // The filter uses the action name the launcher badge broadcast is expected to carry, so
        // the broadcast has a receiver to resolve to.
        packages.addIntentFilterForReceiver(launcher, new IntentFilter("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE"));

        startMain(null);
        // Two is the unread count the fresh backend reports, and it arrives asynchronously.
        waitUntil(() -> "2".equals(badge().getText().toString()));
        assertTrue(badge().isShown());
        assertEquals(2, Singleton.getInstance().badgeCont);
        // Only the last broadcast carrying badge_count is kept, so an earlier broadcast with
        // another count cannot satisfy the check.
        Intent launcherBadge = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> i.hasExtra("badge_count")).reduce((a, b) -> b).get();
        assertEquals(2, launcherBadge.getIntExtra("badge_count", -1));
        assertEquals(app.getPackageName(), launcherBadge.getStringExtra("badge_count_package_name"));
    }

    @Test
    public void listShowsTheRowsNewestFirstWithUnreadOnesTinted() {
        startMain(null);
        RecyclerView list = openList(3);
        int unread = ContextCompat.getColor(app, R.color.notinotreadcolor);
        String[] subjects = {"Holiday schedule", "New product: Paneer", "Route change"};
        // Rows come newest first: the first two are unread and get the tint, and the third is read
        // and stays white.
        int[] colours = {unread, unread, ContextCompat.getColor(app, R.color.colorWhite)};
        for (int i = 0; i < 3; i++) {
            assertEquals(subjects[i], ((TextView) row(list, i).findViewById(R.id.text_title)).getText().toString());
            assertEquals(colours[i], cardColour(row(list, i)));
        }
        assertEquals("Fresh paneer 200g packs are now available. Offer them to your customers.",
                ((TextView) row(list, 1).findViewById(R.id.text_desc)).getText().toString());
        // Picasso puts the first image of row 102 in place of the layout's icon; row 103 keeps it.
        ImageView image = row(list, 1).findViewById(R.id.image);
        // Picasso hands its finished loads over in batches, 200 ms apart on the clock.
        waitUntil(() -> {
            // Each poll advances the main looper clock by 50 ms, so after four polls a batch due
            // 200 ms later has been delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The drawable is matched by its simple class name.
            return image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
        ImageView noImage = row(list, 0).findViewById(R.id.image);
        assertNotEquals("PicassoDrawable", noImage.getDrawable().getClass().getSimpleName());
        // Row 102's view bound again to row 103 drops the image it showed.
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(list.findViewHolderForAdapterPosition(1), 0);
        assertNotEquals("PicassoDrawable", image.getDrawable().getClass().getSimpleName());
    }

    @Test
    public void listOfflineOffersRetryAndAServerRefusalShowsNoData() {
        startMain(null);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The current network is saved so it can be restored after the offline part of the test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The network is removed before the badge is clicked, so the list's first load finds no
        // connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ((View) badge().getParent()).performClick();
        waitUntil(() -> shown() instanceof NotificationListFragment && shown().getView() != null);
        View screen = shown().getView();
        assertTrue(screen.findViewById(R.id.noIntenetConnectedLayout).isShown());
        assertTrue(screen.findViewById(R.id.retryBtn).isShown());
        // The list container itself is hidden while offline, not only left empty.
        assertEquals(View.GONE, screen.findViewById(R.id.notificationListData).getVisibility());

        // Back online, but the saved user is unknown to the server: it answers "false".
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Only the user id changes, and the token from setUp stays in place.
        Singleton.getInstance().saveValue(app, Constants.USERID, "99");
        screen.findViewById(R.id.retryBtn).performClick();
        // The two checks are needed together, because visible no-data text alone would not prove
        // that the offline image was hidden.
        waitUntil(() -> shown().getView() != null && shown().getView().findViewById(R.id.noDataText).isShown()
                && shown().getView().findViewById(R.id.noInternetImage).getVisibility() == View.GONE);
        assertEquals(View.GONE, shown().getView().findViewById(R.id.retryBtn).getVisibility());
        assertEquals(View.GONE, shown().getView().findViewById(R.id.notificationListData).getVisibility());
    }

    @Test
    public void tappingARowShowsItMarksItReadAndOpensItsSlides() {
        startMain(null);
        // The count is awaited at 2 first, so the later drop to 1 can only come from reading the
        // row.
        waitUntil(() -> "2".equals(badge().getText().toString()));
        RecyclerView list = openList(3);
        // The click goes to main_Layout inside the row, not to the row's root view.
        row(list, 1).findViewById(R.id.main_Layout).performClick();
        waitUntil(() -> shown() instanceof NotificationDescriptionFragment);
        View detail = shown().getView();
        assertEquals("New product: Paneer", ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.text_desc)).getText().toString().startsWith("Fresh paneer"));
        SliderLayout slider = detail.findViewById(R.id.sliderNotification);
        ViewPagerEx pager = slider.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        // InfinitePagerAdapter wraps the slides, and getRealCount gives the real number of slides,
        // two for this notification's images.
        assertEquals(2, ((InfinitePagerAdapter) pager.getAdapter()).getRealCount());

        // The server marks it read and the toolbar badge follows.
        waitUntil(() -> "1".equals(badge().getText().toString()));
        // Reading the server's count directly shows that the read mark was stored on the backend,
        // not only reflected in the badge.
        assertEquals(1, TestSupport.get("badge_count.php?user_id=11").get("count").getAsInt());

        // A tap on the second slide opens the full-screen slideshow at that slide.
        slider.setCurrentPosition(1, false);
        // The slide change is made without animation, and idling then lets the pager settle on
        // slide 1 before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        // A touch-down and touch-up pair is dispatched to the slider instead of calling
        // performClick.
        tap(slider);
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("slideshow") != null);
        DialogFragment slideshow = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("slideshow");
        waitUntil(() -> slideshow.getView() != null);
        // The slideshow is expected to start on item 1, the slide that was current when it was
        // tapped.
        assertEquals(1, ((ViewPager) slideshow.getView().findViewById(R.id.slideshowPager)).getCurrentItem());

        // Back closes the slideshow, then the detail, and the list shows the row as read.
        slideshow.getDialog().onBackPressed();
        activity.onBackPressed();
        waitUntil(() -> shown() instanceof NotificationListFragment && shown().getView() != null);
        RecyclerView again = shown().getView().findViewById(R.id.notiListRecyView);
        waitUntil(() -> again.getChildCount() == 3);
        // After the visit, row 1's card is expected to lose the unread tint and show white.
        assertEquals(ContextCompat.getColor(app, R.color.colorWhite), cardColour(row(again, 1)));
    }

    @Test
    public void pushMessagesSaveTheTokenAndPostNotificationsThatOpenTheDetail() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // A new messaging token is expected to be stored under Constants.TOKEN right away, with no
        // waiting.
        service.onNewToken("t1");
        assertEquals("t1", Singleton.getInstance().getValue(app, Constants.TOKEN));

        service.onMessageReceived(message("text", "103", "Holiday schedule", null));
        // The image message carries its icon as a JSON array holding one image URL on the test
        // backend.
        service.onMessageReceived(message("image", "102", "New product: Paneer",
                "[\"" + backend.baseUrl() + "images/paneer_front.png\"]"));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        ShadowNotificationManager tray = shadowOf(manager);
        Intent[] opened = new Intent[2];
        String[][] posted = {{"103", "Holiday schedule"}, {"102", "New product: Paneer"}};
        for (int i = 0; i < 2; i++) {
            // Each notification is looked up by its notify_id parsed as an int, so each message is
            // posted under its own id.
            Notification notification = tray.getNotification(Integer.parseInt(posted[i][0]));
            assertNotNull(notification);
            assertEquals(posted[i][1], notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            // getSavedIntent reads the intent wrapped in the PendingIntent without sending it.
            opened[i] = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), opened[i].getComponent().getClassName());
            // The opening intent carries the notification as a serializable NotificationListData,
            // whose id must match the message's notify_id.
            NotificationListData data = (NotificationListData) opened[i].getSerializableExtra(Constants.INTENT_NOTIFICATION_DATA);
            assertEquals(posted[i][0], data.getId());
            // What Android 8+ and 12+ ask of an app targeting 34, which Robolectric doesn't enforce.
            assertNotNull("no channel", notification.getChannelId());
            // Naming a channel is not enough: that channel must also exist in the
            // NotificationManager.
            assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        }

        // The second intent belongs to the image notification 102, so its detail should show the
        // slider.
        startMain(opened[1]);
        waitUntil(() -> shown() instanceof NotificationDescriptionFragment && shown().getView() != null);
        assertEquals("New product: Paneer", ((TextView) shown().getView().findViewById(R.id.text_title)).getText().toString());
        assertTrue(shown().getView().findViewById(R.id.sliderNotification).isShown());
        // Opening the detail from a notification is expected to remove that notification, 102,
        // from the tray.
        assertNull(tray.getNotification(102));
        // Reading notification 102 takes the unread count from 2 down to 1.
        waitUntil(() -> "1".equals(badge().getText().toString()));
    }

    /**
     * Builds a data-only message with the keys the service reads: tag, notify_id, title, a message
     * text derived from the id, and an icon only when one is given.
     */
    private static RemoteMessage message(String tag, String id, String title, String icon) {
        Bundle data = new Bundle();
        data.putString("tag", tag);
        data.putString("notify_id", id);
        data.putString("title", title);
        data.putString("message", "Message of " + id);
        // With a null icon the key is left out entirely, as the text message does.
        if (icon != null) {
            data.putString("icon", icon);
        }
        return new RemoteMessage(data);
    }
}
