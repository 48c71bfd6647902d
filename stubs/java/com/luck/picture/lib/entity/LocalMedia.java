// Stand-in for PictureSelector's picked item (com.luck.picture.lib.entity.LocalMedia).
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    /** Path of a local file holding the picked picture. */
    public String getPath() {
        return path;
    }
}
