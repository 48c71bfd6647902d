/*
 * Binds the dialog_update_ota layout, which has the same divider view, image, button text and
 * title as the plain update dialog plus a SeekBar and a TextView beside it. inflate builds the
 * tree and hands the root to bind. bind resolves six children in field order and returns a binding
 * only when every one is found. Otherwise it throws a NullPointerException naming the first absent
 * ID. Callers drive the progress views through the public fields, because this class only holds
 * references to them.
 */
package com.lorralix.hcz.citrontool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.hcz.citrontool.R;

public final class DialogUpdateOtaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dLine;

  @NonNull
  public final ImageView ivCompleted;

  @NonNull
  public final TextView ok;

  /**
   * Nothing in this class sets the SeekBar's range, value or listener, so it shows whatever the
   * layout defines until a caller changes it.
   */
  @NonNull
  public final SeekBar progress;

  /**
   * Kept as a separate TextView; updating progress does not change this text, so callers must set
   * both.
   */
  @NonNull
  public final TextView progressValue;

  @NonNull
  public final TextView tipTitle;

  private DialogUpdateOtaBinding(@NonNull LinearLayout rootView, @NonNull View dLine,
      @NonNull ImageView ivCompleted, @NonNull TextView ok, @NonNull SeekBar progress,
      @NonNull TextView progressValue, @NonNull TextView tipTitle) {
    this.rootView = rootView;
    this.dLine = dLine;
    this.ivCompleted = ivCompleted;
    this.ok = ok;
    this.progress = progress;
    this.progressValue = progressValue;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateOtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. A true attachToParent with a null parent
    // throws NullPointerException when addView runs on the next line.
    View root = inflater.inflate(R.layout.dialog_update_ota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateOtaBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that failed. For
    // example, a layout with everything except progressValue passes four checks and reports
    // R.id.progressValue.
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

      id = R.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressValue;
      TextView progressValue = ViewBindings.findChildViewById(rootView, id);
      if (progressValue == null) {
        break missingId;
      }

      id = R.id.tipTitle;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all six children are found.
      return new DialogUpdateOtaBinding((LinearLayout) rootView, dLine, ivCompleted, ok, progress,
          progressValue, tipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
