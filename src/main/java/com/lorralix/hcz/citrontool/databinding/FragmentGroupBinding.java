/*
 * Binds the fragment_group layout: a ConstraintLayout root holding a RecyclerView and an included
 * empty view wrapped as EmptyBinding. It has the same lookup flow as the devices fragment binding,
 * without a refresh container. inflate builds the tree, then bind resolves deviceRcv, binds the
 * empty view and returns the binding. The first absent ID ends it with an exception.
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

import com.lorralix.hcz.citrontool.R;

public final class FragmentGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView deviceRcv;

  /**
   * Built by EmptyBinding.bind, so the included view must be a ConstraintLayout containing ivEmpty
   * and tvEmpty.
   */
  @NonNull
  public final EmptyBinding emptyView;

  private FragmentGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView deviceRcv, @NonNull EmptyBinding emptyView) {
    this.rootView = rootView;
    this.deviceRcv = deviceRcv;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. attachToParent true requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.fragment_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.deviceRcv;
      RecyclerView deviceRcv = ViewBindings.findChildViewById(rootView, id);
      if (deviceRcv == null) {
        break missingId;
      }

      // Checked after deviceRcv, so a layout missing both reports deviceRcv. A present emptyView
      // with a missing inner child is reported by EmptyBinding with the inner ID.
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      EmptyBinding binding_emptyView = EmptyBinding.bind(emptyView);

      // The root is cast only after both lookups and the nested bind succeed.
      return new FragmentGroupBinding((ConstraintLayout) rootView, deviceRcv, binding_emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
