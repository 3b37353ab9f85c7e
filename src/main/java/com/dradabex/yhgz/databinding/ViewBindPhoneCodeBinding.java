/*
 * Binds R.layout.view_bind_phone_code, a LinearLayout holding a code button and a phone input.
 * inflate creates the view tree and delegates to bind, the only caller of the private constructor,
 * which fails with a NullPointerException naming the id of the first absent child.
 */
package com.dradabex.yhgz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradabex.yhgz.R;

public final class ViewBindPhoneCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCode;

  @NonNull
  public final EditText etPhone;

  private ViewBindPhoneCodeBinding(@NonNull LinearLayout rootView, @NonNull Button btnCode,
      @NonNull EditText etPhone) {
    this.rootView = rootView;
    this.btnCode = btnCode;
    this.etPhone = etPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBindPhoneCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBindPhoneCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout params; the optional
    // addView afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.view_bind_phone_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBindPhoneCodeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Two lookups run in order, btn_code then et_phone; the first null breaks out with id still
    // set to that view's id, which the code after the block turns into a resource name.
    missingId: {
      id = R.id.btn_code;
      Button btnCode = rootView.findViewById(R.id.btn_code);
      if (btnCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(R.id.et_phone);
      if (etPhone == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; passing a different root type throws
      // ClassCastException.
      return new ViewBindPhoneCodeBinding((LinearLayout) rootView, btnCode, etPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
