/*
 * Converts a polar position (centre, radius and angle in degrees) into a point, with an overload
 * that first adds a starting angle.
 */
package com.zenvotor.smartphone.utils;

import android.graphics.PointF;

public class ChartUtils {
    /**
     * 根据圆心、半径及角度计算坐标点
     *
     * @return
     */
    public static PointF calcArcEndPointXY(float cirX, float cirY, float radius, float cirAngle) {
        float posX = 0;
        float posY = 0;
        // The angle grows from +x toward +y, which turns clockwise on a y-down Android canvas.
        // Each quadrant uses its reference angle with signs set by hand, and 90, 180 and 270 get
        // exact coordinates with no trig rounding; 135 uses 45, giving (cirX - 0.707r, cirY +
        // 0.707r). Negative angles fall into the first branch, where cos and sin handle them
        // directly.
        float arcAngle = (float) (Math.PI * cirAngle / 180.0);
        if (cirAngle < 90) {
            posX = cirX + (float) (Math.cos(arcAngle)) * radius;
            posY = cirY + (float) (Math.sin(arcAngle)) * radius;
        } else if (cirAngle == 90) {
            posX = cirX;
            posY = cirY + radius;
        } else if (cirAngle > 90 && cirAngle < 180) {
            arcAngle = (float) (Math.PI * (180 - cirAngle) / 180.0);
            posX = cirX - (float) (Math.cos(arcAngle)) * radius;
            posY = cirY + (float) (Math.sin(arcAngle)) * radius;
        } else if (cirAngle == 180) {
            posX = cirX - radius;
            posY = cirY;
        } else if (cirAngle > 180 && cirAngle < 270) {
            arcAngle = (float) (Math.PI * (cirAngle - 180) / 180.0);
            posX = cirX - (float) (Math.cos(arcAngle)) * radius;
            posY = cirY - (float) (Math.sin(arcAngle)) * radius;
        } else if (cirAngle == 270) {
            posX = cirX;
            posY = cirY - radius;
        } else {
            arcAngle = (float) (Math.PI * (360 - cirAngle) / 180.0);
            posX = cirX + (float) (Math.cos(arcAngle)) * radius;
            posY = cirY - (float) (Math.sin(arcAngle)) * radius;
        }

        return new PointF(posX, posY);
    }

    /**
     * 根据起点弧度及偏移角度 计算坐标点
     *
     * @param cirX
     * @param cirY
     * @param radius
     * @param cirAngle
     * @param orginAngle
     * @return
     */
    public static PointF calcArcEndPointXY(float cirX, float cirY, float radius, float cirAngle, float orginAngle) {
        // Java's % keeps the sign, so 300 + 90 gives 30, while a negative sum stays negative and
        // is handled by the first branch of the other overload.
        cirAngle = (cirAngle + orginAngle) % 360;
        return calcArcEndPointXY(cirX, cirY, radius, cirAngle);
    }
}
