/*
 * Binds the views of the fragment_more layout to typed, non-null fields: six RelativeLayouts, two
 * TextViews and one arrow ImageView, with no nested binding. inflate builds the view tree and
 * passes its root to bind, which can also be given a root that already exists. bind checks the
 * nine children in declaration order and returns the binding only if all exist, otherwise throwing
 * for the first one that is absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.hcz.citrontool.R;

public final class FragmentMoreBinding implements ViewBinding {
    /**
     * Exposed through getRoot; bind casts to ConstraintLayout, so another top element in the
     * layout fails with a ClassCastException.
     */
    @NonNull private final ConstraintLayout rootView;

    /**
     * All view fields are final and assigned once in the private constructor, which only bind
     * calls after its lookups succeed.
     */
    @NonNull public final ImageView netArrow;

    @NonNull public final TextView netName;

    @NonNull public final RelativeLayout rlGroups;

    @NonNull public final RelativeLayout rlNet;

    @NonNull public final RelativeLayout rlOta;

    @NonNull public final RelativeLayout rlPrivacy;

    @NonNull public final RelativeLayout rlSignOut;

    @NonNull public final RelativeLayout rlVersion;

    @NonNull public final TextView versionCode;

    private FragmentMoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView netArrow,
                                @NonNull TextView netName, @NonNull RelativeLayout rlGroups,
                                @NonNull RelativeLayout rlNet, @NonNull RelativeLayout rlOta,
                                @NonNull RelativeLayout rlPrivacy,
                                @NonNull RelativeLayout rlSignOut,
                                @NonNull RelativeLayout rlVersion, @NonNull TextView versionCode) {
        this.rootView = rootView;
        this.netArrow = netArrow;
        this.netName = netName;
        this.rlGroups = rlGroups;
        this.rlNet = rlNet;
        this.rlOta = rlOta;
        this.rlPrivacy = rlPrivacy;
        this.rlSignOut = rlSignOut;
        this.rlVersion = rlVersion;
        this.versionCode = versionCode;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so the root gets no container layout parameters and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent informs layout parameters, but false keeps the inflater from attaching, so
        // root is the inflated layout and not parent; attachToParent true with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.fragment_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMoreBinding bind(@NonNull View rootView) {
        int id;
        // Every step stores its ID in id before the lookup, so breaking out leaves id naming the
        // failed view; if netArrow and netName exist but rlGroups does not, rlGroups is reported
        // and the remaining six are never searched.
        missingId: {
            id = R.id.netArrow;
            ImageView netArrow = ViewBindings.findChildViewById(rootView, id);
            if (netArrow == null) {
                break missingId;
            }

            id = R.id.netName;
            TextView netName = ViewBindings.findChildViewById(rootView, id);
            if (netName == null) {
                break missingId;
            }

            id = R.id.rlGroups;
            RelativeLayout rlGroups = ViewBindings.findChildViewById(rootView, id);
            if (rlGroups == null) {
                break missingId;
            }

            id = R.id.rlNet;
            RelativeLayout rlNet = ViewBindings.findChildViewById(rootView, id);
            if (rlNet == null) {
                break missingId;
            }

            id = R.id.rlOta;
            RelativeLayout rlOta = ViewBindings.findChildViewById(rootView, id);
            if (rlOta == null) {
                break missingId;
            }

            id = R.id.rlPrivacy;
            RelativeLayout rlPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (rlPrivacy == null) {
                break missingId;
            }

            id = R.id.rlSignOut;
            RelativeLayout rlSignOut = ViewBindings.findChildViewById(rootView, id);
            if (rlSignOut == null) {
                break missingId;
            }

            id = R.id.rlVersion;
            RelativeLayout rlVersion = ViewBindings.findChildViewById(rootView, id);
            if (rlVersion == null) {
                break missingId;
            }

            id = R.id.versionCode;
            TextView versionCode = ViewBindings.findChildViewById(rootView, id);
            if (versionCode == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned views; the six RelativeLayout arguments
            // share a type, so their order must follow the constructor or fields would be silently
            // mixed up.
            return new FragmentMoreBinding((ConstraintLayout) rootView, netArrow, netName, rlGroups,
                    rlNet, rlOta, rlPrivacy, rlSignOut, rlVersion, versionCode);
        }
        // The message uses the resource name in "package:id/name" form, e.g.
        // "com.lorralix.hcz.citrontool:id/versionCode".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
