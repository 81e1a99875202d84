/*
 * Carries a wallet summary in its data object: a deposit, a balance, total assets, several bonus
 * and gold amounts, and a refund. Nothing here computes or checks the figures. Each field holds
 * whatever it was last set to, and reads back the Java default (0, 0.0 or null) if it was never
 * set.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

public class WalletBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the wallet figures. All of them are whole numbers except balance, which is a double,
     * and refund, which is a String, so balance is the only field that can hold a fractional
     * amount.
     */
    public static class DataBean {
        private int deposit;
        private double balance;
        private int totalAssets;
        private int bonus;
        private int scholarship;
        private int readEncGold;
        private int promotionGold;
        /**
         * Kept as text, while WalletNewBean.DataBean keeps refund as an int, so code that moves
         * the value between the two beans has to convert it.
         */
        private String refund;

        public int getDeposit() {
            return deposit;
        }

        public void setDeposit(int deposit) {
            this.deposit = deposit;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public int getTotalAssets() {
            return totalAssets;
        }

        public void setTotalAssets(int totalAssets) {
            this.totalAssets = totalAssets;
        }

        public int getBonus() {
            return bonus;
        }

        public void setBonus(int bonus) {
            this.bonus = bonus;
        }

        public int getScholarship() {
            return scholarship;
        }

        public void setScholarship(int scholarship) {
            this.scholarship = scholarship;
        }

        public int getReadEncGold() {
            return readEncGold;
        }

        public void setReadEncGold(int readEncGold) {
            this.readEncGold = readEncGold;
        }

        public int getPromotionGold() {
            return promotionGold;
        }

        public void setPromotionGold(int promotionGold) {
            this.promotionGold = promotionGold;
        }

        public String getRefund() {
            return refund;
        }

        public void setRefund(String refund) {
            this.refund = refund;
        }
    }
}
