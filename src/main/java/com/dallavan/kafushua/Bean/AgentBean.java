/*
 * Holds a status code, a message, an empty nested response object and a list of entry records with
 * five string fields each, all reached only through plain getters and setters. Nothing is
 * validated or copied: each getter returns whatever reference its setter last stored, or null if
 * it was never set.
 */
package com.dallavan.kafushua.Bean;

import java.util.List;

public class AgentBean {

    private String code;
    private String msg;
    private ResponseBean response;
    /**
     * The list is stored as given, so a caller that later changes the list it passed in also
     * changes what getResponse1 returns.
     */
    private List<Response1Bean> response1;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public List<Response1Bean> getResponse1() {
        return response1;
    }

    public void setResponse1(List<Response1Bean> response1) {
        this.response1 = response1;
    }

    /**
     * Has no fields or methods, so an instance marks only that a value is present and holds no
     * data.
     */
    public static class ResponseBean {
    }

    /**
     * One entry of the list; each of its five fields is a string, with no checks on format or
     * emptiness.
     */
    public static class Response1Bean {

        private String usesDesc;
        private String posBnum;
        private String posNum;
        private String posVendorNamePosModel;
        private String staticQrcode;

        public String getStaticQrcode() {
            return staticQrcode;
        }

        public void setStaticQrcode(String staticQrcode) {
            this.staticQrcode = staticQrcode;
        }

        public String getUsesDesc() {
            return usesDesc;
        }

        public void setUsesDesc(String usesDesc) {
            this.usesDesc = usesDesc;
        }

        public String getPosBnum() {
            return posBnum;
        }

        public void setPosBnum(String posBnum) {
            this.posBnum = posBnum;
        }

        public String getPosNum() {
            return posNum;
        }

        public void setPosNum(String posNum) {
            this.posNum = posNum;
        }

        public String getPosVendorNamePosModel() {
            return posVendorNamePosModel;
        }

        public void setPosVendorNamePosModel(String posVendorNamePosModel) {
            this.posVendorNamePosModel = posVendorNamePosModel;
        }
    }
}
