/*
 * Binds the activity_web layout. inflate builds the view tree, and bind finds a title view and a
 * WebView by id. inflate adds the root to parent only when attachToParent is true, so parent must
 * be non-null then. bind casts the root to LinearLayout. If either view is absent, bind throws a
 * NullPointerException naming the first one missing.
 */
package com.dradabex.yhgz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradabex.yhgz.R;
import com.dradabex.yhgz.ui.widget.AutoTitle;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoTitle at;

  @NonNull
  public final WebView webView;

  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull AutoTitle at,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.at = at;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false supplies layout params only, and attachment follows the flag
    // below.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.at;
      AutoTitle at = (AutoTitle) rootView.findViewById(id);
      if (at == null) {
        break missingId;
      }

      // This lookup runs only if at was found, so a layout missing both views reports at.
      id = R.id.web_view;
      WebView webView = (WebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebBinding((LinearLayout) rootView, at, webView);
    }
    // Reached only through break, and id names the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
