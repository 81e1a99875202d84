/*
 * Wraps one account summary under data. The summary holds seven amounts, all kept as Strings with
 * plain getters and setters and no arithmetic. Callers that need numbers must parse them and
 * handle null or non-numeric text themselves.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

public class WalletProfitAccountBean extends BaseBean {

    /**
     * Null until setData is called; getData does no null check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Each amount is stored exactly as set; a field that was never set stays null rather than
         * zero.
         */
        private String bonus;
        private String scholarship;
        private String readEncGold;
        private String promotionGold;
        private String readBag;
        private String shareGold;
        /**
         * Stored as its own value and not computed here from the other six, so nothing in this
         * class makes it equal their sum.
         */
        private String totalProfit;

        public String getBonus() {
            return bonus;
        }

        public void setBonus(String bonus) {
            this.bonus = bonus;
        }

        public String getScholarship() {
            return scholarship;
        }

        public void setScholarship(String scholarship) {
            this.scholarship = scholarship;
        }

        public String getReadEncGold() {
            return readEncGold;
        }

        public void setReadEncGold(String readEncGold) {
            this.readEncGold = readEncGold;
        }

        public String getPromotionGold() {
            return promotionGold;
        }

        public void setPromotionGold(String promotionGold) {
            this.promotionGold = promotionGold;
        }

        public String getReadBag() {
            return readBag;
        }

        public void setReadBag(String readBag) {
            this.readBag = readBag;
        }

        public String getShareGold() {
            return shareGold;
        }

        public void setShareGold(String shareGold) {
            this.shareGold = shareGold;
        }

        public String getTotalProfit() {
            return totalProfit;
        }

        public void setTotalProfit(String totalProfit) {
            this.totalProfit = totalProfit;
        }
    }
}
