/*
 * Wires NotificationListFragment to its layout. The constructor looks up six views by id, stores
 * them in the fragment and sends retry-button clicks to onViewClicked. unbind clears the fields
 * and the click listener, after which a second call throws.
 */
package com.alvator.milcos.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvator.milcos.R;

public class NotificationListFragment_ViewBinding implements Unbinder {
  private NotificationListFragment target;

  /**
   * Holds the retry view found in the constructor so unbind can still remove its click listener
   * after the fragment's field is cleared.
   */
  private View view2131231117;

  public NotificationListFragment_ViewBinding(final NotificationListFragment target, View source) {
    this.target = target;

    View view;
    target.notiListRecyView = Utils.findRequiredViewAsType(source, R.id.notiListRecyView, "field 'notiListRecyView'", RecyclerView.class);
    target.notificationListData = Utils.findRequiredViewAsType(source, R.id.notificationListData, "field 'notificationListData'", LinearLayout.class);
    target.noInternetImage = Utils.findRequiredViewAsType(source, R.id.noInternetImage, "field 'noInternetImage'", ImageView.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.noDataText, "field 'noDataText'", TextView.class);
    // One lookup serves both the retryBtn field and the click handler, which is why the plain view
    // is fetched first and cast afterwards.
    view = Utils.findRequiredView(source, R.id.retryBtn, "field 'retryBtn' and method 'onViewClicked'");
    target.retryBtn = Utils.castView(view, R.id.retryBtn, "field 'retryBtn'", LinearLayout.class);
    view2131231117 = view;
    // ButterKnife's debouncing listener forwards each accepted click on the retry view to the
    // fragment's onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.noIntenetConnectedLayout = Utils.findRequiredViewAsType(source, R.id.noIntenetConnectedLayout, "field 'noIntenetConnectedLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NotificationListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notiListRecyView = null;
    target.notificationListData = null;
    target.noInternetImage = null;
    target.noDataText = null;
    target.retryBtn = null;
    target.noIntenetConnectedLayout = null;

    // Removing the listener drops the button's reference to the fragment, so a button that
    // outlives the binding can no longer call onViewClicked.
    view2131231117.setOnClickListener(null);
    view2131231117 = null;
  }
}
