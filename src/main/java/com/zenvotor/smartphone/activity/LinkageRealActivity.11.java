package com.zenvotor.smartphone.activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.LinkageRealAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.inter.LinkageOperListener;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.manager.AppManager;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class LinkageRealActivity extends BaseActivity implements OnStartDragListener, LinkageOperListener {
    @BindView(R.id.set_item_value)
    LinearLayout setValue;
    @BindView(R.id.tv_time_clock)
    TextView time_clock;
    /**
     * The header (tv_name), back arrow (iv_up) and list are reused for every page level; each show
     * method resets all three.
     */
    private RecyclerView recyclerView;
    private ImageView iv_up;
    private TextView tv_name;
    private String name;
    private String model;
    private List<ElseBean> checkedList = new ArrayList<>();
    private String sn;
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    public LinkageRealAdapter elseAdapter;
    LinearLayout reScenePage;
    private String timeType;
    private String timeData;
    /**
     * While true, the next back press shows showBackDialog instead of finishing.
     */
    private boolean isUpdata = false;


    private void showLightChildModelList(final String id, final String idName, final String className, String model, final ElseBean subpageid, boolean isSwitchPages, final ElseBean item) {
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> modelList = new ArrayList<>();
        List<SystemModel> system = null;
        // The item's model and subpageid act as the two query keys. The category is "analogs-"
        // plus the item id, e.g. "analogs-12" for id 12.
        system = loadSystemModelDataList(item.getModel(), item.getSubpageid(), "analogs-" + item.getId());
        if (system != null && system.size() > 0) {
            for (SystemModel da : system) {
                ElseBean elseBean = new ElseBean();
                elseBean.setId(da.getId());
                elseBean.setName(da.getName());
                elseBean.setTitle(idName + "." + item.getName() + "." + da.getName());
                elseBean.setDelay(2);
                elseBean.setAction(0);
                elseBean.setValue(da.getCurrent() + "");
                elseBean.setType(da.getType());
                String modelItem = da.getCategory();
                // Stored as the bare prefix: "analogs-12" becomes "analogs".
                if (modelItem.startsWith("analogs-")) {
                    String temp[] = modelItem.split("-");
                    modelItem = temp[0];
                }
                elseBean.setModel(modelItem);
                elseBean.setMin(da.getMin());
                elseBean.setMax(da.getMax());
                modelList.add(elseBean);
            }
        }
        // For the listed did values, a "mode" entry built from the first row only is appended
        // after the regular rows. parseInt cannot fail here because did is one of the matched
        // digit strings.
        if (system != null && system.size() > 0 && system.get(0).getDid() != null) {
            if (system.get(0).getDid().equals("35") || system.get(0).getDid().equals("39") || system.get(0).getDid().equals("4") || system.get(0).getDid().equals("5") || system.get(0).getDid().equals("81") || system.get(0).getDid().equals("82")) {
                ElseBean elseBean = new ElseBean();
                elseBean.setId(system.get(0).getId());
                elseBean.setName("mode");
                elseBean.setDeal(system.get(0).getDid());
                elseBean.setDid(Integer.parseInt(system.get(0).getDid()));
                elseBean.setTitle(idName + "." + item.getName() + "." + system.get(0).getName());
                elseBean.setDelay(2);
                elseBean.setAction(0);
                elseBean.setValue(system.get(0).getCurrent() + "");
                elseBean.setType(system.get(0).getType());
                String modelItem = system.get(0).getCategory();
                if (modelItem.startsWith("analogs-")) {
                    String temp[] = modelItem.split("-");
                    modelItem = temp[0];
                }
                elseBean.setModel(modelItem);
                elseBean.setMin(system.get(0).getMin());
                elseBean.setMax(system.get(0).getMax());
                modelList.add(elseBean);
            }
        }

        // A new adapter replaces the old one on every page switch. The same checkedList instance
        // goes to each adapter built in this class.
        elseAdapter = new LinkageRealAdapter(this, modelList, true, checkedList, isSwitchPages);
        recyclerView.setAdapter(elseAdapter);
        tv_name.setText(item.getName());
        // The back arrow's listener is replaced with each page, so it always returns one level up
        // from the page shown last.
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_name.setText(className);
                showModelList(id, idName, className, model, subpageid, isSwitchPages);
            }
        });
    }


    private void showCameraSet(final ElseBean item, final String id, final String idName, final String className, final String model, final String subpageid, final boolean isSwitchPages, int index) {
        List<ElseBean> modelList = new ArrayList<>();
        ElseBean elseBean = new ElseBean();
        elseBean.setId(item.getId());
        elseBean.setSubpageid(item.getSubpageid());
        elseBean.setTitle(item.getTitle() + "." + getString(R.string.monitor));
        elseBean.setDelay(2);
        elseBean.setIndex(index);
        elseBean.setSet(1);
        elseBean.setName(getString(R.string.monitor));
        elseBean.setGrade(3);
        elseBean.setModel("digitals");
        elseBean.setType("4");
        elseBean.setValue("31");
        ElseBean elseBeanSpeak = new ElseBean();
        elseBeanSpeak.setId(item.getId());
        elseBeanSpeak.setSubpageid(item.getSubpageid());
        elseBeanSpeak.setTitle(item.getTitle() + "." + getString(R.string.intercom));
        elseBeanSpeak.setDelay(2);
        elseBeanSpeak.setIndex(index);
        elseBeanSpeak.setSet(2);
        elseBeanSpeak.setName(getString(R.string.intercom));
        elseBeanSpeak.setGrade(3);
        elseBeanSpeak.setModel("digitals");
        elseBeanSpeak.setType("4");
        elseBeanSpeak.setValue("31");

        modelList.add(elseBean);
        // The intercom entry appears only when talk is non-zero; otherwise the list holds just the
        // monitor entry.
        if (item.getTalk() != 0) modelList.add(elseBeanSpeak);

        elseAdapter = new LinkageRealAdapter(this, modelList, false, checkedList, isSwitchPages);
        recyclerView.setAdapter(elseAdapter);
        tv_name.setText(item.getName());
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow acts only while the header still shows this item's name; any
                // other header text makes the click do nothing.
                String name = tv_name.getText().toString();
                if (item.getName().equals(name)) {
                    tv_name.setText(model);
                    getDeviceList(item, id, idName, className, model, subpageid, isSwitchPages);
                }
            }
        });


    }


    /**
     * Returns null when no DAO is present or the query throws, so callers must check for null as
     * well as for an empty list.
     */
    private List<SystemModel> loadSystemModelDataList(String id, String name, String category) {
        List<SystemModel> query = null;
        try {
            if (systemModelDao == null) {
                return null;
            }
            query = systemModelDao.queryForcat(sn, id, name, category);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return query;
    }


    /**
     * Appends to modelList and adds nothing when the query returns null or empty. Rows with no
     * type or type "0" are skipped. The category is copied unchanged as the model.
     */
    private void queryDevice(List<ElseBean> modelList, String zoneId, String zoneName, String className, String type, ElseBean item) {
        List<SystemModel> system = null;
        system = systemModelDao.queryFordata(sn, type, zoneId, item.getSubpageid());
        if (system != null && system.size() > 0) {
            for (SystemModel da : system) {
                if (da.getType() == null || da.getType().equals("0")) continue;

                ElseBean elseBean = new ElseBean();
                elseBean.setId(da.getId());
                elseBean.setName(da.getName());
                elseBean.setTitle(zoneName + "." + className + "." + da.getName());
                elseBean.setDelay(2);
                elseBean.setAction(0);
                elseBean.setValue(da.getCurrent() + "");
                elseBean.setType(da.getType());
                elseBean.setModel(da.getCategory());
                elseBean.setMin(da.getMin());
                elseBean.setMax(da.getMax());
                modelList.add(elseBean);
            }
        }
    }

    private void queryBlind(List<ElseBean> modelList, String zoneId, String zoneName, String className, ElseBean item) {
        List<SystemModel> system = null;
        system = systemModelDao.queryForzoneid(sn, zoneId, item.getSubpageid());
        // Ids must be decimal strings whose value is at least 256, so the hex form has three
        // digits; otherwise parseInt or substring throws. For example, item id 69649 is hex
        // "11011", giving prefix id1 "110" and last digit id2 "1".
        int hex = Integer.parseInt(item.getId());
        String typeId = Integer.toHexString(hex);
        String id1 = typeId.substring(0, 3);
        String id2 = typeId.substring(typeId.length() - 1, typeId.length());
        if (system != null && system.size() > 0) {
            for (SystemModel da : system) {
                if (da.getType() == null || da.getType().equals("0")) continue;
                int hex2 = Integer.parseInt(da.getId());
                String typeId2 = Integer.toHexString(hex2);
                String id3 = typeId2.substring(0, 3);
                String id4 = typeId2.substring(typeId2.length() - 1, typeId2.length());
                String id5 = typeId2.substring(typeId2.length() - 2, typeId2.length() - 1);
                // A row belongs to the same group when its first three hex digits match the
                // item's. Rows whose second-to-last hex digit is "f" are taken whatever their last
                // digit is. Other rows must also end in the item's last digit: with id1 "110" and
                // id2 "1", 0x110F2 and 0x11021 are included but 0x11022 is not. toHexString gives
                // lowercase, so comparing with "f" matches.
                if (id3.equals(id1)) {
                    if (id5.equals("f")) {
                        ElseBean elseBean = new ElseBean();
                        elseBean.setId(da.getId());
                        elseBean.setName(da.getName());
                        elseBean.setTitle(zoneName + "." + className + "." + da.getName());
                        elseBean.setDelay(2);
                        elseBean.setValue(da.getCurrent() + "");
                        elseBean.setType(da.getType());
                        elseBean.setModel(da.getCategory());
                        elseBean.setMin(da.getMin());
                        elseBean.setMax(da.getMax());
                        modelList.add(elseBean);
                    } else {
                        if (id4.equals(id2)) {
                            ElseBean elseBean = new ElseBean();
                            elseBean.setId(da.getId());
                            elseBean.setName(da.getName());
                            elseBean.setTitle(zoneName + "." + className + "." + da.getName());
                            elseBean.setDelay(2);
                            elseBean.setValue(da.getCurrent() + "");
                            elseBean.setType(da.getType());
                            elseBean.setModel(da.getCategory());
                            elseBean.setMin(da.getMin());
                            elseBean.setMax(da.getMax());
                            modelList.add(elseBean);
                        }
                    }
                }
            }
        }

    }


    private void queryLightDevice(List<ElseBean> modelList, String zoneId, String zoneName, String className, String type, ElseBean item) {
        List<SystemModel> system = null;
        system = systemModelDao.queryFordata(sn, type, zoneId, item.getSubpageid());
        if (system != null && system.size() > 0) {
            for (SystemModel da : system) {
                // Only exact "digitals" or "analogs" categories take this branch. Each one gives a
                // leaf entry with its current value and range.
                if (da.getType() != null && !da.getType().equals("0") && ("digitals".equals(da.getCategory()) || "analogs".equals(da.getCategory()))) {
                    if (da.getCategory().contains("-")) {
                        continue;
                    }
                    ElseBean elseBean = new ElseBean();
                    elseBean.setId(da.getId());
                    elseBean.setName(da.getName());
                    elseBean.setTitle(zoneName + "." + className + "." + da.getName());
                    elseBean.setDelay(2);
                    elseBean.setAction(0);
                    elseBean.setValue(da.getCurrent() + "");
                    elseBean.setType(da.getType());
                    elseBean.setModel(da.getCategory());
                    elseBean.setMin(da.getMin());
                    elseBean.setMax(da.getMax());
                    elseBean.setHasNext(false);
                    modelList.add(elseBean);
                } else if ("color".equals(da.getCategory()) || "rgb".equals(da.getCategory()) || "rgbw".equals(da.getCategory()) || "rgbwa".equals(da.getCategory()) || "rgbwaf".equals(da.getCategory())) {
                    ElseBean elseBean = new ElseBean();
                    elseBean.setId(da.getId());
                    elseBean.setName(da.getName());
                    elseBean.setTitle(zoneName + "." + className + "." + da.getName());
                    elseBean.setDelay(2);
                    elseBean.setAction(0);
                    elseBean.setModel(da.getModel());
                    elseBean.setHasNext(true);
                    elseBean.setSubpageid(da.getSubpageid());
                    modelList.add(elseBean);

                }

            }
        }

    }

    /**
     * Only digitals and analogs rows are listed, titled zone.class.item.row. Rows with no type or
     * type "0" are skipped.
     */
    private void showSubModel(List<ElseBean> modelList, String zoneId, String zoneName, String className, String itemName, ElseBean item) {
        List<SystemModel> system = null;
        system = systemModelDao.queryForzoneid(sn, zoneId, item.getSubpageid());
        if (system != null && system.size() > 0) {
            // Extra on/off entries are collected here and added only after the loop. A Thermostat
            // row that enables them may come after the digitals rows it applies to.
            List<ElseBean> thermBeans = new LinkedList<>();
            boolean isHvac = false;
            for (SystemModel da : system) {
                if (da.getType() == null || da.getType().equals("0")) continue;
                ElseBean elseBean = new ElseBean();
                elseBean.setId(da.getId());
                elseBean.setName(da.getName());
                elseBean.setTitle(zoneName + "." + className + "." + itemName + "." + da.getName());
                elseBean.setDelay(2);
                elseBean.setAction(0);
                elseBean.setType(da.getType());
                elseBean.setModel(da.getCategory());
                elseBean.setMin(da.getMin());
                elseBean.setMax(da.getMax());
                if (elseBean.getModel() != null) {
                    if (elseBean.getModel().equals("digitals") || elseBean.getModel().equals("analogs")) {
                        modelList.add(elseBean);
                    }
                    if (elseBean.getModel().equals("digitals")) {
                        int number = Integer.parseInt(da.getId());
                        String Id_hex = Integer.toHexString(number);
                        // The last two hex digits are read as a hex number, then taken mod 10. For
                        // example, id 69653 is "11015", and 0x15 = 21 gives 1, an "on" entry;
                        // 69652 ("11014") gives 20 and 0, an "off" entry. The id must be at least
                        // 16 so the hex form has two digits.
                        int finalNumber = Integer.parseInt(Id_hex.substring(Id_hex.length() - 2, Id_hex.length()), 16) % 10;
                        if (finalNumber == 1) {
                            ElseBean thermBean = new ElseBean();
                            thermBean.setId(da.getId());
                            thermBean.setName(getString(R.string.scene23) + getString(R.string.open_on));
                            thermBean.setTitle(zoneName + "." + className + "." + itemName + "." + thermBean.getName());
                            thermBean.setDelay(2);
                            elseBean.setAction(0);
                            thermBean.setType(da.getType());
                            thermBean.setModel(da.getCategory());
                            thermBean.setMin(da.getMin());
                            thermBean.setMax(da.getMax());
                            thermBean.setValue("10");
                            thermBeans.add(thermBean);
                        } else if (finalNumber == 0) {
                            ElseBean thermBean = new ElseBean();
                            thermBean.setId(da.getId());
                            thermBean.setName(getString(R.string.scene23) + getString(R.string.open_off));
                            thermBean.setTitle(zoneName + "." + className + "." + itemName + "." + thermBean.getName());
                            thermBean.setDelay(2);
                            elseBean.setAction(0);
                            thermBean.setType(da.getType());
                            thermBean.setModel(da.getCategory());
                            thermBean.setMin(da.getMin());
                            thermBean.setMax(da.getMax());
                            thermBean.setValue("10");
                            thermBeans.add(thermBean);
                        }
                    }
                    if (elseBean.getModel().equals("analogs")) {
                        if (da.getModel().equals("Thermostat")) {
                            int number = Integer.parseInt(da.getId());
                            String Id_hex = Integer.toHexString(number);
                            // Any analogs Thermostat row whose id gives 2 by the same hex mod 10
                            // rule turns on the extra entries for the whole zone.
                            int finalNumber = Integer.parseInt(Id_hex.substring(Id_hex.length() - 2, Id_hex.length()), 16) % 10;
                            if (finalNumber == 2) {
                                isHvac = true;
                            }
                        }
                    }
                }
            }
            // The extra entries always go after all the plain digitals and analogs rows, in query
            // order.
            if (isHvac) {
                modelList.addAll(thermBeans);
            }
        }

    }

    /**
     * Returns true only when the first Streaming property row has a non-empty appkey and secret.
     * Only then are that row's credentials, preset and token fields copied into elseBean;
     * otherwise elseBean is left untouched.
     */
    private boolean isShowStreaming(ItemsBean item, ElseBean elseBean) {
        boolean isShow = false;
        List<SystemModel> systemModels = systemModelDao.queryForcat(sn, "Streaming", item.getSubpageid(), "property");
        if (systemModels != null && systemModels.size() > 0) {
            SystemModel systemModel = systemModels.get(0);
            if (systemModel.getAppkey() != null && !systemModel.getAppkey().equals("") && systemModel.getSecret() != null && !systemModel.getSecret().equals("")) {
                isShow = true;
                elseBean.setAppkey(systemModel.getAppkey());
                elseBean.setSecret(systemModel.getSecret());
                elseBean.setPreset(systemModel.getPreset());
                elseBean.setAccessToken(systemModel.getAccessToken());
                elseBean.setExpireTime(systemModel.getExpireTime());
            }
        }
        return isShow;
    }

    /**
     * Cancelling or tapping outside the picker leaves timeData, timeType and the label colour
     * unchanged.
     */
    private void showTimePicker() {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //自定义配置时间格式
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                timeData = simpleDateFormat.format(date);
                timeType = timeType("time");
                time_clock.setTextColor(Color.WHITE);
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getString(R.string.sure))//确认按钮文字
                .setTitleSize(15)//标题文字大小
                .setTitleText(getString(R.string.time_select))//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(getResources().getColor(R.color.gray))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.gray))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.gray))//取消按钮文字颜色
                .setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day), getString(R.string.hour), getString(R.string.minute), getString(R.string.second))
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        pvTime.show();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The flag is cleared before the dialog shows, so a second back press finishes the
        // activity without asking.
        if (this.isUpdata) {
            this.isUpdata = false;
            showBackDialog();
        } else AppManager.finishActivity(this);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

    }
}
