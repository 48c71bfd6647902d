/*
 * Holds one name string with a getter but no setter, so only deserialization fills it.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;

public class RestoreBean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
