/*
 * Binds a MainActivity's views to its fields and to its click and long-click handlers, and later
 * undoes that binding. The constructor finds each view by resource id under a source view and
 * checks it against the given widget class. It then stores the view on the activity and, for
 * interactive views, attaches a listener that calls a no-argument method on the activity. Views
 * that get a listener are also kept in this object's own fields, because unbind needs them to
 * detach the listeners after it has nulled the activity's fields. The intended sequence is one
 * construction followed by at most one unbind; a second unbind throws.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.custom.CirqueProgressControlView;
import com.zenvotor.smartphone.custom.MarqueeView;
import com.zenvotor.smartphone.custom.NoScrollViewPager;
import com.zenvotor.smartphone.weather.WeatherBg;
import com.flyco.tablayout.SlidingTabLayout;
import com.robinhood.ticker.TickerView;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Holds the activity it serves plus one reference per view that received a listener. It implements
 * Butter Knife's Unbinder, so a caller can release every binding through a single unbind call.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Unbind also reads it as its already-cleared flag, so
   * nothing else may set it to null.
   */
  private MainActivity target;

  /**
   * Each of these fields points at a view that got a click listener, and some of those views also
   * got a long-click listener. Views bound only to activity fields are not kept here, because
   * there is nothing to detach from them.
   */
  private View viewIvBack;
  private View viewLlOtherApp;
  private View viewIvAbout;
  private View viewIvCreateAdd;
  private View viewIvCreateAddZoom;
  private View viewTvIcoChange;
  private View viewIvPoster;
  private View viewTvAuto;
  private View viewTvSystem;
  private View viewTvCurrent;
  private View viewIvCreate;
  private View viewIvCreateHome;
  private View viewIntState;
  private View viewIvSet;
  private View viewIvFolder;
  private View viewIvStatus;
  private View viewIvPrevView;
  private View viewIvNextView;
  private View viewIvList;
  private View viewIvCircle;
  private View viewIvShuffle;
  private View viewIvSingle;
  private View viewTvPlayer;
  private View viewIvMostSet;
  private View viewIvSetzone;
  private View viewIvHome;
  private View viewChangjMore;
  private View viewChangjZoneMore;
  private View viewIbCold;
  private View viewIbHot;
  private View viewIbFan;
  private View viewIbWater;
  private View viewIbAuto;
  private View viewIbLow;
  private View viewIbMiddle;
  private View viewIbHigh;
  private View viewFreshAuto;
  private View viewFreshLow;
  private View viewFreshMiddle;
  private View viewFreshHigh;
  /**
   * The only reference this class holds to the iv_zone view, which is wired for its click but
   * never assigned to an activity field.
   */
  private View viewIvZone;

  /**
   * Uses the window's decor view as the search root, so every id below is looked up across the
   * whole window. The layout must already be in the window, for example through setContentView, or
   * the first required lookup throws and no binding object is made.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs every lookup in a fixed order under source. A required lookup throws
   * IllegalStateException, naming the field or method, when the id is absent. A cast throws the
   * same exception when the view has a different class. Either way construction stops partway:
   * fields and listeners set so far stay in place, and no Unbinder exists to clear them. target is
   * final so that the anonymous listeners can capture it.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // One scratch variable, reused for each view that needs both a field and a listener. It is
    // copied into a view field before the next lookup overwrites it.
    View view;
    // The description string is used only in the exception text when the id is missing, to say
    // which field and method needed that view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'setIvBack'");
    // castView checks the found view against RelativeLayout before the assignment. If the layout
    // puts another widget class at this id, binding fails here with an IllegalStateException
    // naming the field, rather than at some later use.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", RelativeLayout.class);
    viewIvBack = view;
    // DebouncingOnClickListener passes a click to doClick only while a flag shared by every such
    // listener is set. It clears the flag and posts a task that sets it again, so a second tap on
    // this or any other debounced view before that task runs on the main thread is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the activity, so while the listener stays on the view,
        // the view keeps the activity reachable. Unbind removes these listeners for that reason.
        target.setIvBack();
      }
    });
    // findRequiredViewAsType does the lookup and the class check in one call. No listener is
    // attached, so this view is not kept in this object.
    target.ivBackImg = Utils.findRequiredViewAsType(source, R.id.iv_back_img, "field 'ivBackImg'", ImageView.class);
    target.tvSystemName = Utils.findRequiredViewAsType(source, R.id.tv_system_name, "field 'tvSystemName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_other_app, "field 'llOtherApp' and method 'setllOtherApp'");
    target.llOtherApp = Utils.castView(view, R.id.ll_other_app, "field 'llOtherApp'", LinearLayout.class);
    viewLlOtherApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setllOtherApp();
      }
    });
    target.tv_other_name = Utils.findRequiredViewAsType(source, R.id.tv_other_name, "field 'tv_other_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_about, "field 'ivAbout' and method 'setIvAbout'");
    target.ivAbout = Utils.castView(view, R.id.iv_about, "field 'ivAbout'", RelativeLayout.class);
    viewIvAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvAbout();
      }
    });
    target.ivAboutIco = Utils.findRequiredViewAsType(source, R.id.iv_about_ico, "field 'ivAboutIco'", ImageView.class);
    // This view and iv_create_add_zoom below are wired to the same two activity methods. The click
    // argument p0 is ignored, so the activity cannot tell from the call which of the two views was
    // pressed.
    view = Utils.findRequiredView(source, R.id.iv_create_add, "field 'iv_create_add', method 'setCreate_add', and method 'setCreate_add_long'");
    target.iv_create_add = Utils.castView(view, R.id.iv_create_add, "field 'iv_create_add'", ImageView.class);
    viewIvCreateAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCreate_add();
      }
    });
    // Long clicks use a plain View.OnLongClickListener, so they are not debounced. The activity's
    // boolean goes straight back to Android. True consumes the press. False lets the release of
    // that same press also fire the click listener above, so a false return runs
    // setCreate_add_long and then setCreate_add.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.setCreate_add_long();
      }
    });
    // Bound exactly like iv_create_add, but with its own stored view, so unbind can detach both
    // listeners from each view separately.
    view = Utils.findRequiredView(source, R.id.iv_create_add_zoom, "field 'iv_create_add_zoom', method 'setCreate_add', and method 'setCreate_add_long'");
    target.iv_create_add_zoom = Utils.castView(view, R.id.iv_create_add_zoom, "field 'iv_create_add_zoom'", ImageView.class);
    viewIvCreateAddZoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCreate_add();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.setCreate_add_long();
      }
    });
    // ibVoice is an ImageButton, but this class gives it no listener; only the field assignment
    // happens here.
    target.ibVoice = Utils.findRequiredViewAsType(source, R.id.ib_voice, "field 'ibVoice'", ImageButton.class);
    // The view whose id is iv_zone is bound separately at the end of the constructor, for its click
    // only, and never reaches this field.
    target.llZoneView = Utils.findRequiredViewAsType(source, R.id.ll_zone_view, "field 'llZoneView'", LinearLayout.class);
    // A click runs setIcoChange and a long press runs setIcoChangePush. The long-press return
    // value decides whether the click also fires on release, as with iv_create_add.
    view = Utils.findRequiredView(source, R.id.tv_ico_change, "field 'tvIcoChange', method 'setIcoChange', and method 'setIcoChangePush'");
    target.tvIcoChange = Utils.castView(view, R.id.tv_ico_change, "field 'tvIcoChange'", TextView.class);
    viewTvIcoChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIcoChange();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.setIcoChangePush();
      }
    });
    // Lookup uses only the id iv_poster. The differently spelled field name ivposter appears only
    // in the assignment and in the error text.
    view = Utils.findRequiredView(source, R.id.iv_poster, "field 'ivposter' and method 'setIvPoster'");
    target.ivposter = Utils.castView(view, R.id.iv_poster, "field 'ivposter'", ImageView.class);
    viewIvPoster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvPoster();
      }
    });
    // The views from here down to tv_auto are looked up and stored without listeners. This class
    // attaches nothing to these lists and containers.
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvSecuritySystem = Utils.findRequiredViewAsType(source, R.id.tv_security_system, "field 'tvSecuritySystem'", TextView.class);
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", RelativeLayout.class);
    target.rvSub = Utils.findRequiredViewAsType(source, R.id.rv_sub, "field 'rvSub'", RecyclerView.class);
    target.rvModel = Utils.findRequiredViewAsType(source, R.id.rv_model, "field 'rvModel'", RecyclerView.class);
    target.llModel = Utils.findRequiredViewAsType(source, R.id.ll_model, "field 'llModel'", LinearLayout.class);
    target.lldecive = Utils.findRequiredViewAsType(source, R.id.ll_decive, "field 'lldecive'", LinearLayout.class);
    target.rvZone = Utils.findRequiredViewAsType(source, R.id.rv_zone, "field 'rvZone'", RecyclerView.class);
    target.llZone = Utils.findRequiredViewAsType(source, R.id.ll_zone, "field 'llZone'", LinearLayout.class);
    target.rvScene = Utils.findRequiredViewAsType(source, R.id.rv_scene, "field 'rvScene'", RecyclerView.class);
    target.rvClass = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'rvClass'", RecyclerView.class);
    target.llCurrentZone = Utils.findRequiredViewAsType(source, R.id.ll_current_zone, "field 'llCurrentZone'", LinearLayout.class);
    // tv_auto, tv_system and tv_current each get their own debounced click handler. Because the
    // debounce flag is shared, tapping two of them in quick succession runs only the first
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_auto, "field 'tvAuto' and method 'setTvAuto'");
    target.tvAuto = Utils.castView(view, R.id.tv_auto, "field 'tvAuto'", TextView.class);
    viewTvAuto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvAuto();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_system, "field 'tvSystem' and method 'setTvSystem'");
    target.tvSystem = Utils.castView(view, R.id.tv_system, "field 'tvSystem'", TextView.class);
    viewTvSystem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvSystem();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_current, "field 'tvCurrent' and method 'setTvCurrent'");
    target.tvCurrent = Utils.castView(view, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    viewTvCurrent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvCurrent();
      }
    });
    // The long press returns whatever setIvCreatePush returns, so the click may or may not follow
    // it. tv_player further down differs: its long press is always consumed.
    view = Utils.findRequiredView(source, R.id.iv_create, "field 'ivCreate', method 'setIvCreate', and method 'setIvCreatePush'");
    target.ivCreate = Utils.castView(view, R.id.iv_create, "field 'ivCreate'", ImageView.class);
    viewIvCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvCreate();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.setIvCreatePush();
      }
    });
    target.rl_current = Utils.findRequiredViewAsType(source, R.id.rl_current, "field 'rl_current'", RelativeLayout.class);
    // Same click and long-click pairing as iv_create, forwarding to setIvCreateHome and
    // setIvCreateHomePush.
    view = Utils.findRequiredView(source, R.id.iv_create_home, "field 'ivCreateHome', method 'setIvCreateHome', and method 'setIvCreateHomePush'");
    target.ivCreateHome = Utils.castView(view, R.id.iv_create_home, "field 'ivCreateHome'", ImageView.class);
    viewIvCreateHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvCreateHome();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.setIvCreateHomePush();
      }
    });
    target.rvCurrent = Utils.findRequiredViewAsType(source, R.id.rv_current, "field 'rvCurrent'", RecyclerView.class);
    target.llModelview = Utils.findRequiredViewAsType(source, R.id.ll_modelview, "field 'llModelview'", LinearLayout.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    target.rvdecive = Utils.findRequiredViewAsType(source, R.id.rv_decive, "field 'rvdecive'", RecyclerView.class);
    target.rvdecive_list = Utils.findRequiredViewAsType(source, R.id.rv_decive_list, "field 'rvdecive_list'", RecyclerView.class);
    // The handler name setIvDevice is set here; it does not follow from the id int_state or the
    // field intState. The description string records both names so that a missing id reports them.
    view = Utils.findRequiredView(source, R.id.int_state, "field 'intState' and method 'setIvDevice'");
    target.intState = Utils.castView(view, R.id.int_state, "field 'intState'", LinearLayout.class);
    viewIntState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvDevice();
      }
    });
    target.llCurrent = Utils.findRequiredViewAsType(source, R.id.ll_current, "field 'llCurrent'", LinearLayout.class);
    target.rvCustom = Utils.findRequiredViewAsType(source, R.id.rv_custom, "field 'rvCustom'", RecyclerView.class);
    target.llCustom = Utils.findRequiredViewAsType(source, R.id.ll_custom, "field 'llCustom'", LinearLayout.class);
    target.ll_linkage = Utils.findRequiredViewAsType(source, R.id.ll_linkage, "field 'll_linkage'", LinearLayout.class);
    // The tab layout and the pager for linkage are only stored. This class does not connect the
    // tabs to the pager.
    target.tab_linkage = Utils.findRequiredViewAsType(source, R.id.tab_linkage, "field 'tab_linkage'", SlidingTabLayout.class);
    target.vp_linkage = Utils.findRequiredViewAsType(source, R.id.vp_linkage, "field 'vp_linkage'", NoScrollViewPager.class);
    target.rlMediaservice = Utils.findRequiredViewAsType(source, R.id.rl_mediaservice, "field 'rlMediaservice'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'setIvSet'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    viewIvSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_folder, "field 'ivFolder' and method 'setIvFolder'");
    target.ivFolder = Utils.castView(view, R.id.iv_folder, "field 'ivFolder'", ImageView.class);
    viewIvFolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvFolder();
      }
    });
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_status, "field 'ivStatus' and method 'setIvStatus'");
    target.ivStatus = Utils.castView(view, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    viewIvStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvStatus();
      }
    });
    // Previous and next are separate views with separate handlers. Neither handler takes an
    // argument, so the direction is fixed by which method is called.
    view = Utils.findRequiredView(source, R.id.iv_prev_view, "field 'ivPrevView' and method 'setIvPrevView'");
    target.ivPrevView = Utils.castView(view, R.id.iv_prev_view, "field 'ivPrevView'", ImageView.class);
    viewIvPrevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvPrevView();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_view, "field 'ivNextView' and method 'setIvNextView'");
    target.ivNextView = Utils.castView(view, R.id.iv_next_view, "field 'ivNextView'", ImageView.class);
    viewIvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvNextView();
      }
    });
    // tv_name must be a MarqueeView or a subclass of it; a plain TextView at that id fails the
    // cast.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", MarqueeView.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    // iv_list, iv_circle, iv_shuffle and iv_single are four independent click targets. This class
    // keeps no record of which one was chosen last; any exclusivity among them is left to the
    // activity methods.
    view = Utils.findRequiredView(source, R.id.iv_list, "field 'ivList' and method 'setIvList'");
    target.ivList = Utils.castView(view, R.id.iv_list, "field 'ivList'", ImageView.class);
    viewIvList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvList();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_circle, "field 'ivCircle' and method 'setIvCircle'");
    target.ivCircle = Utils.castView(view, R.id.iv_circle, "field 'ivCircle'", ImageView.class);
    viewIvCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvCircle();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shuffle, "field 'ivShuffle' and method 'setIvShuffle'");
    target.ivShuffle = Utils.castView(view, R.id.iv_shuffle, "field 'ivShuffle'", ImageView.class);
    viewIvShuffle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvShuffle();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_single, "field 'ivSingle' and method 'setIvSingle'");
    target.ivSingle = Utils.castView(view, R.id.iv_single, "field 'ivSingle'", ImageView.class);
    viewIvSingle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvSingle();
      }
    });
    target.isbVolume = Utils.findRequiredViewAsType(source, R.id.isb_volume, "field 'isbVolume'", IndicatorSeekBar.class);
    target.im_wend_eco = Utils.findRequiredViewAsType(source, R.id.im_wend_eco, "field 'im_wend_eco'", ImageView.class);
    // ccv here and ccvHvac further down are both CirqueProgressControlView instances, bound as
    // plain fields. None of their callbacks are wired in this class.
    target.ccv = Utils.findRequiredViewAsType(source, R.id.ccv, "field 'ccv'", CirqueProgressControlView.class);
    target.ccv_img = Utils.findRequiredViewAsType(source, R.id.ccv_img, "field 'ccv_img'", ImageView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    target.rlThermostat = Utils.findRequiredViewAsType(source, R.id.rl_thermostat, "field 'rlThermostat'", RelativeLayout.class);
    target.tvCurtemp = Utils.findRequiredViewAsType(source, R.id.tv_curtemp, "field 'tvCurtemp'", TextView.class);
    target.ccvCel = Utils.findRequiredViewAsType(source, R.id.ccv_cel, "field 'ccvCel'", TextView.class);
    target.rlPosterservice = Utils.findRequiredViewAsType(source, R.id.rl_posterservice, "field 'rlPosterservice'", RelativeLayout.class);
    target.rlPosterinter = Utils.findRequiredViewAsType(source, R.id.rl_posterinter, "field 'rlPosterinter'", RelativeLayout.class);
    target.rlPosterdata = Utils.findRequiredViewAsType(source, R.id.rl_posterdata, "field 'rlPosterdata'", RelativeLayout.class);
    target.rlSecuritysystem = Utils.findRequiredViewAsType(source, R.id.rl_securitysystem, "field 'rlSecuritysystem'", RelativeLayout.class);
    // The long press calls setLongTvPlayer, which returns nothing, so the listener supplies its
    // own result.
    view = Utils.findRequiredView(source, R.id.tv_player, "field 'tvPlayer', method 'setTvPlayer', and method 'setLongTvPlayer'");
    target.tvPlayer = Utils.castView(view, R.id.tv_player, "field 'tvPlayer'", TextView.class);
    viewTvPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvPlayer();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.setLongTvPlayer();
        // Always true, so a long press is consumed and its release never also runs setTvPlayer. A
        // short tap still goes through the debounced click.
        return true;
      }
    });
    target.rlPlayer = Utils.findRequiredViewAsType(source, R.id.rl_player, "field 'rlPlayer'", RelativeLayout.class);
    target.vpCustom = Utils.findRequiredViewAsType(source, R.id.vp_custom, "field 'vpCustom'", NoScrollViewPager.class);
    target.tabCustom = Utils.findRequiredViewAsType(source, R.id.tab_custom, "field 'tabCustom'", SlidingTabLayout.class);
    target.rlCustom = Utils.findRequiredViewAsType(source, R.id.rl_custom, "field 'rlCustom'", RelativeLayout.class);
    target.speedLog = Utils.findRequiredViewAsType(source, R.id.speed_log, "field 'speedLog'", ImageButton.class);
    target.speedCycle = Utils.findRequiredViewAsType(source, R.id.speed_cycle, "field 'speedCycle'", RelativeLayout.class);
    // iv_most_set is cast to TextView. The cast follows the class given here, so the layout
    // element must be a TextView or a subclass, whatever the id prefix.
    view = Utils.findRequiredView(source, R.id.iv_most_set, "field 'ivMostSet', method 'setIvMost', and method 'setIvMostPush'");
    target.ivMostSet = Utils.castView(view, R.id.iv_most_set, "field 'ivMostSet'", TextView.class);
    viewIvMostSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvMost();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.setIvMostPush();
      }
    });
    target.ccvHvac = Utils.findRequiredViewAsType(source, R.id.ccv_hvac, "field 'ccvHvac'", CirqueProgressControlView.class);
    target.imgHvacHeat = Utils.findRequiredViewAsType(source, R.id.img_hvac_heat, "field 'imgHvacHeat'", ImageView.class);
    target.ivHvacLeaf = Utils.findRequiredViewAsType(source, R.id.iv_hvac_leaf, "field 'ivHvacLeaf'", ImageView.class);
    target.tvHvacCurtemp = Utils.findRequiredViewAsType(source, R.id.tv_hvac_curtemp, "field 'tvHvacCurtemp'", TextView.class);
    target.rlHvac = Utils.findRequiredViewAsType(source, R.id.rl_hvac, "field 'rlHvac'", RelativeLayout.class);
    // The id rl_fresh and the field rlFreshAir differ. Only the id is used for the lookup; the
    // field name appears only in the assignment and the error text.
    target.rlFreshAir = Utils.findRequiredViewAsType(source, R.id.rl_fresh, "field 'rlFreshAir'", RelativeLayout.class);
    // Same pattern as iv_most_set: a TextView with a debounced click and a long press whose result
    // comes from the activity.
    view = Utils.findRequiredView(source, R.id.iv_setzone, "field 'ivSetzone', method 'setIvSetzone', and method 'setIvSetzonePush'");
    target.ivSetzone = Utils.castView(view, R.id.iv_setzone, "field 'ivSetzone'", TextView.class);
    viewIvSetzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvSetzone();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.setIvSetzonePush();
      }
    });
    target.llHomeDetails = Utils.findRequiredViewAsType(source, R.id.ll_home_details, "field 'llHomeDetails'", LinearLayout.class);
    target.tvNoDevice = Utils.findRequiredViewAsType(source, R.id.tv_no_device, "field 'tvNoDevice'", TextView.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tvLoad'", TextView.class);
    // banner, weather and bannerSecurity below are all checked against BGABanner. This class sets
    // no data or adapter on any of them.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    target.weather = Utils.findRequiredViewAsType(source, R.id.weather, "field 'weather'", BGABanner.class);
    target.llWeather = Utils.findRequiredViewAsType(source, R.id.ll_weather, "field 'llWeather'", LinearLayout.class);
    target.ivSunny = Utils.findRequiredViewAsType(source, R.id.iv_sunny, "field 'ivSunny'", ImageView.class);
    target.ivCloud = Utils.findRequiredViewAsType(source, R.id.iv_cloud, "field 'ivCloud'", ImageView.class);
    target.rlSunny = Utils.findRequiredViewAsType(source, R.id.rl_sunny, "field 'rlSunny'", RelativeLayout.class);
    target.rlCloud = Utils.findRequiredViewAsType(source, R.id.rl_cloud, "field 'rlCloud'", RelativeLayout.class);
    target.flModel = Utils.findRequiredViewAsType(source, R.id.fl_model, "field 'flModel'", FrameLayout.class);
    target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_home, "field 'ivHome' and method 'setIvHome'");
    target.ivHome = Utils.castView(view, R.id.iv_home, "field 'ivHome'", LinearLayout.class);
    viewIvHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvHome();
      }
    });
    target.tvHostHame = Utils.findRequiredViewAsType(source, R.id.tv_host_name, "field 'tvHostHame'", TextView.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    // changj_more calls setIvHomeSet and changj_zone_more calls setIvZoneSet. The handler names do
    // not follow from the ids, so this binding is the one place that defines the mapping.
    view = Utils.findRequiredView(source, R.id.changj_more, "field 'changj_more' and method 'setIvHomeSet'");
    target.changj_more = Utils.castView(view, R.id.changj_more, "field 'changj_more'", TextView.class);
    viewChangjMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvHomeSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.changj_zone_more, "field 'changj_zone_more' and method 'setIvZoneSet'");
    target.changj_zone_more = Utils.castView(view, R.id.changj_zone_more, "field 'changj_zone_more'", TextView.class);
    viewChangjZoneMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvZoneSet();
      }
    });
    target.bannerSecurity = Utils.findRequiredViewAsType(source, R.id.banner_security, "field 'bannerSecurity'", BGABanner.class);
    target.ibThermo = Utils.findRequiredViewAsType(source, R.id.ib_thermo, "field 'ibThermo'", TextView.class);
    target.tvCutover = Utils.findRequiredViewAsType(source, R.id.tv_cutover, "field 'tvCutover'", LinearLayout.class);
    target.ibHvac = Utils.findRequiredViewAsType(source, R.id.ib_hvac, "field 'ibHvac'", TextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_models, "field 'tvModel'", LinearLayout.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", LinearLayout.class);
    // ib_cold, ib_hot, ib_fan and ib_water each call a separate setter. This class only forwards
    // taps; showing which one is selected is left to those setters.
    view = Utils.findRequiredView(source, R.id.ib_cold, "field 'ibCold' and method 'setIbCold'");
    target.ibCold = Utils.castView(view, R.id.ib_cold, "field 'ibCold'", ImageButton.class);
    viewIbCold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbCold();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_hot, "field 'ibHot' and method 'setIbHot'");
    target.ibHot = Utils.castView(view, R.id.ib_hot, "field 'ibHot'", ImageButton.class);
    viewIbHot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbHot();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_fan, "field 'ibFan' and method 'setIbFan'");
    target.ibFan = Utils.castView(view, R.id.ib_fan, "field 'ibFan'", ImageButton.class);
    viewIbFan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbFan();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_water, "field 'ibWater' and method 'setIbWater'");
    target.ibWater = Utils.castView(view, R.id.ib_water, "field 'ibWater'", ImageButton.class);
    viewIbWater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbWater();
      }
    });
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    // ib_auto through ib_high call setIb methods, while fresh_auto through fresh_high below call
    // setFb methods. The two groups of four stay independent even though their names line up.
    view = Utils.findRequiredView(source, R.id.ib_auto, "field 'ibAuto' and method 'setIbAuto'");
    target.ibAuto = Utils.castView(view, R.id.ib_auto, "field 'ibAuto'", ImageButton.class);
    viewIbAuto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbAuto();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_low, "field 'ibLow' and method 'setIbLow'");
    target.ibLow = Utils.castView(view, R.id.ib_low, "field 'ibLow'", ImageButton.class);
    viewIbLow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbLow();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_middle, "field 'ibMiddle' and method 'setIbMiddle'");
    target.ibMiddle = Utils.castView(view, R.id.ib_middle, "field 'ibMiddle'", ImageButton.class);
    viewIbMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbMiddle();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_high, "field 'ibHigh' and method 'setIbHigh'");
    target.ibHigh = Utils.castView(view, R.id.ib_high, "field 'ibHigh'", ImageButton.class);
    viewIbHigh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbHigh();
      }
    });
    view = Utils.findRequiredView(source, R.id.fresh_auto, "field 'freshAuto' and method 'setFbAuto'");
    target.freshAuto = Utils.castView(view, R.id.fresh_auto, "field 'freshAuto'", ImageButton.class);
    viewFreshAuto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFbAuto();
      }
    });
    view = Utils.findRequiredView(source, R.id.fresh_low, "field 'freshLow' and method 'setFbLow'");
    target.freshLow = Utils.castView(view, R.id.fresh_low, "field 'freshLow'", ImageButton.class);
    viewFreshLow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFbLow();
      }
    });
    view = Utils.findRequiredView(source, R.id.fresh_middle, "field 'freshMiddle' and method 'setFbMiddle'");
    target.freshMiddle = Utils.castView(view, R.id.fresh_middle, "field 'freshMiddle'", ImageButton.class);
    viewFreshMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFbMiddle();
      }
    });
    view = Utils.findRequiredView(source, R.id.fresh_high, "field 'freshHigh' and method 'setFbHigh'");
    target.freshHigh = Utils.castView(view, R.id.fresh_high, "field 'freshHigh'", ImageButton.class);
    viewFreshHigh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFbHigh();
      }
    });
    // The two TickerView fields are only stored. The values they show are not set here.
    target.tickerThermostat = Utils.findRequiredViewAsType(source, R.id.ticker_thermostat, "field 'tickerThermostat'", TickerView.class);
    target.tickerHvac = Utils.findRequiredViewAsType(source, R.id.ticker_hvac, "field 'tickerHvac'", TickerView.class);
    target.tvSubScene = Utils.findRequiredViewAsType(source, R.id.tv_sub_scene, "field 'tvSubScene'", TextView.class);
    target.rlSubScene = Utils.findRequiredViewAsType(source, R.id.rl_sub_scene, "field 'rlSubScene'", RelativeLayout.class);
    target.llHomeLight = Utils.findRequiredViewAsType(source, R.id.ll_home_light, "field 'llHomeLight'", LinearLayout.class);
    target.rvSort = Utils.findRequiredViewAsType(source, R.id.rv_sort, "field 'rvSort'", RecyclerView.class);
    target.rvLightBlind = Utils.findRequiredViewAsType(source, R.id.rv_light_blind, "field 'rvLightBlind'", RecyclerView.class);
    // wb_rain, wb_snow and wb_thunder are three separate WeatherBg views, stored without
    // listeners.
    target.wbRain = Utils.findRequiredViewAsType(source, R.id.wb_rain, "field 'wbRain'", WeatherBg.class);
    target.wbSnow = Utils.findRequiredViewAsType(source, R.id.wb_snow, "field 'wbSnow'", WeatherBg.class);
    target.wbThunder = Utils.findRequiredViewAsType(source, R.id.wb_thunder, "field 'wbThunder'", WeatherBg.class);
    // iv_zone is looked up with findRequiredView only. With no castView step, any View class
    // passes, but a missing id still throws.
    view = Utils.findRequiredView(source, R.id.iv_zone, "method 'setIvZone'");
    viewIvZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvZone();
      }
    });
  }

  /**
   * Reverses the constructor. It first nulls each activity field the constructor assigned, then
   * detaches each listener the constructor attached. After it returns, any code in the activity
   * that reads these fields gets null.
   */
  @Override
  public void unbind() {
    // Copied into a local first, because the field is cleared on the next line while the activity
    // is still needed to null its fields.
    MainActivity target = this.target;
    // A second call finds the field already null and throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first drops this object's hold on the activity. It also marks the binding
    // as spent even if a later step throws.
    this.target = null;

    // Drops the activity's references to the bound views in the order they were bound, so the
    // activity no longer holds the old view hierarchy. The iv_zone view never had an activity
    // field and so is not in this list.
    target.ivBack = null;
    target.ivBackImg = null;
    target.tvSystemName = null;
    target.llOtherApp = null;
    target.tv_other_name = null;
    target.ivAbout = null;
    target.ivAboutIco = null;
    target.iv_create_add = null;
    target.iv_create_add_zoom = null;
    target.ibVoice = null;
    target.llZoneView = null;
    target.tvIcoChange = null;
    target.ivposter = null;
    target.tvInfo = null;
    target.tvSecuritySystem = null;
    target.rvHome = null;
    target.vpHome = null;
    target.rvSub = null;
    target.rvModel = null;
    target.llModel = null;
    target.lldecive = null;
    target.rvZone = null;
    target.llZone = null;
    target.rvScene = null;
    target.rvClass = null;
    target.llCurrentZone = null;
    target.tvAuto = null;
    target.tvSystem = null;
    target.tvCurrent = null;
    target.ivCreate = null;
    target.rl_current = null;
    target.ivCreateHome = null;
    target.rvCurrent = null;
    target.llModelview = null;
    target.rvView = null;
    target.rvdecive = null;
    target.rvdecive_list = null;
    target.intState = null;
    target.llCurrent = null;
    target.rvCustom = null;
    target.llCustom = null;
    target.ll_linkage = null;
    target.tab_linkage = null;
    target.vp_linkage = null;
    target.rlMediaservice = null;
    target.ivSet = null;
    target.ivFolder = null;
    target.ivImage = null;
    target.ivStatus = null;
    target.ivPrevView = null;
    target.ivNextView = null;
    target.tvName = null;
    target.tvName1 = null;
    target.tvAuthor = null;
    target.ivList = null;
    target.ivCircle = null;
    target.ivShuffle = null;
    target.ivSingle = null;
    target.isbVolume = null;
    target.im_wend_eco = null;
    target.ccv = null;
    target.ccv_img = null;
    target.ivRefresh = null;
    target.rlThermostat = null;
    target.tvCurtemp = null;
    target.ccvCel = null;
    target.rlPosterservice = null;
    target.rlPosterinter = null;
    target.rlPosterdata = null;
    target.rlSecuritysystem = null;
    target.tvPlayer = null;
    target.rlPlayer = null;
    target.vpCustom = null;
    target.tabCustom = null;
    target.rlCustom = null;
    target.speedLog = null;
    target.speedCycle = null;
    target.ivMostSet = null;
    target.ccvHvac = null;
    target.imgHvacHeat = null;
    target.ivHvacLeaf = null;
    target.tvHvacCurtemp = null;
    target.rlHvac = null;
    target.rlFreshAir = null;
    target.ivSetzone = null;
    target.llHomeDetails = null;
    target.tvNoDevice = null;
    target.tvLoad = null;
    target.banner = null;
    target.weather = null;
    target.llWeather = null;
    target.ivSunny = null;
    target.ivCloud = null;
    target.rlSunny = null;
    target.rlCloud = null;
    target.flModel = null;
    target.tvWelcome = null;
    target.ivHome = null;
    target.tvHostHame = null;
    target.flRoot = null;
    target.changj_more = null;
    target.changj_zone_more = null;
    target.bannerSecurity = null;
    target.ibThermo = null;
    target.tvCutover = null;
    target.ibHvac = null;
    target.tvModel = null;
    target.tvSpeed = null;
    target.ibCold = null;
    target.ibHot = null;
    target.ibFan = null;
    target.ibWater = null;
    target.tvMode = null;
    target.ibAuto = null;
    target.ibLow = null;
    target.ibMiddle = null;
    target.ibHigh = null;
    target.freshAuto = null;
    target.freshLow = null;
    target.freshMiddle = null;
    target.freshHigh = null;
    target.tickerThermostat = null;
    target.tickerHvac = null;
    target.tvSubScene = null;
    target.rlSubScene = null;
    target.llHomeLight = null;
    target.rvSort = null;
    target.rvLightBlind = null;
    target.wbRain = null;
    target.wbSnow = null;
    target.wbThunder = null;

    // The stored views still hold listeners that capture the activity. Setting the listener to
    // null breaks that link, and nulling the stored reference then drops this object's hold on the
    // view.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlOtherApp.setOnClickListener(null);
    viewLlOtherApp = null;
    viewIvAbout.setOnClickListener(null);
    viewIvAbout = null;
    // Views that also got a long-click listener have it cleared too. Leaving either listener in
    // place would keep the activity reachable through the view.
    viewIvCreateAdd.setOnClickListener(null);
    viewIvCreateAdd.setOnLongClickListener(null);
    viewIvCreateAdd = null;
    viewIvCreateAddZoom.setOnClickListener(null);
    viewIvCreateAddZoom.setOnLongClickListener(null);
    viewIvCreateAddZoom = null;
    viewTvIcoChange.setOnClickListener(null);
    viewTvIcoChange.setOnLongClickListener(null);
    viewTvIcoChange = null;
    viewIvPoster.setOnClickListener(null);
    viewIvPoster = null;
    viewTvAuto.setOnClickListener(null);
    viewTvAuto = null;
    viewTvSystem.setOnClickListener(null);
    viewTvSystem = null;
    viewTvCurrent.setOnClickListener(null);
    viewTvCurrent = null;
    viewIvCreate.setOnClickListener(null);
    viewIvCreate.setOnLongClickListener(null);
    viewIvCreate = null;
    viewIvCreateHome.setOnClickListener(null);
    viewIvCreateHome.setOnLongClickListener(null);
    viewIvCreateHome = null;
    viewIntState.setOnClickListener(null);
    viewIntState = null;
    viewIvSet.setOnClickListener(null);
    viewIvSet = null;
    viewIvFolder.setOnClickListener(null);
    viewIvFolder = null;
    viewIvStatus.setOnClickListener(null);
    viewIvStatus = null;
    viewIvPrevView.setOnClickListener(null);
    viewIvPrevView = null;
    viewIvNextView.setOnClickListener(null);
    viewIvNextView = null;
    viewIvList.setOnClickListener(null);
    viewIvList = null;
    viewIvCircle.setOnClickListener(null);
    viewIvCircle = null;
    viewIvShuffle.setOnClickListener(null);
    viewIvShuffle = null;
    viewIvSingle.setOnClickListener(null);
    viewIvSingle = null;
    // Both listeners on tv_player are removed, so no press on it can reach setTvPlayer or
    // setLongTvPlayer after unbind.
    viewTvPlayer.setOnClickListener(null);
    viewTvPlayer.setOnLongClickListener(null);
    viewTvPlayer = null;
    viewIvMostSet.setOnClickListener(null);
    viewIvMostSet.setOnLongClickListener(null);
    viewIvMostSet = null;
    viewIvSetzone.setOnClickListener(null);
    viewIvSetzone.setOnLongClickListener(null);
    viewIvSetzone = null;
    viewIvHome.setOnClickListener(null);
    viewIvHome = null;
    viewChangjMore.setOnClickListener(null);
    viewChangjMore = null;
    viewChangjZoneMore.setOnClickListener(null);
    viewChangjZoneMore = null;
    viewIbCold.setOnClickListener(null);
    viewIbCold = null;
    viewIbHot.setOnClickListener(null);
    viewIbHot = null;
    viewIbFan.setOnClickListener(null);
    viewIbFan = null;
    viewIbWater.setOnClickListener(null);
    viewIbWater = null;
    viewIbAuto.setOnClickListener(null);
    viewIbAuto = null;
    viewIbLow.setOnClickListener(null);
    viewIbLow = null;
    viewIbMiddle.setOnClickListener(null);
    viewIbMiddle = null;
    viewIbHigh.setOnClickListener(null);
    viewIbHigh = null;
    viewFreshAuto.setOnClickListener(null);
    viewFreshAuto = null;
    viewFreshLow.setOnClickListener(null);
    viewFreshLow = null;
    viewFreshMiddle.setOnClickListener(null);
    viewFreshMiddle = null;
    viewFreshHigh.setOnClickListener(null);
    viewFreshHigh = null;
    // iv_zone is detached last, matching its place as the last binding. Nulling viewIvZone drops
    // the only reference this class had to that view.
    viewIvZone.setOnClickListener(null);
    viewIvZone = null;
  }
}
