/*
 * Loads the study-room settings from the server, lets the user edit the name, introduction, open
 * flag and background picture, and submits them. doSomethingAfterViews starts GetSettingTask,
 * which fills the views and sets isOpen and previous_location_exist. A picture goes from the
 * chooser dialog through onActivityResult and a crop, and ends in file. The Done button calls
 * SetSettingTask directly, or first obtains and uploads a location when the room is open and the
 * server reports no stored location. Result code 113 is set on a successful save, and the back
 * paths set it again when isChange is true.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.WisdomStudyApp_;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.BookrackSettingBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.CameraUtil;
import com.obdario.wisdomstudy.utils.LocationUtil;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 书房资料
 */
@EActivity(R.layout.activity_bookrack_setting)
public class BookrackSettingActivity extends BaseActivity {

    @ViewById(R.id.bookrack_bg)
    SimpleDraweeView bookrackBg;
    @ViewById(R.id.add_text)
    TextView addText;
    @ViewById(R.id.add_image)
    ImageView addImg;
    @ViewById(R.id.add_image_button)
    Button addBtn;
    @ViewById(R.id.bookrack_name)
    EditText name;
    @ViewById(R.id.bookrack_intro)
    EditText intro;
    @ViewById(R.id.bookrack_cb)
    CheckBox cb;
    @ViewById(R.id.bg_rl)
    RelativeLayout bgRl;

    Dialog dialog;
    Dialog exitDialog;


    /**
     * Local path of the cropped background image, passed to SetSettingTask as headerFile. It stays
     * null until a crop result arrives.
     */
    private String file;
    private String names;
    private String intros;
    private boolean isChange;
    /**
     * Holds "1" or "0" and is sent to the server as is. openMap sets it from the clicked checkbox,
     * and GetSettingTask overwrites it with the server value.
     */
    private String isOpen = "0" ;
    private LocationUtil mLocationUtil;
    /**
     * Set from the server in GetSettingTask. When true, doneClick saves without locating or
     * uploading a position.
     */
    private boolean previous_location_exist;         //true 表示位置信息存在 可以继续设置

    /**
     * One request code is used for both the camera/storage request and the location request, so a
     * result for either carries 101.
     */
    private int WRITE_COARSE_LOCATION_REQUEST_CODE = 101;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // Runs once the injected views exist. GetSettingTask must come after them because its
        // callback writes into name, intro, cb and bookrackBg.
        setTitle("设置书房");
        setRightTitle("完成");
        setNormalNavigationForWhite();
        GetSettingTask();
    }

    @Click(R.id.title_bar_right_btn)
    void doneClick(){
        // Worked paths: with isOpen "0" the save runs at once. With "1" and a stored location it
        // also saves at once. With "1" and no stored location it checks permission, then locates
        // or reuses the cached position, uploads it, and saves from that upload's callback.
        if (isOpen.equals("1")){
            if (previous_location_exist){
                SetSettingTask(file);
            }else {
                // When coarse location is not yet granted, checkLocationJurisdiction only issues
                // the request and returns false, so this tap does nothing more and the user must
                // tap Done again after granting.
                if (checkLocationJurisdiction()){
                    // Once any fix has succeeded in this app session, the flag is true and later
                    // taps upload the cached location instead of locating again.
                    if(!WisdomStudyApp_.getInstance().isSuccessLocation){
                        // The HUD stays up through locating and uploading. It is replaced by
                        // SetSettingTask's own HUD or dismissed by a failure branch.
                        mSVProgressHUD.showWithStatus("获取定位中...", SVProgressHUD.SVProgressHUDMaskType.Black);
                        // The listener is attached before startLocation so the first fix reaches
                        // mLocatedListener.
                        mLocationUtil = LocationUtil.getInstance();
                        mLocationUtil.initLocation();
                        mLocationUtil.setListener(mLocatedListener);
                        mLocationUtil.startLocation();
                    }else {
                        uploadUserLocation(WisdomStudyApp.getInstance().lat, WisdomStudyApp.getInstance().lon);
                    }
                }
            }
        }else {
            SetSettingTask(file);
        }

    }

    @Click(R.id.title_bar_left_btn)
    void backClick() {

        showExitDialog();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key finishes at once without the confirmation dialog that the
        // title-bar back button shows.
        if (event.KEYCODE_BACK == keyCode) {
            // isChange only becomes true after a successful save in SetSettingTask, so 113 marks a
            // saved change for the caller.
            if (isChange) {
                setResult(113);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Click(R.id.open_map)
    void openMap(CheckBox cb){
        // The checkbox passed in is the clicked open_map view, not the cb field, so the flag
        // follows whichever box the user toggled.
        if(cb.isChecked()){

            isOpen = "1";
        }else{
            isOpen = "0";
        }
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Click({R.id.add_image_button, R.id.add_image})
    void addImageClick() {

        showChangeAvatarDialog();
    }

    void showChangeAvatarDialog() {

        // The dialog is built on first use and then reused, so its listeners are wired only once.
        // The window is stretched to MATCH_PARENT in both directions.
        if (dialog == null) {

            dialog = new Dialog(this, R.style.dialognew);

            View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_avatar, null);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(view);
            Window win = dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);

            view.findViewById(R.id.album_bn).setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // The chooser is dismissed right after the launch call, whether or not a
                    // camera or album activity actually started.
                    launchAlbum();
                    dialog.dismiss();
                }
            });

            view.findViewById(R.id.camera_bn).setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    launchCamera();
                    dialog.dismiss();
                }
            });

            view.findViewById(R.id.cancel_bn).setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        dialog.show();
    }

    void showExitDialog() {

        // Built lazily and reused like the picture dialog. Confirming finishes the activity, and
        // cancelling only closes the dialog.
        if (exitDialog == null) {

            exitDialog = new Dialog(this, R.style.dialog);

            View view = LayoutInflater.from(this).inflate(R.layout.dialog_sure_cancle, null);
            exitDialog.setCanceledOnTouchOutside(true);
            exitDialog.setContentView(view);
            TextView textView= (TextView) view.findViewById(R.id.dialog_show_msg_tv);
            textView.setText("是放弃修改？");
            Window win = exitDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);

            view.findViewById(R.id.dialog_exit_sure).setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    if (isChange) {
                        setResult(113);
                    }
                    finish();
                }
            });

            view.findViewById(R.id.dialog_exit_cancle).setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });
        }

        exitDialog.show();
    }

    private void launchCamera() {

        // The camera opens only when all three permissions are already held. Otherwise the request
        // is shown and this tap ends.
        if (checkJurisdiction()) {
            CameraUtil.launchCamera(this, new CameraUtil.CameraListener() {
                @Override
                public void onComplete(Intent intent, int requestCode) {

                    startActivityForResult(intent, requestCode);
                }
            });
        }

    }



    private void launchAlbum() {
        // The album path runs no permission check here. CameraUtil supplies the intent and the
        // request code that onActivityResult later matches.
        CameraUtil.launchPictureChoose(new CameraUtil.CameraListener() {
            @Override
            public void onComplete(Intent intent, int requestCode) {
                startActivityForResult(intent, requestCode);
            }
        });
    }


    boolean checkJurisdiction() {
        boolean granted = true;
        // If any one of camera, read storage or write storage is missing, all three are requested
        // together and false is returned, even if two were already granted.
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            granted = false;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_COARSE_LOCATION_REQUEST_CODE);
        }

        return granted;
    }

    boolean checkLocationJurisdiction() {
        // Starts false and becomes true only when coarse location is already granted. A pending
        // request therefore counts as not granted.
        boolean granted = false;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, WRITE_COARSE_LOCATION_REQUEST_CODE);
        }else {
            granted = true;
        }

        return granted;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled camera or crop, is ignored and
        // leaves file and the preview unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Both camera and chosen pictures go through a 4:3 crop to 800x600. The crop is started
            // under REQUEST_CROP, so only the second branch stores file and updates the preview.
            if (requestCode == CameraUtil.REQUEST_CAMERA || requestCode == CameraUtil.REQUEST_PICTURE_CHOOSE) {
                CameraUtil.onPictureChooseResult(640, requestCode, data, this, new CameraUtil.ImageResultListener() {
                    @Override
                    public void imageResult(String filePath, Bitmap bitmap) {
                        CameraUtil.cropImageUri(BookrackSettingActivity.this, 4, 3, 800, 600, new CameraUtil.CameraListener() {
                            @Override
                            public void onComplete(Intent intent, int requestCode) {
                                startActivityForResult(intent, CameraUtil.REQUEST_CROP);
                            }
                        });
                    }
                });
            } else if (requestCode == CameraUtil.REQUEST_CROP) {
                CameraUtil.onPictureChooseResult(720, requestCode, data, this, new CameraUtil.ImageResultListener() {
                    @Override
                    public void imageResult(String filePath, Bitmap bitmap) {
                        // file is stored even when bitmap is null. In that case the preview and
                        // buttons keep their previous state, but the next save sends the new path.
                        file = filePath;
                        if (bitmap != null) {
                            bookrackBg.setImageBitmap(bitmap);
                            showChangeButton();
                        }
                    }
                });
            }
        }
    }

    void GetSettingTask() {

        // The loading HUD is dismissed first thing in the callback, so every response branch
        // starts with a clean HUD before it shows its own status.
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        JHttp.GetBookshelfSetting(BookrackSettingBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T response) {
                mSVProgressHUD.dismissImmediately();
                if (response == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BookrackSettingBean bean = (BookrackSettingBean) response;
                    if (bean.getCode() == 200) {

                        // A non-empty image URL is loaded into the drawee by URI, and the layout
                        // switches to the change-button state. An empty or null URL shows the
                        // dashed add frame instead.
                        if (!TextUtils.isEmpty(bean.getData().getImg())) {
                            Uri uri = Uri.parse(bean.getData().getImg());
                            bookrackBg.setImageURI(uri);
                            showChangeButton();
                        }else {
                            showSetButton();
                        }
                        name.setText(bean.getData().getName());
                        intro.setText(bean.getData().getDescription());
                        // String.valueOf turns the server's is_open into text, so 1 becomes "1"
                        // and matches the checks in doneClick and below.
                        isOpen = String.valueOf(bean.getData().getIs_open());
                        previous_location_exist = bean.getData().isPrevious_location_exist();
                        // The box is only ever checked here, never unchecked, so a closed room
                        // keeps whatever checked state the layout gives cb.
                        if (isOpen.equals("1")){
                            cb.setChecked(true);
                        }

                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Layout for a room that has a picture: only the change button shows, over a white background.
     */
    void showChangeButton() {
        addBtn.setVisibility(View.VISIBLE);
        addImg.setVisibility(View.GONE);
        addText.setVisibility(View.GONE);
        bgRl.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Layout for a room without a picture: the add icon and hint text show inside a dashed frame,
     * and the change button is hidden.
     */
    void showSetButton() {
        addBtn.setVisibility(View.GONE);
        addImg.setVisibility(View.VISIBLE);
        addText.setVisibility(View.VISIBLE);
        bgRl.setBackgroundDrawable(getResources().getDrawable(R.drawable.dash_line_frame));

    }

    /**
     *上传位置信息
     */
    void uploadUserLocation(String lat,String lon){
        // Any non-null response continues to the save, whatever code it carries. Only a null
        // response stops the chain.
        BookRackHttp.uploadUserLocation(lat, lon, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T response) {
                // A null response ends the chain with an error, and the settings are not saved.
                if(response != null)
                    SetSettingTask(file);
                else {
                    // Dismisses the HUD left open by the locating step before showing the error.
                    mSVProgressHUD.dismissImmediately();
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                }
            }
        });
    }

    //提交设置
    void SetSettingTask(String headerFile) {
        // The texts are read when Done is pressed, so edits made after loading are the ones sent.
        names = name.getText().toString();
        intros = intro.getText().toString();
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        JHttp.SetBookshelfSetting(headerFile, intros, names, isOpen, BookrackSettingBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T response) {

                mSVProgressHUD.dismissImmediately();
                if (response == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BookrackSettingBean bean = (BookrackSettingBean) response;
                    // On code 200, isChange is set, 113 is returned and the activity closes. Any
                    // other code shows the server message and keeps the screen open, so the user
                    // can retry.
                    if (bean.getCode() == 200) {
                        mSVProgressHUD.showSuccessWithStatus(bean.getMsg());
                        isChange = true;
                        setResult(113);
                        finish();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    //获取定位信息的监听器
    private LocationUtil.OnLocatedListener mLocatedListener = new LocationUtil.OnLocatedListener() {
        @Override
        public void onLocated(AMapLocation amapLocation) {
            // A null fix clears the HUD and reports failure. Nothing is uploaded or saved, and
            // isSuccessLocation stays false, so the next tap tries to locate again.
            if (null == amapLocation) {
                mSVProgressHUD.dismissImmediately();
                mSVProgressHUD.showInfoWithStatus("定位失败");
            } else {

                // Coordinates are stored as decimal strings on the app object. doneClick later
                // passes those same strings to uploadUserLocation when a fix already exists.
                WisdomStudyApp.getInstance().lon = String.valueOf(amapLocation.getLongitude());
                WisdomStudyApp.getInstance().lat = String.valueOf(amapLocation.getLatitude());
                WisdomStudyApp.getInstance().address = amapLocation.getAddress();
                WisdomStudyApp.getInstance().cityName = amapLocation.getCity();
                leftTextView.setText(WisdomStudyApp.getInstance().cityName);
                // Locating is stopped and destroyed after the first fix, so the listener fires
                // only once per tap.
                if (null != mLocationUtil) {
                    mLocationUtil.stopLocation();
                    mLocationUtil.destroyLocation();
                }
                // Setting this flag makes later taps in the same app session skip locating and
                // reuse the cached lat and lon.
                WisdomStudyApp_.getInstance().isSuccessLocation = true;

                //上传位置信息
                uploadUserLocation(WisdomStudyApp.getInstance().lat,WisdomStudyApp.getInstance().lon);
            }
        }


    };
}
