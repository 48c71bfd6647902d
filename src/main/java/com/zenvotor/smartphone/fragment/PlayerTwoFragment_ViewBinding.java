/*
 * Binds the OK and four direction image buttons, plus the player RecyclerView, of a
 * PlayerTwoFragment to their views in the layout. Each button's click is routed to the matching
 * set* method on that fragment. The constructor does every lookup at once. The raw button views
 * are kept in this object only so that unbind can later remove their click listeners. unbind may
 * run once; after it, the fragment's bound fields are null.
 */
package com.zenvotor.smartphone.fragment;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

// 播放菜单视图绑定类，使用ButterKnife进行视图绑定
public class PlayerTwoFragment_ViewBinding implements Unbinder {
    // 目标PlayerTwoFragment
    private PlayerTwoFragment target;
    // 各控件的视图
    private View okView;
    /**
     * Each of these holds a button view only from construction until unbind, which uses it to
     * clear that button's click listener.
     */
    private View topView;
    private View bottomView;
    private View leftView;
    private View rightView;
    // 初始化视图绑定：将布局文件中的控件与变量绑定起来
    public PlayerTwoFragment_ViewBinding(final PlayerTwoFragment target, View source) {
        this.target = target;

        // 初始化方向按钮的相应控件变量
        View view = Utils.findRequiredView(source, R.id.ib_ok, "field 'ibOk' and method 'setIbOk'");
        // The view found just above must be an ImageButton; castView otherwise fails with this
        // field label, so a change of widget type in the layout shows up at bind time.
        target.ibOk = Utils.castView(view, R.id.ib_ok, "field 'ibOk'", ImageButton.class);
        okView = view;
        // DebouncingOnClickListener drops rapid repeated taps, so a quick double tap on OK does
        // not call setIbOk twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIbOk();
            }
        });
        // The same steps of find, cast, store and listen repeat for each button. The local view
        // variable is reused, so each View must be saved in its own field before it is reassigned.
        view = Utils.findRequiredView(source, R.id.ib_top, "field 'ibTop' and method 'setIbTop'");
        target.ibTop = Utils.castView(view, R.id.ib_top, "field 'ibTop'", ImageButton.class);
        topView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIbTop();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_bottom, "field 'ibBottom' and method 'setIbBottom'");
        target.ibBottom = Utils.castView(view, R.id.ib_bottom, "field 'ibBottom'", ImageButton.class);
        bottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIbBottom();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'setIbLeft'");
        target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", ImageButton.class);
        leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIbLeft();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_right, "field 'ibRight' and method 'setIbRight'");
        target.ibRight = Utils.castView(view, R.id.ib_right, "field 'ibRight'", ImageButton.class);
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIbRight();
            }
        });
        // 初始化播放菜单的相应RecyclerView控件变量
        target.rvPlayer = Utils.findRequiredViewAsType(source, R.id.rv_player, "field 'rvPlayer'", RecyclerView.class);
    }

    // 重写解除视图绑定方法，用于释放资源
    @Override
    public void unbind() {
        PlayerTwoFragment target = this.target;
        // A second unbind throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibOk = null;
        target.ibTop = null;
        target.ibBottom = null;
        target.ibLeft = null;
        target.ibRight = null;
        target.rvPlayer = null;

        // Listeners are removed through the stored views, because the fragment's own fields were
        // already nulled above; this drops the listeners' references to the fragment.
        okView.setOnClickListener(null);
        okView = null;
        topView.setOnClickListener(null);
        topView = null;
        bottomView.setOnClickListener(null);
        bottomView = null;
        leftView.setOnClickListener(null);
        leftView = null;
        rightView.setOnClickListener(null);
        rightView = null;
    }
}
