/*
 * Connects EditZoneActivity's annotated fields and click methods to views under a root view, and
 * undoes it in unbind. back, iv_pic, photo_loclib and photo_inlib are looked up once, then stored
 * in a field and given a click listener. im_return, rl_done and rl_ai_select only get listeners
 * that call setReturn, setImgDone and setAISelect. The other views are only assigned to fields.
 * Each click goes through ButterKnife's DebouncingOnClickListener, which ignores clicks arriving
 * too close after one just handled.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class EditZoneActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is the guard against clearing twice.
   */
  private EditZoneActivity target;

  /**
   * The click-bound views are kept so unbind can detach their listeners.
   */
  private View backView;

  private View ivPicView;

  private View photoLoclibView;

  private View photoInlibView;

  private View imReturnView;

  private View rlDoneView;

  private View rlAiSelectView;

  public EditZoneActivity_ViewBinding(EditZoneActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public EditZoneActivity_ViewBinding(final EditZoneActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout, so the layout must contain
    // every id bound here.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    // castView checks that the found view is an ImageView before storing it; the same view object
    // then gets the listener.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imgDone = Utils.findRequiredViewAsType(source, R.id.img_done, "field 'imgDone'", ImageView.class);
    target.etEdit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'etEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'setIvPic'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    ivPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvPic();
      }
    });
    // Field-only bindings: the activity reaches these views directly and no click handler is
    // attached.
    target.rlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'rlPic'", RelativeLayout.class);
    target.rvZone = Utils.findRequiredViewAsType(source, R.id.rv_zone, "field 'rvZone'", RecyclerView.class);
    target.poClass = Utils.findRequiredViewAsType(source, R.id.po_class, "field 'poClass'", RecyclerView.class);
    target.phNet = Utils.findRequiredViewAsType(source, R.id.ph_net, "field 'phNet'", RecyclerView.class);
    target.poZone = Utils.findRequiredViewAsType(source, R.id.po_zone, "field 'poZone'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.photo_loclib, "field 'locLib' and method 'setLocLib'");
    target.locLib = Utils.castView(view, R.id.photo_loclib, "field 'locLib'", TextView.class);
    photoLoclibView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLocLib();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_inlib, "field 'inLib' and method 'setInLib'");
    target.inLib = Utils.castView(view, R.id.photo_inlib, "field 'inLib'", TextView.class);
    photoInlibView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setInLib();
      }
    });
    target.tvAiModels = Utils.findRequiredViewAsType(source, R.id.tv_ai_models, "field 'tvAiModels'", TextView.class);
    target.typePhoto = Utils.findRequiredViewAsType(source, R.id.type_photo, "field 'typePhoto'", LinearLayout.class);
    target.phShow = Utils.findRequiredViewAsType(source, R.id.ph_show, "field 'phShow'", LinearLayout.class);
    target.editView = Utils.findRequiredViewAsType(source, R.id.ll_edit_view, "field 'editView'", LinearLayout.class);
    target.aiModel = Utils.findRequiredViewAsType(source, R.id.ll_ai_model, "field 'aiModel'", LinearLayout.class);
    target.etUserDel = Utils.findRequiredViewAsType(source, R.id.et_user_del, "field 'etUserDel'", ImageView.class);
    // Listener-only: no field keeps this view, only the handler call.
    view = Utils.findRequiredView(source, R.id.im_return, "method 'setReturn'");
    imReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setReturn();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_done, "method 'setImgDone'");
    rlDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgDone();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ai_select, "method 'setAISelect'");
    rlAiSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAISelect();
      }
    });
  }

  @Override
  public void unbind() {
    EditZoneActivity target = this.target;
    // Clearing twice throws instead of failing on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled so the activity no longer holds its views.
    target.back = null;
    target.title = null;
    target.imgDone = null;
    target.etEdit = null;
    target.ivPic = null;
    target.rlPic = null;
    target.rvZone = null;
    target.poClass = null;
    target.phNet = null;
    target.poZone = null;
    target.locLib = null;
    target.inLib = null;
    target.tvAiModels = null;
    target.typePhoto = null;
    target.phShow = null;
    target.editView = null;
    target.aiModel = null;
    target.etUserDel = null;

    // Listeners are detached before the references are dropped, so the views stop holding the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    ivPicView.setOnClickListener(null);
    ivPicView = null;
    photoLoclibView.setOnClickListener(null);
    photoLoclibView = null;
    photoInlibView.setOnClickListener(null);
    photoInlibView = null;
    imReturnView.setOnClickListener(null);
    imReturnView = null;
    rlDoneView.setOnClickListener(null);
    rlDoneView = null;
    rlAiSelectView.setOnClickListener(null);
    rlAiSelectView = null;
  }
}
