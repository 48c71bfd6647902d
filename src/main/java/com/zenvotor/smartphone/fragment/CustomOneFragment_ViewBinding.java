/*
 * Connects CustomOneFragment's rvCustom to the rv_custom view of the inflated root, and unbind
 * clears that reference again.
 */
package com.zenvotor.smartphone.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class CustomOneFragment_ViewBinding implements Unbinder {
    private CustomOneFragment target;

    public CustomOneFragment_ViewBinding(CustomOneFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the layout lacks an rv_custom RecyclerView.
        target.rvCustom = Utils.findRequiredViewAsType(source, R.id.rv_custom, "field 'rvCustom'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CustomOneFragment target = this.target;
        // unbind works once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCustom = null;
    }
}
