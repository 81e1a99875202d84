/*
 * Lets the user write a review of up to 500 characters for the activity whose id arrives as an
 * extra, attach up to 3 images, and post it. Publishing checks the text, then uploads the images
 * in path one at a time: uploadImageTask walks uploadPosition along path, checkPhotoAlbum shrinks
 * large gallery files, and doUpload sends a file with up to 3 attempts before calling back into
 * uploadImageTask. Past the last image, publishTask sends the text with the returned image values.
 * uploadSuccessImage survives between publish taps, so a second tap skips images already sent.
 */
package com.obdario.wisdomstudy.activity.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.UploadImageBean;
import com.obdario.wisdomstudy.bean.booklist.BookPhotoUpload;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.listener.OnAddImageClickListener;
import com.obdario.wisdomstudy.utils.DataCleanManager;
import com.obdario.wisdomstudy.utils.GlideLoader;
import com.obdario.wisdomstudy.utils.ImageUtils;
import com.obdario.wisdomstudy.view.imagepicker.ImageConfig;
import com.obdario.wisdomstudy.view.imagepicker.ImageSelector;
import com.obdario.wisdomstudy.view.imagepicker.MySimpleImageAdapter;
import com.obdario.wisdomstudy.view.imagepicker.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;

/**
 *@描述: 添加活动评论
 */
@EActivity(R.layout.activity_add_activity_review)
public class ActivityAddReviewActivity extends BaseActivity {

    /**
     * Request code for the joint camera and storage permission request made by checkJurisdiction.
     */
    private final int WRITE_COARSE_LOCATION_REQUEST_CODE = 101;

    @ViewById(R.id.activity_add_review_add_image)
    ImageView addView;
    MySimpleImageAdapter containerAdapter;

    @ViewById(R.id.activity_add_review_edittext)
    EditText editText;
    @ViewById(R.id.activity_add_review_num_content)
    TextView numContent;

    @ViewById(R.id.image_container)
    LinearLayout llContainer;

    /**
     * Request code handed to the image selector through ImageConfig.
     */
    public static final int REQUEST_CODE = 123;
    private ImageConfig imageConfig;
    /**
     * Local paths of the chosen images, passed to the picker through pathList; checkPhotoAlbum may
     * swap an entry for its compressed copy.
     */
    private ArrayList<String> path = new ArrayList<>();
    /**
     * Index in path of the image being uploaded; reset to 0 on each publish tap.
     */
    int uploadPosition = 0;
    /**
     * Attempts left for the current image: doUpload takes one each call, and it returns to 3 on
     * success, on giving up, and on each publish tap.
     */
    int uploadTime = 3;

    /**
     * Last bitmap made by compression, recycled in onDestroy.
     */
    Bitmap tempBitmap;

    @Extra("id")
    int id;

    /**
     * Maps a local image path to the value the server returned for it; it is never cleared, so a
     * later publish tap skips those images and publishTask reads from it.
     */
    HashMap<String,String> uploadSuccessImage = new HashMap<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("发布");
        setTitle("发表评论");
        // The adapter draws up to 3 images into llContainer. Its add tile checks the permissions
        // before opening the picker, as the add button does.
        containerAdapter = new MySimpleImageAdapter(llContainer,true, 3, new OnAddImageClickListener() {
            @Override
            public void onAddClick() {
                if(checkJurisdiction()) {
                    addImage();
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Cuts the text to 500 characters and moves the cursor to the end; the setText
                // call fires this watcher again, but the length is then 500, so it does not loop.
                if(editText.getText().toString().length() > 500) {
                    editText.setText(editText.getText().toString().substring(0,500));
                    editText.setSelection(editText.getText().toString().length());
                }

                // The counter shows the characters left, e.g. 120 typed gives 380, and an empty
                // box gives 500.
                if(!TextUtils.isEmpty(editText.getText().toString())) {
                    numContent.setText(String.valueOf(500-editText.getText().toString().length()));
                } else {
                    numContent.setText(String.valueOf(500));
                }
            }
        });
    }

    @Override
    @Click({R.id.activity_add_review_add_image,R.id.public_right_tv,R.id.public_left_tv,R.id.public_back_img})
    public void doSomethingOnClick(View view) {
        switch(view.getId()) {
            case R.id.activity_add_review_add_image:
                if(checkJurisdiction()) {
                    addImage();
                }
                break;
            case R.id.public_left_tv://退出
            case R.id.public_back_img:
                showExitDialog();
                break;
            case R.id.public_right_tv://发布
                // A publish tap restarts the upload chain from the first image with a full attempt
                // count.
                uploadPosition = 0;
                uploadTime = 3;
                ((InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ActivityAddReviewActivity.this.editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                publish();
                break;
            default:
                break;
        }
    }

    Dialog exitDialog;

    /**
     *@方法: 退出
     */
    void showExitDialog() {
        // The dialog is built once and reused on later back taps.
        if(exitDialog==null) {
            exitDialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_sure_cancle, null);
            exitDialog.setCanceledOnTouchOutside(true);
            exitDialog.setContentView(view);


            TextView sureTip = (TextView) view.findViewById(R.id.dialog_show_msg_tv);
            sureTip.setText("是放弃编辑？");
            Window win = exitDialog.getWindow();
            android.view.WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);

            view.findViewById(R.id.dialog_exit_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    // Confirming exit deletes the cache folder and the /temp folder on external
                    // storage, where camera shots and compressed copies live.
                    DataCleanManager.deleteFolderFile(ActivityAddReviewActivity.this.getCacheDir().getPath(), true);
                    DataCleanManager.deleteFolderFile(Environment.getExternalStorageDirectory().getPath() + "/temp", true);
                    ActivityAddReviewActivity.this.finish();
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

    /**
     *@方法: 判断权限
     */
    boolean checkJurisdiction() {
        // Returns true only when camera, read and write storage are all granted; otherwise it asks
        // for all three and returns false, so the picker does not open on that tap.
        boolean flag = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(
                    this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_COARSE_LOCATION_REQUEST_CODE);
            flag = false;
        }
        return flag;
    }

    /**
     *@方法: 添加图片
     */
    void addImage() {
        // Picker allows multi-select of at most 3 images with camera and cropping, shares path as
        // its list, and saves files under /temp.
        imageConfig = new ImageConfig.Builder(new GlideLoader())
                // 状态栏颜色
                .steepToolBarColor(ContextCompat.getColor(this,R.color.titleBlue))
                // 标题的背景颜色
                .titleBgColor(ContextCompat.getColor(this,R.color.titleBlue))
                // 提交按钮字体的颜色
                .titleSubmitTextColor(ContextCompat.getColor(this,R.color.white))
                // 标题颜色
                .titleTextColor(ContextCompat.getColor(this,R.color.white))
                // 开启裁剪功能
                .crop(3,4,300,400)
                // 开启多选
                .mutiSelect()
                // 多选时候最大的选择数量
                .mutiSelectMaxSize(3)
                .setContainer(llContainer,3,true)
                .pathList(path)
                .filePath("/temp")
                // 开启拍照功能
                .showCamera()
                // 设置 请求码
                .requestCode(REQUEST_CODE)
                .build();

        ImageSelector.open(this, imageConfig);
    }


    /**
     *@方法: 上传图片
     */
    void uploadImageTask() {

        // Each step either skips an image already uploaded or uploads it, then calls back here;
        // once uploadPosition passes the end of path, the review itself is posted.
        if(uploadPosition < path.size()) {//开始上传
            String file = path.get(uploadPosition);

            // A file whose path is already a key in uploadSuccessImage was sent on an earlier tap
            // and is skipped.
            if(uploadSuccessImage != null && uploadSuccessImage.size() > 0) {
                if (uploadSuccessImage.containsKey(file)) {//判断uploadSuccessImage中是否包含这张图片地址
                    uploadPosition++;
                    uploadImageTask();
                } else {
                    checkPhotoAlbum(file);
                }
            } else {
                checkPhotoAlbum(file);
            }
        } else {//上传完成
            publishTask();
        }
    }

    /**
     *@方法: 验证大小
     */
    private void checkPhotoAlbum(String file) {
        //如果图片是本地拍照图
        if(file.contains(Environment.getExternalStorageDirectory().getPath() + "/temp") || file.contains(getCacheDir().getPath())) {
            doUpload(file);
        } else {//从本地图库取出来的图片(可能大小很大)
            // Gallery files of 615600 bytes or more are compressed and saved under /temp, and the
            // path entry is replaced, so the upload and the map key use the compressed file.
            long size = com.obdario.wisdomstudy.utils.DataCleanManager.getFileSize(file);
            if (size >= 615600L) {
                tempBitmap = ImageUtils.compressImage640(file);
                file = FileUtils.saveImage(tempBitmap, "/temp", this);
                path.set(uploadPosition,file);
            }
            // Re-reads the entry, which is the original file or its compressed copy.
            file = path.get(uploadPosition);
            doUpload(file);
        }
    }

    /**
     *@方法: 上传图片
     */
    void doUpload(final String file) {
        // Three failing calls in a row take uploadTime from 3 to 0; the third failure then moves
        // on to the next image.
        uploadTime--;
        mSVProgressHUD.showWithStatus("正在上传(" + (uploadPosition + 1) + "/" + path.size() + ")...", SVProgressHUD.SVProgressHUDMaskType.Black);

        JHttp.uploadImage(file,BookPhotoUpload.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T demo) {
                mSVProgressHUD.dismissImmediately();
                // A null result stops the chain without advancing; a new publish tap resumes it,
                // skipping images already uploaded.
                if (demo == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误,请重试");
                } else {
                    BookPhotoUpload uploadImageBean = (BookPhotoUpload) demo;
                    if (uploadImageBean.getCode() == 200) {

                        uploadSuccessImage.put(file,uploadImageBean.getData());
                        uploadPosition++;

                        uploadTime = 3;
                        uploadImageTask();
                    } else {
                        // After the last failed attempt the image is dropped and the chain goes
                        // on, so the review can be posted with fewer images than were chosen.
                        if(uploadTime != 0) {//最多上传三次
                            doUpload(file);
                        } else {
                            uploadPosition++;
                            uploadTime = 3;
                            uploadImageTask();
                        }
                        mSVProgressHUD.showInfoWithStatus(uploadImageBean.getMsg());
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Frees the pixels of the last compressed bitmap, if any.
        super.onDestroy();
        if(tempBitmap!=null) {
            tempBitmap.recycle();
            tempBitmap = null;
        }
    }

    /**
     *@方法: 发布
     */
    void publish() {
        if(TextUtils.isEmpty(editText.getText().toString())) {
            mSVProgressHUD.showInfoWithStatus("请输入！");
        } else if(editText.getText().toString().length() < 15) {
            mSVProgressHUD.showInfoWithStatus("不能少于15字！");
        } else if(editText.getText().toString().length() > 500) {
            mSVProgressHUD.showInfoWithStatus("不能超过500字！");
        } else {//开始上传
            uploadImageTask();
        }
    }

    /**
     *@方法: 发布评论
     */
    void publishTask() {

        JSONArray imageArray = new JSONArray();
        // With images chosen, only those uploaded are sent, in path order; if none succeeded,
        // posting stops. With no images, an empty array is sent.
        if(path.size() > 0) {
            if (uploadSuccessImage != null && uploadSuccessImage.size() > 0) {
                for(String key : path) {
                    if (uploadSuccessImage.containsKey(key)) {
                        imageArray.put(uploadSuccessImage.get(key));
                    }
                }
                if (imageArray.length() == 0) {
                    mSVProgressHUD.showInfoWithStatus("图片上传失败，请重新上传！");
                    return;
                }
            } else {
                mSVProgressHUD.showInfoWithStatus("图片上传失败，请重新上传！");
                return;
            }
        }

        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.writeActivityReview(String.valueOf(id),editText.getText().toString(),imageArray,UploadImageBean.class,new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T demo) {
                mSVProgressHUD.dismissImmediately();
                if (demo == null) {
                    mSVProgressHUD.showErrorWithStatus("图片上传失败，请重新上传！");
                } else {
                    UploadImageBean uploadImageBean = (UploadImageBean) demo;
                    if (uploadImageBean.getCode() == 200) {
                        //清除缓存
                        DataCleanManager.deleteFolderFile(Environment.getExternalStorageDirectory().getPath() + "/temp", true);
                        DataCleanManager.deleteFolderFile(ActivityAddReviewActivity.this.getCacheDir().getPath(),true);

                        mSVProgressHUD.showSuccessWithStatus("评论成功");
                        publicSucess();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(uploadImageBean.getMsg());
                    }
                }
            }
        });
    }

    /**
     *@方法: 发布成功
     */
    @UiThread(delay = 500)
    void publicSucess() {
        Intent intent = new Intent();
        intent.putExtra("success","success");
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

}
