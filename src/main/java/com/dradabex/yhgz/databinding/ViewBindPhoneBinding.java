/*
 * Binds the phone-binding form layout: a LinearLayout root with a bind button, a code input and a
 * phone text view. inflate loads R.layout.view_bind_phone and delegates to bind, which looks up
 * the three children in order and constructs the binding only when every one is present, so its
 * public fields are never null.
 */
package com.dradabex.yhgz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradabex.yhgz.R;

public final class ViewBindPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBind;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final TextView tvPhone;

  private ViewBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull Button btnBind,
      @NonNull EditText etCode, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.btnBind = btnBind;
    this.etCode = etCode;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated standalone, without layout params from a container, and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBindPhoneBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Lookup order is btn_bind, et_code, tv_phone; if et_code is absent, for example, id stays at
    // R.id.et_code and tv_phone is never queried.
    missingId: {
      id = R.id.btn_bind;
      Button btnBind = rootView.findViewById(R.id.btn_bind);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = rootView.findViewById(R.id.et_code);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(R.id.tv_phone);
      if (tvPhone == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException before the binding
      // is built.
      return new ViewBindPhoneBinding((LinearLayout) rootView, btnBind, etCode, tvPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
