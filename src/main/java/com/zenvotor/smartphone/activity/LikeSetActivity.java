/*
 * Shows and edits app preferences for one controller, choosing between the system list and the
 * personal list from the "setting" extra, and copies each stored MySPUtils flag onto its switch at
 * startup. Tapping a switch opens a confirmation dialog; its sure button calls setRequest, which
 * stores the flag, opens a system settings screen whose result returns through onActivityResult,
 * or posts a push request. The mode field records which of four option sub-pages is open, so
 * showModeDialog and setBackNext act on it. Popups edit two opacity percentages and the wallpaper
 * path held in pic. The upload button sends the stored preferences to the server.
 */
package com.zenvotor.smartphone.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.PhotoAdapter;
import com.zenvotor.smartphone.adapter.PictureChooseAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.PersonBean;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.AnimSetUtils;
import com.zenvotor.smartphone.utils.BlurBitmap;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.EditTextUtils;
import com.zenvotor.smartphone.utils.GsonTypeAdapterFactory;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.PackageUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kyleduo.switchbutton.SwitchButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面
 */

public class LikeSetActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.back_next)
    ImageView backNext;
    /**
     * Mirrors the "local_set" preference; its tap goes through showSettingDialog with type 6
     * rather than saving at once.
     */
    @BindView(R.id.sb_local)
    SwitchButton sbLocal;  //是否本地控制
    @BindView(R.id.sb_push)
    SwitchButton sbPush;
    @BindView(R.id.sb_projectname)
    SwitchButton sbprojectname;
    /**
     * Reflects whether the device location service is on rather than a stored choice;
     * showLocationStatus rewrites both this switch and "allow_position" from the live state.
     */
    @BindView(R.id.sb_location)
    SwitchButton sbLocation;
    /**
     * Like sbLocation but for the app's notification permission; showNotificationStatus sets both
     * the switch and "allow_notify".
     */
    @BindView(R.id.sb_notification)
    SwitchButton sbNotification;
    @BindView(R.id.sb_alarm)
    SwitchButton sbAlarm;  //是否授权发布设备警报
    @BindView(R.id.sb_hint)
    SwitchButton sbHint;  //是否情景执行前需要确认
    @BindView(R.id.sb_ico_change)
    SwitchButton sbIcoChange;  //是否授权修改设备属性
    @BindView(R.id.sb_caring_mode)
    SwitchButton sbCaringMode;  //关爱模式
    @BindView(R.id.sb_hide_device)
    SwitchButton sbHideDevice;  //隐藏设备控制界面中掉线的设备
    /**
     * Turning this on requires the draw-over-apps permission; without it the tap leads to the
     * system overlay screen and the result arrives as LEVITATED_CODE.
     */
    @BindView(R.id.sb_levitated)
    SwitchButton sbLevitated;  //悬浮窗设置
    @BindView(R.id.sb_chat_gpt)
    SwitchButton sbChatGpt;  //ChatGpt
    @BindView(R.id.sb_hide_group)
    SwitchButton sbHideGroup;
    @BindView(R.id.sb_home_light)
    SwitchButton sbHomeLight;
    /**
     * Header text; it shows the page title in the main list and the sub-page name while mode is 1
     * to 4.
     */
    @BindView(R.id.title_set)
    TextView titleSet;
    @BindView(R.id.rl_page_title)
    TextView rlPageTitle;
    @BindView(R.id.home_title)
    TextView homeTitle;
    @BindView(R.id.rl_home)
    RelativeLayout rlHome;
    @BindView(R.id.rl_page)
    RelativeLayout rlPage;
    @BindView(R.id.rl_list)
    RelativeLayout rlList;
    @BindView(R.id.list_title)
    TextView listTitle;
    @BindView(R.id.sort_title)
    TextView sortTitle;
    @BindView(R.id.sort_set)
    LinearLayout sortSet;  //设备排序选择界面
    @BindView(R.id.ll_host_list)
    LinearLayout llHostList;
    @BindView(R.id.home_set)
    LinearLayout homeSet;  //主界面显示界面
    @BindView(R.id.list_set)
    LinearLayout listSet;  //列表加载效果选择界面
    @BindView(R.id.page_set)
    LinearLayout pageSet;  //切换效果选择界面
    /**
     * Check marks for the home display choices; showSetMode makes exactly one of these four
     * visible, isShow for 1, isWeather for 2, isAll for 3 and isNone for 0.
     */
    @BindView(R.id.is_all)
    TextView isAll;
    @BindView(R.id.is_none)
    TextView isNone;
    @BindView(R.id.is_show)
    TextView isShow;
    @BindView(R.id.is_weather)
    TextView isWeather;
    /**
     * Check marks for the page switch effect: isChoose1 marks mode 1, isChoose2 marks mode 2 and
     * isChoose3 marks mode 0.
     */
    @BindView(R.id.is_choose1)
    TextView isChoose1;
    @BindView(R.id.is_choose2)
    TextView isChoose2;
    @BindView(R.id.is_choose3)
    TextView isChoose3;
    @BindView(R.id.page_list1)
    TextView pageList1;
    @BindView(R.id.page_list2)
    TextView pageList2;
    @BindView(R.id.page_none)
    TextView pageNone;
    @BindView(R.id.sort_effect2)
    TextView sortEffect2;
    @BindView(R.id.sort_none)
    TextView sortNone;
    @BindView(R.id.sort_effect1)
    TextView sortEffect1;
    /**
     * Sort check marks are not paired by their number suffix: showSortMode shows sortChoose2 for
     * mode 1, sortChoose3 for mode 2 and sortChoose1 for mode 0.
     */
    @BindView(R.id.sort_choose3)
    TextView sortChoose3;
    @BindView(R.id.sort_choose1)
    TextView sortChoose1;
    @BindView(R.id.sort_choose2)
    TextView sortChoose2;
    @BindView(R.id.list_effect1)
    TextView listEffect1;
    @BindView(R.id.list_none)
    TextView listNone;
    /**
     * listChoose1 marks list mode 1 and listChoose2 marks list mode 0.
     */
    @BindView(R.id.list_choose1)
    TextView listChoose1;
    @BindView(R.id.list_choose2)
    TextView listChoose2;
    /**
     * Upload button, visible only in the personal list; it asks for confirmation and then runs
     * saveSetting.
     */
    @BindView(R.id.img_up_yun)
    ImageView imgUpyun;
    /**
     * Exactly one of these two scroll views is shown, chosen in getData from the "setting" extra.
     */
    @BindView(R.id.ll_person_list)
    ScrollView llPersonList;
    @BindView(R.id.ll_system_list)
    ScrollView llSystemList;
    /**
     * Content view of whichever opacity popup was built last; setOpaque and setFunOpaque both
     * reinflate it and both store their window in opaqueWindow.
     */
    private View opaqueView;
    private TextView photoLoclib;
    private TextView photoInlib;
    /**
     * Labels of the home display options; the selected one is tinted colorAccent and the other
     * three white.
     */
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_none)
    TextView tvNone;
    @BindView(R.id.tv_show)
    TextView tvShow;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    /**
     * Summary labels showing mAlpha and funAlpha as percentages, e.g. "40%".
     */
    @BindView(R.id.opaque_title)
    TextView opaqueTitle;
    @BindView(R.id.opaque_fun_title)
    TextView opaqueFunTitle;

    private static final String TAG = "LikeSetActivity";
    private HttpUrl httpUrl;
    /**
     * sn, idcode, clientsid and controllersid stay empty strings unless the incoming SystemBean
     * has a non-null serial number; they go into request parameters and into the savesetting
     * token.
     */
    private String sn = "";  //设备序列号
    private String idcode = "";
    private String clientsid = ""; //用户服务端在线唯一标识
    private String controllersid = "";  //主控端点在线唯一标识
    /**
     * Read from preferences in getData with an empty default and hashed into the notification
     * request token.
     */
    private String usersid;  //用户端登录后服务器提供的编号

    /**
     * Chooses whether setModelViewAnim passes 0 or enterAnim to AnimSetUtils.
     */
    private boolean isSwitch;
    /**
     * Controller received from the launching intent; getSetting reads its serial number for the
     * scene queries and setBack passes it on to SystemDetailsActivity.
     */
    private SystemBean systemBean;

    /**
     * Rebuilt by getSetting from the collected global and diy scenes each time a save begins.
     */
    private List<SystemModel> scenes = new LinkedList<>();
    /**
     * Set by a tap on the push switch and by saving a wallpaper; while true, the first back tap
     * shows an exit confirmation instead of leaving and clears the flag, so the next tap leaves.
     */
    private boolean noSave = false;
    /**
     * Both windows are rebuilt on every open; the fields are kept so a second tap while one is
     * showing does nothing and so the inner handlers can dismiss it.
     */
    private PopupWindow opaqueWindow;
    private PopupWindow homeBgWindow;
    private List<ServersBean> serversBeans = new ArrayList<>();
    /**
     * Each DAO is created with this activity as its context at field initialisation, before
     * onCreate runs.
     */
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    /**
     * Built in getData with GsonTypeAdapterFactory; getSetting serializes with it, so getData must
     * have run before any save.
     */
    private Gson gson;
    /**
     * Refreshed in onResume from "home_language_mode"; getPicture is called from onCreate, which
     * runs before onResume, so the first catalogue request sends this initial value.
     */
    private String language = "cn";  //语言模式
    /**
     * alert always holds the dialog most recently built by showDialogcustom; the sure handlers in
     * showModeDialog and showSettingDialog dismiss through this field.
     */
    private AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;

    /**
     * Current wallpaper path: loaded from "home_wallpaper" in getData, replaced when a picture is
     * tapped in the wallpaper popup, and stored back only when that popup's save is pressed.
     */
    private String pic;
    /**
     * Open sub-page: 0 for the main list, 1 home display, 2 page effect, 3 list effect, 4 sort;
     * set by the row handlers, used as the status of showModeDialog and reset to 0 in setBackNext.
     */
    private int mode;
    /**
     * Wallpaper opacity percent 0 to 100, stored under "img_origin"; funAlpha is the function
     * panel percent stored under "funAlpha" with default 100.
     */
    private int mAlpha = 0;
    private int funAlpha = 0;

    /**
     * Current choices, loaded in initData. The option handlers assign them before the confirmation
     * dialog; the stored preference and the views change only in setMode after sure is pressed.
     */
    private int home_mode;  //主界面显示模式
    private int page_mode;   //切换效果（关、左右切换、伸缩效果）
    private int list_mode;    //列表加载效果
    private int sort_mode;  //设备排序方式

    private int point = 0;
    private List<PictureBean> pictureBeans = new ArrayList<>();  ///保存本地图片列表数据
    private List<PictureBean> pictureshow = new ArrayList<>();  ///保存在线图片列表数据
    /**
     * Filled by setPicture from the listphoto response. Index 0 of classList and zonesList is a
     * placeholder with id "0", so adapter positions line up with list indices and position 0 means
     * no filter.
     */
    private List<PictureBean> classList = new LinkedList<>();
    private List<PictureBean> zonesList = new LinkedList<>();
    private List<PictureBean> photosList = new LinkedList<>();
    /**
     * JSON of the collected scenes, built in getSetting and embedded in the person JSON.
     */
    private String fav = "";  //首页收藏项目
    /**
     * JSON strings produced by getSetting and sent as the "person" and "system" parameters of
     * savesetting.
     */
    private String person;  //个人设置
    private String system;  //系统设置

    private String msg = "";
    private String code = "";
    private String data = "";
    /**
     * Request codes for startActivityForResult; LOCATION_CODE and NOTIFICATION_CODE also serve as
     * the setRequest type values 1 and 2, so switch types must not reuse 1 or 2.
     */
    private static final int LOCATION_CODE = 1;//设置权限标识码
    private static final int NOTIFICATION_CODE = 2;//通知标识码
    private static final int LEVITATED_CODE = 3;
    /**
     * Selected positions in zonesList and classList; 0 is the placeholder entry, which in
     * filtering means top-flagged photos for zones and no class restriction for classes.
     */
    private int zoneId = 0;  //默认为第一个分区
    private int classId = 0;  //默认是 全部图片
    private LinearLayout typePhoto;
    private PhotoAdapter classAdapter;
    private PhotoAdapter zoneAdapter;
    private RecyclerView poClass;
    private RecyclerView poZone;
    private RecyclerView rvZone;
    private PictureChooseAdapter localAdapter;
    private PictureChooseAdapter photoadapter;
    private RecyclerView phNet;  //网络图片
    private View view_custom;
    private View homeBgView;

    /**
     * Animation resource ids chosen in showPageMode, 0 when the effect is off.
     */
    private int enterAnim;
    private int exitAnim;
    /**
     * Posts the caring-mode restart in setRequest so it runs after the current click has been
     * handled.
     */
    private Handler scriptHandler = new Handler();  //定时器


    /**
     * Option handlers: each stores its value in the field for the open sub-page and asks for
     * confirmation with showModeDialog(mode, value), where mode says which setting is open and the
     * second argument is the new choice.
     */
    @OnClick(R.id.page_list1)
    public void setPageList1() {

        page_mode = 1;
        showModeDialog(mode, 1);
    }

    @OnClick(R.id.page_list2)
    public void setPageList2() {
        page_mode = 2;
        showModeDialog(mode, 2);
    }

    @OnClick(R.id.page_none)
    public void setPageNone() {
        page_mode = 0;
        showModeDialog(mode, 0);
    }

    @OnClick(R.id.list_effect1)
    public void setListEffect1() {
        list_mode = 1;
        showModeDialog(mode, 1);
    }

    @OnClick(R.id.list_none)
    public void setListNone() {
        list_mode = 0;
        showModeDialog(mode, 0);
    }

    @OnClick(R.id.sort_effect1)
    public void setSortEffect1() {
        sort_mode = 1;
        showModeDialog(mode, 1);
    }

    @OnClick(R.id.sort_effect2)
    public void setSortEffect2() {
        sort_mode = 2;
        showModeDialog(mode, 2);
    }

    @OnClick(R.id.sort_none)
    public void setSortNone() {
        sort_mode = 0;
        showModeDialog(mode, 0);

    }

    /**
     * Home display choices use 1 for the device status view, 2 for weather, 3 for both and 0 for
     * none, the same values showSetMode draws.
     */
    @OnClick(R.id.rl_show)
    public void setRlShow() {

        home_mode = 1;
        showModeDialog(mode, 1);
    }


    @OnClick(R.id.rl_weather)
    public void setRlWeather() {

        home_mode = 2;
        showModeDialog(mode, 2);
    }

    @OnClick(R.id.rl_all)
    public void setRlAll() {
        home_mode = 3;
        showModeDialog(mode, 3);
    }

    /**
     * homeTitle changes right away here; if sure is then pressed, showSetMode(0) sets it again.
     */
    @OnClick(R.id.rl_none)
    public void setRlNone() {
        homeTitle.setText(getText(R.string.show_mode));
        home_mode = 0;
        showModeDialog(mode, 0);
    }

    /**
     * TipsDialog takes a positional list: heading, question, sure and cancel labels, then two
     * trailing entries left empty here; only a positive answer starts saveSetting.
     */
    @OnClick(R.id.img_up_yun)
    public void setImgUpyun() {
        List<String> parameters = new LinkedList<String>();
        parameters.add(getString(R.string.confirm));
        parameters.add(getString(R.string.is_edit) + getString(R.string.person_set) + "？");
        parameters.add(getString(R.string.sure));
        parameters.add(getString(R.string.cancel));
        parameters.add("");
        parameters.add("");
        TipsDialog.showDialogcustom(parameters, this, getLayoutInflater(), 0, new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String phone, boolean ok) {
                if (ok) {
                    saveSetting();
                }
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Gathers the current preference values and the collected scenes into the person and system
     * JSON strings that saveSetting sends. Defaults match those used elsewhere, e.g. "allow_alarm"
     * and "hint_set" default to true. It reads systemBean and gson, so it needs getData to have
     * run.
     */
    public void getSetting() {
        boolean isLocal = (boolean) MySPUtils.getParam(this, "local_set", false);   //是否本地模式运行
        boolean allow_position = (boolean) MySPUtils.getParam(this, "allow_position", false);   //是否允许APP联动控制位置
        boolean allow_notify = (boolean) MySPUtils.getParam(this, "allow_notify", false);   //是否允许APP发送一般通知
        boolean allow_push = (boolean) MySPUtils.getParam(this, "allow_push", false);   //是否允许APP发送推送
        boolean allow_alarm = (boolean) MySPUtils.getParam(this, "allow_alarm", true);   //是否授权发布设备警报
        boolean scene_confirm = (boolean) MySPUtils.getParam(this, "hint_set", true);   //是否情景执行前需要确认
        boolean allow_function_modify = (boolean) MySPUtils.getParam(this, "ico_change_set", false);   //是否授权修改设备属性
        boolean open_caring_mode = (boolean) MySPUtils.getParam(this, "sb_caring_mode", false);   //是否开启关爱模式
        String home_wallpaper = (String) MySPUtils.getParam(this, "home_wallpaper", "001.png");   //首页壁纸
        // Kept as a percent in preferences and sent as a fraction below, e.g. 40 becomes 0.4.
        int homepage_opacity = (int) MySPUtils.getParam(this, "img_origin", 0);  //主界面主题透明度
        int homepage_mode = (int) MySPUtils.getParam(this, "home_mode", 1);   //主界面显示模式
        int page_switching_effect = (int) MySPUtils.getParam(this, "page_mode", 1);   //切换效果（关、左右切换、伸缩效果）
        int list_loading_effect = (int) MySPUtils.getParam(this, "list_mode", 1);    //列表加载效果
        int device_sorting_method = (int) MySPUtils.getParam(this, "sort_mode", 0);  //设备排序方式

        // Queries with the collect flag true; global scenes are added before diy ones, so the
        // favorite list keeps that order.
        List<SystemModel> globalScenes = systemModelDao.queryForcollect(systemBean.getSn(), "Scene", "globals", true);
        List<SystemModel> diyScenes = systemModelDao.queryForcollect(systemBean.getSn(), "Scene", "diys", true);
        scenes.clear();
        if (globalScenes != null) {
            scenes.addAll(globalScenes);
        }
        if (diyScenes != null) {
            scenes.addAll(diyScenes);
        }
        PersonBean.Favorite favorite = new PersonBean.Favorite();
        List<PersonBean.Device> devices = new LinkedList<>();
        // When no scene is collected, fav keeps its previous value, an empty string the first
        // time, and is still sent.
        if (scenes != null && scenes.size() > 0) {
            for (SystemModel systemModel : scenes) {
                PersonBean.Device device = new PersonBean.Device();
                // Scene id and type are stored as strings and parsed to int here, so a non-numeric
                // value throws NumberFormatException and stops the save.
                device.setId(Integer.parseInt(systemModel.getId()));
                device.setType(Integer.parseInt(systemModel.getType()));
                devices.add(device);
            }
            favorite.setScene(devices);
            fav = gson.toJson(favorite, PersonBean.Favorite.class);
        }

        PersonBean personBean = new PersonBean();
        personBean.setClientsid(clientsid);
        personBean.setAllow_position(allow_position);
        personBean.setAllow_notify(allow_notify);
        personBean.setAllow_push(allow_push);
        personBean.setAllow_alarm(allow_alarm);
        personBean.setScene_confirm(scene_confirm);
        personBean.setAllow_function_modify(allow_function_modify);
        personBean.setOpen_caring_mode(open_caring_mode);
        personBean.setHome_wallpaper(home_wallpaper);
        personBean.setHomepage_opacity(homepage_opacity / 100.0);
        personBean.setHomepage_mode(homepage_mode);
        personBean.setPage_switching_effect(page_switching_effect);
        personBean.setList_loading_effect(list_loading_effect);
        personBean.setDevice_sorting_method(device_sorting_method);
        personBean.setFav(fav);

        // Built by concatenation, e.g. {"local_run_mode":true}.
        system = "{\"local_run_mode\":" + isLocal + "}";
        person = gson.toJson(personBean, PersonBean.class);

    }

    /**
     * Posts the savesetting command asynchronously, or shows a network toast when offline. The
     * token is the MD5 of "cmd=savesetting|sn=<sn>|idcode=<idcode>", so sn "A1" and idcode "B2"
     * hash "cmd=savesetting|sn=A1|idcode=B2".
     */
    public void saveSetting() {
        if (NetUtils.isNetworkAvailable(this)) {
            getSetting();
            String cmd = "cmd=";
            String cmdName = "savesetting";
            String key = MD5Utils.md5(cmd + cmdName + "|" + "sn=" + sn + "|" + "idcode=" + idcode);
            // A ConcurrentSkipListMap iterates its parameters in ascending key order.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "savesetting");
            map.put("controllersid", controllersid);
            map.put("clientsid", clientsid);
            map.put("system", system);
            map.put("person", person);
            map.put("token", key);

            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // Runs on the network callback thread; parseSetting moves its UI work to the
                    // main thread itself.
                    String result = response.body().string();
                    Log.d(TAG, "result=" + result);
                    parseSetting(result);
                }

                @Override
                public void failed(Call call, IOException e) {
                    // A failed request is only logged; the screen stays open and no message is
                    // shown.
                    e.printStackTrace();
                    Log.d(TAG, "getPicture=" + e.getMessage());
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unwraps three nested levels, "response" then its "args" then "result". A result of "pass"
     * shows the success text, any other value is shown as is, and either way the activity then
     * closes. A JSON error is only printed and the screen stays open.
     */
    private void parseSetting(String result) {
        String data = "";

        try {
            JSONObject jsonObject = new JSONObject(result);
            data = jsonObject.getString("response");
            Log.d(TAG, "data=" + data);
            jsonObject = new JSONObject(data);
            data = jsonObject.getString("args");
            Log.d(TAG, "args=" + data);
            jsonObject = new JSONObject(data);
            data = jsonObject.getString("result");

            String finalData = data;
            runOnUiThread(new Runnable() {
                public void run() {
                    if (finalData.equals("pass")) {
                        Toast.makeText(LikeSetActivity.this, getString(R.string.setname_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LikeSetActivity.this, finalData, Toast.LENGTH_SHORT).show();
                    }
                    // Closing happens inside the Runnable so it runs on the main thread after the
                    // toast is queued.
                    AppManager.finishActivity(LikeSetActivity.this);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * With noSave set, the first tap only asks for exit confirmation and clears the flag.
     * Otherwise landscape opens SystemDetailsActivity with the same bean, through
     * SystemSetActivity's startRightActivity when that instance exists, while portrait closes this
     * screen.
     */
    @OnClick(R.id.back)
    public void setBack() {
        if (noSave) {
            noSave = false;
            showBackDialog();
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {  //横屏状态
                Intent intent = new Intent(this, SystemDetailsActivity.class);
                intent.putExtra("bean", systemBean);
                if (SystemSetActivity.getInstance() != null) {
                    SystemSetActivity.getInstance().startRightActivity(intent);
                } else {
                    startActivity(intent);
                }
            } else { //竖屏状态
                AppManager.finishActivity(this);
            }
        }
    }

    /**
     * Hides the open sub-page and shows llHostList again, animating with page_mode as the effect;
     * with mode 0 only the title is reset.
     */
    @OnClick(R.id.back_next)
    public void setBackNext() {
        if (mode == 1) {
            backNext.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
            llHostList.setVisibility(View.VISIBLE);
            homeSet.setVisibility(View.GONE);
            AnimSetUtils.setAnimView(this, llHostList, homeSet, page_mode, false);
        } else if (mode == 2) {
            backNext.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
            llHostList.setVisibility(View.VISIBLE);
            pageSet.setVisibility(View.GONE);
            AnimSetUtils.setAnimView(this, llHostList, pageSet, page_mode, false);

        } else if (mode == 3) {
            backNext.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
            llHostList.setVisibility(View.VISIBLE);
            listSet.setVisibility(View.GONE);
            AnimSetUtils.setAnimView(this, llHostList, listSet, page_mode, false);
        } else if (mode == 4) {
            backNext.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
            llHostList.setVisibility(View.VISIBLE);
            sortSet.setVisibility(View.GONE);
            AnimSetUtils.setAnimView(this, llHostList, sortSet, page_mode, false);
        }
        mode = 0;  ///初始化时和返回时，重新赋值为0；
        titleSet.setText(getText(R.string.setting));
    }

    @OnClick(R.id.rl_fun_opaque)
    public void rlFunOpaque() {
        setFunOpaque();
    }

    @OnClick(R.id.rl_opaque)
    public void rlOpaque() {
        setOpaque();
    }

    @OnClick(R.id.rl_home_bg)
    public void rlHomeBg() {
        setHomeBg();
    }

    /**
     * The four row handlers open a sub-page: they record mode 1 to 4, show back_next in place of
     * back, and animate the sub-page in over llHostList using the current page_mode.
     */
    @OnClick(R.id.rl_home)
    public void setRlHome() {
        mode = 1;
        backNext.setVisibility(View.VISIBLE);
        back.setVisibility(View.GONE);
        llHostList.setVisibility(View.GONE);
        homeSet.setVisibility(View.VISIBLE);
        titleSet.setText(getString(R.string.home_mode));
        AnimSetUtils.setAnimView(this, homeSet, llHostList, page_mode, false);
    }

    @OnClick(R.id.rl_page)
    public void setRlPage() {
        mode = 2;
        backNext.setVisibility(View.VISIBLE);
        back.setVisibility(View.GONE);
        llHostList.setVisibility(View.GONE);
        pageSet.setVisibility(View.VISIBLE);
        titleSet.setText(getString(R.string.show_effect));
        AnimSetUtils.setAnimView(this, pageSet, llHostList, page_mode, false);
    }

    @OnClick(R.id.rl_list)
    public void setRlList() {
        mode = 3;
        backNext.setVisibility(View.VISIBLE);
        back.setVisibility(View.GONE);
        llHostList.setVisibility(View.GONE);
        listSet.setVisibility(View.VISIBLE);
        titleSet.setText(getString(R.string.list_effect));
        AnimSetUtils.setAnimView(this, listSet, llHostList, page_mode, false);

    }

    @OnClick(R.id.rl_sort)
    public void setSort() {
        mode = 4;
        backNext.setVisibility(View.VISIBLE);
        back.setVisibility(View.GONE);
        llHostList.setVisibility(View.GONE);
        sortSet.setVisibility(View.VISIBLE);
        titleSet.setText(getString(R.string.device_sort));
        AnimSetUtils.setAnimView(this, sortSet, llHostList, page_mode, false);
    }

    /**
     * Order matters: views are bound before getData touches them, getData builds gson and reads
     * preferences, initView attaches the switch listeners, and initData draws the saved mode
     * selections.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_likeset);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        getData();
        initView();
        initData();

    }

    /**
     * Reloads the language each time the screen comes back, so requests sent after that use the
     * current choice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");  //主界面的语言控制

    }

    /**
     * Reads the SystemBean and the "setting" extra, then copies each stored flag onto its switch.
     * setChecked does not fire the OnClickListeners set in initView, so this setup opens no
     * dialogs.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Expects the launching intent to carry extras with "bean" and, whenever the bean is
            // present, a "setting" string.
            systemBean = (SystemBean) intent.getExtras().get("bean");
            String props = (String) intent.getExtras().get("setting");
            if (systemBean != null) {
                if (systemBean.getSn() != null) {
                    sn = systemBean.getSn();
                    idcode = systemBean.getIdcode();
                    clientsid = systemBean.getClientsid();
                    controllersid = systemBean.getControllersid();
                }
                // "system" shows the system list without the upload button; any other value shows
                // the personal list with it.
                if (props.equals("system")) {
                    llPersonList.setVisibility(View.GONE);
                    llSystemList.setVisibility(View.VISIBLE);
                    imgUpyun.setVisibility(View.GONE);
                    titleSet.setText(getText(R.string.setting));
                } else {
                    llPersonList.setVisibility(View.VISIBLE);
                    llSystemList.setVisibility(View.GONE);
                    imgUpyun.setVisibility(View.VISIBLE);
                    titleSet.setText(getText(R.string.person_set));
                }
            }
        }
        gson = new GsonBuilder()
                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                .create();  //json解析构建
        usersid = (String) MySPUtils.getParam(LikeSetActivity.this, "usersid", "");  //usersid
        // These two calls check live system state and overwrite the stored "allow_position" and
        // "allow_notify" to match it.
        showLocationStatus();
        showNotificationStatus();
        // An empty default here stands for the bundled wallpaper; showPictureList treats an empty
        // pic, or any pic containing "001", as the local picture.
        pic = (String) MySPUtils.getParam(this, "home_wallpaper", "");  //保存在本地

        if ((boolean) MySPUtils.getParam(this, "local_set", false)) {
            sbLocal.setChecked(true);
        } else {
            sbLocal.setChecked(false);
        }

        boolean pushmessage = (boolean) MySPUtils.getParam(LikeSetActivity.this, "allow_push", false);
        if (pushmessage) {
            sbPush.setChecked(true);
        } else {
            sbPush.setChecked(false);
        }

        boolean switchprojectname = (boolean) MySPUtils.getParam(LikeSetActivity.this, "allow_projectname", false);
        if (switchprojectname) {
            sbprojectname.setChecked(true);
        } else {
            sbprojectname.setChecked(false);
        }

        // "allow_alarm" and "hint_set" default to true, unlike the other flags, here and in their
        // click handlers and in getSetting.
        boolean allowAlarm = (boolean) MySPUtils.getParam(LikeSetActivity.this, "allow_alarm", true);
        if (allowAlarm) {
            sbAlarm.setChecked(true);
        } else {
            sbAlarm.setChecked(false);
        }
        boolean isHint = (boolean) MySPUtils.getParam(LikeSetActivity.this, "hint_set", true);

        if (isHint) {
            sbHint.setChecked(true);
        } else {
            sbHint.setChecked(false);
        }
        boolean isIcoChange = (boolean) MySPUtils.getParam(LikeSetActivity.this, "ico_change_set", false);

        if (isIcoChange) {
            sbIcoChange.setChecked(true);
        } else {
            sbIcoChange.setChecked(false);
        }

        boolean isCaringMode = (boolean) MySPUtils.getParam(LikeSetActivity.this, "sb_caring_mode", false);
        if (isCaringMode) {
            sbCaringMode.setChecked(true);
        } else {
            sbCaringMode.setChecked(false);
        }

        boolean isHideDevice = (boolean) MySPUtils.getParam(LikeSetActivity.this, "sb_hide_device", false);
        if (isHideDevice) {
            sbHideDevice.setChecked(true);
        } else {
            sbHideDevice.setChecked(false);
        }

        boolean isLevitated = (boolean) MySPUtils.getParam(LikeSetActivity.this, "levitated_set", false);
        if (isLevitated) {
            sbLevitated.setChecked(true);
        } else {
            sbLevitated.setChecked(false);
        }
        boolean isChatgpt = (boolean) MySPUtils.getParam(LikeSetActivity.this, "chat_gpt", false);
        if (isChatgpt) {
            sbChatGpt.setChecked(true);
        } else {
            sbChatGpt.setChecked(false);
        }

        boolean isHideGroup = (boolean) MySPUtils.getParam(LikeSetActivity.this, "hide_group", false);
        if (isHideGroup) {
            sbHideGroup.setChecked(true);
        } else {
            sbHideGroup.setChecked(false);
        }

        boolean isHomeLight = (boolean) MySPUtils.getParam(LikeSetActivity.this, "home_light", false);
        if (isHomeLight) {
            sbHomeLight.setChecked(true);
        } else {
            sbHomeLight.setChecked(false);
        }


        // Both percentages are shown at once; the opacity popups start their sliders from these
        // fields.
        mAlpha = (int) MySPUtils.getParam(LikeSetActivity.this, "img_origin", 0);
        opaqueTitle.setText(mAlpha + "%");
        funAlpha = (int) MySPUtils.getParam(LikeSetActivity.this, "funAlpha", 100);
        opaqueFunTitle.setText(funAlpha + "%");
        // Reads every stored server row to build the HttpUrl instance kept in httpUrl.
        serversBeans = serversBeanDao.queryForAll(); //查服务表的所有数据
        httpUrl = new HttpUrl(serversBeans);
        // photosList is empty on a fresh activity, so the wallpaper catalogue is fetched once at
        // start; setHomeBg later shows whatever has arrived by then.
        if(photosList.size()==0){
            getPicture();
        }



    }


    /**
     * Attaches click listeners to the switches. Most read their stored flag and ask to turn it off
     * when on and on when off; the type number tells showSettingDialog and setRequest which key is
     * meant: 3 "allow_push", 6 "local_set", 7 "sb_caring_mode", 8 "sb_hide_device", 9
     * "levitated_set", 10 "chat_gpt", 11 "hide_group", 12 "home_light", 20 "allow_projectname".
     */
    private void initView() {
        // Location and notification always ask with isOpen false and the fixed fun_setting text;
        // confirming opens the system screen, and on return the switch is reset from the real
        // state in onActivityResult.
        sbLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingDialog(getString(R.string.fun_setting), false, LOCATION_CODE, sbLocation);
            }
        });

        sbNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingDialog(getString(R.string.fun_setting), false, NOTIFICATION_CODE, sbNotification);
            }
        });
        sbLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((boolean) MySPUtils.getParam(LikeSetActivity.this, "local_set", false))) {
                    showSettingDialog("", false, 6, sbLocal);
                } else {
                    showSettingDialog("", true, 6, sbLocal);
                }

            }
        });

        sbPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set on every push tap, including one that is later cancelled, so the next back
                // tap asks before leaving.
                noSave = true;
                if (((boolean) MySPUtils.getParam(LikeSetActivity.this, "allow_push", false))) {
                    showSettingDialog("", false, 3, sbPush);
                } else {
                    showSettingDialog("", true, 3, sbPush);
                }

            }
        });
        sbprojectname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((boolean) MySPUtils.getParam(LikeSetActivity.this, "allow_projectname", false))) {
                    showSettingDialog("", false, 20, sbprojectname);
                } else {
                    showSettingDialog("", true, 20, sbprojectname);
                }

            }
        });

        // Alarm, hint and icon-change flags are saved at once with no dialog; the switch's own
        // toggle already shows the new value, so the stored flag is just inverted.
        sbAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean allowAlarm = (boolean) MySPUtils.getParam(LikeSetActivity.this, "allow_alarm", true);
                if (allowAlarm) {
                    MySPUtils.setParam(LikeSetActivity.this, "allow_alarm", false);
                } else {
                    MySPUtils.setParam(LikeSetActivity.this, "allow_alarm", true);
                }
            }
        });

        sbHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isHint = (boolean) MySPUtils.getParam(LikeSetActivity.this, "hint_set", true);
                if (isHint) {
                    MySPUtils.setParam(LikeSetActivity.this, "hint_set", false);
                } else {
                    MySPUtils.setParam(LikeSetActivity.this, "hint_set", true);
                }
            }
        });

        sbIcoChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isIcoChange = (boolean) MySPUtils.getParam(LikeSetActivity.this, "ico_change_set", false);
                if (isIcoChange) {
                    MySPUtils.setParam(LikeSetActivity.this, "ico_change_set", false);
                } else {
                    MySPUtils.setParam(LikeSetActivity.this, "ico_change_set", true);
                }
            }
        });


        sbCaringMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog text and stored value come from the preference, not from the switch,
                // whose state the tap has already flipped.
                if (((boolean) MySPUtils.getParam(LikeSetActivity.this, "sb_caring_mode", false))) {
                    showSettingDialog("", false, 7, sbCaringMode);
                } else {
                    showSettingDialog("", true, 7, sbCaringMode);
                }

            }
        });

        sbHideDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (((boolean) MySPUtils.getParam(LikeSetActivity.this, "sb_hide_device", false))) {
                    showSettingDialog("", false, 8, sbHideDevice);
                } else {
                    showSettingDialog("", true, 8, sbHideDevice);
                }

            }
        });

        sbChatGpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (((boolean) MySPUtils.getParam(LikeSetActivity.this, "chat_gpt", false))) {
                    showSettingDialog("", false, 10, sbChatGpt);
                } else {
                    showSettingDialog("", true, 10, sbChatGpt);
                }

            }
        });

        sbHideGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (((boolean) MySPUtils.getParam(LikeSetActivity.this, "hide_group", false))) {
                    showSettingDialog("", false, 11, sbHideGroup);
                } else {
                    showSettingDialog("", true, 11, sbHideGroup);
                }

            }
        });

        sbHomeLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (((boolean) MySPUtils.getParam(LikeSetActivity.this, "home_light", false))) {
                    showSettingDialog("", false, 12, sbHomeLight);
                } else {
                    showSettingDialog("", true, 12, sbHomeLight);
                }

            }
        });

        // Turning the overlay switch on needs the overlay permission. If granted, the normal
        // confirmation follows; if not, a TipsDialog offers to open the app's overlay settings,
        // and showLevitatedStatus stores the real permission state when that screen returns.
        sbLevitated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((boolean) MySPUtils.getParam(LikeSetActivity.this, "levitated_set", false))) {
                    showSettingDialog("", false, 9, sbLevitated);
                } else {
                    if (Settings.canDrawOverlays(LikeSetActivity.this)) {
                        showSettingDialog("", true, 9, sbLevitated);
                    } else {
                        List<String> parameters = new LinkedList<>();
                        parameters.add(getString(R.string.confirm));
                        parameters.add(getString(R.string.open_float));
                        parameters.add(getString(R.string.sure));
                        parameters.add(getString(R.string.cancel));
                        parameters.add(getString(R.string.float_instruct));
                        parameters.add("");
                        TipsDialog.showDialogcustom(parameters, LikeSetActivity.this, getLayoutInflater(), getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                            @Override
                            public void onClick(String phone, boolean ok) {
                                if (ok) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                    // The "package:" URI makes the settings screen open this app's
                                    // entry.
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    Log.d(TAG, "PackageNmae:" + getPackageName());
                                    startActivityForResult(intent, LEVITATED_CODE);
                                }
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                    }
                }

            }
        });

    }

    /**
     * Defaults are 1 for home, page and list modes and 0 for sort, the same as in getSetting.
     */
    private void initData() {

        home_mode = (int) MySPUtils.getParam(LikeSetActivity.this, "home_mode", 1);
        page_mode = (int) MySPUtils.getParam(LikeSetActivity.this, "page_mode", 1);
        list_mode = (int) MySPUtils.getParam(LikeSetActivity.this, "list_mode", 1);
        sort_mode = (int) MySPUtils.getParam(LikeSetActivity.this, "sort_mode", 0);

        showSetMode(home_mode);
        showPageMode(page_mode);
        showListMode(list_mode);
        showSortMode(sort_mode);

    }

    /**
     * Animates a sub-page in or out, passing 0 as the effect when isSwitch is set and enterAnim
     * otherwise.
     */
    private void setModelViewAnim(View ll, View llHostList, boolean isEnter) {
        if (isSwitch) {
            AnimSetUtils.setAnimView(this, ll, llHostList, 0, isEnter);
        } else {
            AnimSetUtils.setAnimView(this, ll, llHostList, enterAnim, isEnter);
        }
    }

    /**
     * Only a positive answer closes the activity; cancel leaves it open with noSave already
     * cleared by setBack.
     */
    private void showBackDialog() {
        List<String> parameters = new LinkedList<String>();
        parameters.add(getString(R.string.exit_title));
        parameters.add(getString(R.string.exit_tips));
        parameters.add(getString(R.string.sure));
        parameters.add(getString(R.string.cancel));
        parameters.add("");
        parameters.add("");
        TipsDialog.showDialogcustom(parameters, this, getLayoutInflater(), 0, new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String phone, boolean ok) {
                if (ok) {
                    AppManager.finishActivity(LikeSetActivity.this);
                }
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Tints the selected home option, shows its check mark and writes its name into homeTitle;
     * values outside 0 to 3 change nothing.
     */
    private void showSetMode(int mode) {
        switch (mode) {
            case 1:
                homeTitle.setText(getText(R.string.show_mode));
                tvShow.setTextColor(getResources().getColor(R.color.colorAccent));
                tvWeather.setTextColor(getResources().getColor(R.color.white));
                tvAll.setTextColor(getResources().getColor(R.color.white));
                tvNone.setTextColor(getResources().getColor(R.color.white));

                isShow.setVisibility(View.VISIBLE);
                isWeather.setVisibility(View.INVISIBLE);
                isAll.setVisibility(View.INVISIBLE);
                isNone.setVisibility(View.INVISIBLE);
                break;
            case 2:
                homeTitle.setText(getText(R.string.local_weather));
                tvShow.setTextColor(getResources().getColor(R.color.white));
                tvWeather.setTextColor(getResources().getColor(R.color.colorAccent));
                tvAll.setTextColor(getResources().getColor(R.color.white));
                tvNone.setTextColor(getResources().getColor(R.color.white));

                isShow.setVisibility(View.INVISIBLE);
                isWeather.setVisibility(View.VISIBLE);
                isAll.setVisibility(View.INVISIBLE);
                isNone.setVisibility(View.INVISIBLE);
                break;
            case 3:
                // Mode 3 joins the two labels, e.g. "<show_mode> + <local_weather>".
                homeTitle.setText(getText(R.string.show_mode) + " + " + getText(R.string.local_weather));
                tvShow.setTextColor(getResources().getColor(R.color.white));
                tvWeather.setTextColor(getResources().getColor(R.color.white));
                tvAll.setTextColor(getResources().getColor(R.color.colorAccent));
                tvNone.setTextColor(getResources().getColor(R.color.white));
                isShow.setVisibility(View.INVISIBLE);
                isWeather.setVisibility(View.INVISIBLE);
                isAll.setVisibility(View.VISIBLE);
                isNone.setVisibility(View.INVISIBLE);

                break;
            case 0:
                homeTitle.setText(getText(R.string.wu));
                tvShow.setTextColor(getResources().getColor(R.color.white));
                tvWeather.setTextColor(getResources().getColor(R.color.white));
                tvAll.setTextColor(getResources().getColor(R.color.white));
                tvNone.setTextColor(getResources().getColor(R.color.colorAccent));
                isShow.setVisibility(View.INVISIBLE);
                isWeather.setVisibility(View.INVISIBLE);
                isAll.setVisibility(View.INVISIBLE);
                isNone.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Besides the views, each case sets enterAnim and exitAnim and stores them under "enterAnim"
     * and "exitAnim"; initData calls this on every start, so those preferences always match
     * page_mode. Mode 0 stores 0 for both.
     */
    private void showPageMode(int mode) {
        switch (mode) {
            case 1:
                rlPageTitle.setText(getString(R.string.switch_lr));
                pageList1.setTextColor(getResources().getColor(R.color.colorAccent));
                pageList2.setTextColor(getResources().getColor(R.color.white));
                pageNone.setTextColor(getResources().getColor(R.color.white));

                enterAnim = R.anim.toggle_in1;
                exitAnim = R.anim.toggle_out1;

                MySPUtils.setParam(this, "enterAnim", R.anim.toggle_in1);
                MySPUtils.setParam(this, "exitAnim", exitAnim);

                isChoose1.setVisibility(View.VISIBLE);
                isChoose2.setVisibility(View.INVISIBLE);
                isChoose3.setVisibility(View.INVISIBLE);

                break;
            case 2:
                rlPageTitle.setText(getString(R.string.stretch));
                pageList1.setTextColor(getResources().getColor(R.color.white));
                pageList2.setTextColor(getResources().getColor(R.color.colorAccent));
                pageNone.setTextColor(getResources().getColor(R.color.white));
                isChoose1.setVisibility(View.INVISIBLE);
                isChoose2.setVisibility(View.VISIBLE);
                isChoose3.setVisibility(View.INVISIBLE);
                enterAnim = R.anim.toggle_in2;
                exitAnim = R.anim.toggle_out2;

                MySPUtils.setParam(this, "enterAnim", R.anim.toggle_in2);
                MySPUtils.setParam(this, "exitAnim", exitAnim);

                break;
            case 0:
                rlPageTitle.setText(getText(R.string.wu));
                pageList1.setTextColor(getResources().getColor(R.color.white));
                pageList2.setTextColor(getResources().getColor(R.color.white));
                pageNone.setTextColor(getResources().getColor(R.color.colorAccent));
                isChoose1.setVisibility(View.INVISIBLE);
                isChoose2.setVisibility(View.INVISIBLE);
                isChoose3.setVisibility(View.VISIBLE);
                enterAnim = 0;
                exitAnim = 0;

                MySPUtils.setParam(this, "enterAnim", enterAnim);
                MySPUtils.setParam(this, "exitAnim", exitAnim);

                break;
        }

    }

    /**
     * Only list modes 1 and 0 exist; any other value leaves the views as they are.
     */
    private void showListMode(int mode) {
        switch (mode) {
            case 1:
                listTitle.setText(getString(R.string.fade));
                listEffect1.setTextColor(getResources().getColor(R.color.colorAccent));
                listNone.setTextColor(getResources().getColor(R.color.white));
                listChoose1.setVisibility(View.VISIBLE);
                listChoose2.setVisibility(View.INVISIBLE);
                break;
            case 0:
                listTitle.setText(getText(R.string.wu));
                listEffect1.setTextColor(getResources().getColor(R.color.white));
                listNone.setTextColor(getResources().getColor(R.color.colorAccent));

                listChoose1.setVisibility(View.INVISIBLE);
                listChoose2.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Sort mode 1 shows the device_name label, 2 by_click and 0 cust; other values change nothing.
     */
    private void showSortMode(int mode) {
        switch (mode) {
            case 1:
                sortTitle.setText(getString(R.string.device_name));
                sortEffect1.setTextColor(getResources().getColor(R.color.colorAccent));
                sortNone.setTextColor(getResources().getColor(R.color.white));
                sortEffect2.setTextColor(getResources().getColor(R.color.white));

                sortChoose3.setVisibility(View.INVISIBLE);
                sortChoose1.setVisibility(View.INVISIBLE);
                sortChoose2.setVisibility(View.VISIBLE);
                break;
            case 2:
                sortTitle.setText(getString(R.string.by_click));
                sortEffect1.setTextColor(getResources().getColor(R.color.white));
                sortNone.setTextColor(getResources().getColor(R.color.white));
                sortEffect2.setTextColor(getResources().getColor(R.color.colorAccent));

                sortChoose3.setVisibility(View.VISIBLE);
                sortChoose1.setVisibility(View.INVISIBLE);
                sortChoose2.setVisibility(View.INVISIBLE);
                break;
            case 0:
                sortTitle.setText(getText(R.string.cust));
                sortEffect1.setTextColor(getResources().getColor(R.color.white));
                sortNone.setTextColor(getResources().getColor(R.color.colorAccent));
                sortEffect2.setTextColor(getResources().getColor(R.color.white));
                sortChoose3.setVisibility(View.INVISIBLE);
                sortChoose1.setVisibility(View.VISIBLE);
                sortChoose2.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * status is the open sub-page and picks which field words the question; that field already
     * holds the new choice set by the caller. No switch is passed to showDialogcustom, so cancel
     * only closes, and only sure applies the change through setMode.
     */
    @SuppressLint("CutPasteId")
    private void showModeDialog(int status, int mode) {
        String content = null;
        switch (status) {
            case 1:
                if (home_mode == 1) {
                    content = getString(R.string.yesornot) + getString(R.string.show) + getString(R.string.home_device_status);

                } else if (home_mode == 2) {
                    content = getString(R.string.yesornot) + getString(R.string.show) + getString(R.string.local_weather);
                } else if (home_mode == 3) {
                    content = getString(R.string.yesornot) + getString(R.string.show) + getString(R.string.local_weather) + " + " + getString(R.string.home_device_status);
                } else if (home_mode == 0) {
                    content = getString(R.string.yesornot) + getString(R.string.hide) + getString(R.string.home_mode);
                }
                break;
            case 2:
                if (page_mode == 1) {
                    content = getString(R.string.yesornot) + getString(R.string.show) + getString(R.string.switch_lr);

                } else if (page_mode == 2) {
                    content = getString(R.string.yesornot) + getString(R.string.show) + getString(R.string.stretch);
                } else if (page_mode == 0) {
                    content = getString(R.string.yesornot) + getString(R.string.hide) + getString(R.string.show_effect);
                }
                break;

            case 3:
                if (list_mode == 1) {
                    content = getString(R.string.yesornot) + getString(R.string.show) + getString(R.string.fade);

                } else if (list_mode == 0) {
                    content = getString(R.string.yesornot) + getString(R.string.hide) + getString(R.string.list_effect);
                }

                break;
            case 4:
                if (sort_mode == 1) {
                    content = getString(R.string.yesornot) + getString(R.string.sure) + getString(R.string.device_name);

                } else if (sort_mode == 2) {
                    content = getString(R.string.yesornot) + getString(R.string.sure) + getString(R.string.by_click);
                } else if (sort_mode == 0) {
                    content = getString(R.string.yesornot) + getString(R.string.sure) + getString(R.string.cust);
                }
                break;
        }

        TextView mSure = showDialogcustom(getString(R.string.tips), content, getString(R.string.sure), getString(R.string.cancel_no), null);
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Persists and redraws before dismissing, using the mode captured when the dialog
                // was built.
                setMode(status, mode);
                alert.dismiss();
            }
        });

    }

    /**
     * Builds a non-cancelable dialog from view_dialog, stores it in alert and returns the confirm
     * view btn_close so the caller attaches its own action. The cancel view btn_blog closes it
     * and, when a switch is given, flips that switch back, since the tap that opened the dialog
     * already toggled it.
     */
    @SuppressLint("WrongViewCast")
    private TextView showDialogcustom(String title, String tips, String sure, String cancel, SwitchButton sb) {
        mBuilder = new AlertDialog.Builder(this);
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);
        mBuilder.setCancelable(false);
        alert = mBuilder.create();
        TextView titlelayout = view_custom.findViewById(R.id.titlelayout);
        titlelayout.setText(title);  //标题
        TextView tv_detail = view_custom.findViewById(R.id.tv_detail);
        tv_detail.setText(tips);
        TextView btn_close = view_custom.findViewById(R.id.btn_close);
        btn_close.setText(sure);  //确认
        TextView btn_blog = view_custom.findViewById(R.id.btn_blog);
        btn_blog.setText(cancel);  //取消
        btn_blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                if(sb!=null) {
                    if (sb.isChecked()) {
                        sb.setChecked(false);
                    } else {
                        sb.setChecked(true);
                    }
                }
            }
        });
        // The transparent window background lets the layout's own background show; width and
        // height are set after show() so WRAP_CONTENT applies to the window actually shown.
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);
        return btn_close;
    }


    /**
     * Stores the confirmed value under the key for that sub-page and redraws it; status values
     * other than 1 to 4 do nothing.
     */
    private void setMode(int status, int mode) {


        switch (status) {
            case 1:
                MySPUtils.setParam(this, "home_mode", mode);
                showSetMode(mode);
                break;
            case 2:
                MySPUtils.setParam(this, "page_mode", mode);
                showPageMode(mode);
                break;
            case 3:
                MySPUtils.setParam(this, "list_mode", mode);
                showListMode(mode);
                break;
            case 4:
                MySPUtils.setParam(this, "sort_mode", mode);
                showSortMode(mode);
                break;
        }

    }

    /**
     * Shows a progress dialog, then posts the notification command with type "1" to enable or "0"
     * to disable. The token is the MD5 of "cmd=notification|usersid=<usersid>". The stored
     * "allow_push" changes only when the server answers pass.
     */
    private void requestPush(boolean isOpen) {
        DialogUtils.showProgressDialog(this, getString(R.string.set_load));
        String type = "0";
        if (isOpen) {
            type = "1";
        } else {
            type = "0";
        }
        String cmd = "cmd=";
        String cmdName = "notification";
        String key = MD5Utils.md5(cmd + cmdName + "|" + "usersid=" + usersid);
        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd", "notification");
        map.put("usersid", usersid);
        map.put("lang", language);
        map.put("type", type);
        map.put("clientsid", clientsid);
        map.put("sn", sn);
        map.put("token", key);

        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d(TAG, "result=" + result);
                dealResult(result, isOpen);


            }

            @Override
            public void failed(Call call, IOException e) {
                // On a network failure the switch goes back to the stored value and the network
                // message is shown.
                onPushFailed(getString(R.string.check_net));
            }
        });

    }

    /**
     * Runs on the main thread: closes the progress dialog, sets the push switch back to the stored
     * "allow_push", which has not changed, and shows the message.
     */
    private void onPushFailed(String message) {
        runOnUiThread(() -> {
            DialogUtils.closeDialog();
            sbPush.setChecked((boolean) MySPUtils.getParam(LikeSetActivity.this, "allow_push", false));
            Toast.makeText(LikeSetActivity.this, message, Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Uses the same response, args, result unwrapping as parseSetting. On "pass" it stores isOpen;
     * every result, including "pass", is shown as a toast. A malformed body goes to onPushFailed
     * with the parser's message; a null result is ignored.
     */
    private void dealResult(String result, boolean isOpen) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.getString("response");
                Log.d(TAG, "data=" + data);
                jsonObject = new JSONObject(data);
                data = jsonObject.getString("args");
                Log.d(TAG, "args=" + data);
                jsonObject = new JSONObject(data);
                String resultend = jsonObject.getString("result");
                Log.d(TAG, "result=" + resultend);
                runOnUiThread(new Runnable() {
                    public void run() {
                        DialogUtils.closeDialog();
                        if (resultend.equals("pass")) {
                            MySPUtils.setParam(LikeSetActivity.this, "allow_push", isOpen);
                        }
                        Toast.makeText(LikeSetActivity.this, resultend, Toast.LENGTH_SHORT).show();
                    }
                });


            } catch (JSONException e) {
                e.printStackTrace();
                onPushFailed(e.getMessage());
            }

        }

    }

    /**
     * Words the question from isOpen and type; types with no case, such as LOCATION_CODE and
     * NOTIFICATION_CODE, keep tips as the text. Passing the switch lets cancel flip it back. Sure
     * closes the dialog and then runs setRequest with the same isOpen and type.
     */
    private void showSettingDialog(String tips, boolean isOpen, int type, SwitchButton sb) {
        String msg = tips;
        if (isOpen) {
            if (type == 3) {
                msg = getString(R.string.yesornot) + getString(R.string.fun_open) + getString(R.string.open_push);
            } else if (type == 6) {
                msg = getString(R.string.yesornot) + getString(R.string.fun_open) + getString(R.string.local_mode);
            } else if (type == 7) {
                msg = getString(R.string.yesornot) + getString(R.string.fun_open) + getString(R.string.caring_mode);
            } else if (type == 8) {
                msg = getString(R.string.yesornot) + getString(R.string.fun_open) + getString(R.string.hide_device);
            } else if (type == 9) {
                msg = getString(R.string.yesornot) + getString(R.string.fun_open) + getString(R.string.levitated_set);
            }else if (type == 10) {
                msg = getString(R.string.yesornot) + getString(R.string.fun_open) + getString(R.string.chat_gpt);
            }else if (type == 11) {
                msg = getString(R.string.yesornot) + getString(R.string.fun_open) + getString(R.string.light_group);
            }else if (type == 12) {
                msg = getString(R.string.yesornot) + getString(R.string.fun_open) + getString(R.string.home_light_blind);
            }else if (type == 20) {
                msg = getString(R.string.yesornot) + getString(R.string.fun_open) + getString(R.string.showprjname);
            }
        } else {

            if (type == 3) {
                msg = getString(R.string.yesornot) + getString(R.string.fun_close) + getString(R.string.open_push);
            } else if (type == 6) {
                msg = getString(R.string.yesornot) + getString(R.string.fun_close) + getString(R.string.local_mode);
            } else if (type == 7) {
                msg = getString(R.string.yesornot) + getString(R.string.fun_close) + getString(R.string.caring_mode);
            } else if (type == 8) {
                msg = getString(R.string.yesornot) + getString(R.string.fun_close) + getString(R.string.hide_device);
            } else if (type == 9) {
                msg = getString(R.string.yesornot) + getString(R.string.fun_close) + getString(R.string.levitated_set);
            }else if (type == 10) {
                msg = getString(R.string.yesornot) + getString(R.string.fun_close) + getString(R.string.chat_gpt);
            }else if (type == 11) {
                msg = getString(R.string.yesornot) + getString(R.string.fun_close) + getString(R.string.light_group);
            }else if (type == 12) {
                msg = getString(R.string.yesornot) + getString(R.string.fun_close) + getString(R.string.home_light_blind);
            }else if (type == 20) {
                msg = getString(R.string.yesornot) + getString(R.string.fun_close) + getString(R.string.showprjname);
            }
        }
        TextView mSure = showDialogcustom(getString(R.string.tips), msg, getString(R.string.sure), getString(R.string.cancel), sb);
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                setRequest(isOpen, type);
            }
        });
    }

    /**
     * Applies a confirmed change by type. Types 1 and 2 open system screens whose results reach
     * onActivityResult, 3 goes to the server when online, and the remaining switch types store
     * isOpen under their own key.
     */
    private void setRequest(boolean isOpen, int type) {
        Intent intent;
        switch (type) {
            case LOCATION_CODE:
                intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, LOCATION_CODE);
                break;
            case NOTIFICATION_CODE:
                intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                startActivityForResult(intent, NOTIFICATION_CODE);
                break;

            case 3:
                if (NetUtils.isNetworkAvailable(this)) {
                    requestPush(isOpen);
                } else {
                    Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();

                }
                break;
            case 4:
                PackageUtils.cleanBadger(this);
                break;
            case 5:
                // Unchecks each model queryForsign returns for this sn and saves each one; the
                // success toast appears even when the list is empty.
                List<SystemModel> systemModels = systemModelDao.queryForsign(sn, true);
                if (systemModels != null && systemModels.size() > 0) {
                    for (SystemModel systemModel : systemModels) {
                        systemModel.setChecked(false);
                        systemModelDao.update(systemModel);
                    }
                }
                Toast.makeText(this, getString(R.string.clear_success), Toast.LENGTH_SHORT).show();
                break;

            case 6:
                MySPUtils.setParam(this, "local_set", isOpen);
                break;

            case 7:
                // Updates the in-memory flag that attachBaseContext reads, stores it, removes any
                // pending restart and posts a new one, so AppManager rebuilds the main activity
                // once even after quick repeated toggles.
                App.getInstance().isCaringMode = isOpen;
                MySPUtils.setParam(LikeSetActivity.this, "sb_caring_mode", isOpen);
                scriptHandler.removeCallbacksAndMessages(null);  //清除以前的任务

                scriptHandler.postDelayed(new Runnable() {
                    public void run() {
                        AppManager.resetMainActivty(LikeSetActivity.this);
                    }
                }, 0);

                break;
            case 8:
                MySPUtils.setParam(LikeSetActivity.this, "sb_hide_device", isOpen);
                break;
            case 9:
                MySPUtils.setParam(LikeSetActivity.this, "levitated_set", isOpen);
                break;
            case 10:
                MySPUtils.setParam(LikeSetActivity.this, "chat_gpt", isOpen);
                break;
            case 11:
                MySPUtils.setParam(LikeSetActivity.this, "hide_group", isOpen);
                break;
            case 12:
                MySPUtils.setParam(LikeSetActivity.this, "home_light", isOpen);
                break;
            case 20:
                MySPUtils.setParam(this, "allow_projectname", isOpen);
                break;

        }

    }

    /**
     * Wraps the base context with factor 1.3 in caring mode and 1 otherwise, reading App's flag,
     * which setRequest case 7 keeps current.
     */
    @Override
    protected void attachBaseContext(Context base) {

        Log.i(TAG, "getResources");
        if (App.getInstance().isCaringMode) {
            super.attachBaseContext(EditTextUtils.BaseContext(base, 1.3f));
        } else {
            super.attachBaseContext(EditTextUtils.BaseContext(base, 1f));
        }


    }

    /**
     * Sets the switch and "allow_position" from whether the location service is on, whatever was
     * stored before.
     */
    private void showLocationStatus() {
        boolean isAllow = (boolean) MySPUtils.getParam(LikeSetActivity.this, "allow_position", true);
        if (CommonUtils.isLocServiceEnable(this)) {
            sbLocation.setChecked(true);
            MySPUtils.setParam(LikeSetActivity.this, "allow_position", true);
        } else {
            sbLocation.setChecked(false);
            MySPUtils.setParam(LikeSetActivity.this, "allow_position", false);

        }
    }

    /**
     * Sets the switch and "allow_notify" from whether the app's notifications are enabled.
     */
    private void showNotificationStatus() {
        boolean isAllow = (boolean) MySPUtils.getParam(LikeSetActivity.this, "allow_notify", true);
        if (CommonUtils.isNotificationEnabled(this)) {
            sbNotification.setChecked(true);
            MySPUtils.setParam(LikeSetActivity.this, "allow_notify", true);

        } else {
            sbNotification.setChecked(false);
            MySPUtils.setParam(LikeSetActivity.this, "allow_notify", false);

        }
    }

    /**
     * Called after the overlay settings screen returns; stores the real permission state rather
     * than the user's intent.
     */
    private void showLevitatedStatus() {

        if (Settings.canDrawOverlays(this)) {
            sbLevitated.setChecked(true);
            MySPUtils.setParam(LikeSetActivity.this, "levitated_set", true);
        } else {
            sbLevitated.setChecked(false);
            MySPUtils.setParam(LikeSetActivity.this, "levitated_set", false);

        }
    }

    /**
     * Opens the function-panel opacity popup unless one is already showing. The slider changes
     * funAlpha and the sample panel at once; only save writes "funAlpha" and updates
     * opaqueFunTitle, so leaving another way keeps the stored value while funAlpha stays changed.
     */
    private void setFunOpaque() {
        //创建popupWindow,两个参数分别是width和height
        if (opaqueWindow == null || !opaqueWindow.isShowing()) {
            opaqueView = LayoutInflater.from(this).inflate(R.layout.layout_opaque_funview, null);
            ImageView iv_left = opaqueView.findViewById(R.id.iv_left);
            SeekBar sbOpaque = opaqueView.findViewById(R.id.sb_opaque);
            TextView progressOpaque = opaqueView.findViewById(R.id.tv_progress_opaque);
            TextView ivSave = opaqueView.findViewById(R.id.iv_save);
            RelativeLayout rl_background=opaqueView.findViewById(R.id.rl_background);
            LinearLayout ll_fun_view=opaqueView.findViewById(R.id.ll_fun_view);

            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    opaqueWindow.dismiss();
                }
            });

            //加载图片
            if (!TextUtils.isEmpty(pic)) {
                // The popup background is the cached wallpaper file when pic is set, otherwise the
                // bundled mipmap; a missing cached bitmap leaves the layout's own background.
                Bitmap mTempBitmap = LocalCacheUtils.getBitmapFromLocal(pic);
                if (mTempBitmap != null) {
                    rl_background.setBackground(new BitmapDrawable(getResources(), mTempBitmap));
                }
            } else {
                Bitmap mTempBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.phone);
                if (mTempBitmap != null) {
                    rl_background.setBackground(new BitmapDrawable(getResources(), mTempBitmap));
                }
            }

            sbOpaque.setProgress(funAlpha);
            progressOpaque.setText(String.valueOf(funAlpha) + "%");
            // Maps 0 to 100 percent to drawable alpha 100 to 250, e.g. 60 gives 60 × 1.5 + 100 =
            // 190, so the panel never becomes fully transparent.
            ll_fun_view.getBackground().setAlpha((int) (funAlpha * 1.5) + 100);
            sbOpaque.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                    progressOpaque.setText(String.valueOf(progress) + "%");
                    funAlpha = progress;
                    ll_fun_view.getBackground().setAlpha((int) (funAlpha * 1.5) + 100);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // Save is the only path that persists funAlpha and refreshes its summary label.
            ivSave.setOnClickListener(v -> {
                opaqueWindow.dismiss();
                opaqueFunTitle.setText(funAlpha + "%");
                MySPUtils.setParam(LikeSetActivity.this, "funAlpha", funAlpha);  //透明度的百分比

            });

            // Pulling the content down past the 150 header height with trigger rate 1 counts as a
            // refresh, which here just closes the popup.
            SmartRefreshLayout smartRefreshLayout = opaqueView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1f);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    opaqueWindow.dismiss();
                }
            });

            //设置弹出窗体的宽和高
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape the popup is 700 dp wide, converted to pixels; in portrait it fills
                // the screen.
                opaqueWindow = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                opaqueWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            opaqueWindow.setContentView(opaqueView);

            // 设置弹出窗体可点击
            opaqueWindow.setFocusable(true);
            opaqueWindow.setOutsideTouchable(true);

            // 设置动画(设置进出的动画)
            opaqueWindow.setAnimationStyle(R.style.anim_action_pop);
            // 窗口可点击部分越限
            opaqueWindow.setClippingEnabled(true);
            // 设置软键盘模式
            opaqueWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            opaqueWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            // Outside touches are dismissed here and consumed by returning true; every other event
            // returns false so the popup still handles it.
            opaqueWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // 这里如果返回true的话，touch事件将被拦截
                    // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        opaqueWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // The popup is anchored to the bottom of the window, and its enter and exit use
            // anim_action_pop.
            opaqueWindow.showAtLocation(opaqueView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Same popup pattern for wallpaper opacity: a blurred copy of the wallpaper sits under the
     * original, and lowering the original's alpha as mAlpha rises lets the blur show through.
     */
    private void setOpaque() {
        //创建popupWindow,两个参数分别是width和height
        if (opaqueWindow == null || !opaqueWindow.isShowing()) {
            opaqueView = LayoutInflater.from(this).inflate(R.layout.layout_opaque_view, null);
            ImageView iv_left = opaqueView.findViewById(R.id.iv_left);
            SeekBar sbOpaque = opaqueView.findViewById(R.id.sb_opaque);
            TextView progressOpaque = opaqueView.findViewById(R.id.tv_progress_opaque);
            TextView ivSave = opaqueView.findViewById(R.id.iv_save);
            ImageView imgBlured = opaqueView.findViewById(R.id.img_blured);

            ImageView imgOrigin = opaqueView.findViewById(R.id.img_origin);

            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    opaqueWindow.dismiss();
                }
            });

            //加载图片
            if (!TextUtils.isEmpty(pic)) {
                // Uses the cached file named by pic, or the bundled mipmap when pic is empty; if
                // the cached bitmap is missing both image views receive null.
                Bitmap mTempBitmap = LocalCacheUtils.getBitmapFromLocal(pic);
                Bitmap mFinalBitmap = null;
                if (mTempBitmap != null) {
                    mFinalBitmap = BlurBitmap.blur(this, mTempBitmap, 25.0f);
                }
                imgBlured.setImageBitmap(mFinalBitmap);
                imgOrigin.setImageBitmap(mTempBitmap);
                // Alpha is 255 − mAlpha × 2.55, truncated, e.g. 40 gives 153 and 100 gives 0, so
                // at 100 percent only the blurred copy is visible.
                imgOrigin.setAlpha((int) (255 - mAlpha * 2.55));
            } else {
                Bitmap mTempBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.phone);
                Bitmap mFinalBitmap = null;
                if (mTempBitmap != null) {
                    mFinalBitmap = BlurBitmap.blur(this, mTempBitmap, 25.0f);
                }
                imgBlured.setImageBitmap(mFinalBitmap);
                imgOrigin.setImageBitmap(mTempBitmap);
                imgOrigin.setAlpha((int) (255 - mAlpha * 2.55));
            }

            sbOpaque.setProgress(mAlpha);
            progressOpaque.setText(String.valueOf(mAlpha) + "%");
            sbOpaque.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                    progressOpaque.setText(String.valueOf(progress) + "%");
                    mAlpha = progress;
                    imgOrigin.setAlpha((int) (255 - mAlpha * 2.55));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The summary label follows each finished drag, but the value is stored only
                    // when save is pressed.
                    opaqueTitle.setText(mAlpha + "%");
                }
            });

            // Save stores mAlpha under "img_origin", the key getSetting sends as homepage_opacity.
            ivSave.setOnClickListener(v -> {
                opaqueWindow.dismiss();
                opaqueTitle.setText(mAlpha + "%");
                MySPUtils.setParam(LikeSetActivity.this, "img_origin", mAlpha);  //透明度的百分比

            });

            SmartRefreshLayout smartRefreshLayout = opaqueView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1f);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    opaqueWindow.dismiss();
                }
            });

            //设置弹出窗体的宽和高
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                opaqueWindow = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                opaqueWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            opaqueWindow.setContentView(opaqueView);

            // 设置弹出窗体可点击
            opaqueWindow.setFocusable(true);
            opaqueWindow.setOutsideTouchable(true);

            // 设置动画(设置进出的动画)
            opaqueWindow.setAnimationStyle(R.style.anim_action_pop);
            // 窗口可点击部分越限
            opaqueWindow.setClippingEnabled(true);
            // 设置软键盘模式
            opaqueWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            opaqueWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            opaqueWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // 这里如果返回true的话，touch事件将被拦截
                    // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        opaqueWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            opaqueWindow.showAtLocation(opaqueView, Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * Builds the wallpaper chooser with a local tab of bundled pictures and an online tab of
     * catalogue photos filtered by zone and class. Picking an item only changes pic; save stores
     * it under "home_wallpaper" and sets noSave.
     */
    private void setHomeBg() {
        //创建popupWindow,两个参数分别是width和height
        if (homeBgWindow == null || !homeBgWindow.isShowing()) {
            homeBgView = LayoutInflater.from(this).inflate(R.layout.layout_homebg_view, null);
            ImageView iv_left = homeBgView.findViewById(R.id.iv_left);
            TextView tv_save = homeBgView.findViewById(R.id.tv_save);
            typePhoto = homeBgView.findViewById(R.id.type_photo);
            photoLoclib = homeBgView.findViewById(R.id.photo_loclib);
            photoInlib = homeBgView.findViewById(R.id.photo_inlib);


            poZone = homeBgView.findViewById(R.id.po_zone);
            poClass = homeBgView.findViewById(R.id.po_class);
            rvZone = homeBgView.findViewById(R.id.rv_zone);
            phNet = homeBgView.findViewById(R.id.ph_net);

            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homeBgWindow.dismiss();
                }
            });

            tv_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homeBgWindow.dismiss();
                    noSave = true;
                    // Stores whatever pic holds, so saving without picking keeps the current
                    // wallpaper.
                    MySPUtils.setParam(LikeSetActivity.this, "home_wallpaper", pic);
                }
            });

            // The local tab shows only rvZone; the online tab shows the zone and class strip plus
            // the photo grid.
            photoLoclib.setOnClickListener(v -> {
                photoLoclib.setTextColor(getResources().getColor(R.color.back_btn));
                photoInlib.setTextColor(getResources().getColor(R.color.white));
                typePhoto.setVisibility(View.GONE);
                phNet.setVisibility(View.GONE);
                rvZone.setVisibility(View.VISIBLE);
            });

            photoInlib.setOnClickListener(v -> {
                photoLoclib.setTextColor(getResources().getColor(R.color.white));
                photoInlib.setTextColor(getResources().getColor(R.color.back_btn));
                typePhoto.setVisibility(View.VISIBLE);
                phNet.setVisibility(View.VISIBLE);
                rvZone.setVisibility(View.GONE);
            });

            // Runs after the tab views are found, because it calls performClick on them to open
            // the right tab.
            showPictureList();
            SmartRefreshLayout smartRefreshLayout = homeBgView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1f);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    homeBgWindow.dismiss();
                }
            });

            //设置弹出窗体的宽和高
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                homeBgWindow = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                homeBgWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            }
            homeBgWindow.setContentView(homeBgView);

            // 设置弹出窗体可点击
            homeBgWindow.setFocusable(true);
            homeBgWindow.setOutsideTouchable(true);

            // 设置动画(设置进出的动画)
            homeBgWindow.setAnimationStyle(R.style.anim_action_pop);
            // 窗口可点击部分越限
            homeBgWindow.setClippingEnabled(true);
            // 设置软键盘模式
            homeBgWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            homeBgWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            homeBgWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // 这里如果返回true的话，touch事件将被拦截
                    // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        homeBgWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            homeBgWindow.showAtLocation(homeBgView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void showPictureList() {
        AssetManager am = getResources().getAssets();
        String[] filelist = null;
        try {
            filelist = am.list("source/pages");
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<String> imageList1 = Arrays.asList(filelist);
        pictureBeans.clear();
        if (imageList1 != null && imageList1.size() > 0) {
            for (String path : imageList1) {
                if (path.equals("001@2x.png")) {
                    PictureBean pictureBean = new PictureBean();
                    pictureBean.setPath(path);
                    pictureBean.setCheck(false);
                    pictureBeans.add(pictureBean);
                }
            }
            Log.d(TAG, "pictureBeans=" + pictureBeans.size());
        }


        // An empty pic, or any pic containing "001", counts as the bundled wallpaper: its item is
        // checked and the local tab opened; otherwise the online tab opens.
        if (pic==null||pic.equals("")||pic.contains("001")||TextUtils.isEmpty(pic)) {
            pictureBeans.get(0).setCheck(true);
            photoLoclib.performClick();
        } else {
            photoInlib.performClick();
        }


        localAdapter = new PictureChooseAdapter(R.layout.item_pic, pictureBeans, this, 7);
        GridLayoutManager layoutManager;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Both grids use 6 columns in landscape and 3 in portrait.
            layoutManager = new GridLayoutManager(this, 6);
        } else {
            layoutManager = new GridLayoutManager(this, 3);
        }

        rvZone.setLayoutManager(layoutManager);
        rvZone.setAdapter(localAdapter);
        localAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //当要点击item时，是被点击的item的checkbox为选中状态
                for (PictureBean item : pictureBeans) {
                    // Clears the checks in both lists, so only one picture is marked across the
                    // two tabs.
                    item.setCheck(false);
                }
                for (PictureBean item : pictureshow) {
                    item.setCheck(false);
                }
                pictureBeans.get(position).setCheck(true);
                String path = pictureBeans.get(position).getPath();
                path = path.substring(0, path.length() - 7);  //去掉后缀
                path = path + ".png";
                pic = "/pages/" + path;
                Log.d(TAG, "pic=" + pic);

                adapter.notifyDataSetChanged();
                // photoadapter is assigned later in this same method, before any tap can reach
                // this handler.
                photoadapter.notifyDataSetChanged();

            }
        });
        photoadapter = new PictureChooseAdapter(R.layout.item_pic, pictureshow, this, 4);
        GridLayoutManager photolayoutManager;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            photolayoutManager = new GridLayoutManager(this, 6);
        } else {
            photolayoutManager = new GridLayoutManager(this, 3);
        }

        phNet.setLayoutManager(photolayoutManager);
        phNet.setAdapter(photoadapter);

        photoadapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //当要点击item时，是被点击的item的checkbox为选中状态
                for (PictureBean item : pictureshow) {
                    item.setCheck(false);
                }

                for (PictureBean item : pictureBeans) {
                    item.setCheck(false);
                }
                pictureshow.get(position).setCheck(true);
                String path = pictureshow.get(position).getUrl();
                // Replaces every "phone" in the item's url with "phone/bg", e.g. "phone/a.jpg"
                // becomes "phone/bg/a.jpg".
                pic = path.replace("phone", "phone/bg");
                Log.d(TAG, "pic=" + pic);
                adapter.notifyDataSetChanged();
                localAdapter.notifyDataSetChanged();

            }
        });

        // Zone and class strips are horizontal lists over the zonesList and classList filled by
        // setPicture.
        classAdapter = new PhotoAdapter(R.layout.item_photo, classList, this);
        CustomLinearLayoutManager classLayoutManager = new CustomLinearLayoutManager(this);
        classLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        poClass.setLayoutManager(classLayoutManager);
        poClass.setAdapter(classAdapter);

        zoneAdapter = new PhotoAdapter(R.layout.item_photo, zonesList, this);
        CustomLinearLayoutManager zoneLayoutManager = new CustomLinearLayoutManager(this);
        zoneLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        poZone.setLayoutManager(zoneLayoutManager);
        poZone.setAdapter(zoneAdapter);
        pictureshow.clear();
        // The online grid starts with every loaded photo; the handlers from setListenClass narrow
        // it when a zone or class is tapped.
        pictureshow.addAll(photosList);
        setListenClass();

    }

    /**
     * Class and zone taps rebuild pictureshow from photosList using both selections: a zone above
     * 0 keeps photos whose zoneid equals that zone's id, zone 0 keeps photos with top 1, and a
     * class above 0 also requires classid to match. E.g. zone 0 with class 2 shows top photos
     * whose classid equals classList.get(2).getId().
     */
    private void setListenClass() {

        classAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, final int position) {
                classAdapter.changeItemStatus(position);
                classId = position;
                pictureshow.clear();
                // Class 0 is the placeholder, so only the zone rule applies below.
                if (position > 0) {
                    for (PictureBean pictureBean : photosList) {
                        if (zoneId > 0) {
                            if (pictureBean.getZoneid().equals(zonesList.get(zoneId).getId()) && pictureBean.getClassid().equals(classList.get(position).getId())) {
                                pictureshow.add(pictureBean);
                            }

                        } else {
                            if (pictureBean.getTop() == 1 && pictureBean.getClassid().equals(classList.get(position).getId())) {
                                pictureshow.add(pictureBean);
                            }
                        }

                    }
                } else {
                    for (PictureBean pictureBean : photosList) {
                        if (zoneId > 0) {
                            if (pictureBean.getZoneid().equals(zonesList.get(zoneId).getId())) {
                                pictureshow.add(pictureBean);
                            }

                        } else {
                            if (pictureBean.getTop() == 1) {
                                pictureshow.add(pictureBean);
                            }
                        }

                    }

                }
                photoadapter.notifyDataSetChanged();


            }
        });

        // Marks the first class entry as selected, matching classId's initial 0.
        classAdapter.changeItemStatus(0);


        zoneAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, final int position) {
                zoneAdapter.changeItemStatus(position);
                zoneId = position;
                pictureshow.clear();
                // Zone 0 is the placeholder, which selects by the top flag instead of by zone id.
                if (position > 0) {
                    for (PictureBean pictureBean : photosList) {
                        if (classId > 0) {
                            if (pictureBean.getZoneid().equals(zonesList.get(position).getId()) && classList.get(classId).getId().equals(pictureBean.getClassid())) {
                                pictureshow.add(pictureBean);
                            }
                        } else {
                            if (pictureBean.getZoneid().equals(zonesList.get(position).getId())) {
                                pictureshow.add(pictureBean);
                            }
                        }

                    }
                } else {
                    for (PictureBean pictureBean : photosList) {
                        if (classId > 0) {
                            if (pictureBean.getTop() == 1 && classList.get(classId).getId().equals(pictureBean.getClassid())) {
                                pictureshow.add(pictureBean);
                            }
                        } else {
                            if (pictureBean.getTop() == 1) {
                                pictureshow.add(pictureBean);
                            }
                        }

                    }

                }
                photoadapter.notifyDataSetChanged();


            }
        });

        // Marks the first zone entry as selected, matching zoneId's initial 0.
        zoneAdapter.changeItemStatus(0);
    }



    /**
     * Fetches the wallpaper catalogue with the listphoto command, sending fixed values for ctype,
     * id, zid and cid and no token. Parsing and the adapter refresh run on the main thread because
     * they change lists the adapters show.
     */
    private void getPicture() {
        if (NetUtils.isNetworkAvailable(this)) {
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "listphoto");
            map.put("sn", sn);
            map.put("clientsid", clientsid);
            map.put("ctype", "2");
            map.put("id", "2");
            map.put("zid", "0");
            map.put("cid", "0");
            map.put("Lang", language);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d(TAG, "result=" + result);
                    runOnUiThread(() -> {
                        setPicture(result);
                        // The three adapters are created together in showPictureList, so one null
                        // check covers all; before the popup is first opened only the lists are
                        // filled.
                        if (photoadapter != null) {
                            photoadapter.notifyDataSetChanged();
                            classAdapter.notifyDataSetChanged();
                            zoneAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void failed(Call call, IOException e) {
                    e.printStackTrace();
                    Log.d(TAG, "getPicture=" + e.getMessage());
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets the lists, seeds zonesList and classList with id "0" placeholders at index 0, then
     * parses photo into classlist, zoneslist and photoslist. Missing fields stay null and top
     * stays 0. A JSON error stops parsing and keeps whatever was added so far.
     */
    private void setPicture(String result) {
        classList.clear();
        zonesList.clear();
        photosList.clear();
        pictureshow.clear();

        PictureBean spec = new PictureBean();
        spec.setId("0");
        spec.setName(getString(R.string.re_photo));
        zonesList.add(spec);
        PictureBean allbean = new PictureBean();
        allbean.setId("0");
        allbean.setName(getString(R.string.all_photo));
        classList.add(allbean);

        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String data1 = jsonObject.getString("photo");
                Log.d(TAG, "data=" + data1);
                JSONObject jsonObject2 = new JSONObject(data1);
                String data2 = jsonObject2.getString("classlist");
                Log.d(TAG, "args=" + data2);
                JSONArray jsonArray = new JSONArray(data2);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject ob = jsonArray.getJSONObject(i);
                    String id = null;
                    if (ob.has("id")) {
                        id = ob.getString("id");
                        Log.d(TAG, "mId=" + id);
                    }

                    String name = null;
                    if (ob.has("name")) {
                        name = ob.getString("name");
                        Log.d(TAG, "name=" + name);
                    }

                    PictureBean bean = new PictureBean();
                    bean.setId(id);
                    bean.setName(name);
                    bean.setCheck(false);
                    classList.add(bean);

                }

                String data3 = jsonObject2.getString("zoneslist");
                Log.d(TAG, "args=" + data3);
                JSONArray jsonArray3 = new JSONArray(data3);
                for (int i = 0; i < jsonArray3.length(); i++) {
                    JSONObject ob = jsonArray3.getJSONObject(i);
                    String id = null;
                    if (ob.has("id")) {
                        id = ob.getString("id");
                        Log.d(TAG, "mId=" + id);
                    }

                    String name = null;
                    if (ob.has("name")) {
                        name = ob.getString("name");
                        Log.d(TAG, "name=" + name);
                    }

                    PictureBean zonebean = new PictureBean();
                    zonebean.setId(id);
                    zonebean.setName(name);
                    zonebean.setCheck(false);
                    zonesList.add(zonebean);
                }

                String data4 = jsonObject2.getString("photoslist");
                Log.d(TAG, "args=" + data4);
                JSONArray jsonArray4 = new JSONArray(data4);
                for (int i = 0; i < jsonArray4.length(); i++) {
                    JSONObject ob = jsonArray4.getJSONObject(i);
                    String id = null;
                    if (ob.has("id")) {
                        id = ob.getString("id");
                        Log.d(TAG, "mId=" + id);
                    }

                    String name = null;
                    if (ob.has("name")) {
                        name = ob.getString("name");
                        Log.d(TAG, "name=" + name);
                    }

                    String classid = null;
                    if (ob.has("classid")) {
                        classid = ob.getString("classid");
                        Log.d(TAG, "classid=" + classid);
                    }

                    String zoneid = null;
                    if (ob.has("zoneid")) {
                        zoneid = ob.getString("zoneid");
                        Log.d(TAG, "zoneid=" + zoneid);
                    }

                    String url = null;
                    if (ob.has("url")) {
                        url = ob.getString("url");
                        Log.d(TAG, "url=" + url);
                    }

                    int top = 0;
                    if (ob.has("top")) {
                        top = ob.getInt("top");
                        Log.d(TAG, "top=" + top);
                    }

                    // Keeps the preview from the first "phone" (or, failing "/phone/", the first
                    // "scenes") onward, e.g. "/img/phone/a.jpg" gives "phone/a.jpg"; any other
                    // preview gives an empty path.
                    String path = "";
                    if (ob.has("preview")) {
                        String preview = ob.getString("preview");
                        Log.d(TAG, "preview=" + preview);
                        if(preview.contains("/phone/")) {
                            path = preview.substring(preview.indexOf("phone"));
                        }else if (preview.contains("/scenes/")){
                            path = preview.substring(preview.indexOf("scenes"));
                        }
                    }

                    PictureBean classbean = new PictureBean();
                    classbean.setId(id);
                    classbean.setName(name);
                    classbean.setClassid(classid);
                    classbean.setZoneid(zoneid);
                    // The server "url" goes into path and the derived preview path into url; the
                    // online grid's click handler reads getUrl, so pic is built from the
                    // preview-derived value.
                    classbean.setPath(url);
                    classbean.setUrl(path);
                    classbean.setTop(top);

                    // Checks a photo when pic ends with its derived path.
                    if (pic.endsWith(path)) {
                        classbean.setCheck(true);
                    } else {
                        classbean.setCheck(false);
                    }


                    photosList.add(classbean);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Rereads the real system state when a settings screen returns, whatever resultCode is, so the
     * switches show what the system now allows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case LOCATION_CODE:
                showLocationStatus();
                break;
            case NOTIFICATION_CODE:
                showNotificationStatus();
                break;
            case LEVITATED_CODE:
                showLevitatedStatus();
                break;
        }
    }
}
