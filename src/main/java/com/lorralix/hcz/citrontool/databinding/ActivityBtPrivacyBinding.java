/*
 * Binds activity_bt_privacy: a header include wrapped as a HeadBinding and a WebView, under a
 * ConstraintLayout root. inflate creates the tree and passes it to bind. bind checks the header
 * first and the WebView second, so a layout missing both reports the header's ID.
 */
package com.lorralix.hcz.citrontool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.hcz.citrontool.R;

public final class ActivityBtPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a wrapper for the include found under R.id.headView. The header's inner views are
   * reached through this object.
   */
  @NonNull
  public final HeadBinding headView;

  /**
   * The WebView is only stored here. This class loads no page and changes no settings.
   */
  @NonNull
  public final WebView webView;

  private ActivityBtPrivacyBinding(@NonNull ConstraintLayout rootView, @NonNull HeadBinding headView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.headView = headView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBtPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBtPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached. A true attachToParent needs a non-null parent for the addView
    // call.
    View root = inflater.inflate(R.layout.activity_bt_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBtPrivacyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // The header is wrapped before the WebView is looked up, so the header binding is built even
      // if the WebView then turns out to be missing.
      HeadBinding binding_headView = HeadBinding.bind(headView);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityBtPrivacyBinding((ConstraintLayout) rootView, binding_headView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
