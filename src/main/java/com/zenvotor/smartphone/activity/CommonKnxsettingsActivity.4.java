package com.zenvotor.smartphone.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.CommonKnxAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zyyoona7.popup.EasyPopup;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Screen that edits the three-part "first/middle/last" address strings (kyvalue1/3/5/7) and the
 * two-part kyvalue9 of the devices in itemsBeans, through a bottom picker popup.
 */
public class CommonKnxsettingsActivity extends BaseActivity {

    private CommonKnxAdapter knxAdapter;//数据展示适配器

    /**
     * Passed unchanged to the HVAC screen when such a device is picked for action 9.
     */
    private SystemBean systemBean;
    private List<DeviceBean> itemsBeans = new ArrayList<>();//所有设备列表
    /**
     * Picker choices as strings. Null means the wheel was not scrolled, so confirm falls back to
     * the wheel's value. Cancel and a successful confirm reset all five, so no choice carries over
     * into the next popup.
     */
    private String number1;
    private String number2;
    private String number3;
    private String number4;
    private String number5;

    //地址选择
    private void showPicker(final int position, final int actiontype) {
        final DeviceBean seldeviceBean = itemsBeans.get(position);

        // Must be a numeric string or parseInt throws. It also indexes the table below, so it must
        // lie in 11..26.
        int seldriverid = Integer.parseInt(seldeviceBean.getSequencedriverid());

        // Some driver/action pairs do nothing. Drivers 13, 14 and 18 ignore 1, 3 and 9. Other
        // drivers below 20 ignore 7 and 9. From 20 up, 7 is ignored, and above 20 action 9 opens
        // the HVAC screen instead of the picker.
        if (seldriverid == 13||seldriverid == 14||seldriverid == 18) {
            if (actiontype == 1 || actiontype == 3 || actiontype == 9) {
                return;
            }
        }else if (seldriverid < 20) {
            if (actiontype == 7 || actiontype == 9) {
                return;
            }
        } else {
            if (seldriverid > 20 && actiontype == 9) {
                Intent intent = new Intent(CommonKnxsettingsActivity.this, CommonKnxHvacSettingActivity.class);
                intent.putExtra("systemBean", systemBean);
                intent.putExtra("setting", "Hvac");
                startActivity(intent);
                return;
            }
            if (actiontype == 7) {
                return;
            }
        }
        View view = getWindow().getDecorView();

        final EasyPopup easyPopup = EasyPopup.create()
                .setWidth(view.getWidth())
                .setContentView(this, R.layout.item_picker)
                .setAnimationStyle(R.style.anim_seek_select)
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });

        // Channel count per driver, indexed by driver id minus 11. Driver 13 gives index 2, so
        // 127. It caps how far an end address may lie past its start.
        String[] classidstr = {"250", "250", "127", "64", "127", "84", "63", "128", "64", "64", "24", "24", "24", "24", "24", "128"};
        List<String> countmaxArr = Arrays.asList(classidstr);
        int selIndex = Integer.parseInt(seldeviceBean.getSequencedriverid()) - 11;
        final int selmaxcount = Integer.parseInt(countmaxArr.get(selIndex));

        String maxchannelstring = seldeviceBean.getKyvalue1();
        if (actiontype == 3) {
            maxchannelstring = seldeviceBean.getKyvalue3();
        } else if (actiontype == 5) {
            maxchannelstring = seldeviceBean.getKyvalue5();
        } else if (actiontype == 7) {
            maxchannelstring = seldeviceBean.getKyvalue7();
        }
        String[] maxchannelstringarr = maxchannelstring.split("/");
        List<String> maxchannelstringList = new ArrayList<>(Arrays.asList(maxchannelstringarr));

        // A value with fewer than three parts, such as "--", counts as 0/0/0.
        String maxfirstchannel = maxchannelstringList.size() < 3 ? "0" : maxchannelstringList.get(0);
        String maxsecchannel = maxchannelstringList.size() < 3 ? "0" : maxchannelstringList.get(1);
        String maxlastchannel = maxchannelstringList.size() < 3 ? "0" : maxchannelstringList.get(maxchannelstringList.size() - 1);

        int delay1 = Integer.parseInt(maxfirstchannel);
        // The middle part may be stored as "x", which is read as 0 here.
        int delay3 = maxsecchannel.equals("x") ? 0 : Integer.parseInt(maxsecchannel);
        final int delay5 = Integer.parseInt(maxlastchannel);

        int mindelay1 = 0;
        int maxdelay1 = 15;
        int mindelay3 = 0;
        int maxdelay3 = 7;
        // The last part ranges 1-255 below driver 22 and 0-255 from 22 up.
        int mindelay5 = seldriverid < 22 ? 1 : 0;//通道默认1-255
        int maxdelay5 = 255;
        // Action 3 edits the end address. The first two parts are pinned to the current ones, and
        // the last runs from kyvalue1's last part to that plus the count minus one, capped at 255.
        // Start 10 with count 64 gives 10..73.
        if (actiontype == 3) {
            mindelay1 = delay1;
            maxdelay1 = delay1;

            mindelay3 = delay3;//注意x
            maxdelay3 = delay3;//注意x

            maxchannelstring = seldeviceBean.getKyvalue1();
            String[] aastringarr = maxchannelstring.split("/");
            List<String> aastringList = new ArrayList<>(Arrays.asList(aastringarr));
            String aachannel = aastringList.size() < 3 ? "0" : aastringList.get(aastringList.size() - 1);
            if (seldriverid == 15 || seldriverid == 16 || seldriverid == 17) {
                if ((Integer.parseInt(aachannel) + selmaxcount - 1) > 255) {
                    maxdelay5 = 255;
                } else {
                    maxdelay5 = Integer.parseInt(aachannel) + selmaxcount - 1;
                }
            } else {
                if ((Integer.parseInt(aachannel) + selmaxcount - 1) > 255) {
                    maxdelay5 = 255;
                } else {
                    maxdelay5 = Integer.parseInt(aachannel) + selmaxcount - 1;
                }
            }
            mindelay5 = Integer.parseInt(aachannel);

        } else if (actiontype == 5) {
            // For 13, 14 and 18 the last part runs from the minimum up to kyvalue5's last plus
            // count minus one, but never past kyvalue7's last. Other drivers get the last part
            // pinned.
            if (seldriverid == 13 || seldriverid == 14 || seldriverid == 18) {
                mindelay5 = seldriverid < 22 ? 1 : 0;

                String[] aastringarr = seldeviceBean.getKyvalue5().split("/");
                List<String> aastringList = new ArrayList<>(Arrays.asList(aastringarr));
                String aachannel = aastringList.size() < 3 ? "0" : aastringList.get(aastringList.size() - 1);

                String[] bbstringarr = seldeviceBean.getKyvalue7().split("/");
                List<String> bbstringList = new ArrayList<>(Arrays.asList(bbstringarr));
                String bbchannel = aastringList.size() < 3 ? "0" : bbstringList.get(bbstringList.size() - 1);

                if ((Integer.parseInt(aachannel) + selmaxcount - 1) <= Integer.parseInt(bbchannel)) {
                    maxdelay5 = Integer.parseInt(aachannel) + selmaxcount - 1;
                } else {
                    maxdelay5 = Integer.parseInt(bbchannel);
                }
            } else {
                mindelay5 = delay5;//注意x
                maxdelay5 = delay5;//注意x
            }
        } else if (actiontype == 7) {
            // Action 7 works like action 3 but measures from kyvalue5's last part instead of
            // kyvalue1's.
            mindelay1 = delay1;
            maxdelay1 = delay1;

            mindelay3 = delay3;//注意x
            maxdelay3 = delay3;//注意x

            String[] aastringarr = seldeviceBean.getKyvalue5().split("/");
            List<String> aastringList = new ArrayList<>(Arrays.asList(aastringarr));
            String aachannel = aastringList.size() < 3 ? "0" : aastringList.get(aastringList.size() - 1);

            if ((Integer.parseInt(aachannel) + selmaxcount - 1) <= 255) {
                maxdelay5 = Integer.parseInt(aachannel) + selmaxcount - 1;
            } else {
                maxdelay5 = 255;
            }
            mindelay5 = Integer.parseInt(aachannel);

        } else if (actiontype == 9) {
            // "--" marks an unset kyvalue9 and shows as 0/0. Otherwise it holds "a/b", and fewer
            // than two parts also show as 0/0.
            if (seldeviceBean.getKyvalue9().equals("--")) {
                delay1 = 0;
                delay3 = 0;
            }else {
                String[] stringarr9 = seldeviceBean.getKyvalue9().split("/");
                List<String> stringList9 = new ArrayList<>(Arrays.asList(stringarr9));
                String fchannel9 = stringList9.size() < 2 ? "0" : stringList9.get(0);
                String schannel9 = stringList9.size() < 2 ? "0" : stringList9.get(1);
                delay1 = Integer.parseInt(fchannel9);
                delay3 = Integer.parseInt(schannel9);
            }
        }

        // Drivers above 20 have no middle part, so its wheel is fixed at 0. Confirm writes it as
        // "x" for 21-25.
        if (seldriverid > 20) {
            mindelay3 = 0;
            maxdelay3 = 0;
        }

        //滑动选择器
        NumberPicker picker1 = easyPopup.getContentView().findViewById(R.id.picker_2);
        //设置最小值
        picker1.setMinValue(mindelay1);
        //设置最大值
        picker1.setMaxValue(maxdelay1);
        //设置选中值
        picker1.setValue(delay1);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number1 = String.valueOf(newVal);
            }
        });
        NumberPicker picker2 = easyPopup.getContentView().findViewById(R.id.picker_3);
        // A one-item wheel used only to show the "/" separator.
        picker2.setDisplayedValues(new String[]{"/"});

        NumberPicker picker3 = easyPopup.getContentView().findViewById(R.id.picker_4);
        //设置最小值
        picker3.setMinValue(mindelay3);
        //设置最大值
        picker3.setMaxValue(maxdelay3);
        //设置选中值
        picker3.setValue(delay3);
        picker3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number3 = String.valueOf(newVal);
            }
        });

        NumberPicker picker5 = easyPopup.getContentView().findViewById(R.id.picker_6);
        NumberPicker picker4 = easyPopup.getContentView().findViewById(R.id.picker_5);
        // Action 9 edits a two-part value, so the separator and last wheel are hidden.
        if (actiontype != 9) {
            picker4.setDisplayedValues(new String[]{"/"});

            //设置最小值
            picker5.setMinValue(mindelay5);
            //设置最大值
            picker5.setMaxValue(maxdelay5);
            //设置选中值
            picker5.setValue(delay5);
            picker5.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    number5 = String.valueOf(newVal);
                }
            });
        } else {
            picker4.setVisibility(View.GONE);
            picker5.setVisibility(View.GONE);
        }

        TextView tv_title = easyPopup.getContentView().findViewById(R.id.tv_title);
        tv_title.setText("地址选择");

        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v -> {
            easyPopup.dismiss();

            number1 = null;
            number2 = null;
            number3 = null;
            number4 = null;
            number5 = null;
        });

        final NumberPicker finalPicker1 = picker1;
        final NumberPicker finalPicker3 = picker3;
        final NumberPicker finalPicker5 = picker5;
        final int seldriverid1 = seldriverid;
        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(v -> {

            // Only number1 and number3 are stored here, and the other columns stay as they were.
            if (actiontype == 9) {
                easyPopup.dismiss();
                String ketvalue9 = number1 + "/" + number3;
                seldeviceBean.setKyvalue9(ketvalue9);
                itemsBeans.set(position, seldeviceBean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        knxAdapter.notifyDataSetChanged();
                    }
                });

                number1 = null;
                number2 = null;
                number3 = null;
                number4 = null;
                number5 = null;
                return;
            }
            number2 = "/";
            number4 = "/";

            if (number1 == null) {
                number1 = String.valueOf(finalPicker1.getValue());
            }
            if (number3 == null) {
                number3 = String.valueOf(finalPicker3.getValue());
            }
            if (number5 == null) {
                number5 = String.valueOf(finalPicker5.getValue());
            }

            String ketvalue1 = seldeviceBean.getKyvalue1();
            String ketvalue3 = seldeviceBean.getKyvalue3();
            String ketvalue5 = seldeviceBean.getKyvalue5();
            String ketvalue7 = seldeviceBean.getKyvalue7();
            int seldrivercount = 0;

            // Drivers 21-25 always store "x" as the middle part.
            if (seldriverid1 >= 21 && seldriverid1 <= 25) {
                number3 = "x";
            }

            // Action 1 sets the start and derives the rest. The end keeps start's first two parts,
            // with last = start + count - 1, capped at 255. Drivers 15-17 use the count itself as
            // the end's last part. Parts 5 and 7 get the same channels one step on: the middle
            // goes up by 1, or the first goes up by 1 when the middle is 7. 15/7 gives "--". For
            // 21-25 the first part goes down by 1, and 0 gives "--". Example: 2/3/10 with count 64
            // gives 2/3/73, 2/4/10 and 2/4/73, count 64.
            if (actiontype == 1) {
                ketvalue1 = number1 + number2 + number3 + number4 + number5;

                int maxKey3num5 = 0;
                if (seldriverid1 == 15 || seldriverid1 == 16 || seldriverid1 == 17) {
                    maxKey3num5 = selmaxcount;
                } else {
                    if ((Integer.parseInt(number5) + selmaxcount - 1) <= 255) {
                        maxKey3num5 = Integer.parseInt(number5) + selmaxcount - 1;
                    } else {
                        maxKey3num5 = 255;
                    }
                }

                ketvalue3 = number1 + number2 + number3 + number4 + maxKey3num5;

                if (seldriverid1 >= 21 && seldriverid1 <= 25) {
                    if (Integer.parseInt(number1) == 0) {
                        ketvalue5 = "--";
                        ketvalue7 = "--";
                    } else {
                        ketvalue5 = (Integer.parseInt(number1) - 1) + number2 + "x" + number4 + number5;
                        ketvalue7 = (Integer.parseInt(number1) - 1) + number2 + "x" + number4 + maxKey3num5;
                    }
                } else {
                    if (Integer.parseInt(number1) == 15 && Integer.parseInt(number3) == 7) {
                        ketvalue5 = "--";
                        ketvalue7 = "--";
                    } else {
                        if (Integer.parseInt(number1) < 15 && Integer.parseInt(number3) == 7) {
                            ketvalue5 = (Integer.parseInt(number1) + 1) + number2 + number3 + number4 + number5;
                            ketvalue7 = (Integer.parseInt(number1) + 1) + number2 + number3 + number4 + maxKey3num5;
                        } else {
                            ketvalue5 = number1 + number2 + (Integer.parseInt(number3) + 1) + number4 + number5;
                            ketvalue7 = number1 + number2 + (Integer.parseInt(number3) + 1) + number4 + maxKey3num5;
                        }
                    }
                }
                // Number of channels from start to end inclusive.
                seldrivercount = maxKey3num5 - Integer.parseInt(number5) + 1;
            } else if (actiontype == 3) {
                ketvalue3 = number1 + number2 + number3 + number4 + number5;

                String maxchannelstring7 = seldeviceBean.getKyvalue1();
                String[] maxchannelstringarr7 = maxchannelstring7.split("/");
                List<String> maxchannelstringList7 = new ArrayList<>(Arrays.asList(maxchannelstringarr7));
                String maxlastchannel00 = maxchannelstringList7.size() < 3 ? "0" : maxchannelstringList7.get(maxchannelstringList7.size() - 1);

                if (seldriverid1 >= 21 && seldriverid1 <= 25) {
                    if (Integer.parseInt(number1) == 0) {
                        ketvalue7 = "--";
                    } else {
                        ketvalue7 = (Integer.parseInt(number1) - 1) + number2 + "x" + number4 + number5;
                    }
                } else {
                    if (Integer.parseInt(number1) == 15 && Integer.parseInt(number3) == 7) {
                        ketvalue7 = "--";

                    } else {
                        if (Integer.parseInt(number1) < 15 && Integer.parseInt(number3) == 7) {
                            ketvalue7 = (Integer.parseInt(number1) + 1) + number2 + number3 + number4 + number5;
                        } else {
                            ketvalue7 = number1 + number2 + (Integer.parseInt(number3) + 1) + number4 + number5;
                        }
                    }
                }
                // For example, kyvalue1 ending in 10 and a picked 20 give 11 channels.
                seldrivercount = Integer.parseInt(number5) - Integer.parseInt(maxlastchannel00) + 1;
            } else if (actiontype == 5) {
                // Action 5 moves kyvalue7 onto the picked first two parts but keeps its last part.
                // If kyvalue7 has fewer than three parts it becomes "--" and the count becomes 0.
                String maxchannelstring7 = seldeviceBean.getKyvalue7();
                String[] maxchannelstringarr7 = maxchannelstring7.split("/");
                List<String> maxchannelstringList7 = new ArrayList<>(Arrays.asList(maxchannelstringarr7));
                String maxlastchannel7 = maxchannelstringList7.size() < 3 ? "0" : maxchannelstringList7.get(maxchannelstringList7.size() - 1);

                if (seldriverid1 >= 21 && seldriverid1 <= 25) {

                    if (Integer.parseInt(number1) == 0) {
                        ketvalue5 = "--";
                        ketvalue7 = "--";
                    } else {
                        ketvalue5 = Integer.parseInt(number1) + number2 + "x" + number4 + number5;
                        ketvalue7 = Integer.parseInt(number1) + number2 + "x" + number4 + maxlastchannel7;
                    }
                } else {

                    ketvalue5 = number1 + number2 + number3 + number4 + number5;
                    ketvalue7 = maxchannelstringList7.size() < 3 ? "--" : number1 + number2 + number3 + number4 + maxlastchannel7;

                    // For these drivers 1/3 mirror 5/7, so the two pairs stay equal.
                    if (seldriverid1 == 13 || seldriverid1 == 14 || seldriverid1 == 18) {
                        ketvalue1 = ketvalue5;
                        ketvalue3 = ketvalue7;
                    }
                }
                seldrivercount = maxchannelstringList7.size() < 3 ? 0 : (Integer.parseInt(maxlastchannel7) - Integer.parseInt(number5) + 1);
            } else if (actiontype == 7) {

                if (seldriverid1 >= 21 && seldriverid1 <= 25) {

                    if (Integer.parseInt(number1) == 0) {
                        ketvalue7 = "--";
                    } else {
                        ketvalue7 = (Integer.parseInt(number1) - 1) + number2 + "x" + number4 + number5;
                    }
                } else {
                    ketvalue7 = number1 + number2 + number3 + number4 + number5;

                    // Keeps kyvalue3 equal to kyvalue7 for these drivers, matching action 5.
                    if (seldriverid1 == 13 || seldriverid1 == 14 || seldriverid1 == 18) {
                        ketvalue3 = ketvalue7;
                    }
                }
                String maxchannelstring5 = seldeviceBean.getKyvalue5();
                String[] maxchannelstringarr7 = maxchannelstring5.split("/");
                List<String> maxchannelstringList7 = new ArrayList<>(Arrays.asList(maxchannelstringarr7));
                String maxlastchannel7 = maxchannelstringList7.size() < 3 ? "0" : maxchannelstringList7.get(maxchannelstringList7.size() - 1);
                seldrivercount = maxchannelstringList7.size() < 3 ? 0 : (Integer.parseInt(number5) - Integer.parseInt(maxlastchannel7) + 1);
            }

            // Drivers 22-25 each check one other device, found by name. The first device with that
            // name is used. If it is missing, confirm is allowed.
            boolean isenablecommit = true;
            if (seldriverid1 == 22 || seldriverid1 == 23 || seldriverid1 == 24 || seldriverid1 == 25) {
                String tempnamestr = "";
                if (seldriverid1 == 22) {
                    tempnamestr = "空调二区";
                } else if (seldriverid1 == 23) {
                    tempnamestr = "空调";
                } else if (seldriverid1 == 24) {
                    tempnamestr = "地暖二区";
                } else if (seldriverid1 == 25) {
                    tempnamestr = "地暖";
                }

                DeviceBean otherdeviceBean = null;
                for (DeviceBean tmppdeviceBean : itemsBeans) {
                    if (tmppdeviceBean.getName().equals(tempnamestr)) {
                        otherdeviceBean = tmppdeviceBean;
                        break;
                    }
                }
                if (otherdeviceBean != null) {
                    String minchannelstringarr5 = otherdeviceBean.getKyvalue5();
                    String[] minchannelstringarr = minchannelstringarr5.split("/");
                    List<String> minchannelstringList5 = new ArrayList<>(Arrays.asList(minchannelstringarr));
                    String minlastchannel = minchannelstringList5.size() < 3 ? "0" : minchannelstringList5.get(minchannelstringList5.size() - 1);

                    String maxchannelstring5 = otherdeviceBean.getKyvalue7();
                    String[] maxchannelstringarr5 = maxchannelstring5.split("/");
                    List<String> maxchannelstringList5 = new ArrayList<>(Arrays.asList(maxchannelstringarr5));
                    String maxlastchannel5 = maxchannelstringList5.size() < 3 ? "0" : maxchannelstringList5.get(maxchannelstringList5.size() - 1);

                    String firstlastchannel = maxchannelstringList5.size() < 3 ? "0" : maxchannelstringList5.get(0);
                    int amin = Integer.parseInt(minlastchannel);
                    int amax = Integer.parseInt(maxlastchannel5);

                    String key5str = ketvalue5;
                    String[] key5str2 = key5str.split("/");
                    List<String> key5List = new ArrayList<>(Arrays.asList(key5str2));
                    String key5channel = key5List.size() < 3 ? "0" : key5List.get(key5List.size() - 1);

                    String key7str = ketvalue7;
                    String[] key7str2 = key7str.split("/");
                    List<String> key7List = new ArrayList<>(Arrays.asList(key7str2));
                    String key7channel = key7List.size() < 3 ? "0" : key7List.get(key7List.size() - 1);
                    String firstkey7channel = key7List.size() < 3 ? "0" : key7List.get(0);

                    int akeymin = Integer.parseInt(key5channel);
                    int akeymax = Integer.parseInt(key7channel);

                    // Only a matching first part of the two end addresses triggers the check. Then
                    // the commit is refused when the new start or end channel falls inside the
                    // other device's start..end. With the other at 10..20, the range 15..30 is
                    // refused. Only those two end channels are tested.
                    if (!firstlastchannel.equals(firstkey7channel)) {
                        isenablecommit = true;
                    } else {
                        if ((akeymin >= amin && akeymin <= amax) || (akeymax >= amin && akeymax <= amax)) {
                            isenablecommit = false;
                        }
                    }
                }
            }
            if (isenablecommit) {
                easyPopup.dismiss();

                seldeviceBean.setKyvalue1(ketvalue1);
                seldeviceBean.setKyvalue3(ketvalue3);
                seldeviceBean.setKyvalue5(ketvalue5);
                seldeviceBean.setKyvalue7(ketvalue7);
                seldeviceBean.setDrivercount(seldrivercount);
                // For 22 and 23 the new addresses are also copied to one named floor-heating
                // device, but only when its kyvalue9 is "5", "6" or "7".
                if (seldriverid1 == 22 || seldriverid1 == 23) {
                    String aatempnamestr = "";
                    if (seldriverid1 == 22) {
                        aatempnamestr = "地暖";
                    } else {
                        aatempnamestr = "地暖二区";
                    }
                    int aaotherindex = -1;
                    DeviceBean aaotherdeviceBean = null;
                    for (DeviceBean tmppdeviceBean : itemsBeans) {
                        if (tmppdeviceBean.getName().equals(aatempnamestr)) {
                            aaotherdeviceBean = tmppdeviceBean;
                            aaotherindex = itemsBeans.indexOf(tmppdeviceBean);
                            break;
                        }
                    }
                    if (aaotherdeviceBean != null) {
                        if (aaotherdeviceBean.getKyvalue9().equals("5") || aaotherdeviceBean.getKyvalue9().equals("6") || aaotherdeviceBean.getKyvalue9().equals("7")) {
                            aaotherdeviceBean.setKyvalue1(ketvalue1);
                            aaotherdeviceBean.setKyvalue3(ketvalue3);
                            aaotherdeviceBean.setKyvalue5(ketvalue5);
                            aaotherdeviceBean.setKyvalue7(ketvalue7);

                            if (aaotherindex != -1) {
                                itemsBeans.set(aaotherindex, aaotherdeviceBean);
                            }
                        }
                    }
                }

                itemsBeans.set(position, seldeviceBean);
                // Click handlers already run on the main thread, so this runs at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        knxAdapter.notifyDataSetChanged();
                    }
                });

                number1 = null;
                number2 = null;
                number3 = null;
                number4 = null;
                number5 = null;
            } else {
                // The popup stays open and the picked numbers are kept, so the user can adjust and
                // confirm again.
                Toast.makeText(CommonKnxsettingsActivity.this, "空调和空调二区，地暖和地暖二区，选择地址不能重复", Toast.LENGTH_SHORT).show();
            }

        });
    }
}
