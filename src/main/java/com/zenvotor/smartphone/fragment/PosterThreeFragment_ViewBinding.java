/*
 * Attaches a PosterThreeFragment's five image buttons and its RecyclerView from a source view, and
 * routes each button's click to the matching method on the fragment through a debouncing listener.
 * The constructor must run first; unbind then reverses it once, clearing the fragment's view
 * fields and detaching every listener.
 */
package com.zenvotor.smartphone.fragment;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class PosterThreeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a second call.
   */
  private PosterThreeFragment target;

  /**
   * Each button is also kept here so unbind can still reach it and remove its listener after the
   * fragment's fields are cleared.
   */
  private View view7f0a02f2;

  private View view7f0a02cf;

  private View view7f0a02ff;

  private View view7f0a02e0;

  private View view7f0a02f8;

  public PosterThreeFragment_ViewBinding(final PosterThreeFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and appears in the error raised if the id
    // is missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.ib_ok, "field 'ibOk' and method 'setIbOk'");
    target.ibOk = Utils.castView(view, R.id.ib_ok, "field 'ibOk'", ImageButton.class);
    view7f0a02f2 = view;
    // Each anonymous listener holds the final target, so the fragment stays reachable until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_top, "field 'ibTop' and method 'setIbTop'");
    target.ibTop = Utils.castView(view, R.id.ib_top, "field 'ibTop'", ImageButton.class);
    view7f0a02ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_bottom, "field 'ibBottom' and method 'setIbBottom'");
    target.ibBottom = Utils.castView(view, R.id.ib_bottom, "field 'ibBottom'", ImageButton.class);
    view7f0a02cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbBottom();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'setIbLeft'");
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", ImageButton.class);
    view7f0a02e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_right, "field 'ibRight' and method 'setIbRight'");
    target.ibRight = Utils.castView(view, R.id.ib_right, "field 'ibRight'", ImageButton.class);
    view7f0a02f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbRight();
      }
    });
    // The list has no click handler, so it gets no private field and unbind only nulls it on the
    // fragment.
    target.rvPoster = Utils.findRequiredViewAsType(source, R.id.rv_poster, "field 'rvPoster'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable after the field is nulled, so the clearing below
    // still works.
    PosterThreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibOk = null;
    target.ibTop = null;
    target.ibBottom = null;
    target.ibLeft = null;
    target.ibRight = null;
    target.rvPoster = null;

    // Removing the listeners drops their references to the fragment.
    view7f0a02f2.setOnClickListener(null);
    view7f0a02f2 = null;
    view7f0a02ff.setOnClickListener(null);
    view7f0a02ff = null;
    view7f0a02cf.setOnClickListener(null);
    view7f0a02cf = null;
    view7f0a02e0.setOnClickListener(null);
    view7f0a02e0 = null;
    view7f0a02f8.setOnClickListener(null);
    view7f0a02f8 = null;
  }
}
