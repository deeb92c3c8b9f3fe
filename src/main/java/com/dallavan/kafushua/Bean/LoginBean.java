/*
 * Holds the login reply as parsed from JSON: a code and a message, then a list of merchants, each
 * a name and a number, which the login list shows one per row.
 */
package com.dallavan.kafushua.Bean;

import java.util.List;

/**
 * Login reply: a code, a message and the merchants of the phone.
 */
public class LoginBean {

    private String code;
    private String msg;
    private List<ResponseBean> response;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String mercName;
        private String mercNum;

        public String getMercName() {
            return mercName;
        }

        public String getMercNum() {
            return mercNum;
        }
    }
}
