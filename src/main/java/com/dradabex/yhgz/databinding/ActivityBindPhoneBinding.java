/*
 * Binds the activity_bind_phone layout. inflate builds the view tree, and bind finds a title view
 * plus two included subviews by id, then wraps each subview in its own binding type. inflate
 * always inflates detached and adds the root itself when asked, so parent must be non-null
 * whenever attachToParent is true. bind casts the root to LinearLayout, so the layout's root must
 * be one.
 */
package com.dradabex.yhgz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradabex.yhgz.R;
import com.dradabex.yhgz.ui.widget.AutoTitle;

public final class ActivityBindPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoTitle at;

  @NonNull
  public final ViewBindPhoneBinding viewBind;

  @NonNull
  public final ViewBindPhoneCodeBinding viewCode;

  /**
   * The constructor is private, so instances come only from bind, after every required view has
   * been found.
   */
  private ActivityBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull AutoTitle at,
      @NonNull ViewBindPhoneBinding viewBind, @NonNull ViewBindPhoneCodeBinding viewCode) {
    this.rootView = rootView;
    this.at = at;
    this.viewBind = viewBind;
    this.viewCode = viewCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent while the
    // caller's flag alone decides attachment.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.at;
      AutoTitle at = (AutoTitle) rootView.findViewById(id);
      if (at == null) {
        break missingId;
      }

      id = R.id.view_bind;
      View viewBind = rootView.findViewById(id);
      if (viewBind == null) {
        break missingId;
      }
      // Only the found view is handed to the nested binding, which binds the views inside that
      // included layout.
      ViewBindPhoneBinding viewBind_ = ViewBindPhoneBinding.bind(viewBind);

      id = R.id.view_code;
      View viewCode = rootView.findViewById(id);
      if (viewCode == null) {
        break missingId;
      }
      ViewBindPhoneCodeBinding viewCode_ = ViewBindPhoneCodeBinding.bind(viewCode);

      return new ActivityBindPhoneBinding((LinearLayout) rootView, at, viewBind_, viewCode_);
    }
    // This point is reached only through break, with id holding the lookup that failed. For
    // example, an absent view_code reports R.id.view_code's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
