/*
 * Connects the views of a CloudManageActivity screen to the activity's fields and sends clicks on
 * them to the activity's handler methods, then undoes that wiring on request. The constructor
 * looks up each view by resource id inside a source view and casts it to the widget type the field
 * expects. It stores the view on the target, and for clickable views it attaches a debouncing
 * listener that calls one target method, keeping its own reference to each view that got a
 * listener. unbind clears the target fields and every listener, and works once per instance: a
 * second call throws. The activity's fields and handler methods are assigned and called directly,
 * so they must be visible from this package.
 */
package com.zenvotor.smartphone.activity;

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
 * Unbinder implementation whose state is the bound activity plus one reference per view that
 * carries a click listener. These references let unbind detach every listener later, including on
 * views that have no field on the activity.
 */
public class CloudManageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which sets it to null. unbind uses it as
   * the "already cleared" flag.
   */
  private CloudManageActivity target;

  /**
   * Like the other View fields below, this holds the same object as the matching activity field,
   * or the only reference when the activity has none. It is kept only so unbind can remove the
   * click listener.
   */
  private View addProjectView;

  private View projectBackView;

  private View addItemView;

  private View imChangeDriverView;

  private View imDeleteDriverView;

  private View tvAllTypeView;

  private View tvAllClassView;

  private View tvModelView;

  private View btnVerifyView;

  private View etPassEyeView;

  private View templateBackView;

  private View imAddZoneView;

  private View imEditZoneView;

  private View imDeleteZoneView;

  private View imAddClientView;

  private View imChangeClientView;

  private View imDeleteClientView;

  private View imAddHostView;

  private View imDeleteHostView;

  private View imSetHostView;

  private View switchModeView;

  private View intoDeviceSetView;

  private View intoZoneSetView;

  private View verifyBackView;

  private View rlClientInitView;

  private View imRestoreBackView;

  private View zoneBackView;

  private View imClientBackView;

  private View driverBackView;

  private View tvQuireView;

  /**
   * Binds against the window's decor view, so every id is searched in the whole window hierarchy.
   * Calling this before the activity's content view holds these ids makes the first required
   * lookup fail with an exception.
   */
  public CloudManageActivity_ViewBinding(CloudManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in a fixed order, and every lookup is required. A layout missing any one id, or holding
   * it with an incompatible widget type, aborts construction with an exception, leaving the
   * activity partly bound. The target parameter is final because each anonymous listener captures
   * it.
   */
  public CloudManageActivity_ViewBinding(final CloudManageActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. Each one is cast for the target field and
    // then kept in this binding's own View field.
    View view;
    // The quoted description is used only in the exception message when R.id.add_project is
    // absent. It names both the field and the click handler that depend on this view.
    view = Utils.findRequiredView(source, R.id.add_project, "field 'addProject' and method 'setAddProject'");
    // castView checks that the found view is an ImageView; the same description text appears in
    // its error if the type does not match.
    target.addProject = Utils.castView(view, R.id.add_project, "field 'addProject'", ImageView.class);
    addProjectView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap calls setAddProject once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured constructor parameter, not this.target, so the call still
        // reaches the activity after unbind nulls the field. Removing the listener in unbind is
        // what stops these calls.
        target.setAddProject();
      }
    });
    view = Utils.findRequiredView(source, R.id.project_back, "field 'projectBack' and method 'ProjectBack'");
    target.projectBack = Utils.castView(view, R.id.project_back, "field 'projectBack'", ImageView.class);
    projectBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ProjectBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_item, "field 'addItem' and method 'setaddItem'");
    target.addItem = Utils.castView(view, R.id.add_item, "field 'addItem'", ImageView.class);
    addItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setaddItem();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_change_driver, "field 'imChangeDriver' and method 'setImChangeDriver'");
    target.imChangeDriver = Utils.castView(view, R.id.im_change_driver, "field 'imChangeDriver'", ImageView.class);
    imChangeDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImChangeDriver();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_delete_driver, "field 'imDeleteDriver' and method 'setImDelete'");
    target.imDeleteDriver = Utils.castView(view, R.id.im_delete_driver, "field 'imDeleteDriver'", ImageView.class);
    imDeleteDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImDelete();
      }
    });
    // Display-only views have no click handler, so findRequiredViewAsType looks them up and casts
    // them in one call. No separate View reference is kept, since unbind only has fields to null
    // for them.
    target.tvNameProject = Utils.findRequiredViewAsType(source, R.id.tv_name_project, "field 'tvNameProject'", TextView.class);
    target.tvNameDrivers = Utils.findRequiredViewAsType(source, R.id.tv_name_drivers, "field 'tvNameDrivers'", TextView.class);
    // Bound as a TextView, so the activity field et_user must be declared as TextView or one of
    // its supertypes for this assignment to compile.
    target.et_user = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'et_user'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_type, "field 'tvAllType' and method 'setAllType'");
    target.tvAllType = Utils.castView(view, R.id.tv_all_type, "field 'tvAllType'", TextView.class);
    tvAllTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAllType();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_class, "field 'tvAllClass' and method 'setAllClass'");
    target.tvAllClass = Utils.castView(view, R.id.tv_all_class, "field 'tvAllClass'", TextView.class);
    tvAllClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAllClass();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model, "field 'tvModel' and method 'setTvModel'");
    target.tvModel = Utils.castView(view, R.id.tv_model, "field 'tvModel'", TextView.class);
    tvModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvModel();
      }
    });
    // tvModelTips has no listener of its own, even though it sits next to the clickable tvModel.
    target.tvModelTips = Utils.findRequiredViewAsType(source, R.id.tv_model_tips, "field 'tvModelTips'", TextView.class);
    target.tvNameClient = Utils.findRequiredViewAsType(source, R.id.tv_name_client, "field 'tvNameClient'", TextView.class);
    target.tvNameRestore = Utils.findRequiredViewAsType(source, R.id.tv_name_restore, "field 'tvNameRestore'", TextView.class);
    target.tvZoneName = Utils.findRequiredViewAsType(source, R.id.tv_zone_name, "field 'tvZoneName'", TextView.class);
    // The only binding that casts to Button. A layout that uses another widget type under
    // btn_verify fails the cast check.
    view = Utils.findRequiredView(source, R.id.btn_verify, "field 'btn_verify' and method 'btnVerify'");
    target.btn_verify = Utils.castView(view, R.id.btn_verify, "field 'btn_verify'", Button.class);
    btnVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnVerify();
      }
    });
    // Despite the et_ prefix, et_pass_eye is cast to ImageView and triggers setPassEye, while the
    // EditText fields are bound further down.
    view = Utils.findRequiredView(source, R.id.et_pass_eye, "field 'et_pass_eye' and method 'setPassEye'");
    target.et_pass_eye = Utils.castView(view, R.id.et_pass_eye, "field 'et_pass_eye'", ImageView.class);
    etPassEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPassEye();
      }
    });
    view = Utils.findRequiredView(source, R.id.template_back, "field 'templateBack' and method 'templateBack'");
    target.templateBack = Utils.castView(view, R.id.template_back, "field 'templateBack'", ImageView.class);
    templateBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.templateBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_add_zone, "field 'imAddZone' and method 'setaddIzone'");
    target.imAddZone = Utils.castView(view, R.id.im_add_zone, "field 'imAddZone'", ImageView.class);
    imAddZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setaddIzone();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_edit_zone, "field 'imEditZone' and method 'setimEditZone'");
    target.imEditZone = Utils.castView(view, R.id.im_edit_zone, "field 'imEditZone'", ImageView.class);
    imEditZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setimEditZone();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_delete_zone, "field 'imDeleteZone' and method 'setimDeleteZone'");
    target.imDeleteZone = Utils.castView(view, R.id.im_delete_zone, "field 'imDeleteZone'", ImageView.class);
    imDeleteZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setimDeleteZone();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_add_client, "field 'imAddClient' and method 'setAddClient'");
    target.imAddClient = Utils.castView(view, R.id.im_add_client, "field 'imAddClient'", ImageView.class);
    imAddClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddClient();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_change_client, "field 'imChangeClient' and method 'setChangeClient'");
    target.imChangeClient = Utils.castView(view, R.id.im_change_client, "field 'imChangeClient'", ImageView.class);
    imChangeClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setChangeClient();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_delete_client, "field 'imDeleteClient' and method 'setDeleteClient'");
    target.imDeleteClient = Utils.castView(view, R.id.im_delete_client, "field 'imDeleteClient'", ImageView.class);
    imDeleteClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDeleteClient();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_add_host, "field 'imAddHost' and method 'setAddHost'");
    target.imAddHost = Utils.castView(view, R.id.im_add_host, "field 'imAddHost'", ImageView.class);
    imAddHostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddHost();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_delete_host, "field 'imDeleteHost' and method 'setimDeleteHost'");
    target.imDeleteHost = Utils.castView(view, R.id.im_delete_host, "field 'imDeleteHost'", ImageView.class);
    imDeleteHostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setimDeleteHost();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_set_host, "field 'imSetHost' and method 'setImSetHost'");
    target.imSetHost = Utils.castView(view, R.id.im_set_host, "field 'imSetHost'", ImageView.class);
    imSetHostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImSetHost();
      }
    });
    // The last ImageView with a click handler. Between here and intoDeviceSet, only plain field
    // bindings follow.
    view = Utils.findRequiredView(source, R.id.switch_mode, "field 'switchMode' and method 'setSwitchMode'");
    target.switchMode = Utils.castView(view, R.id.switch_mode, "field 'switchMode'", ImageView.class);
    switchModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSwitchMode();
      }
    });
    // The two EditText fields are cast to EditText. A plain TextView under these ids would fail
    // the cast check.
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    target.intKeywords = Utils.findRequiredViewAsType(source, R.id.int_keywords, "field 'intKeywords'", EditText.class);
    // The RecyclerView fields only receive references here. No adapter, layout manager or listener
    // is set on them in this class.
    target.projectList = Utils.findRequiredViewAsType(source, R.id.project_list, "field 'projectList'", RecyclerView.class);
    // The LinearLayout and RelativeLayout fields from here to llZoneSet are containers the
    // activity can show or hide. They get no click handling here.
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
    // A RelativeLayout container is clickable as a whole: the listener goes on the layout, so a
    // tap anywhere inside it that child views do not consume reaches setIntoDevice.
    view = Utils.findRequiredView(source, R.id.into_device_set, "field 'intoDeviceSet' and method 'setIntoDevice'");
    target.intoDeviceSet = Utils.castView(view, R.id.into_device_set, "field 'intoDeviceSet'", RelativeLayout.class);
    intoDeviceSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIntoDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.into_zone_set, "field 'intoZoneSet' and method 'setIntoZone'");
    target.intoZoneSet = Utils.castView(view, R.id.into_zone_set, "field 'intoZoneSet'", RelativeLayout.class);
    intoZoneSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIntoZone();
      }
    });
    // Five more RecyclerView references follow, bound by type only like the earlier lists.
    target.rvModelList = Utils.findRequiredViewAsType(source, R.id.rv_model_list, "field 'rvModelList'", RecyclerView.class);
    target.rvZoneId = Utils.findRequiredViewAsType(source, R.id.rv_zone_id, "field 'rvZoneId'", RecyclerView.class);
    target.rvDeviceId = Utils.findRequiredViewAsType(source, R.id.rv_device_id, "field 'rvDeviceId'", RecyclerView.class);
    target.rvDeviceLower = Utils.findRequiredViewAsType(source, R.id.rv_device_lower, "field 'rvDeviceLower'", RecyclerView.class);
    target.rvDeviceLower1 = Utils.findRequiredViewAsType(source, R.id.rv_device_lower1, "field 'rvDeviceLower1'", RecyclerView.class);
    // Despite its name, topButton is cast to LinearLayout, and it has no listener.
    target.topButton = Utils.findRequiredViewAsType(source, R.id.top_button, "field 'topButton'", LinearLayout.class);
    // From here on, bindings exist only for their click handlers. The description names only a
    // method, no activity field is assigned, and verifyBackView is the sole reference this class
    // keeps to the view.
    view = Utils.findRequiredView(source, R.id.verify_back, "method 'VerifyBack'");
    verifyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.VerifyBack();
      }
    });
    // rl_client_init is wired to setupaddprojectAction, not to a handler named after the view, so
    // it is a second entry point next to add_project's setAddProject.
    view = Utils.findRequiredView(source, R.id.rl_client_init, "method 'setupaddprojectAction'");
    rlClientInitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setupaddprojectAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_restore_back, "method 'setRestoreBack'");
    imRestoreBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRestoreBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.zone_back, "method 'setZoneBack'");
    zoneBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setZoneBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_client_back, "method 'setBackClient'");
    imClientBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackClient();
      }
    });
    view = Utils.findRequiredView(source, R.id.driver_back, "method 'DriverBack'");
    driverBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.DriverBack();
      }
    });
    // Last binding. If construction reaches this point without an exception, all ids listed above
    // were present with the expected types.
    view = Utils.findRequiredView(source, R.id.tv_quire, "method 'setQuire'");
    tvQuireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setQuire();
      }
    });
  }

  /**
   * Releases what the constructor set up. It must be called at most once per instance, and
   * handlers stop firing after it runs.
   */
  @Override
  public void unbind() {
    // Reads the field into a local before clearing it, so the body below can still null the
    // activity's fields after this.target is gone.
    CloudManageActivity target = this.target;
    // A second call finds target already null and throws. This also protects against the View
    // fields, which are nulled below, being dereferenced again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the per-field work, so even a call that fails partway cannot be repeated.
    this.target = null;

    // Nulls every activity field the constructor assigned, in the same order, so the activity
    // stops referencing these views. Method-only views have no field and do not appear in this
    // block.
    target.addProject = null;
    target.projectBack = null;
    target.addItem = null;
    target.imChangeDriver = null;
    target.imDeleteDriver = null;
    // Display-only text fields are cleared along with the clickable ones. Any later code on the
    // activity that reads them after unbind gets null.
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
    // EditText and RecyclerView references are released here as well. Reading text from etPass or
    // intKeywords after unbind would dereference null.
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
    // topButton is the last field the constructor assigned, so this block ends here.
    target.topButton = null;

    // Removing the listener drops the anonymous object that captured the activity, so the view no
    // longer holds a path back to it. The binding's own reference is then cleared.
    addProjectView.setOnClickListener(null);
    addProjectView = null;
    projectBackView.setOnClickListener(null);
    projectBackView = null;
    addItemView.setOnClickListener(null);
    addItemView = null;
    imChangeDriverView.setOnClickListener(null);
    imChangeDriverView = null;
    imDeleteDriverView.setOnClickListener(null);
    imDeleteDriverView = null;
    tvAllTypeView.setOnClickListener(null);
    tvAllTypeView = null;
    tvAllClassView.setOnClickListener(null);
    tvAllClassView = null;
    tvModelView.setOnClickListener(null);
    tvModelView = null;
    btnVerifyView.setOnClickListener(null);
    btnVerifyView = null;
    etPassEyeView.setOnClickListener(null);
    etPassEyeView = null;
    templateBackView.setOnClickListener(null);
    templateBackView = null;
    imAddZoneView.setOnClickListener(null);
    imAddZoneView = null;
    imEditZoneView.setOnClickListener(null);
    imEditZoneView = null;
    imDeleteZoneView.setOnClickListener(null);
    imDeleteZoneView = null;
    imAddClientView.setOnClickListener(null);
    imAddClientView = null;
    imChangeClientView.setOnClickListener(null);
    imChangeClientView = null;
    imDeleteClientView.setOnClickListener(null);
    imDeleteClientView = null;
    imAddHostView.setOnClickListener(null);
    imAddHostView = null;
    imDeleteHostView.setOnClickListener(null);
    imDeleteHostView = null;
    imSetHostView.setOnClickListener(null);
    imSetHostView = null;
    switchModeView.setOnClickListener(null);
    switchModeView = null;
    // The two clickable RelativeLayout containers are detached like the image buttons.
    intoDeviceSetView.setOnClickListener(null);
    intoDeviceSetView = null;
    intoZoneSetView.setOnClickListener(null);
    intoZoneSetView = null;
    // Method-only views, which had no activity field to null, are released only through these
    // stored references.
    verifyBackView.setOnClickListener(null);
    verifyBackView = null;
    rlClientInitView.setOnClickListener(null);
    rlClientInitView = null;
    imRestoreBackView.setOnClickListener(null);
    imRestoreBackView = null;
    zoneBackView.setOnClickListener(null);
    zoneBackView = null;
    imClientBackView.setOnClickListener(null);
    imClientBackView = null;
    driverBackView.setOnClickListener(null);
    driverBackView = null;
    // Last listener removed. After this, every View field in this class is null and the instance
    // holds no references.
    tvQuireView.setOnClickListener(null);
    tvQuireView = null;
  }
}
