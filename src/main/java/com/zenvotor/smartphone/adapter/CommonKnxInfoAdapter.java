/*
 * Builds a detail row for each DeviceBean by resetting ten value fields and then filling them with
 * three-part slash-separated addresses. Each address copies the first two parts of a base string
 * and shifts its last part by an offset taken from the row's seq. Driver ids 15, 16, 17, 20, 22,
 * 23, 24 and 25 each have their own branch with its own offsets, suffix labels, colours and hidden
 * fields, and return early. Every other id of 15 or more returns with the fields left blank. The
 * remaining ids share a two-field layout and finish with a DaliModelDao lookup by serial, driver
 * id and the two computed addresses.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonKnxInfoAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

    private Context context;
    /**
     * Created once in the constructor from the adapter's context and reused for every row. Only
     * the shared path at the end of convert reads it.
     */
    private DaliModelDao daliModelDao;
    private TextView contents;
    public CommonKnxInfoAdapter(int layoutResId, List<DeviceBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        daliModelDao = new DaliModelDao(this.context);
    }
    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {
        // The sequence driver id must be numeric text; anything else throws NumberFormatException
        // before any field is filled. This integer picks every branch below.
        int driverid = Integer.parseInt(item.getSequencedriverid());
        TextView classcn = helper.findView(R.id.infoclass);
        classcn.setText(item.getClasscn());
        classcn.setTextColor(context.getResources().getColor(R.color.blue));
        TextView infoname = helper.findView(R.id.infoname);
        infoname.setText(item.getName());
        // Every text, visibility and colour is reset first because rows are reused and each branch
        // fills only some of the fields.
        TextView keyvalue1 = helper.findView(R.id.keyvalue1);
        keyvalue1.setText("");
        keyvalue1.setVisibility(View.VISIBLE);
        keyvalue1.setTextColor(context.getResources().getColor(R.color.white));
        TextView keyvalue3 = helper.findView(R.id.keyvalue3);
        keyvalue3.setText("");
        keyvalue3.setVisibility(View.VISIBLE);
        keyvalue3.setTextColor(context.getResources().getColor(R.color.white));
        TextView keyvalue5 = helper.findView(R.id.keyvalue5);
        keyvalue5.setText("");
        keyvalue5.setVisibility(View.VISIBLE);
        keyvalue5.setTextColor(context.getResources().getColor(R.color.white));
        TextView keyvalue7 = helper.findView(R.id.keyvalue7);
        keyvalue7.setText("");
        keyvalue7.setVisibility(View.VISIBLE);
        keyvalue7.setTextColor(context.getResources().getColor(R.color.white));
        TextView keyvalue9 = helper.findView(R.id.keyvalue9);
        keyvalue9.setText("");
        keyvalue9.setVisibility(View.VISIBLE);
        keyvalue9.setTextColor(context.getResources().getColor(R.color.white));
        TextView keyvalue11 = helper.findView(R.id.keyvalue11);
        keyvalue11.setText("");
        keyvalue11.setVisibility(View.VISIBLE);
        keyvalue11.setTextColor(context.getResources().getColor(R.color.white));
        TextView keyvalue13 = helper.findView(R.id.keyvalue13);
        keyvalue13.setText("");
        keyvalue13.setVisibility(View.VISIBLE);
        TextView keyvalue15 = helper.findView(R.id.keyvalue15);
        keyvalue15.setText("");
        keyvalue15.setVisibility(View.VISIBLE);
        TextView keyvalue17 = helper.findView(R.id.keyvalue17);
        keyvalue17.setText("");
        keyvalue17.setVisibility(View.VISIBLE);
        TextView keyvalue19 = helper.findView(R.id.keyvalue19);
        keyvalue19.setText("");
        keyvalue19.setVisibility(View.VISIBLE);
        // Only the driver 16 branch assigns and reads this.
        String value9Str;

        // drivers 18, 19, 21 and 26 fall through to the common two-address display below
        if(driverid>=15 && driverid!=18 && driverid!=19 && driverid!=21 && driverid!=26){
            // For driver 15 each row gets a pair of consecutive addresses. Fields 1 and 5 come
            // from kyvalue1, and fields 3 and 7 come from kyvalue5 and carry the suffixes 色温
            // (colour temperature) and 亮度 (brightness).
            if(driverid==15){
                // kyvalue1 must split into at least two parts with a numeric last part. The first
                // two parts are copied as they are and only the last one is shifted.
                String[] maxstringarr = item.getKyvalue1().split("/");
                List<String > maxstringList = new ArrayList<>(Arrays.asList(maxstringarr));
                String maxlastchannel = maxstringList.get(maxstringList.size()-1);
                // Integer division rounds seq down to an even step so that two rows share one
                // pair. With base "1/2/10": seq 1 and 2 give 10, while seq 3 and 4 give (3-1)/2*2
                // = 2, so the result is 12. Field 1 then shows "1/2/12" and field 5 shows
                // "1/2/13".
                int lastchnnel = Integer.parseInt(maxlastchannel)+(Integer.parseInt(item.getSeq())-1)/2*2;
                String keyv1 = maxstringList.get(0)+"/"+maxstringList.get(1)+"/"+lastchnnel;
                keyvalue1.setText(keyv1);
                String keyv5 = maxstringList.get(0)+"/"+maxstringList.get(1)+"/"+(lastchnnel+1);
                keyvalue5.setText(keyv5);

                // kyvalue5 supplies only the first two parts here. Its last part is ignored and
                // the offset taken from kyvalue1 is reused, so each feedback address lines up with
                // its control address.
                String[] maxcomstringarr = item.getKyvalue5().split("/");
                List<String > maxcomstringList = new ArrayList<>(Arrays.asList(maxcomstringarr));
                String keyv3 = maxcomstringList.get(0)+"/"+maxcomstringList.get(1)+"/"+lastchnnel+"色温";
                keyvalue3.setText(keyv3);
                String keyv7 = maxcomstringList.get(0)+"/"+maxcomstringList.get(1)+"/"+(lastchnnel+1)+"亮度";
                keyvalue7.setText(keyv7);

                keyvalue1.setTextColor(context.getResources().getColor(R.color.text_yellow));
                keyvalue3.setTextColor(context.getResources().getColor(R.color.text_yellow));
                keyvalue5.setTextColor(context.getResources().getColor(R.color.white));
                keyvalue7.setTextColor(context.getResources().getColor(R.color.white));

                // Driver 15 uses four fields; the other six are hidden for this row.
                keyvalue9.setVisibility(View.GONE);
                keyvalue11.setVisibility(View.GONE);
                keyvalue13.setVisibility(View.GONE);
                keyvalue15.setVisibility(View.GONE);
                keyvalue17.setVisibility(View.GONE);
                keyvalue19.setVisibility(View.GONE);

            }else if(driverid == 16){
                String[] maxstringarr;
                value9Str = item.getKyvalue9();
                // A null kyvalue9 or "1" selects the three-channel layout; any other value selects
                // the single-channel RGBW layout in the else branch.
                if(value9Str == null || (value9Str!=null && value9Str.equals("1"))){
                    int lastchnnel;
                    maxstringarr = item.getKyvalue1().split("/");
                    List<String> maxstringList = new ArrayList<>(Arrays.asList(maxstringarr));
                    String maxlastchannel = maxstringList.get(maxstringList.size()-1);
                    // Rows are grouped in threes. With base 10, seq 4 gives (4-1)/3*3 = 3, so the
                    // row shows 13, 14 and 15, and seq 1 to 3 all show 10, 11 and 12.
                    lastchnnel = Integer.parseInt(maxlastchannel)+(Integer.parseInt(item.getSeq())-1)/3*3;
                    String keyv1 = maxstringList.get(0)+"/"+maxstringList.get(1)+"/"+(lastchnnel);
                    keyvalue1.setText(keyv1);
                    String keyv5 = maxstringList.get(0)+"/"+maxstringList.get(1)+"/"+(lastchnnel+1);
                    keyvalue5.setText(keyv5);
                    String keyv9 = maxstringList.get(0)+"/"+maxstringList.get(1)+"/"+(lastchnnel+2);
                    keyvalue9.setText(keyv9);
                    String[] maxcomstringarr = item.getKyvalue5().split("/");
                    List<String > maxcomstringList = new ArrayList<>(Arrays.asList(maxcomstringarr));
                    // The feedback fields carry the suffixes 红色, 绿色 and 蓝色 (red, green, blue), and
                    // the colours set below match each channel.
                    String keyv3 =  maxcomstringList.get(0)+"/"+maxcomstringList.get(1)+"/"+(lastchnnel)+"红色";
                    keyvalue3.setText(keyv3);
                    String keyv7 =  maxcomstringList.get(0)+"/"+maxcomstringList.get(1)+"/"+(lastchnnel+1)+"绿色";
                    keyvalue7.setText(keyv7);
                    String keyv11 =  maxcomstringList.get(0)+"/"+maxcomstringList.get(1)+"/"+(lastchnnel+2)+"蓝色";
                    keyvalue11.setText(keyv11);
                    keyvalue1.setTextColor(context.getResources().getColor(R.color.dali_red));
                    keyvalue3.setTextColor(context.getResources().getColor(R.color.dali_red));
                    keyvalue5.setTextColor(context.getResources().getColor(R.color.poster_green));
                    keyvalue7.setTextColor(context.getResources().getColor(R.color.poster_green));
                    keyvalue9.setTextColor(context.getResources().getColor(R.color.blue));
                    keyvalue11.setTextColor(context.getResources().getColor(R.color.blue));

                    keyvalue13.setVisibility(View.GONE);
                    keyvalue15.setVisibility(View.GONE);
                    keyvalue17.setVisibility(View.GONE);
                    keyvalue19.setVisibility(View.GONE);
                }else{
                    maxstringarr = item.getKyvalue1().split("/");
                    List<String > maxstringList = new ArrayList<>(Arrays.asList(maxstringarr));
                    String maxlastchannel = maxstringList.get(maxstringList.size()-1);
                    // One channel per seq with no grouping, and the brightness address sits 100
                    // above it. With base 10 and seq 2 the row shows 11 RGBW and 111 亮度.
                    int lastchnnel = Integer.parseInt(maxlastchannel)+(Integer.parseInt(item.getSeq())-1);
                    String keyv1 = maxstringList.get(0)+"/"+maxstringList.get(1)+"/"+(lastchnnel)+"RGBW";
                    keyvalue1.setText(keyv1);
                    String keyv5 = maxstringList.get(0)+"/"+maxstringList.get(1)+"/"+(lastchnnel+100)+"亮度";
                    keyvalue5.setText(keyv5);

                    String[] maxcomstringarr = item.getKyvalue5().split("/");
                    List<String > maxcomstringList = new ArrayList<>(Arrays.asList(maxcomstringarr));
                    String keyv3 = maxcomstringList.get(0)+"/"+maxcomstringList.get(1)+"/"+(lastchnnel)+"RGB";
                    keyvalue3.setText(keyv3);
                    String keyv7 = maxcomstringList.get(0)+"/"+maxcomstringList.get(1)+"/"+(lastchnnel+100)+"亮度";
                    keyvalue7.setText(keyv7);

                    keyvalue1.setTextColor(context.getResources().getColor(R.color.dali_red));
                    keyvalue3.setTextColor(context.getResources().getColor(R.color.dali_red));
                    keyvalue5.setTextColor(context.getResources().getColor(R.color.whiteAlpha50));
                    keyvalue7.setTextColor(context.getResources().getColor(R.color.whiteAlpha50));

                    keyvalue9.setVisibility(View.GONE);
                    keyvalue11.setVisibility(View.GONE);
                    keyvalue13.setVisibility(View.GONE);
                    keyvalue15.setVisibility(View.GONE);
                    keyvalue17.setVisibility(View.GONE);
                    keyvalue19.setVisibility(View.GONE);
                }
            }else if(driverid==17){
                String[] maxstringarr;
                maxstringarr = item.getKyvalue1().split("/");
                List<String > maxstringList = new ArrayList<>(Arrays.asList(maxstringarr));
                String maxlastchannel = maxstringList.get(maxstringList.size()-1);
                int lastchnnel = Integer.parseInt(maxlastchannel)+(Integer.parseInt(item.getSeq())-1);
                String keyv1 = maxstringList.get(0)+"/"+maxstringList.get(1)+"/"+(lastchnnel)+"RGBW";
                keyvalue1.setText(keyv1);
                String keyv5 = maxstringList.get(0)+"/"+maxstringList.get(1)+"/"+(lastchnnel+100)+"亮度";
                keyvalue5.setText(keyv5);

                String[] maxcomstringarr = item.getKyvalue5().split("/");
                List<String > maxcomstringList = new ArrayList<>(Arrays.asList(maxcomstringarr));
                String keyv3 = maxcomstringList.get(0)+"/"+maxcomstringList.get(1)+"/"+(lastchnnel)+"RGBW";
                keyvalue3.setText(keyv3);
                String keyv7 = maxcomstringList.get(0)+"/"+maxcomstringList.get(1)+"/"+(lastchnnel+100)+"亮度";
                keyvalue7.setText(keyv7);

                keyvalue1.setTextColor(context.getResources().getColor(R.color.dali_red));
                keyvalue3.setTextColor(context.getResources().getColor(R.color.dali_red));
                keyvalue5.setTextColor(context.getResources().getColor(R.color.whiteAlpha50));
                keyvalue7.setTextColor(context.getResources().getColor(R.color.whiteAlpha50));

                keyvalue9.setVisibility(View.GONE);
                keyvalue11.setVisibility(View.GONE);
                keyvalue13.setVisibility(View.GONE);
                keyvalue15.setVisibility(View.GONE);
                keyvalue17.setVisibility(View.GONE);
                keyvalue19.setVisibility(View.GONE);
            }else if(driverid==20){
                String[] maxstringarr = item.getKyvalue1().split("/");
                List<String > maxstringList = new ArrayList<>(Arrays.asList(maxstringarr));
                String maxlastchannel = maxstringList.get(maxstringList.size()-1);
                // One address per seq plus a second at +100. With base "1/2/10" and seq 1, field 1
                // shows "1/2/10" and field 5 shows "1/2/110".
                int lastchnnel = Integer.parseInt(maxlastchannel)+Integer.parseInt(item.getSeq())-1;
                String keyv1 = maxstringList.get(0)+"/"+maxstringList.get(1)+"/"+(lastchnnel);
                keyvalue1.setText(keyv1);
                String keyv5 = maxstringList.get(0)+"/"+maxstringList.get(1)+"/"+(lastchnnel+100);
                keyvalue5.setText(keyv5);

                // The third address raises the middle part by 2 and keeps the shifted last part,
                // so the same example gives "1/4/10". The middle part must therefore also be
                // numeric.
                String keyv9 = maxstringList.get(0)+"/"+(Integer.parseInt(maxstringList.get(1))+2)+"/"+(lastchnnel);
                keyvalue9.setText(keyv9);

                String[] maxcomstringarr = item.getKyvalue5().split("/");
                List<String > maxcomstringList = new ArrayList<>(Arrays.asList(maxcomstringarr));
                // The feedback side carries the suffixes 开关 (switch), 停止 (stop) and 百分比 (percent),
                // built with the same offsets as the three control addresses.
                String keyv3 = maxcomstringList.get(0)+"/"+maxcomstringList.get(1)+"/"+(lastchnnel)+"开关";
                keyvalue3.setText(keyv3);
                String keyv7 = maxcomstringList.get(0)+"/"+maxcomstringList.get(1)+"/"+(lastchnnel+100)+"停止";
                keyvalue7.setText(keyv7);
                String keyv11 = maxcomstringList.get(0)+"/"+(Integer.parseInt(maxcomstringList.get(1))+2)+"/"+(lastchnnel)+"百分比";
                keyvalue11.setText(keyv11);

                // Drivers 20, 22, 23, 24 and 25 keep their own text colours, which are the white
                // set by the reset above.
                keyvalue13.setVisibility(View.GONE);
                keyvalue15.setVisibility(View.GONE);
                keyvalue17.setVisibility(View.GONE);
                keyvalue19.setVisibility(View.GONE);
            }else if(driverid==22||driverid==23){
                String[] maxstringarr = item.getKyvalue1().split("/");
                List<String > maxstringList = new ArrayList<>(Arrays.asList(maxstringarr));
                String maxlastchannel = maxstringList.get(maxstringList.size()-1);
                int lastchnnel = Integer.parseInt(maxlastchannel)+Integer.parseInt(item.getSeq())-1;
                // For drivers 22 and 23 the middle part is fixed at 0 to 4, one per function, and
                // the base's middle part is ignored. Only the first part and the shifted last part
                // come from kyvalue1.
                String keyv1 = maxstringList.get(0)+"/"+0+"/"+(lastchnnel);
                keyvalue1.setText(keyv1);
                String keyv5 = maxstringList.get(0)+"/"+1+"/"+(lastchnnel);
                keyvalue5.setText(keyv5);
                String keyv9 = maxstringList.get(0)+"/"+2+"/"+(lastchnnel);
                keyvalue9.setText(keyv9);
                // Set temperature and current temperature also carry labels on the control side,
                // at middle parts 3 and 4.
                String keyv13 = maxstringList.get(0)+"/"+3+"/"+(lastchnnel)+"设置温度";
                keyvalue13.setText(keyv13);
                String keyv17 = maxstringList.get(0)+"/"+4+"/"+(lastchnnel)+"当前温度";
                keyvalue17.setText(keyv17);

                String[] maxcomstringarr = item.getKyvalue5().split("/");
                List<String > maxcomstringList = new ArrayList<>(Arrays.asList(maxcomstringarr));
                // The feedback suffixes are switch, mode, 风速 (fan speed), set temperature and
                // current temperature. All ten fields stay visible for these drivers.
                String keyv3 = maxcomstringList.get(0)+"/"+0+"/"+(lastchnnel)+"开关";
                keyvalue3.setText(keyv3);
                String keyv7 = maxcomstringList.get(0)+"/"+1+"/"+(lastchnnel)+"模式";
                keyvalue7.setText(keyv7);
                String keyv11 = maxcomstringList.get(0)+"/"+2+"/"+(lastchnnel)+"风速";
                keyvalue11.setText(keyv11);
                String keyv15 = maxcomstringList.get(0)+"/"+3+"/"+(lastchnnel)+"设置温度";
                keyvalue15.setText(keyv15);
                String keyv19 = maxcomstringList.get(0)+"/"+4+"/"+(lastchnnel)+"当前温度";
                keyvalue19.setText(keyv19);
            }else if(driverid==24||driverid==25){
                String[] maxstringarr = item.getKyvalue1().split("/");
                List<String > maxstringList = new ArrayList<>(Arrays.asList(maxstringarr));
                String maxlastchannel = maxstringList.get(maxstringList.size()-1);
                int lastchnnel = Integer.parseInt(maxlastchannel)+Integer.parseInt(item.getSeq())-1;
                // Drivers 24 and 25 put the switch at middle part 5 and the set temperature at 3.
                // Current temperature appears only on the feedback side, at 4.
                String keyv1 = maxstringList.get(0)+"/"+5+"/"+(lastchnnel);
                keyvalue1.setText(keyv1);
                String keyv5 = maxstringList.get(0)+"/"+3+"/"+(lastchnnel)+"设置温度";
                keyvalue5.setText(keyv5);
                String[] maxcomstringarr = item.getKyvalue5().split("/");
                List<String > maxcomstringList = new ArrayList<>(Arrays.asList(maxcomstringarr));
                String keyv3 = maxcomstringList.get(0)+"/"+5+"/"+(lastchnnel)+"开关";
                keyvalue3.setText(keyv3);
                String keyv7 = maxcomstringList.get(0)+"/"+3+"/"+(lastchnnel)+"设置温度";
                keyvalue7.setText(keyv7);
                String keyv11 = maxcomstringList.get(0)+"/"+4+"/"+(lastchnnel)+"当前温度";
                keyvalue11.setText(keyv11);
                // The valve address's first part defaults to 13 and is replaced according to
                // kyvalue9 below.
                String firstkey15 = "13";

                // equals is called directly on kyvalue9, so it must be non-null for these drivers.
                // "1" or "5" gives 9, "6" gives 11, and any other value keeps 13.
                if(item.getKyvalue9().equals("1") || item.getKyvalue9().equals("5")){
                    firstkey15 = "9";
                }else if(item.getKyvalue9().equals("6")){
                    firstkey15 = "11";
                }
                // Only the shifted last part comes from the base address. With kyvalue9 "6" and an
                // offset of 12 the field shows "11/7/12阀门" (valve).
                String keyv15 = firstkey15+"/7/"+(lastchnnel)+"阀门";
                keyvalue15.setText(keyv15);

                // Fields 1, 3, 5, 7, 11 and 15 stay visible for these drivers.
                keyvalue9.setVisibility(View.GONE);
                keyvalue13.setVisibility(View.GONE);
                keyvalue17.setVisibility(View.GONE);
                keyvalue19.setVisibility(View.GONE);

            }
            // Every id of 15 or more that is not 18, 19, 21 or 26 stops here. An id with no inner
            // branch, such as 27, leaves all ten fields empty but visible.
            return;
        }


        // The shared path runs for ids below 15 and for 18, 19, 21 and 26, and shows one address
        // pair with no labels.
        String[] maxstringarr;
        // Drivers 13, 14 and 18 read their addresses one column later, taking the base from
        // kyvalue5 and the feedback from kyvalue7.
        if(driverid==13||driverid==14||driverid==18){
            maxstringarr = item.getKyvalue5().split("/");
        }else{
            maxstringarr = item.getKyvalue1().split("/");
        }
        List<String > maxstringList = new ArrayList<>(Arrays.asList(maxstringarr));
        String maxlastchannel = maxstringList.get(maxstringList.size()-1);
        // There is no grouping here: with base "1/2/10" and seq 3 the offset is 12, giving keyv1
        // "1/2/12".
        int lastchnnel = Integer.parseInt(maxlastchannel)+Integer.parseInt(item.getSeq())-1;
        String keyv1 = maxstringList.get(0)+"/"+maxstringList.get(1)+"/"+(lastchnnel);
        // For drivers 13, 14 and 18 the first field shows "--". keyv1 is still computed from
        // kyvalue5 and is used in the lookup below.
        if(driverid==13||driverid==14||driverid==18){
            keyvalue1.setText("--");
        }else{
            keyvalue1.setText(keyv1);
        }
        String[] maxcomstringarr;
        if(driverid==13||driverid==14||driverid==18){
            maxcomstringarr = item.getKyvalue7().split("/");
        }else{
            maxcomstringarr = item.getKyvalue5().split("/");
        }
        List<String > maxcomstringList = new ArrayList<>(Arrays.asList(maxcomstringarr));
        String keyv3 = maxcomstringList.get(0)+"/"+maxcomstringList.get(1)+"/"+(lastchnnel);
        keyvalue3.setText(keyv3);

        // Only fields 1 and 3 remain visible on this path.
        keyvalue5.setVisibility(View.GONE);
        keyvalue7.setVisibility(View.GONE);
        keyvalue9.setVisibility(View.GONE);
        keyvalue11.setVisibility(View.GONE);
        keyvalue13.setVisibility(View.GONE);
        keyvalue15.setVisibility(View.GONE);
        keyvalue17.setVisibility(View.GONE);
        keyvalue19.setVisibility(View.GONE);


        // The lookup uses the serial, the driver id as text and the two computed addresses. keyv1
        // is passed even when the field displays "--".
        List<DaliModel> groupBeans = daliModelDao.queryForsequencedriverid(item.getSn(),item.getSequencedriverid(),keyv1,keyv3);
        daliModelDao.queryForAll();
        if(groupBeans !=null && groupBeans.size()>0){
            DaliModel dalimodel = groupBeans.get(0);

            dalimodel.getClasscn();
        }

    }
}
