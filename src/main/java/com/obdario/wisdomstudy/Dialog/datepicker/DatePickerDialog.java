/*
 * Builds a full-width dialog at the bottom of the screen with three non-looping LoopView wheels
 * for year, month and day, above a cancel and a confirm button. The Builder collects the listener,
 * the first date shown and the latest date allowed, then create() lays out the views, fills years
 * from 1900 to maxYear and fills months and days for that year. Month length depends on the year
 * and the month, so any pick on the year or month wheel refills both lower wheels and keeps the
 * current month and day where they still exist. Confirm reports the wheels' current values with
 * month and day from 1, and cancel reports only the cancel.
 */
package com.obdario.wisdomstudy.Dialog.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A bottom dialog with year, month and day wheels and cancel / confirm. The years run from
 * MIN_YEAR to the maximum year; the maximum date, when set, is the latest that can be picked.
 */
public class DatePickerDialog extends Dialog {

    /**
     * First year on the wheel: yearView index i stands for MIN_YEAR + i, so 2018 is index 118.
     */
    private static final int MIN_YEAR = 1900;

    public DatePickerDialog(Context context) {
        super(context);
    }

    /**
     * Both callbacks run after dismiss() has been called on the dialog.
     */
    public interface OnDateSelectedListener {
        /**
         * @param dates [year, month, day], month from 1
         */
        void onDateSelected(int[] dates);

        void onCancel();
    }

    public static class Builder {

        private final Context context;
        private OnDateSelectedListener onDateSelectedListener;
        /**
         * -1 means unset, and create() then falls back to maxYear, month 1 and day 1; set values
         * are stored already shifted by the setters.
         */
        private int selectYear = -1;
        private int selectMonth = -1;
        private int selectDay = -1;
        /**
         * Defaults to the current year as of Builder creation; with maxMonth 12 and maxDay 31, no
         * month or day of that year is cut off.
         */
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        private int maxMonth = 12;
        private int maxDay = 31;

        private LoopView yearView;
        private LoopView monthView;
        private LoopView dayView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
            this.onDateSelectedListener = onDateSelectedListener;
            return this;
        }

        /**
         * The year first shown, less one (year - 1), as the month and day below are.
         */
        public Builder setSelectYear(int year) {
            selectYear = year + 1;
            return this;
        }

        /**
         * The month first shown, from 0.
         */
        public Builder setSelectMonth(int month) {
            // Stored from 1 so that 0 (January) is told apart from the -1 unset marker, e.g. 2
            // (March) is stored as 3.
            selectMonth = month + 1;
            return this;
        }

        /**
         * The day first shown, from 0.
         */
        public Builder setSelectDay(int day) {
            // Same shift as the month: day 0 is stored as 1, the first of the month.
            selectDay = day + 1;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        /**
         * The last month (from 1) of the maximum year.
         */
        public Builder setMaxMonth(int maxMonth) {
            // Takes effect only while the year wheel shows maxYear; other years offer all 12
            // months.
            this.maxMonth = maxMonth;
            return this;
        }

        /**
         * The last day of the maximum month of the maximum year.
         */
        public Builder setMaxDay(int maxDay) {
            // Only shortens a month, never lengthens it: fillDays takes the smaller of this and
            // the real month length, so 31 in February still gives 28 or 29.
            this.maxDay = maxDay;
            return this;
        }

        public DatePickerDialog create() {
            final DatePickerDialog dialog = new DatePickerDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            TextView cancel = button("取消");
            View space = new View(context);
            TextView confirm = button("确定");
            buttons.addView(cancel);
            // A zero-width spacer with weight 1 takes the spare width, so cancel sits at the left
            // edge and confirm at the right.
            buttons.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
            buttons.addView(confirm);
            root.addView(buttons);

            LinearLayout wheels = new LinearLayout(context);
            wheels.setOrientation(LinearLayout.HORIZONTAL);
            yearView = new LoopView(context);
            monthView = new LoopView(context);
            dayView = new LoopView(context);
            for (LoopView view : new LoopView[]{yearView, monthView, dayView}) {
                // Non-looping, so a wheel stops at its first and last item, e.g. December does not
                // roll on to January.
                view.setLoop(false);
                // Width 0 with weight 1 gives each wheel an equal third of the row.
                wheels.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(wheels);

            // The start year is capped at maxYear, and a value that is not positive starts at
            // maxYear itself.
            int year = selectYear > 0 ? Math.min(selectYear, maxYear) : maxYear;
            List<String> years = new ArrayList<>();
            for (int y = MIN_YEAR; y <= maxYear; y++) {
                years.add(y + "年");
            }
            yearView.setArrayList(years);
            // Position counts from MIN_YEAR and is clamped at 0, e.g. 2000 gives position 100, and
            // a year before 1900 starts on 1900.
            yearView.setPosition(Math.max(0, year - MIN_YEAR));
            // Order matters: fillMonths reads the year position set just above, and fillDays then
            // reads the month position that fillMonths has just set.
            fillMonths(selectMonth > 0 ? selectMonth : 1);
            fillDays(selectDay > 0 ? selectDay : 1);

            // One listener serves both wheels and passes the current picks back as 1-based values,
            // so a month or day that still exists stays chosen and one past the new end is
            // clamped, e.g. 31 March becomes 30 April.
            LoopListener refill = new LoopListener() {
                @Override
                public void onItemSelect(int item) {
                    fillMonths(monthView.getSelectedItem() + 1);
                    fillDays(dayView.getSelectedItem() + 1);
                }
            };
            yearView.setListener(refill);
            // The day wheel gets no listener, because no other wheel depends on the day.
            monthView.setListener(refill);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onDateSelectedListener != null) {
                        onDateSelectedListener.onCancel();
                    }
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onDateSelectedListener != null) {
                        // Year is the wheel index plus MIN_YEAR, and month and day are indices
                        // plus 1, e.g. positions 118, 2 and 11 give [2018, 3, 12].
                        onDateSelectedListener.onDateSelected(new int[]{selectedYear(),
                                monthView.getSelectedItem() + 1, dayView.getSelectedItem() + 1});
                    }
                }
            });

            // Must come before setContentView, since Android throws if a window feature is
            // requested after content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full screen width; together with gravity BOTTOM, the dialog spans the bottom edge.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            return dialog;
        }

        /**
         * Reads the wheel rather than selectYear, so the result is the year the user has scrolled
         * to.
         */
        private int selectedYear() {
            return MIN_YEAR + yearView.getSelectedItem();
        }

        /**
         * Months 1 to 12, or to maxMonth in the maximum year; month stays chosen if it is there.
         */
        private void fillMonths(int month) {
            // The cap applies only in maxYear, e.g. maxYear 2018 with maxMonth 5 gives months 1 to
            // 5 for 2018 and 1 to 12 for 2017.
            int last = selectedYear() == maxYear ? maxMonth : 12;
            List<String> months = new ArrayList<>();
            for (int m = 1; m <= last; m++) {
                months.add(m + "月");
            }
            monthView.setArrayList(months);
            // A month past the new end falls back to the last one: month 9 with last 5 selects
            // index 4, May.
            monthView.setPosition(Math.min(month, last) - 1);
        }

        /**
         * The days of the chosen month, up to maxDay in the maximum month; day stays chosen if it
         * is there.
         */
        private void fillDays(int day) {
            int month = monthView.getSelectedItem() + 1;
            Calendar calendar = Calendar.getInstance();
            // clear() drops the current time so that only the year, month and day 1 count;
            // Calendar months run from 0, hence month - 1.
            calendar.clear();
            calendar.set(selectedYear(), month - 1, 1);
            // The real month length with leap years counted: February 2016 gives 29 and February
            // 2017 gives 28.
            int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (selectedYear() == maxYear && month == maxMonth) {
                last = Math.min(last, maxDay);
            }
            List<String> days = new ArrayList<>();
            for (int d = 1; d <= last; d++) {
                days.add(d + "日");
            }
            dayView.setArrayList(days);
            // Same clamp as for months: day 31 in a 30-day month lands on index 29.
            dayView.setPosition(Math.min(day, last) - 1);
        }

        private TextView button(String text) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextSize(16);
            // 12 dp turned into pixels by the screen density, e.g. 36 px at density 3.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            return view;
        }
    }
}
