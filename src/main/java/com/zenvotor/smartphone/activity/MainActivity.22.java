package com.zenvotor.smartphone.activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ThermostatAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CirqueProgressControlView;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.robinhood.ticker.TickerView;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Thermostat and music screen. Mode and speed are kept as small integers and drawn by
 * setThermostatStatus and setThermostatSpeed. dealNumber maps an incoming action number onto them.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.ccv)
    CirqueProgressControlView ccv;
    @BindView(R.id.ccv_cel)
    TextView ccvCel;
    @BindView(R.id.ccv_img)
    ImageView ccv_img;
    @BindView(R.id.ib_auto)
    ImageButton ibAuto;
    @BindView(R.id.ib_cold)
    ImageButton ibCold;
    @BindView(R.id.ib_fan)
    ImageButton ibFan;
    @BindView(R.id.ib_high)
    ImageButton ibHigh;
    @BindView(R.id.ib_hot)
    ImageButton ibHot;
    @BindView(R.id.ib_low)
    ImageButton ibLow;
    @BindView(R.id.ib_middle)
    ImageButton ibMiddle;
    @BindView(R.id.ib_water)
    ImageButton ibWater;
    @BindView(R.id.rl_mediaservice)
    RelativeLayout rlMediaservice;
    @BindView(R.id.ticker_thermostat)
    TickerView tickerThermostat;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.tv_other_name)
    TextView tv_other_name;
    @BindView(R.id.ll_other_app)
    LinearLayout llOtherApp;
    private String model;
    private SystemModel musicModel;
    public SystemBean systemBean;
    private String packageOther = "";
    private List<ControllersBean> controllersBeans = new LinkedList<>();

    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private List<SystemModel> oneList = new ArrayList<>();//所有模式存到这个集合，为了获取到初始页背景图
    private List<SystemModel> twoList = new ArrayList<>();
    private List<SystemModel> threeList = new ArrayList<>();
    private ThermostatAdapter oneAdapter;
    private ThermostatAdapter twoAdapter;
    private ThermostatAdapter threeAdapter;
    private SystemModel thermList9 = new SystemModel();//智能切换空调的cool或Dry
    //当前温控器的sid
    private int therSid;
    //当前模式
    private int mode = 0;
    //当前风速
    private int speed = 0;
    //音乐模块的数据
    private List<SystemModel> systemModels = new LinkedList<>();
    //震动
    private Vibrator vib = null;
    //记录ccv当前的状态是冷气还是暖气 冷气为true,暖气为false；
    private boolean Ccv_hvac = true;
    //当模式为智能切换时,空调模式的背景
    private Drawable modeBg_on = null;
    private Drawable modeBg_off = null;
    //当模式为智能切换时,记录空调状态
    private String dry_hvac = "Dry";
    //用于判断是否显示Popp的标识
    private boolean isPop = true;

    /**
     * number picks the action: 0 and 1 recolour the dial, 2 to 4 set mode 1 to 3, 5 to 8 set speed
     * 1 to 4, and 9 sets mode 4 or 5. Any other number changes nothing.
     */
    private void dealNumber(int number, SystemModel model,int countProgress) {


        switch (number) {
            case 0://当模式为智能切换时，点击滑动到最低值，ccv的图标和字体变为红色
                // This acts only when countProgress is 31 with Ccv_hvac true, or 11 with Ccv_hvac
                // false. Any other pairing leaves the dial untouched.
                if (countProgress == 31) {
                    if (Ccv_hvac) {//说明是冷气标识状态
                        tickerThermostat.setTextColor(getResources().getColor(R.color.upload_bg));
                        ccv_img.setVisibility(View.VISIBLE);
                        ccvCel.setTextColor(getResources().getColor(R.color.upload_bg));
                        ccv.setColor(2, mode);
                        refreshMode(threeList, model, threeAdapter);
                        setThermostatTemp();
                    }
                } else if (countProgress == 11) {
                    if (!Ccv_hvac) {//说明是暖气状态
                        tickerThermostat.setTextColor(getResources().getColor(R.color.upload_bg));
                        ccv_img.setVisibility(View.VISIBLE);
                        ccvCel.setTextColor(getResources().getColor(R.color.upload_bg));

                        ccv.setColor(2, 4);
                        refreshMode(threeList, model, threeAdapter);
                        setThermostatTemp();
                    }
                }
                break;
            case 1://当模式为智能切换时，点击滑动到最高值，ccv的颜色变为白色
                if (countProgress == 31) {
                    if (Ccv_hvac) {//说明是冷气标识状态
                        tickerThermostat.setTextColor(getResources().getColor(R.color.white));
                        ccv_img.setVisibility(View.GONE);
                        ccvCel.setTextColor(getResources().getColor(R.color.white));

                        ccv.setColor(1, mode);
                        refreshMode(threeList, model, threeAdapter);
                        setThermostatTemp();
                    }
                } else if (model.getCountProgress() == 11) {
                    if (!Ccv_hvac) {//说明是暖气状态
                        tickerThermostat.setTextColor(getResources().getColor(R.color.white));
                        ccv_img.setVisibility(View.GONE);
                        ccvCel.setTextColor(getResources().getColor(R.color.white));
                        ccv.setColor(1, 4);
                        refreshMode(threeList, model, threeAdapter);
                        setThermostatTemp();
                    }
                }
                break;
            case 2://Mode-cool
                mode = 1;
                showTherMode();
                refreshMode(oneList, model, oneAdapter);

                break;
            case 3://Mode-Heat
                mode = 2;
                showTherMode();
                refreshMode(oneList, model, oneAdapter);

                break;
            case 4://Mode-Fan
                mode = 3;
                showTherMode();
                refreshMode(oneList, model, oneAdapter);

                break;
            case 5://speed-auto
                speed = 1;
                showTherStyle();
                refreshMode(twoList, model, twoAdapter);

                break;
            case 6:
                speed = 2;
                showTherStyle();
                refreshMode(twoList, model, twoAdapter);

                break;
            case 7://speed-Middle
                speed = 3;
                showTherStyle();
                refreshMode(twoList, model, twoAdapter);

                break;
            case 8:
                speed = 4;
                showTherStyle();
                refreshMode(twoList, model, twoAdapter);

                break;
            case 9://当前模式切换为智能切换
                // getIcon() must be non-null here, otherwise contains throws. An icon containing
                // "hvac" gives mode 4, and anything else gives mode 5.
                if (thermList9.getIcon().contains("hvac")) {
                    mode = 4;
                } else {
                    mode = 5;
                }
                showTherMode();
                refreshMode(oneList, model, oneAdapter);
                break;
        }
    }


    /**
     * 0 clears every highlight and the label, and 1 to 3 highlight one button each. 4 and 5 draw
     * the same state, using modeBg_on and the dry_hvac text. Values above 5 leave the buttons as
     * they were.
     */
    private void setThermostatStatus(int mode) {
        switch (mode) {
            case 0:
                ibCold.setBackground(getResources().getDrawable(R.mipmap.snow));
                ibHot.setBackground(getResources().getDrawable(R.mipmap.sun));
                ibFan.setBackground(getResources().getDrawable(R.mipmap.wind));
                ibWater.setBackground(modeBg_off);
                tvMode.setText("");
                break;
            case 1:
                ibCold.setBackground(getResources().getDrawable(R.mipmap.snow_act));
                ibHot.setBackground(getResources().getDrawable(R.mipmap.sun));
                ibFan.setBackground(getResources().getDrawable(R.mipmap.wind));
                ibWater.setBackground(modeBg_off);
                tvMode.setText("Cool");
                break;
            case 2:
                ibCold.setBackground(getResources().getDrawable(R.mipmap.snow));
                ibHot.setBackground(getResources().getDrawable(R.mipmap.sun_act));
                ibFan.setBackground(getResources().getDrawable(R.mipmap.wind));
                ibWater.setBackground(modeBg_off);
                tvMode.setText("Heating");
                break;
            case 3:
                ibCold.setBackground(getResources().getDrawable(R.mipmap.snow));
                ibHot.setBackground(getResources().getDrawable(R.mipmap.sun));
                ibFan.setBackground(getResources().getDrawable(R.mipmap.wind_act));
                ibWater.setBackground(modeBg_off);
                tvMode.setText("Fan");
                break;
            case 4:
                ibCold.setBackground(getResources().getDrawable(R.mipmap.snow));
                ibHot.setBackground(getResources().getDrawable(R.mipmap.sun));
                ibFan.setBackground(getResources().getDrawable(R.mipmap.wind));
                ibWater.setBackground(modeBg_on);
                tvMode.setText(dry_hvac);
                break;
            case 5:
                ibCold.setBackground(getResources().getDrawable(R.mipmap.snow));
                ibHot.setBackground(getResources().getDrawable(R.mipmap.sun));
                ibFan.setBackground(getResources().getDrawable(R.mipmap.wind));
                ibWater.setBackground(modeBg_on);
                tvMode.setText(dry_hvac);
                break;
        }
    }

    /**
     * Speed order does not follow the button order: 1 highlights auto, 2 high, 3 middle and 4 low,
     * while 0 clears all. Other values change nothing.
     */
    private void setThermostatSpeed(int speed) {
        switch (speed) {
            case 0:
                ibAuto.setBackground(getResources().getDrawable(R.mipmap.auto));
                ibLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                ibMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                ibHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                break;
            case 1:
                ibAuto.setBackground(getResources().getDrawable(R.mipmap.auto_act));
                ibLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                ibMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                ibHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                break;
            case 2:
                ibAuto.setBackground(getResources().getDrawable(R.mipmap.auto));
                ibLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                ibMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                ibHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high_act));
                break;
            case 3:
                ibAuto.setBackground(getResources().getDrawable(R.mipmap.auto));
                ibLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                ibMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle_act));
                ibHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                break;
            case 4:
                ibAuto.setBackground(getResources().getDrawable(R.mipmap.auto));
                ibLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low_act));
                ibMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                ibHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                break;
        }
    }

    /**
     * The vibrator is fetched lazily and kept until stopPlayVibrator clears it. Failures are only
     * printed, so a missing vibrator never breaks the caller.
     */
    private void startPlayVibrator() {
        try {
            if (vib == null) {
                vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            }
            // This is a single 20 ms pulse.
            vib.vibrate(20);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopPlayVibrator() {
        try {
            if (vib != null) {
                // Dropping the reference makes the next startPlayVibrator fetch the service again.
                vib.cancel();
                vib = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //显示Popp(滑动杆下方的弹出框)
    private PopupWindow popupWindow;
    private boolean isMusicOpen = false;
    private String musicSubId, musicRoomId = null;
    private int musicSid;

    /**
     * One adapter is built per list, each with its own indicator image, and all lists scroll
     * horizontally.
     */
    private void setThermostatClick(View view) {
        ImageView iv_one = (ImageView) view.findViewById(R.id.iv_one);
        ImageView iv_two = (ImageView) view.findViewById(R.id.iv_two);
        ImageView iv_three = (ImageView) view.findViewById(R.id.iv_three);
        RecyclerView rv_one = (RecyclerView) view.findViewById(R.id.rv_one);
        RecyclerView rv_two = (RecyclerView) view.findViewById(R.id.rv_two);
        RecyclerView rv_three = (RecyclerView) view.findViewById(R.id.rv_three);
        oneAdapter = new ThermostatAdapter(R.layout.item_thermostatlist, oneList, iv_one, this);
        twoAdapter = new ThermostatAdapter(R.layout.item_thermostatlist, twoList, iv_two, this);
        threeAdapter = new ThermostatAdapter(R.layout.item_thermostatlist, threeList, iv_three, this);


        CustomLinearLayoutManager manager1 = new CustomLinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_one.setLayoutManager(manager1);
        rv_one.setAdapter(oneAdapter);
        oneAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This keeps a single selection: every flag is cleared first, then the tapped item
                // is marked and the list redrawn, and only then is the command for it sent.
                for (SystemModel model : oneList) {
                    model.setChoose(false);
                }
                oneList.get(position).setChoose(true);
                oneAdapter.notifyDataSetChanged();

                controlSwitch(therSid, oneList.get(position));
            }
        });

        CustomLinearLayoutManager manager2 = new CustomLinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_two.setLayoutManager(manager2);
        rv_two.setAdapter(twoAdapter);
        twoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (SystemModel model : twoList) {
                    model.setChoose(false);
                }
                twoList.get(position).setChoose(true);
                twoAdapter.notifyDataSetChanged();
                controlSwitch(therSid, twoList.get(position));
            }
        });

        CustomLinearLayoutManager manager3 = new CustomLinearLayoutManager(this);
        manager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_three.setLayoutManager(manager3);
        rv_three.setAdapter(threeAdapter);
        threeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (SystemModel model : threeList) {
                    model.setChoose(false);
                }
                threeList.get(position).setChoose(true);
                threeAdapter.notifyDataSetChanged();

                controlSwitch(therSid, threeList.get(position));
            }
        });

    }

    private void getImageData(String data, ImageView imageView, int act) {
        if (data != null && data.length() > 4) {
            data = data.substring(0, data.length() - 4);
            if (act == 1) {
                data += "_act@2x.png";
            } else if (act == 2) {
                data += "@2x.png";
            } else {
                data += "@2x.png";
            }
            Log.d("MainActivity", "data=" + data);
            Bitmap bitmap = BitmapUtils.getAssetsBitmap(this, data);
            Glide.with(this).load(bitmap).into(imageView);
        }
    }

    private void showMusicModel(ItemsBean itemsBean) {
        rlMediaservice.setVisibility(View.VISIBLE);
        String OtherAppNam = "";
        llOtherApp.setVisibility(View.VISIBLE);
        // The driver id picks the companion app shown under the player. 78 keeps the row visible
        // with an empty name and no package. Unknown ids hide the row. Both of these clear
        // packageOther.
        switch (itemsBean.getDriverid()) {
            case 78:
                packageOther = "";
                break;
            case 6331:
            case 7508:
                OtherAppNam = "Sonos";
                packageOther = "com.sonos.acr";
                break;
            case 6733:
            case 7428:
                OtherAppNam = "米悦";
                packageOther = "com.miyue.miyueapp";
                break;
            default:
                llOtherApp.setVisibility(View.GONE);
                packageOther = "";
                break;
        }
        tv_other_name.setText(OtherAppNam);
        musicSubId = itemsBean.getSubpageid();
        // This local list shadows the systemModels field, which is not updated here. Only the
        // first matching row is used.
        List<SystemModel> systemModels = systemModelDao.queryForcat(systemBean.getSn(), "MediaService", musicSubId, "serials");
        // With no matching MediaService row, the music state from any earlier call stays as it
        // was, including isMusicOpen and musicModel.
        if (systemModels != null && systemModels.size() > 0) {
            musicModel = systemModels.get(0);
            musicSid = ControlWithUdp.getSid(musicModel, controllersBeans);
            musicRoomId = null;
            // Without a room id the item falls back to room "1".
            if (itemsBean.getRoomid() != null) {
                musicRoomId = itemsBean.getRoomid();
            } else {
                musicRoomId = "1";
            }
            isMusicOpen = true;

            initMusicPlayView();
            getLocalData();
            switchMusic(1, "GetPlayingInfo", "", musicModel);
            showMusicStatus();
            setMusicVolume();
            showMusicMode();

        }


    }

    //设置背景透明度
    public void bgAlpha(float f) {
        // f is the window alpha, from 0 for fully transparent to 1 for opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    /**
     * Timer and task are recreated after each stopMusicPop, because a cancelled Timer or TimerTask
     * cannot be scheduled again.
     */
    private Timer pTimer = null;
    private TimerTask pTimerTask = null;

    private void startMusicPop() {
        if (pTimer == null) {
            pTimer = new Timer();
        }
        if (pTimerTask == null) {
            // This runs on the Timer's own thread, so the dismiss is posted to the UI thread,
            // where PopupWindow must be used. popupWindow must already be set when a tick finds
            // isPop true.
            pTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Clearing isPop between ticks skips one dismissal. The flag is set back on
                    // every tick, so the popup closes at most one period later, 10 to 20 seconds
                    // after the last clear.
                    if (isPop) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                popupWindow.dismiss();
                            }
                        });
                    }
                    isPop = true;
                }
            };
        }
        if (pTimer != null && pTimerTask != null) {
            //延迟10秒开始轮询,之后每10秒执行一次
            pTimer.schedule(pTimerTask, 10000, 10000);
        }
    }

    /**
     * This does nothing when no timer is running. Both fields are nulled so the next startMusicPop
     * builds fresh ones.
     */
    private void stopMusicPop() {
        if (null != pTimer) {
            pTimer.cancel();
            pTimer = null;
        }
        if (null != pTimerTask) {
            pTimerTask.cancel();
            pTimerTask = null;
        }
    }

}
