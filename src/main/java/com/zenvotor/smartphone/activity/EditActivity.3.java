package com.zenvotor.smartphone.activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ElseListAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.SlideRecyclerView;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.GsonTypeAdapterFactory;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for creating, editing or copying a scene or automation. It saves the scene to the server
 * and mirrors a passing save into the local SystemModel table.
 */
public class EditActivity extends BaseActivity implements OnStartDragListener {
    @BindView(R.id.tv_theme)
    TextView tvTheme;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    @BindView(R.id.iv_copy)
    RelativeLayout ivCopy;
    @BindView(R.id.et_edit)
    public EditText etEdit;
    @BindView(R.id.rl_go)
    RelativeLayout rlGo;
    @BindView(R.id.rl_pic)
    RelativeLayout rlPic;
    @BindView(R.id.rv_else)
    SlideRecyclerView rvElse;
    @BindView(R.id.rl_timer)
    RelativeLayout rlTimer;
    @BindView(R.id.tv_haxname)
    TextView tvHaxname;
    @BindView(R.id.tv_cycle_length)
    TextView cycleLength;
    @BindView(R.id.tv_cycle_single)
    TextView cycleSingle;
    @BindView(R.id.tv_multiple)
    TextView tvMultiple;
    @BindView(R.id.tv_interval)
    TextView tvInterval;
    @BindView(R.id.tv_always)
    TextView tvAlways;
    @BindView(R.id.tv_frequency)
    TextView tvFrequency;
    @BindView(R.id.ll_auto)
    LinearLayout llAuto;
    @BindView(R.id.tv_enable)
    TextView tv_enable;
    public ElseListAdapter elseListAdapter;
    private String pic;
    private GsonBuilder builder;
    private Gson gson;
    private String clientsid;
    private String sceneid;
    private HttpUrl httpUrl;
    private String jPushId;
    private String jsonString;
    private String icon;
    private String name;
    private boolean isZonePage;
    private int scenePage;
    private String sceneType;
    private int fromPosition;
    private int toPosition;
    private String repeat;
    public SystemBean systemBean;
    private String hexSceneId;
    private String auto;
    private String enable;
    private String idcode;
    private String logical;
    private String lunar;
    private ItemTouchHelper mItemTouchHelper;
    private String model;
    private String platform;
    private String repeatType;
    private String sn;
    private String timeType;
    private String uuid;
    private String working;
    private String zoneid;
    /**
     * Mode code for the save: "1" new, "2" edit, "3" copy. It is overwritten from the intent in
     * getData.
     */
    private String saveOrNew = "2";
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private SmartSetBean smartSetBean = new SmartSetBean();
    public List<ElseBean> checkedList = new ArrayList<>();
    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private String language = "cn";
    /**
     * Counts save requests sent through setRequest. It is reset to 0 once it reaches three.
     */
    private int requests = 0;
    public SystemModel sceneModel = new SystemModel();//原始场景model
    private SystemModel systemModel = new SystemModel();
    private String timeData;

    private void setRequest() {
        // Each call sends one request and counts it. After three sends, the next call sends
        // nothing and only resets the counter to 0.
        if (requests < 3) {
            requests++;
            DialogUtils.showProgressDialog(this, getString(R.string.save_load));
            // The token is the MD5 of the command, serial number and idcode joined as
            // "cmd=savescene|sn=<sn>|idcode=<idcode>".
            String token = "cmd=savescene|sn=" + sn + "|idcode=" + idcode;
            token = MD5Utils.md5(token);
            Log.d("EditActivity", "token=" + token);
            final String type;
            if (isZonePage) {
                // Only pages 1 to 3 map to a type. Any other page gives null, which the request
                // map refuses.
                type = switchType(scenePage);
            } else {
                type = "globals";
            }
            String operation;
            // "1" adds, "2" edits, and any other value, including "3", copies.
            if (saveOrNew.equals("1")) {
                operation = "add";
            } else if (saveOrNew.equals("2")) {
                operation = "edit";
            } else {
                operation = "copy";
            }
            // The sorted map keeps the parameters in key order. ConcurrentSkipListMap rejects null
            // values, so sn, clientsid, jsonString, model, uuid and the scene type must all be
            // non-null, or put throws NullPointerException.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "savescene");
            map.put("sn", sn);
            map.put("operation", operation);
            map.put("clientsid", clientsid);
            map.put("scenesid", sceneid);
            map.put("logic", jsonString);
            map.put("model", model);
            map.put("uuid", uuid);
            map.put("lang", language);
            map.put("scenetype", type);
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("EditActivity", "result=" + result);
                    dealSaveRes(result);
                }

                @Override
                public void failed(Call call, IOException e) {

                }
            });
        } else {
            requests = 0;
        }
    }

    private String switchType(int scenePage) {
        String s = null;
        switch (scenePage) {
            case 1:
                s = "diys";
                break;
            case 2:
                s = "systems";
                break;
            case 3:
                s = "Trigger";
                break;
            default:
                break;
        }
        return s;
    }

    /**
     * The reply nests JSON in strings: "response" holds "args", which holds "result", and "data"
     * holds the optional "sceneid". Parsing runs on the calling thread, and all view and database
     * work is posted to the UI thread.
     */
    private void dealSaveRes(String result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String response = jsonObject.getString("response");
                Log.d("EditActivity", "data=" + response);
                String data = jsonObject.getString("data");
                Log.d("EditActivity", "senceData=" + data);
                JSONObject jsonObject2 = new JSONObject(response);
                String args = jsonObject2.getString("args");
                Log.d("EditActivity", "args=" + args);
                JSONObject jsonObject1 = new JSONObject(args);
                String result1 = jsonObject1.getString("result");
                Log.d("EditActivity", "result=" + result1);
                JSONObject jsonObject3 = new JSONObject(data);
                // The server may return a new scene id under "sceneid" in data. When it is absent,
                // the id that was sent is kept.
                String resultId = jsonObject3.has("sceneid") ? jsonObject3.getString("sceneid") : this.sceneid;
                String finalResult = result1;
                String finalSceneid = resultId;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        if (finalResult.equals("pass")) {
                            // Add and copy store a new record under the id that was sent. An edit
                            // updates the stored record only if one exists for this sn, id and the
                            // "digitals" category.
                            if (saveOrNew.equals("1") || saveOrNew.equals("3")) {
                                SystemModel sceneModel = new SystemModel();
                                sceneModel.setZoneid(zoneid);
                                sceneModel.setSn(sn);
                                sceneModel.setId(EditActivity.this.sceneid);
                                sceneModel.setIcon(icon);
                                sceneModel.setPic(pic);
                                sceneModel.setName(etEdit.getText().toString());
                                if (isZonePage) {
                                    sceneModel.setSceneType(switchType(scenePage));
                                } else {
                                    sceneModel.setSceneType("globals");
                                }
                                sceneModel.setJsonString(jsonString);
                                sceneModel.setModel("Scene");
                                sceneModel.setCategory("digitals");
                                // Type "0" marks an automation (zone page 3). Every other scene
                                // gets "1".
                                if (isZonePage && scenePage == 3) {
                                    sceneModel.setType("0");
                                } else {
                                    sceneModel.setType("1");
                                }
                                systemModelDao.add(sceneModel);
                            } else if (saveOrNew.equals("2")) {
                                SystemModel sceneModel = systemModelDao.queryForid(sn, EditActivity.this.sceneid, "digitals");
                                if (sceneModel != null) {
                                    sceneModel.setZoneid(zoneid);
                                    sceneModel.setSn(sn);
                                    sceneModel.setIcon(icon);
                                    sceneModel.setPic(pic);
                                    sceneModel.setName(etEdit.getText().toString());
                                    if (isZonePage) {
                                        sceneModel.setSceneType(switchType(scenePage));
                                    } else {
                                        sceneModel.setSceneType("globals");
                                    }
                                    sceneModel.setJsonString(jsonString);
                                    sceneModel.setModel("Scene");
                                    sceneModel.setCategory("digitals");
                                    if (isZonePage && scenePage == 3) {
                                        sceneModel.setType("0");
                                    } else {
                                        sceneModel.setType("1");
                                    }
                                    systemModelDao.update(sceneModel);
                                }
                            }
                            // zoneid comes straight from the intent and must be present here. A
                            // zoneid of "0" clears the app-wide IsRun flag.
                            if (zoneid.equals("0")) {
                                App.getInstance().IsRun = false;
                            }
                            Intent intent = new Intent();
                            intent.putExtra("edit", 1);
                            intent.putExtra("id", sceneid);
                            intent.putExtra("list", ((Serializable) smartSetBean.getLogics()));
                            // The caller receives result code 2 with edit=1, the scene id and the
                            // logic list.
                            setResult(2, intent);
                            AppManager.finishActivity(EditActivity.this);
                            Toast.makeText(EditActivity.this, getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                        } else {
                            // The save did not pass. With no usable id ("0" or empty) the server's
                            // result text is shown as is. Otherwise the server's id is adopted: an
                            // edit replaces the stored record with a new one under that id, and
                            // then uploadUrl() runs.
                            if (TextUtils.isEmpty(finalSceneid) || finalSceneid.equals("0")) {
                                Toast.makeText(EditActivity.this, finalResult, Toast.LENGTH_SHORT).show();
                            } else {
                                sceneid = finalSceneid;
                                if (saveOrNew.equals("2")) {
                                    // sceneModel here is still the field, the original model
                                    // passed in by the caller. The local declared just below
                                    // shadows it only from that line on.
                                    if (sceneModel != null) {
                                        systemModelDao.delete(sceneModel);
                                    }
                                    SystemModel sceneModel = new SystemModel();
                                    sceneModel.setZoneid(zoneid);
                                    sceneModel.setSn(sn);
                                    sceneModel.setId(EditActivity.this.sceneid);
                                    sceneModel.setIcon(icon);
                                    sceneModel.setPic(pic);
                                    sceneModel.setName(etEdit.getText().toString());
                                    if (isZonePage) {
                                        sceneModel.setSceneType(switchType(scenePage));
                                    } else {
                                        sceneModel.setSceneType("globals");
                                    }
                                    sceneModel.setJsonString(jsonString);
                                    sceneModel.setModel("Scene");
                                    sceneModel.setCategory("digitals");
                                    if (isZonePage && scenePage == 3) {
                                        sceneModel.setType("0");
                                    } else {
                                        sceneModel.setType("1");
                                    }
                                    systemModelDao.add(sceneModel);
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

    // Highlights the labels that belong to the chosen cycle type
    private void showCycle(String type) {
        // type must be non-null, since a switch on a null String throws. Unknown types leave every
        // color unchanged.
        switch (type) {
            case "single":
                cycleSingle.setTextColor(getResources().getColor(R.color.colorAccent));
                tvMultiple.setTextColor(Color.WHITE);
                cycleLength.setTextColor(Color.WHITE);
                tvInterval.setTextColor(Color.WHITE);
                tvAlways.setTextColor(Color.WHITE);
                tvFrequency.setTextColor(Color.WHITE);
                break;
            case "multiple":
                cycleSingle.setTextColor(Color.WHITE);
                tvMultiple.setTextColor(getResources().getColor(R.color.colorAccent));
                cycleLength.setTextColor(getResources().getColor(R.color.colorAccent));
                tvInterval.setTextColor(getResources().getColor(R.color.colorAccent));
                tvAlways.setTextColor(Color.WHITE);
                tvFrequency.setTextColor(Color.WHITE);
                break;
            case "always":
                cycleSingle.setTextColor(Color.WHITE);
                tvMultiple.setTextColor(Color.WHITE);
                cycleLength.setTextColor(Color.WHITE);
                tvInterval.setTextColor(Color.WHITE);
                tvAlways.setTextColor(getResources().getColor(R.color.colorAccent));
                tvFrequency.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            default:
                break;
        }
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            sn = intent.getStringExtra("sn");
            scenePage = intent.getIntExtra("scenePage", 0);
            isZonePage = intent.getBooleanExtra("isZonePage", false);
            name = intent.getStringExtra("name");
            systemBean = systemBeanDao.queryForsn(sn);
            if (name == null) {
                name = "";
            }
            sceneid = intent.getStringExtra("id");
            if (sceneid != null) {
                // The id must be a decimal integer, or parseInt throws. For example, "163" becomes
                // "a3". Without an id, sceneid is "0" and hexSceneId stays null.
                hexSceneId = Integer.toHexString(Integer.parseInt(sceneid));
                Log.d("EditActivity", "hexSceneId=" + hexSceneId);
            } else {
                sceneid = "0";
            }
            jsonString = intent.getStringExtra("jsonString");
            sceneType = intent.getStringExtra("sceneType");
            icon = intent.getStringExtra("icon");
            pic = intent.getStringExtra("pic");
            zoneid = intent.getStringExtra("zoneid");
            clientsid = intent.getStringExtra("clientsid");
            idcode = intent.getStringExtra("idcode");

            // 新建,保存,复制
            saveOrNew = intent.getStringExtra("saveOrNew");
            // A missing "sceneModel" extra leaves the field null, which is why the failure path
            // checks it before deleting.
            sceneModel = (SystemModel) intent.getExtras().get("sceneModel");
        }
        jPushId = JPushInterface.getRegistrationID(this);
        Log.d("EditActivity", "jPushId = " + jPushId);
        platform = "android";
        model = (String) MySPUtils.getParam(this, "model", "");
        uuid = (String) MySPUtils.getParam(this, "uuid", "");
        timeType = "time";
        enable = "0";
        repeatType = "single";
        lunar = "0";
        repeat = "1";
        if (logical == null) {
            logical = "and";
        }
        working = "1";
        if (icon == null) {
            icon = "/devices/scene/diy.png";
        }
        // Automations keep a null pic because their picture row is hidden.
        if (!(isZonePage && scenePage == 3)) {
            if (pic == null) {
                pic = "/devices/scene/diy.png";
            }
        }
        if (scenePage == 1) {
            tvTheme.setText(getString(R.string.log_scenes));
        } else if (scenePage == 2) {
            tvTheme.setText(getString(R.string.system));
        } else if (scenePage == 3) {
            tvTheme.setText(getString(R.string.log_auto));
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        // Current time as hours and minutes, for example "09:05".
        timeData = simpleDateFormat.format(curDate);

        builder = new GsonBuilder();
        gson = builder.create();
        gson = new GsonBuilder()
                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                .create();

        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        // At least one server must be stored locally, or get(0) throws IndexOutOfBoundsException.
        App.getInstance().setServerIp(serversBeans.get(0).getIp());

        setDataNong();
        setDateYang();
        setCycleTime();
    }

    private void initView() {
        // This is a separate, unattached inflation of the layout. It is handed to the adapter and
        // is not the view on screen.
        View view = getLayoutInflater().inflate(R.layout.activity_edit, null);
        initIfView();
        initIfData();
        initElseData();
        // Runs last, so the adapter is built over checkedList as the earlier steps left it.
        initViewData(view);
    }

    private void initViewData(View view) {
        if (isZonePage && scenePage == 3) {
            tv_enable.setText(getString(R.string.edit_use));
            // auto is "1" only on the automation page and "0" everywhere else.
            auto = "1";
            if (saveOrNew.equals("2")) {
                ivDelete.setVisibility(View.VISIBLE);
                ivCopy.setVisibility(View.VISIBLE);
                // With no name, the field shows the id followed by the scenes label, and the hex
                // label is left unset.
                if (TextUtils.isEmpty(name)) {
                    etEdit.setText(sceneid + getString(R.string.log_scenes));
                } else {
                    etEdit.setText(name);
                    tvHaxname.setText(hexSceneId);
                }
                // In edit mode sceneType must be non-null. A system scene's name is greyed out and
                // cannot take focus, and any touch on it shows a notice instead.
                if (sceneType.equals("systems")) {
                    etEdit.setTextColor(getResources().getColor(R.color.sb_line));
                    etEdit.setFocusable(false);
                    etEdit.setFocusableInTouchMode(false);
                    etEdit.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            Toast.makeText(EditActivity.this, getString(R.string.sys_scenes_cannot), Toast.LENGTH_SHORT).show();
                            // Returning false lets the touch event continue to the view.
                            return false;
                        }
                    });
                }
                setJsonString();
            } else {
                etEdit.setText(sceneid + getString(R.string.log_scenes));
                tvHaxname.setText(hexSceneId);
            }
            rlPic.setVisibility(View.GONE);
            rlTimer.setVisibility(View.VISIBLE);
            rlGo.setVisibility(View.VISIBLE);
            llAuto.setVisibility(View.VISIBLE);
        } else {
            auto = "0";
            if (!isZonePage) {
                if (saveOrNew.equals("2")) {
                    ivDelete.setVisibility(View.VISIBLE);
                    ivCopy.setVisibility(View.VISIBLE);
                }
            } else {
                if (saveOrNew.equals("2")) {
                    ivDelete.setVisibility(View.VISIBLE);
                    ivCopy.setVisibility(View.VISIBLE);
                }
            }
            if (saveOrNew.equals("2")) {
                if (TextUtils.isEmpty(name)) {
                    etEdit.setText(sceneid + getString(R.string.log_scenes));
                } else {
                    etEdit.setText(name);
                    tvHaxname.setText(hexSceneId);
                }
                if (sceneType.equals("systems")) {
                    etEdit.setTextColor(getResources().getColor(R.color.sb_line));
                    etEdit.setFocusable(false);
                    etEdit.setFocusableInTouchMode(false);
                    // Takes the last two hex digits of the id, so a system scene opened for
                    // editing needs an id of at least 16. For example, id "41729" gives hex "a301"
                    // and tag 1, while id "5" gives hex "5" and substring(-1) throws. The tag is
                    // only logged.
                    String substring = hexSceneId.substring(hexSceneId.length() - 2);
                    int tag = Integer.parseInt(substring, 16);
                    Log.d("EditActivity", "" + tag);
                    // A system scene whose hex id starts with "a3" and whose name contains a dot
                    // cannot be deleted, only copied. All other system scenes keep the delete
                    // button.
                    if (hexSceneId.startsWith("a3") && name.contains(".")) {
                        ivDelete.setVisibility(View.INVISIBLE);
                        ivCopy.setVisibility(View.VISIBLE);
                    } else {
                        ivDelete.setVisibility(View.VISIBLE);
                    }

                    etEdit.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            Toast.makeText(EditActivity.this, getString(R.string.sys_scenes_cannot), Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    });
                }
                setJsonString();
            } else {
                etEdit.setText(sceneid + getString(R.string.log_scenes));
                tvHaxname.setText(hexSceneId);
            }
            // System scenes hide the picture row.
            if (scenePage == 2) {
                rlPic.setVisibility(View.GONE);
            }
            rlTimer.setVisibility(View.GONE);
            rlGo.setVisibility(View.GONE);
            llAuto.setVisibility(View.GONE);
        }
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
        ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCopyDialog();
            }
        });
        elseListAdapter = new ElseListAdapter(this, checkedList, view);
        rvElse.setLayoutManager(new CustomLinearLayoutManager(this));
        rvElse.setAdapter(elseListAdapter);
        // The cast assumes the default animator. Turning off change animations stops
        // notifyDataSetChanged from cross-fading rows.
        DefaultItemAnimator animator = (DefaultItemAnimator) rvElse.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rvElse);

        rvElse.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Multi-item reordering only happens when more than one item is checked. The
                // rebuilt list1 then replaces checkedList, so the two stay in step.
                if (elseListAdapter.list_check.size() > 1) {
                    int y = (int) motionEvent.getY();
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_UP:
                            elseListAdapter.isLong = true;
                            if (elseListAdapter.list_check.size() > 1) {
                                int maxItem = elseListAdapter.list_check.size() - 1;
                                for (int i = 0; i < elseListAdapter.list_check.size(); i++) {
                                    if (toPosition < fromPosition) {
                                        // Moving up: the checked items are reinserted in order
                                        // starting at the drop position.
                                        elseListAdapter.list1.add(toPosition + i, elseListAdapter.list_check.get(i));
                                    } else {
                                        try {
                                            // Moving down: the block ends at the drop position.
                                            // For example, with 3 checked items and toPosition 5
                                            // they go to 3, 4 and 5. Start indices below 0 are
                                            // skipped.
                                            if ((toPosition - maxItem + i) > -1) {
                                                elseListAdapter.list1.add(toPosition - maxItem + i, elseListAdapter.list_check.get(i));
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                }
                                checkedList.clear();
                                checkedList.addAll(elseListAdapter.list1);
                                elseListAdapter.notifyDataSetChanged();
                            }
                            // The checked selection is cleared on every finger lift, even when no
                            // reorder happened.
                            elseListAdapter.list_check.clear();
                            break;

                        default:
                            break;
                    }
                }
                // Returning false leaves the RecyclerView's own touch and drag handling in place.
                return false;
            }
        });
    }

    private void getPicture() {
        // Without a network, only a notice is shown and no request is sent. Otherwise the reply
        // text goes to setPicture from the network callback.
        if (NetUtils.isNetworkAvailable(this)) {
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "listphoto");
            map.put("sn", sn);
            map.put("clientsid", clientsid);
            map.put("ctype", "2");
            map.put("id", "3");
            map.put("zid", "0");
            map.put("cid", "0");
            map.put("Lang", language);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String data = response.body().string();
                    Log.d("EditActivity", "result=" + data);
                    setPicture(data);
                }

                @Override
                public void failed(Call call, IOException e) {
                    e.printStackTrace();
                    Log.d("EditActivity", "getPicture=" + e.getMessage());
                }
            });
        } else {
            Toast.makeText(EditActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }
}
