package com.zenvotor.smartphone.activity;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.HomeAdapter;
import com.zenvotor.smartphone.adapter.ModelAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.PlayListBean;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.MarqueeView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.ByteUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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

public class MainActivity extends BaseActivity {


    private boolean isUpdate=false;

    private String model;

    private String uuid;
    private int scenePos;
    @BindView(R.id.tv_security_system)
    TextView tvSecuritySystem;

    private SystemModelDao systemModelDao = new SystemModelDao(this);
    public SystemBean systemBean;
    private String picUrl="";
    //MainActivity页面转圈动画
    private Animation mActionSun;

    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.iv_image)
    ImageView ivImage;

    @BindView(R.id.tv_name)
    MarqueeView tvName;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.tv_author)
    TextView tvAuthor;

    private HomeAdapter homeAdapter;
    private ModelAdapter modelAdapter;

    private LayoutInflater inflater;

    private String systemId="";
    private String alarmId="";

    private List<SystemModel> cancel=new ArrayList<>();

    private ClassesBean curClasses;

    public SystemModel sceneModel=new SystemModel();

    private boolean isHint;
    private List<SystemModel> systemModels=new LinkedList<>();


    private String saveOrNew="";
    private boolean isZonePage=false;


    private int subPage = 0;
    private int zonePage = 0;
    private MyHandler myHandler = new MyHandler(this);

    private MediaPlayer mMediaPlayer;

    private String language = "cn";
    public List<ReleveBean.ItemList> modelList = new ArrayList<>();
    private String homeState = "";

    private void stopMediaPlayer(){
        if (mMediaPlayer != null) {
            // 释放音频资源
            mMediaPlayer.release();
            // Clearing the field makes repeated calls a no-op.
            mMediaPlayer = null;
        }
    }
    /**
     * Only "pause" and "playing" change the view; any other state is ignored.
     */
    private void refreshStatus(String stat, String subpageid) {
        if (stat != null) {
            if (stat.equals("pause")) {//暂停
                ivStatus.setImageResource(R.mipmap.play);
                ivImage.clearAnimation();
                tvName.stopScroll();
                tvName1.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.GONE);
            } else if (stat.equals("playing")) {//播放
                ivStatus.setImageResource(R.mipmap.playpause);
                Animation anim = ivImage.getAnimation();
                // The rotation and marquee start only when they are not already running, so
                // repeated "playing" updates don't restart them.
                if (anim != mActionSun) {
                    ivImage.startAnimation(mActionSun);
                    tvName.init(getWindowManager());
                    tvName.startScroll();
                }
                tvName1.setVisibility(View.GONE);
                tvName.setVisibility(View.VISIBLE);
            }
        }

    }

    private void loadMusicModeStat(PlayListBean playListBean, String subpageid) {
        if (playListBean != null) {
            if (playListBean.getPlayMode() != null) {//播放模式
                refreshMode(playListBean.getPlayMode());
            }
            if (playListBean.getPlayStat() != null) {//播放状态
                refreshStatus(playListBean.getPlayStat(), subpageid);
            }

        }
    }

    private void loadMusicPlayView(PlayListBean.DataBean dataBean, String subpageid) {
        if (dataBean != null) {
            if (dataBean.getPicurl() != null && !dataBean.getPicurl().equals("")) {
                RequestOptions requestOptions = new RequestOptions();
                // The current cover stays as placeholder, with no fade, until the new image
                // arrives.
                requestOptions.placeholder(ivImage.getDrawable());
                requestOptions.dontAnimate();
                try {
                    Glide.with(MainActivity.this)
                            .load(dataBean.getPicurl())
                            .apply(requestOptions)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    ivImage.setImageDrawable(resource);
                                }
                            });
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            } else {
                ivImage.setImageResource(R.mipmap.none);
            }
            tvName.setText(dataBean.getSongName());
            tvName1.setText(dataBean.getSongName());
            tvAuthor.setText(dataBean.getSinger());

            if (isZonePage) {
                if (zonePage == 3) {
                    // On zone page 3 the home background is reloaded only when the cover URL
                    // changes. picUrl is recorded even if loading throws, so the same URL is not
                    // tried again.
                    if (dataBean.getPicurl() != null && !dataBean.getPicurl().equals(picUrl)) {
                        try {
                            loadHomePic(true, dataBean.getPicurl());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        picUrl = dataBean.getPicurl();
                    }
                }
            }
        }

    }

    // type: 1 slide in from right, 2 slide out to right, 3 slide in from left, 4 slide out to left
    private void setLayoutAnimation(int type, View view) {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int screenX = metric.widthPixels;
        Animation translateAnimation = null;
        if (type == 1) {
            translateAnimation = new TranslateAnimation(screenX, 0.0F, 0.0F, 0.0F);
        } else if (type == 2) {
            translateAnimation = new TranslateAnimation(0.0F, screenX, 0.0F, 0.0F);
        } else if (type == 3) {
            translateAnimation = new TranslateAnimation(-screenX, 0.0F, 0.0F, 0.0F);
        } else if (type == 4) {
            translateAnimation = new TranslateAnimation(0.0F, -screenX, 0.0F, 0.0F);
        }
        translateAnimation.setDuration(500L);
        view.setAnimation(translateAnimation);
        translateAnimation.startNow();
    }

    /**
     * Failures are only printed, so the row may stay unsaved with no signal to the caller.
     */
    public void saveLightChildModel(SystemModel childModel) {
        try {
                systemModelDao.update(childModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the DAO, systemBean or curClasses is unset, or when the query throws.
     * Otherwise it returns rows for this system, model, current subpage and category.
     */
    private List<SystemModel> loadSystemModelDataList(String model, String category) {
        List<SystemModel> list = null;
        try {
            if (systemModelDao == null) {
                return null;
            }
            if (systemBean == null) {
                return null;
            }
            if (curClasses == null) {
                return null;
            }
            list = systemModelDao.queryForcat(systemBean.getSn(), model,curClasses.getSubpageid(), category);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 0x1F is the on value. The system id only switches the label between open and closed. The
     * alarm id also posts message 4 when on and 5 when off.
     */
    private void setSystemStatus(String systemId, int value) {
        if (systemId.equals(this.systemId)) {
            if (value == 0x1F) {//系统开启
                tvSecuritySystem.setTextColor(getResources().getColor(R.color.white));
                tvSecuritySystem.setText(getString(R.string.system_open));
            } else {
                tvSecuritySystem.setTextColor(getResources().getColor(R.color.white));
                tvSecuritySystem.setText(getString(R.string.system_close));
            }
        } else if (systemId.equals(alarmId)) {
            if (value == 0x1F) {
                tvSecuritySystem.setTextColor(getResources().getColor(R.color.ther_warm));
                tvSecuritySystem.setText(getString(R.string.system_alarm));
                myHandler.sendEmptyMessage(4);
            } else {
                tvSecuritySystem.setTextColor(getResources().getColor(R.color.white));
                tvSecuritySystem.setText(getString(R.string.system_close));
                myHandler.sendEmptyMessage(5);
            }
        }
    }

    /**
     * Plays on a new thread. MediaPlayer.create returns null when it cannot build a player; the
     * exception that follows is caught and nothing plays.
     */
    private void playMediaPlayer(final int resid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mMediaPlayer = MediaPlayer.create(MainActivity.this, resid);
                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });

                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // The player releases itself when it finishes, while mMediaPlayer
                            // still refers to it until stopMediaPlayer runs.
                            mp.release();
                        }
                    });
                    mMediaPlayer.start();
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }
        }).start();

    }

    private void startAlarm() {
        // The previous player is released first so the field never holds more than one live
        // player.
        stopMediaPlayer();
        playMediaPlayer(R.raw.alarm);
    }

    private void cancelAlarm() {
        stopMediaPlayer();
    }

    /**
     * Parses one status string whose layout is shown by the substrings below: a 6-char hex id, a
     * 2-char type at 6, a 4-char hex count at 10, idlength chars of hex-encoded time from 14, then
     * the pass code. Any parse failure is swallowed and leaves the row as it was.
     */
    private void refreshScene(SystemModel systemModel, String result, int position, int idlength) {
        int start = idlength + 14;
        try {

            // The pass code is everything after the time field, so it is only "00", "01" or "88"
            // when the string ends exactly two characters past idlength + 14.
            String pass = result.substring(start, result.length());

            if (pass.equals("00")) {
                systemModel.setCountProgress(75);
                // The 4 hex chars at 10 are seconds; for example "000A" gives 10 and a count time
                // of 10000 ms.
                systemModel.setCountTime(Integer.parseInt(result.substring(10, 14), 16) * 1000);
            } else if (pass.equals("01")) {
                systemModel.setCountProgress(100);
                systemModel.setCountTime(500);
            } else if (pass.equals("88")) {
                // The 6-char hex id is turned into decimal to compare with the stored scene id;
                // for example "00000A" becomes "10".
                String dataRes = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                if (sceneModel.getId() != null) {
                    // Only a scene other than the one last tapped gets the 80 progress; a result
                    // for the tapped scene leaves progress untouched.
                    if (!sceneModel.getId().equals(dataRes)) {
                        systemModel.setCountProgress(80);
                        systemModel.setCountTime(500);
                    }
                }
            }
            systemModel.setDateTime(ByteUtils.toStringHex(result.substring(14, idlength + 14)));
            homeAdapter.notifyItemChanged(position);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Applies one status string to every matching row in comand, then schedules a single page
     * refresh based on homeState. Non-hex or short strings are dropped through the catches inside.
     */
    private void refreshModel(List<SystemModel> comand, String result, int idlength) {
        if (comand != null && comand.size() > 0) {
            for (int i = 0; i < comand.size(); i++) {
                SystemModel systemModel = comand.get(i);
                if (systemModel != null && systemModel.getId() != null) {
                        if(systemModel.getCategory()!=null){
                            String joinNumber = ControlWithUdp.udpFormat(6, systemModel.getId());
                            String category=systemModel.getCategory();
                            // Colour lights keep their channels as child rows under the category
                            // "analogs-" plus the parent id. rgbw only goes this way when the type
                            // byte is "82"; otherwise it is matched like any other device.
                            if(category.equals("color")||category.equals("rgb")||(category.equals("rgbw")&&result.substring(6,8).equals("82"))){//灯类型需要特殊处理
                                List<SystemModel> newLists = loadSystemModelDataList(systemModel.getModel(), "analogs-"+systemModel.getId());
                                if(newLists!=null&&newLists.size()>0){
                                    boolean isUpdate=false;
                                    for(SystemModel childModel:newLists) {
                                           String joinNumberChild = ControlWithUdp.udpFormat(10, childModel.getId());
                                           // A leading "0000" is dropped so the child join number
                                           // can be compared with the six hex chars that open
                                           // result.
                                           if(joinNumberChild.startsWith("0000")){
                                              joinNumberChild=joinNumberChild.substring(4,joinNumberChild.length());
                                           }
                                           if (joinNumberChild.equalsIgnoreCase(result.substring(0, 6))) {//id相等
                                            // The value field is read as decimal, unlike the hex
                                            // id and count fields.
                                            int cvlaue=Integer.parseInt(result.substring(idlength + 14, result.length()));
                                               if(childModel.getName().equals("color")){
                                                    cvlaue=Integer.parseInt(result.substring(idlength + 14, result.length())) ;
                                               }
                                                childModel.setValue(cvlaue);
                                                childModel.setDateTime(ByteUtils.toStringHex(result.substring(14, idlength + 14)));
                                                saveLightChildModel(childModel);
                                                modelAdapter.notifyItemChanged(i);
                                                isUpdate = true;
                                            }
                                    }
                                    // The adapter only gets the child list when at least one
                                    // channel matched.
                                    if(isUpdate){
                                        modelAdapter.updateAck(systemModel,newLists);
                                    }
                                }

                            }else {
                                // The row must match both the id and the category decoded from the
                                // type byte before its value changes.
                                if (joinNumber.equalsIgnoreCase(result.substring(0, 6))) {//id相等
                                    String type = getModelType(result.substring(6, 8));
                                    if (category.equals(type)) {//类型相等
                                        // A packet with nothing after the time field carries no
                                        // value, so the row is left unchanged.
                                        if (result.length() > idlength + 14) {
                                            try {
                                                systemModel.setValue(Integer.parseInt(result.substring(idlength + 14, result.length())));
                                                systemModel.setDateTime(ByteUtils.toStringHex(result.substring(14, idlength + 14)));
                                                // Security rows live in homeAdapter; all other
                                                // models are in modelAdapter.
                                                if(systemModel.getModel().equals("Security")){
                                                    homeAdapter.notifyItemChanged(i);
                                                }else {
                                                    modelAdapter.notifyItemChanged(i);
                                                }
                                            } catch (Exception ex) {
                                                ex.getLocalizedMessage();
                                                continue;
                                            }
                                        }
                                    }
                                }
                            }
                        }


                }
            }
        }

        // Removing the pending message before posting it again means a burst of packets inside 500
        // ms leads to one refresh. Thermostat, Hvac and FreshAir share message 94.
        switch (homeState) {
            case "Light"://灯
                myHandler.removeMessages(91);
                myHandler.sendEmptyMessageDelayed(91, 500);
                break;
            case "Blind"://窗帘
                myHandler.removeMessages(92);
                myHandler.sendEmptyMessageDelayed(92, 500);
                break;

            case "Security"://安防
                myHandler.removeMessages(93);
                myHandler.sendEmptyMessageDelayed(93, 500);
                break;
            case "Thermostat"://温度
            case "Hvac"://温度
            case "FreshAir"://温度
                myHandler.removeMessages(94);
                myHandler.sendEmptyMessageDelayed(94, 500);
                break;
            default:
                break;
        }

    }

    /**
     * Writes the packet into every stored row whose id and type match. Scene rows only take the
     * time. Security rows take time and value. Other rows take the value only.
     */
    private void setUdpData(String result, int idlength) {
        String id = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
        String aoTypes = getModelType(result.substring(6, 8));
        String value = result.substring(idlength + 14, result.length());
        String datatime=ByteUtils.toStringHex(result.substring(14, idlength + 14));
        List<SystemModel> name = systemModelDao.queryForlistidByLike(systemBean.getSn(), id,aoTypes);
        if (name != null) {
            for(SystemModel systemModel:name) {
                if (!systemModel.getModel().equals("Scene")) {
                    if(systemModel.getModel().equals("Security")){
                        systemModel.setDateTime(datatime);
                    }
                    systemModel.setValue(Integer.parseInt(value));
                    Log.d("MainActivity", "name=" + systemModel.getName() + "value=" + value);
                } else {
                    systemModel.setDateTime(datatime);
                }
                systemModelDao.update(systemModel);
            }
            // homeState is taken from the first matching row so refreshModel knows which page to
            // refresh.
            homeState=name.get(0).getModel();
        }
    }

    private void sceneControl(List<SystemModel> items, RecyclerView recyclerView, BaseQuickAdapter adapter, boolean isEdit) {
        // Turning off change animations stops notifyItemChanged from cross-fading the row on every
        // status update.
        DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // scenePos and sceneModel are set before any dialog, so refreshScene compares
                // against the last tapped scene even when the dialog is cancelled.
                scenePos = position;
                try {
                    sceneModel = items.get(position);
                    if (isHint) {

                        // The confirmation dialog appears only when hints are on and both page
                        // indexes are 0. Everywhere else the tap acts at once.
                        if (zonePage == 0 && subPage == 0) {
                            List<String> parameters = new LinkedList<String>();
                            parameters.add(getString(R.string.tips));
                            parameters.add(getString(R.string.edit_intto));
                            parameters.add(getString(R.string.sure));
                            parameters.add(getString(R.string.cancel));
                            parameters.add("");
                            parameters.add("");
                            TipsDialog.showDialogcustom(parameters, MainActivity.this, inflater, 0, new TipsDialog.OnDialogCallbacks() {
                                @Override
                                public void onClick(String result, boolean isButton) {
                                    if (isButton) {
                                        if (!isEdit) {
                                            sendSceneBag();
                                        } else {
                                            saveOrNew = "2";
                                            // Editing opens only for actor values above 5; lower
                                            // values set saveOrNew and do nothing else.
                                            if (systemBean.getActor() > 5) {
                                                toEditView();
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void cancel() {

                                }

                            });
                        } else {
                            if (!isEdit) {
                                sendSceneBag();
                            } else {
                                saveOrNew = "2";
                                if (systemBean.getActor() > 5) {
                                    toEditView();
                                }
                            }
                        }

                    } else {
                        if (!isEdit) {
                            sendSceneBag();
                        } else {
                            saveOrNew = "2";
                            if (systemBean.getActor() > 5) {
                                toEditView();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        });
        // uuid and model are read once here and are used later by setSavescene.
        uuid = (String) MySPUtils.getParam(MainActivity.this, "uuid", "");
        model = (String) MySPUtils.getParam(MainActivity.this, "model", "");
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    switch (view.getId()) {
                        case R.id.iv_check:
                            if (items.get(position).isChecked()) {
                                items.get(position).setChecked(false);
                            } else {
                                items.get(position).setChecked(true);
                            }
                            systemModelDao.update(items.get(position));
                            adapter.notifyItemChanged(position);
                            upDataWidget();
                            break;
                        case R.id.sw_action_btn:
                            String itemJson = items.get(position).getJsonString();
                            SmartSetBean smartSetBean = JsonUtils.fromJson(itemJson, SmartSetBean.class);

                            // Any nonzero working value is treated as on and turned to 0.
                            int wk = smartSetBean.getWorking();
                            if (wk == 0) {
                                smartSetBean.setWorking(1);
                            } else {
                                smartSetBean.setWorking(0);
                            }
                            setSavescene(JsonUtils.toJson(smartSetBean),items.get(position));
                            break;
                        default:
                            break;
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        });

        // Child clicks reach the listener only for view ids registered here.
        adapter.addChildClickViewIds(R.id.iv_check);
        adapter.addChildClickViewIds(R.id.sw_action_btn);
    }

    /**
     * Sends the edited logic to the server. The local row is updated only after the server answers
     * "pass".
     */
    private void setSavescene(final String jsonString, final SystemModel systemModel) {
        DialogUtils.showProgressDialog(MainActivity.this, getString(R.string.save_load));
        String clientsid = systemBean.getClientsid();
        String scenesid = systemModel.getId();
        // The token is the MD5 of "cmd=savescene|sn=<serial>|idcode=<idcode>". It must use the
        // same cmd as the map.
        String token = MD5Utils.md5("cmd=" + "savescene" + "|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
        // A ConcurrentSkipListMap keeps the parameters sorted by key.
        Map<String, String> map = new ConcurrentSkipListMap<String, String>();
        map.put("cmd", "savescene");
        map.put("sn", systemBean.getSn());
        map.put("operation", "edit");
        map.put("clientsid", clientsid);
        map.put("scenesid", scenesid);
        map.put("logic", jsonString);
        map.put("model", model);
        map.put("uuid", uuid);
        map.put("lang", language);
        map.put("scenetype", "Trigger");
        map.put("token", token);

        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // This callback runs off the UI thread; dealSaveRes moves the UI work back with
                // runOnUiThread.
                String result = response.body().string();
                Log.d("MainActivity", "result=" + result);
                dealSaveRes(result,jsonString,systemModel);
            }

            @Override
            public void failed(Call call, IOException e) {
            }
        });
    }

    /**
     * The reply nests JSON inside strings: response, then args, then result. A JSONException at
     * any level leaves the progress dialog open.
     */
    private void dealSaveRes(String result,final String jsonString,final SystemModel systemModel) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.getString("response");
                Log.d("MainActivity", "data=" + data);
                JSONObject dataJson = new JSONObject(data);
                String args = dataJson.getString("args");
                Log.d("MainActivity", "args=" + args);
                JSONObject dataJson1 = new JSONObject(args);
                String result1 = dataJson1.getString("result");
                Log.d("MainActivity", "result=" + result1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        if (result1.equals("pass")) {
                            // isPush is set only on a "pass" reply; any other result text is shown
                            // to the user as a toast.
                            App.getInstance().isPush = true;
                            if(systemModel!=null) {
                                systemModel.setJsonString(jsonString);
                                systemModelDao.update(systemModel);
                            }
                        } else {
                            Toast.makeText(MainActivity.this, result1, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
