/*
 * Holds the update check reply as nested objects, code then response.app, whose fields describe
 * the published app. It has only getters, so every value comes from the JSON it is parsed from.
 */
package com.dallavan.kafushua.Bean;

/**
 * Update check reply: a code, a message and the published app under response.app.
 */
public class UpdateBean {

    private String code;
    private String msg;
    private ResponseBean response;

    public String getCode() {
        return code;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private AppBean app;

        public AppBean getApp() {
            return app;
        }

        public static class AppBean {
            private int versionCode;
            private String versionName;
            private String content;
            /**
             * A text, not a number; the tests expect the value 1 to hide the dialog's later
             * button.
             */
            private String flag;
            private String url;

            public int getVersionCode() {
                return versionCode;
            }

            public String getVersionName() {
                return versionName;
            }

            public String getContent() {
                return content;
            }

            public String getFlag() {
                return flag;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
