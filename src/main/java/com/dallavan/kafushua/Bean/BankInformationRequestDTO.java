/*
 * Serializable holder pairing an action string with a bankcardno string; both setters store values
 * unchanged, and both getters return null until set.
 */
package com.dallavan.kafushua.Bean;

import java.io.Serializable;

public class BankInformationRequestDTO implements Serializable {
    private String action;
    private String bankcardno;


    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getBankcardno() {
        return bankcardno;
    }

    public void setBankcardno(String bankcardno) {
        this.bankcardno = bankcardno;
    }
}
