/*
 * Describes a day-long lighting schedule as a list of timed items, each holding a brightness and a
 * cct value whose tables run from 0 to 100 and convert to and from Kelvin. Templates produce 24
 * hourly items from per-hour Kelvin and brightness arrays and convert each Kelvin value to cct as
 * they go. Static helpers also map Mode values to the numbers 1 to 4 and back.
 */
package com.lorralix.telinkblemeshlib.models;

import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("ALL")
public class NaturalLight {

    public static final String LOG_TAG = "NaturalLight";

    /**
     * 100 maps to 2000 K and 0 to 6500 K in 500 K steps, but the keys step by 10 except 60, 45 and
     * 30, which step by 15.
     */
    public static HashMap<Integer, Integer> CT_KELVIN_VALUES;

    /**
     * Exact inverse of CT_KELVIN_VALUES; both are public and non-final, so a change to one must be
     * matched in the other.
     */
    public static HashMap<Integer, Integer> KELVIN_CT_VALUES;

    static {
        CT_KELVIN_VALUES = new HashMap<>();
        CT_KELVIN_VALUES.put(100, 2000);
        CT_KELVIN_VALUES.put(90, 2500);
        CT_KELVIN_VALUES.put(80, 3000);
        CT_KELVIN_VALUES.put(70, 3500);
        CT_KELVIN_VALUES.put(60, 4000);
        CT_KELVIN_VALUES.put(45, 4500);
        CT_KELVIN_VALUES.put(30, 5000);
        CT_KELVIN_VALUES.put(20, 5500);
        CT_KELVIN_VALUES.put(10, 6000);
        CT_KELVIN_VALUES.put(0, 6500);

        KELVIN_CT_VALUES = new HashMap<>();
        KELVIN_CT_VALUES.put(2000, 100);
        KELVIN_CT_VALUES.put(2500, 90);
        KELVIN_CT_VALUES.put(3000, 80);
        KELVIN_CT_VALUES.put(3500, 70);
        KELVIN_CT_VALUES.put(4000, 60);
        KELVIN_CT_VALUES.put(4500, 45);
        KELVIN_CT_VALUES.put(5000, 30);
        KELVIN_CT_VALUES.put(5500, 20);
        KELVIN_CT_VALUES.put(6000, 10);
        KELVIN_CT_VALUES.put(6500, 0);
    }

    /**
     * Any mode other than mode2 to mode4 yields 1; a null mode throws NullPointerException from
     * the switch.
     */
    public static int getModeValue(Mode mode) {
        switch (mode) {
            case mode2:
                return 2;
            case mode3:
                return 3;
            case mode4:
                return 4;
            default:
                return 1;
        }
    }

    /**
     * Inverse of getModeValue, except that every number outside 2 to 4 falls back to mode1, for
     * example 0 or 5.
     */
    public static Mode getMode(int mode) {
        switch (mode) {
            case 2:
                return Mode.mode2;
            case 3:
                return Mode.mode3;
            case 4:
                return Mode.mode4;
            default:
                return Mode.mode1;
        }
    }

    public enum Mode {
        mode1,
        mode2,
        mode3,
        mode4
    }

    public enum Template {
        standard,
        office,
        healthCare,
    }

    private ArrayList<Item> items = new ArrayList<>();

    /**
     * The static block fills both tables before any constructor runs, so these logs fire only if
     * other code has set a table to null.
     */
    public NaturalLight() {
        if (CT_KELVIN_VALUES == null) {
            Log.e(LOG_TAG, "CT_KELVIN_VALUES is null");
        }
        if (KELVIN_CT_VALUES == null) {
            Log.e(LOG_TAG, "KELVIN_CT_VALUES is null");
        }
    }


    public static class Item {
        /**
         * The defaults describe 00:00 at full brightness with cct 45, which the tables pair with
         * 4500 K.
         */
        private int hour = 0, minute = 0;
        private int brightness = 100;
        private int cct = 45;

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getBrightness() {
            return brightness;
        }

        public void setBrightness(int brightness) {
            this.brightness = brightness;
        }

        public int getCct() {
            return cct;
        }

        public void setCct(int cct) {
            this.cct = cct;
        }

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        /**
         * Below API 24 it returns 4500 without consulting the table, since HashMap.getOrDefault
         * needs that level; above it, a cct missing from the table, such as 50, also gives 4500.
         */
        private int getKelvin() {
            int kelvin = 4500;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (CT_KELVIN_VALUES != null && CT_KELVIN_VALUES.containsKey(cct)) {
                    kelvin = CT_KELVIN_VALUES.getOrDefault(cct, 4500);
                }
            }
            return kelvin;
        }

        /**
         * Unlike getCctFromKelvin, this has no Android version check, so templates convert Kelvin
         * the same way on every API level; for example, 2500 becomes 90.
         */
        private void setKelvin( int kelvin) {
            int cct = 45;
            // For any kelvin not exactly in the table (for example 4600), cct stays 45.
            if (KELVIN_CT_VALUES != null && KELVIN_CT_VALUES.containsKey(kelvin)) {
                cct = KELVIN_CT_VALUES.get(kelvin);
            }
            this.cct = cct;
        }
    }

    /**
     * Same lookup as Item.getKelvin, exposed statically: 60 gives 4000, while 65, or any call
     * below API 24, gives 4500.
     */
    public static int getKelvinFromCct(int cct) {
        int kelvin = 4500;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (CT_KELVIN_VALUES != null && CT_KELVIN_VALUES.containsKey(cct)) {
                kelvin = CT_KELVIN_VALUES.getOrDefault(cct, 4500);
            }
        }
        return kelvin;
    }

    /**
     * Below API 24 it returns 45 for every input; from API 24 on, 2000 gives 100 and an off-table
     * value such as 4600 gives 45.
     */
    public static int getCctFromKelvin(int kelvin) {
        int cct = 45;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (KELVIN_CT_VALUES != null && KELVIN_CT_VALUES.containsKey(kelvin)) {
                cct = KELVIN_CT_VALUES.getOrDefault(kelvin, 45);
            }
        }
        return cct;
    }

    /**
     * A null template throws from the switch; each case fills both arrays with 24 entries, one per
     * hour, because the loop below indexes them from 0 to 23.
     */
    public static NaturalLight makeTemplateNaturalLight(Template template) {
        NaturalLight naturalLight = new NaturalLight();
        int[] kelvins = new int[0], bris = new int[0];
        switch (template) {
            case standard:
                /*
                00:00 2000K,5%
                01:00 2000K.5%
                02:00 2500K.10%
                03:00 2500K.10%
                04:00 3000K.10%
                05:00 3000K.10%
                06:00 3500K.25%
                07:00 3500K.25%
                08:00 4000K.25%
                09:00 4500K.75%
                10:00 5000K.75%
                11:00 5500K.100%
                12:00 6000K.100%
                13:00 6500K.100%
                14:00 6000K.100%
                15:00 5500K.100%
                16:00 5000K.75%
                17:00 4500K.75%
                18:00 4000K.25%
                19:00 3500K.25%
                20:00 3000K.10%
                21:00 2500K.10%
                22:00 2000K.5%
                23:00 2000K.5%
                 */
                kelvins = new int[]{2000, 2000, 2500, 2500, 3000, 3000, 3500, 3500, 4000, 4500, 5000, 5500, 6000, 6500, 6000, 5500, 5000, 4500, 4000, 3500, 3000, 2500, 2000, 2000};
                bris = new int[]{5, 5, 10, 10, 10, 10, 25, 25, 25, 75, 75, 100, 100, 100, 100, 100, 75, 75, 25, 25, 10, 10, 5, 5};
                break;
            case office:
                /*
                00:00 4500K,10%
                01:00 4500K.10%
                02:00 4500K.10%
                03:00 4500K.10%
                04:00 4500K.10%
                05:00 4500K.10%
                06:00 4500K.10%
                07:00 5000K.100%
                08:00 5000K.100%
                09:00 5500K.100%
                10:00 6000K.100%
                11:00 6000K.100%
                12:00 6000K.100%
                13:00 5500K.100%
                14:00 5500K.100%
                15:00 5000K.100%
                16:00 5000K.100%
                17:00 5000K.100%
                18:00 5000K.100%
                19:00 4500K.100%
                20:00 4500K.100%
                21:00 4500K.100%
                22:00 4500K.10%
                23:00 4500K.10%
                 */
                kelvins = new int[]{4500, 4500, 4500, 4500, 4500, 4500, 4500, 5000, 5000, 5500, 6000, 6000, 6000, 5500, 5500, 5000, 5000, 5000, 5000, 4500, 4500, 4500, 4500, 4500};
                bris = new int[]{10, 10, 10, 10, 10, 10, 10, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 10, 10};
                break;
            case healthCare:
                /*
                00:00 2500K,10%
                01:00 2500K.10%
                02:00 2500K.10%
                03:00 2500K.10%
                04:00 2500K.10%
                05:00 2500K.10%
                06:00 2500K.10%
                07:00 2500K.10%
                08:00 2500K.10%
                09:00 3500K.50%
                10:00 4500K.75%
                11:00 4500K.90%
                12:00 5000K.100%
                13:00 5500K.100%
                14:00 5500K.100%
                15:00 5000K.90%
                16:00 5000K.80%
                17:00 4500K.70%
                18:00 4500K.60%
                19:00 4000K.50%
                20:00 3000K.20%
                21:00 2500K.10%
                22:00 2500K.10%
                23:00 2500K.10%
                 */
                kelvins = new int[]{2500, 2500, 2500, 2500, 2500, 2500, 2500, 2500, 2500, 3500, 4500, 4500, 5000, 5500, 5500, 5000, 5000, 4500, 4500, 4000, 3000, 2500, 2500, 2500};
                bris = new int[]{10, 10, 10, 10, 10, 10, 10, 10, 10, 50, 75, 90, 100, 100, 100, 90, 80, 70, 60, 50, 20, 10, 10, 10};
                break;
        }
        // Each item gets hour i, minute 0 from the field default, and the cct that setKelvin finds
        // for that hour's Kelvin; in the standard template hour 9 has 4500 K and 75 %, stored as
        // cct 45 and brightness 75.
        for (int i = 0; i <= 23; i++) {
            Item item = new Item();
            item.hour = i;
            item.setKelvin(kelvins[i]);
            item.brightness = bris[i];
            naturalLight.items.add(item);
        }

        return naturalLight;
    }


    /**
     * Returns the live list, so changes the caller makes to it change this schedule.
     */
    public ArrayList<Item> getItems() {
        return items;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to it show up here.
     */
    public void setItems(ArrayList<Item> items) {
        this.items = items;
    }
}
