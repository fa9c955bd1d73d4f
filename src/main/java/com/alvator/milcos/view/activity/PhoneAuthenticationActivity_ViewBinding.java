/*
 * Connects PhoneAuthenticationActivity's annotated fields and its click method to real views. The
 * constructor looks each view up by id under a source view, which is the window's decor view by
 * default. It assigns each view to its field and gives the three buttons a listener that forwards
 * to onViewClicked. unbind reverses all of this and may run only once.
 */
package com.alvator.milcos.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.alvator.milcos.R;

public class PhoneAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already released.
   */
  private PhoneAuthenticationActivity target;

  /**
   * This field and the two after it keep the three buttons so that unbind can remove their
   * listeners.
   */
  private View view7f0801aa;

  private View view7f0801c4;

  private View view7f08018c;

  public PhoneAuthenticationActivity_ViewBinding(PhoneAuthenticationActivity target) {
    // Binds against the decor view, so every id must exist in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneAuthenticationActivity_ViewBinding(final PhoneAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    // A view that is missing or of another type stops binding with an error that names the field.
    target.logoimage = Utils.findRequiredViewAsType(source, R.id.logoimage, "field 'logoimage'", ImageView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
    target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
    target.phonenumberEdit = Utils.findRequiredViewAsType(source, R.id.phonenumberEdit, "field 'phonenumberEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendConfCodeBtn, "field 'sendConfCodeBtn' and method 'onViewClicked'");
    target.sendConfCodeBtn = Utils.castView(view, R.id.sendConfCodeBtn, "field 'sendConfCodeBtn'", Button.class);
    view7f0801aa = view;
    // The debouncing listener drops repeated taps in quick succession, so a double tap on send
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phonelayout, "field 'phoneLayout'", LinearLayout.class);
    target.otpEdit = Utils.findRequiredViewAsType(source, R.id.otpEdit, "field 'otpEdit'", EditText.class);
    target.otplayout = Utils.findRequiredViewAsType(source, R.id.otplayout, "field 'otplayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'onViewClicked'");
    target.submitButton = Utils.castView(view, R.id.submit_button, "field 'submitButton'", Button.class);
    view7f0801c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.resendButton, "field 'resendButton' and method 'onViewClicked'");
    target.resendButton = Utils.castView(view, R.id.resendButton, "field 'resendButton'", Button.class);
    view7f08018c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.textotpauth = Utils.findRequiredViewAsType(source, R.id.textotpauth, "field 'textotpauth'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneAuthenticationActivity target = this.target;
    // A second call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoimage = null;
    target.textView1 = null;
    target.ccp = null;
    target.phonenumberEdit = null;
    target.sendConfCodeBtn = null;
    target.phoneLayout = null;
    target.otpEdit = null;
    target.otplayout = null;
    target.submitButton = null;
    target.resendButton = null;
    target.mainLayout = null;
    target.textotpauth = null;

    // Detaching the listeners stops the buttons from calling back into the activity after
    // unbinding.
    view7f0801aa.setOnClickListener(null);
    view7f0801aa = null;
    view7f0801c4.setOnClickListener(null);
    view7f0801c4 = null;
    view7f08018c.setOnClickListener(null);
    view7f08018c = null;
  }
}
