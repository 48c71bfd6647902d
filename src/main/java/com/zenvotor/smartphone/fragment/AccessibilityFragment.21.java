package com.zenvotor.smartphone.fragment;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.GroupAdapter;
import com.zenvotor.smartphone.adapter.LogListAdapter;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DaliUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.FileHelper;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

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

public class AccessibilityFragment extends DialogFragment {
    private RecyclerView rv_yun_relay;
    private RecyclerView rvLog;

    private TextView tv_name;
    private TextView tv_relay;

    private RecyclerView rv_yun_dimmer;

    private TextView tv_dimmer;


    private ImageView iv_updata;

    private LinearLayout ll_up_yun;
    public PopupWindow popupWindow;
    public View popupView;
    private LinearLayout logsView;
    public View rootView;

    public SystemBean systemBean;
    public int page = 1;
    public ControllersBean controllersBean;
    public String daliVersion = "";

    public String language = "cn";
    private FileHelper fHelper = new FileHelper(getContext());

    private GroupAdapter yunAdapter1;

    private GroupAdapter yunAdapter2;
    private String TAG = "getContext()";

    private int subinterfaceid = 3501;

    private List<DaliModel> dimmerList = new LinkedList<>();
    private List<DaliModel> ralayList = new LinkedList<>();

    private int color = 2000;
    private TextView tv_empty;

    private ImageView im_all_dimmer;
    private ImageView im_all_relay;

    private List<LogBean> list = new ArrayList<>();

    private LogListAdapter logListAdapter;
    private boolean isUpdata;

    // 设置组内成员
    private void setGroupChild() {
        // A new popup is built only when none is showing, which keeps a second tap from stacking
        // windows or rebinding the views.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_control, null);

            iv_updata = popupView.findViewById(R.id.iv_updata);

            rv_yun_dimmer = popupView.findViewById(R.id.rv_yun_dimmer);
            rv_yun_relay = popupView.findViewById(R.id.rv_yun_relay);
            ll_up_yun = popupView.findViewById(R.id.ll_up_yun);
            logsView = popupView.findViewById(R.id.ll_logs_view);
            tv_name = popupView.findViewById(R.id.tv_name);
            tv_empty = popupView.findViewById(R.id.tv_empty);
            rvLog = popupView.findViewById(R.id.rv_yunlog);
            im_all_dimmer = popupView.findViewById(R.id.im_all_dimmer);
            im_all_relay = popupView.findViewById(R.id.im_all_relay);
            tv_dimmer = popupView.findViewById(R.id.tv_dimmer);
            tv_relay = popupView.findViewById(R.id.tv_relay);


            // 更新云控
            iv_updata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tips = getString(R.string.is_up_dali);
                    List<String> data = new LinkedList();
                    data.add(getString(R.string.confirm));
                    data.add(tips);
                    data.add(getString(R.string.sure));
                    data.add(getString(R.string.cancel));
                    data.add("");
                    data.add("");
                    TipsDialog.showDialogcustom(data, getContext(), getLayoutInflater(), getContext().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(String result, boolean onOut) {
                            if (onOut) {
                                // Confirming does nothing unless isUpdata is set.
                                if (isUpdata) {
                                    setUpYun();
                                }
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });

                }
            });
            tv_empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FileHelper fHelper = new FileHelper(getContext());

                    String filename = "daliLogs.txt";
                    try {

                        // Any delete failure is only printed. The on-screen list is cleared either
                        // way.
                        fHelper.delete(filename);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    list.clear();
                    logListAdapter.notifyDataSetChanged();
                }
            });

            im_all_dimmer.setOnClickListener(v -> {
                // isCheck1 starts false, so the first tap clears every dimmer. Each later tap
                // flips between selecting all and clearing all.
                if (isCheck1) {
                    isCheck1 = false;
                    im_all_dimmer.setBackgroundResource(R.mipmap.icon_check_yes);
                    if (dimmerList != null) {
                        for (int i = 0; i < dimmerList.size(); i++) {
                            dimmerList.get(i).setChecked(true);
                        }
                        yunAdapter1.notifyDataSetChanged();
                    }
                } else {
                    isCheck1 = true;
                    im_all_dimmer.setBackgroundResource(R.mipmap.icon_check_no);
                    if (dimmerList != null) {
                        for (int i = 0; i < dimmerList.size(); i++) {
                            dimmerList.get(i).setChecked(false);
                        }
                        yunAdapter1.notifyDataSetChanged();
                    }
                }

            });

            im_all_relay.setOnClickListener(v -> {
                // This follows the same toggle as the dimmers: isCheck2 starts false, so the first
                // tap clears all relays.
                if (isCheck2) {
                    isCheck2 = false;
                    im_all_relay.setBackgroundResource(R.mipmap.icon_check_yes);
                    if (ralayList != null) {
                        for (int i = 0; i < ralayList.size(); i++) {
                            ralayList.get(i).setChecked(true);
                        }
                        yunAdapter2.notifyDataSetChanged();
                    }

                } else {
                    isCheck2 = true;
                    im_all_relay.setBackgroundResource(R.mipmap.icon_check_no);
                    if (ralayList != null) {
                        for (int i = 0; i < ralayList.size(); i++) {
                            ralayList.get(i).setChecked(false);
                        }
                        yunAdapter2.notifyDataSetChanged();
                    }
                }
            });

            SmartRefreshLayout refreshLayout = popupView.findViewById(R.id.sr_logs);
            refreshLayout.setHeaderHeight(150f);
            refreshLayout.setHeaderTriggerRate(1.0f);

            refreshLayout.setReboundDuration(10);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Pull-to-refresh resets paging and closes the popup instead of reloading the
                    // logs.
                    page = 1;
                    popupWindow.dismiss();
                }
            });


            //   對話框的寬度
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape the width is fixed at 700dp and the popup fills the height. In
                // portrait it fills the screen.
                popupWindow = new PopupWindow(CommonUtils.dip2px(getContext(), 700), ViewGroup.LayoutParams.MATCH_PARENT);

            } else {
                popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            // 设置视图
            popupWindow.setContentView(popupView);
            //设置可触
            popupWindow.setFocusable(true);
            // 外部可触
            popupWindow.setOutsideTouchable(true);
            // 设置动画
            popupWindow.setAnimationStyle(R.style.anim_action_pop);
            popupWindow.setClippingEnabled(true);


            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    //实现点击pop之外的区域关闭pop
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // rootView must already be set, because it supplies the window to attach to.
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }

    }

    public String jsonString;

    boolean isCheck1, isCheck2;


    String updatedriver;

    private void requestYunUpDate() {
        // Only daliVersion "2" selects the DALI command and adds the version field. Any other
        // value, including the default "", sends "updatedriver".
        if (daliVersion.equals("2")) {
            updatedriver = "updatedalidriver";
        } else {
            updatedriver = "updatedriver";
        }
        // The token is the MD5 of "cmd=<cmd>|sn=<sn>|idcode=<idcode>", for example
        // "cmd=updatedriver|sn=A1|idcode=9". The idcode is used only here and is not posted, so
        // the field order and the "|" separators must not change.
        String tokenSrc = "cmd=" + updatedriver + "|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode();
        String token = MD5Utils.md5(tokenSrc);
        // ConcurrentSkipListMap sorts the parameters by key and throws NullPointerException on a
        // null value, so jsonString, sn, clientsid and controllersid must all be set before this
        // runs.
        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd", updatedriver);
        map.put("sn", systemBean.getSn());
        map.put("controllersid", controllersBean.getControllersid());
        map.put("clientsid", systemBean.getClientsid());
        map.put("interfaceid", "3500");
        map.put("subinterfaceid", subinterfaceid + "");
        map.put("clouddriveid", "7809");
        if (daliVersion.equals("2")) {
            map.put("version", daliVersion);
        }

        map.put("connections", jsonString);
        map.put("lang", language);

        map.put("token", token);

        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + "/api/debug.aspx", map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // Reading the body consumes it, so string() can be called only once per response.
                String result = response.body().string();

                Log.d("result", "result=" + result);

                parseYunResult(result);

            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d("TAG", "failed");
            }
        });
    }


    private void parseYunResult(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);

            // Both "code" and "msg" must be present. If either is missing, the JSONException is
            // only printed, and neither the dialog nor the popup is closed.
            String data = jsonObject.getString("code");
            Log.d(TAG, "data=" + data);
            String msg = jsonObject.getString("msg");
            Log.d(TAG, "data=" + msg);

            // The fragment must still be attached here, because getActivity() is dereferenced. The
            // UI work is posted so that it runs on the main thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    DialogUtils.closeDialog();
                    popupWindow.dismiss();
                    // Success is judged by msg equal to "pass", not by the code value.
                    if (msg.equals("pass")) {
                        Toast.makeText(getContext(), getString(R.string.setname_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), data + ":" + msg, Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private String setInfo(DaliModel daliModel) {
        String ctimes = "";
        // Only daliver "1" uses changetimes, for example "5" gives "0105". Any other value takes
        // the "02" prefix and changetimesext.
        if (daliModel.getDaliver().equals("1")) {
            ctimes = "01" + "0" + daliModel.getChangetimes();

        } else {
            ctimes = "02" + daliModel.getChangetimesext();
        }
        String name = DaliUtils.setNameHex(daliModel.getName());
        // Fields are joined with no separators, so only each field's length marks where it ends.
        // The "0" before daliver pads it, for example "1" becomes "01".
        String test = daliModel.getShortaddr() + "0" + daliModel.getDaliver() + daliModel.getDid() + daliModel.getChannel() + ctimes + daliModel.getGroupinfo() + name;
        return test;

    }


}
