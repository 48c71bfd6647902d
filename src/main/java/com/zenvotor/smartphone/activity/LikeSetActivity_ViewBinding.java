/*
 * Connects a LikeSetActivity to its layout. The constructor looks up each required view by
 * resource id, stores it in the activity's fields, and gives clickable views a debounced listener
 * that calls the matching activity method. Each view that gets a listener is also kept in one of
 * this object's view7f… fields, because unbind needs the view itself to detach that listener.
 * unbind undoes all of this by nulling the activity's fields and clearing every saved listener,
 * and it may succeed only once per binding. Binding must happen after the layout is in place,
 * since any lookup that finds nothing fails at once.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Implements Butter Knife's Unbinder, so whoever holds this object can release every view
 * reference and listener through a single unbind call.
 */
public class LikeSetActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and a second unbind call detects this and
   * refuses to run.
   */
  private LikeSetActivity target;

  /**
   * Holds the back view for unbind. Views that are only assigned to a field, such as the switches,
   * are not kept here.
   */
  private View view7f090026;

  /**
   * Holds the back_next view for unbind.
   */
  private View view7f090035;

  /**
   * Holds the rl_home, rl_page and rl_list rows in this field and the next two.
   */
  private View view7f090293;

  private View view7f09029e;

  private View view7f0902a9;

  /**
   * Holds the sort_effect1 view, and the next field holds sort_none.
   */
  private View view7f0902aa;

  private View view7f0902ab;

  /**
   * Holds sort_effect2, and the next three fields hold page_list1, page_list2 and page_none in
   * that order.
   */
  private View view7f090079;

  private View view7f09008f;

  private View view7f0900a6;

  private View view7f0900b6;

  /**
   * Holds list_effect1, the next field list_none, and the one after it img_up_yun.
   */
  private View view7f090159;

  private View view7f090181;

  private View view7f09016a;

  /**
   * Holds rl_show, then rl_weather, rl_all and rl_none in the next three fields. These rows have
   * listeners but no activity field.
   */
  private View view7f09016b;

  private View view7f09016d;

  private View view7f09016e;

  private View view7f090169;

  /**
   * Holds rl_opaque, then rl_fun_opaque, rl_home_bg and rl_sort in the following fields.
   */
  private View view7f0900a7;

  private View view7f0900b7;

  private View view7f0a0713;

  private View view7f0a076e;

  /**
   * Binds against the window's decor view, so ids are searched across the whole window. The
   * two-argument form takes any other root instead.
   */
  public LikeSetActivity_ViewBinding(LikeSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if an id is absent from source, and castView throws if the view is not
   * of the stated class. The quoted description puts the field or method name into that message,
   * so a layout change fails here rather than at first use.
   */
  public LikeSetActivity_ViewBinding(final LikeSetActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view. The view is fetched once, cast into the
    // field, saved for unbind and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f090026 = view;
    // Butter Knife's DebouncingOnClickListener blocks further clicks on any debounced view until
    // the main thread runs a posted reset, so a fast double tap on back calls setBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_next, "field 'backNext' and method 'setBackNext'");
    target.backNext = Utils.castView(view, R.id.back_next, "field 'backNext'", ImageView.class);
    view7f090035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackNext();
      }
    });
    // The switches are bound to fields only and this binding attaches no listener to them, so any
    // toggle handling has to be set up by the activity.
    target.sbLocal = Utils.findRequiredViewAsType(source, R.id.sb_local, "field 'sbLocal'", SwitchButton.class);
    target.sbPush = Utils.findRequiredViewAsType(source, R.id.sb_push, "field 'sbPush'", SwitchButton.class);
    target.sbprojectname = Utils.findRequiredViewAsType(source, R.id.sb_projectname, "field 'sbprojectname'", SwitchButton.class);
    target.sbAlarm = Utils.findRequiredViewAsType(source, R.id.sb_alarm, "field 'sbAlarm'", SwitchButton.class);
    target.sbLocation = Utils.findRequiredViewAsType(source, R.id.sb_location, "field 'sbLocation'", SwitchButton.class);
    target.sbNotification = Utils.findRequiredViewAsType(source, R.id.sb_notification, "field 'sbNotification'", SwitchButton.class);
    target.sbHint = Utils.findRequiredViewAsType(source, R.id.sb_hint, "field 'sbHint'", SwitchButton.class);
    target.sbIcoChange = Utils.findRequiredViewAsType(source, R.id.sb_ico_change, "field 'sbIcoChange'", SwitchButton.class);
    target.sbCaringMode = Utils.findRequiredViewAsType(source, R.id.sb_caring_mode, "field 'sbCaringMode'", SwitchButton.class);
    target.sbHideDevice = Utils.findRequiredViewAsType(source, R.id.sb_hide_device, "field 'sbHideDevice'", SwitchButton.class);
    target.sbLevitated = Utils.findRequiredViewAsType(source, R.id.sb_levitated, "field 'sbLevitated'", SwitchButton.class);
    target.sbChatGpt = Utils.findRequiredViewAsType(source, R.id.sb_chat_gpt, "field 'sbChatGpt'", SwitchButton.class);
    target.sbHideGroup = Utils.findRequiredViewAsType(source, R.id.sb_hide_group, "field 'sbHideGroup'", SwitchButton.class);
    target.sbHomeLight = Utils.findRequiredViewAsType(source, R.id.sb_home_light, "field 'sbHomeLight'", SwitchButton.class);
    // The three section rows rlHome, rlPage and rlList are both fields and click targets. Each
    // passes its click to a no-argument method on the activity.
    view = Utils.findRequiredView(source, R.id.rl_home, "field 'rlHome' and method 'setRlHome'");
    target.rlHome = Utils.castView(view, R.id.rl_home, "field 'rlHome'", RelativeLayout.class);
    view7f090293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_page, "field 'rlPage' and method 'setRlPage'");
    target.rlPage = Utils.castView(view, R.id.rl_page, "field 'rlPage'", RelativeLayout.class);
    view7f09029e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_list, "field 'rlList' and method 'setRlList'");
    target.rlList = Utils.castView(view, R.id.rl_list, "field 'rlList'", RelativeLayout.class);
    view7f0902a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlList();
      }
    });
    // Bound without listeners. llPersonList and llSystemList are cast to ScrollView, so the layout
    // must declare those ids as scroll views or castView throws.
    target.homeSet = Utils.findRequiredViewAsType(source, R.id.home_set, "field 'homeSet'", LinearLayout.class);
    target.pageSet = Utils.findRequiredViewAsType(source, R.id.page_set, "field 'pageSet'", LinearLayout.class);
    target.sortSet = Utils.findRequiredViewAsType(source, R.id.sort_set, "field 'sortSet'", LinearLayout.class);
    target.llHostList = Utils.findRequiredViewAsType(source, R.id.ll_host_list, "field 'llHostList'", LinearLayout.class);
    target.llPersonList = Utils.findRequiredViewAsType(source, R.id.ll_person_list, "field 'llPersonList'", ScrollView.class);
    target.llSystemList = Utils.findRequiredViewAsType(source, R.id.ll_system_list, "field 'llSystemList'", ScrollView.class);
    target.listSet = Utils.findRequiredViewAsType(source, R.id.list_set, "field 'listSet'", LinearLayout.class);
    target.titleSet = Utils.findRequiredViewAsType(source, R.id.title_set, "field 'titleSet'", TextView.class);
    target.rlPageTitle = Utils.findRequiredViewAsType(source, R.id.rl_page_title, "field 'rlPageTitle'", TextView.class);
    target.listTitle = Utils.findRequiredViewAsType(source, R.id.list_title, "field 'listTitle'", TextView.class);
    target.sortTitle = Utils.findRequiredViewAsType(source, R.id.sort_title, "field 'sortTitle'", TextView.class);
    target.sortChoose1 = Utils.findRequiredViewAsType(source, R.id.sort_choose1, "field 'sortChoose1'", TextView.class);
    target.sortChoose2 = Utils.findRequiredViewAsType(source, R.id.sort_choose2, "field 'sortChoose2'", TextView.class);
    // Among the sort texts only sortEffect1, sortNone and sortEffect2 react to taps. sortChoose1
    // to sortChoose3 and sortTitle are plain labels.
    view = Utils.findRequiredView(source, R.id.sort_effect1, "field 'sortEffect1' and method 'setSortEffect1'");
    target.sortEffect1 = Utils.castView(view, R.id.sort_effect1, "field 'sortEffect1'", TextView.class);
    view7f0902aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSortEffect1();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_none, "field 'sortNone' and method 'setSortNone'");
    target.sortNone = Utils.castView(view, R.id.sort_none, "field 'sortNone'", TextView.class);
    view7f0902ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSortNone();
      }
    });
    target.sortChoose3 = Utils.findRequiredViewAsType(source, R.id.sort_choose3, "field 'sortChoose3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sort_effect2, "field 'sortEffect2' and method 'setSortEffect2'");
    target.sortEffect2 = Utils.castView(view, R.id.sort_effect2, "field 'sortEffect2'", TextView.class);
    view7f090079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSortEffect2();
      }
    });
    // The tv and is labels for show, weather, none and all are fields only. Their taps arrive
    // through the separate rl_show, rl_weather, rl_all and rl_none rows bound near the end.
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tvShow'", TextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.tvNone = Utils.findRequiredViewAsType(source, R.id.tv_none, "field 'tvNone'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.isShow = Utils.findRequiredViewAsType(source, R.id.is_show, "field 'isShow'", TextView.class);
    target.isWeather = Utils.findRequiredViewAsType(source, R.id.is_weather, "field 'isWeather'", TextView.class);
    target.isNone = Utils.findRequiredViewAsType(source, R.id.is_none, "field 'isNone'", TextView.class);
    target.isAll = Utils.findRequiredViewAsType(source, R.id.is_all, "field 'isAll'", TextView.class);
    target.homeTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'homeTitle'", TextView.class);
    // The page options pageList1, pageList2 and pageNone are clickable, while isChoose1 to
    // isChoose3 below them are bound as labels only.
    view = Utils.findRequiredView(source, R.id.page_list1, "field 'pageList1' and method 'setPageList1'");
    target.pageList1 = Utils.castView(view, R.id.page_list1, "field 'pageList1'", TextView.class);
    view7f09008f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPageList1();
      }
    });
    view = Utils.findRequiredView(source, R.id.page_list2, "field 'pageList2' and method 'setPageList2'");
    target.pageList2 = Utils.castView(view, R.id.page_list2, "field 'pageList2'", TextView.class);
    view7f0900a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPageList2();
      }
    });
    view = Utils.findRequiredView(source, R.id.page_none, "field 'pageNone' and method 'setPageNone'");
    target.pageNone = Utils.castView(view, R.id.page_none, "field 'pageNone'", TextView.class);
    view7f0900b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPageNone();
      }
    });
    target.isChoose1 = Utils.findRequiredViewAsType(source, R.id.is_choose1, "field 'isChoose1'", TextView.class);
    target.isChoose2 = Utils.findRequiredViewAsType(source, R.id.is_choose2, "field 'isChoose2'", TextView.class);
    target.isChoose3 = Utils.findRequiredViewAsType(source, R.id.is_choose3, "field 'isChoose3'", TextView.class);
    // The list options listEffect1 and listNone are clickable. listChoose1 and listChoose2 are
    // labels only.
    view = Utils.findRequiredView(source, R.id.list_effect1, "field 'listEffect1' and method 'setListEffect1'");
    target.listEffect1 = Utils.castView(view, R.id.list_effect1, "field 'listEffect1'", TextView.class);
    view7f090159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setListEffect1();
      }
    });
    view = Utils.findRequiredView(source, R.id.list_none, "field 'listNone' and method 'setListNone'");
    target.listNone = Utils.castView(view, R.id.list_none, "field 'listNone'", TextView.class);
    view7f090181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setListNone();
      }
    });
    target.listChoose1 = Utils.findRequiredViewAsType(source, R.id.list_choose1, "field 'listChoose1'", TextView.class);
    target.listChoose2 = Utils.findRequiredViewAsType(source, R.id.list_choose2, "field 'listChoose2'", TextView.class);
    target.opaqueTitle = Utils.findRequiredViewAsType(source, R.id.opaque_title, "field 'opaqueTitle'", TextView.class);
    target.opaqueFunTitle = Utils.findRequiredViewAsType(source, R.id.opaque_fun_title, "field 'opaqueFunTitle'", TextView.class);
    // The last view that is both a field and a click target. Every binding after it attaches a
    // listener only.
    view = Utils.findRequiredView(source, R.id.img_up_yun, "field 'imgUpyun' and method 'setImgUpyun'");
    target.imgUpyun = Utils.castView(view, R.id.img_up_yun, "field 'imgUpyun'", ImageView.class);
    view7f09016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgUpyun();
      }
    });
    // From here each view has a handler but no activity field. The description therefore names
    // only the method, no castView runs, and the view is kept solely so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_show, "method 'setRlShow'");
    view7f09016b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlShow();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weather, "method 'setRlWeather'");
    view7f09016d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlWeather();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_all, "method 'setRlAll'");
    view7f09016e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_none, "method 'setRlNone'");
    view7f090169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlNone();
      }
    });
    // rlOpaque, rlFunOpaque and rlHomeBg are called on the activity exactly as named. Renaming one
    // in the activity requires changing the call here.
    view = Utils.findRequiredView(source, R.id.rl_opaque, "method 'rlOpaque'");
    view7f0900a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlOpaque();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fun_opaque, "method 'rlFunOpaque'");
    view7f0900b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlFunOpaque();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_home_bg, "method 'rlHomeBg'");
    view7f0a0713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlHomeBg();
      }
    });
    // This is the last binding. Any view added after it needs its own field above and a matching
    // clear in unbind.
    view = Utils.findRequiredView(source, R.id.rl_sort, "method 'setSort'");
    view7f0a076e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSort();
      }
    });
  }

  /**
   * Works in two passes. It first clears the activity's fields, then removes each saved listener;
   * each anonymous listener captures target, so a left-over listener would keep the activity
   * reachable from its view.
   */
  @Override
  public void unbind() {
    // Copies target to a local before clearing the field. A repeated call finds null and throws
    // IllegalStateException, so each binding can be unbound only once.
    LikeSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so the binding counts as used even if a later step throws.
    this.target = null;

    // Must name every field the constructor assigned, including those that also got listeners. A
    // field left out here keeps its view referenced by the activity after unbind.
    target.back = null;
    target.backNext = null;
    target.sbLocal = null;
    target.sbPush = null;
    target.sbprojectname = null;
    target.sbAlarm = null;
    target.sbLocation = null;
    target.sbNotification = null;
    target.sbHint = null;
    target.sbIcoChange = null;
    target.sbCaringMode = null;
    target.sbHideDevice = null;
    target.sbLevitated = null;
    target.sbChatGpt = null;
    target.sbHideGroup = null;
    target.sbHomeLight = null;
    target.rlHome = null;
    target.rlPage = null;
    target.rlList = null;
    target.homeSet = null;
    target.pageSet = null;
    target.sortSet = null;
    target.llHostList = null;
    target.llPersonList = null;
    target.llSystemList = null;
    target.listSet = null;
    target.titleSet = null;
    target.rlPageTitle = null;
    target.listTitle = null;
    target.sortTitle = null;
    target.sortChoose1 = null;
    target.sortChoose2 = null;
    target.sortEffect1 = null;
    target.sortNone = null;
    target.sortChoose3 = null;
    target.sortEffect2 = null;
    target.tvShow = null;
    target.tvWeather = null;
    target.tvNone = null;
    target.tvAll = null;
    target.isShow = null;
    target.isWeather = null;
    target.isNone = null;
    target.isAll = null;
    target.homeTitle = null;
    target.pageList1 = null;
    target.pageList2 = null;
    target.pageNone = null;
    target.isChoose1 = null;
    target.isChoose2 = null;
    target.isChoose3 = null;
    target.listEffect1 = null;
    target.listNone = null;
    target.listChoose1 = null;
    target.listChoose2 = null;
    target.opaqueTitle = null;
    target.opaqueFunTitle = null;
    target.imgUpyun = null;

    // Each saved view is non-null at this point, because the constructor either assigned all of
    // them or threw. The listener is detached before the reference is dropped, because the view
    // cannot be reached once the field is nulled.
    view7f090026.setOnClickListener(null);
    view7f090026 = null;
    view7f090035.setOnClickListener(null);
    view7f090035 = null;
    view7f090293.setOnClickListener(null);
    view7f090293 = null;
    view7f09029e.setOnClickListener(null);
    view7f09029e = null;
    view7f0902a9.setOnClickListener(null);
    view7f0902a9 = null;
    view7f0902aa.setOnClickListener(null);
    view7f0902aa = null;
    view7f0902ab.setOnClickListener(null);
    view7f0902ab = null;
    view7f090079.setOnClickListener(null);
    view7f090079 = null;
    view7f09008f.setOnClickListener(null);
    view7f09008f = null;
    view7f0900a6.setOnClickListener(null);
    view7f0900a6 = null;
    view7f0900b6.setOnClickListener(null);
    view7f0900b6 = null;
    view7f090159.setOnClickListener(null);
    view7f090159 = null;
    view7f090181.setOnClickListener(null);
    view7f090181 = null;
    view7f09016a.setOnClickListener(null);
    view7f09016a = null;
    view7f09016b.setOnClickListener(null);
    view7f09016b = null;
    view7f09016d.setOnClickListener(null);
    view7f09016d = null;
    view7f09016e.setOnClickListener(null);
    view7f09016e = null;
    view7f090169.setOnClickListener(null);
    view7f090169 = null;
    view7f0900a7.setOnClickListener(null);
    view7f0900a7 = null;
    view7f0900b7.setOnClickListener(null);
    view7f0900b7 = null;
    view7f0a0713.setOnClickListener(null);
    view7f0a0713 = null;
    view7f0a076e.setOnClickListener(null);
    view7f0a076e = null;
  }
}
