/*
 * Shows the deliveries fetched for status code "2" and lets the user open one in a detail screen
 * or phone its customer. onAttach takes the toolbar and toggle listeners from the host, which must
 * implement both interfaces. onCreateView binds the views, sets up the list and presenter, then
 * starts the fetch. The presenter reports back through setAllDelivery or onFailure, which fill the
 * list and totals or swap in a message layout. Field data holds the last delivery list; the click
 * and permission callbacks index into it, so they rely on a successful load having happened.
 */
package com.alvator.milcos.view.fragment;

import android.Manifest;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class ProcessingFragment extends BaseFragment implements MainAdapter.OnItemClickListener, AllDeliveryView {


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
    @BindView(R.id.totalQty)
    TextView totalQty;
    @BindView(R.id.issuedQty)
    TextView issuedQty;
    @BindView(R.id.qtyLayout)
    RelativeLayout qtyLayout;
    @BindView(R.id.voucherNo)
    TextView voucherNo;


    View view;
    Unbinder unbinder;
    String userToken, userId, timezone;
    RecyclerView.LayoutManager layoutManager;
    ToolbarTitleChangeListener toolbarTitleChangeListener;
    AllDeliveryPresenter allDeliveryPresenter;
    ToggleButtonIconChangeListener toggleButtonIconChangeListener;
    List<AllDeliveryData> data;
    private ViewGroup viewGroup;
    MainAdapter.OnItemClickListener onItemClickListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException if the host activity does not implement the
        // interface, so this fragment only works inside such a host.
        toolbarTitleChangeListener = (ToolbarTitleChangeListener) context;
        toggleButtonIconChangeListener = (ToggleButtonIconChangeListener) context;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with attachToRoot false leaves adding the view to the container to the
        // fragment manager.
        view = inflater.inflate(R.layout.fragment_main, container, false);
        // The Unbinder is kept so onDestroyView can release the bound fields.
        unbinder = ButterKnife.bind(this, view);
        // The activity's content root is the anchor for the snackbar shown when offline.
        viewGroup = getActivity().findViewById(android.R.id.content);


        setTitleAndToggleBtn();
        setRecyclerView();
        // The presenter must exist before getAllDeliveryData runs, since that method calls it.
        allDeliveryPresenter = new AllDeliveryPresenterImpl(getActivity(), this);
        getAllDeliveryData();
        onItemClickListener = this;
        return view;
    }

    private void setTitleAndToggleBtn() {
        // This tab shows no back button in the host toolbar.
        toggleButtonIconChangeListener.showBackButton(false);

    }

    private void getAllDeliveryData() {
        // Credentials come from values stored under the keys userid and user_token; onFailure
        // blanks these same keys on a token mismatch.
        userId = Singleton.getInstance().getValue(getActivity(), "userid");
        userToken = Singleton.getInstance().getValue(getActivity(), "user_token");
        Log.i("TAG", "getAllDeliveryData");
        timezone = Singleton.getInstance().getTimeZone();

        // When offline, no request is sent; the message layout replaces the list, and its retry
        // button can run this fetch again.
        if (InternetConnectionReceiver.isConnected()) {

            // The string "2" chooses which deliveries are requested; the presenter answers through
            // setAllDelivery or onFailure.
            allDeliveryPresenter.getAllDelivery(userId, userToken, timezone, "2", false);
        } else {
            Singleton.getInstance().showSnackAlert(getActivity(), viewGroup, getResources().getString(R.string.dialog_message_no_internet));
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
        // Releases the fields bound in onCreateView; they stay null until the next onCreateView
        // binds them again.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(int position) {
        // The detail screen receives the row's user master code and voucher code plus tab number
        // 1. position indexes data, so it must come from the adapter built over that same list.
        DeliveryDetailFragment fragment = new DeliveryDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("UserMasterCode", data.get(position).getUsermastercode());
        bundle.putString("VoucherCode", data.get(position).getVoucherCode());
        bundle.putInt("tabnumber", 1);

        fragment.setArguments(bundle);
        // addToBackStack lets Back return to this list; nothing happens when the fragment has no
        // activity.
        if (getActivity() != null)
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .addToBackStack(null)
                    .commit();
    }

    /**
     * Row waiting for the call permission result; set in onPhoneNumberClick and read in
     * onRequestPermissionsResult.
     */
    private int position;

    @Override
    public void onPhoneNumberClick(int position) {

        // Without CALL_PHONE, the row is remembered and the call is deferred to
        // onRequestPermissionsResult; with it, the call starts at once.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            this.position = position;
            // The request code must match the one checked in onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, DeliveryDetailFragment.REQUEST_PHONE_CALL);

        } else {
            String customerMobileNo = data.get(position).getCustomerMobileNo();
            Intent startCall = new Intent(Intent.ACTION_CALL);
            // A tel: URI with ACTION_CALL places the call directly rather than opening the dialer,
            // which is why the permission is needed.
            startCall.setData(Uri.parse("tel:" + customerMobileNo));
            startActivity(startCall);

        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored, and an empty grantResults means the request
        // was cancelled, so no call is made.
        if (requestCode == DeliveryDetailFragment.REQUEST_PHONE_CALL) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                String customerMobileNo = data.get(position).getCustomerMobileNo();
                Intent startCall = new Intent(Intent.ACTION_CALL);
                startCall.setData(Uri.parse("tel:" + customerMobileNo));
                // The permission is checked again just before the call, since ACTION_CALL throws
                // SecurityException without it.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {
                    startActivity(startCall);
                }

            }
        }

    }

    @Override
    public void setAllDelivery(AllDeliveryResponse allDeliveryResponse) {
        // A reply after onDestroyView has no views to fill.
        if (getView() == null) return;
        // The list is stored for the click callbacks, which index into it by adapter position.
        data = allDeliveryResponse.getData();
        // With at least one row, the totals bar and a new adapter are shown. With none, the
        // message layout shows "No data found!" and hides the retry button and offline image.
        if (data.size() > 0) {
            qtyLayout.setVisibility(View.VISIBLE);
            // For example, a total of 40 shows as "Total Qty : 40".
            totalQty.setText("Total Qty : " + allDeliveryResponse.getTotalChallanQty());
            issuedQty.setText("Issued Qty : " + allDeliveryResponse.getIssueQty());
            voucherNo.setText("V.No. : " + allDeliveryResponse.getVoucherNumber());
            MainAdapter adapter = new MainAdapter(onItemClickListener,
                    data
            );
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
    public void onFailure(String errorMessage) {
        // Only the text "Token mismatch " with its trailing space, in any case, takes this branch:
        // the stored identity keys are blanked and the logged-in-elsewhere dialog is shown.
        if (errorMessage.equalsIgnoreCase("Token mismatch ")) {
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
            noDataText.setText(errorMessage);
            retryBtn.setVisibility(View.GONE);
            noInternetImage.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.retryBtn)
    public void onViewClicked() {
        // Detaching and reattaching destroys and rebuilds this fragment's view, so onCreateView
        // runs again and repeats the fetch.
        if (getActivity() != null)
            getFragmentManager().beginTransaction()
                    .detach(this)
                    .attach(this)
                    .commit();
    }
}
