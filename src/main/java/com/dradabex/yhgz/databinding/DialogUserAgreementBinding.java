/*
 * Binds the dialog_user_agreement layout. inflate builds the view tree, and bind finds an agree
 * button and two text views by id beneath a root that must be a LinearLayout. inflate adds the
 * root to parent only when attachToParent is true, so parent must be non-null in that case. If any
 * view is absent, bind throws a NullPointerException naming the first missing one.
 */
package com.dradabex.yhgz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradabex.yhgz.R;

public final class DialogUserAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAgree;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvReject;

  /**
   * The constructor is private, so a binding exists only once all three views have been found.
   */
  private DialogUserAgreementBinding(@NonNull LinearLayout rootView, @NonNull Button btnAgree,
      @NonNull TextView tvAgreement, @NonNull TextView tvReject) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.tvAgreement = tvAgreement;
    this.tvReject = tvReject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root keeps no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false supplies layout params only, and attachment follows the flag
    // checked next.
    View root = inflater.inflate(R.layout.dialog_user_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserAgreementBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // Lookups run agree, agreement, reject, so a layout missing both tv_agreement and tv_reject
      // reports tv_agreement.
      id = R.id.btn_agree;
      Button btnAgree = (Button) rootView.findViewById(id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = (TextView) rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      TextView tvReject = (TextView) rootView.findViewById(id);
      if (tvReject == null) {
        break missingId;
      }

      return new DialogUserAgreementBinding((LinearLayout) rootView, btnAgree, tvAgreement,
          tvReject);
    }
    // Reached only through break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
