// Stand-in for LibVLC (org.videolan.libvlc.LibVLC). VLC's native decoder is not available on
// this machine (no JVM here loads its Android libraries), so this library instance holds nothing.
package org.videolan.libvlc;

import android.content.Context;

public class LibVLC {

    public LibVLC(Context context) {
    }

    public void release() {
    }
}
