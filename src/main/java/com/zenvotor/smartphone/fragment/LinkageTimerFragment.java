/*
 * Shows the timer entries of one system's linkage data, filtered by zone, in a swipeable list, and
 * lets the user switch a timer on or off, open it for editing, or delete it. getData fills
 * systemBean, zid, model, uuid and language from the arguments and shared preferences. It must run
 * before loadData, because loadData reads systemBean and zid. loadData rebuilds the list and
 * adapter from the local SystemModel store. Toggle and delete post MD5-token requests to the
 * server and parse the reply in the network callback. Store and screen changes are then posted to
 * the activity captured when the request was made.
 */
package com.zenvotor.smartphone.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.LinkageRealActivity;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.adapter.LinkageTimerAdapter;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.TimerBean;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.SlideRecyclerView;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.http.SceneData;
import com.zenvotor.smartphone.inter.LinkageOperListener;
import com.zenvotor.smartphone.receiver.RefreshReceiver;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.ez.stream.JsonUtils;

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

public class LinkageTimerFragment extends Fragment {
    private static final String TAG = "LinkageTimerFragment";
    /**
     * Set in onCreateView and released in onDestroyView, which also clears rvCustom.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_custom)
    SlideRecyclerView rvCustom;
    /**
     * Backs the adapter; the position passed to every click handler indexes this list, and
     * loadData replaces it on each rebuild.
     */
    private List<SystemModel> systemModels = new ArrayList<>();
    /**
     * Used for every local read, delete and update of linkage entries.
     */
    private SystemModelDao systemModelDao = new SystemModelDao(getActivity());
    /**
     * Set in onAttach and cleared in onDetach; the null checks in reply callbacks use it to tell
     * whether the fragment is still attached.
     */
    private MainActivity mainActivity;
    private LinkageTimerAdapter timerAdapter;
    private SystemBean systemBean;
    private String language = "cn";
    private String model;
    private String uuid;
    private ServersBeanDao serversBeanDao;
    private List<ServersBean> serversBeans = new ArrayList<>();
    private HttpUrl httpUrl;
    private LinkageOperListener linkageOperListener;
    /**
     * "-1" means no zone was chosen through setCurrentzoneid, so loadData filters by zid from the
     * arguments instead.
     */
    private String currentzoneid = "-1";
    private String zid;
    /**
     * Only when true does a single tap open the editor; a long press opens it in either case.
     */
    private Boolean isFrimDebugType = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customone, container, false);

        unbinder = ButterKnife.bind(this, view);
        // getData must come first because loadData reads the systemBean and zid it sets.
        getData(getArguments());
        loadData();
        return view;
    }

    /**
     * Replaces the argument-derived state, then rebuilds the list.
     */
    public void reloadList(Bundle arguments) {
        getData(arguments);
        loadData();
    }

    /**
     * Rebuilds the list from the local store, keeping the current arguments and zone.
     */
    public void resListData() {
        loadData();
    }

    /**
     * Returns 0 until loadData has built an adapter.
     */
    public int getMaxId() {
        if (timerAdapter != null) {
            return timerAdapter.getMaxId();
        }
        return 0;
    }


    /**
     * When arguments is null, systemBean and zid keep their earlier values. The preferences and
     * DAO use mainActivity as their context, so this needs onAttach to have run. The server list
     * is reread on each call and HttpUrl is rebuilt from it.
     */
    private void getData(Bundle arguments) {
        if (arguments != null) {
            systemBean = (SystemBean) arguments.get("systemBean");
            zid = arguments.getString("zid");
        }
        model = (String) MySPUtils.getParam(mainActivity, "model", "");
        uuid = (String) MySPUtils.getParam(mainActivity, "uuid", "");
        language = (String) MySPUtils.getParam(mainActivity, "home_language_mode", "cn");
        serversBeanDao = new ServersBeanDao(mainActivity);
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
    }

    private void loadData() {
        // A null reply from the store is turned into an empty list below.
        List<SystemModel> modelList = systemModelDao.queryForcat(systemBean.getSn(), "Linkage", "75", "timer");
        if (modelList == null) {
            modelList = new ArrayList<>();
        }

        systemModels.clear();
        Log.d(TAG, "currentzoneid 000 = " + currentzoneid);
        if (modelList != null && modelList.size() > 0) {
            for (SystemModel systemModel : modelList) {
                String zoneid = systemModel.getZoneid();
                // Example: with currentzoneid "-1" and zid "3", only entries whose zone is "3" are
                // kept; after setCurrentzoneid("5"), only zone "5" entries are kept.
                if (currentzoneid.equals("-1")) {
                    if (zid.equals(zoneid)) {
                        systemModels.add(systemModel);
                    }
                } else {
                    if (currentzoneid.equals(zoneid)) {
                        systemModels.add(systemModel);
                    }
                }
            }
        }

        // The list returned by OrderStringUtils.listTime replaces systemModels, so the adapter and
        // the click handlers index the same list.
        systemModels=OrderStringUtils.listTime(systemModels);
        // A new adapter is built on every load, and the handlers below are attached to it again.
        timerAdapter = new LinkageTimerAdapter(R.layout.item_linkage_timer, systemModels, this);
        // Landscape shows two columns in a grid; portrait shows a single column.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rvCustom.setLayoutManager(new CustomGridLayoutManager(mainActivity, 2));
        } else {
            rvCustom.setLayoutManager(new CustomLinearLayoutManager(mainActivity));
        }
        rvCustom.setAdapter(timerAdapter);

        // Without registering the switch as a child click view, onItemChildClick would not fire
        // for it.
        timerAdapter.addChildClickViewIds(R.id.sw_action_btn);
        timerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.sw_action_btn:
                        // Reads the stored JSON and flips working: 0 becomes 1, and any other
                        // value, such as 1 or 2, becomes 0.
                        String itemJson = systemModels.get(position).getJsonString();
                        TimerBean timerBean = JsonUtils.fromJson(itemJson, TimerBean.class);
                        int wk = timerBean.getWorking();
                        if (wk == 0) {
                            timerBean.setWorking(1);
                        } else {
                            timerBean.setWorking(0);
                        }
                        // Sends the whole timer as the new logic under its timerid. The local
                        // entry is rewritten only later, in dealSaveRes, and only after a pass.
                        setRequest(JsonUtils.toJson(timerBean), "" + timerBean.getTimerid(), "" + systemModels.get(position).getKey());
                        break;
                }
            }
        });
        timerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                //单击
                if (isFrimDebugType){
                    // Parses the tapped entry's JSON for the timer id and name that toEdit sends
                    // to SceneData.
                    SystemModel smodel = systemModels.get(position);
                    TimerBean timerBean = JsonUtils.fromJson(smodel.getJsonString(), TimerBean.class);
                    String sid = "" + timerBean.getTimerid();
                    String modelkey = "" + smodel.getKey();
                    toEdit(sid, smodel, timerBean.getName());
                }

            }
        });
        timerAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                //长按
                SystemModel smodel = systemModels.get(position);
                TimerBean timerBean = JsonUtils.fromJson(smodel.getJsonString(), TimerBean.class);
                String sid = "" + timerBean.getTimerid();
                String modelkey = "" + smodel.getKey();
                toEdit(sid, smodel, timerBean.getName());
                // Returning true consumes the long press.
                return true;
            }
        });

    }

    /**
     * Written on the worker thread in toEdit and read on the UI thread when the editor intent is
     * built.
     */
    String sceneZoneid = "";

    /**
     * Asks SceneData for the timer's details on a worker thread. A reply opens LinkageRealActivity
     * with them, and an error reply is shown as a toast.
     */
    private void toEdit(String linkid, SystemModel smodel, String name) {
        // The reply can come after this fragment is detached (the screen left or turned), so it
        // is posted through the activity of this tap. The editor opens only while attached.
        final MainActivity activity = mainActivity;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                String type = "timer";
                sceneZoneid = smodel.getZoneid();
                // The request list holds, in order: "2", the timer id, the entry's zone, "timer"
                // and the timer name.
                List<String> list = new LinkedList<>();
                list.add("2");
                list.add(linkid);
                list.add(sceneZoneid);
                list.add(type);
                list.add(name);
                try {
                    SceneData.getData(list, systemBean, new SceneData.OnCallBack() {
                        @Override
                        public void soundData(String result, String id) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mainActivity == null) {
                                        return;
                                    }
                                    Intent intent = new Intent(mainActivity, LinkageRealActivity.class);
                                    intent.putExtra("linkageType", 0);
                                    intent.putExtra("sn", systemBean.getSn());
                                    intent.putExtra("clientsid", systemBean.getClientsid());
                                    intent.putExtra("idcode", systemBean.getIdcode());
                                    intent.putExtra("scenePage", 0);
                                    intent.putExtra("isZonePage", true);
                                    intent.putExtra("name", smodel.getName());
                                    // id and jsonString come from the SceneData reply; the other
                                    // extras come from systemBean and the tapped entry.
                                    intent.putExtra("id", id);
                                    intent.putExtra("jsonString", result);
                                    intent.putExtra("saveOrNew", "0");
                                    intent.putExtra("zoneid", sceneZoneid);
                                    intent.putExtra("modelkey", "" + smodel.getKey());
                                    intent.putExtra("sceneModel", smodel);
                                    // Started for a result under request code 44.
                                    startActivityForResult(intent, 44);
                                }
                            });

                        }

                        @Override
                        public void errorData(String result) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        t.start();
    }


    /**
     * Asks the server to delete one timer by its scene id. On a pass, the matching local entry,
     * found by delKey, is removed and the list is rebuilt.
     */
    public void deleteScene(String id, final String delKey) {
        // Replies are posted through the activity of this tap, as in toEdit.
        final MainActivity activity = mainActivity;
        DialogUtils.showProgressDialog(mainActivity, getString(R.string.deletescene_load));
        // idcode is not sent as a field; it only goes into the MD5 token, together with the
        // command and the serial number.
        String token = MD5Utils.md5("cmd=deletescene|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
        // ConcurrentSkipListMap keeps its keys sorted, so the parameters iterate in alphabetical
        // key order.
        Map<String, String> requestEntity = new ConcurrentSkipListMap<String, String>();
        requestEntity.put("cmd", "deletescene");
        requestEntity.put("sn", systemBean.getSn());
        requestEntity.put("clientsid", systemBean.getClientsid());
        requestEntity.put("scenesid", id);
        requestEntity.put("scenetype", "timer");
        requestEntity.put("model", model);
        requestEntity.put("uuid", uuid);
        requestEntity.put("lang", language);
        requestEntity.put("token", token);
        NetUtils mNetUtils = NetUtils.getInstance();
        mNetUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, requestEntity, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // The progress dialog is closed before the body is read, whatever the reply holds.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                    }
                });
                // The response body can be read only once, and the read happens on the callback
                // thread.
                String result = response.body().string();
                Log.d(TAG, "result=" + result);
                dealDeleteBackRes(result, delKey, activity);
            }

            @Override
            public void failed(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        // A network failure shows the delete-failed message and changes nothing
                        // locally.
                        Toast.makeText(activity, activity.getString(R.string.deletescene_success_fail), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Reads response, then args, then result, one nested level at a time. getString returns the
     * JSON text whether a level arrives as an object or as a string. A parse error shows the
     * delete-failed toast.
     */
    private void dealDeleteBackRes(String string, final String delKey, final MainActivity activity) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            String data = jsonObject.getString("response");
            Log.d(TAG, "data=" + data);
            JSONObject jsonObject2 = new JSONObject(data);
            String args = jsonObject2.getString("args");
            Log.d(TAG, "args=" + args);
            JSONObject jsonObject3 = new JSONObject(args);
            final String result = jsonObject3.getString("result");
            Log.d(TAG, "result=" + result);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only "pass" counts as success; any other result text is shown as a toast.
                    if (result.equals("pass")) {
                        SystemModel modelss = systemModelDao.queryForKey(systemBean.getSn(), delKey, "Linkage");
                        // When no local entry matches delKey, nothing is removed and no toast is
                        // shown.
                        if (modelss != null) {
                            systemModelDao.delete(modelss);
                            // The local delete happens even after detach; only the list rebuild,
                            // push refresh and toast are skipped.
                            if (mainActivity == null) {
                                return;
                            }
                            loadData();
                            ((MainActivity) getActivity()).changePushLinkage();
                            Toast.makeText(mainActivity, getString(R.string.deletescene_success_tips), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, activity.getString(R.string.deletescene_success_fail), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Hold the last request sent by setRequest; the retry in dealSaveRes resends jsonData and
     * keyData.
     */
    String jsonData = "";
    String idData = "";
    String keyData = "";

    /**
     * Saves an edited timer with operation "edit". The progress dialog stays open until
     * dealSaveRes or the failure callback closes it.
     */
    private void setRequest(String jsonString, String id, String modelkey) {
        // Replies are posted through the activity of this tap, as in toEdit.
        final MainActivity activity = mainActivity;
        jsonData = jsonString;
        idData = id;
        keyData = modelkey;
        DialogUtils.showProgressDialog(getActivity(), getString(R.string.save_load));
        // idcode goes only into the MD5 token, not into the fields.
        String token = MD5Utils.md5("cmd=savescene|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
        String type = "timer";
        Map<String, String> requestEntity = new ConcurrentSkipListMap<String, String>();
        requestEntity.put("cmd", "savescene");
        requestEntity.put("sn", systemBean.getSn());
        requestEntity.put("clientsid", systemBean.getClientsid());
        requestEntity.put("operation", "edit");
        requestEntity.put("scenesid", id);
        // logic carries the whole timer JSON with its working value already flipped.
        requestEntity.put("logic", jsonString);
        requestEntity.put("model", model);
        requestEntity.put("uuid", uuid);
        requestEntity.put("scenetype", type);
        requestEntity.put("token", token);
        requestEntity.put("lang", language);

        NetUtils mNetUtils = NetUtils.getInstance();
        mNetUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, requestEntity, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d(TAG, "result=" + result);
                // Parsing happens on the callback thread; dealSaveRes posts all screen work to the
                // activity.
                dealSaveRes(result, jsonString, id, modelkey, activity);
            }

            @Override
            public void failed(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        // On a network failure, the dialog closes with a check-network message,
                        // and the local entry is not changed.
                        Toast.makeText(activity, activity.getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Reads response.args.result as dealDeleteBackRes does, and also reads the top-level data
     * object. A missing or unparsable level lands in the catch block, which shows the raw reply
     * text.
     */
    private void dealSaveRes(String string, final String jsonString, String id, final String modelkey, final MainActivity activity) {
        if (string != null) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                String data = jsonObject.getString("response");
                Log.d(TAG, "data=" + data);
                JSONObject jsonObject2 = new JSONObject(data);
                String args = jsonObject2.getString("args");
                Log.d(TAG, "args=" + args);
                JSONObject jsonObject3 = new JSONObject(args);
                final String result = jsonObject3.getString("result");
                Log.d(TAG, "result=" + result);
                String senceData = jsonObject.getString("data");
                Log.d(TAG, "senceData=" + senceData);
                JSONObject jsonObjectData = new JSONObject(senceData);
                // Example: with "12" sent and data {"sceneid":"15"} returned, resultId becomes
                // "15"; without a sceneid key it stays "12".
                String resultId = id;
                if (jsonObjectData.has("sceneid")) {
                    resultId = jsonObjectData.getString("sceneid");
                }
                final String finalResultId = resultId;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        if (result.equals("pass")) {
                            // Only a pass writes the sent JSON into the local entry. An empty
                            // modelkey, or no entry found for it, leaves the store unchanged.
                            if (!TextUtils.isEmpty(modelkey)) {
                                SystemModel modelss = systemModelDao.queryForKey(systemBean.getSn(), modelkey, "Linkage");
                                if (modelss != null) {
                                    modelss.setJsonString(jsonString);
                                    systemModelDao.update(modelss);
                                }
                            }
                            // The store update above runs even after detach; only the push refresh
                            // and the toast need the fragment to be attached.
                            if (mainActivity == null) {
                                return;
                            }
                            ((MainActivity) getActivity()).changePushLinkage();
                            Toast.makeText(getActivity(), getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                        } else {
                            if (mainActivity == null) {
                                return;
                            }
                            // On a non-pass result with a new id (non-empty, not "0" and not the
                            // id sent), the save is sent again under that id. Any other id shows
                            // the result text instead.
                            if(!TextUtils.isEmpty(finalResultId)){
                                if (finalResultId.equals("0") || finalResultId.equals(id)){
                                    Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                                }else {
                                    // The retry goes through setRequest again, so it opens a new
                                    // progress dialog and records the new id in idData.
                                    setRequest(jsonData,finalResultId,keyData);
                                }
                            }else{
                                Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        // On a parse error, the raw reply text is shown as the toast.
                        Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be a MainActivity; any other host throws
        // ClassCastException here.
        this.mainActivity = (MainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that reply callbacks arriving later can see the fragment is detached.
        mainActivity = null;
        RefreshReceiver.closeBroadcast();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rvCustom; calling unbind a second time throws.
        unbinder.unbind();
    }

    public LinkageOperListener getLinkageOperListener() {
        return linkageOperListener;
    }

    public void setCurrentzoneid(String currentzoneid) {
        // Takes effect at the next loadData, resListData or reloadList.
        this.currentzoneid = currentzoneid;
    }

    public void setIsFrimDebugType(Boolean isFrimDebugType) {
        // Read at tap time, so it applies at once to single taps.
        this.isFrimDebugType = isFrimDebugType;
    }

    public void setLinkageOperListener(LinkageOperListener linkageOperListener) {
        this.linkageOperListener = linkageOperListener;
    }
}
