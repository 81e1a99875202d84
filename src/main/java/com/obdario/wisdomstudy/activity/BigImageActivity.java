/*
 * Displays one image from the url extra in a zoomable view and lets the user save it with a long
 * press. Universal Image Loader fetches the image, and its listener drives the progress overlay
 * and shows a fallback picture on failure. Only after a successful load does it attach the
 * long-press handler that offers a save dialog. The saved file is written from the bitmap that was
 * already loaded.
 */
package com.obdario.wisdomstudy.activity;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.utils.FileUtil;
import com.obdario.wisdomstudy.view.TouchImageView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_big_image) public class BigImageActivity extends BaseActivity {

    @ViewById(R.id.big_image) TouchImageView bigImage;
    @Extra("url") String url;

    @Override public void doSomethingAfterInjection() {
    }

    @Override public void doSomethingAfterViews() {
        //imageLoad 加载图片
        DisplayImageOptions options =
                new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                        .considerExifParams(true)
                        .imageScaleType(ImageScaleType.NONE)
                        .bitmapConfig(Bitmap.Config.ARGB_8888)
                        .showImageForEmptyUri(R.drawable.touxiang)
                        .build();

        ImageLoader.getInstance().displayImage(url, bigImage, options, new ImageLoadingListener() {
            @Override public void onLoadingStarted(String imageUri, View view) {
                mSVProgressHUD.showWithStatus("加载中...",
                        SVProgressHUD.SVProgressHUDMaskType.Black);
            }

            @Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The fallback is set as the background, so the view's image content itself is not
                // replaced.
                bigImage.setBackgroundResource(R.drawable.jiazai);
                mSVProgressHUD.dismiss();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                mSVProgressHUD.dismiss();
                //为图片添加长按点击事件
                bigImage.setOnTouchLongPressListener(new TouchImageView.OnTouchLongPressListener() {
                    @Override public void onLongPress() {
                        BookRackAlertDialog.Builder builder =
                                new BookRackAlertDialog.Builder(BigImageActivity.this);
                        builder.setPositiveButton(
                                new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                                    @Override
                                    public void onClick(BookRackAlertDialog dialog, String text) {
                                        dialog.dismiss();//使dialog消失
                                        // Saving needs writable external storage; otherwise the
                                        // user is told that no storage card was found.
                                        if (FileUtil.isExternalStorageWritable()){//先判断存储卡的状态
                                            // The file goes to wisdomstudy/pic under the external
                                            // storage root and is named by the current millisecond
                                            // count with a .jpg suffix, which keeps repeated saves
                                            // from sharing a name unless they happen in the same
                                            // millisecond.
                                            String path = FileUtil.createFile(loadedImage,
                                                    Environment.getExternalStorageDirectory()
                                                            +"/wisdomstudy/pic",
                                                    System.currentTimeMillis()+".jpg",BigImageActivity.this);
                                            if (!TextUtils.isEmpty(path)){//如果路径不为空就表示保存成功
                                                mSVProgressHUD.showSuccessWithStatus("保存成功");
                                            }else{//保存失败
                                                mSVProgressHUD.showInfoWithStatus("保存失败，请重新尝试");
                                            }
                                        }else{
                                            mSVProgressHUD.showInfoWithStatus("未检测到存储卡");
                                        }
                                    }
                                }).savePicDialog().show();
                    }
                });
            }

            // A cancelled load also clears the overlay so it does not stay over the screen.
            @Override public void onLoadingCancelled(String imageUri, View view) {
                mSVProgressHUD.dismiss();
            }
        });
    }

    /**
     * The cancel button closes the screen.
     */
    @Override @Click(R.id.really_cancel_bt)
    public void doSomethingOnClick(View v) {
        finish();
    }
}
