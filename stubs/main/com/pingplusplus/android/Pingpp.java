// Stand-in for the Ping++ payment SDK (com.pingplusplus.android), which no registry serves: there is
// no payment channel here, so every payment ends unpaid. As the SDK does, the result comes back to the
// calling activity's onActivityResult under REQUEST_CODE_PAYMENT, with pay_result "fail".
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public final class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 0x5050;

    private Pingpp() {
    }

    public static void createPayment(final Activity activity, String charge) {
        final Intent data = new Intent()
                .putExtra("pay_result", "fail")
                .putExtra("error_msg", "no payment channel")
                .putExtra("extra_msg", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_CANCELED, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
