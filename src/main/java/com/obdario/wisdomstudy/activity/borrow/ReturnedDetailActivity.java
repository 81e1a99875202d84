package com.obdario.wisdomstudy.activity.borrow;

import com.obdario.wisdomstudy.R;

import org.androidannotations.annotations.EActivity;

/**
 * Order detail of a book that has been returned.
 */
@EActivity(R.layout.activity_book_order_detail)
public class ReturnedDetailActivity extends BorrowingDetailActivity {

    @Override
    String stateText() {
        return "已还书";
    }
}
