/*
 * Serializable holder for one string, areaCodeS, set and read without checks; it is null until
 * set.
 */
package com.dallavan.kafushua.Bean;

import java.io.Serializable;

public class AreaRequestDTO implements Serializable {
    private String areaCodeS;

    public String getAreaCodeS() {
        return areaCodeS;
    }

    public void setAreaCodeS(String areaCodeS) {
        this.areaCodeS = areaCodeS;
    }
}
