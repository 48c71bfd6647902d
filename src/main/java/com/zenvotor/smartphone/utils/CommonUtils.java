package com.zenvotor.smartphone.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.LocationManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class CommonUtils {
    /**
     * Left-pads str with '0' to length; a longer str is returned as it is. addZero(4, "1f") = "001f".
     */
    public static String addZero(int length, String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = str.length(); i < length; i++) {
            sb.append('0');
        }
        return sb.append(str).toString();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The pixels of pxValue dp on this screen (95 gives 285 at 3x): MainActivity.initView divides
     * the screen's width in pixels by it to count a grid's columns.
     */
    public static int px2dpMax(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue * scale + 0.5f);
    }

    /**
     * True when the real screen is taller or wider than the app's display area.
     */
    public static boolean isNavigationBarShow(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        return realSize.y != size.y || realSize.x != size.x;
    }

    /**
     * Keeps the first system of each sn, in order.
     */
    public static List<SystemBean> removeDuplicte(List<SystemBean> list) {
        List<SystemBean> result = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (SystemBean bean : list) {
            if (seen.add(bean.getSn())) {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * Keeps the first model of each id (join number), in order.
     */
    public static List<SystemModel> removeDuplicteSet(List<SystemModel> list) {
        List<SystemModel> result = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (SystemModel model : list) {
            if (seen.add(model.getId())) {
                result.add(model);
            }
        }
        return result;
    }

    /**
     * Colours every occurrence of keyword in text; type 2 uses the accent colour, others red.
     */
    public static SpannableString matcherSearchText(Context context, String text, String keyword, int type) {
        SpannableString ss = new SpannableString(text);
        int color = type == 2 ? context.getResources().getColor(R.color.colorAccent) : 0xFFFF0000;
        Matcher m = Pattern.compile(Pattern.quote(keyword)).matcher(text);
        while (m.find()) {
            ss.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Colours the numbers in text with the accent colour.
     */
    public static SpannableString matcherSearchText(Context context, String text, int index) {
        SpannableString ss = new SpannableString(text);
        int color = context.getResources().getColor(R.color.colorAccent);
        Matcher m = Pattern.compile("\\d+").matcher(text);
        while (m.find()) {
            ss.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Whole text of an asset file (UTF-8), or null when it cannot be read.
     */
    public static String readAssetsTxt(Context context, String fileName) {
        try (InputStream is = context.getAssets().open(fileName)) {
            return new String(readAll(is), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Text of the named entry in a zip file, or null when there is no such entry.
     */
    public static String readZipFile(File file, String entryName) throws IOException {
        try (ZipFile zip = new ZipFile(file)) {
            ZipEntry entry = zip.getEntry(entryName);
            if (entry == null) {
                return null;
            }
            try (InputStream is = zip.getInputStream(entry)) {
                return new String(readAll(is), StandardCharsets.UTF_8);
            }
        }
    }

    /**
     * "a,b,c"
     */
    public static String listToString(List<String> list) {
        return join(list);
    }

    public static String listForString(List<String> list) {
        return join(list);
    }

    /**
     * "a,b,c" -> [a, b, c]; an empty text gives an empty list.
     */
    public static List<String> stringToList(String str) {
        List<String> list = new LinkedList<>();
        if (str != null && !str.isEmpty()) {
            list.addAll(Arrays.asList(str.split(",")));
        }
        return list;
    }

    /**
     * {1, 31} -> "1,31"
     */
    public static String ArrayTransformString(int[] array) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(array[i]);
        }
        return sb.toString();
    }

    public static boolean isLocServiceEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isNumber(String str) {
        return str != null && str.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * True when the password has at least one letter and one digit.
     */
    public static boolean validatePass(String pass) {
        return pass != null && pass.matches(".*[A-Za-z].*") && pass.matches(".*\\d.*");
    }

    public static void enableComponent(PackageManager pm, ComponentName componentName) {
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    public static void disableComponent(PackageManager pm, ComponentName componentName) {
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    private static String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) sb.append(',');
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = is.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }
}
