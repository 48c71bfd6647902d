/*
 * Binds the single RecyclerView of a PosterFourFragment to the view with id rv_poster, and nulls
 * that field on unbind, which may run once.
 */
package com.zenvotor.smartphone.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

// PosterFourFragment的视图绑定类
public class PosterFourFragment_ViewBinding implements Unbinder {
    // PosterFourFragment
    private PosterFourFragment target;

    // 绑定视图和碎片的方法
    public PosterFourFragment_ViewBinding(PosterFourFragment target, View source) {
        // findRequiredViewAsType fails at bind time if rv_poster is missing or is not a
        // RecyclerView.
        this.target = target;
        // 通过视图源查找RecyclerView控件，并将其与Java代码中的RecyclerView对象关联起来
        target.rvPoster = Utils.findRequiredViewAsType(source, R.id.rv_poster, "field 'rvPoster'", RecyclerView.class);
    }
    // 解绑视图和碎片类的方法
    @Override
    public void unbind() {
        PosterFourFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // 将RecyclerView对象设置为null，释放资源
        target.rvPoster = null;
    }
}
