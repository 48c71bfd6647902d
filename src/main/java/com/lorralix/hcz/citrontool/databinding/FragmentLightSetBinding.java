/*
 * Binds the views of the fragment_light_set layout to typed, non-null fields: a head block, seven
 * RelativeLayouts, six TextViews and three ImageViews. inflate creates the tree and delegates to
 * bind, and bind checks all seventeen children in declaration order, returning the binding only
 * when every one exists. The first absent view stops the search and is reported by resource name
 * in a NullPointerException. The nested head block is bound through HeadBinding, which applies the
 * same check to its own children.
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

public final class FragmentLightSetBinding implements ViewBinding {
    /**
     * Returned by getRoot; the cast in bind means the layout's top element must be a
     * ConstraintLayout.
     */
    @NonNull private final ConstraintLayout rootView;

    /**
     * Public view fields are final and set once by the constructor, so they cannot be replaced
     * with other views after bind.
     */
    @NonNull public final ImageView NameArrow;

    @NonNull public final TextView deviceType;

    @NonNull public final TextView duration;

    @NonNull public final ImageView durationArrow;

    /**
     * Wraps the included head view; its ImageViews and TextViews are reached through this
     * HeadBinding, not as direct fields here.
     */
    @NonNull public final HeadBinding head;

    @NonNull public final TextView lightName;

    @NonNull public final TextView macAddr;

    @NonNull public final ImageView netArrow;

    @NonNull public final RelativeLayout rlAddr;

    @NonNull public final RelativeLayout rlDuration;

    @NonNull public final RelativeLayout rlMac;

    @NonNull public final RelativeLayout rlName;

    @NonNull public final RelativeLayout rlRemove;

    @NonNull public final RelativeLayout rlState;

    @NonNull public final RelativeLayout rlType;

    @NonNull public final TextView shortAddr;

    @NonNull public final TextView state;

    private FragmentLightSetBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull ImageView NameArrow, @NonNull TextView deviceType,
                                    @NonNull TextView duration, @NonNull ImageView durationArrow,
                                    @NonNull HeadBinding head, @NonNull TextView lightName,
                                    @NonNull TextView macAddr, @NonNull ImageView netArrow,
                                    @NonNull RelativeLayout rlAddr,
                                    @NonNull RelativeLayout rlDuration,
                                    @NonNull RelativeLayout rlMac, @NonNull RelativeLayout rlName,
                                    @NonNull RelativeLayout rlRemove,
                                    @NonNull RelativeLayout rlState,
                                    @NonNull RelativeLayout rlType, @NonNull TextView shortAddr,
                                    @NonNull TextView state) {
        // Only bind calls this constructor, and only after every lookup has returned a non-null
        // view, so the @NonNull fields hold for every instance built here.
        this.rootView = rootView;
        this.NameArrow = NameArrow;
        this.deviceType = deviceType;
        this.duration = duration;
        this.durationArrow = durationArrow;
        this.head = head;
        this.lightName = lightName;
        this.macAddr = macAddr;
        this.netArrow = netArrow;
        this.rlAddr = rlAddr;
        this.rlDuration = rlDuration;
        this.rlMac = rlMac;
        this.rlName = rlName;
        this.rlRemove = rlRemove;
        this.rlState = rlState;
        this.rlType = rlType;
        this.shortAddr = shortAddr;
        this.state = state;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLightSetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from a container and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLightSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to addView below so that root is always the inflated layout rather
        // than the parent; a null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.fragment_light_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLightSetBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block acts as a single failure exit: every lookup writes its ID to id
        // first, so the break leaves id set to the view that returned null.
        missingId: {
            id = R.id.NameArrow;
            ImageView NameArrow = ViewBindings.findChildViewById(rootView, id);
            if (NameArrow == null) {
                break missingId;
            }

            id = R.id.deviceType;
            TextView deviceType = ViewBindings.findChildViewById(rootView, id);
            if (deviceType == null) {
                break missingId;
            }

            id = R.id.duration;
            TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            id = R.id.durationArrow;
            ImageView durationArrow = ViewBindings.findChildViewById(rootView, id);
            if (durationArrow == null) {
                break missingId;
            }

            // The head block is the fifth lookup; if NameArrow through durationArrow exist but
            // head does not, the error names head and the lookups from lightName onward are
            // skipped.
            id = R.id.head;
            View head = ViewBindings.findChildViewById(rootView, id);
            if (head == null) {
                break missingId;
            }
            // A view missing inside head makes HeadBinding.bind throw with that inner ID, so the
            // remaining twelve lookups here never run.
            HeadBinding binding_head = HeadBinding.bind(head);

            id = R.id.lightName;
            TextView lightName = ViewBindings.findChildViewById(rootView, id);
            if (lightName == null) {
                break missingId;
            }

            id = R.id.macAddr;
            TextView macAddr = ViewBindings.findChildViewById(rootView, id);
            if (macAddr == null) {
                break missingId;
            }

            id = R.id.netArrow;
            ImageView netArrow = ViewBindings.findChildViewById(rootView, id);
            if (netArrow == null) {
                break missingId;
            }

            id = R.id.rlAddr;
            RelativeLayout rlAddr = ViewBindings.findChildViewById(rootView, id);
            if (rlAddr == null) {
                break missingId;
            }

            id = R.id.rlDuration;
            RelativeLayout rlDuration = ViewBindings.findChildViewById(rootView, id);
            if (rlDuration == null) {
                break missingId;
            }

            id = R.id.rlMac;
            RelativeLayout rlMac = ViewBindings.findChildViewById(rootView, id);
            if (rlMac == null) {
                break missingId;
            }

            id = R.id.rlName;
            RelativeLayout rlName = ViewBindings.findChildViewById(rootView, id);
            if (rlName == null) {
                break missingId;
            }

            id = R.id.rlRemove;
            RelativeLayout rlRemove = ViewBindings.findChildViewById(rootView, id);
            if (rlRemove == null) {
                break missingId;
            }

            id = R.id.rlState;
            RelativeLayout rlState = ViewBindings.findChildViewById(rootView, id);
            if (rlState == null) {
                break missingId;
            }

            id = R.id.rlType;
            RelativeLayout rlType = ViewBindings.findChildViewById(rootView, id);
            if (rlType == null) {
                break missingId;
            }

            id = R.id.shortAddr;
            TextView shortAddr = ViewBindings.findChildViewById(rootView, id);
            if (shortAddr == null) {
                break missingId;
            }

            id = R.id.state;
            TextView state = ViewBindings.findChildViewById(rootView, id);
            if (state == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups succeeded; argument order must match the
            // constructor's parameter order, since several neighbouring parameters share a type
            // and a swap would still compile.
            return new FragmentLightSetBinding((ConstraintLayout) rootView, NameArrow, deviceType,
                    duration, durationArrow, binding_head, lightName, macAddr, netArrow, rlAddr,
                    rlDuration, rlMac, rlName, rlRemove, rlState, rlType, shortAddr, state);
        }
        // Turns the stored numeric ID into its resource name in package:id/name form, e.g.
        // com.lorralix.hcz.citrontool:id/state when only state is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
