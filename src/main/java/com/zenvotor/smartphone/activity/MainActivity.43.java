package com.zenvotor.smartphone.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.HomeAdapter;
import com.zenvotor.smartphone.adapter.ItemAdapter;
import com.zenvotor.smartphone.adapter.ModelAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlWithUdp;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tv_no_device)
    TextView tvNoDevice;
    //Position of the page whose list is refreshed
    private int targetPos = -1;
    //Count the number of devices for various types
    private String textLight = "", textBlind = "", textSecurity = "", textThermostat = "";
    //Text listing all devices
    private String allText = "";

    public SystemBean systemBean;

    private List<ServersBean> serversBeans;
    private HomeAdapter homeAdapter;
    private ModelAdapter modelAdapter;
    private ItemAdapter itemAdapter;
    private List<ControllersBean> controllersBeans = new LinkedList<>();
    private List<SystemModel> models = new ArrayList<>();
    private List<ItemsBean> itemsBeans = new ArrayList<>();

    private List<SystemModel> modelLight = new ArrayList<>();
    private List<ItemsBean> iTemair = new ArrayList<>();
    private Handler Handler3 = new Handler();
    private Handler Handler4 = new Handler();


    private Timer queryTimer;
    private TimerTask queryTimerTask;
    public void showNumber(String useWhere, int temp1) {

        try {
            // Each type text ends with the "、" separator, so the last one is removed after
            // joining; a text made only of digits falls back to the no-device message.
            allText =textLight + textBlind + textSecurity + textThermostat;
            if (!TextUtils.isDigitsOnly(allText)) {
                if (allText.endsWith("、")) {
                    allText = allText.substring(0, allText.length() - 1);
                }
            } else {
                allText = getString(R.string.no_device_start);
            }
            tvNoDevice.setText(allText);
            // The default of -1 and pages other than 0, 2 and 3 update only the summary text.
            switch (targetPos) {
                case 0:
                    // Pending refreshes are dropped first, so repeated calls within one second
                    // apply only the last copy.
                    Handler3.removeCallbacksAndMessages(null);
                    Handler3.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The list is cleared and refilled rather than reassigned, so the same
                            // list object stays in place.
                            models.clear();
                            models.addAll(modelLight);
                            modelAdapter.notifyDataSetChanged();
                        }
                    }, 1000);
                    break;
                case 2:
                    Handler4.removeCallbacksAndMessages(null);
                    Handler4.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            itemsBeans.clear();
                            itemsBeans.addAll(iTemair);
                            itemAdapter.notifyDataSetChanged();
                        }

                    }, 1000);
                    break;
                case 3:
                    homeAdapter.notifyDataSetChanged();
                    break;

            }
        } catch (Exception ignored) {
            ignored.getMessage();
        }

    }

    /**
     * Stop Timer
     */
    private void stopTimer(){
        // The app-wide timer and task are nulled after cancelling, so later checks see that none
        // is running.
        if (App.getInstance().timer != null) {
            App.getInstance().timer.cancel();
            App.getInstance().timer = null;
        }
        if (App.getInstance().timerTask != null) {
            App.getInstance().timerTask.cancel();
            App.getInstance().timerTask = null;
        }

    }

    //Stop querying the status of the devices
    private void stopQuery() {
        if (queryTimer != null) {
            queryTimer.cancel();
            queryTimer = null;
        }
        if (queryTimerTask != null) {
            queryTimerTask.cancel();
            queryTimerTask = null;
        }
    }

    /**
     *  Universal Sending Command Mode
     *
     * @param model device the command is sent to
     * @param text command content
     * @param isClick whether the command comes from a click
     */
    public void commonSendWay(SystemModel model, String text, boolean isClick) {
        // serversBeans must hold at least one entry, since the first server's IP is always used.
        int sid = ControlWithUdp.getSid(model, controllersBeans);

        ControlWithUdp.sendUdpBag(this, systemBean, controllersBeans, sid,
                model, serversBeans.get(0).getIp(), text, isClick, App.getInstance().back);
    }

}
