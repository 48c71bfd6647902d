package com.zenvotor.smartphone.activity;
import android.util.Log;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DaliDeviceBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Builds the device JSON from itemsBeans and stores it in knxjsonstr. It uses backdaliDeviceBean
 * and responddaliDeviceBean only as sources for existing classcn names.
 */
public class CommonKnxsettingsActivity extends BaseActivity{
    private String knxjsonstr = "";
    private List<DeviceBean> itemsBeans =  new ArrayList<>();
    public DaliDeviceBean responddaliDeviceBean = new DaliDeviceBean();
    private DaliDeviceBean backdaliDeviceBean = new DaliDeviceBean();
    private int subinterfaceid = 3601;
    private Gson gson = new Gson();
    public DaliDeviceBean daliDeviceBean = new DaliDeviceBean();
    //获取Yun的json
    private void setUpYun()
    {

        // One list per output category. Only the non-empty lists are written into daliDeviceBean
        // at the end.
        List<DaliDeviceBean.Dimmer> relays = new LinkedList<DaliDeviceBean.Dimmer>();
        List<DaliDeviceBean.Dimmer> dimmers = new LinkedList<DaliDeviceBean.Dimmer>();
        List<DaliDeviceBean.Dimmer> keyIns = new LinkedList<DaliDeviceBean.Dimmer>();
        List<DaliDeviceBean.Dimmer> dins = new LinkedList<DaliDeviceBean.Dimmer>();
        List<DaliDeviceBean.Dimmer> colors = new LinkedList<DaliDeviceBean.Dimmer>();
        List<DaliDeviceBean.Dimmer> rgbs = new LinkedList<DaliDeviceBean.Dimmer>();
        List<DaliDeviceBean.Dimmer> rgbws = new LinkedList<DaliDeviceBean.Dimmer>();
        List<DaliDeviceBean.Dimmer> touchs = new LinkedList<DaliDeviceBean.Dimmer>();
        List<DaliDeviceBean.Dimmer> zoneOuts = new LinkedList<DaliDeviceBean.Dimmer>();
        // Reset for each device to 901 (driver 11) or 2701 (all others), so proxy ids restart per
        // device and are not summed across devices.
        int accrued = 0;
        for (DeviceBean deviceBean : itemsBeans)
        {
            // Must not be null. Every branch below compares it with equals and parses it with
            // parseInt.
            String driverid = deviceBean.getSequencedriverid();
            //driver=11 单独处理

                List<DaliDeviceBean.Dimmer> dimmerstemp = new LinkedList<DaliDeviceBean.Dimmer>();
                List<DaliDeviceBean.Dimmer> respondtemp = new LinkedList<DaliDeviceBean.Dimmer>();
                // Driver 11 builds relay entries on its own path. Every other driver goes through
                // the shared branch below.
                if(driverid.equals("11")){
                    accrued = 901;
                    String[] minchannelstringarr = deviceBean.getKyvalue1().split("/");
                    List<String> minchannelstringList = new ArrayList<>(Arrays.asList(minchannelstringarr));
                    String minlastchannel = minchannelstringList.get(minchannelstringList.size() - 1);

                    String[] maxchannelstringarr = deviceBean.getKyvalue3().split("/");
                    List<String> maxchannelstringList = new ArrayList<>(Arrays.asList(maxchannelstringarr));
                    String maxlastchannel = maxchannelstringList.get(maxchannelstringList.size() - 1);
                    // Only the last "/" segment of kyvalue1 and kyvalue3 is used as the channel
                    // range. For example, "1/2/3" to "1/2/8" gives driverCount 5 and six channels,
                    // 3 to 8. If max is below min, nothing is produced. A non-numeric segment
                    // throws NumberFormatException.
                    int driverCount = Integer.parseInt(maxlastchannel) - Integer.parseInt(minlastchannel);

                    int startchannel = Integer.parseInt(minlastchannel);
                    String firstchannel = maxchannelstringList.get(0);
                    // kyvalue3 and kyvalue7 need at least two "/" segments, or get(1) throws.
                    String secondchannel = maxchannelstringList.get(1);

                    String[] maxcommondarr = deviceBean.getKyvalue7().split("/");
                    List<String> maxcommondList = new ArrayList<>(Arrays.asList(maxcommondarr));
                    String firstcommond = maxcommondList.get(0);
                    String secondcommond = maxcommondList.get(1);

                    for (int i = startchannel; i < startchannel +driverCount +1 ; i++) {
                        int result = i-startchannel;
                        int resultseq = i;
                        String channel = "relay"+firstchannel+"/"+secondchannel+"/"+i;
                        String commond = "relay"+firstcommond+"/"+secondcommond+"/"+i;
                        String name = "开关"+firstchannel+"/"+secondchannel+"/"+resultseq;
                        String nameen = "relay"+firstchannel+"/"+secondchannel+"/"+resultseq;
                        String classcn = name;
                        String classen = nameen;
                        boolean isExistfirstbool = false;
                        if(backdaliDeviceBean.getRelay() != null && backdaliDeviceBean.getRelay().size() > 0){
                            // The back lookup matches the bare "a/b/i" address. The respond lookup
                            // below matches the full prefixed channel.
                            String resultchannel = firstchannel+"/"+secondchannel+"/"+i;
                            for (DaliDeviceBean.Dimmer firstdimmer:backdaliDeviceBean.getRelay()) {
                                if(firstdimmer.getChannel().equals(resultchannel)&&firstdimmer.getSequencedriverid().equals(deviceBean.getSequencedriverid())){
                                    isExistfirstbool = true;
                                    classcn = firstdimmer.getClasscn();
                                    break;
                                }
                            }
                        }
                        // A name found in backdaliDeviceBean takes precedence.
                        // responddaliDeviceBean is consulted only when back has no match, and the
                        // generated name is kept when neither matches. classen is never replaced.
                        if(!isExistfirstbool){
                            if(responddaliDeviceBean.getRelay() != null && responddaliDeviceBean.getRelay().size() > 0){
                                List<DaliDeviceBean.Dimmer> listrelays = responddaliDeviceBean.getRelay();
                                for (DaliDeviceBean.Dimmer tmprelay:listrelays) {
                                    if(tmprelay.getChannel().equals(channel)&&tmprelay.getSequencedriverid().equals(deviceBean.getSequencedriverid())){
                                        classcn = tmprelay.getClasscn();
                                        break;
                                    }
                                }
                            }
                        }
                        // With sid 1 and driver 12: 1*10000000 + 3601*1000 + 12*2000 = 13625000.
                        // Adding seq 5 gives 13625005. The sum stays within int range only while
                        // sid is at most 214; beyond that it wraps.
                        int connectionid = Integer.parseInt(deviceBean.getSid())*10000000+subinterfaceid*1000+Integer.parseInt(driverid)*2000;
                        DaliDeviceBean.Dimmer dimmer = new DaliDeviceBean.Dimmer();
                        dimmer.setClassid(deviceBean.getClassid());
                        dimmer.setModels(deviceBean.getModels());
                        dimmer.setSid(Integer.parseInt(deviceBean.getSid()));
                        dimmer.setBeused(Integer.parseInt(deviceBean.getBeused()));
                        dimmer.setName(name);
                        dimmer.setClasscn(classcn);
                        dimmer.setClassen(classen);
                        dimmer.setSeq(resultseq);
                        dimmer.setDali_level(0);
                        dimmer.setDriverid(deviceBean.getSequencedriverid());
                        dimmer.setConnectionid(connectionid+resultseq);
                        // For example, relay seq 3 gives proxy id 904, and a non-relay seq 3 gives
                        // 2704.
                        dimmer.setIntproxyid(accrued+resultseq);
                        dimmer.setDid(deviceBean.getDid());
                        // Relay info is copied only when kyvalue9 is non-null, non-empty and not
                        // "--".
                        if(deviceBean.getKyvalue9() != null && !deviceBean.getKyvalue9().equals("") && !deviceBean.getKyvalue9().equals("--")){
                            dimmer.setInfo(deviceBean.getKyvalue9());
                        }
                        dimmer.setChannel(channel);
                        dimmer.setCommand(commond);
                        dimmer.setMemo(channel);

                        relays.add(dimmer);
                    }
                }
                else{
                    accrued = 2701;
                    String[] minchannelstringarr = deviceBean.getKyvalue1().split("/");
                    List<String> minchannelstringList = new ArrayList<>(Arrays.asList(minchannelstringarr));
                    String minlastchannel = minchannelstringList.get(minchannelstringList.size() - 1);

                    String[] maxchannelstringarr = deviceBean.getKyvalue3().split("/");
                    List<String> maxchannelstringList = new ArrayList<>(Arrays.asList(maxchannelstringarr));
                    String maxlastchannel = maxchannelstringList.get(maxchannelstringList.size() - 1);
                    int driverCount = Integer.parseInt(maxlastchannel) - Integer.parseInt(minlastchannel);

                    int startchannel = Integer.parseInt(minlastchannel);
                    String firstchannel = maxchannelstringList.get(0);
                    String secondchannel = maxchannelstringList.get(1);

                    String[] maxcommondarr = deviceBean.getKyvalue7().split("/");
                    List<String> maxcommondList = new ArrayList<>(Arrays.asList(maxcommondarr));
                    String firstcommond = maxcommondList.get(0);
                    String secondcommond = maxcommondList.get(1);

                    // common is the channel stride per entry: 1 by default, 2 for driver 15, 3 for
                    // 16, 4 for 17.
                    int common = 1;
                    String str = "";
                    String classcn = "";
                    String classen = "";
                    if(driverid.equals("12")){
                        str = "dimmer";
                        classcn = "调光";
                        classen = "dimmer";
                        respondtemp = responddaliDeviceBean.getDimmer();
                        dimmerstemp = backdaliDeviceBean.getDimmer();
                    }
                    else if(driverid.equals("15")){
                        str = "COLOR";
                        classcn = "双色温";
                        classen = "Color";
                        common = 2;
                        respondtemp = responddaliDeviceBean.getColor();
                        dimmerstemp = backdaliDeviceBean.getColor();
                    }
                    else if(driverid.equals("16")){
                        str = "RGB";
                        classcn = "彩灯";
                        classen = "RGB";
                        common = 3;
                        respondtemp = responddaliDeviceBean.getRgb();
                        dimmerstemp = backdaliDeviceBean.getRgb();
                    }
                    else if(driverid.equals("17")){
                        str = "RGBW";
                        classcn = "全彩";
                        classen = "RGBW";
                        common = 4;
                        respondtemp = responddaliDeviceBean.getRgbw();
                        dimmerstemp = backdaliDeviceBean.getRgbw();
                    }
                    else if(driverid.equals("19")){
                        str = "blind";
                        classcn = "窗帘";
                        classen = "blind";
                        // Driver 19 reads and writes the dimmer lists, the same as driver 12.
                        respondtemp = responddaliDeviceBean.getDimmer();
                        dimmerstemp = backdaliDeviceBean.getDimmer();
                    }
                    else if(driverid.equals("13")){
                        str = "key";
                        classcn = "面板";
                        classen = "key";
                        respondtemp = responddaliDeviceBean.getKey_in();
                        dimmerstemp = backdaliDeviceBean.getKey_in();
                    }
                    else if(driverid.equals("18")){
                        classcn = "触摸屏";
                        classen = "touch";
                        str = "touch";
                        respondtemp = responddaliDeviceBean.getTouch();
                        dimmerstemp = backdaliDeviceBean.getTouch();
                    }
                    else if(driverid.equals("14")){
                        classcn = "传感器";
                        classen = "din";
                        str = "din";
                        respondtemp = responddaliDeviceBean.getDin();
                        dimmerstemp = backdaliDeviceBean.getDin();
                    }
                    else if(driverid.equals("26")){
                        classcn = "智能面板";
                        classen = "touch";
                        str = "touch";
                        // Driver 26 shares the touch lists with driver 18.
                        respondtemp = responddaliDeviceBean.getTouch();
                        dimmerstemp = backdaliDeviceBean.getTouch();
                    }
                    else{
                        //其余驱动都归入zone-out
                        respondtemp = responddaliDeviceBean.getZone_out();
                        dimmerstemp = backdaliDeviceBean.getZone_out();
                        str = "zone-out";
                        if(driverid.equals("20")){
                            classcn = "继电器窗帘";
                            classen = "zone-out";
                        }
                        if(driverid.equals("21")){
                            classcn = "新风";
                            classen = "zone-out";
                        }
                        if(driverid.equals("22")){
                            classcn = "空调";
                            classen = "zone-out";
                        }
                        if(driverid.equals("23")){
                            classcn = "空调二区";
                            classen = "zone-out";
                        }
                        if(driverid.equals("24")){
                            classcn = "地暖";
                            classen = "zone-out";
                        }
                        if(driverid.equals("25")){
                            classcn = "地暖二区";
                            classen = "zone-out";
                        }
                    }
                    for (int i = startchannel; i < startchannel +driverCount +1 ; i++) {
                        String channel = "";
                        String commond = "";
                        String name = "";
                        String nameen = "";
                        int result = i-startchannel;
                        int resultseq = i;
                        // Drivers below 21, and 26, keep the two-part address. Driver 20 also
                        // takes this path, because the test is below 21.
                        if(Integer.parseInt(driverid) <21||Integer.parseInt(driverid) ==26)
                        {
                            if(common == 1){
                                channel = str+firstchannel+"/"+secondchannel+"/"+i;
                                commond = str+firstcommond+"/"+secondcommond+"/"+i;
                                name = classcn+firstchannel+"/"+secondchannel+"/"+i;
                                nameen = classen+firstchannel+"/"+secondchannel+"/"+i;
                            }
                            else{
                                //多通道设备按通道数跨步编号，RGBW直接用当前序号
                                int lastResult = startchannel+result*common;
                                if(Integer.parseInt(driverid) == 17){
                                    lastResult = i;
                                }
                                channel = str+firstchannel+"/"+secondchannel+"/"+lastResult;
                                commond = str+firstcommond+"/"+secondcommond+"/"+lastResult;
                                name = classcn+firstchannel+"/"+secondchannel+"/"+lastResult;
                                nameen = classen+firstchannel+"/"+secondchannel+"/"+lastResult;

                                Log.d("result", "result 20260121 11225541012254 = " + name);
                            }
                        }
                        else{
//                            多路循环只指定第一路，第二段地址固定为x
//   继电器窗帘 20 新风 21  空调 22 空调二区 23  地暖 24 地暖二区 25 触摸屏26
                            secondchannel = "x";
                            channel = str+firstchannel+"/"+secondchannel+"/"+i;
                            // A first segment of "0" yields the command "--". firstchannel must be
                            // numeric, or parseInt throws.
                            if(Integer.parseInt(firstchannel) == 0){
                                commond = "--";
                            }
                            else{
                                // secondcommond is not used on this path. The command reuses the
                                // "x" segment.
                                commond = str+firstcommond+"/"+secondchannel+"/"+i;
                            }
                            name = classcn+firstchannel+"/"+secondchannel+"/"+i;
                            nameen = classen+firstchannel+"/"+secondchannel+"/"+i;
                        }
                        String classcn2 = name;
                        String classen2 = nameen;
                        boolean isExistfirstbool = false;
                        //                        检查一下是否需要修改以前已有编程的classcn名称
                        if(dimmerstemp != null && dimmerstemp.size() > 0){
                            // Matched against the bare address and the sequence driver id, with
                            // the same precedence as the relay path: back first, then respond,
                            // then the generated name.
                            String resultchannel = firstchannel+"/"+secondchannel+"/"+i;
                            for (DaliDeviceBean.Dimmer firstdimmer:dimmerstemp) {
                                if(firstdimmer.getChannel().equals(resultchannel)&&firstdimmer.getSequencedriverid().equals(deviceBean.getSequencedriverid())){
                                    isExistfirstbool = true;
                                    classcn2 = firstdimmer.getClasscn();
                                    break;
                                }
                            }
                        }
                        if(!isExistfirstbool){
                            if(respondtemp != null && respondtemp.size() > 0){
                                List<DaliDeviceBean.Dimmer> tempdimmers = respondtemp;
                                for (DaliDeviceBean.Dimmer tmpdimmers2:tempdimmers) {
                                    if(tmpdimmers2.getChannel().equals(channel)&&tmpdimmers2.getSequencedriverid().equals(deviceBean.getSequencedriverid())){
                                        classcn2= tmpdimmers2.getClasscn();
                                        break;
                                    }
                                }
                            }
                        }
                        int connectionid = Integer.parseInt(deviceBean.getSid())*10000000+subinterfaceid*1000+Integer.parseInt(driverid)*2000;
                        DaliDeviceBean.Dimmer dimmer = new DaliDeviceBean.Dimmer();
                        dimmer.setClassid(deviceBean.getClassid());
                        dimmer.setModels(deviceBean.getModels());
                        dimmer.setSid(Integer.parseInt(deviceBean.getSid()));
                        dimmer.setBeused(Integer.parseInt(deviceBean.getBeused()));
                        dimmer.setName(name);
                        dimmer.setClasscn(classcn2);
                        dimmer.setClassen(classen2);
                        //窗帘 set_id =3;set_ch =1;set_enable=0|0|0|0|1|0|0|0|0|0|0|0;
                        if(driverid.equals("19"))
                        {
                            dimmer.setSet_id("3");
                            dimmer.setSet_ch("1");
                            dimmer.setSet_enable("0|0|0|0|1|0|0|0|0|0|0|0");
                        }
                        else if(driverid.equals("13"))
                        {
                            dimmer.setSet_id("5");
                            dimmer.setSet_ch("1");
                            dimmer.setSet_enable("1|1|1|0|0|0|0|0|0|0|0|0");
                        }
                        else if(driverid.equals("18"))
                        {
                            dimmer.setSet_id("64");
                            dimmer.setSet_ch("64");
                            dimmer.setSet_enable("1|0|0|0|0|0|0|0|0|0|0|0");
                        }
                        else if(driverid.equals("26"))
                        {
                            dimmer.setSet_id("34");
                            dimmer.setSet_ch("4");
                            dimmer.setSet_enable("1|0|0|0|0|0|0|0|0|0|0|0");
                        }
                        // Drivers 22 to 25 store seq one above the channel number. With common
                        // above 1, seq is (i-1)*common+1. For example, driver 16 with i 2 gives
                        // seq 4.
                        if(common == 1)
                        {
                            int tempdriver = Integer.parseInt(driverid);
//                            22~25 的seq加1
                            if(tempdriver>21&&tempdriver<26)
                            {
                                dimmer.setSeq(resultseq+1);
                            }
                            else{
                                dimmer.setSeq(resultseq);
                            }
                        }
                        else{
                            dimmer.setSeq((resultseq-1)*common+1);
                        }
                        dimmer.setDali_level(0);
                        dimmer.setDriverid(deviceBean.getSequencedriverid());
                        // connectionid and intproxyid add resultseq (the raw i), not the adjusted
                        // seq above.
                        dimmer.setConnectionid(connectionid+resultseq);
                        dimmer.setIntproxyid(accrued+resultseq);
                        dimmer.setDid(deviceBean.getDid());
                        // Driver 20 copies kyvalue9 even when it is empty or "--". Other drivers
                        // skip those two values.
                        if(deviceBean.getKyvalue9()!=null)
                        {
                            if(driverid.equals("20")){
                                dimmer.setInfo(deviceBean.getKyvalue9());
                            }
                            else if(!deviceBean.getKyvalue9().equals("")&&!deviceBean.getKyvalue9().equals("--")){
                                dimmer.setInfo(deviceBean.getKyvalue9());
                            }
                        }
                        // Drivers 13, 14 and 18 store the command as memo. All others store the
                        // channel.
                        if(driverid.equals("13")||driverid.equals("14")||driverid.equals("18"))
                        {
                            dimmer.setMemo(commond);
                        }
                        else{
                            dimmer.setMemo(channel);
                        }
                        dimmer.setChannel(channel);
                        dimmer.setCommand(commond);
                        if(driverid.equals("12")){
                            dimmers.add(dimmer);
                        }
                        else if(driverid.equals("15")){
                            colors.add(dimmer);
                        }
                        else if(driverid.equals("16")){
                            rgbs.add(dimmer);
                        }
                        else if(driverid.equals("17")){
                            rgbws.add(dimmer);
                        }
                        else{
                            // Driver 19 goes into dimmers and driver 26 into touchs. Any driver
                            // not listed ends up in zoneOuts.
                            if(driverid.equals("19")){
                                dimmers.add(dimmer);
                            }
                            else if(driverid.equals("13")){
                                keyIns.add(dimmer);
                            }
                            else if(driverid.equals("14")){
                                dins.add(dimmer);
                            }
                            else if(driverid.equals("18")){
                                touchs.add(dimmer);
                            }
                            else if(driverid.equals("26")){
                                touchs.add(dimmer);
                            }
                            else{
                                zoneOuts.add(dimmer);
                            }
                        }
                    }
                }
        }

        // An empty category does not clear daliDeviceBean. It keeps whatever list that field
        // already held from before.
        if(relays.size() > 0){
            daliDeviceBean.setRelay(relays);
        }
        if(dimmers.size() > 0){
            daliDeviceBean.setDimmer(dimmers);
        }
        if(keyIns.size() > 0){
            daliDeviceBean.setKey_in(keyIns);
        }
        if(dins.size() > 0){
            daliDeviceBean.setDin(dins);
        }
        if(colors.size() > 0){
            daliDeviceBean.setColor(colors);
        }
        if(rgbs.size() > 0){
            daliDeviceBean.setRgb(rgbs);
        }
        if(rgbws.size() > 0){
            daliDeviceBean.setRgbw(rgbws);
        }
        if(touchs.size() > 0){
            daliDeviceBean.setTouch(touchs);
        }
        if(zoneOuts.size() > 0){
            daliDeviceBean.setZone_out(zoneOuts);
        }

        String  jsonString = gson.toJson(daliDeviceBean, DaliDeviceBean.class);
        Log.d("DaliDeviceBean", "jsonString = " + jsonString);

        // knxjsonstr is replaced on each call with the serialized daliDeviceBean.
        knxjsonstr = jsonString;
    }
}
