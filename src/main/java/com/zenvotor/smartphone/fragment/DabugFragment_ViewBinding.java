/*
 * Connects the views of a DabugFragment's layout to that fragment's fields and click methods, and
 * can later undo those links. The constructor looks up each view by its R.id under the given
 * source view and checks it against the declared widget class. It then stores the view in the
 * matching field of target, and for clickable views installs a debouncing listener that calls a
 * no-argument method on target. Each view that gets a listener is also kept in a private field of
 * this object, so unbind can later clear that listener. The expected order is one construction
 * followed by at most one unbind, since a second unbind throws.
 */
package com.zenvotor.smartphone.fragment;

import android.view.View;
import android.widget.Button;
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

/**
 * Implementing Unbinder lets the owner keep a single handle and release every binding through it.
 * This object holds target only between the constructor and unbind.
 */
public class DabugFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled in. The constructor sets it to a non-null value and
   * unbind clears it, and unbind treats null here as a sign it was already called.
   */
  private DabugFragment target;

  /**
   * Each view field below holds one view that received a click listener, declared in the same
   * order the constructor binds them. They exist so unbind can detach those listeners, and every
   * one of them is null after unbind.
   */
  private View view7f0a006d;

  private View view7f0a064f;

  private View view7f0a006c;

  private View view7f0a0323;

  private View view7f0a0328;

  private View view7f0a0996;

  private View view7f0a0995;

  private View view7f0a0a45;

  private View view7f0a015f;

  private View view7f0a026a;

  private View view7f0a091c;

  private View view7f0a0317;

  private View view7f0a032c;

  private View view7f0a032a;

  private View view7f0a0314;

  private View view7f0a0322;

  private View view7f0a0327;

  private View view7f0a0315;

  private View view7f0a0329;

  private View view7f0a033b;

  private View view7f0a08fa;

  private View view7f0a0396;

  private View view7f0a0397;

  private View view7f0a0b53;

  private View view7f0a06e1;

  private View view7f0a0337;

  private View view7f0a0b9f;

  private View view7f0a0324;

  private View view7f0a021e;

  private View view7f0a0a95;

  /**
   * Every view is bound before this returns, so a failed lookup or type check aborts construction
   * with an exception and leaves target only partly filled. source must be a view whose hierarchy
   * contains every id listed below.
   */
  public DabugFragment_ViewBinding(final DabugFragment target, View source) {
    // Stored before any binding so that unbind can later reach the same fragment.
    this.target = target;

    // Reused scratch variable that carries each click target from lookup to the cast, the stored
    // field and the listener.
    View view;
    // findRequiredView throws IllegalStateException when the id is not found under source. The
    // description string names both the field and the method, so the error message says which
    // binding broke.
    view = Utils.findRequiredView(source, R.id.add_project, "field 'addProject' and method 'setAddProject'");
    // castView checks that the view is an ImageView and throws with the field description if it is
    // not. This way, a layout that changes this widget's type fails here rather than with a
    // ClassCastException later in the fragment.
    target.addProject = Utils.castView(view, R.id.add_project, "field 'addProject'", ImageView.class);
    // Kept apart from target.addProject because unbind nulls the target field first and still
    // needs this view afterwards to remove its listener.
    view7f0a006d = view;
    // The anonymous listener captures the final target parameter, so the view keeps the fragment
    // reachable until unbind replaces the listener with null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument and the clicked view p0 is ignored. This works because
        // each listener is tied to exactly one view, and the method name alone identifies the
        // source.
        target.setAddProject();
      }
    });
    // The same four steps repeat for every click target: look up, cast and store on target,
    // remember the view here, then attach a listener that calls the named method.
    view = Utils.findRequiredView(source, R.id.project_back, "field 'projectBack' and method 'ProjectBack'");
    target.projectBack = Utils.castView(view, R.id.project_back, "field 'projectBack'", ImageView.class);
    view7f0a064f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ProjectBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_item, "field 'addItem' and method 'setaddItem'");
    target.addItem = Utils.castView(view, R.id.add_item, "field 'addItem'", ImageView.class);
    view7f0a006c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setaddItem();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_change_driver, "field 'imChangeDriver' and method 'setImChangeDriver'");
    target.imChangeDriver = Utils.castView(view, R.id.im_change_driver, "field 'imChangeDriver'", ImageView.class);
    view7f0a0323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImChangeDriver();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_delete_driver, "field 'imDeleteDriver' and method 'setImDelete'");
    target.imDeleteDriver = Utils.castView(view, R.id.im_delete_driver, "field 'imDeleteDriver'", ImageView.class);
    view7f0a0328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImDelete();
      }
    });
    // Views with no click method use findRequiredViewAsType, which combines the lookup and the
    // type check in one call. No extra reference is kept in this object, since there is no
    // listener to remove later.
    target.tvNameProject = Utils.findRequiredViewAsType(source, R.id.tv_name_project, "field 'tvNameProject'", TextView.class);
    target.tvNameDrivers = Utils.findRequiredViewAsType(source, R.id.tv_name_drivers, "field 'tvNameDrivers'", TextView.class);
    target.et_user = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'et_user'", TextView.class);
    // TextViews serve as click targets here too. setOnClickListener also marks a view as
    // clickable, so these labels respond to taps even if the layout did not declare them
    // clickable.
    view = Utils.findRequiredView(source, R.id.tv_all_type, "field 'tvAllType' and method 'setAllType'");
    target.tvAllType = Utils.castView(view, R.id.tv_all_type, "field 'tvAllType'", TextView.class);
    view7f0a0996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAllType();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_class, "field 'tvAllClass' and method 'setAllClass'");
    target.tvAllClass = Utils.castView(view, R.id.tv_all_class, "field 'tvAllClass'", TextView.class);
    view7f0a0995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAllClass();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model, "field 'tvModel' and method 'setTvModel'");
    target.tvModel = Utils.castView(view, R.id.tv_model, "field 'tvModel'", TextView.class);
    view7f0a0a45 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvModel();
      }
    });
    target.tvModelTips = Utils.findRequiredViewAsType(source, R.id.tv_model_tips, "field 'tvModelTips'", TextView.class);
    target.tvNameClient = Utils.findRequiredViewAsType(source, R.id.tv_name_client, "field 'tvNameClient'", TextView.class);
    target.tvNameRestore = Utils.findRequiredViewAsType(source, R.id.tv_name_restore, "field 'tvNameRestore'", TextView.class);
    target.tvZoneName = Utils.findRequiredViewAsType(source, R.id.tv_zone_name, "field 'tvZoneName'", TextView.class);
    // btn_verify is checked against Button, unlike the ImageView and TextView click targets around
    // it. The layout must place a Button, or a subclass of it, at this id.
    view = Utils.findRequiredView(source, R.id.btn_verify, "field 'btn_verify' and method 'btnVerify'");
    target.btn_verify = Utils.castView(view, R.id.btn_verify, "field 'btn_verify'", Button.class);
    view7f0a015f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnVerify();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_pass_eye, "field 'et_pass_eye' and method 'setPassEye'");
    target.et_pass_eye = Utils.castView(view, R.id.et_pass_eye, "field 'et_pass_eye'", ImageView.class);
    view7f0a026a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPassEye();
      }
    });
    view = Utils.findRequiredView(source, R.id.template_back, "field 'templateBack' and method 'templateBack'");
    target.templateBack = Utils.castView(view, R.id.template_back, "field 'templateBack'", ImageView.class);
    view7f0a091c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.templateBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_add_zone, "field 'imAddZone' and method 'setaddIzone'");
    target.imAddZone = Utils.castView(view, R.id.im_add_zone, "field 'imAddZone'", ImageView.class);
    view7f0a0317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setaddIzone();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_edit_zone, "field 'imEditZone' and method 'setimEditZone'");
    target.imEditZone = Utils.castView(view, R.id.im_edit_zone, "field 'imEditZone'", ImageView.class);
    view7f0a032c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setimEditZone();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_delete_zone, "field 'imDeleteZone' and method 'setimDeleteZone'");
    target.imDeleteZone = Utils.castView(view, R.id.im_delete_zone, "field 'imDeleteZone'", ImageView.class);
    view7f0a032a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setimDeleteZone();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_add_client, "field 'imAddClient' and method 'setAddClient'");
    target.imAddClient = Utils.castView(view, R.id.im_add_client, "field 'imAddClient'", ImageView.class);
    view7f0a0314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddClient();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_change_client, "field 'imChangeClient' and method 'setChangeClient'");
    target.imChangeClient = Utils.castView(view, R.id.im_change_client, "field 'imChangeClient'", ImageView.class);
    view7f0a0322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setChangeClient();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_delete_client, "field 'imDeleteClient' and method 'setDeleteClient'");
    target.imDeleteClient = Utils.castView(view, R.id.im_delete_client, "field 'imDeleteClient'", ImageView.class);
    view7f0a0327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDeleteClient();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_add_host, "field 'imAddHost' and method 'setAddHost'");
    target.imAddHost = Utils.castView(view, R.id.im_add_host, "field 'imAddHost'", ImageView.class);
    view7f0a0315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddHost();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_delete_host, "field 'imDeleteHost' and method 'setimDeleteHost'");
    target.imDeleteHost = Utils.castView(view, R.id.im_delete_host, "field 'imDeleteHost'", ImageView.class);
    view7f0a0329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setimDeleteHost();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_set_host, "field 'imSetHost' and method 'setImSetHost'");
    target.imSetHost = Utils.castView(view, R.id.im_set_host, "field 'imSetHost'", ImageView.class);
    view7f0a033b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImSetHost();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_mode, "field 'switchMode' and method 'setSwitchMode'");
    target.switchMode = Utils.castView(view, R.id.switch_mode, "field 'switchMode'", ImageView.class);
    view7f0a08fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSwitchMode();
      }
    });
    // etPass and intKeywords are checked against EditText, so the layout must provide editable
    // text fields at these ids or binding throws.
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    target.intKeywords = Utils.findRequiredViewAsType(source, R.id.int_keywords, "field 'intKeywords'", EditText.class);
    // RecyclerView fields are only assigned here. This class sets no adapter or layout manager on
    // them.
    target.projectList = Utils.findRequiredViewAsType(source, R.id.project_list, "field 'projectList'", RecyclerView.class);
    target.llTestVerify = Utils.findRequiredViewAsType(source, R.id.ll_test_verify, "field 'llTestVerify'", LinearLayout.class);
    target.llTemplate = Utils.findRequiredViewAsType(source, R.id.ll_template, "field 'llTemplate'", LinearLayout.class);
    target.llProjectTest = Utils.findRequiredViewAsType(source, R.id.ll_project_test, "field 'llProjectTest'", LinearLayout.class);
    target.llProjectClient = Utils.findRequiredViewAsType(source, R.id.ll_project_client, "field 'llProjectClient'", LinearLayout.class);
    target.llProjectRestore = Utils.findRequiredViewAsType(source, R.id.ll_project_restore, "field 'llProjectRestore'", LinearLayout.class);
    target.rlOnProject = Utils.findRequiredViewAsType(source, R.id.rl_on_project, "field 'rlOnProject'", RelativeLayout.class);
    target.rvDriveList = Utils.findRequiredViewAsType(source, R.id.rv_drive_list, "field 'rvDriveList'", RecyclerView.class);
    target.rvDriveLower = Utils.findRequiredViewAsType(source, R.id.rv_drive_lower, "field 'rvDriveLower'", RecyclerView.class);
    target.rvProjectItem = Utils.findRequiredViewAsType(source, R.id.rv_project_item, "field 'rvProjectItem'", RecyclerView.class);
    target.rvDriveClass = Utils.findRequiredViewAsType(source, R.id.rv_drive_class, "field 'rvDriveClass'", RecyclerView.class);
    target.rvClientList = Utils.findRequiredViewAsType(source, R.id.rv_client_list, "field 'rvClientList'", RecyclerView.class);
    target.rvRestoreList = Utils.findRequiredViewAsType(source, R.id.rv_restore_list, "field 'rvRestoreList'", RecyclerView.class);
    target.llProjectView = Utils.findRequiredViewAsType(source, R.id.ll_project_view, "field 'llProjectView'", LinearLayout.class);
    target.llProjectSet = Utils.findRequiredViewAsType(source, R.id.ll_project_set, "field 'llProjectSet'", LinearLayout.class);
    target.llDriverView = Utils.findRequiredViewAsType(source, R.id.ll_driver_view, "field 'llDriverView'", LinearLayout.class);
    target.llDeviceSet = Utils.findRequiredViewAsType(source, R.id.ll_device_set, "field 'llDeviceSet'", LinearLayout.class);
    target.llZoneSet = Utils.findRequiredViewAsType(source, R.id.ll_zone_set, "field 'llZoneSet'", LinearLayout.class);
    // A whole RelativeLayout is made clickable here through the same listener setup. As with the
    // TextViews, installing the listener is enough to make the container respond to taps.
    view = Utils.findRequiredView(source, R.id.into_device_set, "field 'intoDeviceSet' and method 'setIntoDevice'");
    target.intoDeviceSet = Utils.castView(view, R.id.into_device_set, "field 'intoDeviceSet'", RelativeLayout.class);
    view7f0a0396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIntoDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.into_zone_set, "field 'intoZoneSet' and method 'setIntoZone'");
    target.intoZoneSet = Utils.castView(view, R.id.into_zone_set, "field 'intoZoneSet'", RelativeLayout.class);
    view7f0a0397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIntoZone();
      }
    });
    target.rvModelList = Utils.findRequiredViewAsType(source, R.id.rv_model_list, "field 'rvModelList'", RecyclerView.class);
    target.rvZoneId = Utils.findRequiredViewAsType(source, R.id.rv_zone_id, "field 'rvZoneId'", RecyclerView.class);
    target.rvDeviceId = Utils.findRequiredViewAsType(source, R.id.rv_device_id, "field 'rvDeviceId'", RecyclerView.class);
    target.rvDeviceLower = Utils.findRequiredViewAsType(source, R.id.rv_device_lower, "field 'rvDeviceLower'", RecyclerView.class);
    target.rvDeviceLower1 = Utils.findRequiredViewAsType(source, R.id.rv_device_lower1, "field 'rvDeviceLower1'", RecyclerView.class);
    // Last field-only binding. topButton, like the other field-only views, has no matching private
    // view field and needs no listener cleanup.
    target.topButton = Utils.findRequiredViewAsType(source, R.id.top_button, "field 'topButton'", LinearLayout.class);
    // From here on, the views bind only a method: nothing is stored on target, and the description
    // mentions just the method. Each view is still kept in a private field so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.verify_back, "method 'VerifyBack'");
    view7f0a0b53 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.VerifyBack();
      }
    });
    // Like the other method-only bindings, this view is reachable only through its private field.
    // After unbind, neither this object nor the fragment refers to it.
    view = Utils.findRequiredView(source, R.id.rl_client_init, "method 'setClientInit'");
    view7f0a06e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClientInit();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_restore_back, "method 'setRestoreBack'");
    view7f0a0337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRestoreBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.zone_back, "method 'setZoneBack'");
    view7f0a0b9f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setZoneBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_client_back, "method 'setBackClient'");
    view7f0a0324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackClient();
      }
    });
    view = Utils.findRequiredView(source, R.id.driver_back, "method 'DriverBack'");
    view7f0a021e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.DriverBack();
      }
    });
    // This is the final binding. A new click binding needs three things: a private field, a block
    // here, and a matching pair of lines at the end of unbind. Without all three, its listener and
    // the captured fragment are never released.
    view = Utils.findRequiredView(source, R.id.tv_quire, "method 'setQuire'");
    view7f0a0a95 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setQuire();
      }
    });
  }

  /**
   * Releases what the constructor set, in two passes: first every view field on target, then every
   * click listener with its remembered view. After this, the fragment's view fields are null and
   * must not be dereferenced.
   */
  @Override
  public void unbind() {
    // Copied into a local so the rest of the method can still reach the fragment once the field is
    // cleared.
    DabugFragment target = this.target;
    // A second call finds null and throws, so each binding object can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so this object stops referring to the fragment, and any later
    // call is rejected by the check above.
    this.target = null;

    // Nulls every field the constructor assigned on target, both click and non-click views, so the
    // fragment no longer holds views from this layout. This list must match the constructor's
    // assignments one for one, or a stale view stays reachable from the fragment.
    target.addProject = null;
    target.projectBack = null;
    target.addItem = null;
    target.imChangeDriver = null;
    target.imDeleteDriver = null;
    target.tvNameProject = null;
    target.tvNameDrivers = null;
    target.et_user = null;
    target.tvAllType = null;
    target.tvAllClass = null;
    target.tvModel = null;
    target.tvModelTips = null;
    target.tvNameClient = null;
    target.tvNameRestore = null;
    target.tvZoneName = null;
    target.btn_verify = null;
    target.et_pass_eye = null;
    target.templateBack = null;
    target.imAddZone = null;
    target.imEditZone = null;
    target.imDeleteZone = null;
    target.imAddClient = null;
    target.imChangeClient = null;
    target.imDeleteClient = null;
    target.imAddHost = null;
    target.imDeleteHost = null;
    target.imSetHost = null;
    target.switchMode = null;
    target.etPass = null;
    target.intKeywords = null;
    target.projectList = null;
    target.llTestVerify = null;
    target.llTemplate = null;
    target.llProjectTest = null;
    target.llProjectClient = null;
    target.llProjectRestore = null;
    target.rlOnProject = null;
    target.rvDriveList = null;
    target.rvDriveLower = null;
    target.rvProjectItem = null;
    target.rvDriveClass = null;
    target.rvClientList = null;
    target.rvRestoreList = null;
    target.llProjectView = null;
    target.llProjectSet = null;
    target.llDriverView = null;
    target.llDeviceSet = null;
    target.llZoneSet = null;
    target.intoDeviceSet = null;
    target.intoZoneSet = null;
    target.rvModelList = null;
    target.rvZoneId = null;
    target.rvDeviceId = null;
    target.rvDeviceLower = null;
    target.rvDeviceLower1 = null;
    target.topButton = null;

    // Setting the listener to null drops the anonymous listener and the fragment it captured.
    // Nulling the field afterwards means this object no longer holds the view either. The pairs
    // follow the order in which the listeners were installed.
    view7f0a006d.setOnClickListener(null);
    view7f0a006d = null;
    view7f0a064f.setOnClickListener(null);
    view7f0a064f = null;
    view7f0a006c.setOnClickListener(null);
    view7f0a006c = null;
    view7f0a0323.setOnClickListener(null);
    view7f0a0323 = null;
    view7f0a0328.setOnClickListener(null);
    view7f0a0328 = null;
    view7f0a0996.setOnClickListener(null);
    view7f0a0996 = null;
    view7f0a0995.setOnClickListener(null);
    view7f0a0995 = null;
    view7f0a0a45.setOnClickListener(null);
    view7f0a0a45 = null;
    view7f0a015f.setOnClickListener(null);
    view7f0a015f = null;
    view7f0a026a.setOnClickListener(null);
    view7f0a026a = null;
    view7f0a091c.setOnClickListener(null);
    view7f0a091c = null;
    view7f0a0317.setOnClickListener(null);
    view7f0a0317 = null;
    view7f0a032c.setOnClickListener(null);
    view7f0a032c = null;
    view7f0a032a.setOnClickListener(null);
    view7f0a032a = null;
    view7f0a0314.setOnClickListener(null);
    view7f0a0314 = null;
    view7f0a0322.setOnClickListener(null);
    view7f0a0322 = null;
    view7f0a0327.setOnClickListener(null);
    view7f0a0327 = null;
    view7f0a0315.setOnClickListener(null);
    view7f0a0315 = null;
    view7f0a0329.setOnClickListener(null);
    view7f0a0329 = null;
    view7f0a033b.setOnClickListener(null);
    view7f0a033b = null;
    view7f0a08fa.setOnClickListener(null);
    view7f0a08fa = null;
    view7f0a0396.setOnClickListener(null);
    view7f0a0396 = null;
    view7f0a0397.setOnClickListener(null);
    view7f0a0397 = null;
    view7f0a0b53.setOnClickListener(null);
    view7f0a0b53 = null;
    view7f0a06e1.setOnClickListener(null);
    view7f0a06e1 = null;
    view7f0a0337.setOnClickListener(null);
    view7f0a0337 = null;
    view7f0a0b9f.setOnClickListener(null);
    view7f0a0b9f = null;
    view7f0a0324.setOnClickListener(null);
    view7f0a0324 = null;
    view7f0a021e.setOnClickListener(null);
    view7f0a021e = null;
    // Last listener removal; after it, this object holds no view and no fragment reference.
    view7f0a0a95.setOnClickListener(null);
    view7f0a0a95 = null;
  }
}
