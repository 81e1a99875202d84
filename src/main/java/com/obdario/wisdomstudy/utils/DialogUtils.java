/*
 * Builds modal dialogs from two layouts, using a nested Builder. The caller sets the title and
 * listeners on the Builder, then calls DoubleDialog for a cancel/confirm pair or SingleDialog for
 * a single confirm button. The caller then shows the returned dialog. The positive and dismiss
 * listeners are read when the dialog is built, so set them first. The negative listener is read at
 * click time. Touching outside does not close either dialog.
 */
package com.obdario.wisdomstudy.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;

public class DialogUtils extends Dialog {

    public DialogUtils(@NonNull Context context) {
        super(context);
    }

    public DialogUtils(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DialogUtils(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Collects the options for one dialog. Each setter returns the Builder so calls can be
     * chained.
     */
    public static class Builder {
        private String title;
        private String content;
        private Context context;
        private PositiveOnClickListener positiveClickListener;//确定
        private NegativeOnClickListener negativeClickListener;//取消
        private DismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(PositiveOnClickListener listener
        ) {
            positiveClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(
                NegativeOnClickListener listener
        ) {
            negativeClickListener = listener;
            return this;
        }

        public Builder setDismissListener(
                DismissListener listener
        ) {
            dismissListener = listener;
            return this;
        }

        /**
         * Inflates dialog_double into a dialog with the dialognew style. The title text is
         * replaced only when a title was set, so a null title leaves the layout's own text in
         * place.
         */
        public DialogUtils DoubleDialog() {
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);

            final DialogUtils dialog = new DialogUtils(context, R.style.dialognew);

            View layout = inflater.inflate(R.layout.dialog_double, null);
            dialog.setCanceledOnTouchOutside(false);

            if (title != null) {
                ((TextView) layout.findViewById(R.id.dialog_double_title_tv))
                        .setText(title);
            }

            dialog.addContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));//绑定视图
            // Cancel dismisses the dialog, then runs the negative listener if one was set.
            layout.findViewById(R.id.dialog_double_cancel_tv)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (negativeClickListener != null) {
                                negativeClickListener.onClick(dialog);
                            }
                        }
                    });

            // Confirm gets a click handler only if a positive listener existed at build time;
            // otherwise tapping it does nothing. The dialog is dismissed before the listener runs,
            // and the listener always receives "" as its string.
            if (positiveClickListener != null) {
                layout.findViewById(R.id.dialog_double_confirm_tv)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                positiveClickListener.onClick(dialog, "");
                            }
                        });
            }
            // Once registered, the dismiss listener runs after every close: confirm, cancel, or
            // the back key.
            if (dismissListener != null) {
                dialog.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface mDialog) {
                        dialog.dismiss();
                        dismissListener.onDismiss(dialog);
                    }
                });
            }
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Inflates dialog_single. The title goes into its intro text, and the only button just
         * dismisses. None of the Builder's listeners are used here.
         */
        public DialogUtils SingleDialog() {
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);

            final DialogUtils dialog = new DialogUtils(context, R.style.dialognew);

            View layout = inflater.inflate(R.layout.dialog_single, null);
            dialog.setCanceledOnTouchOutside(false);


            if (title != null) {
                ((TextView) layout.findViewById(R.id.dialog_single_intro_tv))
                        .setText(title);
            }



            dialog.addContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));//绑定视图


            layout.findViewById(R.id.dialog_single_confirm_tv)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();


                        }
                    });
            dialog.setContentView(layout);
            return dialog;
        }


        /**
         * Called on confirm with the dialog that was closed. DoubleDialog always passes "" for
         * str.
         */
        public interface PositiveOnClickListener {
            void onClick(DialogUtils dialog, String str);
        }

        /**
         * Called on cancel, after the dialog has been dismissed.
         */
        public interface NegativeOnClickListener {
            void onClick(DialogUtils dialog);
        }

        public interface DismissListener {
            void onDismiss(DialogUtils dialog);
        }

    }
}
