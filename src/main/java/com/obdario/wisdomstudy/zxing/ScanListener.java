/*
 * Callback contract for a scan: one method receives the decoded result with a bundle, the other an
 * exception.
 */
package com.obdario.wisdomstudy.zxing;

import android.os.Bundle;

import com.google.zxing.Result;

/** 逻辑处理接口 */
public interface ScanListener {
    void scanResult(Result rawResult, Bundle bundle);

    void scanError(Exception e);
}
