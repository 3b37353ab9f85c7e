/*
 * Binds R.layout.view_member_user_info: a LinearLayout root holding an option FrameLayout, a
 * right-side ImageView and a UserInfoWidget. Both inflate overloads route through bind, which
 * resolves the three children by id in a fixed order. It either returns a fully populated binding
 * or throws NullPointerException with the resource name of the first child it could not find.
 */
package com.dradabex.yhgz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradabex.yhgz.R;
import com.dradabex.yhgz.ui.widget.UserInfoWidget;

public final class ViewMemberUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flOption;

  @NonNull
  public final ImageView ivUserInfoRight;

  @NonNull
  public final UserInfoWidget uiwMine;

  private ViewMemberUserInfoBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flOption,
      @NonNull ImageView ivUserInfoRight, @NonNull UserInfoWidget uiwMine) {
    this.rootView = rootView;
    this.flOption = flOption;
    this.ivUserInfoRight = ivUserInfoRight;
    this.uiwMine = uiwMine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMemberUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMemberUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation; addView afterwards needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_member_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMemberUserInfoBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Lookups run fl_option, iv_user_info_right, uiw_mine; a break leaves id at the first one
    // missing, and the later ones are skipped.
    missingId: {
      id = R.id.fl_option;
      FrameLayout flOption = rootView.findViewById(R.id.fl_option);
      if (flOption == null) {
        break missingId;
      }

      id = R.id.iv_user_info_right;
      ImageView ivUserInfoRight = rootView.findViewById(R.id.iv_user_info_right);
      if (ivUserInfoRight == null) {
        break missingId;
      }

      id = R.id.uiw_mine;
      UserInfoWidget uiwMine = rootView.findViewById(R.id.uiw_mine);
      if (uiwMine == null) {
        break missingId;
      }

      // Reached only after all three views were found; the cast fails with ClassCastException if
      // rootView is not a LinearLayout.
      return new ViewMemberUserInfoBinding((LinearLayout) rootView, flOption, ivUserInfoRight,
          uiwMine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
