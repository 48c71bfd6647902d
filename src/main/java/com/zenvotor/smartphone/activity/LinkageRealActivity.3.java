package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.LinkageRealAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ActionBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.LinkBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.inter.LinkageOperListener;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.NetUtils;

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

/**
 * Screen for editing a timer or linkage scene and saving it to the server and the local
 * SystemModel table.
 */
public class LinkageRealActivity extends BaseActivity implements OnStartDragListener, LinkageOperListener {

    @BindView(R.id.tv_single)
    TextView tvSingle;
    @BindView(R.id.tv_gong)
    TextView tvGong;
    @BindView(R.id.tv_nong)
    TextView tvNong;
    @BindView(R.id.tv_sunrise)
    TextView tvSunrise;
    @BindView(R.id.tv_sunset)
    TextView tvSunset;
    @BindView(R.id.rv_down)
    RelativeLayout rvDown;
    @BindView(R.id.rv_action)
    RelativeLayout rv_action_layout;
    @BindView(R.id.timerInputName)
    EditText timerInputName;
    @BindView(R.id.del_imput_img)
    ImageView del_imput_img;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.to_action)
    RelativeLayout toAction;
    @BindView(R.id.rl_part)
    RelativeLayout rlPart;
    @BindView(R.id.tv_currenttime)
    TextView tvCurrenttime;
    @BindView(R.id.tv_time_clock)
    TextView time_clock;

    public LinkageRealAdapter elseAdapter;

    private boolean isUpdata = false; // 已配置项判断

    /**
     * 0 means timer and any other value means linkage. It picks scenetype "timer" or "link".
     */
    private int linkageType = 0;      // 联动、定时
    private int clickType = 0;

    private int model_type = 0;          // 所有模式、自动增、自动降、环水切换、线路动作
    private int linkage_type = -1;       // 所有联动、增、降、切换、动作

    private String zoneid, sn;
    private String uuid, sceneid, clientsid, model, modelkey, operation = "", jsonString, saveOrNew;
    private String timeType, timeData;
    private String repeatType, repeat, lunar;
    private String idcode;


    private LinkBean linkBean = new LinkBean();

    private List<DeviceBean> deviceLists = new LinkedList<>();
    private List<DeviceBean> deviceBeans = new LinkedList<>();
    private List<String> list_clock = new LinkedList<>();

    private List<ElseBean> checkedIfList = new ArrayList<>();
    private List<ElseBean> checkedList = new ArrayList<>();

    private SystemModelDao systemModelDao = new SystemModelDao(this);

    private String language = "cn";
    public SystemModel sceneModel = new SystemModel();
    /**
     * Counts save requests sent in a row. It is capped at three by setRequest.
     */
    private int requests;
    public List<ElseBean> linElses = new LinkedList<>();

    private void setRequest(){
        // Only three calls in a row send a request. The fourth call sends nothing and resets the
        // counter to 0, so the call after it sends again.
        if (requests < 3) {
            requests++;
            DialogUtils.showProgressDialog(LinkageRealActivity.this, getString(R.string.save_load));
            // The token is the MD5 of the fields joined by "|". For example, sn "A1" and idcode
            // "X" hash "cmd=savescene|sn=A1|idcode=X".
            final String token = MD5Utils.md5("cmd=savescene" + "|" + "sn=" + sn + "|" + "idcode=" + idcode);
            Log.d("LinkageRealActivity", "token=" + token);

            final String type;
            if (linkageType == 0) {
                type = "timer";
            } else {
                type = "link";
            }
            // ConcurrentSkipListMap refuses null values, so sn, clientsid, sceneid, jsonString,
            // model and uuid must all be non-null here or put throws NullPointerException. It also
            // keeps keys sorted, so the printed data string lists params alphabetically, e.g.
            // "{clientsid=..., cmd=savescene, lang=cn, ...}".
            Map<String, String> params = new ConcurrentSkipListMap<>();
            params.put("cmd", "savescene");
            params.put("sn", sn);
            params.put("operation", operation);
            params.put("clientsid", clientsid);
            params.put("scenesid", sceneid);
            params.put("logic", jsonString);
            params.put("model", model);
            params.put("uuid", uuid);
            params.put("scenetype", type);
            params.put("token", token);
            params.put("lang", language);
            String data = params.toString();
            System.out.println(data);

            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, params, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("LinkageRealActivity", "result=" + result);

                    // isPush is set before the reply is parsed, so it is true even when the save
                    // fails.
                    App.getInstance().isPush = true;
                    dealSaveRes(result);// 处理返回的数据
                }

                @Override
                public void failed(Call call, IOException e) {
                }
            });
        }else{
            requests = 0;
        }

    }

    private void dealSaveRes(String strResult) {
        if (strResult != null) {
            try {
                // The reply must look like {"response":{"args":{"result":...}},"data":{...}}.
                // getString returns a nested object's JSON text, which is parsed again below. A
                // missing key throws JSONException, which is only printed, and the progress dialog
                // and result stay untouched.
                JSONObject object = new JSONObject(strResult);
                String response = object.getString("response");
                Log.d("LinkageRealActivity", "data=" + response);
                String data = object.getString("data");
                Log.d("LinkageRealActivity", "senceData=" + data);

                JSONObject objStr11 = new JSONObject(response);
                String args = objStr11.getString("args");
                Log.d("LinkageRealActivity", "args=" + args);

                JSONObject objStr = new JSONObject(args);
                String result = objStr.getString("result");
                Log.d("LinkageRealActivity", "result=" + result);

                JSONObject senceJson = new JSONObject(data);
                String ts;
                // Prefer the scene id the server returns. Fall back to the current sceneid when
                // "data" has none.
                if (senceJson.has("sceneid")) {
                    ts = senceJson.getString("sceneid");
                } else {
                    ts = sceneid;
                }
                final String finalTs = ts;

                // The network callback does not run on the UI thread, so dialog, database and
                // finish work is posted here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();

                        if (result.equals("pass")) {
                            String type;
                            if (linkageType == 0) {
                                type = "timer";
                            } else {
                                type = "link";
                            }
                            // saveOrNew "1" inserts a new local row. Any other value updates the
                            // row found by modelkey, and only when modelkey is non-empty and a row
                            // exists. saveOrNew must not be null.
                            if (saveOrNew.equals("1")) {
                                SystemModel model = new SystemModel();
                                model.setZoneid(zoneid);
                                model.setSn(sn);
                                model.setId(sceneid);
                                model.setJsonString(jsonString);
                                model.setModel("Linkage");
                                model.setCategory(type);
                                model.setSubpageid("75");
                                systemModelDao.add(model);
                            } else {
                                if (!TextUtils.isEmpty(modelkey)) {
                                    SystemModel model = systemModelDao.queryForKey(sn, modelkey, "Linkage");
                                    if (model != null) {
                                        model.setZoneid(zoneid);
                                        model.setSn(sn);
                                        model.setModel("Linkage");
                                        model.setCategory(type);
                                        model.setJsonString(jsonString);
                                        systemModelDao.update(model);
                                    }
                                }
                            }

                            Intent intent = new Intent();
                            intent.putExtra("edit", 1);
                            intent.putExtra("id", sceneid);
                            // Result code 55 with edit=1 and the scene id tells the caller a save
                            // succeeded.
                            setResult(55, intent);
                            AppManager.finishActivity(LinkageRealActivity.this);
                            Toast.makeText(LinkageRealActivity.this, getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                        } else {
                            // A rejected save with no usable scene id ends here and shows the
                            // server's result text. A rejected save with a new id is sent again
                            // under that id.
                            if(TextUtils.isEmpty(finalTs)||finalTs.equals("0")){
                                Toast.makeText(LinkageRealActivity.this, result, Toast.LENGTH_SHORT).show();
                            }else {
                                sceneid = finalTs;
                                // In edit mode the old local row is dropped and saveOrNew becomes
                                // "1", so the next "pass" adds a fresh row under the new sceneid
                                // instead of updating one that no longer exists.
                                if (saveOrNew.equals("0")) {
                                    if (sceneModel != null) {
                                        systemModelDao.delete(sceneModel);
                                    }
                                    saveOrNew = "1";
                                }
                                uploadUrl();
                            }
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private void initView() {
        del_imput_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timerInputName.setText("");
            }
        });

        rvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickType = 0;
                if (elseAdapter != null) {
                    elseAdapter.clearCheckList();
                }
                isUpdata = true;
                showElseDataList(true);
            }
        });

        setLogics();

        rv_action_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickType = 1;

                // With no mode chosen yet for a linkage, only a prompt is shown and no list opens.
                // Its callbacks do nothing.
                if (linkage_type == -1 && linkageType == 1) {
                    //选择模式
                    List<String> strings = new LinkedList<>();
                    strings.add(getString(R.string.confirm));
                    strings.add(getString(R.string.p_select_mode));
                    strings.add(getString(R.string.sure));
                    strings.add(getString(R.string.cancel));
                    strings.add("");
                    strings.add("");

                    TipsDialog.showDialogcustom(strings, LinkageRealActivity.this, getLayoutInflater(), getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(final String result, boolean isOut) {}

                        @Override
                        public void cancel() {}
                    });
                } else if (linkage_type == 0) {
                    List<String> strings = new LinkedList<>();
                    strings.add(getString(R.string.confirm));
                    strings.add(getString(R.string.p_up_mode));
                    strings.add(getString(R.string.sure));
                    strings.add(getString(R.string.cancel));
                    strings.add("");
                    strings.add("");

                    TipsDialog.showDialogcustom(strings, LinkageRealActivity.this, getLayoutInflater(), getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(final String result, boolean isOut) {}

                        @Override
                        public void cancel() {}
                    });
                } else {
                    if (elseAdapter != null) {
                        elseAdapter.clearCheckList();
                    }
                    isUpdata = true;

                    String id = "";
                    String model = "";
                    // With no condition checked, the action carries empty id and model strings.
                    if (checkedIfList != null && checkedIfList.size() > 0) {
                        id = checkedIfList.get(0).getId();
                        model = checkedIfList.get(0).getModel();
                    }

                    ActionBean actionBean = new ActionBean();
                    actionBean.setId(id);
                    actionBean.setModel(model);
                    actionBean.setListP(model_type);
                    actionBean.setMode("0");
                    actionBean.setZoneid(zoneid);
                    actionBean.setmSid("" + linkage_type);
                    actionBean.setMore(true);
                    //判定模式
                    if (linkage_type == 5) {
                        actionBean.setPush(true);
                        PopView.showElseList(LinkageRealActivity.this, linElses, actionBean, new PopView.OnPopCallbacks() {
                            @Override
                            public void onClick(final List<ElseBean> checkList, boolean isOut) {
                                PopView.elseListAdapter.notifyDataSetChanged();

                                if (checkList.size() > 0) {
                                    rlPart.setVisibility(View.VISIBLE);
                                    toAction.setVisibility(View.GONE);

                                    List<ElseBean> lielBeans = new LinkedList<>();
                                    // Only the first item of linElses is passed on, so linElses
                                    // must hold at least one entry whenever the popup returns a
                                    // non-empty selection.
                                    lielBeans.add(linElses.get(0));
                                    addClick(lielBeans);
                                } else {
                                    rlPart.setVisibility(View.GONE);
                                    toAction.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void cancel() {}
                        });
                    } else {
                        actionBean.setPush(false);
                        // Resetting the shared PopView.checkedList keeps picks from an earlier
                        // popup out of this one.
                        PopView.checkedList = new LinkedList<>();
                        PopView.showElseDataList(LinkageRealActivity.this, actionBean, new PopView.OnPopCallbacks() {
                            @Override
                            public void onClick(final List<ElseBean> checkList, boolean isOut) {
                                if (checkList.size() > 0) {
                                    rlPart.setVisibility(View.VISIBLE);
                                    toAction.setVisibility(View.GONE);

                                    // Only the last checked item is kept, so a linkage action
                                    // holds a single entry.
                                    linElses.clear();
                                    linElses.add(checkList.get(checkList.size() - 1));
                                    addClick(linElses);
                                } else {
                                    rlPart.setVisibility(View.GONE);
                                    toAction.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void cancel() {}
                        });
                    }
                }
            }
        });
        //定时具体时间
        tvCurrenttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker();
                isUpdata = true;
            }
        });
        //日出
        tvSunrise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sunrise and sunset store a keyword instead of a clock time.
                timeData = "sunrise";
                timeType = timeType("timer");

                isUpdata = true;
            }
        });
        //日落
        tvSunset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeData = "sunset";
                timeType = timeType("timer");

                isUpdata = true;
            }
        });
        //单次
        tvSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // repeat "1" marks a one-off run.
                repeat = "1";
                repeatType = repeatType("single");

                isUpdata = true;
            }
        });


        //循环日期
        showWeekChoose();

        //公历选择日期
        tvGong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeatType = repeatType("datelist");
                // lunar is "0" for the solar calendar and "1" for the lunar one. Both set the
                // repeat type to "datelist".
                lunar = "0";
                isLunar(lunar);
                showDatePick();
                isUpdata = true;
            }
        });
        //农历选择日期
        tvNong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeatType = repeatType("datelist");
                lunar = "1";
                isLunar(lunar);
                showDatePick();
                isUpdata = true;
            }
        });
        //scene clock list
        time_clock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is rebuilt from list_clock on every open, so repeated taps do not pile
                // up duplicate entries.
                deviceBeans.clear();
                for (String s : list_clock) {
                    DeviceBean  bean = new DeviceBean();
                    bean.setData(s);
                    bean.setNameen(s);
                    deviceBeans.add(bean);
                }

                time_clock.setTextColor(getResources().getColor(R.color.colorAccent));
                showClockList(true);
                isUpdata = true;
            }
        });
        // Title order must match the mode numbers: classid runs 1 to 5 and position 0 to 4, so
        // linkage_type k reads deviceLists.get(k - 1). For example, 5 gives the fifth title.
        String[] titles = {getString(R.string.all_link), getString(R.string.aut_add), getString(R.string.aut_lower), getString(R.string.on_swap), getString(R.string.link_ctions)};
        for (int j = 0; j < titles.length; j++) {
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setClassid("" + (j + 1));//1~5 Linkage mode
            deviceBean.setPosition(j);
            deviceBean.setData(titles[j]);
            deviceBean.setNameen(titles[j]);
            deviceBean.setSelect(false);

            deviceLists.add(deviceBean);
        }

        initViewData();

        // A timer always uses mode 5. An existing linkage takes its mode from linkBean. A new
        // linkage keeps its current value, -1 by default.
        if (!saveOrNew.equals("1")) {
            if (linkageType == 0) {
                linkage_type = 5;
            } else if (linkageType == 1) {
                linkage_type = linkBean.getLinkage_type();
            }
        } else {
            if (linkageType == 0) {
                linkage_type = 5;
            }
        }

        tvTips.setVisibility(View.VISIBLE);
        // When linkage_type is -1, the tips view is made visible but its text is left as it was.
        if (linkage_type > 0) {
            tvTips.setText(deviceLists.get(linkage_type - 1).getData());
        } else if (linkage_type == 0){
            tvTips.setText(getString(R.string.scene_link));
        }
    }
}
