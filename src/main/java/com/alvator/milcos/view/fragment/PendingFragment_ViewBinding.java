/*
 * Wires a PendingFragment's view fields to views found by id in an inflated layout and sends the
 * retry view's clicks to the fragment's onViewClicked. The constructor looks up each required view
 * and assigns it into the fragment's fields. It keeps the retry view in view7f08018d so unbind can
 * later detach its listener. unbind may run only once after construction, nulling every bound
 * field and the stored view so the fragment no longer points into a discarded view tree.
 */
package com.alvator.milcos.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvator.milcos.R;

public class PendingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already released.
   */
  private PendingFragment target;

  /**
   * The retry view, kept only so unbind can remove its click listener.
   */
  private View view7f08018d;

  public PendingFragment_ViewBinding(final PendingFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // has another class, so the layout must contain every id bound here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noInternetImage = Utils.findRequiredViewAsType(source, R.id.noInternetImage, "field 'noInternetImage'", ImageView.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.noDataText, "field 'noDataText'", TextView.class);
    // The retry view is fetched untyped first because the same instance becomes the retryBtn field
    // and the click source.
    view = Utils.findRequiredView(source, R.id.retryBtn, "field 'retryBtn' and method 'onViewClicked'");
    target.retryBtn = Utils.castView(view, R.id.retryBtn, "field 'retryBtn'", LinearLayout.class);
    view7f08018d = view;
    // The debouncing listener drops rapid repeat taps, so a burst of clicks triggers onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.noIntenetConnectedLayout = Utils.findRequiredViewAsType(source, R.id.noIntenetConnectedLayout, "field 'noIntenetConnectedLayout'", LinearLayout.class);
    target.totalQty = Utils.findRequiredViewAsType(source, R.id.totalQty, "field 'totalQty'", TextView.class);
    target.issuedQty = Utils.findRequiredViewAsType(source, R.id.issuedQty, "field 'issuedQty'", TextView.class);
    target.qtyLayout = Utils.findRequiredViewAsType(source, R.id.qtyLayout, "field 'qtyLayout'", RelativeLayout.class);
    target.voucherNo = Utils.findRequiredViewAsType(source, R.id.voucherNo, "field 'voucherNo'", TextView.class);
  }

  @Override
  public void unbind() {
    PendingFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noInternetImage = null;
    target.noDataText = null;
    target.retryBtn = null;
    target.noIntenetConnectedLayout = null;
    target.totalQty = null;
    target.issuedQty = null;
    target.qtyLayout = null;
    target.voucherNo = null;

    // Clearing the listener cuts the path from the view back to the fragment, since the anonymous
    // listener captures target.
    view7f08018d.setOnClickListener(null);
    view7f08018d = null;
  }
}
