package com.zenvotor.smartphone.fragment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.GroupAdapter;
import com.zenvotor.smartphone.adapter.LogListAdapter;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.utils.AnimSetUtils;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DaliUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.TimeoutHandler;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Dialog fragment that turns device replies into stored DaliModel updates and view changes.
 */
public class AccessibilityFragment extends DialogFragment {


    private TextView tv_group_info;
    private TextView tv_longaddr;
    private TextView tv_start;
    public LinearLayout rg_class;
    public TextView tv_query;
    public ProgressBar pb_load;
    public LinearLayout ll_detail;
    private TextView tv_info;
    private TextView tv_type;
    private TextView tv_version;
    private TextView tv_time_value;
    private TextView tv_more_value;
    private TextView gradual_time_value;
    private TextView more_gradual_value;

    private TextView min_level_value;

    private TextView max_level_value;

    private TextView open_level_value;

    private TextView error_level_value;

    private TextView min_temp_value;
    private TextView max_temp_value;


    private  SeekBar  seekbar_color;

    private  SeekBar  seekbar_level;
    private  AppCompatSeekBar param_value;

    private ImageView switch_gradient;
    private ImageView ib_switch;
    private View im_switch;

    private  SeekBar  sb_dimming;
    private TextView switch_spinner;
    private  SeekBar  seekbar_r;
    private  SeekBar  seekbar_g;
    private  SeekBar  seekbar_b;
    private  SeekBar  seekbar_w;
    private  SeekBar  seekbar_a;
    private  SeekBar  seekbar_f;

    private RecyclerView rv_ai_log;
    private TimeoutHandler timeoutHandler;
    private int progress = 0;
    /**
     * Last f0f002 payload applied; an identical one is skipped.
     */
    private String daliMark = "";
    /**
     * Last full e0029e reply applied to the bars.
     */
    private String colorData = "";

    public int mGroup = 0;

    public int mLight = 0;

    public GroupAdapter lightAdapter;

    public GroupAdapter addsAdapter;

    private GroupAdapter groupAdapter;

    public String daliVersion = "";

    public List<DaliModel> yunLights = new LinkedList<>();
    public List<DaliModel> allLights = new LinkedList<>();

    private DaliModelDao daliModelDao = new DaliModelDao(getContext());
    private List<DaliModel> lightBeans = new LinkedList<>();
    private List<DaliModel> groupBeans = new LinkedList<>();
    private List<DaliModel> groupList = new LinkedList<>();

    public ControllersBean controllersBean;

    /**
     * Starts at 2000, the minimum of the temperature bar.
     */
    private int color = 2000;
    private int n = 0;

    private int r = 0;
    private int g = 0;
    private int b = 0;
    private int w = 0;
    private int a = 0;
    private int f = 0;


    public List<DaliModel> newLights = new LinkedList<>();

    public List<DaliModel> oldLights = new LinkedList<>();

    public List<DaliModel> daliModels = new LinkedList<>();

    private SystemModel systemModel = new SystemModel();

    /**
     * timeCode and stateCode are stored into mAIBean when d002a5, d002a8 or d002a3 replies arrive.
     */
    String timeCode = "";
    String stateCode = "00";
    String lightValue = "";

    /**
     * Step number compared against each reply to decide whether addFinish runs; also passed to
     * autoHandler after f0f004.
     */
    private int sendMsg = 0;

    private DaliModel mAIBean = new DaliModel();
    private List<LogBean> list = new ArrayList<>();
    private LogListAdapter logListAdapter;
    private DaliModel groupBean = new DaliModel();
    private DaliModel daliModel;
    /**
     * Two-character prefix that parseResult expects at the start of every reply.
     */
    public String  deviceID = "01";
    private Handler handler2=new Handler();
    private boolean isReplace = false;
    private String changeTime="0";
    private String timeSext="";
    private List<DeviceBean> dataList = new LinkedList<>();
    /**
     * Fade time labels indexed by the decimal value of the e002a5 payload, 0..15.
     */
    private String[] disValue1 = {"0s", "0.7s ", "1s", "1.4s", "2s", "2.8s", "4s", "5.7s", "8s", "11.3s ", "16s", "22.6s", "23s", "45.3s", "64s", "90.5s"};

    /**
     * Multipliers indexed by the first hex digit of the e002a8 payload; only 0..4 are in range.
     */
    private double[] times ={0,0.1,1,10,60};

    private String channel = "";
    private Handler aiHandler;
    private boolean daliError;
    private LayoutInflater inflater;
    private int seq1;

    /**
     * Parses one reply held as a hex string and splits it by prefix. deviceID+"f0f0" gives a
     * six-character key at 2..8 with the payload from 8. deviceID+"f0e1" gives the key "f0e1" with
     * the payload from 10. Any reply containing deviceID+"c002" gives a five-character key at
     * 4..9, which only "c0020" matches. Anything else has a two-character id at 2..4, a key at
     * 4..10 and the payload from 10. The payload is set only when the reply is longer than 10
     * characters, even where it would start at 8. Outside the first two prefixes the reply needs
     * at least 10 characters, or substring throws. The fragment must be attached, since
     * getActivity() is used for every UI post.
     */
    private void parseResult(String result) {
        String s = "";
        String daliData = "";
        String id = "";
        // deviceID is taken as two characters; every cut below counts from that.
        if (result.startsWith(deviceID + "f0f0")) {
            s = result.substring(2, 8);
            if (result.length() > 10) {
                daliData = result.substring(8, result.length());
            }
        }else if (result.startsWith(deviceID + "f0e1")) {
            s = result.substring(2, 6);
            if (result.length() > 10) {
                daliData = result.substring(10, result.length());
            }
        }else if (result.contains(deviceID + "c002")) {
            s = result.substring(4, 9);
            if (result.length() > 10) {
                daliData = result.substring(10, result.length());
            }
        } else {
            s = result.substring(4, 10);
            id = result.substring(2, 4);
            if (result.length() > 10) {
                daliData = result.substring(10, result.length());
            }
        }
        switch (s) {
            case "f0f001":
                handler2.removeCallbacksAndMessages(null);
                if (daliData.length() > 0) {
                    // Parsed as decimal, not hex: the first two payload characters must be digits,
                    // or NumberFormatException is thrown.
                    progress = Integer.parseInt(daliData.substring(0, 2));
                    // Runnables posted with runOnUiThread read fields such as progress when they
                    // run, not when posted, so a later reply can change what they show.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progress > 0) {
                                pb_load.setVisibility(View.GONE);
                                ll_detail.setVisibility(View.VISIBLE);
                            }
                            handler.sendEmptyMessageDelayed(1, 0);
                        }
                    });
                }
                break;
            case "f0f002":
                if (daliData.length() > 0) {
                    daliData = daliData.substring(2, daliData.length());
                    // A payload identical to the previous one is ignored. break leaves only the
                    // switch, so the logging after it still runs.
                    if (daliMark.equals(daliData)) {
                        break;
                    }
                    daliMark = daliData;

                    lightBeans = DaliUtils.parseLights(daliData);

                    if (lightBeans != null && lightBeans.size() > 0) {
                        daliModels = new LinkedList<>();
                        daliModels.addAll(lightBeans);
                    }
                    newLights.clear();
                    oldLights.clear();

                    // This local list shadows the field daliModels filled just above. From here to
                    // the end of the case, daliModels means only the entries still to be added or
                    // re-placed (new and changed lights, then unplaced groups), not the full scan.
                    List<DaliModel> daliModels = new LinkedList<>();

                    // In both branches, contrast marks each light against the stored list. ""
                    // means same short address, channel and model; "3" means same short address
                    // but a different channel or model; "2" means a short address not stored
                    // before; "1" means stored but absent from this scan.
                    if (daliVersion.equals("2")) {
                        // Matching runs only when both lists are non-empty. On a scan with nothing
                        // stored, no light is marked "2" and newLights stays empty.
                        if (lightBeans != null && lightBeans.size() > 0 && allLights != null && allLights.size() > 0) {
                            for (int i = 0; i < lightBeans.size(); i++) {
                                boolean equal = true;
                                for (int j = 0; j < allLights.size(); j++) {
                                    // Lights are matched by short address only; the first stored
                                    // entry with the same address ends the search.
                                    if (!lightBeans.get(i).getShortaddr().equals(allLights.get(j).getShortaddr())) {
                                        equal = true;
                                        continue;
                                    }
                                    if (lightBeans.get(i).getChannel().equals(allLights.get(j).getChannel())
                                            && lightBeans.get(i).getModel().equals(allLights.get(j).getModel())) {
                                        allLights.get(j).setContrast("");
                                    } else {
                                        allLights.get(j).setContrast("3");
                                        allLights.get(j).setClasses(lightBeans.get(i).getClasses());
                                    }
                                    // Name and fault/repeat flags are copied onto the stored entry
                                    // only when the scan reports one of them set. A scan with both
                                    // clear leaves the stored values as they were.
                                    if(lightBeans.get(i).isFault()||lightBeans.get(i).isRepeat()) {
                                        allLights.get(j).setName(lightBeans.get(i).getName());
                                        allLights.get(j).setNameen(lightBeans.get(i).getNameen());
                                        allLights.get(j).setFault(lightBeans.get(i).isFault());
                                        allLights.get(j).setRepeat(lightBeans.get(i).isRepeat());

                                    }
                                    equal = false;
                                    break;
                                }
                                if (equal) {
                                    lightBeans.get(i).setContrast("2");
                                    daliModels.add(lightBeans.get(i));
                                    newLights.add(lightBeans.get(i));
                                }
                            }
                        }

                        for (int i = 0; i < allLights.size(); i++) {

                            // equal1 turns true only after a mismatch, so with an empty scan no
                            // stored light is marked stale.
                            boolean equal1 = false;
                            for (int t = 0; t < lightBeans.size(); t++) {
                                if (allLights.get(i).getShortaddr().equals(lightBeans.get(t).getShortaddr())) {
                                    equal1 = false;
                                    break;
                                }
                                equal1 = true;
                            }
                            if (equal1) {
                                allLights.get(i).setContrast("1");
                                oldLights.add(allLights.get(i));
                            }
                        }

                        // New lights are appended only after the stale scan, so that scan covers
                        // just the lights stored before this payload.
                        if (daliModels.size() > 0) {
                            allLights.addAll(daliModels);
                        }



                    } else {
                        try {
                            if (lightBeans != null && lightBeans.size() > 0 && yunLights != null && yunLights.size() > 0) {
                                for (int i = 0; i < lightBeans.size(); i++) {
                                    boolean equal = true;
                                    for (int j = 0; j < yunLights.size(); j++) {
                                        if (!lightBeans.get(i).getShortaddr().equals(yunLights.get(j).getShortaddr())) {
                                            equal = true;
                                            continue;
                                        }
                                        if (lightBeans.get(i).getChannel().equals(yunLights.get(j).getChannel())
                                                && lightBeans.get(i).getModel().equals(yunLights.get(j).getModel())) {
                                            yunLights.get(j).setContrast("");
                                        } else {
                                            // The stored entry with a different channel or model
                                            // is dropped and the scanned one is queued with
                                            // contrast "3". It is then re-placed by seq below
                                            // instead of keeping the old slot.
                                            yunLights.remove(j);
                                            lightBeans.get(i).setContrast("3");
                                            daliModels.add(lightBeans.get(i));
                                        }
                                        equal = false;
                                        break;
                                    }
                                    if (equal) {
                                        lightBeans.get(i).setContrast("2");
                                        daliModels.add(lightBeans.get(i));
                                        newLights.add(lightBeans.get(i));
                                    }
                                }
                                for (int i = 0; i < yunLights.size(); i++) {

                                    boolean equal1 = false;
                                    for (int t = 0; t < lightBeans.size(); t++) {
                                        if (yunLights.get(i).getShortaddr().equals(lightBeans.get(t).getShortaddr())) {
                                            equal1 = false;
                                            break;
                                        }
                                        equal1 = true;
                                    }
                                    if (equal1) {
                                        yunLights.get(i).setContrast("1");
                                        oldLights.add(yunLights.get(i));
                                    }
                                }
                                // Stored groups with seq 0 have not been placed yet. They join the
                                // pending list and receive a seq alongside the new lights.
                                List<DaliModel> groups = daliModelDao.queryForType(controllersBean.getSn(), "group");
                                if (groups != null) {
                                    for (int i = 0; i < groups.size(); i++) {
                                        if (groups.get(i).getSeq() == 0) {
                                            daliModels.add(groups.get(i));
                                        }
                                    }
                                }
                                // Places each pending entry into yunLights, which is kept ordered
                                // by seq. An entry occupies as many consecutive seq values as its
                                // channel count, starting at its own seq. The first gap wide
                                // enough wins; otherwise the entry goes after the last one.
                                // Example: with A at seq 1 using 1 channel and B at seq 4 using 2,
                                // a 2-channel entry gets seq 2 (1 + 1) and is inserted before B,
                                // because 4 - 2 >= 2.
                                int index = 0;
                                for (int i = 0; i < daliModels.size(); i++) {
                                    int channel = Integer.parseInt(daliModels.get(i).getChannel());
                                    DaliModel daliModel1 = null;
                                    // index counts the entries appended to the tail so far in this
                                    // loop. The bound size() - index keeps the gap scan off them,
                                    // while the append position still comes from the real last
                                    // element.
                                    for (int j = 0; j < yunLights.size() - index; j++) {

                                        if (j == 0) {

                                            // The gap before the first entry starts at seq 1. The
                                            // entry fits there when the first seq minus one is at
                                            // least its channel count.
                                            if (yunLights.get(j).getSeq() - 1 >= channel) {
                                                daliModels.get(i).setSeq(1);

                                                // Only group entries are written to the DAO here;
                                                // lights get their seq in memory only.
                                                if (daliModels.get(i).getType().equals("group")) {
                                                    yunLights.add(j, daliModels.get(i));
                                                    daliModelDao.update(daliModels.get(i));
                                                } else {
                                                    yunLights.add(j, daliModels.get(i));
                                                }
                                                break;
                                            }
                                            // Reaching the last scanned index without a fitting
                                            // gap means append: new seq = last seq + last channel
                                            // count, e.g. 4 + 2 = 6.
                                            if (j == yunLights.size() - index - 1) {
                                                index++;
                                                DaliModel daliModel = yunLights.get(yunLights.size() - 1);
                                                int firstSeq = daliModel.getSeq() + Integer.parseInt(daliModel.getChannel());
                                                daliModels.get(i).setSeq(firstSeq);
                                                if (daliModels.get(i).getType().equals("group")) {
                                                    yunLights.add(daliModels.get(i));
                                                    daliModelDao.update(daliModels.get(i));
                                                } else {
                                                    yunLights.add(daliModels.get(i));
                                                }
                                                break;
                                            }
                                        } else {
                                            if (daliModel1 == null) {
                                                daliModel1 = yunLights.get(j);
                                                continue;
                                            }
                                            if (daliModel1.getClasses().equals("1") && yunLights.get(j).getClasses().equals("1")) {
                                                int seq1 = daliModel1.getSeq() + Integer.parseInt(daliModel1.getChannel());
                                                if (yunLights.get(j).getSeq() - seq1 >= channel) {
                                                    daliModels.get(i).setSeq(seq1);
                                                    if (daliModels.get(i).getType().equals("group")) {
                                                        yunLights.add(j, daliModels.get(i));
                                                        daliModelDao.update(daliModels.get(i));
                                                    } else {
                                                        yunLights.add(j, daliModels.get(i));
                                                    }
                                                    break;
                                                }
                                                if (j == yunLights.size() - index - 1) {
                                                    index++;
                                                    DaliModel daliModel = yunLights.get(yunLights.size() - 1);
                                                    int firstSeq = daliModel.getSeq() + Integer.parseInt(daliModel.getChannel());
                                                    daliModels.get(i).setSeq(firstSeq);
                                                    if (daliModels.get(i).getType().equals("group")) {
                                                        yunLights.add(daliModels.get(i));
                                                        daliModelDao.update(daliModels.get(i));
                                                    } else {
                                                        yunLights.add(daliModels.get(i));
                                                    }
                                                    break;
                                                }

                                            } else {
                                                int seq1 = daliModel1.getSeq() + Integer.parseInt(daliModel1.getChannel());
                                                if (yunLights.get(j).getSeq() - seq1 >= channel) {
                                                    daliModels.get(i).setSeq(seq1);
                                                    if (daliModels.get(i).getType().equals("group")) {
                                                        yunLights.add(j, daliModels.get(i));
                                                        daliModelDao.update(daliModels.get(i));
                                                    } else {
                                                        yunLights.add(j, daliModels.get(i));
                                                    }
                                                    break;
                                                }
                                                if (j == yunLights.size() - index - 1) {
                                                    index++;
                                                    DaliModel daliModel = yunLights.get(yunLights.size() - 1);
                                                    int firstSeq = daliModel.getSeq() + Integer.parseInt(daliModel.getChannel());
                                                    daliModels.get(i).setSeq(firstSeq);
                                                    if (daliModels.get(i).getType().equals("group")) {
                                                        yunLights.add(daliModels.get(i));
                                                        daliModelDao.update(daliModels.get(i));
                                                    } else {
                                                        yunLights.add(daliModels.get(i));
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                        daliModel1 = yunLights.get(j);

                                    }
                                }
                            }
                        }catch (Exception e){
                            e.getMessage();
                        }


                        // allLights is rebuilt from yunLights with type "light" only. Groups
                        // placed above take seq slots but are not listed.
                        allLights.clear();
                        if (yunLights != null) {
                            for (int i = 0; i < yunLights.size(); i++) {

                                if (yunLights.get(i).getType().equals("light")) {
                                    allLights.add(yunLights.get(i));
                                }
                            }
                        }

                    }

                    handler.sendEmptyMessageDelayed(0, 0);
                    getActivity().runOnUiThread(new Runnable() {


                        @Override
                        public void run() {
                            // Once this has run, lightBeans holds the merged allLights whenever
                            // that is non-empty. Later c00206 and c00207 replies search this
                            // merged list.
                            if (lightBeans != null) {
                                if (allLights != null && allLights.size() > 0) {
                                    lightBeans.clear();
                                    lightBeans.addAll(allLights);
                                }
                                showClass();

                            } else {
                                rg_class.setVisibility(View.GONE);
                            }
                            boolean equal = false;
                            // A new light matching a vanished one by both model and channel
                            // prompts for confirmation; setReplace runs only when the user
                            // confirms.
                            if (newLights.size() > 0 && oldLights.size() > 0) {
                                for (int i = 0; i < newLights.size(); i++) {
                                    for (int j = 0; j < oldLights.size(); j++) {
                                        if (newLights.get(i).getModel().equals(oldLights.get(j).getModel()) &&
                                                newLights.get(i).getChannel().equals(oldLights.get(j).getChannel())) {
                                            equal = true;
                                            break;
                                        }
                                    }
                                    if (equal) {
                                        break;
                                    }
                                }

                                if (equal) {
                                    List<String> strings = new LinkedList<>();
                                    strings.add(getString(R.string.confirm));
                                    strings.add(getString(R.string.into_replace));
                                    strings.add(getString(R.string.sure));
                                    strings.add(getString(R.string.cancel));
                                    strings.add("");
                                    strings.add("");
                                    TipsDialog.showDialogcustom(strings, getActivity(), getLayoutInflater(), getActivity().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                                        @Override
                                        public void onClick(String data, boolean success) {
                                            if (success) {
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
                break;
            // Payload characters 0..2 are the model, the single character at 3 is the channel, and
            // the one at 5 is the version, where "f" is stored as "1".
            case "e00201":

                if (daliData.length() > 0) {
                    daliModel.setModel(daliData.substring(0, 2));
                    daliModel.setChannel(daliData.substring(3, 4));
                    if (daliData.substring(5, 6).equals("f")) {
                        daliModel.setDaliver("1");
                    } else {
                        daliModel.setDaliver(daliData.substring(5, 6));
                    }

                    daliModelDao.update(daliModel);
                }
                break;
            case "e002a1":
                if (daliData.length() > 0) {
                    daliModel.setMaxlevel(daliData);
                    daliModelDao.update(daliModel);
                    String hexSix = daliData;
                    // Levels scale 0..254 to a percentage: "7f" = 127 gives 50, "fe" gives 100,
                    // and "01" rounds to 0. This local progress shadows the field, which keeps the
                    // value set by f0f001.
                    int progress = (int) Math.round(100 * Integer.parseInt(daliData, 16) / 254.0);
                    getActivity().runOnUiThread(new Runnable() {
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
                    int progress = (int) Math.round(100 * Integer.parseInt(daliData, 16) / 254.0);
                    getActivity().runOnUiThread(new Runnable() {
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
                    // Only the second byte of the payload is the level, so the payload needs at
                    // least four characters.
                    daliData = daliData.substring(2, 4);
                    daliModel.setOpenlevel(daliData);
                    daliModelDao.update(daliModel);
                    String hexSix = daliData;
                    int progress = (int) Math.round(100 * Integer.parseInt(daliData, 16) / 254.0);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            param_value.setMax(100);
                            param_value.setMin(0);
                            param_value.setProgress(progress);
                            open_level_value.setText(progress + "%(0×" + hexSix + ")");
                            if (progress > 0) {
                                // dataList must hold at least three entries when this runs. Index
                                // 1 is shown for a non-zero level and index 2 for zero.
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

                    int progress = (int) Math.round(100 * Integer.parseInt(daliData, 16) / 254.0);
                    getActivity().runOnUiThread(new Runnable() {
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
                    // The two payload bytes are swapped into a 16-bit value before storing and
                    // parsing. "d007" becomes "07d0" = 2000, shown as "2000k" on a 2000..6500 bar.
                    daliModel.setMintemp(daliData.substring(2, 4) + daliData.substring(0, 2));
                    daliModelDao.update(daliModel);
                    int progress = Integer.parseInt(daliData.substring(2, 4) + daliData.substring(0, 2), 16);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            param_value.setMax(6500);
                            param_value.setMin(2000);
                            param_value.setProgress(progress);
                            min_temp_value.setText(progress + "k");
                        }
                    });
                }
                break;

            case "e002d1":
                if (daliData.length() > 0) {
                    daliModel.setMaxtemp(daliData.substring(2, 4) + daliData.substring(0, 2));
                    daliModelDao.update(daliModel);
                    int progress = Integer.parseInt(daliData.substring(2, 4) + daliData.substring(0, 2), 16);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            param_value.setMax(6500);
                            param_value.setMin(2000);
                            param_value.setProgress(progress);
                            max_temp_value.setText(progress + "k");
                        }
                    });
                }
                break;

            case "e002a6":
                if (daliData.length() > 0) {
                    daliModel.setScenelevel(daliData);
                    daliModelDao.update(daliModel);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                        }
                    });
                }
                break;
            case "e002a5":
                if (daliData.length() > 0) {
                    // changeTime takes the second character here but the first in e002a8.
                    changeTime = daliData.substring(1, 2);
                    daliModel.setChangetimes(daliData);
                    daliModelDao.update(daliModel);

                    mAIBean.setChangetimes(daliData);
                    daliModelDao.update(mAIBean);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The whole stored payload is parsed as decimal and used as an index
                            // into disValue1, so "05" shows "2.8s". Values of 16 and above leave
                            // the text unchanged, and hex letters throw NumberFormatException.
                            int time_value1 = Integer.parseInt(daliModel.getChangetimes());

                            if (time_value1 < disValue1.length) {
                                gradual_time_value.setText(disValue1[time_value1]);
                                tv_time_value.setText(disValue1[time_value1]);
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

                    mAIBean.setChangetimesext(daliData);
                    daliModelDao.update(mAIBean);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Fade time = times[first hex digit] * (second hex digit + 1). "2f"
                            // gives 1 * 16 = 16.0 s, and "45" gives 60 * 6 = 360 s, shown as 6.0
                            // min. Exactly 60 stays in seconds. A first digit above 4 throws
                            // ArrayIndexOutOfBoundsException.
                            double time_value1 = times[Integer.parseInt(daliModel.getChangetimesext().substring(0, 1), 16)] * (Integer.parseInt(daliModel.getChangetimesext().substring(1, 2), 16)+1);
                            // String.format uses the default locale, so the decimal separator may
                            // be a comma.
                            String string = String.format("%.1f", time_value1);
                            String strValue;
                            if (time_value1 > 60) {
                                string = String.format("%.1f", time_value1 / 60);
                                strValue = string + " min";
                            } else {
                                strValue = string + " s";
                            }
                            more_gradual_value.setText(strValue);
                            tv_more_value.setText(strValue);

                        }
                    });
                }
                break;

            case "e002c0":
                if (daliData.length() > 0) {

                    String s1 = DaliUtils.groupInfo(daliData);
                    String s2 = DaliUtils.hexToTwo(daliData);
                    groupBeans.clear();
                    for (int i = 0; i < s2.length(); i++) {
                        // Reads s2 from its right end, so group i is bit i of the mask. s2 must be
                        // exactly 16 characters, or the index leaves the string. If s2 is
                        // "0000000000000101", groups 00 and 02 are checked.
                        if (s2.substring(16 - i - 1, 16 - i).equals("1")) {
                            // This local shadows the field daliModel; inside the loop the selected
                            // device is reached as this.daliModel.
                            DaliModel daliModel = new DaliModel();
                            // The short address uses the hex index ("0a" for group 10), while the
                            // name uses the decimal index.
                            String a = CommonUtils.addZero(2, Integer.toHexString(i));
                            daliModel.setName(getString(R.string.dali_groups) + CommonUtils.addZero(2, i + ""));
                            daliModel.setShortaddr(a);
                            daliModel.setIp(this.daliModel.getShortaddr());
                            daliModel.setModel(this.daliModel.getModel());
                            if (this.daliModel.getScenelevel() != null) {
                                daliModel.setScenelevel(this.daliModel.getScenelevel());
                            }
                            daliModel.setType("light_group");
                            daliModel.setChannel(this.daliModel.getChannel());
                            daliModel.setChecked(true);
                            groupBeans.add(daliModel);
                        } else {
                            DaliModel daliModel = new DaliModel();
                            String a = CommonUtils.addZero(2, Integer.toHexString(i));
                            daliModel.setName(getString(R.string.dali_groups) + CommonUtils.addZero(2, i + ""));
                            daliModel.setShortaddr(a);
                            daliModel.setIp(this.daliModel.getShortaddr());
                            daliModel.setModel(this.daliModel.getModel());
                            daliModel.setChannel(this.daliModel.getChannel());
                            if (this.daliModel.getScenelevel() != null) {
                                daliModel.setScenelevel(this.daliModel.getScenelevel());
                            }
                            daliModel.setType("light_group");
                            daliModel.setChecked(false);
                            groupBeans.add(daliModel);
                        }
                    }

                    // Outside the loop, daliModel is the field again.
                    daliModel.setGroupinfo(daliData);
                    daliModelDao.update(daliModel);

                    mAIBean.setGroupinfo(daliData);
                    daliModelDao.update(mAIBean);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_group_info.setText(s1);
                            if (PopView.addsAdapter != null) {
                                PopView.addsAdapter.notifyDataSetChanged();
                                PopView.addsAdapter.startUpData();
                            }
                        }
                    });
                }
                break;

            case "e002c2":
                daliModel.setLongaddr(daliData);
                daliModelDao.update(daliModel);
                // The three-byte long address arrives low byte first: "563412" is shown as
                // 0x123456. The payload needs at least six characters.
                String longAddr = daliData.substring(4, 6) + daliData.substring(2, 4) + daliData.substring(0, 2);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_longaddr.setText("0x" + longAddr);

                    }
                });
                break;

            case "e00290":
                daliModel.setStatus(daliData);
                daliModelDao.update(daliModel);
                String status = daliData;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_start.setText(status);
                    }
                });
                break;


            case "e0029e":
                n = Integer.parseInt(daliData.substring(0, 2), 16);
                // n is the first byte, and the colour temperature is the next two bytes swapped.
                // "fe9411" gives n = 254 and 0x1194 = 4500, so seekbar_color goes to 45 and both
                // level bars to 100.
                color = Integer.parseInt(daliData.substring(4, 6) + daliData.substring(2, 4), 16);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // colorData holds the last full reply applied, so an identical reply does
                        // not move the bars again. The check happens on the UI thread.
                        if (seekbar_color != null && !colorData.equals(result)) {
                            colorData = result;
                            seekbar_color.setProgress(color / 100);
                            sb_dimming.setProgress((int) Math.round(n * 100.0 / 254.0));
                            seekbar_level.setProgress((int) Math.round(n * 100.0 / 254.0));

                        }


                    }
                });

                break;

            case "e0029f":

                // "ff" in any slot counts as 0. Only lowercase is matched, so "FF" would parse as
                // 255. The payload needs 14 characters.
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
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        sb_dimming.setProgress(Math.round(100 * 1.0f * n / 254.0f));
                        seekbar_r.setProgress(Math.round(100 * 1.0f * r / 254.0f));
                        seekbar_g.setProgress(Math.round(100 * 1.0f * g / 254.0f));
                        seekbar_b.setProgress(Math.round(100 * 1.0f * b / 254.0f));
                        seekbar_w.setProgress(Math.round(100 * 1.0f * w / 254.0f));
                        seekbar_a.setProgress(Math.round(100 * 1.0f * a / 254.0f));
                        seekbar_f.setProgress(Math.round(100 * 1.0f * f / 254.0f));
                        // The gradient is redrawn only when some RGB channel is non-zero.
                        if (r > 0 || g > 0 || b > 0) {
                            AnimSetUtils.setGradient(getActivity(), im_switch, r, g, b);
                        }

                    }
                });
                break;
            case "e002a0":

                int value1 = Integer.parseInt(daliData.substring(0, 2), 16);
                if (value1 > 0) {
                    daliModel.setOpen(true);
                    groupBean.setOpen(true);
                } else {
                    daliModel.setOpen(false);
                    groupBean.setOpen(false);
                }

                // The group and the selected device are stored with the same on/off state.
                daliModelDao.update(groupBean);

                daliModelDao.update(daliModel);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // n is set on the UI thread here, unlike the other cases.
                        n = value1;
                        sb_dimming.setProgress(Math.round(100 * 1.0f * n / 254.0f));


                        if (value1 > 0) {
                            switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                            ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                        } else {
                            switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                            ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                        }
                        if (lightAdapter != null) {
                            lightAdapter.notifyItemChanged(mLight);
                        }
                    }
                });
                break;
            case "c0020":
                // With an empty payload nothing is stored, but the list row is still refreshed.
                if (daliData.length() > 0) {

                    int value2 = Integer.parseInt(daliData.substring(0, 2), 16);

                    if (value2 > 0) {

                        daliModel.setOpen(true);
                    } else {

                        daliModel.setOpen(false);
                    }
                    daliModelDao.update(daliModel);

                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (lightAdapter != null) {
                            lightAdapter.notifyItemChanged(mLight);
                        }
                    }
                });
                break;

            case "c00206":
                // id comes from characters 2..4 of the reply and is set only by the last branch of
                // the prefix split.
                for (DaliModel daliModel : lightBeans) {
                    if (daliModel.getId().equals(id)) {
                        daliModel.setOpen(false);
                        daliModelDao.update(daliModel);
                    }
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (lightAdapter != null) {
                            lightAdapter.notifyDataSetChanged();
                        }
                    }
                });
                break;
            case "c00207":
                for (DaliModel daliModel : lightBeans) {
                    if (daliModel.getId().equals(id)) {
                        daliModel.setOpen(true);
                        daliModelDao.update(daliModel);

                    }
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (lightAdapter != null) {
                            lightAdapter.notifyDataSetChanged();
                        }
                    }
                });
                break;


             case "f0e1":
                if (daliData.length() > 0){

                    daliError = true;
                    String error = DaliUtils.hexToAscii(daliData);
                    // The reply deviceID+"F0E10100" is sent before the error is shown.
                    systemModel.setCommand(deviceID + "F0E10100");
                    setDaliWithUdp(systemModel);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showError(error);

                            if (progress > 0) {
                                pb_load.setVisibility(View.GONE);
                                ll_detail.setVisibility(View.VISIBLE);
                            }
                            handler.sendEmptyMessageDelayed(1, 0);
                        }
                    });
                }
                break;
            case "b00204":
                if (daliData.length() > 0){

                    daliData = daliData.substring(4,daliData.length());

                    String name = null;
                    try {
                        name = DaliUtils.stringToGbk(daliData,"UTF-8");
                    } catch (Exception e) {
                        // A decoding failure is rethrown unchecked on the thread that called
                        // parseResult.
                        throw new RuntimeException(e);
                    }

                    String finalName = name;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tv_query != null){
                                tv_query.setText(finalName);
                            }
                        }
                    });
                }
                break;
            case "b00202":
                if (daliData.length() > 0){
                    if (timeoutHandler != null){
                        timeoutHandler.cancelTimeout();
                        // Clearing the reference means a later reply of the same kind does not
                        // cancel again.
                        timeoutHandler = null;
                    }
                    String string = DaliUtils.setGtin(daliData);
                    String finalName = string;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            tv_type.setText(finalName);
                        }
                    });
                }
                break;
            case "b00203":
                if (daliData.length() > 0){
                    if (timeoutHandler != null){
                        timeoutHandler.cancelTimeout();
                        timeoutHandler = null;
                    }

                    int int1 = Integer.parseInt(daliData.substring(0, 2),16);
                    int int2 = Integer.parseInt(daliData.substring(2, 4),16);
                    int int3 = Integer.parseInt(daliData.substring(4, 6),16);
                    int int4 = Integer.parseInt(daliData.substring(6, 8),16);
                    // Four bytes give two versions: "01020304" shows "1.2，3.4".
                    String firmware = int1 + "."+int2;
                    String hardware =  int3 + "."+int4;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                           String string = firmware+"，"+hardware;
                            tv_version.setText(string);
                        }
                    });
                }
                break;
            case "d002a5":
                // timeCode must hold at least two characters before this reply arrives; its second
                // character is stored.
                mAIBean.setChangetimes(timeCode.substring(1, 2));
                daliModelDao.update(mAIBean);
                // addFinish runs only when sendMsg names the step this reply answers: 1 for d002a5
                // and d002a8, 2 for d002a3, 4 for b00201 and 5 for b00205.
                if (sendMsg == 1) {
                    addFinish();
                }
                break;
            case "d002a8":
                mAIBean.setChangetimesext(timeCode);
                daliModelDao.update(mAIBean);
                if (sendMsg == 1) {
                    addFinish();
                }
                break;
            case "d002a3":
                mAIBean.setOpenlevel(stateCode);
                daliModelDao.update(mAIBean);
                if (sendMsg == 2) {
                    addFinish();
                }
                break;
            case "f0f004":
                // aiHandler must be set before this reply arrives.
                aiHandler.removeCallbacksAndMessages(null);
                mAIBean.setAuto_ai(true);
                // A payload of six characters or fewer resets mAIBean to the defaults below: model
                // "06", channel "1", seq 0.
                if (daliData.length() > 6) {

                    DaliUtils.parseGroup(mAIBean, daliData);
                } else {
                    mAIBean.setListaddr("");
                    mAIBean.setList("");
                    mAIBean.setSeq(0);
                    mAIBean.setChannel("1");
                    mAIBean.setModel("06");
                }
                String str = "";

                // && binds tighter than ||, so each pair is read as model and channel together.
                // The order of the branches matters: "09" with channel "1" is dimming and with "2"
                // is two_color. The festoon branch therefore only sees "09" with other channels,
                // or "0a" in either case. Channel values outside 3..6 are labelled as 4.
                if (mAIBean.getModel().equals("06") && mAIBean.getChannel().equals("1") ||
                        mAIBean.getModel().equals("09") && mAIBean.getChannel().equals("1")) {
                    str = getString(R.string.dimming);
                    mAIBean.setLongaddr(getString(R.string.dimming));
                } else if (mAIBean.getModel().equals("07") && mAIBean.getChannel().equals("1")) {
                    str = getString(R.string.power_on);
                    mAIBean.setLongaddr(getString(R.string.power_on));
                } else if (mAIBean.getModel().equals("08") && mAIBean.getChannel().equals("2") || mAIBean.getModel().equals("09") && mAIBean.getChannel().equals("2")) {
                    str = getString(R.string.two_color);
                    mAIBean.setLongaddr(getString(R.string.two_color));
                } else if (mAIBean.getModel().equals("09") || mAIBean.getModel().equalsIgnoreCase("0a")) {
                    mAIBean.setLongaddr(getString(R.string.festoon));
                    if (mAIBean.getChannel().equals("3")) {
                        str = "3" + getString(R.string.channel_rgb);
                    } else if (mAIBean.getChannel().equals("4")) {
                        str = "4" + getString(R.string.channel_rgb);
                    } else if (mAIBean.getChannel().equals("5")) {
                        str = "5" + getString(R.string.channel_rgb);
                    } else if (mAIBean.getChannel().equals("6")) {
                        str = "6" + getString(R.string.channel_rgb);
                    } else {
                        str = "4" + getString(R.string.channel_rgb);
                    }
                } else {
                    mAIBean.setLongaddr(getString(R.string.dimming));
                    str = getString(R.string.dimming);
                }
                daliModelDao.update(mAIBean);
                LogBean bean = new LogBean();
                bean.setTimes("");
                bean.setWords(getString(R.string.obtained) + mAIBean.getName() + getString(R.string.is_properties) + str);
                bean.setError(0);
                list.add(bean);

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (logListAdapter != null) {
                            logListAdapter.notifyDataSetChanged();
                            rv_ai_log.smoothScrollToPosition(logListAdapter.getItemCount() - 1);
                        }

                    }
                });
                try {
                    // Blocks the calling thread for one second before autoHandler gets sendMsg;
                    // the UI posts above may run meanwhile.
                    Thread.sleep(1000);
                    autoHandler.sendEmptyMessage(sendMsg);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                // The previous model, channel and classes are kept so a declined dialog can
                // restore them after parseGroup overwrites groupBean.
                String model1 = groupBean.getModel();
                String channel = groupBean.getChannel();
                String classes = groupBean.getClasses();
                DaliUtils.parseGroup(groupBean, daliData);
                groupBean.setAuto_ai(true);
                daliModelDao.update(groupBean);

                String finalDaliData = daliData;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The type-change prompt appears only for a payload longer than six
                        // characters whose model differs from the previous one.
                        if (finalDaliData.length() > 6) {

                            if (!groupBean.getModel().equals(model1)) {
                                List<String> strings = new LinkedList<>();
                                strings.add(getString(R.string.confirm));
                                strings.add(getString(R.string.different_types));
                                strings.add(getString(R.string.sure));
                                strings.add(getString(R.string.cancel));
                                strings.add("");
                                strings.add("");
                                TipsDialog.showDialogcustom(strings, getContext(), inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                                    @Override
                                    public void onClick(String data, boolean success) {
                                        if(success){
                                            setModel();
                                        }else {
                                            groupBean.setModel(model1);
                                            groupBean.setChannel(channel);
                                            groupBean.setClasses(classes);
                                            daliModelDao.update(groupBean);
                                        }
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                            }
                            if (groupAdapter != null) {
                                groupAdapter.notifyItemChanged(mGroup);
                            }

                        }
                    }
                });
                break;
            case "b00201":
                aiHandler.removeCallbacksAndMessages(null);
                // The uuid is stored on mAIBean even when the payload is empty; the selected
                // device is updated only for a non-empty one.
                mAIBean.setUuid(daliData);
                daliModelDao.update(mAIBean);
                if (sendMsg == 4) {
                    addFinish();
                }
                if (daliData.length() > 0){
                    if (timeoutHandler != null){
                        timeoutHandler.cancelTimeout();
                        timeoutHandler = null;
                    }
                    String finalName = daliData;
                    daliModel.setUuid(daliData);
                    daliModelDao.update(daliModel);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();

                            tv_info.setText(finalName);
                        }
                    });
                }
                break;

            case "b00205":

                aiHandler.removeCallbacksAndMessages(null);
                // Stores the field lightValue, not the reply payload.
                mAIBean.setInfo(lightValue);
                daliModelDao.update(mAIBean);
                if (sendMsg == 5) {
                    addFinish();
                }
                if (daliData.length() > 0){
                    String finalName = daliData;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tv_query != null){
                                tv_query.setText(finalName);
                            }
                        }
                    });
                }
                break;
            case "f0f007":
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (groupAdapter != null){
                            groupAdapter.notifyItemChanged(mGroup);
                        }
                    }
                });
                break;
            case "f0f006":
                groupBean.setList("");
                groupBean.setListaddr("");
                daliModelDao.update(groupBean);

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        groupAdapter.notifyDataSetChanged();
                    }

                });
                break;
            // This key is matched so that it does nothing here; the log step below still runs.
            case "d002c0":

                break;
        }
        // Runs after every key, matched or not, whenever the reply starts with deviceID.
        if(deviceID.equals(result.substring(0,2))){
            sevenLogs(result);
        }

    }

}
