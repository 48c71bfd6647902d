/*
 * Binds BLESystemHomeActivity to its layout with Butter Knife. The constructor looks up four views
 * into the activity's fields. It also attaches debounced click listeners to three more views,
 * which call setBack, setBleAdd and setBleSettings. Those three views are kept in fields so that
 * unbind can detach their listeners. unbind then clears the activity's fields and may run only
 * once.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class BLESystemHomeActivity_ViewBinding implements Unbinder {
    private BLESystemHomeActivity target;

    private View backView;

    private View addView;

    private View settingView;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set when this runs.
     */
    public BLESystemHomeActivity_ViewBinding(BLESystemHomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BLESystemHomeActivity_ViewBinding(final BLESystemHomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.ble_room_manage = Utils.findRequiredViewAsType(source, R.id.ble_room_manage, "field 'ble_room_manage'", ImageView.class);
        target.ble_room_list = Utils.findRequiredViewAsType(source, R.id.ble_room_list, "field 'ble_room_list'", RecyclerView.class);
        target.ble_service_list = Utils.findRequiredViewAsType(source, R.id.ble_service_list, "field 'ble_service_list'", RecyclerView.class);
        target.ble_device_list = Utils.findRequiredViewAsType(source, R.id.ble_device_list, "field 'ble_device_list'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ble_back, "method 'setBack'");
        backView = view;
        // Debouncing drops a tap that arrives while the previous one is still being handled, so
        // repeated quick taps don't call setBack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.ble_add, "method 'setBleAdd'");
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setBleAdd();
            }
        });
        view = Utils.findRequiredView(source, R.id.ble_setting, "method 'setBleSettings'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setBleSettings();
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling target first makes a second call throw instead of touching fields that are
        // already cleared.
        BLESystemHomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ble_room_manage = null;
        target.ble_room_list = null;
        target.ble_service_list = null;
        target.ble_device_list = null;

        // Removing the listeners stops the views holding the anonymous listeners, which reference
        // the activity.
        backView.setOnClickListener(null);
        backView = null;
        addView.setOnClickListener(null);
        addView = null;
        settingView.setOnClickListener(null);
        settingView = null;
    }
}
