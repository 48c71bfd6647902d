/*
 * Binds activity_root to its four required child views. inflate always inflates detached and then
 * adds the view itself if asked, and bind looks up each view by id. The first id not found ends
 * the lookup with an exception naming that id, so a layout that has lost a view fails at bind
 * time.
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

public final class ActivityRootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final BottomNavigationView bottomNavView;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final FrameLayout myNavHostFragment;

  private ActivityRootBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView add,
      @NonNull BottomNavigationView bottomNavView,
      @NonNull TextView mainTitle, @NonNull FrameLayout myNavHostFragment) {
    this.rootView = rootView;
    this.add = add;
    this.bottomNavView = bottomNavView;
    this.mainTitle = mainTitle;
    this.myNavHostFragment = myNavHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRootBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given; the caller attaches the returned root, for example through
    // setContentView.
    return inflate(inflater, null, false);
  }

    @NonNull
  public static ActivityRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the result is the layout's own top view, which bind
    // expects. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRootBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding that view's id. Reaching the end of the
    // block means all four views were found.
    missingId: {
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.bottom_nav_view;
      BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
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
      // The cast requires the layout's top view to be a ConstraintLayout.
      return new ActivityRootBinding((ConstraintLayout) rootView, add, bottomNavView, mainTitle,
          myNavHostFragment);
    }
    // getResourceName gives package:type/entry, for example com.lorralix.hcz.citrontool:id/add.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
