/*
 * Shows the customer delivery list. When its view is created it reads the stored user id and
 * token, asks a presenter for all deliveries, and fills a RecyclerView when the presenter calls
 * back with a non-empty list. Tapping a row opens DeliveryDetailFragment with that row's user
 * master code and voucher code, and tapping a phone number places a call, asking for the call
 * permission first if needed. A token-mismatch failure clears the stored login and shows a dialog,
 * while other failures show the error text in place of the list. Retry rebuilds the view, which
 * repeats the request.
 */
package com.alvator.milcos.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alvator.milcos.R;
import com.alvator.milcos.interfaces.ToggleButtonIconChangeListener;
import com.alvator.milcos.interfaces.ToolbarTitleChangeListener;
import com.alvator.milcos.model.alldelivery.AllDeliveryData;
import com.alvator.milcos.model.alldelivery.AllDeliveryResponse;
import com.alvator.milcos.presenter.AllDeliveryPresenter;
import com.alvator.milcos.presenter.AllDeliveryPresenterImpl;
import com.alvator.milcos.receiver.InternetConnectionReceiver;
import com.alvator.milcos.utils.Singleton;
import com.alvator.milcos.view.adapter.MainAdapter;
import com.alvator.milcos.view.base.BaseFragment;
import com.alvator.milcos.view.viewinterfaces.AllDeliveryView;

import java.util.List;

public class MainFragment extends BaseFragment implements
        MainAdapter.OnItemClickListener, AllDeliveryView {
    View view;
    Unbinder unbinder;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noInternetImage)
    ImageView noInternetImage;
    @BindView(R.id.noDataText)
    TextView noDataText;
    @BindView(R.id.retryBtn)
    LinearLayout retryBtn;
    @BindView(R.id.noIntenetConnectedLayout)
    LinearLayout noIntenetConnectedLayout;
    /**
     * Set only by setAllDelivery, and only when the reply has at least one entry; the click
     * handlers index into it by adapter position.
     */
    List<AllDeliveryData> data;

    ToolbarTitleChangeListener toolbarTitleChangeListener;
    ToggleButtonIconChangeListener toggleButtonIconChangeListener;
    RecyclerView.LayoutManager layoutManager;
    private ViewGroup viewGroup;
    AllDeliveryPresenter allDeliveryPresenter;
    MainAdapter.OnItemClickListener onItemClickListener;
    /**
     * number holds the last tapped phone number so the permission callback can still dial it after
     * the user answers the prompt.
     */
    String userId, timezone, userToken, number;

    public MainFragment() {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        toolbarTitleChangeListener = (ToolbarTitleChangeListener) context;
        toggleButtonIconChangeListener = (ToggleButtonIconChangeListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_main, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The activity's content root, used as the parent view for snackbar alerts.
        viewGroup = getActivity().findViewById(android.R.id.content);
        setTitleAndToggleBtn();
        // The recycler needs a layout manager before it can show the adapter attached later in
        // setAllDelivery.
        setRecyclerView();

        allDeliveryPresenter = new AllDeliveryPresenterImpl(getActivity(), this);
        getAllDeliveryData();

        onItemClickListener = this;

        return view;
    }

    private void setTitleAndToggleBtn() {

        toolbarTitleChangeListener.setToolbarTitle("Customer List");
        toggleButtonIconChangeListener.showBackButton(false);

    }

    //api call for allDelivery

    private void getAllDeliveryData() {
        // The user id and token come from stored values read through Singleton. When offline, no
        // request is sent and the list is swapped for the no-internet layout.
        userId = Singleton.getInstance().getValue(getActivity(), "userid");
        userToken = Singleton.getInstance().getValue(getActivity(), "user_token");
        Log.i("TAG", "getAllDeliveryData");
        timezone = Singleton.getInstance().getTimeZone();
        if (InternetConnectionReceiver.isConnected()) {

            allDeliveryPresenter.getAllDelivery(userId, userToken, timezone, "1", true);
        } else {
            Singleton.getInstance().showSnackAlert(getActivity(), viewGroup, getResources().getString(R.string.dialog_message_no_internet));
            recyclerView.setVisibility(View.GONE);
            noIntenetConnectedLayout.setVisibility(View.VISIBLE);
        }

    }

    //set Layout manager to recycler View

    private void setRecyclerView() {

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onItemClick(int position) {
        // position indexes data directly, because the adapter was built from that same list.
        DeliveryDetailFragment myFragment = new DeliveryDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putString("UserMasterCode", data.get(position).getUsermastercode());
        bundle.putString("VoucherCode", data.get(position).getVoucherCode());
        myFragment.setArguments(bundle);
        if (getActivity() != null) {
            // replace puts the detail screen in the activity's fragment_container, and
            // addToBackStack lets Back return to this list. The null check skips navigation if the
            // fragment is no longer attached.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, myFragment)
                    .addToBackStack(null)
                    .commit();
        }

    }

    @Override
    public void onPhoneNumberClick(int position) {
        number = data.get(position).getCustomerMobileNo();
        Log.i("TAG", "onPhoneNumberClick: "+number);

        // This is the fragment's own requestPermissions, so the answer arrives in this fragment's
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            // The request code must match the check in onRequestPermissionsResult.
            requestPermissions(
                    new String[]{android.Manifest.permission.CALL_PHONE}, DeliveryDetailFragment.REQUEST_PHONE_CALL);
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + number));
            startActivity(intent);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == DeliveryDetailFragment.REQUEST_PHONE_CALL) {
            // grantResults is empty when the prompt is dismissed, so the length check comes before
            // reading element 0.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + number));
                // The permission is checked again right before startActivity, because ACTION_CALL
                // requires it at the moment the intent is started.
                if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void setAllDelivery(AllDeliveryResponse allDelivery) {
        // A reply after onDestroyView has no views to fill.
        if (getView() == null) return;
        // An empty or missing list leaves both data and the recycler's adapter unchanged.
        if (allDelivery.getData() != null && allDelivery.getData().size() > 0) {
            data = allDelivery.getData();
            MainAdapter mainAdapter = new MainAdapter(onItemClickListener, data);
            recyclerView.setAdapter(mainAdapter);
        }

    }

    @Override
    public void onFailure(String errorData) {
        // Matching ignores case but is otherwise exact, including the trailing space. On a match
        // the stored user id, mail, mobile, name and token are all overwritten with empty strings
        // before the dialog is shown.
        if (errorData.equalsIgnoreCase("Token mismatch ")) {
            Singleton.getInstance().saveValue(getActivity(), "userid", "");
            Singleton.getInstance().saveValue(getActivity(), "user_mail", "");
            Singleton.getInstance().saveValue(getActivity(), "user_mobile", "");
            Singleton.getInstance().saveValue(getActivity(), "user_name", "");
            Singleton.getInstance().saveValue(getActivity(), "user_token", "");

            Singleton.getInstance().showLogedInAnotherDeviceDialog(getActivity());
        } else if (getView() != null) {
            recyclerView.setVisibility(View.GONE);
            noIntenetConnectedLayout.setVisibility(View.VISIBLE);
            // The no-internet layout doubles as an error panel: its text shows the server message,
            // and the retry button and image are hidden.
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText(errorData);
            retryBtn.setVisibility(View.GONE);
            noInternetImage.setVisibility(View.GONE);
        }


    }

    @OnClick(R.id.retryBtn)
    public void onViewClicked() {

        // Detaching and re-attaching destroys and rebuilds this fragment's view, so onCreateView
        // runs again and repeats getAllDeliveryData.
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .detach(MainFragment.this).attach(MainFragment.this).commit();
        }
    }
}
