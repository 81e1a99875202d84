// Stand-in for SVProgressHUD (com.bigkoo:svprogresshud, not served): a progress/notice overlay shown
// as a Dialog with its text. A notice (info, error, success) goes away by itself after a moment.
package com.bigkoo.svprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SVProgressHUD {

    public enum SVProgressHUDMaskType {
        Black
    }

    private static final long NOTICE_MILLIS = 1500;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissImmediately();
        }
    };
    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView textView;

    public SVProgressHUD(Context context) {
        this.context = context;
    }

    public void showWithStatus(String status) {
        show(status, true, false);
    }

    public void showWithStatus(String status, SVProgressHUDMaskType maskType) {
        show(status, true, true);
    }

    /**
     * Unlike the library, this stub ignores maskType and shows an indeterminate spinner; the
     * library shows a circular progress bar whose value the caller sets.
     */
    public void showWithProgress(String status, SVProgressHUDMaskType maskType) {
        show(status, true, true);
    }

    public void showInfoWithStatus(String status) {
        showNotice(status);
    }

    public void showErrorWithStatus(String status) {
        showNotice(status);
    }

    public void showSuccessWithStatus(String status) {
        showNotice(status);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Dismisses at once, the same as dismissImmediately; in the library, dismiss first plays an
     * exit animation.
     */
    public void dismiss() {
        dismissImmediately();
    }

    public void dismissImmediately() {
        handler.removeCallbacks(dismissRunnable);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showNotice(String status) {
        show(status, false, false);
        handler.postDelayed(dismissRunnable, NOTICE_MILLIS);
    }

    private void show(String status, boolean progress, boolean mask) {
        handler.removeCallbacks(dismissRunnable);
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            box.setPadding(pad, pad, pad, pad);
            box.setBackgroundColor(0xCC000000);
            progressBar = new ProgressBar(context);
            textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            box.addView(progressBar);
            box.addView(textView);
            dialog.setContentView(box);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressBar.setVisibility(progress ? View.VISIBLE : View.GONE);
        textView.setText(status);
        if (mask) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
