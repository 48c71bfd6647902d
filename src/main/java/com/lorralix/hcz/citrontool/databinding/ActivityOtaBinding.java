/*
 * Binds the activity_ota layout: a header bound through HeadBinding, a LinearLayout, an ImageView,
 * a RecyclerView, a RelativeLayout and two TextViews, under a ConstraintLayout root. Inflation
 * always ends in bind, which looks up the seven children in a fixed order. An instance is built
 * only when all of them are present; otherwise bind throws a NullPointerException naming the first
 * ID that was not found.
 */
package com.lorralix.hcz.citrontool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.hcz.citrontool.R;

public final class ActivityOtaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the ID headView, not head as in some other layouts, so the lookup must use
   * R.id.headView.
   */
  @NonNull
  public final HeadBinding headView;

  @NonNull
  public final LinearLayout llDevices;

  @NonNull
  public final ImageView progress;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final RelativeLayout rlStop;

  @NonNull
  public final TextView scanCount;

  @NonNull
  public final TextView stop;

  /**
   * Private, so each field is set only from views that bind has already found.
   */
  private ActivityOtaBinding(@NonNull ConstraintLayout rootView, @NonNull HeadBinding headView,
      @NonNull LinearLayout llDevices, @NonNull ImageView progress, @NonNull RecyclerView rcv,
      @NonNull RelativeLayout rlStop, @NonNull TextView scanCount, @NonNull TextView stop) {
    this.rootView = rootView;
    this.headView = headView;
    this.llDevices = llDevices;
    this.progress = progress;
    this.rcv = rcv;
    this.rlStop = rlStop;
    this.scanCount = scanCount;
    this.stop = stop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent, if any, supplies only layout params and the returned
    // view is the layout root passed to bind.
    View root = inflater.inflate(R.layout.activity_ota, parent, false);
    // attachToParent true with a null parent fails here, since addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtaBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its ID for the error.
    int id;
    missingId: {
      id = R.id.headView;
      // Looked up as a plain View because it is passed straight to HeadBinding.bind, not stored as
      // is.
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // Called before llDevices is checked, so an exception from HeadBinding.bind takes precedence
      // over any later missing ID.
      HeadBinding binding_headView = HeadBinding.bind(headView);

      id = R.id.llDevices;
      LinearLayout llDevices = ViewBindings.findChildViewById(rootView, id);
      if (llDevices == null) {
        break missingId;
      }

      id = R.id.progress;
      ImageView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.rlStop;
      RelativeLayout rlStop = ViewBindings.findChildViewById(rootView, id);
      if (rlStop == null) {
        break missingId;
      }

      id = R.id.scanCount;
      TextView scanCount = ViewBindings.findChildViewById(rootView, id);
      if (scanCount == null) {
        break missingId;
      }

      id = R.id.stop;
      TextView stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even though all seven
      // lookups passed.
      return new ActivityOtaBinding((ConstraintLayout) rootView, binding_headView, llDevices,
          progress, rcv, rlStop, scanCount, stop);
    }
    // id was last set to the failing ID. For example, if rcv is missing, llDevices and progress
    // were found, id is R.id.rcv, and the message ends in :id/rcv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
