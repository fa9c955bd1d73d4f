/*
 * Connects the ten view fields of NotificationListAdapter.ViewHolder to the views with matching
 * ids in a notification row, and clears them again. The constructor stores the holder as target
 * and assigns each field from source in order; unbind nulls target first and then the same ten
 * fields, so a repeated unbind is rejected.
 */
package com.alvator.milcos.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvator.milcos.R;

public class NotificationListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationListAdapter.ViewHolder target;

  public NotificationListAdapter$ViewHolder_ViewBinding(NotificationListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if source lacks the id or holds a view of another
    // type; the first failure ends binding and leaves the remaining fields unset.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.textCountDown = Utils.findRequiredViewAsType(source, R.id.text_count_down, "field 'textCountDown'", TextView.class);
    target.linearCount = Utils.findRequiredViewAsType(source, R.id.linear_count, "field 'linearCount'", LinearLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'textDesc'", TextView.class);
    target.mainLinear = Utils.findRequiredViewAsType(source, R.id.main_linear, "field 'mainLinear'", LinearLayout.class);
    target.notificationTime = Utils.findRequiredViewAsType(source, R.id.notification_time, "field 'notificationTime'", TextView.class);
    target.RelativeLayout1 = Utils.findRequiredViewAsType(source, R.id.RelativeLayout1, "field 'RelativeLayout1'", RelativeLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    // mainLayout comes from id main_Layout, a separate view from mainLinear bound from
    // main_linear; the adapter puts its click handler on this one.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_Layout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NotificationListAdapter.ViewHolder target = this.target;
    // A second call throws here because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.textCountDown = null;
    target.linearCount = null;
    target.textTitle = null;
    target.textDesc = null;
    target.mainLinear = null;
    target.notificationTime = null;
    target.RelativeLayout1 = null;
    target.cardView = null;
    target.mainLayout = null;
  }
}
