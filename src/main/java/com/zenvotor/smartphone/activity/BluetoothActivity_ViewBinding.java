/*
 * Wires BluetoothActivity's views. It looks up two RecyclerView fields by id and assigns them, and
 * it finds five other views only to attach debounced click listeners that call the activity's
 * matching handler methods. Each of those five views is kept in a field, so unbind can remove its
 * listener and drop the reference. unbind also nulls the two list fields. The binding must be
 * created after the activity's layout is set, and unbind works for one call only.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class BluetoothActivity_ViewBinding implements Unbinder {
    private BluetoothActivity target;

    /**
     * The five View fields below are held only so unbind can reach the same views again to clear
     * their listeners.
     */
    private View imgBackView;
    private View imgHelpView;
    private View llHostView;
    private View llSlaveView;
    private View imgAiView;

    public BluetoothActivity_ViewBinding(BluetoothActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BluetoothActivity_ViewBinding(final BluetoothActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type. The quoted string names the field in that error.
        target.rwHostList = Utils.findRequiredViewAsType(source, R.id.rw_host_list, "field 'rwHostList'", RecyclerView.class);
        target.rwSlaveList = Utils.findRequiredViewAsType(source, R.id.rw_slave_list, "field 'rwSlaveList'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.img_back, "method 'setImgBack'");
        imgBackView = view;
        // DebouncingOnClickListener drops a second tap that arrives before the first one's click
        // has been handled, so a handler is not run twice by a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setImgBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_help, "method 'setImgHelp'");
        imgHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setImgHelp();
            }
        });
        // The handler is called by its name exactly as the activity declares it, setHostNamek.
        view = Utils.findRequiredView(source, R.id.ll_host, "method 'setHostNamek'");
        llHostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setHostNamek();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_slave, "method 'setSlaveName'");
        llSlaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSlaveName();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_ai, "method 'setImgAi'");
        imgAiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setImgAi();
            }
        });
    }

    @Override
    public void unbind() {
        BluetoothActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rwHostList = null;
        target.rwSlaveList = null;

        // Removing each listener drops the anonymous class that holds the activity, before the
        // view field itself is nulled.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        imgHelpView.setOnClickListener(null);
        imgHelpView = null;
        llHostView.setOnClickListener(null);
        llHostView = null;
        llSlaveView.setOnClickListener(null);
        llSlaveView = null;
        imgAiView.setOnClickListener(null);
        imgAiView = null;
    }
}
