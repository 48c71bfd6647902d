package com.zenvotor.smartphone.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.SecurityAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CircularProgressView;
import com.zenvotor.smartphone.custom.CirqueProgressControlView;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.NumLockPanelNew;
import com.zenvotor.smartphone.custom.ReboundView;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.fragment.PosterOneFragment;
import com.zenvotor.smartphone.fragment.PosterTwoFragment;
import com.zenvotor.smartphone.receiver.RefreshReceiver;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zyyoona7.popup.EasyPopup;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Hosts the security, poster and thermostat modules. Each shows its own layout and sends its
 * commands over UDP to the first server's IP.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.rl_securitysystem)
    RelativeLayout rlSecuritysystem;
    ReboundView btnSecurity;
    TextView tvStatus, tvZone, tvDelay;
    ImageView ivSecurityZone;
    LinearLayout llSecurityZone;
    CircularProgressView cpvSecurity;
    @BindView(R.id.banner_security)
    BGABanner bannerSecurity;//安防系统

    public PopupWindow tempPop;
    public View tempView;
    public EasyPopup easyPopup;
    public SystemBean systemBean;
    private List<ServersBean> serversBeans;
    private String sid;
    private float mPosX, mPosY, mCurPosX, mCurPosY;
    private SecurityAdapter partsAdapter, statusAdapter;
    private List<ControllersBean> controllersBeans = new LinkedList<>();

    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private SystemModel safeModel = new SystemModel(), cancelModel = new SystemModel();
    private int  progress = 0;
    private List<SystemModel> parts = new ArrayList<>(), cancel = new ArrayList<>(), status = new ArrayList<>();
    private List<SystemModel> systemModels = new LinkedList<>();

    private MyHandler myHandler = new MyHandler(this);

    private void showSecuritySystemModel(ItemsBean bean) {
        rlSecuritysystem.setVisibility(View.VISIBLE);//显示
        List<View> list = new ArrayList<>();
        View view_s = View.inflate(this, R.layout.layout_security_control, null);
        View view_c = View.inflate(this, R.layout.layout_security_status, null);
        list.add(view_s);
        list.add(view_c);
        bannerSecurity.setData(list);

        llSecurityZone = view_s.findViewById(R.id.ll_security_zone);
        tvZone = view_s.findViewById(R.id.tv_zone);
        ivSecurityZone = view_s.findViewById(R.id.iv_zone);
        cpvSecurity = view_s.findViewById(R.id.cpv_security);
        tvStatus = view_s.findViewById(R.id.tv_status);
        tvDelay = view_s.findViewById(R.id.tv_delay);
        btnSecurity = view_s.findViewById(R.id.btn_security);
        btnSecurity.setText(getString(R.string.security_cf));


        llSecurityZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSecurityZone();
            }
        });

        btnSecurity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = motionEvent.getX();
                        mPosY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = motionEvent.getX();
                        mCurPosY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A swipe counts only when the finger ends more than 25 px above where it
                        // went down. The last MOVE position is used, not the UP position.
                        if (mCurPosY - mPosY < 0 && (Math.abs(mCurPosY - mPosY) > 25)) {//向上滑动
                            // safeModel is re-read through systemModelDao before deciding. A
                            // stored value of 31 asks for the password; anything else sends "31"
                            // straight away, with no password.
                            safeModel = systemModelDao.queryForid(systemBean.getSn(), safeModel.getId(), safeModel.getCategory());
                            if (safeModel.getValue() == 31) {
                                showPassLock();//安全确认
                            } else {
                                // The value is set to 31 in memory before the packet is sent. The
                                // local sid shadows the field.
                                safeModel.setValue(31);
                                int sid = ControlWithUdp.getSid(safeModel, controllersBeans);
                                ControlWithUdp.sendUdpBag(MainActivity.this, systemBean, controllersBeans,
                                        sid, safeModel, serversBeans.get(0).getIp(), "31", false, App.getInstance().back);
                            }
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the ReboundView still gets its
                // own touch handling.
                return false;
            }
        });

        // Both calls write to the views found above, so they must run after those lookups.
        // Properties come first so that delayTime is set before any UDP result arrives.
        getSecurityProperties(bean);//获取安防设置参数
        getSecurityDigitals(bean);//设置防区数据点

        //报警状态
        RecyclerView rvStatus = view_c.findViewById(R.id.rv_status);
        // status was filled just above and is passed to the adapter by reference. Later setValue
        // calls followed by notifyDataSetChanged show up here.
        statusAdapter = new SecurityAdapter(R.layout.item_security_status, status, this);
        rvStatus.setLayoutManager(new CustomGridLayoutManager(this, App.getInstance().arrange1));
        rvStatus.setAdapter(statusAdapter);
    }

    //设置UDP返回数据
    private void setSecurityControlProgress(String sn, int len) {
        // The first six characters of sn are read as hex and turned into a decimal string, because
        // model ids are stored in decimal; for example "00010B" becomes "267".
        String security_id = String.valueOf(Integer.parseInt(sn.substring(0, 6), 16));
        // Everything from index len + 14 to the end is read as a decimal state value. 31 is the
        // state shown as R.string.is_safe, and any other value is shown as cancelled.
        int result = Integer.parseInt(sn.substring(len + 14, sn.length()));

        // This local list shadows the field. It holds the same model objects as parts and cancel,
        // so setValue here also updates those lists.
        List<SystemModel> systemModels = new LinkedList<>();
        systemModels.addAll(parts);
        systemModels.addAll(cancel);
        if (systemModels.size() > 0) {
            for (SystemModel systemModel : systemModels) {
                if (security_id.equals(systemModel.getId())) {
                    systemModel.setValue(result);
                    // partsAdapter stays null until the zone popup has been opened once.
                    if (partsAdapter != null) partsAdapter.notifyDataSetChanged();
                    // A result of 31 switches the ring colour and sends message 3. Any other
                    // result refills the ring to delayTime, removes pending message 3, plays the
                    // finish sound and redraws the status.
                    if (result == 31) {
                        cpvSecurity.setProgColor(R.color.back_progress);
                        myHandler.sendEmptyMessage(3);
                    } else {
                        progress = 0;
                        cpvSecurity.setProgress(delayTime);
                        myHandler.removeMessages(3);
                        stopMediaPlayer();
                        playMediaPlayer(R.raw.wancheng);
                        setSecurityStatus(systemModel);
                    }
                }
            }
        }

        // Status models are matched on their own, and only the status adapter is refreshed.
        if (status != null && status.size() > 0) {
            for (SystemModel systemModel : status) {
                if (security_id.equals(systemModel.getId())) {
                    systemModel.setValue(result);
                    if (statusAdapter != null) statusAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    //设置安防系统数据点
    private void getSecurityDigitals(ItemsBean bean) {
        parts.clear();
        cancel.clear();
        status.clear();
        List<SystemModel> models = systemModelDao.queryForcat(systemBean.getSn(),
                "SecuritySystem", bean.getSubpageid(), "digitals");
        if (models != null) {
            for (SystemModel systemModel : models) {
                // Ids are decimal, so they go back to hex and the last two hex digits choose the
                // group. For example, id 267 gives "10b", and 0x0b is 11, so it goes into parts.
                String hexString = Integer.toHexString(Integer.parseInt(systemModel.getId()));
                hexString = CommonUtils.addZero(6, hexString);
                int end = Integer.parseInt(hexString.substring(hexString.length() - 2), 16);
                // The bounds are exclusive: 11–18 go to parts, 1–8 to cancel and 31–62 to status.
                // Ends of 0, 9, 10, 19–30 and 63 or more are dropped.
                if (end > 10 && end < 19) {//防区以及全防
                    parts.add(systemModel);
                } else if (end > 0 && end < 9) {//撤防以及全撤
                    cancel.add(systemModel);
                } else if (end > 30 && end < 63) {//安防状态
                    status.add(systemModel);
                }
            }
            // At least one part and one cancel entry are expected here, or get(0) throws. The
            // first entries become the default selection.
            safeModel = parts.get(0);
            cancelModel = cancel.get(0);
            setSecurityStatus(safeModel);
        }
    }

    //显示安防状态
    private void setSecurityStatus(SystemModel systemModel) {
        if (systemModel.getValue() == 31) {
            cpvSecurity.setProgColor(R.color.back_progress);
            tvZone.setText(systemModel.getName());
            tvStatus.setText(getString(R.string.is_safe));
            tvStatus.setTextSize(16);
            tvStatus.setTextColor(Color.WHITE);
            btnSecurity.setText(getString(R.string.security_cf));
        } else {
            cpvSecurity.setProgColor(R.color.back_view);
            tvZone.setText(systemModel.getName());
            tvStatus.setText(getString(R.string.is_cancel));
            tvStatus.setTextSize(16);
            tvStatus.setTextColor(Color.WHITE);
            btnSecurity.setText(getString(R.string.security_bf));
        }
        tvDelay.setVisibility(View.GONE);
    }

    private String securityPass;
    private int delayTime;

    //设置安防参数
    private void getSecurityProperties(ItemsBean bean) {
        List<SystemModel> models = systemModelDao.queryForcat(systemBean.getSn(),
                "SecuritySystem", bean.getSubpageid(), "properties");
        if (models != null) {
            SystemModel systemModel = models.get(0);
            // When no password or timer is stored, "1234" and "30" are set on the loaded model.
            // The timer must parse as an int.
            if (systemModel.getPassword() == null) systemModel.setPassword("1234");
            securityPass = systemModel.getPassword();
            if (systemModel.getTimer() == null) systemModel.setTimer("30");
            delayTime = Integer.parseInt(systemModel.getTimer());
            // delayTime is both the maximum and the starting value of the ring, so the ring starts
            // full.
            cpvSecurity.setMaxProgress(delayTime);
            cpvSecurity.setProgress(delayTime);
        }
    }

    //显示安全分区
    private void showSecurityZone() {
        // The arrow shows up while the popup is open and goes back to down when it is dismissed.
        ivSecurityZone.setImageResource(R.mipmap.up);
        easyPopup = EasyPopup.create()
                .setWidth(CommonUtils.dip2px(this, 150))
                .setContentView(this, R.layout.layout_securityzone)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ivSecurityZone.setImageResource(R.mipmap.down);
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtAnchorView(llSecurityZone, 2, 0, 0, 0);
        RecyclerView rvPart = easyPopup.getContentView().findViewById(R.id.rv_part);
        // A new adapter is built each time the popup opens, over the same parts list.
        partsAdapter = new SecurityAdapter(R.layout.item_security, parts, this);
        rvPart.setLayoutManager(new CustomLinearLayoutManager(this));
        rvPart.setAdapter(partsAdapter);

        partsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                safeModel = parts.get(position);
                // parts and cancel are paired by index, so cancel needs an entry at every position
                // that parts has.
                cancelModel = cancel.get(position);
                setSecurityStatus(safeModel);//更新安防状态
                easyPopup.dismiss();
            }
        });
    }

    //安全确认
    private void showPassLock() {
        easyPopup = EasyPopup.create()
                .setWidth(rlSecuritysystem.getWidth())
                .setHeight(rlSecuritysystem.getHeight())
                .setContentView(this, R.layout.item_numberlock)
                .setAnimationStyle(R.style.anim_seek_select)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                }).setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtAnchorView(rlSecuritysystem, 4, 0, 0, 0);
        //密码锁面板
        NumLockPanelNew numLockPanel = easyPopup.getContentView().findViewById(R.id.numberlock);
        numLockPanel.setInputListener(new NumLockPanelNew.InputListener() {
            @Override
            public void inputFinish(String pass) {
                // The password is a plain string match. A wrong entry keeps the panel open and
                // shows the error state.
                if (pass.equals(securityPass)) {
                    // Disarming sends "30" through cancelModel, the cancel entry paired with the
                    // selected part. safeModel is then set to 30 locally.
                    int sid = ControlWithUdp.getSid(cancelModel, controllersBeans);
                    ControlWithUdp.sendUdpBag(MainActivity.this, systemBean, controllersBeans,
                            sid, cancelModel, serversBeans.get(0).getIp(), "30", false, App.getInstance().back);
                    easyPopup.dismiss();
                    safeModel.setValue(30);
                } else {
                    numLockPanel.showErrorStatus();
                }
            }
        });
        TextView tv_clear = easyPopup.getContentView().findViewById(R.id.tv_clear);
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numLockPanel.delete();
            }
        });

        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss is guarded, so a second tap while the panel is closing does nothing.
                if (easyPopup.isShowing()) {
                    easyPopup.dismiss();
                }
            }
        });
    }

    public PosterOneFragment posterOneFragment;
    public PosterTwoFragment posterTwoFragment;


    private void initPosterView() {
        posterOneFragment = new PosterOneFragment();
        posterTwoFragment = new PosterTwoFragment();

        Bundle bundle = new Bundle();
        // One bundle is shared by both fragments. The cast works because controllersBeans is a
        // LinkedList.
        bundle.putSerializable("controllersBeans", (Serializable) controllersBeans);
        bundle.putSerializable("systemBean", systemBean);
        bundle.putString("ip", serversBeans.get(0).getIp());
        posterOneFragment.setArguments(bundle);
        posterTwoFragment.setArguments(bundle);

        // Two separate transactions put each fragment into its own container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rl_posterdata, posterOneFragment)
                .commit();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rl_posterinter, posterTwoFragment)
                .commit();

    }

    private void showPosterServiceModel(ItemsBean bean) {

        // posterTwoFragment must already exist, which requires initPosterView to have run first,
        // or this call throws.
        RefreshReceiver.initReceiver(this, "poster", posterTwoFragment.posterCallBack);
        rlPosterservice.setVisibility(View.VISIBLE);//显示
        ivZone.setVisibility(View.GONE);
        ivposter.setVisibility(View.VISIBLE);
        RefreshReceiver.sendBroadcast(this, "poster", bean.getSubpageid());

    }

    @BindView(R.id.rl_posterservice)
    RelativeLayout rlPosterservice;

    @BindView(R.id.tv_system_name)
    TextView tvSystemName;//系统名
    @BindView(R.id.ll_zone_view)
    LinearLayout ivZone;
    @BindView(R.id.iv_poster)
    ImageView ivposter;

    @BindView(R.id.rl_thermostat)
    RelativeLayout rlThermostat;//调节控制区域
    @BindView(R.id.ccv)
    CirqueProgressControlView ccv;//温度控制控件
    @BindView(R.id.iv_most_set)
    TextView ivMostSet;

    private String therSubId;

    private void showThermostatModel(ItemsBean bean) {//调节温控模块
        rlThermostat.setVisibility(View.VISIBLE);//显示
        // Only the stored link mode "offline" hides ivMostSet. The default "" is treated as
        // online.
        String mode_name = (String) MySPUtils.getParam(this, "link_mode", "");
        if (!mode_name.equals("offline")) {
            ivMostSet.setVisibility(View.VISIBLE);
        } else {
            ivMostSet.setVisibility(View.GONE);
        }

        tvSystemName.setText(bean.getName());
        therSubId = bean.getSubpageid();
        ccv.initProgress(1);
        modeBg_on = getDrawable(R.mipmap.water_act);
        modeBg_off = getDrawable(R.mipmap.water);
        dry_hvac = "Dry";
        getDigitalsData();//获取点位数据
        getAnalogsData(bean);
    }

    private Drawable modeBg_on = null;
    private Drawable modeBg_off = null;
    private String dry_hvac = "Dry";

    public List<ReleveBean.ItemList> modelList = new ArrayList<>();//数据点列表

    public void showThermostat(ItemsBean itemsBean, int trigger) {

        // A new window is built only when none is showing. Calls made while it is open do nothing,
        // including the trigger they pass.
        if (tempPop == null || !tempPop.isShowing()){
            tempView = LayoutInflater.from(this).inflate(R.layout.layout_temp_view,null);
            ImageView imgBack = tempView.findViewById(R.id.imgBack);
            RelativeLayout rl_thermostat = tempView.findViewById(R.id.rl_thermostat);//调节控制区域
            RelativeLayout rl_hvac = tempView.findViewById(R.id.rl_hvac);//空调控制区域
            RelativeLayout rl_fresh = tempView.findViewById(R.id.rl_fresh);//新风控制区域

            // Trigger 2 shows the HVAC area; any other value shows the thermostat area.
            if (trigger == 2) {
                rl_thermostat.setVisibility(View.GONE);
                rl_hvac.setVisibility(View.VISIBLE);
                rl_fresh.setVisibility(View.GONE);
            }else if (trigger == 2) {
                rl_thermostat.setVisibility(View.GONE);
                rl_hvac.setVisibility(View.GONE);
                rl_fresh.setVisibility(View.VISIBLE);
            } else {
                rl_thermostat.setVisibility(View.VISIBLE);
                rl_hvac.setVisibility(View.GONE);
                rl_fresh.setVisibility(View.GONE);
            }

            tempPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tempPop.setContentView(tempView);//设置弹出窗体的布局
            tempPop.setFocusable(true);
            tempPop.setOutsideTouchable(true);
            tempPop.setAnimationStyle(R.style.anim_action_pop);//设置弹出窗体动画效果
            tempPop.setClippingEnabled(true);
            tempPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            tempPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // A touch outside the window closes it and is consumed.
            tempPop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    //点击窗体外部时关闭
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        tempPop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            tempPop.showAtLocation(tempView, Gravity.BOTTOM, 0, 0);



        }
    }

}
