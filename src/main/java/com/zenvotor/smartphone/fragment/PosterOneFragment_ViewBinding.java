/*
 * Binds 24 views of a PosterOneFragment layout to fields on that fragment: two lists, a refresh
 * layout, the poster image and detail texts, playback buttons, a seek bar and time labels. No
 * listeners are attached, so unbind only nulls the same 24 fields and drops the target reference.
 * Each lookup fails at bind time if its id is missing or its view has another widget type, so the
 * layout and the field types must change together.
 */
package com.zenvotor.smartphone.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

// PosterOneFragment的视图绑定类
public class PosterOneFragment_ViewBinding implements Unbinder {
    // PosterOneFragment
    private PosterOneFragment target;

    // 绑定视图和碎片的方法
    public PosterOneFragment_ViewBinding(PosterOneFragment target, View source) {
        // Fields are assigned one by one. If a lookup throws, the fields set before it stay
        // assigned and no binding object is returned.
        this.target = target;
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", RelativeLayout.class);
        target.rvPoster = Utils.findRequiredViewAsType(source, R.id.rv_poster, "field 'rvPoster'", RecyclerView.class);
        target.srlPoster = Utils.findRequiredViewAsType(source, R.id.srl_poster, "field 'srlPoster'", SmartRefreshLayout.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.rlPoster = Utils.findRequiredViewAsType(source, R.id.rl_poster, "field 'rlPoster'", RelativeLayout.class);
        target.img_poster = Utils.findRequiredViewAsType(source,R.id.img_poster, "field 'img_poster'", ImageView.class);
        // Some field names differ from their ids: tv_title reads tv_poster_title, tv_details reads
        // tv_poster_plot, all_times reads play_all_times and Slider reads play_Slider. Renaming
        // either side means updating both the id and the label string on that line.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_poster_title, "field 'tv_title'", TextView.class);
        target.tv_credits = Utils.findRequiredViewAsType(source, R.id.tv_poster_credits, "field 'tv_credits'", TextView.class);
        target.tv_actor = Utils.findRequiredViewAsType(source, R.id.tv_poster_actor, "field 'tv_actor'", TextView.class);
        target.tv_play = Utils.findRequiredViewAsType(source, R.id.tv_poster_play, "field 'tv_play'", TextView.class);
        target.tv_details = Utils.findRequiredViewAsType(source, R.id.tv_poster_plot, "field 'tv_details'", TextView.class);
        target.play_down = Utils.findRequiredViewAsType(source,R.id.play_down, "field 'play_down'", Button.class);
        target.play_up = Utils.findRequiredViewAsType(source,R.id.play_up, "field 'play_up'", Button.class);
        target.play_start = Utils.findRequiredViewAsType(source,R.id.play_start, "field 'play_start'", Button.class);
        target.play_stop = Utils.findRequiredViewAsType(source,R.id.play_stop, "field 'play_stop'", Button.class);
        // Despite its name, seekbar_layout is bound as a SeekBar, so the view with this id must be
        // a SeekBar. In the same way, Slider below must be a LinearLayout.
        target.seekbar_layout = Utils.findRequiredViewAsType(source,R.id.seekbar_layout, "field 'seekbar_layout'", SeekBar.class);
        target.play_view = Utils.findRequiredViewAsType(source,R.id.play_view, "field 'play_view'", LinearLayout.class);
        target.play_times = Utils.findRequiredViewAsType(source,R.id.play_times,"field 'play_times'", TextView.class);
        target.all_times = Utils.findRequiredViewAsType(source,R.id.play_all_times,"field 'all_times'", TextView.class);
        target.ll_posterinfo = Utils.findRequiredViewAsType(source,R.id.ll_posterinfo,"field 'll_posterinfo'", LinearLayout.class);
        target.alL_list = Utils.findRequiredViewAsType(source,R.id.alL_list,"field 'alL_list'", LinearLayout.class);
        target.Slider = Utils.findRequiredViewAsType(source,R.id.play_Slider,"field 'Slider'", LinearLayout.class);
        target.img_close = Utils.findRequiredViewAsType(source,R.id.img_close,"field 'img_close'", ImageView.class);

    }

    // 解绑视图和碎片的方法
    @Override
    public void unbind() {
        PosterOneFragment target = this.target;
        // The null check makes a second unbind throw instead of clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling every field lets the fragment drop its references to the destroyed view tree.
        // Fragment code that runs after unbind sees null in all of them.
        target.rvList = null;
        target.rlList = null;
        target.rvPoster = null;
        target.srlPoster = null;
        target.tvTips = null;
        target.rlPoster = null;
        target.img_poster = null;
        target.tv_title = null;
        target.tv_credits = null;
        target.tv_actor = null;
        target.tv_play = null;
        target.tv_details = null;
        target.play_down = null;
        target.play_up = null;
        target.play_start = null;
        target.play_stop = null;
        target.seekbar_layout = null;
        target.play_view = null;
        target.play_times = null;
        target.all_times = null;
        target.ll_posterinfo = null;
        target.alL_list = null;
        target.Slider = null;
        target.img_close = null;
    }
}
