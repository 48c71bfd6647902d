/*
 * Binds the activity_net layout: a header bound through HeadBinding, two TextViews and three
 * RelativeLayouts, all under a ConstraintLayout root. Each inflate overload ends in bind, which
 * can also wrap a tree inflated elsewhere. bind checks six IDs in order, header first, and returns
 * an instance only if all are present. Otherwise it throws a NullPointerException naming the first
 * missing ID.
 */
package com.lorralix.hcz.citrontool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.hcz.citrontool.R;

public final class ActivityNetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeadBinding head;

  @NonNull
  public final TextView netName;

  @NonNull
  public final TextView pwd;

  @NonNull
  public final RelativeLayout rlAddr;

  @NonNull
  public final RelativeLayout rlAddress;

  @NonNull
  public final RelativeLayout rlPwm;

  /**
   * Private; bind is the only caller, and it passes only views it has already null-checked.
   */
  private ActivityNetBinding(@NonNull ConstraintLayout rootView, @NonNull HeadBinding head,
      @NonNull TextView netName, @NonNull TextView pwd, @NonNull RelativeLayout rlAddr,
      @NonNull RelativeLayout rlAddress, @NonNull RelativeLayout rlPwm) {
    this.rootView = rootView;
    this.head = head;
    this.netName = netName;
    this.pwd = pwd;
    this.rlAddr = rlAddr;
    this.rlAddress = rlAddress;
    this.rlPwm = rlPwm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only; attaching is handled separately below, so the
    // returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_net, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its ID for the error.
    int id;
    missingId: {
      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // HeadBinding.bind is called right after the header lookup, so anything it throws propagates
      // before netName and the later views are checked.
      HeadBinding binding_head = HeadBinding.bind(head);

      id = R.id.netName;
      TextView netName = ViewBindings.findChildViewById(rootView, id);
      if (netName == null) {
        break missingId;
      }

      id = R.id.pwd;
      TextView pwd = ViewBindings.findChildViewById(rootView, id);
      if (pwd == null) {
        break missingId;
      }

      // rlAddr and rlAddress are separate IDs, each checked on its own, so both must exist in the
      // layout.
      id = R.id.rlAddr;
      RelativeLayout rlAddr = ViewBindings.findChildViewById(rootView, id);
      if (rlAddr == null) {
        break missingId;
      }

      id = R.id.rlAddress;
      RelativeLayout rlAddress = ViewBindings.findChildViewById(rootView, id);
      if (rlAddress == null) {
        break missingId;
      }

      id = R.id.rlPwm;
      RelativeLayout rlPwm = ViewBindings.findChildViewById(rootView, id);
      if (rlPwm == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another type throws ClassCastException
      // only after every lookup has passed.
      return new ActivityNetBinding((ConstraintLayout) rootView, binding_head, netName, pwd,
          rlAddr, rlAddress, rlPwm);
    }
    // Because id is overwritten before each lookup, it names the view that failed. For example, if
    // only rlPwm is missing, the message ends in :id/rlPwm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
