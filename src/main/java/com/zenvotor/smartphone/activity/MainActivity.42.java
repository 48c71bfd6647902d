package com.zenvotor.smartphone.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.robinhood.ticker.TickerView;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity {


    //主界面各功能的开启数量统计
    private int number1 = 0;
    private int number2 = 0;
    private int number3 = 0;
    private int number4 = 0;
    /**
     * Set after the first frame that carries at least one record.
     */
    private boolean isfirstfb = false;//是否第一次返回数据

    private List<SystemModel> allLight = new ArrayList<>();
    private String textLight = "";
    private String textBlind = "";
    private String textSecurity = "";
    private String textThermostat = "";

    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);

    private ItemsBean itemsBean;
    private ClassesBean classesBean;
    private List<SystemModel> models = new ArrayList<>();
    private List<SystemModel> oneList = new ArrayList<>();
    private List<SystemModel> twoList = new ArrayList<>();
    private List<SystemModel> threeList = new ArrayList<>();
    private String systemId = "";
    private String alarmId = "";
    private List<String> idList = new ArrayList<>();

    /**
     * Ids already counted from digital records, so repeat frames do not count them again.
     */
    private List<String> idStates81 = new ArrayList<>();
    /**
     * Ids already counted from analog records.
     */
    private List<String> idStates82 = new ArrayList<>();
    /**
     * "analogs-" categories already counted toward the light total.
     */
    private List<String> idCategory = new ArrayList<>();
    private List<ClassesBean> classesBeans = new ArrayList<>();

    public SystemBean systemBean;

    private List<SystemModel> systemModels = new LinkedList<>();
    private MyHandler myHandler = new MyHandler(this);

    private List<SystemModel> modelLight = new ArrayList<>();//灯
    private List<SystemModel> modelBlind = new ArrayList<>();//窗帘
    private List<SystemModel> modelSerial = new ArrayList<>();//安防系统
    private List<ItemsBean> iTemair = new ArrayList<>();//空调系统
    private String homeState = "";
    @BindView(R.id.tv_no_device)
    TextView tvNoDevice;
    @BindView(R.id.tv_load)
    TextView tvLoad;

    @BindView(R.id.tv_security_system)
    TextView tvSecuritySystem;

    //更新界面
    private void dealUpdate(String type, String dataStr) {
        try {
            updateData(dataStr);
            showSystem(idList);
            // Cleared after showSystem so the next frame's alarm and system checks see only its
            // own ids.
            idList.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        homeState = "other";
        // Removing a pending 91 or 95 before resending means a burst of updates triggers each
        // message only once, 100 ms after the last one.
        myHandler.removeMessages(91);
        myHandler.sendEmptyMessageDelayed(91, 100);
        myHandler.removeMessages(95);
        myHandler.sendEmptyMessageDelayed(95, 100);
    }

    private void showNoDevice() {
        // The no-device hint stays hidden while the loading view is visible.
        if (tvLoad.getVisibility() == View.GONE) {
            tvNoDevice.setVisibility(View.VISIBLE);
        } else {
            tvNoDevice.setVisibility(View.GONE);
        }
    }


    //清除modle值一清除
    private void clearModelData() {
        List<SystemModel> systemModels = systemModelDao.queryForAll();
        if (systemModels != null && systemModels.size() > 0) {
            for (SystemModel systemModel : systemModels) {
                if (systemModel.getCategory() != null) {
                    if (systemModel.getCategory().equals("digitals")) {
                        // Only rows whose value changes are written back. Digitals at 31 become
                        // 30, and nonzero analogs become 0.
                        if (systemModel.getValue() == 31) {
                            systemModel.setValue(30);
                            systemModelDao.update(systemModel);
                        }
                    } else if (systemModel.getCategory().equals("analogs")) {
                        if (systemModel.getValue() != 0) {
                            systemModel.setValue(0);
                            systemModelDao.update(systemModel);
                        }
                    }
                }
            }
        }
        //清除安防系统状态
        final List<ItemsBean> list = itemsBeanDao.queryFormodel(systemBean.getSn(), "SecuritySystem");
        // View changes are posted to the UI thread because this method also touches the database.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The security line is shown as closed whenever the query returns a list, and
                // hidden when it returns null.
                if (list != null) {
                    tvSecuritySystem.setVisibility(View.VISIBLE);
                    tvSecuritySystem.setTextColor(getResources().getColor(R.color.white));
                    tvSecuritySystem.setText(getString(R.string.system_close));
                } else {
                    tvSecuritySystem.setVisibility(View.GONE);
                }
            }
        });
    }

    private void updateData(String len) {
        // "0000" means no records, so the stored values, counters and isfirstfb are left
        // untouched.
        if (!len.equals("0000")) {
            // Frame layout: four hex digits give the record count, then each record is 12
            // characters. Example "0001" + "82000010" + "00FF" is one analog record with id 16 and
            // value 255.
            int number = Integer.parseInt(len.substring(0, 4), 16);
            String content = len.substring(4, len.length());
            List<SystemModel> valuesystemModels = systemModelDao.queryForAllDeviceBy(systemBean.getSn(), "Light");
            if (valuesystemModels != null) {
                // Light analogs are zeroed before the records are applied (color is set to 2000),
                // so a light missing from this frame reads as off.
                for (SystemModel systemModel : valuesystemModels) {
                    if (systemModel.getCategory().contains("analogs-") || systemModel.getCategory().contains("analogs")) {
                        if (systemModel.getName().equals("color")) {
                            systemModel.setValue(2000);
                        } else {
                            systemModel.setValue(0);
                        }
                        systemModelDao.update(systemModel);
                    }
                }
            }
            for (int i = 0; i < number; i++) {
                // A count larger than the content makes substring throw, and dealUpdate catches
                // it. Records already handled stay written.
                String data = content.substring(i * 12, (i + 1) * 12);
                String type = data.substring(0, 2);
                String value = null;
                if (type.equals("81")) {
                    type = "digitals";
                    // Digital values are the last two characters, read later as decimal. Example
                    // "81" + "00000A" + "00" + "31" gives id 10 and value 31.
                    value = data.substring(10, data.length());
                } else if (type.equals("82")) {
                    type = "analogs";
                    // Analog values are the last four characters, read as hex.
                    value = String.valueOf(Integer.parseInt((data.substring(8, data.length())), 16));
                }
                // The id is six hex digits stored as a decimal string, so "000010" becomes "16".
                String id = String.valueOf(Integer.parseInt(data.substring(2, 8), 16));
                idList.add(id);
                List<SystemModel> systemModels = systemModelDao.queryForlistid(systemBean.getSn(), id, type);
                //如果没有找到，再做模糊查询
                if (systemModels == null && id.length() >= 4) {
                    systemModels = systemModelDao.queryForlistidByLike(systemBean.getSn(), id, type + "-");
                }
                if (systemModels != null) {
                    for (SystemModel systemModel : systemModels) {
                        Log.d("MainActivity", "10000 len 000 666 9999 = " + len + " name = " + systemModel.getName() + " id = " + systemModel.getId() + " value = " + value);
                        systemModel.setValue(Integer.parseInt(value));
                        systemModelDao.update(systemModel);
                    }
                    //数据统计
                    int mValue = Integer.parseInt(value);
                    ItemsBean itemsBean1 = itemsBeanDao.queryForsub(systemBean.getSn(), systemModels.get(0).getSubpageid());
                    if (type.equals("digitals")) {
                        if (itemsBean1 == null) {
                            // Each id adds to the counters only once per list. Ids on a subpage
                            // that has an ItemsBean are never counted here.
                            if (!idStates81.contains(id)) {
                                setStatistics(systemModels.get(0), mValue);
                                idStates81.add(id);
                            }
                        }
                    } else {
                        if (itemsBean1 == null && !idStates82.contains(id)) {
                            //判断模块是否为color,如果是color 开关量则过下
                            if (!systemModels.get(0).getName().equals("color")) {
                                setStatistics(systemModels.get(0), mValue);
                                idStates82.add(id);
                            }
                        }
                    }
                }
            }
            // setStatuValue reads string resources and ends in showNumber, so it is posted to the
            // UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setStatuValue();
                }
            });
            isfirstfb = true;
            Log.e("HomeState:", number1 + "-" + number2 + "-" + number3 + "-" + number4);
            Log.d("MainActivity", "10000 len 000 666 = 8888 = " + number1);
        }
    }

    //设置统计的内容
    private void setStatistics(SystemModel systemModel, int mValue) {
        // Counters change by one per call and can drop below zero. setStatuValue shows only
        // positive counts.
        switch (systemModel.getModel()) {
            case "Light":
                if (systemModel.getCategory().contains("digitals")) {
                    ItemsBean itemsBean = itemsBeanDao.queryForsub(systemBean.getSn(), systemModel.getSubpageid());
                    if (itemsBean == null) {
                        // In this path 31 adds one light and any other value removes one.
                        if (mValue == 31) {
                            number1++;
                        } else {
                            number1--;
                        }
                    }
                } else if (systemModel.getCategory().equals("analogs")) {
                    if (mValue > 0) {
                        number1++;
                    } else {
                        number1--;
                    }
                } else if(systemModel.getCategory().contains("analogs-") ) {
                    // Each "analogs-" category counts once, however many channels it has.
                    if(idCategory.contains(systemModel.getCategory()) == false) {
                        if (mValue > 0) {
                            number1++;
                        } else {
                            number1--;
                        }
                        idCategory.add(systemModel.getCategory());
                    }
                }
                break;

            case "Blind":
                if (systemModel.getCategory().contains("analogs")) {
                    // Analog blinds whose max is 180 never change the blind count.
                    if (systemModel.getMax() != 180) {
                        if (systemModel.getValue() > 0) {
                            if (mValue > 0) {
                                number2++;
                            } else {
                                number2--;
                            }
                        }
                    }
                } else if (systemModel.getCategory().contains("digitals")) {
                    if (mValue == 31) {
                        number2++;
                    } else {
                        number2--;
                    }
                }
                break;

            case "Security":
                if (systemModel.getCategory().contains("digitals")) {
                    if (mValue == 31) {
                        number3++;
                    } else {
                        number3--;
                    }
                } else if (systemModel.getCategory().contains("analogs")) {
                    if (mValue > 0) {
                        number3++;
                    } else {
                        number3--;
                    }
                }
                break;

            case "Thermostat":
            case "Hvac":
            case "FreshAir":
                if (systemModel.getCategory().contains("digitals")) {
                    // The check uses the id's low byte mod 10. Example: id 21 is hex "15", 0x15 =
                    // 21, and 21 % 10 = 1, so it counts. The id must be at least 16 so its hex
                    // form has two digits.
                    int numberId = Integer.parseInt(systemModel.getId());
                    String Id_hex = Integer.toHexString(numberId);
                    int numberId1 = Integer.parseInt(Id_hex.substring(Id_hex.length() - 2, Id_hex.length()), 16) % 10;
                    if (numberId1 == 1) {//1为空调开关

                        if (mValue == 31) {
                            number4++;
                        } else {
                            number4--;
                        }
                    }
                }
                break;
        }
    }

    private void setStatuValue() {
        if (number1 > 0) {
            // Every part except the thermostat one ends with "、", so the parts can be joined in
            // order.
            textLight = number1 + getString(R.string.lights_on) + "、";
        } else {
            textLight = "";
        }
        if (number2 > 0) {
            textBlind = number2 + getString(R.string.blinds_on) + "、";
        } else {
            textBlind = "";
        }
        if (number3 > 0) {
            textSecurity = number3 + getString(R.string.systems_on) + "、";
        } else {
            textSecurity = "";
        }
        if (number4 > 0) {
            textThermostat = number4 + getString(R.string.thermostats_on);
        } else {
            textThermostat = "";
        }
        showNumber("", 0);
    }

    private void showSystem(List<String> idList) {
        // An alarm id in the frame wins over the system id. Message 4 is sent for alarm, 5
        // otherwise.
        if (idList.contains(alarmId)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvSecuritySystem.setTextColor(getResources().getColor(R.color.ther_warm));
                    tvSecuritySystem.setText(getString(R.string.system_alarm));
                    myHandler.sendEmptyMessage(4);
                }
            });
        } else if (!idList.contains(alarmId) && idList.contains(systemId)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvSecuritySystem.setTextColor(getResources().getColor(R.color.white));
                    tvSecuritySystem.setText(getString(R.string.system_open));
                    myHandler.sendEmptyMessage(5);
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvSecuritySystem.setTextColor(getColor(R.color.white));
                    tvSecuritySystem.setText(getString(R.string.system_close));
                    myHandler.sendEmptyMessage(5);
                }
            });
        }
    }

    private void setTextAnim(TickerView ticker, int value) {
        // "--" is treated as 0 so parseInt can read it. Only the scroll direction is set here, not
        // the text.
        if (ticker.getText().equals("--")) {
            ticker.setText("0");
        }
        int number = Integer.parseInt(ticker.getText());
        if (number < value) {
            ticker.setPreferredScrollingDirection(TickerView.ScrollingDirection.UP);
        } else {
            ticker.setPreferredScrollingDirection(TickerView.ScrollingDirection.DOWN);
        }
    }

    /**
     * Counts lights that are on from the database rather than from the counters. textLight changes
     * only when class "11" has subpages, so otherwise it keeps its old text.
     */
    public void setMadlLight() {

        //查出子页面
        List<ClassesBean> classesBeans = classesBeanDao.queryForclassesid(systemBean.getSn(), "11");
        List<SystemModel> digitals = new LinkedList<>();
        List<SystemModel> analogs = new LinkedList<>();
        if (classesBeans != null && classesBeans.size() > 0) {
            for (ClassesBean classesBean : classesBeans) {
                List<SystemModel> lights1 = systemModelDao.queryForcat(systemBean.getSn(), "Light", classesBean.getSubpageid(), "digitals");
                if (lights1 != null && lights1.size() > 0) {
                    digitals.addAll(lights1);
                }
                List<SystemModel> lights2 = systemModelDao.queryForcat(systemBean.getSn(), "Light", classesBean.getSubpageid(), "analogs");
                if (lights2 != null && lights2.size() > 0) {
                    analogs.addAll(lights2);
                }
            }
            List<SystemModel> color = systemModelDao.queryFormodeltype(systemBean.getSn(), "Light", "color");
            List<SystemModel> rgb = systemModelDao.queryFormodeltype(systemBean.getSn(), "Light", "rgb");
            List<SystemModel> rgbw = systemModelDao.queryFormodeltype(systemBean.getSn(), "Light", "rgbw");
            List<SystemModel> rgbwa = systemModelDao.queryFormodeltype(systemBean.getSn(), "Light", "rgbwa");
            List<SystemModel> rgbwaf = systemModelDao.queryFormodeltype(systemBean.getSn(), "Light", "rgbwaf");

            allLight.clear();
            allLight.addAll(digitals);
            allLight.addAll(analogs);
            if (color != null) {
                allLight.addAll(color);
            }
            if (rgb != null) {
                allLight.addAll(rgb);
            }
            if (rgbw != null) {
                allLight.addAll(rgbw);
            }
            if (rgbwa != null) {
                allLight.addAll(rgbwa);
            }
            if (rgbwaf != null) {
                allLight.addAll(rgbwaf);
            }
            modelLight.clear();
            if (allLight != null && allLight.size() > 0) {
                for (int i = 0; i < allLight.size(); i++) {
                    boolean isAdd = true;
                    // Models with did 181 to 200 or channel "80" are skipped. The test applies
                    // only when both did and channel are present.
                    if (allLight.get(i).getDid() != null && allLight.get(i).getChannel() != null) {
                        int did = Integer.parseInt(allLight.get(i).getDid());
                        if (did >= 181 && did <= 200) {
                            isAdd = false;
                        }
                        if (allLight.get(i).getChannel().equals("80")) {
                            isAdd = false;
                        }
                    }
                    if (allLight.get(i).getModel().equals("Light")) {
                        if (allLight.get(i).getCategory().equals("digitals")) {
                            if (allLight.get(i).getValue() > 0) {
                                // Digital lights count when their value is positive and not 30.
                                if (allLight.get(i).getValue() != 30) {
                                    if (!allLight.get(i).isHide()) {
                                        if (isAdd) {
                                            modelLight.add(allLight.get(i));
                                        }
                                    }
                                }
                            }
                        } else if (allLight.get(i).getCategory().equals("analogs")) {
                            if (allLight.get(i).getValue() > 0) {
                                if (!allLight.get(i).isHide()) {
                                    if (isAdd) {
                                        modelLight.add(allLight.get(i));
                                    }
                                }
                            }
                        } else if (allLight.get(i).getCategory().equals("rgb") || allLight.get(i).getCategory().equals("rgbw") || allLight.get(i).getCategory().equals("rgbwa") || allLight.get(i).getCategory().equals("rgbwaf")) {
                            int add = 0;
                            List<SystemModel> lightValue = systemModelDao.queryForcat(systemBean.getSn(), allLight.get(i).getModel(), allLight.get(i).getSubpageid(), "analogs-" + allLight.get(i).getId());
                            if (lightValue != null) {
                                for (int j = 0; j < lightValue.size(); j++) {
                                    // Only the first four "analogs-<id>" channels are checked. One
                                    // positive value is enough for the light to count once.
                                    if (lightValue.get(j).getValue() > 0 && j < 4) {
                                        add += 1;
                                    }
                                }

                            }
                            if (add > 0) {
                                if (!allLight.get(i).isHide()) {
                                    if (isAdd) {
                                        modelLight.add(allLight.get(i));
                                    }
                                }
                            }
                        } else if (allLight.get(i).getCategory().equals("color")) {
                            List<SystemModel> lightValue = systemModelDao.queryForcat(systemBean.getSn(), allLight.get(i).getModel(), allLight.get(i).getSubpageid(), "analogs-" + allLight.get(i).getId());
                            if (lightValue != null && lightValue.size() > 0) {
                                for (SystemModel systemModel : lightValue) {
                                    if (systemModel.getName().equals("brightness")) {
                                        if (systemModel.getValue() > 0) {
                                            // The hidden flag tested here is the brightness
                                            // channel's, not the light's. Each matching brightness
                                            // channel adds the light again.
                                            if (!systemModel.isHide()) {
                                                if (isAdd) {
                                                    modelLight.add(allLight.get(i));
                                                    Log.d("MainActivity", "10000 len 000 666 = Main Color count 333 =" + systemModel.getId() + " name = " + systemModel.getName() + " value = " + systemModel.getValue());


                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (modelLight.size() > 0) {
                textLight = modelLight.size() + getString(R.string.lights_on) + "、";
            } else {
                textLight = "";
            }
        }
    }

    /**
     * Only analog blinds that are visible, have a positive value and a max other than 180 are
     * counted. Digital blinds are not.
     */
    public void setMadlBlind() {
        List<SystemModel> List2 = systemModelDao.queryFormodel(systemBean.getSn(), "Blind");
        if (modelBlind != null) {
            modelBlind.clear();
        } else {
            modelBlind = new LinkedList<>();
        }
        if (List2 != null && List2.size() > 0) {
            for (SystemModel systemModel : List2) {
                if (systemModel.getModel().equals("Blind")) {
                    if (systemModel.getCategory() != null) {
                        if (systemModel.getCategory().equals("analogs")) {
                            if (systemModel.getMax() != 180) {
                                if (systemModel.getValue() > 0) {
                                    if (!systemModel.isHide()) {
                                        modelBlind.add(systemModel);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (modelBlind.size() > 0) {
            textBlind = modelBlind.size() + getString(R.string.blinds_on) + "、";
            Log.d("MainActivity", "10000 len 000 666 = Main blind count 222 = " + modelBlind.size() + " number2 = " + number2);
        } else {
            textBlind = "";
        }
    }

    private void setItemair() {
        List<ItemsBean> oneList = itemsBeanDao.queryFormodel(systemBean.getSn(), "Thermostat");
        List<ItemsBean> twoList = itemsBeanDao.queryFormodel(systemBean.getSn(), "Hvac");
        List<ItemsBean> threeList = itemsBeanDao.queryFormodel(systemBean.getSn(), "FreshAir");
        iTemair.clear();
        if (oneList != null) {
            for (ItemsBean itemsBean : oneList) {
                List<SystemModel> models = systemModelDao.queryForcat(systemBean.getSn(), itemsBean.getModels(), itemsBean.getSubpageid(), "digitals");
                if (models != null) {
                    // Thermostats are judged by their second digital channel (31 or 11), and Hvac
                    // by the second (31 only).
                    if (models.get(1).getValue() == 31 || models.get(1).getValue() == 11) {
                        if (!itemsBean.isHide()) {
                            iTemair.add(itemsBean);
                        }
                    }
                }
            }
        }
        if (twoList != null) {
            for (ItemsBean itemsBean : twoList) {
                List<SystemModel> models = systemModelDao.queryForcat(systemBean.getSn(), itemsBean.getModels(), itemsBean.getSubpageid(), "digitals");
                if (models != null) {
                    if (models.get(1).getValue() == 31) {
                        if (!itemsBean.isHide()) {
                            iTemair.add(itemsBean);
                        }
                    }
                }
            }
        }
        if (threeList != null) {
            for (ItemsBean itemsBean : threeList) {
                List<SystemModel> models = systemModelDao.queryForcat(systemBean.getSn(), itemsBean.getModels(), itemsBean.getSubpageid(), "digitals");
                if (models != null) {
                    // FreshAir units are judged by their first digital channel.
                    if (models.get(0).getValue() == 31) {
                        if (!itemsBean.isHide()) {
                            iTemair.add(itemsBean);
                        }
                    }
                }
            }
        }
        if (iTemair.size() > 0) {
            textThermostat = iTemair.size() + getString(R.string.thermostats_on);
        } else {
            textThermostat = "";
        }
    }

    private void setSerials() {
        List<SystemModel> List4 = systemModelDao.queryFormodel(systemBean.getSn(), "Security");
        modelSerial.clear();
        if (List4 != null) {
            for (int i = 0; i < List4.size(); i++) {
                // "serials" entries are skipped. Digitals count at exactly 31, and any other
                // category counts when its value is positive.
                if (!List4.get(i).getCategory().equals("serials")) {
                    if (List4.get(i).getCategory().equals("digitals")) {
                        if (List4.get(i).getValue() == 31) {
                            if (!List4.get(i).isHide()) {
                                modelSerial.add(List4.get(i));
                            }
                        }
                    } else {
                        if (List4.get(i).getValue() > 0) {
                            if (!List4.get(i).isHide()) {
                                modelSerial.add(List4.get(i));
                            }
                        }
                    }
                }
            }
        }
        if (modelSerial.size() > 0) {
            textSecurity = modelSerial.size() + getString(R.string.systems_on) + "、";
        } else {
            textSecurity = "";
        }
    }

    //计算每个模式下的设备点亮数目
    private void setAllStatistics(final String mode) {
        // The queries run on a new thread, so the methods it calls must not touch views directly.
        new Thread(new Runnable() {
            @Override
            public void run() {
                switch (mode) {
                    case "Light":
                        setMadlLight();
                        break;
                    case "Blind ":
                        setMadlBlind();
                        break;
                    case "Security":
                        setSerials();
                        break;
                    case "Thermostat":
                    case "Hvac":
                    case "FreshAir":
                        setItemair();
                        break;
                    // Any mode not listed, including an empty one, recomputes all four groups.
                    default:
                        setMadlLight();
                        setMadlBlind();
                        setSerials();
                        setItemair();
                        break;
                }
                // With an empty mode the texts are recomputed but showNumber is not called.
                if (!TextUtils.isEmpty(mode)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showNumber("", 0);
                        }
                    });
                }
            }
        }).start();
    }
}
