/*
 * Holder for a reply whose data carries one url string, exposed read-only.
 */
package com.example.administrator.beiqing.Model;

public class WebViewBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
