/*
 * Binds activity_group: a header include, two images, a SeekBar, a plain View named shadow and a
 * text view, under a ConstraintLayout root. inflate produces the tree, and bind checks each child
 * in a fixed order. It returns a fully filled binding, or throws with the resource name of the
 * first missing ID.
 */
package com.lorralix.hcz.citrontool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.hcz.citrontool.R;

public final class ActivityGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeadBinding headView;

  @NonNull
  public final ImageView ivBr;

  @NonNull
  public final ImageView ivLightStatus;

  /**
   * The SeekBar is only referenced here. Its range, progress and listener are not set by this
   * class.
   */
  @NonNull
  public final SeekBar sbLight;

  /**
   * Declared as View, so any widget with this ID passes the lookup.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final TextView tvBr;

  /**
   * The constructor is private, so the only way in is bind, after every view has been found.
   */
  private ActivityGroupBinding(@NonNull ConstraintLayout rootView, @NonNull HeadBinding headView,
      @NonNull ImageView ivBr, @NonNull ImageView ivLightStatus, @NonNull SeekBar sbLight,
      @NonNull View shadow, @NonNull TextView tvBr) {
    this.rootView = rootView;
    this.headView = headView;
    this.ivBr = ivBr;
    this.ivLightStatus = ivLightStatus;
    this.sbLight = sbLight;
    this.shadow = shadow;
    this.tvBr = tvBr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each failed lookup breaks out with id naming the missing child. Only a full pass of six
    // lookups returns from inside the block.
    missingId: {
      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      HeadBinding binding_headView = HeadBinding.bind(headView);

      id = R.id.ivBr;
      ImageView ivBr = ViewBindings.findChildViewById(rootView, id);
      if (ivBr == null) {
        break missingId;
      }

      id = R.id.ivLightStatus;
      ImageView ivLightStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivLightStatus == null) {
        break missingId;
      }

      id = R.id.sbLight;
      // A view with this ID that is not a SeekBar fails with ClassCastException rather than the
      // missing-view error.
      SeekBar sbLight = ViewBindings.findChildViewById(rootView, id);
      if (sbLight == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.tvBr;
      TextView tvBr = ViewBindings.findChildViewById(rootView, id);
      if (tvBr == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. Any other top element in the layout throws here.
      return new ActivityGroupBinding((ConstraintLayout) rootView, binding_headView, ivBr,
          ivLightStatus, sbLight, shadow, tvBr);
    }
    // Turns the failing ID into its full package:type/entry name, for example one ending in
    // id/tvBr when that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
