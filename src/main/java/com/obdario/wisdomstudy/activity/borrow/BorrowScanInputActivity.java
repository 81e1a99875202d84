/*
 * Lets the user type a code instead of scanning it, and returns it to BorrowScanActivity as result
 * 100 with an "ISBN" extra. The button, the Enter key and the back paths all return 100, but only
 * a non-empty submission carries data. The flashlight is controlled through the static
 * CameraFactory.activity link to the scan screen.
 */
package com.obdario.wisdomstudy.activity.borrow;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.utils.CameraFactory;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 输码界面
 */
@EActivity(R.layout.activity_borrowscaninput)
public class BorrowScanInputActivity extends BaseActivity{

    @ViewById(R.id.activity_borrowscaninput_et)
    EditText editText;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("输码借书");
        setNormalNavigationForWhite();
        public_bg.setBackgroundResource(R.color.normal_topbg);
        // The keyboard is requested after 200 ms on a Timer thread, giving the layout time to
        // attach the field; the task cancels its timer after its single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                timer.cancel();
            }
        }, 200);
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Click(R.id.public_back)
    void backAction(){
        // No data is attached, so the scan screen resets its state without looking anything up.
        setResult(100);
        finish();
    }

    @Click(R.id.activity_borrowscaninput_flashlight)
    void flashLightAction(){
        // The scan screen may already be gone, and then the null check makes the button do
        // nothing.
        if (CameraFactory.activity != null) {
            CameraFactory.activity.shanGuangAction();
        }
    }

    @Click(R.id.activity_borrowscaninput_sure)
    void sureAction(){
        if (editText.getText().toString().length() == 0) {
            mSVProgressHUD.showInfoWithStatus("请您输入ISBN编码");
        }
        else {
            Intent intent = new Intent();
            intent.putExtra("ISBN", editText.getText().toString());
            setResult(100, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns the torch off on the scan screen when this screen closes, so it is not left on.
        if (CameraFactory.activity != null && CameraFactory.activity.isOpenLight) {
            CameraFactory.activity.shanGuangAction();//关闭闪光灯
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter submits the code. Key-up events are consumed without action, so one press submits
        // once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            //自行处理
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager.isActive()) {//获取当前是否打开状态
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); //关闭输入法
            }
            // Same empty check and result as sureAction.
            if (editText.getText().toString().length() == 0) {
                mSVProgressHUD.showInfoWithStatus("请您输入ISBN编码");
            }
            else {
                Intent intent = new Intent();
                intent.putExtra("ISBN", editText.getText().toString());
                setResult(100, intent);
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back returns 100 like the toolbar back, so the scan screen always resets
        // isInput.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            setResult(100);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
