/*
 * Binds the activity_ota_update layout: six TextViews and a header bound through HeadBinding,
 * under a ConstraintLayout root. inflate passes its result to bind, which looks up seven children
 * in a fixed order and returns an instance only when every one exists. The first missing ID ends
 * the search with a NullPointerException that names it.
 */
package com.lorralix.hcz.citrontool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.hcz.citrontool.R;

public final class ActivityOtaUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currentValueText;

  @NonNull
  public final TextView currentVersion;

  @NonNull
  public final HeadBinding headView;

  @NonNull
  public final TextView lightName;

  @NonNull
  public final TextView newValueText;

  @NonNull
  public final TextView newVersion;

  @NonNull
  public final TextView update;

  /**
   * Private; bind calls it only after each of the seven views has been found.
   */
  private ActivityOtaUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentValueText, @NonNull TextView currentVersion,
      @NonNull HeadBinding headView, @NonNull TextView lightName, @NonNull TextView newValueText,
      @NonNull TextView newVersion, @NonNull TextView update) {
    this.rootView = rootView;
    this.currentValueText = currentValueText;
    this.currentVersion = currentVersion;
    this.headView = headView;
    this.lightName = lightName;
    this.newValueText = newValueText;
    this.newVersion = newVersion;
    this.update = update;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtaUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtaUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, so the returned view is the layout root and can go
    // straight to bind.
    View root = inflater.inflate(R.layout.activity_ota_update, parent, false);
    // A true attachToParent requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtaUpdateBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its ID for the error.
    int id;
    missingId: {
      id = R.id.currentValueText;
      // The TextView type is inferred for findChildViewById, so a non-TextView with this ID throws
      // ClassCastException rather than producing null.
      TextView currentValueText = ViewBindings.findChildViewById(rootView, id);
      if (currentValueText == null) {
        break missingId;
      }

      id = R.id.currentVersion;
      TextView currentVersion = ViewBindings.findChildViewById(rootView, id);
      if (currentVersion == null) {
        break missingId;
      }

      // Unlike most layouts here, the header is checked third, after two TextViews, so a missing
      // currentValueText or currentVersion is reported before any header problem.
      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // Any exception from HeadBinding.bind propagates before lightName and the later views are
      // looked up.
      HeadBinding binding_headView = HeadBinding.bind(headView);

      id = R.id.lightName;
      TextView lightName = ViewBindings.findChildViewById(rootView, id);
      if (lightName == null) {
        break missingId;
      }

      id = R.id.newValueText;
      TextView newValueText = ViewBindings.findChildViewById(rootView, id);
      if (newValueText == null) {
        break missingId;
      }

      id = R.id.newVersion;
      TextView newVersion = ViewBindings.findChildViewById(rootView, id);
      if (newVersion == null) {
        break missingId;
      }

      id = R.id.update;
      TextView update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityOtaUpdateBinding((ConstraintLayout) rootView, currentValueText,
          currentVersion, binding_headView, lightName, newValueText, newVersion, update);
    }
    // Example: if currentValueText, currentVersion and the header are found but lightName is not,
    // id is R.id.lightName and the message ends in :id/lightName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
