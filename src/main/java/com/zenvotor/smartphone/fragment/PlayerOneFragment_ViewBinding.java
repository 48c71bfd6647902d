/*
 * Binds the views of a player fragment's layout into that fragment's fields, and wires three page
 * buttons to fragment methods. The constructor looks up every view by resource id and stores it on
 * the target. It also attaches debounced click listeners to the operation, keyboard and function
 * buttons, and keeps those three views in its own fields. unbind() reverses all of this once: it
 * clears the target's fields, then detaches the three listeners. A second call throws.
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
import com.zenvotor.smartphone.custom.SlideBar;
import com.zenvotor.smartphone.custom.SmartButton;

public class PlayerOneFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value marks the bindings as already
   * cleared.
   */
  private PlayerOneFragment target;

  /**
   * Holds the operation button so that unbind() can remove the click listener the constructor
   * attached to it.
   */
  private View view7f0a05db;

  /**
   * Holds the keyboard button for the same listener removal in unbind().
   */
  private View view7f0a0430;

  /**
   * Holds the function button for the same listener removal in unbind().
   */
  private View view7f0a029d;

  /**
   * Each lookup is required: ButterKnife's Utils throws an IllegalStateException naming the quoted
   * field if the id is absent from source or the view has the wrong type. A layout change that
   * drops or retypes any of these ids therefore fails here, while the view is being created.
   */
  public PlayerOneFragment_ViewBinding(final PlayerOneFragment target, View source) {
    this.target = target;

    target.ibOk = Utils.findRequiredViewAsType(source, R.id.ib_ok, "field 'ibOk'", SmartButton.class);
    target.ibTop = Utils.findRequiredViewAsType(source, R.id.ib_top, "field 'ibTop'", SmartButton.class);
    target.ibBottom = Utils.findRequiredViewAsType(source, R.id.ib_bottom, "field 'ibBottom'", SmartButton.class);
    target.ibLeft = Utils.findRequiredViewAsType(source, R.id.ib_left, "field 'ibLeft'", SmartButton.class);
    target.ibRight = Utils.findRequiredViewAsType(source, R.id.ib_right, "field 'ibRight'", SmartButton.class);
    target.ibTopRight = Utils.findRequiredViewAsType(source, R.id.ib_top_right, "field 'ibTopRight'", SmartButton.class);
    target.ibBottomLeft = Utils.findRequiredViewAsType(source, R.id.ib_bottom_left, "field 'ibBottomLeft'", SmartButton.class);
    target.ibBottomRight = Utils.findRequiredViewAsType(source, R.id.ib_bottom_right, "field 'ibBottomRight'", SmartButton.class);
    target.ib1 = Utils.findRequiredViewAsType(source, R.id.ib_1, "field 'ib1'", SmartButton.class);
    target.ib2 = Utils.findRequiredViewAsType(source, R.id.ib_2, "field 'ib2'", SmartButton.class);
    target.ib3 = Utils.findRequiredViewAsType(source, R.id.ib_3, "field 'ib3'", SmartButton.class);
    target.ib4 = Utils.findRequiredViewAsType(source, R.id.ib_4, "field 'ib4'", SmartButton.class);
    target.ib5 = Utils.findRequiredViewAsType(source, R.id.ib_5, "field 'ib5'", SmartButton.class);
    target.ib6 = Utils.findRequiredViewAsType(source, R.id.ib_6, "field 'ib6'", SmartButton.class);
    target.ib7 = Utils.findRequiredViewAsType(source, R.id.ib_7, "field 'ib7'", SmartButton.class);
    target.ib8 = Utils.findRequiredViewAsType(source, R.id.ib_8, "field 'ib8'", SmartButton.class);
    target.ib9 = Utils.findRequiredViewAsType(source, R.id.ib_9, "field 'ib9'", SmartButton.class);
    target.ibColor1 = Utils.findRequiredViewAsType(source, R.id.ib_color_1, "field 'ibColor1'", SmartButton.class);
    target.ibColor2 = Utils.findRequiredViewAsType(source, R.id.ib_color_2, "field 'ibColor2'", SmartButton.class);
    target.ibColor3 = Utils.findRequiredViewAsType(source, R.id.ib_color_3, "field 'ibColor3'", SmartButton.class);
    target.ibColor4 = Utils.findRequiredViewAsType(source, R.id.ib_color_4, "field 'ibColor4'", SmartButton.class);
    target.ibNumber1 = Utils.findRequiredViewAsType(source, R.id.ib_number_1, "field 'ibNumber1'", SmartButton.class);
    target.ibNumber2 = Utils.findRequiredViewAsType(source, R.id.ib_number_2, "field 'ibNumber2'", SmartButton.class);
    target.ibNumber3 = Utils.findRequiredViewAsType(source, R.id.ib_number_3, "field 'ibNumber3'", SmartButton.class);
    target.ibNumber4 = Utils.findRequiredViewAsType(source, R.id.ib_number_4, "field 'ibNumber4'", SmartButton.class);
    target.ibNumber5 = Utils.findRequiredViewAsType(source, R.id.ib_number_5, "field 'ibNumber5'", SmartButton.class);
    target.ibNumber6 = Utils.findRequiredViewAsType(source, R.id.ib_number_6, "field 'ibNumber6'", SmartButton.class);
    target.ibNumber7 = Utils.findRequiredViewAsType(source, R.id.ib_number_7, "field 'ibNumber7'", SmartButton.class);
    target.ibNumber8 = Utils.findRequiredViewAsType(source, R.id.ib_number_8, "field 'ibNumber8'", SmartButton.class);
    target.ibNumber9 = Utils.findRequiredViewAsType(source, R.id.ib_number_9, "field 'ibNumber9'", SmartButton.class);
    target.ibNumber10 = Utils.findRequiredViewAsType(source, R.id.ib_number_10, "field 'ibNumber10'", SmartButton.class);
    target.ibNumber11 = Utils.findRequiredViewAsType(source, R.id.ib_number_11, "field 'ibNumber11'", SmartButton.class);
    target.ibNumber12 = Utils.findRequiredViewAsType(source, R.id.ib_number_12, "field 'ibNumber12'", SmartButton.class);
    target.rvPlayer = Utils.findRequiredViewAsType(source, R.id.rv_player, "field 'rvPlayer'", RecyclerView.class);
    target.board_page = Utils.findRequiredViewAsType(source, R.id.keyboard_page, "field 'board_page'", LinearLayout.class);
    target.opera_page = Utils.findRequiredViewAsType(source, R.id.operation_page, "field 'opera_page'", LinearLayout.class);
    // The lookup and the cast are split because the same untyped view is reused below to attach
    // the click listener; the description also names the method for the error message.
    View view = Utils.findRequiredView(source, R.id.operation, "field 'operation' and method 'setOperation'");
    target.operation = Utils.castView(view, R.id.operation, "field 'operation'", Button.class);
    view7f0a05db = view;
    // The debouncing listener forwards a click to the fragment's setOperation(); it captures the
    // final target parameter, not the field, so it keeps calling the fragment until unbind()
    // detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOperation();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard, "field 'keyboard' and method 'setKeyboard'");
    target.keyboard = Utils.castView(view, R.id.keyboard, "field 'keyboard'", Button.class);
    view7f0a0430 = view;
    // Same pattern as the operation button: a debounced click on the keyboard button calls the
    // fragment's setKeyboard().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setKeyboard();
      }
    });
    target.funaPagy = Utils.findRequiredViewAsType(source, R.id.funa_pagy, "field 'funaPagy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.funaction, "field 'funaction' and method 'setFunaction'");
    target.funaction = Utils.castView(view, R.id.funaction, "field 'funaction'", Button.class);
    view7f0a029d = view;
    // A debounced click on the function button calls the fragment's setFunaction().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFunaction();
      }
    });
    target.rlBtdir = Utils.findRequiredViewAsType(source, R.id.rl_btdir, "field 'rlBtdir'", RelativeLayout.class);
    // listen is bound as a plain View with no type check, so any view type under iv_listen is
    // accepted.
    target.listen = Utils.findRequiredView(source, R.id.iv_listen, "field 'listen'");
    target.isbPlayer = Utils.findRequiredViewAsType(source, R.id.slide_bar, "field 'isbPlayer'", SlideBar.class);
  }

  @Override
  public void unbind() {
    PlayerOneFragment target = this.target;
    // Reads the target into a local and clears the field first, so calling unbind() a second time
    // hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the destroyed view hierarchy.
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
    target.rvPlayer = null;
    target.board_page = null;
    target.opera_page = null;
    target.operation = null;
    target.keyboard = null;
    target.funaPagy = null;
    target.funaction = null;
    target.rlBtdir = null;
    target.listen = null;
    target.isbPlayer = null;

    // Removing the three listeners stops late clicks from reaching the fragment through the
    // captured target; these fields are non-null here because the constructor always sets them.
    view7f0a05db.setOnClickListener(null);
    view7f0a05db = null;
    view7f0a0430.setOnClickListener(null);
    view7f0a0430 = null;
    view7f0a029d.setOnClickListener(null);
    view7f0a029d = null;
  }
}
