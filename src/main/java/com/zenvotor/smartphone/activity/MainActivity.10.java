package com.zenvotor.smartphone.activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.HourBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.WeatherBean;
import com.zenvotor.smartphone.bean.WeekBean;
import com.zenvotor.smartphone.database.WeatherBeanDao;
import com.zenvotor.smartphone.database.WeekBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that fetches weather for either the phone's location or the device described by
 * systemBean, caches it through the DAOs and fills the two weather views.
 */
public class MainActivity extends BaseActivity {
    public SystemBean systemBean;
    @BindView(com.zenvotor.smartphone.R.id.weather)
    BGABanner weather;
    /**
     * Static, so the language choice is shared by every instance of this activity.
     */
    public static boolean isLang = false;
    public static HttpUrl httpUrl;
    private WeatherBeanDao weatherBeanDao = new WeatherBeanDao(this);
    private WeekBeanDao weekBeanDao = new WeekBeanDao(this);
    private String language = "cn";//接口数据语言（cn=中文）
    private int mAqi = 0;
    private String sunrise = "05:58";
    private String sunset = "18:58";
    private int getWeather = 0;

    /**
     * Builds and posts one weather request. With isPhone the coordinates come from stored
     * preferences; otherwise systemBean's values are used, falling back to the stored ones.
     * systemBean must be non-null on both paths.
     */
    private void getWeatherData(View dataView, View weatherView, boolean isPhone) {
        String longitude = (String) MySPUtils.getParam(this, "longitude", "");
        String latitude = (String) MySPUtils.getParam(this, "latitude", "");
        String city = (String) MySPUtils.getParam(this, "city", "");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
        Date curDate = new Date(System.currentTimeMillis());
        // Keeps 11 of the 12 digits, dropping the last minute digit: 15:30 through 15:39 all give
        // the same string, so the token stays valid for ten minutes. The server has to derive the
        // same value, so a clock on the other side of a ten-minute boundary gets a different
        // token.
        String str = simpleDateFormat.format(curDate).substring(0, 11);
        String token = MD5Utils.md5("cmd=getweather|timestamp=" + str);
        Log.d("MainActivity", token);


        // ConcurrentHashMap throws NullPointerException on a null value, so every put below needs
        // a non-null value; clientsid in particular must be set.
        Map<String, String> map = new ConcurrentHashMap<>();
        map.put("cmd", "getweather");
        map.put("city", city);
        if (isPhone) {
            map.put("Longitude", longitude);
            map.put("Latitude", latitude);
        } else {
            // Writes the default back into systemBean, so later requests send it too.
            if (systemBean.getCitycode() == null || systemBean.getCitycode().equals("0")) {
                systemBean.setCitycode("101200101");
            }
            if (systemBean.getCitycode() != null) {
                map.put("citycode", systemBean.getCitycode());
            } else {
                map.put("citycode", "武汉");
            }
            if (systemBean.getLongitude() != null) {
                map.put("Longitude", systemBean.getLongitude());
            } else {
                map.put("Longitude", longitude);
            }
            if (systemBean.getLatitude() != null) {
                map.put("Latitude", systemBean.getLatitude());
            } else {
                map.put("Latitude", latitude);
            }
        }
        // cityid is sent only when set.
        if (systemBean.getCityid() != null) {
            map.put("cityid", systemBean.getCityid());
        }
        map.put("lang", language);
        map.put("clientsid", systemBean.getClientsid());
        map.put("token", token);
        // Built only for the log line; the map itself is what gets posted.
        JSONObject jsonObject = new JSONObject(map);
        Log.d("TAG", "request=" + jsonObject.toString());
        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL2, map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // The body can be read only once, so the string is passed on rather than the
                // response.
                String result = response.body().string();
                parseWeather(dataView, weatherView, result, isPhone);
            }

            @Override
            public void failed(Call call, IOException e) {
            }
        });

    }

    /**
     * Unwraps response → args → weathercache → result, each of which arrives as a JSON string and
     * is parsed again. Any missing required key throws JSONException, and the whole response is
     * dropped with nothing stored or shown.
     */
    private void parseWeather(View dataView, View weatherView, String result, boolean isPhone) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String response = jsonObject.getString("response");
                JSONObject jsonResponse = new JSONObject(response);
                String args = jsonResponse.getString("args");
                JSONObject jsonArgs = new JSONObject(args);
                String weathercache = jsonArgs.getString("weathercache");
                final String backResult = jsonArgs.getString("result");
                if (!backResult.equals("pass")) {
                    // retry the request at most twice, one second apart
                    getWeather++;
                    // The counter is shared by phone and device requests and is reset only after a
                    // stored success, so after three straight failures no request retries until
                    // one succeeds. The sleep blocks the thread that delivered the response.
                    if (getWeather < 3) {
                        Thread.sleep(1000);
                        getWeatherData(dataView, weatherView, isPhone);
                    }
                    return;
                }
                JSONObject jsonCache = new JSONObject(weathercache);
                String result2 = jsonCache.getString("result");
                JSONObject jsonResult = new JSONObject(result2);
                String city = jsonResult.getString("city");
                Log.d("MainActivity", city);
                String date = jsonResult.getString("date");
                Log.d("MainActivity", date);
                String week = jsonResult.getString("week");
                Log.d("MainActivity", week);
                String weather = jsonResult.getString("weather");
                Log.d("MainActivity", weather);
                String temp = jsonResult.getString("temp");
                Log.d("MainActivity", temp);
                String temphigh = jsonResult.getString("temphigh");
                Log.d("MainActivity", temphigh);
                String templow = jsonResult.getString("templow");
                Log.d("MainActivity", templow);
                String img = jsonResult.getString("img");
                Log.d("MainActivity", img);
                String humidity = jsonResult.getString("humidity");
                Log.d("MainActivity", humidity);
                String pressure = jsonResult.getString("pressure");
                Log.d("MainActivity", pressure);
                String winddirect = jsonResult.getString("winddirect");
                Log.d("MainActivity", winddirect);
                String windpower = jsonResult.getString("windpower");
                Log.d("MainActivity", windpower);
                String updatetime = jsonResult.getString("updatetime");
                Log.d("MainActivity", updatetime);
                // "——" is the placeholder for values the server did not send.
                String qpf = "——";
                int uvi = 0;
                String pop = "——";
                String feeltemp = "——";
                String uviinfo = "——";
                String uviinfoen = "——";
                String moonphase = "——";
                String moonphaseen = "——";
                String moonrise = "——";
                String moonset = "——";
                String winddirecten = "——";
                String weatheren = "——";
                String weeken = "——";
                // "weeken" marks the extended field set; once it is present every key read below
                // must exist too. sunrise and sunset are fields, so when the marker is missing
                // they keep their previous values, starting from 05:58 and 18:58.
                if (jsonResult.has("weeken")) {
                    qpf = jsonResult.getString("qpf");
                    uvi = jsonResult.getInt("uvi");
                    pop = jsonResult.getString("pop");
                    feeltemp = jsonResult.getString("feeltemp");
                    uviinfo = jsonResult.getString("uviinfo");
                    uviinfoen = jsonResult.getString("uviinfoen");
                    moonphase = jsonResult.getString("moonphase");
                    moonphaseen = jsonResult.getString("moonphaseen");
                    sunrise = jsonResult.getString("sunrise");
                    sunset = jsonResult.getString("sunset");
                    moonrise = jsonResult.getString("moonrise");
                    moonset = jsonResult.getString("moonset");
                    winddirecten = jsonResult.getString("winddirecten");
                    weatheren = jsonResult.getString("weatheren");
                    weeken = jsonResult.getString("weeken");
                }

                String aqi = jsonResult.getString("aqi");
                JSONObject jsonAqi = new JSONObject(aqi);
                String pm25 = "——";
                String aqiStr = "——";
                // quality is always required; pm25 marks the rest of the air-quality set.
                String quality = jsonAqi.getString("quality");
                String qualityen = "——";
                String co = "——";
                String no2 = "——";
                String so2 = "——";
                String o3 = "——";
                String pm10 = "——";
                String rank = "——";
                if (jsonAqi.has("pm25")) {
                    pm25 = jsonAqi.getString("pm25");
                    aqiStr = jsonAqi.getString("aqi");
                    qualityen = jsonAqi.getString("qualityen");
                    co = jsonAqi.getString("co");
                    no2 = jsonAqi.getString("no2");
                    so2 = jsonAqi.getString("so2");
                    o3 = jsonAqi.getString("o3");
                    pm10 = jsonAqi.getString("pm10");
                    rank = jsonAqi.getString("rank");
                }
                // isLang selects the English fields when they are present
                final WeatherBean weatherBean = new WeatherBean();
                weatherBean.setSn(systemBean.getSn());
                weatherBean.setPhone(isPhone);
                weatherBean.setDate(date);
                // getString never returns null and the English fields start as "——", so these
                // checks always pass: with isLang set, "——" is shown whenever the server sends no
                // English text.
                if (isLang && weeken != null) {
                    weatherBean.setWeek(weeken);
                } else {
                    weatherBean.setWeek(week);
                }
                if (isLang && weatheren != null) {
                    weatherBean.setWeather(weatheren);
                } else {
                    weatherBean.setWeather(weather);
                }
                weatherBean.setLocal(city);
                weatherBean.setUpdate(updatetime);
                weatherBean.setHigh(temphigh);
                weatherBean.setLow(templow);
                weatherBean.setTemp(temp);
                weatherBean.setPm(pm25);
                weatherBean.setAqi(aqiStr);
                weatherBean.setHumidity(humidity);
                if (isLang && winddirecten != null) {
                    // English reads as in "NE Lv3"; the other form joins the two values with no
                    // separator.
                    weatherBean.setSpeed(winddirecten + " Lv" + windpower);
                } else {
                    weatherBean.setSpeed(winddirect + windpower);
                }
                weatherBean.setPressure(pressure);
                if (isLang && qualityen != null) {
                    weatherBean.setQuality(qualityen);
                } else {
                    weatherBean.setQuality(quality);
                }

                weatherBean.setIcon(img);
                weatherBean.setCo(co);
                weatherBean.setO3(o3);
                weatherBean.setNo2(no2);
                weatherBean.setSo2(so2);
                weatherBean.setPm10(pm10);
                weatherBean.setRank(rank);

                weatherBean.setSunrise(sunrise);
                weatherBean.setSunset(sunset);
                weatherBean.setMoonrise(moonrise);
                weatherBean.setMoonset(moonset);
                if (isLang && moonphaseen != null) {
                    weatherBean.setMoonphase(moonphaseen);
                } else {
                    weatherBean.setMoonphase(moonphase);
                }

                weatherBean.setQpf(qpf);
                weatherBean.setFeeltemp(feeltemp);
                weatherBean.setUvi(uvi);
                if (isLang && uviinfoen != null) {
                    weatherBean.setUviinfo(uviinfoen);
                } else {
                    weatherBean.setUviinfo(uviinfo);
                }
                weatherBean.setPop(pop);

                // Both lists are assigned only inside the branch below; when daily is empty
                // nothing is stored or shown.
                final List<WeekBean> weekBeans;
                final List<HourBean> hourBeans;
                String daily = jsonResult.getString("daily");
                if (daily != null && !TextUtils.isEmpty(daily)) {
                    JSONArray jsonDaily = new JSONArray(daily);
                    weekBeans = new ArrayList<>();
                    hourBeans = new ArrayList<>();
                    for (int i = 0; i < jsonDaily.length(); i++) {
                        JSONObject weekObject = jsonDaily.getJSONObject(i);
                        String wDate = weekObject.getString("date");
                        String wWeek = weekObject.getString("week");
                        String wWeeken = "——";
                        int wPop = 0;
                        // pop marks the presence of weeken for each day.
                        if (weekObject.has("pop")) {
                            wPop = weekObject.getInt("pop");
                            wWeeken = weekObject.getString("weeken");
                        }
                        String night = weekObject.getString("night");
                        String day = weekObject.getString("day");
                        JSONObject nightObject = new JSONObject(night);
                        String weatherN = nightObject.getString("weather");
                        String templowN = nightObject.getString("templow");
                        // The value is discarded, but the key must still exist or the parse
                        // aborts.
                        nightObject.getString("img");
                        JSONObject dayObject = new JSONObject(day);
                        String weatherD = dayObject.getString("weather");
                        String temphighD = dayObject.getString("temphigh");
                        String imgD = dayObject.getString("img");
                        final WeekBean weekBean = new WeekBean();
                        weekBean.setSn(systemBean.getSn());
                        weekBean.setPhone(isPhone);
                        weekBean.setDate(wDate);
                        if (isLang && wWeeken != null) {
                            weekBean.setWeek(wWeeken);
                        } else {
                            weekBean.setWeek(wWeek);
                        }
                        weekBean.setWeatherDay(weatherD);
                        weekBean.setWeatherNight(weatherN);
                        // Each day's high comes from its day part and its low from its night part.
                        weekBean.setHigh(temphighD);
                        weekBean.setLow(templowN);
                        weekBean.setImg(imgD);
                        weekBean.setPop(wPop);
                        weekBeans.add(weekBean);
                    }
                    Log.d("MainActivity", "" + weekBeans.size());
                    if (jsonResult.has("hourly")) {
                        String hourly = jsonResult.getString("hourly");
                        if (hourly != null && !TextUtils.isEmpty(hourly)) {
                            JSONArray jsonHour = new JSONArray(hourly);
                            for (int j = 0; j < jsonHour.length(); j++) {
                                JSONObject hourObject = jsonHour.getJSONObject(j);
                                int hPop = hourObject.getInt("pop");
                                String hHour = hourObject.getString("hour");
                                String hTemp = hourObject.getString("temp");
                                String hImg = hourObject.getString("img");
                                HourBean hourBean = new HourBean();
                                hourBean.setDate(hPop);
                                if (hHour != null) {
                                    hourBean.setHour(hHour);
                                }
                                if (hTemp != null) {
                                    hourBean.setTemp(hTemp);
                                }
                                if (hImg != null) {
                                    hourBean.setImg(hImg);
                                }
                                hourBeans.add(hourBean);
                            }
                            Log.d("MainActivity", "" + hourBeans.size());
                            // Parsed with getInt, so a non-numeric aqi aborts the parse after the
                            // hourly list has been built, and nothing is stored. mAqi changes only
                            // when hourly data is present.
                            JSONObject jsonAqi2 = new JSONObject(jsonResult.getString("aqi"));
                            mAqi = jsonAqi2.getInt("aqi");
                        }
                    }
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (backResult.equals("pass")) {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                                Date curDate = new Date(System.currentTimeMillis());
                                String time = simpleDateFormat.format(curDate);
                                weatherBean.setRequest(time);
                                // Deletes the previous rows for this sn and source before adding
                                // the new ones, so each sn/isPhone pair keeps a single weather row
                                // and one week list.
                                WeatherBean weatherQuery = weatherBeanDao.queryForsn(systemBean.getSn(), isPhone);
                                weatherBeanDao.delete(weatherQuery);
                                List<WeekBean> weekQuery = weekBeanDao.queryForsn(systemBean.getSn(), isPhone);

                                if (weekQuery != null && weekQuery.size() > 0) {
                                    for (WeekBean weekBean : weekQuery) {
                                        weekBeanDao.delete(weekBean);
                                    }
                                }

                                weatherBeanDao.add(weatherBean);
                                weekBeanDao.addList(weekBeans);

                                setWeatherData(dataView, weatherBean, weekBeans);
                                setWeatherView(weatherView, weatherBean, weekBeans, hourBeans);
                                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date curDate2 = new Date(System.currentTimeMillis());
                                String str = simpleDateFormat2.format(curDate2);
                                Log.d("MainActivity", "updateTime=" + str);
                                // Each source keeps its own last-update time.
                                if (!isPhone) {
                                    MySPUtils.setParam(MainActivity.this, "updateTimeLocal", str);
                                } else {
                                    MySPUtils.setParam(MainActivity.this, "updateTimePhone", str);
                                }

                                // Reset only here, after data has been stored and shown.
                                getWeather = 0;
                            }
                        }
                    };
                    // Storage and view updates are posted to the main thread because this method
                    // runs on whatever thread delivered the network response.
                    runOnUiThread(runnable);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }
}
