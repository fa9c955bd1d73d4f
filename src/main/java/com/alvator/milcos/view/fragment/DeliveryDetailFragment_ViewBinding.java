/*
 * Looks up the delivery detail screen's views inside a given root view, stores them in the fields
 * of a DeliveryDetailFragment, and wires six of them to that fragment's onViewClicked. The
 * constructor does all lookups at once, and unbind reverses them by clearing the fragment's view
 * fields and removing the click listeners. The six clickable views are also held here, because
 * unbind needs them to detach listeners after the fragment's own references are gone. The
 * constructor must run first, and unbind may run only once.
 */
package com.alvator.milcos.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvator.milcos.R;

public class DeliveryDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call detects this and throws.
   */
  private DeliveryDetailFragment target;

  /**
   * Kept only so unbind can remove the listener; the same object is also stored in
   * target.deliveredBtn.
   */
  private View deliveredBtnView;

  private View notDeliveredBtnView;

  private View updateQtyBtnView;

  private View customerPhoneView;

  private View retryBtnView;

  private View tomorrowQtyBtnView;

  /**
   * Each lookup with findRequiredView or findRequiredViewAsType throws if the id is absent from
   * source, and castView throws if the view is not of the stated class. A layout missing any of
   * these ids therefore fails here, not later with a null field. The quoted text is used only in
   * those error messages.
   */
  public DeliveryDetailFragment_ViewBinding(final DeliveryDetailFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.delivered_btn, "field 'deliveredBtn' and method 'onViewClicked'");
    target.deliveredBtn = Utils.castView(view, R.id.delivered_btn, "field 'deliveredBtn'", Button.class);
    deliveredBtnView = view;
    // Every clickable view forwards the clicked View itself, so onViewClicked must tell the
    // controls apart by the view's id. The debouncing listener drops a click that arrives before
    // it has re-enabled itself, so a quick double tap does not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.not_delivered_btn, "field 'notDeliveredBtn' and method 'onViewClicked'");
    target.notDeliveredBtn = Utils.castView(view, R.id.not_delivered_btn, "field 'notDeliveredBtn'", Button.class);
    notDeliveredBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_qty_btn, "field 'updateQtyBtn' and method 'onViewClicked'");
    target.updateQtyBtn = Utils.castView(view, R.id.update_qty_btn, "field 'updateQtyBtn'", Button.class);
    updateQtyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customerPhone, "field 'customerPhone' and method 'onViewClicked'");
    target.customerPhone = Utils.castView(view, R.id.customerPhone, "field 'customerPhone'", TextView.class);
    customerPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are fetched and cast in one step and are not kept in a field
    // here, since unbind has no listener to remove from them.
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.dataLayout, "field 'dataLayout'", LinearLayout.class);
    target.noInternetImage = Utils.findRequiredViewAsType(source, R.id.noInternetImage, "field 'noInternetImage'", ImageView.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.noDataText, "field 'noDataText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retryBtn, "field 'retryBtn' and method 'onViewClicked'");
    // The retry control is a LinearLayout, not a Button; any View accepts a click listener.
    target.retryBtn = Utils.castView(view, R.id.retryBtn, "field 'retryBtn'", LinearLayout.class);
    retryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainLinear = Utils.findRequiredViewAsType(source, R.id.mainLinear, "field 'mainLinear'", LinearLayout.class);
    target.noIntenetConnectedLayout = Utils.findRequiredViewAsType(source, R.id.noIntenetConnectedLayout, "field 'noIntenetConnectedLayout'", LinearLayout.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customerName, "field 'customerName'", TextView.class);
    target.custBalance = Utils.findRequiredViewAsType(source, R.id.custBalance, "field 'custBalance'", TextView.class);
    target.custAddress = Utils.findRequiredViewAsType(source, R.id.custAddress, "field 'custAddress'", TextView.class);
    target.custProduct = Utils.findRequiredViewAsType(source, R.id.custProduct, "field 'custProduct'", TextView.class);
    target.custQuantity = Utils.findRequiredViewAsType(source, R.id.custQuantity, "field 'custQuantity'", TextView.class);
    target.deliveryStatusTV = Utils.findRequiredViewAsType(source, R.id.deliveryStatus, "field 'deliveryStatusTV'", TextView.class);
    target.deliveryStatusLayout = Utils.findRequiredViewAsType(source, R.id.deliveryStatusLayout, "field 'deliveryStatusLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tomorrow_qty_btn, "field 'tomorrowQtyBtn' and method 'onViewClicked'");
    target.tomorrowQtyBtn = Utils.castView(view, R.id.tomorrow_qty_btn, "field 'tomorrowQtyBtn'", Button.class);
    tomorrowQtyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeliveryDetailFragment target = this.target;
    // Clearing target before anything else makes a repeated call hit this check instead of
    // clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deliveredBtn = null;
    target.notDeliveredBtn = null;
    target.updateQtyBtn = null;
    target.customerPhone = null;
    target.dataLayout = null;
    target.noInternetImage = null;
    target.noDataText = null;
    target.retryBtn = null;
    target.mainLinear = null;
    target.noIntenetConnectedLayout = null;
    target.customerName = null;
    target.custBalance = null;
    target.custAddress = null;
    target.custProduct = null;
    target.custQuantity = null;
    target.deliveryStatusTV = null;
    target.deliveryStatusLayout = null;
    target.tomorrowQtyBtn = null;

    // Listeners are removed through the kept View references, because the fragment's own fields
    // were set to null above. Each anonymous listener holds the fragment, so a listener left on a
    // view would keep the fragment reachable from that view.
    deliveredBtnView.setOnClickListener(null);
    deliveredBtnView = null;
    notDeliveredBtnView.setOnClickListener(null);
    notDeliveredBtnView = null;
    updateQtyBtnView.setOnClickListener(null);
    updateQtyBtnView = null;
    customerPhoneView.setOnClickListener(null);
    customerPhoneView = null;
    retryBtnView.setOnClickListener(null);
    retryBtnView = null;
    tomorrowQtyBtnView.setOnClickListener(null);
    tomorrowQtyBtnView = null;
  }
}
