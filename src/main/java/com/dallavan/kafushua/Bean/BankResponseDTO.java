/*
 * Serializable holder for three strings declared on one line: bankname, subBankCode and image.
 * Each getter returns its field as last set, or null by default.
 */
package com.dallavan.kafushua.Bean;

import java.io.Serializable;

public class BankResponseDTO implements Serializable {
    private  String bankname,subBankCode,image;


    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getSubBankCode() {
        return subBankCode;
    }

    public void setSubBankCode(String subBankCode) {
        this.subBankCode = subBankCode;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
