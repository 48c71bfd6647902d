/*
 * Binds the item_add_device layout's two ImageViews and one TextView to typed, non-null fields
 * under a ConstraintLayout root. inflate builds the view tree and passes it to bind, which checks
 * the three children in order and returns the binding or throws naming the first missing ID.
 */
package com.lorralix.hcz.citrontool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.hcz.citrontool.R;

public final class ItemAddDeviceBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final ImageView added;

    @NonNull public final ImageView icon;

    @NonNull public final TextView name;

    private ItemAddDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView added,
                                 @NonNull ImageView icon, @NonNull TextView name) {
        this.rootView = rootView;
        this.added = added;
        this.icon = icon;
        this.name = name;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the root take layout parameters from a container without
        // being attached by the inflater; addView runs only when asked and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_add_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAddDeviceBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup, so if added exists but icon does not, the exception names
        // icon and name is never searched.
        missingId: {
            id = R.id.added;
            ImageView added = ViewBindings.findChildViewById(rootView, id);
            if (added == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout at the top of the layout; another root type
            // throws a ClassCastException.
            return new ItemAddDeviceBinding((ConstraintLayout) rootView, added, icon, name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
