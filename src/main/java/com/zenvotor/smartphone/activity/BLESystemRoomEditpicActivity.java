/*
 * Lets the user pick a picture for a room (zone) and save it to the server, either by updating an
 * existing zone or by adding a new room. onCreate reads the intent and the local database through
 * getData, fills a three-column picture grid from picList, and wires the Next button to
 * requestAddZoneData when isEditType is 2 and to requestServiceData otherwise. When isEditType is
 * 2 the grid starts empty; requestRoomData fetches the images, and parseRoomPicVerify copies them
 * into the same picList the adapter holds. Each request is signed with an MD5 token, and a reply
 * with code "0" returns the user to BLESystemHomeActivity.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.PictureChooseAdapter;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.RoomBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BLESystemRoomEditpicActivity extends AppCompatActivity {

    @BindView(R.id.rv_zone_icon)
    RecyclerView rv_zone_icon;
    /**
     * Built over the picList object itself, so after onCreate picList must be refilled in place
     * rather than replaced, or the grid stops seeing changes.
     */
    private PictureChooseAdapter pictureChooseAdapter;
    /**
     * Controllers stored for the system's clientsid; both room requests send the controllersid of
     * the first one.
     */
    public List<ControllersBean> controllersBeans;
    @BindView(R.id.ble_savedevice_next)
    TextView ble_savedevice_next;
    @BindView(R.id.ble_savedevice_pre)
    TextView ble_savedevice_pre;
    private SystemBean systemBean;
    /**
     * Replaced by the parsed "data" object of the getroomv2 reply.
     */
    private RoomBean roomBean = new RoomBean();
    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private HttpUrl httpUrl;
    private String lang = "cn";
    private String idcode = "";
    private String clientsid = "";
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);

    private Gson gson;
    private int isActionType = -1;
    /**
     * A value of 2 selects the add-room path, which fetches images and then sends addroomv2. Any
     * other value, including the default -1, selects updatezone for the zone passed in.
     */
    private int isEditType = -1;

    private String zonename;
    private String zoneid;
    /**
     * URL of the chosen picture. An empty string means nothing is chosen, and both save paths
     * refuse to send until it is set.
     */
    private String pic = "";
    /**
     * When isEditType is not 2, getData replaces this with the intent's list. When it is 2, the
     * list starts empty and parseRoomPicVerify fills it.
     */
    private List<PictureBean> picList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blesystem_room_editpic);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        //设置状态栏颜色
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));

        // Must run before the adapter is built, because it may swap picList for the intent's list
        // and the adapter keeps whichever list it is given.
        getData();

        pictureChooseAdapter = new PictureChooseAdapter(R.layout.item_pic, picList, this,6);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // Preselects the first URL as the picture to save, although no item is marked checked yet.
        // When isEditType is 2 the list is still empty here, so pic stays "".
        if (picList != null && picList.size() > 0) {
            pic = picList.get(0).getUrl();
        }
        rv_zone_icon.setLayoutManager(gridLayoutManager);
        rv_zone_icon.setAdapter(pictureChooseAdapter);
        pictureChooseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every check mark first so that at most one picture is checked, then
                // records the tapped item's URL as pic.
                for (PictureBean bean : picList) {
                    bean.setCheck(false);
                }
                picList.get(position).setCheck(true);
                pic = picList.get(position).getUrl();
                pictureChooseAdapter.notifyDataSetChanged();
            }
        });

        ble_savedevice_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditType == 2) {
                    requestAddZoneData();
                } else {
                    requestServiceData();
                }
            }
        });

        ble_savedevice_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the add-room path loads pictures from the server; the update path already received
        // them through the intent.
        if (isEditType == 2) {
            requestRoomData();
        }
    }

    /**
     * Reads the caller's extras and the locally stored servers and controllers. systemBean,
     * isActionType and isEditType must be present, the last two as Integer, because the casts
     * unbox them. zoneid and picList are read only when isEditType is not 2.
     */
    private void getData() {
        Intent intent = getIntent();
        systemBean = (SystemBean) (intent.getExtras().get("systemBean"));
        isActionType = (Integer) (intent.getExtras().get("isActionType"));
        isEditType = (Integer) (intent.getExtras().get("isEditType"));
        zonename = (String) (intent.getExtras().get("zonename"));
        if (isEditType != 2) {
            zoneid = (String) (intent.getExtras().get("zoneid"));
            picList = (List<PictureBean>) (intent.getExtras().get("picList"));
        }


        serversBeans = serversBeanDao.queryForAll();
        // HttpUrl is built from all stored server records, and its URL3 is the path that every
        // request here posts to.
        httpUrl = new HttpUrl(serversBeans);

        controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
        idcode = systemBean.getIdcode();
        clientsid = systemBean.getClientsid();
        // Language sent with each request, taken from the "home_language_mode" preference and
        // defaulting to "cn".
        lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
        gson = new GsonBuilder()
                .setPrettyPrinting()
                .create();
    }

    /**
     * Sends updatezone for the existing zone with the chosen picture. The token is the MD5 of a
     * pipe-joined string: "cmd=zone|operation=updatezone|sn=", then the system's sn, "|idcode="
     * and the idcode. The other two requests are signed with the same pattern and a different
     * operation.
     */
    private void requestServiceData() {
        // Checked before the progress dialog is shown, so returning here leaves no dialog to
        // close.
        if(pic.equals("")){
            Toast.makeText(BLESystemRoomEditpicActivity.this,"请选择图片",Toast.LENGTH_SHORT).show();
            return;
        }

        DialogUtils.showProgressDialog(BLESystemRoomEditpicActivity.this, getString(R.string.getui_data));
        final String cmd = "zone";
        final String operation = "updatezone";
        try {
            String tokenTxt = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            String token = MD5Utils.md5(tokenTxt);

            // ConcurrentSkipListMap keeps the parameters sorted by key.
            Map<String, String> params = new ConcurrentSkipListMap<String, String>();
            params.put("cmd", cmd);
            params.put("operation", operation);
            params.put("sn", systemBean.getSn());
            params.put("clientsid", clientsid);
            // The picture URL is sent under both "icon" and "pic".
            params.put("icon", pic);
            params.put("lang", lang);
            params.put("zoneid", zoneid);
            params.put("name", zonename);
            params.put("pic", pic);
            params.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, params, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    DialogUtils.closeDialog();
                    final String result = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws JSONException when "code" is absent, which lands in the
                        // catch below instead of navigating.
                        final String code = jsonObject.getString("code");
                        if (!code.equals("0")) {
                            final String msg = jsonObject.optString("msg");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(BLESystemRoomEditpicActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        // Only code "0" returns to the home screen. Any other code shows the
                        // server's message and stays on this screen.
                        Intent intent = new Intent(BLESystemRoomEditpicActivity.this, BLESystemHomeActivity.class);
                        intent.putExtra("isEditNewGuide", 1);
                        // CLEAR_TOP with SINGLE_TOP makes an existing home activity in the back
                        // stack receive this intent, with the screens above it removed, instead of
                        // a new copy being created.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    } catch (JSONException e) {
                        TipsDialog.alert1.dismiss();
                        DialogUtils.closeDialog();
                        e.printStackTrace();
                    }


                }

                @Override
                public void failed(Call call, IOException e) {
                    DialogUtils.closeDialog();
                    Log.d("TAG", "failed");
                }
            });
        } catch (Exception e2) {
            // Anything thrown while building or sending the request only closes the progress
            // dialog; no message is shown.
            DialogUtils.closeDialog();
        }
    }

    /**
     * Fetches the room's available pictures for the add-room path, using getroomv2 and the first
     * controller's id. parseRoomPicVerify handles the reply.
     */
    private void requestRoomData() {

        DialogUtils.showProgressDialog(BLESystemRoomEditpicActivity.this, getString(R.string.getui_data));
        final String cmd = "zone";
        final String operation = "getroomv2";
        try {
            String tokenTxt = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            String token = MD5Utils.md5(tokenTxt);

            Map<String, String> params = new ConcurrentSkipListMap<String, String>();
            params.put("cmd", cmd);
            params.put("operation", operation);
            params.put("lang", lang);
            // With no stored controllers, get(0) throws, and the outer catch then only closes the
            // dialog.
            params.put("controllersid", controllersBeans.get(0).getControllersid());
            params.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, params, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    DialogUtils.closeDialog();
                    final String result = response.body().string();
                    Log.d("result", "result 20260114 11225541012254 = " + result);
                    parseRoomPicVerify(result);
                }

                @Override
                public void failed(Call call, IOException e) {
                    DialogUtils.closeDialog();
                    Log.d("TAG", "failed");
                }
            });
        } catch (Exception e2) {
            DialogUtils.closeDialog();
        }
    }

    /**
     * Reads "msg" before "code", so a reply missing either one fails as a JSONException, and
     * neither the toast nor the refresh happens. On code "0", with an object in "data" that has a
     * "serverurl" key, picList is cleared and refilled with one unchecked entry per image whose
     * URL is non-null and non-empty. For example, images with URLs "a.png", "" and null give a
     * single entry. Other successful replies leave picList unchanged.
     */
    private void parseRoomPicVerify(String result) {
        final String msg;
        final String code;
        try {
            JSONObject jsonObject = new JSONObject(result);
            msg = jsonObject.getString("msg");
            code = jsonObject.getString("code");
            if (code.equals("0")) {
                String data = jsonObject.getString("data");
                if (isJsonObject(data)) {
                    // roomBean keeps the whole parsed object, but only its images feed the grid.
                    roomBean = gson.fromJson(data, RoomBean.class);
                    JSONObject jsonObject1 = new JSONObject(data);
                    if (jsonObject1.has("serverurl")) {
                        picList.clear();
                        for (RoomBean.ImagesBean item : roomBean.getImages()) {
                            if (item.getUrl() != null && item.getUrl().length() > 0) {
                                PictureBean pictureBean = new PictureBean();
                                pictureBean.setUrl(item.getUrl());
                                pictureBean.setCheck(false);
                                picList.add(pictureBean);
                            }
                        }
                    }
                }
            }
            // Both outcomes are posted with runOnUiThread, so the toast and the adapter refresh do
            // not depend on which thread the network callback uses.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!code.equals("0")) {
                        Toast.makeText(BLESystemRoomEditpicActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        pictureChooseAdapter.notifyDataSetChanged();
                    }
                }
            });

        } catch (JSONException e) {
            TipsDialog.alert1.dismiss();
            DialogUtils.closeDialog();
            e.printStackTrace();
        }
    }

    /**
     * Adds a new room named zonename with the chosen picture through addroomv2 under the first
     * controller. Unlike requestServiceData, it shows the progress dialog before checking pic, so
     * that branch must close the dialog. A reply with a non-zero code closes the dialog without
     * showing the server's message.
     */
    private void requestAddZoneData() {
        DialogUtils.showProgressDialog(BLESystemRoomEditpicActivity.this, getString(R.string.getui_data));
        final String cmd = "zone";
        final String operation = "addroomv2";
        if(pic.equals("")){
            DialogUtils.closeDialog();
            Toast.makeText(BLESystemRoomEditpicActivity.this,"请选择图片",Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            String tokenTxt = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            String token = MD5Utils.md5(tokenTxt);

            Map<String, String> params = new ConcurrentSkipListMap<String, String>();
            params.put("cmd", cmd);
            params.put("operation", operation);
            params.put("lang", lang);
            params.put("controllersid", controllersBeans.get(0).getControllersid());
            params.put("name", zonename);
            params.put("pic", pic);
            params.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, params, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    DialogUtils.closeDialog();
                    final String result = response.body().string();
                    final String code;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        code = jsonObject.getString("code");
                        // Only code "0" leaves this screen; any other code keeps the user here.
                        if (code.equals("0")) {
                            Intent intent = new Intent(BLESystemRoomEditpicActivity.this, BLESystemHomeActivity.class);
                            intent.putExtra("isEditNewGuide", 1);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();
                        }

                    } catch (JSONException e) {
                        TipsDialog.alert1.dismiss();
                        DialogUtils.closeDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void failed(Call call, IOException e) {
                    DialogUtils.closeDialog();
                    Log.d("TAG", "failed");
                }
            });
        } catch (Exception e2) {
            DialogUtils.closeDialog();
        }
    }

    /**
     * Returns whether content parses as a JSON object. "{}" gives true, while "[1]" or "abc" gives
     * false, because the constructor throws and every exception is caught.
     */
    public static boolean isJsonObject(String content) {
        try {
            new JSONObject(content);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
