/*
 * Lets the user edit two groups of numbers, each from 0 to 255, for an air conditioning or
 * fresh-air item and returns them to the caller. getData reads the row position, the type label
 * and the current value string from the intent. setView splits that string into numArr, shown in
 * modeedittext, and modeArr, shown in speededittext, and sets the labels for the type. Tapping
 * either field opens showPicker, which edits one group in popup pickers through the shared
 * number1/3/5/7 fields. saveParamerAction joins both field texts back into one string and returns
 * it with result code 88.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonKnxAcParamerActivity extends BaseActivity {




    @OnClick(R.id.knx_acback)
    public void setBack() {
        AppManager.finishActivity(this);
    }
    @BindView(R.id.acmodetips)
    TextView modetipTextview;
    @BindView(R.id.speedmodetips)
    TextView speedmodetips;
    @BindView(R.id.actoptips)
    TextView actoptips;
    @BindView(R.id.paramerbtn)
    Button paramerbtn;
    @BindView(R.id.modeedittext)
    TextView modeedittext;
    @BindView(R.id.speededittext)
    TextView speededittext;
    /**
     * numArr holds the first pipe group and modeArr the second. showPicker reads them by index, so
     * each must hold four entries when its field is tapped, or three for a fresh-air speed group.
     */
    private List<String> numArr = new ArrayList<>();
    private List<String> modeArr = new ArrayList<>();
    /**
     * number1, number3, number5 and number7 carry the four picker values between showPicker and
     * its listeners. They start as the current values, change as the pickers scroll, and are reset
     * to null after confirm or cancel.
     */
    private String keyvalue1="",number1, number3,  number5 , number7 ;
    private int position=0;
    private String acType="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_common_knx_ac_paramer);
        ButterKnife.bind(this);

        StatusBarUtils.setRootViewFitsSystemWindows(this, true);//解决状态栏覆盖
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));

        paramerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveParamerAction();
            }
        });
        getData();
        setView();
    }
    private void getData(){
        Intent intent=getIntent();
        // position is passed back unchanged by saveParamerAction, so the caller knows which row
        // the result belongs to.
        position=(int)intent.getExtras().get("position");
        acType=(String) intent.getExtras().get("AcType");
        keyvalue1= (String)intent.getExtras().get("keyvalue1");

    }
    private void setView(){
        // The value string has the form first group|second group, with numbers separated by
        // spaces. For example, "16 17 18 19|1 2 3 4" fills numArr with 16,17,18,19 and modeArr
        // with 1,2,3,4. Both "--" and empty mean no stored value, so both lists stay empty.
        if(keyvalue1!=null&&!keyvalue1.equals("")&&!keyvalue1.equals("--")){
            String[] valueArr=keyvalue1.split("\\|");
            String[] numarrt= valueArr[0].split(" ");
            for (int i=0;i<numarrt.length;i++){
                numArr.add(numarrt[i]);
            }
            String[] modearrt= valueArr[1].split(" ");
            for (int i=0;i<modearrt.length;i++){
                modeArr.add(modearrt[i]);
            }
        }
        String modeTempValue="", modeNumberValue="";
        // Both air conditioning labels use four mode values and four speed values. Any other type
        // uses four mode values and three speed values.
        if(acType.equals("空调") || acType.equals("空调二区")){
            if(!"--".equals(keyvalue1)){
                modeTempValue=numArr.get(0)+" "+numArr.get(1)+" "+numArr.get(2)+" "+numArr.get(3);
                modeNumberValue=modeArr.get(0)+" "+modeArr.get(1)+" "+modeArr.get(2)+" "+modeArr.get(3);
            }
            if(acType.equals("空调")){
                actoptips.setText("空调参数设置");
            }else{
                actoptips.setText("空调二区参数设置");
            }
            modetipTextview.setText("空调模式 制冷 制热 通风 除湿值");
            speedmodetips.setText("空调风速 低风 中风 高风 自动值");
        }else{
            if(!"--".equals(keyvalue1)){
                modeTempValue=numArr.get(0)+" "+numArr.get(1)+" "+numArr.get(2)+" "+numArr.get(3);
                modeNumberValue=modeArr.get(0)+" "+modeArr.get(1)+" "+modeArr.get(2);
            }
            actoptips.setText("新风参数设置");
            modetipTextview.setText("新风 换气 排风 智能 强劲值");
            speedmodetips.setText("空调风速 高速 中速 低速值");
        }
        // With "--" neither field text is set here, so each field keeps the text it already has
        // from the layout.
        if(keyvalue1.equals("--") || modeArr==null || numArr==null){
            modeTempValue="";
        }
        if(keyvalue1.equals("--") || modeArr==null || numArr==null){
            modeNumberValue="";
        }
        if(modeTempValue.length()>0){
            modeedittext.setText(modeTempValue);
        }
        if(modeNumberValue.length()>0){
            speededittext.setText(modeNumberValue);
        }

        // Type 0 edits the first group and type 1 the second. The type label decides whether three
        // or four speed pickers appear.
        modeedittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker(0,acType);
            }
        });
        speededittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker(1,acType);
            }
        });
    }

    /**
     * The current field texts are sent back as they stand. For example, "16 17 18 19" and "1 2 3"
     * become "16 17 18 19|1 2 3", the same layout setView parses.
     */
    public void saveParamerAction(){
        String tempmodestr=String.valueOf(modeedittext.getText());
        String tempspeedstr=String.valueOf(speededittext.getText());
        String sendstr=tempmodestr+"|"+tempspeedstr;
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("keyvalue1", sendstr);
        setResult(88, intent);
        AppManager.finishActivity(this);
    }
    /**
     * Because the pattern uses *, an empty string also matches and returns true.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    private void showPicker(int type,String actiontep) {
        final View view = getWindow().getDecorView();
        // 创建popup
        final EasyPopup easyPopup = EasyPopup.create()
                .setWidth(view.getWidth())
                .setContentView(this, R.layout.item_picker)
                .setAnimationStyle(R.style.anim_seek_select)
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .apply();

        easyPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the popup hides the soft keyboard using the decor view's window token.
                InputMethodManager im = (InputMethodManager) App.getInstance().getSystemService(App.INPUT_METHOD_SERVICE);
                if (view != null) {
                    im.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

            }
        });
        // The current values are copied into the shared fields as well as parsed to ints. A picker
        // the user never touches therefore still contributes its original value on confirm.
        String num1="",num3="",num5="",num7="";
        int tempnumber1=0,tempnumber3=0,tempnumber5=0,tempnumber7=0;
        if(type==0){
            num1=numArr.get(0);
            num3=numArr.get(1);
            num5=numArr.get(2);
            num7=numArr.get(3);
            tempnumber1=Integer.parseInt(num1);
            tempnumber3=Integer.parseInt(num3);
            tempnumber5=Integer.parseInt(num5);
            tempnumber7=Integer.parseInt(num7);


            number1 = num1;
            number3 = num3;
            number5 = num5;
            number7 = num7;
        }else{
            num1=modeArr.get(0);
            num3=modeArr.get(1);
            num5=modeArr.get(2);
            tempnumber1=Integer.parseInt(num1);
            tempnumber3=Integer.parseInt(num3);
            tempnumber5=Integer.parseInt(num5);

            number1 = num1;
            number3 = num3;
            number5 = num5;
            if(!actiontep.equals("新风")){
                num7=modeArr.get(3);
                tempnumber7=Integer.parseInt(num7);
                number7=num7;
            }else{
                number7="";
            }

        }


        // Each picker spans 0 to 255.
        final int minValue1 = 0, maxValue1 = 255, minValue3 = 0, maxValue3 = 255, minValue5 = 0, maxValue5 = 255, minValue7 = 0, maxValue7 = 255;
        final NumberPicker number_pick1 = easyPopup.getContentView().findViewById(R.id.picker_2);
        number_pick1.setMinValue(minValue1);
        number_pick1.setMaxValue(maxValue1);
        number_pick1.setValue(tempnumber1);
        number_pick1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number1 = String.valueOf(newVal);
            }
        });

        final NumberPicker number_pick3 = easyPopup.getContentView().findViewById(R.id.picker_3);
        number_pick3.setMinValue(minValue3);
        number_pick3.setMaxValue(maxValue3);
        number_pick3.setValue(tempnumber3);
        number_pick3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number3 = String.valueOf(newVal);
            }
        });
        final NumberPicker number_pick5 = easyPopup.getContentView().findViewById(R.id.picker_4);
        number_pick5.setMinValue(minValue5);
        number_pick5.setMaxValue(maxValue5);
        number_pick5.setValue(tempnumber5);
        number_pick5.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number5 = String.valueOf(newVal);
            }
        });

        final NumberPicker number_pick7 = easyPopup.getContentView().findViewById(R.id.picker_5);
        final NumberPicker number_pick9 = easyPopup.getContentView().findViewById(R.id.picker_6);
        // picker_6 is always hidden here. picker_5 is hidden too when the fresh-air speed group
        // has only three values.
        number_pick9.setVisibility(View.GONE);
        if(actiontep.equals("新风") && type==1){
            number_pick7.setVisibility(View.GONE);
        }else{
            number_pick7.setMinValue(minValue7);
            number_pick7.setMaxValue(maxValue7);
            number_pick7.setValue(tempnumber7);
            number_pick7.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    number7 = String.valueOf(newVal);
                }
            });
        }
        final TextView tvTitle = easyPopup.getContentView().findViewById(R.id.tv_title);
        tvTitle.setText("地址选择");

        final TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling discards the picked values by clearing the shared fields and leaves
                // the field text unchanged.
                easyPopup.dismiss();
                number1 = null;
                number3 = null;
                number5 = null;
                number7 = null;
            }
        });

        final TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm is refused while any two of the four values are equal. For example, 1 2
                // 2 4 shows a toast and keeps the popup open.
                if (number1.equals(number3) || number1.equals(number5) || number1.equals(number7) || number3.equals(number5) || number3.equals(number7) || number5.equals(number7)) {
                    Toast.makeText(CommonKnxAcParamerActivity.this, "选择数字不能重复，请重新选择", Toast.LENGTH_SHORT).show();
                    return;
                }
                easyPopup.dismiss();
                if(type==0){
                    modeedittext.setText(number1 + " " + number3 + " " + number5 + " " + number7);
                }else{
                    if(actiontep.equals("新风")){
                        speededittext.setText(number1 + " " + number3 + " " + number5);
                    }else{
                        speededittext.setText(number1 + " " + number3 + " " + number5 + " " + number7);
                    }
                }
                // The fields are reset to null, as on cancel. The next showPicker call reloads
                // them from numArr or modeArr.
                number1 = null;
                number3 = null;
                number5 = null;
                number7 = null;
            }
        });
    }
}
