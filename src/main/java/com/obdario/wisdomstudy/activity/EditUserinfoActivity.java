/*
 * Shows the signed-in user's profile fetched from the server, lets the user edit it, and sends the
 * edits back. Loading fills the labels and copies several values into the String fields, which
 * hold the pending edit. Picker activities (request codes 1–4 and 6) and the gender and age
 * dialogs update both a label and its field. Complete sends those fields in one request and closes
 * the screen on success. The avatar takes a separate path: a camera or album picture is cropped
 * and uploaded at once, whatever the user does afterwards.
 */
package com.obdario.wisdomstudy.activity;

import android.Manifest;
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
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.WisdomStudyApp_;
import com.obdario.wisdomstudy.activity.me.ChangeCareerActivity_;
import com.obdario.wisdomstudy.activity.me.ChangeUsernameActivity_;
import com.obdario.wisdomstudy.activity.me.ChooseProvinceActivity_;
import com.obdario.wisdomstudy.activity.me.ChooseTradeActivity_;
import com.obdario.wisdomstudy.bean.Me.AvatarBean;
import com.obdario.wisdomstudy.bean.UserInfoBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.CameraUtil;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_edit_userinfo)
public class EditUserinfoActivity extends BaseActivity {
    @ViewById(R.id.userinfo_avatar_iv)
    SimpleDraweeView avatar_iv;
    @ViewById(R.id.userinfo_username_tv)
    TextView username_tv;
    @ViewById(R.id.userinfo_gender_tv)
    TextView gender_tv;
    @ViewById(R.id.userinfo_trade_tv)
    TextView trade_tv;
    @ViewById(R.id.userinfo_area_tv)
    TextView area_tv;
    @ViewById(R.id.userinfo_career_tv)
    TextView career_tv;
    @ViewById(R.id.userinfo_mobile_tv)
    TextView mobile_tv;
    @ViewById(R.id.userinfo_age_tv)
    TextView age_tv;
    @ViewById(R.id.userinfo_tags_tv)
    TextView tags_tv;
    /**
     * Each dialog is built on first use and then kept and reused, so its listeners are attached
     * only once.
     */
    Dialog sex_dialog;
    Dialog avatar_dialog;
    Dialog age_dialog;
    Bitmap photo = null;
    /**
     * Request code passed with the camera permission request made in checkJurisdiction.
     */
    private int WRITE_COARSE_LOCATION_REQUEST_CODE = 101;
    /**
     * These fields are the pending edit. Only username, gender, age, trade_id, provinde_id,
     * city_id, area_id and career are sent by changeUserinfoTask; any that were neither loaded nor
     * picked stay null.
     */
    String username;
    String career;
    String gender;
    String mobile;
    String area_id;
    String age;
    String area;
    String trade_id;
    String trade;
    String career_id;
    String province;
    String city;
    String avatar;
    String provinde_id;
    String city_id;

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Override
    public void doSomethingAfterViews() {
        getUserInfoTask();
    }

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back acts like the cancel button: it reports RESULT_OK, finishes, and returns true to
        // consume the key. Other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }


    @Click(R.id.userinfo_cancle_tv)
    void Cancle() {
        // The pending fields are dropped without being sent, yet the caller still receives
        // RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Click(R.id.userinfo_complete_tv)
    void Complete() {
        changeUserinfoTask();
    }

    @Click(R.id.userinfo_gender_rl)
    void chooseGender() {
        showChangeSexDialog();
    }

    @Click({R.id.userinfo_avatar_rl, R.id.userinfo_avatar_iv})
    void chooseAvatar() {
        showChangeAvatarDialog();
    }

    @Click(R.id.userinfo_age_rl)
    void chooseAge() {
        showChangeAgeDialog();
    }


    @Click(R.id.userinfo_tags_rl)
    void chooseTags() {
        // The result comes back under request code 6 and is handled by onTagsResult.
        ReadingDemandActivity_.intent(EditUserinfoActivity.this).startForResult(6);
    }


    @OnActivityResult(6)
    void onTagsResult(int resultCode, Intent data) {
        // Every picker handler here accepts only result code 0, which is the value of
        // Activity.RESULT_CANCELED. A picker closed without data (data == null) leaves the screen
        // unchanged.
        if (resultCode == 0 && data != null) {
            String tagsNum = data.getStringExtra("tagsNum");
            // A returned tagsNum of "3" displays as "已选3个".
            tags_tv.setText("已选" + tagsNum + "个");

        }
    }


    void getUserInfoTask() {
        // The black mask blocks input until the callback dismisses the HUD.
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.GetUserinfo(UserInfoBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                // A null result, meaning no parsed response, is reported as a server error.
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    UserInfoBean bean = (UserInfoBean) t;
                    // Views are filled only when the code is 200; any other code leaves the labels
                    // untouched and shows no message.
                    if (bean.getCode() == 200) {
                        Uri avauri = Uri.parse(bean.getData().getAvatar());
                        avatar_iv.setImageURI(avauri);
                        username_tv.setText(bean.getData().getUsername());
                        // The raw server value is kept, so an unchanged gender is sent back as
                        // received. Only "1" and "0" map to a label; any other value shows "未设置".
                        gender = bean.getData().getGender();
                        if (bean.getData().getGender().equals("1")) {
                            gender_tv.setText("女");
                        } else if (bean.getData().getGender().equals("0")) {
                            gender_tv.setText("男");
                        } else {
                            gender_tv.setText("未设置");
                        }
                        // A tag count of 0 shows "未选择"; a count of 5 shows "已选5个".
                        if (bean.getData().getTag_count() != 0) {
                            tags_tv.setText("已选" + bean.getData().getTag_count() + "个");

                        } else {
                            tags_tv.setText("未选择");

                        }
                        // A loaded "80" displays as "80后", the same form the age dialog produces.
                        // An empty value or "未设置" leaves the label as it was, but the field still
                        // gets the raw value.
                        if (!TextUtils.isEmpty(bean.getData().getAge())
                                && !bean.getData().getAge().equals("未设置")) {
                            age_tv.setText(bean.getData().getAge() + "后");
                        }

                        trade_tv.setText(bean.getData().getTrade_name());
                        area_tv.setText(bean.getData().getArea());
                        career_tv.setText(bean.getData().getCareer());
                        // A non-empty mobile number is also cached in preferences; an empty one
                        // only changes the label.
                        if (!TextUtils.isEmpty(bean.getData().getMobile())) {
                            WisdomStudyApp_.getInstance().preferenceUtils.setMobile(bean.getData().getMobile());
                            mobile_tv.setText(bean.getData().getMobile());
                        } else {
                            mobile_tv.setText("未设置");

                        }
                        // These copies seed the pickers (trade_id, username, career) and are what
                        // Complete sends if the user changes nothing.
                        trade_id = bean.getData().getTrade_id();
                        username = bean.getData().getUsername();
                        career = bean.getData().getCareer();
                        age = bean.getData().getAge();
                        if (mobile_tv.getText().toString().equals("未设置")) {
                            mobile_tv.setOnClickListener(new
                                                                 View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @Click(R.id.userinfo_trade_rl)
    void chooseTrade() {
        // The current trade_id goes along as an extra. The chosen trade returns under request code
        // 1.
        ChooseTradeActivity_.intent(EditUserinfoActivity.this).extra("trade_id", trade_id).startForResult(1);
    }

    @Click(R.id.userinfo_area_rl)
    void chooseArea() {
        // The picker returns the area name and three ids under request code 2.
        ChooseProvinceActivity_.intent(EditUserinfoActivity.this).startForResult(2);

    }

    @Click(R.id.userinfo_username_rl)
    void changeUsername() {
        ChangeUsernameActivity_.intent(EditUserinfoActivity.this).extra("username", username).startForResult(3);
    }

    @Click(R.id.userinfo_career_rl)
    void changeCareer() {
        ChangeCareerActivity_.intent(EditUserinfoActivity.this).extra("career", career).startForResult(4);

    }


    @OnActivityResult(1)
    void onTradeResult(int resultCode, Intent data) {
        if (resultCode == 0 && data != null) {
            // The id goes into the field to be sent; the name is only displayed.
            trade_id = data.getStringExtra("trade_id");
            trade_tv.setText(data.getStringExtra("trade_name"));

        }
    }

    @OnActivityResult(2)
    void onAreaResult(int resultCode, Intent data) {
        if (resultCode == 0 && data != null) {

            // The label shows the area name. The three ids are sent separately by
            // changeUserinfoTask.
            area_tv.setText(data.getStringExtra("area_name"));
            area_id = data.getStringExtra("area_id");
            city_id = data.getStringExtra("city_id");
            // The province id is stored in provinde_id, which is the field changeUserinfoTask
            // sends.
            provinde_id = data.getStringExtra("province_id");
        }
    }

    @OnActivityResult(3)
    void onUsernameResult(int resultCode, Intent data) {
        if (resultCode == 0 && data != null) {
            // Both the label and the field take the returned name, so Complete sends what is
            // shown.
            username_tv.setText(data.getStringExtra("username"));
            username = data.getStringExtra("username");

        }
    }

    @OnActivityResult(4)
    void onCareerResult(int resultCode, Intent data) {
        if (resultCode == 0 && data != null) {
            // Both the label and the field take the returned career, so Complete sends what is
            // shown.
            career_tv.setText(data.getStringExtra("career"));
            career = data.getStringExtra("career");

        }
    }


    @OnActivityResult(5)
    void onMobileResult(int resultCode, Intent data) {
        if (resultCode == 0 && data != null) {
            // The returned number updates the label and the mobile field; changeUserinfoTask does
            // not send mobile.
            mobile_tv.setText(data.getStringExtra("mobile"));
            mobile = data.getStringExtra("mobile");

        }
    }


    /**
     * The dialog fills the whole window, and a touch outside it cancels without a change. Male
     * stores "0" and female stores "1", the same codes read back when loading.
     */
    void showChangeSexDialog() {
        if (sex_dialog == null) {
            sex_dialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_sex, null);
            sex_dialog.setCanceledOnTouchOutside(true);
            sex_dialog.setContentView(view);
            Window win = sex_dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.height = WindowManager.LayoutParams.FILL_PARENT;
            win.setAttributes(lp);
            view.findViewById(R.id.male_bn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gender_tv.setText("男");
                    gender = "0";
                    sex_dialog.dismiss();
                }
            });
            view.findViewById(R.id.female_bn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gender_tv.setText("女");
                    sex_dialog.dismiss();
                    gender = "1";
                }
            });
        }
        sex_dialog.show();
    }

    /**
     * Each choice dismisses the dialog after starting its flow. The picked image comes back
     * through onActivityResult.
     */
    void showChangeAvatarDialog() {
        if (avatar_dialog == null) {
            avatar_dialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_avatar, null);
            avatar_dialog.setCanceledOnTouchOutside(true);
            avatar_dialog.setContentView(view);
            Window win = avatar_dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.height = WindowManager.LayoutParams.FILL_PARENT;
            win.setAttributes(lp);
            view.findViewById(R.id.album_bn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchAlbum();
                    avatar_dialog.dismiss();
                }
            });
            view.findViewById(R.id.camera_bn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchCamera();
                    avatar_dialog.dismiss();
                }
            });
            view.findViewById(R.id.cancel_bn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    avatar_dialog.dismiss();
                }
            });
        }
        avatar_dialog.show();
    }

    /**
     * When checkJurisdiction returns false, this call stops there. The camera opens only on a
     * later tap made while the permission is held.
     */
    private void launchCamera() {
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
        // Unlike launchCamera, this path does not check the camera permission. CameraUtil supplies
        // the intent and request code that onActivityResult later matches.
        CameraUtil.launchPictureChoose(new CameraUtil.CameraListener() {
            @Override
            public void onComplete(Intent intent, int requestCode) {
                startActivityForResult(intent, requestCode);
            }
        });
    }


    /**
     * Returns true only if CAMERA is already granted. Otherwise it starts the asynchronous
     * permission request and returns false, even if the user then grants it.
     */
    boolean checkJurisdiction() {
        boolean isCan = true;
        int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    WRITE_COARSE_LOCATION_REQUEST_CODE);
            isCan = false;
        }
        return isCan;
    }


    /**
     * Uploads the cropped file at avatarPath straight away, separate from the Complete request.
     */
    void changeAvatarTask(String avatarPath) {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.changeAvatar(avatarPath, AvatarBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    AvatarBean avatarBean = (AvatarBean) t;
                    // On code 200 the view shows the server's avatar URL, which is also cached in
                    // preferences. Any other code changes nothing and shows no message.
                    if (avatarBean.getCode() == 200) {
                        avatar_iv.setImageURI(Uri.parse(avatarBean.getData().getAvatar()));
                        WisdomStudyApp.getInstance().preferenceUtils.setAvatar(avatarBean.getData().getAvatar());

                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled here, unlike the annotated handlers above, which accept result
        // code 0.
        if (resultCode == RESULT_OK) {
            // A taken or chosen picture is cropped next; the cropped picture is uploaded.
            switch (requestCode) {
                case CameraUtil.REQUEST_CAMERA:
                case CameraUtil.REQUEST_PICTURE_CHOOSE:
                    CameraUtil.onPictureChooseResult(640, requestCode, data, this, new CameraUtil.ImageResultListener() {
                        @Override
                        public void imageResult(String path, Bitmap bitmap) {
                            CameraUtil.cropImageUri(EditUserinfoActivity.this, 1, 1, 300, 300, new CameraUtil.CameraListener() {
                                @Override
                                public void onComplete(Intent intent, int requestCode) {
                                    // The result is started under REQUEST_CROP instead of the
                                    // listener's requestCode, so that the cropped picture reaches
                                    // the upload branch below.
                                    startActivityForResult(intent, CameraUtil.REQUEST_CROP);
                                }
                            });
                        }
                    });
                    break;
                // The cropped picture is read back through the same CameraUtil helper, and its
                // file path is what gets uploaded.
                case CameraUtil.REQUEST_CROP:
                    CameraUtil.onPictureChooseResult(640, requestCode, data, this, new CameraUtil.ImageResultListener() {
                        @Override
                        public void imageResult(String path, Bitmap bitmap) {
                            changeAvatarTask(path);

                        }
                    });
                    break;
            }

        }
    }

    /**
     * Five buttons each store a decade string and label it with "后". For example, eight_bn stores
     * age "80" and shows "80后", matching the format used when loading.
     */
    void showChangeAgeDialog() {

        if (age_dialog == null) {
            age_dialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_age, null);
            age_dialog.setCanceledOnTouchOutside(true);
            age_dialog.setContentView(view);
            Window win = age_dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.height = WindowManager.LayoutParams.FILL_PARENT;
            win.setAttributes(lp);
            view.findViewById(R.id.six_bn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    age_tv.setText("60后");
                    age = "60";
                    age_dialog.dismiss();
                }
            });
            view.findViewById(R.id.seven_bn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    age_tv.setText("70后");
                    age = "70";
                    age_dialog.dismiss();
                }
            });
            view.findViewById(R.id.eight_bn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    age_tv.setText("80后");
                    age = "80";
                    age_dialog.dismiss();
                }
            });
            view.findViewById(R.id.night_bn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    age_tv.setText("90后");
                    age = "90";
                    age_dialog.dismiss();
                }
            });
            view.findViewById(R.id.zero_bn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    age_tv.setText("00后");
                    age = "00";
                    age_dialog.dismiss();
                }
            });
        }
        age_dialog.show();
    }


    /**
     * Sends the current pending fields together. Area ids that were not picked this session go out
     * as null.
     */
    void changeUserinfoTask() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.changeUserinfo(username, gender, age, trade_id, provinde_id, city_id, area_id, career, UserInfoBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    UserInfoBean demo = (UserInfoBean) t;
                    // On code 200 the new username is cached as the nickname, a success message
                    // shows, and the screen finishes with RESULT_OK. Any other code leaves the
                    // screen open with no message.
                    if (demo.getCode() == 200) {
                        WisdomStudyApp.getInstance().preferenceUtils.setNickName(username);
                        mSVProgressHUD.showSuccessWithStatus("修改成功");
                        EditUserinfoActivity.this.setResult(RESULT_OK);
                        finish();

                    }
                }
            }
        });
    }
}
