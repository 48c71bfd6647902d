/*
 * Binds the fragment_address layout: a ConstraintLayout root holding a RecyclerView, with the root
 * also exposed as clEmpty. inflate builds the tree, and bind looks up only the RecyclerView before
 * building the binding. So the only failure this class reports itself is a missing addrRcv.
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

public final class FragmentAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView addrRcv;

  /**
   * Refers to the same view as rootView; no separate view is looked up for this field.
   */
  @NonNull
  public final ConstraintLayout clEmpty;

  private FragmentAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView addrRcv, @NonNull ConstraintLayout clEmpty) {
    this.rootView = rootView;
    this.addrRcv = addrRcv;
    this.clEmpty = clEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. With attachToParent true it must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // This is the only real lookup, so any missing-ID exception from bind names addrRcv.
      id = R.id.addrRcv;
      RecyclerView addrRcv = ViewBindings.findChildViewById(rootView, id);
      if (addrRcv == null) {
        break missingId;
      }

      // The root is cast only after addrRcv is found. A missing addrRcv therefore throws
      // NullPointerException first, and a wrong root type surfaces here as ClassCastException.
      ConstraintLayout clEmpty = (ConstraintLayout) rootView;

      return new FragmentAddressBinding((ConstraintLayout) rootView, addrRcv, clEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
