/*
 * Binds the activity_modify_password layout. inflate builds the view tree, and bind finds a title
 * view, a button and three password text fields by id and holds them as typed final fields.
 * inflate inflates detached and adds the root to parent only when attachToParent is true, so
 * parent must be non-null in that case. bind casts the root to LinearLayout, so the layout's root
 * must be one. A missing id ends binding with a NullPointerException naming that resource.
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
import com.dradabex.yhgz.ui.widget.AutoTitle;

public final class ActivityModifyPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoTitle at;

  @NonNull
  public final Button btnModify;

  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final EditText etOldPassword;

  /**
   * The constructor is private, so a binding exists only once all five views have been found.
   */
  private ActivityModifyPasswordBinding(@NonNull LinearLayout rootView, @NonNull AutoTitle at,
      @NonNull Button btnModify, @NonNull EditText etConfirmPassword,
      @NonNull EditText etNewPassword, @NonNull EditText etOldPassword) {
    this.rootView = rootView;
    this.at = at;
    this.btnModify = btnModify;
    this.etConfirmPassword = etConfirmPassword;
    this.etNewPassword = etNewPassword;
    this.etOldPassword = etOldPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the root has no parent layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps parent's layout params while leaving attachment to the caller's
    // flag.
    View root = inflater.inflate(R.layout.activity_modify_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // Only the first missing id is reported. If both at and btn_modify are absent, the message
      // names at.
      id = R.id.at;
      AutoTitle at = (AutoTitle) rootView.findViewById(id);
      if (at == null) {
        break missingId;
      }

      id = R.id.btn_modify;
      Button btnModify = (Button) rootView.findViewById(id);
      if (btnModify == null) {
        break missingId;
      }

      // Confirm, new and old are looked up in this order, which is not the order a user fills them
      // in, so it only affects which missing id is reported first.
      id = R.id.et_confirm_password;
      EditText etConfirmPassword = (EditText) rootView.findViewById(id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      EditText etNewPassword = (EditText) rootView.findViewById(id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.et_old_password;
      EditText etOldPassword = (EditText) rootView.findViewById(id);
      if (etOldPassword == null) {
        break missingId;
      }

      // Arguments follow the constructor order: confirm, then new, then old password field.
      return new ActivityModifyPasswordBinding((LinearLayout) rootView, at, btnModify,
          etConfirmPassword, etNewPassword, etOldPassword);
    }
    // Reached only through break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
