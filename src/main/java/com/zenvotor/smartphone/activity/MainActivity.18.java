package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CirqueProgressControlView;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.robinhood.ticker.TickerView;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Screen for one system's HVAC panel, fresh-air panel and stream launch. Point data comes from
 * SystemModelDao, keyed by systemBean's sn and a subpage id, and commands go out through
 * ControlWithUdp.
 */
public class MainActivity extends BaseActivity {


    @BindView(R.id.iv_most_set)
    TextView ivMostSet;


    @BindView(R.id.iv_hvac_leaf)
    ImageView ivHvacLeaf;

    @BindView(R.id.ccv_hvac)
    CirqueProgressControlView ccvHvac;


    @BindView(R.id.tv_system_name)
    TextView tvSystemName;

    @BindView(R.id.speed_cycle)
    RelativeLayout speedCycle;

    @BindView(R.id.fresh_auto)
    ImageButton freshAuto;
    @BindView(R.id.fresh_high)
    ImageButton freshHigh;
    @BindView(R.id.fresh_middle)
    ImageButton freshMiddle;
    @BindView(R.id.fresh_low)
    ImageButton freshLow;
    @BindView(R.id.speed_log)
    ImageButton speedLog;

    @BindView(R.id.rl_hvac)
    RelativeLayout rlHvac;
    @BindView(R.id.tv_hvac_curtemp)
    TextView tvHvacCurtemp;
    @BindView(R.id.ticker_hvac)
    TickerView tickerHvac;
    @BindView(R.id.img_hvac_heat)
    ImageView imgHvacHeat;

    @BindView(R.id.rl_fresh)
    RelativeLayout rlFreshAir;


    boolean isPower = false;
    boolean isAuthorize = false;

    private String model;
    private List<ControllersBean> controllersBeans = new LinkedList<>();
    private List<ServersBean> serversBeans;


    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private List<SystemModel> models = new ArrayList<>();

    private String endSubpage = "";
    private String freshSubId;
    private String hvacSubId;
    private SystemModel hvacList0 = new SystemModel();
    private SystemModel hvacList1 = new SystemModel();
    private SystemModel hvacList2 = new SystemModel();
    private SystemModel freshList0 = new SystemModel();
    private SystemModel freshList1 = new SystemModel();
    private SystemModel freshList2 = new SystemModel();
    private SystemModel freshList3 = new SystemModel();
    private SystemModel freshList4 = new SystemModel();
    private SystemModel freshList5 = new SystemModel();

    private int Airspeed = 0;
    private int hvacSid;
    private int freshSid;
    private int progress = 0;

    private List<SystemModel> hvacStatusList = new ArrayList<>();
    private List<SystemModel> airStatusList = new ArrayList<>();
    public Animation animation;
    public LinearInterpolator lin = new LinearInterpolator();

    private SystemModel setTemName = new SystemModel();
    private SystemModel setSystemModel = new SystemModel();
    public SystemBean systemBean;

    private void showHvacModel(ItemsBean bean) {
        rlHvac.setVisibility(View.VISIBLE);
        String offline = (String) MySPUtils.getParam(MainActivity.this, "link_mode", "");
        if (!offline.equals("offline")) {
            ivMostSet.setVisibility(View.VISIBLE);
        } else {
            ivMostSet.setVisibility(View.GONE);
        }
        hvacSubId = bean.getSubpageid();
        tvSystemName.setText(bean.getName());
        ccvHvac.initProgress(2);
        // Digitals must load before analogs, since getHvacAnalogs reads hvacStatusList.get(0) and
        // get(1).
        getHvacDigitals();
        getHvacAnalogs(bean);
    }

    private void getHvacDigitals() {
        List<SystemModel> models = systemModelDao.queryForcat(systemBean.getSn(), "Hvac", hvacSubId, "digitals");
        if (models != null) {
            hvacStatusList.clear();
            for (SystemModel systemModel : models) {
                // the last hex byte of the id selects the function of this point
                int Number = Integer.parseInt(systemModel.getId());
                String Id_hex = Integer.toHexString(Number);
                // Ids must be at least 16, because a single hex digit makes the start index -1 and
                // substring throws. Example: id 289 is hex "121", its last two digits "21" give
                // 33, and 33 % 10 = 3 selects case 3.
                String Cmd_hex = Id_hex.substring(Id_hex.length() - 2, Id_hex.length());
                Number = Integer.parseInt(Cmd_hex, 16);
                // dealName is only called when the list has more entries than the role number.
                if (models.size() > Number % 10) {
                    dealName(models, Number % 10);
                }
                switch (Number % 10) {
                    case 0:
                        hvacList0 = systemModel;
                        break;
                    case 1:
                        hvacList1 = systemModel;
                        setSystemModel = systemModel;
                        break;
                    case 3:
                        hvacList2 = systemModel;
                        // The heat icon is lit only when this point and the case-1 point both read
                        // 31. That needs the case-1 point earlier in the list; otherwise hvacList1
                        // still holds its previous value.
                        if (systemModel.getValue() == 31 && hvacList1.getValue() == 31) {
                            imgHvacHeat.setBackgroundResource(R.mipmap.sun_act);
                        } else {
                            imgHvacHeat.setBackgroundResource(R.mipmap.sun);
                        }
                        imgHvacHeat.setVisibility(View.VISIBLE);
                        break;
                }
            }

            // Order matters here. Index 0 holds the case-1 point and index 1 the case-0 point, and
            // both the click listener and getHvacAnalogs read them by these positions. A role
            // missing from this query keeps whatever point that field held before.
            hvacStatusList.add(hvacList1);
            hvacStatusList.add(hvacList0);
            for (SystemModel systemModel : hvacStatusList) {
                // 31 marks a point as chosen here, and the same value marks the active state
                // elsewhere in this class.
                if (systemModel.getValue() == 31) {
                    systemModel.setChoose(true);
                }
            }
            ccvHvac.setOnCirqueClickListener(new CirqueProgressControlView.OnCirqueProgressClickListener() {
                @Override
                public void onCirqueClick(boolean isClickCenter) {
                    // Status 1 sends the index-1 point and any other status sends index 0. The
                    // heat icon lights only for status 2 when the case-3 point reads 31.
                    if (ccvHvac.getOpenStatus() == 1) {
                        controlSwitch(hvacSid, hvacStatusList.get(1));
                        tickerHvac.setTextColor(getColor(R.color.upload_bg));
                        tvHvacCurtemp.setTextColor(getColor(R.color.upload_bg));
                        imgHvacHeat.setBackgroundResource(R.mipmap.sun);
                    } else if (ccvHvac.getOpenStatus() == 2) {
                        controlSwitch(hvacSid, hvacStatusList.get(0));
                        tickerHvac.setTextColor(getColor(R.color.white));
                        tvHvacCurtemp.setTextColor(getColor(R.color.white));
                        if (hvacList2.getValue() == 31)
                            imgHvacHeat.setBackgroundResource(R.mipmap.sun_act);
                    } else {
                        controlSwitch(hvacSid, hvacStatusList.get(0));
                        tickerHvac.setTextColor(getColor(R.color.upload_bg));
                        tvHvacCurtemp.setTextColor(getColor(R.color.upload_bg));
                        imgHvacHeat.setBackgroundResource(R.mipmap.sun);
                    }
                }
            });

        }


    }

    private void getHvacAnalogs(ItemsBean bean) {
        List<SystemModel> models = systemModelDao.queryForcat(systemBean.getSn(), "Hvac", hvacSubId, "analogs");
        if (models != null) {
            // A non-null result must hold at least one entry. The first entry is the set-point,
            // and it is also the model the drag end sends.
            setTemName = models.get(0);
            setTemName.setName(bean.getName());
            hvacSid = ControlWithUdp.getSid(setTemName, controllersBeans);
            // The upper end is the stored max plus 4, so a max of 30 gives 34.
            ccvHvac.setProgressRange(setTemName.getMin(), setTemName.getMax()+4);

            ivHvacLeaf.setVisibility(View.INVISIBLE);

            // The leaf shows for integer set-points 18 to 24, and onChange below applies the same
            // range live.
            if (setTemName.getValue() > 17 && setTemName.getValue() < 25) {
                ivHvacLeaf.setVisibility(View.VISIBLE);
            } else ivHvacLeaf.setVisibility(View.INVISIBLE);
            // Text turns white when the index-0 point (the case-1 role) reads 31. Both other
            // outcomes use the same dimmed settings.
            if (hvacStatusList.get(0).getValue() == 31) {
                ccvHvac.setProgress(setTemName.getValue(),1,4);
                tickerHvac.setTextColor(getColor(R.color.white));
                tvHvacCurtemp.setTextColor(getColor(R.color.white));
            } else {
                if (hvacStatusList.get(1).getValue() == 31) {
                    ccvHvac.setProgress(setTemName.getValue(),2,4);
                    tickerHvac.setTextColor(getColor(R.color.upload_bg));
                    tvHvacCurtemp.setTextColor(getColor(R.color.upload_bg));
                } else {
                    ccvHvac.setProgress(setTemName.getValue(),2,4);
                    tickerHvac.setTextColor(getColor(R.color.upload_bg));
                    tvHvacCurtemp.setTextColor(getColor(R.color.upload_bg));
                }
            }
            if (models.size() > 1) {
                SystemModel model = models.get(1);
                // Current temperature is shown only within 0 to 40. A value of 0 prints "--°", and
                // anything outside the range clears the text; 23 gives the current_temp string
                // followed by "23°".
                if (model.getValue() >= 0 && model.getValue() <= 40) {
                    if (model.getValue() == 0) {
                        tvHvacCurtemp.setText(getString(R.string.current_temp) + "--°");
                    } else {
                        tvHvacCurtemp.setText(getString(R.string.current_temp) + model.getValue() + "°");
                    }
                } else {
                    tvHvacCurtemp.setText("");
                }
            }
            ccvHvac.setOnTextFinishListener(new CirqueProgressControlView.OnCirqueProgressChangeListener() {
                @Override
                public void onChange(int minProgress, int maxProgress, int progress, float currentAngle) {
                    if (progress > 17 && progress < 25) {
                        ivHvacLeaf.setVisibility(View.VISIBLE);

                    } else
                        ivHvacLeaf.setVisibility(View.INVISIBLE);
                    // Vibrates once per change of progress value rather than on every touch move.
                    if (ccvProgress != progress) {
                        startPlayVibrator();
                        ccvProgress = progress;
                    }

                }

                @Override
                public void onChangeEnd(int minProgress, int maxProgress, int progress) {
                    // setTemName is read when the drag ends, not when the listener is made, so it
                    // sends with whichever point showHvacModel or getAirDigitals stored last.
                    // serversBeans needs at least one entry.
                    ControlWithUdp.sendUdpBag(MainActivity.this, systemBean, controllersBeans, hvacSid, setTemName, serversBeans.get(0).getIp(), String.valueOf(progress), false, App.getInstance().back);

                }
            });
        }
    }

    private void showAirModel(ItemsBean bean) {

        rlFreshAir.setVisibility(View.VISIBLE);
        String offline = (String) MySPUtils.getParam(MainActivity.this, "link_mode", "");
        if (!offline.equals("offline")) {
            ivMostSet.setVisibility(View.VISIBLE);
        } else {
            ivMostSet.setVisibility(View.GONE);
        }
        tvSystemName.setText(bean.getName());
        freshSubId = bean.getSubpageid();
        // This call wins over the branch above, so the set button is always hidden on the
        // fresh-air page.
        ivMostSet.setVisibility(View.GONE);
        getAirDigitals(bean);
    }

    private void getAirDigitals(ItemsBean bean) {
        List<SystemModel> digitals1 = systemModelDao.queryForcat(systemBean.getSn(), "FreshAir", freshSubId, "digitals");
        // Reset so that when no speed point reads 31, Airspeed stays 0, which blanks the speed
        // icon and highlights no button.
        Airspeed = 0;
        airStatusList.clear();
        if (digitals1 != null && digitals1.size() > 0) {
            setTemName = digitals1.get(0);
            // The auto button stays hidden unless a case-5 point exists.
            freshAuto.setVisibility(View.GONE);
            for (SystemModel systemModel : digitals1) {
                // the last hex byte of the id selects the function of this point
                int Number = Integer.parseInt(systemModel.getId());
                String Id_hex = Integer.toHexString(Number);
                String Cmd_hex = Id_hex.substring(Id_hex.length() - 2, Id_hex.length());
                Number = Integer.parseInt(Cmd_hex, 16);
                if (digitals1.size() > Number % 10) {
                    dealName(digitals1, Number % 10);
                }
                // Cases 5, 6, 7 and 8 map to Airspeed 5, 2, 3 and 4. If several read 31, the last
                // one in list order wins.
                switch (Number % 10) {
                    case 0:
                        freshList0 = systemModel;
                        break;
                    case 1:
                        setSystemModel = systemModel;
                        freshList1 = systemModel;
                        break;
                    case 5:
                        freshList5 = systemModel;
                        if (systemModel.getValue() == 31) {
                            Airspeed = 5;
                        }
                        freshAuto.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        freshList2 = systemModel;
                        if (systemModel.getValue() == 31) {
                            Airspeed = 2;
                        }
                        break;
                    case 7:
                        freshList3 = systemModel;
                        if (systemModel.getValue() == 31) {
                            Airspeed = 3;
                        }
                        break;
                    case 8:
                        freshList4 = systemModel;
                        if (systemModel.getValue() == 31) {
                            Airspeed = 4;
                        }
                        break;
                }
            }

            setTemName.setName(bean.getName());
            airStatusList.addAll(digitals1);
            freshSid = ControlWithUdp.getSid(digitals1.get(0), controllersBeans);
            // airStatusList keeps query order, so index 0 and 1 are the first two points, not
            // chosen by role. At least two digitals are needed or get(1) throws. Power counts as
            // on when the first reads 30 or the second reads 31.
            if (airStatusList.get(0).getValue() == 30 || airStatusList.get(1).getValue() == 31) {
                isPower = true;
            } else {
                isPower = false;
            }

            setFreshstatSpeed(Airspeed);
            setFreshclose(Airspeed);
            speedLog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isPower flips before the command is sent, so the icon and spin change at
                    // once without waiting for a reply. Turning off sends the first point and
                    // turning on sends the second.
                    if (isPower) {
                        isPower = false;
                        setFreshclose(Airspeed);
                        controlSwitch(freshSid, airStatusList.get(0));
                    } else {
                        isPower = true;
                        setFreshclose(Airspeed);
                        controlSwitch(freshSid, airStatusList.get(1));
                    }
                }
            });
        }
    }

    /**
     * Same icon choice as setFreshclose, without touching the animation or the ring background.
     */
    private void setFreshOpen(int Airspeed) {
        if (isPower) {
            switch (Airspeed) {
                case 2:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_high_act));
                    break;
                case 3:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_middle_act));
                    break;
                case 4:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_low_act));
                    break;
                case 5:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.auto_act));
                    break;

                default:
                    speedLog.setBackground(getResources().getDrawable(R.color.transparent));
                    break;
            }
        } else {
            switch (Airspeed) {
                case 2:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                    break;
                case 3:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                    break;
                case 4:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                    break;
                case 5:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.auto));
                    break;

                default:
                    speedLog.setBackground(getResources().getDrawable(R.color.transparent));
                    break;
            }

        }
    }

    private void setFreshclose(int Airspeed) {
        if (isPower) {
            // The linear interpolator keeps the spin at constant speed. The animation runs only
            // while power is on and is cleared when it is off.
            animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.umcsdk_anim_loading);
            animation.setInterpolator(lin);
            speedLog.startAnimation(animation);
            speedCycle.setBackground(getResources().getDrawable(R.drawable.bg_cycle));

            switch (Airspeed) {
                case 2:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_high_act));
                    break;
                case 3:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_middle_act));
                    break;
                case 4:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_low_act));
                    break;
                case 5:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.auto_act));
                    break;

                default:
                    speedLog.setBackground(getResources().getDrawable(R.color.transparent));
                    break;
            }
        } else {
            speedLog.clearAnimation();
            speedCycle.setBackground(getResources().getDrawable(R.mipmap.cycle_air));
            switch (Airspeed) {
                case 2:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                    break;
                case 3:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                    break;
                case 4:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                    break;
                case 5:
                    speedLog.setBackground(getResources().getDrawable(R.mipmap.auto));
                    break;

                default:
                    speedLog.setBackground(getResources().getDrawable(R.color.transparent));
                    break;
            }

        }
    }

    /**
     * Highlights exactly one of the four speed buttons. Any other value, including 0, leaves all
     * four plain.
     */
    private void setFreshstatSpeed(int Airspeed) {
        switch (Airspeed) {
            case 2:
                freshAuto.setBackground(getResources().getDrawable(R.mipmap.auto));
                freshLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                freshMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                freshHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high_act));
                break;
            case 3:
                freshAuto.setBackground(getResources().getDrawable(R.mipmap.auto));
                freshLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                freshMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle_act));
                freshHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                break;
            case 4:
                freshAuto.setBackground(getResources().getDrawable(R.mipmap.auto));
                freshLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low_act));
                freshMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                freshHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                break;
            case 5:
                freshAuto.setBackground(getResources().getDrawable(R.mipmap.auto_act));
                freshLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                freshMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                freshHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                break;

            default:
                freshAuto.setBackground(getResources().getDrawable(R.mipmap.auto));
                freshLow.setBackground(getResources().getDrawable(R.mipmap.fresh_low));
                freshMiddle.setBackground(getResources().getDrawable(R.mipmap.fresh_middle));
                freshHigh.setBackground(getResources().getDrawable(R.mipmap.fresh_high));
                break;

        }
    }


    private void showStreamingModel(ItemsBean bean) {
        endSubpage = "";
        // Mode 1 opens the local camera screen and mode 2 the WAN stream; other modes do nothing.
        if (systemBean.getMode() == 1) {
            Intent intent = new Intent(MainActivity.this, LocalCameraActivity.class);
            // The field is created as a LinkedList, which is Serializable.
            intent.putExtra("controllersBeans", (Serializable) controllersBeans);
            intent.putExtra("systemBean", systemBean);
            // Needs at least one server entry.
            intent.putExtra("ip", serversBeans.get(0).getIp());
            intent.putExtra("subpageid", bean.getSubpageid());
            intent.putExtra("name", bean.getName());
            startActivity(intent);
        } else if (systemBean.getMode() == 2) {
            showWanStreaming(bean, false, 0, 0);
        }
    }


    private void showWanStreaming(ItemsBean bean, boolean isSwitchPage, int index, int set) {

        List<SystemModel> list = systemModelDao.queryForcat(systemBean.getSn(), "Streaming", bean.getSubpageid(), "property");
        // A null or empty query result leaves the page unchanged.
        if (list != null && list.size() > 0) {
            SystemModel systemModel = list.get(0);
            isAuthorize = false;
            // Authorization is fetched first only when both web_service and web_mode are 1. Every
            // other combination goes straight to setTokenData.
            if (systemModel.getWeb_service() == 1) {
                if (systemModel.getWeb_mode() == 1) {
                    getAuthorizeData(systemModel, bean, isSwitchPage, index, set);
                } else {
                    setTokenData(systemModel, bean, isSwitchPage, index, set);
                }
            } else {
                setTokenData(systemModel, bean, isSwitchPage, index, set);
            }
        }
    }
    /**
     * Last progress value that triggered a vibration, shared by every onChange call and starting
     * at 0.
     */
    private int ccvProgress=0;

}
