package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.CommonKnxAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DaliDeviceBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class CommonKnxsettingsActivity extends BaseActivity {
    private SystemBean systemBean;

    private CommonKnxAdapter knxAdapter ;

    public PopupWindow popupWindow;

    //recyclerview的全部数据
    private List<DeviceBean> itemsBeans = new ArrayList<DeviceBean>() ;
    //查询数据的全部数据
    public DaliDeviceBean responddaliDeviceBean = new DaliDeviceBean() ;
    private DaliDeviceBean backdaliDeviceBean = new DaliDeviceBean() ;

    private DeviceBean infoDevicebean ;

    //当前选择的点位
    public int point3 = 0 ;

    private AlertDialog alert=null;


    /***************百分比**start*************/

    /**
     *  百分比
     */
    private void showAreaPicker(int position){

        // The first wheel offers 0 to 15 and the third offers 0 to 7, each after a leading "-".
        String[] temp2 = {"-","0","1","2","3","4","5","6","7","8","9","10",
                "11","12","13","14","15"} ;

        String[] temp3 = {"/"} ;

        String[] temp4 = {"-","0","1","2","3","4","5","6","7"} ;

        final List<String> options1Items = java.util.Arrays.asList(temp2);
        final List<String> options2Items = java.util.Arrays.asList(temp3);
        final List<String> options3Items = java.util.Arrays.asList(temp4);

        final DeviceBean seldeviceBean = itemsBeans.get(position) ;

        String tempValue = seldeviceBean.getKyvalue9();

        List<String> maxchannelstringList = new ArrayList<String>() ;

        if (tempValue !=null) {

            String[] maxchannelstringarr = tempValue.split("/");

            if (!tempValue.equals("--")){
                maxchannelstringList = new ArrayList<String>(Arrays.asList(maxchannelstringarr));
            }
        }

        String maxfirstchannel ;
        String maxlastchannel ;

        // A null value, "--" or a value without "/" gives fewer than two parts. In that case both
        // wheels open on "-".
        if (maxchannelstringList.size() < 2) {
            maxfirstchannel = "0";
        } else {
            maxfirstchannel = maxchannelstringList.get(0);
        }
        if (maxchannelstringList.size() < 2) {
            maxlastchannel = "0";
        } else {
            maxlastchannel = maxchannelstringList.get(maxchannelstringList.size() - 1);
        }
        // The parts must be integers, or parseInt throws NumberFormatException. Only the first and
        // last parts are used.
        int delay1 = Integer.parseInt(maxfirstchannel);
        int delay3 = Integer.parseInt(maxlastchannel);
        // Both wheels keep "-" at index 0, so a stored number sits one index further on. For
        // example, "3/5" opens the wheels at indexes 4 and 6.
        if (maxchannelstringList.size() >= 2) {
            delay1 = Integer.parseInt(maxfirstchannel) + 1;
            delay3 = Integer.parseInt(maxlastchannel) + 1;
        }

        OptionsPickerBuilder builder;
        builder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // Builds the stored value, for example "3" + "/" + "5" = "3/5".
                String ketvalue9 = options1Items.get(options1) + options2Items.get(option2)
                        + options3Items.get(options3);
                // "-" on either outer wheel stores "--". That is the same marker that opens both
                // wheels on "-" next time.
                if (options1Items.get(options1).equals("-") || options3Items.get(options3).equals("-")) {
                    ketvalue9 = "--";
                }

                seldeviceBean.setKyvalue9(ketvalue9);
                itemsBeans.set(position,seldeviceBean) ;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        knxAdapter.notifyDataSetChanged();
                    }
                });

            }
        });
        OptionsPickerView pvOptions = builder.setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        })
                .setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setTitleText("百分比选择")//标题
                .setSubCalSize(15)//确定和取消文字大小
                .setTitleSize(13)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.gray))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.gray))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.gray))//取消按钮文字颜色
                .setContentTextSize(18)//滚轮文字大小
                .isCenterLabel(false)
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss default true
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();

        // Replaces the builder's 0,0,0 start position with the position taken from the stored
        // value.
        pvOptions.setSelectOptions(delay1,0,delay3);
        pvOptions.setNPicker(options1Items, options2Items, options3Items);
        pvOptions.show();

    }

    /***************百分比**end*************/

    private void setupHvacAction(int position) {
        // Builds the choice list for one row and writes the pick back into kyvalue9. Curtain rows
        // get two directions, RGB rows get 1 byte or 3 byte, and all other rows get HVAC modes.
        DeviceBean seldeviceBean = itemsBeans.get(position) ;
        DeviceBean currentnameBean = null;
        int selectindex = 0 ;

        // Apart from "--", kyvalue9 must parse as an integer or this throws. For a curtain row the
        // stored number is the row index itself. RGB and HVAC rows override it below.
        if (seldeviceBean.getKyvalue9()!=null && !seldeviceBean.getKyvalue9().equals("--")) {
            selectindex = Integer.parseInt(seldeviceBean.getKyvalue9());
        }

        String[] classidstr = {
                "模式1 开关5/n,设置温度6/n,当前温度4/n,阀门反馈9/7/n",
                "模式2 开关5/n,设置温度3/n,当前温度4/n,阀门反馈13/7/n",
                "模式3 开关5/n,设置温度6/n,当前温度4/n,阀门反馈13/7/n",
        };

        if (seldeviceBean.getName().equals("窗帘")) {

            classidstr = new String[]{
                    "正向，0为关，100为开",
                    "反向，0为开，100为关"
            } ;

        } else if (seldeviceBean.getName().equals("RGB")) {

            classidstr = new String[]{
                    "1 byte",
                    "3 byte"
            } ;

            // RGB stores "1" or "3". "3" opens on row 1, and anything else opens on row 0.
            if (seldeviceBean.getKyvalue9()!=null && seldeviceBean.getKyvalue9().equals("3")) {
                selectindex = 1 ;
            } else {
                selectindex = 0 ;
            }

        } else {

            String nameStr = "";


            // Driver id 24 looks for the 空调 row and 25 looks for 空调二区. Any other id leaves nameStr
            // empty, so only a row with an empty name can match.
            if (seldeviceBean.getSequencedriverid().equals("24")) {
                nameStr = "空调";
            } else if (seldeviceBean.getSequencedriverid().equals("25")) {
                nameStr = "空调二区";
            }

            boolean isExistType = false;

            // The first row whose name matches becomes the shared zone row.
            for (DeviceBean namedeviceBean : itemsBeans) {
                if (namedeviceBean.getName().equals(nameStr)) {
                    isExistType = true;
                    currentnameBean = namedeviceBean;
                    break;
                }
            }

            // With a shared zone row the list has six entries. Modes 1 to 3 show this row's
            // addresses, and modes 5 to 7 show the shared row's.
            if (isExistType) {

                String tempresultchannel = seldeviceBean.getKyvalue1() ;
                String tempresultcommond = seldeviceBean.getKyvalue5() ;

                String[] tempchannelarr = tempresultchannel.split("/");
                String[] tempcommondarr = tempresultcommond.split("/");


                List<String> tempchannelList = new ArrayList<String>(Arrays.asList(tempchannelarr));
                List<String> tempcommondList = new ArrayList<String>(Arrays.asList(tempcommondarr));

                // Labels show only the part before the first "/". For example, kyvalue1 "2/5"
                // shows "2".
                String tempfirchannel = tempchannelList.get(0);
                String tempfircommond = tempcommondList.get(0);

                String condition1 = "模式1 开关" + tempfirchannel + "/5/n,设置温度" + tempfirchannel + "/6/n,当前温度" + tempfircommond + "/4/n,阀门反馈9/7/n";
                String condition2 = "模式2 开关" + tempfirchannel + "/5/n,设置温度" + tempfirchannel + "/3/n,当前温度" + tempfircommond + "/4/n,阀门反馈13/7/n";
                String condition3 = "模式3 开关" + tempfirchannel + "/5/n,设置温度" + tempfirchannel + "/6/n,当前温度" + tempfircommond + "/4/n,阀门反馈13/7/n";


                String resultchannel = "" ;
                String resultcommond = "" ;

                resultchannel = currentnameBean.getKyvalue1() ;
                resultcommond = currentnameBean.getKyvalue5() ;

                String[] channelarr = resultchannel.split("/");
                String[] commondarr = resultcommond.split("/");

                List<String> channelList = new ArrayList<String>(Arrays.asList(channelarr));
                List<String> commondList = new ArrayList<String>(Arrays.asList(commondarr));

                String firchannel = channelList.get(0);
                String fircommond = commondList.get(0);

                String condition5 = "模式5 开关" + firchannel + "/5/n,设置温度" + firchannel + "/3/n(共享空调),当前温度" + fircommond + "/4/n,阀门反馈9/7/n";;
                String condition6 = "模式6 开关" + firchannel + "/5/n,设置温度" + firchannel + "/3/n(共享空调),当前温度" + fircommond + "/4/n,阀门反馈11/7/n";
                String condition7 = "模式7 开关" + firchannel + "/5/n,设置温度" + firchannel + "/3/n(共享空调),当前温度" + fircommond + "/4/n,阀门反馈13/7/n";

                classidstr = new String[]{
                        condition1,
                        condition2,
                        condition3,
                        condition5,
                        condition6,
                        condition7,
                };

            } else {
                String resultchannel = "" ;
                String resultcommond = "" ;

                resultchannel = seldeviceBean.getKyvalue1() ;
                resultcommond = seldeviceBean.getKyvalue5() ;

                String[] channelarr = resultchannel.split("/");
                String[] commondarr = resultcommond.split("/");

                List<String> channelList = new ArrayList<String>(Arrays.asList(channelarr));
                List<String> commondList = new ArrayList<String>(Arrays.asList(commondarr));

                String firchannel = channelList.get(0);
                String fircommond = commondList.get(0);

                String condition1 = "模式1 开关" + firchannel + "/5/n,设置温度" + firchannel + "/6/n,当前温度" + fircommond + "/4/n,阀门反馈9/7/n";
                String condition2 = "模式2 开关" + firchannel + "/5/n,设置温度" + firchannel + "/3/n,当前温度" + fircommond + "/4/n,阀门反馈13/7/n";
                String condition3 = "模式3 开关" + firchannel + "/5/n,设置温度" + firchannel + "/6/n,当前温度" + fircommond + "/4/n,阀门反馈13/7/n";

                classidstr = new String[]{
                        condition1,
                        condition2,
                        condition3,
                };
            }

            // Maps the stored mode to its row in the list. Mode 4 has no row of its own and opens
            // on row 1. Modes 5 to 7 open on rows 3 to 5, which exist only when the shared zone
            // row was found.
            if ("1".equals(seldeviceBean.getKyvalue9())) {
                selectindex = 0 ;
            } else if ("2".equals(seldeviceBean.getKyvalue9())) {
                selectindex = 1 ;
            } else if ("3".equals(seldeviceBean.getKyvalue9())) {
                selectindex = 2 ;
            } else if ("4".equals(seldeviceBean.getKyvalue9())) {
                selectindex = 1 ;
            } else if ("5".equals(seldeviceBean.getKyvalue9())) {
                selectindex = 3 ;
            } else if ("6".equals(seldeviceBean.getKyvalue9())) {
                selectindex = 4 ;
            } else if ("7".equals(seldeviceBean.getKyvalue9())) {
                selectindex = 5 ;
            }
        }


        List<String> classidArr = java.util.Arrays.asList(classidstr);

        List<DeviceBean> tmpDeviceArr = new ArrayList<DeviceBean>() ;

        // classid is the row index. Only the row equal to selectindex is marked. If selectindex
        // matches no row, nothing is marked.
        for (int i=0;i<classidArr.size();i++) {
            DeviceBean deviceBean21 = new DeviceBean() ;
            deviceBean21.setClassid(String.valueOf(i));
            deviceBean21.setData(classidArr.get(i));
            deviceBean21.setName(classidArr.get(i));
            deviceBean21.setNameen(classidArr.get(i));
            if (selectindex == i) {
                deviceBean21.setSelect(true);
            } else {
                deviceBean21.setSelect(false);
            }
            tmpDeviceArr.add(deviceBean21) ;
        }

        final DeviceBean finalCurrentnameBean = currentnameBean;
        showElseDataList(tmpDeviceArr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A click counts only while the popup is still showing.
                if (CommonKnxsettingsActivity.this.popupWindow.isShowing()) {

                    if(seldeviceBean.getName().equals("窗帘")  || seldeviceBean.getName().equals("RGB")){

                        CommonKnxsettingsActivity.this.popupWindow.dismiss();

                        // point3 is read as the row chosen in the popup. For a curtain it is
                        // stored directly ("0" or "1").
                        int aclassid = CommonKnxsettingsActivity.this.point3 ;

                        if(seldeviceBean.getName().equals("RGB")){
                            if(aclassid == 0){
                                // The reverse of the mapping used when the list opens: row 0
                                // stores "1" and row 1 stores "3".
                                seldeviceBean.setKyvalue9("1");
                            }else{
                                seldeviceBean.setKyvalue9("3");
                            }
                        }else{
                            String result = String.valueOf(aclassid) ;
                            seldeviceBean.setKyvalue9(result);

                            if (finalCurrentnameBean != null) {
                                seldeviceBean.setKyvalue1(finalCurrentnameBean.getKyvalue1());
                                seldeviceBean.setKyvalue3(finalCurrentnameBean.getKyvalue3());
                                seldeviceBean.setKyvalue5(finalCurrentnameBean.getKyvalue5());
                                seldeviceBean.setKyvalue7(finalCurrentnameBean.getKyvalue7());
                            }
                        }

                        itemsBeans.set(position, seldeviceBean);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                knxAdapter.notifyDataSetChanged();
                            }
                        });


                    }else{
                        // Rows 0 to 2 become modes 1 to 3, and rows 3 to 5 become modes 5 to 7.
                        // For example, row 3 is stored as "5" and row 5 as "7".
                        int aclassid ;

                        // 第4项起跳过模式4
                        if (CommonKnxsettingsActivity.this.point3 < 3) {
                            aclassid = CommonKnxsettingsActivity.this.point3 + 1;
                        } else {
                            aclassid = CommonKnxsettingsActivity.this.point3 + 2;
                        }

                        // Modes 5 to 7 need the dialog. Nothing is written to the row unless the
                        // sure button is tapped.
                        if (aclassid >= 5) {

                            TextView mSure ;

                            mSure = showDialogcustom(getString(R.string.tips), "如果选择当前模式,空调地暖则必须和同区空调地暖地址一样才能生效，是否确认选择当前模式。", getString(R.string.sure),
                                    getString(R.string.cancel_no));


                            mSure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    CommonKnxsettingsActivity.this.alert.dismiss();
                                    CommonKnxsettingsActivity.this.popupWindow.dismiss();

                                    String result = String.valueOf(aclassid);

                                    seldeviceBean.setKyvalue9(result);

                                    // When a shared zone row exists, its kyvalue1, kyvalue3,
                                    // kyvalue5 and kyvalue7 replace this row's values. This
                                    // happens for modes 1 to 3 as well as 5 to 7.
                                    if (finalCurrentnameBean != null) {
                                        seldeviceBean.setKyvalue1(finalCurrentnameBean.getKyvalue1());
                                        seldeviceBean.setKyvalue3(finalCurrentnameBean.getKyvalue3());
                                        seldeviceBean.setKyvalue5(finalCurrentnameBean.getKyvalue5());
                                        seldeviceBean.setKyvalue7(finalCurrentnameBean.getKyvalue7());
                                    }

                                    itemsBeans.set(position, seldeviceBean);

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            knxAdapter.notifyDataSetChanged();
                                        }
                                    });

                                }
                            });
                        } else {
                            CommonKnxsettingsActivity.this.popupWindow.dismiss();

                            String result = String.valueOf(aclassid);

                            seldeviceBean.setKyvalue9(result);

                            // Same copy as in the confirmed branch. Whenever a shared zone row
                            // exists, every mode choice takes over its addresses.
                            if (finalCurrentnameBean != null) {
                                seldeviceBean.setKyvalue1(finalCurrentnameBean.getKyvalue1());
                                seldeviceBean.setKyvalue3(finalCurrentnameBean.getKyvalue3());
                                seldeviceBean.setKyvalue5(finalCurrentnameBean.getKyvalue5());
                                seldeviceBean.setKyvalue7(finalCurrentnameBean.getKyvalue7());
                            }

                            itemsBeans.set(position, seldeviceBean);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    knxAdapter.notifyDataSetChanged();
                                }
                            });
                        }

                    }
                }

            }
        });

    }

    /**
     * 进入设备的设置界面。
     *
     * @param position   点击某一行的角标。
     */
    private void pushtoknxInfolist(int position) {
        // Keeps the opened row in infoDevicebean for use after the settings screen returns.
        infoDevicebean = itemsBeans.get(position);

        String aaDriverid = infoDevicebean.getSequencedriverid();

        List<DaliDeviceBean.Dimmer> respondrelays = new LinkedList<>();
        List<DaliDeviceBean.Dimmer> backrelays = new LinkedList<>();

        // The driver id decides which list of the two DaliDeviceBean objects is sent. Ids 12 and
        // 19 take the dimmer entries with the same id. Ids 18 and 26 both take the touch list.
        // Every other id takes the zone_out entries with the same id.
        if (aaDriverid.equals("11")) {
            respondrelays = responddaliDeviceBean.getRelay();
            backrelays = backdaliDeviceBean.getRelay();

        }else if (aaDriverid.equals("12") || aaDriverid.equals("19")){
            List<DaliDeviceBean.Dimmer> ttprelays = responddaliDeviceBean.getDimmer();
            if (ttprelays!=null && ttprelays.size() > 0 ){
                for (DaliDeviceBean.Dimmer dimmer:ttprelays){
                    if (dimmer.getSequencedriverid().equals(aaDriverid)){
                        respondrelays.add(dimmer);
                    }
                }
            }
            List<DaliDeviceBean.Dimmer> ttbackprelays = backdaliDeviceBean.getDimmer();
            if (ttbackprelays!=null && ttbackprelays.size() > 0 ){
                for (DaliDeviceBean.Dimmer dimmer:ttbackprelays){
                    if (dimmer.getSequencedriverid().equals(aaDriverid)){
                        backrelays.add(dimmer);
                    }
                }
            }


        }else if (aaDriverid.equals("13")){
            respondrelays = responddaliDeviceBean.getKey_in();
            backrelays = backdaliDeviceBean.getKey_in();

        }else if (aaDriverid.equals("14")){
            respondrelays = responddaliDeviceBean.getDin();
            backrelays = backdaliDeviceBean.getDin();

        }else if (aaDriverid.equals("15")){
            respondrelays = responddaliDeviceBean.getColor();
            backrelays = backdaliDeviceBean.getColor();

        }else if (aaDriverid.equals("16")){
            respondrelays = responddaliDeviceBean.getRgb();
            backrelays = backdaliDeviceBean.getRgb();

        }else if (aaDriverid.equals("17")){
            respondrelays = responddaliDeviceBean.getRgbw();
            backrelays = backdaliDeviceBean.getRgbw();

        }else if (aaDriverid.equals("18")){
            respondrelays = responddaliDeviceBean.getTouch();
            backrelays = backdaliDeviceBean.getTouch();

        }else if (aaDriverid.equals("26")){
            respondrelays = responddaliDeviceBean.getTouch();
            backrelays = backdaliDeviceBean.getTouch();

        }else {
            List<DaliDeviceBean.Dimmer> ttprelays = responddaliDeviceBean.getZone_out();
            if (ttprelays!=null && ttprelays.size() > 0 ){
                for (DaliDeviceBean.Dimmer dimmer:ttprelays){
                    if (dimmer.getSequencedriverid().equals(aaDriverid)){
                        respondrelays.add(dimmer);
                    }
                }
            }
            List<DaliDeviceBean.Dimmer> ttbackprelays = backdaliDeviceBean.getZone_out();
            if (ttbackprelays!=null && ttbackprelays.size() > 0 ){
                for (DaliDeviceBean.Dimmer dimmer:ttbackprelays){
                    if (dimmer.getSequencedriverid().equals(aaDriverid)){
                        backrelays.add(dimmer);
                    }
                }
            }

        }

        Intent intent = new Intent(CommonKnxsettingsActivity.this, CommonKnxHvacSettingActivity.class);
        intent.putExtra("systemBean",systemBean);
        // Lists are attached only when non-empty. A null or empty list reaches the next screen as
        // a missing extra.
        if (respondrelays!=null && respondrelays.size() > 0){
            intent.putExtra("repondDalis",(Serializable)respondrelays);

        }
        if (backrelays!=null && backrelays.size() > 0){
            intent.putExtra("backDalis",(Serializable)backrelays);

        }

        intent.putExtra("driverid",infoDevicebean.getSequencedriverid());
        intent.putExtra("channel",infoDevicebean.getChannel());
        intent.putExtra("commond",infoDevicebean.getCommand());
        intent.putExtra("models",infoDevicebean.getModels());
        intent.putExtra("name",infoDevicebean.getName());
        intent.putExtra("seq",infoDevicebean.getSeq());
        intent.putExtra("sn",infoDevicebean.getSn());
        intent.putExtra("classid",infoDevicebean.getClassid());
        intent.putExtra("kyvalue1",infoDevicebean.getKyvalue1());
        intent.putExtra("kyvalue3",infoDevicebean.getKyvalue3());
        intent.putExtra("kyvalue5",infoDevicebean.getKyvalue5());
        intent.putExtra("kyvalue7",infoDevicebean.getKyvalue7());
        intent.putExtra("kyvalue9",infoDevicebean.getKyvalue9());

        // The result comes back under request code 66.
        startActivityForResult(intent, 66);


    }
}
