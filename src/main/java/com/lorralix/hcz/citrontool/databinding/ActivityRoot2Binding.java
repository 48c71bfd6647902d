/*
 * Binds the activity_root2 layout: two ImageViews, a BottomNavigationView, a TextView and a
 * FrameLayout, under a ConstraintLayout root. Unlike the other layouts, there is no HeadBinding,
 * and every child is stored exactly as found. inflate passes its result to bind, which checks the
 * five IDs in order and returns an instance only when all exist. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.lorralix.hcz.citrontool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorralix.hcz.citrontool.R;

public final class ActivityRoot2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final BottomNavigationView bottomNavView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final FrameLayout myNavHostFragment;

  /**
   * Private, so only bind constructs this, and only from views it has already null-checked.
   */
  private ActivityRoot2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView add,
      @NonNull BottomNavigationView bottomNavView, @NonNull ImageView imgBack,
      @NonNull TextView mainTitle, @NonNull FrameLayout myNavHostFragment) {
    this.rootView = rootView;
    this.add = add;
    this.bottomNavView = bottomNavView;
    this.imgBack = imgBack;
    this.mainTitle = mainTitle;
    this.myNavHostFragment = myNavHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoot2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoot2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent, if given, supplies layout params and the returned view is the
    // layout root.
    View root = inflater.inflate(R.layout.activity_root2, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoot2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its ID for the error.
    int id;
    missingId: {
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      // Three of the IDs here are snake_case (bottom_nav_view, img_back, my_nav_host_fragment) and
      // map to camelCase fields. add and mainTitle match their field names exactly.
      id = R.id.bottom_nav_view;
      BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.my_nav_host_fragment;
      FrameLayout myNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (myNavHostFragment == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityRoot2Binding((ConstraintLayout) rootView, add, bottomNavView, imgBack,
          mainTitle, myNavHostFragment);
    }
    // id holds the ID of the view that failed. For example, if only the BottomNavigationView is
    // missing, the message ends in :id/bottom_nav_view, using the layout's ID rather than the
    // field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
