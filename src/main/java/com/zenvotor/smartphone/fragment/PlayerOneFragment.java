/*
 * Drives a player remote-control screen with three tabs: a direction and transport pad, a number
 * and color keyboard, and a scrolling list of extra functions, plus an optional volume strip. When
 * the "player" broadcast delivers a subpage id, the fragment loads that subpage's digital keys
 * from SystemModelDao. It orders them into 33 slots that match the 33 SmartButtons, and lists the
 * remaining keys in the RecyclerView. Taps and long presses look a key up in dataList by the low
 * byte of its id and send it through ControlWithUdp; while MainActivity's isPlayerEdit is set,
 * they open InfraredAiPop instead. The arrays digitalsNumber, sendNumber and model_icon and the
 * buttons list share one index, so reordering any of them shifts the others.
 */
package com.zenvotor.smartphone.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.adapter.PosterFunAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.InfraredAiPop;
import com.zenvotor.smartphone.custom.SlideBar;
import com.zenvotor.smartphone.custom.SmartButton;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.inter.SmartButtonTouthListener;
import com.zenvotor.smartphone.receiver.ReceiverCallBack;
import com.zenvotor.smartphone.receiver.RefreshReceiver;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.ModifyNameUtil;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.SerializableUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the rename callback for ModifyNameUtil and as the long-press release listener for
 * its SmartButtons.
 */
public class PlayerOneFragment extends Fragment implements ModifyNameUtil.UpdateViewListener, SmartButtonTouthListener {

    private static final String TAG = "PlayerOneFragment";
    /**
     * Bound by ButterKnife, then assigned again from the same view id in onCreateView.
     */
    @BindView(R.id.slide_bar) public SlideBar isbPlayer;
    @BindView(R.id.rv_player) RecyclerView rvPlayer;
    @BindView(R.id.ib_top_right) SmartButton ibTopRight;
    @BindView(R.id.ib_7) SmartButton ib7;
    @BindView(R.id.ib_8) SmartButton ib8;
    @BindView(R.id.ib_top) SmartButton ibTop;
    @BindView(R.id.ib_left) SmartButton ibLeft;
    @BindView(R.id.ib_ok) SmartButton ibOk;
    @BindView(R.id.ib_right) SmartButton ibRight;
    @BindView(R.id.ib_bottom) SmartButton ibBottom;
    @BindView(R.id.ib_bottom_left) SmartButton ibBottomLeft;
    @BindView(R.id.ib_bottom_right) SmartButton ibBottomRight;
    @BindView(R.id.ib_1) SmartButton ib1;
    @BindView(R.id.ib_2) SmartButton ib2;
    @BindView(R.id.ib_3) SmartButton ib3;
    @BindView(R.id.ib_4) SmartButton ib4;
    @BindView(R.id.ib_5) SmartButton ib5;
    @BindView(R.id.ib_9) SmartButton ib9;
    @BindView(R.id.ib_6) SmartButton ib6;
    @BindView(R.id.ib_color_1) SmartButton ibColor1;
    @BindView(R.id.ib_color_2) SmartButton ibColor2;
    @BindView(R.id.ib_color_3) SmartButton ibColor3;
    @BindView(R.id.ib_color_4) SmartButton ibColor4;
    @BindView(R.id.ib_number_1) SmartButton ibNumber1;
    @BindView(R.id.ib_number_2) SmartButton ibNumber2;
    @BindView(R.id.ib_number_3) SmartButton ibNumber3;
    @BindView(R.id.ib_number_4) SmartButton ibNumber4;
    @BindView(R.id.ib_number_5) SmartButton ibNumber5;
    @BindView(R.id.ib_number_6) SmartButton ibNumber6;
    @BindView(R.id.ib_number_7) SmartButton ibNumber7;
    @BindView(R.id.ib_number_8) SmartButton ibNumber8;
    @BindView(R.id.ib_number_9) SmartButton ibNumber9;
    @BindView(R.id.ib_number_10) SmartButton ibNumber10;
    @BindView(R.id.ib_number_11) SmartButton ibNumber11;
    @BindView(R.id.ib_number_12) SmartButton ibNumber12;

    @BindView(R.id.operation) Button operation;
    @BindView(R.id.funaction) Button funaction;
    @BindView(R.id.keyboard) Button keyboard;
    @BindView(R.id.funa_pagy) LinearLayout funaPagy;
    @BindView(R.id.operation_page) LinearLayout opera_page;
    @BindView(R.id.keyboard_page) LinearLayout board_page;
    /**
     * Its measured height, stored in Vheight, splits taps into up, mute and down zones.
     */
    @BindView(R.id.iv_listen) View listen;//音量滑动窗口;
    @BindView(R.id.rl_btdir) RelativeLayout rlBtdir;

    /**
     * Shows the current volume number beside the slide bar; handler hides it again.
     */
    public TextView tvPlayerVol;
    /**
     * Y coordinates of the last touch down, move and up on listen, used to tell a drag from a tap.
     */
    private float down, up,move;
    /**
     * Every digital key of the current subpage as read from the database; controlPlayer searches
     * it by the low byte of each id.
     */
    private List<SystemModel> dataList = new ArrayList<>();
    /**
     * One model per digitalsNumber entry, in that order, so index i belongs to buttons.get(i);
     * unmatched slots hold a blank placeholder.
     */
    private List<SystemModel> systemModels = new ArrayList<>();
    /**
     * Keys left after removing those that already have a fixed button; shown in rvPlayer.
     */
    private List<SystemModel> fun_list = new ArrayList<>();
    private List<SystemModel> dataList_all;
     private List<SystemModel> systemModel_all = new ArrayList<>();
    private SystemModelDao systemModelDao = new SystemModelDao(getActivity());
    private List<ControllersBean> controllersBeans;
    /**
     * Target address passed to every ControlWithUdp send and InfraredAiPop call.
     */
    private String ip;
    /**
     * Subpage id from the last broadcast; it filters the database queries for both digital and
     * analog keys.
     */
    private String subpageid;
    public PosterFunAdapter posterAdapter;
    Unbinder unbinder;
    private SystemModel systemModel;
    private SystemBean systemBean;
    private MainActivity mainActivity;
    /**
     * Decimal low bytes of the keys that have a fixed button; getFunctList drops these from the
     * function list.
     */
    private String[] FunNumber;
    /**
     * Decimal low bytes in button order, rebuilt on each broadcast because sortList overwrites
     * matched entries with full ids.
     */
    private String[] digitalsNumber ;
    /**
     * Key number a short tap on buttons.get(i) sends; the three leading "0" entries make taps on
     * the first three buttons send nothing.
     */
    private String[] sendNumber;
    /**
     * Decimal low byte of the key held in a long press, kept until release so onLongToushUp can
     * send the release; null when the held key opens the rename dialog instead.
     */
    private String buttonId;
    private  int sid;
    /**
     * Measured height of listen in pixels; zero until the posted measurement runs.
     */
    private int Vheight;
    /**
     * Fallback images for buttons.get(i) when a key has no icon of its own.
     */
    private String[] model_icon ;
    /**
     * Index of the last tapped fixed button, so an edit popup can write its result back to that
     * button.
     */
    private int sendId = 0;
    private ModifyNameUtil modifyNameUtil = null;
    /**
     * Set when a long press is released, so the next controlPlayer(String) call is dropped and the
     * key is not sent again by a tap handler.
     */
    private boolean isLongClick = false;

    /**
     * Keyboard tab. In landscape the operation page stays visible with only its rlBtdir block
     * hidden, next to the keyboard page; in portrait the keyboard page is shown alone.
     */
    @OnClick(R.id.keyboard)
    public void setKeyboard(){
        operation.setBackgroundResource(R.mipmap.operation_act3x);
        funaction.setBackgroundResource(R.mipmap.function_act3x);
        keyboard.setBackgroundResource(R.mipmap.keyboard3x);
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
            funaPagy.setVisibility(View.GONE);
            opera_page.setVisibility(View.VISIBLE);
            rlBtdir.setVisibility(View.GONE);//gone操作模块
            board_page.setVisibility(View.VISIBLE);//键盘模块显示
        } else {

            funaPagy.setVisibility(View.GONE);
            opera_page.setVisibility(View.GONE);
            board_page.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Operation tab. In landscape it restores rlBtdir, which the keyboard tab hides, so switching
     * back shows the direction keys again.
     */
    @OnClick(R.id.operation)
    public void setOperation(){
        operation.setBackgroundResource(R.mipmap.operation3x);
        funaction.setBackgroundResource(R.mipmap.function_act3x);
        keyboard.setBackgroundResource(R.mipmap.keyboard_act3x);
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
            funaPagy.setVisibility(View.GONE);
            opera_page.setVisibility(View.VISIBLE);
            rlBtdir.setVisibility(View.VISIBLE);
            board_page.setVisibility(View.GONE);
        }else{
            board_page.setVisibility(View.GONE);
            funaPagy.setVisibility(View.GONE);
            opera_page.setVisibility(View.VISIBLE);

        }

    }
    /**
     * Function tab; the same in both orientations, showing only the function list page.
     */
    @OnClick(R.id.funaction)
    public void setFunaction(){
        operation.setBackgroundResource(R.mipmap.operation_act3x);
        keyboard.setBackgroundResource(R.mipmap.keyboard_act3x);
        funaction.setBackgroundResource(R.mipmap.function3x);
        board_page.setVisibility(View.GONE);
        opera_page.setVisibility(View.GONE);
        funaPagy.setVisibility(View.VISIBLE);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_playconter, container, false);
        // Binding must happen before getData registers the receiver, because that callback fills
        // the bound views.
        unbinder = ButterKnife.bind(this,view);

        tvPlayerVol = view.findViewById(R.id.tv_poster_vol);//获取控制调整voldText
        isbPlayer = view.findViewById(R.id.slide_bar);
        // Reads the arguments and registers the broadcast callback; loading the keys waits for
        // that broadcast.
        getData();
        // Created after getData so it receives the systemBean read from the arguments.
        modifyNameUtil=new ModifyNameUtil(getActivity(),systemBean,this);
        return view;
    }

    /**
     * Reads systemBean, controllersBeans and ip from the arguments when they are present. Without
     * arguments they stay null, and the queries fall back to the sn saved in MySPUtils. It also
     * registers playerCallBack and fills the fixed lookup arrays.
     */
    private void getData() {

        Bundle bundle = getArguments();
        if(bundle != null){
            systemBean = (SystemBean) bundle.get("systemBean");
            controllersBeans = (List<ControllersBean>) bundle.get("controllersBeans");
            ip = bundle.getString("ip");
        }
        // mainActivity is already set here because onAttach runs before onCreateView.
        RefreshReceiver.initReceiver(mainActivity,"player",playerCallBack);
        // 30 key numbers: the 33 button slots minus the first three volume slots.
        FunNumber = new String[]{
                "1", "3", "5", "4", "2",
                "15",
                "35", "46", "25",
                "47", "45", "28", "38", "48",
                "54", "64", "74", "84",
                "51", "52", "53",
                "61", "62", "63",
                "71", "72", "73",
                "81", "82", "83"
        };
        // Aligned by index with buttons: three zeros for the volume slots, then the FunNumber
        // values in the same order.
        sendNumber = new String[]{"0","0", "0","1", "3", "5", "4", "2",
                                "15",
                                "35",
                                "46",
                                "25",
                                "47",
                                "45",
                                "28",
                                "38",
                                "48",
                                "54","64","74","84",
                                "51","52","53",
                                "61","62","63",
                                "71","72","73",
                                 "81","82","83"
        };

        // 33 entries in button order; the first 17 are asset image paths and the other 16 are
        // plain labels.
        model_icon = new String[]{"/models/common/mute_act@3x.png",
                "/models/common/miuus_act@3x.png", "/models/common/plus_act@3x.png",
                "/models/common/up_act@3x.png", "/models/common/left_act@3x.png","/models/common/ok_act@3x.png",
                "/models/common/right_act@3x.png", "/models/common/down_act@3x.png",
                "/models/common/home_act@3x.png","/models/common/return_act@3x.png", "/models/common/rew_act@3x.png",
                "/models/common/menu_act@3x.png","/models/common/ffw_act@3x.png","/models/common/prev_act@3x.png",
                "/models/common/play_act@3x.png",
                "/models/common/pause_act@3x.png","/models/common/next_act@3x.png",
                "RED","GRE","YEL","BLU",
                "1","2","3","4","5","6","7","8","9","*","0","#"
        };



    }

    // Orders the models by the given number array and appends them to systemModels
    private List<SystemModel> sortList(String[] array, List<SystemModel> list) {

        // For each wanted low byte, scan the models and, on a match, replace the array entry in
        // place with that model's full id. After addZero, the last two hex digits are parsed back
        // to decimal; for example, a hex id ending in "2F" gives "47" and matches the entry "47".
        for (int i = 0; i < array.length; i++) {
            for (int j = 0; j < list.size(); j++) {
                String id = list.get(j).getId();
                //把十进制的数转化成十六进制
                final String s = Integer.toHexString(Integer.parseInt(id));
                id = CommonUtils.addZero(6, s);
                String id2 = String.valueOf(Integer.parseInt(id.substring(id.length() - 2),16));
                if (id2.equals(array[i])) {
                    array[i] = list.get(j).getId();
                }
            }
        }
        // Each entry yields exactly one model, real or a blank placeholder, so the result has one
        // slot per array entry and stays aligned with the buttons.
        for (String number : array) {
            SystemModel systemModel = systemModelDao.queryForid(systemBean != null ? systemBean.getSn() : (String) MySPUtils.getParam(mainActivity, "sn", ""), number, "digitals");
            if (systemModel != null) systemModels.add(systemModel);
            else {
                systemModel = new SystemModel();
                systemModel.setName("");
                systemModels.add(systemModel);
            }

        }

        // Returns the field itself with the entries appended, so callers must clear systemModels
        // first, as playerCallBack does.
        return systemModels;
    }

    /**
     * Reloads the digital keys for the current sn and subpageid, then rebuilds the fixed buttons
     * and the function list. With no keys it returns early and leaves the existing views
     * unchanged.
     */
    private void getDigitals() {


        if (dataList != null) dataList.clear();
        String sn;
        // Arguments win; the sn saved in MySPUtils is the fallback when none were passed.
        if (systemBean != null) {
            sn = systemBean.getSn();
        } else {
            sn = (String) MySPUtils.getParam(mainActivity, "sn", "");
        }
        dataList = systemModelDao.queryForcat(sn, "Player", subpageid, "digitals");
        if (dataList == null || dataList.size() <= 0) return;

        systemModels = sortList(digitalsNumber, dataList);
        // The first slot becomes MainActivity's default posterModel.
        if (systemModels != null && systemModels.size() > 0)
            mainActivity.posterModel = systemModels.get(0);
        // Order matters: setButtonData reads systemModels and getFunctList copies dataList, and
        // both are filled above.
        setButtonData();
        getFunctList();

    }

    /**
     * Builds the function list from dataList minus each key whose low byte appears in FunNumber.
     * It then attaches a new adapter, with a two-column grid in landscape and a single column
     * otherwise.
     */
    private void getFunctList() {

        if (fun_list != null) fun_list.clear();
        if (dataList != null && dataList.size() > 0) {
            fun_list.addAll(dataList);
            for (String number : FunNumber) {
                for (int j = 0; j < fun_list.size(); j++) {
                    String id = fun_list.get(j).getId();
                    //把十进制的数转化成十六进制
                    final String s = Integer.toHexString(Integer.parseInt(id));
                    id = CommonUtils.addZero(6, s);
                    String id2 = String.valueOf(Integer.parseInt(id.substring(id.length() - 2),16));
                    if (id2.equals(number)) {
                        fun_list.remove(j);
                    }
                }
            }
            posterAdapter = new PosterFunAdapter(R.layout.item_fun_poster, fun_list, mainActivity);
            if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE)
                rvPlayer.setLayoutManager(new CustomGridLayoutManager(mainActivity,2));
            else     rvPlayer.setLayoutManager(new CustomLinearLayoutManager(mainActivity));
            rvPlayer.setAdapter(posterAdapter);
            // A tap animates the row. It then opens the InfraredAiPop editor in edit mode, or
            // sends the key with content "31" otherwise. Rows whose model has no id get only the
            // animation.
            posterAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    clickAnima(view);
                    SystemModel systemAgent = fun_list.get(position);
                    if (systemAgent.getId() != null) {
                        int sid = ControlWithUdp.getSid(systemAgent, controllersBeans);
                        if(mainActivity.isPlayerEdit){
                            // In edit mode the chosen row becomes posterModel before the popup
                            // opens.
                            mainActivity.posterModel = systemAgent;
                            InfraredAiPop.showInfraredAI(mainActivity, systemBean, controllersBeans, systemAgent,ip, false, new InfraredAiPop.OnPopCallbacks() {
                                @Override
                                public void onClick(String data, boolean onOut) {
                                    // Once the popup reports a result, the row gets the edit color
                                    // and is redrawn on the UI thread.
                                    posterAdapter.setEditColor(position);
                                    mainActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            posterAdapter.notifyItemChanged(position);
                                        }
                                    });

                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        }else {
                            // "31" is the same content a short tap on a fixed button sends.
                            ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, systemAgent, ip, "31", false, App.getInstance().back);
                        }
                    }
                }
            });


        }

    }

    /**
     * Press feedback: springs the view's scale on both axes from 0.9 back to 1, with stiffness 200
     * and damping ratio 0.7, which settles with a slight overshoot. Exceptions are only printed,
     * so a failed animation does not stop the click handling that follows.
     */
    public void clickAnima(View view){
        try {
            SpringAnimation springAnimX = new SpringAnimation(view, SpringAnimation.SCALE_X, 1f);
            SpringAnimation springAnimY = new SpringAnimation(view, SpringAnimation.SCALE_Y, 1f);
            springAnimX.getSpring().setStiffness(200f);
            springAnimX.getSpring().setDampingRatio(0.7f);
            springAnimX.setStartValue(0.9f);
            springAnimY.getSpring().setStiffness(200f);
            springAnimY.getSpring().setDampingRatio(0.7f);
            springAnimY.setStartValue(0.9f);
            springAnimX.start();
            springAnimY.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fixed keys in slot order; index i matches systemModels, sendNumber, model_icon and
     * digitalsNumber.
     */
    private List<SmartButton> buttons = new ArrayList<>();
    /**
     * Button waiting for a new name from the rename dialog; cleared once updateBtnViewName applies
     * the name.
     */
    private SmartButton choseBtn;

    /**
     * Wires each fixed button to its slot model: the send on click, the icon or label, and the
     * long-press behaviour. It then sets up the analog volume strip. It runs on every broadcast,
     * so click and long-click listeners are replaced rather than stacked.
     */
    private void setButtonData() {
        // Cleared first so repeated runs keep exactly 33 entries in slot order.
        buttons.clear();
        buttons.add(ibTopRight);
        buttons.add(ib7);
        buttons.add(ib8);
        buttons.add(ibTop);
        buttons.add(ibLeft);
        buttons.add(ibOk);
        buttons.add(ibRight);
        buttons.add(ibBottom);
        buttons.add(ibBottomLeft);
        buttons.add(ibBottomRight);
        buttons.add(ib1);
        buttons.add(ib2);
        buttons.add(ib3);
        buttons.add(ib4);
        buttons.add(ib5);
        buttons.add(ib9);
        buttons.add(ib6);
        // Color keys get their colored background here; these add calls place them at indexes 17
        // to 20, and the number keys follow at 21 to 32.
        ibColor1.setButtonBack(mainActivity.getDrawable(R.drawable.shape_red));
        buttons.add(ibColor1);
        ibColor2.setButtonBack(mainActivity.getDrawable(R.drawable.shape_green));
        buttons.add(ibColor2);
        ibColor3.setButtonBack(mainActivity.getDrawable(R.drawable.shape_yellow));
        buttons.add(ibColor3);
        ibColor4.setButtonBack(mainActivity.getDrawable(R.drawable.shape_blue));
        buttons.add(ibColor4);
        buttons.add(ibNumber1);
        buttons.add(ibNumber2);
        buttons.add(ibNumber3);
        buttons.add(ibNumber4);
        buttons.add(ibNumber5);
        buttons.add(ibNumber6);
        buttons.add(ibNumber7);
        buttons.add(ibNumber8);
        buttons.add(ibNumber9);
        buttons.add(ibNumber10);
        buttons.add(ibNumber11);
        buttons.add(ibNumber12);
        // The keyboard tab starts disabled and is enabled below only when a slot above 16 gets a
        // text label.
        keyboard.setEnabled(false);//Unable to use the keyboard
        // Each reload returns the page to the operation tab.
        operation.performClick();

        // systemModels has one entry per digitalsNumber item, 33, the same as the button count.
        for (int i = 0; i < systemModels.size(); i++) {
            int finalI = i;
            // Slots below 17 are direction and transport keys, flagged by isControl; the rest are
            // keyboard keys, whose edit result is written back as the button label. Slots 0 to 2
            // map to "0" in sendNumber, so a tap on them sends nothing.
            buttons.get(i).setOnClickListener(v -> {
                sendId = finalI;
                if(finalI<17) isControl = true;
                else   isControl = false;
                controlPlayer(sendNumber[finalI]);
            });
            buttons.get(i).setEnabled(true);
            String path = systemModels.get(i).getIcon();
            String name = systemModels.get(i).getName();

            if (path != null && !path.equals("")) {
                path = path.substring(0, path.length() - 4);
                path += "@3x.png";
                Bitmap bitmap = BitmapUtils.getAssetsBitmap(mainActivity, path);
                buttons.get(i).setImageViewResource(bitmap);
            } else if (name != null && !name.equals("")) {
                // Named key without an icon: the three volume slots keep their stock image,
                // keyboard slots show the name and unlock the keyboard tab, and the others show
                // the name.
                if(i<3)         {
                    Bitmap  bitmap = BitmapUtils.getAssetsBitmap(mainActivity, model_icon[i]);
                    buttons.get(i).setImageViewResource(bitmap);
                }else if(i>16){        buttons.get(i).setTextViewText(name);
                    keyboard.setEnabled(true);//Keyboard can be used

                }else  buttons.get(i).setTextViewText(name);

            } else {// name null
                // No name, as with a placeholder: the slot shows its stock image and the button is
                // disabled.
                Bitmap bitmap = BitmapUtils.getAssetsBitmap(mainActivity, model_icon[i]);
                buttons.get(i).setImageViewResource(bitmap);

                buttons.get(i).setEnabled(false);
            }

            // Long-press setup needs a numeric id; if the id cannot be parsed, the catch leaves
            // that button's long press unchanged.
            try {
                String id = systemModels.get(i).getId();
                final String s = Integer.toHexString(Integer.parseInt(id));
                id = CommonUtils.addZero(6, s);
                final String id2 = id.substring(id.length() - 2);
                // btnId is the low byte of the id as an int; for example, a hex id ending in "36"
                // gives 54.
                final int btnId = Integer.parseInt(id2, 16);
                SystemModel tempModel = systemModels.get(i);
                // In decimal these are 54, 64, 74 and 84 (the color slots in digitalsNumber), 51
                // to 53, 61 to 63 and 71 to 73 (number slots), and 241 to 244.
                if (btnId == 0x36||btnId==0x40||btnId==0x4A||btnId==0x54||btnId==0xF1||btnId ==0xF2||btnId==0xF3||btnId==0xF4||btnId ==0x33||btnId==0x34||btnId==0x35||btnId==0x3D||btnId==0x3E||btnId==0x47||btnId==0x48||btnId==0x49) { // long press on these keys opens the rename dialog
                    SmartButton tempBtn = buttons.get(i);
                    buttons.get(i).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            // buttonId is cleared so a release callback sends nothing for this
                            // press.
                            buttonId = null;
                            choseBtn = tempBtn;
                            modifyNameUtil.showSetNameDialog(tempModel);
                            // Returning true consumes the press, so no click follows the dialog.
                            return true;

                        }
                    });
                }else{ buttons.get(i).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        // For other keys the press sends the key with content "31" and type "5",
                        // and the release later sends "30" through onLongToushUp.
                        buttonId = btnId + "";
                        controlPlayer(buttonId,"31",true);
                        // Returning false leaves the press unconsumed, so the view may still run
                        // its click handler on release; isLongClick makes controlPlayer(String)
                        // drop that one call.
                        return false;
                    }
                });
                    buttons.get(i).setSmartButtonTouthListener(PlayerOneFragment.this);//示意我长按的按钮;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Read after layout; before that the measured height is zero, which would collapse the tap
        // zones.
        listen.post(new Runnable() {
            @Override
            public void run() {
                Vheight = listen.getMeasuredHeight();
             }
        });
        // The analog key of this subpage drives the volume bar; this local list shadows the field
        // of the same name.
        List<SystemModel> systemModels = systemModelDao.queryForcat(systemBean != null ? systemBean.getSn() : (String) MySPUtils.getParam(mainActivity, "sn", ""), "Player",subpageid, "analogs");
        if (systemModels != null) {
            // Only the first analog model is used.
            systemModel=systemModels.get(0);
            isbPlayer.setMax(systemModel.getMax());
            isbPlayer.setProgress(systemModel.getValue());
            sid = ControlWithUdp.getSid(systemModel, controllersBeans);
            // Example: id 4097 is hex "1001", last digit "1", so the bar is shown; 4099 is "1003",
            // so it is hidden.
            String idHex= Integer.toHexString(Integer.parseInt(systemModel.getId()));
            String lastDigit=idHex.substring(idHex.length()-1,idHex.length());
            // the volume bar is shown only when the last hex digit of the analog id is 1 or 2
            if (lastDigit.equals("1")||lastDigit.equals("2")) {
            isbPlayer.setVisibility(View.VISIBLE);
            listen.setEnabled(true);
            listen.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Where the finger went down, used to measure the drag distance.
                            down = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            move = event.getY();
                            // Moves of more than 10 px track the finger: volume is max minus a
                            // quarter of the Y offset, so max 100 at y 200 gives 50.
                            if((down-move>10)||(down-move<-10)){
                                int vol = isbPlayer.getMax()-(int)event.getY()/4;
                                isbPlayer.setProgress(vol);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            up = event.getY();
                            // A release 10 px or more from the press point is a drag and sends the
                            // tracked value; shorter moves count as taps on one of three zones.
                            if (!((down-up<10)&&(down-up)>-10)) {
                                int sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                                ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, systemModel, ip, String.valueOf(isbPlayer.getProgress()), false, App.getInstance().back);
                            } else {
                             // Top zone steps the volume up. For Vheight 400 the zones are up
                             // between 0 and 100, mute between 133 and 266, and down between 300
                             // and 400, all bounds exclusive; taps in the gaps do nothing.
                             if (up > 0 && up < Vheight / 4) {
                                    // vol_player holds the volume saved by the mute zone; when it
                                    // is set, stepping up resumes from saved+1 and clears it.
                                    int vol = mainActivity.vol_player;
                                    // At max only a toast is shown and nothing is sent.
                                    if (isbPlayer.getProgress() >= isbPlayer.getMax()) {
                                        Toast.makeText(mainActivity, getString(R.string.volume_max), Toast.LENGTH_SHORT).show();
                                    } else
                                        if (vol != 0) {
                                        vol = vol + 1;
                                        isbPlayer.setProgress(vol);
                                        int sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                                        ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, systemModel, ip, String.valueOf(vol), false, App.getInstance().back);
                                        mainActivity.vol_player = 0;
                                    } else {
                                        int vol_no = isbPlayer.getProgress() + 1;
                                        isbPlayer.setProgress(vol_no);
                                        int sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                                        ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, systemModel, ip, String.valueOf(vol_no), false, App.getInstance().back);
                                    }
                                } else if (up > Vheight / 3 && up < Vheight / 3 * 2) {
                                    // Middle zone toggles mute. From 0 it restores the saved
                                    // volume if there is one; otherwise it saves the current level
                                    // and sends 0.
                                    int vol = mainActivity.vol_player;
                                    if (isbPlayer.getProgress() == 0) {
                                        if (vol != 0) {
                                            isbPlayer.setProgress(vol);
                                            int sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                                            ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, systemModel, ip, String.valueOf(vol), false, App.getInstance().back);
                                            mainActivity.vol_player = 0;
                                        }
                                    } else {
                                        mainActivity.vol_player = isbPlayer.getProgress();
                                        isbPlayer.setProgress(0);
                                        int sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                                        ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, systemModel, ip, String.valueOf(0), false, App.getInstance().back);
                                    }
                                } else if (up > Vheight / 4 * 3 && up < Vheight) {
                                    // Bottom zone steps down, resuming from saved-1 when a saved
                                    // volume exists; at 0 it only shows a toast.
                                    int vol = mainActivity.vol_player;
                                    if (vol != 0) {
                                        vol = vol - 1;
                                        isbPlayer.setProgress(vol);
                                        int sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                                        ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, systemModel, ip, String.valueOf(vol), false, App.getInstance().back);
                                        mainActivity.vol_player = 0;
                                    } else {
                                        if(isbPlayer.getProgress()==0){
                                            Toast.makeText(mainActivity, getString(R.string.volume_mix), Toast.LENGTH_SHORT).show();}
                                        else {
                                            int vol_add = isbPlayer.getProgress() - 1;
                                            isbPlayer.setProgress(vol_add);
                                            int sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                                            ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, systemModel, ip, String.valueOf(vol_add), false, App.getInstance().back);
                                        }
                                    }
                                }
                            }
                            break;
                    }
                    return true;
                }
            });
            isbPlayer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    tvPlayerVol.setText("" + progress);
                    tvPlayerVol.setVisibility(View.VISIBLE);
                    // Each change replaces the queued hide, so the label stays up until 3 s
                    // after the latest change.
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 3000);
                    RelativeLayout.LayoutParams btnLp = (RelativeLayout.LayoutParams) tvPlayerVol.getLayoutParams();

                    // Moves the label with the bar: the top margin is Vheight minus a seventh of
                    // it minus Vheight/100 per step, so Vheight 700 at progress 50 gives
                    // 700-100-350 = 250. Vheight/100 is integer division, so heights under 100 px
                    // leave the label fixed.
                    btnLp.setMargins(0, Vheight - Vheight / 7 - Vheight / 100 * progress, 0, 0);
                    tvPlayerVol.requestLayout();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
             }else {
             //不显示音量条;
             isbPlayer.setVisibility(View.GONE);
             // No volume bar: the gesture area is disabled, and the first three slots show plus,
             // minus and mute images instead.
             listen.setEnabled(false);
             Bitmap bitmap ;
             bitmap = BitmapUtils.getAssetsBitmap(mainActivity,"/models/common/plus_act@3x.png");
             ib8.setImageViewResource(bitmap);
             bitmap = BitmapUtils.getAssetsBitmap(mainActivity,"/models/common/miuus_act@3x.png");
             ib7.setImageViewResource(bitmap);
             bitmap = BitmapUtils.getAssetsBitmap(mainActivity,"/models/common/mute_act@3x.png");
             ibTopRight.setImageViewResource(bitmap);
            }

        } else{ // systemModels is null
            // The same fallback applies when the subpage has no analog list.
            isbPlayer.setVisibility(View.GONE);
            listen.setEnabled(false);
            Bitmap bitmap ;
            bitmap = BitmapUtils.getAssetsBitmap(mainActivity,"/models/common/plus_act@3x.png");
            ib8.setImageViewResource(bitmap);
            bitmap = BitmapUtils.getAssetsBitmap(mainActivity,"/models/common/miuus_act@3x.png");
            ib7.setImageViewResource(bitmap);
            bitmap = BitmapUtils.getAssetsBitmap(mainActivity,"/models/common/mute_act@3x.png");
            ibTopRight.setImageViewResource(bitmap);

        }

    }
    /**
     * Hides the volume label when the delayed message arrives; it runs on the looper of the thread
     * that creates the fragment.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            tvPlayerVol.setVisibility(View.GONE);
            return false;
        }
    });

    /**
     * True when the last tapped fixed button was a direction or transport key; passed to
     * InfraredAiPop and reset after each edit popup.
     */
    private boolean isControl = false;

    /**
     * Rename dialog result: applied to the button saved by the long press, then cleared so a later
     * result cannot land on that button.
     */
    @Override
    public void updateBtnViewName(String newName) {
        try{
            if (choseBtn != null){
                choseBtn.setTextViewText(newName);
                choseBtn = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Long-press release: sends the held key again with content "30" and sets isLongClick.
     * buttonId is cleared either way, so a second release sends nothing.
     */
    @Override
    public void onLongToushUp() {

        if(!TextUtils.isEmpty(buttonId)) {
            isLongClick = true;
            controlPlayer(buttonId,"30",true);
        }
        buttonId = null;
    }

    /**
     * Tap entry point: skips one call after a long press ends and resets the flag, and ignores
     * "0", the value for the three volume slots.
     */
    public void controlPlayer(String data){
        if(!isLongClick){
            if(!data.equals("0"))  controlPlayer(data,"31",false);
        }else isLongClick = false;
    }

    /**
     * Sends or edits every dataList model whose decimal low id byte equals data; several matches
     * each get their own action. The isLongClick parameter shadows the field of the same name.
     */
    public void controlPlayer(String data,String content,boolean isLongClick){

        for(SystemModel systemModel:dataList){
            String id2 = CommonUtils.addZero(6,Integer.toHexString(Integer.parseInt(systemModel.getId())));
            String id = String.valueOf(Integer.parseInt(id2.substring(id2.length() - 2),16));
            if(id.equals(data)){
                int sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                SystemModel tempModel = (SystemModel) SerializableUtils.copy(systemModel);
                if(mainActivity.isPlayerEdit){
                    // Captured because the field is reset just below once the popup is shown.
                    final boolean control = isControl;
                    InfraredAiPop.showInfraredAI(mainActivity, systemBean, controllersBeans, systemModel,ip, isControl, new InfraredAiPop.OnPopCallbacks() {
                        @Override
                        public void onClick(String data, boolean onOut) {
                          // Only keyboard keys take the popup result as their label; sendId picks
                          // the button tapped last.
                          if(!control){
                              mainActivity.runOnUiThread(new Runnable() {
                                  @Override
                                  public void run() {
                                      buttons.get(sendId).setTextViewText(data);
                                  }
                              });
                          }

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    isControl = false;
                }else {
                    // Type "5" marks a long-press send; its content is "31" on press and "30" on
                    // release.
                    if(isLongClick) tempModel.setType("5");
                    ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, tempModel, ip, content, false, App.getInstance().back);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, or the cast fails; it is stored here so getData, which
        // runs later in onCreateView, can register the receiver.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
        // Unregisters the broadcast once the host is gone.
        RefreshReceiver.closeBroadcast();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the bound view fields are null until the next
        // onCreateView.
        unbinder.unbind();
    }

    /**
     * Broadcast callback whose result is the subpage id to show; it rebuilds the whole screen for
     * that subpage and saves the id in MySPUtils as "playerSub".
     */
    public ReceiverCallBack playerCallBack = new ReceiverCallBack() {
        @Override
        public void onResult(String result, Context context) {
            // Recreated on every call because sortList overwrites matched entries with full ids;
            // the first three, 16 to 18, fill the mute, minus and plus slots.
            digitalsNumber = new String[]{
                    "16", "17", "18",
                    "1", "3", "5",
                    "4", "2",
                    "15",
                    "35", "46", "25",
                    "47", "45", "28",
                    "38", "48",
                    "54", "64", "74", "84",
                    "51", "52", "53",
                    "61", "62", "63",
                    "71", "72", "73",
                    "81", "82", "83"
            };
            subpageid =result;
            Log.d(TAG, "subpageid="+subpageid);
            // sortList appends, so the old slots must be removed first.
            systemModels.clear();
            getDigitals();
            MySPUtils.setParam(mainActivity, "playerSub", subpageid);

        }
    };

}
