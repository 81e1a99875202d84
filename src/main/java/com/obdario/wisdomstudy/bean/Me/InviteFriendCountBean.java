/*
 * Holds one record of invitation figures: a text plus three ints, with camelCase field names
 * unlike the snake_case used in the sibling beans.
 */
package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;

/**
 * Counts and reward of the user's invitations.
 */
public class InviteFriendCountBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String content;
        /**
         * The bean does not enforce successCount <= totalCount, so a difference such as totalCount
         * - successCount, e.g. 5 - 3 = 2, is only as consistent as the values set.
         */
        private int successCount;
        private int totalCount;
        private int amount;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getSuccessCount() {
            return successCount;
        }

        public void setSuccessCount(int successCount) {
            this.successCount = successCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }
}
