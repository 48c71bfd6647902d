/*
 * Lets the user rename a class entry and pick its icon from a grid of bundled images, then sends
 * the change to the server and mirrors it locally. onCreate reads the ClassesBean and the session
 * values sn, clientsid and token from the launching Intent. It then builds the icon grid from
 * assets under source/class and pre-checks the image that matches the current icon. Confirming the
 * done dialog posts an updateclass request. On a "pass" reply, scene names and scene JSON for the
 * same sn have the old name replaced by the new one, the class row is updated, result code 3 is
 * set and the screen closes. Back compares the typed name and the icon captured at start with the
 * bean to decide whether to ask before leaving.
 */
package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.PictureChooseAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.EditTextUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EditFeatureActivity extends BaseActivity {

    /**
     * Result code handed to setResult after a successful update, so the caller can tell this
     * screen changed something.
     */
    private static final int UPDATE_CODE = 3;
    private static final String TAG = "EditFeatureActivity";
    @BindView(R.id.rv_ico_list)
    RecyclerView rvIcoList;
    @BindView(R.id.et_edit)
    EditText etEdit;
    @BindView(R.id.et_user_del)
    ImageView etUserDel;
    private List<PictureBean> pictureBeans = new ArrayList<>();
    private PictureChooseAdapter adapter;
    private ClassesBean classesBean;
    private GsonBuilder builder;
    private Gson gson;

    /**
     * Last picked icon as "/class/<name>.png"; it is also written straight into classesBean.
     */
    private String icon;
    private HttpUrl httpUrl;
    /**
     * sn, clientsid and token come from the launching Intent and are sent with the update request.
     */
    private String sn;
    private String clientsid;
    private String token;
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private boolean isShowPic = true;
    /**
     * Read from the home_language_mode preference with "cn" as the default. "en" sends the new
     * name under nameen, and any other value sends it under name.
     */
    private String language = "cn";
    /**
     * Icon as it was when the screen opened. Icon clicks change classesBean's icon but never this
     * field, so setBack can spot an unsaved icon change.
     */
    private String mIcon = "";
    /**
     * Name before the edit, captured just before the request. setAllSceneName and switchJsonString
     * replace it as a substring.
     */
    private String oldName;
    private View view_custom;
    /**
     * Only the most recent dialog is kept here; each showDialogcustom call replaces it, and button
     * handlers dismiss whichever is current.
     */
    private AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;

    /**
     * Only opens a confirm dialog; nothing is sent until its sure button is pressed.
     */
    @OnClick(R.id.rl_done)
    public void setImgDone() {
        showUpdateZoneInfo();
    }


    @OnClick(R.id.back)
    public void setBack() {
        // The bean's name is only overwritten on confirm, so it still holds the original here. For
        // example, keeping the name but picking a new icon makes the icons differ, and the discard
        // dialog is shown.
        String etName = etEdit.getText().toString();
        if (etName.equals(classesBean.getName()) && mIcon.equals(classesBean.getIcon())) {
            AppManager.finishActivity(this);
        } else {
            showBackDialog();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editfeature);
        // Must run before getData, which writes the class name into etEdit.
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.black));
        // getData has to come first so classesBean is set before setPictureBeans matches the icon
        // against the assets.
        getData();
        setPictureBeans();
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            classesBean = (ClassesBean) intent.getSerializableExtra("classBean");
            sn = intent.getStringExtra("sn");
            clientsid = intent.getStringExtra("clientsid");
            token = intent.getStringExtra("token");
            etEdit.setText(classesBean.getName());
        }
        if (classesBean != null) {
            if (classesBean.getIcon() != null) {
                mIcon = classesBean.getIcon();
            }
        }
        builder = new GsonBuilder();
        gson = builder.create();
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        // Result is cast to String, so the stored preference must be a string.
        language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
    }

    private void setPictureBeans() {
        // Hooks the clear icon to the name field.
        EditTextUtils.clearButtonListener(etEdit, etUserDel);
        AssetManager assetManager = getResources().getAssets();
        String[] localPicPath = null;

        try {
            // Returns bare file names, not paths, of the assets under source/class.
            localPicPath = assetManager.list("source/class");
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }

        List<String> picPathList = Arrays.asList(localPicPath);
        pictureBeans.clear();
        if (picPathList != null && picPathList.size() > 0) {
            for (String path : picPathList) {
                // Only the @2x_ variants become grid entries.
                if (path.endsWith("@2x_.png")) {
                    PictureBean pictureBean = new PictureBean();
                    pictureBean.setPath(path);
                    pictureBean.setCheck(false);
                    pictureBeans.add(pictureBean);

                }
            }
            Log.d("TAG", "pictureBeans=" + pictureBeans.size());

        }
        //匹配图片
        for (PictureBean pictureBean : pictureBeans) {
            String path = pictureBean.getPath();
            path = path.substring(0, path.length() - 8);
            path = path + ".png";
            // With no bean or no icon, every entry stays unchecked from the loop above.
            if (classesBean != null) {
                if (classesBean.getIcon() != null) {
                    if (classesBean.getIcon().endsWith(path)) {
                        pictureBean.setCheck(true);
                    } else {
                        pictureBean.setCheck(false);
                    }
                }
            }

        }


        adapter = new PictureChooseAdapter(R.layout.item_pic_feature, pictureBeans,
                EditFeatureActivity.this, 5);

        CustomGridLayoutManager customGridLayoutManager = new CustomGridLayoutManager(this, App
                .getInstance().arrange2);

        rvIcoList.setLayoutManager(customGridLayoutManager);
        rvIcoList.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Single selection: clear every flag, then check the tapped entry.
                for (PictureBean pictureBean : pictureBeans) {
                    pictureBean.setCheck(false);
                }
                pictureBeans.get(position).setCheck(true);
                String path = pictureBeans.get(position).getPath();
                path = path.substring(0, path.length() - 8);
                path = path + ".png";
                icon = "/class/" + path;
                classesBean.setIcon(icon);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Builds a non-cancelable dialog from view_dialog, fills its four texts and makes the cancel
     * button just dismiss it. The sure button is returned unwired so each caller attaches its own
     * action.
     */
    private TextView showDialogcustom(String tips, String content, String sure, String cancel) {
        mBuilder = new AlertDialog.Builder(this);
        //通过LayoutInflater来加载一个xml的布局文件作为一个View对象
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        //设置我们自己定义的布局文件作为弹出框的Content
        mBuilder.setView(view_custom);
        mBuilder.setCancelable(false);

        alert = mBuilder.create();

        TextView title = view_custom.findViewById(R.id.titlelayout);
        title.setText(tips);
        TextView mTvDetail = view_custom.findViewById(R.id.tv_detail);
        mTvDetail.setText(content);
        TextView mSure = view_custom.findViewById(R.id.btn_close);
        mSure.setText(sure);
        TextView mCancel = view_custom.findViewById(R.id.btn_blog);
        mCancel.setText(cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        // A transparent window background lets the custom layout's own background show instead of
        // the default frame.
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();

        // Window size is changed to wrap content after show(), by copying the current attributes
        // and overriding width and height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);

        return mSure;
    }


    private void showUpdateZoneInfo() {
        TextView mSure = showDialogcustom(getString(R.string.tips), getString(R.string.update_zone),
                getString(R.string.sure), getString(R.string.cancel_no));
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A name that CommonUtils.isNumber accepts is refused with a toast; the dialog
                // closes in both branches.
                if (CommonUtils.isNumber(etEdit.getText().toString())) {
                    Toast.makeText(EditFeatureActivity.this, getString(R.string.number_tips),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The bean's name is changed before the request so that the request carries
                    // it. It is not restored here if the request fails.
                    oldName = classesBean.getName();
                    classesBean.setName(etEdit.getText().toString());
                    setUpdateRequest();

                }
                alert.dismiss();
            }
        });
    }


    private void setUpdateRequest() {
        // When offline, only a toast is shown and no progress dialog is opened.
        if (NetUtils.isNetworkAvailable(this)) {
            DialogUtils.showProgressDialog(this, getString(R.string.setname_loading));
            // A ConcurrentSkipListMap keeps parameters sorted by key and throws
            // NullPointerException on a null value, so every value put below must be non-null.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "updateclass");
            map.put("sn", sn);
            map.put("clientsid", clientsid);
            map.put("icon", classesBean.getIcon());
            map.put("zoneid", classesBean.getZoneid());
            if (language.equals("en")) {
                map.put("nameen", classesBean.getName());
            } else {
                map.put("name", classesBean.getName());
            }

            map.put("subpageid", classesBean.getSubpageid());
            map.put("lang", language);
            map.put("token", token);

            NetUtils netUtils = NetUtils.getInstance();
            // Both callbacks post their UI work with runOnUiThread.
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {

                @Override
                public void success(Call call, Response response) throws IOException {
                    // The body can be read only once, so it is read into a string before parsing.
                    String result = response.body().string();
                    Log.d(TAG, "result=" + result);
                    //解析数据
                    parseUpdateRes(result);
                }

                @Override
                public void failed(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            Toast.makeText(EditFeatureActivity.this, getString(R.string.check_net),
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } else {
            Toast.makeText(EditFeatureActivity.this, getString(R.string.check_net), Toast
                    .LENGTH_SHORT).show();
        }
    }

    /**
     * Walks three levels: response, then args, then result. For example,
     * {"response":{"args":{"result":"pass"}}} yields "pass", and any other result text is shown as
     * a toast. A missing key throws JSONException, which closes the progress dialog and shows the
     * exception message.
     */
    private void parseUpdateRes(String result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String response = jsonObject.getString("response");
                Log.d(TAG, "data=" + response);

                JSONObject jsonObject1 = new JSONObject(response);
                String args = jsonObject1.getString("args");
                Log.d(TAG, "args=" + args);

                JSONObject jsonObject2 = new JSONObject(args);
                String result1 = jsonObject2.getString("result");
                Log.d(TAG, "result=" + result1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        if (result1.equals("pass")) {
                            // Scenes are renamed while oldName still holds the previous name, then
                            // the class row is saved, the push flag is set, the result is returned
                            // and the screen closes.
                            setAllSceneName();
                            classesBeanDao.update(classesBean);
                            App.getInstance().setPush(true);
                            Intent intent = new Intent();
                            setResult(UPDATE_CODE, intent);
                            AppManager.finishActivity(EditFeatureActivity.this);
                            Toast.makeText(EditFeatureActivity.this,
                                    getString(R.string.setname_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(EditFeatureActivity.this, result1, Toast
                                    .LENGTH_SHORT).show();
                        }

                    }
                });


            } catch (JSONException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        Toast.makeText(EditFeatureActivity.this, e.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Loads the models of type "Scene" for this sn and replaces every occurrence of oldName in
     * each name with the typed text. For example, oldName "Kitchen" and new text "Dining" turn
     * "Kitchen Lights On" into "Dining Lights On". Every scene's JSON is rewritten and every scene
     * is saved, even when its name did not match.
     */
    private void setAllSceneName() {

        List<SystemModel> systemModels = systemModelDao.queryFormodel(sn, "Scene");
        if (systemModels != null) {
            for (SystemModel sysModel : systemModels) {
                String name = sysModel.getName();
                String jsonText = sysModel.getJsonString();
                //如果包含此区域的场景，修改名称，修改JsonString
                if (name.contains(oldName)) {
                    name = name.replace(oldName, etEdit.getText().toString());
                    sysModel.setName(name);
                }
                jsonText = switchJsonString(jsonText);
                sysModel.setJsonString(jsonText);
                systemModelDao.update(sysModel);
            }
        }

    }

    /**
     * Parses the scene JSON with Gson and replaces oldName in the names of the condition's
     * digitals and analogs and in each logic's nameX, then serializes it back. If Gson returns
     * null, the original text is returned unchanged.
     */
    private String switchJsonString(String jsonText) {
        SmartSetBean smartSetBean = gson.fromJson(jsonText, SmartSetBean.class);
        if (smartSetBean != null) {
            if (smartSetBean.getIfX() != null) {
                if (smartSetBean.getIfX().getDigitals() != null && smartSetBean.getIfX().getDigitals().size() > 0) {
                    // Lists are changed in place, so the bean already holds the new names when it
                    // is serialized.
                    for (SmartSetBean.IfBean.DigitalsBean digitalsBean : smartSetBean.getIfX().getDigitals()) {
                        String name = digitalsBean.getName();
                        if (name.contains(oldName)) {
                            name = name.replace(oldName, etEdit.getText().toString());
                            digitalsBean.setName(name);
                        }
                    }
                }
                if (smartSetBean.getIfX().getAnalogs() != null && smartSetBean.getIfX().getAnalogs().size() > 0) {
                    for (SmartSetBean.IfBean.AnalogsBean analogsBean : smartSetBean.getIfX().getAnalogs()) {
                        String name2 = analogsBean.getName();
                        if (name2.contains(oldName)) {
                            name2 = name2.replace(oldName, etEdit.getText().toString());
                            analogsBean.setName(name2);
                        }
                    }
                }
            }

            if (smartSetBean.getLogics() != null && smartSetBean.getLogics().size() > 0) {
                for (SmartSetBean.LogicsBean logicsBean : smartSetBean.getLogics()) {
                    String nameX = logicsBean.getNameX();
                    if (nameX.contains(oldName)) {
                        nameX = nameX.replace(oldName, etEdit.getText().toString());
                        logicsBean.setNameX(nameX);
                    }
                }
            }
            if (smartSetBean.getIfX() != null) {
                smartSetBean.getIfX().setDigitals(smartSetBean.getIfX().getDigitals());
                smartSetBean.getIfX().setAnalogs(smartSetBean.getIfX().getAnalogs());
                smartSetBean.setIfX(smartSetBean.getIfX());
            }

            smartSetBean.setLogics(smartSetBean.getLogics());

            // The type is passed explicitly so serialization uses SmartSetBean's declared fields.
            jsonText = gson.toJson(smartSetBean, SmartSetBean.class);
        }

        return jsonText;
    }

    /**
     * 放弃修改并退出的确认对话框
     */
    private void showBackDialog() {
        // The sure button finishes without calling setResult, so the caller does not receive
        // UPDATE_CODE; cancel only closes the dialog.
        TextView mSure = showDialogcustom(getString(R.string.exit_title), getString(R.string
                .exit_tips), getString(R.string.sure), getString(R.string.cancel));
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.finishActivity(EditFeatureActivity.this);
                alert.dismiss();
            }
        });
    }

}
