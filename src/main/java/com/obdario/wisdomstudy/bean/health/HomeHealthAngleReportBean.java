/*
 * Carries two counters, appointments and reports, inside a single data object.
 */
package com.obdario.wisdomstudy.bean.health;

import com.obdario.wisdomstudy.bean.BaseBean;

public class HomeHealthAngleReportBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both counts are ints that start at 0, so an unset value and a true zero look the same to
         * callers; data itself stays null until set.
         */
        private int appointments;
        private int reports;

        public int getAppointments() {
            return appointments;
        }

        public void setAppointments(int appointments) {
            this.appointments = appointments;
        }

        public int getReports() {
            return reports;
        }

        public void setReports(int reports) {
            this.reports = reports;
        }
    }
}
