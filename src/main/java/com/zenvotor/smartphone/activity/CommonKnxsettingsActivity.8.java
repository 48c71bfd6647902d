package com.zenvotor.smartphone.activity;

import android.content.Intent;
import com.zenvotor.smartphone.adapter.CommonKnxAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DaliDeviceBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.DaliModelDao;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

// Builds and saves DALI model entries for each device, and handles the
// results returned from other screens.
public class CommonKnxsettingsActivity extends BaseActivity {


    /**
     * Driver id from the last 0x42 result. It selects which list in backdaliDeviceBean is written.
     */
    private String backdriverid = "";


    private DaliModelDao daliModelDao = new DaliModelDao(this);

    private CommonKnxAdapter knxAdapter;

    /**
     * Devices walked by setupDaliModel and indexed by position in 0x58 results.
     */
    private List<DeviceBean> itemsBeans = new ArrayList<>();




    /**
     * Labels read by setupDaliModel, matched per driver id and channel or command.
     */
    public DaliDeviceBean responddaliDeviceBean = new DaliDeviceBean();
    /**
     * Collects the selections returned with result 0x42, one list per driver type.
     */
    private DaliDeviceBean backdaliDeviceBean = new DaliDeviceBean();
    /**
     * Its sn keys every row that setupDaliModel writes, so it must be non-null before that method
     * runs.
     */
    private SystemBean systemBean;





    /**
     * For each device, expands its min-to-max group address range into one DaliModel row per
     * address and writes it to the database, with any label the device supplied. systemBean must
     * be set first, and each device needs a non-null sequencedriverid.
     */
    public void setupDaliModel() {
        for (DeviceBean deviceBean : itemsBeans) {
            // Driver ids are compared as strings, so "011" matches no branch. Any id other than
            // 11, 13, 14 or 18 reaches the parseInt at the lighting branch, which throws if the id
            // is not numeric.
            String driverid = deviceBean.getSequencedriverid();
            if (driverid.equals("11")) {
                //继电器
                String[] minchannelstringarr = deviceBean.getKyvalue1().split("/");
                List<String> minchannelstringList = new ArrayList<String>(Arrays.asList(minchannelstringarr));
                String minlastchannel = minchannelstringList.get(minchannelstringList.size() - 1);

                String[] maxchannelstringarr = deviceBean.getKyvalue3().split("/");
                List<String> maxchannelstringList = new ArrayList<String>(Arrays.asList(maxchannelstringarr));

                String maxlastchannel = maxchannelstringList.get(maxchannelstringList.size() - 1);
                // The range is inclusive, so driverCount + 1 rows are written. Min "1/2/5" and max
                // "1/2/8" give startchannel 5 and driverCount 3, producing 1/2/5 to 1/2/8 with
                // currentSeq 0 to 3. If max is below min, nothing is written. A non-numeric last
                // group throws NumberFormatException.
                int driverCount = Integer.parseInt(maxlastchannel) - Integer.parseInt(minlastchannel);
                int startchannel = Integer.parseInt(minlastchannel);

                // The first two groups come only from the max address; those of the min address
                // are ignored. The max address needs at least two groups, or get(1) throws.
                String firstchannel = maxchannelstringList.get(0);
                String secondchannel = maxchannelstringList.get(1);

                for (int currentindex = startchannel; currentindex < (startchannel + driverCount + 1); currentindex++) {
                    int currentSeq = currentindex - startchannel;
                    String channel = firstchannel + "/" + secondchannel + "/" + currentindex;
                    String commond = firstchannel + "/" + (Integer.parseInt(secondchannel) + 1) + "/" + currentindex;
                    // The name uses the offset within the range, not the address itself, so 1/2/5
                    // is named with a trailing 0.
                    String name = "开关" + firstchannel + "/" + secondchannel + "/" + currentSeq;

                    String classcn = name;
                    String classen = name;

                    // A label sent by the device for this channel and driver id replaces the
                    // generated name. The first match wins.
                    if (responddaliDeviceBean.getRelay() != null && responddaliDeviceBean.getRelay().size() > 0) {
                        for (DaliDeviceBean.Dimmer tmprelay : responddaliDeviceBean.getRelay()) {
                            if (tmprelay.getChannel().equals(channel) && tmprelay.getSequencedriverid().equals(deviceBean.getSequencedriverid())) {
                                classcn = tmprelay.getClasscn();
                                classen = tmprelay.getClassen();
                                break;
                            }
                        }
                    }

                    // A row is identified by sn, driver id, channel and command. A new row is
                    // added only when the query returns null; otherwise the first match is
                    // overwritten. Running this again therefore updates rows instead of
                    // duplicating them.
                    List<DaliModel> groupBeans = daliModelDao.queryForsequencedriverid(systemBean.getSn(), driverid, channel, commond);
                    if (groupBeans == null) {

                        DaliModel groupBean = new DaliModel();
                        groupBean.setSn(systemBean.getSn());
                        groupBean.setChannel(channel);
                        groupBean.setCommond(commond);
                        // seq is 1-based, one per address.
                        groupBean.setSeq(currentSeq + 1);
                        groupBean.setSequencedriverid(driverid);
                        groupBean.setClasscn(classcn);
                        groupBean.setClassen(classen);
                        groupBean.setName(name);
                        daliModelDao.add(groupBean);
                    } else {
                        DaliModel groupBean = groupBeans.get(0);
                        groupBean.setSn(systemBean.getSn());
                        groupBean.setChannel(channel);
                        groupBean.setCommond(commond);
                        groupBean.setSeq(currentSeq + 1);
                        groupBean.setSequencedriverid(driverid);
                        groupBean.setClasscn(classcn);
                        groupBean.setClassen(classen);
                        groupBean.setName(name);
                        daliModelDao.update(groupBean);
                    }

                }
            } else {
                List<DaliDeviceBean.Dimmer> currentrelays = new LinkedList<>();
                // Input devices read their range from kyvalue5/kyvalue7, not kyvalue1/kyvalue3.
                // Their channel is always "--", so labels are matched, and rows found, by command
                // alone.
                if (driverid.equals("13") || driverid.equals("14") || driverid.equals("18")) {
                    // input devices: key panel, sensor, touch screen
                    String[] minchannelstringarr = deviceBean.getKyvalue5().split("/");
                    List<String> minchannelstringList = new ArrayList<String>(Arrays.asList(minchannelstringarr));
                    String minlastchannel = minchannelstringList.get(minchannelstringList.size() - 1);

                    String[] maxchannelstringarr = deviceBean.getKyvalue7().split("/");
                    List<String> maxchannelstringList = new ArrayList<String>(Arrays.asList(maxchannelstringarr));

                    String maxlastchannel = maxchannelstringList.get(maxchannelstringList.size() - 1);
                    int driverCount = Integer.parseInt(maxlastchannel) - Integer.parseInt(minlastchannel);
                    int startchannel = Integer.parseInt(minlastchannel);

                    String firstchannel = maxchannelstringList.get(0);
                    String secondchannel = maxchannelstringList.get(1);

                    String extraname = "";
                    String extranameen = "";
                    //key_in
                    if (driverid.equals("13")) {
                        extraname = "面板";
                        extranameen = "key";
                        currentrelays = responddaliDeviceBean.getKey_in();
                    } else if (driverid.equals("18")) {
                        extraname = "触摸屏";
                        extranameen = "touch";
                        currentrelays = responddaliDeviceBean.getTouch();
                    } else {
                        extraname = "传感器";
                        extranameen = "din";
                        currentrelays = responddaliDeviceBean.getDin();
                    }

                    for (int currentindex = startchannel; currentindex < (startchannel + driverCount + 1); currentindex++) {
                        int currentSeq = currentindex - startchannel;
                        String channel = "--";
                        // The command keeps the middle group unchanged. parseInt writes it without
                        // leading zeros, while the name at the next line keeps it as typed.
                        String commond = firstchannel + "/" + Integer.parseInt(secondchannel) + "/" + currentindex;
                        String name = extraname + firstchannel + "/" + secondchannel + "/" + currentSeq;
                        String nameen = extranameen + firstchannel + "/" + secondchannel + "/" + currentSeq;

                        String classcn = name;
                        String classen = nameen;

                        if (currentrelays != null && currentrelays.size() > 0) {
                            for (DaliDeviceBean.Dimmer tmprelay : currentrelays) {
                                if (tmprelay.getCommand().equals(commond) && tmprelay.getSequencedriverid().equals(deviceBean.getSequencedriverid())) {
                                    classcn = tmprelay.getClasscn();
                                    classen = tmprelay.getClassen();
                                    break;
                                }
                            }
                        }

                        List<DaliModel> groupBeans = daliModelDao.queryForsequencedriverid(systemBean.getSn(), driverid, channel, commond);
                        if (groupBeans == null) {
                            DaliModel groupBean = new DaliModel();
                            groupBean.setSn(systemBean.getSn());
                            groupBean.setChannel(channel);
                            groupBean.setCommond(commond);
                            groupBean.setSeq(currentSeq + 1);
                            groupBean.setSequencedriverid(driverid);
                            groupBean.setClasscn(classcn);
                            groupBean.setClassen(classen);
                            groupBean.setName(name);
                            daliModelDao.add(groupBean);
                        } else {
                            DaliModel groupBean = groupBeans.get(0);
                            groupBean.setSn(systemBean.getSn());
                            groupBean.setChannel(channel);
                            groupBean.setCommond(commond);
                            groupBean.setSeq(currentSeq + 1);
                            groupBean.setSequencedriverid(driverid);
                            groupBean.setClasscn(classcn);
                            groupBean.setClassen(classen);
                            groupBean.setName(name);
                            daliModelDao.update(groupBean);
                        }

                    }

                } else {
                    String[] minchannelstringarr = deviceBean.getKyvalue1().split("/");
                    List<String> minchannelstringList = new ArrayList<String>(Arrays.asList(minchannelstringarr));
                    String minlastchannel = minchannelstringList.get(minchannelstringList.size() - 1);

                    String[] maxchannelstringarr = deviceBean.getKyvalue3().split("/");
                    List<String> maxchannelstringList = new ArrayList<String>(Arrays.asList(maxchannelstringarr));

                    String maxlastchannel = maxchannelstringList.get(maxchannelstringList.size() - 1);
                    int driverCount = Integer.parseInt(maxlastchannel) - Integer.parseInt(minlastchannel);
                    int startchannel = Integer.parseInt(minlastchannel);

                    String firstchannel = maxchannelstringList.get(0);
                    String secondchannel = maxchannelstringList.get(1);

                    String extraname = "";
                    String extranameen = "";

                    // Slots per address in seq: 2 for id 15, 3 for 16, 4 for 17, and 1 for every
                    // other id.
                    int commonX = 1;

                    if (driverid.equals("12")) {
                        extraname = "调光";
                        extranameen = "dimmer";
                        currentrelays = responddaliDeviceBean.getDimmer();
                    } else if (driverid.equals("15")) {
                        extraname = "双色温";
                        extranameen = "Color";
                        commonX = 2;
                        currentrelays = responddaliDeviceBean.getColor();
                    } else if (driverid.equals("16")) {
                        extraname = "彩灯";
                        extranameen = "RGB";
                        commonX = 3;
                        currentrelays = responddaliDeviceBean.getRgb();
                    } else if (driverid.equals("17")) {
                        extraname = "全彩";
                        extranameen = "RGBW";
                        commonX = 4;
                        currentrelays = responddaliDeviceBean.getRgbw();
                    } else if (driverid.equals("19")) {
                        extraname = "窗帘";
                        extranameen = "blind";
                        // Id 19 shares the dimmer label list with id 12, the same list
                        // onActivityResult fills for both.
                        currentrelays = responddaliDeviceBean.getDimmer();
                    } else {

                        // All remaining ids share the zone_out label list. An id not listed here
                        // gets an empty name prefix.
                        currentrelays = responddaliDeviceBean.getZone_out();
                        if (driverid.equals("20")) {
                            extraname = "继电器窗帘";
                            extranameen = "blind";
                        } else if (driverid.equals("21")) {
                            extraname = "新风";
                            extranameen = "freshair";
                        } else if (driverid.equals("22")) {
                            extraname = "空调";
                            extranameen = "Thermostat";
                        } else if (driverid.equals("23")) {
                            extraname = "空调二区";
                            extranameen = "Thermostat";
                        } else if (driverid.equals("24")) {
                            extraname = "地暖";
                            extranameen = "Hvac";
                        } else if (driverid.equals("25")) {
                            extraname = "地暖二区";
                            extranameen = "Hvac";
                        }
                    }

                    for (int currentindex = startchannel; currentindex < (startchannel + driverCount + 1); currentindex++) {
                        int currentSeq = currentindex - startchannel;
                        String channel = "";
                        String commond = "";
                        String name = "";
                        String nameen = "";

                        // Ids below 21 reach the bus by raising the middle group by one (1/2/5
                        // gives 1/3/5). Ids 21 and up lower the first group by one instead (3/1/4
                        // gives 2/1/4), and use "--" when the first group is 0. Their names count
                        // from 1 rather than 0.
                        if (Integer.parseInt(driverid) < 21) {
                            channel = firstchannel + "/" + secondchannel + "/" + currentindex;
                            commond = firstchannel + "/" + (Integer.parseInt(secondchannel) + 1) + "/" + currentindex;

                            name = extraname + firstchannel + "/" + secondchannel + "/" + currentSeq;
                            nameen = extranameen + firstchannel + "/" + secondchannel + "/" + currentSeq;
                        } else {
                            channel = firstchannel + "/" + secondchannel + "/" + currentindex;
                            if (Integer.parseInt(firstchannel) == 0) {
                                commond = "--";
                            } else {
                                commond = (Integer.parseInt(firstchannel) - 1) + "/" + secondchannel + "/" + currentindex;
                            }

                            name = extraname + firstchannel + "/" + secondchannel + "/" + (currentSeq + 1);
                            nameen = extranameen + firstchannel + "/" + secondchannel + "/" + (currentSeq + 1);
                        }

                        String classcn = name;
                        String classen = nameen;

                        if (currentrelays != null && currentrelays.size() > 0) {
                            for (DaliDeviceBean.Dimmer tmprelay : currentrelays) {
                                if (tmprelay.getChannel().equals(channel) && tmprelay.getSequencedriverid().equals(deviceBean.getSequencedriverid())) {
                                    classcn = tmprelay.getClasscn();
                                    classen = tmprelay.getClassen();
                                    break;
                                }
                            }
                        }

                        List<DaliModel> groupBeans = daliModelDao.queryForsequencedriverid(systemBean.getSn(), driverid, channel, commond);
                        if (groupBeans == null) {

                            DaliModel groupBean = new DaliModel();
                            groupBean.setSn(systemBean.getSn());
                            groupBean.setChannel(channel);
                            groupBean.setCommond(commond);
                            // commonX spreads seq so each address reserves commonX slots. For
                            // driver 16 (commonX 3), currentSeq 2 gives seq 7.
                            groupBean.setSeq((currentSeq * commonX) + 1);
                            groupBean.setSequencedriverid(driverid);
                            groupBean.setClasscn(classcn);
                            groupBean.setClassen(classen);
                            groupBean.setName(name);
                            daliModelDao.add(groupBean);
                        } else {
                            DaliModel groupBean = groupBeans.get(0);
                            groupBean.setSn(systemBean.getSn());
                            groupBean.setChannel(channel);
                            groupBean.setCommond(commond);
                            groupBean.setSeq((currentSeq * commonX) + 1);
                            groupBean.setSequencedriverid(driverid);
                            groupBean.setClasscn(classcn);
                            groupBean.setClassen(classen);
                            groupBean.setName(name);
                            groupBean.setNameen(nameen);
                            daliModelDao.update(groupBean);
                        }

                    }
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored for every result code.
        if (data == null) {
            return;
        }
        // Result 0x42 carries a driver id and the devices chosen for it, which are turned into
        // Dimmer entries stored under that id's list in backdaliDeviceBean.
        if (resultCode == 0x42) {
            backdriverid = (String) data.getExtras().get("driverid");
            // The extra must hold a List of DeviceBean. The cast is unchecked, so a wrong element
            // type fails only when the loop reads it.
            List<DeviceBean> aadeviceList = (List<DeviceBean>) data.getExtras().get("deviceBean");
            List<DaliDeviceBean.Dimmer> relays = new LinkedList<>();
            for (DeviceBean deviceBean : aadeviceList) {
                DaliDeviceBean.Dimmer dimmer = new DaliDeviceBean.Dimmer();
                dimmer.setName(deviceBean.getName());
                dimmer.setClasscn(deviceBean.getClasscn());
                dimmer.setSequencedriverid(deviceBean.getSequencedriverid());
                dimmer.setChannel(deviceBean.getChannel());
                dimmer.setCommand(deviceBean.getCommand());
                relays.add(dimmer);

            }

            // Lists used by a single id are replaced whole.
            if (backdriverid.equals("11")) {
                backdaliDeviceBean.setRelay(relays);
            } else if (backdriverid.equals("12") || backdriverid.equals("19")) {
                // Ids 12 and 19 share one list, so only this id's entries are replaced. Entries
                // for the other id are kept and appended after the new ones.
                List<DaliDeviceBean.Dimmer> ttprelays = backdaliDeviceBean.getDimmer();

                if (ttprelays != null && ttprelays.size() > 0) {
                    for (DaliDeviceBean.Dimmer dimmer : ttprelays) {
                        if (!dimmer.getSequencedriverid().equals(backdriverid)) {
                            relays.add(dimmer);
                        }
                    }
                }
                backdaliDeviceBean.setDimmer(relays);
            } else if (backdriverid.equals("13")) {
                backdaliDeviceBean.setKey_in(relays);
            } else if (backdriverid.equals("14")) {
                backdaliDeviceBean.setDin(relays);
            } else if (backdriverid.equals("15")) {
                backdaliDeviceBean.setColor(relays);
            } else if (backdriverid.equals("16")) {
                backdaliDeviceBean.setRgb(relays);
            } else if (backdriverid.equals("17")) {
                backdaliDeviceBean.setRgbw(relays);
            } else if (backdriverid.equals("18") || backdriverid.equals("26")) {
                // Ids 18 and 26 share the touch list in the same way: this id's entries are
                // replaced and the rest kept.
                List<DaliDeviceBean.Dimmer> ttprelays = backdaliDeviceBean.getTouch();

                if (ttprelays != null && ttprelays.size() > 0) {
                    for (DaliDeviceBean.Dimmer dimmer : ttprelays) {
                        if (!dimmer.getSequencedriverid().equals(backdriverid)) {
                            relays.add(dimmer);
                        }
                    }
                }
                backdaliDeviceBean.setTouch(relays);
            } else {

                // Every remaining id shares zone_out, so only entries with this driver id are
                // replaced.
                List<DaliDeviceBean.Dimmer> ttprelays = backdaliDeviceBean.getZone_out();
                if (ttprelays != null && ttprelays.size() > 0) {
                    for (DaliDeviceBean.Dimmer dimmer : ttprelays) {
                        if (!dimmer.getSequencedriverid().equals(backdriverid)) {
                            relays.add(dimmer);
                        }
                    }
                }

                backdaliDeviceBean.setZone_out(relays);
            }
        }
        else if (resultCode == 0x58) {

            String keyvalue9 = (String) data.getExtras().get("keyvalue1");
            int tempposition = (int) data.getExtras().get("position");

            DeviceBean seldeviceBean = itemsBeans.get(tempposition);
            seldeviceBean.setKyvalue9(keyvalue9);

            itemsBeans.set(tempposition, seldeviceBean);
            // The list is refreshed through runOnUiThread so the adapter is notified on the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    knxAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
