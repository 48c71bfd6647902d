/*
 * Renames one device (a SystemModel) through a dialog and a server request, and keeps the local
 * SystemModelDao row in step with the server. showSetNameDialog first fetches the device's current
 * data through SceneData, copies any returned name into the local row, then opens an edit dialog
 * on the UI thread. Confirming calls setNameSetRequest, which posts an updatename command, and
 * parseSetName reads the reply. Only a "pass" result saves the typed name, notifies the
 * UpdateViewListener and pushes a logic update through PushLogicUtil. The gateway's SystemBean
 * supplies sn, clientsid and idcode to each request, and the progress dialog opened before the
 * post is closed by the reply handlers.
 */
package com.zenvotor.smartphone.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.http.SceneData;
import com.ez.stream.JsonUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one gateway (its SystemBean) and one host Activity. The Activity is used
 * both for dialogs and as the context for the DAOs.
 */
public class ModifyNameUtil {
    private Activity mContext;
    private SystemBean systemBean;
    private ServersBeanDao serversBeanDao;
    private SystemModelDao systemModelDao;

    /**
     * Read once in the constructor; this instance never re-queries the server list.
     */
    public List<ServersBean> serversBeans;
    private HttpUrl httpUrl;
    private Gson gson = new Gson();
    /**
     * Last JSON written by saveAllDataModels, also stored under the "dataString" preference.
     */
    private String allDataString;
    /**
     * May be null; parseSetName checks it before calling.
     */
    private UpdateViewListener updateViewListener;

    public ModifyNameUtil(Activity context, SystemBean systemBean, UpdateViewListener updateViewListener) {
        this.mContext = context;
        this.systemBean = systemBean;
        this.updateViewListener = updateViewListener;
        serversBeanDao = new ServersBeanDao(mContext);
        systemModelDao = new SystemModelDao(mContext);
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
    }

    /**
     * Refreshes the name from the device data before the dialog opens, so the field starts with
     * the latest name rather than a stale local one. If the reply can't be parsed into a
     * SystemModel, the stored name is kept and the dialog still opens. errorData shows a toast
     * instead and opens no dialog.
     */
    public void showSetNameDialog(final SystemModel systemModel) {
        SceneData.getVisualData(systemModel, systemBean, new SceneData.OnCallBack() {
            @Override
            public void soundData(String message,String type) {
                SystemModel model=null;
                try {
                    model = JsonUtils.fromJson(message, SystemModel.class);
                } catch (Exception e) {
                    e.getMessage();
                }
                if (model!=null){
                    systemModel.setName(model.getName());
                    systemModelDao.update(systemModel);
                }
                // Views and the dialog are built inside runOnUiThread, so this works whichever
                // thread delivers the callback.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        View view = View.inflate(mContext, R.layout.item_nameset, null);
                        final EditText et_name = view.findViewById(R.id.et_nameset);
                        et_name.setText(systemModel.getName());
                        // Places the cursor at the end of the current name so the user can edit
                        // from its tail.
                        et_name.setSelection(et_name.getText().length());
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setView(view);

                        // 2：添加按钮
                        builder.setNegativeButton(mContext.getString(R.string.cancel), null);
                        builder.setPositiveButton(mContext.getString(R.string.sure), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog closes on this click, and the request uses whatever
                                // text the field then holds.
                                setNameSetRequest(et_name, systemModel);
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        // Only the buttons or back close the dialog; a touch outside does not.
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                    }
                });

            }

            @Override
            public void errorData(String message) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    /**
     * 设备名称修改请求网络
     *
     * @param et_name et name
     * @param systemModel system model
     */
    private void setNameSetRequest(EditText et_name, SystemModel systemModel) {
        // With no network, only a toast is shown and no progress dialog is opened, so nothing
        // needs closing.
        if (NetUtils.isNetworkAvailable(mContext)) {
            DialogUtils.showProgressDialog(mContext, mContext.getString(R.string.setname_loading));
            // The token is an MD5 of cmd, sn and idcode joined as "key=value" pairs separated by
            // "|". idcode itself never goes into the form, only through this hash.
            String md5String = MD5Utils.md5("cmd=updatename|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
            // A sorted map, so the fields iterate in key order (clientsid, cmd, drivername, …)
            // whatever the insertion order.
            Map<String, String> conMap = new ConcurrentSkipListMap<>();
            conMap.put("cmd", "updatename");
            conMap.put("sn", systemBean.getSn());
            conMap.put("clientsid", systemBean.getClientsid());
            conMap.put("zoneid", systemModel.getZoneid());
            // drivername carries the name held before this edit (the one refreshed in
            // showSetNameDialog), while the typed text goes in name or nameen.
            conMap.put("drivername", systemModel.getName());
            // Language "1" sends the new text as nameen; any other language value sends it as
            // name, so exactly one of the two keys is present.
            if (App.getInstance().lang.equals("1")) {
                conMap.put("nameen", et_name.getText().toString());
            } else {
                conMap.put("name", et_name.getText().toString());
            }
            conMap.put("joinnumber", systemModel.getId());
            conMap.put("model", systemModel.getModel());
            // Only the "digitals" category maps to type 1; every other category, analogs included,
            // is sent as type 2.
            if (systemModel.getCategory().equals("digitals")) {
                conMap.put("type", "1");
            } else {
                conMap.put("type", "2");
            }
            conMap.put("lang",App.getInstance().lang);
            conMap.put("token", md5String);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, conMap, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // The response body can be read only once, so the whole text is handed to
                    // parseSetName.
                    String string = response.body().string();
                    // The new name is read from the field here, when the reply arrives, rather
                    // than captured at click time.
                    parseSetName(string, systemModel, et_name.getText().toString());
                }

                @Override
                public void failed(Call call, IOException e) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed post only closes the progress dialog; no message is shown
                            // and the local name is unchanged.
                            DialogUtils.closeDialog();
                        }
                    });
                }
            });

        } else {
            Toast.makeText(mContext, mContext.getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 解析名称修改结果，成功后保存新名称、刷新界面并更新逻辑
     *
     * @param s string
     * @param systemModel system model
     * @param name 名称
     */
    private void parseSetName(String s, SystemModel systemModel, final String name) {
        // Expects {"response":{"args":{"result":...}}}. Each level may be a nested object or a
        // JSON string, since getString returns either as text. Only "pass" commits the name
        // locally and refreshes the view. Any other result text is shown as a toast, and malformed
        // JSON is logged and closes the progress dialog.
        if (s != null) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                String response = jsonObject.getString("response");
                JSONObject jsonObject1 = new JSONObject(response);
                String args = jsonObject1.getString("args");
                JSONObject jsonObject2 = new JSONObject(args);
                final String result = jsonObject2.getString("result");
                // The comparison is case-sensitive, so "PASS" or "passed" take the toast path.
                if (result.equals("pass")) {
                    // The local row changes only after the server agrees, so a rejected rename
                    // leaves the database as it was.
                    systemModel.setName(name);
                    systemModelDao.update(systemModel);
                    //本地名字修改成功，刷新界面
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            if (updateViewListener != null) {
                                // The listener gets the new name after the progress dialog has
                                // closed.
                                updateViewListener.updateBtnViewName(name);
                            }
                            // Then asks PushLogicUtil to update logic from the same endpoint with
                            // the gateway's sn, clientsid and idcode, passing false as the last
                            // argument.
                            PushLogicUtil.updateLogic(mContext,
                                    HttpUrl.SERVER_URL2 + HttpUrl.URL1,
                                    systemBean.getSn(), systemBean.getClientsid(), systemBean.getIdcode(),false);
                        }
                    });
                } else {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            // The server's result text itself becomes the toast message.
                            Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (JSONException e) {
                // A reply that isn't the expected nested JSON lands here; the name stays unchanged
                // and no message is shown.
                e.printStackTrace();
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                    }
                });
            }
        }
    }

    /**
     * 获取除场景以外、id和型号不为空的所有数据
     *
     * @return all data
     */
    private List<SystemModel> getAllData() {
        // Keeps rows whose id and model are both non-null and whose model isn't "Scene". For
        // example, rows (id 5, "Dimmer"), (id 6, "Scene") and (null, "Relay") yield only the
        // first. Returns an empty list when the DAO returns null.
        List<SystemModel> allModels = new ArrayList<>();
        List<SystemModel> list = systemModelDao.queryForAll();
        if (list != null) {
            for (SystemModel systemModel : list) {
                if (systemModel.getId() != null && systemModel.getModel() != null) {
                    // The match is case-sensitive, so only the exact text "Scene" is excluded.
                    if (!systemModel.getModel().equals("Scene")) {
                        allModels.add(systemModel);
                    }
                }

            }
        }
        return allModels;
    }

    /**
     * 保存修改的集合数据
     */
    private void saveAllDataModels() {
        // Overwrites the "dataString" preference with the filtered list as a JSON array, for
        // example "[]" when no rows qualify.
        List<SystemModel> systemModels = getAllData();
        allDataString = gson.toJson(systemModels);
        MySPUtils.setParam(mContext, "dataString", allDataString);
    }

    /**
     * 替换逻辑中名字中的匹配项
     *
     * @param logicModel logic model
     * @param model model
     * @param name 名称
     */
    private void replaceJsonName(SystemModel logicModel, SystemModel model, String name) {
        // Rewrites one stored logic's JSON after device model is renamed to name. model must still
        // hold the old name, because model.getName() is the text searched for. Entries match by
        // join number turned into a string, so id "12" matches joinnumber 12.
        SmartSetBean smartSetBean = gson.fromJson(logicModel.getJsonString(), SmartSetBean.class);
        if (model.getCategory().equals("digitals")) {
            List<SmartSetBean.IfBean.DigitalsBean> digitals = smartSetBean.getIfX().getDigitals();
            if (digitals != null) {
                for (SmartSetBean.IfBean.DigitalsBean digitalsBean : digitals) {
                    if (model.getId().equals(String.valueOf(digitalsBean.getJoinnumber()))) {
                        // String.replace swaps every occurrence. With old "Lamp" and new "Light",
                        // "Lamp on Lamp" becomes "Light on Light", and longer words that contain
                        // the old name change too.
                        String replace = digitalsBean.getName().replace(model.getName(), name);
                        digitalsBean.setName(replace);
                    }
                }
            }
        } else if (model.getCategory().equals("analogs")) {
            List<SmartSetBean.IfBean.AnalogsBean> analogs = smartSetBean.getIfX().getAnalogs();
            if (analogs != null) {
                for (SmartSetBean.IfBean.AnalogsBean analogsBean : analogs) {
                    if (model.getId().equals(String.valueOf(analogsBean.getJoinnumber()))) {
                        String replace = analogsBean.getName().replace(model.getName(), name);
                        analogsBean.setName(replace);
                    }
                }
            }
        }
        // Logic entries must match on both fields: type ("1" for digitals, "2" for analogs), and
        // the first six characters of their object string against ControlWithUdp.udpFormat(6, id).
        // object is expected to hold at least six characters.
        String controlCategory = setType(model.getCategory());
        String isId = ControlWithUdp.udpFormat(6,model.getId());
        List<SmartSetBean.LogicsBean> logics = smartSetBean.getLogics();
        if (logics != null) {
            for (SmartSetBean.LogicsBean logicsBean : logics) {
                if (controlCategory.equals(String.valueOf(logicsBean.getTypeX()))){
                    String id = logicsBean.getObject().substring(0, 6);
                    if (isId.equals(id)){
                        String replace = logicsBean.getNameX().replace(model.getName(), name);
                        logicsBean.setNameX(replace);
                    }
                }
            }
        }
        // Serialises the edited tree back and saves it to the logic row; fields not touched above
        // are written back as Gson read them.
        String json = gson.toJson(smartSetBean, SmartSetBean.class);
        logicModel.setJsonString(json);
        systemModelDao.update(logicModel);
    }

    /**
     * 根据拓扑分类，设置设备类型
     *
     * @param category category
     * @return string
     */
    private String setType(String category) {
        // Returns "1" for "digitals", "2" for "analogs" and null for any other category.
        String controlCategory = null;
        if (category.equals("digitals")) {
            controlCategory = "1";
        } else if (category.equals("analogs")) {
            controlCategory = "2";
        }
        return controlCategory;
    }

    /**
     * 接口，声明一个方法，用于机器名修改成功后通知控制界面做ui相关的修改
     */
    public interface UpdateViewListener{
        /**
         * Called on the UI thread after a passed rename, with the text the user entered.
         */
        void updateBtnViewName(String newName);
    }
}
