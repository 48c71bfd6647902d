/*
 * Binds an UploadActivity to its layout in the same way. Each view id is looked up under the given
 * root, cast to its field type and stored on the activity. Three of the views also get debounced
 * click handlers that call setBack, setTvUpload and setEtDetails. unbind clears the fields and the
 * listeners, and may run only once.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class UploadActivity_ViewBinding implements Unbinder {
  private UploadActivity target;

  private View backView;

  private View uploadView;

  private View detailsView;

  public UploadActivity_ViewBinding(UploadActivity target) {
    // With the decor view as root, setContentView must already have run, or the required lookups
    // throw IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  public UploadActivity_ViewBinding(final UploadActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'tvUpload' and method 'setTvUpload'");
    target.tvUpload = Utils.castView(view, R.id.tv_upload, "field 'tvUpload'", TextView.class);
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvUpload();
      }
    });
    // Clicks on the edit text are routed to setEtDetails. The EditText cast throws
    // IllegalStateException if this id points at another view type.
    view = Utils.findRequiredView(source, R.id.et_details, "field 'etDetails' and method 'setEtDetails'");
    target.etDetails = Utils.castView(view, R.id.et_details, "field 'etDetails'", EditText.class);
    detailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEtDetails();
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.rvImgs = Utils.findRequiredViewAsType(source, R.id.rv_imgs, "field 'rvImgs'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UploadActivity target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.tvUpload = null;
    target.etDetails = null;
    target.tvNum = null;
    target.rvImgs = null;

    // Only views that were given a click handler are held in the *View fields, so only these three
    // need their listeners removed.
    backView.setOnClickListener(null);
    backView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    detailsView.setOnClickListener(null);
    detailsView = null;
  }
}
