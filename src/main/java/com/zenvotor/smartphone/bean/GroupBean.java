package com.zenvotor.smartphone.bean;

import java.io.Serializable;

public class GroupBean implements Serializable {
    private String groupName;
    private String systemModels;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getSystemModels() {
        return systemModels;
    }
}
