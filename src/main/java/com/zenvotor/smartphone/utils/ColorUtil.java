/*
 * Converts between a colour-temperature value in 2000..6500, a vertical position y and an ARGB hex
 * string, and also between 0..255 colour channels and 0..100 percentages. xyToHotProgress and
 * progressHotToy are inverses over the y span MIN_Y..MAX_Y, with the top mapping to 6500 and the
 * bottom to 2000. hotProgressToHexColor looks the value up in fixed ranges, and hexToRGB splits
 * such a string into channel values.
 */
package com.zenvotor.smartphone.utils;

import android.graphics.Color;

import java.util.regex.Pattern;

public class ColorUtil {

    /**
     * The conversions below use MIN_Y's offset and the span MAX_Y + |MIN_Y| = 616; incoming y is
     * clamped to MIN_Y..MAX_Y.
     */
    public static final int MIN_Y = -36;
    public static final int MAX_Y = 616 - 36;
    public static final int centerX = 301;


    /**
     * 进度转换色温值
     *
     * @param progress
     * @return
     */
    public static int progressToHotValue(int progress) {
        return progress;
    }

    /**
     * 色温hex
     *
     * @param hotValue
     * @return
     */
    public static String hotProgressToHexColor(int hotValue) {
        // Ranges include their lower bound and exclude their upper bound. A value below 2000,
        // or above 6500, matches nothing and returns the empty string. Results are 8-digit ARGB
        // without '#', the form hexToRGB expects.
        String colorStr = "";

        try {
            if (hotValue >= 2000 && hotValue < 2182) {
                colorStr = "FFFDBB8E";
            } else if (hotValue >= 2182 && hotValue < 2614) {
                colorStr = "FFFEC49D";
            } else if (hotValue >= 2614 && hotValue < 2810) {
                colorStr = "FFFED9BF";
            } else if (hotValue >= 2810 && hotValue < 3264) {
                colorStr = "FFFFE4D1";
            } else if (hotValue >= 3264 && hotValue < 3621) {
                colorStr = "FFFFF2EA";
            } else if (hotValue >= 3621 && hotValue < 3875) {
                colorStr = "FFFFFDFC";
            } else if (hotValue >= 3875 && hotValue < 4383) {
                colorStr = "FFFDFEFF";
            } else if (hotValue >= 4383 && hotValue < 4661) {
                colorStr = "FFFAFCFF";
            } else if (hotValue >= 4661 && hotValue < 5060) {
                colorStr = "FFF7F9FF";
            } else if (hotValue >= 5060 && hotValue < 5284) {
                colorStr = "FFE6EDFF";
            } else if (hotValue >= 5284 && hotValue < 5617) {
                colorStr = "FFDEE7FF";
            } else if (hotValue >= 5617 && hotValue < 5871) {
                colorStr = "FFCAD8FF";
            } else if (hotValue >= 5871 && hotValue < 6004) {
                colorStr = "FFB8CBFF";
            } else if (hotValue >= 6004 && hotValue < 6095) {
                colorStr = "FFB1C6FF";
            } else if (hotValue >= 6095 && hotValue < 6216) {
                colorStr = "FFA8C0FF";
            } else if (hotValue >= 6216 && hotValue < 6229) {
                colorStr = "FFA2BBFF";
            } else if (hotValue >= 6229 && hotValue <= 6500) {
                colorStr = "FFA2BBFF";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return colorStr;
    }

    /**
     * xy坐标转换色温进度
     *
     * @param x
     * @param y
     * @return
     */
    public static int xyToHotProgress(float x, float y) {
        // x is ignored; only y decides the value.
        int provalue = 0;
        int iy = (int) y;
        if (iy < MIN_Y) {
            iy = MIN_Y;
        }
        if (iy > MAX_Y) {
            iy = MAX_Y;
        }

        try {
            // Adding 36 moves MIN_Y to 0, and the share of 616 covered is inverted so a higher y
            // gives a lower value: y = MIN_Y gives 0%, inverted to 100%, so 2000 + 4500 = 6500,
            // while y = MAX_Y gives 100%, inverted to 0%, so 2000. The percentage is truncated to
            // a whole number, so results move in steps of 45.
            iy = Math.abs(iy + 36);
            float rmaxf = MAX_Y + Math.abs(MIN_Y);
            float downBfb = iy / rmaxf * 100;
            int yjd = (int) (downBfb);

            if (yjd > 100) {
                yjd = 100;
            }

            yjd = (100 - yjd);
            int jdvalue = (int) (yjd / 100f * 4500);
            provalue = jdvalue + 2000;
            if (provalue < 2000) {
                provalue = 2000;
            } else if (provalue > 6500) {
                provalue = 6500;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return provalue;
    }


    /**
     * 色温值转换成进度位置
     *
     * @param provalue
     * @return
     */
    public static int progressHotToy(int provalue) {
        int yprogress = 0;
        // Zero or below becomes 2000; 1..1999 gives a negative position that the yvalue < 0 clamp
        // also turns into the 2000 end.
        if (provalue <= 0) {
            provalue = 2000;
        }
        if (provalue > 6500) {
            provalue = 6500;
        }
        float downBfb = (provalue - 2000) / 4500f * 100;
        int downBf = (int) (downBfb);

        int yvalue = (int) (downBf / 100f * (MAX_Y + Math.abs(MIN_Y)));
        if (yvalue < 0) {
            yvalue = 0;
        }

        if (yvalue > (MAX_Y + Math.abs(MIN_Y))) {
            yvalue = (MAX_Y + Math.abs(MIN_Y));
        }
        // Flipping the offset and subtracting 36 undoes xyToHotProgress: 6500 gives 100% of 616,
        // flipped to 0, returned as -36 = MIN_Y; 2000 gives 0, flipped to 616, returned as 580 =
        // MAX_Y.
        yvalue = (MAX_Y + Math.abs(MIN_Y)) - yvalue;
        yprogress = yvalue - Math.abs(MIN_Y);

        return yprogress;
    }

    /**
     * 颜色值转换成进度
     *
     * @param sp
     * @return
     */
    public static int colorToProgress(int sp) {
        try {
            // Maps a 0..255 channel to a rounded percent: 128 gives 50.2, returned as 50;
            // progressToRGB reverses it, 50 giving 127.5, rounded to 128.
            float valuedo = sp / 255f * 100;
            return Math.round(valuedo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 进度转换rgb颜色
     *
     * @param rprogress
     * @param gprogress
     * @param bprogress
     * @return
     */
    public static int progressToRGB(int rprogress, int gprogress, int bprogress) {
        try {
            // Each progress is expected in 0..100; Color.rgb packs the three channels with full
            // alpha.
            int r = Math.round(rprogress / 100f * 255);
            int g = Math.round(gprogress / 100f * 255);
            int b = Math.round(bprogress / 100f * 255);
            return Color.rgb(r, g, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * hex转换rgb颜色
     *
     * @param colorstr
     * @return
     */
    public static int[] hexToRGB(String colorstr) {
        // The first two characters, the alpha byte in strings from hotProgressToHexColor, are
        // dropped and '#' added. Pattern.matches needs the whole string to match, so only exactly
        // six hex digits of either case pass; anything else returns {0, 0, 0}. For example
        // FF102030 becomes #102030, giving 16, 32 and 48.
        String colorString = "#"+colorstr.substring(2);
        int backValue[] = {0, 0, 0};

        try {
            //判断参数合法性
            if (!Pattern.matches("^#[0-9a-f[A-F]]{6}", colorString)) {
                return backValue;
            }

            String rs = colorString.substring(1, 3);
            String gs = colorString.substring(3, 5);
            String bs = colorString.substring(5);

            backValue[0] = Integer.valueOf(rs, 16);
            backValue[1] = Integer.valueOf(gs, 16);
            backValue[2] = Integer.valueOf(bs, 16);

            return backValue;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return backValue;
    }
}
