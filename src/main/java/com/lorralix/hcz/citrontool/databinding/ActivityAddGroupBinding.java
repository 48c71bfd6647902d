/*
 * Gives typed references to the views of the activity_add_group layout, so they are looked up once
 * instead of on every use. A caller gets an instance from inflate, which builds the view tree, or
 * from bind, which takes a tree that already exists. Both paths end in bind, which finds each
 * child by ID and wraps the head include as a HeadBinding. It throws before construction if any
 * child is absent, so a returned binding always has every field filled and final.
 */
package com.lorralix.hcz.citrontool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.hcz.citrontool.R;

public final class ActivityAddGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText groupId;

  @NonNull
  public final EditText groupName;

  /**
   * Holds a wrapper for the included header, not a raw View, so the header's inner views are
   * reached through this object.
   */
  @NonNull
  public final HeadBinding head;

  @NonNull
  public final TextView homeRole;

  @NonNull
  public final ImageView homeRoleNext;

  @NonNull
  public final RelativeLayout linearLayout;

  @NonNull
  public final RelativeLayout linearLayout2;

  @NonNull
  public final RelativeLayout rlHomeRole;

  /**
   * The constructor is private, so instances come only from bind, which has already checked each
   * argument for null.
   */
  private ActivityAddGroupBinding(@NonNull ConstraintLayout rootView, @NonNull EditText groupId,
      @NonNull EditText groupName, @NonNull HeadBinding head, @NonNull TextView homeRole,
      @NonNull ImageView homeRoleNext, @NonNull RelativeLayout linearLayout,
      @NonNull RelativeLayout linearLayout2, @NonNull RelativeLayout rlHomeRole) {
    this.rootView = rootView;
    this.groupId = groupId;
    this.groupName = groupName;
    this.head = head;
    this.homeRole = homeRole;
    this.homeRoleNext = homeRoleNext;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.rlHomeRole = rlHomeRole;
  }

  /**
   * Returns the top ConstraintLayout, which is the view to attach wherever this layout is shown.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent. The root therefore gets no layout params
   * from a container and stays detached.
   */
  @NonNull
  public static ActivityAddGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can still build layout params
    // for the parent's type while the lines below do the attaching. Passing attachToParent as true
    // needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_add_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing child throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAddGroupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out of this labelled block while id still holds the ID that failed.
    // Only a pass in which all eight lookups succeed reaches the return inside it.
    missingId: {
      id = R.id.groupId;
      EditText groupId = ViewBindings.findChildViewById(rootView, id);
      if (groupId == null) {
        break missingId;
      }

      id = R.id.groupName;
      EditText groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // The header is wrapped as soon as it is found, before the remaining IDs are checked.
      HeadBinding binding_head = HeadBinding.bind(head);

      id = R.id.homeRole;
      TextView homeRole = ViewBindings.findChildViewById(rootView, id);
      if (homeRole == null) {
        break missingId;
      }

      // The layout ID uses underscores while the field is camelCase. The lookup must use the
      // resource name exactly as written.
      id = R.id.home_role_next;
      ImageView homeRoleNext = ViewBindings.findChildViewById(rootView, id);
      if (homeRoleNext == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      RelativeLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      RelativeLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.rlHomeRole;
      RelativeLayout rlHomeRole = ViewBindings.findChildViewById(rootView, id);
      if (rlHomeRole == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a ConstraintLayout. Any other top element
      // causes a ClassCastException here instead of the missing-view error.
      return new ActivityAddGroupBinding((ConstraintLayout) rootView, groupId, groupName,
          binding_head, homeRole, homeRoleNext, linearLayout, linearLayout2, rlHomeRole);
    }
    // getResourceName turns the numeric ID into its full package:type/entry form. For example, a
    // missing groupName is reported with a name ending in id/groupName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
