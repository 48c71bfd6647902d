/*
 * Hosts a floating-ball shortcut panel and a voice assistant as static PopupWindows over the
 * calling Activity. showLevitated builds a nine-cell category grid from the built-in layout merged
 * with the caller's saved favorites. Each category opens a second grid whose cells open light,
 * blind and target-picking sub-popups or start screens. Edits are uploaded and stored when the
 * panel closes. The centre cell opens showVoiceWindow, which runs NUI speech recognition on a
 * worker HandlerThread, posts recognized text to the server and speaks the reply through NUI TTS;
 * switchHandler, exitHandler and progressHandler sequence listening, speaking and idle timeouts.
 * All state is held in static fields shared by both flows, so showLevitated must run first to set
 * sn, systemBean, the DAOs, parameter and mClickback, and device commands are handed to
 * mClickback.onClick rather than sent here.
 */
package com.zenvotor.smartphone.speech;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.INativeTtsCallback;
import com.alibaba.idst.nui.KwsResult;
import com.alibaba.idst.nui.NativeNui;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.CloudDebugNewActivity;
import com.zenvotor.smartphone.activity.DaliActivity;
import com.zenvotor.smartphone.activity.LikeSetActivity;
import com.zenvotor.smartphone.activity.SystemSetActivity;
import com.zenvotor.smartphone.adapter.ShortcutAdapter;
import com.zenvotor.smartphone.adapter.WayAdapter;
import com.zenvotor.smartphone.bean.ActionBean;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bean.ShortcutBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.CircularProgressView;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.fragment.BluetoothPairFragment;
import com.zenvotor.smartphone.fragment.NetToSerialFragment;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.zenvotor.smartphone.utils.ColorUtil;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.EditTextUtils;
import com.zenvotor.smartphone.utils.GsonTypeAdapterFactory;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.SerializableUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.zenvotor.smartphone.utils.TimeoutHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.lorralix.hcz.citrontool.MainActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the panel, the sub-popups and the voice session share one set of
 * fields per process. A second showLevitated or showVoiceWindow call reuses and overwrites that
 * state rather than creating independent state.
 */
public class SpeechPopup {
    /**
     * Idle timeout in seconds for the voice window. Every use multiplies it by 1000, so
     * exitHandler what 1 fires 30000 ms after it was last armed, unless a recognition result or a
     * finished playback re-arms it.
     */
    private static int EXIT_TIME = 30;
    private static String TAG = "SpeechPopup";
    /**
     * The shortcut panel built by showLevitated. Whether it is showing doubles as the toggle,
     * because a call while it shows only dismisses it. Its dismiss listener uploads the favorites
     * when they were edited.
     */
    public static PopupWindow popupWindow;
    private static View popupView;
    private static RecyclerView rv_funs,rv_actions,recyclerView;
    private static ShortcutAdapter funAdapter,actionAdapter;
    private static ChatAdapter adapter;
    /**
     * Working copy of the category layout. showLevitated reparses it from fav on every call and
     * inserts a placeholder at index 4, after which the category at index i has cid i+1. funIndex,
     * the merge loop and the dismiss compaction all rely on that mapping.
     */
    private static List<ShortcutBean.FavBean> favBeans = new LinkedList<>();
    /**
     * Built-in layout with eight categories, cids 1, 2, 3, 4, 6, 7, 8 and 9, each holding nine
     * slots of cid, type, id and name. An id of 0 with an empty name marks an empty cell. Only the
     * categories with cids 7 and 8 come prefilled with ids and names, and their click handling
     * picks by grid position instead of id.
     */
    private static String fav = "[{\"cid\":\"1\",\"name\":\"灯光\",\"nameen\":\"light\",\"list\":[{\"cid\":1,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":2,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":3,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":4,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":5,\"type\":0,\"id\":0,\"name\":\"\"},{\"cid\":6,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":7,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":8,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":9,\"type\":1,\"id\":0,\"name\":\"\"}]},{\"cid\":\"2\",\"name\":\"窗帘\",\"nameen\":\"blind\",\"list\":[{\"cid\":1,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":2,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":3,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":4,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":5,\"type\":0,\"id\":0,\"name\":\"\"},{\"cid\":6,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":7,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":8,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":9,\"type\":1,\"id\":0,\"name\":\"\"}]},{\"cid\":\"3\",\"name\":\"音乐\",\"nameen\":\"music\",\"list\":[{\"cid\":1,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":2,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":3,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":4,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":5,\"type\":0,\"id\":0,\"name\":\"\"},{\"cid\":6,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":7,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":8,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":9,\"type\":1,\"id\":0,\"name\":\"\"}]},{\"cid\":\"4\",\"name\":\"设备\",\"nameen\":\"device\",\"list\":[{\"cid\":1,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":2,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":3,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":4,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":5,\"type\":0,\"id\":0,\"name\":\"\"},{\"cid\":6,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":7,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":8,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":9,\"type\":1,\"id\":0,\"name\":\"\"}]},{\"cid\":\"6\",\"name\":\"场景\",\"nameen\":\"scene\",\"list\":[{\"cid\":1,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":2,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":3,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":4,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":5,\"type\":0,\"id\":0,\"name\":\"\"},{\"cid\":6,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":7,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":8,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":9,\"type\":1,\"id\":0,\"name\":\"\"}]},{\"cid\":\"7\",\"name\":\"调试\",\"nameen\":\"debug\",\"list\":[{\"cid\":1,\"type\":1,\"id\":701,\"name\":\"云端调试\"},{\"cid\":2,\"type\":1,\"id\":702,\"name\":\"DALI调试\"},{\"cid\":3,\"type\":1,\"id\":703,\"name\":\"网转串\"},{\"cid\":4,\"type\":1,\"id\":704,\"name\":\"蓝牙配对\"},{\"cid\":5,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":6,\"type\":1,\"id\":705,\"name\":\"蓝牙配对\"},{\"cid\":0,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":0,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":0,\"type\":1,\"id\":0,\"name\":\"\"}]},{\"cid\":\"8\",\"name\":\"设置\",\"nameen\":\"setting\",\"list\":[{\"cid\":1,\"type\":1,\"id\":801,\"name\":\"系统设置\"},{\"cid\":2,\"type\":1,\"id\":802,\"name\":\"我的系统\"},{\"cid\":3,\"type\":1,\"id\":803,\"name\":\"个人设置\"},{\"cid\":0,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":5,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":0,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":0,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":0,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":0,\"type\":1,\"id\":0,\"name\":\"\"}]},{\"cid\":\"9\",\"name\":\"预留\",\"nameen\":\"watch\",\"list\":[{\"cid\":1,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":2,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":3,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":4,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":5,\"type\":0,\"id\":0,\"name\":\"\"},{\"cid\":6,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":7,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":8,\"type\":1,\"id\":0,\"name\":\"\"},{\"cid\":9,\"type\":1,\"id\":0,\"name\":\"\"}]}]";
    /**
     * JSON of the compacted favorites, written by the dismiss listener. setSaveFav uploads it, and
     * parseResult copies it into preferences only when the server answers ok or pass.
     */
    private static String favData = "";
    private static List<LinearLayout> funs = new LinkedList<>();
    private static List<LinearLayout> actions = new LinkedList<>();
    /**
     * One LogBean per category for the first grid. The LogBean fields serve as plain carriers: url
     * holds the category cid and words is "1" for this level.
     */
    private static List<LogBean> funBeans = new LinkedList<>();
    /**
     * Slots of the category open in the second grid. In each entry, id is the target id, url the
     * slot cid, times the slot type ("1" or "2" once filled, "0" once cleared), models the
     * category position as text, words "2", and show the on/off state computed when the grid is
     * built.
     */
    private static List<LogBean> actionBeans = new LinkedList<>();
    /**
     * Position of the last tapped category cell. Slot edits from the second grid write into
     * favBeans.get(funIndex), so it must still match the category whose slots are displayed. It is
     * also set for the voice cell, which never opens a slot grid.
     */
    private static int funIndex = 0;
    /**
     * Cid string of the open category. It selects the branch in the slot grid's click handler and
     * is the first argument of every mClickback.onClick call, including those made from the light
     * and blind popups.
     */
    private static String funCid = "0";
    /**
     * Set by showVoiceWindow. switchHandler and exitHandler read strings through it, so those
     * handlers must not receive messages before the voice window has been opened.
     */
    private static Context mContext;
    public static ImageView img_back;
    private static WaveView recordView;
    private static ImageView talkbackControl;
    private static ImageView deleteWord;
    private static ImageView imgMute;

    /**
     * Receiver of the device commands from the panel and its popups. showLevitated replaces it on
     * each call, and the voice flow never calls it.
     */
    private static OnClickback mClickback;
    /**
     * Set with mContext in showVoiceWindow. setSpeakList and playOver route their UI work through
     * its runOnUiThread.
     */
    private static Activity mActivity;

    private static LinearLayout llWordsView;
    private static LinearLayout llEditView;

    private static CircularProgressView sendCountdown;

    private static ImageView deleteEdit;
    private static TextView tvSend;
    private static TextView inputMessage;
    private static EditText etMessageOpen;
    /**
     * Full-screen voice conversation window; showVoiceWindow does nothing while it is showing. Its
     * dismiss listener runs the back button's teardown unless voiceReleased shows that has already
     * happened.
     */
    public static PopupWindow VoiceWindow;
    private static View VoiceView;
    private static ImageView imgToSound;

    private static RelativeLayout rlSoundRegion;
    private static RelativeLayout rlDialogueView;
    private static SystemModelDao systemModelDao;
    private static ZonesBeanDao zonesBeanDao;
    private static ClassesBeanDao classesBeanDao;
    private static ItemsBeanDao itemsBeanDao;
    private static WayAdapter wayAdapter;
    /**
     * Target picker and controller picker. Each show method builds its popup only when the
     * previous one is gone or hidden, so a second call while one is showing is ignored.
     */
    public static PopupWindow linkagePop,controllerPop;
    public static View linkageView,controllerView;
    /**
     * Index of the row last tapped in the target picker. showLinkageTarget resets it to 0 on each
     * build.
     */
    public static int modelWay = 0;
    /**
     * Flag handed to each WayAdapter built by showLinkageTarget. Nothing in this class changes it
     * from false.
     */
    public static boolean seekBar = false;
    /**
     * Row chosen in the target picker, delivered to the callback when the confirm button is
     * pressed. It is not reset when a picker opens, so confirming without tapping a row hands over
     * the previous picker's choice, or this initial empty bean.
     */
    public static ElseBean elseBean = new ElseBean();
    /**
     * Set just before the panel is dismissed on the way to the voice window, so the panel's
     * dismiss listener leaves the float ball hidden. The voice window's own dismiss listener shows
     * the ball later. Reset on each showLevitated.
     */
    private static boolean isNext = false;//下一页
    /**
     * Raised by every slot add or clear. Only when it is set does dismissing the panel compact
     * favBeans, upload the result and refill the caller's list.
     */
    private static boolean isUpdata = false;//是否改过数据

    /**
     * defaultColor -99999999 is a sentinel that makes lightHandler what 1001 skip the picker.
     * defaultY is the selector y for colour-temperature mode and starts at 580 until
     * ColorUtil.progressHotToy replaces it. color is the progress value the palette button
     * converts for that mode.
     */
    private static int defaultColor = -99999999, defaultY = 580 ,color =2000;
    /**
     * Last light values seen by the popup. dimmingValue follows sb_dimming. redValue, greenValue
     * and blueValue are updated when the colour picker is released and seed the next palette
     * opening. lightPage is 0 on the switch page and 1 on the palette page, and the back button
     * reads it.
     */
    private static int dimmingValue = 0,redValue = 0,greenValue = 0,blueValue = 0,whiteValue = 0,amberValue = 0,fadeValue = 0,lightPage=0;

    private static LinearLayout llRgbw, seekbar_brightness_layout, seekbar_color_layout, seekbar_r_layout, seekbar_g_layout, seekbar_b_layout, seekbar_w_layout, seekbar_a_layout, seekbar_f_layout, ll_switch, ll_slider;
    private static SeekBar seekbar_color, seekbar_brightness, seekbar_r, seekbar_g, seekbar_b, seekbar_w, seekbar_a, seekbar_f, sb_dimming;

    private static ImageView cp_rgb, ib_switch, switch_gradient, imgLightBack;
    private static ColorPickerView colorPickerView;
    private static PopupWindow lightPopup;
    private static View lightView, im_switch;

    /**
     * Model that the light, blind, music, device or scene action works on. Grid building and
     * clicks overwrite it. The light popup reads it when built and again 100 ms later through
     * lightHandler what 1003. The device branch passes whatever it holds at that moment.
     */
    private static SystemModel systemModel;
    /**
     * Channel models of a colour or RGB light, queried by setModel under category analogs-<id>.
     * setModel replaces the list only when the query returns non-null, so a null result leaves the
     * previous light's channels in place. Indices 0 to 5 map to the sliders in initDialogView.
     */
    private static List<SystemModel> childLists = new LinkedList<>();
    private static SystemBean systemBean;
    /**
     * sn is the system serial from the bean passed to showLevitated and keys most DAO queries.
     * category is rewritten by grid building, setLightView and the palette button, so its value
     * only describes the model handled by the last of these to run.
     */
    private static String sn="",category;
    private static AppCompatSeekBar param_value;
    private static PopupWindow blindPopup;
    private static View blindView;
    private static HttpUrl httpUrl;
    private static Handler heidHandler = new Handler();
    /**
     * On/off toggle shared by im_switch and ib_switch. It is static and setLightView does not set
     * it, so the first tap's direction follows the last toggle made on any light, not the state of
     * the light now shown.
     */
    private static boolean lightOn = false;
    /**
     * Moves colour picker updates out of the current call. 1001 selects defaultColor, 1002 moves
     * the selector to x 301 and y defaultY, and 1003 runs initDialogView with the boolean parsed
     * from msg.obj and the static systemModel and childLists as they are then. Every branch
     * swallows exceptions, so a failure leaves the picker where it was.
     */
    private static Handler lightHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 此处可以更新UI
            switch (msg.what) {
                case 1001:
                    try {
                        // While defaultColor still holds the sentinel no colour has been computed,
                        // so the picker keeps its own position.
                        if (defaultColor != -99999999) {
                            if (colorPickerView != null) {
                                colorPickerView.selectByHsvColor(defaultColor);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1002://色温模式
                    try {
                        if (colorPickerView != null) {
                            colorPickerView.setSelectorPoint2(301, defaultY);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1003:
                    try {
                        String me=msg.obj.toString();
                        // initDialogView calls SeekBar.setMin, which needs API 26. On older
                        // devices what 1003 does nothing, and every channel row stays hidden by
                        // clearAllView.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                            initDialogView(Boolean.parseBoolean(me),systemModel,childLists);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Toggle state of the blind popup's switch image. It is static, so it carries over from one
     * blind to the next and is not derived from the blind's value.
     */
    private static boolean isOn = false;

    /**
     * Opens the shortcut panel, or closes it if it is already showing. context must be an
     * Activity, and a FragmentActivity for the debug entries that show fragments. mapStr must hold
     * at least three entries for the voice requests. controllersBeans feeds the controller picker.
     * mFavBeans, when non-null, receives the compacted favorites after edits.
     */
    public static void showLevitated(Context context, int height, int y, int x, final Floatballview floatballview,List<String> mapStr, HttpUrl mUrl,SystemBean mSystemBean,final List<ControllersBean> controllersBeans, List<ShortcutBean.FavBean> mFavBeans,String subpage,OnClickback ClickListener) {
        // A call while the panel is showing acts as a close. Returning here skips the rebuild, so
        // the old listeners stay in charge.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        Activity activity = (Activity) context;
        mClickback=ClickListener;
        systemModelDao = new SystemModelDao(context);
        zonesBeanDao = new ZonesBeanDao(context);
        classesBeanDao = new ClassesBeanDao(context);
        itemsBeanDao = new ItemsBeanDao(context);
        // An empty subpage keeps the subpageid from an earlier call, which starts as "0". Voice
        // requests send it as it is.
        if (!TextUtils.isEmpty(subpage)){
            subpageid=subpage;
        }
        systemBean=mSystemBean;
        sn=mSystemBean.getSn();
        isNext=false;
        isUpdata=false;
        // Replaces the shared gson with one that registers GsonTypeAdapterFactory. The favorites
        // parse here, the dismiss listener and setSpeech all use this instance afterwards.
        gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
        // getAiSpeech reads entries 0, 1 and 2 as controllersid, clientsid and lang, so a shorter
        // list makes each voice request throw.
        parameter=mapStr;
        httpUrl =mUrl;
        popupView = LayoutInflater.from(context).inflate(R.layout.popup_speech, null);
        rv_funs = popupView.findViewById(R.id.rv_funs);
        rv_actions = popupView.findViewById(R.id.rv_actions);
        // Parsed afresh on every call, so the defaults are restored before the caller's saved
        // favorites are overlaid. Edits from an earlier session that never reached mFavBeans are
        // dropped.
        favBeans= gson.fromJson(fav, new TypeToken<List<ShortcutBean.FavBean>>(){}.getType());
        // The placeholder for cid 5 gets no slot list here. Inserted at index 4, it lines the nine
        // categories up with cid minus one and sits in the centre cell of the 3 x 3 grid, which is
        // the voice entry.
        ShortcutBean.FavBean bean=new ShortcutBean.FavBean();
        bean.setCid("5");
        bean.setName("");
        bean.setNameen("");
        favBeans.add(4,bean);
        // Overlays saved slots onto the defaults by cid: category cid c with slot cid s lands at
        // favBeans[c-1].list[s-1]. For example, saved category "2" with slot "3" overwrites the
        // third slot of the second category. Categories with a null cid are skipped. A cid that
        // does not parse, or falls outside 1 to 9, throws from parseInt or get, and then the panel
        // is not shown.
        if (mFavBeans!=null&&mFavBeans.size()>0){
            for (ShortcutBean.FavBean fbean:mFavBeans) {
                if (fbean.getCid()!=null){
                    int in=Integer.parseInt(fbean.getCid())-1;
                    for (ShortcutBean.ListBean lbean:fbean.getList()){
                        int li=Integer.parseInt(lbean.getCid())-1;
                        favBeans.get(in).getList().get(li).setId(lbean.getId());
                        favBeans.get(in).getList().get(li).setType(lbean.getType());
                        favBeans.get(in).getList().get(li).setName(lbean.getName());
                        favBeans.get(in).getList().get(li).setNameen(lbean.getNameen());
                    }
                }
            }
        }
        // The category grid is rebuilt from favBeans on each opening, so funBeans positions equal
        // favBeans positions.
        funBeans.clear();
        for (ShortcutBean.FavBean logBean:favBeans){
            LogBean bean1=new LogBean();
            bean1.setUrl(logBean.getCid());
            bean1.setWords("1");
            bean1.setId("");
            bean1.setName(logBean.getName());
            bean1.setNameen(logBean.getNameen());
            funBeans.add(bean1);
        }
        // A three-column grid over nine categories gives a 3 x 3 layout with position 4 as the
        // centre cell.
        funAdapter=new ShortcutAdapter(R.layout.layout_shortcut_item,funBeans,context);
        rv_funs.setAdapter(funAdapter);rv_funs.setLayoutManager(new GridLayoutManager(context, 3));
        funAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                funIndex=position;
                // The centre cell opens the voice window instead of a slot grid. Without
                // RECORD_AUDIO only the permission request is made, with request code 321, and the
                // panel stays open, so the user must tap again after granting.
                if (position==4){
                    unOperationOut();
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        String[] permissions = new String[] {Manifest.permission.RECORD_AUDIO};
                        activity.requestPermissions(permissions,321);
                    }else{
                        // isNext is raised before dismiss so the dismiss listener keeps the float
                        // ball hidden while the voice window takes over.
                        isNext=true;
                        popupWindow.dismiss();
                        showVoiceWindow(context,floatballview);
                    }
                }else {
                    // Any other cell swaps the category grid for the slot grid and builds one
                    // LogBean per slot of favBeans.get(position).
                    funCid=funBeans.get(position).getUrl();
                    Animation anima_show = AnimationUtils.loadAnimation(context,R.anim.poster_show);
                    rv_funs.setVisibility(View.GONE);
                    rv_actions.setVisibility(View.VISIBLE);
                    rv_actions.setAnimation(anima_show);
                    actionBeans.clear();
                    for (ShortcutBean.ListBean actionBean:favBeans.get(position).getList()){
                        LogBean bean=new LogBean();
                        // For the light category the show flag records whether each filled slot is
                        // on. A type "1" slot looks up its digitals model and counts value 30 as
                        // off; any other type takes the analog path below. Slots whose lookups
                        // find nothing keep the LogBean default.
                        if (funCid.equals("1")){
                            if (!TextUtils.isEmpty(actionBean.getId())&&!actionBean.getId().equals("0")){
                                if (actionBean.getType().equals("1")){
                                    category="digitals";
                                    List<SystemModel> models=systemModelDao.queryForModelSubid(sn,actionBean.getId(),"Light",category);
                                    if (models!=null&&models.size()>0){
                                        // For digital slots the first match also becomes the
                                        // shared systemModel. Opening the light grid therefore
                                        // changes what the device branch would send.
                                        systemModel=models.get(0);
                                        if (systemModel.getValue()==30){
                                            bean.setShow(false);
                                        }else{
                                            bean.setShow(true);
                                        }
                                    }
                                }else{
                                    category="analogs";
                                    // If channel models exist under analogs-<id>, the light is on
                                    // when any channel of its non-channel models has a value above
                                    // 0. Otherwise the single analog model decides, and it is on
                                    // when its value is above 0.
                                    List<SystemModel> modelsL=systemModelDao.queryForModelSubid(sn,actionBean.getId(),"Light",category+"-"+actionBean.getId());
                                    if (modelsL!=null&&modelsL.size()>0){
                                        modelsL=systemModelDao.queryForModelSubid(sn,actionBean.getId(),"Light");
                                        if (modelsL!=null&&modelsL.size()>0){
                                            // The loop variable shadows the static systemModel, so
                                            // this pass leaves the shared field untouched.
                                            for (SystemModel systemModel:modelsL) {
                                                if (!systemModel.getCategory().contains("analogs-")){
                                                    List<SystemModel> models=systemModelDao.queryForcat(systemBean.getSn(),"Light",systemModel.getSubpageid(),category+"-"+systemModel.getId());
                                                    if (models!=null&&models.size()>0){
                                                        for (SystemModel systemModels:models) {
                                                            if (systemModels.getValue()>0){
                                                                bean.setShow(true);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }else{
                                        List<SystemModel> models=systemModelDao.queryForModelSubid(sn,actionBean.getId(),"Light",category);
                                        if (models!=null&&models.size()>0){
                                            if (models.get(0).getValue()>0){
                                                bean.setShow(true);
                                            }else{
                                                bean.setShow(false);
                                            }
                                        }
                                    }
                                }
                            }
                        }else if (funCid.equals("2")){
                            // A blind counts as off when its analog model's max is 180; otherwise
                            // it is on when its value is above 0. Slots without a blind model keep
                            // the default flag.
                            List<SystemModel> models=systemModelDao.queryForModelSubid(systemBean.getSn(),actionBean.getId(),"Blind","analogs");
                            if (models!=null&&models.size()>0){
                                if (models.get(0).getMax()==180){
                                    bean.setShow(false);
                                }else{
                                    if (models.get(0).getValue()>0){
                                        bean.setShow(true);
                                    }else{
                                        bean.setShow(false);
                                    }
                                }
                            }
                        }
                        // The long-press, click and setAddData handlers read this field mapping
                        // back: id is the target, url the slot cid, times the type, and models the
                        // category position as text.
                        bean.setId(actionBean.getId());
                        bean.setWords("2");
                        bean.setUrl(actionBean.getCid());
                        bean.setTimes(actionBean.getType());
                        bean.setName(actionBean.getName());
                        bean.setModels(position+"");
                        actionBeans.add(bean);
                    }
                    // A new adapter and new listeners are made each time a category opens. The
                    // handlers read the shared static actionBeans and favBeans when they fire, not
                    // a snapshot.
                    actionAdapter=new ShortcutAdapter(R.layout.layout_shortcut_item,actionBeans,context);
                    rv_actions.setAdapter(actionAdapter);rv_actions.setLayoutManager(new GridLayoutManager(context, 3));
                    // A long press offers to clear a filled slot. Only positions 0 to 5 can be
                    // cleared, so the last row keeps its targets. The handler always consumes the
                    // event.
                    actionAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                            LogBean bean = actionBeans.get(i);
                            if (!TextUtils.isEmpty(bean.getId())&&!bean.getId().equals("0")) {
                                if (i<6){
                                    List<String> dialogTexts =new LinkedList<>();
                                    dialogTexts.add(context.getString(R.string.confirm));
                                    dialogTexts.add(context.getString(R.string.user_delete));
                                    dialogTexts.add(context.getString(R.string.sure));
                                    dialogTexts.add(context.getString(R.string.cancel));
                                    dialogTexts.add("");
                                    dialogTexts.add("");
                                    TipsDialog.showDialogcustom(dialogTexts, context, activity.getLayoutInflater(), context.getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                                        @Override
                                        public void onClick(String mid, boolean bo) {
                                            if (bo){
                                                // Checked again inside the dialog callback because
                                                // the slot may have changed while the dialog was
                                                // open.
                                                if (!TextUtils.isEmpty(bean.getId())&&!bean.getId().equals("0")){
                                                    if (i<6){
                                                        // Clearing writes id "0" into both the displayed
                                                        // bean and favBeans. The dismiss compaction drops
                                                        // every slot whose id is "0".
                                                        actionBeans.get(i).setId("0");
                                                        actionBeans.get(i).setUrl("0");
                                                        actionBeans.get(i).setTimes("0");
                                                        actionBeans.get(i).setName("");
                                                        actionBeans.get(i).setNameen("");
                                                        actionAdapter.notifyItemChanged(i);
                                                        favBeans.get(funIndex).getList().get(i).setId("0");
                                                        favBeans.get(funIndex).getList().get(i).setType("0");
                                                        favBeans.get(funIndex).getList().get(i).setName("");
                                                        favBeans.get(funIndex).getList().get(i).setNameen("");
                                                        isUpdata=true;
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });
                                }
                            }
                            return true;
                        }
                    });
                    actionAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            // Position 4 of the slot grid is the back cell. It returns to the
                            // category grid without touching the slot data.
                            if (position==4){
                                Animation anima_show = AnimationUtils.loadAnimation(context,R.anim.poster_show);
                                rv_funs.setVisibility(View.VISIBLE);
                                rv_actions.setVisibility(View.GONE);
                                rv_funs.setAnimation(anima_show);
                            }else {
                                LogBean bean= actionBeans.get(position);
                                switch (funCid) {
                                    case "1":
                                        // A filled light slot picks the model to control from all
                                        // Light models with its id. Type "1" takes a digitals
                                        // model, any other type takes one of the analog or colour
                                        // categories, and the last match wins. If none matches,
                                        // systemModel keeps its earlier value and the popup is
                                        // built for that model.
                                        if (!TextUtils.isEmpty(bean.getId())&&!bean.getId().equals("0")){
                                            List<SystemModel> models=systemModelDao.queryForModelSubid(sn,bean.getId(),"Light");
                                            if (models!=null&&models.size()>0){
                                                for (SystemModel model:models) {
                                                    if (bean.getTimes().equals("1")){
                                                        if (model.getCategory().equals("digitals")){
                                                            systemModel=model;
                                                        }
                                                    }else{
                                                        if (model.getCategory().equals("analogs")||model.getCategory().equals("color")||model.getCategory().equals("rgb")||model.getCategory().equals("rgbw")||model.getCategory().equals("rgbwa")||model.getCategory().equals("rgbwaf")){
                                                            systemModel=model;
                                                        }
                                                    }
                                                }
                                                setLightView(context,bean.isShow());
                                            }
                                        }else {
                                            // An empty light slot opens the data picker with mode
                                            // "6" and multi-select. The last checked entry fills
                                            // the slot, typed "1" when its model is null or
                                            // "digitals" and "2" otherwise. An empty checked list
                                            // would make get(-1) throw.
                                            ActionBean actionBean=new ActionBean();
                                            actionBean.setListP(0);
                                            actionBean.setMode("6");
                                            actionBean.setZoneid("0");
                                            actionBean.setmSid("0");
                                            actionBean.setMore(true);
                                            actionBean.setPush(false);
                                            PopView.showElseDataList((Activity) context,actionBean,new PopView.OnPopCallbacks(){
                                                @Override
                                                public void onClick(List<ElseBean> checkList, boolean onout) {
                                                    ElseBean bean1=checkList.get(checkList.size()-1);
                                                    String type="1";
                                                    if (bean1.getModel()!=null&&!bean1.getModel().equals("digitals")){
                                                        type="2";
                                                    }
                                                    actionBeans.get(position).setId(bean1.getId());
                                                    actionBeans.get(position).setName(bean1.getName());
                                                    actionBeans.get(position).setTimes(type);
                                                    actionAdapter.notifyItemChanged(position);
                                                    favBeans.get(funIndex).getList().get(position).setId(bean1.getId());
                                                    favBeans.get(funIndex).getList().get(position).setType(type);
                                                    favBeans.get(funIndex).getList().get(position).setName(bean1.getName());
                                                    favBeans.get(funIndex).getList().get(position).setNameen(bean1.getNameen());
                                                    isUpdata=true;
                                                }
                                                @Override
                                                public void cancel() {

                                                }
                                            });
                                        }
                                        break;
                                    case "2":
                                        if (!TextUtils.isEmpty(bean.getId())&&!bean.getId().equals("0")){
                                            // A blind slot needs an analogs model; without one,
                                            // the break leaves the switch and nothing opens.
                                            List<SystemModel>  models=systemModelDao.queryForModelSubid(systemBean.getSn(),bean.getId(),"Blind","analogs");
                                            if (models!=null&&models.size()>0){
                                                systemModel=models.get(0);
                                            }else{
                                                break;
                                            }
                                            SystemModel item=systemModel;
                                            // Each role starts as a blank SystemModel so the blind
                                            // popup always has an object to call, even when no
                                            // sibling fills that role.
                                            SystemModel model_blind=new SystemModel(),model_on=new SystemModel(), model_stop =new SystemModel(), model_off =new SystemModel();
                                            // Siblings are all models sharing the blind's zone,
                                            // model, room and subpage. Digitals in the same room
                                            // become the on, stop or off command according to
                                            // their id. An analogs sibling whose command mentions
                                            // angle becomes the tilt control.
                                            List<SystemModel>  models_child=systemModelDao.queryForroom(systemBean.getSn(),item.getZoneid(),item.getModel(),item.getRoomid(),item.getSubpageid());
                                            if (models_child!=null){
                                                for (SystemModel children:models_child) {
                                                    if (children.getCategory().equals("digitals")){
                                                        if (item.getRoomid()!=null&&children.getRoomid()!=null&&item.getRoomid().equals(children.getRoomid())){
                                                            String join_id=children.getId();
                                                            // Ids are decimal; their hex form is split into a
                                                            // prefix and a low byte. Example: id 4660 is hex
                                                            // 1234, giving prefix "12" and low byte 0x34 = 52.
                                                            // That falls in 0 to 80 and becomes model_on if the
                                                            // blind's own id, say 4609 = hex 1201, has the same
                                                            // prefix "12". Low bytes 81 to 160 give stop, 161 to
                                                            // 225 give off, and 226 to 255 match no role. An id
                                                            // below 16 has a one-digit hex form, and substring
                                                            // throws.
                                                            String id_link=Integer.toHexString(Integer.parseInt(join_id));
                                                            String type=id_link.substring(0,id_link.length()-2);
                                                            int id=Integer.parseInt(id_link.substring(id_link.length()-2,id_link.length()),16);
                                                            String item_Join=item.getId();
                                                            String id_item=Integer.toHexString(Integer.parseInt(item_Join));
                                                            id_item=id_item.substring(0,id_item.length()-2);
                                                            if (type.equals(id_item)){
                                                                if (id>=0&&id<=80){
                                                                    model_on=children;
                                                                }else if (80<id&&id<=160){
                                                                    model_stop =children;
                                                                }else if (160<id&&id<=225){
                                                                    model_off =children;
                                                                }
                                                            }
                                                        }
                                                    }else if (children.getCategory().equals("analogs")&&children.getCommand()!=null&&children.getCommand().contains("angle")) {
                                                        model_blind=children;
                                                    }
                                                }
                                            }
                                            setBlindView(context,item,model_blind,model_on,model_stop,model_off);
                                        }else {
                                            // An empty blind slot opens the target picker with
                                            // classes "12". The slot's own id is passed so a model
                                            // with that id is left out of the list.
                                            setAddData(context, position,"12", bean.getId(),false);
                                        }
                                        break;
                                    case "3":
                                        // The panel closes before the music lookup. A slot whose
                                        // MediaService serials model is missing just closes the
                                        // panel without calling back.
                                        if (!TextUtils.isEmpty(bean.getId())&&!bean.getId().equals("0")){
                                            popupWindow.dismiss();
                                            List<SystemModel>  models=systemModelDao.queryForcat(systemBean.getSn(),"MediaService",actionBeans.get(position).getId(),"serials");
                                            if (models!=null&&models.size()>0){
                                                systemModel=models.get(0);
                                                mClickback.onClick(funCid,actionBeans.get(position).getId(),"",systemModel,false);
                                            }
                                        }else{
                                            setAddData(context,position,"2", bean.getId(),false);
                                        }
                                        break;
                                    case "4":
                                        if (!TextUtils.isEmpty(bean.getId())&&!bean.getId().equals("0")){
                                            popupWindow.dismiss();
                                            // Unlike the other branches, the device action does no
                                            // lookup. It passes whatever systemModel the last grid
                                            // build or click left behind, with the slot id as sid.
                                            mClickback.onClick(funCid,actionBeans.get(position).getId(),"",systemModel,false);
                                        }else{
                                            setAddData(context,position,"00", bean.getId(),false);
                                        }
                                        break;
                                    case "6":
                                        if (!TextUtils.isEmpty(bean.getId())&&!bean.getId().equals("0")){
                                            // A filled scene slot calls back with its first Scene
                                            // model and leaves the panel open. An empty one opens
                                            // the data picker with mode "7", where only an
                                            // "analogs" model gives type "2".
                                            List<SystemModel>  models=systemModelDao.queryForModelSubid(systemBean.getSn(),bean.getId(),"Scene");
                                            if (models!=null&&models.size()>0){
                                                systemModel=models.get(0);
                                                mClickback.onClick(funCid,actionBeans.get(position).getId(),"",systemModel,true);
                                            }
                                        }else {
                                            ActionBean actionBean=new ActionBean();
                                            actionBean.setListP(0);
                                            actionBean.setMode("7");
                                            actionBean.setZoneid("0");
                                            actionBean.setmSid("0");
                                            actionBean.setMore(true);
                                            actionBean.setPush(false);
                                            PopView.showElseDataList((Activity) context,actionBean,new PopView.OnPopCallbacks(){
                                                @Override
                                                public void onClick(List<ElseBean> checkList, boolean onout) {
                                                    ElseBean bean1=checkList.get(checkList.size()-1);
                                                    String type="1";
                                                    if (bean1.getModel()!=null&&bean1.getModel().equals("analogs")){
                                                        type="2";
                                                    }
                                                    actionBeans.get(position).setId(bean1.getId());
                                                    actionBeans.get(position).setName(bean1.getName());
                                                    actionBeans.get(position).setTimes(type);
                                                    actionAdapter.notifyItemChanged(position);
                                                    favBeans.get(funIndex).getList().get(position).setId(bean1.getId());
                                                    favBeans.get(funIndex).getList().get(position).setType(type);
                                                    favBeans.get(funIndex).getList().get(position).setName(bean1.getName());
                                                    favBeans.get(funIndex).getList().get(position).setNameen(bean1.getNameen());
                                                    isUpdata=true;
                                                }
                                                @Override
                                                public void cancel() {

                                                }
                                            });
                                        }
                                        break;
                                    case "7":
                                        // Debug entries act by grid position, not slot id: 0
                                        // starts CloudDebugNewActivity, 1 showController, 2
                                        // NetToSerialFragment, 3 the imported MainActivity and 5
                                        // BluetoothPairFragment. Positions 6, 7 and 8 only close
                                        // the panel. The fragment cases need a FragmentActivity
                                        // context.
                                        popupWindow.dismiss();
                                        switch (position) {
                                            case 0:
                                                Intent intent = new Intent(context, CloudDebugNewActivity.class);
                                                intent.putExtra("systemBean", systemBean);
                                                context.startActivity(intent);
                                                break;
                                            case 1:
                                                showController(context,controllersBeans,systemBean);
                                                break;
                                            case 2:
                                                NetToSerialFragment NetToSerial = new NetToSerialFragment();
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("systemBean", systemBean);
                                                NetToSerial.setArguments(bundle);
                                                NetToSerial.show(((FragmentActivity) context).getSupportFragmentManager(), "");
                                                break;
                                            case 3:
                                                Intent intent4 = new Intent(context, MainActivity.class);
                                                context.startActivity(intent4);
                                                break;
                                            case 5:
                                                BluetoothPairFragment BluetoothPair = new BluetoothPairFragment();
                                                BluetoothPair.show(((FragmentActivity) context).getSupportFragmentManager(),"");
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    case "8":
                                        popupWindow.dismiss();
                                        // Settings entries by position: 0 and 2 open
                                        // LikeSetActivity with setting "system" or "person", and 1
                                        // opens SystemSetActivity with back "main". Positions 3,
                                        // 5, 6, 7 and 8 only close the panel.
                                        switch (position){
                                            case 0:
                                                Intent intent2 = new Intent(context, LikeSetActivity.class);
                                                intent2.putExtra("bean", systemBean);
                                                intent2.putExtra("setting", "system");
                                                context.startActivity(intent2);
                                                break;
                                            case 1:
                                                Intent intent1= new Intent(context,SystemSetActivity.class);
                                                intent1.putExtra("back","main");
                                                context.startActivity(intent1);
                                                break;
                                            case 2:
                                                Intent intent3= new Intent(context,LikeSetActivity.class);
                                                intent3.putExtra("bean",systemBean);
                                                intent3.putExtra("setting","person");
                                                context.startActivity(intent3);
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    });
                }
            }
        });

        // The panel has a transparent background and is focusable and outside-touchable. The touch
        // interceptor below also dismisses on ACTION_OUTSIDE explicitly.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popupView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // x is compared in raw pixels against 200 to pick the side the panel animates from.
        if (x < 200) {
            //屏幕左半部分
            popupWindow.setAnimationStyle(R.style.popup_left);
        } else {
            //屏幕右半部分
            popupWindow.setAnimationStyle(R.style.popup_right);
        }
        popupWindow.setClippingEnabled(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Compaction before upload. Indices 8, 7, 6 and 4 are removed from the top down so
                // each removal leaves the lower indices valid. That drops cids 9, 8 and 7 and the
                // placeholder, so those categories are never saved and always come from fav. Empty
                // slots, and then empty categories, are removed next.
                if (isUpdata){
                    favBeans.remove(8);favBeans.remove(7);
                    favBeans.remove(6);favBeans.remove(4);
                    for (int a=0;a<favBeans.size();a++) {
                        for (int r=0;r<favBeans.get(a).getList().size();r++){
                            // Removing a slot shifts the next slot into r, so r-- re-examines that
                            // index. Example: slot ids [0, 12, 0] become [12]. A category left
                            // with no slots is removed the same way, with a--.
                            if (favBeans.get(a).getList().get(r).getId().equals("0")){
                                favBeans.get(a).getList().remove(favBeans.get(a).getList().get(r));
                                r--;
                            }
                        }
                        if (favBeans.get(a).getList().size()==0){
                            favBeans.remove(favBeans.get(a));
                            a--;
                        }
                    }
                    favData = gson.toJson(favBeans,new TypeToken<List<ShortcutBean.FavBean>>(){}.getType());
                    setSaveFav();
                    // The caller's list is refilled from a parse of favData rather than given
                    // favBeans, so later edits to favBeans cannot reach it. It now holds the
                    // compacted, cid-keyed form, not nine full categories.
                    List<ShortcutBean.FavBean> favList=gson.fromJson(favData,new TypeToken<List<ShortcutBean.FavBean>>(){}.getType());
                    if (mFavBeans!=null){
                        mFavBeans.clear();
                        mFavBeans.addAll(favList);
                    }
                }
                // The float ball comes back here only when the panel closed for some reason other
                // than opening the voice window.
                if (!isNext){
                    floatballview.showFloatView();
                }
            }
        });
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
        Log.d("x-y", "x: " + y + "   y: " + y);
        // Offset from the vertical centre of the decor view by y - height/2. For example, y 900
        // with height 600 shifts the panel 600 px below centre.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER_VERTICAL, 0, y-height/2);
        // The ball is hidden after the panel is shown. Every dismiss path except the voice
        // hand-off shows it again.
        floatballview.hideFloatView();
        unOperationOut();
    }

    /**
     * Fills the slot at position in the open category from the target picker. Type "2" needs the
     * picked bean's model to be "analogs", which only queryBlind sets, and only when video is
     * true. All three callers pass false, so the slot is stored as type "1".
     */
    private static void setAddData(Context context,int position, String category, String id,boolean video) {
        showLinkageTarget(context,id,category,video, new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message message) {
                ElseBean bean=(ElseBean) message.obj;
                String type="1";
                if (bean.getModel()!=null&&bean.getModel().equals("analogs")){
                    type="2";
                }
                actionBeans.get(position).setId(bean.getId());
                actionBeans.get(position).setName(bean.getName());
                actionBeans.get(position).setTimes(type);
                actionAdapter.notifyItemChanged(position);
                favBeans.get(funIndex).getList().get(position).setId(bean.getId());
                favBeans.get(funIndex).getList().get(position).setType(type);
                favBeans.get(funIndex).getList().get(position).setName(bean.getName());
                favBeans.get(funIndex).getList().get(position).setNameen(bean.getNameen());
                isUpdata=true;
                return false;
            }
        });
    }

    /**
     * Builds the target picker once per opening. A call while it is showing is ignored, and its
     * callback never runs. classesid "12" lists blinds, "2" music items and "00" devices, across
     * every zone of the current system; any other value gives an empty list.
     */
    public static void showLinkageTarget(Context context, String id, String classesid, boolean isVideo,Handler.Callback callback) {
        if (linkagePop == null || !linkagePop.isShowing()) {
            linkageView = LayoutInflater.from(context).inflate(R.layout.layout_linkage_way, null);
            TextView seek_no = linkageView.findViewById(R.id.seek_no), seek_yes = linkageView.findViewById(R.id.seek_yes);
            RecyclerView rv_linkage_data = linkageView.findViewById(R.id.rv_linkage_data);
            TextView tv_seek_text = linkageView.findViewById(R.id.tv_seek_text);
            List<ElseBean> elseList = new ArrayList<>();
            tv_seek_text.setText("");
            if (classesid.equals("12")) {
                List<ZonesBean> zoneList = zonesBeanDao.queryForsn(systemBean.getSn());
                if (zoneList != null && zoneList.size() > 0) {
                    for (ZonesBean zonesBean : zoneList) {
                        queryBlind(elseList,zonesBean,id, isVideo);
                    }
                }
            }else if (classesid.equals("2")) {
                List<ZonesBean> zoneList = zonesBeanDao.queryForsn(systemBean.getSn());
                if (zoneList != null && zoneList.size() > 0) {
                    for (ZonesBean zonesBean : zoneList) {
                        queryMusic(elseList,zonesBean,id);
                    }
                }
            }else if (classesid.equals("00")) {
                List<ZonesBean> zoneList = zonesBeanDao.queryForsn(systemBean.getSn());
                if (zoneList != null && zoneList.size() > 0) {
                    for (ZonesBean zonesBean : zoneList) {
                        queryDevice(elseList,zonesBean,id);
                    }
                }
            }
            // modelWay is reset, but elseBean keeps the previous picker's choice until a row is
            // tapped.
            modelWay=0;
            wayAdapter = new WayAdapter(context, elseList,seekBar);
            rv_linkage_data.setLayoutManager(new CustomLinearLayoutManager(context));
            rv_linkage_data.setAdapter(wayAdapter);
            // A row tap makes that row the only checked one and remembers it. A child tap does the
            // same and then confirms at once through seek_yes.
            wayAdapter.setItemClickListener(new WayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    modelWay=position;
                    for (int i=0;i<elseList.size();i++){
                        if (i==position){
                            elseList.get(i).setIscheck(true);
                        }else{
                            elseList.get(i).setIscheck(false);
                        }
                    }
                    elseBean=elseList.get(position);
                    wayAdapter.notifyDataSetChanged();
                }
            });
            wayAdapter.setChildClickListener(new WayAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(int position) {
                    modelWay=position;
                    for (int i=0;i<elseList.size();i++){
                        if (i==position){
                            elseList.get(i).setIscheck(true);
                        }else{
                            elseList.get(i).setIscheck(false);
                        }
                    }
                    elseBean=elseList.get(position);
                    seek_yes.performClick();
                }
            });
            // The picker closes before the callback runs. message.what is set to 0, and no
            // callback in this class reads it.
            seek_yes.setOnClickListener(v -> {
                linkagePop.dismiss();
                Message message = new Message();
                message.what = 0;
                message.obj = elseBean;
                callback.handleMessage(message);
            });
            seek_no.setOnClickListener(v -> linkagePop.dismiss());
            // The refresh header serves as a swipe-down close: a 150 header, triggered at exactly
            // that height, with a 10 ms rebound.
            SmartRefreshLayout sl_page = linkageView.findViewById(R.id.sl_page1);
            sl_page.setHeaderHeight(150f);
            //设置下拉阈值为正好为刷新固定高度
            sl_page.setHeaderTriggerRate(1.0f);
            sl_page.setReboundDuration(10);
            sl_page.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    linkagePop.dismiss();
                }
            });
            // Landscape gets a fixed width of 700 dp; portrait fills the screen.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                linkagePop = new PopupWindow(CommonUtils.dip2px(context, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                linkagePop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            linkagePop.setContentView(linkageView);
            linkagePop.setFocusable(true);
            linkagePop.setOutsideTouchable(true);
            linkagePop.setAnimationStyle(R.style.anim_action_pop);
            linkagePop.setClippingEnabled(true);
            linkagePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            linkagePop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            linkagePop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        linkagePop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            linkagePop.showAtLocation(linkageView, Gravity.BOTTOM, 0, 0);
        }
    }
    /**
     * Adds the analog blinds of one zone: classes "12" in the zone, then each subpage's typed
     * models. It skips models whose type is null or "0", non-analog categories, and the model
     * whose id equals id. Each row is named zone.model and carries min, max and value. model is
     * copied only when isVideo is set.
     */
    public static void queryBlind(List<ElseBean> elseList,ZonesBean zonesBean, String id,boolean isVideo){
        List<ClassesBean> classesList = classesBeanDao.queryZoneClassesid(systemBean.getSn(), zonesBean.getZoneid(), "12");
        if (classesList != null && classesList.size() > 0) {
            for (ClassesBean classesBean : classesList) {
                List<SystemModel> modelList = systemModelDao.queryFortypemodel(systemBean.getSn(), classesBean.getSubpageid());
                if (modelList != null && modelList.size() > 0) {
                    for (SystemModel systemModel : modelList) {
                        if(systemModel.getType()!=null&&!systemModel.getType().equals("0")){
                            if (systemModel.getCategory().equals("analogs")) {
                                if (!id.equals(systemModel.getId())){
                                    ElseBean bean = new ElseBean();
                                    bean.setSubpageid(systemModel.getSubpageid());
                                    bean.setId(systemModel.getId());
                                    bean.setName(zonesBean.getName() +"."+ systemModel.getName());
                                    bean.setTitle(zonesBean.getName() +"."+ systemModel.getName());
                                    bean.setDelay(2);
                                    // value is set from current first and then from getValue
                                    // below, so the row ends up with getValue.
                                    bean.setValue("" + systemModel.getCurrent());
                                    bean.setType("2");
                                    if (isVideo){
                                        bean.setModel(systemModel.getCategory());
                                    }
                                    bean.setValue("" + systemModel.getValue());
                                    bean.setMin(systemModel.getMin());
                                    bean.setMax(systemModel.getMax());
                                    elseList.add(bean);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Adds every music item of one zone. Each item's subpageid doubles as its id, names join zone
     * and item in both languages, and rows are typed "1".
     */
    public static void queryMusic(List<ElseBean> elseList,ZonesBean zonesBean, String id) {
        List<ClassesBean> classesList = classesBeanDao.queryZoneClassesid(systemBean.getSn(), zonesBean.getZoneid(), "2");
        if (classesList != null && classesList.size() > 0) {
            for (ClassesBean classesBean : classesList) {
                List<ItemsBean> modelList = itemsBeanDao.queryFordata(sn, zonesBean.getZoneid(), classesBean.getSubpageid());
                if (modelList != null && modelList.size() > 0) {
                    for (ItemsBean itemsBean : modelList) {
                        ElseBean bean = new ElseBean();
                        bean.setId(itemsBean.getSubpageid());
                        bean.setSubpageid(itemsBean.getSubpageid());
                        bean.setName(zonesBean.getName() +"."+ itemsBean.getName());
                        bean.setNameen(zonesBean.getNameen() +"."+ itemsBean.getNameen());
                        bean.setType("1");
                        elseList.add(bean);
                    }
                }
            }
        }
    }
    /**
     * Device rows for one zone come from the zone's classes "1" plus classes "14" and "18" fetched
     * for the whole system. Items are then filtered by this zone and each class subpage, so the
     * system-wide classes only contribute items that lie in this zone.
     */
    public static void queryDevice(List<ElseBean> elseList,ZonesBean zonesBean, String id) {
        List<ClassesBean> classesList = new LinkedList<>();
        List<ClassesBean> classesListOne = classesBeanDao.queryZoneClassesid(systemBean.getSn(), zonesBean.getZoneid(), "1");
        List<ClassesBean> classesListFour = classesBeanDao.queryForclassesid(systemBean.getSn(), "14");
        List<ClassesBean> classesListEight = classesBeanDao.queryForclassesid(systemBean.getSn(), "18");
        if (classesListOne!=null&&classesListOne.size()>0){
            classesList.addAll(classesListOne);
        }
        if (classesListFour!=null&&classesListFour.size()>0){
            classesList.addAll(classesListFour);
        }
        if (classesListEight!=null&&classesListEight.size()>0){
            classesList.addAll(classesListEight);
        }
        if (classesList.size()>0) {
            for (ClassesBean classesBean : classesList) {
                List<ItemsBean> modelList = itemsBeanDao.queryFordata(sn, zonesBean.getZoneid(), classesBean.getSubpageid());
                if (modelList != null && modelList.size() > 0) {
                    for (ItemsBean itemsBean : modelList) {
                        ElseBean bean = new ElseBean();
                        bean.setId(itemsBean.getSubpageid());
                        bean.setSubpageid(itemsBean.getSubpageid());
                        bean.setName(zonesBean.getName() + "." + itemsBean.getName());
                        bean.setNameen(zonesBean.getNameen() + "." + itemsBean.getNameen());
                        bean.setType("1");
                        elseList.add(bean);
                    }
                }
            }
        }
    }

    private static void unOperationOut() {
    }

    /**
     * Builds and shows the light popup for the shared systemModel unless one is already showing.
     * The order matters. setModel loads childLists and picks the visible controls, and
     * clearAllView hides every channel row. setData installs the picker listener and schedules
     * initDialogView 100 ms later to reveal the rows childLists needs. initLightView then wires
     * the switch, dimmer and palette.
     */
    private static void setLightView(Context context,boolean isOn) {
        if (lightPopup == null || !lightPopup.isShowing()) {
            lightView = LayoutInflater.from(context).inflate(R.layout.layout_light_control, null);
            llRgbw = lightView.findViewById(R.id.ll_rgbw);
            colorPickerView = lightView.findViewById(R.id.colorPickerView);
            seekbar_r_layout = lightView.findViewById(R.id.seekbar_r_layout);
            seekbar_g_layout = lightView.findViewById(R.id.seekbar_g_layout);
            seekbar_b_layout = lightView.findViewById(R.id.seekbar_b_layout);
            seekbar_w_layout = lightView.findViewById(R.id.seekbar_w_layout);
            seekbar_a_layout = lightView.findViewById(R.id.seekbar_a_layout);
            seekbar_f_layout = lightView.findViewById(R.id.seekbar_f_layout);

            seekbar_r = lightView.findViewById(R.id.seekbar_r);
            seekbar_g = lightView.findViewById(R.id.seekbar_g);
            seekbar_b = lightView.findViewById(R.id.seekbar_b);
            seekbar_w = lightView.findViewById(R.id.seekbar_w);
            seekbar_a = lightView.findViewById(R.id.seekbar_a);
            seekbar_f = lightView.findViewById(R.id.seekbar_f);
            seekbar_color_layout = lightView.findViewById(R.id.seekbar_color_layout);
            seekbar_brightness_layout = lightView.findViewById(R.id.seekbar_level_layout);
            seekbar_color = lightView.findViewById(R.id.seekbar_color);
            seekbar_brightness = lightView.findViewById(R.id.seekbar_level);

            ll_switch = lightView.findViewById(R.id.ll_switch);
            im_switch = lightView.findViewById(R.id.im_switch);
            switch_gradient = lightView.findViewById(R.id.switch_gradient);
            ib_switch = lightView.findViewById(R.id.ib_switch);
            ll_slider = lightView.findViewById(R.id.ll_slider);
            sb_dimming = lightView.findViewById(R.id.sb_dimming);
            cp_rgb = lightView.findViewById(R.id.cp_rgb);
            imgLightBack = lightView.findViewById(R.id.img_light_back);

            // category is refreshed from the model so the palette button and later handlers see
            // this light's mode.
            category=systemModel.getCategory();
            setModel(category);
            clearAllView();
            setData(systemModel);
            initLightView(context, systemModel);
            SmartRefreshLayout sl_page = lightView.findViewById(R.id.sl_page1);
            sl_page.setHeaderHeight(150f);
            //设置下拉阈值为正好为刷新固定高度
            sl_page.setHeaderTriggerRate(1.0f);
            sl_page.setReboundDuration(10);
            sl_page.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    lightPopup.dismiss();
                }
            });
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                lightPopup = new PopupWindow(CommonUtils.dip2px(context, 500), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                lightPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            lightPopup.setContentView(lightView);
            lightPopup.setFocusable(true);
            lightPopup.setOutsideTouchable(true);
            lightPopup.setAnimationStyle(R.style.anim_action_pop);
            lightPopup.setClippingEnabled(true);
            lightPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            lightPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            lightPopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        lightPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            lightPopup.showAtLocation(lightView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Wires the light popup's controls. They capture the systemModel passed in, but the channel
     * handlers read the static childLists and funCid at the time of each touch.
     */
    private static void initLightView(Context context, SystemModel systemModel) {
        cp_rgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the palette switches to page 1 and positions the picker from remembered
                // values. Colour mode converts color to a selector y. Other modes rescale the
                // remembered channels from 0..254 to 0..100; for example red 254, green 127 and
                // blue 0 become 100, 50 and 0.
                lightPage = 1;
                llRgbw.setVisibility(View.VISIBLE);
                ll_switch.setVisibility(View.GONE);
                llRgbw.startAnimation(AnimationUtils.loadAnimation(context, R.anim.down_up));
                if (category.equals("color")) {// 色温模式
                    defaultY = ColorUtil.progressHotToy(color);
                    lightHandler.sendEmptyMessage(1002);
                } else {//全彩RGB
                    defaultColor = ColorUtil.progressToRGB(Math.round(redValue * 100f / 254f), Math.round(greenValue * 100f / 254f), Math.round(blueValue * 100f / 254f));
                    lightHandler.sendEmptyMessage(1001);
                }
            }
        });
        // Switch-only lights have no dimming bar.
        if (systemModel.getCategory().equals("digitals")) {
            sb_dimming.setVisibility(View.GONE);
        }
        // Dragging only updates the icons; the command is sent on release. An analogs light sends
        // the bar position. Any other category sends 100 to every channel, whatever the bar shows,
        // each as a SerializableUtils.copy result recategorised as analogs.
        sb_dimming.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                dimmingValue = progress;
                if (dimmingValue > 0) {
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                } else {
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (systemModel.getCategory().equals("analogs")) {
                    systemModel.setValue(seekBar.getProgress());
                    mClickback.onClick(funCid,systemModel.getId(),seekBar.getProgress()+"",systemModel,true);
                } else {
                    for (SystemModel bean : childLists) {
                        bean.setValue(100);
                        SystemModel model = (SystemModel) SerializableUtils.copy(bean);
                        model.setCategory("analogs");
                        mClickback.onClick(funCid,bean.getId(),bean.getValue()+"",model,false);
                    }
                }
            }
        });
        // Toggles the light on or off. Off stores 30 on the model and sends "30" for digitals, "0"
        // with the bar at 0 for analogs, and 0 to every channel otherwise. On stores 31 and sends
        // "31", "100", or 100 per channel. ib_switch carries the same handler.
        im_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lightOn) {
                    lightOn = false;
                    systemModel.setValue(30);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                    if (systemModel.getCategory().equals("digitals")) {
                        mClickback.onClick(funCid,systemModel.getId(),"30",systemModel,true);
                    } else if (systemModel.getCategory().equals("analogs")) {
                        sb_dimming.setProgress(0);
                        mClickback.onClick(funCid,systemModel.getId(),"0",systemModel,true);
                    } else {
                        sb_dimming.setProgress(0);
                        for (SystemModel bean : childLists) {
                            bean.setValue(0);
                            SystemModel model = (SystemModel) SerializableUtils.copy(bean);
                            model.setCategory("analogs");
                            mClickback.onClick(funCid,bean.getId(),bean.getValue()+"",model,false);
                        }
                    }
                } else {
                    lightOn = true;
                    systemModel.setValue(31);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                    if (systemModel.getCategory().equals("digitals")) {
                        mClickback.onClick(funCid,systemModel.getId(),"31",systemModel,true);
                    } else if (systemModel.getCategory().equals("analogs")) {
                        sb_dimming.setProgress(100);
                        mClickback.onClick(funCid,systemModel.getId(),"100",systemModel,true);
                    } else {
                        sb_dimming.setProgress(100);
                        for (SystemModel bean : childLists) {
                            bean.setValue(100);
                            SystemModel model = (SystemModel) SerializableUtils.copy(bean);
                            model.setCategory("analogs");
                            mClickback.onClick(funCid,bean.getId(),bean.getValue()+"",model,false);
                        }
                    }
                }
            }
        });
        ib_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lightOn) {
                    lightOn = false;
                    systemModel.setValue(30);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                    if (systemModel.getCategory().equals("digitals")) {
                        mClickback.onClick(funCid,systemModel.getId(),"30",systemModel,true);
                    } else if (systemModel.getCategory().equals("analogs")) {
                        sb_dimming.setProgress(0);
                        mClickback.onClick(funCid,systemModel.getId(),"0",systemModel,true);
                    } else {
                        sb_dimming.setProgress(0);
                        for (SystemModel bean : childLists) {
                            bean.setValue(0);
                            SystemModel model = (SystemModel) SerializableUtils.copy(bean);
                            model.setCategory("analogs");
                            mClickback.onClick(funCid,bean.getId(),bean.getValue()+"",model,false);
                        }
                    }
                } else {
                    lightOn = true;
                    systemModel.setValue(31);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                    if (systemModel.getCategory().equals("digitals")) {
                        mClickback.onClick(funCid,systemModel.getId(),"31",systemModel,true);
                    } else if (systemModel.getCategory().equals("analogs")) {
                        sb_dimming.setProgress(100);
                        mClickback.onClick(funCid,systemModel.getId(),"100",systemModel,true);
                    } else {
                        sb_dimming.setProgress(100);
                        for (SystemModel bean : childLists) {
                            bean.setValue(100);
                            SystemModel model = (SystemModel) SerializableUtils.copy(bean);
                            model.setCategory("analogs");
                            mClickback.onClick(funCid,bean.getId(),bean.getValue()+"",model,false);
                        }
                    }
                }
            }
        });

        // Back leaves the palette page first; it closes the popup only from the switch page.
        imgLightBack.setOnClickListener((v) -> {
            if (lightPage == 0) {
                lightPopup.dismiss();
            } else {
                lightPage = 0;
                llRgbw.setVisibility(View.GONE);
                ll_switch.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Chooses the visible controls by light category. digitals show only the switch, analogs add
     * the dimmer, and color or rgb through rgbwaf show the palette button with its icon. Those
     * last modes also load childLists. An unknown category changes nothing.
     */
    private static void setModel(String category) {
        switch (category){
            case "digitals": //开关灯模式
                ll_slider.setVisibility(View.GONE);
                cp_rgb.setVisibility(View.GONE);
                break;
            case "analogs": // 灯光明暗模式
                ll_slider.setVisibility(View.VISIBLE);
                cp_rgb.setVisibility(View.GONE);
                break;
            case "color": // 色温模式
                List<SystemModel> not2 = systemModelDao.queryForcat(systemBean.getSn(), "Light", systemModel.getSubpageid(), "analogs-" + systemModel.getId());
                if (not2 != null) {
                    childLists = not2;
                }
                ll_slider.setVisibility(View.GONE);
                cp_rgb.setVisibility(View.VISIBLE);
                cp_rgb.setBackgroundResource(R.mipmap.palette_color);
                break;
            case "rgb": // RGB模式
            case "rgbw": // RGBW模式
            case "rgbwa": // RGBWA模式
            case "rgbwaf": // RGBWAF模式
                List<SystemModel> not3 = systemModelDao.queryForcat(systemBean.getSn(), "Light", systemModel.getSubpageid(), "analogs-" + systemModel.getId());
                if (not3 != null) {
                    childLists = not3;
                }
                ll_slider.setVisibility(View.GONE);
                cp_rgb.setVisibility(View.VISIBLE);
                cp_rgb.setBackgroundResource(R.drawable.palette);
                break;
        }
    }

    /**
     * Hides every channel row and resets the bars, colour temperature to 20 and the rest to 0.
     * initDialogView then reveals only the rows childLists has.
     */
    private static void clearAllView() {
        seekbar_color_layout.setVisibility(View.GONE);
        seekbar_brightness_layout.setVisibility(View.GONE);
        seekbar_r_layout.setVisibility(View.GONE);
        seekbar_g_layout.setVisibility(View.GONE);
        seekbar_b_layout.setVisibility(View.GONE);
        seekbar_w_layout.setVisibility(View.GONE);
        seekbar_a_layout.setVisibility(View.GONE);
        seekbar_f_layout.setVisibility(View.GONE);
        seekbar_color.setProgress(20);
        seekbar_brightness.setProgress(0);
        seekbar_r.setProgress(0);
        seekbar_g.setProgress(0);
        seekbar_b.setProgress(0);
        seekbar_w.setProgress(0);
        seekbar_a.setProgress(0);
        seekbar_f.setProgress(0);
    }

    /**
     * Installs the colour picker listener and then schedules initDialogView. Colour mode turns the
     * selector position into a temperature progress and, on release, sends it to channel 0. RGB
     * modes copy the picked red, green and blue into the visible bars. On release they send
     * channels 0 to 4 from the r, g, b, w and a bars and remember red, green and blue for the next
     * palette opening. Channel 5 is not sent from here.
     */
    private static void setData(SystemModel systemModel) {
        colorPickerView.setACTON_UP(true);
        colorPickerView.setColorListener(new ColorEnvelopeListener() {
            @Override
            public void onColorSelected(ColorEnvelope envelope, boolean fromUser, boolean isUp) {
                int color = envelope.getColor();
                float x = colorPickerView.getSelectorX();
                float y = colorPickerView.getSelectorY();
                if (systemModel.getCategory().equals("color")) {// 色温模式
                    if (seekbar_color_layout.getVisibility() == View.VISIBLE&&seekbar_color_layout.getVisibility() == View.VISIBLE) {
                        seekbar_color.setProgress(ColorUtil.xyToHotProgress(x, y));
                        if (isUp){
                            for (int i = 0; i < childLists.size(); i++) {
                                SystemModel bean = childLists.get(i);
                                if (i == 0) {
                                    bean.setValue(seekbar_color.getProgress());
                                    SystemModel model = (SystemModel) SerializableUtils.copy(bean);
                                    model.setCategory("analogs");
                                    mClickback.onClick(funCid,bean.getId(),bean.getValue()+"",model,false);
                                }
                            }
                        }
                    }
                } else {// RGB全彩模式
                    if (seekbar_r_layout.getVisibility() == View.VISIBLE) {
                        seekbar_r.setProgress(ColorUtil.colorToProgress(Color.red(color)));
                    }
                    if (seekbar_g_layout.getVisibility() == View.VISIBLE) {
                        seekbar_g.setProgress(ColorUtil.colorToProgress(Color.green(color)));
                    }
                    if (seekbar_b_layout.getVisibility() == View.VISIBLE) {
                        seekbar_b.setProgress(ColorUtil.colorToProgress(Color.blue(color)));
                    }
                    // Only an isUp event sends, so intermediate events just move the bars.
                    if (isUp){
                        for (int i = 0; i < childLists.size(); i++) {
                            SystemModel bean = childLists.get(i);
                            if (i == 0) {
                                redValue=seekbar_r.getProgress();
                                bean.setValue(seekbar_r.getProgress());
                                SystemModel model = (SystemModel) SerializableUtils.copy(bean);
                                model.setCategory("analogs");
                                mClickback.onClick(funCid,bean.getId(),bean.getValue()+"",model,false);
                            }
                            if (i == 1) {
                                greenValue=seekbar_g.getProgress();
                                bean.setValue(seekbar_g.getProgress());
                                SystemModel model = (SystemModel) SerializableUtils.copy(bean);
                                model.setCategory("analogs");
                                mClickback.onClick(funCid,bean.getId(),bean.getValue()+"",model,false);
                            }
                            if (i == 2) {
                                blueValue=seekbar_b.getProgress();
                                bean.setValue(seekbar_b.getProgress());
                                SystemModel model = (SystemModel) SerializableUtils.copy(bean);
                                model.setCategory("analogs");
                                mClickback.onClick(funCid,bean.getId(),bean.getValue()+"",model,false);
                            }
                            if (i == 3) {
                                whiteValue=seekbar_w.getProgress();
                                bean.setValue(seekbar_w.getProgress());
                                SystemModel model = (SystemModel) SerializableUtils.copy(bean);
                                model.setCategory("analogs");
                                mClickback.onClick(funCid,bean.getId(),bean.getValue()+"",model,false);
                            }
                            if (i == 4) {
                                amberValue=seekbar_a.getProgress();
                                bean.setValue(seekbar_a.getProgress());
                                SystemModel model = (SystemModel) SerializableUtils.copy(bean);
                                model.setCategory("analogs");
                                mClickback.onClick(funCid,bean.getId(),bean.getValue()+"",model,false);
                            }
                        }
                    }
                }
            }
        });
        loadInitDialogView();
    }

    /**
     * Posts what 1003 with "false" 100 ms later. initDialogView then runs after setLightView has
     * built and shown the popup, and reads systemModel and childLists as they are at that time.
     */
    private static void loadInitDialogView() {
        Message msgg = Message.obtain();
        msgg.what = 1003;
        msgg.obj="false";
        lightHandler.sendMessageDelayed(msgg, 100);
    }

    /**
     * Reveals and configures one bar per channel in childLists. In colour mode channel 0 is the
     * temperature bar, converted with ColorUtil.progressToHotValue, and channel 1 is brightness.
     * Otherwise channels 0 to 5 are r, g, b, w, a and f. Channels past index 5 are ignored, and
     * each bar sends its channel on release. Values are clamped to the channel's range; for
     * example, with min 0 and max 254 a value of 300 shows 254.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void initDialogView(boolean isAck,SystemModel systemModel, List<SystemModel> childLists) {
        try {
            // colorValue starts at 20, like clearAllView's reset, so a colour light without
            // channels still gets a selector position.
            int rctValue = 0, gctValue = 0, bctValue = 0, colorValue = 20;
            for (int i = 0; i < childLists.size(); i++) {
                SystemModel bean = childLists.get(i);
                if (i == 0) {
                    if (systemModel.getCategory().equals("color")) {
                        seekbar_color_layout.setVisibility(View.VISIBLE);
                        seekbar_color.setMin(bean.getMin());
                        seekbar_color.setMax(bean.getMax());
                        // The stored value goes through ColorUtil.progressToHotValue before it is
                        // clamped and shown. A released bar stores the raw progress back on the
                        // channel.
                        if (ColorUtil.progressToHotValue(bean.getValue()) < bean.getMin()) {
                            seekbar_color.setProgress(bean.getMin());
                        } else if (ColorUtil.progressToHotValue(bean.getValue()) > bean.getMax()) {
                            seekbar_color.setProgress(bean.getMax());
                        } else {
                            seekbar_color.setProgress(ColorUtil.progressToHotValue(bean.getValue()));
                        }
                        colorValue = seekbar_color.getProgress();
                        seekbar_color.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                // A moved temperature bar stores the raw progress on the channel
                                // and moves the picker's selector to match.
                                bean.setValue(seekBar.getProgress());
                                defaultY = ColorUtil.progressHotToy(seekBar.getProgress());
                                lightHandler.sendEmptyMessage(1002);
                                SystemModel model = (SystemModel) SerializableUtils.copy(bean);
                                model.setCategory("analogs");
                                mClickback.onClick(funCid,bean.getId(),bean.getValue()+"",model,false);
                            }
                        });
                    } else {
                        seekbar_r_layout.setVisibility(View.VISIBLE);
                        seekbar_r.setMin(bean.getMin());
                        seekbar_r.setMax(bean.getMax());
                        if (bean.getValue() < bean.getMin()) {
                            seekbar_r.setProgress(bean.getMin());
                        } else if (bean.getValue() > bean.getMax()) {
                            seekbar_r.setProgress(bean.getMax());
                        } else {
                            seekbar_r.setProgress(bean.getValue());
                        }
                        rctValue = seekbar_r.getProgress();
                        seekbar_r.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                bean.setValue(seekBar.getProgress());
                                // Releasing the red, green or blue bar recomputes defaultColor
                                // from all three bars and reselects it in the picker.
                                defaultColor = ColorUtil.progressToRGB(seekBar.getProgress(), seekbar_g.getProgress(), seekbar_b.getProgress());
                                lightHandler.sendEmptyMessage(1001);
                                SystemModel model = (SystemModel) SerializableUtils.copy(bean);
                                model.setCategory("analogs");
                                mClickback.onClick(funCid,bean.getId(),bean.getValue()+"",model,false);
                            }
                        });
                    }
                }
                if (i == 1) {
                    if (systemModel.getCategory().equals("color")) {
                        // In colour mode channel 1 is brightness. It sends only its own channel
                        // and does not move the picker.
                        seekbar_brightness_layout.setVisibility(View.VISIBLE);
                        seekbar_brightness.setMin(bean.getMin());
                        seekbar_brightness.setMax(bean.getMax());
                        seekbar_brightness.setProgress(bean.getMin());
                        if (bean.getValue() < bean.getMin()) {
                            seekbar_brightness.setProgress(bean.getMin());
                        } else if (bean.getValue() > bean.getMax()) {
                            seekbar_brightness.setProgress(bean.getMax());
                        } else {
                            seekbar_brightness.setProgress(bean.getValue());
                        }
                        seekbar_brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                bean.setValue(seekBar.getProgress());
                                SystemModel model = (SystemModel) SerializableUtils.copy(bean);
                                model.setCategory("analogs");
                                mClickback.onClick(funCid,bean.getId(),bean.getValue()+"",model,false);
                            }
                        });
                    } else {
                        seekbar_g_layout.setVisibility(View.VISIBLE);
                        seekbar_g.setMin(bean.getMin());
                        seekbar_g.setMax(bean.getMax());
                        seekbar_g.setProgress(bean.getMin());
                        if (bean.getValue() < bean.getMin()) {
                            seekbar_g.setProgress(bean.getMin());
                        } else if (bean.getValue() > bean.getMax()) {
                            seekbar_g.setProgress(bean.getMax());
                        } else {
                            seekbar_g.setProgress(bean.getValue());
                        }
                        gctValue = seekbar_g.getProgress();
                        seekbar_g.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                bean.setValue(seekBar.getProgress());
                                defaultColor = ColorUtil.progressToRGB(seekbar_r.getProgress(), seekBar.getProgress(), seekbar_b.getProgress());
                                lightHandler.sendEmptyMessage(1001);
                                SystemModel model = (SystemModel) SerializableUtils.copy(bean);
                                model.setCategory("analogs");
                                mClickback.onClick(funCid,bean.getId(),bean.getValue()+"",model,false);
                            }
                        });
                    }
                }
                if (i == 2) {
                    seekbar_b_layout.setVisibility(View.VISIBLE);
                    seekbar_b.setMin(bean.getMin());
                    seekbar_b.setMax(bean.getMax());
                    seekbar_b.setProgress(bean.getMin());
                    if (bean.getValue() < bean.getMin()) {
                        seekbar_b.setProgress(bean.getMin());
                    } else if (bean.getValue() > bean.getMax()) {
                        seekbar_b.setProgress(bean.getMax());
                    } else {
                        seekbar_b.setProgress(bean.getValue());
                    }
                    bctValue = seekbar_b.getProgress();
                    seekbar_b.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            bean.setValue(seekBar.getProgress());
                            defaultColor = ColorUtil.progressToRGB(seekbar_r.getProgress(), seekbar_g.getProgress(), seekBar.getProgress());
                            lightHandler.sendEmptyMessage(1001);
                            SystemModel model = (SystemModel) SerializableUtils.copy(bean);
                            model.setCategory("analogs");
                            mClickback.onClick(funCid,bean.getId(),bean.getValue()+"",model,false);
                        }
                    });
                }
                // White, amber and the sixth channel send only their own value and do not
                // recompute defaultColor.
                if (i == 3) {
                    seekbar_w_layout.setVisibility(View.VISIBLE);
                    seekbar_w.setMin(bean.getMin());
                    seekbar_w.setMax(bean.getMax());
                    seekbar_w.setProgress(bean.getMin());
                    if (bean.getValue() < bean.getMin()) {
                        seekbar_w.setProgress(bean.getMin());
                    } else if (bean.getValue() > bean.getMax()) {
                        seekbar_w.setProgress(bean.getMax());
                    } else {
                        seekbar_w.setProgress(bean.getValue());
                    }
                    seekbar_w.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            bean.setValue(seekBar.getProgress());
                            SystemModel model = (SystemModel) SerializableUtils.copy(bean);
                            model.setCategory("analogs");
                            mClickback.onClick(funCid,bean.getId(),bean.getValue()+"",model,false);
                        }
                    });
                }
                if (i == 4) {
                    seekbar_a_layout.setVisibility(View.VISIBLE);
                    seekbar_a.setMin(bean.getMin());
                    seekbar_a.setMax(bean.getMax());
                    seekbar_a.setProgress(bean.getMin());
                    if (bean.getValue() < bean.getMin()) {
                        seekbar_a.setProgress(bean.getMin());
                    } else if (bean.getValue() > bean.getMax()) {
                        seekbar_a.setProgress(bean.getMax());
                    } else {
                        seekbar_a.setProgress(bean.getValue());
                    }
                    seekbar_a.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            bean.setValue(seekBar.getProgress());
                            SystemModel model = (SystemModel) SerializableUtils.copy(bean);
                            model.setCategory("analogs");
                            mClickback.onClick(funCid,bean.getId(),bean.getValue()+"",model,false);
                        }
                    });
                }
                if (i == 5) {
                    seekbar_f_layout.setVisibility(View.VISIBLE);
                    seekbar_f.setMin(bean.getMin());
                    seekbar_f.setMax(bean.getMax());
                    seekbar_f.setProgress(bean.getMin());
                    if (bean.getValue() < bean.getMin()) {
                        seekbar_f.setProgress(bean.getMin());
                    } else if (bean.getValue() > bean.getMax()) {
                        seekbar_f.setProgress(bean.getMax());
                    } else {
                        seekbar_f.setProgress(bean.getValue());
                    }
                    seekbar_f.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            bean.setValue(seekBar.getProgress());
                            SystemModel model = (SystemModel) SerializableUtils.copy(bean);
                            model.setCategory("analogs");
                            mClickback.onClick(funCid,bean.getId(),bean.getValue()+"",model,false);
                        }
                    });
                }
            }
            // After all bars are set, colour mode positions the selector 10 ms later from
            // colorValue.
            String category = systemModel.getCategory();
            if (category.equals("color")) {
                defaultY = ColorUtil.progressHotToy(colorValue);
                lightHandler.sendEmptyMessageDelayed(1002,10);
            } else if (category.equals("rgb") || category.equals("rgbw") || category.equals("rgbwa") || category.equals("rgbwaf")) {
                // RGB modes reselect the picker colour when the channel values differ from the
                // remembered red, green and blue, or when isAck is false. loadInitDialogView
                // always passes false, so opening the popup always reselects.
                if (redValue!=rctValue||greenValue!=gctValue||blueValue!=bctValue||!isAck){
                    defaultColor = ColorUtil.progressToRGB(rctValue, gctValue, bctValue);
                    lightHandler.sendEmptyMessageDelayed(1001,10);
                }
            }
        } catch (Exception e) {
            // Any exception ends configuration early and leaves the later channel rows hidden.
            e.printStackTrace();
        }
    }

    /**
     * Returns the entry with the largest hexadecimal value, keeping the original string: ["0a",
     * "1F", "09"] gives "1F" (31). Ties keep the earlier entry. An empty list throws from get(0),
     * and a non-hex entry throws from parseInt.
     */
    private static String getMaxValue(List<String> value) {
        String max = value.get(0);
        for (int i=1;i<value.size();i++){
            int min=Integer.parseInt(value.get(i),16);
            if (min>Integer.parseInt(max,16)){
                max=value.get(i);
            }
        }
        return max;
    }

    /**
     * Builds the blind popup unless one is showing. The position and tilt bars start from item and
     * model_blind. The switch image is active when model_on holds 31 or the position is above 0.
     * The on, stop and off buttons always send "31" to their model. The switch image alternates
     * between the off and on models using isOn, and both bars send on release.
     */
    private static void setBlindView(Context context,SystemModel item,SystemModel model_blind,SystemModel model_on,SystemModel model_stop,SystemModel model_off) {
        if (blindPopup == null || !blindPopup.isShowing()) {
            blindView = LayoutInflater.from(context).inflate(R.layout.layout_blind_control, null);
            SeekBar sb_slide = blindView.findViewById(R.id.sb_slide);
            SeekBar sb_angle = blindView.findViewById(R.id.sb_angle);
            ImageView ib_on = blindView.findViewById(R.id.ib_on);
            ImageView ib_stop = blindView.findViewById(R.id.ib_stop);
            ImageView ib_off = blindView.findViewById(R.id.ib_off);
            ImageView img_switch = blindView.findViewById(R.id.img_switch);
            ImageView img_blind_back = blindView.findViewById(R.id.img_blind_back);
            sb_slide.setProgress(item.getValue());
            sb_angle.setProgress(model_blind.getValue());
            // Both images are read from assets on every opening.
            Bitmap bitmap1=BitmapUtils.getAssetsBitmap(context,"/images/ai/ai_blind@3x.png");
            Bitmap bitmap2=BitmapUtils.getAssetsBitmap(context,"/images/ai/ai_blind_act@3x.png");
            if (model_on.getValue()==31||item.getValue()>0){
                img_switch.setImageBitmap(bitmap2);
            }else{
                img_switch.setImageBitmap(bitmap1);
            }
            ib_on.setOnClickListener(v -> {
                img_switch.setImageBitmap(bitmap2);
                mClickback.onClick(funCid, model_on.getId(), "31", model_on, true);
            });
            ib_stop.setOnClickListener(v -> {
                mClickback.onClick(funCid, model_stop.getId(), "31", model_stop, true);
            });
            ib_off.setOnClickListener(v -> {
                img_switch.setImageBitmap(bitmap1);
                mClickback.onClick(funCid, model_off.getId(), "31", model_off, true);
            });
            img_switch.setOnClickListener(v -> {
                if (isOn) {
                    isOn = false;
                    img_switch.setImageBitmap(bitmap1);
                    mClickback.onClick(funCid, model_off.getId(), "31", model_off, true);
                } else {
                    isOn = true;
                    img_switch.setImageBitmap(bitmap2);
                    mClickback.onClick(funCid, model_on.getId(), "31", model_on, true);
                }

            });

            img_blind_back.setOnClickListener(v -> {
                blindPopup.dismiss();
            });

            sb_slide.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Releasing at 0 shows the inactive image and anything above shows the active
                    // one, before the position is sent.
                    if (seekBar.getProgress() == 0) {
                        img_switch.setImageBitmap(bitmap1);
                    } else {
                        img_switch.setImageBitmap(bitmap2);
                    }
                    mClickback.onClick(funCid, item.getId(), seekBar.getProgress() + "", item, false);
                }
            });

            sb_angle.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    mClickback.onClick(funCid, model_blind.getId(), seekBar.getProgress() + "", model_blind, false);
                }
            });
            SmartRefreshLayout sl_page = blindView.findViewById(R.id.sl_page1);
            sl_page.setHeaderHeight(150f);
            //设置下拉阈值为正好为刷新固定高度
            sl_page.setHeaderTriggerRate(1.0f);
            sl_page.setReboundDuration(10);
            sl_page.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    blindPopup.dismiss();
                }
            });
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                blindPopup = new PopupWindow(CommonUtils.dip2px(context, 500), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                blindPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            blindPopup.setContentView(blindView);
            blindPopup.setFocusable(true);
            blindPopup.setOutsideTouchable(true);
            blindPopup.setAnimationStyle(R.style.anim_action_pop);
            blindPopup.setClippingEnabled(true);
            blindPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            blindPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            blindPopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        blindPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            blindPopup.showAtLocation(blindView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Opens the voice conversation unless it is already showing. It restarts the worker thread,
     * copies the NUI assets, initialises recognition, resets the session flags and builds the
     * views. Listening starts 500 ms after the window appears, and the idle timer starts at the
     * same time.
     */
    public static void showVoiceWindow(Context context,final Floatballview floatballview) {
        if (VoiceWindow == null || !VoiceWindow.isShowing())  {
            // The chat_gpt preference becomes "1" or "0" in chatgpt, which getAiSpeech sends with
            // every request.
            boolean isChatgpt=(boolean)MySPUtils.getParam(context,"chat_gpt",false);
            if (isChatgpt){
                chatgpt="1";
            }else{
                chatgpt="0";
            }
            // Each opening gets a fresh worker thread: the previous one is told to quit after its
            // queued tasks, and mHandler is rebound. Engine start and stop calls therefore always
            // run off the thread that posts them.
            if (mHanderThread != null) {
                mHanderThread.quitSafely();
            }
            mHanderThread = new HandlerThread("process_thread");
            mHanderThread.start();
            mHandler = new Handler(mHanderThread.getLooper());
            asset_path = com.alibaba.idst.nui.CommonUtils.getModelPath(context);
            // If the SDK assets cannot be copied, the method returns before anything is shown.
            // When opened from the panel, that panel has already closed with isNext set, so the
            // float ball is not brought back here.
            if (!com.alibaba.idst.nui.CommonUtils.copyAssetsData(context)) {
                Log.i(TAG, "copy assets failed");
                return;
            } else {
                Log.i(TAG, "copy assets data done");
            }
            // doInit runs before the flag reset. Without RECORD_AUDIO it returns early, and mInit
            // keeps its previous value.
            doInit(context);

            // Resets the session flags. senType 1 allows startDialog, the window is neither muted
            // nor exiting, isStart marks listening, and the idle timer starts in its normal stage.
            senType=1;isMute=false;isExit=false;isStart=true;isExitType=0;
            voiceReleased=false;
            mContext=context;
            mActivity=(Activity) context;
            StatusBarUtils.setStatusBarColor(mActivity,context.getColor(R.color.speech_bg));
            VoiceView = LayoutInflater.from(context).inflate(R.layout.layout_chat, null);
            recyclerView= VoiceView.findViewById(R.id.rv_chat_messages);
            inputMessage = VoiceView.findViewById(R.id.tv_message);
            etMessageOpen = VoiceView.findViewById(R.id.et_message_open);
            img_back=VoiceView.findViewById(R.id.img_back);
            recordView=VoiceView.findViewById(R.id.record_view);
            talkbackControl= VoiceView.findViewById(R.id.talkback_control);
            deleteWord= VoiceView.findViewById(R.id.delete_word);
            imgMute= VoiceView.findViewById(R.id.img_mute);
            sendCountdown=VoiceView.findViewById(R.id.send_countdown);
            llWordsView=VoiceView.findViewById(R.id.ll_words_view);
            llEditView=VoiceView.findViewById(R.id.ll_edit_view);
            deleteEdit=VoiceView.findViewById(R.id.delete_edit);
            tvSend=VoiceView.findViewById(R.id.tv_send);
            imgToSound=VoiceView.findViewById(R.id.img_to_sound);
            rlSoundRegion=VoiceView.findViewById(R.id.rl_sound_region);
            rlDialogueView=VoiceView.findViewById(R.id.rl_dialogue_view);

            // progressHandler fills the ring in steps of 50, so the maximum of 1000 is reached
            // after 20 steps of 50 ms, about one second.
            sendCountdown.setMaxProgress(1000);

            // Back is the single teardown path. It marks the exit, cancels idle and pending
            // dialogue messages, posts a stop, releases recognition and TTS, and stops playback.
            // It clears initialized so startTalk re-initialises TTS next time, and sets
            // voiceReleased before dismissing so the dismiss listener does not run it again.
            img_back.setOnClickListener(view -> {
                isExit=true;isExitType=0;
                exitHandler.removeCallbacksAndMessages(null);
                switchHandler.removeCallbacksAndMessages(null);
                switchHandler.sendEmptyMessage(2);
                nui_instance.release();
                mAudioTrack.pause();
                mAudioTrack.stop();
                nui_tts_instance.tts_release();
                initialized=false;
                voiceReleased=true;
                EditTextUtils.setKeyboardState(1,VoiceView ,context);
                VoiceWindow.dismiss();
            });

            adapter =new ChatAdapter(context);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Options whose id is "0" are plain text. Any other option stops speech and listening
            // and sends its id as the next request through what 7.
            adapter.setOnItemClickListener(new ChatAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, int id) {
                    if (!adapter.getItemBean(position).getTexts().get(id).getId().equals("0")){
                        nui_tts_instance.cancelTts("");
                        mAudioTrack.stop();
                        switchHandler.sendEmptyMessage(2);
                        Message mes = Message.obtain();
                        mes.what = 7;
                        mes.obj =adapter.getItemBean(position).getTexts().get(id).getId();
                        switchHandler.sendMessage(mes);
                    }
                }
            });

            // Toggles between listening and stopped. Stopping sets senType 2, which makes
            // startDialog a no-op until something sets it back to 1. Starting first cancels any
            // reply being spoken.
            talkbackControl.setOnClickListener(v -> {
                if (isStart){
                    senType=2;
                    switchHandler.removeCallbacksAndMessages(null);
                    stopDialog();
                }else {
                    senType=1;
                    nui_tts_instance.cancelTts("");
                    mAudioTrack.stop();
                    startDialog();
                }
            });

            // Touching the sound region toggles the same way on ACTION_DOWN but leaves senType
            // alone, so while senType is 2 a touch can stop listening but not restart it.
            // Returning false lets the event continue to other handlers.
            rlSoundRegion.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (isStart){
                                switchHandler.removeCallbacksAndMessages(null);
                                stopDialog();
                            }else {
                                nui_tts_instance.cancelTts("");
                                mAudioTrack.stop();
                                startDialog();
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });

            // Discards what is being said. For one second isStart is false, so partial text is not
            // shown and a finished sentence is not sent. Then the TimeoutHandler callback restores
            // listening and clears the text again, dropping anything collected meanwhile. Nothing
            // happens when not listening.
            deleteWord.setOnClickListener(v -> {
                if (isStart){
                    isStart=false;
                    inputMessage.setText("");
                    resultWord="";
                    switchHandler.removeCallbacksAndMessages(null);
                    timeoutHandler=new TimeoutHandler(() -> {
                        isStart=true;
                        inputMessage.setText("");
                        resultWord="";
                        switchHandler.removeCallbacksAndMessages(null);
                    },1000);
                }
            });

            // Mute switches between voice and text mode. Unmuting allows listening, restarts it
            // and the idle timer, and hides the keyboard. Muting stops listening and playback,
            // cancels the idle timer and opens the keyboard; startTalk stays silent while isMute
            // is set.
            imgMute.setOnClickListener(v -> {
                if (isMute){
                    //恢复声音
                    senType=1;
                    isMute=false;
                    imgMute.setBackgroundResource(R.mipmap.speech_open);
                    startDialog();
                    exitHandler.sendEmptyMessageDelayed(1,EXIT_TIME*1000);
                    llWordsView.setVisibility(View.VISIBLE);llEditView.setVisibility(View.GONE);
                    EditTextUtils.setKeyboardState(1,etMessageOpen ,context);
                }else {
                    senType=2;
                    //不启动录音
                    isMute=true;
                    imgMute.setBackgroundResource(R.mipmap.speech_close);
                    switchHandler.removeCallbacksAndMessages(null);
                    stopDialog(); mAudioTrack.stop();
                    isExitType=0;
                    exitHandler.removeCallbacksAndMessages(null);
                    llWordsView.setVisibility(View.GONE);llEditView.setVisibility(View.VISIBLE);
                    EditTextUtils.setKeyboardState(2,etMessageOpen ,context);
                }
            });

            // Tapping the recognised text moves to editing. Listening and speech stop, and the
            // editor is prefilled with that text so it can be corrected before sending.
            inputMessage.setOnClickListener(v -> {
                senType=2;
                llWordsView.setVisibility(View.GONE);llEditView.setVisibility(View.VISIBLE);
                EditTextUtils.setKeyboardState(2,etMessageOpen ,context);
                switchHandler.removeCallbacksAndMessages(null);
                nui_tts_instance.cancelTts("");
                mAudioTrack.stop();
                stopDialog(); etMessageOpen.setText("");
                String inputMessageText=inputMessage.getText().toString();
                if (!TextUtils.isEmpty(inputMessageText)){
                    etMessageOpen.setText(inputMessageText);
                }
            });

            // Sending returns to the voice view and goes through what 3, like a spoken sentence.
            // Empty input sends nothing, and listening is not restarted here.
            tvSend.setOnClickListener(v -> {
                llWordsView.setVisibility(View.VISIBLE);llEditView.setVisibility(View.GONE);
                EditTextUtils.setKeyboardState(1,etMessageOpen ,context);
                String etOpen=etMessageOpen.getText().toString();
                if (!TextUtils.isEmpty(etOpen)){
                    Message mes = Message.obtain();
                    mes.what = 3;
                    mes.obj=etOpen;
                    switchHandler.sendMessage(mes);
                }
            });

            deleteEdit.setOnClickListener(v -> etMessageOpen.setText(""));

            // Back to voice mode: senType 1 re-enables startDialog, then listening starts.
            imgToSound.setOnClickListener(v -> {
                senType=1;
                llWordsView.setVisibility(View.VISIBLE);llEditView.setVisibility(View.GONE);
                EditTextUtils.setKeyboardState(1,etMessageOpen ,context);
                startDialog();
            });

            rlDialogueView.setOnClickListener(v -> EditTextUtils.setKeyboardState(1,etMessageOpen ,context));

            VoiceWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            VoiceWindow.setContentView(VoiceView);
            VoiceWindow.setFocusable(true);
            VoiceWindow.setOutsideTouchable(true);
            VoiceWindow.setClippingEnabled(true);
            VoiceWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            VoiceWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);

            // Runs the back button's teardown when the window was dismissed another way, such as
            // an outside touch. It then restores the status bar and shows the float ball.
            VoiceWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (!voiceReleased) {
                        img_back.performClick();
                    }
                    StatusBarUtils.setStatusBarColor(mActivity,context.getColor(R.color.transparent));
                    floatballview.showFloatView();
                }
            });
            VoiceWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        VoiceWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // 设置显示位置
            Activity activity = (Activity) context;
            VoiceWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER_VERTICAL, 0, 0);
            // The first listening run starts 500 ms after showing, and the idle timer is armed
            // right after.
            switchHandler.sendEmptyMessageDelayed(1,500);
            exitHandler.sendEmptyMessageDelayed(1,EXIT_TIME*1000);

            // Detects the soft keyboard from how much of the root view is covered. A difference
            // above 200 px shrinks the dialogue area to 350 dp; otherwise it is 500 dp. Example: a
            // root of 2400 px with a visible frame of 1500 px gives 900, so the keyboard counts as
            // open.
            VoiceView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Rect r = new Rect();// 获取当前界面可视部分
                            VoiceView.getWindowVisibleDisplayFrame(r);
                            //获取屏幕的高度
                            int screenHeight = VoiceView.getRootView().getHeight();
                            //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                            int heightDifference = screenHeight - (r.bottom - r.top);
                            if (heightDifference > 200) {
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(context,350));
                                rlDialogueView.setLayoutParams(params);
                            } else {
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(context,500));
                                rlDialogueView.setLayoutParams(params);
                            }
                        }
                    });

        }
    }

    /**
     * Controller chosen in the controller picker. Each showController resets it to the first
     * entry, so confirming without a tap opens the first controller.
     */
    private static ControllersBean controllersBean=new ControllersBean();
    /**
     * Lists controllers as sn(sid) rows and opens DaliActivity for the chosen one on confirm. An
     * empty controllersBeans makes get(0) throw before the popup appears. A call while the picker
     * is showing is ignored.
     */
    public static void showController(Context c,final List<ControllersBean> controllersBeans,SystemBean systemBean) {
        if (controllerPop == null || !controllerPop.isShowing()) {
            controllerView = LayoutInflater.from(c).inflate(R.layout.layout_linkage_way, null);
            TextView seek_no = controllerView.findViewById(R.id.seek_no), seek_yes = controllerView.findViewById(R.id.seek_yes);
            RecyclerView rv_linkage_data = controllerView.findViewById(R.id.rv_linkage_data);
            List<ElseBean> zoneList = new ArrayList<>();
            for (ControllersBean controllersBean:controllersBeans){
                ElseBean deviceBean=new ElseBean();
                // Every row gets id "1"; the selection is tracked by position in controllersBeans
                // instead.
                deviceBean.setId("1");
                deviceBean.setName(controllersBean.getSn()+"("+controllersBean.getSid()+")");
                zoneList.add(deviceBean);
            }
            wayAdapter = new WayAdapter(c, zoneList,false);
            rv_linkage_data.setLayoutManager(new CustomLinearLayoutManager(c));
            rv_linkage_data.setAdapter(wayAdapter);
            wayAdapter.setItemClickListener(new WayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    for (int i=0;i<zoneList.size();i++){
                        if (i==position){
                            zoneList.get(i).setIscheck(true);
                        }else{
                            zoneList.get(i).setIscheck(false);
                        }
                    }
                    controllersBean=controllersBeans.get(position);
                    wayAdapter.notifyDataSetChanged();
                }
            });
            controllersBean=controllersBeans.get(0);
            seek_yes.setOnClickListener(v -> {
                controllerPop.dismiss();
                Intent intent=new Intent(c, DaliActivity.class);
                intent.putExtra("systemBean",systemBean);
                intent.putExtra("controllersBean",controllersBean);
                c.startActivity(intent);
            });
            seek_no.setOnClickListener(v -> controllerPop.dismiss());
            SmartRefreshLayout sl_page = controllerView.findViewById(R.id.sl_page1);
            sl_page.setHeaderHeight(150f);
            //设置下拉阈值为正好为刷新固定高度
            sl_page.setHeaderTriggerRate(1.0f);
            sl_page.setReboundDuration(10);
            sl_page.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    controllerPop.dismiss();
                }
            });
            if (c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                controllerPop = new PopupWindow(CommonUtils.dip2px(c, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                controllerPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            controllerPop.setContentView(controllerView);
            controllerPop.setFocusable(true);
            controllerPop.setOutsideTouchable(true);
            controllerPop.setAnimationStyle(R.style.anim_action_pop);
            controllerPop.setClippingEnabled(true);
            controllerPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            controllerPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            controllerPop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        controllerPop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            controllerPop.showAtLocation(controllerView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Single exit for device commands. cid is the open category's cid, sid the target id, value
     * the command as text, and systemModel the model it applies to. The boolean is chosen per call
     * site and passed through unchanged.
     */
    public interface OnClickback {
        void onClick(String cid, String sid, String value, SystemModel systemModel, boolean val);
    }

    // 语音识别
    private static NativeNui nui_instance = new NativeNui();
    /**
     * nui_instance is created once per process and reused. The back button releases it, and the
     * next showVoiceWindow initialises it again through doInit. The recorder is recreated in
     * doInit and released when the engine closes audio.
     */
    private static  AudioRecord mAudioRecorder;
    /**
     * Set only when initialize returns 0. stopDialog skips the worker call without it; startDialog
     * does not check it.
     */
    private static boolean mInit = false;// 是否初始化
    /**
     * TTS readiness, set by startTalk from Initialize's result. The back button clears it, so the
     * next session initialises TTS again.
     */
    private static boolean initialized = false;
    /**
     * Evaluates to 640 bytes.
     */
    static final int WAVE_FRAM_SIZE = 20 * 2 * 1 * 16000 / 1000; //20ms audio for 16k/16bit/mono
    private static final String mEncodeType = "pcm";

    /**
     * Model path from the SDK, stored by showVoiceWindow and passed to Initialize on the first
     * startTalk.
     */
    private static String asset_path;
    /**
     * Handler on the worker thread created by showVoiceWindow; it is null until the first voice
     * window opens.
     */
    private static Handler mHandler;
    private static HandlerThread mHanderThread;
    /**
     * 16 kHz for the recorder. Initialize sets the TTS sample rate and the player to 16000
     * separately.
     */
    public static final int SAMPLE_RATE = 16000;

    // 语音合成
    private static NativeNui nui_tts_instance = new NativeNui(Constants.ModeType.MODE_TTS);
    /**
     * Playback of synthesized speech drives the turn-taking. Start stops listening and the idle
     * timer, so the microphone is off while the reply plays. On finish, an exiting session waits
     * 500 ms and runs the back button on the UI thread; otherwise listening resumes after one
     * second. The idle timer is then re-armed by stage: stage 0 waits EXIT_TIME, stage 1 gives 5 s
     * before the goodbye, and stage 2 arms nothing.
     */
    private static final AudioPlayer mAudioTrack = new AudioPlayer(new AudioPlayerCallback() {
        @Override
        public void playStart() {
            onSpeech=true;
            switchHandler.sendEmptyMessage(2);
            exitHandler.removeCallbacksAndMessages(null);
            Log.i(TAG, "start play");
        }

        @Override
        public void playOver() {
            if(isExit){
                try {
                    // The sleep blocks whichever thread reports playOver. An interrupt there
                    // becomes a RuntimeException.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        img_back.performClick();
                    }
                });
            }else{
                onSpeech=false;
                switchHandler.sendEmptyMessageDelayed(1,1000);
            }
            if (isExitType==0){
                exitHandler.sendEmptyMessageDelayed(1,EXIT_TIME*1000);
            }else if (isExitType==1){
                exitHandler.sendEmptyMessageDelayed(2,5000);
            }
            Log.i(TAG, "play over");
        }

        @Override
        public void playSoundLevel(int level) {
        }
    });
    /**
     * Dump file for the current TTS task. It is opened in append mode on each start event and
     * closed on end, cancel or error.
     */
    private static OutputStream output_file = null;
    /**
     * Base directory for the dumps. Each file is named from mFontName, an underscore and the task
     * id, with a .pcm suffix.
     */
    private static String mExtStorage = "/sdcard/idst";
    private static String mDebugPath = mExtStorage + "/debug/";
    /**
     * Voice name given to TTS in Initialize, also used as the dump file prefix.
     */
    private static final String mFontName = "siqi";
    /**
     * timeoutHandler backs the one-second pause of deleteWord. requestOut is the 30 s answer
     * timeout of getAiSpeech and is cancelled when a reply arrives.
     */
    private static TimeoutHandler timeoutHandler,requestOut;
    private static boolean secondGet=false;
    /**
     * Plain instance until showLevitated replaces it.
     */
    private static Gson gson = new Gson();
    /**
     * Main dialogue queue, bound to the looper of the thread that loads the class. what 1 starts
     * listening, 2 clears the text and stops, 3 handles a user sentence, 4 speaks text, 5 adds an
     * assistant bubble with options, 6 hides the keyboard and listens, and 7 handles a tapped
     * option. Many callers clear it with removeCallbacksAndMessages(null), which drops pending
     * sends as well as pending starts.
     */
    private static Handler switchHandler=new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    startDialog();
                    break;
                case 2:
                    inputMessage.setText("");
                    stopDialog();
                    break;
                case 3:
                    if (msg.obj!=null){
                        String mes=(String)msg.obj;
                        mCountdown=0;sendCountdown.setProgress(mCountdown);
                        setSpeakList(mes,null,1);
                        // Five fixed farewell words end the session instead of going to the
                        // server. Muted sessions close at once. Others speak the confirmation and
                        // close after playback, because isExit is set.
                        if (mes.equals("退出")||mes.equals("再见")||mes.equals("滚蛋")||mes.equals("退下")||mes.equals("拜拜")){
                            isExit=true;
                            if (isMute){
                                img_back.performClick();
                            }else{
                                startTalk(mContext.getString(R.string.right));
                            }
                        }else{
                            // Everything else becomes a server request, and the reply arrives
                            // through setSpeech.
                            secondGet=true;
                            getAiSpeech((String)msg.obj);
                        }
                    }
                    break;
                case 4:
                    if (msg.obj!=null){
                        startTalk((String)msg.obj);
                    }
                    break;
                case 5:
                    if (msg.obj!=null){
                        setSpeakList("",(List<MessageBean.ListBean>) msg.obj,0);
                    }
                    break;
                case 6:
                    EditTextUtils.setKeyboardState(1,VoiceView,mContext);
                    startDialog();
                    break;
                case 7:
                    if (msg.obj!=null){
                        String mes=(String)msg.obj;
                        mCountdown=0;sendCountdown.setProgress(mCountdown);
                        // Option ids 9998 and 9999 are shown as the ago_page and next_page
                        // strings, and other ids are wrapped between ai_di and ai_ge. The raw id
                        // in msg.obj is what gets sent.
                        if (mes.equals("9998")){
                            mes=mContext.getString(R.string.ago_page);
                        }else if (mes.equals("9999")){
                            mes=mContext.getString(R.string.next_page);
                        }else {
                            mes=mContext.getString(R.string.ai_di)+mes+mContext.getString(R.string.ai_ge);
                        }
                        setSpeakList(mes,null,1);
                        secondGet=true;
                        getAiSpeech((String)msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * resultWord gathers the finished sentences of one listening run, joined without a separator;
     * startDialog and deleteWord clear it. chatgpt holds "1" or "0" from the preference.
     */
    private static String resultWord="",chatgpt="0";

    /**
     * The recognition callback hands text to this handler instead of setting inputMessage
     * directly.
     */
    private static Handler textHandler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String strData = (String)msg.obj;
            inputMessage.setText(strData);
        }
    };
    /**
     * True while listening. Partial results are displayed, and finished sentences sent, only while
     * it is set.
     */
    private static boolean isStart=true;
    /**
     * Idle stage: 0 is normal, 1 follows the idle prompt, and 2 means the goodbye is being said.
     * playOver uses it to choose the next timer, and any partial or final recognition result
     * resets it to 0.
     */
    private static int isExitType=0;
    /**
     * Animates the send countdown ring. what 1 fills it by 50 every 50 ms until it passes 1000.
     * what 2 drains it by 100 every 10 ms and then starts filling from 0. Example: from 600 the
     * drain takes six steps, about 60 ms, before the one-second fill restarts. Each partial result
     * sends what 2.
     */
    private static Handler progressHandler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (mCountdown<=1000){
                        sendCountdown.setProgress(mCountdown);
                        mCountdown+=50;
                        progressHandler.sendEmptyMessageDelayed(1,50);
                    }
                    break;
                case 2:
                    if (mCountdown>0){
                        mCountdown-=100;
                        sendCountdown.setProgress(mCountdown);
                        progressHandler.sendEmptyMessageDelayed(2,10);
                    }else{
                        progressHandler.sendEmptyMessage(1);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private static int mCountdown=0;
    /**
     * isExit makes the next finished playback close the window and stops setSpeech handling late
     * replies. isMute selects text mode and silences startTalk. onSpeech is true while TTS audio
     * plays and suppresses the empty-answer prompt.
     */
    private static boolean isExit=false,isMute=false,onSpeech=false;
    /**
     * Set by the back button; it tells the window's dismiss listener that the teardown already
     * ran.
     */
    private static boolean voiceReleased=false;
    /**
     * 2 blocks startDialog; 0 and 1 allow it.
     */
    private static int senType=0;

    /**
     * Idle handling. what 1, skipped when muted, moves to stage 1 and speaks the off_to prompt,
     * also shown as a bubble; when that playback ends, playOver arms what 2 five seconds later.
     * what 2 moves to stage 2, sets isExit and says goodbye, after which playOver closes the
     * window.
     */
    private static Handler exitHandler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case 1:
                    if (!isMute){
                        isExitType=1;
                        Message mes1 = Message.obtain();
                        mes1.what = 4;
                        mes1.obj = mContext.getString(R.string.off_to);
                        switchHandler.sendMessage(mes1);
                        List<MessageBean.ListBean> lists1=new LinkedList<>();
                        MessageBean.ListBean listBean=new MessageBean.ListBean();
                        listBean.setId("0");
                        listBean.setName(mContext.getString(R.string.off_to));
                        lists1.add(listBean);
                        Message mesList = Message.obtain();
                        mesList.what = 5;
                        mesList.obj = lists1;
                        switchHandler.sendMessage(mesList);
                    }
                    break;
                case 2:
                    List<MessageBean.ListBean> lists2=new LinkedList<>();
                    MessageBean.ListBean listBean=new MessageBean.ListBean();
                    listBean.setId("0");
                    listBean.setName("再见");
                    lists2.add(listBean);
                    Message mesList = Message.obtain();
                    mesList.what = 5;
                    mesList.obj = lists2;
                    isExitType=2;isExit=true;
                    Message mes2 = Message.obtain();
                    mes2.what = 4;
                    mes2.obj = "再见";
                    switchHandler.sendMessage(mes2);
                    switchHandler.sendMessage(mesList);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Adds one chat bubble on the UI thread and scrolls to it. actor 1 is the user and shows
     * message; any other actor shows the option list words.
     */
    private static void setSpeakList(String message,List<MessageBean.ListBean> words,int actor){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageBean messageBean=new MessageBean();
                if(actor==1){
                    messageBean.setText(message);
                }else{
                    messageBean.setTexts(words);
                }
                messageBean.setActorType(actor);
                adapter.addMessage(messageBean);
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
        });
    }

    //初始化语音识别引擎
    private static void doInit(Context context) {
        // Initialises recognition for a new session, creating a debug directory with a timestamped
        // name on each call. Without RECORD_AUDIO it returns before the recorder and engine are
        // set up, so mInit keeps its earlier value. A non-zero initialize result is shown as a
        // toast, and the params are applied whatever the result.
        String assets_path = com.alibaba.idst.nui.CommonUtils.getModelPath(context);
        Log.i(TAG, "use workspace " + assets_path);
        //获得 debug 路径 SD卡缓存目录
        String debug_path = context.getExternalCacheDir().getAbsolutePath() + "/debug_" + System.currentTimeMillis();
        Utils.createDir(debug_path);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // 16 kHz mono 16-bit from the default source, the format the engine reads through
        // onNuiNeedAudioData.
        mAudioRecorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 2560); //640*4

        int ret = nui_instance.initialize(iNativeNuiCallback, genInitParams(assets_path, debug_path),
                Constants.LogLevel.LOG_LEVEL_VERBOSE, true);
        Log.i(TAG, "result = " + ret);
        if (ret == 0) {
            mInit = true;
        } else {
            Toast.makeText(context, "Init:" + ret, Toast.LENGTH_LONG).show();
        }
        nui_instance.setParams(genParams());
    }
    private  static List<String> parameter=new LinkedList<>();

    /**
     * Builds the engine's init JSON from the Auth ticket; a missing token is only logged. The
     * hosts.speech system property overrides the service address. On a JSON error the empty string
     * is returned, and initialize receives that.
     */
    private static String genInitParams(String workpath, String debugpath) {
        String str = "";
        try {
            com.alibaba.fastjson.JSONObject object = Auth.getTicket(Auth.GetTicketMethod.GET_TOKEN_FROM_SERVER_FOR_ONLINE_FEATURES);
            if (!object.containsKey("token")) {
                Log.e(TAG, "Cannot get token!!!");
            }
            object.put("device_id", Utils.getDeviceId());
            object.put("url", System.getProperty("hosts.speech", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443") + "/ws/v1");
            object.put("workspace", workpath);
            object.put("debug_path", debugpath);
            object.put("service_mode", "1");
            str = object.toString();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
        // 参数中带有访问令牌，不写入日志
        Log.i(TAG, "InsideUserContext ready, length:" + str.length());
        return str;
    }

    /**
     * Enables intermediate results, which produce the partial events that feed the live
     * transcript, and inverse text normalisation. service_type is fixed at 4.
     */
    private static String genParams() {
        String params = "";
        try {
            com.alibaba.fastjson.JSONObject nls_config = new com.alibaba.fastjson.JSONObject();
            nls_config.put("enable_intermediate_result", true);
            nls_config.put("enable_inverse_text_normalization", true);

            com.alibaba.fastjson.JSONObject tmp = new com.alibaba.fastjson.JSONObject();
            tmp.put("nls_config", nls_config);
            tmp.put("service_type", 4);
            params = tmp.toString();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Starts a listening run unless senType is 2. The UI resets are wrapped so a missing view does
     * not stop the engine call. That call goes to the worker thread in push-to-talk VAD mode with
     * empty dialog params.
     */
    private static void startDialog() {
        if (senType!=2){
            resultWord="";
            try {
                isStart=true;
                talkbackControl.setBackgroundResource(R.mipmap.play_speech);
                mCountdown=0;sendCountdown.setProgress(mCountdown);
                recordView.startAnim();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    int ret = nui_instance.startDialog(Constants.VadMode.TYPE_P2T, genDialogParams());
                    Log.i(TAG, "start done with " + ret);
                }
            });
        }
    }

    /**
     * Always returns "{}", an empty JSON object.
     */
    private static String genDialogParams() {
        String params = "";
        try {
            com.alibaba.fastjson.JSONObject dialog_param = new com.alibaba.fastjson.JSONObject();
            params = dialog_param.toString();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "dialog params: " + params);
        return params;
    }

    // 识别回调
    private static INativeNuiCallback iNativeNuiCallback = new INativeNuiCallback() {
        @Override
        public void onNuiEventCallback(Constants.NuiEvent nuiEvent,
                                       final int resultCode, final int arg2,
                                       KwsResult kwsResult, AsrResult asrResult) {
            Log.i(TAG, "event=" + nuiEvent + " resultCode=" + resultCode);
            // Transcriber completion and ASR errors are ignored. Only partial results, sentence
            // ends, microphone errors and extra dialog messages are handled.
            if (nuiEvent == Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE) {
            } else if (nuiEvent == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT) {
                // A partial result means the user is still talking. The idle stage resets, pending
                // switch messages are dropped, including the delayed send and stop from an earlier
                // sentence end, and the countdown restarts. While listening, the screen shows
                // resultWord plus the current partial text; for example "lights on" plus "kitchen"
                // shows "lights onkitchen".
                isExitType=0;
                switchHandler.removeCallbacksAndMessages(null);
                exitHandler.removeCallbacksAndMessages(null);
                progressHandler.sendEmptyMessage(2);
                Log.i(TAG+"Result","json"+asrResult.asrResult);
                if (!TextUtils.isEmpty(asrResult.asrResult)){
                    try {
                        // The SDK result is JSON whose payload field is itself parsed as JSON for
                        // result.
                        JSONObject jsonObject1=new JSONObject(asrResult.asrResult);
                        if (jsonObject1.has("payload")){
                            String payload=jsonObject1.getString("payload");
                            if (!TextUtils.isEmpty(payload)){
                                JSONObject jsonObject2=new JSONObject(payload);
                                if (jsonObject2.has("result")){
                                    if (isStart){
                                        String result=jsonObject2.getString("result");
                                        Message message=Message.obtain();
                                        message.what=0;
                                        message.obj=resultWord+result;
                                        textHandler.sendMessage(message);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A payload that is not valid JSON is rethrown unchecked on the callback's
                        // thread.
                        throw new RuntimeException(e);
                    }
                }
            } else if (nuiEvent == Constants.NuiEvent.EVENT_SENTENCE_END) {
                // 用户一句话说完了，可以等待云端返回数据了
                switchHandler.removeCallbacksAndMessages(null);
                // At a sentence end, listening stops after one second and the idle timer restarts.
                // The sentence is appended to resultWord and, while listening, shown and queued as
                // what 3 one second later. If the user speaks again within that second, the
                // partial-result branch drops the queued send, so both sentences go out together
                // at the next sentence end.
                switchHandler.sendEmptyMessageDelayed(2,1000);
                isExitType=0;
                exitHandler.removeCallbacksAndMessages(null);
                exitHandler.sendEmptyMessageDelayed(1,EXIT_TIME*1000);
                Log.i(TAG+"Result","json"+asrResult.asrResult);
                if (!TextUtils.isEmpty(asrResult.asrResult)){
                    try {
                        JSONObject jsonObject1=new JSONObject(asrResult.asrResult);
                        if (jsonObject1.has("payload")){
                            String payload=jsonObject1.getString("payload");
                            if (!TextUtils.isEmpty(payload)){
                                JSONObject jsonObject2=new JSONObject(payload);
                                if (jsonObject2.has("result")){
                                    String result=jsonObject2.getString("result");
                                    resultWord=resultWord+result;
                                    if (!TextUtils.isEmpty(resultWord)&&isStart){
                                        Message message=Message.obtain();
                                        message.what=0;
                                        message.obj=resultWord;
                                        textHandler.sendMessage(message);

                                        Message mes = Message.obtain();
                                        mes.what = 3;
                                        mes.obj=resultWord;
                                        switchHandler.sendMessageDelayed(mes,1000);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            } else if (nuiEvent == Constants.NuiEvent.EVENT_ASR_ERROR) {
            } else if (nuiEvent == Constants.NuiEvent.EVENT_MIC_ERROR) {
                Utils.getMsgWithErrorCode(resultCode, "start");
            } else if (nuiEvent == Constants.NuiEvent.EVENT_DIALOG_EX) {
                final AsrResult asr = asrResult;
                Log.i(TAG, "dialog extra message = " + asr.asrResult);
            }
        }

        // Supplies microphone PCM to the engine. The returned count is what AudioRecord.read
        // produced, and -1 tells the engine the recorder is not initialised.
        @Override
        public int onNuiNeedAudioData(byte[] buffer, int len) {
            // 0 代表 state 未初始化
            if (mAudioRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
                Log.e(TAG, "audio recorder not init");
                return -1;
            }
            return mAudioRecorder.read(buffer, 0, len);
        }

        @Override
        public void onNuiAudioStateChanged(Constants.AudioState state) {
            Log.i(TAG, "onNuiAudioStateChanged");
            // The engine drives the recorder: open starts recording, pause stops it, and close
            // releases it. After a close, only a new doInit gives a usable recorder.
            if (state == Constants.AudioState.STATE_OPEN) {
                Log.i(TAG, "audio recorder start");
                mAudioRecorder.startRecording();
                Log.i(TAG, "audio recorder start done");
            } else if (state == Constants.AudioState.STATE_CLOSE) {
                Log.i(TAG, "audio recorder close");
                mAudioRecorder.release();
            } else if (state == Constants.AudioState.STATE_PAUSE) {
                Log.i(TAG, "audio recorder pause");
                mAudioRecorder.stop();
            }
        }

        @Override
        public void onNuiAudioRMSChanged(float val) {
        }

        @Override
        public void onNuiVprEventCallback(Constants.NuiVprEvent event) {
        }
    };

    /**
     * Speaks ttsText unless muted or empty. Texts over 300 UTF-8 characters switch tts_version to
     * "1", shorter ones to "0". Playback is asynchronous; the TTS and player callbacks handle what
     * follows.
     */
    private static void startTalk(String ttsText) {
        if (isMute){
            return;
        }
        if (TextUtils.isEmpty(ttsText)) {
            Log.e(TAG, "tts empty");
            return;
        }
        // A failed Initialize leaves initialized false, so the next startTalk tries again;
        // startTts is called either way.
        if (!initialized) {
            Log.i(TAG, "init tts");
            initialized = Initialize(asset_path) == 0;
        }
        Log.i(TAG, "start play tts");
        int charNum = nui_tts_instance.getUtf8CharsNum(ttsText);
        Log.i(TAG, "chars:" + charNum + " of text:" + ttsText);
        if (charNum > 300) {
            Log.w(TAG, "text exceed 300 chars.");
            nui_tts_instance.setparamTts("tts_version", "1");
        } else {
            nui_tts_instance.setparamTts("tts_version", "0");
        }
        nui_tts_instance.startTts("1", "", ttsText);
    }

    /**
     * Initialises TTS with callbacks that feed the player. Start opens a dump file and starts
     * playback. End, cancel and error mark the feed finished and close the dump, and error also
     * logs the engine message. Pause and resume follow the engine. Font, the 16 kHz rate on both
     * engine and player, and subtitles are set even when initialisation failed; the return value
     * is the init result.
     */
    private static int Initialize(String path) {
        int ret = nui_tts_instance.tts_initialize(new INativeTtsCallback() {
            @Override
            public void onTtsEventCallback(INativeTtsCallback.TtsEvent event, String task_id, int ret_code) {
                Log.i(TAG, "tts event:" + event + " task id " + task_id + " ret " + ret_code);

                if (event == INativeTtsCallback.TtsEvent.TTS_EVENT_START) {
                    try {
                        output_file = new FileOutputStream(mDebugPath + "/" + mFontName + "_" + task_id + ".pcm", true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    onSpeech=true;
                    mAudioTrack.play();
                    Log.i(TAG, "start play");
                } else if (event == INativeTtsCallback.TtsEvent.TTS_EVENT_END || event == INativeTtsCallback.TtsEvent.TTS_EVENT_CANCEL
                        || event == INativeTtsCallback.TtsEvent.TTS_EVENT_ERROR) {
                    Log.i(TAG, "play end");
                    mAudioTrack.setFinishSend(true);
                    try {
                        if (output_file != null) {
                            output_file.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (event == INativeTtsCallback.TtsEvent.TTS_EVENT_ERROR) {
                        String error_msg = nui_tts_instance.getparamTts("error_msg");
                        Log.e(TAG, "TTS_EVENT_ERROR error_code:" + ret_code + " errmsg:" + error_msg);
                    }
                } else if (event == INativeTtsCallback.TtsEvent.TTS_EVENT_PAUSE) {
                    onSpeech=false;
                    mAudioTrack.pause();
                    Log.i(TAG, "play pause");
                } else if (event == INativeTtsCallback.TtsEvent.TTS_EVENT_RESUME) {
                    mAudioTrack.play();
                    onSpeech=true;
                }

            }

            @Override
            public void onTtsDataCallback(String info, int info_len, byte[] data) {
                if (info.length() > 0) {
                    Log.i(TAG, "info: " + info);
                }
                // Each non-empty chunk goes to the player, since mEncodeType is pcm, and is
                // appended to the dump file when one is open.
                if (data.length > 0) {
                    if ("pcm".equals(mEncodeType)) {
                        mAudioTrack.setAudioData(data);
                    }
                    Log.i(TAG, "write:" + data.length);
                    try {
                        if (output_file != null) {
                            output_file.write(data);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTtsVolCallback(int vol) {
                Log.i(TAG, "tts vol " + vol);
            }
        }, genTicket(path), Constants.LogLevel.LOG_LEVEL_VERBOSE, true/*是否保存日志到sd卡*/);

        if (ret != 0) {
            Log.i(TAG, "create failed");
        }

        nui_tts_instance.setparamTts("font_name", mFontName);
        nui_tts_instance.setparamTts("sample_rate", "" + 16000);
        mAudioTrack.setSampleRate(16000);
        nui_tts_instance.setparamTts("enable_subtitle","1");

        return ret;
    }

    /**
     * Like genInitParams but for TTS: a fixed placeholder device id, mode_type "2" and no debug
     * path. Returns "" on a JSON error.
     */
    private static String genTicket(String workpath) {
        String str = "";
        try {
            com.alibaba.fastjson.JSONObject object = Auth.getTicket(Auth.GetTicketMethod.GET_TOKEN_FROM_SERVER_FOR_ONLINE_FEATURES);
            if (!object.containsKey("token")) {
                Log.e(TAG, "Cannot get token!!!");
            }
            object.put("device_id", "empty_device_id");
            object.put("url", System.getProperty("hosts.speech", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443") + "/ws/v1");
            object.put("workspace", workpath);
            object.put("mode_type", "2");
            str = object.toString();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
        // 参数中带有访问令牌，不写入日志
        Log.i(TAG, "UserContext ready, length:" + str.length());
        return str;
    }

    /**
     * Sends text to the voice-control endpoint. A 30 s TimeoutHandler speaks and shows get_out if
     * no reply arrives, and success cancels it. A failed request is only logged, so the user hears
     * the timeout message 30 s later.
     */
    private static void getAiSpeech(String text) {
        requestOut=new TimeoutHandler(() -> {
            Message mes = Message.obtain();
            mes.what = 4;
            mes.obj = mContext.getString(R.string.get_out);
            switchHandler.sendMessage(mes);
            List<MessageBean.ListBean> lists=new LinkedList<>();
            MessageBean.ListBean listBean=new MessageBean.ListBean();
            listBean.setId("0");
            listBean.setName(mContext.getString(R.string.get_out));
            lists.add(listBean);
            Message mesList = Message.obtain();
            mesList.what = 5;
            mesList.obj = lists;
            switchHandler.sendMessage(mesList);
        },30*1000L);
        // ConcurrentSkipListMap keeps its keys sorted, so the parameters are iterated in key
        // order.
        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd", "voicecontrol");
        map.put("controllersid", parameter.get(0));
        map.put("clientsid", parameter.get(1));
        map.put("text", text);
        map.put("words", "50");
        map.put("chatgpt", chatgpt);
        map.put("subpageid", subpageid);
        map.put("lang",parameter.get(2));
        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2+httpUrl.URL4, map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d(TAG, "result=" + result);
                // Cancelling and clearing requestOut keeps the timeout message from following a
                // real answer.
                if (requestOut!=null){
                    requestOut.cancelTimeout();
                    requestOut=null;
                }
                secondGet=false;
                // Once an exit has started, setSpeech is skipped so no new speech begins while the
                // window closes.
                if (!isExit){
                    setSpeech(result);
                }
            }

            @Override
            public void failed(Call call, IOException e) {
                e.printStackTrace();
                Log.d(TAG, "getPicture=" + e.getMessage());
            }
        });
    }

    /**
     * Sent with every voice request. showLevitated updates it only from a non-empty subpage
     * argument.
     */
    private static String subpageid = "0";
    /**
     * Interprets a voice reply whose clients field holds a JSON string with message, text and
     * list. A reply without clients does nothing. A message is spoken after removing 9999 and
     * 9998, with the spoken copy also passed through removeSpecialCharacters, and is shown as
     * bubbles. An empty message gives the get_null prompt unless a reply is already playing.
     * Invalid JSON gives the same prompt.
     */
    private static void setSpeech(String data) {
        try {
            JSONObject jsonObject1=new JSONObject(data);
            String clients="";String message="";String text="";
            if (jsonObject1.has("clients")){
                clients=jsonObject1.getString("clients");
            }
            if (!TextUtils.isEmpty(clients)){
                JSONObject jsonObject2=new JSONObject(clients);
                if (jsonObject2.has("message")){
                    message=jsonObject2.getString("message");
                }
                if (jsonObject2.has("text")){
                    text=jsonObject2.getString("text");
                }
                List<MessageBean.ListBean> options=new LinkedList<>();
                if (jsonObject2.has("list")){
                    String list=jsonObject2.getString("list");
                    options=gson.fromJson(list, new TypeToken<List<MessageBean.ListBean>>(){}.getType());
                }
                if (!TextUtils.isEmpty(message)){
                    String message1=message.replace("9999","").replace("9998","");
                    switchHandler.sendEmptyMessage(2);
                    Message mes = Message.obtain();
                    mes.what = 4;
                    mes.obj=removeSpecialCharacters(message1);
                    switchHandler.sendMessage(mes);
                    if (options!=null&&options.size()>0){
                        String msaaa="";
                        // With options, the first clause of the message becomes a header bubble.
                        // It is the text before the first ASCII comma, else the first full-width
                        // comma, else the first full stop, each used only when its index is above
                        // 0. Example: "Found lights;pick one,please" gives "Found lights" and
                        // "pick one" on two lines. A header containing "1." is not inserted, and
                        // with no clause nothing is shown.
                        if (message1.indexOf(",")>0){
                            msaaa=message1.substring(0,message1.indexOf(","));
                        }
                        if (TextUtils.isEmpty(msaaa)&&message1.indexOf("，")>0){
                            msaaa=message1.substring(0,message1.indexOf("，"));
                        }
                        if (TextUtils.isEmpty(msaaa)&&message1.indexOf("。")>0){
                            msaaa=message1.substring(0,message1.indexOf("。"));
                        }
                        msaaa=msaaa.replaceAll("\\;", "\n");
                        if (!TextUtils.isEmpty(msaaa)){
                            if (!msaaa.contains("1.")){
                                MessageBean.ListBean listBean=new MessageBean.ListBean();
                                listBean.setId("0");
                                listBean.setName(msaaa);
                                options.add(0,listBean);
                            }
                            Message mesList = Message.obtain();
                            mesList.what = 5;
                            mesList.obj = options;
                            switchHandler.sendMessage(mesList);
                        }
                    }else{
                        // Without options, the whole cleaned message becomes one text-only bubble
                        // with id "0".
                        List<MessageBean.ListBean> lists=new LinkedList<>();
                        MessageBean.ListBean listBean=new MessageBean.ListBean();
                        listBean.setId("0");
                        listBean.setName(message1);
                        lists.add(listBean);
                        Message mesList = Message.obtain();
                        mesList.what = 5;
                        mesList.obj = lists;
                        switchHandler.sendMessage(mesList);
                    }
                }else{
                    if (!onSpeech){
                        Message mes = Message.obtain();
                        mes.what = 4;
                        mes.obj = mContext.getString(R.string.get_null);
                        switchHandler.sendMessage(mes);
                        List<MessageBean.ListBean> lists=new LinkedList<>();
                        MessageBean.ListBean listBean=new MessageBean.ListBean();
                        listBean.setId("0");
                        listBean.setName(mContext.getString(R.string.get_null));
                        lists.add(listBean);
                        Message mesList = Message.obtain();
                        mesList.what = 5;
                        mesList.obj = lists;
                        switchHandler.sendMessage(mesList);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (!onSpeech){
                Message mes = Message.obtain();
                mes.what = 4;
                mes.obj = mContext.getString(R.string.get_null);
                switchHandler.sendMessage(mes);
                List<MessageBean.ListBean> lists=new LinkedList<>();
                MessageBean.ListBean listBean=new MessageBean.ListBean();
                listBean.setId("0");
                listBean.setName(mContext.getString(R.string.get_null));
                lists.add(listBean);
                Message mesList = Message.obtain();
                mesList.what = 5;
                mesList.obj = lists;
                switchHandler.sendMessage(mesList);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uploads favData. The token is the MD5 of cmd, sn and the system idcode joined in the form
     * cmd=savefav|sn=...|idcode=..., so it differs per system. The local copy is updated only by
     * parseResult after the server accepts, and a failed request is only logged.
     */
    private static void setSaveFav() {
        String  data = "cmd=savefav|sn=" + sn + "|idcode=" + systemBean.getIdcode();
        String token = MD5Utils.md5(data);
        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd", "savefav");
        map.put("sn",sn);
        map.put("clientsid", systemBean.getClientsid());
        map.put("fav", favData);
        map.put("token", token);
        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2+HttpUrl.URL1, map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d(TAG, "result=" + result);
                parseResult(result);
            }

            @Override
            public void failed(Call call, IOException e) {
                e.printStackTrace();
                Log.d(TAG, "getPicture=" + e.getMessage());
            }
        });
    }

    /**
     * The reply nests JSON strings: response holds args, and args holds result. Only a result of
     * ok or pass stores favData locally under zenvotor_fav. Any other result or a parse error leaves
     * the stored favorites as they were.
     */
    private static void parseResult(String data) {
        try {
            JSONObject jsonObject1=new JSONObject(data);
            String response=jsonObject1.getString("response");
            Log.d(TAG, "response=" + response);
            JSONObject jsonObject2=new JSONObject(response);
            if (jsonObject2.has("args")){
                String msg=jsonObject2.getString("args");
                Log.d(TAG, "msg=" + msg);
                JSONObject jsonObject=new JSONObject(msg);
                if (jsonObject.has("result")){
                    String result=jsonObject.getString("result");
                    Log.d(TAG, "result=" + result);
                    if (result.equals("ok")||result.equals("pass")){
                        try {
                            // AppManager.currentActivity() supplies the context because the reply
                            // can arrive after the panel has closed. Any exception from the write
                            // is swallowed.
                            MySPUtils.setParam(AppManager.currentActivity(),"zenvotor_fav",favData);
                        }catch (Exception e){e.printStackTrace();}
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends a listening run. The UI is marked stopped and the countdown and text are cleared. The
     * engine stop is posted to the worker thread only after a successful init.
     */
    private static void stopDialog() {
        try {
            isStart=false;
            talkbackControl.setBackgroundResource(R.mipmap.stop_speech);
            mCountdown=0;sendCountdown.setProgress(mCountdown);
            recordView.stopAnim();
            inputMessage.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mInit) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    long ret = nui_instance.stopDialog();
                    Log.i(TAG, "cancel dialog " + ret + " end");
                }
            });
        }
    }

    /**
     * setSpeech applies this to the text it speaks. "/" becomes a space, ASCII and full-width
     * commas become two full stops, and then every full stop is doubled, so a comma ends up as
     * four. Example: "a,b/c。" becomes "a。。。。b c。。".
     */
    public static String removeSpecialCharacters(String originalString) {
        String str = originalString.replaceAll("\\/", " ");
        String str1 = str.replaceAll("\\,", "。。");
        String str2 = str1.replaceAll("\\，", "。。");

        return str2.replaceAll("\\。", "。。");
    }

}
