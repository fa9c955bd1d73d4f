/*
 * Shows the signed-in user's notification list. onCreateView binds the views, sets the toolbar
 * title, reads the saved "userid", creates the presenter and fetches the list. The presenter
 * answers through setNotificationList, which installs a new adapter, or through onFailure, which
 * swaps the list for a no-data message. Offline, the fetch is skipped and the no-connection layout
 * replaces the list; the retry button rebuilds the fragment's view to try again.
 */
package com.alvator.milcos.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.alvator.milcos.R;
import com.alvator.milcos.interfaces.OnBackPressedListener;
import com.alvator.milcos.interfaces.ToolbarTitleChangeListener;
import com.alvator.milcos.model.notificationmodel.NotificationListData;
import com.alvator.milcos.presenter.NotificationListPresenter;
import com.alvator.milcos.presenter.NotificationListPresenterImpl;
import com.alvator.milcos.receiver.InternetConnectionReceiver;
import com.alvator.milcos.utils.Singleton;
import com.alvator.milcos.view.adapter.NotificationListAdapter;
import com.alvator.milcos.view.base.BaseFragment;
import com.alvator.milcos.view.viewinterfaces.NotificationListView;

import java.util.List;

public class NotificationListFragment extends BaseFragment implements OnBackPressedListener, NotificationListView {
    @BindView(R.id.notiListRecyView)
    RecyclerView notiListRecyView;
    Unbinder unbinder;
    private NotificationListAdapter notificationAdapter;
    NotificationListPresenter presenter;
    String user_id;
    ToolbarTitleChangeListener toolbarTitleChangeListener;
    @BindView(R.id.notificationListData)
    LinearLayout notificationListData;
    @BindView(R.id.noInternetImage)
    ImageView noInternetImage;
    @BindView(R.id.noDataText)
    TextView noDataText;
    @BindView(R.id.retryBtn)
    LinearLayout retryBtn;
    ViewGroup viewGroup;
    @BindView(R.id.noIntenetConnectedLayout)
    LinearLayout noIntenetConnectedLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement
        // ToolbarTitleChangeListener.
        toolbarTitleChangeListener = (ToolbarTitleChangeListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        toolbarTitleChangeListener.setToolbarTitle("Notification List");
        if (getActivity() != null)
            viewGroup = getActivity().findViewById(android.R.id.content);
        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), "NotificationListFragment", "NotificationListFragment");
        // The id comes from values saved through Singleton and is passed unchanged to the
        // presenter.
        user_id = Singleton.getInstance().getValue(getActivity(), "userid");
        presenter = new NotificationListPresenterImpl(getActivity(), this);
        setRecyclerView();
        getNotifications();
        return view;
    }

    private void setRecyclerView() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // The adapter is set later in setNotificationList; the list needs this layout manager
        // before it can show rows.
        notiListRecyView.setLayoutManager(mLayoutManager);
    }

    private void getNotifications() {
        if (!InternetConnectionReceiver.isConnected()) {
            Singleton.getInstance().showSnackAlert(getActivity(), viewGroup, getResources().getString(R.string.dialog_message_no_internet));
            // Only the no-connection layout is shown here; noDataText and the retry button keep
            // their layout defaults.
            noIntenetConnectedLayout.setVisibility(View.VISIBLE);
            notificationListData.setVisibility(View.GONE);
        } else
            presenter.getNotificationList(user_id);
    }

    @Override
    public void onBackPressed() {
        if (getActivity() != null) {
            Log.i("TAG", "onBackPressedLatest: " + getActivity().getSupportFragmentManager().getBackStackEntryCount());
            // Pops the top back stack entry at once rather than queueing it, so the previous
            // screen is in place when this returns.
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public void setNotificationList(List<NotificationListData> data) {
        // Each reply builds a fresh adapter, replacing any rows shown before.
        NotificationListAdapter adapter = new NotificationListAdapter(getActivity(), data);
        notiListRecyView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onFailure(String message) {
        notificationListData.setVisibility(View.GONE);
        // Reuses the no-connection container but shows only the text, hiding the retry button and
        // the no-internet image.
        noIntenetConnectedLayout.setVisibility(View.VISIBLE);
        noDataText.setVisibility(View.VISIBLE);
        retryBtn.setVisibility(View.GONE);
        noInternetImage.setVisibility(View.GONE);
    }

    @OnClick(R.id.retryBtn)
    public void onViewClicked() {
        if (getActivity() != null) {
            // Detaching and reattaching destroys and recreates the view, so onCreateView runs
            // again and repeats the connection check and the fetch.
            getActivity().getSupportFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }
}
