package com.obdario.wisdomstudy.bean.Exchange;

/**
 * One row of a review detail list.
 */
public class TodayReviewBean {
}
