/*
 * Binds the views of the fragment_light layout to typed, non-null fields. Both inflate overloads
 * build the view tree and pass its root to bind, which can also take a root that is already
 * inflated. bind looks up each required child in a fixed order and either builds the binding or
 * throws, naming the first ID it could not find. The included head block is wrapped in its own
 * HeadBinding, so its children are checked in the same call.
 */
package com.lorralix.hcz.citrontool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.hcz.citrontool.R;

public final class FragmentLightBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot; bind casts the root to ConstraintLayout, so a
     * layout with another top element fails with a ClassCastException.
     */
    @NonNull private final ConstraintLayout rootView;

    /**
     * A HeadBinding over the included head view rather than the raw view, so its children can be
     * reached without further lookups.
     */
    @NonNull public final HeadBinding head;

    @NonNull public final ImageView ivBr;

    @NonNull public final ImageView ivLightStatus;

    @NonNull public final SeekBar sbLight;

    @NonNull public final View shadow;

    @NonNull public final TextView tvBr;

    private FragmentLightBinding(@NonNull ConstraintLayout rootView, @NonNull HeadBinding head,
                                 @NonNull ImageView ivBr, @NonNull ImageView ivLightStatus,
                                 @NonNull SeekBar sbLight, @NonNull View shadow,
                                 @NonNull TextView tvBr) {
        this.rootView = rootView;
        this.head = head;
        this.ivBr = ivBr;
        this.ivLightStatus = ivLightStatus;
        this.sbLight = sbLight;
        this.shadow = shadow;
        this.tvBr = tvBr;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters while false stops the inflater from attaching, so
        // root is always the inflated layout; with attachToParent true, a null parent makes
        // addView throw.
        View root = inflater.inflate(R.layout.fragment_light, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLightBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so after a break it names the view that was null;
        // if head is found but ivBr is not, the message names ivBr and the four later views are
        // never searched.
        missingId: {
            id = R.id.head;
            View head = ViewBindings.findChildViewById(rootView, id);
            if (head == null) {
                break missingId;
            }
            HeadBinding binding_head = HeadBinding.bind(head);

            id = R.id.ivBr;
            ImageView ivBr = ViewBindings.findChildViewById(rootView, id);
            if (ivBr == null) {
                break missingId;
            }

            id = R.id.ivLightStatus;
            ImageView ivLightStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivLightStatus == null) {
                break missingId;
            }

            id = R.id.sbLight;
            SeekBar sbLight = ViewBindings.findChildViewById(rootView, id);
            if (sbLight == null) {
                break missingId;
            }

            id = R.id.shadow;
            View shadow = ViewBindings.findChildViewById(rootView, id);
            if (shadow == null) {
                break missingId;
            }

            id = R.id.tvBr;
            TextView tvBr = ViewBindings.findChildViewById(rootView, id);
            if (tvBr == null) {
                break missingId;
            }

            return new FragmentLightBinding((ConstraintLayout) rootView, binding_head, ivBr,
                    ivLightStatus, sbLight, shadow, tvBr);
        }
        // The message carries the full resource name, e.g. "com.lorralix.hcz.citrontool:id/tvBr".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
