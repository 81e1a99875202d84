package com.obdario.wisdomstudy.bean;

/**
 * An app rule or protocol text looked up by its code (A001, A004, ...).
 */
public class AppRuleInfoByCodeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * type 1 is html in content, type 2 a page at url.
     */
    public static class DataBean {

        private int type;
        private String title;
        private String content;
        private String url;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
