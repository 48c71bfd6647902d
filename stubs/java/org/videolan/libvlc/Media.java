// Stand-in for LibVLC's media item (org.videolan.libvlc.Media): the stream address to play.
package org.videolan.libvlc;

import android.net.Uri;

public class Media {

    final Uri uri;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }
}
