/*
 * Binds the activity_login layout. inflate builds the view tree, and bind finds seven child views
 * by id and holds them as typed final fields. The root view is kept twice, as rootView and as
 * container. inflate always inflates detached and adds the root itself when attachToParent is
 * true, so parent must be non-null in that case. bind casts the root to ConstraintLayout, so the
 * layout's root must be one. A missing id stops binding with a NullPointerException.
 */
package com.dradabex.yhgz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradabex.yhgz.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout llService;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final Button login;

  @NonNull
  public final EditText password;

  @NonNull
  public final ImageView topView;

  @NonNull
  public final TextView tvServerAddress;

  @NonNull
  public final EditText username;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has
   * succeeded.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LinearLayout llService,
      @NonNull ProgressBar loading, @NonNull Button login, @NonNull EditText password,
      @NonNull ImageView topView, @NonNull TextView tvServerAddress, @NonNull EditText username) {
    this.rootView = rootView;
    this.container = container;
    this.llService = llService;
    this.loading = loading;
    this.login = login;
    this.password = password;
    this.topView = topView;
    this.tvServerAddress = tvServerAddress;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params here, and attachment is left to the flag
    // checked below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // container is the root itself rather than a looked-up child, so it needs no null check and
      // can never be the reported missing id.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups run in this fixed order, and only the first missing id is reported. If both login
      // and password are absent, the message names login.
      id = R.id.ll_service;
      LinearLayout llService = (LinearLayout) rootView.findViewById(id);
      if (llService == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = (ProgressBar) rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = (Button) rootView.findViewById(id);
      if (login == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = (EditText) rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.topView;
      ImageView topView = (ImageView) rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_server_address;
      TextView tvServerAddress = (TextView) rootView.findViewById(id);
      if (tvServerAddress == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = (EditText) rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // The same root object is passed as both rootView and container, so getRoot() and container
      // refer to one view.
      return new ActivityLoginBinding((ConstraintLayout) rootView, container, llService, loading,
          login, password, topView, tvServerAddress, username);
    }
    // getResourceName turns the int id left by the failed lookup into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
