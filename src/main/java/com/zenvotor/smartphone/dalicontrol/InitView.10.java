package com.zenvotor.smartphone.dalicontrol;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.DaliActivity;
import com.zenvotor.smartphone.adapter.GroupAdapter;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.utils.AnimSetUtils;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DaliUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.TimeoutHandler;
import java.util.LinkedList;
import java.util.List;

/**
 * Detail fragment for one DALI device. parseResult turns each hex reply into changes to daliModel
 * and the light lists, saves them through daliModelDao, and updates the views.
 */
public class InitView extends Fragment {
    private DaliActivity daliActivity;
    private TextView error_level_value;
    private TextView max_level_value, min_level_value, open_level_value, min_temp_value, max_temp_value, more_gradual_value, gradual_time_value, switch_spinner;
    private TextView tv_start, tv_longaddr, tv_group_info, tv_time_value, tv_more_value, tv_info, tv_type, tv_version;
    public TextView tv_query;
    private AppCompatSeekBar param_value;
    public LinearLayout rg_class;
    private ImageView ib_switch, switch_gradient;
    private View im_switch;
    private SeekBar sb_dimming, seekbar_r, seekbar_g, seekbar_b, seekbar_w, seekbar_a, seekbar_f, seekbar_color, seekbar_level;
    private DaliModel daliModel;
    /**
     * color starts at 2000, the lower bound of the colour-temperature slider set for
     * e002d0/e002d1.
     */
    private int color = 2000, n = 0, r = 0, g = 0, b = 0, w = 0, a = 0, f = 0;
    public GroupAdapter lightAdapter, addsAdapter;
    private List<DaliModel> groupBeans = new LinkedList<>();
    public List<DaliModel> lightBeans = new LinkedList<>(), newLights = new LinkedList<>(), oldLights = new LinkedList<>(), daliModels = new LinkedList<>();
    private DaliModelDao daliModelDao = new DaliModelDao(daliActivity);
    private SystemModel systemModel = new SystemModel();
    private int value1 = 0;
    private Handler handler2 = new Handler();
    private boolean isReplace = false;
    private String changeTime = "0";
    private String timeSext = "";
    private List<DeviceBean> dataList = new LinkedList<>();
    /**
     * Fade-time labels, indexed by the fade code 0–15 from an e002a5 reply. An index of 16 or more
     * is not shown.
     */
    private String[] disValue1 = {"0s", "0.7s ", "1s", "1.4s", "2s", "2.8s", "4s", "5.7s", "8s", "11.3s ", "16s", "22.6s", "23s", "45.3s", "64s", "90.5s"};
    /**
     * Multipliers for the extended fade time, indexed by the first hex digit of an e002a8 reply.
     * Only digits 0–4 are valid indexes.
     */
    private double[] times = {0d, 0.1d, 1d, 10d, 60d};
    private int progress = 0;
    private String daliMark = "", colorData = "";
    private TimeoutHandler timeoutHandler;


    /**
     * All view changes go through runOnUiThread, so this can be called from any thread. The
     * offsets assume the device ID is two characters, because the f0f0 branch reads the action
     * from index 2. In every branch but f0f0, the data starts at index 10.
     */
    private void parseResult(String result) {
        String action = "";
        String daliData = "";
        String shortAddress = "";
        // f0f0 frames have a six-character action, such as "f0f001", right after the ID. The data
        // follows it at index 8.
        if (result.startsWith(daliActivity.deviceID + "f0f0")) {
            action = result.substring(2, 8);
            if (result.length() > 10) {
                daliData = result.substring(8, result.length());
            }
        } else if (result.startsWith(daliActivity.deviceID + "f0e1")) {
            action = result.substring(2, 6);
            if (result.length() > 10) {
                daliData = result.substring(10, result.length());
            }
        } else if (result.contains(daliActivity.deviceID + "c002")) {
            action = result.substring(4, 9);
            if (result.length() > 10) {
                daliData = result.substring(10, result.length());
            }
        } else {
            action = result.substring(4, 10);
            shortAddress = result.substring(2, 4);
            if (result.length() > 10) {
                daliData = result.substring(10, result.length());
            }
        }
        switch (action) {
            case "c0020":
                if (daliData.length() > 0) {
                    // Any nonzero level in the first byte counts as open.
                    int status = Integer.parseInt(daliData.substring(0, 2), 16);
                    if (status > 0) {
                        daliModel.setOpen(true);
                    } else {
                        daliModel.setOpen(false);
                    }
                    daliModelDao.update(daliModel);
                }
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (lightAdapter != null) {
                            // Only the row at daliActivity.mLight is refreshed, because the reply
                            // applies to the current light.
                            lightAdapter.notifyItemChanged(daliActivity.mLight);
                        }
                    }
                });
                break;
            case "c00206":
                // Turns off every light whose id equals the short address in the frame. c00207
                // turns them on the same way.
                for (DaliModel model : lightBeans) {
                    if (model.getId().equals(shortAddress)) {
                        model.setOpen(false);
                        daliModelDao.update(model);
                    }
                }
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (lightAdapter != null) {
                            lightAdapter.notifyDataSetChanged();
                        }
                    }
                });
                break;
            case "c00207":
                for (DaliModel model : lightBeans) {
                    if (model.getId().equals(shortAddress)) {
                        model.setOpen(true);
                        daliModelDao.update(model);
                    }
                }
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (lightAdapter != null) {
                            lightAdapter.notifyDataSetChanged();
                        }
                    }
                });
                break;
            case "d002c0":
                break;
            case "f0f001":
                // A progress report cancels anything still queued on handler2.
                handler2.removeCallbacksAndMessages(null);
                if (daliData.length() > 0) {
                    // Parsed in base 10, unlike the hex fields in the other cases.
                    progress = Integer.parseInt(daliData.substring(0, 2));
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progress > 0) {
                                daliActivity.pb_load.setVisibility(View.GONE);
                                daliActivity.ll_detail.setVisibility(View.VISIBLE);
                            }
                            handler.sendEmptyMessageDelayed(1, 0L);
                        }
                    });
                }
                break;
            case "f0f002":
                if (daliData.length() > 0) {
                    // The first byte of the light report is dropped before comparing and parsing.
                    daliData = daliData.substring(2, daliData.length());
                    // The same report can arrive more than once. Only a payload that differs from
                    // the last one is merged again.
                    if (!daliMark.equals(daliData)) {
                        daliMark = daliData;
                        lightBeans = DaliUtils.parseLights(daliData);
                        if (lightBeans != null && lightBeans.size() > 0) {
                            // daliModels is replaced only when the report holds at least one
                            // light. Otherwise it keeps the previous list.
                            daliModels = new LinkedList<>();
                            daliModels.addAll(lightBeans);
                        }
                        newLights.clear();
                        oldLights.clear();
                        List<DaliModel> wifiModels = new LinkedList<>();
                        // Compare reported lights with stored ones: "2" new, "1" missing, "3" changed
                        if (daliActivity.daliVersion.equals("2")) {
                            // A reported light matches a stored one by short address. isNew stays
                            // true only when no stored address matches. On a match, equal channel
                            // and model clears the flag. Anything else marks the entry "3" and
                            // takes the reported classes.
                            if (lightBeans != null && lightBeans.size() > 0 && daliActivity.allLights != null && daliActivity.allLights.size() > 0) {
                                for (int i = 0; i < lightBeans.size(); i++) {
                                    boolean isNew = false;
                                    for (int j = 0; j < daliActivity.allLights.size(); j++) {
                                        if (!lightBeans.get(i).getShortaddr().equals(daliActivity.allLights.get(j).getShortaddr())) {
                                            isNew = true;
                                            continue;
                                        } else {
                                            isNew = false;
                                        }
                                        if (lightBeans.get(i).getChannel().equals(daliActivity.allLights.get(j).getChannel()) && lightBeans.get(i).getModel().equals(daliActivity.allLights.get(j).getModel())) {
                                            daliActivity.allLights.get(j).setContrast("");
                                        } else {
                                            daliActivity.allLights.get(j).setContrast("3");
                                            daliActivity.allLights.get(j).setClasses(lightBeans.get(i).getClasses());
                                        }
                                        // The name and the fault and repeat flags are copied only
                                        // when the report sets fault or repeat.
                                        if (lightBeans.get(i).isFault() || lightBeans.get(i).isRepeat()) {
                                            daliActivity.allLights.get(j).setName(lightBeans.get(i).getName());
                                            daliActivity.allLights.get(j).setNameen(lightBeans.get(i).getNameen());
                                            daliActivity.allLights.get(j).setFault(lightBeans.get(i).isFault());
                                            daliActivity.allLights.get(j).setRepeat(lightBeans.get(i).isRepeat());
                                        }
                                        break;
                                    }
                                    if (isNew) {
                                        lightBeans.get(i).setContrast("2");
                                        wifiModels.add(lightBeans.get(i));
                                        newLights.add(lightBeans.get(i));
                                    }
                                }
                            }
                            // A stored light is marked "1" when no reported light has its address.
                            // An empty report marks nothing, because the inner loop never runs.
                            for (int i = 0; i < daliActivity.allLights.size(); i++) {
                                boolean isShortaddr = false;
                                for (int j = 0; j < lightBeans.size(); j++) {
                                    if (daliActivity.allLights.get(i).getShortaddr().equals(lightBeans.get(j).getShortaddr())) {
                                        isShortaddr = false;
                                        break;
                                    } else {
                                        isShortaddr = true;
                                    }
                                }
                                if (isShortaddr) {
                                    daliActivity.allLights.get(i).setContrast("1");
                                    oldLights.add(daliActivity.allLights.get(i));
                                }
                            }
                            // New lights are appended only after the missing-light scan, so that
                            // scan never treats them as stored.
                            if (wifiModels.size() > 0) {
                                daliActivity.allLights.addAll(wifiModels);
                            }
                        } else {
                            // Any exception here ends the merge early. allLights is still rebuilt
                            // below from whatever yunLights holds by then.
                            try {
                                if (lightBeans != null && lightBeans.size() > 0 && daliActivity.yunLights != null && daliActivity.yunLights.size() > 0) {
                                    for (int i = 0; i < lightBeans.size(); i++) {
                                        boolean isNew = false;
                                        for (int j = 0; j < daliActivity.yunLights.size(); j++) {
                                            if (!lightBeans.get(i).getShortaddr().equals(daliActivity.yunLights.get(j).getShortaddr())) {
                                                isNew = true;
                                                continue;
                                            } else {
                                                isNew = false;
                                            }
                                            if (lightBeans.get(i).getChannel().equals(daliActivity.yunLights.get(j).getChannel()) && lightBeans.get(i).getModel().equals(daliActivity.yunLights.get(j).getModel())) {
                                                daliActivity.yunLights.get(j).setContrast("");
                                            } else {
                                                // A changed light is taken out of yunLights and
                                                // queued as "3", so it gets placed again. Removing
                                                // at j is followed by break, so the loop never
                                                // continues past the removed slot.
                                                daliActivity.yunLights.remove(j);
                                                lightBeans.get(i).setContrast("3");
                                                wifiModels.add(lightBeans.get(i));
                                            }
                                            break;
                                        }
                                        if (isNew) {
                                            lightBeans.get(i).setContrast("2");
                                            wifiModels.add(lightBeans.get(i));
                                            newLights.add(lightBeans.get(i));
                                        }
                                    }
                                    for (int i = 0; i < daliActivity.yunLights.size(); i++) {
                                        boolean isShortaddr = false;
                                        for (int j = 0; j < lightBeans.size(); j++) {
                                            if (daliActivity.yunLights.get(i).getShortaddr().equals(lightBeans.get(j).getShortaddr())) {
                                                isShortaddr = false;
                                                break;
                                            } else {
                                                isShortaddr = true;
                                            }
                                        }
                                        if (isShortaddr) {
                                            daliActivity.yunLights.get(i).setContrast("1");
                                            oldLights.add(daliActivity.yunLights.get(i));
                                        }
                                    }
                                    // Groups saved with seq 0 have no position yet, so they are
                                    // placed along with the new and changed lights.
                                    List<DaliModel> wifiGroups = daliModelDao.queryForType(daliActivity.controllersBean.getSn(), "group");
                                    if (wifiGroups != null) {
                                        for (int i = 0; i < wifiGroups.size(); i++) {
                                            if (wifiGroups.get(i).getSeq() == 0) {
                                                wifiModels.add(wifiGroups.get(i));
                                            }
                                        }
                                    }
                                    // Put each new item into the first sequence gap wide enough for its channels, else append it
                                    int size = 0;
                                    for (int j = 0; j < wifiModels.size(); j++) {
                                        int channel = Integer.parseInt(wifiModels.get(j).getChannel());
                                        DaliModel lastModel = null;
                                        // size counts the appended items. Each append grows the
                                        // list and size by one, so the scan never reaches appended
                                        // items. Items inserted inside the list are scanned for
                                        // the items placed after them. If the scanned range is
                                        // empty, the item is not placed.
                                        for (int i = 0; i < daliActivity.yunLights.size() - size; i++) {
                                            if (i == 0) {
                                                // The gap before the first entry starts at seq 1.
                                                if (daliActivity.yunLights.get(i).getSeq() - 1 >= channel) {
                                                    wifiModels.get(j).setSeq(1);
                                                    if (wifiModels.get(j).getType().equals("group")) {
                                                        daliActivity.yunLights.add(i, wifiModels.get(j));
                                                        // Placed groups are saved with their new seq. Lights
                                                        // placed in this loop are only added to the list.
                                                        daliActivity.daliModelDao.update(wifiModels.get(j));
                                                    } else {
                                                        daliActivity.yunLights.add(i, wifiModels.get(j));
                                                    }
                                                    break;
                                                } else if (i == daliActivity.yunLights.size() - size - 1) {
                                                    // No gap was found, so the item goes after the
                                                    // current last entry, at that entry's seq plus its
                                                    // channel count.
                                                    size++;
                                                    DaliModel lastModel1 = daliActivity.yunLights.get(daliActivity.yunLights.size() - 1);
                                                    int seq = lastModel1.getSeq() + Integer.parseInt(lastModel1.getChannel());
                                                    wifiModels.get(j).setSeq(seq);
                                                    if (wifiModels.get(j).getType().equals("group")) {
                                                        daliActivity.yunLights.add(wifiModels.get(j));
                                                        daliActivity.daliModelDao.update(wifiModels.get(j));
                                                    } else {
                                                        daliActivity.yunLights.add(wifiModels.get(j));
                                                    }
                                                    break;
                                                }
                                            } else {
                                                if (lastModel != null) {
                                                    if (lastModel.getClasses().equals("1") && daliActivity.yunLights.get(i).getClasses().equals("1")) {
                                                        // Both arms compute the gap the same way. The next
                                                        // free slot is the previous entry's seq plus its
                                                        // channel count.
                                                        int start = lastModel.getSeq() + Integer.parseInt(lastModel.getChannel());
                                                        if (daliActivity.yunLights.get(i).getSeq() - start >= channel) {
                                                            wifiModels.get(j).setSeq(start);
                                                            if (wifiModels.get(j).getType().equals("group")) {
                                                                daliActivity.yunLights.add(i, wifiModels.get(j));
                                                                daliActivity.daliModelDao.update(wifiModels.get(j));
                                                            } else {
                                                                daliActivity.yunLights.add(i, wifiModels.get(j));
                                                            }
                                                            break;
                                                        } else if (i == daliActivity.yunLights.size() - size - 1) {
                                                            size++;
                                                            DaliModel lastModel1 = daliActivity.yunLights.get(daliActivity.yunLights.size() - 1);
                                                            int seq = lastModel1.getSeq() + Integer.parseInt(lastModel1.getChannel());
                                                            wifiModels.get(j).setSeq(seq);
                                                            if (wifiModels.get(j).getType().equals("group")) {
                                                                daliActivity.yunLights.add(wifiModels.get(j));
                                                                daliActivity.daliModelDao.update(wifiModels.get(j));
                                                            } else {
                                                                daliActivity.yunLights.add(wifiModels.get(j));
                                                            }
                                                            break;
                                                        }
                                                    } else {
                                                        int start = lastModel.getSeq() + Integer.parseInt(lastModel.getChannel());
                                                        if (daliActivity.yunLights.get(i).getSeq() - start >= channel) {
                                                            wifiModels.get(j).setSeq(start);
                                                            if (wifiModels.get(j).getType().equals("group")) {
                                                                daliActivity.yunLights.add(i, wifiModels.get(j));
                                                                daliActivity.daliModelDao.update(wifiModels.get(j));
                                                            } else {
                                                                daliActivity.yunLights.add(i, wifiModels.get(j));
                                                            }
                                                            break;
                                                        } else if (i == daliActivity.yunLights.size() - size - 1) {
                                                            size++;
                                                            DaliModel lastModel1 = daliActivity.yunLights.get(daliActivity.yunLights.size() - 1);
                                                            int seq = lastModel1.getSeq() + Integer.parseInt(lastModel1.getChannel());
                                                            wifiModels.get(j).setSeq(seq);
                                                            if (wifiModels.get(j).getType().equals("group")) {
                                                                daliActivity.yunLights.add(wifiModels.get(j));
                                                                daliActivity.daliModelDao.update(wifiModels.get(j));
                                                            } else {
                                                                daliActivity.yunLights.add(wifiModels.get(j));
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            // Remembers the entry just scanned, so the next index
                                            // can measure the gap after it.
                                            lastModel = daliActivity.yunLights.get(i);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                            // allLights is rebuilt with only the "light" entries. Placed groups
                            // remain in yunLights alone.
                            daliActivity.allLights.clear();
                            if (daliActivity.yunLights != null) {
                                for (int i = 0; i < daliActivity.yunLights.size(); i++) {
                                    if (daliActivity.yunLights.get(i).getType().equals("light")) {
                                        daliActivity.allLights.add(daliActivity.yunLights.get(i));
                                    }
                                }
                            }
                        }
                        // This is queued before the UI block below runs, so the handler may see
                        // lightBeans before it is replaced with allLights.
                        handler.sendEmptyMessageDelayed(0, 0L);
                        daliActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (lightBeans != null) {
                                    if (daliActivity.allLights != null && daliActivity.allLights.size() > 0) {
                                        // The list on screen takes the merged allLights, which
                                        // carry the contrast marks. The raw parse is dropped.
                                        lightBeans.clear();
                                        lightBeans.addAll(daliActivity.allLights);
                                    }
                                    showClass();
                                } else {
                                    // A null parse result hides the class selector.
                                    rg_class.setVisibility(View.GONE);
                                }
                                // This local shadows the field of the same name.
                                boolean isReplace = false;
                                // A new light with the same model and channel as a missing one
                                // looks like a replaced device. The user must confirm before
                                // setReplace runs.
                                if (newLights.size() > 0 && oldLights.size() > 0) {
                                    for (int i = 0; i < newLights.size(); i++) {
                                        for (int j = 0; j < oldLights.size(); j++) {
                                            if (newLights.get(i).getModel().equals(oldLights.get(j).getModel()) && newLights.get(i).getChannel().equals(oldLights.get(j).getChannel())) {
                                                isReplace = true;
                                                break;
                                            }
                                        }
                                        if (isReplace) {
                                            break;
                                        }
                                    }
                                    if (isReplace) {
                                        List<String> lightList = new LinkedList<>();
                                        lightList.add(getString(R.string.confirm));
                                        lightList.add(getString(R.string.into_replace));
                                        lightList.add(getString(R.string.sure));
                                        lightList.add(getString(R.string.cancel));
                                        // The two empty strings fill the last slots of the
                                        // dialog's text list.
                                        lightList.add("");
                                        lightList.add("");
                                        TipsDialog.showDialogcustom(lightList, daliActivity, getLayoutInflater(), daliActivity.getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                                            @Override
                                            public void onClick(String type, boolean isTrue) {
                                                if (isTrue) {
                                                    setReplace();
                                                }
                                            }

                                            @Override
                                            public void cancel() {
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                }
                break;
            case "e0029e":
                n = Integer.parseInt(daliData.substring(0, 2), 16);
                // Level is the first byte. Colour temperature is two bytes, low byte first.
                // Example: "fe" "d0" "07" gives n = 254 and color = 0x07d0 = 2000, so the colour
                // slider shows 20 and the level sliders show 100.
                color = Integer.parseInt(daliData.substring(4, 6) + daliData.substring(2, 4), 16);
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // colorData keeps the last frame applied, so a repeated frame does not
                        // move the sliders again.
                        if (seekbar_color != null && !colorData.equals(result)) {
                            colorData = result;
                            seekbar_color.setProgress(color / 100);
                            // Levels run 0–254 and are shown as percent. Example: 127 gives 50.
                            sb_dimming.setProgress((int) Math.round(n * 100 / 254.0));
                            seekbar_level.setProgress((int) Math.round(n * 100 / 254.0));
                        }
                    }
                });
                break;
            case "e0029f":
                // Each of the seven bytes (level, r, g, b, w, a, f) is shown as 0 when it is "ff".
                // Needs at least 14 data characters.
                if (daliData.substring(0, 2).equals("ff")) {
                    n = 0;
                } else {
                    n = Integer.parseInt(daliData.substring(0, 2), 16);
                }
                if (daliData.substring(2, 4).equals("ff")) {
                    r = 0;
                } else {
                    r = Integer.parseInt(daliData.substring(2, 4), 16);
                }
                if (daliData.substring(4, 6).equals("ff")) {
                    g = 0;
                } else {
                    g = Integer.parseInt(daliData.substring(4, 6), 16);
                }
                if (daliData.substring(6, 8).equals("ff")) {
                    b = 0;
                } else {
                    b = Integer.parseInt(daliData.substring(6, 8), 16);
                }
                if (daliData.substring(8, 10).equals("ff")) {
                    w = 0;
                } else {
                    w = Integer.parseInt(daliData.substring(8, 10), 16);
                }
                if (daliData.substring(10, 12).equals("ff")) {
                    a = 0;
                } else {
                    a = Integer.parseInt(daliData.substring(10, 12), 16);
                }
                if (daliData.substring(12, 14).equals("ff")) {
                    f = 0;
                } else {
                    f = Integer.parseInt(daliData.substring(12, 14), 16);
                }
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sb_dimming.setProgress(Math.round(n * 100F / 254F));
                        seekbar_r.setProgress(Math.round(r * 100F / 254F));
                        seekbar_g.setProgress(Math.round(g * 100F / 254F));
                        seekbar_b.setProgress(Math.round(b * 100F / 254F));
                        seekbar_w.setProgress(Math.round(w * 100F / 254F));
                        seekbar_a.setProgress(Math.round(a * 100F / 254F));
                        seekbar_f.setProgress(Math.round(f * 100F / 254F));
                        // The gradient is redrawn only when some RGB channel is nonzero, so an
                        // all-zero frame keeps the previous one.
                        if (r > 0 || g > 0 || b > 0) {
                            AnimSetUtils.setGradient(daliActivity, im_switch, r, g, b);
                        }
                    }
                });
                break;
            case "e002a0":
                int status = Integer.parseInt(daliData.substring(0, 2), 16);
                if (status > 0) {
                    daliModel.setOpen(true);
                } else {
                    daliModel.setOpen(false);
                }
                daliModelDao.update(daliModel);
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // n is set on the UI thread here, not while parsing as in the other colour
                        // cases.
                        n = status;
                        sb_dimming.setProgress(Math.round(status * 100F / 254F));
                        if (status > 0) {
                            switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                            ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                        } else {
                            switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                            ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                        }
                        if (lightAdapter != null) {
                            lightAdapter.notifyItemChanged(daliActivity.mLight);
                        }
                    }
                });

                break;
            case "e00201":
                if (daliData.length() > 0) {
                    daliModel.setModel(daliData.substring(0, 2));
                    // Model is characters 0–1 and channel is character 3; character 2 is skipped.
                    // Daliver is character 5, and "f" there is stored as "1".
                    daliModel.setChannel(daliData.substring(3, 4));
                    if (daliData.substring(5, 6).equals("f")) {
                        daliModel.setDaliver("1");
                    } else {
                        daliModel.setDaliver(daliData.substring(5, 6));
                    }
                    daliModelDao.update(daliModel);
                }
                break;
            case "e002c0":
                if (daliData.length() > 0) {
                    // binary feeds tv_group_info. stringBin is walked bit by bit for membership.
                    String binary = DaliUtils.groupInfo(daliData);
                    String stringBin = DaliUtils.hexToTwo(daliData);
                    groupBeans.clear();
                    for (int j = 0; j < stringBin.length(); j++) {
                        // The index math expects stringBin to be 16 characters. j counts from the
                        // rightmost character, so the last character is group 00. Example:
                        // "0000000000000101" checks groups 00 and 02.
                        if (stringBin.substring(16 - j - 1, 16 - j).equals("1")) {
                            DaliModel groupBean = new DaliModel();
                            // All 16 groups are listed, member or not. Each gets a hex address and
                            // a decimal name. Example: j = 10 gives address "0a" and name suffix
                            // "10".
                            String str = CommonUtils.addZero(2, Integer.toHexString(j));
                            groupBean.setName(getString(R.string.dali_groups) + CommonUtils.addZero(2, j + ""));
                            groupBean.setShortaddr(str);
                            groupBean.setIp(daliModel.getShortaddr());
                            groupBean.setModel(daliModel.getModel());
                            if (daliModel.getScenelevel() != null) {
                                groupBean.setScenelevel(daliModel.getScenelevel());
                            }
                            groupBean.setType("light_group");
                            groupBean.setChannel(daliModel.getChannel());
                            groupBean.setChecked(true);
                            groupBeans.add(groupBean);
                        } else {
                            DaliModel groupBean = new DaliModel();
                            String str = CommonUtils.addZero(2, Integer.toHexString(j));
                            groupBean.setName(getString(R.string.dali_groups) + CommonUtils.addZero(2, j + ""));
                            groupBean.setShortaddr(str);
                            groupBean.setIp(daliModel.getShortaddr());
                            groupBean.setModel(daliModel.getModel());
                            groupBean.setChannel(daliModel.getChannel());
                            if (daliModel.getScenelevel() != null) {
                                groupBean.setScenelevel(daliModel.getScenelevel());
                            }
                            groupBean.setType("light_group");
                            groupBean.setChecked(false);
                            groupBeans.add(groupBean);
                        }
                    }
                    // The raw group data is saved after the list is rebuilt, so the model and the
                    // popup adapter agree.
                    daliModel.setGroupinfo(daliData);
                    daliModelDao.update(daliModel);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_group_info.setText(binary);
                            if (PopView.addsAdapter != null) {
                                PopView.addsAdapter.notifyDataSetChanged();
                                PopView.addsAdapter.startUpData();
                            }
                        }
                    });
                }
                break;
            case "e002c2":
                // The long address is stored as received and shown with its three bytes reversed.
                // Example: "563412" is shown as "0x123456".
                daliModel.setLongaddr(daliData);
                daliModelDao.update(daliModel);
                String longAddr = daliData.substring(4, 6) + daliData.substring(2, 4) + daliData.substring(0, 2);
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_longaddr.setText("0x" + longAddr);
                    }
                });
                break;
            case "e00290":
                daliModel.setStatus(daliData);
                daliModelDao.update(daliModel);
                String status2 = daliData;
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_start.setText(status2);
                    }
                });
                break;
            case "e002a1":
                if (daliData.length() > 0) {
                    daliModel.setMaxlevel(daliData);
                    daliModelDao.update(daliModel);
                    String hexSix = daliData;
                    // Max level uses the whole data string as one hex value. Example: "fe" is 254,
                    // shown as 100%.
                    int progress = (int) Math.round(Integer.parseInt(daliData, 16) * 100 / 254.0);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            param_value.setMax(100);
                            param_value.setMin(0);
                            param_value.setProgress(progress);
                            max_level_value.setText(progress + "%(0×" + hexSix + ")");
                        }
                    });
                }
                break;
            case "e002a2":
                if (daliData.length() > 0) {
                    daliModel.setMinlevel(daliData);
                    daliModelDao.update(daliModel);
                    String hexSix = daliData;
                    int progress = (int) Math.round(Integer.parseInt(daliData, 16) * 100 / 254.0);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            param_value.setMax(100);
                            param_value.setMin(0);
                            param_value.setProgress(progress);
                            min_level_value.setText(progress + "%(0×" + hexSix + ")");
                        }
                    });
                }
                break;
            case "e002a3":
                if (daliData.length() > 0) {
                    // Power-on and failure levels (e002a4 below) use the second byte, not the
                    // first.
                    daliData = daliData.substring(2, 4);
                    daliModel.setOpenlevel(daliData);
                    daliModelDao.update(daliModel);
                    String hexSix = daliData;
                    int progress = (int) Math.round(Integer.parseInt(daliData, 16) * 100 / 254.0);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            param_value.setMax(100);
                            param_value.setMin(0);
                            param_value.setProgress(progress);
                            open_level_value.setText(progress + "%(0×" + hexSix + ")");
                            if (progress > 0) {
                                // Requires dataList to hold at least three entries. Entry 1 is
                                // shown for a nonzero level and entry 2 for zero.
                                switch_spinner.setText(dataList.get(1).getData());
                            } else {
                                switch_spinner.setText(dataList.get(2).getData());
                            }
                        }
                    });
                }
                break;
            case "e002a4":
                if (daliData.length() > 0) {
                    daliData = daliData.substring(2, 4);
                    daliModel.setErrorlevel(daliData);
                    daliModelDao.update(daliModel);
                    String hexSix = daliData;
                    int progress = (int) Math.round(Integer.parseInt(daliData, 16) * 100 / 254.0);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            param_value.setMax(100);
                            param_value.setMin(0);
                            param_value.setProgress(progress);
                            error_level_value.setText(progress + "%(0×" + hexSix + ")");
                            if (progress > 0) {
                                switch_spinner.setText(dataList.get(1).getData());
                            } else {
                                switch_spinner.setText(dataList.get(2).getData());
                            }
                        }
                    });
                }
                break;
            case "e002d0":
                if (daliData.length() > 0) {
                    // The temperature is two bytes, low byte first, and is saved swapped into
                    // reading order. Example: "d007" is stored as "07d0" and shown as "2000k".
                    daliModel.setMintemp(daliData.substring(2, 4) + daliData.substring(0, 2));
                    daliModelDao.update(daliModel);
                    int value = Integer.parseInt(daliData.substring(2, 4) + daliData.substring(0, 2), 16);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The slider range is 2000–6500 k. A value outside it is passed to
                            // setProgress as is.
                            param_value.setMax(6500);
                            param_value.setMin(2000);
                            param_value.setProgress(value);
                            min_temp_value.setText(value + "k");
                        }
                    });
                }
                break;
            case "e002d1":
                if (daliData.length() > 0) {
                    daliModel.setMaxtemp(daliData.substring(2, 4) + daliData.substring(0, 2));
                    daliModelDao.update(daliModel);
                    int value = Integer.parseInt(daliData.substring(2, 4) + daliData.substring(0, 2), 16);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            param_value.setMax(6500);
                            param_value.setMin(2000);
                            param_value.setProgress(value);
                            max_temp_value.setText(value + "k");
                        }
                    });
                }
                break;
            case "e002a6":
                if (daliData.length() > 0) {
                    daliModel.setScenelevel(daliData);
                    daliModelDao.update(daliModel);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
                break;
            case "e002a5":
                if (daliData.length() > 0) {
                    // Only the second character is kept in changeTime. The full data string is
                    // saved.
                    changeTime = daliData.substring(1, 2);
                    daliModel.setChangetimes(daliData);
                    daliModelDao.update(daliModel);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The stored code is parsed in base 10 to index disValue1. Example:
                            // "07" gives "5.7s".
                            int value1 = Integer.parseInt(daliModel.getChangetimes());
                            if (value1 < disValue1.length) {
                                gradual_time_value.setText(disValue1[value1]);
                                tv_time_value.setText(disValue1[value1]);
                            }
                        }
                    });
                }
                break;
            case "e002a8":
                if (daliData.length() > 0) {
                    changeTime = daliData.substring(0, 1);
                    timeSext = daliData.substring(1, 2);
                    daliModel.setChangetimesext(daliData);
                    daliModelDao.update(daliModel);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The first hex digit picks a multiplier and the second digit plus one
                            // multiplies it. Example: "2f" gives 1 × 16 = 16.0 s. "4a" gives 60 ×
                            // 11 = 660 s, shown as "11.0 min".
                            double value = times[Integer.parseInt(daliModel.getChangetimesext().substring(0, 1), 16)] * (Integer.parseInt(daliModel.getChangetimesext().substring(1, 2), 16) + 1);
                            String timeStr = String.format("%.1f", value);
                            // Exactly 60 s stays in seconds. Only larger values switch to minutes.
                            if (value > 60) {
                                timeStr = String.format("%.1f", value / 60) + " min";
                            } else {
                                timeStr = timeStr + " s";
                            }
                            more_gradual_value.setText(timeStr);
                            tv_more_value.setText(timeStr);
                        }
                    });
                }
                break;
            case "b00201":
                if (daliData.length() > 0) {
                    // A reply arrived, so the pending timeout is cancelled and cleared before the
                    // loading dialog closes. b00202 and b00203 do the same.
                    if (timeoutHandler != null) {
                        timeoutHandler.cancelTimeout();
                        timeoutHandler = null;
                    }
                    String finalData = daliData;
                    daliModel.setUuid(daliData);
                    daliModelDao.update(daliModel);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            tv_info.setText(finalData);
                        }
                    });
                }
                break;
            case "b00202":
                if (daliData.length() > 0) {
                    if (timeoutHandler != null) {
                        timeoutHandler.cancelTimeout();
                        timeoutHandler = null;
                    }
                    String finalData = DaliUtils.setGtin(daliData);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            tv_type.setText(finalData);
                        }
                    });
                }
                break;
            case "b00203":
                if (daliData.length() > 0) {
                    if (timeoutHandler != null) {
                        timeoutHandler.cancelTimeout();
                        timeoutHandler = null;
                    }
                    // Four bytes, each shown in decimal, as two "x.y" pairs. Example: "01020304"
                    // gives "1.2" and "3.4".
                    String finalData = (Integer.parseInt(daliData.substring(0, 2), 16) + "." + Integer.parseInt(daliData.substring(2, 4), 16));
                    String finalVersion = (Integer.parseInt(daliData.substring(4, 6), 16) + "." + Integer.parseInt(daliData.substring(6, 8), 16));
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            String version = finalData + "，" + finalVersion;
                            tv_version.setText(version);
                        }
                    });
                }
                break;
            case "b00204":
                if (daliData.length() > 0) {
                    String tvString = null;
                    try {
                        // The first four data characters are skipped before decoding. A decoding
                        // failure is rethrown unchecked and ends this call.
                        tvString = DaliUtils.stringToGbk(daliData.substring(4, daliData.length()), "UTF-8");
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    String finalData = tvString;
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tv_query != null) {
                                tv_query.setText(finalData);
                            }
                        }
                    });
                }
                break;
            case "b00205":
                if (daliData.length() > 0) {
                    String finalData = daliData;
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tv_query != null) {
                                tv_query.setText(finalData);
                            }
                        }
                    });
                }
                break;
            case "f0e1":
                if (daliData.length() > 0) {
                    String error = DaliUtils.hexToAscii(daliData);
                    // The error report is answered with deviceID + "F0E10100" before the message
                    // is shown.
                    systemModel.setCommand(daliActivity.deviceID + "F0E10100");
                    setDaliWithUdp(systemModel);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            daliActivity.showError(error);
                            // Shows the detail view as in f0f001, if progress from an earlier
                            // report is above zero.
                            if (progress > 0) {
                                daliActivity.pb_load.setVisibility(View.GONE);
                                daliActivity.ll_detail.setVisibility(View.VISIBLE);
                            }
                            handler.sendEmptyMessageDelayed(1, 0L);
                        }
                    });
                }
                break;
        }
        // Logging runs after the switch, only for frames that start with the device ID. A case
        // that throws skips it.
        if (daliActivity.deviceID.equals(result.substring(0, 2))) {
            daliActivity.sevenLogs(result);
        }
    }


}
