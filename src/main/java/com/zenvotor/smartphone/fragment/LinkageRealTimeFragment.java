/*
 * Lists the linkage entries of one system from the local SystemModel database, filters them by
 * zone, and lets the user toggle, edit or delete each one through the server. onAttach stores the
 * host activity in mainActivity. onCreateView binds the views, then getData reads the arguments
 * and preferences, and loadData rebuilds the list and its adapter. Toggling posts a savescene
 * request, and dealSaveRes writes the reply back to the database; deleting posts deletescene, and
 * dealDeleteBackRes removes the row. Replies are posted to the UI thread through the activity
 * captured at the tap, and since onDetach clears mainActivity, UI work after a reply checks it
 * first.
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
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.LinkageRealActivity;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.adapter.LinkageRealTimeAdapter;
import com.zenvotor.smartphone.bean.LinkBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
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

public class LinkageRealTimeFragment extends Fragment {
    private static final String TAG = "LinkageRealTimeFragment";

    /**
     * Rows currently shown; the click listeners index it by adapter position, so it must match
     * what the adapter holds.
     */
    private List<SystemModel> systemModels = new ArrayList<>();
    private SystemModelDao systemModelDao;
    private MainActivity mainActivity;
    private LinkageRealTimeAdapter linkAdapter;
    private SystemBean systemBean;
    private String zid;
    private String model;
    private String uuid;
    /**
     * Default only until getData overwrites it from preferences.
     */
    private String language = "cn";
    private List<ServersBean> serversBeans = new ArrayList<>();
    private HttpUrl httpUrl;
    private ServersBeanDao serversBeanDao;
    Unbinder unbinder;
    /**
     * While this is "-1", loadData keeps rows whose zone equals zid; any other value keeps rows of
     * that zone instead.
     */
    private String currentzoneid = "-1";//当前大区id
    @BindView(R.id.rv_custom)
    SlideRecyclerView rvCustom;
    /**
     * Only when true does a plain tap open the editor; a long press opens it either way.
     */
    private Boolean isFrimDebugType = false;
    /**
     * Written on the toEdit worker thread and read when its reply is posted.
     */
    String sceneZoneid = "";
    /**
     * jsonData, idData and keyData hold the arguments of the latest setRequest call, so
     * dealSaveRes can resend them under a server-given id.
     */
    String jsonData = "";
    String idData = "";
    String keyData = "";
    private LinkageOperListener linkageOperListener;

    public LinkageRealTimeFragment() {
        // Required empty public constructor
        systemModelDao = new SystemModelDao(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customone, container, false);
        unbinder = ButterKnife.bind(this, view);
        // getData must run first because loadData reads systemBean and zid; it also uses
        // mainActivity, which onAttach has set by now.
        getData(getArguments());
        loadData();
        return view;
    }

    /**
     * Rebuilds from the current fields without rereading arguments, so it applies a new
     * setCurrentzoneid value.
     */
    public void resListData() {
        loadData();
    }

    /**
     * Returns 0 until loadData has created an adapter.
     */
    public int getMaxId() {
        if (linkAdapter != null) {
            return linkAdapter.getMaxId();
        }
        return 0;
    }

    /**
     * Unlike resListData, this rereads the bundle and preferences before rebuilding.
     */
    public void reloadList(Bundle mbundle) {
        getData(mbundle);
        loadData();
    }

    /**
     * A null bundle keeps the previous systemBean and zid, while preferences and the server list
     * are reread on every call.
     */
    private void getData(Bundle mbundle) {
        if (mbundle != null) {
            systemBean = (SystemBean) mbundle.get("systemBean");
            zid = mbundle.getString("zid");
        }
        model = (String) MySPUtils
                .getParam(mainActivity, "model", "");
        uuid = (String) MySPUtils
                .getParam(mainActivity, "uuid", "");
        language = (String) MySPUtils.getParam(mainActivity, "home_language_mode", "cn");
        serversBeanDao = new ServersBeanDao(mainActivity);
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
    }

    /**
     * Example: with currentzoneid "-1" and zid "3", only rows with zoneid "3" are kept; with
     * currentzoneid "5", only zone "5" rows are kept and zid is ignored. Each call creates a new
     * adapter and layout manager, using a two-column grid in landscape.
     */
    private void loadData() {
        List<SystemModel> list = systemModelDao.queryForcat(systemBean.getSn(), "Linkage", "75", "link");
        // A null query result is treated as empty, so the list still clears.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Cleared so that repeated loads replace the rows rather than append to them.
        systemModels.clear();
        Log.d(TAG, "currentzoneid 000 111 = " + currentzoneid);
        for (SystemModel model : list) {
            String zoneid = model.getZoneid();
            if (currentzoneid.equals("-1")) {//所有区域
                if (zid.equals(zoneid)) {
                    systemModels.add(model);
                }
            } else {
                if (currentzoneid.equals(zoneid)) {
                    systemModels.add(model);
                }
            }
        }
        linkAdapter = new LinkageRealTimeAdapter(R.layout.item_linkage_link, systemModels, this);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rvCustom.setLayoutManager(new CustomGridLayoutManager(mainActivity, 2));
        } else {
            rvCustom.setLayoutManager(new CustomLinearLayoutManager(mainActivity));
        }
        rvCustom.setAdapter(linkAdapter);
        // BaseQuickAdapter delivers child clicks only for ids registered here, so the switch below
        // sees only this button.
        linkAdapter.addChildClickViewIds(R.id.sw_action_btn);
        linkAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.sw_action_btn:
                        // The stored JSON is parsed afresh and the working flag is flipped: 0
                        // becomes 1, and any other value (for example 2) becomes 0. The local row
                        // keeps its old JSON until dealSaveRes gets a "pass".
                        String itemJson = systemModels.get(position).getJsonString();
                        LinkBean linkBean = JsonUtils.fromJson(itemJson, LinkBean.class);
                        int wk = linkBean.getWorking();
                        if (wk == 0) {
                            linkBean.setWorking(1);
                        } else {
                            linkBean.setWorking(0);
                        }
                        setRequest(JsonUtils.toJson(linkBean), linkBean.getLinkid() + "", systemModels.get(position).getKey() + "");
                        break;
                }
            }
        });

        linkAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (isFrimDebugType) {
                    SystemModel systemModel = systemModels.get(position);
                    LinkBean linkBean = JsonUtils.fromJson(systemModel.getJsonString(), LinkBean.class);
                    String sid = linkBean.getLinkid() + "";
                    toEdit(sid, systemModel, linkBean.getIf_name());
                }
            }
        });
        linkAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                SystemModel systemModel = systemModels.get(position);
                LinkBean linkBean = JsonUtils.fromJson(systemModel.getJsonString(), LinkBean.class);
                String sid = linkBean.getLinkid() + "";
                toEdit(sid, systemModel, linkBean.getIf_name());
                return true;
            }
        });
    }

    /**
     * A worker thread asks SceneData for the full logic of one linkage, passing "2", the id, the
     * zone, "link" and the interface name in that order. On success it opens LinkageRealActivity
     * with request code 44; on error it shows the returned text as a toast.
     */
    private void toEdit(String linkid, SystemModel smodel, String ifNane) {
        // The reply can come after this fragment is detached (the screen left or turned), so it
        // is posted through the activity of this tap. The editor opens only while attached.
        final MainActivity activity = mainActivity;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String type = "link";
                // The zone of the tapped row is saved in the shared field so the reply can pass it
                // as the "zoneid" extra.
                sceneZoneid = smodel.getZoneid();
                List<String> parameter = new LinkedList<>();
                parameter.add("2");
                parameter.add(linkid);
                parameter.add(sceneZoneid);
                parameter.add(type);
                parameter.add(ifNane);
                try {
                    SceneData.getData(parameter, systemBean, new SceneData.OnCallBack() {
                        @Override
                        public void soundData(String result, String id) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mainActivity == null) {
                                        return;
                                    }
                                    Intent intent = new Intent(mainActivity, LinkageRealActivity.class);
                                    intent.putExtra("linkageType", 1);
                                    intent.putExtra("sn", systemBean.getSn());
                                    intent.putExtra("clientsid", systemBean.getClientsid());
                                    intent.putExtra("idcode", systemBean.getIdcode());
                                    intent.putExtra("scenePage", 0);
                                    intent.putExtra("isZonePage", true);
                                    intent.putExtra("name", smodel.getName());
                                    intent.putExtra("id", id);
                                    intent.putExtra("jsonString", result);
                                    intent.putExtra("saveOrNew", "0");
                                    intent.putExtra("zoneid", sceneZoneid);
                                    intent.putExtra("modelkey", smodel.getKey() + "");
                                    intent.putExtra("sceneModel", smodel);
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
                    // Exceptions thrown while starting the request are dropped, so no dialog or
                    // toast follows them.
                    e.getMessage();
                }
            }
        }).start();
    }

    /**
     * The token is the MD5 of "cmd=deletescene|sn=<sn>|idcode=<idcode>", built from the same
     * systemBean whose sn and clientsid are sent.
     */
    public void deleteScene(String id, final String delKey) {
        // Replies are posted through the activity of this tap, as in toEdit.
        final MainActivity activity = mainActivity;
        DialogUtils.showProgressDialog(mainActivity,
                getString(R.string.deletescene_load));

        String token = MD5Utils.md5("cmd=deletescene|sn=" + systemBean.getSn() + "|idcode="
                + systemBean.getIdcode());

        // ConcurrentSkipListMap keeps its keys sorted and rejects null keys and values, so every
        // value put below must be non-null.
        Map<String, String> map = new ConcurrentSkipListMap<String, String>();
        map.put("cmd", "deletescene");
        map.put("sn", systemBean.getSn());
        map.put("clientsid", systemBean.getClientsid());
        map.put("scenesid", id);
        map.put("scenetype", "link");
        map.put("model", model);
        map.put("uuid", uuid);
        map.put("lang", language);
        map.put("token", token);

        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map,
                new NetUtils.MyNetCall() {
                    @Override
                    public void success(Call call, Response response) throws IOException {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is closed before the body is read, so it closes even
                                // when parsing later fails.
                                DialogUtils.closeDialog();
                            }
                        });
                        String result = response.body().string();
                        Log.d(TAG, "result=" + result);
                        // Parsing runs on the callback thread, and only the UI work is posted.
                        dealDeleteBackRes(result, delKey, activity);
                    }

                    @Override
                    public void failed(Call call, IOException e) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                DialogUtils.closeDialog();
                                Toast.makeText(activity, activity.getString(R.string.deletescene_success_fail), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * The reply nests result under response.args. getString returns an object's text, so each
     * level parses whether it arrives as an object or as a string, for example
     * {"response":{"args":{"result":"pass"}}}.
     */
    private void dealDeleteBackRes(String resultsString, final String delKey, final MainActivity activity) {
        try {
            JSONObject jsonObject = null;
            jsonObject = new JSONObject(resultsString);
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
                    // Only "pass" removes the local row; any other result text is shown as is. If
                    // no matching row exists, the list is not reloaded.
                    if (result.equals("pass")) {
                        SystemModel systemModel = systemModelDao.queryForKey(systemBean.getSn(), delKey, "Linkage");
                        if (systemModel != null) {
                            systemModelDao.delete(systemModel);
                            // The database row is deleted even if the fragment has detached; only
                            // the reload and push refresh need it attached.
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
            // Any missing key or malformed JSON ends here with the generic failure message.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, activity.getString(R.string.deletescene_success_fail), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Sends the edited linkage JSON as "logic" with operation "edit". The arguments are first
     * copied into the shared fields so a retry in dealSaveRes can reuse them.
     */
    private void setRequest(final String jsonString, final String id, final String modelkey) {
        // Replies are posted through the activity of this tap, as in toEdit.
        final MainActivity activity = mainActivity;
        jsonData = jsonString;
        idData = id;
        keyData = modelkey;
        // getActivity is used here where the rest of the method uses mainActivity; both refer to
        // the same activity while attached.
        DialogUtils.showProgressDialog(getActivity(), getString(R.string.save_load));
        String token = MD5Utils.md5("cmd=savescene|sn=" + systemBean.getSn() + "|idcode="
                + systemBean.getIdcode());
        Log.d(TAG, "token=" + token);
        String type = "link";
        Map<String, String> map = new ConcurrentSkipListMap<String, String>();
        map.put("cmd", "savescene");
        map.put("sn", systemBean.getSn());
        map.put("clientsid", systemBean.getClientsid());
        map.put("operation", "edit");
        map.put("scenesid", id);
        map.put("logic", jsonString);
        map.put("model", model);
        map.put("uuid", uuid);
        map.put("scenetype", type);
        map.put("token", token);
        map.put("lang", language);
        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map,
                new NetUtils.MyNetCall() {

                    @Override
                    public void success(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        Log.d(TAG, "result=" + result);
                        dealSaveRes(result, jsonString, id, modelkey, activity);
                    }

                    @Override
                    public void failed(Call call, IOException e) {
                        // Close the progress dialog opened above
                        if (mainActivity != null) {
                            mainActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtils.closeDialog();
                                    Toast.makeText(mainActivity, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Reads response.args.result and, if present, data.sceneid, which defaults to the id that was
     * sent. On "pass" the local row gets the new JSON. Otherwise, if the server returned a
     * different non-empty, non-"0" id, the save is resent under that id. Example: sent "12", reply
     * fails with sceneid "15", so the save is resent as "15"; a second failure echoing "15" equals
     * the sent id and just shows the message.
     */
    private void dealSaveRes(final String resultsString, final String jsonString, final String id, final String modelkey, final MainActivity activity) {
        if (resultsString != null) {
            try {
                JSONObject jsonObject = new JSONObject(resultsString);
                String data = jsonObject.getString("response");
                Log.d(TAG, "data=" + data);
                JSONObject jsonObject2 = new JSONObject(data);
                String args = jsonObject2.getString("args");
                Log.d(TAG, "args=" + args);
                JSONObject jsonObject3 = new JSONObject(args);
                final String result = jsonObject3.getString("result");
                Log.d(TAG, "result=" + result);
                // A reply without a "data" member throws here, so the catch shows the raw reply
                // instead.
                String senceData = jsonObject.getString("data");
                Log.d(TAG, "senceData=" + senceData);
                JSONObject jsonObject4 = new JSONObject(senceData);
                String resultId = id;
                if (jsonObject4.has("sceneid")) {
                    resultId = jsonObject4.getString("sceneid");
                }
                final String finalResultId = resultId;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        if (result.equals("pass")) {
                            // With an empty key there is no local row to update, but the success
                            // toast still shows.
                            if (!TextUtils.isEmpty(modelkey)) {
                                SystemModel model = systemModelDao.queryForKey(systemBean.getSn(), modelkey, "Linkage");
                                if (model != null) {
                                    model.setJsonString(jsonString);
                                    systemModelDao.update(model);
                                }
                            }
                            if (mainActivity == null) {
                                return;
                            }
                            ((MainActivity) getActivity()).changePushLinkage();
                            Toast.makeText(getActivity(), getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                        } else {
                            if (mainActivity == null) {
                                return;
                            }
                            if (TextUtils.isEmpty(finalResultId) || finalResultId.equals("0") || finalResultId.equals(id)) {
                                Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                            } else {
                                // The resend takes jsonData and keyData from the shared fields,
                                // which hold the most recent setRequest call's values.
                                setRequest(jsonData, finalResultId, keyData);
                            }
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                // The raw reply text is shown because it could not be parsed.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        Toast.makeText(activity, resultsString, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (MainActivity) context;


    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pending replies check this null to skip work that needs an attached fragment.
        mainActivity = null;
        RefreshReceiver.closeBroadcast();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rvCustom, so loadData must not run again until onCreateView rebinds.
        unbinder.unbind();
    }

    public LinkageOperListener getLinkageOperListener() {
        return linkageOperListener;
    }

    /**
     * Only stores the value; it takes effect on the next loadData through resListData or
     * reloadList.
     */
    public void setCurrentzoneid(String currentzoneid) {
        this.currentzoneid = currentzoneid;
    }

    /**
     * Read at tap time, so a change applies without rebuilding the list.
     */
    public void setIsFrimDebugType(Boolean isFrimDebugType) {
        this.isFrimDebugType = isFrimDebugType;
    }

    public void setLinkageOperListener(LinkageOperListener linkageOperListener) {
        this.linkageOperListener = linkageOperListener;
    }
}
