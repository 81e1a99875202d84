package com.obdario.wisdomstudy.activity.borrow;

import com.obdario.wisdomstudy.R;

import org.androidannotations.annotations.EActivity;

/**
 * Order detail of a book that waits to be taken from the rack.
 */
@EActivity(R.layout.activity_book_order_detail)
public class WaitBorrowDetailActivity extends BorrowingDetailActivity {

    @Override
    String stateText() {
        return "待借阅";
    }
}
