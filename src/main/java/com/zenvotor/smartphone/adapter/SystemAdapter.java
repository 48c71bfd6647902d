/*
 * Lists SystemBean systems with a name, an optional project name, LAN/WAN badges and edit-mode
 * styling, and wires two buttons on each row. Delete asks for typed confirmation, then removes the
 * item from the shared list and from the SystemBeanDao store. Replace shows a progress dialog and
 * starts getUI on a new thread. getUI posts a signed request, getFileData writes the response to
 * disk and reads its "ui" zip entry, and the text is saved as a file for that controller. Each
 * failure calls getUI again, and getFrequency caps the attempts at three per tap.
 */
package com.zenvotor.smartphone.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.EditTextUtils;
import com.zenvotor.smartphone.utils.FileHelper;
import com.zenvotor.smartphone.utils.LinkDialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

public class SystemAdapter extends BaseQuickAdapter<SystemBean, BaseViewHolder> {
    /**
     * Used as an Activity for dialogs and runOnUiThread, so the adapter must be built with one.
     */
    private Context c;
    /**
     * Same list object the adapter displays, so removing an item from it removes the row.
     */
    private List<SystemBean> list;
    /**
     * Set by setEditShow and read only in convert, so a change shows on the next bind.
     */
    private boolean editShow;
    private boolean isLocal;
    /**
     * Attempts made for the current replace tap; getUI stops sending requests once it reaches 3.
     */
    private int getFrequency;
    private SystemBeanDao systemBeanDao;


    public SystemAdapter(int layoutResId, @Nullable List<SystemBean> data, Context context,boolean islocal) {
        super(layoutResId, data);
        this.editShow = false;
        this.getFrequency = 0;
        this.c = context;
        this.list = data;
        this.isLocal=islocal;
        this.systemBeanDao = new SystemBeanDao(context);
    }

    /**
     * Masks the screen-size bits of the configuration and counts LARGE or XLARGE as a tablet.
     */
    public boolean isTabletDevice(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemBean item) {

        helper.setText(R.id.tv_name, item.getName());
        final TextView tv_mysysuser=(TextView) helper.getView(R.id.tv_mysysuser);

        // If the preference is on but the project name is empty, the project name view is hidden.
        if((boolean)MySPUtils.getParam(getContext(),"allow_projectname",false)){
            if(item.getProjectname()!=null&&!item.getProjectname().equals("")){
                tv_mysysuser.setVisibility(View.VISIBLE);
                tv_mysysuser.setText(item.getProjectname());
            }else{
                tv_mysysuser.setVisibility(View.GONE);
            }
        }else{
            tv_mysysuser.setVisibility(View.GONE);
        }

        final TextView tv_lan = (TextView) helper.getView(R.id.tv_lan);
        TextView tv_wan = (TextView) helper.getView(R.id.tv_wan);
        TextView tv_delete = (TextView) helper.getView(R.id.tv_delete);
        TextView tv_replace = (TextView) helper.getView(R.id.tv_replace);
        RelativeLayout rl_lan = (RelativeLayout) helper.getView(R.id.rl_lan);
        RelativeLayout rl_wan = (RelativeLayout) helper.getView(R.id.rl_wan);
        // Only tv_wan is sure to keep this state, because the edit-mode and guide steps below set
        // rl_wan again.
        if (isLocal){
            rl_wan.setVisibility(View.GONE);
            tv_wan.setVisibility(View.GONE);
        }else {
            rl_wan.setVisibility(View.VISIBLE);
            tv_wan.setVisibility(View.VISIBLE);
        }
        // Mode 1 highlights the LAN badge and mode 2 the WAN badge; any other value leaves both
        // unhighlighted.
        if (item.getMode() == 1) {
            tv_lan.setTextColor(c.getResources().getColor(R.color.white));
            tv_lan.setBackground(c.getDrawable(R.drawable.system_selected));
            tv_wan.setTextColor(c.getResources().getColor(R.color.sb_line));
            tv_wan.setBackground(c.getDrawable(R.drawable.system_none));
        } else if (item.getMode() == 2) {
            tv_lan.setTextColor(c.getResources().getColor(R.color.sb_line));
            tv_lan.setBackground(c.getDrawable(R.drawable.system_none));
            tv_wan.setTextColor(c.getResources().getColor(R.color.white));
            tv_wan.setBackground(c.getDrawable(R.drawable.system_selected));
        } else {
            tv_lan.setTextColor(c.getResources().getColor(R.color.sb_line));
            tv_lan.setBackground(c.getDrawable(R.drawable.system_none));
            tv_wan.setTextColor(c.getResources().getColor(R.color.sb_line));
            tv_wan.setBackground(c.getDrawable(R.drawable.system_none));
        }
        // Edit mode hides both switches and marks the current system (mode 1 or 2) with a suffix
        // on its name. Names are dimmed unless actor is above 5; e.g. actor 6 stays white and
        // actor 5 turns white20.
        if (editShow) {
            if (item.getMode() == 1 || item.getMode() == 2) {
                helper.setText(R.id.tv_name, item.getName() + "（当前系统）");
            }
            if (item.getActor() > 5) {
                helper.setTextColor(R.id.tv_name, c.getResources().getColor(R.color.white));
            }else {
                helper.setTextColor(R.id.tv_name, c.getResources().getColor(R.color.white20));
            }
            rl_wan.setVisibility(View.GONE);
            rl_lan.setVisibility(View.GONE);
        } else {
            helper.setTextColor(R.id.tv_name, c.getResources().getColor(R.color.white));
            rl_wan.setVisibility(View.VISIBLE);
            rl_lan.setVisibility(View.VISIBLE);
        }

        // Guide rows show the marker and hide both switches, overriding whatever the edit-mode
        // step set.
        if(item.getIsguide()!=null && item.getIsguide().equals("1")){
            ImageView ig_bledevice_pick = (ImageView) helper.getView(R.id.ig_bledevice_pick);
            ig_bledevice_pick.setVisibility(View.VISIBLE);
            rl_wan.setVisibility(View.GONE);
            rl_lan.setVisibility(View.GONE);
        }else{
            helper.getView(R.id.ig_bledevice_pick).setVisibility(View.GONE);
        }

        tv_delete.setOnClickListener(v -> {

            TipsDialog.showDialogOk((Activity) c, c.getString(R.string.confirm), c.getString(R.string.delete_time) + "," + c.getString(R.string.input_ok), "").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String inputText = TipsDialog.tvDetail.getText().toString();
                    // Only the exact text "OK" passes; any other text, "ok" included, shows an
                    // input-error toast and leaves the dialog open.
                    if (!TextUtils.isEmpty(inputText) && inputText.length()>1 && inputText.length()<20 && inputText.equals("OK")){
                        EditTextUtils.setKeyboardState(1,TipsDialog.view_custom,c);
                        TipsDialog.alert.dismiss();
                        // Removing from the list updates the rows. The DAO then deletes the record
                        // for this sn, appends "00" to the item's sn in place, and deletes the
                        // record for that sn too.
                        list.remove(item);
                        systemBeanDao.delete(item);
                        item.setSn(item.getSn() + "00");
                        systemBeanDao.delete(item);
                        notifyDataSetChanged();
                    }else{
                        Toast.makeText(c,c.getString(R.string.input_error),Toast.LENGTH_SHORT).show();
                    }
                }
            });
        });

        tv_replace.setOnClickListener(v ->{

            // The dialog is closed by getUI when it ends, not here.
            DialogUtils.showProgressDialog(c, c.getString(R.string.updating));

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Resets the counter so each tap gets a fresh three attempts.
                    getFrequency = 0;
                    getUI(item, c);
                }
            }).start();
            // Runs right after the thread starts, before the download has finished.
            notifyDataSetChanged();
        });

    }

    public void setEditShow(boolean isEdit) {
        this.editShow = isEdit;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

    }

    /**
     * 更新UI
     **/
    private void getUI(SystemBean systemBean, Context context) {
        String uuid = (String) MySPUtils.getParam(context, "uuid", "");
        String recipeName = "";
        LinkDialogUtils.updateLinkDialog(AppManager.currentActivity(), "5", recipeName);
        // A request goes out only while the network is up and fewer than three attempts have been
        // made. With counters 0, 1 and 2 a request is sent; the call at 3 falls to the else
        // branch, which closes the dialog and shows a check-network toast.
        if (NetUtils.isNetworkAvailable(context) && getFrequency < 3) {
            // The token is the MD5 of this pipe-joined string, which includes idcode although
            // idcode is not sent as a parameter.
            String data = "cmd=getuifile" + "|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode();
            String token = MD5Utils.md5(data);
            // ConcurrentSkipListMap keeps the parameters sorted by key.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "getuifile");
            map.put("sn", systemBean.getSn());
            map.put("clientsid", systemBean.getClientsid());
            map.put("model", Build.MODEL);
            map.put("uuid", uuid);
            map.put("lang", "cn");
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // null here means that saving or unzipping the body failed.
                        String bodyInfo = getFileData(response);
                        if (bodyInfo != null) {
                            FileHelper fHelper = new FileHelper(AppManager.currentActivity());
                            // One file per controller; the old file is deleted before the new text
                            // is saved.
                            String filename = "lan_" + systemBean.getControllersid() + "_ui.txt";
                            try {
                                fHelper.delete(filename);
                                fHelper.save(filename, bodyInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Each retry path raises the shared counter and then calls getUI
                                // again, from the network callback thread.
                                getFrequency += 1;
                                getUI(systemBean,context);
                                return;
                            }
                            Activity activity = (Activity) c;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtils.closeDialog();
                                    Toast.makeText(c, c.getString(R.string.update_done), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }else {
                            getFrequency += 1;
                            getUI(systemBean,context);
                        }
                    } else {
                        getFrequency += 1;
                        getUI(systemBean,context);
                    }
                }

                @Override
                public void failed(Call call, IOException e) {
                    Log.e("call_error", e.getMessage());
                    getFrequency += 1;
                    getUI(systemBean,context);
                }
            });
        } else {
            // The dialog is closed and the Toast shown on the main thread, because this branch can
            // run on a network thread.
            ((Activity) c).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.closeDialog();
                    Toast.makeText(c, c.getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 解压zip文件
     **/
    @SuppressLint("WrongConstant")
    private String getFileData(Response response) {
        // Saves the response body to ZenvotorData/ui, then reads the "ui" entry from it as a zip; any
        // exception yields null.
        int len;
        String data = null;
        byte[] buf = new byte[5 * 1024];
        File saveFile;
        String savePath = null;
        try {
            // If the directory step throws, savePath stays null, and new File(null, "ui") resolves
            // to a relative "ui" path.
            savePath = isExistDir("ZenvotorData");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Try-with-resources closes both streams even when copying fails; the whole body is copied
        // in 5 KB chunks before it is unzipped.
        try (InputStream is = response.body().byteStream()) {
            saveFile = new File(savePath, "ui");
            try (FileOutputStream fos = new FileOutputStream(saveFile)) {
                // 循环将输入流读入到缓冲区当中，读到-1表示数据已读完
                while ((len = is.read(buf)) != -1) {
                    // 从缓冲区的下标0开始写入len个字节
                    fos.write(buf, 0, len);
                }
                fos.flush();
            }
            data = CommonUtils.readZipFile(saveFile, "ui");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 判断下载目录是否存在
     */
    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(App.getInstance().saveImg+"/download/", saveDir);
        // mkdirs returns false both when the directory already exists and when it can't be made;
        // when it exists, createNewFile returns false and changes nothing.
        if (!downloadFile.mkdirs()) {//创建目录
            downloadFile.createNewFile();//创建文件
        }
        // Returns the path whether or not a directory was created.
        return downloadFile.getAbsolutePath();
    }

}
