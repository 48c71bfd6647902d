/*
 * Blurs a bitmap with RenderScript's intrinsic blur, working on a copy scaled to 40%, and returns
 * that smaller blurred bitmap.
 */
package com.zenvotor.smartphone.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurBitmap {
    private static final float BITMAP_SCALE = 0.4f;

    /**
     * Gaussian blur of a scaled-down copy; radius in (0, 25].
     */
    public static Bitmap blur(Context context, Bitmap image, float blurRadius) {
        // A 1000x600 image becomes 400x240; Math.max keeps at least 1 px per side.
        int width = Math.max(1, Math.round(image.getWidth() * BITMAP_SCALE));
        int height = Math.max(1, Math.round(image.getHeight() * BITMAP_SCALE));
        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        // The output starts as a copy of the scaled input and is overwritten with the blur result.
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);
        // Clamped to the blur's allowed range: 30 becomes 25, and 0 becomes 0.1.
        float radius = Math.max(0.1f, Math.min(25f, blurRadius));
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        blurScript.setRadius(radius);
        blurScript.setInput(tmpIn);
        blurScript.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // The RenderScript context is made and destroyed on each call.
        rs.destroy();
        return outputBitmap;
    }
}
