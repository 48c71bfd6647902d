package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.HourAdapter;
import com.zenvotor.smartphone.adapter.WeekAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.HourBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.WeatherBean;
import com.zenvotor.smartphone.bean.WeekBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.ssdp.SSDPSearchMsg;
import com.zenvotor.smartphone.ssdp.SSDPSocket;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.weather.WeatherBg;
import com.bumptech.glide.Glide;
import java.io.IOException;
import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private String guidefromclassesid = "";
    private List<ControllersBean> controllersBeans = new LinkedList<>();
    public boolean isZoneEdit = false;
    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.tv_system_name)
    TextView tvSystemName;
    @BindView(R.id.iv_setzone)
    TextView ivSetzone;
    @BindView(R.id.iv_back_img)
    ImageView ivBackImg;
    public SystemBean systemBean;
    private boolean isLocal;
    public TextView tv_press;
    private WeekAdapter weekAdapter;
    private HourAdapter hourAdapter;
    @BindView(R.id.rl_sunny)
    RelativeLayout rlSunny;
    @BindView(R.id.rl_cloud)
    RelativeLayout rlCloud;
    @BindView(R.id.wb_rain)
    WeatherBg wbRain;
    @BindView(R.id.wb_snow)
    WeatherBg wbSnow;
    @BindView(R.id.wb_thunder)
    WeatherBg wbThunder;
    private View local_weather;
    private int bg_number;
    private int downY;
    private int moveY;
    private int phoneIcon;
    private int lockIcon;
    private List<String> dataList = new ArrayList<>();
    private SSDPSocket sock;
    private int mAqi = 0;
    private int getWeather = 0;

    /**
     * 设置天气布局数据
     *
     * @param weatherData
     */
    private void setWeatherData(View view, WeatherBean weatherData, List<WeekBean> weekBeans) {
        TextView tv_city = view.findViewById(R.id.tv_city);
        TextView tv_quality = view.findViewById(R.id.tv_quality);
        TextView tv_sd = view.findViewById(R.id.tv_sd);
        TextView tv_wind = view.findViewById(R.id.tv_wind);
        TextView tv_press = view.findViewById(R.id.tv_press);
        TextView tv_curtemp = view.findViewById(R.id.tv_curtemp);
        TextView tv_range = view.findViewById(R.id.tv_range);
        TextView tv_date = view.findViewById(R.id.tv_date);
        TextView tv_week = view.findViewById(R.id.tv_week);
        ImageView iv_weather = view.findViewById(R.id.iv_weather);
        TextView tv_weather = view.findViewById(R.id.tv_weather);
        ImageView iv_mt = view.findViewById(R.id.iv_mt);
        TextView tv_mt = view.findViewById(R.id.tv_mt);
        ImageView iv_ht = view.findViewById(R.id.iv_ht);
        TextView tv_ht = view.findViewById(R.id.tv_ht);
        TextView tv_mtArea = view.findViewById(R.id.tv_mt_area);
        TextView tv_htArea = view.findViewById(R.id.tv_ht_area);
        // Nothing is written unless both arguments are non-null. weekBeans needs at least two
        // entries, since indexes 0 and 1 are read.
        if (null != weatherData && null != weekBeans) {
            tv_city.setText(weatherData.getLocal());
            tv_quality.setText(weatherData.getQuality());
            tv_sd.setText(weatherData.getHumidity() + "%");
            tv_wind.setText(weatherData.getSpeed() + getString(R.string.grades));
            tv_press.setText(weatherData.getQpf() + "mm");
            tv_curtemp.setText(weatherData.getTemp() + "°");
            tv_range.setText(weatherData.getLow() + "-" + weatherData.getHigh() + "°");
            tv_date.setText(weatherData.getDate());
            tv_week.setText(weatherData.getWeek());
            tv_mt.setText(weekBeans.get(0).getWeek());
            tv_ht.setText(weekBeans.get(1).getWeek());
            // If any call in this block throws, the views after it keep their previous content.
            try {
                Glide.with(this).load(BitmapUtils.getWeatherIcon(this, weatherData.getIcon() + "@2x.png")).into(iv_weather);
                tv_weather.setText(weatherData.getWeather());
                Glide.with(this).load(BitmapUtils.getWeatherIcon(this, weekBeans.get(0).getImg() + "@2x.png")).into(iv_mt);
                tv_mtArea.setText(weekBeans.get(0).getLow() + "-" + weekBeans.get(0).getHigh() + "°");
                Glide.with(this).load(BitmapUtils.getWeatherIcon(this, weekBeans.get(1).getImg() + "@2x.png")).into(iv_ht);
                tv_htArea.setText(weekBeans.get(1).getLow() + "-" + weekBeans.get(1).getHigh() + "°");
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
    }

    private void setWeatherView(View view, WeatherBean weatherData, List<WeekBean> weekDataList, List<HourBean> hourDataList){
        TextView tv_quality,tv_sd,tv_wind,tv_press,tv_city,tv_img,tv_highTemp,tv_lowTemp,tv_temp;
        RecyclerView weatherHour, weatherDay;
        SeekBar bar_aqi;
        TextView tv_moonphase,tv_moonset,t_pm25,tv_uvi_data,tv_uviinfo,tv_aqi,hum_data,qpf_data,
                tv_pm10,tv_co,tv_no2,tv_so2,tv_o3,tv_rank,tv_feeltemp,tv_sunrise_time,tv_moonrise,tv_sunet_time;
        SeekBar aqi_item,uvi_bar;
        LinearLayout ll_temperature;
        NestedScrollView sl_change;
        ImageView im_to_set;
        tv_city = view.findViewById(R.id.tv_city);
        tv_temp = view.findViewById(R.id.tv_temp);
        tv_img = view.findViewById(R.id.tv_img);
        tv_highTemp = view.findViewById(R.id.tv_high_temp);
        tv_lowTemp = view.findViewById(R.id.tv_low_temp);
        tv_quality = view.findViewById(R.id.tv_quality);
        tv_sd = view.findViewById(R.id.tv_sd);
        tv_wind = view.findViewById(R.id.tv_wind);
        tv_press = view.findViewById(R.id.tv_press);
        weatherHour = view.findViewById(R.id.rl_weather_hour);
        weatherDay =view.findViewById(R.id.rl_weather_day);
        bar_aqi = view.findViewById(R.id.bar_aqi);
        tv_sunrise_time = view.findViewById(R.id.tv_sunrise_time);
        tv_sunet_time = view.findViewById(R.id.tv_sunet_time);
        tv_moonphase = view.findViewById(R.id.tv_moonphase);
        tv_moonrise = view.findViewById(R.id.tv_moonrise);
        tv_moonset = view.findViewById(R.id.tv_moonset);
        tv_uvi_data = view.findViewById(R.id.tv_uvi_data);
        tv_uviinfo = view.findViewById(R.id.tv_uviinfo);
        tv_feeltemp = view.findViewById(R.id.tv_feeltemp);
        qpf_data = view.findViewById(R.id.qpf_data);//降雨量
        hum_data = view.findViewById(R.id.hum_data);//湿度
        tv_aqi = view.findViewById(R.id.tv_aqi);//aqi指数

        t_pm25 = view.findViewById(R.id.t_pm25);//pm2.5
        tv_pm10 = view.findViewById(R.id.tv_pm10);//pm10
        tv_co = view.findViewById(R.id.tv_co);//co/L
        tv_no2 = view.findViewById(R.id.tv_no2);//no2
        tv_so2 = view.findViewById(R.id.tv_so2);//so2/L
        tv_o3 = view.findViewById(R.id.tv_o3);//O3
        tv_rank = view.findViewById(R.id.tv_rank);//空气状况
        aqi_item = view.findViewById(R.id.aqi_item);
        uvi_bar = view.findViewById(R.id.uvi_bar);
        ll_temperature = view.findViewById(R.id.ll_temperature);
        sl_change = view.findViewById(R.id.sl_change);
        im_to_set = view.findViewById(R.id.im_to_set);




        // mAqi stays at 0 unless it is set elsewhere, so both AQI bars start empty.
        bar_aqi.setProgress(mAqi);
        aqi_item.setProgress(mAqi);
        uvi_bar.setProgress(weatherData.getUvi());
        // The bars only display values; disabling them stops the user from dragging them.
        bar_aqi.setEnabled(false);
        aqi_item.setEnabled(false);
        uvi_bar.setEnabled(false);
        if (null != weatherData) {
            tv_city.setText(weatherData.getLocal());
            tv_temp.setText(weatherData.getTemp() + "°");
            tv_img.setText(weatherData.getWeather());

            tv_highTemp.setText(weatherData.getHigh() + "°C");
            tv_lowTemp.setText(weatherData.getLow() + "°C");
            tv_quality.setText(weatherData.getQuality());
            tv_sd.setText(weatherData.getHumidity() + "%");
            tv_wind.setText(weatherData.getSpeed() + getString(R.string.grades));
            tv_press.setText(weatherData.getPressure() + "hPa");
            tv_sunrise_time.setText(weatherData.getSunrise());
            tv_sunet_time.setText(weatherData.getSunset());
            tv_moonphase.setText(weatherData.getMoonphase());
            tv_moonrise.setText(weatherData.getMoonrise());
            tv_moonset.setText(weatherData.getMoonset());
            tv_uvi_data.setText(weatherData.getUvi()+"");
            tv_uviinfo.setText(weatherData.getUviinfo());
            tv_feeltemp.setText(weatherData.getFeeltemp()+"°");
            qpf_data.setText(weatherData.getQpf());
            hum_data.setText(weatherData.getHumidity());
            tv_aqi.setText(weatherData.getAqi());
            t_pm25.setText(weatherData.getPm());
            tv_pm10.setText(weatherData.getPm10());
            tv_co.setText(weatherData.getCo());
            tv_no2.setText(weatherData.getNo2());
            tv_so2.setText(weatherData.getSo2());
            tv_o3.setText(weatherData.getO3());
            tv_rank.setText(weatherData.getRank());
        }
        // A null list leaves the RecyclerView with whatever adapter it already had.
        if (null != hourDataList) {
            hourAdapter = new HourAdapter(R.layout.weather_hour_item, hourDataList, this);
            //设置布局管理器
            LinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
            // Hourly entries are laid out side by side, while the day list below stays vertical.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            weatherHour.setLayoutManager(linearLayoutManager);
            weatherHour.setAdapter(hourAdapter);
        }
        if (null != weekDataList) {
            weekAdapter = new WeekAdapter(R.layout.weather_day_item, weekDataList, this);
            //设置布局管理器
            weatherDay.setLayoutManager(new CustomLinearLayoutManager(this));
            // Nested scrolling is turned off so the day list moves with the enclosing
            // NestedScrollView instead of scrolling on its own.
            weatherDay.setNestedScrollingEnabled(false);
            weatherDay.setAdapter(weekAdapter);
        }
        // The activity that opens receives the current systemBean and isWeather = 1.
        im_to_set.setOnClickListener(v -> {
            Intent intent = new Intent(this, HostManageActivity.class);
            intent.putExtra("systemBean", systemBean);
            intent.putExtra("isWeather", 1);
            startActivity(intent);
        });

        // The icon code is kept separately for the local view and for the other view. getIcon()
        // must hold a decimal integer, or parseInt throws NumberFormatException.
        if(view == local_weather){
            lockIcon = Integer.parseInt(weatherData.getIcon());
        }else {
            phoneIcon = Integer.parseInt(weatherData.getIcon());
        }
        // One listener per call replaces any earlier one on this scroll view. downY and moveY are
        // fields shared by both weather views.
        sl_change.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:      //手指压下屏幕
                        downY = (int) event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:      //手指在屏幕上移动
                        break;

                    case MotionEvent.ACTION_UP:        //手指离开屏幕
                        moveY = (int) event.getY();
                        // Only an upward swipe (release point above the press point) hides the
                        // temperature row. A tap or zero movement shows it again.
                        if(moveY - downY < 0){
                            ll_temperature.setVisibility(View.GONE);
                        }else {
                            ll_temperature.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                return false; //如果返回 true，拦截本事件，自身控件可以处理本事件，父控件则不再处理。
            }
        });
    }
    /**
     * 设置天气背景
     */

    private void setWeatherBg(int mIcon) {
        if (mIcon == 0 || mIcon == 18 || mIcon == 29 || mIcon == 30 || mIcon == 32) {
            bg_number = R.drawable.bg_play_sun;//晴
            wbRain.setVisibility(View.GONE);
            wbSnow.setVisibility(View.GONE);
            wbThunder.setVisibility(View.GONE);
            rlSunny.setVisibility(View.VISIBLE);
            rlCloud.setVisibility(View.VISIBLE);
        } else if (mIcon == 2 || mIcon == 1 || mIcon == 31 || mIcon == 36 || mIcon == 35) {
            bg_number = R.drawable.bg_play_cloud;//阴
            rlSunny.setVisibility(View.INVISIBLE);
            rlCloud.setVisibility(View.VISIBLE);
            wbRain.setVisibility(View.GONE);
            wbSnow.setVisibility(View.GONE);
            wbThunder.setVisibility(View.GONE);
        } else if (mIcon == 3 || mIcon == 7 || mIcon == 8 || mIcon == 9 || mIcon == 10 || mIcon == 19 || mIcon == 33) {
            bg_number = R.drawable.bg_play_other;//雨
            rlSunny.setVisibility(View.INVISIBLE);
            rlCloud.setVisibility(View.VISIBLE);
            wbRain.setVisibility(View.VISIBLE);
            wbSnow.setVisibility(View.GONE);
            wbThunder.setVisibility(View.GONE);
        } else if (mIcon == 5 || mIcon == 6 || mIcon == 13 || mIcon == 14 || mIcon == 15 || mIcon == 16 || mIcon == 17 || mIcon == 34) {
            bg_number = R.drawable.bg_play_other;//雪
            rlSunny.setVisibility(View.INVISIBLE);
            rlCloud.setVisibility(View.INVISIBLE);
            wbRain.setVisibility(View.GONE);
            wbSnow.setVisibility(View.VISIBLE);
            wbThunder.setVisibility(View.GONE);
        } else if (mIcon == 4) {
            bg_number = R.drawable.bg_play_other;//雷雨
            rlSunny.setVisibility(View.INVISIBLE);
            rlCloud.setVisibility(View.INVISIBLE);
            wbRain.setVisibility(View.GONE);
            wbSnow.setVisibility(View.GONE);
            wbThunder.setVisibility(View.VISIBLE);
        } else {
            bg_number = R.drawable.bg_play_other;
            rlSunny.setVisibility(View.INVISIBLE);
            rlCloud.setVisibility(View.INVISIBLE);
            wbRain.setVisibility(View.GONE);
            wbSnow.setVisibility(View.GONE);
            wbThunder.setVisibility(View.GONE);
        }
    }

    private void showModeIcon() {
        // The mode icon is shown only while the title still shows the system's own name. Otherwise
        // the back image is used.
        if (tvSystemName.getText().toString().equals(systemBean.getName())) {
            if (systemBean.getMode() == 1 || systemBean.getMode() == 3) {
                ivBackImg.setImageResource(R.mipmap.home_lan);
                ivBack.setVisibility(View.GONE);
                // The title is fixed at 100x44 dp. Its left margin is 20 dp when the back button
                // is gone and 40 dp when it is shown, which leaves room for the button.
                RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(CommonUtils.dip2px(MainActivity.this, 100), CommonUtils.dip2px(MainActivity.this, 44));
                mParams.setMargins(CommonUtils.dip2px(MainActivity.this, 20), 0, 0, 0);
                tvSystemName.setLayoutParams(mParams);
                tvSystemName.setGravity(Gravity.CENTER_VERTICAL);
            } else if (systemBean.getMode() == 2) {
                ivBackImg.setImageResource(R.mipmap.home_wan);
            }
        } else {
            ivBackImg.setImageResource(R.drawable.img_back_bg);
            if (systemBean.getMode() == 1 || systemBean.getMode() == 3) {
                ivBack.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(CommonUtils.dip2px(MainActivity.this, 100), CommonUtils.dip2px(MainActivity.this, 44));
                mParams.setMargins(CommonUtils.dip2px(MainActivity.this, 40), 0, 0, 0);
                tvSystemName.setLayoutParams(mParams);
                tvSystemName.setGravity(Gravity.CENTER_VERTICAL);
            }
        }
    }

    private void openQueryTask() {
        SSDPSearchMsg searchProduct = new SSDPSearchMsg("ST:ssdp:all");
        Log.d("MainActivity", "searchProduct = " + searchProduct);
        try {
            sock = new SSDPSocket();
            sock.send(searchProduct.toString());
            Log.d("MainActivity", "发送的数据为:\n" + searchProduct.toString());
            int num = 0;
            // Exactly seven packets are read, whatever they contain, before isOnline() runs.
            // Replies without "sn", or containing "unlock", still count toward the seven.
            do {
                num++;
                DatagramPacket dp = sock.receive();
                // trim() also strips NUL padding at either end, because it removes every character
                // at or below U+0020.
                String c = new String(dp.getData()).trim();
                String ip = new String(dp.getAddress().toString()).trim();
                Log.d("MainActivity", "接收到的数据为:\n" + c + "數據來源IP:"+ ip );
                if (c.contains("sn") && !c.contains("unlock")) {
                    String sn;
                    if(c.contains("alive")){
                        // For replies containing "alive" the serial runs from "sn:" to the last
                        // ':'; otherwise it runs to the last "::". For example "sn:1234:alive" and
                        // "sn:1234::x" both give "sn:1234", and dropping three characters leaves
                        // "1234".
                        sn = c.substring(c.indexOf("sn:"),c.lastIndexOf(":"));
                        sn = sn.substring(3,sn.length());
                        Log.d("MainActivity","sn="+sn);
                    }else {
                        sn = c.substring(c.indexOf("sn:"),c.lastIndexOf("::"));
                        sn = sn.substring(3,sn.length());
                        Log.d("MainActivity","sn="+sn);
                    }

                    // Every controller whose serial matches is added, not only the first one.
                    for (ControllersBean controllersBean : controllersBeans) {
                        if (controllersBean.getSn().equals(sn)) {
                            String id = CommonUtils.addZero(2, controllersBean.getSid());
                            // An id is added only once, even across repeated replies. dataList is
                            // not cleared here, so ids found on earlier calls stay in it.
                            if (!dataList.contains(id)) {
                                dataList.add(id);
                            }
                        }
                    }
                }

            } while (num != 7);
            isOnline();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * The zone button is visible only when isLocal is false, the actor level is above 5, and
     * guidefromclassesid is not one of the listed ids.
     */
    private void showZoneGrade() {
        if (!isLocal) {
            if (systemBean.getActor() > 5) {
                if (guidefromclassesid.equals("1000") || guidefromclassesid.equals("1100") || guidefromclassesid.equals("11000") || guidefromclassesid.equals("1200") || guidefromclassesid.equals("1400") || guidefromclassesid.equals("1500")) {
                    ivSetzone.setVisibility(View.GONE);
                } else {
                    ivSetzone.setVisibility(View.VISIBLE);
                }
            } else {
                ivSetzone.setVisibility(View.GONE);
            }
        } else {
            ivSetzone.setVisibility(View.GONE);
        }
        // Edit mode is cleared whenever the button is hidden, so editing cannot stay on with no
        // button to leave it.
        if (ivSetzone.getVisibility() == View.GONE) {
            isZoneEdit = false;
        }
    }

}
