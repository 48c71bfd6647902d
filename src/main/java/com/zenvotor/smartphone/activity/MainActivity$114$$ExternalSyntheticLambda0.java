/*
 * Click listener holding a MainActivity$114 owner plus a TextView, two ints, a List, another
 * TextView and a DeviceAdapter, all fixed at construction. Each click forwards them unchanged,
 * with the clicked View last, to the owner's
 * _lambda$onItemChildClick$0$com_zenvotor_smartphone_activity_MainActivity$114 method.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.TextView;

import com.zenvotor.smartphone.adapter.DeviceAdapter;

import java.util.List;

public final /* synthetic */ class MainActivity$114$$ExternalSyntheticLambda0 implements View.OnClickListener {
    public final /* synthetic */ MainActivity$114 f$0;
    public final /* synthetic */ TextView f$1;
    public final /* synthetic */ int f$2;
    public final /* synthetic */ int f$3;
    public final /* synthetic */ List f$4;
    public final /* synthetic */ TextView f$5;
    public final /* synthetic */ DeviceAdapter f$6;

    public /* synthetic */ MainActivity$114$$ExternalSyntheticLambda0(MainActivity$114 owner, TextView textView, int i, int i2, List list, TextView textView2, DeviceAdapter deviceAdapter) {
        this.f$0 = owner;
        this.f$1 = textView;
        this.f$2 = i;
        this.f$3 = i2;
        this.f$4 = list;
        this.f$5 = textView2;
        this.f$6 = deviceAdapter;
    }

    @Override
    public final void onClick(View view) {
        // The adapter reference is the one captured at construction, not looked up on each click.
        this.f$0._lambda$onItemChildClick$0$com_zenvotor_smartphone_activity_MainActivity$114(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, view);
    }
}
