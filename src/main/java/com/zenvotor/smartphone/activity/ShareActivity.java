/*
 * Turns a system passed in the intent into a QR code and lets the user share that image with other
 * apps. getData reads the bean and a "flag" extra and shows either the share layout or the
 * authorize layout. It then builds codeData, through getToken for a timestamped share link or
 * through getOfflineCode for a plain JSON code, and create() renders codeData into both image
 * views. The two actor buttons change actor to 5 or 6, rebuild the token and redraw the code. The
 * share menu stores the bitmap in MediaStore and sends it with ACTION_SEND to a fixed package,
 * when that package is installed.
 */
package com.zenvotor.smartphone.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DensityUtils;
import com.zenvotor.smartphone.utils.EncodingUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

public class ShareActivity extends BaseActivity {
    @BindView(R.id.img_offline_code)
    ImageView imgOfflineCode;
    @BindView(R.id.iv_zxing)
    ImageView ivZxing;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_authorize)
    LinearLayout llAuthorize;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.bt_actor2)
    TextView btActor2;
    @BindView(R.id.bt_actor1)
    TextView btActor1;
    private SystemBean systemBean;
    private String codeData;
    private Bitmap bitmap;
    /**
     * Starts at 5 to match bt_actor1; bt_actor2 sets 6. The value is written into the share JSON
     * as "actor".
     */
    private int actor = 5;
    private List<ServersBean> serversBeans;
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private String date;
    private String clientsid;
    private String sn;
    /**
     * Filled from the required "flag" extra; "share" selects the share layout, and any other value
     * selects the offline code.
     */
    private String shareFlag = "";
    private String language = "cn";
    /**
     * enterAnim, exitAnim and language are refreshed from stored params on each onResume.
     */
    private int enterAnim = 0;
    private int exitAnim = 0;

    private HttpUrl httpUrl;
    private String token;
    /**
     * One intent is reused for every share choice; each menu pick overwrites its package, type and
     * stream extra before starting it.
     */
    private Intent wechatIntent = new Intent(Intent.ACTION_SEND);

    @OnClick(R.id.bt_actor1)
    public void setActor1() {
        actor = 5;//没有仅查看
        btActor1.setBackground(getResources().getDrawable(R.drawable.system_selected));
        btActor2.setBackground(getResources().getDrawable(R.drawable.system_none));
        // getToken has to run before create(), because create() renders whatever codeData holds at
        // the moment it is called.
        getToken();
        create();
    }

    @OnClick(R.id.bt_actor2)
    public void setActor2() {
        actor = 6;//有仅查看
        btActor1.setBackground(getResources().getDrawable(R.drawable.system_none));
        btActor2.setBackground(getResources().getDrawable(R.drawable.system_selected));
        getToken();
        create();
    }

    @OnClick(R.id.img_share)
    public void setShare() {
        showPopupMenu(imgShare);
    }

    @OnClick(R.id.back)
    public void setBack() {
        // In landscape, back opens SystemDetailsActivity, through SystemSetActivity's
        // startRightActivity when that instance exists or as a normal activity otherwise. In
        // portrait, this activity simply finishes.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Intent intent = new Intent(ShareActivity.this, SystemDetailsActivity.class);
            intent.putExtra("bean", systemBean);
            if (SystemSetActivity.getInstance() != null) {
                SystemSetActivity.getInstance().startRightActivity(intent);
            } else {
                startActivity(intent);
            }
        } else {
            AppManager.finishActivity(ShareActivity.this);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showPageSwitchMode();
    }

    private void showPageSwitchMode() {
        enterAnim = (int) MySPUtils.getParam(ShareActivity.this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(ShareActivity.this, "exitAnim", 0);
        language = (String) MySPUtils.getParam(ShareActivity.this, "home_language_mode", "cn");
    }

    private void getData() {
        Intent intent = getIntent();
        systemBean = (SystemBean) intent.getSerializableExtra("systemBean");
        // The "flag" extra is required: without it shareFlag is null and the equals call below
        // throws NullPointerException.
        shareFlag = (String) intent.getSerializableExtra("flag");
        if (shareFlag.equals("share")) {
            llShare.setVisibility(View.VISIBLE);
            llAuthorize.setVisibility(View.GONE);
            getToken();
        } else {
            llShare.setVisibility(View.GONE);
            llAuthorize.setVisibility(View.VISIBLE);
            getOfflineCode();
        }
        // Runs for both branches after codeData is set. If the bean is null, codeData keeps its
        // previous value, which starts as null.
        create();
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);

    }

    private void create() {
        // The same value is passed for width and height, so the rendered code is always square.
        int width = DensityUtils.dip2px(ShareActivity.this, 400);
        bitmap = EncodingUtils.createQRCode(codeData, width, width, null);
        ivZxing.setImageBitmap(bitmap);
        // Both image views get the same bitmap, and only one of their layouts is visible for a
        // given flag.
        imgOfflineCode.setImageBitmap(bitmap);
        //编码内容,生成图片宽度,生成图片高度,中间图片
    }

    private void getToken() {
        // The timestamp uses this pattern in the GMT+08 zone, and the token is the MD5 of
        // "cmd=sharesystems|timestamp=" plus that text. Because the token depends on the clock,
        // each actor button press produces a new code.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyymmddhhmm");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date curDate = new Date(System.currentTimeMillis());
        date = formatter.format(curDate);
        token = MD5Utils.md5("cmd=sharesystems|timestamp=" + date);
        if (systemBean != null) {
            sn = systemBean.getSn();
            clientsid = systemBean.getClientsid();
            codeData = "{sn:" + sn + "clientsid:" + clientsid + "token" + token + "}";
            // The JSON holds sn, actor, clientsid and token. It is appended as-is after the fixed
            // address's "code=" query key to form the QR content.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sn", sn);
                jsonObject.put("actor", actor);
                jsonObject.put("clientsid", clientsid);
                jsonObject.put("token", token);
            } catch (Exception e) {
                e.printStackTrace();
            }
            codeData = "https://www.qrshare.example/qrcode/index.html?code=" + jsonObject.toString();
        }
    }

    private void getOfflineCode() {
        if (systemBean != null) {
            sn = systemBean.getSn();
            clientsid = systemBean.getClientsid();
            JSONObject jsonObject = new JSONObject();
            try {
                // "name" takes the bean's controllersid value, and "group" is the bean's group
                // string parsed as a JSON object.
                jsonObject.put("name", systemBean.getControllersid());
                jsonObject.put("clientsid", systemBean.getClientsid());
                // If the group text is not valid JSON, the catch leaves "group" out, and codeData
                // still carries name and clientsid.
                jsonObject.put("group", new JSONObject(systemBean.getGroup()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            codeData = jsonObject.toString();
        }
    }


    private void showPopupMenu(View view) {
        // View当前PopupMenu显示的相对View的位置
        PopupMenu popupMenu = new PopupMenu(this, view);
        // menu布局
        popupMenu.getMenuInflater().inflate(R.menu.menu_share, popupMenu.getMenu());
        // menu的item点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.add_system1:
                        if (isAppInstalled(getApplicationContext(), "com.tencent.mm")) {
                            wechatIntent.setPackage("com.tencent.mm");
                            // insertImage returns the new content URI as a string, or null when
                            // the insert fails. In that case the switch is left without starting
                            // anything.
                            String bitmapPath = MediaStore.Images.Media.insertImage(ShareActivity.this.getContentResolver(), bitmap, null, null);
                            if (bitmapPath == null) break;
                            Uri bitmapUri = Uri.parse(bitmapPath);
                            wechatIntent.setType("image/*");
                            wechatIntent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
                            startActivity(wechatIntent);
                        } else {
                            Toast.makeText(ShareActivity.this, getString(R.string.no_app), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.add_system2:
                        if (isAppInstalled(getApplicationContext(), "com.tencent.mobileqq")) {
                            wechatIntent.setPackage("com.tencent.mobileqq");
                            String bitmapPath = MediaStore.Images.Media.insertImage(ShareActivity.this.getContentResolver(), bitmap, null, null);
                            if (bitmapPath == null) break;
                            Uri bitmapUri = Uri.parse(bitmapPath);
                            wechatIntent.setType("image/*");
                            wechatIntent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
                            startActivity(wechatIntent);
                        } else {
                            Toast.makeText(ShareActivity.this, getString(R.string.no_app), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.add_system3:
                        if (isAppInstalled(getApplicationContext(), "com.sina.weibo")) {
                            String defaultPackage = wechatIntent.getPackage();
                            wechatIntent.setPackage("com.sina.weibo");
                            String bitmapPath = MediaStore.Images.Media.insertImage(ShareActivity.this.getContentResolver(), bitmap, null, null);
                            if (bitmapPath == null) break;
                            Uri bitmapUri = Uri.parse(bitmapPath);
                            wechatIntent.setType("image/*");
                            wechatIntent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
                            startActivity(wechatIntent);
                        } else {
                            Toast.makeText(ShareActivity.this, getString(R.string.no_app), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
                // false is returned for every item.
                return false;
            }
        });
        // PopupMenu关闭事件
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
            }
        });
        popupMenu.show();
    }

    //判断应用是否已安装
    public static boolean isAppInstalled(Context context, String pkgName) {

        // A null or empty package name returns false without asking PackageManager.
        if (TextUtils.isEmpty(pkgName)) {

            return false;

        }

        /*获取PackageManager */


        try {

            PackageManager packageManager = context.getPackageManager();
            // getPackageInfo throws when the package is not found; any exception falls through to
            // the false return.
            packageManager.getPackageInfo(pkgName, 0);

            return true;

        } catch (Exception e) {

        }

        return false;
    }


    //插入图片更新相册
    public void saveBitmap(Bitmap bitmap) {
        //创建文件夹
        File appDir = new File(Environment.getExternalStorageDirectory(), "zxing_image");
        // mkdir creates only the last directory level under external storage; its boolean result
        // is not checked.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file name is fixed, so each save overwrites the previous image in the same folder.
        String fileName = "zxing_image.jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Written as JPEG at quality 100. Write errors are only printed, and the gallery
            // insert below still runs.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //把文件插入到系统图库
        try {
            // insertImage copies the saved file into the system image store, with the file name as
            // its title.
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //保存图片后发送广播通知更新数据库
        Uri uri = Uri.fromFile(file);
        // The scan broadcast asks the media scanner to index the file at its own path as well.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    //判断栈顶Activity是否为当前Activity
    private boolean isInZhachuTask() {
        // getRunningTasks(1) returns at most the topmost task. Its top activity's class name is
        // compared with getLocalClassName(), and the method returns true only when the two strings
        // are equal.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo topTaskInfo = list.get(0);
        String top = topTaskInfo.topActivity.getClassName();
        String myClass = this.getLocalClassName();
        if (myClass.equals(top))
            return true;
        else
            return false;
    }
}
