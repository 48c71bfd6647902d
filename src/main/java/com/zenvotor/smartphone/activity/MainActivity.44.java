package com.zenvotor.smartphone.activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ItemAdapter;
import com.zenvotor.smartphone.adapter.ThermostatAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.MusicListBean;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.zenvotor.smartphone.bean.SongListBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.BlindDialog;
import com.zenvotor.smartphone.custom.CirqueProgressControlView;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.fragment.PlayerOneFragment;
import com.zenvotor.smartphone.fragment.PosterTwoFragment;
import com.zenvotor.smartphone.utils.ByteUtils;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.robinhood.ticker.TickerView;
import com.videogo.openapi.bean.EZCameraInfo;
import com.warkiz.widget.IndicatorSeekBar;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Home screen. It turns UDP result strings into SystemModelDao rows and widget state for the
 * thermostat, HVAC, fresh-air, music, poster, player and security panels.
 */
public class MainActivity extends BaseActivity {

    public BlindDialog blindDialog;
    public PopupWindow shortPop;
    public SystemBean systemBean;

    public PlayerOneFragment playerOneFragment;
    public PosterTwoFragment posterTwoFragment;

    private BGABanner bannerMusic;
    private ItemsBean curItems;
    private String model;

    @BindView(R.id.ccv)
    CirqueProgressControlView ccv;
    @BindView(R.id.tv_curtemp)
    TextView tvCurtemp;

    @BindView(R.id.ccv_hvac)
    CirqueProgressControlView ccvHvac;
    @BindView(R.id.tv_hvac_curtemp)
    TextView tvHvacCurtemp;
    @BindView(R.id.iv_hvac_leaf)
    ImageView ivHvacLeaf;
    @BindView(R.id.ticker_hvac)
    TickerView tickerHvac;
    @BindView(R.id.img_hvac_heat)
    ImageView imgHvacHeat;

    private ItemAdapter itemAdapter;
    private ThermostatAdapter hvacAdapter;

    private String therSubId;
    private String hvacSubId;
    private String freshSubId;

    @BindView(R.id.isb_volume)
    IndicatorSeekBar isbVolume;

    @BindView(R.id.tv_info)
    public TextView tvInfo;

    private List<ControllersBean> controllersBeans = new LinkedList<>();
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    public String mSubpageid = "";
    public String[] camera = null;
    private Intent intentCamera = null;
    private String classId = "-1";

    private List<String> musicSubList = new ArrayList<>();
    private List<MusicListBean.ListBean> musicListBeanList = new ArrayList<>();
    private List<SongListBean.ListBean> songListBeanList = new ArrayList<>();

    /**
     * ccvModel is the setpoint point shown on ccv, and ccvModel2 is the current-temperature point.
     */
    private SystemModel ccvModel, ccvModel2;

    /**
     * In-memory copies of the first three Hvac points. Only their values are used, to decide the
     * heat icon.
     */
    private SystemModel hvacList0 = new SystemModel();
    private SystemModel hvacList1 = new SystemModel();
    private SystemModel hvacList2 = new SystemModel();

    private List<String> thermostats = new ArrayList<>();
    private int mode = 0;
    private List<String> posters = new ArrayList<>();

    private String systemId = "";
    private String alarmId = "";
    private SystemModel safeModel = new SystemModel();
    private SystemModel cancelModel = new SystemModel();
    private List<SystemModel> parts = new ArrayList<>();
    /**
     * Kept in the same order as parts; the security loop pairs them by position.
     */
    private List<SystemModel> cancel = new ArrayList<>();
    private List<String> players = new ArrayList<>();
    private List<SystemModel> hvacStatusList = new ArrayList<>();
    private List<String> hvacList = new ArrayList<>();
    private List<String> freshList = new ArrayList<>();
    /**
     * Holds the ids of pending screen sync requests. The first matching reply clears the list.
     */
    private List<String> screenList = new ArrayList<>();
    private List<ItemsBean> itemsBeanList = new ArrayList<>();
    private List<ItemsBean> itemsBeans = new ArrayList<>();
    private List<String> dataList = new ArrayList<>();

    private MyHandler myHandler = new MyHandler(this);

    /**
     * When false, the thermostat ring is drawn in mode 4 instead of the current mode.
     */
    private boolean Ccv_hvac = true;

    /**
     * Ids of the one or two players whose volume and lists are shown. An empty string matches no
     * parsed id.
     */
    private String musicId = "", musicId2 = "";

    public List<ReleveBean.ItemList> modelList = new ArrayList<>();
    public int index = 0;

    /**
     * 回调UDP数据
     */
    public void initCallBack(final List<SystemModel> sceneList, final List<SystemModel> modelList) {
        // Assigning the App field replaces any earlier callback, so only the last call to
        // initCallBack receives results.
        App.getInstance().back = new ControlCallBack() {
            @Override
            public void onResult(String result) {
                // Short or non-hex frames throw from substring or parseInt and are only logged.
                // Exceptions thrown inside the Runnables posted to the UI thread are outside this
                // catch.
                try {
                    dispatchResult(result);
                } catch (IndexOutOfBoundsException | NumberFormatException e) {
                    Log.e("MainActivity", "malformed UDP_result =" + result, e);
                }
            }

            // Every substring below assumes at least ten characters. Characters 6–8 hold the frame
            // type and 8–10 hold the length or marker byte.
            private void dispatchResult(final String result) {
                Log.d("MainActivity", "10000 len 000 666 UDP_result 260717 =" + result);

                // The status branch needs "EF" at characters 8–10 and "EF" somewhere in the last
                // four characters. Here the id is the first eight hex characters; every other
                // branch uses six. For example, "0000000A" becomes "10", which is compared as text
                // with the controller id.
                if (result.substring(8, 10).equalsIgnoreCase("EF") && result.substring(result.length() - 4).contains("EF")) {
                    String dataId = String.valueOf(Integer.parseInt(result.substring(0, 8), 16));
                    Log.d("MainActivity", "dataId=" + dataId);
                    for (ControllersBean controllersBean : controllersBeans) {
                        // Only a frame ending in "EF01" adds the controller. No check is made for
                        // an sid already in dataList, so a repeated frame adds it again.
                        if (dataId.equals(controllersBean.getControllersid()) && result.endsWith("EF01")) {
                            String id = CommonUtils.addZero(2, controllersBean.getSid());
                            dataList.add(id);
                        }
                    }
                    // The 200 ms sleep blocks whatever thread delivers results, so no other frame
                    // is handled on it until isOnline() has run.
                    try {
                        Thread.sleep(200);
                        isOnline();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else if (!result.substring(8, 10).equalsIgnoreCase("FF") || !result.substring(result.length() - 4).contains("FF")) {
                    // Text frames carry their text from character 20 on. Message 1 is sent to
                    // myHandler 3 s after the text is shown.
                    if (result.startsWith("000051") && result.substring(6, 8).equals("83")) {
                        final String info = result.substring(20, result.length());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvInfo.setVisibility(View.VISIBLE);
                                tvInfo.setText(info);

                                Message message = myHandler.obtainMessage();
                                message.what = 1;

                                myHandler.sendMessageDelayed(message, 3000);
                            }
                        });
                    } else if (!result.contains("{") && !result.contains("null")) {
                        // The frame's length byte sits at characters 8–10 in hex. Subtracting 4
                        // and doubling gives the count of hex characters between the fixed header
                        // and the value, so the value always starts at len1 + 14. For example, a
                        // length byte of "08" gives len1 = 8, and the value is read from index 22
                        // to the end.
                        int len = Integer.parseInt(result.substring(8, 10), 16);
                        // Every value read below starts at len1 + 14 and runs to the end of the
                        // string, parsed as decimal. A length byte below 4 gives a negative
                        // offset, and the substring throws into the catch in onResult.
                        int len1 = (len - 4) * 2;
                        Log.d("MainActivity", "len=" + len1);

                        if (result.substring(6, 8).equals("82")) {
                            // 模拟量反馈
                            String data = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                            Integer.parseInt(result.substring(len1 + 14, result.length()));
                            String subId = null;
                            // subId stays null when no analog row matches. The music branch below
                            // then cannot match.
                            SystemModel systemModel = systemModelDao.queryForid(systemBean.getSn(), data, "analogs");
                            if (systemModel != null) {
                                subId = systemModel.getSubpageid();
                                Log.d("MainActivity", "subId=" + subId);
                                // The blind dialog gets the value only while it is open for this
                                // same point. It arrives as message 0 with the int under "key".
                                if (blindDialog != null && systemModel.getId().equals(blindDialog.blindId)) {
                                    int value = Integer.parseInt(result.substring(len1 + 14, result.length()));
                                    Message msg = Message.obtain();
                                    msg.what = 0;
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("key", value);
                                    msg.setData(bundle);
                                    blindDialog.handler.sendMessage(msg);
                                }
                            }

                            // Ids starting with 000051–000054 skip the device lists and show the
                            // no-device view.
                            if (!result.startsWith("000051") && !result.startsWith("000052") && !result.startsWith("000053") && !result.startsWith("000054")) {
                                // The checks run in this order, so a prefix listed in more than
                                // one group is handled by the first match only. The lists hold
                                // four-character uppercase hex prefixes.
                                if (subId != null && musicSubList.contains(subId)) {
                                    // Only the two player ids currently open move the volume bar;
                                    // other music points are ignored.
                                    if (data.equals(musicId) || data.equals(musicId2)) {
                                        final int finalLen = len1;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                isbVolume.setProgress(Float.parseFloat(result.substring(finalLen + 14, result.length())));
                                                closeMusicTime();
                                            }
                                        });
                                    }
                                } else if (thermostats.contains(result.substring(0, 4).toUpperCase())) {
                                    final String id = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                                    int value = Integer.parseInt(result.substring(len1 + 14, result.length()));
                                    final SystemModel model = systemModelDao.queryForid(systemBean.getSn(), id, "analogs");
                                    if (model != null) {
                                        model.setValue(value);
                                        systemModelDao.update(model);
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (model != null && model.getSubpageid().equals(therSubId)) {
                                                String type = model.getType();
                                                if (type.equals("1")) {
                                                    // ccvModel must be set before a setpoint frame
                                                    // arrives on the open thermostat page. Mode 4 is
                                                    // used while Ccv_hvac is false.
                                                    if (ccv.getCurrentProgress() != model.getValue() && id.equals(ccvModel.getId())) {
                                                        if (!Ccv_hvac) {
                                                            ccv.setProgress(model.getValue(), ccv.getOpenStatus(), 4);
                                                        } else {
                                                            ccv.setProgress(model.getValue(), ccv.getOpenStatus(), mode);
                                                        }
                                                    }
                                                } else if (type.equals("0") && id.equals(ccvModel2.getId())) {
                                                    tvCurtemp.setText(getString(R.string.current_temp) + model.getValue() + "°");
                                                }
                                            }
                                            // Both item lists are refreshed even when the model
                                            // was not found or belongs to another subpage.
                                            refreshItemsData(model, itemsBeanList, itemAdapter);
                                            refreshItemsData(model, itemsBeans, itemAdapter);
                                        }
                                    });
                                } else if (hvacList.contains(result.substring(0, 4).toUpperCase())) {
                                    String id = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                                    int value = Integer.parseInt(result.substring(len1 + 14, result.length()));
                                    final SystemModel model = systemModelDao.queryForid(systemBean.getSn(), id, "analogs");
                                    if (model != null) {
                                        model.setValue(value);
                                        systemModelDao.update(model);
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (model != null && model.getSubpageid().equals(hvacSubId)) {
                                                String type = model.getType();
                                                if (type.equals("1")) {
                                                    if (ccvHvac.getCurrentProgress() != model.getValue()) {
                                                        ccvHvac.setProgress(model.getValue(), ccvHvac.getOpenStatus(), 4);
                                                    }
                                                    // The leaf shows only for setpoints from 18 to 24.
                                                    if (model.getValue() > 17 && model.getValue() < 25) {
                                                        ivHvacLeaf.setVisibility(View.VISIBLE);
                                                    } else {
                                                        ivHvacLeaf.setVisibility(View.INVISIBLE);
                                                    }
                                                } else if (type.equals("0")) {
                                                    tvHvacCurtemp.setText(getString(R.string.current_temp) + model.getValue() + "°");
                                                }
                                            }
                                            refreshItemsData(model, itemsBeanList, itemAdapter);
                                            refreshItemsData(model, itemsBeans, itemAdapter);
                                        }
                                    });
                                } else if (freshList.contains(result.substring(0, 4).toUpperCase())) {
                                    String id = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                                    int value = Integer.parseInt(result.substring(len1 + 14, result.length()));
                                    final SystemModel model = systemModelDao.queryForid(systemBean.getSn(), id, "analogs");
                                    if (model != null) {
                                        model.setValue(value);
                                        systemModelDao.update(model);
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshItemsData(model, itemsBeanList, itemAdapter);
                                            refreshItemsData(model, itemsBeans, itemAdapter);
                                        }
                                    });
                                } else if (posters.contains(result.substring(0, 4).toUpperCase())) {
                                    String id = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                                    int value = Integer.parseInt(result.substring(len1 + 14, result.length()));
                                    final SystemModel model = systemModelDao.queryForid(systemBean.getSn(), id, "analogs");
                                    if (model != null) {
                                        model.setValue(value);
                                        systemModelDao.update(model);
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (model != null) {
                                                // posterTwoFragment must exist, but its views may
                                                // not be bound yet. In that case the update is
                                                // skipped, although the row has already been saved.
                                                if (posterTwoFragment.isbPoster == null || posterTwoFragment.tvPosterVol == null) {
                                                    return;
                                                }
                                                posterTwoFragment.isbPoster.setProgress(model.getValue());
                                                posterTwoFragment.tvPosterVol.setText("" + model.getValue());
                                            }
                                        }
                                    });
                                } else if (players.contains(result.substring(0, 4).toUpperCase())) {
                                    String id = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                                    int value = Integer.parseInt(result.substring(len1 + 14, result.length()));
                                    final SystemModel model = systemModelDao.queryForid(systemBean.getSn(), id, "analogs");
                                    if (model != null) {
                                        model.setValue(value);
                                        systemModelDao.update(model);
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (model != null) {
                                                // Same rule as the poster: the row is saved even if
                                                // the player views are not bound.
                                                if (playerOneFragment.isbPlayer == null || playerOneFragment.tvPlayerVol == null) {
                                                    return;
                                                }
                                                playerOneFragment.isbPlayer.setProgress(model.getValue());
                                                playerOneFragment.tvPlayerVol.setText("" + model.getValue());
                                            }
                                        }
                                    });
                                } else if (screenList.contains(data)) {
                                    // Clearing the list means only the first matching frame
                                    // dismisses the popup and shows the toast.
                                    screenList.clear();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            shortPop.dismiss();
                                            Toast.makeText(MainActivity.this, getString(R.string.screen_syn), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            } else {
                                String id = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                                Log.d("MainActivity", "id = " + id);
                                int value = Integer.parseInt(result.substring(len1 + 14, result.length()));
                                Log.d("MainActivity", "value = " + value);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showNoDevice();
                                    }
                                });
                            }
                        } else if (result.substring(6, 8).equals("81")) {
                            // 数字量反馈
                            final String id = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                            final int value = Integer.parseInt(result.substring(len1 + 14, result.length()));
                            systemModelDao.queryForid(systemBean.getSn(), id, "digitals");

                            if (thermostats.contains(result.substring(0, 4).toUpperCase())) {
                                final SystemModel model2 = systemModelDao.queryForid(systemBean.getSn(), id, "digitals");
                                if (model2 != null) {
                                    List<SystemModel> thers = systemModelDao.queryForcat(systemBean.getSn(), "Thermostat", model2.getSubpageid(), "digitals");
                                    String Id_hex = result.substring(4, 6);
                                    int ID = Integer.parseInt(Id_hex, 16);
                                    // The sub-id is the hex byte at characters 4–6 taken modulo
                                    // 10. For example, "1C" is 28, which gives case 8. The thers
                                    // list is indexed by position, so these cases rely on
                                    // queryForcat returning the thermostat points in a fixed
                                    // order. Cases 5–8 need at least nine entries; index 9 is only
                                    // touched when there are exactly ten.
                                    switch (ID % 10) {
                                        // Points 0 and 1 mirror each other: 30 on one stores 31 on
                                        // the other and the reverse. 10 and 11 are mirrored in
                                        // countProgress instead.
                                        case 0:
                                            if (value == 30) {
                                                thers.get(1).setValue(31);
                                            } else if (value == 31) {
                                                thers.get(1).setValue(30);
                                            } else if (value == 10) {
                                                thers.get(1).setCountProgress(11);
                                            } else if (value == 11) {
                                                thers.get(1).setCountProgress(10);
                                            }
                                            systemModelDao.update(thers.get(1));
                                            break;
                                        // Cases 2, 3, 4 and 9 form one group where only one may be
                                        // on. A 31 on one stores 30 on the others, including index
                                        // 9 when the list has ten entries. The sibling rows are
                                        // written back even when the value is not 31.
                                        case 2:
                                            if (value == 31) {
                                                thers.get(3).setValue(30);
                                                thers.get(4).setValue(30);
                                                if (thers.size() == 10) {
                                                    thers.get(9).setValue(30);
                                                }
                                            }
                                            systemModelDao.update(thers.get(3));
                                            systemModelDao.update(thers.get(4));
                                            if (thers.size() == 10) {
                                                systemModelDao.update(thers.get(9));
                                            }
                                            break;
                                        case 1:
                                            if (value == 30 || value == 10) {
                                                thers.get(0).setValue(31);
                                            } else if (value == 31 || value == 11) {
                                                thers.get(0).setValue(30);
                                            } else if (value == 10) {
                                                thers.get(0).setCountProgress(11);
                                            } else if (value == 11) {
                                                thers.get(0).setCountProgress(10);
                                            }
                                            systemModelDao.update(thers.get(0));
                                            break;
                                        case 3:
                                            if (value == 31) {
                                                thers.get(2).setValue(30);
                                                thers.get(4).setValue(30);
                                                if (thers.size() == 10) {
                                                    thers.get(9).setValue(30);
                                                }
                                            }
                                            systemModelDao.update(thers.get(2));
                                            systemModelDao.update(thers.get(4));
                                            if (thers.size() == 10) {
                                                systemModelDao.update(thers.get(9));
                                            }
                                            break;
                                        case 4:
                                            if (value == 31) {
                                                thers.get(2).setValue(30);
                                                thers.get(3).setValue(30);
                                                if (thers.size() == 10) {
                                                    thers.get(9).setValue(30);
                                                }
                                            }
                                            systemModelDao.update(thers.get(2));
                                            systemModelDao.update(thers.get(3));
                                            if (thers.size() == 10) {
                                                systemModelDao.update(thers.get(9));
                                            }
                                            break;
                                        // Cases 5–8 form a second one-on group: a 31 on one stores
                                        // 30 on the other three.
                                        case 5:
                                            if (value == 31) {
                                                thers.get(6).setValue(30);
                                                thers.get(7).setValue(30);
                                                thers.get(8).setValue(30);
                                            }
                                            systemModelDao.update(thers.get(6));
                                            systemModelDao.update(thers.get(7));
                                            systemModelDao.update(thers.get(8));
                                            break;
                                        case 6:
                                            if (value == 31) {
                                                thers.get(5).setValue(30);
                                                thers.get(7).setValue(30);
                                                thers.get(8).setValue(30);
                                            }
                                            systemModelDao.update(thers.get(5));
                                            systemModelDao.update(thers.get(7));
                                            systemModelDao.update(thers.get(8));
                                            break;
                                        case 7:
                                            if (value == 31) {
                                                thers.get(6).setValue(30);
                                                thers.get(5).setValue(30);
                                                thers.get(8).setValue(30);
                                            }
                                            systemModelDao.update(thers.get(6));
                                            systemModelDao.update(thers.get(5));
                                            systemModelDao.update(thers.get(8));
                                            break;
                                        case 8:
                                            if (value == 31) {
                                                thers.get(6).setValue(30);
                                                thers.get(7).setValue(30);
                                                thers.get(5).setValue(30);
                                            }
                                            systemModelDao.update(thers.get(6));
                                            systemModelDao.update(thers.get(7));
                                            systemModelDao.update(thers.get(5));
                                            break;
                                        case 9:
                                            if (value == 31) {
                                                thers.get(2).setValue(30);
                                                thers.get(3).setValue(30);
                                                thers.get(4).setValue(30);
                                            }
                                            systemModelDao.update(thers.get(2));
                                            systemModelDao.update(thers.get(3));
                                            systemModelDao.update(thers.get(4));
                                            break;
                                        default:
                                            break;
                                    }
                                    // Frames carrying 30 or 31 go into value and frames carrying
                                    // 10 or 11 go into countProgress. Any other number is stored
                                    // in value as well.
                                    if (value == 30 || value == 31) {
                                        model2.setValue(value);
                                    } else if (value == 10 || value == 11) {
                                        model2.setCountProgress(value);
                                    } else {
                                        model2.setValue(value);
                                    }
                                    systemModelDao.update(model2);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (model2 != null && model2.getSubpageid().equals(therSubId)) {
                                            int ID = Integer.parseInt(result.substring(4, 6), 16);
                                            int ID2 = ID % 10;
                                            // The two checks are independent, so dealNumber runs
                                            // twice when value is 31 and countProgress is 11.
                                            if (model2.getValue() == 31) {
                                                dealNumber(ID2, model2, value);
                                            }
                                            if (model2.getCountProgress() == 11) {
                                                dealNumber(ID2, model2, value);
                                            }
                                        }
                                        refreshItemsData(model2, itemsBeanList, itemAdapter);
                                        refreshItemsData(model2, itemsBeans, itemAdapter);
                                    }
                                });
                            } else if (hvacList.contains(result.substring(0, 4).toUpperCase())) {
                                final SystemModel model2 = systemModelDao.queryForid(systemBean.getSn(), id, "digitals");
                                if (model2 != null) {
                                    List<SystemModel> hvacLists = systemModelDao.queryForcat(systemBean.getSn(), "Hvac", model2.getSubpageid(), "digitals");
                                    // The first two Hvac points mirror each other as on/off. The
                                    // fields hvacList0 and hvacList1 keep the same state in
                                    // memory; hvacList1 is read later to decide the heat icon.
                                    if (model2.getId().equals(hvacLists.get(0).getId())) {
                                        if (value == 30) {
                                            hvacList0.setValue(30);
                                            hvacList1.setValue(31);
                                            hvacLists.get(1).setValue(31);
                                        } else if (value == 31) {
                                            hvacList0.setValue(31);
                                            hvacList1.setValue(30);
                                            hvacLists.get(1).setValue(30);
                                        }
                                        systemModelDao.update(hvacLists.get(1));
                                    } else if (model2.getId().equals(hvacLists.get(1).getId())) {
                                        if (value == 30) {
                                            hvacList1.setValue(30);
                                            hvacList0.setValue(31);
                                            hvacLists.get(0).setValue(31);
                                        } else if (value == 31) {
                                            hvacList1.setValue(31);
                                            hvacList0.setValue(30);
                                            hvacLists.get(0).setValue(30);
                                        }
                                        systemModelDao.update(hvacLists.get(0));
                                    }
                                    model2.setValue(value);
                                    systemModelDao.update(model2);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (model2 != null && model2.getSubpageid().equals(hvacSubId)) {
                                            int ID = Integer.parseInt(result.substring(4, 6), 16);
                                            int ID2 = ID % 10;
                                            if (model2.getValue() == 31) {
                                                switch (ID2) {
                                                    case 0:
                                                        ccvHvac.setColor(2, 4);
                                                        tickerHvac.setTextColor(getColor(R.color.upload_bg));
                                                        tvHvacCurtemp.setTextColor(getColor(R.color.upload_bg));
                                                        break;
                                                    case 1:
                                                        ccvHvac.setColor(1, 4);
                                                        tickerHvac.setTextColor(getColor(R.color.white));
                                                        tvHvacCurtemp.setTextColor(getColor(R.color.white));
                                                        break;
                                                    case 3:
                                                        // The sun icon turns on for sub-id 3 only while
                                                        // hvacList1 holds 31. hvacList2 records that it was
                                                        // shown.
                                                        if (hvacList1.getValue() == 31) {
                                                            imgHvacHeat.setBackgroundResource(R.mipmap.sun_act);
                                                            hvacList2.setValue(31);
                                                        }
                                                        break;
                                                }
                                                refreshMode(hvacStatusList, model2, hvacAdapter);
                                            } else if (ID2 == 3) {
                                                imgHvacHeat.setBackgroundResource(R.mipmap.sun);
                                                hvacList2.setValue(30);
                                            }
                                        }
                                        refreshItemsData(model2, itemsBeanList, itemAdapter);
                                        refreshItemsData(model2, itemsBeans, itemAdapter);
                                    }
                                });
                            } else if (freshList.contains(result.substring(0, 4).toUpperCase())) {
                                final SystemModel model2 = systemModelDao.queryForid(systemBean.getSn(), id, "digitals");
                                if (model2 != null) {
                                    List<SystemModel> freshLists = systemModelDao.queryForcat(systemBean.getSn(), "FreshAir", model2.getSubpageid(), "digitals");
                                    int ID = Integer.parseInt(result.substring(4, 6), 16);
                                    int ID2 = ID % 10;
                                    switch (ID2) {
                                        case 0:
                                            if (value == 30) {
                                                freshLists.get(1).setValue(31);
                                            } else if (value == 31) {
                                                freshLists.get(1).setValue(30);
                                            }
                                            systemModelDao.update(freshLists.get(1));
                                            break;
                                        case 1:
                                            if (value == 30) {
                                                freshLists.get(0).setValue(31);
                                            } else if (value == 31) {
                                                freshLists.get(0).setValue(30);
                                            }
                                            systemModelDao.update(freshLists.get(0));
                                            break;
                                        // FreshAir points 5–8 form a one-on group: a 31 on one
                                        // stores 30 on the other three. Points 0 and 1 mirror each
                                        // other like the thermostat pair.
                                        case 5:
                                            if (value == 31) {
                                                // Siblings are found by recomputing each row's
                                                // sub-id from its own decimal id. For example, id
                                                // 2591 is hex "a1f"; the last two digits "1f" are
                                                // 31, which gives sub-id 1. An id below 16 has a
                                                // single hex digit, so the substring throws and
                                                // handling of this frame ends in the catch in
                                                // onResult.
                                                for (SystemModel freshModel : freshLists) {
                                                    int id1 = Integer.parseInt(freshModel.getId());
                                                    String id_hex1 = Integer.toHexString(id1);
                                                    int ID3 = Integer.parseInt(id_hex1.substring(id_hex1.length() - 2, id_hex1.length()), 16);

                                                    int number1 = ID3 % 10;
                                                    switch (number1) {
                                                        case 6:
                                                        case 7:
                                                        case 8:
                                                            freshModel.setValue(30);
                                                            systemModelDao.update(freshModel);
                                                            break;
                                                    }
                                                }
                                            }
                                            break;
                                        case 6:
                                            if (value == 31) {
                                                for (SystemModel freshModel : freshLists) {
                                                    int id1 = Integer.parseInt(freshModel.getId());
                                                    String id_hex1 = Integer.toHexString(id1);
                                                    int ID3 = Integer.parseInt(id_hex1.substring(id_hex1.length() - 2, id_hex1.length()), 16);

                                                    int number1 = ID3 % 10;
                                                    switch (number1) {
                                                        case 5:
                                                        case 7:
                                                        case 8:
                                                            freshModel.setValue(30);
                                                            systemModelDao.update(freshModel);
                                                            break;
                                                    }
                                                }
                                            }
                                            break;
                                        case 7:
                                            if (value == 31) {
                                                for (SystemModel freshModel : freshLists) {
                                                    int id1 = Integer.parseInt(freshModel.getId());
                                                    String id_hex1 = Integer.toHexString(id1);
                                                    int ID3 = Integer.parseInt(id_hex1.substring(id_hex1.length() - 2, id_hex1.length()), 16);

                                                    int number1 = ID3 % 10;
                                                    switch (number1) {
                                                        case 5:
                                                        case 6:
                                                        case 8:
                                                            freshModel.setValue(30);
                                                            systemModelDao.update(freshModel);
                                                            break;
                                                    }
                                                }
                                            }
                                            break;
                                        case 8:
                                            if (value == 31) {
                                                for (SystemModel freshModel : freshLists) {
                                                    int id1 = Integer.parseInt(freshModel.getId());
                                                    String id_hex1 = Integer.toHexString(id1);
                                                    int ID3 = Integer.parseInt(id_hex1.substring(id_hex1.length() - 2, id_hex1.length()), 16);

                                                    int number1 = ID3 % 10;
                                                    switch (number1) {
                                                        case 5:
                                                        case 6:
                                                        case 7:
                                                            freshModel.setValue(30);
                                                            systemModelDao.update(freshModel);
                                                            break;
                                                    }
                                                }
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    model2.setValue(value);
                                    systemModelDao.update(model2);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (model2 != null && model2.getSubpageid().equals(freshSubId)) {
                                            int ID = Integer.parseInt(result.substring(4, 6), 16);
                                            int ID2 = ID % 10;
                                            if (model2.getValue() == 31) {
                                                freshNumber(ID2, model2);
                                            }
                                        }
                                        refreshItemsData(model2, itemsBeanList, itemAdapter);
                                        refreshItemsData(model2, itemsBeans, itemAdapter);
                                    }
                                });
                            } else {
                                SystemModel model2 = systemModelDao.queryForid(systemBean.getSn(), id, "digitals");
                                if (model2 != null) {
                                    model2.setValue(value);
                                    systemModelDao.update(model2);

                                    if (model2.getModel().equals("SecuritySystem") || model2.getModel().equals("Security")) {

                                        final int finalLen = len1;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //安防系统数据处理
                                                if (cancelModel.getId() == null || systemId == null || alarmId == null) {
                                                    return;
                                                }
                                                if (id.equals(systemId)) {
                                                    setSystemStatus(systemId, 31);
                                                } else if (id.equals(cancelModel.getId())) {
                                                    safeModel.setValue(30);
                                                    systemModelDao.update(safeModel);
                                                    // This loop walks parts but reads cancel at the same
                                                    // position. The two lists must be in the same order,
                                                    // and cancel must hold at least parts.size()
                                                    // entries.
                                                    for (int i = 0; i < parts.size(); i++) {
                                                        SystemModel part = cancel.get(i);
                                                        if (part.getId().equals(id)) {
                                                            parts.get(i).setValue(30);
                                                        }
                                                    }
                                                    setSystemStatus(systemId, 30);
                                                } else if (id.equals(alarmId)) {
                                                    setSystemStatus(alarmId, value);
                                                }

                                                setSecurityControlProgress(result, finalLen);

                                            }
                                        });

                                    }
                                }
                            }
                        }
                        // setUdpData, the scene check and refreshModel run for every numeric
                        // frame, whichever type branch handled it above.
                        setUdpData(result, len1);

                        if (sceneList != null && sceneList.size() > 0) {
                            for (int i = 0; i < sceneList.size(); i++) {
                                final SystemModel systemModel = sceneList.get(i);
                                String sceneId = ControlWithUdp.udpFormat(6, systemModel.getId());
                                // Scene ids are formatted and compared case-insensitively with the
                                // first six characters of the frame.
                                if (sceneId.equalsIgnoreCase(result.substring(0, 6))) {
                                    final int finalI = i;
                                    final int length = len1;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshScene(systemModel, result, finalI, length);
                                        }
                                    });
                                }
                            }
                        }
                        final int finalLength = len1;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshModel(modelList, result, finalLength);
                            }
                        });
                    } else if (result.contains("{")) {
                        String data = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                        String subId = null;
                        SystemModel systemModel = systemModelDao.queryForid(systemBean.getSn(), data, "serials");
                        if (systemModel != null) {
                            subId = systemModel.getSubpageid();
                            Log.d("MainActivity", "subId=" + subId);
                        }
                        // The JSON text starts right after the eight-character header.
                        String content = result.substring(8, result.length());
                        if (subId != null && musicSubList.contains(subId)) {
                            // These locals hide the fields of the same name. The parsed lists are
                            // passed straight to dealMusicListData and never stored in the fields
                            // here.
                            List<MusicListBean.ListBean> musicListBeanList = new ArrayList<>();
                            List<SongListBean.ListBean> songListBeanList = new ArrayList<>();
                            jsonToData(content, musicListBeanList, songListBeanList, subId, data);

                            final String finalSubId = subId;
                            // jsonToData runs for any music subpage. The UI is only updated when
                            // the frame belongs to one of the two open player ids.
                            if (data.equals(musicId) || data.equals(musicId2)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogUtils.closeDialog();
                                        dealMusicListData(finalSubId, musicListBeanList, songListBeanList);
                                        closeMusicTime();
                                        // curItems must be set before a list reply for an open
                                        // player arrives.
                                        if (curItems.getDriverid() == 8242 || curItems.getDriverid() == 8953) {
                                            if (classId.equals("0"))
                                                bannerMusic.setCurrentItem(1);
                                        } else {
                                            if (classId.equals("0"))
                                                bannerMusic.setCurrentItem(1);
                                        }

                                    }
                                });


                            }
                        }
                    } else if (!result.substring(8, 10).equalsIgnoreCase("FD") || !result.endsWith("FD")) {
                        // Frames wrapped in "FB" at 8–10 and at the end go to updateResult.
                        if (result.substring(8, 10).equalsIgnoreCase("FB") && result.endsWith("FB")) {
                            updateResult(result);
                        } else if (result.substring(6, 8).equals("86") && (result.substring(8, 10).equalsIgnoreCase("F8") || result.substring(8, 10).equalsIgnoreCase("F6"))) {
                            String subpageid = String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                            Log.d("MainActivity", "subpageid=" + subpageid);
                            // This index hides the field of the same name; the field is not
                            // changed here.
                            int index = 0, set = 0, value = 0;
                            // camera is reset before parsing, so a camera from an earlier frame is
                            // never reused.
                            camera = null;
                            try {
                                index = Integer.parseInt(result.substring(10, 12), 16);
                                set = Integer.parseInt(result.substring(12, 14), 16);
                                // The value is the two decimal digits right after the last "null".
                                // If the frame has no "null", lastIndexOf gives -1 and characters
                                // 3–5 are read instead.
                                value = Integer.parseInt(result.substring(result.lastIndexOf("null") + 4, result.lastIndexOf("null") + 6));
                                if (result.length() > 18) {
                                    // The hex after those two digits is decoded to text. It is
                                    // only used when it contains ':', with the serial first and
                                    // the camera number second.
                                    String dataCamera = ByteUtils.hexStrToStr(result.substring(result.lastIndexOf("null") + 6, result.length()));
                                    if (dataCamera.contains(":"))
                                        camera = dataCamera.split(":");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mSubpageid = App.getInstance().getmSubpageid();
                            // The frame is acted on only when its subpage differs from the one
                            // stored in App. The new id is stored before the UI work, so a repeat
                            // of the same frame is ignored.
                            if (!mSubpageid.equals(subpageid)) {
                                App.getInstance().setmSubpageid(subpageid);
                                final int finalValue = value;
                                final int finalIndex = index;
                                final int finalSet = set;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (camera != null) {
                                                EZCameraInfo cameraInfo = new EZCameraInfo();
                                                cameraInfo.setDeviceSerial(camera[0]);
                                                // camera[1] must be a decimal number. Otherwise the
                                                // catch below logs it and the page is not switched.
                                                cameraInfo.setCameraNo(Integer.parseInt(camera[1]));
                                                // The intent is only built here and kept in
                                                // intentCamera; this method does not start it.
                                                intentCamera = new Intent(MainActivity.this, EZCameraPlayActivity.class);
                                                intentCamera.putExtra("capability", 1);
                                                intentCamera.putExtra("ptz", true);
                                                intentCamera.putExtra("zoom", false);
                                                intentCamera.putExtra("bean", cameraInfo);
                                                intentCamera.putExtra("subpageid", subpageid);
                                                intentCamera.putExtra("set", finalSet);
                                                intentCamera.putExtra("isPreset", true);
                                                // The camera path passes only the index. value is
                                                // used only when no camera was given.
                                                getAuthorizeToken(finalIndex);
                                            } else {
                                                switchPage(subpageid, finalIndex, finalSet, finalValue);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Log.e("", e.toString());
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        };
    }

}
