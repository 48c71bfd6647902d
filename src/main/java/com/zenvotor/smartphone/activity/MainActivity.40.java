package com.zenvotor.smartphone.activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.HomeAdapter;
import com.zenvotor.smartphone.adapter.ItemAdapter;
import com.zenvotor.smartphone.adapter.ModelAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.fragment.CustomOneFragment;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.http.SceneData;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.zyyoona7.popup.EasyPopup;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    @BindView(R.id.tv_system_name)
    TextView tvSystemName;
    private String guidefromclassesid="";
    private SystemModelDao systemModelDao=new SystemModelDao(this);
    private ZonesBeanDao zonesBeanDao=new ZonesBeanDao(this);
    private ItemsBeanDao itemsBeanDao=new ItemsBeanDao(this);
    private List<SystemModel> scenes=new ArrayList<>();
    private List<SystemModel> models=new ArrayList<>();

    private ClassesBean classesBean;
    private ZonesBean zonesBean;
    private ItemsBean itemsBean;
    public SystemBean systemBean;
    private HomeAdapter homeAdapter;
    private ModelAdapter modelAdapter;
    private ItemAdapter itemAdapter;
    public EasyPopup easyPopup;
    private String model;
    private String user;
    private boolean isLocal;
    private ItemsBean curItems;
    private Gson gson=new Gson();
    private List<SystemModel> cancel=new ArrayList<>();
    public SystemModel sceneModel=new SystemModel();
    public CustomOneFragment customOneFragment;
    private List<SystemModel> systemModels = new LinkedList<>();
    private boolean isSwitch=false;
    private String saveOrNew="";
    private String language="cn";
    public String set_id="";
    public String linkList="";

    private void parseSetName(String result, String subpageid, SystemModel systemModel, String and){
        if (result!=null){
            try {
                JSONObject jsonObject=new JSONObject(result);
                String response=jsonObject.getString("response");
                Log.d("MainActivity","data="+response);
                JSONObject jsonObject1=new JSONObject(response);
                String args=jsonObject1.getString("args");
                Log.d("MainActivity","args="+args);
                JSONObject jsonObject2=new JSONObject(args);
                // The reply nests JSON inside strings: "response" holds a JSON string, its "args"
                // holds another, and "result" in that is the status. Any missing key throws
                // JSONException, which skips all updates.
                String code=jsonObject2.getString("result");
                Log.d("MainActivity","result="+code);
                // Only "pass" counts as success. Any other result string is shown to the user as
                // it is.
                if (code.equals("pass")){
                    App.getInstance().isPush=true;
                    systemModel.setName(and);
                    systemModel.setList(linkList);
                    systemModelDao.update(systemModel);
                    linkList="";
                    List<SystemModel> systemModels=systemModelDao.queryFormodel(systemBean.getSn(),"Scene");
                    if (systemModels!=null){
                        for (SystemModel systemModel1 : systemModels) {
                            if (systemModel1.getName().contains(systemModel.getName())) {
                                String str = systemModel1.getName().replace(systemModel.getName(), and);
                                systemModel1.setName(str);
                                systemModelDao.update(systemModel1);
                                App.getInstance().setPush(true);
                                Log.d("MainActivity", "setname=" + systemModel1.getName());
                            }
                            if (systemModel1.getJsonString() != null) {
                                replaceJsonName(systemModel1, systemModel, and);
                            }
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            for (int i = 0; i < models.size(); i++) {
                                SystemModel models1 = models.get(i);
                                // A row is refreshed only when both id and category agree. Index i
                                // comes from models but is passed to whichever adapter the model
                                // belongs to, so models must stay in step with that adapter's
                                // positions.
                                if (systemModel.getId().equals(models1.getId())&&systemModel.getCategory().equals(models1.getCategory())){
                                    // Security rows are shown by homeAdapter; every other model is
                                    // shown by modelAdapter.
                                    if (systemModel.getModel().equals("Security")){
                                        homeAdapter.notifyItemChanged(i);
                                    }else {
                                        modelAdapter.notifyItemChanged(i);
                                    }
                                }
                            }
                            // curItems takes precedence over itemsBean. Only Thermostat and Hvac
                            // items take the new name as their own.
                            if (curItems!=null&&itemAdapter!=null) {
                                if (curItems.getModels().equals("Thermostat")||curItems.getModels().equals("Hvac")) {
                                    curItems.setName(and);
                                    itemsBeanDao.update(curItems);
                                    itemAdapter.notifyDataSetChanged();
                                    tvSystemName.setText(curItems.getName());
                                }
                            }else if (itemsBean!=null&&itemAdapter!=null){
                                if (itemsBean.getModels().equals("Thermostat")||itemsBean.getModels().equals("Hvac")){
                                    itemsBean.setName(and);
                                    itemsBeanDao.update(itemsBean);
                                    itemAdapter.notifyDataSetChanged();
                                    tvSystemName.setText(itemsBean.getName());
                                }
                            }else {
                                // This branch needs customOneFragment to be set whenever the model
                                // is DIY or the guide id is "1400".
                                if (systemModel.getModel().equals("DIY")||guidefromclassesid.equals("1400")){
                                    customOneFragment.posterAdapter.notifyDataSetChanged();
                                }
                            }
                            Toast.makeText(MainActivity.this, getString(R.string.setname_success), Toast.LENGTH_SHORT).show();
                            // An empty subpageid means no linked page, so no relaunch happens.
                            if (!subpageid.equals("")) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The flag is stored before the relaunch so the
                                            // restarted activity can read it.
                                            MySPUtils.setParam(MainActivity.this, "link_push", true);
                                            // relaunch the app so the linked page is loaded
                                            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            // Any failure, including a null launch intent, is
                                            // rethrown unchecked on this worker thread rather than
                                            // on the UI thread.
                                            throw new RuntimeException(e);
                                        }
                                    }
                                }).start();
                            }
                        }
                    });
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            Toast.makeText(MainActivity.this, code, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This runs whenever a reply body arrived, whether it passed, failed or could not be
            // parsed. It runs on the calling thread, possibly before the UI runnable above.
            saveAllDataModels();
        }
    }

    /**
     * Renames the edited model inside one scene's stored JSON: first in the matching digital or
     * analog condition, then in the logics of the same type and object. The scene is then saved.
     */
    private void replaceJsonName(SystemModel systemModel, SystemModel editModel, String and) {
        SmartSetBean smartSetBean = gson.fromJson(systemModel.getJsonString(), SmartSetBean.class);
        if (editModel.getCategory().equals("digitals")&&smartSetBean.getIfX()!=null) {
            List<SmartSetBean.IfBean.DigitalsBean> digitals = smartSetBean.getIfX().getDigitals();
            if (digitals!=null) {
                for (SmartSetBean.IfBean.DigitalsBean digital : digitals) {
                    // Join numbers are compared as strings against the edited model's id, so "12"
                    // and "012" do not match.
                    if (editModel.getId().equals(String.valueOf(digital.getJoinnumber()))) {
                        // String.replace swaps every occurrence of the old name inside this
                        // entry's name, not just a whole-name match.
                        String str = digital.getName().replace(editModel.getName(), and);
                        digital.setName(str);
                        Log.d("MainActivity", "name1=" + digital.getName());
                    }
                }
            }
        }else if (editModel.getCategory().equals("analogs")&&smartSetBean.getIfX()!=null){
            List<SmartSetBean.IfBean.AnalogsBean> analogs = smartSetBean.getIfX().getAnalogs();
            if (analogs!=null) {
                for (SmartSetBean.IfBean.AnalogsBean analog : analogs) {
                    if (editModel.getId().equals(String.valueOf(analog.getJoinnumber()))) {
                        String str = analog.getName().replace(editModel.getName(), and);
                        analog.setName(str);
                        Log.d("MainActivity", "name2=" + analog.getName());
                    }
                }
            }
        }
        String stype = setType(editModel.getCategory());
        String st = ControlWithUdp.udpFormat(6, editModel.getId());
        List<SmartSetBean.LogicsBean> logics = smartSetBean.getLogics();
        if (logics!=null) {
            for (SmartSetBean.LogicsBean logic : logics) {
                try {
                    // setType returns null for categories other than digitals and analogs. The
                    // null then throws here, is caught, and no logic name is changed for that
                    // model.
                    if (stype.equals(String.valueOf(logic.getTypeX()))) {
                        // The logic's object must be at least six characters long. A shorter or
                        // null object throws inside the try, and that logic is left unchanged.
                        if (st.equals(logic.getObject().substring(0, 6))) {
                            String str = null;
                            str = logic.getNameX().replace(editModel.getName(), and);
                            logic.setNameX(str);
                            Log.d("MainActivity", "name3=" + logic.getNameX());
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        // The scene JSON is re-serialised and saved even when nothing in it matched.
        String json=gson.toJson(smartSetBean,SmartSetBean.class);
        systemModel.setJsonString(json);
        systemModelDao.update(systemModel);
    }

    private void showSetTemName(SystemModel systemModel) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The fetch runs off the UI thread. Exceptions thrown while starting it are
                    // swallowed, and nothing is shown to the user.
                    SceneData.getVisualData(systemModel, systemBean, new SceneData.OnCallBack() {
                        @Override
                        public void soundData(String result, String linkList) {
                            // The model is saved before any UI is opened, so the popup and custom
                            // view both start from stored data.
                            systemModelDao.update(systemModel);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Models whose set_id is in this list open the custom control
                                    // view. Anything else, including a null set_id, opens the
                                    // light settings popup.
                                    if (systemModel.getSet_id()!=null&&(systemModel.getSet_id().equals("3")||systemModel.getSet_id().equals("5")||systemModel.getSet_id().equals("13")||systemModel.getSet_id().equals("15")
                                            ||systemModel.getSet_id().equals("16")||systemModel.getSet_id().equals("24")||systemModel.getSet_id().equals("64")
                                            ||systemModel.getSet_id().equals("255")||systemModel.getSet_id().equals("240")||systemModel.getSet_id().equals("12")||systemModel.getSet_id().equals("6")||systemModel.getSet_id().equals("7"))){
                                        // set_id is stored on the activity before setCustomCtrl
                                        // runs.
                                        set_id=systemModel.getSet_id();
                                        setCustomCtrl(systemModel);
                                    }else {
                                        PopView.showLightSet(MainActivity.this, systemModel, 0, new PopView.OnPopCallbacks() {
                                            @Override
                                            public void cancel() {

                                            }

                                            @Override
                                            public void onClick(List<ElseBean> elseBeans, boolean isPush) {
                                                // Only the first entry is used, so the popup must
                                                // return at least one ElseBean.
                                                setNameSetRequest(elseBeans.get(0).getName(),elseBeans.get(0).getSubpageid(),systemModel);
                                            }
                                        });
                                    }
                                }
                            });

                        }

                        @Override
                        public void errorData(String e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MainActivity.this, e, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }).start();
    }

    private void setNameTemRequest(EditText etName, SystemModel systemModel) {
        if (NetUtils.isNetworkAvailable(this)) {
            ZonesBean zonesBean1 = zonesBeanDao.queryForid(systemModel.getZoneid());
            String str = "";
            if (zonesBean1 != null && zonesBean1.getName() != null)
                str = zonesBean1.getName();
            DialogUtils.showProgressDialog(this, getString(R.string.setname_loading));
            // The token covers only cmd, sn and idcode. The idcode is not sent as a parameter, and
            // the name fields are not part of the token.
            String token = MD5Utils.md5("cmd=updatename|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
            // ConcurrentSkipListMap rejects null keys and values, so any put below with a null
            // value throws NullPointerException before the request is sent. The zone name is
            // defaulted to "" above for this reason. The map also iterates in ascending key order.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "updatename");
            map.put("clientsid", systemBean.getClientsid());
            map.put("sn", systemBean.getSn());
            map.put("zonename", str);
            map.put("drivername", systemModel.getName());
            map.put("zoneid", systemModel.getZoneid());
            // The new name goes under "nameen" for English and under "name" for every other
            // language.
            if (language.equals("en"))
                map.put("nameen", etName.getText().toString());
            else
                map.put("name", etName.getText().toString());
            map.put("joinnumber", systemModel.getId());
            map.put("model", systemModel.getModel());
            // Type is "1" for digitals and "2" for analogs, the same mapping setType uses. Any
            // other category sends no type.
            if (systemModel.getCategory().equals("digitals")){
                map.put("type", "1");
            }else if(systemModel.getCategory().equals("analogs")){
                map.put("type", "2");
            }
            map.put("lang", language);
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String string = response.body().string();
                    Log.d("MainActivity", "result=" + string);
                    parseSetTemName(string, systemModel, etName.getText().toString());
                }

                @Override
                public void failed(Call call, IOException e) {

                }
            });
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    private void parseSetTemName(String result, SystemModel systemModel, String and) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String response = jsonObject.getString("response");
                Log.d("MainActivity", "data=" + response);
                JSONObject jsonObject1 = new JSONObject(response);
                String args = jsonObject1.getString("args");
                Log.d("MainActivity", "args=" + args);
                JSONObject jsonObject2 = new JSONObject(args);
                String code = jsonObject2.getString("result");
                Log.d("MainActivity", "result=" + code);
                if (code.equals("pass")) {
                    // Every scene of this system whose name contains the old model name takes the
                    // new name in place of it. Scenes with stored JSON are also rewritten through
                    // replaceJsonName.
                    List<SystemModel> systemModels = systemModelDao.queryFormodel(systemBean.getSn(), "Scene");
                    if (systemModels != null) {
                        for (SystemModel systemModel1 : systemModels) {
                            if (systemModel1.getName().contains(systemModel.getName())) {
                                String str = systemModel1.getName().replace(systemModel.getName(), and);
                                systemModel1.setName(str);
                                systemModelDao.update(systemModel1);
                                Log.d("MainActivity", "setname=" + systemModel1.getName());
                                App.getInstance().setPush(true);
                            }
                            if (systemModel1.getJsonString() != null) {
                                replaceJsonName(systemModel1, systemModel, and);
                            }
                        }
                    }
                    ItemsBean itemsBean1 = itemsBeanDao.queryForsub(systemBean.getSn(), systemModel.getSubpageid());
                    itemsBean1.setName(and);
                    itemsBeanDao.update(itemsBean1);
                    tvSystemName.setText(and);
                    // The scene loop above matches on the model's current name, so it must run
                    // before the name is overwritten here. Moving this earlier would make every
                    // replace a no-op.
                    systemModel.setName(and);
                    systemModelDao.update(systemModel);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            for (int i = 0; i < models.size(); i++) {
                                SystemModel models1 = models.get(i);
                                if (systemModel.getId().equals(models1.getId()) && systemModel.getCategory().equals(models1.getCategory())) {
                                    if (systemModel.getModel().equals("Security")) {
                                        homeAdapter.notifyItemChanged(i);
                                    } else {
                                        modelAdapter.notifyItemChanged(i);
                                    }
                                }
                            }
                            Toast.makeText(MainActivity.this, getString(R.string.setname_success), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            Toast.makeText(MainActivity.this, code, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            saveAllDataModels();
        }
    }

    /**
     * Maps a category to the request type code: digitals is "1", analogs is "2", anything else is
     * null.
     */
    private String setType(String category) {
        String str=null;
        if (category.equals("digitals")){
            str="1";
        }else if (category.equals("analogs")){
            str="2";
        }
        return str;
    }

    /**
     * Rows are marked shown only when b is true, the system is not local, and the actor level is
     * above 5. In every other case all rows are hidden. A null or empty list is left alone, but
     * the adapter is still refreshed.
     */
    private void setPage(List<SystemModel> systemModels, boolean b) {
        if (b){
            if (!isLocal) {
                if (systemBean.getActor() > 5) {
                    if (systemModels != null && systemModels.size() > 0) {
                        for (SystemModel systemModel : systemModels) {
                            systemModel.setShow(true);
                        }
                    }
                } else {
                    if (systemModels != null && systemModels.size() > 0) {
                        for (SystemModel systemModel : systemModels) {
                            systemModel.setShow(false);
                        }
                    }
                }
            }else {
                if (systemModels != null && systemModels.size() > 0) {
                    for (SystemModel systemModel : systemModels) {
                        systemModel.setShow(false);
                    }
                }
            }
        }else {
            if (systemModels != null && systemModels.size() > 0) {
                for (SystemModel systemModel : systemModels) {
                    systemModel.setShow(false);
                }
            }
        }
        if (homeAdapter != null) {
            homeAdapter.notifyDataSetChanged();
        }
    }

    private void setCheck(final List<SystemModel> systemModels, BaseQuickAdapter adapter) {
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the list captured here, so that list must keep the adapter's
                // order.
                sceneModel = systemModels.get(position);
                // "2" marks an edit of an existing scene for toEditView.
                saveOrNew="2";
                toEditView();
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
    }

    private void setClick(View view) {
        LinearLayout ll_name=view.findViewById(R.id.ll_name);
        LinearLayout ll_custom=view.findViewById(R.id.ll_custom);
        LinearLayout ll_set=view.findViewById(R.id.ll_set);
        ll_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this,MyAccountInfoActivity.class);
                intent.putExtra("user",user);
                startActivity(intent);
                // The popup is dismissed only after the action has started, and only if it is
                // still showing.
                if (easyPopup.isShowing())
                easyPopup.dismiss();
            }
        });
        ll_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSwitch is cleared before showCustomView runs.
                isSwitch=false;
                showCustomView();
                if (easyPopup.isShowing())
                easyPopup.dismiss();
            }
        });
        ll_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this, SystemSetActivity.class);
                intent.putExtra("back","main");
                startActivity(intent);
                if (easyPopup.isShowing())
                easyPopup.dismiss();
            }
        });
    }

}
