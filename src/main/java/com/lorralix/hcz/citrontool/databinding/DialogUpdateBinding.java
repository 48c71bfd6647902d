/*
 * Gives typed access to the dialog_update layout: a LinearLayout root holding a plain View, an
 * ImageView and three TextViews. inflate creates the tree, and bind finds each child by ID in
 * field order. bind either returns a binding with all five children present or throws naming the
 * first one missing. Nothing here sets text or images, so callers fill the views through the
 * public fields.
 */
package com.lorralix.hcz.citrontool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.hcz.citrontool.R;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up as a plain View, so a view of any class carrying this ID satisfies bind. The other
   * fields are assigned to narrower types, and a view of the wrong class under their IDs throws
   * ClassCastException.
   */
  @NonNull
  public final View dLine;

  @NonNull
  public final ImageView ivCompleted;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView tipContent;

  @NonNull
  public final TextView tipTitle;

  private DialogUpdateBinding(@NonNull LinearLayout rootView, @NonNull View dLine,
      @NonNull ImageView ivCompleted, @NonNull TextView ok, @NonNull TextView tipContent,
      @NonNull TextView tipTitle) {
    this.rootView = rootView;
    this.dLine = dLine;
    this.ivCompleted = ivCompleted;
    this.ok = ok;
    this.tipContent = tipContent;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done by hand below, and that step
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The checks run dLine, ivCompleted, ok, tipContent, tipTitle. Only the first gap is reported,
    // so a layout lacking both ok and tipTitle fails naming ok.
    missingId: {
      id = R.id.dLine;
      View dLine = ViewBindings.findChildViewById(rootView, id);
      if (dLine == null) {
        break missingId;
      }

      id = R.id.ivCompleted;
      ImageView ivCompleted = ViewBindings.findChildViewById(rootView, id);
      if (ivCompleted == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.tipContent;
      TextView tipContent = ViewBindings.findChildViewById(rootView, id);
      if (tipContent == null) {
        break missingId;
      }

      id = R.id.tipTitle;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout is reached only after all five lookups succeed, so a missing
      // child is reported before a wrong root type.
      return new DialogUpdateBinding((LinearLayout) rootView, dLine, ivCompleted, ok, tipContent,
          tipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
