/*
 * Groups playback files under one header string; SectionListAdapter shows headHour as a header
 * row, followed by one row per file.
 */
package com.zenvotor.smartphone.bean;

import com.videogo.openapi.bean.resp.CloudPartInfoFile;
import java.io.Serializable;
import java.util.List;

/**
 * One hour group of camera playback files.
 */
public class CloudPartInfoFileEx implements Serializable {
    private String headHour;
    /**
     * May be null; SectionListAdapter then shows the header with no file rows under it.
     */
    private List<CloudPartInfoFile> files;

    public String getHeadHour() {
        return headHour;
    }

    public void setHeadHour(String headHour) {
        this.headHour = headHour;
    }

    public List<CloudPartInfoFile> getFiles() {
        return files;
    }

    public void setFiles(List<CloudPartInfoFile> files) {
        this.files = files;
    }
}
