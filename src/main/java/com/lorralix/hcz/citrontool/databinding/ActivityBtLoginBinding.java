/*
 * Binds activity_bt_login, a layout rooted at a ScrollView that holds two EditText fields, two
 * text views, two images and a plain view. Because the root is a ScrollView, getRoot returns that
 * type and bind casts to it. Both inflate overloads end in bind, which looks up the seven children
 * in a fixed order. It throws with the resource name of the first one that is absent.
 */
package com.lorralix.hcz.citrontool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.hcz.citrontool.R;

public final class ActivityBtLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView defaultLogin;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final EditText netName;

  @NonNull
  public final EditText netPwd;

  @NonNull
  public final ImageView show;

  /**
   * This field is typed only as View, so callers must cast it themselves to use any
   * widget-specific method.
   */
  @NonNull
  public final View view;

  private ActivityBtLoginBinding(@NonNull ScrollView rootView, @NonNull TextView btnLogin,
      @NonNull TextView defaultLogin, @NonNull ImageView icon, @NonNull EditText netName,
      @NonNull EditText netPwd, @NonNull ImageView show, @NonNull View view) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.defaultLogin = defaultLogin;
    this.icon = icon;
    this.netName = netName;
    this.netPwd = netPwd;
    this.show = show;
    this.view = view;
  }

  /**
   * The return type is narrowed to ScrollView, which the ViewBinding contract allows because it
   * only asks for a View.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the returned root has no parent.
   */
  @NonNull
  public static ActivityBtLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBtLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given, but attaching happens only through
    // addView below.
    View root = inflater.inflate(R.layout.activity_bt_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBtLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // id is reassigned before each lookup, so a break carries the failing ID to the throw.
    missingId: {
      id = R.id.btnLogin;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.defaultLogin;
      TextView defaultLogin = ViewBindings.findChildViewById(rootView, id);
      if (defaultLogin == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.netName;
      EditText netName = ViewBindings.findChildViewById(rootView, id);
      if (netName == null) {
        break missingId;
      }

      id = R.id.netPwd;
      EditText netPwd = ViewBindings.findChildViewById(rootView, id);
      if (netPwd == null) {
        break missingId;
      }

      id = R.id.show;
      ImageView show = ViewBindings.findChildViewById(rootView, id);
      if (show == null) {
        break missingId;
      }

      // A lookup typed as plain View can fail only when the ID is absent, never because of a type
      // mismatch.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // This line is reached only after all seven lookups. The root must be a ScrollView, or the
      // cast throws ClassCastException.
      return new ActivityBtLoginBinding((ScrollView) rootView, btnLogin, defaultLogin, icon, netName,
          netPwd, show, view);
    }
    // Reached through any break. The message names the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
