/*
 * Runs a remote-control page for a device's "PosterService" subpage, with fixed keypad buttons, a
 * list of extra functions and, when present, a volume slider, each sending UDP commands through
 * ControlWithUdp. onCreateView only inflates and registers posterCallBack, and the page fills in
 * when RefreshReceiver delivers a subpage id. The callback then queries SystemModelDao for
 * "digitals" and "analogs" rows, places the digitals on the buttons in a fixed order and lists the
 * leftovers in the RecyclerView. Buttons and rows are matched by a code, the decimal value of the
 * last two hex digits of a row's id. A short press sends "31"; a held button sends "31" with type
 * "5" and then "30" on release, and the isLongClick field drops the click that follows.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class PosterTwoFragment extends Fragment implements ModifyNameUtil.UpdateViewListener, SmartButtonTouthListener {
    private static final String TAG = "PosterTwoFragment";
    @BindView(R.id.rl_btdir)
    RelativeLayout rlBtdir;
    @BindView(R.id.operation)
    Button operation;
    @BindView(R.id.keyboard)
    Button keyboard;
    @BindView(R.id.funaction)
    Button funaction;
    @BindView(R.id.ib_top_right)
    SmartButton ibTopRight;
    @BindView(R.id.ib_top)
    SmartButton ibTop;
    @BindView(R.id.ib_bottom_left)
    SmartButton ibBottomLeft;
    @BindView(R.id.ib_ok)
    SmartButton ibOk;
    @BindView(R.id.ib_right)
    SmartButton ibRight;
    @BindView(R.id.ib_left)
    SmartButton ibLeft;
    @BindView(R.id.ib_bottom)
    SmartButton ibBottom;
    @BindView(R.id.ib_bottom_right)
    SmartButton ibBottomRight;
    @BindView(R.id.ib_1)
    SmartButton ib1;
    @BindView(R.id.ib_2)
    SmartButton ib2;
    @BindView(R.id.ib_3)
    SmartButton ib3;
    @BindView(R.id.ib_4)
    SmartButton ib4;
    @BindView(R.id.ib_5)
    SmartButton ib5;
    @BindView(R.id.ib_6)
    SmartButton ib6;
    @BindView(R.id.ib_7)
    SmartButton ib7;
    @BindView(R.id.ib_9)
    SmartButton ib9;
    @BindView(R.id.ib_8)
    SmartButton ib8;
    @BindView(R.id.ib_color_1)
    SmartButton ibColor1;
    @BindView(R.id.ib_color_2)
    SmartButton ibColor2;
    @BindView(R.id.ib_color_3)
    SmartButton ibColor3;
    @BindView(R.id.ib_color_4)
    SmartButton ibColor4;
    @BindView(R.id.ib_number_1)
    SmartButton ibNumber1;
    @BindView(R.id.ib_number_2)
    SmartButton ibNumber2;
    @BindView(R.id.ib_number_3)
    SmartButton ibNumber3;
    @BindView(R.id.ib_number_4)
    SmartButton ibNumber4;
    @BindView(R.id.ib_number_5)
    SmartButton ibNumber5;
    @BindView(R.id.ib_number_6)
    SmartButton ibNumber6;
    @BindView(R.id.ib_number_7)
    SmartButton ibNumber7;
    @BindView(R.id.ib_number_8)
    SmartButton ibNumber8;
    @BindView(R.id.ib_number_9)
    SmartButton ibNumber9;
    @BindView(R.id.ib_number_10)
    SmartButton ibNumber10;
    @BindView(R.id.ib_number_11)
    SmartButton ibNumber11;
    @BindView(R.id.ib_number_12)
    SmartButton ibNumber12;
    @BindView(R.id.funa_pagy)
    LinearLayout funaPagy;
    @BindView(R.id.rv_poster)
    RecyclerView rvposter;
    @BindView(R.id.keyboard_page)
    LinearLayout board_page;
    @BindView(R.id.operation_page)
    LinearLayout opera_page;
    @BindView(R.id.iv_listen)
    View listen;
    /**
     * Floating label showing the slider value; handler hides it three seconds after the latest
     * change.
     */
    public TextView tvPosterVol;
    private PopupWindow popupWindow;
    /**
     * First "analogs" row of the current subpage; every volume command from the touch area is sent
     * for this row.
     */
    private SystemModel systemModel;
    /**
     * Volume slider; getAnalogs shows it only when the analog row's id ends in hex digit 1 or 2.
     */
    public SlideBar isbPoster;
    private List<ControllersBean> controllersBeans;
    private String ip;
    /**
     * Cleared in posterCallBack, then filled by sortList with one entry per digitalsNumber code,
     * so entry i drives button i in setButtonData.
     */
    private List<SystemModel> systemModels = new ArrayList<>();//二进制数字排列过的list
    private List<SystemModel> fun_list = new ArrayList<>();

    /**
     * Null until the first callback; controlPoster returns early while it is null, so presses
     * before then send nothing.
     */
    private List<SystemModel> dataList;//数据库获取的list
    private SystemBean systemBean;
    private SystemModelDao systemModelDao = new SystemModelDao(getActivity());
    /**
     * Codes of the fixed buttons, which getFunctList removes from the function list. This is
     * digitalsNumber without 16, 17 and 18, so rows with those codes also stay in the list.
     */
    private String[] FunNumber;
    /**
     * Codes in the same order as the buttons in setButtonData. sortList overwrites its entries
     * with full ids, which is why posterCallBack builds a fresh array on every call.
     */
    private String[] digitalsNumber;
    private MainActivity mainActivity;
    /**
     * Subpage id from the latest callback; it scopes both DAO queries and is saved under
     * "posterSub".
     */
    private String subpageid;

    private PosterFunAdapter posterAdapter;
    private ModifyNameUtil modifyNameUtil = null;
    /**
     * Button whose label the rename dialog is editing; updateBtnViewName writes the new name to
     * it.
     */
    private SmartButton choseBtn;
    private String buttonId;//长按按钮发送的对应Id
    /**
     * Set by onLongToushUp, then read and reset by controlPoster(String) on the next click.
     */
    private boolean isLongClick = false;

    /**
     * Y positions, in view pixels, of the last down, move and up events on the listen area.
     */
    private float up, move, down;
    Unbinder unbinder;
    private View popupView;
    /**
     * Measured height of the listen area, read after layout in setButtonData. While it is still 0,
     * every tap zone is empty and the label offset is 0.
     */
    private int Vheight;

    /**
     * The direction pad and OK send codes 1 to 5, the codes that setButtonData places on ibTop,
     * ibBottom, ibLeft, ibRight and ibOk.
     */
    @OnClick(R.id.ib_ok)
    public void setIbOk() {
        controlPoster("5");

    }

    @OnClick(R.id.ib_top)
    public void setIbTop() {
        controlPoster("1");
    }

    @OnClick(R.id.ib_bottom)
    public void setIbBottom() {
        controlPoster("2");
    }

    @OnClick(R.id.ib_left)
    public void setIbLeft() {
        controlPoster("3");
    }

    @OnClick(R.id.ib_right)
    public void setIbRight() {
        controlPoster("4");
    }

    /**
     * Each tab button gives itself its active image and the other two their inactive images, then
     * shows only its own pane.
     */
    @OnClick(R.id.keyboard)
    public void setKeyboard() {
        operation.setBackgroundResource(R.mipmap.operation_act3x);
        funaction.setBackgroundResource(R.mipmap.function_act3x);
        keyboard.setBackgroundResource(R.mipmap.keyboard3x);
        funaPagy.setVisibility(View.GONE);
        opera_page.setVisibility(View.GONE);
        board_page.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.operation)
    public void setOperation() {

        operation.setBackgroundResource(R.mipmap.operation3x);
        funaction.setBackgroundResource(R.mipmap.function_act3x);
        keyboard.setBackgroundResource(R.mipmap.keyboard_act3x);
        board_page.setVisibility(View.GONE);
        funaPagy.setVisibility(View.GONE);
        opera_page.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.funaction)
    public void setFunaction() {
        operation.setBackgroundResource(R.mipmap.operation_act3x);
        keyboard.setBackgroundResource(R.mipmap.keyboard_act3x);
        funaction.setBackgroundResource(R.mipmap.function3x);
        board_page.setVisibility(View.GONE);
        opera_page.setVisibility(View.GONE);
        funaPagy.setVisibility(View.VISIBLE);
    }


    /**
     * Any message hides the volume label. Only what 0 is ever posted, from onProgressChanged.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            tvPosterVol.setVisibility(View.GONE);
            return false;
        }
    });


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_postconter, container, false);
        unbinder = ButterKnife.bind(this, v);
        tvPosterVol = v.findViewById(R.id.tv_poster_vol);
        isbPoster = v.findViewById(R.id.slide_bar);
        // getData must run before ModifyNameUtil is built, so the SystemBean read from the
        // arguments is the one passed to it.
        getData();
        modifyNameUtil = new ModifyNameUtil(getActivity(), systemBean, this);
        return v;
    }

    private void getData() {


        FunNumber = new String[]{"1", "3", "5", "4", "2", "15", "35", "46", "25", "47", "45", "28", "38", "48", "54", "64", "74", "84", "51", "52", "53", "61", "62", "63", "71", "72", "73", "81", "82", "83"};


        // Without arguments, systemBean stays null and later lookups fall back to the "sn"
        // preference.
        Bundle bundle = getArguments();
        if (bundle != null) {
            systemBean = (SystemBean) bundle.get("systemBean");
            controllersBeans = (List<ControllersBean>) bundle.get("controllersBeans");
            ip = bundle.getString("ip");
        }
        // mainActivity is already set here because onAttach runs before onCreateView. onDetach
        // closes the receiver.
        RefreshReceiver.initReceiver(mainActivity, "poster", posterCallBack);
    }

    /**
     * Maps each code to the full id of the matching row, then loads each id from the database,
     * giving a list that lines up index for index with the buttons.
     */
    private List<SystemModel> sortList(String[] digitalsNumber, List<SystemModel> dataList) {
        for (int i = 0; i < digitalsNumber.length; i++) {
            for (int j = 0; j < dataList.size(); j++) {
                String id = dataList.get(j).getId();
                // Example: id 261 is hex 105, its last two hex digits "05" give 5, so it matches
                // code "5".
                id = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(id)));
                id = id.substring(id.length() - 2);
                int curId16 = Integer.parseInt(id, 16);
                String curIdString16 = String.valueOf(curId16);
                if (curIdString16.equals(digitalsNumber[i])) {
                    // The code is replaced by the full id. If several rows share a code, the last
                    // one in dataList wins.
                    digitalsNumber[i] = dataList.get(j).getId();
                }

            }
        }

        for (String id : digitalsNumber) {
            // A code with no matching row is still an unreplaced code here, so the query usually
            // finds nothing and an empty-named placeholder keeps the slot, leaving the positions
            // aligned.
            SystemModel systemModel = systemModelDao.queryForid(systemBean != null ? systemBean.getSn() : (String) MySPUtils.getParam(mainActivity, "sn", ""), id, "digitals");
            if (systemModel != null) {
                systemModels.add(systemModel);
            } else {
                SystemModel nullModel = new SystemModel();
                nullModel.setName("");
                systemModels.add(nullModel);
            }

        }
        // Returns the systemModels field itself, so the caller's assignment keeps the same list.
        return systemModels;
    }

    private void getDigitals(String sn) {
        dataList = systemModelDao.queryForcat(sn, "PosterService", subpageid, "digitals");

        // With no rows, the buttons and function list keep whatever the previous subpage put on
        // them.
        if (dataList != null && dataList.size() > 0) {

            systemModels = sortList(digitalsNumber, dataList);//重新排列数据
            getFunctList();
            setButtonData();
        }

    }

    private void setButtonData() {
        // The order must follow digitalsNumber: ibTopRight takes 16, ibTop 1, ibLeft 3, ibOk 5 and
        // so on, with ib7 and ib8 taking 17 and 18 and the number keys 51 to 83.
        List<SmartButton> buttons = new ArrayList<>();
        buttons.add(ibTopRight);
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
        buttons.add(ib7);
        buttons.add(ib8);


        // The colour keys get fixed backgrounds before any row data is applied.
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


        for (int i = 0; i < systemModels.size(); i++) {
            String path = systemModels.get(i).getIcon();
            String name = systemModels.get(i).getName();

            // No icon means the row name is used as the label; placeholders get an empty label.
            if (path == null || path.equals("")) {
                buttons.get(i).setTextViewText(name);

            } else {
                path = path.substring(0, path.length() - 4);
                path = path + "@3x.png";
                Bitmap bitmap = BitmapUtils.getAssetsBitmap(mainActivity, path);
                buttons.get(i).setImageViewResource(bitmap);
            }
            // Placeholders have a null id, so parseInt throws and is caught here. Those buttons
            // get no long-press or touch listener.
            try {
                String id = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModels.get(i).getId())));
                int btnId = Integer.parseInt(id.substring(id.length() - 2), 16);
                SystemModel tempModel = systemModels.get(i);
                // These codes open the rename dialog on a long press instead of sending a held
                // command.
                if (btnId == 54 || btnId == 64 || btnId == 74 || btnId == 84 || btnId == 241 || btnId == 242 || btnId == 243 || btnId == 244 || btnId == 51 || btnId == 52 || btnId == 53 || btnId == 61 || btnId == 62 || btnId == 71 || btnId == 72 || btnId == 73) {
                    SmartButton tempBtn = buttons.get(i);
                    buttons.get(i).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            buttonId = null;
                            choseBtn = tempBtn;
                            modifyNameUtil.showSetNameDialog(tempModel);
                            // Returning true keeps the normal click from firing after release, so
                            // only the rename dialog opens.
                            return true;
                        }
                    });
                } else {
                    // For every other code, holding the button sends "31" as a long press (type
                    // "5") and remembers the code for the release.
                    buttons.get(i).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            buttonId = btnId + "";
                            controlPoster(buttonId, "31", true);
                            // Returning false lets the click still fire after release; isLongClick
                            // is what drops that click.
                            return false;
                        }
                    });
                    // With this listener, releasing a held button calls onLongToushUp, which sends
                    // "30".
                    buttons.get(i).setSmartButtonTouthListener(this);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Posted so the height is read after layout; reading it here directly could give 0.
        listen.post(new Runnable() {
            @Override
            public void run() {
                Vheight = listen.getMeasuredHeight();//获取Y轴距离

            }
        });

    }

    /**
     * Rebuilds the function list from dataList without the rows bound to fixed buttons, then binds
     * it to rvposter.
     */
    private void getFunctList() {
        fun_list.clear();
        if (dataList != null && dataList.size() > 0) {
            fun_list.addAll(dataList);
            for (String fun : FunNumber) {

                for (int i = 0; i < fun_list.size(); i++) {
                    String id = fun_list.get(i).getId();
                    id = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(id)));
                    id = id.substring(id.length() - 2);
                    int curId16 = Integer.parseInt(id, 16);
                    String curIdString16 = String.valueOf(curId16);
                    if (curIdString16.equals(fun)) {
                        fun_list.remove(i);
                    }

                }

            }

            posterAdapter = new PosterFunAdapter(R.layout.item_fun_poster, fun_list, mainActivity);
            // Landscape uses a two-column grid and portrait a single column.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rvposter.setLayoutManager(new CustomGridLayoutManager(mainActivity, 2));
            } else {
                rvposter.setLayoutManager(new CustomLinearLayoutManager(mainActivity));
            }
            rvposter.setAdapter(posterAdapter);
            posterAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Runs on the tapped row view only. The UDP send below does not depend on it.
                    clickAnima(view);
                    SystemModel systemModel = fun_list.get(position);
                    // Rows with a null id send nothing.
                    if (systemModel.getId() != null) {

                        int sid = ControlWithUdp.getSid(systemModel, controllersBeans);

                        // List items send only "31"; they have no held-press handling.
                        ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, systemModel, ip, "31", false, App.getInstance().back);
                    }


                }
            });
        }
    }


    /**
     * Springs both scales back to 1 from 0.9, giving a short bounce; a damping ratio of 0.7 lets
     * it overshoot slightly before settling.
     */
    public void clickAnima(View view) {
        try {


            final SpringAnimation animX = new SpringAnimation(view, SpringAnimation.SCALE_X, 1f);
            final SpringAnimation animY = new SpringAnimation(view, SpringAnimation.SCALE_Y, 1f);
            animX.getSpring().setStiffness(200f);
            animX.getSpring().setDampingRatio(0.7f);
            animX.setStartValue(0.9f);
            animY.getSpring().setStiffness(200f);
            animY.getSpring().setDampingRatio(0.7f);
            animY.setStartValue(0.9f);
            // start animation
            animX.start();
            animY.start();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void updateBtnViewName(String newName) {
        try {
            if (choseBtn != null) {
                choseBtn.setTextViewText(newName);
                choseBtn = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //实时回调
    public ReceiverCallBack posterCallBack = new ReceiverCallBack() {
        @Override
        public void onResult(String result, Context context) {
            // Same order as the button list in setButtonData. A fresh array is needed because
            // sortList overwrites the entries.
            digitalsNumber = new String[]{"16", "1", "3", "5", "4", "2", "15", "35", "46", "25", "47", "45", "28", "38", "48", "17", "18", "54", "64", "74", "84", "51", "52", "53", "61", "62", "63", "71", "72", "73", "81", "82", "83"};
            subpageid = result;
            Log.d(TAG, "subpageid=" + subpageid);
            systemModels.clear();
            String sn;
            // Without a SystemBean, the device serial saved under "sn" is used.
            if (systemBean != null) {
                sn = systemBean.getSn();

            } else {
                sn = (String) MySPUtils.getParam(mainActivity, "sn", "");

            }
            // Digitals load first because getAnalogs may then replace the icons on ib8, ib7 and
            // ibTopRight, and its images must win.
            getDigitals(sn);
            getAnalogs(sn);
            MySPUtils.setParam(mainActivity, "posterSub", subpageid);


        }
    };

    /**
     * Called when a held SmartButton is released. It sends "30" for the code stored by the
     * long-click listener. Clearing buttonId means a release without a new long press sends
     * nothing.
     */
    @Override
    public void onLongToushUp() {

        if (!TextUtils.isEmpty(buttonId)) {
            // Makes the click that follows this release skip its ordinary "31" send. See
            // controlPoster(String). Codes 16, 17 and 18 have no click handler, so no flag is set.
            isLongClick = !"16".equals(buttonId) && !"17".equals(buttonId) && !"18".equals(buttonId);
            controlPoster(buttonId, "30", true);
        }
        buttonId = null;

    }

    /**
     * Uses only the first analog row. Its id decides whether the slider and touch area are active
     * or the keypad shows plus, minus and mute icons instead.
     */
    private void getAnalogs(String sn) {
        List<SystemModel> analogsList = systemModelDao.queryForcat(sn, "PosterService", subpageid, "analogs");
        if (analogsList != null && analogsList.size() > 0) {
            systemModel = analogsList.get(0);
            isbPoster.setMax(systemModel.getMax());
            isbPoster.setProgress(systemModel.getValue());
            tvPosterVol.setText(systemModel.getValue() + "");


            String sixteen = Integer.toHexString(Integer.parseInt(systemModel.getId()));

            // Example: id 4113 is hex 1011, whose last digit "1" turns the slider on.
            sixteen = sixteen.substring(sixteen.length() - 1, sixteen.length());



            if (sixteen.equals("1") || sixteen.equals("2") ) {
                isbPoster.setVisibility(View.VISIBLE);
                listen.setEnabled(true);
                listen.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                down = motionEvent.getY();
                                break;

                            case MotionEvent.ACTION_MOVE:
                                move = motionEvent.getY();

                                // Only moves of more than 10 px from the down point count as a
                                // drag.
                                if (down - move > 10 || down - move < -10) {

                                    // The cast binds before the division. With max 100 and y 120
                                    // this gives 100 - 30 = 70; nothing here clamps the result.
                                    int area = isbPoster.getMax() - (int) motionEvent.getY() / 4;
                                    isbPoster.setProgress(area);

                                }
                                break;
                            case MotionEvent.ACTION_UP:
                                up = motionEvent.getY();

                                // A release within 10 px of the down point is a tap. Example with
                                // Vheight 400: up is 0 to 100, mute is 133 to 266, down is 300 to
                                // 400, and taps in the gaps do nothing.
                                if (down - up < 10 && down - up > -10) {

                                    if (up > 0 && up < Vheight / 4) {
                                        // When the activity's vol_value is 0 the step starts from
                                        // the slider's progress; otherwise it starts from
                                        // vol_value.
                                        int vol = mainActivity.vol_value;
                                        // At the maximum the value is not raised and a toast is
                                        // shown. This check compares against getMax().
                                        if (isbPoster.getProgress() >= isbPoster.getMax()) {
                                            Toast.makeText(mainActivity, getString(R.string.volume_max), Toast.LENGTH_SHORT).show();

                                        } else {
                                            if (vol == 0) {
                                                int vol_add = isbPoster.getProgress();
                                                vol_add++;
                                                isbPoster.setProgress(vol_add);

                                                int sid = ControlWithUdp.getSid(systemModel, controllersBeans);

                                                ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, systemModel, ip, String.valueOf(vol_add), false, App.getInstance().back);

                                            } else {
                                                vol++;
                                                isbPoster.setProgress(vol);

                                                int sid = ControlWithUdp.getSid(systemModel, controllersBeans);

                                                ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, systemModel, ip, String.valueOf(vol), false, App.getInstance().back);
                                                // Any saved mute level is dropped after raising from
                                                // vol_value.
                                                mainActivity.vol_player = 0;

                                            }
                                        }


                                    } else if (up > Vheight / 3 && up < Vheight / 3 * 2) {

                                        // A middle tap toggles mute. Muting stores the current
                                        // level in mainActivity.vol_player and sends 0; unmuting
                                        // restores and sends the stored level, if it is not 0.
                                        if (isbPoster.getProgress() == 0) {
                                            int vol = mainActivity.vol_player;
                                            if (vol != 0) {

                                                isbPoster.setProgress(vol);

                                                int sid = ControlWithUdp.getSid(systemModel, controllersBeans);

                                                ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, systemModel, ip, String.valueOf(vol), false, App.getInstance().back);
                                                mainActivity.vol_player = 0;
                                            }
                                        } else {
                                            mainActivity.vol_player = isbPoster.getProgress();
                                            isbPoster.setProgress(0);

                                            int sid = ControlWithUdp.getSid(systemModel, controllersBeans);

                                            ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, systemModel, ip, String.valueOf(0), false, App.getInstance().back);
                                        }


                                    } else if (up > Vheight / 4 * 3 && up < Vheight) {
                                        // While muted, lowering steps down from the saved level
                                        // and clears it; otherwise it steps down from the current
                                        // progress.
                                        int vol = mainActivity.vol_player;
                                        if (vol == 0) {
                                            if (isbPoster.getProgress() == 0) {
                                                Toast.makeText(mainActivity, getString(R.string.volume_max), Toast.LENGTH_SHORT).show();
                                            } else {
                                                int value = isbPoster.getProgress();
                                                value--;
                                                isbPoster.setProgress(value);

                                                int sid = ControlWithUdp.getSid(systemModel, controllersBeans);

                                                ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, systemModel, ip, String.valueOf(value), false, App.getInstance().back);
                                            }
                                        } else {
                                            vol--;
                                            isbPoster.setProgress(vol);

                                            int sid = ControlWithUdp.getSid(systemModel, controllersBeans);

                                            ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, systemModel, ip, String.valueOf(vol), false, App.getInstance().back);
                                            mainActivity.vol_player = 0;
                                        }


                                    }

                                    // This break is reached only for taps. A drag release takes
                                    // the else branch and sends the progress the drag reached.
                                    break;
                                } else {
                                    int sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                                    ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, systemModel, ip, String.valueOf(isbPoster.getProgress()), false, App.getInstance().back);

                                }

                        }
                        // Consumes every event so the area gets the whole gesture.
                        return true;
                    }
                });
                isbPoster.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {


                        tvPosterVol.setText(i + "");
                        tvPosterVol.setVisibility(View.VISIBLE);
                        // Each change replaces the queued hide. The label stays up until 3 s after
                        // the latest change.
                        handler.removeMessages(0);
                        // Delay in milliseconds before the hide message runs.
                        handler.sendEmptyMessageDelayed(0, 3000);
                        RelativeLayout.LayoutParams btnLp = (RelativeLayout.LayoutParams) tvPosterVol.getLayoutParams();
                        // Moves the label with the value. Example: Vheight 700 and value 50 give a
                        // top margin of 700 - 100 - 7 * 50 = 250. Vheight / 100 is integer
                        // division, so the step truncates.
                        btnLp.setMargins(0, Vheight - Vheight / 7 - (Vheight / 100 * i), 0, 0);
                        tvPosterVol.requestLayout();


                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {


                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {


                    }
                });

            }else {
                // A non-volume analog row is handled like having no analog row at all.
                isbPoster.setVisibility(View.GONE);
                listen.setEnabled(false);

                Bitmap bitmap1 = BitmapUtils.getAssetsBitmap(mainActivity, "/models/common/plus_act@3x.png");
                ib8.setImageViewResource(bitmap1);
                Bitmap bitmap2 = BitmapUtils.getAssetsBitmap(mainActivity, "/models/common/miuus_act@3x.png");
                ib7.setImageViewResource(bitmap2);
                Bitmap bitmap3 = BitmapUtils.getAssetsBitmap(mainActivity, "/models/common/mute_act@3x.png");
                ibTopRight.setImageViewResource(bitmap3);
            }

        } else {
            isbPoster.setVisibility(View.GONE);
            listen.setEnabled(false);

            Bitmap bitmap1 = BitmapUtils.getAssetsBitmap(mainActivity, "/models/common/plus_act@3x.png");
            ib8.setImageViewResource(bitmap1);
            Bitmap bitmap2 = BitmapUtils.getAssetsBitmap(mainActivity, "/models/common/miuus_act@3x.png");
            ib7.setImageViewResource(bitmap2);
            Bitmap bitmap3 = BitmapUtils.getAssetsBitmap(mainActivity, "/models/common/mute_act@3x.png");
            ibTopRight.setImageViewResource(bitmap3);
        }
    }

    /**
     * Sends a press as "31" unless the flag shows this click follows a held press that already
     * sent.
     */
    public void controlPoster(String data) {
        if (!isLongClick) {
            controlPoster(data, "31", false);
        } else {
            isLongClick = false;
        }

    }

    /**
     * Sends content for the first dataList row whose code equals data; if no row matches, nothing
     * is sent. The parameter isLongClick shadows the field and only sets the type.
     */
    public void controlPoster(String data, String content, boolean isLongClick) {
        // no data loaded yet for this page
        if (dataList == null) {
            return;
        }
        for (SystemModel system : dataList) {
            String id = system.getId();
            id = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(id)));
            id = id.substring(id.length() - 2);
            int curId16 = Integer.parseInt(id, 16);
            String curIdString16 = String.valueOf(curId16);
            if (curIdString16.equals(data)) {
                int sid = ControlWithUdp.getSid(system, controllersBeans);
                // Type "5" is set on the object returned by copy, not on the dataList row itself.
                SystemModel tempModel = (SystemModel) SerializableUtils.copy(system);
                if (isLongClick) {
                    tempModel.setType("5");
                }
                ControlWithUdp.sendUdpBag(mainActivity, systemBean, controllersBeans, sid, tempModel, ip, content, false, App.getInstance().back);
                break;
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a MainActivity; any other context throws ClassCastException here.
        this.mainActivity = (MainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
        // Stops the callback that getData registered, so no refresh reaches a detached fragment.
        RefreshReceiver.closeBroadcast();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.ib_bottom_left, R.id.ib_bottom_right, R.id.ib_1, R.id.ib_2, R.id.ib_3, R.id.ib_4, R.id.ib_5, R.id.ib_6,
            R.id.ib_9, R.id.ib_color_1, R.id.ib_color_2, R.id.ib_color_3, R.id.ib_color_4, R.id.ib_number_1, R.id.ib_number_2, R.id.ib_number_3,
            R.id.ib_number_4, R.id.ib_number_5, R.id.ib_number_6, R.id.ib_number_7, R.id.ib_number_8, R.id.ib_number_9, R.id.ib_number_10, R.id.ib_number_11, R.id.ib_number_12})
    public void onViewClicked(View view) {
        // Sends each key's code. ibTopRight, ib7 and ib8 are not listed, so a short press on them
        // sends nothing; they act only through the held-press path.
        switch (view.getId()) {
            case R.id.ib_1:
                controlPoster("46");
                break;
            case R.id.ib_2:
                controlPoster("25");
                break;
            case R.id.ib_3:
                controlPoster("47");
                break;
            case R.id.ib_4:
                controlPoster("45");
                break;
            case R.id.ib_5:
                controlPoster("28");
                break;
            case R.id.ib_6:
                controlPoster("48");
                break;
            case R.id.ib_9:
                controlPoster("38");
                break;
            case R.id.ib_bottom_left:
                controlPoster("15");
                break;
            case R.id.ib_bottom_right:
                controlPoster("35");
                break;
            case R.id.ib_color_1:
                controlPoster("54");
                break;
            case R.id.ib_color_2:
                controlPoster("64");
                break;
            case R.id.ib_color_3:
                controlPoster("74");
                break;
            case R.id.ib_color_4:
                controlPoster("84");
                break;
            case R.id.ib_number_1:
                controlPoster("51");
                break;
            case R.id.ib_number_2:
                controlPoster("52");
                break;
            case R.id.ib_number_3:
                controlPoster("53");
                break;
            case R.id.ib_number_4:
                controlPoster("61");
                break;
            case R.id.ib_number_5:
                controlPoster("62");
                break;
            case R.id.ib_number_6:
                controlPoster("63");
                break;
            case R.id.ib_number_7:
                controlPoster("71");
                break;
            case R.id.ib_number_8:
                controlPoster("72");
                break;
            case R.id.ib_number_9:
                controlPoster("73");
                break;
            case R.id.ib_number_10:
                controlPoster("81");
                break;
            case R.id.ib_number_11:
                controlPoster("82");
                break;
            case R.id.ib_number_12:
                controlPoster("83");
                break;
        }
    }


}
