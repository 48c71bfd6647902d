/*
 * Binds the fragment_bridge layout: a ConstraintLayout root holding an ImageView and a nested view
 * that is wrapped in its own HeadBinding. inflate builds the tree and passes the root to bind.
 * bind finds the head view, binds it through HeadBinding.bind, then finds the ImageView. It fails
 * on the first absent ID.
 */
package com.lorralix.hcz.citrontool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.hcz.citrontool.R;

public final class FragmentBridgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a HeadBinding built from the child with ID head rather than the raw view, so callers
   * reach that child's views through it.
   */
  @NonNull
  public final HeadBinding head;

  @NonNull
  public final ImageView ivBridge;

  private FragmentBridgeBinding(@NonNull ConstraintLayout rootView, @NonNull HeadBinding head,
      @NonNull ImageView ivBridge) {
    this.rootView = rootView;
    this.head = head;
    this.ivBridge = ivBridge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBridgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBridgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_bridge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBridgeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.head;
      // Fetched as a plain View because it is only handed to HeadBinding.bind. Anything that call
      // throws passes straight out and does not go through this method's missing-ID message.
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      HeadBinding binding_head = HeadBinding.bind(head);

      // Checked only after the head binding is built, so a problem inside head is raised before a
      // missing ivBridge is noticed.
      id = R.id.ivBridge;
      ImageView ivBridge = ViewBindings.findChildViewById(rootView, id);
      if (ivBridge == null) {
        break missingId;
      }

      return new FragmentBridgeBinding((ConstraintLayout) rootView, binding_head, ivBridge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
