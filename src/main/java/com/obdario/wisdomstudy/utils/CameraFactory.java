package com.obdario.wisdomstudy.utils;

import com.obdario.wisdomstudy.activity.borrow.BorrowScanActivity;

/**
 * The open scan-to-borrow screen, so the code-input screen opened over it can work its torch.
 */
public class CameraFactory {

    public static BorrowScanActivity activity;
}
