/*
 * Holds typed references to the views of the activity_group_device layout: a header bound through
 * HeadBinding, two RecyclerViews and a TextView, all under a ConstraintLayout root. Both inflate
 * overloads end in bind, and bind is also the way in for a view tree inflated elsewhere. bind
 * checks each required child by ID and returns an instance only after every lookup succeeds, so
 * each field it sets has passed a null check.
 */
package com.lorralix.hcz.citrontool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.hcz.citrontool.R;

public final class ActivityGroupDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeadBinding head;

  @NonNull
  public final RecyclerView inRcv;

  @NonNull
  public final TextView noText;

  @NonNull
  public final RecyclerView outRcv;

  /**
   * Private, so the only way to get an instance is through bind, after each argument has been
   * found.
   */
  private ActivityGroupDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull HeadBinding head,
      @NonNull RecyclerView inRcv, @NonNull TextView noText, @NonNull RecyclerView outRcv) {
    this.rootView = rootView;
    this.head = head;
    this.inRcv = inRcv;
    this.noText = noText;
    this.outRcv = outRcv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent, if given, supply layout params, while the
    // returned view stays the layout's own root and can be passed to bind.
    View root = inflater.inflate(R.layout.activity_group_device, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupDeviceBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its ID for the error.
    int id;
    missingId: {
      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      HeadBinding binding_head = HeadBinding.bind(head);

      id = R.id.inRcv;
      RecyclerView inRcv = ViewBindings.findChildViewById(rootView, id);
      if (inRcv == null) {
        break missingId;
      }

      id = R.id.noText;
      TextView noText = ViewBindings.findChildViewById(rootView, id);
      if (noText == null) {
        break missingId;
      }

      id = R.id.outRcv;
      RecyclerView outRcv = ViewBindings.findChildViewById(rootView, id);
      if (outRcv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new ActivityGroupDeviceBinding((ConstraintLayout) rootView, binding_head, inRcv,
          noText, outRcv);
    }
    // id still holds the last ID tried, so the message names the first missing view in
    // package:id/name form. For example, if only noText is absent, the message ends in :id/noText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
