/*
 * Holds typed references to the views of the dashboard fragment layout: a LinearLayout root, a
 * title, five CommonTextView rows, a logout button, a user info widget and a swipe-refresh
 * container. Both inflate overloads load R.layout.fragment_dashboard and pass the result to bind.
 * Only bind calls the private constructor, so every public field is non-null once an instance
 * exists. A missing view makes bind throw rather than return a partial binding.
 */
package com.dradabex.yhgz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.allen.library.CommonTextView;
import com.dradabex.yhgz.R;
import com.dradabex.yhgz.ui.widget.AutoTitle;
import com.dradabex.yhgz.ui.widget.UserInfoWidget;

public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with the narrower LinearLayout type; bind obtains it
   * by casting the view it is given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoTitle at;

  @NonNull
  public final CommonTextView ctvBindPhone;

  @NonNull
  public final CommonTextView ctvCancel;

  @NonNull
  public final CommonTextView ctvCheckUpdate;

  @NonNull
  public final CommonTextView ctvModifyPassword;

  @NonNull
  public final CommonTextView ctvSwitchServer;

  @NonNull
  public final Button logoutBtn;

  @NonNull
  public final UserInfoWidget miwMine;

  @NonNull
  public final SwipeRefreshLayout vsrlContent;

  private FragmentDashboardBinding(@NonNull LinearLayout rootView, @NonNull AutoTitle at,
      @NonNull CommonTextView ctvBindPhone, @NonNull CommonTextView ctvCancel,
      @NonNull CommonTextView ctvCheckUpdate, @NonNull CommonTextView ctvModifyPassword,
      @NonNull CommonTextView ctvSwitchServer, @NonNull Button logoutBtn,
      @NonNull UserInfoWidget miwMine, @NonNull SwipeRefreshLayout vsrlContent) {
    this.rootView = rootView;
    this.at = at;
    this.ctvBindPhone = ctvBindPhone;
    this.ctvCancel = ctvCancel;
    this.ctvCheckUpdate = ctvCheckUpdate;
    this.ctvModifyPassword = ctvModifyPassword;
    this.ctvSwitchServer = ctvSwitchServer;
    this.logoutBtn = logoutBtn;
    this.miwMine = miwMine;
    this.vsrlContent = vsrlContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand below; a non-null parent
    // still supplies layout params for the root. When attachToParent is true the parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be used on its own when the view tree already exists; rootView must be this layout's own
   * root, not an ancestor or a child of it.
   */
  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the first view not found
    // in the order listed here, and later views are never checked.
    missingId: {
      id = R.id.at;
      AutoTitle at = rootView.findViewById(R.id.at);
      if (at == null) {
        break missingId;
      }

      id = R.id.ctv_bind_phone;
      CommonTextView ctvBindPhone = rootView.findViewById(R.id.ctv_bind_phone);
      if (ctvBindPhone == null) {
        break missingId;
      }

      id = R.id.ctv_cancel;
      CommonTextView ctvCancel = rootView.findViewById(R.id.ctv_cancel);
      if (ctvCancel == null) {
        break missingId;
      }

      id = R.id.ctv_check_update;
      CommonTextView ctvCheckUpdate = rootView.findViewById(R.id.ctv_check_update);
      if (ctvCheckUpdate == null) {
        break missingId;
      }

      id = R.id.ctv_modify_password;
      CommonTextView ctvModifyPassword = rootView.findViewById(R.id.ctv_modify_password);
      if (ctvModifyPassword == null) {
        break missingId;
      }

      id = R.id.ctv_switch_server;
      CommonTextView ctvSwitchServer = rootView.findViewById(R.id.ctv_switch_server);
      if (ctvSwitchServer == null) {
        break missingId;
      }

      id = R.id.logout_btn;
      Button logoutBtn = rootView.findViewById(R.id.logout_btn);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.miw_mine;
      UserInfoWidget miwMine = rootView.findViewById(R.id.miw_mine);
      if (miwMine == null) {
        break missingId;
      }

      id = R.id.vsrl_content;
      SwipeRefreshLayout vsrlContent = rootView.findViewById(R.id.vsrl_content);
      if (vsrlContent == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast requires rootView to be a
      // LinearLayout; any other view type throws ClassCastException here instead of the
      // NullPointerException below.
      return new FragmentDashboardBinding((LinearLayout) rootView, at, ctvBindPhone, ctvCancel,
          ctvCheckUpdate, ctvModifyPassword, ctvSwitchServer, logoutBtn, miwMine, vsrlContent);
    }
    // Gives the full name in the form package:id/entry, e.g. com.dradabex.yhgz:id/at, so the failing
    // view is identifiable.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get no binding at all when any single view is absent; the message carries the
    // resource name resolved above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
