package com.obdario.wisdomstudy.activity.borrow;

import com.obdario.wisdomstudy.R;

import org.androidannotations.annotations.EActivity;

/**
 * Order detail of a book bought and not paid yet.
 */
@EActivity(R.layout.activity_book_order_detail)
public class WaitPayDetailActivity extends BorrowingDetailActivity {

    @Override
    String stateText() {
        return "待支付";
    }
}
