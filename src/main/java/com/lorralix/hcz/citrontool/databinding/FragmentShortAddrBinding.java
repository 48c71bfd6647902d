/*
 * Binds the views of the fragment_short_addr layout to typed, non-null fields: six TextViews plus
 * a head block wrapped in HeadBinding. inflate creates the tree and hands its root to bind. bind
 * checks the seven children in declaration order, binding the head block as soon as it is found,
 * and either returns the binding or throws a NullPointerException naming the first missing ID.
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

public final class FragmentShortAddrBinding implements ViewBinding {
    /**
     * Returned by getRoot; the cast in bind requires the layout's top element to be a
     * ConstraintLayout.
     */
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final TextView attrName;

    @NonNull public final TextView currentValue;

    @NonNull public final TextView currentValueText;

    /**
     * Holds a HeadBinding for the view with ID headView, giving typed access to its children
     * instead of a plain View.
     */
    @NonNull public final HeadBinding headView;

    @NonNull public final TextView newValue;

    @NonNull public final TextView newValueText;

    @NonNull public final TextView update;

    private FragmentShortAddrBinding(@NonNull ConstraintLayout rootView, @NonNull TextView attrName,
                                     @NonNull TextView currentValue,
                                     @NonNull TextView currentValueText,
                                     @NonNull HeadBinding headView, @NonNull TextView newValue,
                                     @NonNull TextView newValueText, @NonNull TextView update) {
        this.rootView = rootView;
        this.attrName = attrName;
        this.currentValue = currentValue;
        this.currentValueText = currentValueText;
        this.headView = headView;
        this.newValue = newValue;
        this.newValueText = newValueText;
        this.update = update;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentShortAddrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShortAddrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends layout parameters while false defers attachment to addView, so root
        // stays the inflated layout; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_short_addr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShortAddrBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so that a break leaves it on the view that came back
        // null, which the code after the block reports.
        missingId: {
            id = R.id.attrName;
            TextView attrName = ViewBindings.findChildViewById(rootView, id);
            if (attrName == null) {
                break missingId;
            }

            id = R.id.currentValue;
            TextView currentValue = ViewBindings.findChildViewById(rootView, id);
            if (currentValue == null) {
                break missingId;
            }

            id = R.id.currentValueText;
            TextView currentValueText = ViewBindings.findChildViewById(rootView, id);
            if (currentValueText == null) {
                break missingId;
            }

            id = R.id.headView;
            View headView = ViewBindings.findChildViewById(rootView, id);
            if (headView == null) {
                break missingId;
            }
            // Inner views are checked here: if one is missing, HeadBinding.bind throws with its ID
            // and newValue, newValueText and update are not looked up.
            HeadBinding binding_headView = HeadBinding.bind(headView);

            id = R.id.newValue;
            TextView newValue = ViewBindings.findChildViewById(rootView, id);
            if (newValue == null) {
                break missingId;
            }

            id = R.id.newValueText;
            TextView newValueText = ViewBindings.findChildViewById(rootView, id);
            if (newValueText == null) {
                break missingId;
            }

            id = R.id.update;
            TextView update = ViewBindings.findChildViewById(rootView, id);
            if (update == null) {
                break missingId;
            }

            // Several adjacent arguments are TextViews, so a reordering here would compile but
            // bind fields to the wrong views.
            return new FragmentShortAddrBinding((ConstraintLayout) rootView, attrName, currentValue,
                    currentValueText, binding_headView, newValue, newValueText, update);
        }
        // With only update absent, id ends as R.id.update and the message ends with its name, e.g.
        // com.lorralix.hcz.citrontool:id/update.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
