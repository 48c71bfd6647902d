package com.zenvotor.smartphone.fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.LogListAdapter;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.utils.FileHelper;
import com.zenvotor.smartphone.utils.PackageUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AccessibilityFragment extends DialogFragment {
    public int page = 1;
    private RelativeLayout rl_up_yun;
    private int color = 2000;
    private int startAi = -1;
    private int sendMsg = 0;
    private int noMoreTh = 0;//重复两次就停止
    public boolean aiStart = false;

    private RecyclerView rv_ai_log;
    private LogListAdapter logListAdapter;
    private List<LogBean> list = new ArrayList<>();

    private boolean daliError;

    private String[] logLists;
    private String logList;
    private FileHelper fHelper = new FileHelper(getContext());

    private RecyclerView rvLog;
    private LinearLayout llDevice;

    public List<ControllersBean> controllersBeans;
    public List<ServersBean> serversBeans;
    public SystemBean systemBean;
    public ControllersBean controllersBean;

    private GsonBuilder builder;
    private Gson gson;
    private RelativeLayout rl_debug_yun;
    private Handler aiHandler;

    private int subinterfaceid = 3501;
    private int connectionid;
    private RelativeLayout rlLogs;
    private RelativeLayout rlSysSet;
    private TextView tv_name;
    private TextView tv_version;

    private List<DaliModel> lightBeans = new LinkedList<>();
    private List<DaliModel> groupBeans = new LinkedList<>();
    private List<DaliModel> timeBeans = new LinkedList<>();
    private List<DaliModel> stateBeans = new LinkedList<>();
    private RelativeLayout rlExit;
    private LinearLayout ll_up_yun;
    private LinearLayout logsView;
    private ImageView iv_updata;
    private TextView tv_empty;
    private CheckBox cb_change_time;
    private CheckBox cb_open_level;
    private CheckBox cb_query_device;
    private CheckBox cb_save_device;
    private CheckBox cb_group;
    /**
     * Logs the command, arms the retry timeout when a step is pending, then sends the command over
     * UDP to the current controller.
     */
    public void setAiUdp(SystemModel systemModel) {
        sevenLogs(systemModel.getCommand());
        //4000ms 后无返回则重试，重试两次后记录错误
        if (sendMsg > 0) {
            // The timeout is posted before the send below, so it still fires when the send throws.
            // It allows two retries: the third timeout resets noMoreTh and logs a failure at error
            // level 2, while each retry is logged at level 1.
            aiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (noMoreTh < 2) {
                        // Stepping startAi back by one, before autoHandler gets sendMsg, points it
                        // at the step that timed out.
                        startAi--;
                        noMoreTh++;
                        LogBean logBean = new LogBean();
                        logBean.setTimes("");
                        logBean.setWords(getString(R.string.set_again));
                        logBean.setError(1);
                        list.add(logBean);
                    } else {
                        noMoreTh = 0;
                        if (daliError) {
                            //DALI设备故障
                            LogBean logBean = new LogBean();
                            logBean.setTimes("");
                            logBean.setWords(getString(R.string.set_error));
                            logBean.setError(2);
                            list.add(logBean);
                        } else {
                            //无返回
                            LogBean logBean = new LogBean();
                            logBean.setTimes("");
                            logBean.setWords(getString(R.string.timeout));
                            logBean.setError(2);
                            list.add(logBean);
                        }
                    }
                    if (logListAdapter != null) {
                        logListAdapter.notifyDataSetChanged();
                        rv_ai_log.smoothScrollToPosition(logListAdapter.getItemCount() - 1);
                    }
                    // This is cleared after every timeout, so a DALI fault flag never carries over
                    // to the next step's wait.
                    daliError = false;
                    autoHandler.sendEmptyMessage(sendMsg);
                }
            }, 4000);
        }


        int no = 0;
        try {
            // If several controllers share the sid, the last match wins. If none matches, no stays
            // 0 and the first controller is used.
            for (int i = 0; i < controllersBeans.size(); i++) {
                if (controllersBeans.get(i).getSid().equals(controllersBean.getSid())) {
                    no = i;
                }
            }
            // Only the first server's IP is used. An empty or null list throws here, and the catch
            // below swallows it.
            ControlWithUdp.sendUdpBag(getContext(), systemBean, controllersBeans, no, systemModel, serversBeans.get(0).getIp(),
                    systemModel.getCommand(), true, new ControlCallBack() {
                        @Override
                        public void onResult(String result) {
                            // The result is parsed only on API 26 and above. Older devices only
                            // log it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                parseResult(result);
                            }
                            Log.e("dali_result", result);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setButtonOn() {
        aiStart = false;

    }

    /**
     * Marks a run as started and restarts progress from 0.
     */
    private void setButtonOff() {
        mProgress = 0;
        aiStart = true;
    }


    /**
     * Returns an estimated duration in seconds. Each light costs 3 to query and 4 to save, and
     * every other item costs 1. Types 1 to 5 give one item's cost. Any other type sums the checked
     * items, e.g. 2 times, 3 lights and 1 group, all checked, gives 2+9+12+1 = 24s.
     */
    private String getTimes(int type) {
        int timeCount = timeBeans.size() * 1;//切换不同的选项 -------设置时间
        int stateCount = stateBeans.size() * 1;//设置状态
        int lightCount = lightBeans.size() * 3;//查询单灯状态
        int saveLight = lightBeans.size() * 4;//存储一个灯的状态
        int groups = groupBeans.size() * 1;//设置一个组的状态
        //统一时间- 设置时间 + 设置状态+一个查询一个存 + 设置组
        int count = 0;
        switch (type) {
            case 1:
                count = timeCount;
                break;
            case 2:
                count = stateCount;
                break;
            case 3:
                count = lightCount;
                break;
            case 4:
                count = saveLight;
                break;
            case 5:
                count = groups;
                break;
            default:
                count = timeCount + stateCount + lightCount + saveLight + groups;
                // These checkbox reads require the view to be bound before a default-type call.
                if (!cb_change_time.isChecked())
                    count = count - timeCount;
                if (!cb_open_level.isChecked())
                    count = count - stateCount;
                if (!cb_query_device.isChecked())
                    count = count - lightCount;
                if (!cb_save_device.isChecked())
                    count = count - saveLight;
                if (!cb_group.isChecked())
                    count = count - groups;
                break;
        }
        return getString(R.string.spend_about) + ":" + (count) + "s";
    }

    private void setLogShow() {
        logListAdapter = new LogListAdapter(R.layout.item_ailog_list, list);
        rv_ai_log.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rv_ai_log.setAdapter(logListAdapter);
    }

    // Dali Ai 结束
    private void addFinish() {
        // Removing every pending callback on aiHandler also drops any armed 4000 ms timeout, so no
        // retry or timeout entry follows the finish entry.
        if (aiHandler != null)
            aiHandler.removeCallbacksAndMessages(null);
        LogBean logBean = new LogBean();
        logBean.setTimes("");
        logBean.setWords(getString(R.string.finish));
        logBean.setError(0);
        list.add(logBean);
        // The entry is added on the calling thread, but the adapter refresh and scroll are posted
        // to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (logListAdapter != null) {
                    logListAdapter.notifyDataSetChanged();
                    rv_ai_log.smoothScrollToPosition(logListAdapter.getItemCount() - 1);
                }
            }
        });
        // This blocks the calling thread for 800 ms before autoHandler receives sendMsg.
        try {
            Thread.sleep(800);
            autoHandler.sendEmptyMessage(sendMsg);
        } catch (Exception e) {

            e.fillInStackTrace();
        }
    }

    private int mProgress = 0;

    /**
     * Sends like setAiUdp but arms no timeout and ignores the result.
     */
    private void sevdUdp(SystemModel systemModel) {
        int no = 0;
        try {
            for (int i = 0; i < controllersBeans.size(); i++) {
                if (controllersBeans.get(i).getSid().equals(controllersBean.getSid())) {
                    no = i;
                }
            }
            ControlWithUdp.sendUdpBag(getContext(), systemBean, controllersBeans, no, systemModel, serversBeans.get(0).getIp(),
                    systemModel.getCommand(), true, new ControlCallBack() {
                        @Override
                        public void onResult(String result) {

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initYunView(View yunView) {
        gson = (builder = new GsonBuilder()).create();
        rlExit = (RelativeLayout) yunView.findViewById(R.id.rl_exit);
        rlLogs = (RelativeLayout) yunView.findViewById(R.id.rl_logs);
        llDevice = (LinearLayout) yunView.findViewById(R.id.ll_device);
        rlSysSet = (RelativeLayout) yunView.findViewById(R.id.rl_sys_set);
        rl_up_yun = (RelativeLayout) yunView.findViewById(R.id.rl_up_yun);
        rl_debug_yun = (RelativeLayout) yunView.findViewById(R.id.rl_debug_yun);
        tv_version = (TextView) yunView.findViewById(R.id.tv_version);
        // The sid must parse as an int or this throws. Example: sid "2" gives 20,000,000 +
        // 3,501,000 = 23,501,000. The result fits in an int only for sid up to 214.
        connectionid = (Integer.parseInt(controllersBean.getSid()) * 10000000) + (subinterfaceid * 1000);
        tv_version.setText(PackageUtils.getVersionName(getContext()));
        rlExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> infos = new LinkedList<>();
                infos.add(getString(R.string.confirm));
                infos.add(getString(R.string.exit_edit));
                infos.add(getString(R.string.sure));
                infos.add(getString(R.string.cancel));
                infos.add("");
                infos.add("");
                TipsDialog.showDialogcustom(infos, getContext(), getLayoutInflater(), getContext().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String text, boolean isOut) {
                        // The dialog closes only when the callback reports isOut. Cancel leaves it
                        // open.
                        if (isOut) {
                            dismiss();
                        }

                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
        // Reads daliLogs.txt as comma-separated entries. Each entry holds an 11-character time,
        // one separator character, then the text, so an entry shorter than 12 characters throws.
        // Entries are inserted at the front, so the file's last entry shows first.
        rlLogs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 2;
                setGroupChild();
                String dataStr = "";
                String logsFile = "daliLogs.txt";
                FileHelper fHelper = new FileHelper(getContext());
                // This is the same list the AI log adapter shows, so opening the logs page
                // discards the AI log entries.
                list.clear();
                try {
                    // On IOException dataStr stays empty and the page shows no entries.
                    dataStr = fHelper.read(logsFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                logList = "";
                if (dataStr.length() > 0) {
                    logLists = dataStr.split(",");
                    for (String str : logLists) {
                        LogBean logBean = new LogBean();
                        logBean.setTimes(str.substring(0, 11));
                        logBean.setWords(str.substring(12, str.length()));
                        logBean.setShow(false);
                        list.add(0, logBean);
                    }
                }
                logListAdapter = new LogListAdapter(R.layout.item_loglist, list);
                rvLog.setLayoutManager(new CustomLinearLayoutManager(getContext()));
                rvLog.setAdapter(logListAdapter);
                ll_up_yun.setVisibility(View.GONE);
                logsView.setVisibility(View.VISIBLE);
                iv_updata.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
                tv_name.setText(getString(R.string.logs));
            }
        });
        rl_up_yun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 2;
                setGroupChild();
                setDeviceList();
                ll_up_yun.setVisibility(View.VISIBLE);
                logsView.setVisibility(View.GONE);
                tv_empty.setVisibility(View.GONE);
                iv_updata.setVisibility(View.VISIBLE);
                tv_name.setText(getString(R.string.dali_sync));
            }
        });
        rl_debug_yun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DabugFragment dabugFragment = new DabugFragment();
                Bundle bundle = new Bundle();
                // The debug dialog receives the system and the "isDali" mark.
                bundle.putSerializable("systemBean", systemBean);
                bundle.putString("mark", "isDali");
                dabugFragment.setArguments(bundle);
                dabugFragment.show(getActivity().getSupportFragmentManager(), "");
            }
        });
        rlSysSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

}
