/*
 * Shows one notification's details. It reads a NotificationListData from the fragment arguments,
 * clears the matching entry from the system notification tray, and asks ReadNotificationPresenter
 * to mark it read when online. It then fills the title, the message and an image slider.
 * onCreateView binds the views first, then configures the slider, then loads the data, so every
 * bound view exists before it is filled. Tapping a slide opens SlideshowDialogFragment on the full
 * image list at that slide's index, and a confirmed read makes onSuccessfullRead refresh
 * MainActivity's notification badge count.
 */
package com.alvator.milcos.view.fragment;

import static android.content.ContentValues.TAG;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alvator.milcos.R;
import com.alvator.milcos.interfaces.OnBackPressedListener;
import com.alvator.milcos.interfaces.ToolbarTitleChangeListener;
import com.alvator.milcos.model.notificationmodel.NotificationListData;
import com.alvator.milcos.presenter.ReadNotiPresenterImpl;
import com.alvator.milcos.presenter.ReadNotificationPresenter;
import com.alvator.milcos.receiver.InternetConnectionReceiver;
import com.alvator.milcos.utils.Singleton;
import com.alvator.milcos.view.activity.MainActivity;
import com.alvator.milcos.view.viewinterfaces.ReadNotiView;

import java.util.ArrayList;
import java.util.List;

public class NotificationDescriptionFragment extends Fragment implements OnBackPressedListener, ReadNotiView {
    @BindView(R.id.text_title)
    TextView textTitle;
    Unbinder unbinder;
    ToolbarTitleChangeListener toolbarTitleChangeListener;
    private ViewGroup viewGroup;
    NotificationListData notificationListData;
    @BindView(R.id.text_desc)
    TextView textDesc;
    @BindView(R.id.sliderNotification)
    SliderLayout sliderNotification;
    private LinearLayoutManager mLayoutManager;

    private ArrayList<String> images;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ToolbarTitleChangeListener; any other host makes this
        // cast throw ClassCastException when the fragment attaches.
        toolbarTitleChangeListener = (ToolbarTitleChangeListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_notification_detail_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The activity's content root is the parent used for the snackbar alert shown when there
        // is no connection.
        viewGroup = getActivity().findViewById(android.R.id.content);
        toolbarTitleChangeListener.setToolbarTitle("Notification Detail");
        // Must follow ButterKnife.bind, which assigns sliderNotification, and come before
        // getIntentData so the slider is configured before any slide is added.
        setSliderProperty();
        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), "NotificationDescriptionFragment", "NotificationDescriptionFragment");
        getIntentData();
        return view;
    }

    private void getIntentData() {
        // With no arguments at all, nothing is loaded and the views keep their layout defaults;
        // otherwise the item must be stored under "intent_notification_data".
        if (getArguments() != null) {
            notificationListData = (NotificationListData) getArguments().getSerializable("intent_notification_data");
            Log.d(TAG, "getIntentData: " + notificationListData.getMsg());
            setData1(notificationListData);
        }
    }

    private void setData1(NotificationListData notificationListData) {
        // The tray entry is cancelled whether or not the device is online, so it disappears as
        // soon as the detail is opened.
        clearNotificvationfromNotificationTray(notificationListData.getId());
        ReadNotificationPresenter readNotificationPresenter = new ReadNotiPresenterImpl(getActivity(), NotificationDescriptionFragment.this);
        // Offline, the notification is not marked read on the server, but its text and images are
        // still shown below from the local data.
        if (InternetConnectionReceiver.isConnected()) {
            readNotificationPresenter.readNotification(notificationListData.getId());
        } else {
            Singleton.getInstance().showSnackAlert(getActivity(), viewGroup, getResources().getString(R.string.dialog_message_no_internet));
        }
        textTitle.setText(notificationListData.getSubject());
        textDesc.setText(notificationListData.getMsg());
        Log.i(TAG, "onClick3: " + notificationListData.getFilename().size());
        // An empty file list hides the slider; otherwise setSliderImages receives a list with at
        // least one entry.
        if (notificationListData.getFilename().size() == 0) {
            sliderNotification.setVisibility(View.GONE);
        } else {
            sliderNotification.setVisibility(View.VISIBLE);
            Log.d(TAG, "setData1: " + notificationListData.getFilename().get(0));
            setSliderImages(notificationListData.getFilename());
        }
    }

    private void clearNotificvationfromNotificationTray(String notification_id) {
        Log.i(TAG, "clearNotificvationfromNotificationTray: " + notification_id);
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // The tray uses int ids, so the string id must hold a decimal integer; parseInt throws
        // NumberFormatException otherwise.
        notificationManager.cancel(Integer.parseInt(notification_id));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = new NotificationDescriptionFragment();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();
        // popBackStack is queued rather than run at once, and returns to the entry below this
        // fragment on the back stack.
        fragmentManager.popBackStack();
    }

    private void setSliderImages(List<String> filename) {
        // setData1 only calls this with a non-empty list, so images is always assigned before the
        // second loop reads it.
        if (filename.size() > 0) {
            images = new ArrayList<>();
            Log.i("TAG", "setProductImages: " + filename.size());
            // Each entry is cleaned before use; for example a stored value of "my photo.jpg"
            // wrapped in quote characters becomes my%20photo.jpg.
            for (int i = 0; i < filename.size(); i++) {
                // strip quotes and backslashes and encode spaces in the image URL
                String img = filename.get(i).replace("\"", "").replace("\\", "").replaceAll(" ", "%20");
                images.add(img);
            }
        }

        if (images.size() > 0)
            for (int i = 0; i < images.size(); i++) {
                DefaultSliderView defaultSliderView = new DefaultSliderView(getContext());
                // The click listener runs later, after the loop has moved on, so it captures this
                // per-slide copy of i; the slide at index 2 opens the slideshow at position 2.
                int finalI = i;
                defaultSliderView
                        .image(images.get(i))
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                            @Override
                            public void onSliderClick(BaseSliderView slider) {
                                Log.d(TAG, "onSliderClick: hellooooo");
                                SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                                Bundle bundle = new Bundle();
                                // The dialog gets the whole cleaned image list plus the tapped
                                // index, so it can start on the tapped image and page through the
                                // rest.
                                bundle.putStringArrayList("images", images);
                                bundle.putInt("position", finalI);
                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                newFragment.setArguments(bundle);
                                newFragment.show(ft, "slideshow");
                            }
                        });
                defaultSliderView.bundle(new Bundle());
                sliderNotification.addSlider(defaultSliderView);
            }
    }

    private void setSliderProperty() {

        sliderNotification.setPresetTransformer(SliderLayout.Transformer.Accordion);
        sliderNotification.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderNotification.setCustomAnimation(new DescriptionAnimation());
        sliderNotification.setDuration(4000);
    }

    @Override
    public void onSuccessfullRead() {
        MainActivity mainActivity = MainActivity.getInstance();
        // Runs only after the presenter reports the read succeeded, and asks MainActivity, reached
        // through its static getInstance, to fetch the badge count again.
        mainActivity.getNotificationBadgeCount();
    }
}
