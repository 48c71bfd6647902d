/*
 * Binds the activity_name_edit layout: a header bound through HeadBinding and an EditText, under a
 * ConstraintLayout root. inflate passes its result to bind, which looks up the header first and
 * then the EditText, and returns an instance only when both are present.
 */
package com.lorralix.hcz.citrontool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.hcz.citrontool.R;

public final class ActivityNameEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeadBinding head;

  @NonNull
  public final EditText newName;

  private ActivityNameEditBinding(@NonNull ConstraintLayout rootView, @NonNull HeadBinding head,
      @NonNull EditText newName) {
    this.rootView = rootView;
    this.head = head;
    this.newName = newName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNameEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNameEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent, if given, supplies only layout params and bind receives the
    // layout's root.
    View root = inflater.inflate(R.layout.activity_name_edit, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNameEditBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its ID for the error.
    int id;
    missingId: {
      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // The header is bound before newName is looked up, so a failure inside HeadBinding.bind
      // surfaces even when newName is also missing.
      HeadBinding binding_head = HeadBinding.bind(head);

      id = R.id.newName;
      EditText newName = ViewBindings.findChildViewById(rootView, id);
      if (newName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityNameEditBinding((ConstraintLayout) rootView, binding_head, newName);
    }
    // Example: with the header present and newName absent, id is R.id.newName and the message ends
    // in :id/newName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
