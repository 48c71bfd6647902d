/*
 * Binds the five children of the head layout, two ImageViews and three TextViews under a
 * RelativeLayout root, to typed, non-null fields. Other bindings call bind on an included head
 * view to build their own head field, while the inflate overloads create the layout on its own. In
 * both paths bind checks each child in order and throws for the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.hcz.citrontool.R;

public final class HeadBinding implements ViewBinding {
    /**
     * bind casts the root to RelativeLayout, unlike the ConstraintLayout roots of the fragment
     * bindings, so a head view with another top element fails with a ClassCastException.
     */
    @NonNull private final RelativeLayout rootView;

    @NonNull public final ImageView leftIv;

    @NonNull public final TextView leftTv;

    @NonNull public final ImageView rightIv;

    @NonNull public final TextView rightTv;

    @NonNull public final TextView titleTv;

    private HeadBinding(@NonNull RelativeLayout rootView, @NonNull ImageView leftIv,
                        @NonNull TextView leftTv, @NonNull ImageView rightIv,
                        @NonNull TextView rightTv, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.leftIv = leftIv;
        this.leftTv = leftTv;
        this.rightIv = rightIv;
        this.rightTv = rightTv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                      boolean attachToParent) {
        // false keeps the inflater from attaching, so root is the head layout itself; with
        // attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeadBinding bind(@NonNull View rootView) {
        int id;
        // Because id is written before each lookup, a break leaves it on the null view; if leftIv
        // is absent, leftIv is reported and no other child is searched.
        missingId: {
            id = R.id.leftIv;
            ImageView leftIv = ViewBindings.findChildViewById(rootView, id);
            if (leftIv == null) {
                break missingId;
            }

            id = R.id.leftTv;
            TextView leftTv = ViewBindings.findChildViewById(rootView, id);
            if (leftTv == null) {
                break missingId;
            }

            id = R.id.rightIv;
            ImageView rightIv = ViewBindings.findChildViewById(rootView, id);
            if (rightIv == null) {
                break missingId;
            }

            id = R.id.rightTv;
            TextView rightTv = ViewBindings.findChildViewById(rootView, id);
            if (rightTv == null) {
                break missingId;
            }

            id = R.id.titleTv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            return new HeadBinding((RelativeLayout) rootView, leftIv, leftTv, rightIv, rightTv,
                    titleTv);
        }
        // This exception propagates through any outer bind that called HeadBinding.bind, so a
        // missing titleTv surfaces from, e.g., FragmentLightBinding.bind.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
