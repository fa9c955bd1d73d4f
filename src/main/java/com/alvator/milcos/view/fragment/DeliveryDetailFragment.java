/*
 * Shows one customer's delivery for a voucher and lets the delivery person record what happened to
 * it. onCreateView reads the user id, token and time zone from Singleton and the customer and
 * voucher codes from the arguments, then asks the presenter for the detail, which comes back
 * through setDeliveryDetail or onFailure. setDeliveryDetail stores the challan codes, quantities
 * and product code in fields. The delivered, not-delivered, update-quantity and tomorrow-quantity
 * dialogs later send those fields back through the presenter, so the dialogs depend on a detail
 * having arrived first. The status field carries the code of the chosen action into the request
 * and into the success dialog, whose OK button returns to the home tabs.
 */
package com.alvator.milcos.view.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alvator.milcos.R;
import com.alvator.milcos.interfaces.OnBackPressedListener;
import com.alvator.milcos.interfaces.ToggleButtonIconChangeListener;
import com.alvator.milcos.interfaces.ToolbarTitleChangeListener;
import com.alvator.milcos.model.deliverydetail.DeliveryDetailData;
import com.alvator.milcos.presenter.DeliveryDetailPresenter;
import com.alvator.milcos.presenter.DeliveryDetailPresenterImpl;
import com.alvator.milcos.receiver.InternetConnectionReceiver;
import com.alvator.milcos.utils.Singleton;
import com.alvator.milcos.view.base.BaseFragment;
import com.alvator.milcos.view.viewinterfaces.DeliveryDetailView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A simple {@link Fragment} subclass.
 */
public class DeliveryDetailFragment extends BaseFragment implements DeliveryDetailView, OnBackPressedListener {
    /**
     * Request code passed to requestPermissions for CALL_PHONE and matched again in
     * onRequestPermissionsResult to place the call after the user grants it.
     */
    public static final int REQUEST_PHONE_CALL = 101;
    Intent callIntent;
    Unbinder unbinder;
    /**
     * Content root of the host activity, used only as the anchor view for the no-internet snack
     * alerts.
     */
    private ViewGroup viewGroup;
    /**
     * These views are filled by ButterKnife.bind in onCreateView and released by unbinder.unbind
     * in onDestroyView, so they may only be touched while the fragment has a view.
     */
    @BindView(R.id.customerName)
    TextView customerName;
    @BindView(R.id.custBalance)
    TextView custBalance;
    @BindView(R.id.custAddress)
    TextView custAddress;
    @BindView(R.id.custProduct)
    TextView custProduct;
    @BindView(R.id.customerPhone)
    TextView customerPhone;
    @BindView(R.id.custQuantity)
    TextView custQuantity;
    @BindView(R.id.delivered_btn)
    Button deliveredBtn;
    @BindView(R.id.not_delivered_btn)
    Button notDeliveredBtn;
    @BindView(R.id.update_qty_btn)
    Button updateQtyBtn;
    @BindView(R.id.tomorrow_qty_btn)
    Button tomorrowQtyBtn;
    /**
     * Shown in place of the delivered, not-delivered and update-quantity buttons once the loaded
     * status is 2, 4 or 5.
     */
    @BindView(R.id.deliveryStatusLayout)
    LinearLayout deliveryStatusLayout;
    @BindView(R.id.deliveryStatus)
    TextView deliveryStatusTV;
    /**
     * Made visible, with dataLayout hidden, when the device is offline at load time or the request
     * fails; onFailure reuses it to show the error text.
     */
    @BindView(R.id.noIntenetConnectedLayout)
    LinearLayout noIntenetConnectedLayout;
    @BindView(R.id.dataLayout)
    LinearLayout dataLayout;
    @BindView(R.id.noDataText)
    TextView noDataText;
    @BindView(R.id.retryBtn)
    LinearLayout retryBtn;
    @BindView(R.id.noInternetImage)
    ImageView noInternetImage;
    @BindView(R.id.mainLinear)
    LinearLayout mainLinear;

    /**
     * Both listeners are the host activity, cast in onAttach; an activity that does not implement
     * both interfaces makes that cast throw ClassCastException.
     */
    ToolbarTitleChangeListener toolbarTitleChangeListener;
    DeliveryDetailPresenter deliveryDetailPresenter;
    DeliveryDetailData deliveryDetailData;
    ToggleButtonIconChangeListener toggleButtonIconChangeListener;

    /**
     * Today's quantity from the loaded detail; it prefills the update dialog and is sent unchanged
     * with the delivered and not-delivered statuses.
     */
    private String quantity;

    /**
     * Both challan codes are copied from the detail in setDeliveryDetail and sent with every
     * updateOrderDelivery call, so they are null until a detail has been shown.
     */
    private String deliveryDetailChallenCode;
    private String deliveryChallenHdCode;
    /**
     * Code of the action in progress: "2" once delivery is confirmed, "5" for not delivered, "4"
     * for an updated quantity, "8" for tomorrow's quantity; showDeliverDialog reads it to pick its
     * message.
     */
    String status;

    /**
     * Session values read from Singleton in onCreateView and sent with every presenter call.
     */
    String userId, userToken;
    String timezone;
    /**
     * Set from the arguments; userMasterCode is sent again with the tomorrow-quantity update.
     */
    String userMasterCode, voucherCode;
    /**
     * Tomorrow's quantity from the loaded detail, used only to prefill the tomorrow-quantity
     * dialog.
     */
    private String tomorrowQty;
    private String productCode;
    /**
     * Tab index from the arguments, handed back to HomeTabFragment on back press so the user lands
     * on the same tab; it stays 0 when there are no arguments.
     */
    int tabnumber;

    /**
     * Fragments are re-created by the framework through a public no-argument constructor, so the
     * inputs arrive as arguments, not as constructor parameters.
     */
    public DeliveryDetailFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement both listener interfaces; setTitleAndToggleBtn calls
        // them during onCreateView.
        this.toolbarTitleChangeListener = (ToolbarTitleChangeListener) context;
        this.toggleButtonIconChangeListener = (ToggleButtonIconChangeListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.delivery_detail_fragment, container, false);
        // Binding has to come before getDeliveryDetail, whose offline branch changes the
        // visibility of the bound layouts.
        this.unbinder = ButterKnife.bind(this, view);
        setTitleAndToggleBtn();
        // The activity is non-null while onCreateView runs, so this lookup and the Singleton reads
        // below can use it.
        this.viewGroup = getActivity().findViewById(android.R.id.content);
        this.deliveryDetailPresenter = new DeliveryDetailPresenterImpl(getActivity(), this);
        this.userId = Singleton.getInstance().getValue(getActivity(), "userid");
        this.userToken = Singleton.getInstance().getValue(getActivity(), "user_token");
        this.timezone = Singleton.getInstance().getTimeZone();
        // Without arguments the two codes stay null and the detail request is still made with
        // them.
        if (getArguments() != null) {
            this.userMasterCode = getArguments().getString("UserMasterCode");
            this.voucherCode = getArguments().getString("VoucherCode");
            this.tabnumber = getArguments().getInt("tabnumber");
        }
        // Called last so the presenter, session values and codes are all set before the request
        // goes out.
        getDeliveryDetail();
        return view;
    }

    /*Setup title and toggle button for this fragment*/
    private void setTitleAndToggleBtn() {
        this.toolbarTitleChangeListener.setToolbarTitle("Customer Detail");
        this.toggleButtonIconChangeListener.showBackButton(true);
    }

    /*Call Api for get Delivery Detail*/
    private void getDeliveryDetail() {
        // Offline, no request is made; the data area is swapped for the no-internet layout, whose
        // retry button reloads the fragment.
        if (InternetConnectionReceiver.isConnected()) {
            this.deliveryDetailPresenter.getDeliveryDetail(userId, userToken, timezone, userMasterCode, voucherCode);
        } else {
            Singleton.getInstance().showSnackAlert(getActivity(), viewGroup, getResources().getString(R.string.dialog_message_no_internet));
            dataLayout.setVisibility(View.GONE);
            noIntenetConnectedLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, late presenter replies are ignored by the getView checks in
        // setDeliveryDetail and onFailure.
        unbinder.unbind();
    }

    @OnClick({R.id.customerPhone, R.id.not_delivered_btn, R.id.delivered_btn, R.id.update_qty_btn, R.id.retryBtn, R.id.tomorrow_qty_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Without the permission the first tap only asks for it; onRequestPermissionsResult
            // places the call once the user grants it.
            case R.id.customerPhone:
                /*for call on button clicked*/
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                            REQUEST_PHONE_CALL);
                } else {
                    // The number is whatever setDeliveryDetail put in the view; before a detail
                    // loads the text is empty and the call URI is just "tel:".
                    String phoneNumber = customerPhone.getText().toString();
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + phoneNumber));
                    startActivity(intent);
                }
                break;
            // The delivered status is set to "2" only when Yes is pressed in the confirmation
            // dialog.
            case R.id.delivered_btn:
                /*ask for confirmation before sending delivered status to server*/
                confirmationDialog("");
                break;
            case R.id.not_delivered_btn:
                /*send not delivered status to server when non deliver btn clicked*/
                status = "5";
                showNonDeliverDialog();
                break;
            case R.id.update_qty_btn:
                /*send update qty status to server when update qty btn clicked*/
                status = "4";
                // Passes the quantity from the last detail; it is null if no detail has loaded
                // yet.
                showUpdateQtyDialog(quantity);
                break;
            // Detaching and reattaching the same fragment runs onDestroyView and onCreateView
            // again, which reloads the detail.
            case R.id.retryBtn:
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().detach(this).attach(this).commit();
                }
                break;
            case R.id.tomorrow_qty_btn:
                // Status "8" is not sent with the tomorrow-quantity request; it only makes
                // showDeliverDialog use the server's message.
                status = "8";
                showTomorrowQtyDialog(tomorrowQty);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the phone-call request is handled here; any other request code is ignored.
        if (requestCode == REQUEST_PHONE_CALL) {
            // Check if the only required permission has been granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String phoneNumber = customerPhone.getText().toString();
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phoneNumber));
                // Checks the permission again right before ACTION_CALL; if it is not held at that
                // point, no call is started.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            }
        }
    }

    /*Invoked when back pressed*/
    @Override
    public void onBackPressed() {
        // Replaces this fragment with a fresh HomeTabFragment on the same tab; the replace is not
        // put on the back stack.
        if (getActivity() != null) {
            Fragment fragment = new HomeTabFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("tabnumber", tabnumber);
            fragment.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment)
                    .commit();
        }
    }


    /*Dialog to show when order deliver successfull*/
    public void showDeliverDialog(String msg) {
        // Shown after a successful delivery-status or tomorrow-quantity update; it is not
        // cancelled by this fragment when its view goes away.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_deliver);
        // params is the window's own attribute object, set to full width and wrapped height in
        // place; a copy with center gravity is applied, then params is applied again. Every dialog
        // in this class is sized the same way.
        ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setAttributes((WindowManager.LayoutParams) params);
        TextView message = dialog.findViewById(R.id.message);
        // Status "2" gets a fixed text; any other status, such as "5", "4" or "8", shows the
        // message the server returned.
        if (status.equalsIgnoreCase("2")) {
            message.setText("Order delivered Successfully");
        } else {
            message.setText(msg);
        }
        final Button okBtn = dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    Fragment fragment = new HomeTabFragment();
                    Bundle bundle = new Bundle();
                    // Always opens tab 0 after an update, unlike onBackPressed, which reopens the
                    // tab this fragment came from.
                    bundle.putInt("tabnumber", 0);
                    fragment.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment)
                            .commit();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /*Dialog to show for not delivered reason*/
    public void showNonDeliverDialog() {
        // Collects a reason and optional remarks for an undelivered order, then sends status "5".
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_not_deliver1);
        final ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setAttributes((WindowManager.LayoutParams) params);

        final Button okBtn = dialog.findViewById(R.id.ok_btn);
        final EditText editText = dialog.findViewById(R.id.remarksEt);
        final RadioGroup radioGroup = dialog.findViewById(R.id.radioGroup);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("TAG", "showNonDeliverDialog: " + radioGroup.getCheckedRadioButtonId());
                // Maps the checked radio button to reason codes "1" to "4"; with nothing checked
                // the reason stays "" and is sent as it is.
                String deliverId = "";
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rec_not_avail:
                        deliverId = "1";
                        break;
                    case R.id.rec_cancel:
                        deliverId = "2";
                        break;
                    case R.id.wrong_address:
                        deliverId = "3";
                        break;
                    case R.id.others:
                        deliverId = "4";
                        break;
                }
                // Offline, the dialog is dismissed and the chosen reason and remarks are lost.
                if (InternetConnectionReceiver.isConnected()) {
                    status = "5";
                    // The "others" reason needs remarks of at least 8 characters after trimming;
                    // for example "no one" (6) is rejected and "gate locked" (11) is sent. On a
                    // rejection the dialog stays open.
                    if (deliverId.equalsIgnoreCase("4")) {
                        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                            editText.requestFocus();
                            editText.setError("Please enter remarks.");
                        } else if (editText.getText().toString().trim().length() < 8) {
                            editText.requestFocus();
                            editText.setError("Please enter remarks properly.We don't understand");
                        } else {
                            dialog.dismiss();
                            deliveryDetailPresenter.updateOrderDelivery(userId, userToken, deliveryDetailChallenCode, deliveryChallenHdCode, status, quantity, editText.getText().toString().trim(), deliverId);
                        }
                    } else {
                        // Any other reason is sent with its remarks as typed, which may be empty.
                        dialog.dismiss();
                        deliveryDetailPresenter.updateOrderDelivery(userId, userToken, deliveryDetailChallenCode, deliveryChallenHdCode, status, quantity, editText.getText().toString().trim(), deliverId);
                    }
                } else {
                    dialog.dismiss();
                    Singleton.getInstance().showSnackAlert(getActivity(), viewGroup, getResources().getString(R.string.dialog_message_no_internet));
                }
            }
        });
        dialog.show();
    }

    /*Dialog to show for update qty*/
    public void showUpdateQtyDialog(String qty) {
        // Lets the user change today's quantity before marking it delivered under status "4".
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_update_qty);
        final ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setAttributes((WindowManager.LayoutParams) params);

        final EditText editQry = dialog.findViewById(R.id.qtyupdate);
        // Prefills the stored quantity and moves the cursor to the end so the user can edit it
        // directly.
        editQry.setText(qty);
        editQry.setSelection(editQry.getText().length());
        final Button btnDone =
                dialog.findViewById(R.id.updateQtuBtn);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetConnectionReceiver.isConnected()) {
                    // The exact trimmed text "0" and an empty field are rejected. Any other text is
                    // sent as the new quantity with empty remarks and reason.
                    if (editQry.getText().toString().trim().equalsIgnoreCase("0")) {
                        editQry.requestFocus();
                        editQry.setError("O is not valid");
                    } else if (TextUtils.isEmpty(editQry.getText().toString().trim())) {
                        editQry.requestFocus();
                        editQry.setError("Please enter Quantity.");
                    } else {
                        // The typed text replaces the stored quantity only in this request; the
                        // quantity field is not changed. Only the exact text "0" is caught above,
                        // so for example "00" is sent.
                        dialog.dismiss();
                        deliveryDetailPresenter.updateOrderDelivery(userId, userToken, deliveryDetailChallenCode,
                                deliveryChallenHdCode, status, editQry.getText().toString().trim(), "", "");
                    }

                } else {
                    // Offline, the dialog closes and the typed quantity is lost.
                    dialog.dismiss();
                    Singleton.getInstance().showSnackAlert(getActivity(), viewGroup, getResources().getString(R.string.dialog_message_no_internet));
                }
            }
        });
        dialog.show();
    }

    /*Show delivery detail result to screen*/
    @Override
    public void setDeliveryDetail(final DeliveryDetailData deliveryDetailData) {
        // A reply after onDestroyView has no views to fill.
        if (getView() == null) return;
        // Caches the detail so the dialogs can later send its codes and quantities.
        this.deliveryDetailData = deliveryDetailData;
        this.tomorrowQty = deliveryDetailData.getTommorowQty();
        productCode = deliveryDetailData.getProductCode();
        // The tomorrow-quantity button becomes visible for every status, including delivered ones,
        // unlike the three action buttons.
        tomorrowQtyBtn.setVisibility(View.VISIBLE);
        this.quantity = deliveryDetailData.getProductQuantity();
        // This local variable hides the status field, so loading a detail does not change the
        // action code held in the field.
        String status = deliveryDetailData.getDeliveryStatus();
        // Statuses 2, 4 and 5 are final here: the action buttons are hidden and the background
        // colour shows the outcome.
        if (status.equalsIgnoreCase("2")) {
            deliveredBtn.setVisibility(View.GONE);
            notDeliveredBtn.setVisibility(View.GONE);
            updateQtyBtn.setVisibility(View.GONE);
            deliveryStatusLayout.setVisibility(View.VISIBLE);
            deliveryStatusTV.setText("Delivered");
            /*for set the  status is delivered or not*/
            mainLinear.setBackgroundColor(getActivity().getResources().getColor(R.color.greencolor));
        } else if (status.equalsIgnoreCase("4")) {
            deliveredBtn.setVisibility(View.GONE);
            notDeliveredBtn.setVisibility(View.GONE);
            updateQtyBtn.setVisibility(View.GONE);
            deliveryStatusLayout.setVisibility(View.VISIBLE);
            deliveryStatusTV.setText("Updated Quantity Deliverd");
            /*for set the  status is delivered or not*/
            mainLinear.setBackgroundColor(getActivity().getResources().getColor(R.color.orangecolor));
        } else if (status.equalsIgnoreCase("5")) {
            deliveredBtn.setVisibility(View.GONE);
            notDeliveredBtn.setVisibility(View.GONE);
            updateQtyBtn.setVisibility(View.GONE);
            deliveryStatusLayout.setVisibility(View.VISIBLE);
            deliveryStatusTV.setText("Undelivered");
            /*for set the  status is delivered or not*/
            mainLinear.setBackgroundColor(getActivity().getResources().getColor(R.color.redcolor));
        } else {
            // Any other status code, including codes not listed here, leaves the order open and
            // shows the three action buttons.
            Log.i("TAG", "setDeliveryDetail: " + quantity);
            deliveredBtn.setVisibility(View.VISIBLE);
            notDeliveredBtn.setVisibility(View.VISIBLE);
            updateQtyBtn.setVisibility(View.VISIBLE);
            deliveryStatusLayout.setVisibility(View.GONE);
        }
        // mainLinear becomes visible only once a detail has arrived.
        mainLinear.setVisibility(View.VISIBLE);
        // These codes identify the delivery line and its header in later updateOrderDelivery
        // calls.
        this.deliveryDetailChallenCode = deliveryDetailData.getDeliveryChallanDetailCode();
        this.deliveryChallenHdCode = deliveryDetailData.getDeliveryChallanHdCode();
        customerName.setText(deliveryDetailData.getCustomerName());
        // Prefixes the bill amount as given; for example "250" shows as "Rs. 250".
        custBalance.setText("Rs. " + deliveryDetailData.getBillamount());
        custAddress.setText(deliveryDetailData.getCustomerAddress());
        custProduct.setText(deliveryDetailData.getProductName());
        customerPhone.setText(deliveryDetailData.getCustomerMobileNo());
        // Shows the same quantity that is cached in the quantity field above.
        custQuantity.setText(deliveryDetailData.getProductQuantity());
    }

    /*Api success for update delivery status*/
    @Override
    public void onSuccessfullyUpdateOrderDelivery(String msg) {
        // Both kinds of success share one dialog; the status field decides its message.
        showDeliverDialog(msg);
    }

    @Override
    public void onSuccessfullyUpdateTomorrowQty(String msg) {
        showDeliverDialog(msg);
    }


    /*Api failed*/
    @Override
    public void onFailure(String error) {
        // Matches the exact text including its trailing space, ignoring case, then clears five
        // saved session values and shows the logged-in-elsewhere dialog; this branch runs even
        // when the view is gone.
        if (error.equalsIgnoreCase("Token mismatch ")) {
            Singleton.getInstance().saveValue(getActivity(), "userid", "");
            Singleton.getInstance().saveValue(getActivity(), "user_mail", "");
            Singleton.getInstance().saveValue(getActivity(), "user_mobile", "");
            Singleton.getInstance().saveValue(getActivity(), "user_name", "");
            Singleton.getInstance().saveValue(getActivity(), "user_token", "");
            Singleton.getInstance().showLogedInAnotherDeviceDialog(getActivity());
        } else if (getView() != null) {
            dataLayout.setVisibility(View.GONE);
            noIntenetConnectedLayout.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText(error);
            retryBtn.setVisibility(View.GONE);
            noInternetImage.setVisibility(View.GONE);
        }
    }


    /**
     * Asks before marking the order delivered; only Yes sends anything.
     */
    public void confirmationDialog(String msg) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm);
        final ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setAttributes((WindowManager.LayoutParams) params);
        TextView message = dialog.findViewById(R.id.message);
        final Button btnYes = dialog.findViewById(R.id.yesBtn);
        final Button btnNo = dialog.findViewById(R.id.noBtn);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the connectivity check, so an offline Yes only
                // shows the snack alert.
                dialog.dismiss();
                if (InternetConnectionReceiver.isConnected()) {
                    status = "2";
                    // Delivered sends the stored quantity with empty remarks and an empty reason.
                    deliveryDetailPresenter.updateOrderDelivery(userId, userToken, deliveryDetailChallenCode, deliveryChallenHdCode, status, quantity, "", "");
                } else {
                    Singleton.getInstance().showSnackAlert(getActivity(), viewGroup, getResources().getString(R.string.dialog_message_no_internet));
                }

            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /*Dialog to show for update tomorrow qty*/
    public void showTomorrowQtyDialog(String qty) {
        // Collects tomorrow's quantity for this customer's product.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tomorrow_qty);
        final ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setAttributes((WindowManager.LayoutParams) params);

        final EditText editQry = dialog.findViewById(R.id.qtyupdate);
        editQry.setText(qty);
        editQry.setSelection(editQry.getText().length());
        final Button btnDone = dialog.findViewById(R.id.updateQtuBtn);
        final Button btnok = dialog.findViewById(R.id.okBtn);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date is worked out at tap time, so it is the day after the moment the user
                // presses the button.
                String tomorrowDate = getTomorrowDate();
                // Only an empty field is rejected; unlike the update-quantity dialog, "0" is
                // accepted here.
                if (TextUtils.isEmpty(editQry.getText().toString().trim())) {
                    editQry.setError("Please enter tomorrow Quantity.");
                    editQry.requestFocus();
                } else {
                    // Dismissed before the connectivity check, so offline input is lost and only
                    // the snack alert appears.
                    dialog.dismiss();
                    if (InternetConnectionReceiver.isConnected()) {
                        // Sends the customer code, the typed quantity, the product code cached
                        // from the detail and tomorrow's date.
                        deliveryDetailPresenter.updateTomorrowQty(userId, userToken, userMasterCode, "1", editQry.getText().toString().trim(), productCode, tomorrowDate);
                    } else {
                        Singleton.getInstance()
                                .showSnackAlert(getActivity(), viewGroup, getResources().getString(R.string.dialog_message_no_internet));
                    }
                }

            }
        });
        // Closes the dialog without sending anything.
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Adds one day to the device's current local time and formats it as "yyyy-MM-dd"; it uses the
     * default calendar and time zone, not the timezone field. Because DAY_OF_YEAR rolls over, the
     * last day of a month or year gives the first day of the next.
     */
    public String getTomorrowDate() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, 1);
        Date tomorrow = cal.getTime();

        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        String tomorrowAsString = date.format(tomorrow);
        Log.i("TAG", "getTomorrowDate: " + tomorrowAsString);

        return tomorrowAsString;
    }
}
