/*
 * Click listener that stores a MainActivity, two TextViews, a List, an ImageView and two ints when
 * it is created. On each click it passes them unchanged, in that order and followed by the clicked
 * View, to the activity's
 * _lambda$selectActionMode$10$com_zenvotor_smartphone_activity_MainActivity method.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public final /* synthetic */ class MainActivity$$ExternalSyntheticLambda11 implements View.OnClickListener {
    public final /* synthetic */ MainActivity f$0;
    public final /* synthetic */ TextView f$1;
    public final /* synthetic */ List f$2;
    public final /* synthetic */ TextView f$3;
    public final /* synthetic */ ImageView f$4;
    public final /* synthetic */ int f$5;
    public final /* synthetic */ int f$6;

    public /* synthetic */ MainActivity$$ExternalSyntheticLambda11(MainActivity mainActivity, TextView textView, List list, TextView textView2, ImageView imageView, int i, int i2) {
        this.f$0 = mainActivity;
        this.f$1 = textView;
        this.f$2 = list;
        this.f$3 = textView2;
        this.f$4 = imageView;
        this.f$5 = i;
        this.f$6 = i2;
    }

    @Override
    public final void onClick(View view) {
        // Returns nothing and checks nothing; the captured values stay the same for every click.
        this.f$0._lambda$selectActionMode$10$com_zenvotor_smartphone_activity_MainActivity(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, view);
    }
}
