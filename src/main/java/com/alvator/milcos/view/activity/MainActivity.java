/*
 * Hosts every screen in one fragment container. HomeTabFragment is placed without a back stack
 * entry, while the customer list, the notifications and a notification's detail are pushed with
 * addToBackStack so that back pops them. Fragments set the toolbar title and back arrow through
 * the listener callbacks, and can take over back by implementing OnBackPressedListener. A static
 * instance lets other code reach the live activity. The badge presenter is asked for the unread
 * count at creation and answers through setNotificationBadgeCount and setLauncherBadgeCount.
 */
package com.alvator.milcos.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alvator.milcos.R;
import com.alvator.milcos.application.MilcosApplication;
import com.alvator.milcos.interfaces.Constants;
import com.alvator.milcos.interfaces.InternetConnectionListener;
import com.alvator.milcos.interfaces.OnBackPressedListener;
import com.alvator.milcos.interfaces.ToggleButtonIconChangeListener;
import com.alvator.milcos.interfaces.ToolbarTitleChangeListener;
import com.alvator.milcos.model.notificationmodel.NotificationListData;
import com.alvator.milcos.presenter.NotifiBadgeCountPresenter;
import com.alvator.milcos.presenter.NotifiBadgeCountPresenterImpl;
import com.alvator.milcos.utils.Singleton;
import com.alvator.milcos.view.fragment.HomeTabFragment;
import com.alvator.milcos.view.fragment.MainFragment;
import com.alvator.milcos.view.fragment.NotificationDescriptionFragment;
import com.alvator.milcos.view.fragment.NotificationListFragment;
import com.alvator.milcos.view.viewinterfaces.NotifiBadgeCountView;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Hosts the fragments under the toolbar: the home tabs first, the customer list and the
 * notifications from the toolbar, and a notification's detail when opened from a push message.
 */
public class MainActivity extends AppCompatActivity implements ToolbarTitleChangeListener,
        ToggleButtonIconChangeListener, InternetConnectionListener, NotifiBadgeCountView, Constants {
    private static MainActivity instance;
    private NotifiBadgeCountPresenter notifiBadgeCountPresenter;
    private TextView notificationBadge;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        // OnInternetChk below is the callback passed to the application for connectivity reports.
        MilcosApplication.getInstance().setConnectivityListener(this);
        notifiBadgeCountPresenter = new NotifiBadgeCountPresenterImpl(this, this);
        // Only on a fresh start. After recreation the fragment manager restores its own stack, and
        // placing the home tabs again would replace the restored screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new HomeTabFragment())
                    .commit();
            // When the launch intent carries a notification, its detail is pushed on top of the
            // home tabs, so back returns to them.
            NotificationListData notificationData = (NotificationListData) getIntent().getSerializableExtra(INTENT_NOTIFICATION_DATA);
            if (notificationData != null) {
                Fragment fragment = new NotificationDescriptionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(INTENT_NOTIFICATION_DATA, notificationData);
                fragment.setArguments(bundle);
                openFragment(fragment);
            }
        }
        // Runs on every creation, rotation included, so the badge is asked for again each time.
        getNotificationBadgeCount();
    }

    /**
     * replace together with addToBackStack(null) lets back pop this transaction and bring back the
     * previous fragment. The unnamed entry cannot be popped to by name.
     */
    private void openFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        View notificationView = menu.findItem(R.id.action_notification).getActionView();
        notificationBadge = notificationView.findViewById(R.id.notificationBadge);
        // badgeCont holds the count last read, so a reply that came in before the menu existed
        // still shows. Until then notificationBadge is null and setNotificationBadgeCount does
        // nothing.
        setNotificationBadgeCount(Singleton.getInstance().badgeCont);
        // The listener goes on the action view, because taps on a custom action view do not reach
        // onOptionsItemSelected.
        notificationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFragment(new NotificationListFragment());
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow takes the same path as the system back, including a fragment's
        // own back handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_customer_list) {
            openFragment(new MainFragment());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // A fragment that implements OnBackPressedListener replaces the default back entirely;
        // nothing is popped unless that fragment does it.
        if (fragment instanceof OnBackPressedListener) {
            ((OnBackPressedListener) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setToolbarTitle(String toolbarTitle) {
        // Needs a support action bar from the theme or layout, since getSupportActionBar() returns
        // null without one.
        getSupportActionBar().setTitle(toolbarTitle);
    }

    @Override
    public void showBackButton(boolean enable) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(enable);
    }

    @Override
    public void OnInternetChk(boolean isInternetAvailable) {
        // Only a lost connection is announced; getting it back shows nothing.
        if (!isInternetAvailable) {
            Singleton.getInstance().showSnackAlert(this, findViewById(android.R.id.content), getResources().getString(R.string.dialog_message_no_internet));
        }
    }

    public void getNotificationBadgeCount() {
        // If no login was saved, the user id sent is the empty string that getValue returns for a
        // missing key.
        notifiBadgeCountPresenter.getNotificationBadgeCount(Singleton.getInstance().getValue(this, USERID));
    }

    @Override
    public void setNotificationBadgeCount(int badgeCount) {
        if (notificationBadge != null) {
            notificationBadge.setText(String.valueOf(badgeCount));
            // Any count of 0 or less hides the badge; for example 3 shows "3", and 0 makes it
            // GONE.
            notificationBadge.setVisibility(badgeCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setLauncherBadgeCount(int badgeCount) {
        ShortcutBadger.applyCount(this, badgeCount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer MainActivity may already have set instance, so it is cleared only while it still
        // points at this one.
        if (instance == this) {
            instance = null;
        }
    }
}
