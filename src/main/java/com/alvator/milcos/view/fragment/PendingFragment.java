/*
 * Shows the pending deliveries list for the saved user. onCreateView hides the toolbar back
 * button, sets up the list and asks AllDeliveryPresenter for the data. setAllDelivery then fills a
 * quantity header and the adapter, or shows "No data found!". onFailure either logs the user out
 * on a token mismatch or shows the error text. Row taps open DeliveryDetailFragment, and
 * phone-number taps dial the customer, first requesting CALL_PHONE if needed. data and the adapter
 * that raises the taps are both set in setAllDelivery, so a tap's position indexes the same list
 * the adapter shows.
 */
package com.alvator.milcos.view.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class PendingFragment extends BaseFragment implements MainAdapter.OnItemClickListener, AllDeliveryView {
    @BindView(R.id.totalQty)
    TextView totalQty;
    @BindView(R.id.issuedQty)
    TextView issuedQty;
    @BindView(R.id.voucherNo)
    TextView voucherNo;
    @BindView(R.id.noInternetImage)
    ImageView noInternetImage;
    @BindView(R.id.noDataText)
    TextView noDataText;
    @BindView(R.id.retryBtn)
    LinearLayout retryBtn;
    @BindView(R.id.noIntenetConnectedLayout)
    LinearLayout noIntenetConnectedLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.qtyLayout)
    RelativeLayout qtyLayout;
    View view;
    RecyclerView.LayoutManager layoutManager;
    Unbinder unbinder;
    ToolbarTitleChangeListener toolbarTitleChangeListener;
    ToggleButtonIconChangeListener toggleButtonIconChangeListener;
    MainAdapter.OnItemClickListener onItemClickListener;
    String userId;
    String userToken;
    String timezone;
    AllDeliveryPresenter allDeliveryPresenter;
    List<AllDeliveryData> data;
    String number;
    private ViewGroup viewGroup;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement both listener interfaces; otherwise one of these casts
        // throws ClassCastException when the fragment attaches.
        toolbarTitleChangeListener = (ToolbarTitleChangeListener) context;
        toggleButtonIconChangeListener = (ToggleButtonIconChangeListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        viewGroup = getActivity().findViewById(android.R.id.content);
        setTitleAndToggleBtn();
        setRecyclerView();
        allDeliveryPresenter = new AllDeliveryPresenterImpl(getActivity(), this);
        getAllDeliveryData();
        // The adapter built in setAllDelivery receives this listener, so row taps and phone taps
        // come back to this fragment.
        onItemClickListener = this;
        return view;
    }

    private void setTitleAndToggleBtn() {
        // Passing false asks the host to hide its back button while this list is shown.
        toggleButtonIconChangeListener.showBackButton(false);
    }

    private void getAllDeliveryData() {
        // The user id, token and time zone are read again on every fetch and sent with the
        // request, so values saved after a new login are used on the next view creation.
        userId = Singleton.getInstance().getValue(getActivity(), "userid");
        userToken = Singleton.getInstance().getValue(getActivity(), "user_token");
        timezone = Singleton.getInstance().getTimeZone();
        if (InternetConnectionReceiver.isConnected()) {
            allDeliveryPresenter.getAllDelivery(userId, userToken, timezone, "1", true);
        } else {
            Singleton.getInstance().showSnackAlert(getActivity(), viewGroup, getResources().getString(R.string.dialog_message_no_internet));
            // The list is replaced by the no-connection layout, whose retry button rebuilds the
            // view and fetches again.
            recyclerView.setVisibility(View.GONE);
            noIntenetConnectedLayout.setVisibility(View.VISIBLE);
        }
    }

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
        DeliveryDetailFragment fragment = new DeliveryDetailFragment();
        Bundle args = new Bundle();
        // The detail screen gets the row's user master code and voucher code plus tab number 0;
        // for example, tapping row 3 sends the two codes of data.get(3).
        args.putString("UserMasterCode", data.get(position).getUsermastercode());
        args.putString("VoucherCode", data.get(position).getVoucherCode());
        args.putInt("tabnumber", 0);
        fragment.setArguments(args);
        if (getActivity() != null) {
            // addToBackStack lets the back button return to this list after the detail replaces it
            // in fragment_container.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .addToBackStack(null).commit();
        }
    }

    @Override
    public void onPhoneNumberClick(int position) {
        // Kept in a field because, when permission must be asked first, onRequestPermissionsResult
        // dials this number later.
        number = data.get(position).getCustomerMobileNo();
        // Without CALL_PHONE the call waits for the permission result; with it, ACTION_CALL places
        // the call straight away without showing the dialer.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // The request code must match the check in onRequestPermissionsResult.
            requestPermissions(
                    new String[]{Manifest.permission.CALL_PHONE},
                    DeliveryDetailFragment.REQUEST_PHONE_CALL);
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + number));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only REQUEST_PHONE_CALL is handled. A denied or cancelled request (empty grantResults)
        // does nothing.
        if (requestCode == DeliveryDetailFragment.REQUEST_PHONE_CALL) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + number));
                // Checks the permission again just before dialing, so startActivity with
                // ACTION_CALL runs only while CALL_PHONE is granted.
                if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);

            }
        }
    }

    @Override
    public void setAllDelivery(AllDeliveryResponse allDelivery) {
        // An empty list shows "No data found!" in place of the list. A non-empty one fills the
        // quantity header and the adapter.
        // A reply after onDestroyView has no views to fill.
        if (getView() == null) return;
        data = allDelivery.getData();
        if (data.size() > 0) {
            qtyLayout.setVisibility(View.VISIBLE);
            // Each header line joins a label and the server value; for example, a total of 12
            // gives "Total Qty : 12".
            totalQty.setText("Total Qty : " + allDelivery.getTotalChallanQty());
            issuedQty.setText("Issued Qty : " + allDelivery.getIssueQty());
            voucherNo.setText("V.No. : " + allDelivery.getVoucherNumber());
            // A new adapter per reply replaces the rows; it takes onItemClickListener, which
            // onCreateView set to this fragment.
            MainAdapter adapter = new MainAdapter(onItemClickListener, data);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            noIntenetConnectedLayout.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText("No data found!");
            retryBtn.setVisibility(View.GONE);
            noInternetImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String message) {
        // The match ignores case but needs the exact text including the trailing space, so "token
        // mismatch " matches and "Token mismatch" does not.
        if (message.equalsIgnoreCase("Token mismatch ")) {
            // Blanks the saved id, mail, mobile, name and token, so the next fetch no longer sends
            // the rejected token.
            Singleton.getInstance().saveValue(getActivity(), "userid", "");
            Singleton.getInstance().saveValue(getActivity(), "user_mail", "");
            Singleton.getInstance().saveValue(getActivity(), "user_mobile", "");
            Singleton.getInstance().saveValue(getActivity(), "user_name", "");
            Singleton.getInstance().saveValue(getActivity(), "user_token", "");
            Singleton.getInstance().showLogedInAnotherDeviceDialog(getActivity());
        } else if (getView() != null) {
            recyclerView.setVisibility(View.GONE);
            noIntenetConnectedLayout.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText(message);
            retryBtn.setVisibility(View.GONE);
            noInternetImage.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.retryBtn})
    public void onViewClicked() {
        if (getActivity() != null) {
            // Detaching and then attaching recreates the view, so onCreateView reruns and fetches
            // the deliveries again.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }
}
