/*
 * Binds the fragment_devices layout: a ConstraintLayout root holding a RecyclerView, a refresh
 * container from the SmartRefreshLayout library and an included empty view. inflate builds the
 * tree and calls bind. bind resolves deviceRcv, wraps the empty view with EmptyBinding.bind, then
 * finds refreshLayout. Each step must succeed in that order before the binding is built. Callers
 * switch between list and empty state through these fields, since this class shows neither.
 */
package com.lorralix.hcz.citrontool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorralix.hcz.citrontool.R;

public final class FragmentDevicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView deviceRcv;

  /**
   * Wraps the included view. EmptyBinding.bind casts that view to ConstraintLayout and requires
   * ivEmpty and tvEmpty inside it.
   */
  @NonNull
  public final EmptyBinding emptyView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView deviceRcv, @NonNull EmptyBinding emptyView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.deviceRcv = deviceRcv;
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null for addView. The inflater itself never
    // attaches the view here.
    View root = inflater.inflate(R.layout.fragment_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevicesBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.deviceRcv;
      RecyclerView deviceRcv = ViewBindings.findChildViewById(rootView, id);
      if (deviceRcv == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // A failure inside EmptyBinding.bind throws from that method with its own id, so the message
      // names, for example, tvEmpty rather than emptyView.
      EmptyBinding binding_emptyView = EmptyBinding.bind(emptyView);

      // Looked up last, so a missing refreshLayout is reported only when deviceRcv and the whole
      // empty view are present.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentDevicesBinding((ConstraintLayout) rootView, deviceRcv, binding_emptyView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
