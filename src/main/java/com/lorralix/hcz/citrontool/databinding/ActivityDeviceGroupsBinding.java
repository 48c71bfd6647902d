/*
 * Binds activity_device_groups, whose eleven required children are five TextViews, two
 * LinearLayouts, two RecyclerViews and two nested bindings for the emptyView and headView
 * includes. inflate builds the tree and passes it to bind. bind checks every ID in a fixed order
 * and returns only when all are present. The nested EmptyBinding and HeadBinding are created
 * during that pass, so their inner views are reached through those two fields rather than through
 * this class directly.
 */
package com.lorralix.hcz.citrontool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.hcz.citrontool.R;

public final class ActivityDeviceGroupsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceSize;

  @NonNull
  public final TextView done;

  /**
   * Holds a wrapper for the include found under R.id.emptyView. This class does not show or hide
   * it.
   */
  @NonNull
  public final EmptyBinding emptyView;

  @NonNull
  public final HeadBinding headView;

  @NonNull
  public final LinearLayout llDeviceGroups;

  @NonNull
  public final LinearLayout llGroups;

  @NonNull
  public final TextView next;

  /**
   * rcv and rcvGroups are two independent lists. Nothing here gives them an adapter or layout
   * manager, and a RecyclerView needs both before it shows any items.
   */
  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final RecyclerView rcvGroups;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView stop;

  /**
   * There are twelve parameters, and their order must match the argument list in bind.
   */
  private ActivityDeviceGroupsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceSize, @NonNull TextView done, @NonNull EmptyBinding emptyView,
      @NonNull HeadBinding headView, @NonNull LinearLayout llDeviceGroups,
      @NonNull LinearLayout llGroups, @NonNull TextView next, @NonNull RecyclerView rcv,
      @NonNull RecyclerView rcvGroups, @NonNull TextView start, @NonNull TextView stop) {
    this.rootView = rootView;
    this.deviceSize = deviceSize;
    this.done = done;
    this.emptyView = emptyView;
    this.headView = headView;
    this.llDeviceGroups = llDeviceGroups;
    this.llGroups = llGroups;
    this.next = next;
    this.rcv = rcv;
    this.rcvGroups = rcvGroups;
    this.start = start;
    this.stop = stop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached so that attaching is decided by attachToParent. A true value
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceGroupsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each break leaves id holding the ID that failed. The lookup order therefore decides which
    // name is reported when several children are absent.
    missingId: {
      id = R.id.deviceSize;
      TextView deviceSize = ViewBindings.findChildViewById(rootView, id);
      if (deviceSize == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The empty include is wrapped before headView is checked. If both includes are absent, the
      // emptyView name is the one reported.
      EmptyBinding binding_emptyView = EmptyBinding.bind(emptyView);

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      HeadBinding binding_headView = HeadBinding.bind(headView);

      id = R.id.llDeviceGroups;
      LinearLayout llDeviceGroups = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceGroups == null) {
        break missingId;
      }

      id = R.id.llGroups;
      LinearLayout llGroups = ViewBindings.findChildViewById(rootView, id);
      if (llGroups == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      // A view with this ID that is not a RecyclerView throws ClassCastException here instead of
      // reaching the throw below.
      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.rcvGroups;
      RecyclerView rcvGroups = ViewBindings.findChildViewById(rootView, id);
      if (rcvGroups == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.stop;
      TextView stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. Swapping two of the same type,
      // such as rcv and rcvGroups or start and stop, still compiles but would bind the wrong
      // views.
      return new ActivityDeviceGroupsBinding((ConstraintLayout) rootView, deviceSize, done,
          binding_emptyView, binding_headView, llDeviceGroups, llGroups, next, rcv, rcvGroups, start,
          stop);
    }
    // Reached through any of the eleven breaks, and it names the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
