package com.zenvotor.smartphone.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.robinhood.ticker.TickerView;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity {

    public SystemBean systemBean;
    private List<ServersBean> serversBeans;
    private List<ControllersBean> controllersBeans = new LinkedList<>();
    @BindView(R.id.ib_thermo)
    TextView ibThermo;
    @BindView(R.id.ib_hvac)
    TextView ibHvac;
    @BindView(R.id.ccv)
    CirqueProgressControlView ccv;
    @BindView(R.id.ticker_thermostat)
    TickerView tickerThermostat;
    @BindView(R.id.tv_models)
    LinearLayout tvModel;
    @BindView(R.id.tv_speed)
    LinearLayout tvSpeed;
    @BindView(R.id.tv_cutover)
    LinearLayout tvCutover;
    @BindView(R.id.ccv_img)
    ImageView ccv_img;
    @BindView(R.id.im_wend_eco)
    ImageView im_wend_eco;
    @BindView(R.id.ccv_cel)
    TextView ccvCel;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.tv_curtemp)
    TextView tvCurtemp;

    private List<SystemModel> ccvAnalogs;
    private SystemModel ccvModel;
    private SystemModel ccvModel2;

    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private List<SystemModel> oneList = new ArrayList<>();
    private List<SystemModel> twoList = new ArrayList<>();
    private List<SystemModel> threeList = new ArrayList<>();
    private SystemModel thermList0=new SystemModel();
    private SystemModel thermList1=new SystemModel();
    private SystemModel thermList2=new SystemModel();
    private SystemModel thermList3=new SystemModel();
    private SystemModel thermList4=new SystemModel();
    private SystemModel thermList5=new SystemModel();
    private SystemModel thermList6=new SystemModel();
    private SystemModel thermList7=new SystemModel();
    private SystemModel thermList8=new SystemModel();
    private SystemModel thermList9=new SystemModel();
    private int mode=0;
    private int ccvMode=0;
    private int speed=0;


    private int therSid;
    private String guidefromclassesid="";
    private String therSubId;
    private int progress = 0;

    private SystemModel setTemName=new SystemModel();

    private int ccvProgress=0;

    private boolean Ccv_hvac = true;
    private String model;

    private Drawable modeBg_on = null;
    private Drawable modeBg_off = null;
    private String dry_hvac="Dry";
    private boolean addhcac=false;
    private int elsePower=2;
    private int hvacPower=2;
    /**
     * Reloads the Thermostat digitals and files each one into a fixed slot, thermList0 to
     * thermList9. getAnalogsData reads these slots, so this has to run first.
     */
    private void getDigitalsData() {
        List<SystemModel> digitals = systemModelDao.queryForcat(systemBean.getSn(), "Thermostat", therSubId, "digitals");
        if (digitals != null) {
            oneList.clear();
            twoList.clear();
            threeList.clear();
             // Every slot starts as a fresh model, so a slot with no digital this time does not
             // keep last load's value.
             thermList0=new SystemModel();
             thermList1=new SystemModel();
             thermList2=new SystemModel();
             thermList3=new SystemModel();
             thermList4=new SystemModel();
             thermList5=new SystemModel();
             thermList6=new SystemModel();
             thermList7=new SystemModel();
             thermList8=new SystemModel();
             thermList9=new SystemModel();
            int list_size = 0;
            for (SystemModel digital : digitals) {
                // Only the first ten digitals are used, and the rest are ignored.
                if (list_size >= 10) {
                    break;
                } else {
                    list_size++;
                }
                // The slot is the low byte of the id, mod 10. For example, id "300" is hex "12c",
                // the low byte "2c" is 44, and 44 % 10 puts it in slot 4. If two digitals map to
                // one slot, the later one wins.
                int number = Integer.parseInt(digital.getId());
                String Id_hex = Integer.toHexString(number);
                String str = Id_hex.substring(Id_hex.length() - 2, Id_hex.length());
                int finalNumber = Integer.parseInt(str, 16) % 10;
                switch (finalNumber) {
                    case 0:thermList0=digital;
                        break;
                    case 1:thermList1=digital;
                        // The slot 1 digital (OPEN) is also kept in setSystemModel.
                        setSystemModel=digital;
                        break;
                    case 2:thermList2=digital;
                        break;
                    case 3:thermList3=digital;break;
                    case 4:thermList4=digital;break;
                    case 5:thermList5=digital;break;
                    case 6:thermList6=digital;break;
                    case 7:thermList7=digital;break;
                    case 8:thermList8=digital;break;
                    case 9:thermList9=digital;
                        // The slot 9 icon decides whether the mode button shows the hvac or the
                        // water drawables and label.
                        if(digital.getIcon().contains("hvac")){
                            modeBg_on = getResources().getDrawable(R.mipmap.icon_hvac_act3x);
                            modeBg_off = getResources().getDrawable(R.mipmap.icon_hvac3x);
                            dry_hvac = "Hvacting";
                        }else{
                            modeBg_on = getResources().getDrawable(R.mipmap.water_act);
                            modeBg_off = getResources().getDrawable(R.mipmap.water);
                            dry_hvac = "Dry";
                        }
                        break;
                }
            }
            // Slot 1 is the open command and slot 0 is the close command.
            setButtonListener( thermList1, thermList0);
        }
    }
    /**
     * A tap on the dial sends close when the dial's open status is 1, and open for any other
     * status. Ccv_hvac picks whether the command goes through controlSwitch or controlCcv.
     * elsePower or hvacPower is updated to match, where 1 is on and 2 is off.
     */
    private void setButtonListener(final SystemModel open, final SystemModel close) {
        ccv.setOnCirqueClickListener(new CirqueProgressControlView.OnCirqueProgressClickListener() {
            @Override
            public void onCirqueClick(boolean isClickCenter) {
                if (ccv.getOpenStatus() == 1) {
                    if(Ccv_hvac){
                        controlSwitch( therSid, close);
                        elsePower=2;
                    }else {
                        controlCcv(therSid, close);
                        hvacPower=2;
                    }
                } else if (ccv.getOpenStatus() == 2) {
                    if(Ccv_hvac){
                        controlSwitch( therSid,open);
                        elsePower=1;
                    }else {
                        controlCcv(therSid, open);
                        hvacPower=1;
                    }
                } else {
                    if(Ccv_hvac){
                        controlSwitch( therSid,open);
                        elsePower=1;
                    }else {
                        controlCcv(therSid, open);
                        hvacPower=1;
                    }
                }
            }
        });

    }

    private SystemModel setSystemModel=new SystemModel();



    /**
     * Gives the digital at index i the label of its slot, in the same order getDigitalsData uses.
     * The list must have an entry at index i. Indexes above 9 leave the name unchanged.
     */
    private void dealName(List<SystemModel> tempList, int i) {
        switch (i) {
            case 0:
                tempList.get(i).setName("CLOSE");
                break;
            case 1:
                tempList.get(i).setName("OPEN");
                break;
            case 2:
                tempList.get(i).setName("COOL");
                break;
            case 3:
                tempList.get(i).setName("HEAT");
                break;
            case 4:
                tempList.get(i).setName("FAN");
                break;
            case 5:
                tempList.get(i).setName("AUTO");
                break;
            case 6:
                tempList.get(i).setName("HIGH");
                break;
            case 7:
                tempList.get(i).setName("MID");
                break;
            case 8:
                tempList.get(i).setName("SLOW");
                break;
            case 9:
                tempList.get(i).setName("WATER");
                break;
        }
    }

    /**
     * Loads the analogs and sets the dial, mode, speed and current temperature from them and from
     * the digital slots.
     */
    private void getAnalogsData(ItemsBean itemsBean) {
        
        ccvAnalogs = null;
        ccvAnalogs = systemModelDao.queryForcat(systemBean.getSn(), "Thermostat", therSubId, "analogs");
        // The Hvac category is only tried when the class id is "3" and the Thermostat query
        // returned null.
        if (guidefromclassesid.equals("3")&&ccvAnalogs == null) {
            ccvAnalogs = systemModelDao.queryForcat(systemBean.getSn(), "Hvac", therSubId, "analogs");
        }
        // Ccv_hvac is false, which means the hvac view, only when slot 1 holds 10 or 11. Any other
        // value gives the thermostat view.
        if (thermList1.getValue() == 10 || thermList1.getValue() == 11) {
            Ccv_hvac = false;
        } else {
            Ccv_hvac = true;
        }
        if(ccvAnalogs!=null){
            // At least two analogs are expected: index 0 is the setpoint and index 1 is the
            // current temperature.
            ccvModel = ccvAnalogs.get(0);
            ccvModel2=ccvAnalogs.get(1);
        }else{
            return;
        }
        // setTemName points to the same object as ccvModel, so setName renames the setpoint analog
        // itself.
        setTemName=ccvModel;
        setTemName.setName(itemsBean.getName());
        therSid = ControlWithUdp.getSid(ccvModel, controllersBeans);
        // A third analog whose id falls in slot 2 turns on the hvac tab and the cutover row.
        if (ccvAnalogs.size() > 2) {   //判断是否有hvac的analog
            int number = Integer.parseInt(ccvAnalogs.get(2).getId());
            String Id_hex = Integer.toHexString(number);
            String str = Id_hex.substring(Id_hex.length() - 2, Id_hex.length());
            int finalNumber = Integer.parseInt(str, 16) % 10;
            if (finalNumber == 2) {
                ibHvac.setEnabled(true);
                addhcac = true;
                tvCutover.setVisibility(View.VISIBLE);
            } else {
                ibHvac.setEnabled(false);
                addhcac = false;
                tvCutover.setVisibility(View.GONE);
            }
        } else {
            ibHvac.setEnabled(false);
            addhcac = false;
            tvCutover.setVisibility(View.GONE);
        }
        // The dial range goes 6 above the analog's max.
        ccv.setProgressRange(ccvModel.getMin(), ccvModel.getMax() + 6);
        // A value of 31 marks a digital as active. Mode is 1 for COOL, 2 for HEAT and 3 for FAN.
        // Slot 9 gives 4 if its icon is hvac and 5 otherwise. If none are active, mode is 0. The
        // order of the checks sets priority when several are active.
        if (thermList2.getValue() == 31) {
            mode = 1;
        } else if (thermList3.getValue() == 31) {
            mode = 2;
        } else if (thermList4.getValue() == 31) {
            mode = 3;
        } else if (thermList9 !=null&&thermList9.getValue() == 31) {
            if(thermList9.getIcon().contains("hvac")){
                mode = 4;
            }else{
                mode = 5;
            }
        } else {
            mode = 0;
        }
        setThermostatStatus(mode);
        // Speed uses the same rule: 1 to 4 for slots 5 to 8, and 0 when none are active.
        if (thermList5.getValue() == 31) {
            speed = 1;
        } else if (thermList6.getValue() == 31) {
            speed = 2;
        } else if (thermList7.getValue() == 31) {
            speed = 3;
        } else if (thermList8.getValue() == 31) {
            speed = 4;
        } else {
            speed = 0;
        }
        setThermostatSpeed(speed);
        if (Ccv_hvac) {
            tvModel.setVisibility(View.VISIBLE);
            tvSpeed.setVisibility(View.VISIBLE);
            tvMode.setVisibility(View.VISIBLE);
            ibThermo.setTextColor(getResources().getColor(R.color.back_btn));
            ibHvac.setTextColor(getResources().getColor(R.color.white));
            im_wend_eco.setVisibility(View.GONE);
            ccvMode = mode;
            if (ccvAnalogs != null&&ccvAnalogs.size()>1) {
                ccvModel = ccvAnalogs.get(0);
                // A reading of 0 is shown as "--".
                if(ccvAnalogs.get(1).getValue()==0){
                    tvCurtemp.setText(getString(R.string.current_temp) + "--"+"\u00b0");
                }else {
                    // The eco mark shows at 24 to 26 degrees in mode 1 and at 18 to 24 in mode 2.
                    // No other mode shows it.
                    if(mode ==1){
                        if (ccvAnalogs.get(1).getValue() >= 24&&ccvAnalogs.get(1).getValue() <= 26) {
                            im_wend_eco.setVisibility(View.VISIBLE);
                        }
                    }else if(mode ==2) {
                        if (ccvAnalogs.get(1).getValue() >= 18&&ccvAnalogs.get(1).getValue() <= 24) {
                            im_wend_eco.setVisibility(View.VISIBLE);
                        }
                    }
                    tvCurtemp.setText(getString(R.string.current_temp) + ccvAnalogs.get(1).getValue()+"\u00b0");
                }
            }
            // The thermostat counts as on only when slot 1 is 31. Otherwise the dial is drawn off
            // (state 2).
            if (thermList1.getValue() == 31) {
                tickerThermostat.setTextColor(getResources().getColor(R.color.white));
                ccv_img.setVisibility(View.GONE);
                ccvCel.setTextColor(getResources().getColor(R.color.white));
                ccv.setProgress(ccvModel.getValue(),1,mode);
                elsePower=1;
            } else if(thermList0.getValue()==31) {
                tickerThermostat.setTextColor(getResources().getColor(R.color.upload_bg));
                ccv_img.setVisibility(View.VISIBLE);
                ccvCel.setTextColor(getResources().getColor(R.color.upload_bg));
                ccv.setProgress(ccvModel.getValue(),2, mode);
                elsePower=2;
            }else{
                tickerThermostat.setTextColor(getResources().getColor(R.color.upload_bg));
                ccv_img.setVisibility(View.VISIBLE);
                ccvCel.setTextColor(getResources().getColor(R.color.upload_bg));
                ccv.setProgress(ccvModel.getValue(), 2,mode);
                elsePower=2;
            }
        } else {
            tvModel.setVisibility(View.GONE);
            tvSpeed.setVisibility(View.GONE);
            tvMode.setVisibility(View.GONE);
            ibThermo.setTextColor(getResources().getColor(R.color.white));
            ibHvac.setTextColor(getResources().getColor(R.color.back_btn));
            // The hvac view needs four analogs: index 2 is the setpoint and index 3 is the current
            // temperature.
            ccvModel = ccvAnalogs.get(2);
            ccvModel2 = ccvAnalogs.get(3);
            ccvMode = 4;
            SystemModel system=ccvAnalogs.get(3);
            im_wend_eco.setVisibility(View.GONE);
            if(system.getValue()==0){
                tvCurtemp.setText(getString(R.string.current_temp) + "--"+"\u00b0");
            }else{
                if (system.getValue() >= 18&&system.getValue() <= 24) {
                    im_wend_eco.setVisibility(View.VISIBLE);
                }
                // Hvac readings outside 0 to 40 clear the temperature text.
                if(system.getValue() >= 0&&system.getValue() <= 40){
                    tvCurtemp.setText(getString(R.string.current_temp) + system.getValue()+"\u00b0");
                }else{
                    tvCurtemp.setText("");
                }
            }
            // Hvac power is read from getCountProgress, not from getValue. When neither slot is
            // 11, the dial gets state 3 instead of 2.
            if (thermList1.getCountProgress() == 11) {
                tickerThermostat.setTextColor(getColor(R.color.white));
                ccv_img.setVisibility(View.GONE);
                ccvCel.setTextColor(getColor(R.color.white));
                ccv.setProgress(ccvModel.getValue(),1, 4);
                hvacPower=1;
            } else if(thermList0.getCountProgress() == 11){
                tickerThermostat.setTextColor(getColor(R.color.upload_bg));
                ccv_img.setVisibility(View.VISIBLE);
                ccvCel.setTextColor(getColor(R.color.upload_bg));
                ccv.setProgress(ccvModel.getValue(),2,4);
                hvacPower=2;
            }else{
                tickerThermostat.setTextColor(getColor(R.color.upload_bg));
                ccv_img.setVisibility(View.VISIBLE);
                ccvCel.setTextColor(getColor(R.color.upload_bg));
                ccv.setProgress(ccvModel.getValue(),3, 4);
                hvacPower=2;
            }

        }
        setViewListener(ccvModel);
    }

    /**
     * Tab buttons switch the dial between the thermostat setpoint (index 0) and the hvac setpoint
     * (index 2). Each tab restores its own saved power state.
     */
    private void setViewListener(final SystemModel model) {
        ibThermo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each switch re-queries the Thermostat analogs, so the dial shows the current
                // stored value.
                ccvAnalogs = null;
                ccvAnalogs = systemModelDao.queryForcat(systemBean.getSn(), "Thermostat", therSubId, "analogs");
                Ccv_hvac = true;
                tvModel.setVisibility(View.VISIBLE);
                tvSpeed.setVisibility(View.VISIBLE);
                tvMode.setVisibility(View.VISIBLE);
                ibThermo.setTextColor(getColor(R.color.back_btn));
                ibHvac.setTextColor(getColor(R.color.white));
                if(elsePower==1){
                    tickerThermostat.setTextColor(getColor(R.color.white));
                    ccv_img.setVisibility(View.GONE);
                    ccvCel.setTextColor(getColor(R.color.white));
                }else{
                    tickerThermostat.setTextColor(getColor(R.color.upload_bg));
                    ccv_img.setVisibility(View.VISIBLE);
                    ccvCel.setTextColor(getColor(R.color.upload_bg));
                }

                ccvModel = ccvAnalogs.get(0);
                ccvMode = mode;
                ccv.setProgress(ccvModel.getValue(),elsePower, ccvMode);
            }
        });
        ibHvac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hvac tab only switches when getAnalogsData found an hvac analog. Otherwise a
                // toast is shown.
                if (addhcac) {   //判断是否有hvac的analog
                    ccvAnalogs = null;
                    ccvAnalogs = systemModelDao.queryForcat(systemBean.getSn(), "Thermostat", therSubId, "analogs");
                    Ccv_hvac=false;
                    tvModel.setVisibility(View.GONE);
                    tvSpeed.setVisibility(View.GONE);
                    tvMode.setVisibility(View.GONE);
                    ibThermo.setTextColor(getColor(R.color.white));
                    ibHvac.setTextColor(getColor(R.color.back_btn));
                    if(hvacPower==1){
                        tickerThermostat.setTextColor(getColor(R.color.white));
                        ccv_img.setVisibility(View.GONE);
                        ccvCel.setTextColor(getColor(R.color.white));
                    }else{
                        tickerThermostat.setTextColor(getColor(R.color.upload_bg));
                        ccv_img.setVisibility(View.VISIBLE);
                        ccvCel.setTextColor(getColor(R.color.upload_bg));
                    }
                    ccvModel = ccvAnalogs.get(2);
                    ccvMode =4;
                    ccv.setProgress(ccvModel.getValue(),hvacPower,ccvMode);
                }else{
                    Toast.makeText(MainActivity.this, getString(R.string.on_fun), Toast.LENGTH_SHORT).show();
                }
            }
        });
        ccv.setOnTextFinishListener(new CirqueProgressControlView.OnCirqueProgressChangeListener() {
            @Override
            public void onChange(int minProgress, int maxProgress, int progress, float currentAngle) {
                // Vibrates only when the whole-number progress changes, not on every angle update
                // while dragging.
                if(ccvProgress!=progress){
                    startPlayVibrator();
                    ccvProgress=progress;
                }
            }

            @Override
            public void onChangeEnd(int minProgress, int maxProgress, int progress) {
                if (Ccv_hvac) {
                    if(mode == 1){
                        if (progress >= 24 && progress <=26) {
                            im_wend_eco.setVisibility(View.VISIBLE);
                        } else {
                            im_wend_eco.setVisibility(View.GONE);
                        }
                    }else if(mode == 2) {
                        if (progress >= 18 && progress <=24) {
                            im_wend_eco.setVisibility(View.VISIBLE);
                        } else {
                            im_wend_eco.setVisibility(View.GONE);
                        }
                    }else{
                        im_wend_eco.setVisibility(View.GONE);
                    }

                    ControlWithUdp.sendUdpBag(MainActivity.this, systemBean, controllersBeans, therSid, ccvModel, serversBeans.get(0).getIp(),  String.valueOf(progress),  false, App.getInstance().back);
                }else{
                    if(progress >= 18 && progress <=24){
                        im_wend_eco.setVisibility(View.VISIBLE);
                    }else{
                        im_wend_eco.setVisibility(View.GONE);
                    }
                    ControlWithUdp.sendUdpBag(MainActivity.this, systemBean, controllersBeans,therSid,ccvModel, serversBeans.get(0).getIp(),String.valueOf(progress),  false, App.getInstance().back);
                }
            }
        });

    }

}
