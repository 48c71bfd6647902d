/*
 * Connects the views under a layout root to a PosterTwoFragment's fields and routes their clicks
 * to the fragment's handler methods, then undoes that on request. The constructor looks up each
 * required view, checks its type and writes it into the fragment. For clickable views it also
 * attaches a debouncing listener and keeps the view in a field of its own. unbind() may be called
 * at most once after construction: it clears the fragment's view fields, then removes the listener
 * from each stored view. Between the two calls the fragment can use its view fields and receives
 * clicks.
 */
package com.zenvotor.smartphone.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.custom.SmartButton;

/**
 * Holds the fragment it fills plus one reference per clickable view, so that unbind() can later
 * reach exactly the views that were given listeners, even after the fragment's own fields have
 * been cleared.
 */
public class PosterTwoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value here marks the bindings as
   * already released and makes a second unbind() fail.
   */
  private PosterTwoFragment target;

  /**
   * Each view field below stores one clickable view only so unbind() can remove its listener;
   * views bound without a listener, such as ibTopRight or ib7, get no such field.
   */
  private View view2131230953;

  private View view2131230952;

  private View view2131230951;

  private View view2131230958;

  private View view2131230960;

  private View view2131230950;

  private View view2131230949;

  private View view2131230938;

  private View view2131230939;

  private View view2131230940;

  private View view2131230941;

  private View view2131230942;

  private View view2131230943;

  private View view2131230948;

  private View view2131230933;

  private View view2131230935;

  private View view2131230937;

  private View view2131230934;

  private View view2131230936;

  private View view2131230921;

  private View view2131230927;

  private View view2131230932;

  private View view2131230926;

  private View view2131230931;

  private View view2131230920;

  private View view2131230923;

  private View view2131230928;

  private View view2131230922;

  private View view2131230929;

  private View view2131230924;

  private View view2131230930;

  private View view2131230925;

  private View view2131231031;

  /**
   * Runs the lookups in a fixed order against source, which must already contain every listed id.
   * If a lookup or cast fails partway, the exception propagates and the fields and listeners set
   * before that point stay in place. The fragment fields are written directly, so none of them may
   * be private, and every handler named in the listeners must exist on the fragment.
   */
  public PosterTwoFragment_ViewBinding(final PosterTwoFragment target, View source) {
    this.target = target;

    // One local is reused for every clickable view: it carries the found view from the lookup to
    // the cast, the stored field and the listener.
    View view;
    // The description string only feeds the error raised when no view with this id is found, so it
    // should name the field and method actually bound.
    view = Utils.findRequiredView(source, R.id.ib_ok, "field 'ibOk' and method 'setIbOk'");
    // castView checks that the found view really is a SmartButton before it is stored; a layout
    // change to another widget type fails here rather than later at use.
    target.ibOk = Utils.castView(view, R.id.ib_ok, "field 'ibOk'", SmartButton.class);
    // Kept so unbind() can clear this button's listener even though target.ibOk will have been
    // nulled by then.
    view2131230953 = view;
    // The debouncing listener filters rapid repeated clicks before calling doClick, so a double
    // tap does not run setIbOk twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_top, "field 'ibTop' and method 'setIbTop'");
    target.ibTop = Utils.castView(view, R.id.ib_top, "field 'ibTop'", SmartButton.class);
    view2131230952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_bottom, "field 'ibBottom' and method 'setIbBottom'");
    target.ibBottom = Utils.castView(view, R.id.ib_bottom, "field 'ibBottom'", SmartButton.class);
    view2131230951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbBottom();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'setIbLeft'");
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", SmartButton.class);
    view2131230958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_right, "field 'ibRight' and method 'setIbRight'");
    target.ibRight = Utils.castView(view, R.id.ib_right, "field 'ibRight'", SmartButton.class);
    view2131230960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbRight();
      }
    });
    // ibTopRight is only looked up and type-checked; no listener is attached, so its clicks, if
    // any, are handled elsewhere in the fragment.
    target.ibTopRight = Utils.findRequiredViewAsType(source, R.id.ib_top_right, "field 'ibTopRight'", SmartButton.class);
    view = Utils.findRequiredView(source, R.id.ib_bottom_left, "field 'ibBottomLeft' and method 'onViewClicked'");
    target.ibBottomLeft = Utils.castView(view, R.id.ib_bottom_left, "field 'ibBottomLeft'", SmartButton.class);
    view2131230950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the direction buttons, this and the keypad, colour and number buttons share
        // onViewClicked and pass the clicked view, so that method must tell the buttons apart by
        // the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_bottom_right, "field 'ibBottomRight' and method 'onViewClicked'");
    target.ibBottomRight = Utils.castView(view, R.id.ib_bottom_right, "field 'ibBottomRight'", SmartButton.class);
    view2131230949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_1, "field 'ib1' and method 'onViewClicked'");
    target.ib1 = Utils.castView(view, R.id.ib_1, "field 'ib1'", SmartButton.class);
    view2131230938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_2, "field 'ib2' and method 'onViewClicked'");
    target.ib2 = Utils.castView(view, R.id.ib_2, "field 'ib2'", SmartButton.class);
    view2131230939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_3, "field 'ib3' and method 'onViewClicked'");
    target.ib3 = Utils.castView(view, R.id.ib_3, "field 'ib3'", SmartButton.class);
    view2131230940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_4, "field 'ib4' and method 'onViewClicked'");
    target.ib4 = Utils.castView(view, R.id.ib_4, "field 'ib4'", SmartButton.class);
    view2131230941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_5, "field 'ib5' and method 'onViewClicked'");
    target.ib5 = Utils.castView(view, R.id.ib_5, "field 'ib5'", SmartButton.class);
    view2131230942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_6, "field 'ib6' and method 'onViewClicked'");
    target.ib6 = Utils.castView(view, R.id.ib_6, "field 'ib6'", SmartButton.class);
    view2131230943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ib7 and ib8 are bound without listeners, which leaves a gap between ib6 and ib9 in the set
    // of buttons routed to onViewClicked.
    target.ib7 = Utils.findRequiredViewAsType(source, R.id.ib_7, "field 'ib7'", SmartButton.class);
    target.ib8 = Utils.findRequiredViewAsType(source, R.id.ib_8, "field 'ib8'", SmartButton.class);
    view = Utils.findRequiredView(source, R.id.ib_9, "field 'ib9' and method 'onViewClicked'");
    target.ib9 = Utils.castView(view, R.id.ib_9, "field 'ib9'", SmartButton.class);
    view2131230948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four colour buttons share the same path as the keypad: SmartButton cast, stored view
    // field, and a call to onViewClicked with the clicked view.
    view = Utils.findRequiredView(source, R.id.ib_color_1, "field 'ibColor1' and method 'onViewClicked'");
    target.ibColor1 = Utils.castView(view, R.id.ib_color_1, "field 'ibColor1'", SmartButton.class);
    view2131230933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_color_2, "field 'ibColor2' and method 'onViewClicked'");
    target.ibColor2 = Utils.castView(view, R.id.ib_color_2, "field 'ibColor2'", SmartButton.class);
    view2131230935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_color_3, "field 'ibColor3' and method 'onViewClicked'");
    target.ibColor3 = Utils.castView(view, R.id.ib_color_3, "field 'ibColor3'", SmartButton.class);
    view2131230937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_color_4, "field 'ibColor4' and method 'onViewClicked'");
    target.ibColor4 = Utils.castView(view, R.id.ib_color_4, "field 'ibColor4'", SmartButton.class);
    view2131230934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The twelve number buttons follow the same pattern; their storage fields are not in the same
    // order as the button numbers, so match each one by the assignment just below the lookup.
    view = Utils.findRequiredView(source, R.id.ib_number_1, "field 'ibNumber1' and method 'onViewClicked'");
    target.ibNumber1 = Utils.castView(view, R.id.ib_number_1, "field 'ibNumber1'", SmartButton.class);
    view2131230936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_2, "field 'ibNumber2' and method 'onViewClicked'");
    target.ibNumber2 = Utils.castView(view, R.id.ib_number_2, "field 'ibNumber2'", SmartButton.class);
    view2131230921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_3, "field 'ibNumber3' and method 'onViewClicked'");
    target.ibNumber3 = Utils.castView(view, R.id.ib_number_3, "field 'ibNumber3'", SmartButton.class);
    view2131230927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_4, "field 'ibNumber4' and method 'onViewClicked'");
    target.ibNumber4 = Utils.castView(view, R.id.ib_number_4, "field 'ibNumber4'", SmartButton.class);
    view2131230932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_5, "field 'ibNumber5' and method 'onViewClicked'");
    target.ibNumber5 = Utils.castView(view, R.id.ib_number_5, "field 'ibNumber5'", SmartButton.class);
    view2131230926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_6, "field 'ibNumber6' and method 'onViewClicked'");
    target.ibNumber6 = Utils.castView(view, R.id.ib_number_6, "field 'ibNumber6'", SmartButton.class);
    view2131230931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_7, "field 'ibNumber7' and method 'onViewClicked'");
    target.ibNumber7 = Utils.castView(view, R.id.ib_number_7, "field 'ibNumber7'", SmartButton.class);
    view2131230920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_8, "field 'ibNumber8' and method 'onViewClicked'");
    target.ibNumber8 = Utils.castView(view, R.id.ib_number_8, "field 'ibNumber8'", SmartButton.class);
    view2131230923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_9, "field 'ibNumber9' and method 'onViewClicked'");
    target.ibNumber9 = Utils.castView(view, R.id.ib_number_9, "field 'ibNumber9'", SmartButton.class);
    view2131230928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_10, "field 'ibNumber10' and method 'onViewClicked'");
    target.ibNumber10 = Utils.castView(view, R.id.ib_number_10, "field 'ibNumber10'", SmartButton.class);
    view2131230922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_11, "field 'ibNumber11' and method 'onViewClicked'");
    target.ibNumber11 = Utils.castView(view, R.id.ib_number_11, "field 'ibNumber11'", SmartButton.class);
    view2131230929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_number_12, "field 'ibNumber12' and method 'onViewClicked'");
    target.ibNumber12 = Utils.castView(view, R.id.ib_number_12, "field 'ibNumber12'", SmartButton.class);
    view2131230924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two page containers are bound as plain LinearLayouts without listeners; the operation
    // and keyboard buttons bound next are the clickable controls, calling setOperation and
    // setKeyboard.
    target.board_page = Utils.findRequiredViewAsType(source, R.id.keyboard_page, "field 'board_page'", LinearLayout.class);
    target.opera_page = Utils.findRequiredViewAsType(source, R.id.operation_page, "field 'opera_page'", LinearLayout.class);
    // These three controls are cast to the platform Button rather than SmartButton, so the
    // fragment must declare their fields as Button or a supertype of it.
    view = Utils.findRequiredView(source, R.id.operation, "field 'operation' and method 'setOperation'");
    target.operation = Utils.castView(view, R.id.operation, "field 'operation'", Button.class);
    view2131230930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOperation();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard, "field 'keyboard' and method 'setKeyboard'");
    target.keyboard = Utils.castView(view, R.id.keyboard, "field 'keyboard'", Button.class);
    view2131230925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setKeyboard();
      }
    });
    // listen is stored as a plain View with no cast, so any view type with this id is accepted.
    target.listen = Utils.findRequiredView(source, R.id.iv_listen, "field 'listen'");
    // The poster list is only bound here; its adapter and layout manager are not set by this
    // class.
    target.rvposter = Utils.findRequiredViewAsType(source, R.id.rv_poster, "field 'rvposter'", RecyclerView.class);
    target.funaPagy = Utils.findRequiredViewAsType(source, R.id.funa_pagy, "field 'funaPagy'", LinearLayout.class);
    // funaction calls the no-argument setFunaction, and its view is kept in view2131231031 for
    // unbind().
    view = Utils.findRequiredView(source, R.id.funaction, "field 'funaction' and method 'setFunaction'");
    target.funaction = Utils.castView(view, R.id.funaction, "field 'funaction'", Button.class);
    view2131231031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFunaction();
      }
    });
    // Last lookup: after this line every fragment field listed in unbind() has been assigned.
    target.rlBtdir = Utils.findRequiredViewAsType(source, R.id.rl_btdir, "field 'rlBtdir'", RelativeLayout.class);
  }

  /**
   * Releases the fragment's view references and the listeners that point back to it; it must run
   * after the constructor and only once, and afterwards every bound field of the fragment reads
   * null.
   */
  @Override
  public void unbind() {
    // Copied to a local because the field is cleared before the fragment's fields are reset.
    PosterTwoFragment target = this.target;
    // A second call, or a call after the target was cleared, fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first means the state check above rejects any later call.
    this.target = null;

    // Clears every field the constructor assigned, including views that never had a listener, so
    // the fragment holds no view after this point.
    target.ibOk = null;
    target.ibTop = null;
    target.ibBottom = null;
    target.ibLeft = null;
    target.ibRight = null;
    target.ibTopRight = null;
    target.ibBottomLeft = null;
    target.ibBottomRight = null;
    target.ib1 = null;
    target.ib2 = null;
    target.ib3 = null;
    target.ib4 = null;
    target.ib5 = null;
    target.ib6 = null;
    target.ib7 = null;
    target.ib8 = null;
    target.ib9 = null;
    target.ibColor1 = null;
    target.ibColor2 = null;
    target.ibColor3 = null;
    target.ibColor4 = null;
    target.ibNumber1 = null;
    target.ibNumber2 = null;
    target.ibNumber3 = null;
    target.ibNumber4 = null;
    target.ibNumber5 = null;
    target.ibNumber6 = null;
    target.ibNumber7 = null;
    target.ibNumber8 = null;
    target.ibNumber9 = null;
    target.ibNumber10 = null;
    target.ibNumber11 = null;
    target.ibNumber12 = null;
    target.board_page = null;
    target.opera_page = null;
    target.operation = null;
    target.keyboard = null;
    target.listen = null;
    target.rvposter = null;
    target.funaPagy = null;
    target.funaction = null;
    target.rlBtdir = null;

    // Removing each listener matters because every listener still references the fragment through
    // the constructor's target parameter; nulling the storage field afterwards drops this object's
    // own hold on the view.
    view2131230953.setOnClickListener(null);
    view2131230953 = null;
    view2131230952.setOnClickListener(null);
    view2131230952 = null;
    view2131230951.setOnClickListener(null);
    view2131230951 = null;
    view2131230958.setOnClickListener(null);
    view2131230958 = null;
    view2131230960.setOnClickListener(null);
    view2131230960 = null;
    view2131230950.setOnClickListener(null);
    view2131230950 = null;
    view2131230949.setOnClickListener(null);
    view2131230949 = null;
    view2131230938.setOnClickListener(null);
    view2131230938 = null;
    view2131230939.setOnClickListener(null);
    view2131230939 = null;
    view2131230940.setOnClickListener(null);
    view2131230940 = null;
    view2131230941.setOnClickListener(null);
    view2131230941 = null;
    view2131230942.setOnClickListener(null);
    view2131230942 = null;
    view2131230943.setOnClickListener(null);
    view2131230943 = null;
    view2131230948.setOnClickListener(null);
    view2131230948 = null;
    view2131230933.setOnClickListener(null);
    view2131230933 = null;
    view2131230935.setOnClickListener(null);
    view2131230935 = null;
    view2131230937.setOnClickListener(null);
    view2131230937 = null;
    view2131230934.setOnClickListener(null);
    view2131230934 = null;
    view2131230936.setOnClickListener(null);
    view2131230936 = null;
    view2131230921.setOnClickListener(null);
    view2131230921 = null;
    view2131230927.setOnClickListener(null);
    view2131230927 = null;
    view2131230932.setOnClickListener(null);
    view2131230932 = null;
    view2131230926.setOnClickListener(null);
    view2131230926 = null;
    view2131230931.setOnClickListener(null);
    view2131230931 = null;
    view2131230920.setOnClickListener(null);
    view2131230920 = null;
    view2131230923.setOnClickListener(null);
    view2131230923 = null;
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
    view2131230922.setOnClickListener(null);
    view2131230922 = null;
    view2131230929.setOnClickListener(null);
    view2131230929 = null;
    view2131230924.setOnClickListener(null);
    view2131230924 = null;
    view2131230930.setOnClickListener(null);
    view2131230930 = null;
    view2131230925.setOnClickListener(null);
    view2131230925 = null;
    // The final pair matches the last listener attached in the constructor; a clickable view added
    // there needs its own storage field and a matching pair here, or its listener keeps the
    // fragment alive.
    view2131231031.setOnClickListener(null);
    view2131231031 = null;
  }
}
