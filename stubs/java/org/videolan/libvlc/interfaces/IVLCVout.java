// Stand-in for LibVLC's video output (org.videolan.libvlc.interfaces.IVLCVout): the surface the
// stand-in player would draw on.
package org.videolan.libvlc.interfaces;

import android.view.Surface;
import android.view.SurfaceHolder;

public class IVLCVout {

    private Surface surface;

    public void setVideoSurface(Surface surface, SurfaceHolder holder) {
        this.surface = surface;
    }

    public void attachViews() {
    }
}
