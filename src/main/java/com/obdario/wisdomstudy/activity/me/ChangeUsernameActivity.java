/*
 * Edits the nickname. The field is prefilled from the "username" extra, the right menu hands the
 * edited text back to the caller, and the back arrow or the left menu asks for confirmation before
 * leaving without a result.
 */
package com.obdario.wisdomstudy.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_changeusername)
public class ChangeUsernameActivity extends BaseActivity {
    @ViewById(R.id.change_username_et)
    EditText change_et;
    @Extra("username")
    String username;
    /**
     * Built on first use by showExitDialog and reused afterwards, so its view is inflated and its
     * listeners are set only once.
     */
    Dialog exitDialog;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Click({R.id.action_back, R.id.tv_leftMenu})
    @Override
    public void doSomethingOnClick(View view) {
        // Both the back arrow and the left menu go through the confirmation dialog instead of
        // closing straight away.
        showExitDialog();
    }
    @Click(R.id.tv_rightMenu)
    void complete() {
        Intent resultintent = new Intent();
        resultintent.putExtra("username",change_et.getText().toString());
        // Result code 0 equals Activity.RESULT_CANCELED, so the caller has to test for 0 rather
        // than RESULT_OK. The text is returned as typed, even when it is empty or unchanged.
        setResult(0,resultintent);
        finish();
    }
    void showExitDialog(){
        if (exitDialog == null) {
            exitDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_sure_cancle, null);
            exitDialog.setCanceledOnTouchOutside(true);
            exitDialog.setContentView(view);
            ((TextView) view.findViewById(R.id.dialog_show_msg_tv)).setText("是放弃修改？");

            Window win = exitDialog.getWindow();

            WindowManager.LayoutParams lp = win.getAttributes();
            // MATCH_PARENT on both axes makes the dialog window fill the screen, leaving the
            // inflated layout to place the visible box.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
            view.findViewById(R.id.dialog_exit_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before finish() so it is not left showing on a
                    // finishing activity; cancel only dismisses and keeps the screen open.
                    exitDialog.dismiss();
                    finish();
                }
            });
            view.findViewById(R.id.dialog_exit_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });
        }
        exitDialog.show();
    }
    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("修改昵称");
        rightTextView.setText("完成");
        rightTextView.setVisibility(View.VISIBLE);
        change_et.setText(username);
        // Moves the cursor past the prefilled name so typing continues at its end.
        change_et.setSelection(change_et.length());
    }
}
