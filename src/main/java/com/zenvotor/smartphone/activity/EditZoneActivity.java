/*
 * Lets the user rename a zone, pick its cover picture and optionally an AI model, then saves the
 * change to the server and to the local database. onCreate reads the zone and session values from
 * the Intent and loads preferences. It then fills the edit box and preview and builds two picture
 * grids: one from bundled assets under source/zones, and one from a server photo list fetched with
 * the listphoto command and filtered by class and zone chips. Tapping done asks for confirmation
 * and posts an updatezone request. On a "pass" result it renames matching scene titles and scene
 * JSON locally, stores the zone and finishes with result code 3. Leaving with a changed name or
 * pic asks for confirmation first.
 */
package com.zenvotor.smartphone.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.PhotoAdapter;
import com.zenvotor.smartphone.adapter.PictureChooseAdapter;
import com.zenvotor.smartphone.adapter.WayAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.EditTextUtils;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑区域界面
 */
public class EditZoneActivity extends BaseActivity {
    private static final String TAG = "EditZoneActivity";
    /**
     * Result code given to setResult after a successful update, so the calling screen can tell
     * that the zone was changed.
     */
    private static final int UPDATE_CODE = 3;

    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.et_user_del)
    ImageView etUserDel;
    @BindView(R.id.img_done)
    ImageView imgDone;
    @BindView(R.id.rv_zone)
    RecyclerView rvZone;
    @BindView(R.id.po_zone)
    RecyclerView poZone;
    @BindView(R.id.po_class)
    RecyclerView poClass;
    @BindView(R.id.ph_net)
    RecyclerView phNet;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_edit)
    EditText etEdit;
    @BindView(R.id.rl_pic)
    RelativeLayout rlPic;
    @BindView(R.id.ph_show)
    LinearLayout phShow;
    @BindView(R.id.ll_edit_view)
    LinearLayout editView;
    @BindView(R.id.photo_loclib)
    TextView locLib;
    @BindView(R.id.photo_inlib)
    TextView inLib;
    @BindView(R.id.type_photo)
    LinearLayout typePhoto;
    @BindView(R.id.ll_ai_model)
    LinearLayout aiModel;
    @BindView(R.id.tv_ai_models)
    TextView tvAiModels;

    private boolean isShowPic = true;
    /**
     * Grid adapter over pictureBeans, the bundled asset covers shown in rvZone.
     */
    private PictureChooseAdapter adapter;
    /**
     * Grid adapter over pictureshow, the server photos that pass the current class and zone
     * filters, shown in phNet.
     */
    private PictureChooseAdapter photoadapter;
    private List<PictureBean> pictureBeans = new ArrayList<>();
    /**
     * The list object is shared with photoadapter, so it is cleared and refilled in place and then
     * notified rather than replaced.
     */
    private List<PictureBean> pictureshow = new ArrayList<>();
    /**
     * Class chips from the server; index 0 is always a local "all photos" entry with id "0", so
     * server classes start at index 1.
     */
    private List<PictureBean> classList = new LinkedList<>();
    /**
     * Zone chips from the server; index 0 is always a local entry with id "0", so server zones
     * start at index 1.
     */
    private List<PictureBean> zonesList = new LinkedList<>();
    /**
     * Every photo parsed from the last listphoto response; it stays empty until that response
     * arrives, and being empty is what makes showPictureList send the request.
     */
    private List<PictureBean> photosList = new LinkedList<>();
    private PhotoAdapter classAdapter;//类型适配器
    private PhotoAdapter zoneAdapter;//区域适配器
    /**
     * A position in zonesList, not a zone id; 0 selects the local first entry, for which the
     * filters fall back to photos with top == 1.
     */
    private int zoneId = 0;//当前所在的区域
    /**
     * A position in classList; 0 means no class filter.
     */
    private int classId = 0;
    /**
     * Cover path the zone had when the screen opened; back navigation compares it with
     * zonesBean.getPic() to detect a newly chosen cover.
     */
    private String mPic = "";
    /**
     * Last picked cover path, in the same form that is written into zonesBean.
     */
    private String pic;
    private String serverId = "2";
    /**
     * Zone being edited, taken from the Intent; picture clicks and the rename write straight into
     * this object, which is then posted and saved with zonesBeanDao.
     */
    private ZonesBean zonesBean;
    /**
     * Zone name at open time; after a successful update each occurrence of it in scene names and
     * scene JSON is replaced by the new name.
     */
    private String oldName;
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private HttpUrl httpUrl;
    /**
     * Language code read from preferences and sent with both server requests; "cn" when nothing is
     * stored.
     */
    private String language = "cn";
    private int enterAnim = 0;
    private int exitAnim = 0;
    /**
     * Session values from the Intent that go into the requests; modelid "0" means no AI model is
     * chosen, and then it is left out of updatezone.
     */
    private String sn, clientsid, token,modelid="0";
    private Gson gson;
    private GsonBuilder builder;
    /**
     * Row picked in the AI model popup; it survives between popup openings and is read only when
     * the choice is confirmed.
     */
    private int index = 0;//Ai模型选中位置
    public View linkageView;
    public PopupWindow linkagePop;
    private WayAdapter wayAdapter;
    private View view_custom;
    /**
     * Holds only the most recently built custom dialog; button handlers dismiss whatever dialog
     * this field points to at click time.
     */
    private AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;

    /**
     * Only the name and pic are compared, so picking the first asset tile, which changes just the
     * icon, leaves without a prompt. Unlike onBackPressed, after finishing it also opens
     * MainActivity with the serial number and frclassid 2 when the "isFromAbout" flag in the
     * "isFromDebug" preferences is true.
     */
    @OnClick(R.id.back)
    public void setBack() {
        String name = etEdit.getText().toString();
        if (name.equals(zonesBean.getName()) && mPic.equals(zonesBean.getPic())) {
            AppManager.finishActivity(this);
            SharedPreferences sharedPreferences = getSharedPreferences("isFromDebug", Activity.MODE_PRIVATE);
            boolean isOpen = sharedPreferences.getBoolean("isFromAbout", false);//第二个参数为缺省值，如果不存在，返回该值
            if (isOpen) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("sn", sn);
                intent.putExtra("frclassid", 2);
                startActivity(intent);
            }
        } else {
            showBackDialog();
        }
    }

    /**
     * Tapping the preview closes the picture chooser and returns to the edit form; phShow and
     * editView are toggled as a pair throughout this class.
     */
    @OnClick(R.id.iv_pic)
    public void setReturn() {
        phShow.setVisibility(View.GONE);
        editView.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the picture chooser in place of the edit form.
     */
    @OnClick(R.id.rl_pic)
    public void setIvPic() {
        phShow.setVisibility(View.VISIBLE);
        editView.setVisibility(View.GONE);
    }

    /**
     * The done button; showUpdateZoneInfo picks which confirmation to show from modelid.
     */
    @OnClick(R.id.img_done)
    public void setImgDone() {
        showUpdateZoneInfo();
    }

    /**
     * Local tab: shows the asset grid and hides the server grid with its filter rows; the selected
     * tab's text gets the back_btn color and the other turns white.
     */
    @OnClick(R.id.photo_loclib)
    public void setLocLib() {
        locLib.setTextColor(getResources().getColor(R.color.back_btn));
        inLib.setTextColor(getResources().getColor(R.color.white));
        typePhoto.setVisibility(View.GONE);
        phNet.setVisibility(View.GONE);
        rvZone.setVisibility(View.VISIBLE);
    }

    /**
     * Server tab: besides switching the panels it binds the filter listeners, which only takes
     * effect once setPicture has created the chip adapters.
     */
    @OnClick(R.id.photo_inlib)
    public void setInLib() {
        locLib.setTextColor(getResources().getColor(R.color.white));
        inLib.setTextColor(getResources().getColor(R.color.back_btn));
        typePhoto.setVisibility(View.VISIBLE);
        phNet.setVisibility(View.VISIBLE);
        rvZone.setVisibility(View.GONE);
        setListenClass();
    }

    @OnClick(R.id.ll_ai_model)
    public void setAISelect() {
        showAISelect();
    }

    /**
     * Order matters here: getData must run first because initData reads zonesBean, and
     * showPageSwitchMode must run before initData because the photo request started from there
     * sends language.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editzone);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        getData();
        showPageSwitchMode();
        initData();
    }

    /**
     * Preferences are read again on each resume, so a language changed elsewhere is used by
     * requests sent afterwards, such as the update.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showPageSwitchMode();
    }

    //获取界面切换数据
    private void showPageSwitchMode() {
        enterAnim = (int) MySPUtils.getParam(this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(this, "exitAnim", 0);
        language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
    }

    /**
     * The Intent must carry a ZonesBean under "zonesBean"; initData and both back handlers use it
     * without a null check. sn, clientsid and token must be present too, since
     * ConcurrentSkipListMap rejects null values when the requests are built.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            zonesBean = (ZonesBean) intent.getSerializableExtra("zonesBean");
            sn = intent.getStringExtra("sn");
            clientsid = intent.getStringExtra("clientsid");
            token = intent.getStringExtra("token");
        }
        // This Gson instance is used only by switchJsonString to read and rewrite scene JSON.
        builder = new GsonBuilder();
        gson = builder.create();
        //获取服务器地址
        serversBeans = serversBeanDao.queryForAll();
        //设置服务器地址
        httpUrl = new HttpUrl(serversBeans);
    }

    /**
     * Fills the form from zonesBean, builds both pickers, then shows the current cover, trying the
     * high-resolution asset first and the local cache second.
     */
    private void initData() {
        EditTextUtils.clearButtonListener(etEdit, etUserDel);//输入框添加清除按钮监听器
        imgDone.setVisibility(View.VISIBLE);
        etEdit.setText(zonesBean.getName());
        oldName = zonesBean.getName();
        // Puts the cursor after the existing name.
        etEdit.setSelection(etEdit.getText().length());
        mPic = zonesBean.getPic();
        showPictureList();//显示封面列表
        String logFileName = mPic;
        logFileName = logFileName.substring(0, logFileName.length() - 4);
        logFileName = logFileName + "@2x.png";
        Bitmap bitmap = BitmapUtils.getAssetsBitmap(this, logFileName);
        if (bitmap == null) {
            // Not an asset, so it is looked up in the local cache under the stored path, as covers
            // picked from the server are.
            bitmap = LocalCacheUtils.getBitmapFromLocal(mPic);
        }
        if (bitmap != null) {
            Glide.with(this).asBitmap().load(bitmap).into(ivPic);
        } else {
            // No bitmap found anywhere, so the default scene background is shown.
            ivPic.setBackground(getDrawable(R.mipmap.common_scene_bg));
        }
    }

    /**
     * Builds both picker grids and their click handlers, then requests the server photo list if
     * none is loaded yet.
     */
    private void showPictureList() {
        AssetManager assetManager = getResources().getAssets();
        String[] pics = null;
        try {
            pics = assetManager.list("source/zones");
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<String> picPaths = Arrays.asList(pics);
        pictureBeans.clear();
        if (picPaths != null && picPaths.size() > 0) {
            //加载本地图片
            for (String name : picPaths) {
                // Only the "@2x.png" files become tiles; other files in the folder are ignored.
                if (name.endsWith("@2x.png")) {
                    PictureBean pictureBean1 = new PictureBean();
                    pictureBean1.setPath(name);
                    pictureBean1.setCheck(false);
                    pictureBeans.add(pictureBean1);
                }
            }
            Log.d(TAG, "pictureBeans=" + pictureBeans.size());
        }
        for (PictureBean pictureBean : pictureBeans) {
            String path = pictureBean.getPath();
            path = path.substring(0, path.length() - 7);
            path = path + ".png";
            if (zonesBean.getPic().endsWith(path)) {
                pictureBean.setCheck(true);
            } else {
                pictureBean.setCheck(false);
            }
        }
        adapter = new PictureChooseAdapter(R.layout.item_pic, pictureBeans, this, 3);
        GridLayoutManager gridLayoutManager;
        // Six columns in landscape and three otherwise, decided once when the grid is built.
        int rotationR = getResources().getConfiguration().orientation;
        switch (rotationR) {
            case Configuration.ORIENTATION_LANDSCAPE:// land
                gridLayoutManager = new GridLayoutManager(this, 6);
                break;
            case Configuration.ORIENTATION_PORTRAIT:// port
            default:
                gridLayoutManager = new GridLayoutManager(this, 3);
                break;
        }
        rvZone.setLayoutManager(gridLayoutManager);
        rvZone.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String path = pictureBeans.get(position).getPath();
                path = path.substring(0, path.length() - 7);
                Bitmap bitmap = BitmapUtils.getAssetsBitmap(EditZoneActivity.this, "/zones/" + path + "@2x.png");
                path = path + ".png";
                pic = "/zones/" + path;
                Log.d(TAG, "pic=" + pic);
                // Tile 0 sets the icon and every other tile sets the pic, so only the latter is
                // seen by the unsaved-change check on back.
                if (position == 0) {
                    zonesBean.setIcon(pic);
                } else {
                    zonesBean.setPic(pic);
                }
                if (bitmap != null) {
                    Glide.with(EditZoneActivity.this).asBitmap().load(bitmap).into(ivPic);
                } else {
                    ivPic.setBackground(getDrawable(R.mipmap.common_scene_bg));
                }
                // Closes the chooser right after a pick, so the user lands on the form with the
                // new preview.
                phShow.setVisibility(View.GONE);
                editView.setVisibility(View.VISIBLE);
            }
        });
        // pictureshow is empty at this point and is filled by setPicture when the server list
        // arrives.
        photoadapter = new PictureChooseAdapter(R.layout.item_pic, pictureshow, this, 4);
        GridLayoutManager gridLayoutManagers;
        int rotationRs = getResources().getConfiguration().orientation;
        switch (rotationRs) {
            case Configuration.ORIENTATION_LANDSCAPE:// land
                gridLayoutManagers = new GridLayoutManager(this, 6);
                break;
            case Configuration.ORIENTATION_PORTRAIT:// port
            default:
                gridLayoutManagers = new GridLayoutManager(this, 3);
                break;
        }
        phNet.setLayoutManager(gridLayoutManagers);
        phNet.setAdapter(photoadapter);
        // A server photo sets both icon and pic to the same path. The preview is read from the
        // local cache keyed by the stored url, which setPicture filled with the trimmed preview
        // path and started downloading if missing; until that file exists the default background
        // is shown.
        photoadapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String uri = pictureshow.get(position).getUrl();
                // Keeps the url from the first "phone", e.g. "x/phone/a.png" becomes
                // "phone/a.png". A url without "phone" is kept as it is.
                pic = uri.contains("phone") ? uri.substring(uri.indexOf("phone")) : uri;
                Log.d(TAG, "pic=" + pic);
                zonesBean.setIcon(pic);
                zonesBean.setPic(pic);
                Bitmap bitmap = LocalCacheUtils.getBitmapFromLocal(uri);
                if (bitmap != null) {
                    Glide.with(EditZoneActivity.this).asBitmap().load(bitmap).into(ivPic);
                } else {
                    ivPic.setBackground(getDrawable(R.mipmap.common_scene_bg));
                }
                phShow.setVisibility(View.GONE);
                editView.setVisibility(View.VISIBLE);
            }
        });

        // photosList is empty on the first build, so the server list is requested once each time
        // the activity is created.
        if (photosList.size() == 0) {
            getPicture();
        }
    }


    //初始请求获取所有图片列表
    private void getPicture() {
        if (NetUtils.isNetworkAvailable(this)) {
            // ConcurrentSkipListMap keeps the keys sorted and refuses null values, so a missing sn
            // or clientsid throws here before anything is sent.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "listphoto");
            map.put("sn", sn);
            map.put("clientsid", clientsid);
            map.put("ctype", "2");
            map.put("id", "2");
            map.put("zid", "0");
            map.put("cid", "0");
            map.put("Lang", language);
            NetUtils netUtils = NetUtils.getInstance();
            // The body is read inside the callback and setPicture is posted with runOnUiThread,
            // since it changes adapters and views.
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d(TAG, "result=" + result);
                    runOnUiThread(() -> setPicture(result));
                }

                // A failure is only logged; the server grid stays empty and the user sees no
                // message.
                @Override
                public void failed(Call call, IOException e) {
                    e.printStackTrace();
                    Log.d(TAG, "getPicture=" + e.getMessage());
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Expects {"photo": {"classlist": [...], "zoneslist": [...], "photoslist": [...]}}. getString
     * on a missing key throws JSONException, which is caught below; entries parsed before that
     * point are kept and the adapters are still built.
     */
    private void setPicture(String result) {
        classList.clear();
        zonesList.clear();
        photosList.clear();
        pictureshow.clear();
        // Local entries with id "0" are placed at index 0 of both chip lists; setListenClass
        // relies on position 0 meaning "no filter" for classes and "top photos" for zones.
        PictureBean pictureBean1 = new PictureBean();
        pictureBean1.setId("0");
        pictureBean1.setName(getString(R.string.re_photo));
        zonesList.add(pictureBean1);
        PictureBean pictureBean2 = new PictureBean();
        pictureBean2.setId("0");
        pictureBean2.setName(getString(R.string.all_photo));
        classList.add(pictureBean2);
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.getString("photo");
                Log.d(TAG, "data=" + data);
                JSONObject jsonObject1 = new JSONObject(data);
                String classlist = jsonObject1.getString("classlist");
                Log.d(TAG, "args=" + classlist);
                JSONArray jsonArray = new JSONArray(classlist);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject action = jsonArray.getJSONObject(i);

                    // A missing id or name stays null in the bean.
                    String mId = null;
                    if (action.has("id")) {
                        mId = action.getString("id");
                        Log.d(TAG, "mId=" + mId);
                    }

                    String name = null;
                    if (action.has("name")) {
                        name = action.getString("name");
                        Log.d(TAG, "name=" + name);
                    }

                    PictureBean pictureBean = new PictureBean();
                    pictureBean.setId(mId);
                    pictureBean.setName(name);
                    pictureBean.setCheck(false);

                    classList.add(pictureBean);
                }
                String zoneslist = jsonObject1.getString("zoneslist");
                Log.d(TAG, "args=" + zoneslist);
                JSONArray jsonArray2 = new JSONArray(zoneslist);
                for (int i = 0; i < jsonArray2.length(); i++) {
                    JSONObject action = jsonArray2.getJSONObject(i);

                    String mId = null;
                    if (action.has("id")) {
                        mId = action.getString("id");
                        Log.d(TAG, "mId=" + mId);
                    }

                    String name = null;
                    if (action.has("name")) {
                        name = action.getString("name");
                        Log.d(TAG, "name=" + name);
                    }

                    PictureBean pictureBean = new PictureBean();
                    pictureBean.setId(mId);
                    pictureBean.setName(name);
                    pictureBean.setCheck(false);

                    zonesList.add(pictureBean);
                }
                String photoslist = jsonObject1.getString("photoslist");
                Log.d(TAG, "args=" + photoslist);
                JSONArray jsonArray3 = new JSONArray(photoslist);
                for (int i = 0; i < jsonArray3.length(); i++) {
                    JSONObject action = jsonArray3.getJSONObject(i);

                    String mId = null;
                    if (action.has("id")) {
                        mId = action.getString("id");
                        Log.d(TAG, "mId=" + mId);
                    }

                    String name = null;
                    if (action.has("name")) {
                        name = action.getString("name");
                        Log.d(TAG, "name=" + name);
                    }

                    String classid = null;
                    if (action.has("classid")) {
                        classid = action.getString("classid");
                        Log.d(TAG, "classid=" + classid);
                    }

                    String zoneid = null;
                    if (action.has("zoneid")) {
                        zoneid = action.getString("zoneid");
                        Log.d(TAG, "zoneid=" + zoneid);
                    }

                    String url = null;
                    if (action.has("url")) {
                        url = action.getString("url");
                        Log.d(TAG, "url=" + url);
                    }

                    // top defaults to 0; only a value of 1 counts when the filters fall back to
                    // top photos.
                    int top = 0;
                    if (action.has("top")) {
                        top = action.getInt("top");
                        Log.d(TAG, "top=" + top);
                    }

                    // The preview is trimmed to a relative path: "x/phone/a.png" becomes
                    // "phone/a.png" and "x/scenes/b.png" becomes "scenes/b.png"; any other preview
                    // gives an empty path and no caching. When the file is not cached, a download
                    // of the full preview is started, and later reads use the trimmed path as key.
                    String path = "";
                    if (action.has("preview")) {
                        String preview = action.getString("preview");
                        Log.d(TAG, "preview=" + preview);
                        if (preview.contains("/phone/")) {
                            path = preview.substring(preview.indexOf("phone"));
                        } else if (preview.contains("/scenes/")) {
                            path = preview.substring(preview.indexOf("scenes"));
                        }
                        if(!TextUtils.isEmpty(path)) {
                            Bitmap bitmap = LocalCacheUtils.getBitmapFromLocal(path);
                            if (bitmap == null) {
                                LocalCacheUtils.downLoadBitmap(preview);
                            }
                        }
                    }


                    // The server "url" goes into path and the trimmed preview into url; the photo
                    // click handler reads url.
                    PictureBean pictureBean = new PictureBean();
                    pictureBean.setId(mId);
                    pictureBean.setName(name);
                    pictureBean.setClassid(classid);
                    pictureBean.setZoneid(zoneid);
                    pictureBean.setPath(url);
                    pictureBean.setUrl(path);
                    pictureBean.setTop(top);

                    photosList.add(pictureBean);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Chip adapters are replaced on every parse; their click listeners come only from
        // setListenClass, so the server tab has to be tapped again to bind them.
        classAdapter = new PhotoAdapter(R.layout.item_photo, classList, this);
        CustomLinearLayoutManager linearLayoutManager = new
                CustomLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//左右滑动
        poClass.setLayoutManager(linearLayoutManager);
        poClass.setAdapter(classAdapter);

        zoneAdapter = new PhotoAdapter(R.layout.item_photo, zonesList, this);
        CustomLinearLayoutManager linearLayoutManager2 = new
                CustomLinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);//左右滑动
        poZone.setLayoutManager(linearLayoutManager2);
        poZone.setAdapter(zoneAdapter);

        // Before any chip is tapped every parsed photo is shown, while tapping the first zone or
        // class entry then narrows the grid to photos with top == 1.
        pictureshow.addAll(photosList);
        photoadapter.notifyDataSetChanged();
    }

    /**
     * Ai选择模型
     */
    public void showAISelect() {
        // A new popup is built only when none is showing, so repeated taps do not stack popups.
        // The list is rebuilt on each opening with two fixed rows, id "0" and id "1", so an
        // earlier checkmark is not restored, while index still holds the old row.
        if (linkagePop == null || !linkagePop.isShowing()) {
            linkageView = LayoutInflater.from(this).inflate(R.layout.layout_linkage_way, null);
            TextView seek_no = linkageView.findViewById(R.id.seek_no);
            TextView seek_yes = linkageView.findViewById(R.id.seek_yes);
            RecyclerView rv_linkage_data = linkageView.findViewById(R.id.rv_linkage_data);
            TextView tv_seek_text = linkageView.findViewById(R.id.tv_seek_text);
            List<ElseBean> zoneList = new ArrayList<>();
            tv_seek_text.setText(getString(R.string.link_plase));
            ElseBean deviceBean = new ElseBean();
            deviceBean.setId("0");
            deviceBean.setName(getString(R.string.wu));
            zoneList.add(deviceBean);
            ElseBean deviceBean1 = new ElseBean();
            deviceBean1.setId("1");
            deviceBean1.setName(getString(R.string.cinema));
            zoneList.add(deviceBean1);
            wayAdapter = new WayAdapter(this, zoneList, false);
            rv_linkage_data.setLayoutManager(new CustomLinearLayoutManager(this));
            rv_linkage_data.setAdapter(wayAdapter);
            wayAdapter.setItemClickListener(new WayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // A tap only moves index and the highlight; exactly one row is checked
                    // afterwards.
                    index = position;
                    for (int i = 0; i < zoneList.size(); i++) {
                        if (i == position) {
                            zoneList.get(i).setIscheck(true);
                        } else {
                            zoneList.get(i).setIscheck(false);
                        }
                    }
                    // modelid and the label change only when the choice is confirmed.
                    wayAdapter.notifyDataSetChanged();
                }
            });
            seek_no.setOnClickListener(view -> linkagePop.dismiss());
            // Confirm copies the id and label of row index; if no row was tapped in this opening,
            // the row from an earlier opening, or row 0 at first, is used.
            seek_yes.setOnClickListener(view -> {
                linkagePop.dismiss();
                modelid = zoneList.get(index).getId();
                tvAiModels.setText(zoneList.get(index).getName());
            });
            // Makes a pull-down gesture close the popup: the refresh fires at a header height of
            // 150 with trigger rate 1, and the rebound lasts 10 ms.
            SmartRefreshLayout smartRefreshLayout = linkageView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150);
            // 触发刷新距离比例
            smartRefreshLayout.setHeaderTriggerRate(1);
            // 回弹动画时长（毫秒）
            smartRefreshLayout.setReboundDuration(10);
            //下拉关闭弹窗
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    linkagePop.dismiss();
                }
            });
            // 700 dp wide in landscape and full screen otherwise.
            int rotation = getResources().getConfiguration().orientation;
            switch (rotation) {
                case Configuration.ORIENTATION_LANDSCAPE:// land
                    linkagePop = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
                    break;

                case Configuration.ORIENTATION_PORTRAIT:// port
                default:
                    linkagePop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    break;
            }
            linkagePop.setContentView(linkageView);
            //setFocusable(true)使popupWindow获取焦点。
            linkagePop.setFocusable(true);
            linkagePop.setOutsideTouchable(true);
            linkagePop.setAnimationStyle(R.style.anim_action_pop);
            linkagePop.setClippingEnabled(true);
            //软键盘弹出时平移布局
            linkagePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            linkagePop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            //点击外部消失
            linkagePop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touches outside the popup dismiss it and are consumed; all other touches
                    // pass through to the popup.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        linkagePop.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            // Anchored to the bottom of the window; the inflated view only serves as the anchor.
            linkagePop.showAtLocation(linkageView, Gravity.BOTTOM, 0, 0);
        }
    }

    //设置类型和区域的筛选监听
    private void setListenClass() {
        // classAdapter and zoneAdapter are created only in setPicture, so no listeners are set
        // until the photo list request has finished. Each tap on that tab sets the
        // listeners again and resets both highlights to position 0.
        if (classAdapter == null || zoneAdapter == null) {
            return;
        }
        // Class chip: position 0 drops the class filter. With a zone chosen (zoneId > 0) photos
        // must match that zone's id; otherwise only top == 1 photos qualify. For example zoneId 2
        // and class position 1 keep photos whose zoneid equals zonesList[2].id and classid equals
        // classList[1].id. equals is called on the photo's own zoneid and classid, so photos need
        // both fields.
        classAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                classAdapter.changeItemStatus(position);
                classId = position;
                pictureshow.clear();
                if (position > 0) {
                    for (PictureBean bean : photosList) {
                        if (zoneId > 0) {
                            if (bean.getZoneid().equals(zonesList.get(zoneId).getId()) && bean.getClassid().equals(classList.get(position).getId())) {
                                pictureshow.add(bean);
                            }
                        } else {
                            if (bean.getTop() == 1 && bean.getClassid().equals(classList.get(position).getId())) {
                                pictureshow.add(bean);
                            }
                        }
                    }
                } else {
                    for (PictureBean bean : photosList) {
                        if (zoneId > 0) {
                            if (bean.getZoneid().equals(zonesList.get(zoneId).getId())) {
                                pictureshow.add(bean);
                            }
                        } else {
                            if (bean.getTop() == 1) {
                                pictureshow.add(bean);
                            }
                        }
                    }
                }
                photoadapter.notifyDataSetChanged();
            }
        });
        // Only the highlight returns to 0; classId and zoneId keep their previous positions and
        // still apply on the next tap of the other chip row.
        classAdapter.changeItemStatus(0);
        // Zone chip, the mirror of the class chip: position 0 falls back to top == 1 photos, and
        // classId > 0 adds the class match. Here the class is compared as classList id against the
        // photo's classid, so a photo without classid is simply left out.
        zoneAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                zoneAdapter.changeItemStatus(position);
                zoneId = position;
                pictureshow.clear();
                if (position > 0) {
                    for (PictureBean bean : photosList) {
                        if (classId > 0) {
                            if (bean.getZoneid().equals(zonesList.get(position).getId()) && classList.get(classId).getId().equals(bean.getClassid())) {
                                pictureshow.add(bean);
                            }
                        } else {
                            if (bean.getZoneid().equals(zonesList.get(position).getId())) {
                                pictureshow.add(bean);
                            }
                        }
                    }
                } else {
                    for (PictureBean bean : photosList) {
                        if (classId > 0) {
                            if (bean.getTop() == 1 && classList.get(classId).getId().equals(bean.getClassid())) {
                                pictureshow.add(bean);
                            }
                        } else {
                            if (bean.getTop() == 1) {
                                pictureshow.add(bean);
                            }
                        }
                    }
                }
                photoadapter.notifyDataSetChanged();
            }
        });
        zoneAdapter.changeItemStatus(0);
    }

    //自定义弹框
    private TextView showDialogcustom(String title, String detail, String sure, String cancel) {
        mBuilder = new AlertDialog.Builder(this);
        //生成自定义view
        view_custom = this.getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);
        mBuilder.setCancelable(false);

        alert = mBuilder.create();

        //拿到自定义view中的控件
        TextView titlelayout = view_custom.findViewById(R.id.titlelayout);
        //设置提示标题
        titlelayout.setText(title);

        TextView tv_detail = view_custom.findViewById(R.id.tv_detail);
        //设置提示
        tv_detail.setText(detail);

        TextView btn_close = view_custom.findViewById(R.id.btn_close);
        //确定
        btn_close.setText(sure);

        TextView btn_blog = view_custom.findViewById(R.id.btn_blog);
        //取消
        btn_blog.setText(cancel);

        btn_blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        // A transparent window background lets the layout's own shape show. After show() the
        // current window attributes are copied and only the size is changed to wrap content.
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(alert.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(layoutParams);
        return btn_close;
    }

    //返回主界面提示
    private void showBackDialog() {
        // Confirming leaves without saving; edits already written into zonesBean are not stored,
        // since zonesBeanDao.update only runs after a "pass" result.
        TextView btnClose = showDialogcustom(getString(R.string.exit_title), getString(R.string.exit_tips), getString(R.string.sure), getString(R.string.cancel_no));
        //为控件设置点击事件
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppManager.finishActivity(EditZoneActivity.this);
                alert.dismiss();
            }
        });
    }

    //指定模式时确定重新关联信息
    private void showUpdateZoneInfo() {
        // With no AI model a generic confirmation is shown; with a model a TipsDialog carrying the
        // AI warning is shown. Both reject names that CommonUtils.isNumber accepts and otherwise
        // store the name in zonesBean and call setUpdateRequest.
        if(modelid.equals("0")){
            TextView btnClose = showDialogcustom(getString(R.string.tips), getString(R.string.update_zone), getString(R.string.sure), getString(R.string.cancel_no));
            //为控件设置点击事件
            btnClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog is dismissed in both branches, so after a rejected name done must
                    // be tapped again.
                    if (CommonUtils.isNumber(etEdit.getText().toString())){
                        Toast.makeText(EditZoneActivity.this, getString(R.string.number_tips), Toast.LENGTH_SHORT).show();
                    }else{
                        zonesBean.setName(etEdit.getText().toString());
                        setUpdateRequest();
                    }
                    alert.dismiss();
                }
            });
        }else{
            // The texts are handed to TipsDialog by position in this list.
            List<String> list = new LinkedList<>();
            list.add(getString(R.string.confirm));
            list.add(getString(R.string.ai_tips));
            list.add(getString(R.string.sure));
            list.add(getString(R.string.cancel));
            list.add("");
            list.add("");
            TipsDialog.showDialogcustom(list, this, getLayoutInflater(), getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                @Override
                public void onClick(String type, boolean forout) {
                    // Only forout true saves; cancel does nothing.
                    if (forout){
                        if (CommonUtils.isNumber(etEdit.getText().toString())){
                            Toast.makeText(EditZoneActivity.this, getString(R.string.number_tips), Toast.LENGTH_SHORT).show();
                        }else{
                            zonesBean.setName(etEdit.getText().toString());
                            setUpdateRequest();
                        }
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    //发送更新区域信息请求
    private void setUpdateRequest() {
        // Posts updatezone with icon, pic, name and zoneid from zonesBean and the session values;
        // modelid is added only when a model is chosen. The progress dialog opened here is closed
        // in failed or in parseUpdateRes.
        if (NetUtils.isNetworkAvailable(this)) {
            DialogUtils.showProgressDialog(this, getString(R.string.setname_loading));
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "updatezone");
            map.put("sn", sn);
            map.put("clientsid", clientsid);
            map.put("icon", zonesBean.getIcon());
            map.put("lang", language);
            map.put("zoneid", zonesBean.getZoneid());
            map.put("name", zonesBean.getName());
            if(!modelid.equals("0")){
                map.put("modelid",modelid);
            }
            map.put("pic", zonesBean.getPic());
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d(TAG, "result=" + result);
                    // parseUpdateRes is called from the callback and moves to the UI thread itself
                    // for the dialog and views.
                    parseUpdateRes(result);
                }

                @Override
                public void failed(Call call, IOException e) {
                    runOnUiThread(() -> {
                        DialogUtils.closeDialog();
                        Toast.makeText(EditZoneActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                    });
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Expects {"response": {"args": {"result": ...}}}. Only "pass" counts as success; any other
     * result string is shown as is in a toast.
     */
    private void parseUpdateRes(String result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.getString("response");//获取到response的值
                Log.d(TAG, "data=" + data);
                JSONObject jsonObject1 = new JSONObject(data);
                String args = jsonObject1.getString("args");
                Log.d(TAG, "args=" + args);
                JSONObject json = new JSONObject(args);
                String result1 = json.getString("result");
                Log.d(TAG, "result=" + result1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //隐藏等待对话框
                        DialogUtils.closeDialog();
                        // On success scene names and the zone row are updated locally, the result
                        // code is set before finishing so the caller receives it, and the App push
                        // flag is set.
                        if (result1.equals("pass")) {
                            setAllSceneName();
                            zonesBeanDao.update(zonesBean);
                            Intent intent = new Intent();
                            setResult(UPDATE_CODE, intent);
                            App.getInstance().setPush(true);
                            AppManager.finishActivity(EditZoneActivity.this);

                            Toast.makeText(EditZoneActivity.this, getString(R.string.setname_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(EditZoneActivity.this, result1, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                // Malformed JSON only closes the progress dialog, with no message shown.
                e.printStackTrace();
                runOnUiThread(() -> DialogUtils.closeDialog());
            }
        }
    }

    //更新情景模式的名字
    private void setAllSceneName() {
        // Loads the "Scene" models for this serial number; each gets its title and JSON rewritten
        // and is written back with update, whether or not anything changed.
        List<SystemModel> systemModels = systemModelDao.queryFormodel(sn, "Scene");
        if (systemModels != null) {
            for (SystemModel systemModel : systemModels) {
                String title = systemModel.getName();
                String json = systemModel.getJsonString();
                // Every occurrence of the zone's old name in the title is replaced by the edit
                // box text, not just a whole-word match.
                if (title.contains(oldName)) {
                    // Example with old name "Hall" and new text "Lobby": "Hall Light" becomes
                    // "Lobby Light" and "Hallway Mood" becomes "Lobbyway Mood".
                    title = title.replace(oldName, etEdit.getText().toString());
                    systemModel.setName(title);
                }
                json = switchJsonString(json);
                systemModel.setJsonString(json);
                systemModelDao.update(systemModel);
            }
        }
    }

    //更新json数据
    private String switchJsonString(String json) {
        // Gson returns null for empty input, and then the JSON is returned unchanged; malformed
        // JSON makes Gson throw, which is not caught here. Names are replaced in three places: ifX
        // digitals, ifX analogs and logics, and each name there must be non-null for contains.
        SmartSetBean bean = gson.fromJson(json, SmartSetBean.class);
        if (bean != null) {
            if (bean.getIfX() != null) {
                if (bean.getIfX().getDigitals() != null && bean.getIfX().getDigitals().size() > 0) {
                    for (SmartSetBean.IfBean.DigitalsBean digitalsBean : bean.getIfX().getDigitals()) {
                        String title = digitalsBean.getName();
                        if (title.contains(oldName)) {
                            title = title.replace(oldName, etEdit.getText().toString());
                            digitalsBean.setName(title);
                        }
                    }
                }
                if (bean.getIfX().getAnalogs() != null && bean.getIfX().getAnalogs().size() > 0) {
                    for (SmartSetBean.IfBean.AnalogsBean analogsBean : bean.getIfX().getAnalogs()) {
                        String title = analogsBean.getName();
                        if (title.contains(oldName)) {
                            title = title.replace(oldName, etEdit.getText().toString());
                            analogsBean.setName(title);
                        }
                    }
                }
            }
            if (bean.getLogics() != null && bean.getLogics().size() > 0) {
                for (SmartSetBean.LogicsBean logicsBean : bean.getLogics()) {
                    String title = logicsBean.getNameX();
                    if (title.contains(oldName)) {
                        title = title.replace(oldName, etEdit.getText().toString());
                        logicsBean.setNameX(title);
                    }
                }
            }
            // These setters receive the same objects they return, so the bean stays as it is; the
            // replacements above were already made in place, and those are what toJson writes.
            if (bean.getIfX() != null) {
                bean.getIfX().setDigitals(bean.getIfX().getDigitals());
                bean.getIfX().setAnalogs(bean.getIfX().getAnalogs());
                bean.setIfX(bean.getIfX());
            }
            bean.setLogics(bean.getLogics());
            json = gson.toJson(bean, SmartSetBean.class);
        }
        return json;
    }

    /**
     * Same unsaved-change check as the back arrow, without the MainActivity redirect;
     * super.onBackPressed is not called, so leaving goes only through AppManager.finishActivity.
     */
    @Override
    public void onBackPressed() {
        String name = etEdit.getText().toString();
        if (name.equals(zonesBean.getName()) && mPic.equals(zonesBean.getPic())) {
            AppManager.finishActivity(this);
        } else {
            showBackDialog();
        }
    }
}
