/*
 * Connects EditFeatureActivity's annotated fields and click methods to views found under a root
 * view, and undoes that in unbind. The constructor finds three views by id and assigns them to the
 * activity's fields. It then attaches debouncing click listeners to rl_done and back, which call
 * setImgDone and setBack. unbind works once and throws IllegalStateException on a second call.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class EditFeatureActivity_ViewBinding implements Unbinder {
  private EditFeatureActivity target;

  private View rlDoneView;

  private View backView;

  public EditFeatureActivity_ViewBinding(EditFeatureActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public EditFeatureActivity_ViewBinding(final EditFeatureActivity target, View source) {
    this.target = target;

    target.rvIcoList = Utils.findRequiredViewAsType(source, R.id.rv_ico_list, "field 'rvIcoList'", RecyclerView.class);
    target.etEdit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'etEdit'", EditText.class);
    target.etUserDel = Utils.findRequiredViewAsType(source, R.id.et_user_del, "field 'etUserDel'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_done, "method 'setImgDone'");
    rlDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgDone();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'setBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    EditFeatureActivity target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvIcoList = null;
    target.etEdit = null;
    target.etUserDel = null;

    // Listeners are removed so the kept views stop referencing the activity.
    rlDoneView.setOnClickListener(null);
    rlDoneView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
