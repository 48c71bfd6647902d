/*
 * Pairs a group name with a list of SystemModel entries; the name has a getter and setter, the
 * list only a getter.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;
import java.util.List;

public class GroupBean implements Serializable {
    private String groupName;
    private List<SystemModel> systemModels;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<SystemModel> getSystemModels() {
        return systemModels;
    }
}
