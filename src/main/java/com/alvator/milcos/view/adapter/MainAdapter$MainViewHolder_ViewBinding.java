/*
 * Connects each view field of a MainAdapter.MainViewHolder to the child view with the matching id
 * in its row, and later clears those fields. The constructor keeps the holder as target and looks
 * up eight views by id, casting each to its field type; unbind clears target first and then nulls
 * the same eight fields, so each binding can be unbound only once.
 */
package com.alvator.milcos.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvator.milcos.R;

public class MainAdapter$MainViewHolder_ViewBinding implements Unbinder {
  private MainAdapter.MainViewHolder target;

  public MainAdapter$MainViewHolder_ViewBinding(MainAdapter.MainViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when source has no view with this id or the
    // view is of another type; binding stops at that line, so later fields stay unset.
    target.mainLinear = Utils.findRequiredViewAsType(source, R.id.mainLinear, "field 'mainLinear'", LinearLayout.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customerName, "field 'customerName'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.custPhone = Utils.findRequiredViewAsType(source, R.id.custPhone, "field 'custPhone'", TextView.class);
    target.product = Utils.findRequiredViewAsType(source, R.id.product, "field 'product'", TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.orderStatus, "field 'orderStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    MainAdapter.MainViewHolder target = this.target;
    // A second unbind lands here, because the first one set target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLinear = null;
    target.customerName = null;
    target.balance = null;
    target.address = null;
    target.custPhone = null;
    target.product = null;
    target.quantity = null;
    target.orderStatus = null;
  }
}
