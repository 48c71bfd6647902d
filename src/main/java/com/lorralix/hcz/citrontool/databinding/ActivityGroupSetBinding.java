/*
 * Binds the activity_group_set layout to typed fields: four TextViews, three ImageViews, four
 * RelativeLayouts and a header bound through HeadBinding, beneath a ConstraintLayout root. Both
 * inflate overloads pass their result to bind, which also accepts an already inflated tree. bind
 * checks twelve child IDs in a fixed order and builds the instance only when all of them are
 * present. The first missing ID stops the lookup and becomes part of a NullPointerException
 * message, so callers get either a fully populated binding or an exception.
 */
package com.lorralix.hcz.citrontool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.hcz.citrontool.R;

public final class ActivityGroupSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deleteGroup;

  @NonNull
  public final TextView groupId;

  @NonNull
  public final ImageView groupIdnext;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final ImageView groupNamenext;

  @NonNull
  public final HeadBinding head;

  @NonNull
  public final TextView homeRole;

  @NonNull
  public final ImageView homeRoleNext;

  @NonNull
  public final RelativeLayout rlDeviceSet;

  @NonNull
  public final RelativeLayout rlGroupId;

  @NonNull
  public final RelativeLayout rlGroupName;

  @NonNull
  public final RelativeLayout rlHomeRole;

  /**
   * Private, so instances come only from bind, once every argument has passed its null check.
   */
  private ActivityGroupSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deleteGroup, @NonNull TextView groupId, @NonNull ImageView groupIdnext,
      @NonNull TextView groupName, @NonNull ImageView groupNamenext, @NonNull HeadBinding head,
      @NonNull TextView homeRole, @NonNull ImageView homeRoleNext,
      @NonNull RelativeLayout rlDeviceSet, @NonNull RelativeLayout rlGroupId,
      @NonNull RelativeLayout rlGroupName, @NonNull RelativeLayout rlHomeRole) {
    this.rootView = rootView;
    this.deleteGroup = deleteGroup;
    this.groupId = groupId;
    this.groupIdnext = groupIdnext;
    this.groupName = groupName;
    this.groupNamenext = groupNamenext;
    this.head = head;
    this.homeRole = homeRole;
    this.homeRoleNext = homeRoleNext;
    this.rlDeviceSet = rlDeviceSet;
    this.rlGroupId = rlGroupId;
    this.rlGroupName = rlGroupName;
    this.rlHomeRole = rlHomeRole;
  }

  /**
   * Returns the same ConstraintLayout that bind was given, cast but not wrapped.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the view returned is its root rather than parent, and
    // parent only contributes layout params.
    View root = inflater.inflate(R.layout.activity_group_set, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on a null
    // reference.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupSetBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its ID for the error.
    int id;
    missingId: {
      id = R.id.deleteGroup;
      // The result type of findChildViewById is inferred from this variable, so a view with this
      // ID but a different class fails with ClassCastException rather than a null result.
      TextView deleteGroup = ViewBindings.findChildViewById(rootView, id);
      if (deleteGroup == null) {
        break missingId;
      }

      id = R.id.groupId;
      TextView groupId = ViewBindings.findChildViewById(rootView, id);
      if (groupId == null) {
        break missingId;
      }

      id = R.id.groupIdnext;
      ImageView groupIdnext = ViewBindings.findChildViewById(rootView, id);
      if (groupIdnext == null) {
        break missingId;
      }

      id = R.id.groupName;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.groupNamenext;
      ImageView groupNamenext = ViewBindings.findChildViewById(rootView, id);
      if (groupNamenext == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // HeadBinding.bind runs as soon as the header is found, so anything it throws propagates
      // before the later IDs are checked.
      HeadBinding binding_head = HeadBinding.bind(head);

      id = R.id.homeRole;
      TextView homeRole = ViewBindings.findChildViewById(rootView, id);
      if (homeRole == null) {
        break missingId;
      }

      // The ID is snake_case (home_role_next) while the field is camelCase, unlike the other IDs
      // here, which match their field names exactly.
      id = R.id.home_role_next;
      ImageView homeRoleNext = ViewBindings.findChildViewById(rootView, id);
      if (homeRoleNext == null) {
        break missingId;
      }

      id = R.id.rlDeviceSet;
      RelativeLayout rlDeviceSet = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceSet == null) {
        break missingId;
      }

      id = R.id.rlGroupId;
      RelativeLayout rlGroupId = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupId == null) {
        break missingId;
      }

      id = R.id.rlGroupName;
      RelativeLayout rlGroupName = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupName == null) {
        break missingId;
      }

      id = R.id.rlHomeRole;
      RelativeLayout rlHomeRole = ViewBindings.findChildViewById(rootView, id);
      if (rlHomeRole == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException after all twelve lookups have succeeded.
      return new ActivityGroupSetBinding((ConstraintLayout) rootView, deleteGroup, groupId,
          groupIdnext, groupName, groupNamenext, binding_head, homeRole, homeRoleNext, rlDeviceSet,
          rlGroupId, rlGroupName, rlHomeRole);
    }
    // If rlHomeRole alone is missing, every earlier check passes and id ends as R.id.rlHomeRole,
    // so the message ends in :id/rlHomeRole.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
