package com.zenvotor.smartphone.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.AutoAdapter;
import com.zenvotor.smartphone.adapter.ElseListAdapter;
import com.zenvotor.smartphone.adapter.GroupAdapter;
import com.zenvotor.smartphone.adapter.ReleveAdapter;
import com.zenvotor.smartphone.bean.ActionBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.treeview.TreeNode;
import com.zenvotor.smartphone.treeview.TreeView;
import com.zenvotor.smartphone.utils.ClickUtil;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.zyyoona7.popup.EasyPopup;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import android.content.res.Configuration;
import android.util.Log;
import android.view.ViewGroup;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.google.gson.reflect.TypeToken;
import java.util.Arrays;
import androidx.recyclerview.widget.GridLayoutManager;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.dalicontrol.DaliPop;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;
import com.kyleduo.switchbutton.SwitchButton;
import android.text.TextUtils;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.SerializableUtils;
import com.zenvotor.smartphone.utils.TimeUtils;
import com.videogo.openapi.EZOpenSDK;
import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCameraInfo;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import cn.jpush.android.api.JPushInterface;

public class PopView {

    /**
     * The small picker popup shown last. Each picker method replaces this reference, and the
     * cancel and confirm handlers dismiss through it, so only the newest picker can be closed from
     * code.
     */
    public static EasyPopup easyPopup = null;
    /**
     * popupElse holds either the action list from showElseList or the settings sheet from
     * showLightSet, whichever was built last; the back, save, outside-touch and pull-down handlers
     * of both screens dismiss it through this field. popupSmart holds the condition chooser from
     * showSmartChooseList.
     */
    public static PopupWindow popupSmart, popupElse, popupChangeZone;
    /**
     * Shared by showElseDataList and showActionTakeDialog. showActionTakeDialog builds a new
     * window only when this one is null or not showing, and addClick and getActionDatas dismiss
     * whatever window it currently refers to.
     */
    public static PopupWindow popupWindow;

    /**
     * Adapter of the action list built in showElseList. The condition chooser, the batch picker,
     * the device tree and addClick call notifyDataSetChanged on it after changing checkedList, so
     * showElseList must have run before those paths.
     */
    public static ElseListAdapter elseListAdapter = null;
    /**
     * Adapter of the condition chooser; its rows are the shared allModels list, which the page
     * handlers clear and refill before each notifyDataSetChanged.
     */
    public static AutoAdapter autoAdapter;

    /**
     * Back arrow of the settings sheet; showLightSet and setLightView both bind its click, and the
     * later binding replaces the earlier one.
     */
    public static ImageView iv_back;
    /**
     * Up arrow of the drill-down list or of the condition chooser, whichever was inflated last.
     * Every list method rebinds its click listener, so the arrow always leads back from the level
     * that is currently shown.
     */
    public static ImageView iv_up;

    /**
     * Button that opens the condition menu; showIfElse anchors its menu under it and
     * showSextPicker shows from it and uses its window token to hide the keyboard.
     */
    public static Button tvIfElse;

    /**
     * Name field of the settings sheet; setLightView fills it from the model and tv_save reads it
     * back into the returned bean's name.
     */
    public static EditText et_nameset;
    /**
     * 设备页面
     */
    public static Activity ownerActivity;
    /**
     * Context that lHandler passes to setDaliSwitchUdp for every command; set in setSceneLevel
     * before the first step runs.
     */
    private static Context dali;
    /**
     * JPush registration id read by setElse for each push entry and stored as the entry's device
     * token.
     */
    private static String jPushId;
    /**
     * Root view of the drill-down list or of the device tree, whichever was inflated last.
     */
    public static View popupView;

    /**
     * Three-column grid of DALI groups on the settings sheet, shown when lightSetpages is 1.
     */
    public static RecyclerView rv_group_info;
    public static RecyclerView rv_zone_list;
    /**
     * List of the drill-down popup. Each navigation method sets a new ReleveAdapter on it, so the
     * level shown is the one from the last call.
     */
    public static RecyclerView recyclerView;
	/**
	 * DAO for item rows. It is recreated by the show methods from their activity and used without
	 * null checks by the list builders.
	 */
	public static ItemsBeanDao itemsBeanDao = null;
    /**
     * Streaming items for sn, loaded by initIfData. The preset row count is 32 per entry here, and
     * setAotuPage group 8 walks them for channels.
     */
    private static List<ItemsBean> itemsBeans;
    /**
     * Row that opens the group grid on the settings sheet.
     */
    public static RelativeLayout rl_group;
    /**
     * ElseView is the content of popupElse and sets the width of the settings-sheet pickers;
     * SmartView is the content of popupSmart.
     */
    public static View ElseView, SmartView, ChangeZoneView;
    /**
     * Drag helper attached to the action list. Dragging starts only through startDrag from the
     * adapter's drag listener, since long-press drag is off in callback.
     */
    private static ItemTouchHelper mItemTouchHelper;
    /**
     * Last adapter positions recorded by callback.onMove; the ACTION_UP handler in showElseList
     * reads them to reinsert a multi-item selection.
     */
    private static int fromPosition, toPosition;
    /**
     * Adapter currently on recyclerView in the drill-down list; replaced at every level.
     */
    public static ReleveAdapter elseAdapter = null;

    /**
     * Group grid adapter. lHandler refreshes its cells while scene commands run, and only marks a
     * model assigned when this adapter exists.
     */
    public static GroupAdapter addsAdapter = null;

    private static View helpView;
    /**
     * Help window from setLineHelp; while it is showing, another call returns without building a
     * second one.
     */
    private static PopupWindow helpWindow;
    private static WebView wv_line_help;
    /**
     * Root of the device tree built by buildTree; zone nodes are its children and hold ZonesBean
     * values.
     */
    private static TreeNode root;
    /**
     * Tree view from showActionList; getActionDatas reads its selection, so the tree dialog must
     * have been built first.
     */
    private static TreeView treeView;
    /**
     * Models walked by lHandler during a scene run, set by setSceneLevel; updata indexes into it.
     */
    private static List<DaliModel> prDaliModels;

    /**
     * Text views of the current KNX control-address rows, in the order the saved control string is
     * split and joined.
     */
    public static List<TextView> listctrlAddrTextViewArr = new ArrayList<>();
    /**
     * Text views of the current KNX feedback-address rows, in the order the saved feedback string
     * is split and joined.
     */
    public static List<TextView> listfbAddrTextViewArr = new ArrayList<>();
    /**
     * address_content1 to address_content9 in order, so showKnxAddressPicker maps picker type n to
     * address_content(n+1); address_content0 is left out because it only holds the data length.
     */
    public static List<TextView> listAllAddrTextViewArr = new ArrayList<>();

	/**
	 * DAO for channel models; showLightSet, showElseList and showElseDataList create it, and most
	 * queries here use it without a null check.
	 */
	public static SystemModelDao systemModelDao = null;
	/**
	 * DAO for zones; showChangeZone, showElseList and showElseDataList create it from their
	 * activity.
	 */
	public static ZonesBeanDao zonesBeanDao = null;

    /**
     * Shared Gson used by showLightSet to parse a model's list JSON into ReleveBean.ItemList
     * objects.
     */
    public static Gson gson = new Gson();

    /**
     * tv_group shows the checked group numbers, tv_name is the title of the drill-down level that
     * the up-arrow handlers compare against, and tv_save is the sheet's save button.
     */
    public static TextView tv_group, tv_name, tv_save;

    /**
     * Rows 0 to 9 of the KNX address section plus the scene-page row and the device block of the
     * settings sheet; the layout code makes rows visible per link type and model label.
     */
    public static LinearLayout address_back0, address_back1, address_back2, address_back3, address_back4, address_back5, address_back6, address_back7, address_back8, address_back9, reScenePage, ll_device1;
    /**
     * Label and value views of the ten KNX address rows; the label text also decides which picker
     * opens for rows 0 and 1.
     */
    public static TextView address_tips0, address_content0, address_tips1, address_content1, address_tips2, address_content2, address_tips3, address_content3, address_tips4, address_content4, address_tips5, address_content5, address_tips6, address_content6, address_tips7, address_content7, address_tips8, address_content8, address_tips9, address_content9;
    /**
     * sysScenes opens the global scene list, rl_page the page-switch zone list and relativeLayout
     * the push dialog.
     */
    public static RelativeLayout sysScenes, rl_page, relativeLayout;
    public static boolean isZonePage = false;
    /**
     * yy_page opens the voice list; rl_int_dali closes the settings sheet and calls the callback's
     * cancel.
     */
    public static RelativeLayout yy_page, rl_int_dali;
    /**
     * mode and set_id come from the ActionBean and select which classes and models are offered;
     * subModel, when not empty, keeps only items and models of that model name.
     */
    public static String mode = "", subModel = "", set_id = "", model_id = "";
    /**
     * Copied from ActionBean.getListP; showElseDataList maps it to a class limit and
     * showLinkageList chooses its query by it.
     */
    public static int listP = 0;


    /**
     * Extra settings block, hidden when style is 0 or did is 111 to 140.
     */
    public static LinearLayout set_other;


    /**
     * KNX address section, shown only when did is "126".
     */
    public static LinearLayout set_address_other1;
    /**
     * Label of the plain fade-time row, greyed out once an extended time is confirmed.
     */
    public static TextView tv_change_name;

    /**
     * Room, plain fade time and extended fade time rows of the settings sheet.
     */
    public static LinearLayout ll_change_room, ll_change_time, ll_change_more;
    /**
     * Tappable parts of those rows: room opens showChangeZone, time opens showChangePicker and
     * more time opens showExtendPicker.
     */
    public static RelativeLayout rl_gradient_room, rl_gradient_time, rl_gradient_more_time;
    /**
     * Value texts of those rows, written by the picker confirm handlers and by setLightView.
     */
    public static TextView tv_gradient_room, tv_gradient_time, tv_gradient_more_time;

    /**
     * Class id limit set by showElseDataList from listP; an empty value lets showClassList list
     * every class of the zone.
     */
    public static String classesid;
    /**
     * Sub-page of the SubMenu, Camera or Blind class entered last in showModelList; the up arrows
     * that return to the item list read it.
     */
    public static String classid;
    /**
     * Zone to expand first in the device tree; "0" expands none.
     */
    private static String zoneid;

    /**
     * Light filter from listP: 1 lists lights with queryDimming, 2 with queryColor, 0 uses
     * queryLightDevice or, in mode 6, queryRGBLight.
     */
    public static int isColor = 0;

    /**
     * Set to 1 by showElseDataList. When 0, the push and voice rows show an unsupport toast, the
     * scene-page and page rows hide, and showClassList drops its first class.
     */
    public static int clickType = 0;

    /**
     * Serial read from MySPUtils under key "sn"; every DAO query here is scoped by it.
     */
    public static String sn;

    /**
     * Whether the global scene row is shown on the normal zone list; showElseDataList sets it from
     * push, mode and listP.
     */
    private static boolean allScene = false;

    public static int scenePage;

    /**
     * One row per condition group, built from data_page by initIfData; the chooser shows its first
     * eight rows for actions 5 and 6.
     */
    private static List<SystemModel> elseList = new ArrayList<>();

    /**
     * Rows currently shown by the condition chooser. The page handlers clear and refill this same
     * list object, because autoAdapter was built on it.
     */
    private static List<SystemModel> allModels = new ArrayList<>();

    /**
     * Models picked in the chooser for actions other than 5 and 6.
     */
    private static List<SystemModel> addList = new ArrayList<>();


    /**
     * One row per zone, in the order of zonesBeans, so a tapped position on page 2 also indexes
     * zonesBeans.
     */
    private static List<SystemModel> zoneList = new ArrayList<>();

    /**
     * Condition chooser page: 1 lists groups, 2 lists zones or a group's fixed entries, 3 lists a
     * zone's models for one group.
     */
    public static int page_aotu = 1;
    /**
     * Group row tapped on page 1, or -1 before any; it is stored as countTime on the generated
     * rows and picks the title prefix in setZonePage.
     */
    public static int point_aotu = -1;
	/**
	 * DAO for class rows, created by the show methods and used without a null check by the class
	 * and tree queries.
	 */
	public static ClassesBeanDao classesBeanDao = null;

    /**
     * Page of the settings sheet: 1 while the group grid is shown, 0 on the main page; back and
     * save act on the grid page first.
     */
    public static int lightSetpages = 0;
    /**
     * Group membership as a bit string, one character per group with the first group at the right
     * end. Example: three groups with only groups 0 and 2 checked give "101".
     */
    public static String addrList = "";
    /**
     * Sub-page chosen through the room row; reset to empty by showLightSet and returned in the
     * saved bean.
     */
    public static String toSubpageid = "";
    /**
     * Index into prDaliModels of the model being sent. It starts at -1, so the first step message
     * moves it to 0.
     */
    public static int updata = -1;
    public static Handler upHandler = new Handler();

    /**
     * Sends the DALI scene command for each checked model in turn, one step per message.
     */
    public static Handler lHandler = new Handler(new Handler.Callback() {
        // Step messages: 0 sends the next checked model, 3 re-sends the current one after a
        // timeout, and 1 and 2 clear the current model's assigned mark.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Moves to the next model. When it is not checked, message 0 is posted again
                    // with no delay, so unchecked models are skipped one message at a time.
                    updata++;
                    // Marks a first attempt, so the 2-second timer in setDaliSwitchUdp retries
                    // this model once through message 3 instead of moving on.
                    isAgain = true;
                    if (updata < prDaliModels.size()) {
                        DaliModel daliModel = prDaliModels.get(updata);
                        if (daliModel.isChecked()) {
                            // Builds a throwaway model only to carry the command string to
                            // ControlWithUdp.
                            SystemModel systemModel = new SystemModel();
                            systemModel.setCategory("dali");
                            if (daliModel.getType().equals("light_group")) {
                                // For a light_group model the scene's short address is the target
                                // and the group's second address character goes after E0B;
                                // otherwise the model's own address is the target. Example with
                                // scene address "40", scene model "03" and group address "12":
                                // "01"+"40"+"E0B"+"2"+"03" gives "0140E0B203".
                                systemModel.setCommand("01" + scene.getShortaddr() + "E0B" + daliModel.getShortaddr().substring(1, 2) + scene.getModel());
                            } else {
                                systemModel.setCommand("01" + daliModel.getShortaddr() + "E0B" + scene.getShortaddr().substring(1, 2) + daliModel.getModel());
                            }
                            systemModel.setModel("Scene");
                            systemModel.setId("00");
                            systemModel.setType("0");
                            // The assigned mark is set only when the grid adapter exists, and
                            // setDaliSwitchUdp arms its retry timer only for a model with that
                            // mark.
                            if (addsAdapter != null) {
                                daliModel.setAssign(true);
                                if (addsAdapter != null) {
                                    addsAdapter.notifyItemChanged(updata);
                                }
                            }
                            // The clear is delayed 500 ms, so setDaliSwitchUdp, which runs right
                            // after this line, still sees the mark and arms the retry.
                            lHandler.sendEmptyMessageDelayed(1, 500);
                            setDaliSwitchUdp(dali, systemModel);
                            // One command per step; the next step comes from parseDali after a
                            // reply or from the retry timer.
                            break;
                        }
                        lHandler.sendEmptyMessageDelayed(0, 0);
                        break;
                    }
                    // Past the last model: the increment is undone so updata stays a valid index
                    // for the clear messages still queued.
                    updata--;
                    break;
                // Message 1 comes from the 500 ms timer after a send, message 2 from parseDali
                // when a reply arrives; both clear the mark and redraw that grid cell.
                case 1:
                case 2:
                    prDaliModels.get(updata).setAssign(false);
                    if (addsAdapter != null) {
                        addsAdapter.notifyItemChanged(updata);
                    }
                    break;
                case 3:
                    // Retry step: the timer has already moved updata back by one, so this
                    // increment lands on the same model again.
                    updata++;
                    // With isAgain false a second timeout posts message 0 and moves on, so each
                    // model gets at most one retry.
                    isAgain = false;
                    if (updata < prDaliModels.size()) {
                        DaliModel daliModel = prDaliModels.get(updata);
                        if (daliModel.isChecked()) {
                            SystemModel systemModel = new SystemModel();
                            systemModel.setCategory("dali");
                            if (daliModel.getType().equals("light_group")) {
                                systemModel.setCommand("01" + scene.getShortaddr() + "E0B" + daliModel.getShortaddr().substring(1, 2) + scene.getModel());
                            } else {
                                systemModel.setCommand("01" + daliModel.getShortaddr() + "E0B" + scene.getShortaddr().substring(1, 2) + daliModel.getModel());
                            }
                            systemModel.setModel("Scene");
                            systemModel.setId("00");
                            systemModel.setType("0");
                            if (addsAdapter != null) {
                                daliModel.setAssign(true);
                                if (addsAdapter != null) {
                                    addsAdapter.notifyItemChanged(updata);
                                }
                            }
                            lHandler.sendEmptyMessageDelayed(1, 500);
                            setDaliSwitchUdp(dali, systemModel);
                            break;
                        }
                        lHandler.sendEmptyMessageDelayed(0, 0);
                        break;
                    }
                    updata--;
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    /**
     * Public counter that no method shown here reads or writes.
     */
    public static int end = 0;
    /**
     * Target scene for a run. lHandler reads its short address and model for every command, so it
     * must hold the scene before setSceneLevel starts.
     */
    public static DaliModel scene = new DaliModel();
    /**
     * Holds the 2-second retry timer; any reply clears every pending callback on it.
     */
    public static Handler againHandler = new Handler();
    /**
     * True while the current model is on its first attempt, false on its retry; the retry timer
     * reads it.
     */
    public static boolean isAgain = false;

    /**
     * Labels of the sixteen fade-time indices. setLightView and showChangePicker index it directly
     * with countTime or the wheel value, so values must stay in 0..15.
     */
    private static String[] disValue1 = {"0s", "0.7s ", "1s", "1.4s", "2s", "2.8s", "4s", "5.7s", "8s", "11.3s ", "16s", "22.6s", "32s", "45.3s", "64s", "90.5s",};
    /**
     * Unit labels of the extended fade time, indexed in step with times.
     */
    private static String[] disValue2 = {"0s", "100ms ", "1s", "10s", "1min"};
    /**
     * Multiplier labels 1 to 16; the wheel index plus one is the multiplier.
     */
    private static String[] disValue3 = {"1", "2 ", "3", "4", "5", "6", "7", "8", "9", "10 ", "11", "12", "13", "14", "15", "16"};
    /**
     * Seconds per unit of disValue2. Extended time is times[unit] × (multiplier index + 1); unit 2
     * with index 4 gives 5.0 s, unit 4 with index 1 gives 120 s, shown as 2.0 min.
     */
    public static double[] times = {0, 0.1, 1, 10, 60,};
    /**
     * Wheel selections of showSextPicker: point2 target, point3 delay or value, point4 device
     * kind, point6 value, point7 delay index, point8 temperature index.
     */
    public static int point2 = 0;
    public static int point3 = 0;
    public static int point4 = 0;
    public static int point6 = 0;
    public static int point7 = 0;
    public static int point8 = 0;
    /**
     * Delay labels in seconds; the batch picker stores the chosen label × 10 as the delay, so
     * "0.5" becomes 5.
     */
    private static String[] aiValue7 = {"0.1", "0.2", "0.4", "0.5", "1.0", "2.0", "4.0", "5.0", "10.0"};
    /**
     * Colour temperature labels, refilled on each showSextPicker call.
     */
    private static String[] aiValue8 = new String[45];
    /**
     * Set when the chooser leaves page 1; the handlers shown here only write it.
     */
    private static boolean isSwitchPage = false;
    /**
     * Condition sources filled by initIfData: model1 digital non-scene channels, model2
     * Thermostat, Hvac, FreshAir and Light digitals, model3 type "4" channels, model4 analogs and
     * the red, green, blue, white, color and brightness channels.
     */
    private static List<SystemModel> model1 = new ArrayList<>();
    private static List<SystemModel> model2 = new ArrayList<>();
    private static List<SystemModel> model3 = new ArrayList<>();
    private static List<SystemModel> model4 = new ArrayList<>();
    /**
     * Group labels with their entry counts, shown as the chooser's page-1 rows.
     */
    private static List<String> data_page = new LinkedList<>();

    /**
     * The same fifteen group labels without counts, used as title prefixes; index n belongs to
     * group row n.
     */
    private static List<String> data_pagelist = new LinkedList<>();
    /**
     * Zones listed on chooser page 2, from queryForAll; a tapped position picks the zone passed to
     * setZonePage.
     */
    private static List<ZonesBean> zonesBeans = new ArrayList<>();

    /**
     * From ActionBean.isMore; addClick closes popupWindow after a push or voice pick only when it
     * is true.
     */
    private static boolean mMore = false;

    public static int max = 100;
    public static int min = 0;
    /**
     * The action list being edited. showElseList assigns the caller's own list object here, so
     * adding, clearing or rewriting entries changes the caller's list as well.
     */
    public static List<ElseBean> checkedList = new ArrayList<>();

    /**
     * Link type of the selected KNX child, read from the model's JSON; "6" means the first control
     * row is the data length rather than an address.
     */
    public static String knxlinktypes;
    /**
     * Model label found for the KNX child, such as 开关 or 彩灯, which chooses the row layout.
     */
    public static String knxmodels;
    public static int knxAddrNum = 0;

    /**
     * Position plus one of the type picked in the push or voice dialog.
     */
    public static int mType = 0;
    /**
     * Model of the SubMenu, Camera or Blind class entered last; showModelList and showItemList
     * branch on it, and the up arrow in showItemList resets it to empty.
     */
    public static String classmodel = "";

    /**
     * All state is static, so there is one popup per process. reScenePage, recyclerView, tv_name,
     * iv_up, ownerActivity, the two DAOs and sn must be assigned before any show method runs, because they are
     * used without null checks.
     */
    static boolean isAuthorize = false;
    /**
     * Copy of the streaming entry made when the server returns an access token; getTrustList is
     * called with its token.
     */
    private static ElseBean authModel = new ElseBean();
    /**
     * Last device page fetched from the SDK, written on a worker thread and read on the UI thread.
     */
    public static List<EZDeviceInfo> deviceInfos = new ArrayList<>();
    /**
     * Scratch value for the hex object string that setElse builds for each entry before storing it
     * on the LogicsBean.
     */
    private static String object = "";
    /**
     * Platform name written into each push entry by setElse.
     */
    private static String platform = "android";
    /**
     * Picker results shared by all wheels; each picker resets them on open, and confirm reads the
     * wheel directly for any that are still 0.
     */
    private static int number1 = 0;
    private static int number2 = 0;
    private static int number3 = 0;
    /**
     * Fade-time index chosen last or loaded by setLightView; saved as max when changeType is 1.
     */
    private static int fadeIndex = 0;
    /**
     * 1 after the plain fade time was chosen or loaded, 2 after an extended time was confirmed;
     * tv_save stores it as count and picks the max value by it.
     */
    private static int changeType = 1;
    private String mValue = "";

    /**
     * Receiver of list results: onClick gets the list and a flag that is true after a clear or a
     * settings-sheet save and false for the back, add and pick paths; cancel is called from
     * rl_int_dali.
     */
    public interface OnPopCallbacks {
        void onClick(List<ElseBean> eLseBeans, boolean onOut);

        void cancel();
    }

    /**
     * 回调接口
     */
    public static OnPopCallbacks mOnPopCallbacks = null;

    /**
     * Drag-only helper: vertical drag, no swipe, drop allowed over any row.
     */
    private static ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int swipFlag = 0;
            // Only up and down are allowed; swipe flags are 0, so onSwiped is never triggered.
            int dragflag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragflag, swipFlag);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Only the positions are recorded and the rows animated; for a multi-item selection
            // the data is reordered on ACTION_UP in showElseList.
            fromPosition = viewHolder.getAdapterPosition();
            toPosition = target.getAdapterPosition();
            elseListAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Long-press drag is off, so a drag starts only when the adapter's drag listener calls
            // startDrag.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            return true;
        }
    };

    /**
     * Opens the action list for editing. It keeps the caller's list as checkedList, creates fresh
     * DAOs, reads sn, and wires the add, clear, condition and action-tree buttons. When
     * ClickUtil.canClick() refuses, the method returns before changing any state.
     */
    public static void showElseList(Activity context, List<ElseBean> lists, ActionBean actionBean, OnPopCallbacks callbacks) {
        if (!ClickUtil.canClick())
            return;
        // The callback and action data are stored first, because the add, condition and tree
        // handlers read these fields later.
        mOnPopCallbacks = callbacks;
        set_id = actionBean.getmSid();
        zoneid = actionBean.getZoneid();
        listP = actionBean.getListP();
        ownerActivity = context;
        checkedList = lists;
        // Inflated fresh on every call, so views from an earlier list are not reused.
        ElseView = LayoutInflater.from(context).inflate(R.layout.layout_logic_view, null);
        sn = (String) MySPUtils.getParam(ownerActivity, "sn", "");
        systemModelDao = new SystemModelDao(ownerActivity);
        zonesBeanDao = new ZonesBeanDao(ownerActivity);
        classesBeanDao = new ClassesBeanDao(ownerActivity);
        itemsBeanDao = new ItemsBeanDao(ownerActivity);
        SlideRecyclerView rvElse = ElseView.findViewById(R.id.rv_else);
        Button imgElseadd = ElseView.findViewById(R.id.img_elseadd);
        Button ivClear = ElseView.findViewById(R.id.iv_clear);
        Button tvAction = ElseView.findViewById(R.id.tv_action);

        tvIfElse = ElseView.findViewById(R.id.tv_if_else);
        ImageView iv_left = ElseView.findViewById(R.id.iv_left);
        TextView tv_device_save = ElseView.findViewById(R.id.tv_device_save);
        // Back and the save text both close the list and report it with onOut false.
        iv_left.setOnClickListener(v -> {
            popupElse.dismiss();
            if (mOnPopCallbacks != null)
                mOnPopCallbacks.onClick(checkedList, false);
        });
        tv_device_save.setOnClickListener(v -> {
            popupElse.dismiss();
            if (mOnPopCallbacks != null)
                mOnPopCallbacks.onClick(checkedList, false);
        });
        // The add button asks for push rows and isMore false, so showElseDataList shows the push,
        // voice and page rows and addClick keeps the list open after each pick.
        imgElseadd.setOnClickListener(v -> {
            actionBean.setListP(listP);
            actionBean.setmSid(set_id);
            actionBean.setPush(true);
            actionBean.setMore(false);
            showElseDataList(context, actionBean, callbacks);
        });

        // The dialog gets the list passed in, which is the same object checkedList was set to
        // above.
        ivClear.setOnClickListener(v -> showClearDialog(context, lists));

        tvIfElse.setOnClickListener(v -> showIfElse(callbacks));

        tvAction.setOnClickListener(v -> showActionTakeDialog(context, callbacks));

        // The adapter gets the decor view of the activity as well as the list it edits in place.
        elseListAdapter = new ElseListAdapter(context, lists, context.getWindow().getDecorView());
        rvElse.setLayoutManager(new CustomLinearLayoutManager(context));
        rvElse.setAdapter(elseListAdapter);
        ((DefaultItemAnimator) rvElse.getItemAnimator()).setSupportsChangeAnimations(false);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rvElse);

        // Finishes multi-item drags: when more than one row is checked, lifting the finger
        // reinserts the checked rows as one block at the drop position.
        rvElse.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Single-row drags skip this listener; their reorder is left to the adapter.
                if (elseListAdapter.list_check.size() > 1) {
                    int i = (int) event.getY();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:

                            break;
                        case MotionEvent.ACTION_UP:
                            elseListAdapter.isLong = true;
                            if (elseListAdapter.list_check.size() > 1) {
                                int number = elseListAdapter.list_check.size() - 1;
                                for (int i1 = 0; i1 < elseListAdapter.list_check.size(); i1++) {
                                    // Moving up inserts at toPosition onward; moving down starts
                                    // number rows earlier so the block ends at toPosition.
                                    // Example: three checked rows, fromPosition 1, toPosition 6:
                                    // number is 2 and the rows go to 4, 5 and 6.
                                    if (toPosition < fromPosition) {
                                        elseListAdapter.list1.add(toPosition + i1, elseListAdapter.list_check.get(i1));
                                    } else {
                                        elseListAdapter.list1.add(toPosition - number + i1, elseListAdapter.list_check.get(i1));
                                    }
                                }
                                // lists is the caller's list, so it is refilled from list1 to
                                // carry the new order back.
                                lists.clear();
                                lists.addAll(elseListAdapter.list1);
                                elseListAdapter.notifyDataSetChanged();

                            }
                            // The checked set is cleared after each multi-row lift, so the next
                            // drag starts with a fresh selection.
                            elseListAdapter.list_check.clear();

                            break;
                    }
                }
                // Returns false so the RecyclerView still handles the same touch.
                return false;

            }
        });

        elseListAdapter.setDraglistener(new OnStartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                if (mItemTouchHelper != null)
                    mItemTouchHelper.startDrag(viewHolder);
            }
        });
        // Pulling the list down past the header closes the popup instead of refreshing.
        SmartRefreshLayout smartRefreshLayout = ElseView.findViewById(R.id.sl_page1);
        smartRefreshLayout.setHeaderHeight(150f);
        smartRefreshLayout.setHeaderTriggerRate(1f);
        smartRefreshLayout.setReboundDuration(10);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                popupElse.dismiss();
            }
        });
        // Landscape gives a 700 dp wide window, portrait a full-screen one.
        if (ownerActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//旋转成横屏了
            popupElse = new PopupWindow(CommonUtils.dip2px(ownerActivity, 700f), WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            popupElse = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        popupElse.setContentView(ElseView);
        // A background drawable is set so outside touches reach the interceptor below; it is fully
        // transparent.
        popupElse.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupElse.setFocusable(true);
        popupElse.setOutsideTouchable(true);
        popupElse.setClippingEnabled(true);
        popupElse.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupElse.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // A touch outside the window closes it and consumes the event.
        popupElse.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupElse.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupElse.showAtLocation(ElseView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Confirms before clearing the list. The six strings passed to TipsDialog are the tips,
     * clear_action, sure and cancel texts followed by two empty entries.
     */
    private static void showClearDialog(Activity context, List<ElseBean> lists) {
        List<String> list = new LinkedList<>();
        list.add(context.getString(R.string.tips));
        list.add(context.getString(R.string.clear_action));
        list.add(context.getString(R.string.sure));
        list.add(context.getString(R.string.cancel));
        list.add("");
        list.add("");
        TipsDialog.showDialogcustom(list, context, context.getLayoutInflater(), context.getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String result, boolean onOut) {
                // Only the confirm path with onOut true clears; a dismiss does nothing.
                if (onOut) {
                    if (lists != null && lists.size() > 0) {
                        // Both lists are cleared because checkedList may refer to a different list
                        // than the one captured here if another screen reassigned it.
                        lists.clear();
                        checkedList.clear();
                        elseListAdapter.notifyDataSetChanged();
                        if (mOnPopCallbacks != null)
                            mOnPopCallbacks.onClick(checkedList, true);
                    } else {
                        // With nothing to clear only a toast is shown and no callback is made.
                        Toast.makeText(context, context.getString(R.string.no_action), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void cancel() {
            }
        });
    }


    /**
     * Builds the light settings sheet for one model. When did is "126" it lays out KNX address
     * rows for the child encoded in style from the model's JSON list; otherwise it shows the name,
     * room and device sections. tv_save returns one ElseBean in checkedList through the callback,
     * and setLightView may rebind the sheet's handlers after this returns.
     */
    public static void showLightSet(final Context context, final SystemModel model, int style, OnPopCallbacks callbacks) {
        if (!ClickUtil.canClick()) {
            return;
        }
        // A fresh DAO is created here because the KNX layout below queries models before any other
        // show method may have run.
        systemModelDao = new SystemModelDao(context);

        // Resets the sheet to its main page and clears the room choice from an earlier opening.
        lightSetpages = 0;
        mOnPopCallbacks = callbacks;
        toSubpageid = "";
        ElseView = LayoutInflater.from(context).inflate(R.layout.layout_light_set, null);
        iv_back = ElseView.findViewById(R.id.iv_back);
        et_nameset = ElseView.findViewById(R.id.et_nameset);
        tv_save = ElseView.findViewById(R.id.tv_save);
        tv_change_name = ElseView.findViewById(R.id.tv_change_name);
        tv_gradient_more_time = ElseView.findViewById(R.id.tv_gradient_more_time);
        rl_gradient_time = ElseView.findViewById(R.id.rl_gradient_time);
        rl_gradient_more_time = ElseView.findViewById(R.id.rl_gradient_more_time);
        rl_group = ElseView.findViewById(R.id.rl_group);
        rl_int_dali = ElseView.findViewById(R.id.rl_int_dali);
        tv_gradient_time = ElseView.findViewById(R.id.tv_gradient_time);
        tv_group = ElseView.findViewById(R.id.tv_group);
        rv_group_info = ElseView.findViewById(R.id.rv_group_info);
        ll_device1 = ElseView.findViewById(R.id.ll_device1);
        ll_change_more = ElseView.findViewById(R.id.ll_change_more);
        ll_change_time = ElseView.findViewById(R.id.ll_change_time);
        set_other = ElseView.findViewById(R.id.set_other);
        rl_gradient_room = ElseView.findViewById(R.id.rl_gradient_room);
        tv_gradient_room = ElseView.findViewById(R.id.tv_gradient_room);
        set_address_other1 = ElseView.findViewById(R.id.set_address_other1);
        ll_change_room = ElseView.findViewById(R.id.ll_change_room);
        // A model without did uses the plain layout at the end of this method.
        if(model.getDid() != null) {
            if (model.getDid().equals("126")) {
                address_content0 = ElseView.findViewById(R.id.address_content0);
                address_tips0 = ElseView.findViewById(R.id.address_tips0);
                address_content1 = ElseView.findViewById(R.id.address_content1);
                address_tips1 = ElseView.findViewById(R.id.address_tips1);
                address_content2 = ElseView.findViewById(R.id.address_content2);
                address_tips2 = ElseView.findViewById(R.id.address_tips2);
                address_content3 = ElseView.findViewById(R.id.address_content3);
                address_tips3 = ElseView.findViewById(R.id.address_tips3);
                address_content4 = ElseView.findViewById(R.id.address_content4);
                address_tips4 = ElseView.findViewById(R.id.address_tips4);
                address_content5 = ElseView.findViewById(R.id.address_content5);
                address_tips5 = ElseView.findViewById(R.id.address_tips5);
                address_content6 = ElseView.findViewById(R.id.address_content6);
                address_tips6 = ElseView.findViewById(R.id.address_tips6);
                address_content7 = ElseView.findViewById(R.id.address_content7);
                address_tips7 = ElseView.findViewById(R.id.address_tips7);
                address_content8 = ElseView.findViewById(R.id.address_content8);
                address_tips8 = ElseView.findViewById(R.id.address_tips8);
                address_content9 = ElseView.findViewById(R.id.address_content9);
                address_tips9 = ElseView.findViewById(R.id.address_tips9);

                address_back0 = ElseView.findViewById(R.id.address_back0);
                address_back1 = ElseView.findViewById(R.id.address_back1);
                address_back2 = ElseView.findViewById(R.id.address_back2);
                address_back3 = ElseView.findViewById(R.id.address_back3);
                address_back4 = ElseView.findViewById(R.id.address_back4);
                address_back5 = ElseView.findViewById(R.id.address_back5);
                address_back6 = ElseView.findViewById(R.id.address_back6);
                address_back7 = ElseView.findViewById(R.id.address_back7);
                address_back8 = ElseView.findViewById(R.id.address_back8);
                address_back9 = ElseView.findViewById(R.id.address_back9);

                RelativeLayout address_select0 = ElseView.findViewById(R.id.address_select0);
                RelativeLayout address_select1 = ElseView.findViewById(R.id.address_select1);
                RelativeLayout address_select2 = ElseView.findViewById(R.id.address_select2);
                RelativeLayout address_select3 = ElseView.findViewById(R.id.address_select3);
                RelativeLayout address_select4 = ElseView.findViewById(R.id.address_select4);
                RelativeLayout address_select5 = ElseView.findViewById(R.id.address_select5);
                RelativeLayout address_select6 = ElseView.findViewById(R.id.address_select6);
                RelativeLayout address_select7 = ElseView.findViewById(R.id.address_select7);
                RelativeLayout address_select8 = ElseView.findViewById(R.id.address_select8);
                RelativeLayout address_select9 = ElseView.findViewById(R.id.address_select9);

                // Row 0 opens the length picker only while its label is the 数据长度 text; otherwise a
                // tap does nothing.
                address_select0.setOnClickListener(v -> {
                    if (address_tips0.getText().equals("数据长度")) {
                        showKnxAddressPicker(context, 100);
                    }
                });
                // Row 1 opens the length picker (type 10) when it is the 数据长度 row, else the
                // address picker for address_content1 (type 0).
                address_select1.setOnClickListener(v -> {
                    if (address_tips1.getText().equals("数据长度")) {
                        showKnxAddressPicker(context, 10);
                    } else {
                        showKnxAddressPicker(context, 0);
                    }
                });
                // Rows 2 to 9 open the address picker for address_content(n) with type n-1, the
                // index into listAllAddrTextViewArr.
                address_select2.setOnClickListener(v -> {
                    showKnxAddressPicker(context, 1);
                });
                address_select3.setOnClickListener(v -> {
                    showKnxAddressPicker(context, 2);
                });
                address_select4.setOnClickListener(v -> {
                    showKnxAddressPicker(context, 3);
                });
                address_select5.setOnClickListener(v -> {
                    showKnxAddressPicker(context, 4);
                });
                address_select6.setOnClickListener(v -> {
                    showKnxAddressPicker(context, 5);
                });
                address_select7.setOnClickListener(v -> {
                    showKnxAddressPicker(context, 6);
                });
                address_select8.setOnClickListener(v -> {
                    showKnxAddressPicker(context, 7);
                });
                address_select9.setOnClickListener(v -> {
                    showKnxAddressPicker(context, 8);
                });

                // style carries the child index in its thousands and the screen position (+100) in the rest
                int idxstyle = style / 1000;
                // Example: style 2103 gives idxstyle 2 and screenIndex 3.
                int screenIndex = (style % 1000) - 100;
                if (model.getList() != null) {
                    // Both "[]" and the text "null" count as no list, leaving every address row in
                    // its hidden default state.
                    if (!model.getList().equals("[]") && !model.getList().equals("null")) {
                        List<ReleveBean.ItemList> listArr = new LinkedList<>();
                        // Each ItemList belongs to one screen; linkage_type, ctrl, fb, bit and
                        // logics are arrays indexed by the child, so screenIndex and idxstyle must
                        // both be in range.
                        List<ReleveBean.ItemList> relevebeans = gson.fromJson(model.getList(), new TypeToken<List<ReleveBean.ItemList>>() {
                        }.getType());
                        listArr.addAll(relevebeans);

                        String linktypes = listArr.get(screenIndex).getLinkage_type().get(idxstyle);
                        knxlinktypes = linktypes;
                        String ctrlinputString = listArr.get(screenIndex).getCtrl().get(idxstyle);
                        // Stored control and feedback addresses are single strings joined with |,
                        // in the order the rows are added to the row lists below.
                        String[] ctrlstringArray = ctrlinputString.split("\\|");
                        List<String> ctrlstringList = new ArrayList<>(Arrays.asList(ctrlstringArray));

                        String cmdinputString = listArr.get(screenIndex).getFb().get(idxstyle);
                        String[] cmdstringArray = cmdinputString.split("\\|");
                        List<String> cmdstringList = new ArrayList<>(Arrays.asList(cmdstringArray));

                        String bitinputString = listArr.get(screenIndex).getBit().get(idxstyle);
                        // The logic entries of this child are used only to find which kind of
                        // device it drives.
                        List<SmartSetBean.LogicsBean> logics = listArr.get(screenIndex).getLogics().get(idxstyle);

                        String lightmodels = "";
                        String joinnumber;
                        String lightmodelsstr;

                        for (SmartSetBean.LogicsBean logistemp : logics) {
                            // The first six hex characters of each logic object are the join
                            // number, turned into a decimal string for the lookup. Example: an
                            // object beginning "00000A" gives "10".
                            joinnumber = String.valueOf(Integer.parseInt(logistemp.getObject().substring(0, 6), 16));

                            SystemModel bigSysmodels = systemModelDao.queryFormodelid(model.getSn(), joinnumber);
                            String breakbreak = joinnumber;
                            lightmodelsstr = bigSysmodels.getCategory();
                            // A category of the form analogs-<id> marks a child channel; the
                            // eight-character prefix is cut so the parent id is matched below.
                            // Example: "analogs-42" gives "42".
                            if (lightmodelsstr.contains("analogs-")) {
                                breakbreak = bigSysmodels.getCategory().substring(8, lightmodelsstr.length());
                            }
                            List<SystemModel> aaSysmodels = systemModelDao.queryFortypemodel(model.getSn(), bigSysmodels.getSubpageid());
                            // The label comes from the last matching model of the last logic
                            // entry; with no match it stays empty, and then only the link type 5
                            // and 6 layouts fill rows.
                            for (SystemModel bbSysmodel : aaSysmodels) {
                                if (bbSysmodel.getId().equals(breakbreak)) {
                                    if (bbSysmodel.getModel().equals("Blind")) {
                                        lightmodels = "窗帘";
                                    } else {
                                        if (bbSysmodel.getCategory().equals("analogs")) {
                                            lightmodels = "调光";
                                        } else if (bbSysmodel.getCategory().equals("digitals")) {
                                            lightmodels = "开关";
                                        } else if (bbSysmodel.getCategory().equals("color")) {
                                            lightmodels = "双色温";
                                        } else if (bbSysmodel.getCategory().equals("rgb") || bbSysmodel.getCategory().equals("rgbw") || bbSysmodel.getCategory().equals("rgbwa") || bbSysmodel.getCategory().equals("rgbwaf")) {
                                            lightmodels = "彩灯";
                                        }
                                    }
                                }
                            }

                        }
                        Log.e("dali_result", lightmodels);
                        knxmodels = lightmodels;
                        // The row lists are cleared so a second opening does not keep views from
                        // the previous sheet.
                        listctrlAddrTextViewArr.clear();
                        listfbAddrTextViewArr.clear();
                        listAllAddrTextViewArr.clear();

                        // address_content0 is not added, so picker type n always addresses
                        // address_content(n+1).
                        listAllAddrTextViewArr.add(address_content1);
                        listAllAddrTextViewArr.add(address_content2);
                        listAllAddrTextViewArr.add(address_content3);
                        listAllAddrTextViewArr.add(address_content4);
                        listAllAddrTextViewArr.add(address_content5);
                        listAllAddrTextViewArr.add(address_content6);
                        listAllAddrTextViewArr.add(address_content7);
                        listAllAddrTextViewArr.add(address_content8);
                        listAllAddrTextViewArr.add(address_content9);

                        // Each set_id has its own table: link types 2, 3 and 4 depend on the model
                        // label, 5 gives one scene row, 6 adds a data-length row. The default
                        // texts set here are replaced by the stored addresses below when bit is
                        // not "0".
                        if (model.getSet_id() != null && model.getSet_id().equals("34")) {
                            if (linktypes.equals("2") || linktypes.equals("3") || linktypes.equals("4")) {
                                if (lightmodels.equals("开关")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_back2.setVisibility(View.VISIBLE);
                                    address_tips1.setText("开关地址");
                                    address_tips2.setText("LED地址");
                                    address_content1.setText("5/2/1");
                                    address_content2.setText("6/1/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                    listfbAddrTextViewArr.add(address_content2);
                                } else if (lightmodels.equals("调光")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_back2.setVisibility(View.VISIBLE);
                                    address_back3.setVisibility(View.VISIBLE);
                                    address_back4.setVisibility(View.VISIBLE);
                                    address_tips1.setText("按键控制地址");
                                    address_tips2.setText("按键反馈地址");
                                    address_tips3.setText("调光控制地址");
                                    address_tips4.setText("滑动控制地址");
                                    address_content1.setText("5/2/1");
                                    address_content2.setText("5/3/1");
                                    address_content3.setText("5/4/1");
                                    address_content4.setText("5/4/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                    listctrlAddrTextViewArr.add(address_content3);
                                    listctrlAddrTextViewArr.add(address_content4);
                                    listfbAddrTextViewArr.add(address_content2);
                                } else if (lightmodels.equals("双色温")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_back2.setVisibility(View.VISIBLE);
                                    address_back3.setVisibility(View.VISIBLE);
                                    address_back4.setVisibility(View.VISIBLE);
                                    address_back5.setVisibility(View.VISIBLE);
                                    address_tips1.setText("按键控制地址");
                                    address_tips2.setText("按键反馈地址");
                                    address_tips3.setText("调光控制地址");
                                    address_tips4.setText("滑动控制地址");
                                    address_tips5.setText("色温控制地址");
                                    address_content1.setText("5/2/1");
                                    address_content2.setText("5/3/1");
                                    address_content3.setText("5/4/1");
                                    address_content4.setText("5/4/1");
                                    address_content5.setText("5/6/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                    listctrlAddrTextViewArr.add(address_content3);
                                    listctrlAddrTextViewArr.add(address_content4);
                                    listctrlAddrTextViewArr.add(address_content5);
                                    listfbAddrTextViewArr.add(address_content2);
                                } else if (lightmodels.equals("彩灯")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_back2.setVisibility(View.VISIBLE);
                                    address_back3.setVisibility(View.VISIBLE);
                                    address_back4.setVisibility(View.VISIBLE);
                                    address_tips1.setText("按键控制地址");
                                    address_tips2.setText("按键反馈地址");
                                    address_tips3.setText("调光控制地址");
                                    address_tips4.setText("滑动控制地址");
                                    address_content1.setText("5/2/1");
                                    address_content2.setText("5/3/1");
                                    address_content3.setText("5/8/1");
                                    address_content4.setText("5/8/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                    listctrlAddrTextViewArr.add(address_content3);
                                    listctrlAddrTextViewArr.add(address_content4);
                                    listfbAddrTextViewArr.add(address_content2);
                                } else if (lightmodels.equals("窗帘")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_back2.setVisibility(View.VISIBLE);
                                    address_tips1.setText("开关地址");
                                    address_tips2.setText("停地址");
                                    address_content1.setText("6/10/1");
                                    address_content2.setText("6/10/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                    listctrlAddrTextViewArr.add(address_content2);
                                }
                            } else if (linktypes.equals("5")) {
                                address_back1.setVisibility(View.VISIBLE);
                                address_tips1.setText("场景地址");
                                address_content1.setText("6/0/1");
                                listctrlAddrTextViewArr.add(address_content1);
                            } else if (linktypes.equals("6")) {
                                address_back1.setVisibility(View.VISIBLE);
                                address_back2.setVisibility(View.VISIBLE);
                                address_back3.setVisibility(View.VISIBLE);
                                address_back4.setVisibility(View.VISIBLE);
                                address_back5.setVisibility(View.VISIBLE);
                                address_tips1.setText("数据长度");
                                address_tips2.setText("按键控制地址");
                                address_tips3.setText("按键反馈地址");
                                address_tips4.setText("调光控制地址");
                                address_tips5.setText("滑动控制地址");
                                address_content1.setText("1 byte");
                                address_content2.setText("5/2/1");
                                address_content3.setText("5/3/1");
                                address_content4.setText("6/12/1");
                                address_content5.setText("6/12/1");
                                listctrlAddrTextViewArr.add(address_content1);
                                listctrlAddrTextViewArr.add(address_content2);
                                listctrlAddrTextViewArr.add(address_content4);
                                listctrlAddrTextViewArr.add(address_content5);
                                listfbAddrTextViewArr.add(address_content3);
                            }
                        } else if (model.getSet_id() != null && model.getSet_id().equals("38")) {
                            // For set_id 38 child 0 gets LED feedback rows; every other child gets
                            // control rows only.
                            if (idxstyle == 0) {
                                if (linktypes.equals("2") || linktypes.equals("3") || linktypes.equals("4")) {
                                    if (lightmodels.equals("开关")) {
                                        address_back1.setVisibility(View.VISIBLE);
                                        address_back2.setVisibility(View.VISIBLE);
                                        address_tips1.setText("开关地址");
                                        address_tips2.setText("LED地址");
                                        address_content1.setText("5/2/1");
                                        address_content2.setText("6/1/1");
                                        listctrlAddrTextViewArr.add(address_content1);
                                        listfbAddrTextViewArr.add(address_content2);
                                    } else if (lightmodels.equals("调光")) {
                                        address_back1.setVisibility(View.VISIBLE);
                                        address_back2.setVisibility(View.VISIBLE);
                                        address_tips1.setText("调光控制地址");
                                        address_tips2.setText("LED地址");
                                        address_content1.setText("5/4/1");
                                        address_content2.setText("6/1/1");
                                        listctrlAddrTextViewArr.add(address_content1);
                                        listfbAddrTextViewArr.add(address_content2);
                                    } else if (lightmodels.equals("双色温")) {
                                        address_back1.setVisibility(View.VISIBLE);
                                        address_back2.setVisibility(View.VISIBLE);
                                        address_tips1.setText("调光控制地址");
                                        address_tips2.setText("LED地址");
                                        address_content1.setText("5/6/1");
                                        address_content2.setText("6/1/1");
                                        listctrlAddrTextViewArr.add(address_content1);
                                        listfbAddrTextViewArr.add(address_content2);
                                    } else if (lightmodels.equals("彩灯")) {
                                        address_back1.setVisibility(View.VISIBLE);
                                        address_back2.setVisibility(View.VISIBLE);
                                        address_tips1.setText("调光控制地址");
                                        address_tips2.setText("LED地址");
                                        address_content1.setText("5/8/1");
                                        address_content2.setText("6/1/1");
                                        listctrlAddrTextViewArr.add(address_content1);
                                        listfbAddrTextViewArr.add(address_content2);
                                    } else if (lightmodels.equals("窗帘")) {
                                        address_back1.setVisibility(View.VISIBLE);
                                        address_back2.setVisibility(View.VISIBLE);
                                        address_back3.setVisibility(View.VISIBLE);
                                        address_tips1.setText("开关地址");
                                        address_tips2.setText("停地址");
                                        address_tips3.setText("LED地址");
                                        address_content1.setText("6/10/1");
                                        address_content2.setText("6/10/1");
                                        address_content3.setText("6/1/1");
                                        listctrlAddrTextViewArr.add(address_content1);
                                        listctrlAddrTextViewArr.add(address_content2);
                                        listfbAddrTextViewArr.add(address_content3);
                                    }
                                } else if (linktypes.equals("5")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_tips1.setText("场景地址");
                                    address_content1.setText("6/0/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                } else if (linktypes.equals("6")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_back2.setVisibility(View.VISIBLE);
                                    address_back3.setVisibility(View.VISIBLE);
                                    address_tips1.setText("数据长度");
                                    address_tips2.setText("调光控制地址");
                                    address_tips3.setText("LED地址");
                                    address_content1.setText("1 byte");
                                    address_content2.setText("6/12/1");
                                    address_content3.setText("6/1/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                    listctrlAddrTextViewArr.add(address_content2);
                                    listfbAddrTextViewArr.add(address_content3);
                                }
                            } else {
                                if (linktypes.equals("2") || linktypes.equals("3") || linktypes.equals("4")) {
                                    if (lightmodels.equals("调光")) {
                                        address_back1.setVisibility(View.VISIBLE);
                                        address_tips1.setText("调光控制地址");
                                        address_content1.setText("5/4/1");
                                        listctrlAddrTextViewArr.add(address_content1);
                                    } else if (lightmodels.equals("双色温")) {
                                        address_back1.setVisibility(View.VISIBLE);
                                        address_tips1.setText("调光控制地址");
                                        address_content1.setText("5/6/1");
                                        listctrlAddrTextViewArr.add(address_content1);
                                    } else if (lightmodels.equals("彩灯")) {
                                        address_back1.setVisibility(View.VISIBLE);
                                        address_tips1.setText("调光控制地址");
                                        address_content1.setText("5/8/1");
                                        listctrlAddrTextViewArr.add(address_content1);
                                    } else if (lightmodels.equals("窗帘")) {
                                        address_back1.setVisibility(View.VISIBLE);
                                        address_tips1.setText("开关地址");
                                        address_content1.setText("6/10/1");
                                        listctrlAddrTextViewArr.add(address_content1);
                                    }
                                } else if (linktypes.equals("5")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_tips1.setText("场景地址");
                                    address_content1.setText("6/0/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                } else if (linktypes.equals("6")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_back2.setVisibility(View.VISIBLE);
                                    address_tips1.setText("数据长度");
                                    address_tips2.setText("调光控制地址");
                                    address_content1.setText("1 byte");
                                    address_content2.setText("6/10/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                    listctrlAddrTextViewArr.add(address_content2);
                                }
                            }

                        } else if (model.getSet_id() != null && model.getSet_id().equals("39")) {
                            if (linktypes.equals("2") || linktypes.equals("3") || linktypes.equals("4")) {
                                if (lightmodels.equals("开关")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_back2.setVisibility(View.VISIBLE);
                                    address_tips1.setText("开关地址");
                                    address_tips2.setText("LED地址");
                                    address_content1.setText("5/2/1");
                                    address_content2.setText("6/1/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                    listfbAddrTextViewArr.add(address_content2);
                                } else if (lightmodels.equals("调光")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_back2.setVisibility(View.VISIBLE);
                                    address_back3.setVisibility(View.VISIBLE);
                                    address_back4.setVisibility(View.VISIBLE);
                                    address_tips1.setText("开关控制地址");
                                    address_tips2.setText("调光控制地址");
                                    address_tips3.setText("调光反馈地址");
                                    address_tips4.setText("LED地址");
                                    address_content1.setText("5/2/1");
                                    address_content2.setText("5/4/1");
                                    address_content3.setText("5/5/1");
                                    address_content4.setText("6/1/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                    listctrlAddrTextViewArr.add(address_content2);
                                    listfbAddrTextViewArr.add(address_content3);
                                    listfbAddrTextViewArr.add(address_content4);
                                } else if (lightmodels.equals("双色温")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_back2.setVisibility(View.VISIBLE);
                                    address_back3.setVisibility(View.VISIBLE);
                                    address_back4.setVisibility(View.VISIBLE);
                                    address_back5.setVisibility(View.VISIBLE);
                                    address_back6.setVisibility(View.VISIBLE);
                                    address_tips1.setText("开关控制地址");
                                    address_tips2.setText("调光控制地址");
                                    address_tips3.setText("调光反馈地址");
                                    address_tips4.setText("色温控制地址");
                                    address_tips5.setText("色温反馈地址");
                                    address_tips6.setText("LED地址");
                                    address_content1.setText("5/2/1");
                                    address_content2.setText("5/4/1");
                                    address_content3.setText("5/5/1");
                                    address_content4.setText("5/6/1");
                                    address_content5.setText("5/7/1");
                                    address_content6.setText("6/1/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                    listctrlAddrTextViewArr.add(address_content2);
                                    listctrlAddrTextViewArr.add(address_content4);
                                    listfbAddrTextViewArr.add(address_content3);
                                    listfbAddrTextViewArr.add(address_content5);
                                    listfbAddrTextViewArr.add(address_content6);
                                } else if (lightmodels.equals("彩灯")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_back2.setVisibility(View.VISIBLE);
                                    address_back3.setVisibility(View.VISIBLE);
                                    address_back4.setVisibility(View.VISIBLE);
                                    address_back5.setVisibility(View.VISIBLE);
                                    address_back6.setVisibility(View.VISIBLE);
                                    address_back7.setVisibility(View.VISIBLE);
                                    address_back8.setVisibility(View.VISIBLE);
                                    address_back9.setVisibility(View.VISIBLE);
                                    address_tips1.setText("调光控制地址");
                                    address_tips2.setText("R控制地址");
                                    address_tips3.setText("G控制地址");
                                    address_tips4.setText("B控制地址");
                                    address_tips5.setText("R反馈地址");
                                    address_tips6.setText("G反馈地址");
                                    address_tips7.setText("B反馈地址");
                                    address_tips8.setText("调光反馈地址");
                                    address_tips9.setText("LED地址");
                                    address_content1.setText("6/8/1");
                                    address_content2.setText("6/8/1");
                                    address_content3.setText("6/8/1");
                                    address_content4.setText("6/8/1");
                                    address_content5.setText("6/9/1");
                                    address_content6.setText("6/9/1");
                                    address_content7.setText("6/9/1");
                                    address_content8.setText("6/9/1");
                                    address_content9.setText("6/1/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                    listctrlAddrTextViewArr.add(address_content2);
                                    listctrlAddrTextViewArr.add(address_content3);
                                    listctrlAddrTextViewArr.add(address_content4);
                                    listfbAddrTextViewArr.add(address_content5);
                                    listfbAddrTextViewArr.add(address_content6);
                                    listfbAddrTextViewArr.add(address_content7);
                                    listfbAddrTextViewArr.add(address_content8);
                                    listfbAddrTextViewArr.add(address_content9);
                                } else if (lightmodels.equals("窗帘")) {
                                    address_back1.setVisibility(View.VISIBLE);
                                    address_back2.setVisibility(View.VISIBLE);
                                    address_back3.setVisibility(View.VISIBLE);
                                    address_back4.setVisibility(View.VISIBLE);
                                    address_back5.setVisibility(View.VISIBLE);
                                    address_back6.setVisibility(View.VISIBLE);
                                    address_tips1.setText("开关地址");
                                    address_tips2.setText("停地址");
                                    address_tips3.setText("百分比控制地址");
                                    address_tips4.setText("角度控制地址");
                                    address_tips5.setText("百分比反馈地址");
                                    address_tips6.setText("LED地址");
                                    address_content1.setText("6/10/1");
                                    address_content2.setText("6/10/1");
                                    address_content3.setText("6/10/1");
                                    address_content4.setText("6/10/1");
                                    address_content5.setText("6/11/1");
                                    address_content6.setText("6/1/1");
                                    listctrlAddrTextViewArr.add(address_content1);
                                    listctrlAddrTextViewArr.add(address_content2);
                                    listctrlAddrTextViewArr.add(address_content3);
                                    listctrlAddrTextViewArr.add(address_content4);
                                    listfbAddrTextViewArr.add(address_content5);
                                    listfbAddrTextViewArr.add(address_content6);
                                }
                            } else if (linktypes.equals("5")) {
                                address_back1.setVisibility(View.VISIBLE);
                                address_tips1.setText("场景地址");
                                address_content1.setText("6/0/1");
                                listctrlAddrTextViewArr.add(address_content1);
                            } else if (linktypes.equals("6")) {
                                // Set_id 39 with link type 6 uses all ten rows, with the data
                                // length in row 0 instead of row 1.
                                address_back0.setVisibility(View.VISIBLE);
                                address_back1.setVisibility(View.VISIBLE);
                                address_back2.setVisibility(View.VISIBLE);
                                address_back3.setVisibility(View.VISIBLE);
                                address_back4.setVisibility(View.VISIBLE);
                                address_back5.setVisibility(View.VISIBLE);
                                address_back6.setVisibility(View.VISIBLE);
                                address_back7.setVisibility(View.VISIBLE);
                                address_back8.setVisibility(View.VISIBLE);
                                address_back9.setVisibility(View.VISIBLE);
                                address_tips0.setText("数据长度");
                                address_tips1.setText("调光控制地址");
                                address_tips2.setText("R控制地址");
                                address_tips3.setText("G控制地址");
                                address_tips4.setText("B控制地址");
                                address_tips5.setText("R反馈地址");
                                address_tips6.setText("G反馈地址");
                                address_tips7.setText("B反馈地址");
                                address_tips8.setText("调光反馈地址");
                                address_tips9.setText("LED地址");
                                address_content0.setText("1 byte");
                                address_content1.setText("6/12/1");
                                address_content2.setText("6/12/1");
                                address_content3.setText("6/12/1");
                                address_content4.setText("6/12/1");
                                address_content5.setText("6/13/1");
                                address_content6.setText("6/13/1");
                                address_content7.setText("6/13/1");
                                address_content8.setText("6/13/1");
                                address_content9.setText("6/1/1");
                                listctrlAddrTextViewArr.add(address_content0);
                                listctrlAddrTextViewArr.add(address_content1);
                                listctrlAddrTextViewArr.add(address_content2);
                                listctrlAddrTextViewArr.add(address_content3);
                                listctrlAddrTextViewArr.add(address_content4);
                                listfbAddrTextViewArr.add(address_content5);
                                listfbAddrTextViewArr.add(address_content6);
                                listfbAddrTextViewArr.add(address_content7);
                                listfbAddrTextViewArr.add(address_content8);
                                listfbAddrTextViewArr.add(address_content9);
                            }
                        }
                        // Stored addresses overwrite the defaults row by row. For link type 6
                        // control row 0 shows bit "8" as 1 byte and any other bit as 3 byte, and
                        // control row n reads stored entry n-1.
                        if (!bitinputString.equals("0")) {
                            String addressStr;
                            for (TextView tempAddTextview : listctrlAddrTextViewArr) {
                                // indexOf returns the row's position in its list, since each row
                                // is a distinct view.
                                int ctrlindex = listctrlAddrTextViewArr.indexOf(tempAddTextview);
                                if (knxlinktypes.equals("6")) {
                                    if (ctrlindex == 0) {
                                        if (bitinputString.equals("8")) {
                                            addressStr = "1 byte";
                                        } else {
                                            addressStr = "3 byte";
                                        }
                                        tempAddTextview.setText(addressStr);
                                    } else {
                                        addressStr = ctrlstringList.get(ctrlindex - 1);
                                        tempAddTextview.setText(addressStr);
                                    }
                                } else {
                                    addressStr = ctrlstringList.get(ctrlindex);
                                    tempAddTextview.setText(addressStr);
                                }
                            }
                            // Feedback rows read the stored feedback entries in order; the stored
                            // string needs at least as many entries as there are rows.
                            for (TextView tempAddTextview : listfbAddrTextViewArr) {
                                int ctrlindex = listfbAddrTextViewArr.indexOf(tempAddTextview);
                                addressStr = cmdstringList.get(ctrlindex);
                                tempAddTextview.setText(addressStr);
                            }
                        }
                    }
                }


                // The KNX layout hides the room and device sections; every other case shows them
                // and hides the address section.
                set_address_other1.setVisibility(View.VISIBLE);
                ll_change_room.setVisibility(View.GONE);
                ll_device1.setVisibility(View.GONE);
            } else {
                set_address_other1.setVisibility(View.GONE);
                ll_change_room.setVisibility(View.VISIBLE);
                ll_device1.setVisibility(View.VISIBLE);
            }
        }else{
            set_address_other1.setVisibility(View.GONE);
            ll_change_room.setVisibility(View.VISIBLE);
            ll_device1.setVisibility(View.VISIBLE);
        }
        et_nameset.setText(model.getName());

        // style 0 hides the extra settings block.
        if (style == 0) {
            set_other.setVisibility(View.GONE);
        } else {
            set_other.setVisibility(View.VISIBLE);
        }

        // A missing did counts as 0; did 111 to 140 hides the extra block whatever the style.
        int did = model.getDid() == null ? 0 : Integer.parseInt(model.getDid());
        if (did >= 111 && did <= 140) {
            set_other.setVisibility(View.GONE);
        }

        // Closes the sheet and calls cancel; mOnPopCallbacks must be set, as it is used without a
        // null check.
        rl_int_dali.setOnClickListener(v -> {
            popupElse.dismiss();
            mOnPopCallbacks.cancel();
        });
        // On the group page the back arrow returns to the main page; on the main page it closes
        // the sheet.
        iv_back.setOnClickListener(v -> {
            if (lightSetpages == 1) {
                lightSetpages = 0;
                rv_group_info.setVisibility(View.GONE);
                ll_device1.setVisibility(View.VISIBLE);
            } else {
                popupElse.dismiss();
            }
        });

        //dali保存按钮
        tv_save.setOnClickListener(v -> {

            if (model.getDid() != null && model.getDid().equals("126")) {
                ElseBean elseBean = new ElseBean();
                List<String> listfbArr = new ArrayList<>();
                List<String> listctrlArr = new ArrayList<>();

                boolean isSameAllAddress = false;

                String bitStr = "1";

                // Rows are read in order until the first one whose text still contains 请选择; the
                // loop stops there, so later rows are not collected.
                for (TextView tempAddTextview : listctrlAddrTextViewArr) {
                    String tipstr = (String) tempAddTextview.getText();
                    if (tipstr.contains("请选择")) {
                        break;
                    }
                    String ctrlindex = String.valueOf(listctrlAddrTextViewArr.indexOf(tempAddTextview));
                    // For link type 6 the first control row is the data length: 1 byte gives bit
                    // "8", anything else "24", and it is not added to the addresses.
                    if (knxlinktypes.equals("6") && ctrlindex.equals("0")) {
                        if (tipstr.equals("1 byte")) {
                            bitStr = "8";
                        } else {
                            bitStr = "24";
                        }
                    } else {
                        listctrlArr.add(tipstr);
                    }
                }
                for (TextView tempAddTextview : listfbAddrTextViewArr) {
                    String tipstr = (String) tempAddTextview.getText();
                    if (tipstr.contains("请选择")) {
                        break;
                    }
                    listfbArr.add(tipstr);
                }

                // All rows count as filled only when every row was collected. Example: three
                // control rows and one feedback row, all set, give 4 == 4.
                if ((listfbArr.size() + listctrlArr.size()) == (listctrlAddrTextViewArr.size() + listfbAddrTextViewArr.size())) {
                    isSameAllAddress = true;
                }

                // the data-length entry is not an address, so one fewer is collected
                if (knxlinktypes.equals("6")) {
                    // Example: link type 6 with four control rows, the first being the data
                    // length, and one feedback row collects four addresses, and 4 + 1 == 5.
                    isSameAllAddress = (listfbArr.size() + listctrlArr.size() + 1) == (listctrlAddrTextViewArr.size() + listfbAddrTextViewArr.size());
                }

                if (isSameAllAddress) {
                    popupElse.dismiss();

                    // bit stays "1" when no data-length row exists.
                    elseBean.setBit(bitStr);
                    String ctrlresult = String.join("|", listctrlArr);
                    String fbresult = String.join("|", listfbArr);
                    elseBean.setKnxaddress1(ctrlresult);
                    elseBean.setKnxaddress2(fbresult);

                    // checkedList is replaced by this one bean, so the caller gets only the
                    // sheet's result.
                    checkedList.clear();
                    checkedList.add(elseBean);
                    mOnPopCallbacks.onClick(checkedList, true);
                } else {
                    // The sheet stays open and a toast asks for the missing rows.
                    if (knxlinktypes.equals("6")) {
                        Toast.makeText(context, "请选择数据长度和所有地址后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "请选择所有地址后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            }else{
                // Without the KNX layout the save returns the edited name and the room picked
                // through showChangeZone.
                popupElse.dismiss();
                ElseBean elseBean = new ElseBean();
                elseBean.setSubpageid(toSubpageid);
                elseBean.setName(et_nameset.getText().toString());
                checkedList.clear();
                checkedList.add(elseBean);
                mOnPopCallbacks.onClick(checkedList, true);
            }
        });

        // The chosen DeviceBean's class id becomes the sub-page returned on save, and its text is
        // shown in the room row.
        rl_gradient_room.setOnClickListener((v) -> {
            showChangeZone(context, model, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    DeviceBean classdevice = (DeviceBean) msg.obj;
                    toSubpageid = classdevice.getClassid();
                    tv_gradient_room.setText(classdevice.getData());
                    return false;
                }
            });
        });

        // Pulling the sheet down closes it.
        SmartRefreshLayout refreshLayout = ElseView.findViewById(R.id.sl_page);
        refreshLayout.setHeaderHeight(150F);
        refreshLayout.setHeaderTriggerRate(1F);
        refreshLayout.setReboundDuration(10);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                popupElse.dismiss();
            }
        });
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            popupElse = new PopupWindow(CommonUtils.dip2px(context,700F), LinearLayout.LayoutParams.MATCH_PARENT);
        }else {
            popupElse = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popupElse.setContentView(ElseView);
        popupElse.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupElse.setFocusable(true);
        popupElse.setOutsideTouchable(true);
        popupElse.setClippingEnabled(true);
        popupElse.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupElse.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        popupElse.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupElse.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupElse.showAtLocation(ElseView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Lists the classes in every zone that share the model's class id, except the model's own
     * class, and passes the picked DeviceBean to callback. The own class id is the class of the
     * model's item when one exists, otherwise the model's sub-page; classesBean must be found, as
     * it is used without a null check.
     */
    public static void showChangeZone(Context context, SystemModel systemModel, Handler.Callback callback) {
        if (!ClickUtil.canClick()) {
            return;
        }
        ownerActivity = (Activity) context;
        zonesBeanDao = new ZonesBeanDao(ownerActivity);
        classesBeanDao = new ClassesBeanDao(ownerActivity);
        itemsBeanDao = new ItemsBeanDao(ownerActivity);
        sn = (String) MySPUtils.getParam(context, "sn", "");
        List<ElseBean> classList = new ArrayList<>();
        List<DeviceBean> data = new LinkedList<>();
        String classid = systemModel.getSubpageid();
        ItemsBean itemsBean = itemsBeanDao.queryForsub(sn, systemModel.getSubpageid());
        if (itemsBean != null) {
            classid = itemsBean.getClassesid();
        }
        ClassesBean classesBean = classesBeanDao.queryForsub(sn, classid);
        //查询当前区域分类
        List<ZonesBean> zonesBeans = zonesBeanDao.queryForsn(sn);
        if (zonesBeans != null && zonesBeans.size() > 0) {
            for (ZonesBean zonesBean : zonesBeans) {
                List<ClassesBean> classesBeans = new LinkedList<>();
                classesBeans = classesBeanDao.queryZoneClassesid(sn, zonesBean.getZoneid(), classesBean.getClassesid());
                if (classesBeans != null && classesBeans.size() > 0) {
                    for (ClassesBean yClassesBean : classesBeans) {
                        // The model's own class is left out so only other rooms are offered.
                        if (!yClassesBean.getSubpageid().equals(classid)) {
                            ElseBean elseBean = new ElseBean();
                            elseBean.setId(yClassesBean.getSubpageid());
                            elseBean.setName(zonesBean.getName() + "." + yClassesBean.getName());
                            // For class id "5" the entry points to its first item's sub-page
                            // rather than the class's own.
                            if (yClassesBean.getClassesid().equals("5")) {
                                List<ItemsBean> itemsBeans = itemsBeanDao.queryForclassesid(sn, yClassesBean.getSubpageid());
                                if (itemsBeans != null && itemsBeans.size() > 0) {
                                    elseBean.setSubpageid(itemsBeans.get(0).getSubpageid());
                                }
                            } else {
                                elseBean.setSubpageid(yClassesBean.getSubpageid());
                            }
                            elseBean.setTitle(zonesBean.getName() + "." + yClassesBean.getName());
                            elseBean.setDelay(2);
                            elseBean.setModel(yClassesBean.getModels());
                            classList.add(elseBean);
                            // The DeviceBean keeps the sub-page as class id and the "zone.class"
                            // name as display text; its position in data matches the dialog row.
                            DeviceBean bean = new DeviceBean();
                            bean.setClassid(elseBean.getSubpageid());
                            bean.setData(elseBean.getName());
                            bean.setNameen(elseBean.getName());
                            data.add(bean);
                        }

                    }
                }
            }
        }
        // The click reads the row from TipsDialog.popupId, so data must keep the order of the rows
        // shown.
        TipsDialog.showElseDataList(data, context, "").setOnClickListener(v -> {
            TipsDialog.popupWindow.dismiss();
            Message message = new Message();
            message.obj = data.get(TipsDialog.popupId);
            callback.handleMessage(message);
        });

    }

    /**
     * Fills the DALI settings from a model and its group list after showLightSet built the views,
     * and rebinds back, save, picker and group handlers. countTime indexes disValue1, and a
     * dateTime of at least two hex digits gives the extended time.
     */
    public static void setLightView(Context context, SystemModel systemModel, List<DaliModel> groupBeans) {
        et_nameset.setText(systemModel.getName());
        String set = disValue1[systemModel.getCountTime()];
        tv_gradient_time.setText(set);
        number1 = systemModel.getCountTime();
        // Loading a model makes the plain fade time current, so save sends it unless an extended
        // time is picked.
        fadeIndex = number1;
        // Scene type "1" hides the extended time row.
        if (systemModel.getSceneType().equals("1")) {
            ll_change_more.setVisibility(View.GONE);
        } else {
            ll_change_more.setVisibility(View.VISIBLE);
            if (systemModel.getDateTime().length() > 1) {
                // First hex digit is the unit index into times, second the multiplier minus one.
                // Example: "34" gives 10 × 5 = 50.0 s; "43" gives 60 × 4 = 240 s, shown as 4.0
                // min.
                double xians = times[Integer.parseInt(systemModel.getDateTime().substring(0, 1), 16)] * (Integer.parseInt(systemModel.getDateTime().substring(1, 2), 16) + 1);
                String time = String.format("%.1f", xians);
                if (xians > 60) {
                    set = String.format("%.1f", xians / 60) + " min";
                } else {
                    set = time + " s";
                }
            }
            // With a dateTime shorter than two characters, set still holds the fade-time label and
            // that text is shown here.
            tv_gradient_more_time.setText(set);
        }
        // sip_ip "07" hides both time rows.
        if (systemModel.getSip_ip() != null && systemModel.getSip_ip().equals("07")) {
            ll_change_time.setVisibility(View.GONE);
            ll_change_more.setVisibility(View.GONE);
        }
        addrList = "";
        String addrlist = "";
        // Builds the shown list of checked group indices and the addrList bit string in one pass;
        // with none checked the group text is empty.
        for (int j = 0; j < groupBeans.size(); j++) {
            if (groupBeans.get(j).isChecked()) {
                addrlist = addrlist + CommonUtils.addZero(2, "" + j) + ",";
                addrList = "1" + addrList;
            } else {
                addrList = "0" + addrList;
            }
        }
        if (addrlist.equals("")) {
            tv_group.setText("");
        } else {
            // The trailing comma is cut before display.
            tv_group.setText(addrlist.substring(0, addrlist.length() - 1));
        }
        iv_back.setOnClickListener(v -> {
            if (lightSetpages == 1) {
                lightSetpages = 0;
                rv_group_info.setVisibility(View.GONE);
                ll_device1.setVisibility(View.VISIBLE);
            } else {
                popupElse.dismiss();
            }
        });
        // Rebuilds the bits from the current checks, since the grid may have changed them since
        // the sheet opened.
        tv_save.setOnClickListener(v -> {
            addrList = "";
            String addrlist1 = "";
            for (int j = 0; j < groupBeans.size(); j++) {
                if (groupBeans.get(j).isChecked()) {
                    addrlist1 = addrlist1 + CommonUtils.addZero(2, "" + j) + ",";
                    addrList = "1" + addrList;
                } else {
                    addrList = "0" + addrList;
                }
            }
            if (addrlist1.equals("")) {
                tv_group.setText("");
            } else {
                tv_group.setText(addrlist1.substring(0, addrlist1.length() - 1));
            }
            // On the group page save only returns to the main page; the bean is sent only from the
            // main page.
            if (lightSetpages == 1) {
                lightSetpages = 0;
                rv_group_info.setVisibility(View.GONE);
                ll_device1.setVisibility(View.VISIBLE);
            } else {
                popupElse.dismiss();
                ElseBean elseBean = new ElseBean();
                elseBean.setName(et_nameset.getText().toString());
                // Max carries the fade index after a plain fade choice; after an extended choice
                // it carries the unit index, min the multiplier index, and count tells which
                // applies.
                elseBean.setMax(changeType == 1 ? fadeIndex : number1);
                elseBean.setMin(number2);
                elseBean.setCount(changeType);
                elseBean.setTitle(addrList);
                elseBean.setSubpageid(toSubpageid);
                checkedList.clear();
                checkedList.add(elseBean);
                mOnPopCallbacks.onClick(checkedList, true);
            }
        });
        rl_gradient_time.setOnClickListener(v -> {
            showChangePicker(context);
        });
        rl_gradient_more_time.setOnClickListener(v -> {
            showExtendPicker(context);
        });
        // Switches to the grid page and rebuilds the adapter on the same group list, so checks
        // made there show in the next save.
        rl_group.setOnClickListener(v -> {
            lightSetpages = 1;
            rv_group_info.setVisibility(View.VISIBLE);
            ll_device1.setVisibility(View.GONE);
            setGroupList(context, groupBeans);
        });

    }


    /**
     * Shows the groups in a three-column grid. The adapter is kept in addsAdapter, which lHandler
     * also uses to mark cells during a scene run.
     */
    private static void setGroupList(Context context, List<DaliModel> groupBeans) {
        addsAdapter = new GroupAdapter(R.layout.light_item, groupBeans, context);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        rv_group_info.setLayoutManager(layoutManager);
        rv_group_info.setAdapter(addsAdapter);
        addsAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int id) {

            }
        });
        addsAdapter.startUpData();
    }

    /**
     * Starts a scene run over daliModels: stores the context and list, resets updata to -1 and
     * posts the first step after one second. Messages already queued on lHandler are not removed.
     */
    public static void setSceneLevel(Context context, List<DaliModel> daliModels) {
        dali = context;
        ownerActivity = (Activity) context;
        prDaliModels = daliModels;
        updata = -1;
        lHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Sends one command and, when the current model is marked assigned, arms a 2-second timer that
     * retries it once or moves on. The target is the first server's IP with DaliPop.sid. A reply
     * cancels the timer and goes to parseDali; exceptions are printed and swallowed.
     */
    public static void setDaliSwitchUdp(Context context, SystemModel systemModel) {
        SystemBean systemBean = App.getInstance().systemBean;
        List<ControllersBean> controllersBeans = App.getInstance().controllersBeans;
        List<ServersBean> serversBeans = App.getInstance().serversBeans;
        try {
            if (prDaliModels.get(updata).isAssign()) {
                // Timeout path: on a first attempt updata is stepped back and message 3 re-sends
                // the same model; on a retry message 0 moves to the next.
                againHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAgain) {
                            updata--;
                            lHandler.sendEmptyMessageDelayed(3, 0);
                        } else {
                            lHandler.sendEmptyMessageDelayed(0, 0);
                        }
                    }
                }, 2000);
            }
            ControlWithUdp.sendUdpBag(context, systemBean, controllersBeans, DaliPop.sid, systemModel, serversBeans.get(0).getIp(), systemModel.getCommand(), true, new ControlCallBack() {
                @Override
                public void onResult(String result) {
                    // Removes every pending callback on againHandler, which is only the retry
                    // timer.
                    againHandler.removeCallbacksAndMessages(null);
                    parseDali(result);
                    Log.e("dali_result", result);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits a reply into a command key and data by prefix: "01f0f0" takes characters 2..7,
     * "01f0e1" takes 2..5, others take 4..8. Only e002b continues the run; after any other reply
     * nothing is posted, since the retry timer has already been removed.
     */
    private static void parseDali(String result) {
        String command = "";
        String data = "";
        if (result.startsWith("01f0f0")) {
            command = result.substring(2, 8);
            if (result.length() > 10) {
                // Data is taken only from replies longer than ten characters.
                data = result.substring(8, result.length());
            }
        } else if (result.startsWith("01f0e1")) {
            command = result.substring(2, 6);
            if (result.length() > 10) {
                data = result.substring(10, result.length());
            }
        } else {
            command = result.substring(4, 9);
            if (result.length() > 10) {
                data = result.substring(10, result.length());

            }
        }
        switch (command) {
            // Example: reply "0101e002b00180" gives key "e002b" and data "0180"; the stored scene
            // level is "80", and "ff" in that position reads as 0. The next model follows 500 ms
            // after the cell is cleared.
            case "e002b":
                String bright = data.substring(2, 4);
                if (bright.equalsIgnoreCase("ff")) {
                    bright = "0";
                }
                int brightness = Integer.parseInt(bright, 16);
                int level = brightness * 100 / 254;
                prDaliModels.get(updata).setScenelevel(data.substring(2));
                lHandler.sendEmptyMessageDelayed(2, 0);
                lHandler.sendEmptyMessageDelayed(0, 500);
                break;
            case "d002b":
                break;
        }
    }

    /**
     * Holds shared popup state in static fields. The views and ownerActivity must be assigned before any picker is
     * shown, and each picker replaces the single easyPopup reference.
     */

    /*
    Keyboard for KNX Address
     */
    private static void showKnxAddressPicker(Context context, int type) {

        // Opens the wheel for one KNX row. Types 10 and 100 show only the 1 byte / 3 byte wheel;
        // types 0 to 8 show three wheels preloaded from the row's current text, ranges 0..15, 0..7
        // and 0..255. Results reach the row only on confirm.
        number1 = 0;
        number2 = 0;
        number3 = 0;
        // The popup takes the settings sheet's width, so ElseView must be laid out.
        easyPopup = EasyPopup.create().setWidth(ElseView.getWidth()).setContentView(context, R.layout.item_picker).setAnimationStyle(R.style.anim_seek_select).setFocusAndOutsideEnable(true).apply();

        easyPopup.showAtLocation(easyPopup.getContentView(), Gravity.BOTTOM, 0, 0);
        // Closing the picker hides the soft keyboard through the sheet's window token.
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (ElseView != null) {
                    imm.hideSoftInputFromWindow(ElseView.getWindowToken(), 0);
                }
            }
        });
        int keyvalue1, keyvalue2 = 0, keyvalue3 = 0;
        final NumberPicker picker5 = easyPopup.getContentView().findViewById(R.id.picker_6);
        NumberPicker picker4 = easyPopup.getContentView().findViewById(R.id.picker_2);
        NumberPicker picker3 = easyPopup.getContentView().findViewById(R.id.picker_3);
        // picker_2 and picker_6 of this layout are never used here.
        picker4.setVisibility(View.GONE);
        picker5.setVisibility(View.GONE);

        if ((type == 10) || (type == 100)) {
            picker3.setDisplayedValues(new String[]{"1 byte", "3 byte"});
            picker3.setMinValue(0);
            picker3.setMaxValue(1);
            picker3.setValue(0);
            picker3.setWrapSelectorWheel(false);
            picker3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    number1 = newVal;
                }
            });
        } else {
            // The row text must be three numbers separated by /, or parseInt throws. Example:
            // "5/2/1" preloads 5, 2 and 1.
            TextView currenttextview = listAllAddrTextViewArr.get(type);
            String ctrlstring = currenttextview.getText().toString();
            String[] ctrlstringArray = ctrlstring.split("/");
            List<String> kctrlstringList = new ArrayList<>(Arrays.asList(ctrlstringArray));
            keyvalue1 = Integer.parseInt(kctrlstringList.get(0));
            keyvalue2 = Integer.parseInt(kctrlstringList.get(1));
            keyvalue3 = Integer.parseInt(kctrlstringList.get(2));

            picker3.setMinValue(0);
            picker3.setMaxValue(15);
            picker3.setValue(keyvalue1);
            picker3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    number1 = newVal;
                }
            });
        }


        NumberPicker picker1 = easyPopup.getContentView().findViewById(R.id.picker_4);
        picker1.setMinValue(0);
        picker1.setMaxValue(7);
        picker1.setValue(keyvalue2);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number2 = newVal;
            }
        });

        NumberPicker picker2 = easyPopup.getContentView().findViewById(R.id.picker_5);
        picker2.setMinValue(0);
        picker2.setMaxValue(255);
        picker2.setValue(keyvalue3);
        picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number3 = newVal;
            }
        });


        // The length picker shows only its one wheel.
        if ((type == 10) || (type == 100)) {
            picker1.setVisibility(View.GONE);
            picker2.setVisibility(View.GONE);
        }


        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel resets number1 always and number2 and number3 except for type 10.
                easyPopup.dismiss();
                number1 = 0;
                if (type != 10) {
                    number2 = 0;
                    number3 = 0;
                }

            }
        });

        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                // A 0 result means the wheel was not turned, so its current value is read; a wheel
                // turned back to 0 yields the same value.
                if (number1 == 0) {
                    number1 = picker3.getValue();
                }

                // For type 10 address_content1 is the 数据长度 row; for type 100 the layout below
                // writes the row again.
                if (type == 10 || type == 100) {
                    if (number1 == 0) {
                        address_content1.setText("1 byte");
                    } else {
                        address_content1.setText("3 byte");
                    }
                    // A change on row 0 rebuilds the layout and both row lists, so every row
                    // returns to its default address.
                    if (type == 100) {
                        listctrlAddrTextViewArr.clear();
                        listfbAddrTextViewArr.clear();
                        // 1 byte layout: ten rows. Rows 0-4 are control entries and rows 5-9
                        // are feedback entries.
                        if (number1 == 0) {
                            address_back0.setVisibility(View.VISIBLE);
                            address_back1.setVisibility(View.VISIBLE);
                            address_back2.setVisibility(View.VISIBLE);
                            address_back3.setVisibility(View.VISIBLE);
                            address_back4.setVisibility(View.VISIBLE);
                            address_back5.setVisibility(View.VISIBLE);
                            address_back6.setVisibility(View.VISIBLE);
                            address_back7.setVisibility(View.VISIBLE);
                            address_back8.setVisibility(View.VISIBLE);
                            address_back9.setVisibility(View.VISIBLE);

                            address_tips0.setText("数据长度");
                            address_tips1.setText("调光控制地址");
                            address_tips2.setText("R控制地址");
                            address_tips3.setText("G控制地址");
                            address_tips4.setText("B控制地址");
                            address_tips5.setText("R反馈地址");
                            address_tips6.setText("G反馈地址");
                            address_tips7.setText("B反馈地址");
                            address_tips8.setText("调光反馈地址");
                            address_tips9.setText("LED地址");

                            address_content0.setText("1 byte");
                            address_content1.setText("6/12/1");
                            address_content2.setText("6/12/1");
                            address_content3.setText("6/12/1");
                            address_content4.setText("6/12/1");
                            address_content5.setText("6/13/1");
                            address_content6.setText("6/13/1");
                            address_content7.setText("6/13/1");
                            address_content8.setText("6/13/1");
                            address_content9.setText("6/1/1");
                            // control addresses
                            listctrlAddrTextViewArr.add(address_content0);
                            listctrlAddrTextViewArr.add(address_content1);
                            listctrlAddrTextViewArr.add(address_content2);
                            listctrlAddrTextViewArr.add(address_content3);
                            listctrlAddrTextViewArr.add(address_content4);
                            // feedback addresses
                            listfbAddrTextViewArr.add(address_content5);
                            listfbAddrTextViewArr.add(address_content6);
                            listfbAddrTextViewArr.add(address_content7);
                            listfbAddrTextViewArr.add(address_content8);
                            listfbAddrTextViewArr.add(address_content9);
                        } else {
                            // 3 byte layout: rows 0 to 5 shown, 6 to 9 hidden. Control entries are
                            // rows 0, 1, 2 and the LED row 5; feedback entries are rows 3 and 4.
                            address_back0.setVisibility(View.VISIBLE);
                            address_back1.setVisibility(View.VISIBLE);
                            address_back2.setVisibility(View.VISIBLE);
                            address_back3.setVisibility(View.VISIBLE);
                            address_back4.setVisibility(View.VISIBLE);
                            address_back5.setVisibility(View.VISIBLE);
                            address_back6.setVisibility(View.GONE);
                            address_back7.setVisibility(View.GONE);
                            address_back8.setVisibility(View.GONE);
                            address_back9.setVisibility(View.GONE);

                            address_tips0.setText("数据长度");
                            address_tips1.setText("调光控制地址");
                            address_tips2.setText("色温控制地址");
                            address_tips3.setText("调光反馈地址");
                            address_tips4.setText("色温反馈地址");
                            address_tips5.setText("LED地址");

                            address_content0.setText("3 byte");
                            address_content1.setText("6/12/1");
                            address_content2.setText("6/12/1");
                            address_content3.setText("6/13/1");
                            address_content4.setText("6/13/1");
                            address_content5.setText("6/1/1");
                            // control addresses
                            listctrlAddrTextViewArr.add(address_content0);
                            listctrlAddrTextViewArr.add(address_content1);
                            listctrlAddrTextViewArr.add(address_content2);
                            listctrlAddrTextViewArr.add(address_content5);
                            // feedback addresses
                            listfbAddrTextViewArr.add(address_content3);
                            listfbAddrTextViewArr.add(address_content4);
                        }

                    }
                } else {
                    // Untouched wheels are read directly, as for number1 above.
                    if (number2 == 0) {
                        number2 = picker1.getValue();
                    }
                    if (number3 == 0) {
                        number3 = picker2.getValue();
                    }
                    // Example: wheels 5, 3 and 12 give "5/3/12", written to
                    // address_content(type+1).
                    String addressStr = number1 + "/" + number2 + "/" + number3;
                    if (type == 0) {
                        address_content1.setText(addressStr);
                    } else if (type == 1) {
                        address_content2.setText(addressStr);
                    } else if (type == 2) {
                        address_content3.setText(addressStr);
                    } else if (type == 3) {
                        address_content4.setText(addressStr);
                    } else if (type == 4) {
                        address_content5.setText(addressStr);
                    } else if (type == 5) {
                        address_content6.setText(addressStr);
                    } else if (type == 6) {
                        address_content7.setText(addressStr);
                    } else if (type == 7) {
                        address_content8.setText(addressStr);
                    } else if (type == 8) {
                        address_content9.setText(addressStr);
                    }

                }

            }
        });
    }

    /*
    Keyboard to change lighting time
     */
    private static void showChangePicker(Context context) {
        // Opens the sixteen-step fade-time wheel. Confirm stores the index as fadeIndex, sets
        // changeType 1 and shows its label; cancel only resets number1.
        number1 = 0;
        number2 = 0;
        easyPopup = EasyPopup.create().setWidth(ElseView.getWidth()).setContentView(context, R.layout.item_dali_pciker).setAnimationStyle(R.style.anim_seek_select).setFocusAndOutsideEnable(true).apply();

        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (ElseView != null) {
                    imm.hideSoftInputFromWindow(ElseView.getWindowToken(), 0);
                }
            }
        });
        number1 = 0;

        NumberPicker picker1 = easyPopup.getContentView().findViewById(R.id.picker_1);
        picker1.setDisplayedValues(disValue1);
        picker1.setMinValue(0);
        picker1.setMaxValue(15);
        // The wheel starts at 0, not at the current fade time.
        picker1.setValue(0);
        picker1.setWrapSelectorWheel(false);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number1 = newVal;
            }
        });

        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                number1 = 0;
            }
        });

        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                easyPopup.dismiss();

                if (number1 == 0) {
                    // With the wheel untouched its current value is read, so index 0 is still a
                    // valid result.
                    number1 = picker1.getValue();
                }
                fadeIndex = number1;
                changeType = 1;
                tv_gradient_time.setText(disValue1[number1]);
            }
        });

        // Shown only after the wheel and buttons are wired.
        easyPopup.showAtLocation(easyPopup.getContentView(), Gravity.BOTTOM, 0, 0);
    }

    /*
    Keyboard to expand lighting time
     */
    private static void showExtendPicker(Context context) {
        // Opens the extended-time picker: a unit wheel from disValue2, a fixed separator wheel and
        // a 1..16 multiplier wheel. Confirm shows (multiplier index + 1) × times[unit], sets
        // changeType 2 and disables the plain fade-time row.
        number1 = 0;
        number2 = 0;
        easyPopup = EasyPopup.create().setWidth(ElseView.getWidth()).setContentView(context, R.layout.item_dali_pciker1).setAnimationStyle(R.style.anim_seek_select).setFocusAndOutsideEnable(true).apply();

        easyPopup.showAtLocation(easyPopup.getContentView(), Gravity.BOTTOM, 0, 0);
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (ElseView != null) {
                    imm.hideSoftInputFromWindow(ElseView.getWindowToken(), 0);
                }
            }
        });

        NumberPicker picker1 = easyPopup.getContentView().findViewById(R.id.picker_1);
        picker1.setDisplayedValues(disValue2);
        picker1.setMinValue(0);
        picker1.setMaxValue(4);
        picker1.setValue(0);
        picker1.setWrapSelectorWheel(false);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number1 = newVal;
            }
        });


        NumberPicker point1 = easyPopup.getContentView().findViewById(R.id.point_1);
        // A local one-entry array labels the separator wheel; the multiplier wheel uses the field
        // of the same name through PopView.disValue3.
        String[] disValue3 = new String[]{"X"};
        point1.setDisplayedValues(disValue3);


        NumberPicker picker2 = easyPopup.getContentView().findViewById(R.id.picker_2);
        picker2.setDisplayedValues(PopView.disValue3);
        picker2.setMinValue(0);
        picker2.setMaxValue(15);
        picker2.setValue(0);
        picker2.setWrapSelectorWheel(false);
        picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number2 = newVal;
            }
        });

        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                number1 = 0;
                number2 = 0;
            }
        });

        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                easyPopup.dismiss();

                // Once an extended time is chosen the plain time row is disabled and its texts are
                // greyed.
                rl_gradient_time.setEnabled(false);
                tv_change_name.setTextColor(context.getColor(R.color.vol_bg));
                tv_gradient_time.setTextColor(context.getColor(R.color.vol_bg));

                if (number1 == 0) {
                    number1 = picker1.getValue();
                }

                if (number2 == 0) {
                    number2 = picker2.getValue();
                }

                // Example: unit index 3 (10 s) with multiplier index 8 gives 9 × 10 = 90 s, shown
                // as 1.5 min.
                double sun = (number2 + 1) * times[number1];
                String sunTime;
                if (sun > 60) {
                    sunTime = String.format("%.1f", sun / 60) + " min";
                } else {
                    sunTime = String.format("%.1f", sun) + " s";
                }

                changeType = 2;
                tv_gradient_more_time.setText(sunTime);
            }
        });
    }

    /*
    Popped to select the logical relationship between judgment conditions
     */
    private static void showIfElse(OnPopCallbacks popCallbacks) {

        // Pops a 250 dp menu under tvIfElse. The all and any entries open the condition chooser
        // with action 5 or 6; the third entry opens the batch picker and is shown only when the
        // list has more than two actions.
        easyPopup = EasyPopup.create().setWidth(CommonUtils.dip2px(ownerActivity, 250.0F)).setContentView(ownerActivity, R.layout.layout_if_else).setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        }).setFocusAndOutsideEnable(true).apply();

        TextView tvAll = easyPopup.getContentView().findViewById(R.id.tv_all);
        TextView tvAny = easyPopup.getContentView().findViewById(R.id.tv_any);
        TextView tvAutoAi = easyPopup.getContentView().findViewById(R.id.tv_auto_ai);

        //所有条件都满足
        tvAll.setOnClickListener(view -> {
            easyPopup.dismiss();
            showSmartChooseList(5);

        });
        //任意一个条件满足即可
        tvAny.setOnClickListener(view -> {
            easyPopup.dismiss();
            showSmartChooseList(6);
        });

        tvAutoAi.setOnClickListener(view -> {
            easyPopup.dismiss();
            showSextPicker();
        });

        // checkedList must hold at least three entries before the batch picker is offered.
        if (checkedList != null && checkedList.size() > 2) {
            tvAutoAi.setVisibility(View.VISIBLE);
        } else {
            tvAutoAi.setVisibility(View.GONE);
        }

        easyPopup.showAtAnchorView(tvIfElse, 2, 0, 0, 0);
    }

    /**
     * Popup state lives in static fields, so only one selection popup exists at a time. ownerActivity, sn and the
     * three DAOs must be set before showSmartChooseList runs.
     */

    private static void showSmartChooseList(final int action) {

        // Does nothing while the chooser is showing. Otherwise it resets to page 1, rebuilds the
        // condition data with initIfData and wires paging and add handlers on the shared allModels
        // list.
        if (popupSmart == null || !popupSmart.isShowing()) {
            page_aotu=1;
            point_aotu=-1;
            SmartView = LayoutInflater.from(ownerActivity).inflate(R.layout.item_smartlist, null);
            RecyclerView recyclerView = SmartView.findViewById(R.id.rv_list);
           iv_up=SmartView.findViewById(R.id.iv_up);
            TextView cancel = SmartView.findViewById(R.id.tv_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupSmart.isShowing()) {
                        iv_up.setVisibility(View.GONE);
                        page_aotu=1;
                        point_aotu=-1;
                        popupSmart.dismiss();
                    }
                }
            });

            initIfData();//通道，区域初始化
            allModels.clear();
            if(action==5||action==6){
                // initIfData always adds fifteen groups; actions 5 and 6 keep the first eight,
                // which are the groups built from model1 to model4, and drop the preset and later
                // groups.
                allModels.addAll(elseList.subList(0,8));
            }
            else {
                allModels.addAll(elseList);
            }

            autoAdapter = new AutoAdapter(ownerActivity, allModels,action);
            recyclerView.setLayoutManager(new CustomLinearLayoutManager(ownerActivity));
            recyclerView.setAdapter(autoAdapter);
            DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) recyclerView.getItemAnimator();
            defaultItemAnimator.setSupportsChangeAnimations(false);
            // From page 2 the arrow returns to the group list; from page 3 it returns to the zone
            // list of page 2.
            iv_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(page_aotu==2){
                        page_aotu=1;
                        isSwitchPage=false;
                        allModels.clear();
                        if(action==5||action==6){
                            allModels.addAll(elseList.subList(0,8));
                        }
                        else {
                            allModels.addAll(elseList);
                        }

                        autoAdapter.notifyDataSetChanged();
                        iv_up.setVisibility(View.GONE);
                    }else {
                        page_aotu=2;
                        isSwitchPage=false;
                        allModels.clear();
                        allModels.addAll(zoneList);
                        autoAdapter.notifyDataSetChanged();
                    }
                }
            });
            autoAdapter.setItemClickListener(new AutoAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position,int id) {
                    // iv_add adds the row as a condition; id 0 is a row tap that moves down one
                    // page.
                    switch (id){
                        case R.id.iv_add:
                            String compare="";
                            // countTime holds the group row the entry came from. Rows 4 to 6 take
                            // the first two title characters as the operator, row 7 three, row 8
                            // always "=="; switchText turns a whole operator label into its symbol
                            // and returns other text unchanged.
                            if(allModels.get(position).getCountTime()>3&&allModels.get(position).getCountTime()<7){
                                compare=switchText(ownerActivity,allModels.get(position).getTitle().substring(0,2));
                            }
                            else if(allModels.get(position).getCountTime()==7){
                                compare=switchText(ownerActivity,allModels.get(position).getTitle().substring(0,3));
                            }
                            else if(allModels.get(position).getCountTime()==8){
                                compare="==";
                            }
                            // Rows from group 4 on, except group 10, get the operator and current
                            // value added to the title. Example: title T with ">" and current 30
                            // becomes "T > 30".
                            if(allModels.get(position).getCountTime()>=4&&allModels.get(position).getCountTime()!=10) {
                                String unit="";
                                if(allModels.get(position).getUnit()!=null){
                                    unit= "("+allModels.get(position).getUnit()+")";
                                }
                                allModels.get(position).setTitle(allModels.get(position).getTitle() + " " + compare + " "+ allModels.get(position).getCurrent());
                            }
                            // For actions 5 and 6 the row becomes a grade 1 ElseBean appended to
                            // checkedList, the list is redrawn and reported, and the chooser
                            // closes.
                            if(action==5||action==6) {

                                ElseBean elseBean=new ElseBean();
                                elseBean.setId(allModels.get(position).getId());
                                elseBean.setCommand(allModels.get(position).getCommand());
                                elseBean.setValue(""+allModels.get(position).getValue());
                                elseBean.setCommand(allModels.get(position).getCommand());
                                elseBean.setName(allModels.get(position).getName());
                                elseBean.setTitle(allModels.get(position).getTitle());
                                elseBean.setAction(action);
                                elseBean.setMin(allModels.get(position).getMin());
                                elseBean.setMax(allModels.get(position).getMax());
                                if(allModels.get(position).getNameen()!=null){
                                    elseBean.setNameen(allModels.get(position).getNameen());
                                }
                                elseBean.setCompare(compare);
                                elseBean.setGrade(1);
                                // Rows with a category keep their type and use the category as
                                // model; rows without one get type "0" and their model name.
                                if(allModels.get(position).getCategory()!=null){
                                    elseBean.setType(allModels.get(position).getType());
                                    elseBean.setModel(allModels.get(position).getCategory());
                                }
                                else {
                                    elseBean.setType("0");
                                    elseBean.setModel(allModels.get(position).getModel());
                                }

                                checkedList.add(elseBean);
                                elseListAdapter.notifyDataSetChanged();
                                if(mOnPopCallbacks!=null){
                                    mOnPopCallbacks.onClick(checkedList,false);
                                }
                                popupSmart.dismiss();
                            }
                            else {
                                // Other actions gather the model in addList instead.
                                addList.add(allModels.get(position));
                            }
                            popupSmart.dismiss();
                            break;
                        case 0:

                            //进入第二页,逻辑判断
                            if(page_aotu==1){
                                // Groups 0 to 7 go to the zone list; later groups go to
                                // setAotuPage's fixed list for that group.
                                if(position<8){
                                    iv_up.setVisibility(View.VISIBLE);
                                    point_aotu=position;
                                    page_aotu=2;
                                    allModels.clear();
                                    allModels.addAll(zoneList);
                                    autoAdapter.notifyDataSetChanged();
                                }
                                else {
                                    iv_up.setVisibility(View.VISIBLE);
                                    point_aotu=position;
                                    page_aotu=2;
                                    isSwitchPage=true;
                                    allModels.clear();
                                    setAotuPage(position,allModels);
                                    autoAdapter.notifyDataSetChanged();
                                }
                            }
                            else if(page_aotu<3&&point_aotu<8){
                                page_aotu=3;
                                isSwitchPage=true;
                                if(point_aotu<2){
                                    allModels.clear();
                                    // position indexes zonesBeans, which is in the same order as
                                    // zoneList shown on this page.
                                    setZonePage(allModels,zonesBeans.get(position),model1);
                                    autoAdapter.notifyDataSetChanged();
                                }
                                else  if(point_aotu==2){
                                    allModels.clear();
                                    setZonePage(allModels,zonesBeans.get(position),model2);
                                    autoAdapter.notifyDataSetChanged();
                                }
                                else  if(point_aotu==3){
                                    allModels.clear();
                                    setZonePage(allModels,zonesBeans.get(position),model3);
                                    autoAdapter.notifyDataSetChanged();
                                }
                                else {
                                    allModels.clear();
                                    setZonePage(allModels,zonesBeans.get(position),model4);
                                    autoAdapter.notifyDataSetChanged();
                                }

                            }
                            break;
                    }

                }
            });
            SmartRefreshLayout refreshLayoutL = SmartView.findViewById(R.id.sl_page1);

            if (ownerActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                popupSmart = new PopupWindow(CommonUtils.dip2px(ownerActivity, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                popupSmart = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            refreshLayoutL.setHeaderHeight(150.0f);
            refreshLayoutL.setHeaderTriggerRate(1.0f);
            refreshLayoutL.setReboundDuration(10);
            refreshLayoutL.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    if (popupSmart.isShowing()) {
                        popupSmart.dismiss();
                    }
                }
            });
            popupSmart.setContentView(SmartView);
            // Unlike the action list, the chooser has a dimmed background.
            popupSmart.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
            popupSmart.setFocusable(true);
            popupSmart.setOutsideTouchable(true);

            popupSmart.setAnimationStyle(R.style.anim_action_pop);

            popupSmart.setClippingEnabled(true);
            popupSmart.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupSmart.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);


            // 点击其他地方消失
            popupSmart.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupSmart.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            popupSmart.showAtLocation(SmartView, Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * Maps a comparison label to its symbol only on an exact match with the dayu, dengyu, xiaoyu
     * or budengyu string; any other text, including a partial prefix, is returned as it came in.
     */
    public static String switchText(Context context,String text){
        if(text.equals(context.getString(R.string.dayu))){
            return ">";
        }
       else if(text.equals(context.getString(R.string.dengyu))){
            return "==";
        }
       else if(text.equals(context.getString(R.string.xiaoyu))){
            return "<";
        }
       else if(text.equals(context.getString(R.string.budengyu))){
            return "!=";
        }
       else {
            return text;
        }

    }
    /**
     * Rebuilds the chooser data for sn: the four model groups, the streaming items, the fifteen
     * group labels with counts, the zone rows and elseList. It needs systemModelDao, itemsBeanDao
     * and zonesBeanDao already set.
     */
    private static void  initIfData(){

        List<SystemModel>modelList2=systemModelDao.queryForcategory(sn,"digitals","0");
        List<SystemModel>modelList3=systemModelDao.queryForcat(sn,"analogs");
        List<SystemModel>modelList4=systemModelDao.queryForname(sn,"red");
        List<SystemModel>modelList5=systemModelDao.queryForname(sn,"green");
        List<SystemModel>modelList6=systemModelDao.queryForname(sn,"blue");
        List<SystemModel>modelList7=systemModelDao.queryForname(sn,"white");
        List<SystemModel>modelList8=systemModelDao.queryForname(sn,"color");
        List<SystemModel>modelList9=systemModelDao.queryForname(sn,"brightness");
        List<SystemModel>modelList10=systemModelDao.queryFortype(sn,"4");
        List<SystemModel> modelList0 = systemModelDao.queryFormodeltype(sn,"Thermostat","digitals");
        List<SystemModel> modelList00 =systemModelDao.queryFormodeltype(sn,"Hvac","digitals");
        List<SystemModel> modelList000=systemModelDao.queryFormodeltype(sn,"FreshAir","digitals");
        List<SystemModel> modelLis0000=systemModelDao.queryFormodeltype(sn,"Light","digitals");
         // Stored in a field so setAotuPage group 8 can walk these items later.
         itemsBeans=itemsBeanDao.queryFormodel(sn,"Streaming");

        // rebuilt on every opening, so earlier entries are dropped first
        model1.clear();
        model2.clear();
        model3.clear();
        model4.clear();
        data_pagelist.clear();
        data_page.clear();

        //第一页
        if(modelList2!=null){
            for(SystemModel model:modelList2){
                // Scene channels are excluded from the first group.
                if(!model.getModel().equals("Scene")){
                    model1.add(model);
                }
            }
        }

        //第二页
        if(modelList0!=null){
            model2.addAll(modelList0);
        }
        if(modelList00!=null){
            model2.addAll(modelList00);
        }
        if(modelList000!=null){
            model2.addAll(modelList000);
        }
        if(modelLis0000!=null){
            model2.addAll(modelLis0000);
        }
        //第三页
        if(modelList10!=null){
            model3.addAll(modelList10);
        }
        //第四页
        if(modelList3!=null){
            model4.addAll(modelList3);
        }

        if(modelList4!=null){
            model4.addAll(modelList4);
        }
        if(modelList5!=null){
            model4.addAll(modelList5);
        }
        if(modelList6!=null){
            model4.addAll(modelList6);
        }
        if(modelList7!=null){
            model4.addAll(modelList7);
        }
        if(modelList8!=null){
            model4.addAll(modelList8);
        }
        if(modelList9!=null){
            model4.addAll(modelList9);
        }
        // Plain labels used as title prefixes; index n matches group row n in data_page.
        data_pagelist.add(ownerActivity.getString(R.string.chufa));
        data_pagelist.add(ownerActivity.getString(R.string.fuwei));
        data_pagelist.add(ownerActivity.getString(R.string.dakai));
        data_pagelist.add(ownerActivity.getString(R.string.guanbi));
        data_pagelist.add(ownerActivity.getString(R.string.dayu));
        data_pagelist.add(ownerActivity.getString(R.string.dengyu));
        data_pagelist.add(ownerActivity.getString(R.string.xiaoyu));
        data_pagelist.add(ownerActivity.getString(R.string.budengyu));
        data_pagelist.add(ownerActivity.getString(R.string.preset));
        data_pagelist.add(ownerActivity.getString(R.string.weizhi));
        data_pagelist.add(ownerActivity.getString(R.string.tq));
        data_pagelist.add(ownerActivity.getString(R.string.qiwen));
        data_pagelist.add(ownerActivity.getString(R.string.sd));
        data_pagelist.add(ownerActivity.getString(R.string.fs));
        data_pagelist.add(ownerActivity.getString(R.string.kqzl));

        // Rows 0 and 1 both count model1 and rows 4 to 7 all count model4, which are the lists
        // setZonePage filters for them. The preset row counts 32 per streaming item, and the fixed
        // counts of rows 9 to 14 equal the entries setAotuPage builds for them.
        data_page.add(ownerActivity.getString(R.string.chufa)+"("+model1.size()+ownerActivity.getString(R.string.ge)+")");
        data_page.add(ownerActivity.getString(R.string.fuwei)+"("+model1.size()+ownerActivity.getString(R.string.ge)+")");
        data_page.add(ownerActivity.getString(R.string.dakai)+"("+model2.size()+ownerActivity.getString(R.string.ge)+")");
        data_page.add(ownerActivity.getString(R.string.guanbi)+"("+model3.size()+ownerActivity.getString(R.string.ge)+")");
        data_page.add(ownerActivity.getString(R.string.dayu)+"("+model4.size()+ownerActivity.getString(R.string.ge)+")");
        data_page.add(ownerActivity.getString(R.string.dengyu)+"("+model4.size()+ownerActivity.getString(R.string.ge)+")");
        data_page.add(ownerActivity.getString(R.string.xiaoyu)+"("+model4.size()+ownerActivity.getString(R.string.ge)+")");
        data_page.add(ownerActivity.getString(R.string.budengyu)+"("+model4.size()+ownerActivity.getString(R.string.ge)+")");
        if(itemsBeans!=null) {
            data_page.add(ownerActivity.getString(R.string.preset)+"("+itemsBeans.size()*32+ownerActivity.getString(R.string.ge)+")");
        }
        else {
            data_page.add(ownerActivity.getString(R.string.preset)+"("+0+ownerActivity.getString(R.string.ge)+")");
        }
        data_page.add(ownerActivity.getString(R.string.weizhi)+"("+2+ownerActivity.getString(R.string.ge)+")");
        data_page.add(ownerActivity.getString(R.string.tq)+"("+8+ownerActivity.getString(R.string.ge)+")");
        data_page.add(ownerActivity.getString(R.string.qiwen)+"("+4+ownerActivity.getString(R.string.ge)+")");
        data_page.add(ownerActivity.getString(R.string.sd)+"("+2+ownerActivity.getString(R.string.ge)+")");
        data_page.add(ownerActivity.getString(R.string.fs)+"("+2+ownerActivity.getString(R.string.ge)+")");
        data_page.add(ownerActivity.getString(R.string.kqzl)+"("+2+ownerActivity.getString(R.string.ge)+")");
        // Zones come from queryForAll, not queryForsn, and zoneList keeps their order.
        zonesBeans = zonesBeanDao.queryForAll();
        zoneList.clear();
        for(ZonesBean zonesBean:zonesBeans){
            SystemModel elseBean=new SystemModel();
            elseBean.setName(zonesBean.getName());
            elseBean.setTitle(zonesBean.getName());
            zoneList.add(elseBean);
        }
        elseList.clear();
        for (String op:data_page){
            SystemModel elseBean=new SystemModel();
            elseBean.setName(op);
            elseBean.setTitle(op);
            elseList.add(elseBean);
        }
    }

    /**
     * All state is held in static fields, so only one picker and one page build can be in progress at
     * a time. ownerActivity, tvIfElse, sn, the DAOs and elseListAdapter must be assigned before any method here
     * runs.
     */

    private static void setAotuPage(int i, List<SystemModel> datalist_0) {
        // Fills datalist_0 with the fixed entries of group i from 8 to 14; other values add
        // nothing. Each entry's title is prefixed with the group's plain label, checked is set and
        // countTime gets point_aotu so the add handler knows the group.
        if (i == 8) {
            if (itemsBeans != null) {
                for (ItemsBean itemsBean : itemsBeans) {
                    List<SystemModel> systemModelsAudio = systemModelDao.queryForcat(sn, "Streaming", itemsBean.getSubpageid(), "digitals");
                    if (systemModelsAudio != null && systemModelsAudio.size() > 0) {
                        for (SystemModel systemModelAudio : systemModelsAudio) {
                            // Example: id 1290 is hex 50a, whose last byte 0a is 10 and is
                            // skipped; id 1291 gives 0b, which is 11 and is kept.
                            String string = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModelAudio.getId())));
                            // the last hex byte of the id selects the channel number
                            int aInt = Integer.parseInt(string.substring(string.length() - 2), 16);
                            // Bytes 11 to 42 pass, 32 values, which matches the 32 per item
                            // counted on the preset row.
                            if (aInt > 10 && aInt < 43) {
                                ElseBean elseBean = new ElseBean();
                                elseBean.setId(systemModelAudio.getId());
                                // The item name is prefixed onto the stored model object itself,
                                // not onto a copy.
                                systemModelAudio.setName(itemsBean.getName() + "." + systemModelAudio.getName());
                                systemModelAudio.setTitle(data_pagelist.get(i) + "." + itemsBean.getName() + "." + systemModelAudio.getName());
                                systemModelAudio.setChecked(true);
                                systemModelAudio.setCountTime(point_aotu);
                                datalist_0.add(systemModelAudio);
                            }
                        }
                    }
                }
            }
        } else if (i == 9) {
            String[] ddbzwz2 = new String[]{ownerActivity.getString(R.string.ddzjwz), ownerActivity.getString(R.string.lkzjwz)};
            for (String ddbzwz : ddbzwz2) {
                SystemModel systemModel = new SystemModel();
                systemModel.setTitle(data_pagelist.get(i) + "." + ddbzwz);
                systemModel.setName(data_pagelist.get(i) + "." + ddbzwz);
                // Each group gives its rows a min, max and unit; the weather group sets none.
                systemModel.setMin(100);
                systemModel.setMax(1000);
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                systemModel.setUnit("m");
                datalist_0.add(systemModel);
            }
        } else if (i == 10) {
            String[] jkzt2 = new String[]{ownerActivity.getString(R.string.qts), ownerActivity.getString(R.string.dys), ownerActivity.getString(R.string.yts), ownerActivity.getString(R.string.yys), ownerActivity.getString(R.string.yxs), ownerActivity.getString(R.string.yms), ownerActivity.getString(R.string.yws), ownerActivity.getString(R.string.yycs)};
            for (String jkzt : jkzt2) {
                SystemModel systemModel = new SystemModel();
                systemModel.setTitle(data_pagelist.get(i) + "." + jkzt);
                systemModel.setName(data_pagelist.get(i) + "." + jkzt);
                systemModel.setCountTime(point_aotu);
                systemModel.setChecked(true);
                datalist_0.add(systemModel);
            }
        } else if (i == 11) {
            String[] wenDu2 = new String[]{ownerActivity.getString(R.string.dqqw) + ownerActivity.getString(R.string.gaoyu), ownerActivity.getString(R.string.dqqw) + ownerActivity.getString(R.string.diyu), ownerActivity.getString(R.string.zgqw) + ownerActivity.getString(R.string.gaoyu), ownerActivity.getString(R.string.zdqw) + ownerActivity.getString(R.string.diyu)};
            for (String wenDu : wenDu2) {
                SystemModel systemModel = new SystemModel();
                systemModel.setTitle(data_pagelist.get(i) + "." + wenDu);
                systemModel.setName(data_pagelist.get(i) + "." + wenDu);
                systemModel.setMin(-32);
                systemModel.setMax(32);
                systemModel.setUnit("℃");
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                datalist_0.add(systemModel);
            }
        } else if (i == 12) {
            String[] anQuan2 = new String[]{ownerActivity.getString(R.string.sd) + ownerActivity.getString(R.string.gaoyu), ownerActivity.getString(R.string.sd) + ownerActivity.getString(R.string.diyu)};
            for (String anQuan : anQuan2) {
                SystemModel systemModel = new SystemModel();
                systemModel.setTitle(data_pagelist.get(i) + "." + anQuan);
                systemModel.setName(data_pagelist.get(i) + "." + anQuan);
                systemModel.setMin(0);
                systemModel.setMax(100);
                systemModel.setUnit("%");
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                datalist_0.add(systemModel);
            }
        } else if (i == 13) {
            String[] fengSu2 = new String[]{ownerActivity.getString(R.string.fs) + ownerActivity.getString(R.string.gaoyu), ownerActivity.getString(R.string.fs) + ownerActivity.getString(R.string.diyu)};
            for (String fengSu : fengSu2) {
                SystemModel systemModel = new SystemModel();
                systemModel.setTitle(data_pagelist.get(i) + "." + fengSu);
                systemModel.setName(data_pagelist.get(i) + "." + fengSu);
                systemModel.setMin(0);
                systemModel.setMax(220);
                systemModel.setUnit("km/h");
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                datalist_0.add(systemModel);
            }
        } else if (i == 14) {
            String[] pmHad2 = new String[]{ownerActivity.getString(R.string.zsgy), ownerActivity.getString(R.string.zsdy)};
            for (String pmHad : pmHad2) {
                SystemModel systemModel = new SystemModel();
                systemModel.setTitle(data_pagelist.get(i) + "." + pmHad);
                systemModel.setName(data_pagelist.get(i) + "." + pmHad);
                systemModel.setMin(0);
                systemModel.setMax(500);
                systemModel.setUnit("AQI");
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                datalist_0.add(systemModel);
            }
        }

    }

    /**
     * Copies each model of systemModelsRoom that belongs to the zone into a new SystemModel, so
     * the source rows keep their names. The name gets the item name and, for known model kinds,
     * the zone and a feature label; the title gets the group label and the zone.
     */
    private static void setZonePage(List<SystemModel> systemModels, ZonesBean zonesBean, List<SystemModel> systemModelsRoom) {
        if (systemModelsRoom != null && systemModelsRoom.size() > 0) {
            for (SystemModel systemModel : systemModelsRoom) {
                if (zonesBean.getZoneid().equals(systemModel.getZoneid())) {
                    // Models without an item row keep their own name.
                    ItemsBean itemsBean = itemsBeanDao.queryForsub(sn, systemModel.getSubpageid());
                    SystemModel systemModel1 = new SystemModel();
                    if (itemsBean != null) {
                        systemModel1.setName(itemsBean.getName() + "." + systemModel.getName());
                        systemModel1.setTitle(itemsBean.getName() + "." + systemModel.getName());
                    } else {
                        systemModel1.setName(systemModel.getName());
                        systemModel1.setTitle(systemModel.getName());
                    }
                    if (systemModel.getModel().equals("SecuritySystem")) {
                        systemModel1.setName(zonesBean.getName() + "." + ownerActivity.getString(R.string.features_anfxt) + "." + systemModel1.getName());
                    } else if (systemModel.getModel().equals("Thermostat") || systemModel.getModel().equals("Hvac") || systemModel.getModel().equals("FreshAir")) {
                        systemModel1.setName(zonesBean.getName() + "." + ownerActivity.getString(R.string.features_kongt) + "." + systemModel1.getName());
                    } else if (systemModel.getModel().equals("comfort")) {
                        systemModel1.setName(zonesBean.getName() + "." + ownerActivity.getString(R.string.features_anfxt) + "." + systemModel1.getName());
                    } else if (systemModel.getModel().equals("Streaming")) {
                        systemModel1.setName(zonesBean.getName() + "." + ownerActivity.getString(R.string.features_shext) + "." + systemModel1.getName());
                    } else if (systemModel.getModel().equals("Security")) {
                        systemModel1.setName(zonesBean.getName() + "." + ownerActivity.getString(R.string.features_anq) + "." + systemModel1.getName());
                    } else if (systemModel.getModel().equals("Custom")) {
                        systemModel1.setName(zonesBean.getName() + "." + ownerActivity.getString(R.string.equipment_kez) + "." + systemModel1.getName());
                    } else if (systemModel.getModel().equals("comfort")) {
                        systemModel1.setName(zonesBean.getName() + "." + ownerActivity.getString(R.string.features_anfxt) + "." + systemModel1.getName());
                    } else if (systemModel.getModel().equals("PosterService")) {
                        systemModel1.setName(zonesBean.getName() + "." + ownerActivity.getString(R.string.enjoy) + "." + systemModel1.getName());
                    }
                    // The group label comes from point_aotu, so this must run after a page-1 group
                    // was chosen.
                    systemModel1.setTitle(data_pagelist.get(point_aotu) + "." + zonesBean.getName() + "." + systemModel1.getTitle());
                    systemModel1.setChecked(true);
                    systemModel1.setCountTime(point_aotu);
                    systemModel1.setMax(systemModel.getMax());
                    systemModel1.setMin(systemModel.getMin());
                    systemModel1.setValue(systemModel.getValue());
                    systemModel1.setCurrent(systemModel.getCurrent());
                    // Fields are copied only when set, leaving the new model's defaults otherwise.
                    if (systemModel.getId() != null) {
                        systemModel1.setId(systemModel.getId());
                    }
                    if (systemModel.getModel() != null) {
                        systemModel1.setModel(systemModel.getModel());
                    }
                    if (systemModel.getCategory() != null) {
                        systemModel1.setCategory(systemModel.getCategory());
                    }
                    if (systemModel.getRoomid() != null) {
                        systemModel1.setRoomid(systemModel.getRoomid());
                    }
                    if (systemModel.getZoneid() != null) {
                        systemModel1.setZoneid(systemModel.getZoneid());
                    }
                    if (systemModel.getType() != null) {
                        systemModel1.setType(systemModel.getType());
                    }
                    if (systemModel.getSn() != null) {
                        systemModel1.setSn(systemModel.getSn());
                    }
                    if (systemModel.getSubpageid() != null) {
                        systemModel1.setSubpageid(systemModel.getSubpageid());
                    }
                    if (systemModel.getUnit() != null) {
                        systemModel1.setUnit(systemModel.getUnit());
                    }
                    systemModels.add(systemModel1);
                }
            }
        }
    }
    /**
     * Opens the batch-edit picker over checkedList. picker_2 chooses all actions (0) or a device
     * kind (1); with all, picker_3 picks delay or value; with a kind, picker_4 picks one of eight
     * kinds. picker_6, 7 and 8 hold a 0..100 value, a delay label and a temperature label, and the
     * listeners show only the one that applies.
     */
    private static void showSextPicker() {
        easyPopup = EasyPopup.create()
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentView(ownerActivity, R.layout.item_dali_pciker2)
                .setAnimationStyle(R.style.anim_seek_select)
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtLocation(tvIfElse, Gravity.BOTTOM, 0, 0);
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (tvIfElse != null) {
                    imm.hideSoftInputFromWindow(tvIfElse.getWindowToken(), 0);
                }

            }
        });
        NumberPicker picker_1 = easyPopup.getContentView().findViewById(R.id.picker_1);
        final NumberPicker picker_2 = easyPopup.getContentView().findViewById(R.id.picker_2);
        final NumberPicker picker_3 = easyPopup.getContentView().findViewById(R.id.picker_3);
        final NumberPicker picker_4 = easyPopup.getContentView().findViewById(R.id.picker_4);
        NumberPicker picker_5 = easyPopup.getContentView().findViewById(R.id.picker_5);
        final NumberPicker picker_6 = easyPopup.getContentView().findViewById(R.id.picker_6);
        final NumberPicker picker_7 = easyPopup.getContentView().findViewById(R.id.picker_7);
        final NumberPicker picker_8 = easyPopup.getContentView().findViewById(R.id.picker_8);
        picker_1.setDisplayedValues(new String[]{ownerActivity.getString(R.string.by)});
        picker_2.setDisplayedValues(new String[]{ownerActivity.getString(R.string.all_item), ownerActivity.getString(R.string.all_item)});
        picker_2.setMinValue(0);
        picker_2.setMaxValue(1);
        picker_2.setValue(0);
        picker_2.setWrapSelectorWheel(false);
        NumberPicker.OnValueChangeListener o = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Switching the target resets the next wheel to 0 and shows the delay wheel again.
                point2 = newVal;
                if (newVal == 0) {
                    picker_3.setVisibility(View.VISIBLE);
                    picker_4.setVisibility(View.GONE);
                    picker_3.setValue(0);

                    picker_6.setVisibility(View.GONE);
                    picker_7.setVisibility(View.VISIBLE);
                    picker_8.setVisibility(View.GONE);
                } else {
                    picker_3.setVisibility(View.GONE);
                    picker_4.setVisibility(View.VISIBLE);
                    picker_4.setValue(0);

                    picker_6.setVisibility(View.GONE);
                    picker_7.setVisibility(View.VISIBLE);
                    picker_8.setVisibility(View.GONE);
                }

            }
        };
        picker_2.setOnValueChangedListener(o);
        picker_3.setDisplayedValues(new String[]{ownerActivity.getString(R.string.delay), ownerActivity.getString(R.string.value)});
        picker_3.setMinValue(0);
        picker_3.setMaxValue(1);
        picker_3.setValue(0);
        picker_3.setWrapSelectorWheel(false);
        picker_3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point3 = newVal;
                if (newVal == 0) {
                    picker_6.setVisibility(View.GONE);
                    picker_7.setVisibility(View.VISIBLE);
                    picker_8.setVisibility(View.GONE);
                } else {
                    picker_6.setVisibility(View.VISIBLE);
                    picker_7.setVisibility(View.GONE);
                    picker_8.setVisibility(View.GONE);
                }
            }
        });
        picker_4.setDisplayedValues(new String[]{ownerActivity.getString(R.string.light_delay), ownerActivity.getString(R.string.tv_light), ownerActivity.getString(R.string.dimming), ownerActivity.getString(R.string.two_color), ownerActivity.getString(R.string.festoon), ownerActivity.getString(R.string.tv_curtain), ownerActivity.getString(R.string.color_level), ownerActivity.getString(R.string.color_temp)});
        picker_4.setMinValue(0);
        picker_4.setMaxValue(7);
        picker_4.setValue(0);
        picker_4.setWrapSelectorWheel(false);
        picker_4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point4 = newVal;
                // Kind 0 edits delay, kind 7 edits colour temperature, the others edit a 0..100
                // value.
                if (newVal == 0) {
                    picker_6.setVisibility(View.GONE);
                    picker_7.setVisibility(View.VISIBLE);
                    picker_8.setVisibility(View.GONE);
                } else if (newVal == 7) {
                    picker_6.setVisibility(View.GONE);
                    picker_7.setVisibility(View.GONE);
                    picker_8.setVisibility(View.VISIBLE);
                } else {
                    picker_6.setVisibility(View.VISIBLE);
                    picker_7.setVisibility(View.GONE);
                    picker_8.setVisibility(View.GONE);
                }
            }
        });
        picker_5.setDisplayedValues(new String[]{ownerActivity.getString(R.string.changed_to)});
        picker_6.setMinValue(0);
        picker_6.setMaxValue(100);
        picker_6.setValue(0);
        picker_6.setWrapSelectorWheel(false);
        picker_6.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point6 = newVal;
            }
        });
        picker_7.setDisplayedValues(aiValue7);
        picker_7.setMinValue(0);
        picker_7.setMaxValue(8);
        picker_7.setValue(0);
        picker_7.setWrapSelectorWheel(false);
        picker_7.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point7 = newVal;
            }
        });
        // colour temperatures 2000 .. 6400
        aiValue8 = new String[45];
        for (int i = 0; i < 45; i++) {
            // Example: index 0 shows "2000", index 12 "3200", index 44 "6400".
            aiValue8[i] = (i + 20) + "00";
        }
        picker_8.setDisplayedValues(aiValue8);
        picker_8.setMinValue(0);
        picker_8.setMaxValue(44);
        picker_8.setValue(0);
        picker_8.setWrapSelectorWheel(false);
        picker_8.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point8 = newVal;
            }
        });
        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel resets every selection so the next opening starts from the first entries.
                easyPopup.dismiss();
                point2 = 0;
                point3 = 0;
                point4 = 0;
                point6 = 0;
                point7 = 0;
                point8 = 0;
            }
        });
        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                // All actions, delay: each entry's delay becomes the chosen seconds × 10, e.g.
                // "2.0" stores 20.
                if (point2 == 0) {
                    if (point3 == 0) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                checkedList.get(i).setDelay((int) (Float.parseFloat(aiValue7[point7]) * 10));
                            }
                        }
                    } else {
                        // All actions, value: only entries with a value, a max of at most 100 and
                        // a model other than digitals get the 0..100 value.
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getValue() != null) {
                                    if (checkedList.get(i).getMax() <= 100 && !checkedList.get(i).getModel().equals("digitals")) {
                                        checkedList.get(i).setValue(point6 + "");
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Kind edits match entries whose title contains the kind's label; value edits
                    // need a max in 0..100. These branches read checkedList without the null check
                    // used above.
                    if (point4 == 0) {
                        for (int i = 0; i < checkedList.size(); i++) {
                            if (checkedList.get(i).getTitle().contains(ownerActivity.getString(R.string.tv_light))) {
                                checkedList.get(i).setDelay((int) (Float.parseFloat(aiValue7[point7]) * 10));
                            }
                        }
                    } else if (point4 == 1) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(ownerActivity.getString(R.string.tv_light)) && !checkedList.get(i).getModel().equals("digitals")) {
                                    if (checkedList.get(i).getMax() >= 0 && checkedList.get(i).getMax() <= 100) {
                                        checkedList.get(i).setValue(point6 + "");
                                    }
                                }
                            }
                        }
                    } else if (point4 == 2) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(ownerActivity.getString(R.string.dimming))) {
                                    if (checkedList.get(i).getMax() >= 0 && checkedList.get(i).getMax() <= 100) {
                                        checkedList.get(i).setValue(point6 + "");
                                    }
                                }
                            }
                        }
                    } else if (point4 == 3) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(ownerActivity.getString(R.string.two_color))) {
                                    if (checkedList.get(i).getMax() >= 0 && checkedList.get(i).getMax() <= 100) {
                                        checkedList.get(i).setValue(point6 + "");
                                    }
                                }
                            }
                        }
                    } else if (point4 == 4) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(ownerActivity.getString(R.string.festoon))) {
                                    if (checkedList.get(i).getMax() >= 0 && checkedList.get(i).getMax() <= 100) {
                                        checkedList.get(i).setValue(point6 + "");
                                    }
                                }
                            }
                        }
                    } else if (point4 == 5) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(ownerActivity.getString(R.string.tv_curtain))) {
                                    if (checkedList.get(i).getMax() >= 0 && checkedList.get(i).getMax() <= 100) {
                                        checkedList.get(i).setValue(point6 + "");
                                    }
                                }
                            }
                        }
                    } else if (point4 == 6) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(ownerActivity.getString(R.string.color_level))) {
                                    if (checkedList.get(i).getMax() >= 0 && checkedList.get(i).getMax() <= 100) {
                                        checkedList.get(i).setValue(point6 + "");
                                    }
                                }
                            }
                        }
                    } else if (point4 == 7) {
                        // Colour temperature matches the two_color label and needs a max of 2000
                        // to 6500; the value is the label text such as "3200".
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(ownerActivity.getString(R.string.two_color))) {
                                    if (checkedList.get(i).getMax() >= 2000 && checkedList.get(i).getMax() <= 6500) {
                                        checkedList.get(i).setValue(aiValue8[point8]);
                                    }
                                }
                            }
                        }
                    }

                }
                // The list is redrawn and every selection reset after a confirm.
                elseListAdapter.notifyDataSetChanged();
                point2 = 0;
                point3 = 0;
                point4 = 0;
                point6 = 0;
                point7 = 0;
                point8 = 0;
            }
        });

    }

	/**
	 * Opens the drill-down list for adding actions: zones, then classes, items and models, plus
	 * push, voice, global scene and page-switch rows. ActionBean gives the mode, set id, zone and
	 * listP, which limit what is offered; set id "1" shows the linkage list instead of zones.
	 * Returns early when ClickUtil.canClick() refuses.
	 */
	public static void showElseDataList(Activity activity, ActionBean actionBean, OnPopCallbacks context) {
		if (!ClickUtil.canClick()) {
			return;
		}
		mOnPopCallbacks = context;
		ownerActivity = activity;
		sn = (String) MySPUtils.getParam(activity, "sn", "");
		systemModelDao = new SystemModelDao(ownerActivity);
		zonesBeanDao = new ZonesBeanDao(ownerActivity);
		classesBeanDao = new ClassesBeanDao(ownerActivity);
		itemsBeanDao = new ItemsBeanDao(ownerActivity);
		popupView = LayoutInflater.from(activity).inflate(R.layout.item_datalist, null);
		recyclerView = popupView.findViewById(R.id.rv_else);
		recyclerView.setLayoutManager(new CustomLinearLayoutManager(activity));
		iv_up = popupView.findViewById(R.id.iv_up);
		tv_name = popupView.findViewById(R.id.tv_up);
		reScenePage = popupView.findViewById(R.id.re_scene_page);

		// Set to 1 before any check below, which enables the push and voice rows.
		clickType = 1;
		TextView tv_cancel = popupView.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});

		relativeLayout = popupView.findViewById(R.id.rl_push);
		rl_page = popupView.findViewById(R.id.rl_page);
		yy_page = popupView.findViewById(R.id.yy_page);
		sysScenes = popupView.findViewById(R.id.sys_scenes);

		relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickType == 0) {
					Toast.makeText(activity, activity.getString(R.string.unsupport_push), Toast.LENGTH_SHORT).show();
				} else {
					showPushDialog();
				}
			}
		});
		rl_page.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showZoneList(true);
			}
		});
		sysScenes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSysScenes();
			}
		});
		yy_page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickType == 0) {
					Toast.makeText(activity, activity.getString(R.string.unsupport_push), Toast.LENGTH_SHORT).show();
				} else {
					showVoice(false);
				}
			}
		});

		allScene = true;
		classesid = "";
		subModel = "";
		isColor = 0;
		// mode, isMore, set id, zone and listP are copied into fields that the deeper levels read.
		mode = actionBean.getMode();
		mMore = actionBean.isMore();
		set_id = actionBean.getmSid();
		zoneid = actionBean.getZoneid();
		listP = actionBean.getListP();

		if (clickType == 0) {
			reScenePage.setVisibility(View.GONE);
		}
		rl_page.setVisibility(View.GONE);
		// Push lists show the page, voice and push rows; other lists hide them, and modes 4 and 6
		// also hide global scenes.
		if (actionBean.isPush()) {
			rl_page.setVisibility(View.VISIBLE);
			yy_page.setVisibility(View.VISIBLE);
			relativeLayout.setVisibility(View.VISIBLE);
		} else {
			if (mode.equals("4") || mode.equals("6")) {
				allScene = false;
			}
			rl_page.setVisibility(View.GONE);
			yy_page.setVisibility(View.GONE);
			relativeLayout.setVisibility(View.GONE);
		}

		if (set_id.equals("1")) {
			showLinkageList(actionBean);
		} else {
			// showVoice runs first and showZoneList replaces its adapter and title at once,
			// leaving the zone list shown.
			showVoice(false);
			showZoneList(false);
		}

		// listP picks the device class the selection is limited to
		if (actionBean.getmSid().equals("24") || set_id.equals("6")
				|| set_id.equals("7") && !mode.equals("5")) {
			allScene = false;
			reScenePage.setVisibility(View.GONE);
			// listP 0..8 limits classes to "15" and keeps global scenes; 9..14 uses class "11"
			// with queryDimming; 15..17 class "11" with queryColor; 18..20 class "12"; 21..23
			// class "3" with one sub-model each; above 23 shows global scenes without a class
			// limit.
			if (listP >= 0 && listP <= 8) {
				allScene = true;
				classesid = "15";
				reScenePage.setVisibility(View.VISIBLE);
			} else if (listP >= 9 && listP <= 14) {
				classesid = "11";
				isColor = 1;
			} else if (listP >= 15 && listP <= 17) {
				classesid = "11";
				isColor = 2;
			} else if (listP >= 18 && listP <= 20) {
				classesid = "12";
			} else if (listP >= 21 && listP <= 23) {
				classesid = "3";
				if (listP == 21) {
					subModel = "Thermostat";
				} else if (listP == 22) {
					subModel = "Hvac";
				} else if (listP == 23) {
					subModel = "FreshAir";
				}
			} else if (listP > 23) {
				reScenePage.setVisibility(View.VISIBLE);
				allScene = true;
			}
		}

		SmartRefreshLayout smartRefreshLayout = popupView.findViewById(R.id.sl_page1);
		smartRefreshLayout.setHeaderHeight(150);
		smartRefreshLayout.setHeaderTriggerRate(1);
		smartRefreshLayout.setReboundDuration(10);
		smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				popupWindow.dismiss();
			}
		});

		int orientation = ownerActivity.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			popupWindow = new PopupWindow(CommonUtils.dip2px(ownerActivity, 700.0F), ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		popupWindow.setContentView(popupView);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.anim_action_pop);
		popupWindow.setClippingEnabled(true);
		// Resize mode makes the list shrink when the keyboard opens.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
					popupWindow.dismiss();
					return true;
				}
				return false;
			}
		});
		popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Opens the device tree for picking several devices, unless popupWindow is already showing.
	 * App's link flag is set to true each time the dialog is built, and the row toggles it
	 * together with the switch. Confirm passes the selection to getActionDatas.
	 */
	private static void showActionTakeDialog(Activity activity, OnPopCallbacks context) {
		if (popupWindow == null || !popupWindow.isShowing()) {
			popupView = LayoutInflater.from(activity).inflate(R.layout.item_actiontake, null);
			App.getInstance().setLink(true);
			TextView tv_sure = popupView.findViewById(R.id.tv_sure);
			LinearLayout ll_link = popupView.findViewById(R.id.ll_link);
			final SwitchButton sbLink = popupView.findViewById(R.id.sb_location);
			final SmartRefreshLayout smartRefreshLayout = popupView.findViewById(R.id.smartRefreshLayout);

			tv_sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActionDatas(activity);
				}
			});

			ll_link.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (App.getInstance().isLink()) {
						sbLink.setChecked(false);
						App.getInstance().setLink(false);
					} else {
						sbLink.setChecked(true);
						App.getInstance().setLink(true);
					}
				}
			});

			RelativeLayout rl_content = popupView.findViewById(R.id.rl_content);
			// The tree is built into rl_content before the window is created.
			showActionList(rl_content);

			smartRefreshLayout.setHeaderHeight(150);
			smartRefreshLayout.setHeaderTriggerRate(1);
			smartRefreshLayout.setReboundDuration(10);
			smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
				@Override
				public void onRefresh(RefreshLayout refreshLayout) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
			});
			popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setContentView(popupView);
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(R.style.anim_action_pop);
			popupWindow.setClippingEnabled(true);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupWindow.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
						popupWindow.dismiss();
						return true;
					}
					return false;
				}
			});
			popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Needs treeView from showActionList. It adds one bean per selected node whose model has a
	 * zone id, redraws the list, closes the dialog and reports with onOut false; with no
	 * selection, or more than 999 nodes, only a toast is shown.
	 */
	private static void getActionDatas(Activity activity) {
		List<TreeNode> selectedNodes = treeView.getSelectedNodes();
		if (selectedNodes != null && selectedNodes.size() > 0) {
			if (selectedNodes.size() > 999) {
				Toast.makeText(activity, activity.getString(R.string.at_most), Toast.LENGTH_SHORT).show();
			} else {
				for (TreeNode repairDepartmentMode : selectedNodes) {
					SystemModel systemModel = (SystemModel) repairDepartmentMode.getValue();
					// Entries built without a zone id, such as the all-colour-temperature entry
					// from buildTree, are skipped.
					if (systemModel.getZoneid() != null) {
						checkedList.add(setListData(systemModel));
					}
				}
				elseListAdapter.notifyDataSetChanged();
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				if (mOnPopCallbacks != null) {
					mOnPopCallbacks.onClick(checkedList, false);
				}
			}
		} else {
			Toast.makeText(activity, activity.getString(R.string.select_one), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds a new tree, fills the container with it and expands the zone whose id equals zoneid;
	 * "0" expands none, and zoneid must not be null.
	 */
	private static void showActionList(ViewGroup view) {
		root = TreeNode.root();
		buildTree(root);
		treeView = new TreeView(root, ownerActivity, new MyNodeViewFactory());
		View tree_view = treeView.getView();
		tree_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		view.addView(tree_view);

		if (!zoneid.equals("0")) {
			List<TreeNode> children = root.getChildren();
			if (children != null && children.size() > 0) {
				for (TreeNode treeNode : children) {
					ZonesBean zonesBean = (ZonesBean) treeNode.getValue();
					if (zoneid.equals(zonesBean.getZoneid())) {
						treeView.expandNode(treeNode);
					}
				}
			}
		}
	}

	/**
	 * Builds three levels: zones, three fixed kinds from the tv_curtain, tv_light and tv_cozy
	 * labels, and devices. A kind with no device and a zone with no kind are left out. Any
	 * exception is printed and leaves the tree as far as it was built.
	 */
	private static void buildTree(TreeNode root) {
		try {
			String s = "-";
			List<ZonesBean> appointeds = zonesBeanDao.queryForAll();
			if (appointeds != null) {
				for (ZonesBean zonesBean : appointeds) {
					TreeNode mTreeNode1 = new TreeNode(zonesBean);
					mTreeNode1.setLevel(0);
					List<String> name = new ArrayList<>();
					name.add(ownerActivity.getString(R.string.tv_curtain));
					name.add(ownerActivity.getString(R.string.tv_light));
					name.add(ownerActivity.getString(R.string.tv_cozy));

					for (String strings : name) {
						TreeNode mTreeNodeS = new TreeNode(strings);
						mTreeNodeS.setLevel(1);
						List<SystemModel> deviceList = new ArrayList<>();
						ItemsBean itemsBean = null;
						// The tv_cozy kind gathers the zone's Thermostat, Hvac and FreshAir
						// models.
						if (strings.equals(ownerActivity.getString(R.string.tv_cozy))) {
							List<SystemModel> thermostats = systemModelDao.queryForzone(sn, zonesBean.getZoneid(), "Thermostat");
							List<SystemModel> hvacs = systemModelDao.queryForzone(sn, zonesBean.getZoneid(), "Hvac");
							List<SystemModel> freshAirs = systemModelDao.queryForzone(sn, zonesBean.getZoneid(), "FreshAir");
							if (thermostats != null) {
								deviceList.addAll(thermostats);
							}
							if (hvacs != null) {
								deviceList.addAll(hvacs);
							}
							if (freshAirs != null) {
								deviceList.addAll(freshAirs);
							}
						} else {
							// switchString maps the kind label to Blind or Light for the queries.
							List<SystemModel> digitals = systemModelDao.queryForcategory(sn, switchString(strings),
									zonesBean.getZoneid(), "digitals");
							List<SystemModel> analogs = systemModelDao.queryForcategory(sn, switchString(strings),
									zonesBean.getZoneid(), "analogs");
							List<SystemModel> colors = systemModelDao.queryForcategory(sn, switchString(strings),
									zonesBean.getZoneid(), "color");
							List<SystemModel> rgbs = systemModelDao.queryForcategory(sn, switchString(strings),
									zonesBean.getZoneid(), "rgb");
							List<SystemModel> rgbws = systemModelDao.queryForcategory(sn, switchString(strings),
									zonesBean.getZoneid(), "rgbw");
							List<SystemModel> rgbwas = systemModelDao.queryForcategory(sn, switchString(strings),
									zonesBean.getZoneid(), "rgbwa");
							List<SystemModel> rgbwafs = systemModelDao.queryForcategory(sn, switchString(strings),
									zonesBean.getZoneid(), "rgbwaf");
							// A digital or analog channel whose item is found is kept only when
							// that item's class id is "11"; channels without an item row are kept.
							if (digitals != null && digitals.size() > 0) {
								for (SystemModel systemModel : digitals) {
									itemsBean = itemsBeanDao.queryForsub(systemModel.getSn(), systemModel.getSubpageid());
									if (itemsBean != null) {
										if (itemsBean.getClassesid().equals("11")) {
											deviceList.add(systemModel);
										}
									} else {
										deviceList.add(systemModel);
									}
								}
							}
							if (analogs != null && analogs.size() > 0) {
								for (SystemModel systemModel : analogs) {
									itemsBean = itemsBeanDao.queryForsub(systemModel.getSn(), systemModel.getSubpageid());
									if (itemsBean != null) {
										if (itemsBean.getClassesid().equals("11")) {
											deviceList.add(systemModel);
										}
									} else {
										deviceList.add(systemModel);
									}
								}
							}

							// For two-colour and rgb-family lights the child channels, category
							// analogs-<parent id>, are listed with the parent name prefixed, not
							// the parent itself.
							if (colors != null && colors.size() > 0) {
								for (SystemModel systemModel : colors) {
									List<SystemModel> childrens2 = systemModelDao.queryForcat(sn, systemModel.getModel(),
											systemModel.getSubpageid(), "analogs-" + systemModel.getId());
									if (childrens2 != null) {
										for (SystemModel systemModel2 : childrens2) {
											systemModel2.setName(systemModel.getName() + "." + systemModel2.getName());
											deviceList.add(systemModel2);
										}
									}
								}
							}
							if (rgbs != null && rgbs.size() > 0) {
								for (SystemModel systemModel : rgbs) {
									List<SystemModel> childrens2 = systemModelDao.queryForcat(sn, systemModel.getModel(),
											systemModel.getSubpageid(), "analogs-" + systemModel.getId());
									if (childrens2 != null) {
										for (SystemModel systemModel2 : childrens2) {
											systemModel2.setName(systemModel.getName() + "." + systemModel2.getName());
											deviceList.add(systemModel2);
										}
									}
								}
							}
							if (rgbws != null && rgbws.size() > 0) {
								for (SystemModel systemModel : rgbws) {
									List<SystemModel> childrens2 = systemModelDao.queryForcat(sn, systemModel.getModel(),
											systemModel.getSubpageid(), "analogs-" + systemModel.getId());
									if (childrens2 != null) {
										for (SystemModel systemModel2 : childrens2) {
											systemModel2.setName(systemModel.getName() + "." + systemModel2.getName());
											deviceList.add(systemModel2);
										}
									}
								}
							}
							if (rgbwas != null && rgbwas.size() > 0) {
								for (SystemModel systemModel : rgbwas) {
									List<SystemModel> childrens2 = systemModelDao.queryForcat(sn, systemModel.getModel(),
											systemModel.getSubpageid(), "analogs-" + systemModel.getId());
									if (childrens2 != null) {
										for (SystemModel systemModel2 : childrens2) {
											systemModel2.setName(systemModel.getName() + "." + systemModel2.getName());
											deviceList.add(systemModel2);
										}
									}
								}
							}
							if (rgbwafs != null && rgbwafs.size() > 0) {
								for (SystemModel systemModel : rgbwafs) {
									List<SystemModel> childrens2 = systemModelDao.queryForcat(sn, systemModel.getModel(),
											systemModel.getSubpageid(), "analogs-" + systemModel.getId());
									if (childrens2 != null) {
										for (SystemModel systemModel2 : childrens2) {
											systemModel2.setName(systemModel.getName() + "." + systemModel2.getName());
											deviceList.add(systemModel2);
										}
									}
								}
							}
							// a virtual entry that controls the colour temperature of all colour lights
							if (colors != null && colors.size() > 0) {
								SystemModel systemModel = new SystemModel();
								systemModel.setName(ownerActivity.getString(R.string.all_color_temp));
								systemModel.setModel("Light");
								systemModel.setTitle(ownerActivity.getString(R.string.all_color_temp));
								systemModel.setCategory("Temp");
								systemModel.setMax(0);
								systemModel.setMin(0);
								systemModel.setValue(0);
								systemModel.setSn(s);
								systemModel.setSubpageid(s);
								deviceList.add(systemModel);
							}
						}

						// Blind keeps only analog channels, Light keeps all, climate models keep
						// digitals with value 31 and analogs whose type is not "0"; other models
						// are dropped.
						if (deviceList.size() > 0) {
							for (SystemModel systemModel : deviceList) {
								if (systemModel.getName() != null && systemModel.getModel() != null) {
									if (systemModel.getModel().equals("Blind")) {
										if (systemModel.getCategory().equals("analogs")) {
											TreeNode mTreeNode2 = new TreeNode(systemModel);
											mTreeNode2.setLevel(2);
											mTreeNodeS.addChild(mTreeNode2);
										}
									} else if (systemModel.getModel().equals("Light")) {
										TreeNode mTreeNode2 = new TreeNode(systemModel);
										mTreeNode2.setLevel(2);
										mTreeNodeS.addChild(mTreeNode2);
									} else if (systemModel.getModel().equals("Thermostat") ||
											systemModel.getModel().equals("Hvac") ||
											systemModel.getModel().equals("FreshAir")) {
										if (systemModel.getCategory().equals("digitals")) {
											if (systemModel.getValue() == 31) {
												TreeNode mTreeNode2 = new TreeNode(systemModel);
												mTreeNode2.setLevel(2);
												mTreeNodeS.addChild(mTreeNode2);
											}
										} else if (systemModel.getCategory().equals("analogs")) {
											if (!systemModel.getType().equals("0")) {
												TreeNode mTreeNode2 = new TreeNode(systemModel);
												mTreeNode2.setLevel(2);
												mTreeNodeS.addChild(mTreeNode2);
											}
										}
									}
								}
							}
						}
						if (mTreeNodeS.hasChild()) {
							mTreeNode1.addChild(mTreeNodeS);
						}
					}
					if (mTreeNode1.hasChild()) {
						root.addChild(mTreeNode1);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns Blind or Light for the curtain and light labels, and null for any other text,
	 * including the tv_cozy label that buildTree handles separately.
	 */
	private static String switchString(String data) {
		String result = null;
		if (data.equals(ownerActivity.getString(R.string.tv_curtain))) {
			result = "Blind";
		} else if (data.equals(ownerActivity.getString(R.string.tv_light))) {
			result = "Light";
		}
		return result;
	}

    /**
     * Static, shared popup state. ownerActivity, the views, the DAOs and sn must be set before any show method
     * runs. Each show method puts a new adapter on the shared recyclerView and rebinds the arrow
     * listener, so the latest call owns the screen.
     */

    public static void addClick() {
        // Called after a push or voice entry is added: closes popupWindow only when mMore is set,
        // redraws the action list and reports with onOut false.
        if (popupWindow != null && popupWindow.isShowing()){
            if (mMore){
                popupWindow.dismiss();
            }

        }
        if (null != elseListAdapter){
            elseListAdapter.notifyDataSetChanged();
        }
        if (null != mOnPopCallbacks){
            mOnPopCallbacks.onClick(checkedList,false);
        }
    }
    //切换、切换分页的界面初始化和获取数据
    public static void showZoneList(final boolean isSwitchPage) {
        // Top level of the drill-down. Page-switch mode shows the arrow and its title and leaves
        // hidden zones out; normal mode hides the arrow and shows the global scene row when
        // allScene is set.
        if (isSwitchPage) {
            iv_up.setVisibility(View.VISIBLE);
            reScenePage.setVisibility(View.GONE);
            tv_name.setText(ownerActivity.getString(R.string.page_switch));
        } else {
            iv_up.setVisibility(View.GONE);

            tv_name.setText("");
            if (allScene) {
                reScenePage.setVisibility(View.VISIBLE);
            } else {
                reScenePage.setVisibility(View.GONE);
            }
            if (clickType == 0) {
                reScenePage.setVisibility(View.GONE);
                rl_page.setVisibility(View.GONE);
            }
        }

        final List<ElseBean> zoneList = new ArrayList<>();
        List<ZonesBean> zonesBeans = zonesBeanDao.queryForsn(sn);
        if (zonesBeans != null && zonesBeans.size() > 0) {
            for (ZonesBean zonesBean : zonesBeans) {
                ElseBean elseBean = new ElseBean();
                elseBean.setId(zonesBean.getZoneid());
                elseBean.setName(zonesBean.getName());
                if (isSwitchPage){
                    if (!zonesBean.isHide()){
                        zoneList.add(elseBean);
                    }
                }else {
                    zoneList.add(elseBean);
                }

            }
        }
        //区域列表
        elseAdapter = new ReleveAdapter(ownerActivity, zoneList, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ReleveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //空间列表

                showClassList(zoneList.get(position).getId(), zoneList.get(position).getName(), isSwitchPage, classesid);


            }
        });

        //向上箭头

        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The arrow acts only from the page-switch title and returns to the normal zone
                // list.
                String name = tv_name.getText().toString();
                if (name.equals(ownerActivity.getString(R.string.page_switch))) {
                    showZoneList(false);
                }
            }
        });
    }

    //类列表

    public static void showClassList(final String zoneId, final String zoneName, final boolean isSwitchPage, String classid) {
        // Lists a zone's classes for the current mode: modes 2, 3 and 6 use class "11", mode 4
        // classes "11", "12", "2", "1" and "5", mode 7 class "15", and other modes all classes or
        // only classid when it is given.
        reScenePage.setVisibility(View.GONE);
        final List<ElseBean> classList = new ArrayList<>();

        List<ClassesBean> classesBeans = new LinkedList<>();

        if (mode.equals("2") || mode.equals("3") || mode.equals("6")) {
            classesBeans = classesBeanDao.queryZoneClassesid(sn, zoneId, "11");

        }else if (mode.equals("4")){
            List<ClassesBean> beans = classesBeanDao.queryZoneClassesid(sn,zoneId,"11");
            List<ClassesBean> beans2 = classesBeanDao.queryZoneClassesid(sn,zoneId,"12");
            List<ClassesBean> beans3 = classesBeanDao.queryZoneClassesid(sn,zoneId,"2");
            List<ClassesBean> beans4 = classesBeanDao.queryZoneClassesid(sn,zoneId,"1");
            List<ClassesBean> beans5 = classesBeanDao.queryZoneClassesid(sn,zoneId,"5");
            if (beans != null){
                classesBeans.addAll(beans);
            }
            if (beans2 != null){
                classesBeans.addAll(beans2);
            }
            if (beans3 != null){
                classesBeans.addAll(beans3);
            }

            if (beans4 != null){
                classesBeans.addAll(beans4);
            }

            if (beans5 != null){
                classesBeans.addAll(beans5);
            }
        }else if (mode.equals("7")){
            classesBeans = classesBeanDao.queryZoneClassesid(sn,zoneId,"15");
        } else {

            if (TextUtils.isEmpty(classid)) {
                classesBeans = classesBeanDao.queryForzoneid(sn, zoneId);
            } else {
                classesBeans = classesBeanDao.queryZoneClassesid(sn, zoneId, classid);
            }
        }


        if (classesBeans != null && classesBeans.size() > 0) {
            for (ClassesBean classesBean : classesBeans) {
                ElseBean bean = new ElseBean();
                bean.setId(classesBean.getSubpageid());
                bean.setName(classesBean.getName());
                bean.setSubpageid(classesBean.getSubpageid());
                if (isSwitchPage) {
                    bean.setTitle(zoneName + "." + classesBean.getName());
                    bean.setAction(2);//页面跳转的
                } else {
                    bean.setTitle(zoneName + "." + classesBean.getName());
                }

                bean.setDelay(2);
                // In page-switch mode scene, light, curtain and security classes become grade 1
                // digital entries with type "4" and value 31, which setElse encodes in its grade 1
                // form; other classes keep grade 0 and still open their model list.
                if (classesBean.getModels().equals("Scene") ||
                        classesBean.getModels().equals("Light") ||
                        classesBean.getModels().equals("Blind")||
                        classesBean.getModels().equals("Security")){
                    if (isSwitchPage){
                        bean.setGrade(1);
                        bean.setModel("digitals");
                        bean.setType("4");
                        bean.setValue("31");
                    }else {
                        bean.setModel(classesBean.getModels());
                    }

                } else {
                    bean.setModel(classesBean.getModels());
                }

                //切换分页时去掉场景
                if (isSwitchPage){
                    if (!classesBean.getModels().equals("Scene")){
                        classList.add(bean);
                    }
                }else {
                    classList.add(bean);
                }
            }

            // With clickType 0 the first class is dropped from the list.
            if (clickType == 0) {
                classList.remove(0);
            }


        }

        //类名称显示
        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(zoneName);
        elseAdapter = new ReleveAdapter(ownerActivity, classList, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ReleveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // In page-switch mode only grade 0 classes open a model list; grade 1 rows are
                // picked directly by the adapter's checks.
                if (isSwitchPage) {
                    if (classList.get(position).getGrade() == 0) {
                        showModelList(zoneId,zoneName, classList.get(position).getName(), classList.get(position).getModel(), classList.get(position), isSwitchPage,mode);
                    }
                } else {
                    showModelList(zoneId,zoneName, classList.get(position).getName(), classList.get(position).getModel(), classList.get(position), isSwitchPage,mode);
                }

            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = tv_name.getText().toString();
                if (zoneName.equals(name)) {
                    showZoneList(isSwitchPage);
                }
            }
        });

    }

    //把值设置给模型列表
    private static ElseBean setListData(SystemModel systemModel){
        // Builds a bean for a tree selection. The zone comes from the model's zone id and the
        // class from the item's class id or, without an item, from the sub-page. Blind and Light
        // titles are zone.class.name with delay 2; others add the item name with delay 10 and need
        // an item row.
        ZonesBean zonesBean = zonesBeanDao.queryForid(systemModel.getZoneid());
        ItemsBean itemsBean = itemsBeanDao.queryForsub(sn,systemModel.getSubpageid());
        ClassesBean classesBean ;
        if (itemsBean != null){
            classesBean = classesBeanDao.queryForsub(sn,itemsBean.getClassesid());
        }else {
            classesBean = classesBeanDao.queryForsub(sn,systemModel.getSubpageid());
        }
        ElseBean bean = new ElseBean();
        bean.setId(systemModel.getId());
        bean.setName(systemModel.getName());
        if (systemModel.getModel().equals("Blind") ||systemModel.getModel().equals("Light")){
            bean.setTitle(zonesBean.getName()+"."+classesBean.getName()+"."+systemModel.getName());
            bean.setDelay(2);
        }else {
            bean.setTitle(zonesBean.getName()+"."+classesBean.getName()+"."+itemsBean.getName()+"."+systemModel.getName());
            bean.setDelay(10);
        }

        // Category becomes the bean's model, which is what setElse switches on.
        bean.setValue(systemModel.getValue()+"");
        bean.setType(systemModel.getType());
        bean.setModel(systemModel.getCategory());
        bean.setMin(systemModel.getMin());
        bean.setMax(systemModel.getMax());

        return bean;
    }


    /**
     * Lists the global scenes sorted by OrderStringUtils as digital entries with value 31; the
     * arrow returns to the normal zone list.
     */
    public static void showSysScenes() {
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> modelList = new ArrayList<>();
        //查询所有的场景逻辑

       List<SystemModel> systemModels = systemModelDao.queryForscene(sn,"Scene","globals","0");
       if (systemModels != null &&systemModels.size() > 0){
           List<SystemModel> switProgress = OrderStringUtils.listSort(systemModels);
           for (SystemModel switList : switProgress) {
               ElseBean bean = new ElseBean();
               bean.setId(switList.getId());
               bean.setName(switList.getName());
               bean.setTitle(switList.getName());
               bean.setDelay(2);
               bean.setModel("digitals");
               bean.setType(switList.getType());
               bean.setValue("31");
               modelList.add(bean);
           }
       }

        elseAdapter = new ReleveAdapter(ownerActivity, modelList, true, checkedList, true);
        recyclerView.setAdapter(elseAdapter);
        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(ownerActivity.getString(R.string.global_scene));
        //向上箭头

        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showZoneList(false);
            }
        });
    }

    /**
     * Asks for a message text; empty text keeps the dialog open with a toast. The entry gets id
     * "1", which setElse encodes as a push with the JPush registration id.
     */
    public static void showPushDialog() {
        final EditDialog editDialog = new EditDialog(ownerActivity);
        editDialog.setYesOnclickListener(new EditDialog.onYesOnclickListener() {

            @Override
            public void onYesClick(String type, String content,int position) {
                mType = position+1;
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(ownerActivity, ownerActivity.getString(R.string.edit_message), Toast.LENGTH_SHORT).show();
                } else {
                    editDialog.dismiss();
                    String title;
                    // With no type chosen the zntz label is the prefix.
                    if (type == null){
                        title = ownerActivity.getString(R.string.zntz)+":";
                    }else {
                        title = type+":";
                    }
                    ElseBean elseBean = new ElseBean();
                    elseBean.setDelay(2);
                    elseBean.setName(content);
                    elseBean.setTitle(title + content);
                    elseBean.setModel("push");
                    elseBean.setAction(1);//推送
                    elseBean.setType("1");
                    elseBean.setValue("0");
                    elseBean.setId("1");
                    // The name is set again to title plus content, and that name becomes the push
                    // contents in setElse.
                    elseBean.setName(title + content);
                    checkedList.add(elseBean);
                    addClick();

                }
            }
        });
        editDialog.setNoOnclickListener(new EditDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                editDialog.dismiss();
            }
        });
        editDialog.show();
    }

    //联动的列表
    public static void showLinkageList(ActionBean actionBean){
        // Used when set id is "1". It looks up the linked model by id pattern and model, then
        // lists candidates by listP: 3 lists analog curtain channels of class "12", 13 and 24 list
        // matching items of class "3" per zone; other listP values give an empty list.
        new LinkedList<>();
        SystemModel model = null;

        if (actionBean.getId() != null){
            try {
                String repeated = actionBean.getId();


                List<SystemModel> models = systemModelDao.queryForlistidByLike(sn,repeated,actionBean.getModel());
                if (models != null && models.size() > 0){
                    model = models.get(0);
                }
            }catch (Exception e){
                // A failed lookup leaves model null.
                e.getMessage();
            }

        }
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> modelList = new ArrayList<>();
        if (listP == 3){
            //(有效值为3)电动窗帘---全部电机的数据

            List<ZonesBean> zonesBeans = zonesBeanDao.queryForsn(sn);
            if (zonesBeans != null && zonesBeans.size() > 0) {
                for (ZonesBean zonesBean : zonesBeans) {
                    queryLinkageBlind(modelList,zonesBean.getName(),model);
                }
            }
        }else if (listP == 13){
            //(有效值为13)百叶窗分组 --查询所有的分项
           List<ZonesBean> zonesBeans = zonesBeanDao.queryForsn(sn);
            if (zonesBeans != null && zonesBeans.size() > 0) {
                for (ZonesBean zonesBean : zonesBeans) {
                    showLinkageSub(modelList,zonesBean.getName(),zonesBean.getZoneid(),model);
                }
            }
        }else if (listP == 24){
            //(有效值为24)灯光组
            List<ZonesBean> zonesBeans = zonesBeanDao.queryForsn(sn);
            if (zonesBeans != null && zonesBeans.size() > 0) {
                for (ZonesBean zonesBean : zonesBeans) {
                    showLinkageSub(modelList,zonesBean.getName(),zonesBean.getZoneid(),model);
                }
            }
        }
        elseAdapter = new ReleveAdapter(ownerActivity, modelList, true, checkedList, false);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ReleveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        //向上箭头
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    /**
     * Adds the analog channels of every class "12" sub-page whose type is not "0", leaving out the
     * linked model itself. The class query is not scoped by zone, so each call adds the same
     * channels labelled with the zonesName passed in.
     */
    public static void queryLinkageBlind(List<ElseBean> modelList,String zonesName,SystemModel model){
        //电机空间和类
        List<ClassesBean> queryclass = classesBeanDao.queryForclassesid(sn, "12");
        if (queryclass != null && queryclass.size() > 0){
            for (ClassesBean classesBean : queryclass) {
                List<SystemModel> systemModels = systemModelDao.queryFortypemodel(sn,classesBean.getSubpageid());
                if (systemModels != null && systemModels.size() > 0) {
                    for (SystemModel systemModel : systemModels) {
                        if (systemModel.getType() != null &&!systemModel.getType().equals("0")) {
                            if (systemModel.getCategory().equals("analogs")){
                                //当前属于自己的模型排除本身
                                if (model == null || !model.getId().equals(systemModel.getId())){
                                    ElseBean bean = new ElseBean();
                                    //空间.逻辑组.设备名
                                    bean.setSubpageid(systemModel.getSubpageid());
                                    bean.setId(systemModel.getId());
                                    bean.setName(zonesName+ "."+classesBean.getName()+"."+systemModel.getName());
                                    bean.setTitle(zonesName+ "."+classesBean.getName()+"."+systemModel.getName());
                                    bean.setDelay(2);
                                    // The value is set from current and then again from value, so
                                    // value is what remains.
                                    bean.setValue(systemModel.getCurrent()+"");
                                    bean.setType("2");
                                    bean.setModel(systemModel.getCategory());
                                    bean.setValue(systemModel.getValue()+"");
                                    bean.setMin(systemModel.getMin());
                                    bean.setMax(systemModel.getMax());

                                    modelList.add(bean);
                                }

                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * For each class "3" sub-page of the zone and each item whose model equals model's, builds one
     * bean from the digital channel whose last id byte ends in decimal 1, e.g. 0x51 = 81, and
     * takes the first analog channel's id. The bean is not added when its sub-page equals the
     * model's; model must not be null.
     */
    public static void showLinkageSub(List<ElseBean> modelList,String zonesName,String zonesId,SystemModel model){
        List<ClassesBean> classesBeans = classesBeanDao.queryZoneClassesid(sn, zonesId, "3");
        if (classesBeans != null && classesBeans.size() > 0){
            for (ClassesBean classesBean : classesBeans) {
                List<ItemsBean> itemsBeans = itemsBeanDao.queryForclassesid(sn,classesBean.getSubpageid());
                if (itemsBeans != null){
                    for (ItemsBean itemsBean : itemsBeans) {
                        //判断分项的模型是否和所选择的一致。一致就查询数据
                        if (itemsBean.getModels().equals(model.getModel())){
                            List<SystemModel> systemModels = systemModelDao.queryFortypemodel(sn,itemsBean.getSubpageid());
                            if (systemModels != null && systemModels.size() > 0){
                                ElseBean bean = new ElseBean();
                                List<SystemModel> analogs = new LinkedList<>();
                                for (SystemModel systemModel : systemModels) {
                                    if (systemModel.getCategory().equals("digitals")){
                                        //判断是否为所需的数据
                                        int number = Integer.parseInt(systemModel.getId());
                                        String Id_hex = Integer.toHexString(number);
                                        String id = Id_hex.substring(Id_hex.length() - 2, Id_hex.length());
                                        int is = Integer.parseInt(id, 16);
                                        int result = is%10;
                                        if (result == 1 && systemModel.getType() != null &&!systemModel.getType().equals("0")){
                                            bean.setSubpageid(systemModel.getSubpageid());
                                            bean.setName(zonesName+ "."+classesBean.getName()+"."+itemsBean.getName()+"."+systemModel.getName());
                                            bean.setTitle(zonesName+ "."+classesBean.getName()+"."+itemsBean.getName()+"."+systemModel.getName());
                                            bean.setDelay(2);
                                            bean.setType("2");
                                            bean.setModel(systemModel.getCategory());
                                            bean.setValue("31");
                                            bean.setMin(systemModel.getMin());
                                            bean.setMax(systemModel.getMax());
                                        }
                                    }else if (systemModel.getCategory().equals("analogs")) {
                                        analogs.add(systemModel);
                                    }
                                }

                                // The first analog channel is required here, so the item needs at
                                // least one analog channel.
                                if (!model.getSubpageid().equals(bean.getSubpageid())){
                                    bean.setId(analogs.get(0).getId());
                                    modelList.add(bean);
                                }
                            }

                        }
                    }
                }

            }
        }
    }

    /**
     * Shows one voice row when any Voice item exists; a tap opens showVoiceDialog and the arrow
     * returns to the normal zone list.
     */
    public static void showVoice(boolean isSwitchPage) {
        reScenePage.setVisibility(View.GONE);
        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(ownerActivity.getString(R.string.page_voice));
        final List<ElseBean> zoneList = new ArrayList<>();
        List<ItemsBean> plays = itemsBeanDao.queryFormodel(sn, "Voice");
        if (plays != null && plays.size() > 0) {
            ElseBean elseBean = new ElseBean();
            elseBean.setId("");
            elseBean.setName(ownerActivity.getString(R.string.test_ruoqi));
            zoneList.add(elseBean);
        }

        elseAdapter = new ReleveAdapter(ownerActivity, zoneList, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ReleveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showVoiceDialog();
            }
        });
        //向上箭头

        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = tv_name.getText().toString();
                if (name.equals(ownerActivity.getString(R.string.page_voice))) {
                    showZoneList(false);
                }
            }
        });
    }

    /**
     * Asks for a voice text; empty text keeps the dialog open with a toast. The entry uses action
     * 4, model voice and id "1", so setElse also encodes it through its push branch.
     */
    public static void showVoiceDialog() {
        final VoiceDialog voiceDialog = new VoiceDialog(ownerActivity);
        voiceDialog.setYesOnclickListener(new VoiceDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String type,String content,int position) {
                mType = position+1;
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(ownerActivity, ownerActivity.getString(R.string.edit_message), Toast.LENGTH_SHORT).show();
                } else {
                    voiceDialog.dismiss();
                    String title;
                    if (type == null){
                        title = ownerActivity.getString(R.string.Voice_broadcast)+":";
                    }else {
                        title = type+":";
                    }
                    ElseBean elseBean = new ElseBean();
                    elseBean.setDelay(2);
                    // The title is the ruoqi label followed by the type prefix and the text.
                    elseBean.setTitle(ownerActivity.getString(R.string.ruoqi) + title + content);
                    elseBean.setModel("voice");
                    elseBean.setAction(4);
                    elseBean.setType("1");
                    elseBean.setValue("0");
                    elseBean.setId("1");
                    elseBean.setName(title + content);
                    checkedList.add(elseBean);
                    addClick();

                }
            }
        });
        voiceDialog.setNoOnclickListener(new VoiceDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                voiceDialog.dismiss();
            }
        });
        voiceDialog.show();
    }

    //弹出页面

//-------------------------------------------------------------------------

    //点击场景、布防页面
    public static void showModelList(final String zoneid, final String zoneName, final String className, String classModel, ElseBean ceBeans, boolean isSwitchPage, String mode) {
        // Third level of the drill-down. SubMenu, Camera and Blind classes go to showItemList and
        // store the class sub-page in classid. Other models are listed by kind: scenes, lights by
        // isColor and mode, curtains through queryBlind when classmodel is Blind, security through
        // queryDevice and the rest through showSubModel.
        if (classModel.equals("SubMenu") || classModel.equals("Camera") || classModel.equals("Blind")) {
            classmodel = classModel;
            showItemList(zoneid, zoneName, className, ceBeans.getSubpageid(), isSwitchPage);
            // classid is set after showItemList returns, and only the arrow handlers read it
            // later.
            classid = ceBeans.getSubpageid();

        } else {
            reScenePage.setVisibility(View.GONE);
            List<ElseBean> modelList = new ArrayList<>();
            ItemsBean itemsBean = itemsBeanDao.queryForsub(sn, ceBeans.getSubpageid());
            String itemName = null;
            if (itemsBean != null) {
                itemName = itemsBean.getName();
            }
            if (classModel.equals("Scene")) {//场景
                List<SystemModel> sceneList1 = null;
                List<SystemModel> sceneList2 = null;
                List<SystemModel> sceneList = new LinkedList<>();
                // Mode 7 lists only diys scenes; other modes add the systems scenes.
                if (mode.equals("7")) {
                    sceneList1 = systemModelDao.queryForscene(sn, "Scene", "diys", zoneid);
                } else {
                    sceneList1 = systemModelDao.queryForscene(sn, "Scene", "diys", zoneid);
                    sceneList2 = systemModelDao.queryForscene(sn, "Scene", "systems", zoneid);
                }
                if (sceneList1 != null) {
                    sceneList.addAll(sceneList1);
                }
                if (sceneList2 != null) {
                    sceneList.addAll(sceneList2);
                }
                if (sceneList.size() > 0) {
                    sceneList = OrderStringUtils.listSort(sceneList);
                    for (int i = 0; i < sceneList.size(); i++) {
                        SystemModel systemModel = sceneList.get(i);
                        ElseBean elseBean = new ElseBean();
                        elseBean.setId(systemModel.getId());
                        elseBean.setName(zoneName + "." + systemModel.getName());
                        elseBean.setTitle(zoneName + "." + className + "." + systemModel.getName());
                        elseBean.setDelay(2);
                        elseBean.setModel("digitals");
                        elseBean.setType(systemModel.getType());
                        elseBean.setValue("31");
                        modelList.add(elseBean);
                    }
                }
            } else if (classModel.equals("Light")) {
                if (isColor == 1) {
                    queryDimming(modelList, zoneid, zoneName, className, classModel, ceBeans);
                } else if (isColor == 2) {
                    queryColor(modelList, zoneid, zoneName, className, classModel, ceBeans);
                } else {
                    if (mode.equals("6")) {
                        queryRGBLight(modelList, zoneid, zoneName, className, classModel, ceBeans);
                    } else {
                        queryLightDevice(modelList, zoneid, zoneName, className, classModel, ceBeans);
                    }
                }
            } else {

                // This tests the classmodel field from an earlier Blind class, not the classModel
                // parameter.
                if (classmodel.equals("Blind")) {
                    queryBlind(modelList,zoneid,zoneName,className,ceBeans,mode);
                }else {
                    if (classModel.equals("Security")) {//布防模块
                        queryDevice(modelList,zoneid,zoneName,className,classModel,ceBeans);

                    } else {
                        showSubModel(modelList,zoneid, zoneName, className, itemName, ceBeans );
                    }
                }


            }

            elseAdapter = new ReleveAdapter(ownerActivity, modelList, true, checkedList, isSwitchPage);
            recyclerView.setAdapter(elseAdapter);
            elseAdapter.setItemClickListener(new ReleveAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ElseBean elseBean=modelList.get(position);
                    // Rows with hasNext open their child channels; other rows are picked by the
                    // adapter's checks.
                    if (elseBean.isHasNext()){
                        showLightChildModelList(zoneid, zoneName, className, classModel, ceBeans, isSwitchPage, elseBean);
                    }
                }
            });

            // Scene, light, curtain and security lists return to the class list; lists entered
            // from an item return to the item list.
            if (classModel.equals("Scene") || classModel.equals("Light") || classModel.equals("Blind") || classModel.equals("Security")) {
                tv_name.setText(className);
                iv_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = tv_name.getText().toString();
                        if (className.equals(name)) {
                            tv_name.setText(zoneName);
                            showClassList(zoneid, zoneName, isSwitchPage, classesid);
                        }
                    }
                });
            } else {
                if (classmodel.equals("Blind")) {
                    tv_name.setText(className);
                    iv_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String name = tv_name.getText().toString();
                            if (className.equals(name)) {
                                tv_name.setText(zoneName);
                                showItemList(zoneid, zoneName, className, classid, isSwitchPage);
                            }
                        }
                    });
                } else {
                    // The title here is the name of the item found for this sub-page. It is
                    // empty when itemsBeanDao has no matching row.
                    String nameInfo = itemName == null ? "" : itemName;
                    tv_name.setText(nameInfo);
                    iv_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String name = tv_name.getText().toString();
                            if (nameInfo.equals(name)) {
                                tv_name.setText(className);
                                showItemList(zoneid, zoneName, className, classid, isSwitchPage);
                            }
                        }
                    });
                }
            }
        }
    }



    //点击平台和设备的子页面
    public static void showItemList(String zoneid, String zoneName, String className, String subpageid, boolean isSwitchPage) {
        // Lists what lies under a class sub-page. Blind lists analog curtain channels; other
        // classes list the sub-page's items, where page-switch mode keeps streaming items with an
        // app key and secret and turns the rest into grade 2 page entries, and normal mode filters
        // by subModel.
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> itemList = new ArrayList<>();
        if (classmodel.equals("Blind")) {
            List<SystemModel> systemModels = systemModelDao.queryForcat(sn, "Blind", subpageid, "analogs");
            if (systemModels != null && systemModels.size() > 0) {
                for (int i = 0; i < systemModels.size(); i++) {
                    SystemModel systemModel = systemModels.get(i);
                    // Channels with a command containing angle, or with type "0", are left out;
                    // channels without a command need only a type other than "0".
                    if (systemModel.getCommand() != null) {
                        //定义一个condition： 如果command不包含"angle"并且type不为null，且type不等于0，那么就执行将数据添加到itemList中的操作
                        boolean condition = !systemModel.getCommand().contains("angle") && systemModel.getType() != null && !systemModel.getType().equals("0");
                        if (condition) {
                            ElseBean elseBean = new ElseBean();
                            elseBean.setId(systemModel.getId());
                            elseBean.setName(systemModel.getName());
                            elseBean.setTitle(zoneName + "." + className + "." + systemModel.getName());
                            elseBean.setDelay(2);
                            elseBean.setValue(systemModel.getCurrent() + "");
                            elseBean.setType(systemModel.getType());
                            elseBean.setPreset(systemModel.getRoomid());
                            elseBean.setModel("analogs");
                            elseBean.setMin(systemModel.getMin());
                            elseBean.setMax(systemModel.getMax());
                            elseBean.setSubpageid(systemModel.getSubpageid() + "");
                            itemList.add(elseBean);
                        }
                    }else if (systemModel.getType() != null && !systemModel.getType().equals("0")){
                        ElseBean elseBean = new ElseBean();
                        elseBean.setId(systemModel.getId());
                        elseBean.setName(systemModel.getName());
                        elseBean.setTitle(zoneName + "." + className + "." + systemModel.getName());
                        elseBean.setDelay(2);
                        elseBean.setValue(systemModel.getCurrent() + "");
                        elseBean.setType(systemModel.getType());
                        elseBean.setPreset(systemModel.getRoomid());
                        elseBean.setModel("analogs");
                        elseBean.setMin(systemModel.getMin());
                        elseBean.setMax(systemModel.getMax());
                        elseBean.setSubpageid(systemModel.getSubpageid() + "");
                        itemList.add(elseBean);
                    }
                }
            }

        } else {
            List<ItemsBean> itemsBeans = itemsBeanDao.queryFordata(sn, zoneid, subpageid);

            if (itemsBeans != null && itemsBeans.size() > 0) {
                for (int i = 0; i < itemsBeans.size(); i++) {
                    ItemsBean itemsBean = itemsBeans.get(i);
                    ElseBean elseBean = new ElseBean();
                    elseBean.setId(itemsBean.getSubpageid());
                    elseBean.setSubpageid(itemsBean.getSubpageid());
                    elseBean.setName(itemsBean.getName());
                    if (isSwitchPage) {
                        elseBean.setTitle(zoneName + "." + className + "." + itemsBean.getName());
                        elseBean.setAction(2);
                    } else {
                        elseBean.setTitle(zoneName + "." + className + "." + itemsBean.getName());
                    }
                    elseBean.setDelay(2);
                    if (isSwitchPage) {
                        // The streaming property row gives the web mode and service flags that
                        // choose the camera path on tap.
                        if (itemsBean.getModels().equals("Streaming")) {
                            List<SystemModel> list = systemModelDao.queryForcat(sn, "Streaming", itemsBean.getSubpageid(), "property");
                            if (list != null && list.size() > 0) {
                                SystemModel systemModel = list.get(0);
                                elseBean.setWeb_mode(systemModel.getWeb_mode());
                                elseBean.setWeb_service(systemModel.getWeb_service());
                            }
                            elseBean.setModel(itemsBean.getModels());
                            if (isShowStreaming(itemsBean, elseBean)) {
                                itemList.add(elseBean);
                            }
                        } else {
                            // Non-streaming items in page-switch mode are encoded by setElse with
                            // grade 2.
                            elseBean.setGrade(2);
                            elseBean.setModel("digitals");
                            elseBean.setType("4");
                            elseBean.setValue("31");
                            itemList.add(elseBean);
                        }

                    } else {
                        if (TextUtils.isEmpty(subModel)) {
                            elseBean.setModel(itemsBean.getModels());
                            itemList.add(elseBean);
                        } else {
                            if (itemsBean.getModels().equals(subModel)) {
                                elseBean.setModel(itemsBean.getModels());
                                itemList.add(elseBean);
                            }
                        }
                    }
                }
            }
        }
        tv_name.setText(className);
        elseAdapter = new ReleveAdapter(ownerActivity, itemList, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ReleveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Normal taps open the item's models. In page-switch mode only streaming rows
                // react: web service 1 with web mode 1 asks the app server for a token, anything
                // else uses the SDK camera list.
                if (!isSwitchPage) {
                    showModelList(zoneid, zoneName, className, itemList.get(position).getModel(), itemList.get(position), isSwitchPage, mode);

                } else {
                    if (itemList.get(position).getModel().equals("Streaming")) {
                        if (itemList.get(position).getWeb_service() == 1) {
                            if (itemList.get(position).getWeb_mode() == 1) {
                                getAuthorizeData(itemList.get(position), zoneid, zoneName, className, itemList.get(position).getName(), subpageid, isSwitchPage);
                            } else {
                                getCameraList(itemList.get(position), zoneid, zoneName, className, itemList.get(position).getName(), subpageid, isSwitchPage);
                            }
                        } else {
                            getCameraList(itemList.get(position), zoneid, zoneName, className, itemList.get(position).getName(), subpageid, isSwitchPage);
                        }
                    }
                }
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the item list clears classmodel, so the next class is not handled as
                // Blind.
                classmodel = "";
                String name = tv_name.getText().toString();
                if (className.equals(name)) {
                    tv_name.setText(zoneName);
                    showClassList(zoneid, zoneName, isSwitchPage, classesid);
                }
            }
        });
    }

    /**
     * Asks the app server for a camera access token when a network is available, otherwise shows a
     * toast. The token parameter is MD5Utils.md5 of the cmd, sn and idcode joined with |. The
     * reply goes to setAuthorizeData from the network callback.
     */
    private static void getAuthorizeData(ElseBean elseBean, String zoneid, String zoneName, String className, String name, String subpageid, boolean isSwitchPage) {
        //1.判断网络是否连接
        if (NetUtils.isNetworkAvailable(ownerActivity)) {
            String token = MD5Utils.md5("cmd=getdata|sn=" + App.getInstance().systemBean.getSn() + "|idcode=" + App.getInstance().systemBean.getIdcode());
            // A sorted map, so parameters are kept in key order.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "getdata");
            map.put("sn", App.getInstance().systemBean.getSn());
            map.put("clientsid", App.getInstance().systemBean.getClientsid());
            map.put("data_type", "1");
            map.put("token", token);
            NetUtils mUtils = NetUtils.getInstance();
            mUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("TAG", "result received");
                    setAuthorizeData(result, elseBean, zoneid, zoneName, className, name, subpageid, isSwitchPage);
                }

                @Override
                public void failed(Call call, IOException e) {
                    Log.d("TAG", "failed");
                }
            });
        } else {
            Toast.makeText(ownerActivity, ownerActivity.getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads response.args.result plus data.access_token and data.expires_in. A token copies the
     * entry into authModel and sets isAuthorize. On the UI thread a result of pass or ok continues
     * to getTrustList with authModel's token, and any other result is shown as a toast. A missing
     * data field throws JSONException, which is printed and ends the flow.
     */
    private static void setAuthorizeData(String string, ElseBean elseBean, String zoneid, String zoneName, String className, String name, String subpageid, boolean isSwitchPage) {
        String expireTime = "";
        if (string != null) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                String result = "";
                if (jsonObject.has("response")) {
                    String response = jsonObject.getString("response");
                    JSONObject jsonObject1 = new JSONObject(response);
                    if (jsonObject1.has("args")) {
                        String args = jsonObject1.getString("args");
                        JSONObject jsonObject2 = new JSONObject(args);
                        if (jsonObject2.has("result")) {
                            result = jsonObject2.getString("result");
                        }
                    }
                }
                String data = jsonObject.getString("data");
                JSONObject jsonObject1 = new JSONObject(data);
                String accessToken = "";
                if (jsonObject1.has("access_token")) {
                    accessToken = jsonObject1.getString("access_token");
                    Log.d("TAG", "accessToken received");
                }

                if (jsonObject1.has("expires_in")) {
                    expireTime = jsonObject1.getString("expires_in");
                    Log.d("TAG", "expires_in=" + expireTime);
                }

                if (!TextUtils.isEmpty(accessToken)) {
                    authModel = (ElseBean) SerializableUtils.copy(elseBean);
                    authModel.setAccessToken(accessToken);
                    authModel.setExpireTime(expireTime);
                    isAuthorize = true;
                }

                String finalResult = result;
                ownerActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (finalResult.equals("pass") || finalResult.equals("ok")) {
                            getTrustList(authModel.getAccessToken(), elseBean, zoneName, className, name, subpageid, zoneid, isSwitchPage);
                        } else {
                            Toast.makeText(ownerActivity, finalResult, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the token to the trust device list of the camera platform for the first 50 devices;
     * the system property hosts.camera replaces the default host.
     */
    private static void getTrustList(String accessToken, ElseBean elseBean, String zoneName, String className, String name, String subpageid, String zoneid, boolean isSwitchPage) {
        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("accessToken", accessToken);
        map.put("version", "3.0");
        map.put("pageStart", "0");
        map.put("pageSize", "50");
        NetUtils mUtils = NetUtils.getInstance();
        mUtils.postDataAsynToNet(System.getProperty("hosts.camera", "https://open.ys7.com") + "/api/lapp/trust/device/list", map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                setTrustList(result, accessToken, elseBean, zoneName, className, name, subpageid, zoneid, isSwitchPage);
            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d("TAG", "failed");
            }
        });

    }

    /**
     * Builds one entry per device that has both a serial and a camera name, carrying the token,
     * serial, channel and talk 1. On the UI thread the entries are shown; a tap sets index to
     * position + 1 and opens showCameraSet, and the arrow returns to the item list.
     */
    private static void setTrustList(String string, String accessToken, ElseBean elseBean, String zoneName, String className, String name, String subpageid, String zoneid, boolean isSwitchPage) {
        try {
            List<ElseBean> elseBeans = new LinkedList<>();
            JSONObject jsonObject = new JSONObject(string);
            String data = jsonObject.getString("data");
            Log.d("TAG", "data=" + data);
            JSONArray jsonArray = new JSONArray(data);
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject object1 = jsonArray.getJSONObject(j);
                String deviceSerial = "";
                String cameraName = "";
                int channelNo = 0;
                if (object1.has("deviceSerial")) {
                    if (object1.has("deviceSerial")) {
                        deviceSerial = object1.getString("deviceSerial");
                    }
                    if (object1.has("cameraName")) {
                        cameraName = object1.getString("cameraName");
                        Log.d("TAG", "channelName=" + cameraName);
                    }
                    if (object1.has("channelNo")) {
                        // channelNo is read as a string and parsed, so a non-numeric value throws
                        // NumberFormatException, which this catch does not handle.
                        channelNo = Integer.parseInt(object1.getString("channelNo"));
                        Log.d("TAG", "channelNo=" + channelNo);
                    }
                    if (!TextUtils.isEmpty(deviceSerial)) {
                        if (!TextUtils.isEmpty(cameraName)) {
                            ElseBean elseBean1 = new ElseBean();
                            elseBean1.setTalk(1);
                            elseBean1.setAccessToken(accessToken);
                            elseBean1.setId(elseBean.getId());
                            elseBean1.setSubpageid(elseBean.getSubpageid());
                            elseBean1.setTitle(zoneName + "." + className + "." + elseBean.getName() + "." + cameraName);
                            elseBean1.setName(cameraName);
                            elseBean1.setDeviceSerial(deviceSerial);
                            elseBean1.setChannelNo(channelNo);
                            elseBeans.add(elseBean1);
                        }
                    }
                }
            }

            ownerActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    elseAdapter = new ReleveAdapter(ownerActivity, elseBeans, false, checkedList, isSwitchPage);
                    recyclerView.setAdapter(elseAdapter);
                    elseAdapter.setItemClickListener(new ReleveAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            int index = position + 1;
                            ElseBean elseBean1 = elseBeans.get(position);
                            elseBean1.setIndex(index);
                            showCameraSet(elseBean1, zoneid, zoneName, className, name, subpageid, isSwitchPage, index);
                        }
                    });
                    tv_name.setText(name);
                    iv_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String nameInfo = tv_name.getText().toString();
                            if (name.equals(nameInfo)) {
                                tv_name.setText(className);
                                showItemList(zoneid, zoneName, className, subpageid, isSwitchPage);
                            }
                        }
                    });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Initialises the SDK with the entry's app key and applies a stored token. A new token is
     * fetched when the SDK has none, no expiry is stored, or TimeUtils.getGapCount from now to the
     * expiry is 1 or less; otherwise the device list loads directly.
     */
    public static void getCameraList(ElseBean elseBean, String zoneid, String zoneName, String className, String name, String subpageid, boolean isSwitchPage) {
        EZOpenSDK.initLib(App.getInstance(), elseBean.getAppkey());
        if (elseBean.getAccessToken() != null) {
            EZOpenSDK.getInstance().setAccessToken(elseBean.getAccessToken());
            Log.d("PopView", "设置授权token");
        }
        if (EZOpenSDK.getInstance().getEZAccessToken() != null && elseBean.getExpireTime() != null) {
            Date current = new Date(System.currentTimeMillis());
            Log.d("PopView", "current=" + System.currentTimeMillis());
            // The expiry string is read as epoch milliseconds.
            Date expire = new Date(Long.parseLong(elseBean.getExpireTime()));
            Log.d("PopView", "expire=" + elseBean.getExpireTime());
            int time = TimeUtils.getGapCount(current, expire);
            Log.d("PopView", "time=" + time);
            if (time <= 1) {
                getAccessToken(elseBean, zoneid, zoneName, className, name, subpageid, isSwitchPage);
            } else {
                getDeviceList(elseBean, zoneid, zoneName, className, name, subpageid, isSwitchPage);
            }
        } else {
            getAccessToken(elseBean, zoneid, zoneName, className, name, subpageid, isSwitchPage);
        }
    }

    /**
     * Posts the app key and secret to the token endpoint when a network is available, otherwise
     * shows a toast; the reply goes to parseResult.
     */
    public static void getAccessToken(ElseBean elseBean, String zoneid, String zoneName, String className, String name, String subpageid, boolean isSwitchPage) {
        //1.判断网络是否连接
        if (NetUtils.isNetworkAvailable(ownerActivity)) {
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("appKey", elseBean.getAppkey());
            map.put("appSecret", elseBean.getSecret());
            NetUtils mUtils = NetUtils.getInstance();
            mUtils.postDataAsynToNet(System.getProperty("hosts.camera", "https://open.ys7.com") + "/api/lapp/token/get", map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {

                    String result = response.body().string();

                    Log.d("PopView", "result received");
                    parseResult(result, elseBean, zoneid, zoneName, className, name, subpageid, isSwitchPage);

                }

                @Override
                public void failed(Call call, IOException e) {
                    Log.d("PopView", "failed");
                }
            });
        } else {
            Toast.makeText(ownerActivity, ownerActivity.getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Navigation state for the popup list, held in static fields shared by every method. ownerActivity,
     * recyclerView, tv_name, iv_up, reScenePage, sn and systemModelDao must be set before use, and
     * view work has to happen on the UI thread.
     */

    public static void parseResult(String result, ElseBean elseBean, String zoneId, String zoneName, String className, String itemName, String subpageid, boolean isSwitchPage) {
        // A null reply is ignored and a malformed one is printed, so in both cases nothing happens
        // on screen.
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                final String data = jsonObject.isNull("data") ? "{}" : jsonObject.getString("data");
                Log.d("PopView", "data received");
                final String code = jsonObject.getString("code");
                Log.d("PopView", "code=" + code);
                final String msg = jsonObject.getString("msg");
                Log.d("PopView", "msg=" + msg);
                // "data" holds a nested JSON object and is parsed a second time. A response
                // lacking data, accessToken or expireTime still reaches the code check, so a failed
                // code shows its message.
                JSONObject jsonObject1 = new JSONObject(data);
                final String accessToken = jsonObject1.optString("accessToken");
                Log.d("PopView", "accessToken received");
                final String expireTime = jsonObject1.optString("expireTime");
                Log.d("PopView", "expireTime=" + expireTime);
                ownerActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only code "200" stores the token and expiry on the entry and the SDK,
                        // then loads the device list; other codes show msg.
                        if (code.equals("200")) {
                            elseBean.setAccessToken(accessToken);
                            elseBean.setExpireTime(expireTime);
                            EZOpenSDK.getInstance().setAccessToken(accessToken);
                            Log.d("PopView", "授权成功");
                            getDeviceList(elseBean, zoneId, zoneName, className, itemName, subpageid, isSwitchPage);
                        } else {
                            Toast.makeText(ownerActivity, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //获取摄像头列表
    public static void getDeviceList(ElseBean elseBean, String zoneId, String zoneName, String className, String itemName, String subpageid, boolean isSwitchPage) {
        // The SDK call runs on a new thread; results and errors are handed to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // First page of 20 devices; each camera of each device becomes one row.
                    deviceInfos = EZOpenSDK.getInstance().getDeviceList(0, 20);
                    ownerActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (deviceInfos != null && deviceInfos.size() > 0) {
                                List<ElseBean> cameraList = new ArrayList<>();
                                for (EZDeviceInfo deviceInfo : deviceInfos) {
                                    List<EZCameraInfo> list = deviceInfo.getCameraInfoList();
                                    if (list != null && list.size() > 0) {
                                        for (EZCameraInfo ezCameraInfo : list) {
                                            ElseBean elseBean1 = new ElseBean();
                                            elseBean1.setId(elseBean.getId());
                                            elseBean1.setSubpageid(elseBean.getSubpageid());
                                            elseBean1.setTitle(zoneName + "." + className + "." + elseBean.getName() + "." + ezCameraInfo.getCameraName());
                                            elseBean1.setName(ezCameraInfo.getCameraName());
                                            // The device's talk capability decides whether
                                            // showCameraSet offers the intercom row.
                                            elseBean1.setTalk(deviceInfo.isSupportTalk().getCapability());
                                            cameraList.add(elseBean1);
                                        }
                                    }
                                }
                                elseAdapter = new ReleveAdapter(ownerActivity, cameraList, false, checkedList, isSwitchPage);
                                recyclerView.setAdapter(elseAdapter);
                                elseAdapter.setItemClickListener(new ReleveAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        showCameraSet(cameraList.get(position), zoneId, zoneName, className, itemName, subpageid, isSwitchPage, position + 1);
                                    }
                                });
                                tv_name.setText(itemName);
                                iv_up.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String name = tv_name.getText().toString();
                                        if (itemName.equals(name)) {
                                            tv_name.setText(className);
                                            showItemList(zoneId, zoneName, className, subpageid, isSwitchPage);
                                        }
                                    }
                                });
                            } else {
                                Toast.makeText(ownerActivity, ownerActivity.getString(R.string.no_camera), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


                } catch (BaseException e) {
                    e.printStackTrace();
                    ErrorInfo errorInfo = e.getErrorInfo();
                    ownerActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Error 110029 shows the wait_tips text; other errors show the SDK's
                            // description.
                            if (errorInfo.errorCode == 110029) {
                                Toast.makeText(ownerActivity, ownerActivity.getString(R.string.wait_tips), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ownerActivity, errorInfo.description, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    //调光
    public static void showLightChildModelList(String zoneId, String zoneName, String className, String classModel, ElseBean subpage, boolean isSwitchPage, ElseBean elseBean) {
        // Lists the child channels of a colour light, category analogs-<parent id> in the parent's
        // sub-page. Children named color or brightness keep the parent title without their own
        // name; the arrow returns to the model list.
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> modelList = new ArrayList<>();
        List<SystemModel> analogList = loadSystemModelDataList(elseBean.getModel(), elseBean.getSubpageid(), "analogs-" + elseBean.getId());
        if (analogList != null && analogList.size() > 0) {

            for (SystemModel subItems : analogList) {
                ElseBean elseBean1 = new ElseBean();
                elseBean1.setId(subItems.getId());
                elseBean1.setName(subItems.getName());

                if (subItems.getName().equals("color") || subItems.getName().equals("brightness")) {
                    elseBean1.setTitle(zoneName + "." + className + "." + elseBean.getName());
                } else {
                    elseBean1.setTitle(zoneName + "." + className + "." + elseBean.getName() + "." + subItems.getName());
                }

                elseBean1.setDelay(2);
                elseBean1.setValue(subItems.getCurrent() + "");
                elseBean1.setType(subItems.getType());
                String category = subItems.getCategory();
                // The suffix is cut so setElse sees a plain analogs model. Example: "analogs-57"
                // becomes "analogs".
                if (category.startsWith("analogs-")) {
                    category = category.split("-")[0];
                }
                elseBean1.setModel(category);
                elseBean1.setMin(subItems.getMin());
                elseBean1.setMax(subItems.getMax());
                modelList.add(elseBean1);
            }
        }
        elseAdapter = new ReleveAdapter(ownerActivity, modelList, true, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        tv_name.setText(elseBean.getName());
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_name.setText(className);
                showModelList(zoneId, zoneName, className, classModel, subpage, isSwitchPage, mode);
            }
        });
    }

    //显示摄像头下拉列表
    public static void showCameraSet(ElseBean cameraset, String zoneId, String zoneName, String className, String itemName, String subpageid, boolean isSwitchPage, int index) {
        // Offers monitor (set 1) and intercom (set 2) for one camera as grade 3 digital entries
        // that setElse encodes with index and set; intercom is listed only when talk is not 0. The
        // arrow reloads the SDK device list.
        List<ElseBean> list = new ArrayList<>();
        ElseBean moniter = new ElseBean();
        moniter.setId(cameraset.getId());
        moniter.setSubpageid(cameraset.getSubpageid());
        moniter.setTitle(cameraset.getTitle() + "." + ownerActivity.getString(R.string.monitor));
        moniter.setDelay(2);
        moniter.setIndex(index);
        moniter.setSet(1);
        moniter.setName(ownerActivity.getString(R.string.monitor));
        moniter.setGrade(3);
        moniter.setModel("digitals");
        moniter.setType("4");
        moniter.setValue("31");
        moniter.setChannelNo(cameraset.getChannelNo());
        moniter.setDeviceSerial(cameraset.getDeviceSerial());

        ElseBean intercom = new ElseBean();
        intercom.setId(cameraset.getId());
        intercom.setSubpageid(cameraset.getSubpageid());
        intercom.setTitle(cameraset.getTitle() + "." + ownerActivity.getString(R.string.intercom));
        intercom.setDelay(2);
        intercom.setIndex(index);
        intercom.setSet(2);
        intercom.setName(ownerActivity.getString(R.string.intercom));
        intercom.setGrade(3);
        intercom.setModel("digitals");
        intercom.setType("4");
        intercom.setValue("31");
        intercom.setChannelNo(cameraset.getChannelNo());
        intercom.setDeviceSerial(cameraset.getDeviceSerial());

        list.add(moniter);
        if (cameraset.getTalk() != 0) {
            list.add(intercom);
        }
        elseAdapter = new ReleveAdapter(ownerActivity, list, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        tv_name.setText(cameraset.getName());
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = tv_name.getText().toString();
                if (cameraset.getName().equals(name)) {
                    tv_name.setText(itemName);
                    getDeviceList(cameraset, zoneId, zoneName, className, itemName, subpageid, isSwitchPage);
                }
            }
        });
    }

    /**
     * Returns null when systemModelDao is unset or the query throws, so callers must handle null.
     */
    public static List<SystemModel> loadSystemModelDataList(String model, String zoneId, String category) {
        List<SystemModel> data = null;
        try {
            if (systemModelDao != null) {
                data = systemModelDao.queryForcat(sn, model, zoneId, category);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Adds every model of the type and sub-page whose type is not "0"; did is parsed as an integer
     * when present.
     */
    public static void queryDevice(List<ElseBean> modelList, String zoneId, String zoneName, String className, String type, ElseBean subpage) {
        List<SystemModel> tSystemModel = systemModelDao.queryFordata(sn, type, zoneId, subpage.getSubpageid());
        if (tSystemModel != null && tSystemModel.size() > 0) {
            for (SystemModel subItems : tSystemModel) {
                if (subItems.getType() != null && !subItems.getType().equals("0")) {
                    ElseBean elseBean = new ElseBean();
                    elseBean.setId(subItems.getId());
                    elseBean.setName(subItems.getName());
                    elseBean.setTitle(zoneName + "." + className + "." + subItems.getName());
                    elseBean.setDelay(2);
                    elseBean.setValue(subItems.getCurrent() + "");
                    elseBean.setType(subItems.getType());
                    elseBean.setModel(subItems.getCategory());
                    elseBean.setMin(subItems.getMin());
                    elseBean.setMax(subItems.getMax());
                    if (subItems.getDid() != null) {
                        elseBean.setDid(Integer.parseInt(subItems.getDid()));
                    }
                    modelList.add(elseBean);
                }
            }
        }
    }

    //窗帘
    public static void queryBlind(List<ElseBean> modelList, String zoneId, String zoneName, String className, ElseBean subpage, String mode) {
        // Lists the curtain channels of the same motor as the chosen entry by comparing ids in
        // hex. The first three hex digits must match; entries whose second-last digit is f are
        // kept whatever their last digit, others must end in the chosen last digit. Ids need at
        // least three hex digits, i.e. at least 256.
        List<SystemModel> tSystemModel = systemModelDao.queryForzoneid(sn, zoneId, subpage.getSubpageid());
        int number = Integer.parseInt(subpage.getId());
        String Id_hex = Integer.toHexString(number);
        String Id_hex2 = Id_hex.substring(0, 3);
        String Id_hex1 = Id_hex.substring(Id_hex.length() - 1, Id_hex.length());

        if (tSystemModel != null && tSystemModel.size() > 0) {
            for (SystemModel subItems : tSystemModel) {
                if (subItems.getType() != null && !subItems.getType().equals("0")) {
                    int number1 = Integer.parseInt(subItems.getId());
                    String Id_hex3 = Integer.toHexString(number1);
                    String Id_hex4 = Id_hex3.substring(0, 3);
                    String Id_hex5 = Id_hex3.substring(Id_hex3.length() - 1, Id_hex3.length());
                    String Id_hex6 = Id_hex3.substring(Id_hex3.length() - 2, Id_hex3.length() - 1);
                    // Example in hex: chosen 12a403 gives prefix 12a and last digit 3; 12a4f1 is
                    // kept, 12a513 is kept, 12a512 is not.
                    if (Id_hex4.equals(Id_hex2)) {
                        if (Id_hex6.equals("f")) {
                            ElseBean elseBean = new ElseBean();
                            elseBean.setId(subItems.getId());
                            elseBean.setName(subItems.getName());
                            elseBean.setTitle(zoneName + "." + className + "." + subItems.getName());
                            elseBean.setDelay(2);
                            elseBean.setValue(subItems.getCurrent() + "");
                            elseBean.setType(subItems.getType());
                            elseBean.setModel(subItems.getCategory());
                            elseBean.setMin(subItems.getMin());
                            elseBean.setMax(subItems.getMax());
                            // Modes 2 and 3 keep only analog channels.
                            if (mode.equals("2") || mode.equals("3")) {
                                if (elseBean.getModel().contains("analogs")) {
                                    modelList.add(elseBean);
                                }
                            } else {
                                modelList.add(elseBean);
                            }
                        } else {

                            if (Id_hex5.equals(Id_hex1)) {
                                ElseBean elseBean = new ElseBean();
                                elseBean.setId(subItems.getId());
                                elseBean.setName(subItems.getName());
                                elseBean.setTitle(zoneName + "." + className + "." + subItems.getName());
                                elseBean.setDelay(2);
                                elseBean.setValue(subItems.getCurrent() + "");
                                elseBean.setType(subItems.getType());
                                elseBean.setModel(subItems.getCategory());
                                elseBean.setMin(subItems.getMin());
                                elseBean.setMax(subItems.getMax());
                                if (mode.equals("2") || mode.equals("3")) {
                                    if (elseBean.getModel().contains("analogs")) {
                                        modelList.add(elseBean);
                                    }
                                } else {
                                    modelList.add(elseBean);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //灯
    public static void queryLightDevice(List<ElseBean> modelList, String zoneId, String zoneName, String className, String type, ElseBean subpage) {
        // Adds plain digital and analog lights as leaf rows and two-colour and rgb-family lights
        // as rows with hasNext, which open showLightChildModelList; mode 6 turns those into
        // leaves.
        List<SystemModel> tSystemModel = systemModelDao.queryFordata(sn, type, zoneId, subpage.getSubpageid());
        if (tSystemModel != null && tSystemModel.size() > 0) {
            for (SystemModel subItems : tSystemModel) {
                if (subItems.getType() != null && !subItems.getType().equals("0")
                        && (("digitals").equals(subItems.getCategory()) || ("analogs").equals(subItems.getCategory()))) {
                    //过滤掉子呼吸灯
                    if (subItems.getCategory().contains("-")) {
                        continue;
                    }
                    ElseBean elseBean = new ElseBean();
                    elseBean.setId(subItems.getId());
                    elseBean.setName(zoneName + "." + subItems.getName());
                    elseBean.setTitle(zoneName + "." + className + "." + subItems.getName());
                    elseBean.setDelay(2);
                    elseBean.setValue(subItems.getCurrent() + "");
                    elseBean.setType(subItems.getType());
                    elseBean.setModel(subItems.getCategory());
                    elseBean.setMin(subItems.getMin());
                    elseBean.setMax(subItems.getMax());
                    if (subItems.getDid() != null) {
                        elseBean.setDid(Integer.parseInt(subItems.getDid()));
                    }
                    elseBean.setHasNext(false);
                    modelList.add(elseBean);
                } else if (("color").equals(subItems.getCategory()) || ("rgb").equals(subItems.getCategory()) || ("rgbw").equals(subItems.getCategory())
                        || ("rgbwa").equals(subItems.getCategory()) || ("rgbwaf").equals(subItems.getCategory())) {
                    ElseBean elseBean = new ElseBean();
                    elseBean.setId(subItems.getId());
                    elseBean.setName(zoneName + "." + subItems.getName());
                    elseBean.setTitle(zoneName + "." + className + "." + subItems.getName());
                    elseBean.setDelay(2);
                    elseBean.setModel(subItems.getModel());
                    elseBean.setHasNext(true);
                    elseBean.setSubpageid(subItems.getSubpageid());
                    if (subItems.getDid() != null) {
                        elseBean.setDid(Integer.parseInt(subItems.getDid()));
                    }
                    if (mode.equals("6")) {
                        elseBean.setHasNext(false);
                    }
                    modelList.add(elseBean);

                }
            }
        }
    }

    // Adds the sub-model controls; thermostat on/off entries are added only when an HVAC analog is present
    public static void showSubModel(List<ElseBean> modelList, String zoneId, String zoneName, String className, String itemName, ElseBean subpage) {
        // Channels come from the sub-page, filtered by subModel when set. Digitals become type "1"
        // rows and analogs type "2", except that mode 4 MediaService models add only analogs. A
        // second list of extra rows is built alongside and added only when a Thermostat analog's
        // last id byte ends in decimal 2.
        List<SystemModel> tSystemModel;
        List<ElseBean> dataList = new LinkedList<>();
        if (TextUtils.isEmpty(subModel)) {
            tSystemModel = systemModelDao.queryForzoneid(sn, zoneId, subpage.getSubpageid());
        } else {
            tSystemModel = systemModelDao.queryFormodeid(sn, zoneId, subpage.getSubpageid(), subModel);
        }
        if (tSystemModel != null && tSystemModel.size() > 0) {
            List<ElseBean> list = new LinkedList<>();
            boolean isHvce = false;
            for (SystemModel subItems : tSystemModel) {
                if(subItems.getType() != null && !subItems.getType().equals("0")){
                    ElseBean elseBean = new ElseBean();
                    elseBean.setId(subItems.getId());
                    elseBean.setName(subItems.getName());
                    elseBean.setTitle(zoneName + "." + className + "." + itemName + "." + subItems.getName());
                    elseBean.setDelay(2);

                    elseBean.setType(subItems.getType());
                    elseBean.setModel(subItems.getCategory());
                    elseBean.setMin(subItems.getMin());
                    elseBean.setMax(subItems.getMax());
                    elseBean.setValue("" + subItems.getValue());
                    if (subItems.getDid() != null) {
                        elseBean.setDid(Integer.parseInt(subItems.getDid()));
                    }

                    if (elseBean.getModel() != null) {

                        if (mode.equals("4") && subItems.getModel().equals("MediaService")) {
                            if (elseBean.getModel().equals("analogs")) {
                                elseBean.setType("2");
                                modelList.add(elseBean);
                            }
                        } else {
                            if (elseBean.getModel().equals("digitals")) {
                                elseBean.setType("1");
                                modelList.add(elseBean);
                            } else if (elseBean.getModel().equals("analogs")) {
                                elseBean.setType("2");
                                modelList.add(elseBean);
                            }
                        }

                        ElseBean items1 = new ElseBean();
                        items1.setId(subItems.getId());
                        items1.setModel(subItems.getCategory());
                        items1.setDelay(2);
                        items1.setMin(subItems.getMin());
                        items1.setMax(subItems.getMax());
                        items1.setValue("10");
                        // Example: digital id 0x15 = 21 ends in 1 and gets the open_on name, 0x14
                        // = 20 ends in 0 and gets open_off; other digitals are not added to the
                        // extra list.
                        if (elseBean.getModel().equals("digitals")) {
                            int number = Integer.parseInt(subItems.getId());
                            String Id_hex = Integer.toHexString(number);
                            String Id_hex1 = Id_hex.substring(Id_hex.length()-2,Id_hex.length());
                            int value = Integer.parseInt(Id_hex1,16);
                             value = value % 10;
                            items1.setType("1");
                            if (value == 1) {
                                items1.setName(ownerActivity.getString(R.string.scene23) + ownerActivity.getString(R.string.open_on));
                                list.add(items1);
                            } else if (value == 0) {
                                items1.setName(ownerActivity.getString(R.string.scene23) + ownerActivity.getString(R.string.open_off));
                                list.add(items1);
                            }
                        } else {
                            // Non-digital extras always join the extra list, with type "2" and
                            // value "10".
                            items1.setType("2");
                            list.add(items1);
                        }
                        items1.setTitle(zoneName + "." + className + "." + itemName + "." + items1.getName());

                        if(elseBean.getModel().equals("analogs") && subItems.getModel().equals("Thermostat")){
                            int number = Integer.parseInt(subItems.getId());
                            String Id_hex = Integer.toHexString(number);
                            String Id_hex1 = Id_hex.substring(Id_hex.length()-2,Id_hex.length());
                            int value = Integer.parseInt(Id_hex1,16);
                            value = value % 10;
                            if(value == 2){
                                isHvce = true;
                            }
                        }
                    }
                }
            }
            if(isHvce){
                modelList.addAll(list);
            }
        }
    }

    /**
     * True only when the streaming property row has a non-empty app key and secret; then the key,
     * secret, preset, token and expiry are copied into the entry for the camera calls.
     */
    public static boolean isShowStreaming(ItemsBean itemsBean, ElseBean elseBean){
        boolean isShow = false;
        List<SystemModel> list = systemModelDao.queryForcat(sn,"Streaming", itemsBean.getSubpageid(), "property");
        if(list != null && list.size() >0 ){
            SystemModel systemModel = list.get(0);
            if(systemModel.getAppkey() != null && !systemModel.getAppkey().equals("")){
                if(systemModel.getSecret() != null && !systemModel.getSecret().equals("")){
                    isShow = true;
                    elseBean.setAppkey(systemModel.getAppkey());
                    elseBean.setSecret(systemModel.getSecret());
                    elseBean.setPreset(systemModel.getPreset());
                    elseBean.setAccessToken(systemModel.getAccessToken());
                    elseBean.setExpireTime(systemModel.getExpireTime());
                }
            }
        }
        return isShow;
    }


    /**
     * 调光
     */
    public static void queryDimming(List<ElseBean> list,String themeid,String zonename,String roomname,String type,ElseBean e){
        // Like queryLightDevice but without the two-colour category, so only rgb-family lights
        // open a child list.
        List<SystemModel> alldatas = systemModelDao.queryFordata(sn,type,themeid,e.getSubpageid());
        if (alldatas != null && alldatas.size() > 0) {
            for (SystemModel data : alldatas) {
                if(data.getType()!=null&&!data.getType().equals("0")&&("digitals".equals(data.getCategory()) || "analogs".equals(data.getCategory()))){
                        if(data.getCategory().contains("-")){
                            continue;
                        }
                        ElseBean elseBean = new ElseBean();
                        elseBean.setId(data.getId());
                        elseBean.setName(data.getName());
                        elseBean.setTitle(zonename + "." + roomname + "." + data.getName());
                        elseBean.setDelay(2);
                        elseBean.setValue(data.getCurrent() + "");
                        elseBean.setType(data.getType());
                        elseBean.setModel(data.getCategory());
                        elseBean.setMin(data.getMin());
                        elseBean.setMax(data.getMax());
                        if(data.getDid()!=null){
                            elseBean.setDid(Integer.parseInt(data.getDid()));
                        }
                        elseBean.setHasNext(false);
                        list.add(elseBean);
                } else if("rgb".equals(data.getCategory())||"rgbw".equals(data.getCategory())||"rgbwa".equals(data.getCategory())||"rgbwaf".equals(data.getCategory())){
                        ElseBean elseBean = new ElseBean();
                        elseBean.setId(data.getId());
                        elseBean.setName(data.getName());
                        elseBean.setTitle(zonename + "." + roomname + "." + data.getName());
                        elseBean.setDelay(2);
                        elseBean.setModel(data.getModel());
                        elseBean.setHasNext(true);
                        elseBean.setSubpageid(data.getSubpageid());
                        if(data.getDid()!=null){
                            elseBean.setDid(Integer.parseInt(data.getDid()));
                        }
                        list.add(elseBean);
                }

            }

        }
    }

    /**
     * 彩温
     */
    public static void queryColor(List<ElseBean> list,String themeid,String zonename,String roomname,String type,ElseBean e){
        // Lists only two-colour lights, each opening its child channels.
        List<SystemModel> alldatas =systemModelDao.queryFordata(sn,type,themeid,e.getSubpageid());
        if (alldatas != null && alldatas.size() > 0) {
            for (SystemModel data : alldatas) {
                if ("color".equals(data.getCategory())) {
                    ElseBean elseBean = new ElseBean();
                    elseBean.setId(data.getId());
                    elseBean.setName(data.getName());
                    elseBean.setTitle(zonename + "." + roomname + "." + data.getName());
                    elseBean.setDelay(2);
                    elseBean.setModel(data.getModel());
                    elseBean.setHasNext(true);
                    elseBean.setSubpageid(data.getSubpageid());
                    if(data.getDid()!=null){
                        elseBean.setDid(Integer.parseInt(data.getDid()));
                    }
                    list.add(elseBean);
                }
            }
        }
    }

    /**
     * RGBW灯条
     */
    public static void queryRGBLight(List<ElseBean> list,String themeid,String zonename,String roomname,String type,ElseBean e){
        // Lists rgb-family lights as leaf rows. Each row's join number is its id or, for an
        // analogs-<id> child, the parent id; the sub-page model with that id gives the label, and
        // only rows labelled 彩灯 whose own category is rgb-family are kept.
        List<SystemModel> alldatas =systemModelDao.queryFordata(sn,type,themeid,e.getSubpageid());
        if (alldatas != null && alldatas.size() > 0) {
            for (SystemModel aadata : alldatas) {
                String tempJoinnumber = aadata.getId();
                String aacategoryStr = aadata.getCategory();
                if(aacategoryStr.contains("analogs-")){
                    tempJoinnumber = aadata.getCategory().substring(8, aacategoryStr.length());
                }
                String lightmodels="";
                List<SystemModel> aaSysmodels = systemModelDao.queryFortypemodel(aadata.getSn(),e.getSubpageid());
                for (SystemModel bbSysmodel : aaSysmodels) {
                    if(bbSysmodel.getId().equals(tempJoinnumber)){
                        if(bbSysmodel.getModel().equals("Blind")){
                            lightmodels="窗帘";
                        }else if(bbSysmodel.getCategory().equals("analogs")){
                            lightmodels="调光";
                        }else if(bbSysmodel.getCategory().equals("digitals")){
                            lightmodels="开关";
                        }else if(bbSysmodel.getCategory().equals("color")){
                            lightmodels="双色温";
                        }else if(bbSysmodel.getCategory().equals("rgb") || bbSysmodel.getCategory().equals("rgbw") || bbSysmodel.getCategory().equals("rgbwa") || bbSysmodel.getCategory().equals("rgbwaf")){
                            lightmodels="彩灯";
                        }
                    }
                }
                if(lightmodels.equals("彩灯")){
                    if ("rgb".equals(aadata.getCategory())||"rgbw".equals(aadata.getCategory())||"rgbwa".equals(aadata.getCategory())||"rgbwaf".equals(aadata.getCategory())) {
                        ElseBean elseBean = new ElseBean();
                        elseBean.setId(aadata.getId());
                        elseBean.setName(aadata.getName());
                        elseBean.setTitle(zonename + "." + roomname + "." + aadata.getName());
                        elseBean.setDelay(2);
                        elseBean.setModel(aadata.getModel());
                        elseBean.setHasNext(false);
                        elseBean.setSubpageid(aadata.getSubpageid());
                        if(aadata.getDid()!=null){
                            elseBean.setDid(Integer.parseInt(aadata.getDid()));
                        }
                        list.add(elseBean);
                    }
                }
            }
        }
    }

    /**
     * 将else信息转成logic信息
     */
    public static List<SmartSetBean.LogicsBean> setElse(List<ElseBean> list, String clientsid, Context context) {
        // Turns action beans into LogicsBean entries in list order. A null id or id "1" becomes a
        // push entry with the JPush registration id; digital models use command "01" and a
        // grade-specific object; analog, colour and rgb-family models use command "02" with the
        // value as hex. Beans of any other model are skipped.
        List<SmartSetBean.LogicsBean> listlogic = new LinkedList<>();
        if (list != null && list.size() > 0) {
            listlogic.clear();
            for (ElseBean bean : list
            ) {
                if (bean.getId() != null && !bean.getId().equals("1")) {
                    if (bean.getModel().equals("digitals")||bean.getModel().startsWith("digitals-")) {
                        SmartSetBean.LogicsBean logicsBean = new SmartSetBean.LogicsBean();
                        // Keeps the last two hex digits of clientsid. Example: 300 is hex 12c and
                        // gives 2c; values below 16 keep their single digit.
                        String server = Integer.toHexString(Integer.parseInt(clientsid));
                        if (!TextUtils.isEmpty(server) && server.length() >= 2) {
                            server = server.substring(server.length() - 2);
                        }
                        // Objects start with the id in hex from addZero(6, ...), e.g. id 4660 is
                        // hex 1234. Grade 0 appends a fixed suffix, grades 1 and 2 append F6 with
                        // the server digits, and grade 3 appends F8, the server, index and set,
                        // plus the camera serial and channel as data.
                        if (bean.getGrade() == 0) {
                            object = CommonUtils.addZero(6,Integer.toHexString(Integer.parseInt(bean.getId()))) + "010000000100000001";
                        }else if(bean.getGrade() == 1||bean.getGrade() == 2){
                            object = CommonUtils.addZero(6,Integer.toHexString(Integer.parseInt(bean.getId()))) + "F6" + server + "00000000000001";
                        }  else if(bean.getGrade() == 3){
                            object = CommonUtils.addZero(6,Integer.toHexString(Integer.parseInt(bean.getId()))) + "F8" + server + ControlWithUdp.udpFormat(2, String.valueOf(bean.getIndex())) + ControlWithUdp.udpFormat(2, String.valueOf(bean.getSet())) + "0000000001";
                            if (!TextUtils.isEmpty(bean.getDeviceSerial())) {
                                logicsBean.setData(bean.getDeviceSerial()+":"+bean.getChannelNo());
                            }
                        }
                        logicsBean.setObject(object);
                        // Delay is stored ×100 as sleep, so delay 2 gives 200.
                        logicsBean.setSleep(bean.getDelay() * 100);
                        logicsBean.setSliderValue(0);
                        logicsBean.setMin(0);
                        logicsBean.setMin(0);
                        if(bean.getGrade() == 0){
                            logicsBean.setMax(100);
                        }else{
                            logicsBean.setMax(0);
                        }
                        // A missing or "0" value becomes "31". Type "4" keeps the value and uses
                        // typeX 1; every other type forces "31" with typeX 0.
                        if (bean.getValue() != null && !bean.getValue().equals("0")) {
                            logicsBean.setValue(bean.getValue());
                        } else {
                            logicsBean.setValue("31");
                        }
                        if (bean.getType().equals("4")) {
                            logicsBean.setTypeX(1);
                        } else {
                            logicsBean.setTypeX(0);
                            logicsBean.setValue("31");
                        }
                        logicsBean.setAction(bean.getAction());
                        logicsBean.setNameX(bean.getTitle());
                        logicsBean.setCommand("01");
                        listlogic.add(logicsBean);
                    } else if (bean.getModel().equals("analogs")||bean.getModel().startsWith("analogs-")||bean.getModel().equals("color")||bean.getModel().equals("rgb")||bean.getModel().equals("rgbw")||bean.getModel().equals("rgbwa")||bean.getModel().equals("rgbwaf")) {
                        SmartSetBean.LogicsBean logicsBean = new SmartSetBean.LogicsBean();
                        // With deal set, the object embeds dealTime, dealStart, dealEnd and
                        // dealStep as hex pairs and the value becomes "00".
                        if(bean.getDeal()!=null&&!bean.getDeal().equals("")){
                            object = CommonUtils.addZero(6,Integer.toHexString(Integer.parseInt(bean.getId()))) + "01"+ CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(bean.getDealTime()))) + CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(bean.getDealStart()))) + CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(bean.getDealEnd()))) + CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(bean.getDealStep()))) + "00000001";
                        }else{
                            if(bean.getName()!=null){
                                // A channel named mode gets its own suffix; a bean without a name
                                // uses a third one.
                                if(bean.getName().equals("mode")){
                                    object = CommonUtils.addZero(6,Integer.toHexString(Integer.parseInt(bean.getId()))) + "010001000000000002";
                                }else{
                                    object = CommonUtils.addZero(6,Integer.toHexString(Integer.parseInt(bean.getId()))) + "010000000000000002";
                                }
                            }else{
                                object = CommonUtils.addZero(6,Integer.toHexString(Integer.parseInt(bean.getId()))) + "010000000100000002";
                            }
                        }
                        logicsBean.setObject(object);
                        logicsBean.setSleep(bean.getDelay() * 100);
                        if(bean.getValue()!=null){
                            logicsBean.setSliderValue(Integer.parseInt(bean.getValue()));
                        }
                        logicsBean.setMin(bean.getMin());
                        logicsBean.setMax(bean.getMax());
                        if(bean.getDeal()!=null&&!bean.getDeal().equals("")){
                            logicsBean.setValue("00");
                        }else{
                            if(bean.getValue()!=null){
                                // The value is written as hex through addZero(4, ...); e.g. 100 is
                                // hex 64.
                                logicsBean.setValue(CommonUtils.addZero(4,Integer.toHexString(Integer.parseInt(bean.getValue()))));
                            }else{
                                logicsBean.setValue("0000");
                            }
                        }
                        logicsBean.setAction(bean.getAction());
                        logicsBean.setTypeX(2);
                        logicsBean.setNameX(bean.getTitle());
                        logicsBean.setCommand("02");
                        listlogic.add(logicsBean);
                    }
                } else {
                    SmartSetBean.LogicsBean logicsBean = new SmartSetBean.LogicsBean();
                    logicsBean.setSleep(bean.getDelay() * 100);
                    logicsBean.setTypeX(0);
                    logicsBean.setMin(0);
                    // The registration id is read again for each push entry.
                    jPushId = JPushInterface.getRegistrationID(context);
                    SmartSetBean.LogicsBean.PushBean pushBean = new SmartSetBean.LogicsBean.PushBean();
                    pushBean.setPlatform(platform);
                    pushBean.setScenesid(bean.getId());
                    pushBean.setContents(bean.getName());
                    pushBean.setTypeX(1);
                    pushBean.setDeviceToken(jPushId);
                    pushBean.setClientsidX(Integer.parseInt(clientsid));
                    logicsBean.setPush(pushBean);
                    logicsBean.setAction(bean.getAction());
                    logicsBean.setSliderValue(0);
                    logicsBean.setMax(0);
                    logicsBean.setNameX(bean.getTitle());
                    listlogic.add(logicsBean);
                }
            }
        }
        return listlogic;
    }
    /**
     * 弹出线路帮助
     */
    public static void setLineHelp(Context context,String mUrl) {
        // Shows a help page in a WebView unless the help window is already showing. Links open
        // inside the same WebView, and pulling down or the back icon closes the window.
        if (helpWindow != null && helpWindow.isShowing())
            return;
            helpView = LayoutInflater.from(context).inflate(R.layout.layout_line_help, null);
            ImageView iv_left = helpView.findViewById(R.id.iv_left);
            wv_line_help=helpView.findViewById(R.id.wv_line_help);
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helpWindow.dismiss();
                }
            });
            WebSettings webSettings =wv_line_help.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            wv_line_help.loadUrl(mUrl);
            wv_line_help.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true after loading keeps navigation inside this WebView.
                    view.loadUrl(url);
                    return true;
                }
            });
            SmartRefreshLayout sl_page1=helpView.findViewById(R.id.sl_page1);
            sl_page1.setHeaderHeight(150);
            sl_page1.setHeaderTriggerRate(1f);
            sl_page1.setReboundDuration(10);
            sl_page1.setOnRefreshListener(new OnRefreshListener(){
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    helpWindow.dismiss();
                }
            });
            Configuration mConfiguration = context.getResources().getConfiguration();
            int ori = mConfiguration.orientation;
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                helpWindow=new PopupWindow(CommonUtils.dip2px(context,700), WindowManager.LayoutParams.MATCH_PARENT);
            }else {
                helpWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
            helpWindow.setContentView(helpView);
            helpWindow.setFocusable(true);
            helpWindow.setOutsideTouchable(true);
            helpWindow.setAnimationStyle(R.style.anim_action_pop);
            helpWindow.setClippingEnabled(true);
            helpWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            helpWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            helpWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        helpWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            helpWindow.showAtLocation(helpView, Gravity.BOTTOM, 0, 0);

    }
}
