/*
 * Holds the app update check response: one DataBean with a status code, a message and a download
 * link, stored without any checks.
 */
package com.obdario.wisdomstudy.bean;

public class ForcedToUpdateBean extends BaseBean {

    /**
     * It is null until set, so readers must check it before reading status.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * status 1 offers the update once, 2 forces it, anything else none.
     */
    public static class DataBean {

        private int status;
        private String content;
        /**
         * download_url is a raw String, and nothing here checks that it is present or well formed.
         */
        private String download_url;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }
    }
}
