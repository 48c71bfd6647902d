package com.zenvotor.smartphone.activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.PopView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.LinkedList;
import java.util.List;

/**
 * Shows the layout that matches the device model and builds the custom mode list from the
 * SystemModel settings.
 */
public class MainActivity extends BaseActivity {

    private Gson gson = new Gson();
    public String set_id = "";

    public List<String> enableList = new LinkedList<>();
    public RelativeLayout rl_change_to;
    public LinearLayout ll_mode_view255;
    public LinearLayout ll_mode_view64;
    public LinearLayout ll_mode_view240;
    public LinearLayout ll_mode_view24;
    public LinearLayout ll_mode_view15;
    public LinearLayout ll_mode_view16;
    public LinearLayout ll_mode_view12;
    public TextView tv_change_zone;
    public String[] setEnable;
    public ReleveBean releveBean = new ReleveBean();


    public int listP = 0;
    public int enableP = 0;
    private List<DeviceBean> deviceLists = new LinkedList<>();
    private String[] customModes = new String[0];


    //配置
    private void setEnable(SystemModel systemModel) {
        // Split drops trailing empty strings, so "1|1|" yields two entries. A null set_enable
        // leaves setEnable and enableList as they were.
        if (systemModel.getSet_enable() != null) {
            setEnable = systemModel.getSet_enable().split("\\|");
            enableList.clear();
            for (String s : setEnable) {
                enableList.add(s);
            }
            // Trims trailing flags back to the last "1", so "1|0|1|0|0" keeps [1,0,1]. If no entry
            // is "1", the list ends up empty.
            for (int k = enableList.size(); k > 0; k--) {
                if (!enableList.get(k - 1).equals("1"))
                    enableList.remove(k - 1);
                else
                    break;
            }
        }
        // The literal strings "[]" and "null" count as no list. In that case releveBean is
        // replaced with a fresh instance instead of being given an empty list.
        if (systemModel.getList() != null && !systemModel.getList().equals("[]") && !systemModel.getList().equals("null")) {
            List<ReleveBean.ItemList> listData = new LinkedList<>();
            // If parsing throws, listData keeps the empty list created above. Gson returns null
            // for empty input, which the check below turns into an empty list.
            try {
                listData = gson.fromJson(systemModel.getList(), new TypeToken<List<ReleveBean.ItemList>>() {
                }.getType());
                Log.e("getList", systemModel.getList());
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            if (listData != null)
                releveBean.setList(listData);
            else
                releveBean.setList(new LinkedList<>());
        } else
            releveBean = new ReleveBean();

        customModes = new String[]{getString(R.string.all_link), getString(R.string.aut_add), getString(R.string.aut_lower), getString(R.string.on_swap), getString(R.string.link_ctions)};
        // Only did "126" gets the sixth "RGB" mode.
        if (systemModel.getDid() != null && systemModel.getDid().equals("126")) {
            customModes = new String[]{getString(R.string.all_link), getString(R.string.aut_add), getString(R.string.aut_lower), getString(R.string.on_swap), getString(R.string.link_ctions), "RGB"};
        }
        // Entries are appended to deviceLists, which is not cleared here. Classids are 1-based and
        // positions 0-based, so with did "126" the six modes get classids "1".."6" and positions
        // 0..5.
        for (int i = 0; i < customModes.length; i++) {
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setClassid("" + (i + 1));
            deviceBean.setPosition(i);
            deviceBean.setData(customModes[i]);
            deviceBean.setNameen(customModes[i]);
            deviceBean.setSelect(false);
            deviceLists.add(deviceBean);
        }
    }




    private int modelNo = 0;
    public String toSubpageid = "";

    /**
     * The counters reset on every call, so the per-view setup starts from index zero.
     */
    public void setModeShow(String getModel, SystemModel systemModel) {
        listP = 0;
        enableP = 0;
        modelNo = 0;

        //选择区域
        rl_change_to.setOnClickListener((v) -> {
            PopView.showChangeZone(this, systemModel, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    DeviceBean deviceBean = (DeviceBean) msg.obj;
                    // The chosen zone's classid is kept in toSubpageid, and its data becomes the
                    // label text.
                    toSubpageid = deviceBean.getClassid();
                    tv_change_zone.setText(deviceBean.getData());
                    return false;
                }
            });
        });


        // Exactly one mode container is left visible per matched branch. If no branch matches, the
        // visibility from the previous call stays as it was.
        if (getModel.equals("15")) {
            ll_mode_view64.setVisibility(View.GONE);
            ll_mode_view255.setVisibility(View.GONE);
            ll_mode_view15.setVisibility(View.VISIBLE);
            ll_mode_view24.setVisibility(View.GONE);
            ll_mode_view16.setVisibility(View.GONE);
            ll_mode_view240.setVisibility(View.GONE);
            ll_mode_view12.setVisibility(View.GONE);
            setView15(systemModel);
        } else if (getModel.equals("16")) {
            ll_mode_view64.setVisibility(View.GONE);
            ll_mode_view255.setVisibility(View.GONE);
            ll_mode_view15.setVisibility(View.GONE);
            ll_mode_view24.setVisibility(View.GONE);
            ll_mode_view240.setVisibility(View.GONE);
            ll_mode_view12.setVisibility(View.GONE);
            ll_mode_view16.setVisibility(View.VISIBLE);
            setView16(systemModel);
        } else if (getModel.equals("24")) {
            ll_mode_view64.setVisibility(View.GONE);
            ll_mode_view255.setVisibility(View.GONE);
            ll_mode_view15.setVisibility(View.GONE);
            ll_mode_view24.setVisibility(View.VISIBLE);
            ll_mode_view16.setVisibility(View.GONE);
            ll_mode_view240.setVisibility(View.GONE);
            ll_mode_view12.setVisibility(View.GONE);
            setView24(systemModel);
        } else if (getModel.equals("64")) {
            ll_mode_view64.setVisibility(View.VISIBLE);
            ll_mode_view255.setVisibility(View.GONE);
            ll_mode_view15.setVisibility(View.GONE);
            ll_mode_view24.setVisibility(View.GONE);
            ll_mode_view16.setVisibility(View.GONE);
            ll_mode_view240.setVisibility(View.GONE);
            ll_mode_view12.setVisibility(View.GONE);
            setView64(systemModel);
        } else if (set_id.equals("240")) {
            ll_mode_view64.setVisibility(View.GONE);
            ll_mode_view255.setVisibility(View.GONE);
            ll_mode_view15.setVisibility(View.GONE);
            ll_mode_view24.setVisibility(View.GONE);
            ll_mode_view16.setVisibility(View.GONE);
            ll_mode_view12.setVisibility(View.GONE);
            ll_mode_view240.setVisibility(View.VISIBLE);
            setView240(systemModel);
        } else if (getModel.equals("255")) {
            ll_mode_view64.setVisibility(View.GONE);
            ll_mode_view255.setVisibility(View.VISIBLE);
            ll_mode_view15.setVisibility(View.GONE);
            ll_mode_view24.setVisibility(View.GONE);
            ll_mode_view16.setVisibility(View.GONE);
            ll_mode_view240.setVisibility(View.GONE);
            ll_mode_view12.setVisibility(View.GONE);
            setView255(systemModel);
        } else if (getModel.equals("12") || getModel.equals("6") || getModel.equals("7")) {
            ll_mode_view64.setVisibility(View.GONE);
            ll_mode_view255.setVisibility(View.GONE);
            ll_mode_view15.setVisibility(View.GONE);
            ll_mode_view24.setVisibility(View.GONE);
            ll_mode_view16.setVisibility(View.GONE);
            ll_mode_view240.setVisibility(View.GONE);
            ll_mode_view12.setVisibility(View.VISIBLE);
            setView12(systemModel);
        } else if (getModel.equals("34")) {
            ll_mode_view64.setVisibility(View.GONE);
            ll_mode_view255.setVisibility(View.GONE);
            ll_mode_view15.setVisibility(View.VISIBLE);
            ll_mode_view24.setVisibility(View.GONE);
            ll_mode_view16.setVisibility(View.GONE);
            ll_mode_view240.setVisibility(View.GONE);
            ll_mode_view12.setVisibility(View.GONE);
            setView15(systemModel);
        } else if (getModel.equals("38")) {
            ll_mode_view64.setVisibility(View.GONE);
            ll_mode_view255.setVisibility(View.GONE);
            ll_mode_view15.setVisibility(View.GONE);
            ll_mode_view24.setVisibility(View.GONE);
            ll_mode_view16.setVisibility(View.VISIBLE);
            ll_mode_view240.setVisibility(View.GONE);
            ll_mode_view12.setVisibility(View.GONE);
            setView16(systemModel);
        } else if (getModel.equals("39")) {
            ll_mode_view64.setVisibility(View.GONE);
            ll_mode_view255.setVisibility(View.GONE);
            ll_mode_view15.setVisibility(View.GONE);
            ll_mode_view24.setVisibility(View.GONE);
            ll_mode_view16.setVisibility(View.GONE);
            ll_mode_view240.setVisibility(View.GONE);
            ll_mode_view12.setVisibility(View.VISIBLE);
            setView12(systemModel);
        }
    }


}
