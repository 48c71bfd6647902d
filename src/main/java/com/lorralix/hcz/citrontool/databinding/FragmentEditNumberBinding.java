/*
 * Binds the fragment_edit_number layout: a ConstraintLayout root with a clear icon, a nested head
 * view wrapped as HeadBinding, an EditText and a TextView. inflate builds the tree and passes the
 * root to bind. bind resolves the four children in field order, binding the head view through
 * HeadBinding.bind when it is reached. The binding holds the views only; reading, checking or
 * clearing the input is left to callers.
 */
package com.lorralix.hcz.citrontool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.hcz.citrontool.R;

public final class FragmentEditNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only referenced here; no click handling is attached, so clearing inputValue is up to whoever
   * uses the binding.
   */
  @NonNull
  public final ImageView clearIv;

  @NonNull
  public final HeadBinding headView;

  /**
   * The binding sets no input type, filter or limit on this field, and nothing here reads its
   * text.
   */
  @NonNull
  public final EditText inputValue;

  @NonNull
  public final TextView rangeText;

  private FragmentEditNumberBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView clearIv,
      @NonNull HeadBinding headView, @NonNull EditText inputValue, @NonNull TextView rangeText) {
    this.rootView = rootView;
    this.clearIv = clearIv;
    this.headView = headView;
    this.inputValue = inputValue;
    this.rangeText = rangeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only. Passing true for attachToParent with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.fragment_edit_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditNumberBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // clearIv is checked first, so a layout missing both it and inputValue reports clearIv.
      id = R.id.clearIv;
      ImageView clearIv = ViewBindings.findChildViewById(rootView, id);
      if (clearIv == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // Runs before inputValue and rangeText are looked up, so anything HeadBinding.bind throws
      // stops the method before those two are checked.
      HeadBinding binding_headView = HeadBinding.bind(headView);

      id = R.id.inputValue;
      EditText inputValue = ViewBindings.findChildViewById(rootView, id);
      if (inputValue == null) {
        break missingId;
      }

      id = R.id.rangeText;
      TextView rangeText = ViewBindings.findChildViewById(rootView, id);
      if (rangeText == null) {
        break missingId;
      }

      return new FragmentEditNumberBinding((ConstraintLayout) rootView, clearIv, binding_headView,
          inputValue, rangeText);
    }
    // Reached only through a break, with id holding the failed lookup, for example R.id.rangeText
    // when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
