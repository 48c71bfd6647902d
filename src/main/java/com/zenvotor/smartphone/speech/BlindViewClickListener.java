/*
 * Holds the image view, two bitmaps and two models given at construction and, on click, passes
 * them together with the clicked view to a static method of SpeechPopup.
 */
package com.zenvotor.smartphone.speech;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.zenvotor.smartphone.bean.SystemModel;

final class BlindViewClickListener implements android.view.View.OnClickListener {
    public final ImageView imageView;
    public final Bitmap bitmap;
    public final SystemModel model;
    public final Bitmap secondBitmap;
    public final SystemModel secondModel;

    public BlindViewClickListener(ImageView imageView, Bitmap bitmap, SystemModel model, Bitmap secondBitmap, SystemModel secondModel) {
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.model = model;
        this.secondBitmap = secondBitmap;
        this.secondModel = secondModel;
    }

    @Override
    public final void onClick(View view) {
        // All stored values plus the clicked view go to SpeechPopup in the constructor's argument
        // order.
        SpeechPopup._lambda$setBlindView$6(imageView, bitmap, model, secondBitmap, secondModel, view);
    }
}
