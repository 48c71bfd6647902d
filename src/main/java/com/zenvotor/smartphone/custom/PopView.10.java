package com.zenvotor.smartphone.custom;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ReleveAdapter;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Navigation state for the popup list, held in static fields shared by every method. c,
 * recyclerView, tv_name, iv_up, reScenePage, sn and systemModelDao must be set before use, and
 * view work has to happen on the UI thread.
 */
public class PopView {
    public static ReleveAdapter elseAdapter;
    public static Activity c;
    public static LinearLayout reScenePage;
    public static RecyclerView recyclerView;
    public static TextView tv_name;
    public static ImageView iv_up;
    public static String sn;
    public static String mode = "";
    public static String subModel = "";
    public static List<ElseBean> checkedList = new ArrayList<>();
    public static SystemModelDao systemModelDao;
    public static void parseResult(String result, ElseBean elseBean, String zoneId, String zoneName, String className, String itemName, String subpageid, boolean isSwitchPage) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                final String data = jsonObject.getString("data");
                Log.d("PopView", "data received");
                final String code = jsonObject.getString("code");
                Log.d("PopView", "code=" + code);
                final String msg = jsonObject.getString("msg");
                Log.d("PopView", "msg=" + msg);
                // "data" holds a nested JSON object and is parsed a second time. All keys are read
                // before code is checked. A response lacking any of them ends in the catch with no
                // message shown.
                JSONObject jsonObject1 = new JSONObject(data);
                final String accessToken = jsonObject1.getString("accessToken");
                Log.d("PopView", "accessToken received");
                final String expireTime = jsonObject1.getString("expireTime");
                Log.d("PopView", "expireTime=" + expireTime);
                // Parsing may run off the UI thread, but setting the token and building the list
                // touch views, so they are posted to the activity.
                c.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The status code is compared as a string. Only "200" stores the token on
                        // the bean and the SDK and continues to the camera list. Anything else
                        // shows msg.
                        if (code.equals("200")) {
                            elseBean.setAccessToken(accessToken);
                            elseBean.setExpireTime(expireTime);
                            EZOpenSDK.getInstance().setAccessToken(accessToken);
                            Log.d("PopView", "授权成功");
                            getDeviceList(elseBean, zoneId, zoneName, className, itemName, subpageid, isSwitchPage);
                        } else {
                            Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static List<EZDeviceInfo> deviceInfos = new ArrayList<>();

    //获取摄像头列表
    public static void getDeviceList(ElseBean elseBean, String zoneId, String zoneName, String className, String itemName, String subpageid, boolean isSwitchPage) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // The SDK call blocks, so it runs on a worker thread. It fetches only the
                    // first page of 20 devices. deviceInfos is written here and read in the posted
                    // runnable.
                    deviceInfos = EZOpenSDK.getInstance().getDeviceList(0, 20);
                    c.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (deviceInfos != null && deviceInfos.size() > 0) {
                                List<ElseBean> cameraList = new ArrayList<>();
                                for (EZDeviceInfo deviceInfo : deviceInfos) {
                                    List<EZCameraInfo> list = deviceInfo.getCameraInfoList();
                                    if (list != null && list.size() > 0) {
                                        for (EZCameraInfo ezCameraInfo : list) {
                                            ElseBean elseBean1 = new ElseBean();
                                            // Every camera entry carries the id and subpageid of
                                            // the bean that opened the list. Cameras are told
                                            // apart only by name and list position.
                                            elseBean1.setId(elseBean.getId());
                                            elseBean1.setSubpageid(elseBean.getSubpageid());
                                            elseBean1.setTitle(zoneName + "." + className + "." + elseBean.getName() + "." + ezCameraInfo.getCameraName());
                                            elseBean1.setName(ezCameraInfo.getCameraName());
                                            elseBean1.setTalk(deviceInfo.isSupportTalk().getCapability());
                                            cameraList.add(elseBean1);
                                        }
                                    }
                                }
                                elseAdapter = new ReleveAdapter(c, cameraList, false, checkedList, isSwitchPage);
                                recyclerView.setAdapter(elseAdapter);
                                elseAdapter.setItemClickListener(new ReleveAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // The index passed on is 1-based: the first camera gets 1.
                                        showCameraSet(cameraList.get(position), zoneId, zoneName, className, itemName, subpageid, isSwitchPage, position + 1);
                                    }
                                });
                                tv_name.setText(itemName);
                                iv_up.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String name = tv_name.getText().toString();
                                        // The back arrow acts only while the header still shows
                                        // this item's name. After tv_name changes, a further tap
                                        // does nothing here.
                                        if (itemName.equals(name)) {
                                            tv_name.setText(className);
                                            showItemList(zoneId, zoneName, className, subpageid, isSwitchPage);
                                        }
                                    }
                                });
                            } else {
                                Toast.makeText(c, c.getString(R.string.no_camera), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


                } catch (BaseException e) {
                    e.printStackTrace();
                    ErrorInfo errorInfo = e.getErrorInfo();
                    c.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This error code shows the wait_tips string, and other SDK errors
                            // show their own description.
                            if (errorInfo.errorCode == 110029) {
                                Toast.makeText(c, c.getString(R.string.wait_tips), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(c, errorInfo.description, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    //调光
    public static void showLightChildModelList(String zoneId, String zoneName, String className, String classModel, ElseBean subpage, boolean isSwitchPage, ElseBean elseBean) {
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> modelList = new ArrayList<>();
        List<SystemModel> analogList = loadSystemModelDataList(elseBean.getModel(), elseBean.getSubpageid(), "analogs-" + elseBean.getId());
        if (analogList != null && analogList.size() > 0) {

            for (SystemModel subItems : analogList) {
                ElseBean elseBean1 = new ElseBean();
                elseBean1.setId(subItems.getId());
                elseBean1.setName(subItems.getName());

                // "color" and "brightness" are titled with the parent device name alone, while
                // other channels append their own name.
                if (subItems.getName().equals("color") || subItems.getName().equals("brightness")) {
                    elseBean1.setTitle(zoneName + "." + className + "." + elseBean.getName());
                } else {
                    elseBean1.setTitle(zoneName + "." + className + "." + elseBean.getName() + "." + subItems.getName());
                }

                elseBean1.setDelay(2);
                elseBean1.setValue(subItems.getCurrent() + "");
                elseBean1.setType(subItems.getType());
                String category = subItems.getCategory();
                // A category such as "analogs-12" is cut back to "analogs" before being used as
                // the model.
                if (category.startsWith("analogs-")) {
                    category = category.split("-")[0];
                }
                elseBean1.setModel(category);
                elseBean1.setMin(subItems.getMin());
                elseBean1.setMax(subItems.getMax());
                modelList.add(elseBean1);
            }
        }
        elseAdapter = new ReleveAdapter(c, modelList, true, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        tv_name.setText(elseBean.getName());
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_name.setText(className);
                // mode is read when the arrow is tapped, not when this list was built.
                showModelList(zoneId, zoneName, className, classModel, subpage, isSwitchPage, mode);
            }
        });
    }

    //显示摄像头下拉列表
    public static void showCameraSet(ElseBean cameraset, String zoneId, String zoneName, String className, String itemName, String subpageid, boolean isSwitchPage, int index) {
        List<ElseBean> list = new ArrayList<>();
        ElseBean moniter = new ElseBean();
        moniter.setId(cameraset.getId());
        moniter.setSubpageid(cameraset.getSubpageid());
        moniter.setTitle(cameraset.getTitle() + "." + c.getString(R.string.monitor));
        moniter.setDelay(2);
        moniter.setIndex(index);
        moniter.setSet(1);
        moniter.setName(c.getString(R.string.monitor));
        moniter.setGrade(3);
        moniter.setModel("digitals");
        moniter.setType("4");
        moniter.setValue("31");
        moniter.setChannelNo(cameraset.getChannelNo());
        moniter.setDeviceSerial(cameraset.getDeviceSerial());

        ElseBean intercom = new ElseBean();
        intercom.setId(cameraset.getId());
        intercom.setSubpageid(cameraset.getSubpageid());
        intercom.setTitle(cameraset.getTitle() + "." + c.getString(R.string.intercom));
        intercom.setDelay(2);
        intercom.setIndex(index);
        intercom.setSet(2);
        intercom.setName(c.getString(R.string.intercom));
        intercom.setGrade(3);
        intercom.setModel("digitals");
        intercom.setType("4");
        intercom.setValue("31");
        intercom.setChannelNo(cameraset.getChannelNo());
        intercom.setDeviceSerial(cameraset.getDeviceSerial());

        list.add(moniter);
        // The monitor entry is always shown. The intercom entry appears only when the device
        // reported talk support. Both share the same index and are told apart by set 1 and 2.
        if (cameraset.getTalk() != 0) {
            list.add(intercom);
        }
        elseAdapter = new ReleveAdapter(c, list, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        tv_name.setText(cameraset.getName());
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = tv_name.getText().toString();
                if (cameraset.getName().equals(name)) {
                    tv_name.setText(itemName);
                    // Going back fetches the camera list from the network again, using this camera
                    // entry as the parent bean.
                    getDeviceList(cameraset, zoneId, zoneName, className, itemName, subpageid, isSwitchPage);
                }
            }
        });
    }

    /**
     * Returns null when systemModelDao is unset or the query throws, so callers must handle null
     * as well as empty.
     */
    public static List<SystemModel> loadSystemModelDataList(String model, String zoneId, String category) {
        List<SystemModel> data = null;
        try {
            if (systemModelDao != null) {
                data = systemModelDao.queryForcat(sn, model, zoneId, category);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public static void queryDevice(List<ElseBean> modelList, String zoneId, String zoneName, String className, String type, ElseBean subpage) {
        // Unlike loadSystemModelDataList, systemModelDao is used without a null check here.
        List<SystemModel> tSystemModel = systemModelDao.queryFordata(sn, type, zoneId, subpage.getSubpageid());
        if (tSystemModel != null && tSystemModel.size() > 0) {
            for (SystemModel subItems : tSystemModel) {
                // Rows with a null or "0" type are skipped.
                if (subItems.getType() != null && !subItems.getType().equals("0")) {
                    ElseBean elseBean = new ElseBean();
                    elseBean.setId(subItems.getId());
                    elseBean.setName(subItems.getName());
                    elseBean.setTitle(zoneName + "." + className + "." + subItems.getName());
                    elseBean.setDelay(2);
                    elseBean.setValue(subItems.getCurrent() + "");
                    elseBean.setType(subItems.getType());
                    elseBean.setModel(subItems.getCategory());
                    elseBean.setMin(subItems.getMin());
                    elseBean.setMax(subItems.getMax());
                    if (subItems.getDid() != null) {
                        // did must be a decimal integer string, or parseInt throws.
                        elseBean.setDid(Integer.parseInt(subItems.getDid()));
                    }
                    modelList.add(elseBean);
                }
            }
        }
    }

    //窗帘
    public static void queryBlind(List<ElseBean> modelList, String zoneId, String zoneName, String className, ElseBean subpage, String mode) {
        List<SystemModel> tSystemModel = systemModelDao.queryForzoneid(sn, zoneId, subpage.getSubpageid());
        int number = Integer.parseInt(subpage.getId());
        String Id_hex = Integer.toHexString(number);
        // The group key is the first three hex digits of the decimal subpage id, and the member
        // key is its last hex digit. Example: id 74560 is hex "12340", so the group is "123" and
        // the member is "0". Ids below 256 give fewer than three hex digits and make substring
        // throw.
        String Id_hex2 = Id_hex.substring(0, 3);
        String Id_hex1 = Id_hex.substring(Id_hex.length() - 1, Id_hex.length());

        if (tSystemModel != null && tSystemModel.size() > 0) {
            for (SystemModel subItems : tSystemModel) {
                if (subItems.getType() != null && !subItems.getType().equals("0")) {
                    int number1 = Integer.parseInt(subItems.getId());
                    String Id_hex3 = Integer.toHexString(number1);
                    String Id_hex4 = Id_hex3.substring(0, 3);
                    String Id_hex5 = Id_hex3.substring(Id_hex3.length() - 1, Id_hex3.length());
                    String Id_hex6 = Id_hex3.substring(Id_hex3.length() - 2, Id_hex3.length() - 1);
                    // A row is kept only when its hex id starts with the same three digits as the
                    // subpage. Then either its second-to-last hex digit is "f", which matches any
                    // member, or its last digit equals the subpage's. Example against "12340":
                    // 74741 ("123f5") is kept, while 74629 ("12385") is dropped because 5 is not
                    // 0.
                    if (Id_hex4.equals(Id_hex2)) {
                        if (Id_hex6.equals("f")) {
                            ElseBean elseBean = new ElseBean();
                            elseBean.setId(subItems.getId());
                            elseBean.setName(subItems.getName());
                            elseBean.setTitle(zoneName + "." + className + "." + subItems.getName());
                            elseBean.setDelay(2);
                            elseBean.setValue(subItems.getCurrent() + "");
                            elseBean.setType(subItems.getType());
                            elseBean.setModel(subItems.getCategory());
                            elseBean.setMin(subItems.getMin());
                            elseBean.setMax(subItems.getMax());
                            // In modes "2" and "3" only rows whose category contains "analogs" are
                            // listed.
                            if (mode.equals("2") || mode.equals("3")) {
                                if (elseBean.getModel().contains("analogs")) {
                                    modelList.add(elseBean);
                                }
                            } else {
                                modelList.add(elseBean);
                            }
                        } else {

                            if (Id_hex5.equals(Id_hex1)) {
                                ElseBean elseBean = new ElseBean();
                                elseBean.setId(subItems.getId());
                                elseBean.setName(subItems.getName());
                                elseBean.setTitle(zoneName + "." + className + "." + subItems.getName());
                                elseBean.setDelay(2);
                                elseBean.setValue(subItems.getCurrent() + "");
                                elseBean.setType(subItems.getType());
                                elseBean.setModel(subItems.getCategory());
                                elseBean.setMin(subItems.getMin());
                                elseBean.setMax(subItems.getMax());
                                if (mode.equals("2") || mode.equals("3")) {
                                    if (elseBean.getModel().contains("analogs")) {
                                        modelList.add(elseBean);
                                    }
                                } else {
                                    modelList.add(elseBean);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //灯
    public static void queryLightDevice(List<ElseBean> modelList, String zoneId, String zoneName, String className, String type, ElseBean subpage) {
        List<SystemModel> tSystemModel = systemModelDao.queryFordata(sn, type, zoneId, subpage.getSubpageid());
        if (tSystemModel != null && tSystemModel.size() > 0) {
            for (SystemModel subItems : tSystemModel) {
                // Plain switch and dimmer rows match only the exact categories "digitals" and
                // "analogs". They are named with the zone prefix and have no child page.
                if (subItems.getType() != null && !subItems.getType().equals("0")
                        && (("digitals").equals(subItems.getCategory()) || ("analogs").equals(subItems.getCategory()))) {
                    //过滤掉子呼吸灯
                    if (subItems.getCategory().contains("-")) {
                        continue;
                    }
                    ElseBean elseBean = new ElseBean();
                    elseBean.setId(subItems.getId());
                    elseBean.setName(zoneName + "." + subItems.getName());
                    elseBean.setTitle(zoneName + "." + className + "." + subItems.getName());
                    elseBean.setDelay(2);
                    elseBean.setValue(subItems.getCurrent() + "");
                    elseBean.setType(subItems.getType());
                    elseBean.setModel(subItems.getCategory());
                    elseBean.setMin(subItems.getMin());
                    elseBean.setMax(subItems.getMax());
                    if (subItems.getDid() != null) {
                        elseBean.setDid(Integer.parseInt(subItems.getDid()));
                    }
                    elseBean.setHasNext(false);
                    modelList.add(elseBean);
                } else if (("color").equals(subItems.getCategory()) || ("rgb").equals(subItems.getCategory()) || ("rgbw").equals(subItems.getCategory())
                        || ("rgbwa").equals(subItems.getCategory()) || ("rgbwaf").equals(subItems.getCategory())) {
                    ElseBean elseBean = new ElseBean();
                    elseBean.setId(subItems.getId());
                    elseBean.setName(zoneName + "." + subItems.getName());
                    elseBean.setTitle(zoneName + "." + className + "." + subItems.getName());
                    elseBean.setDelay(2);
                    elseBean.setModel(subItems.getModel());
                    elseBean.setHasNext(true);
                    elseBean.setSubpageid(subItems.getSubpageid());
                    if (subItems.getDid() != null) {
                        elseBean.setDid(Integer.parseInt(subItems.getDid()));
                    }
                    if (mode.equals("6")) {
                        elseBean.setHasNext(false);
                    }
                    modelList.add(elseBean);

                }
            }
        }
    }

    // Adds the sub-model controls; thermostat on/off entries are added only when an HVAC analog is present
    public static void showSubModel(List<ElseBean> modelList, String zoneId, String zoneName, String className, String itemName, ElseBean subpage) {
        List<SystemModel> tSystemModel;
        List<ElseBean> dataList = new LinkedList<>();
        // An empty subModel loads every row of the zone. Otherwise the query is limited to that
        // model.
        if (TextUtils.isEmpty(subModel)) {
            tSystemModel = systemModelDao.queryForzoneid(sn, zoneId, subpage.getSubpageid());
        } else {
            tSystemModel = systemModelDao.queryFormodeid(sn, zoneId, subpage.getSubpageid(), subModel);
        }
        if (tSystemModel != null && tSystemModel.size() > 0) {
            List<ElseBean> list = new LinkedList<>();
            boolean isHvce = false;
            for (SystemModel subItems : tSystemModel) {
                if(subItems.getType() != null && !subItems.getType().equals("0")){
                    ElseBean elseBean = new ElseBean();
                    elseBean.setId(subItems.getId());
                    elseBean.setName(subItems.getName());
                    elseBean.setTitle(zoneName + "." + className + "." + itemName + "." + subItems.getName());
                    elseBean.setDelay(2);

                    elseBean.setType(subItems.getType());
                    elseBean.setModel(subItems.getCategory());
                    elseBean.setMin(subItems.getMin());
                    elseBean.setMax(subItems.getMax());
                    elseBean.setValue("" + subItems.getValue());
                    if (subItems.getDid() != null) {
                        elseBean.setDid(Integer.parseInt(subItems.getDid()));
                    }

                    if (elseBean.getModel() != null) {

                        // In mode "4", MediaService rows contribute only their analogs. Every
                        // other row contributes digitals as type "1" and analogs as type "2", and
                        // rows of any other category are not listed.
                        if (mode.equals("4") && subItems.getModel().equals("MediaService")) {
                            if (elseBean.getModel().equals("analogs")) {
                                elseBean.setType("2");
                                modelList.add(elseBean);
                            }
                        } else {
                            if (elseBean.getModel().equals("digitals")) {
                                elseBean.setType("1");
                                modelList.add(elseBean);
                            } else if (elseBean.getModel().equals("analogs")) {
                                elseBean.setType("2");
                                modelList.add(elseBean);
                            }
                        }

                        ElseBean items1 = new ElseBean();
                        items1.setId(subItems.getId());
                        items1.setModel(subItems.getCategory());
                        items1.setDelay(2);
                        items1.setMin(subItems.getMin());
                        items1.setMax(subItems.getMax());
                        // Switch entries always send the value 10, whatever the row's current
                        // value.
                        items1.setValue("10");
                        items1.setTitle(zoneName + "." + className + "." + itemName + "." + items1.getName());
                        if (elseBean.getModel().equals("digitals")) {
                            int number = Integer.parseInt(subItems.getId());
                            String Id_hex = Integer.toHexString(number);
                            // The last two hex digits of the id, taken mod 10, select the
                            // thermostat switch entry. 1 gives an "on" entry, 0 gives an "off"
                            // entry, and any other value adds nothing. Example: 257 is "101", so
                            // 0x01 = 1 (on); 266 is "10a", so 0x0a = 10 and 10 % 10 = 0 (off). Ids
                            // below 16 have one hex digit and make substring throw.
                            String Id_hex1 = Id_hex.substring(Id_hex.length()-2,Id_hex.length());
                            int value = Integer.parseInt(Id_hex1,16);
                             value = value % 10;
                            items1.setType("1");
                            if (value == 1) {
                                items1.setName(c.getString(R.string.scene23) + c.getString(R.string.open_on));
                                list.add(items1);
                            } else if (value == 0) {
                                items1.setName(c.getString(R.string.scene23) + c.getString(R.string.open_off));
                                list.add(items1);
                            }
                        } else {
                            items1.setType("2");
                            list.add(items1);
                        }

                        // Uses the same last-two-hex-digit rule. A Thermostat analog whose value
                        // mod 10 is 2 (for example id 258, "102") marks the zone as HVAC.
                        if(elseBean.getModel().equals("analogs") && subItems.getModel().equals("Thermostat")){
                            int number = Integer.parseInt(subItems.getId());
                            String Id_hex = Integer.toHexString(number);
                            String Id_hex1 = Id_hex.substring(Id_hex.length()-2,Id_hex.length());
                            int value = Integer.parseInt(Id_hex1,16);
                            value = value % 10;
                            if(value == 2){
                                isHvce = true;
                            }
                        }
                    }
                }
            }
            // The switch entries are collected over the whole loop and appended after all regular
            // controls, and only when some HVAC analog was seen. Without one, list is discarded.
            if(isHvce){
                modelList.addAll(list);
            }
        }
    }

    public static boolean isShowStreaming(ItemsBean itemsBean, ElseBean elseBean){
        boolean isShow = false;
        // Only the first Streaming property row is considered.
        List<SystemModel> list = systemModelDao.queryForcat(sn,"Streaming", itemsBean.getSubpageid(), "property");
        if(list != null && list.size() >0 ){
            SystemModel systemModel = list.get(0);
            // Streaming is shown only when both appkey and secret are non-empty. Only then are the
            // credentials, preset and cached token copied onto elseBean.
            if(systemModel.getAppkey() != null && !systemModel.getAppkey().equals("")){
                if(systemModel.getSecret() != null && !systemModel.getSecret().equals("")){
                    isShow = true;
                    elseBean.setAppkey(systemModel.getAppkey());
                    elseBean.setSecret(systemModel.getSecret());
                    elseBean.setPreset(systemModel.getPreset());
                    elseBean.setAccessToken(systemModel.getAccessToken());
                    elseBean.setExpireTime(systemModel.getExpireTime());
                }
            }
        }
        return isShow;
    }

}
