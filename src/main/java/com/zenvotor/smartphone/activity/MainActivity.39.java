package com.zenvotor.smartphone.activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.dalicontrol.DaliPop;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.http.SceneData;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DaliUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.TimeoutHandler;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

public class MainActivity extends BaseActivity {

    private List<ControllersBean> controllersBeans = new LinkedList<>();
    private List<ServersBean> serversBeans;
    public SystemBean systemBean;
    private String sid;
    private String model;
    private TimeoutHandler timeoutHandler;
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private String endSubpage = "";
    private List<SystemModel> cancel = new ArrayList<>();

    private String language = "cn";
    public String set_id = "";
    public int index = 0;
    public String linkList = "";
    DaliModel daliModel = new DaliModel();
    List<DaliModel> groupBeans = new LinkedList<>();
    boolean isTimeout = true;

    /**
     * Fetches the device record on a worker thread, saves it, and then on the UI thread opens
     * either the custom control, the DALI light editor or the plain name/subpage popup. Errors
     * from the callback are shown as a toast.
     */
    public void showSetNameDialog(final SystemModel systemModel) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SceneData.getVisualData(systemModel, systemBean, new SceneData.OnCallBack() {
                        @Override
                        public void soundData(String result, String id) {
                            // The record returned by the scene query is saved before the UI
                            // decides which editor to open.
                            systemModelDao.update(systemModel);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // These set_id values go to the custom control screen instead
                                    // of the light popups. The set_id is also stored on the
                                    // activity.
                                    if (systemModel.getSet_id() != null && (systemModel.getSet_id().equals("3") || systemModel.getSet_id().equals("5") || systemModel.getSet_id().equals("13") || systemModel.getSet_id().equals("15") || systemModel.getSet_id().equals("16") || systemModel.getSet_id().equals("24") || systemModel.getSet_id().equals("64") || systemModel.getSet_id().equals("255") || systemModel.getSet_id().equals("240") || systemModel.getSet_id().equals("12") || systemModel.getSet_id().equals("6") || systemModel.getSet_id().equals("7") || systemModel.getSet_id().equals("34") || systemModel.getSet_id().equals("38") || systemModel.getSet_id().equals("39"))) {
                                        set_id = systemModel.getSet_id();
                                        setCustomCtrl(systemModel);
                                    } else {
                                        //手机控制dali灯光,点击进入编辑界面
                                        int did = 0, id = 0;
                                        if (systemModel.getDid() != null) {
                                            did = Integer.parseInt(systemModel.getDid());
                                        }
                                        if (systemModel.getChannel() != null) {
                                            if (did <= 110 && did >= 141) {
                                                id = Integer.parseInt(systemModel.getChannel());
                                            }
                                        }

                                        // The DALI editing popup opens only for did 61–66 with id
                                        // below 64, or for did 111–140. Every other device gets
                                        // the plain name/subpage popup.
                                        if ((did > 60 && did < 67 && id < 64) || (did > 110 && did < 141)) {
                                            String addr="";
                                            if ((did > 60 && did < 67 && id < 64)) {
                                                // The channel becomes the short address in hex.
                                                // Channel 10 gives "a", which is then passed to
                                                // CommonUtils.addZero(2, ...). Only the 61–66 range
                                                // sets an address.
                                                addr = CommonUtils.addZero(2, Integer.toHexString(Integer.parseInt(systemModel.getChannel())));
                                                daliModel.setShortaddr(addr);
                                            }
                                            String model="";
                                            String channel="";
                                            // did 64 and 66, and every did from 111 to 140, keep
                                            // model and channel as empty strings.
                                            switch (systemModel.getDid()) {
                                                case "61":
                                                    model = "07";
                                                    channel = "1";
                                                    break;
                                                case "62":
                                                    model = "06";
                                                    channel = "1";
                                                    break;
                                                case "63":
                                                    model = "08";
                                                    channel = "2";
                                                    break;
                                                case "64":
                                                    break;
                                                case "65":
                                                    model = "09";
                                                    channel = "3";
                                                    break;
                                                default:
                                                    break;
                                            }
                                            daliModel.setModel(model);
                                            daliModel.setChannel(channel);
                                            DaliPop.scene = daliModel;
                                            PopView.scene = daliModel;
                                            // These are copied into effectively final locals so
                                            // that the anonymous callback can read them.
                                            int finalDid = did;
                                            int finalId = id;
                                            PopView.showLightSet(MainActivity.this, systemModel, 1, new PopView.OnPopCallbacks() {
                                                @Override
                                                public void onClick(List<ElseBean> checkList, boolean onOut) {
                                                    final ElseBean elseBean = checkList.get(0);
                                                    setNameSetRequest(checkList.get(0).getName(), elseBean.getSubpageid(), systemModel);
                                                    // Writes go only to a device at did 61–66 with id
                                                    // below 64, and only after the group read has
                                                    // finished (isTimeout false). Otherwise only the
                                                    // name and subpage request is sent.
                                                    if ((finalDid > 60 && finalDid < 67 && finalId < 64) && !isTimeout) {
                                                        final SystemModel daliCmd = new SystemModel();
                                                        daliCmd.setCategory("dali");
                                                        daliCmd.setModel("Dali");
                                                        daliCmd.setId("00");
                                                        daliCmd.setType("0");
                                                        new Thread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // A count of 1 sends a single max value. Any other
                                                                // count sends max and min together, as one range.
                                                                if (elseBean.getCount() == 1) {
                                                                    daliCmd.setCommand("01" + daliModel.getShortaddr() + "D0A50" + checkList.get(0).getMax());
                                                                    setDaliWithUdp(MainActivity.this, daliCmd, systemModel);
                                                                } else {
                                                                    // A non-zero countTime, taken from the last fade
                                                                    // reply, means a fade is set. The existing rule says
                                                                    // it must be stopped first, so a stop command goes
                                                                    // out, followed by a 200 ms pause, before the new
                                                                    // max/min pair.
                                                                    if (systemModel.getCountTime() > 0) {//设置之前需要手动停止
                                                                        daliCmd.setCommand("01" + daliModel.getShortaddr() + "D0A500");
                                                                        setDaliWithUdp(MainActivity.this, daliCmd, systemModel);
                                                                        try {
                                                                            Thread.sleep(200);
                                                                        } catch (InterruptedException e) {
                                                                            throw new RuntimeException(e);
                                                                        }
                                                                    }
                                                                    daliCmd.setCommand("01" + daliModel.getShortaddr() + "D0A8" + checkList.get(0).getMax() + checkList.get(0).getMin());
                                                                    setDaliWithUdp(MainActivity.this, daliCmd, systemModel);
                                                                }
                                                                try {
                                                                    Thread.sleep(200);
                                                                } catch (InterruptedException e) {
                                                                    throw new RuntimeException(e);
                                                                }
                                                                String title;
                                                                if (TextUtils.isEmpty(checkList.get(0).getTitle())) {
                                                                    // An empty title is sent as sixteen zeros, which
                                                                    // means no group bit is set. It uses the same
                                                                    // 16-character layout that parseDaliResult reads.
                                                                    title = "0000000000000000";
                                                                } else {
                                                                    title = checkList.get(0).getTitle();
                                                                }
                                                                // The 16-character bit string is turned into hex by
                                                                // DaliUtils.twoToHex and sent to the device's short
                                                                // address.
                                                                daliCmd.setCommand("01" + daliModel.getShortaddr() + "D0C0" + DaliUtils.twoToHex(title));//更新分组
                                                                setDaliWithUdp(MainActivity.this, daliCmd, systemModel);
                                                            }
                                                        }).start();
                                                    }
                                                }

                                                @Override
                                                public void cancel() {
                                                    endSubpage = "";
                                                    MySPUtils.setParam(MainActivity.this, "endSubpage", endSubpage);
                                                    // The DALI page opens for the controller that owns
                                                    // this device, looked up by the same sid used for
                                                    // sending.
                                                    int index = ControlWithUdp.getSid(systemModel, controllersBeans);
                                                    final ControllersBean controllersBean = controllersBeans.get(index);
                                                    Intent intent = new Intent(MainActivity.this, DaliActivity.class);
                                                    intent.putExtra("systemBean", systemBean);
                                                    intent.putExtra("controllersBean", controllersBean);
                                                    startActivity(intent);
                                                }

                                            });

                                            if ((did > 60 && did < 67 && id < 64)) {
                                                DialogUtils.showProgressDialog(MainActivity.this, getString(R.string.getui_data));
                                            }
                                            String finalAddr = addr;
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // isTimeout stays true until a group reply is
                                                    // parsed, where it is set to false. The popup's
                                                    // onClick only sends DALI writes while it is false,
                                                    // so nothing is written before the current groups
                                                    // have been read.
                                                    isTimeout = true;
                                                    daliModel.setScenelevel("0");
                                                    SystemModel daliCmd = new SystemModel();
                                                    daliCmd.setCategory("dali");
                                                    daliCmd.setModel("Dali");
                                                    daliCmd.setId("00");
                                                    daliCmd.setType("0");
                                                    // Cleared so that the dateTime shown later comes
                                                    // only from a reply to this read.
                                                    systemModel.setDateTime("");
                                                    // The four queries share the same daliCmd, so each
                                                    // command is set just before its send. They go out
                                                    // 100 ms apart. The group query is last because its
                                                    // reply closes the progress dialog and opens the
                                                    // group view.
                                                    daliCmd.setCommand("01" + finalAddr + "E00100");//获取DeviceType;
                                                    setDaliWithUdp(MainActivity.this, daliCmd, systemModel);
                                                    try {
                                                        Thread.sleep(100);
                                                    } catch (InterruptedException e) {
                                                        throw new RuntimeException(e);
                                                    }
                                                    daliCmd.setCommand("01" + finalAddr + "E0A800");//读取时间
                                                    setDaliWithUdp(MainActivity.this, daliCmd, systemModel);
                                                    try {
                                                        Thread.sleep(100);
                                                    } catch (InterruptedException e) {
                                                        throw new RuntimeException(e);
                                                    }
                                                    daliCmd.setCommand("01" + finalAddr + "E0A500");//获取可以更改的渐变时间
                                                    setDaliWithUdp(MainActivity.this, daliCmd, systemModel);
                                                    try {
                                                        Thread.sleep(100);
                                                    } catch (InterruptedException e) {
                                                        throw new RuntimeException(e);
                                                    }
                                                    daliCmd.setCommand("01" + finalAddr + "E0C000");//获取分组
                                                    setDaliWithUdp(MainActivity.this, daliCmd, systemModel);
                                                }
                                            }).start();


                                        } else {
                                            PopView.showLightSet(MainActivity.this, systemModel, 0, new PopView.OnPopCallbacks() {
                                                @Override
                                                public void onClick(List<ElseBean> checkList, boolean onOut) {
                                                    setNameSetRequest(checkList.get(0).getName(), checkList.get(0).getSubpageid(), systemModel);
                                                }

                                                @Override
                                                public void cancel() {

                                                }
                                            });
                                        }

                                    }
                                }
                            });
                        }

                        @Override
                        public void errorData(String result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MainActivity.this, result, Toast.LENGTH_SHORT).show();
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

    /**
     * Rename dialog with an empty target subpage, so only the name is updated.
     */
    private void oldSetName(final SystemModel systemModel) {
        View view = View.inflate(MainActivity.this, R.layout.item_nameset, null);
        final EditText et_name = (EditText) view.findViewById(R.id.et_nameset);
        et_name.setText(systemModel.getName());
        et_name.setSelection(et_name.getText().length()); //光标位置
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setView(view);
        //设置取消、确定按钮
        builder.setNegativeButton(getString(R.string.cancel_no), null);
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                setNameSetRequest(et_name.getText().toString(), "", systemModel);
            }
        });
        AlertDialog dialog = builder.create();
        // Touching outside cannot dismiss the dialog. Only Cancel or OK closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Sends one DALI command over UDP to the controller that systemModel belongs to. Each reply is
     * passed to parseDaliResult with the same systemModel.
     */
    public void setDaliWithUdp(Context context, final SystemModel daliModel, final SystemModel systemModel) {
        try {
            int index = ControlWithUdp.getSid(systemModel, controllersBeans);
            // Always sends through the first server's IP. Any exception is caught and only
            // printed, including one from a null or empty serversBeans, so the caller is never
            // told the send failed.
            ControlWithUdp.sendUdpBag(context, systemBean, controllersBeans, index, daliModel, serversBeans.get(0).getIp(), daliModel.getCommand(), true, new ControlCallBack() {
                @Override
                public void onResult(String result) {
                    Log.e("dali_result", result);
                    parseDaliResult(result, systemModel);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String changeTime = "";
    private String moreTime = "";
    private String timeSext = "";

    /**
     * Splits a DALI reply into a command code and data, then stores the values on daliModel and
     * systemModel. A group reply also refreshes the light view on the UI thread.
     */
    private void parseDaliResult(String result, SystemModel systemModel) {
        String cmd, data = "";
        // Reply framing depends on the prefix. Each branch takes cmd and data from different
        // offsets, and data stays "" unless the reply is longer than 10 characters.
        if (result.startsWith("01f0f0")) {
            cmd = result.substring(2, 8);
            if (result.length() > 10) {
                data = result.substring(8, result.length());
            }
        } else if (result.startsWith("01f0e1")) {
            cmd = result.substring(2, 6);
            if (result.length() > 10) {
                data = result.substring(10, result.length());
            }
        } else if (result.contains("01c002")) {
            cmd = result.substring(4, 9);
            if (result.length() > 10) {
                data = result.substring(10, result.length());
            }
        } else {
            // Default reply layout: two characters, then a two-character field, then the
            // six-character command at 4–10, then data from 10. For "0105e002c00003", cmd is
            // "e002c0" and data is "0003". A reply shorter than 10 characters throws
            // StringIndexOutOfBoundsException here.
            cmd = result.substring(4, 10);
            result.substring(2, 4);
            if (result.length() > 10) {
                data = result.substring(10, result.length());
            }
        }

        // Every case ignores a reply whose data is empty. A cmd with no matching case is dropped
        // without notice.
        switch (cmd) {
            case "e002c0"://读取分组
                if (data.length() > 0) {
                    //取消网关软件处理超时
                    if (timeoutHandler != null) {
                        // A group reply ends the wait, so the pending timeout is cancelled and
                        // dropped. It cannot fire after the view is shown.
                        timeoutHandler.cancelTimeout();
                        timeoutHandler = null;
                    }
                    String gs = DaliUtils.hexToTwo(data);
                    systemModel.setTitle(gs);
                    // Cleared first so that a repeated group reply rebuilds the list instead of
                    // appending to it.
                    groupBeans.clear();
                    for (int i = 0; i < gs.length(); i++) {
                        // Reads gs as a 16-character bit string whose last character is group 0:
                        // for "0000000000000101", groups 0 and 2 are checked and all others
                        // unchecked. The loop runs gs.length() times, so it expects exactly 16
                        // characters.
                        if (gs.substring(16 - i - 1, 16 - i).equals("1")) {
                            DaliModel scene = new DaliModel();
                            String shortAddr = CommonUtils.addZero(2, Integer.toHexString(i));
                            scene.setName(getString(R.string.dali_groups) + CommonUtils.addZero(2, i + ""));
                            scene.setShortaddr(shortAddr);
                            // Every group entry carries the device's short address in its ip
                            // field, plus the model, channel and scene level read earlier.
                            scene.setIp(daliModel.getShortaddr());
                            scene.setModel(daliModel.getModel());
                            if (daliModel.getScenelevel() != null) {
                                scene.setScenelevel(daliModel.getScenelevel());
                            }
                            scene.setChannel(daliModel.getChannel());
                            scene.setType("light_group");
                            scene.setChecked(true);
                            groupBeans.add(scene);
                        } else {
                            DaliModel scene = new DaliModel();
                            String shortAddr = CommonUtils.addZero(2, Integer.toHexString(i));
                            scene.setName(getString(R.string.dali_groups) + CommonUtils.addZero(2, i + ""));
                            scene.setShortaddr(shortAddr);
                            scene.setIp(daliModel.getShortaddr());
                            scene.setModel(daliModel.getModel());
                            if (daliModel.getScenelevel() != null) {
                                scene.setScenelevel(daliModel.getScenelevel());
                            }
                            scene.setChannel(daliModel.getChannel());
                            scene.setType("light_group");
                            scene.setChecked(false);
                            groupBeans.add(scene);
                        }
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();

                            DaliPop.sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                            isTimeout = false;
                            PopView.setLightView(MainActivity.this, systemModel, groupBeans);
                        }
                    });
                }
                break;
            case "e00201":
                if (data.length() > 0) {
                    // Takes characters 0–1 as model, character 3 as channel and character 5 as
                    // daliver, skipping 2 and 4. For "07010201" this gives "07", "1" and "2". The
                    // data must be at least 6 characters long.
                    String modelData = data.substring(0, 2);
                    String channelData = data.substring(3, 4);
                    String daliver = data.substring(5, 6);
                    daliModel.setModel(modelData);
                    daliModel.setChannel(channelData);
                    daliModel.setDaliver(daliver);
                    // The device model and daliver values are also kept on systemModel in the
                    // sip_ip and sceneType fields.
                    systemModel.setSip_ip(modelData);
                    systemModel.setSceneType(daliver);
                }
                break;
            case "e002a5"://时间
                if (data.length() > 0) {
                    changeTime = data.substring(1, 2);
                    daliModel.setChangetimes(data);
                    // countTime is the second hex digit of the reply data. For data "0a",
                    // changeTime is "a" and countTime becomes 10.
                    systemModel.setCountTime(Integer.parseInt(changeTime, 16));
                }
                break;
            case "e002a8":
                if (data.length() > 0) {
                    moreTime = data.substring(0, 1);
                    timeSext = data.substring(1, 2);
                    daliModel.setChangetimes(data);
                    // dateTime is the first two characters of the data. For "3c" it becomes "3" +
                    // "c" = "3c".
                    systemModel.setDateTime(moreTime + timeSext);
                }
                break;

            default:

                break;
        }
    }

    /**
     * @param toSubpageid 设备去哪里
     */
    private void setNameSetRequest(final String nameNew, final String toSubpageid, final SystemModel systemModel) {
        if (NetUtils.isNetworkAvailable(MainActivity.this)) {
            DialogUtils.showProgressDialog(MainActivity.this, getString(R.string.setname_loading));
            // The idcode goes into the MD5 token only. It is never sent as a parameter of its own.
            String mdkey = "cmd=updatename|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode();
            String token = MD5Utils.md5(mdkey);
            // ConcurrentSkipListMap keeps the keys sorted and throws NullPointerException on a
            // null value. Every value put below, including zoneid, name, model and nameen, must
            // therefore be non-null.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "updatename");
            map.put("sn", systemBean.getSn());
            map.put("clientsid", systemBean.getClientsid());
            map.put("zoneid", systemModel.getZoneid());
            map.put("drivername", systemModel.getName());
            if (language.equals("cn")) {
                map.put("name", nameNew);
            } else {
                // In a language other than "cn", the new name goes to nameen only when the model
                // already has an English name. Otherwise it replaces name.
                if (systemModel.getNameen() != null) {
                    map.put("nameen", nameNew);
                } else {
                    map.put("name", nameNew);
                }
            }
            map.put("joinnumber", systemModel.getId());
            map.put("model", systemModel.getModel());
            // getCategory() must not be null. "digitals" maps to type 1 and every other category
            // to type 2.
            if (systemModel.getCategory().equals("digitals")) {
                map.put("type", "1");
            } else {
                map.put("type", "2");
            }
            if (systemModel.getSet_id() != null) {
                map.put("set_id", systemModel.getSet_id());
            }
            // These checks test set_id, not set_ch or set_enable. Those two must be non-null
            // whenever set_id is set.
            if (systemModel.getSet_id() != null) {
                map.put("set_ch", systemModel.getSet_ch());
            }
            if (systemModel.getSet_id() != null) {
                map.put("set_enable", systemModel.getSet_enable());
            }
            if (!linkList.equals("")) {
                map.put("list", linkList);
            }
            // from and to are sent only when a target subpage is given. oldSetName passes "", so
            // it renames only.
            if (!toSubpageid.equals("")) {
                map.put("from", systemModel.getSubpageid());
                map.put("to", toSubpageid);
            }
            map.put("lang", language);
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // The body can be read only once. The same string is logged and then parsed.
                    String result = response.body().string();
                    Log.d("MainActivity", "result=" + result);
                    parseSetName(result, toSubpageid, systemModel, nameNew);
                }

                @Override
                public void failed(Call call, IOException e) {

                }
            });
        } else {
            Toast.makeText(MainActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }
}
