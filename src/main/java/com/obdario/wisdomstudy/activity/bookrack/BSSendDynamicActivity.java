/*
 * Drives a screen for composing and posting a book-store comment with text, optional images, an
 * optional linked book and a star score. The flow starts at publish, which checks the input and
 * then runs uploadImageTask. That method walks the path list one image at a time through
 * checkPhotoAlbum and doUpload, and each upload callback calls back into it until publishTask
 * sends the collected server image values with the text. The fields path, uploadPosition,
 * uploadTime and uploadSuccessImage are shared by these steps and carry their state between
 * callbacks and between publish attempts. After a successful post, the temp folders are cleared
 * and the screen either shows a coupon dialog or finishes.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.suke.widget.SwitchButton;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.Exchange.ChooseBookActivity_;
import com.obdario.wisdomstudy.adapter.wallet.RedPacketCouponValueAdapter;
import com.obdario.wisdomstudy.adapter.wallet.RedPacketExpiricAdapter;
import com.obdario.wisdomstudy.bean.booklist.BookPhotoUpload;
import com.obdario.wisdomstudy.bean.wallet.RedPacketBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.listener.OnAddImageClickListener;
import com.obdario.wisdomstudy.utils.DataCleanManager;
import com.obdario.wisdomstudy.utils.GlideLoader;
import com.obdario.wisdomstudy.utils.ImageUtils;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.obdario.wisdomstudy.view.imagepicker.ImageConfig;
import com.obdario.wisdomstudy.view.imagepicker.ImageSelector;
import com.obdario.wisdomstudy.view.imagepicker.MySimpleImageAdapter;
import com.obdario.wisdomstudy.view.imagepicker.utils.FileUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.json.JSONArray;

@EActivity(R.layout.activity_bssenddynamic)
public class BSSendDynamicActivity extends BaseActivity {

    @ViewById(R.id.image_container) // 图片填充控件
    LinearLayout llContainer;
    @ViewById(R.id.add_image) // 添加图片控件
    ImageView addView;
    @ViewById(R.id.book_photo_edittext)
    EditText bookContent;
    @ViewById(R.id.book_photo_num_content)
    TextView numContent;
    @ViewById(R.id.book_cover)
    SimpleDraweeView bookCover;
    /**
     * Bound to the same view id as delete_book below: deleteBook and onBookResult use this field,
     * the switch listener uses the other.
     */
    @ViewById(R.id.delete_book)
    ImageView delete;
    @ViewById(R.id.switch_button)
    SwitchButton switchButton;
    @ViewById(R.id.score_rl)
    RelativeLayout score_rl;
    @ViewById(R.id.delete_book)
    ImageView delete_book;
    @ViewById(R.id.score_book)
    TextView score;
    @ViewById(R.id.star_book)
    SimpleRatingBar star;
    @ViewById(R.id.chose_bookstore_image)
    SimpleDraweeView chose_bookstore_image;
    MySimpleImageAdapter containerAdapter; // 图片适配器

    /**
     * Local paths of the chosen images, handed to the picker; during upload checkPhotoAlbum may
     * replace an entry with the path of a compressed copy, and these strings are the keys of
     * uploadSuccessImage.
     */
    private ArrayList<String> path = new ArrayList<String>();

    Dialog exitDialog, redPacketDialog;
    private ImageConfig imageConfig;

    /**
     * Index into path of the image now being uploaded; it advances after a success or after the
     * attempts run out.
     */
    int uploadPosition = 0;
    int uploadTime = 3;
    /**
     * Maps a local image path to the data the server returned for it; publish never clears it, so
     * a later attempt skips images already uploaded.
     */
    HashMap<String, String> uploadSuccessImage = new HashMap<String, String>();
    /**
     * Sent as the score; it stays "10" unless the rating bar is changed.
     */
    String scoretext = "10";
    @Extra("book_store_id")
    String book_store_id;
    /**
     * Set from the ChooseBook result and cleared to "" by deleteBook; publish rejects an empty
     * value only while the switch is on.
     */
    String book_id;
    @Extra("book_store_url")
    String book_store_url;

    @ColorRes(R.color.text_color_blue)
    int color_blue;
    /**
     * True only while a colour span is being applied, so a nested afterTextChanged call made
     * during that step skips recolouring.
     */
    boolean isChangeColor;
    private final int WRITE_COARSE_LOCATION_REQUEST_CODE = 101;
    public static final int REQUEST_CODE = 123;

    @Override
    public void doSomethingAfterInjection() {
    }

    /**
     * Written by getKeyTime: start and end of the span between the first two "#" characters, or -1
     * when not found.
     */
    int startIndex = -1;
    int endIndex = -1;

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("发动态");
        setRightTitle("发布");
        if(!TextUtils.isEmpty(book_store_url)) {
            chose_bookstore_image.setImageURI(book_store_url);
            chose_bookstore_image.setVisibility(View.VISIBLE);
        }
        // Tapping add inside the image container goes through the same permission check and picker
        // as the add_image button.
        containerAdapter = new MySimpleImageAdapter(llContainer, true, 3, new OnAddImageClickListener() {
            @Override
            public void onAddClick() {
                if (checkJurisdiction()) {
                    addImage();
                }
            }
        });

        bookContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText calls this watcher again, but the text is now exactly 500 characters, so
                // that second pass skips the cut; the cursor is then moved to the end.
                if (bookContent.getText().toString().length() > 500) {
                    bookContent.setText(bookContent.getText().toString().substring(0, 500));
                    bookContent.setSelection(bookContent.getText().toString().length());
                }
                if (!TextUtils.isEmpty(bookContent.getText().toString())) {
                    numContent.setText(bookContent.getText().toString().length() + "/500");
                } else {
                    numContent.setText("0/500");
                }

                if (!isChangeColor) {
                    // Example: for "a #topic# b", the first "#" is at 2 and the second at 8, so
                    // startIndex is 2 and endIndex is 9, and "#topic#" turns blue.
                    int time = getKeyTime(s.toString(), "#");
                    if (time > 1) {
                        // 设置不同的颜色
                        isChangeColor = true;
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color_blue);
                        s.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        isChangeColor = false;
                    } else {
                        // 设置统一颜色
                        isChangeColor = true;
                        // With fewer than two "#" characters, the whole text gets a black span
                        // instead.
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);
                        s.setSpan(colorSpan, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        isChangeColor = false;
                    }
                }
            }
        });
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The delete button shows only when a book is already linked; turning the switch
                // off hides the cover, the delete button and the score row, but book_id keeps its
                // value.
                if (isChecked) {
                    if (!TextUtils.isEmpty(book_id)) {
                        delete_book.setVisibility(View.VISIBLE);
                    }
                    bookCover.setVisibility(View.VISIBLE);
                    score_rl.setVisibility(View.VISIBLE);
                } else {
                    bookCover.setVisibility(View.GONE);
                    delete_book.setVisibility(View.GONE);
                    score_rl.setVisibility(View.GONE);
                }
            }
        });
        star.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                // The rating is doubled before the cast, so 3.5 stars gives "7". Until the rating
                // changes, the default "10" is sent.
                scoretext = "" + (int) (rating * 2);
                score.setText(scoretext + "分");
            }
        });
    }

    @Click({R.id.public_back_img, R.id.public_right_tv, R.id.public_left_tv, R.id.add_image, R.id
            .score_book})
    @Override
    public void doSomethingOnClick(View v) {
        switch (v.getId()) {
            case R.id.public_back_img:
            case R.id.public_left_tv:
                showExitDialog();
                break;
            case R.id.public_right_tv:
                // Each publish starts from the first image with three attempts; already-uploaded
                // images are skipped through uploadSuccessImage.
                uploadPosition = 0;
                uploadTime = 3;
                publish();
                break;
            case R.id.add_image:
                if (checkJurisdiction()) {
                    addImage();
                }
                break;
            case R.id.score_book:
                break;
        }
    }

    /**
     * The dialog is built on first use and reused afterwards.
     */
    void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_sure_cancle, null);
            exitDialog.setCanceledOnTouchOutside(true);
            exitDialog.setContentView(view);
            TextView showMsg = (TextView) view.findViewById(R.id.dialog_show_msg_tv);
            showMsg.setText("是放弃编辑？");
            Window win = exitDialog.getWindow();
            LayoutParams lp = win.getAttributes();
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
            view.findViewById(R.id.dialog_exit_sure).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    // Clears the cache dir and the "/temp" folder, the same locations that
                    // checkPhotoAlbum treats as locally produced images.
                    DataCleanManager.deleteFolderFile(getCacheDir().getPath(), true);
                    DataCleanManager.deleteFolderFile(android.os.Environment.getExternalStorageDirectory().getPath() +
                            "/temp", true);
                    BSSendDynamicActivity.this.finish();
                }
            });
            view.findViewById(R.id.dialog_exit_cancle).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });
        }
        exitDialog.show();
    }

    /**
     * Returns true only when camera, read-storage and write-storage are all granted; otherwise it
     * requests all three and returns false, so the caller does not open the picker on this tap.
     */
    boolean checkJurisdiction() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager
                .PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission
                .READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission
                (this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission
                    .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_COARSE_LOCATION_REQUEST_CODE);
            return false;
        }
        return true;
    }

    /**
     * 多选
     */
    void addImage() {
        // A new config is built on each open; it receives the current path list, and its result is
        // tied to REQUEST_CODE.
        imageConfig = new ImageConfig.Builder(new GlideLoader()).steepToolBarColor(getResources().getColor(R.color
                .titleBlue)).titleBgColor(getResources().getColor(R.color.titleBlue)).titleSubmitTextColor
                (getResources().getColor(R.color.white)).titleTextColor(getResources().getColor(R.color.white)).crop(3,
                4, 300, 400).mutiSelect().mutiSelectMaxSize(8).setContainer(llContainer, 3, true).pathList(path)
                .filePath("/temp").showCamera().requestCode(REQUEST_CODE).build();
        ImageSelector.open(this, imageConfig);
    }

    void publish() {
        //隐藏软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(bookContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Checks run in order: empty text, length over 500, then a linked book when the switch is
        // on; the first failure shows a message and stops.
        if (TextUtils.isEmpty(bookContent.getText().toString())) {
            mSVProgressHUD.showInfoWithStatus("请输入内容！");
            return;
        }
        if (bookContent.getText().toString().length() > 500) {
            mSVProgressHUD.showInfoWithStatus("不能超过500字！");
            return;
        }
        if (switchButton.isChecked() && TextUtils.isEmpty(book_id)) {
            mSVProgressHUD.showInfoWithStatus("请选择关联的图书！");
            return;
        }

        // With images, the upload chain runs first and calls publishTask at its end; without
        // images, the post is sent straight away.
        if (path != null && path.size() > 0) {
            uploadImageTask();
        } else {
            publishTask();
        }
    }

    /**
     * Runs as a chain of callbacks rather than a loop. Example: for path [a, b, c] where b was
     * uploaded on an earlier attempt, a is uploaded and the position moves to 1, b is skipped, c
     * is uploaded, and at position 3 publishTask runs.
     */
    void uploadImageTask() {
        if (uploadPosition < path.size()) {
            String img = path.get(uploadPosition);
            // An empty map means nothing can be skipped, so the image goes straight to upload.
            if (uploadSuccessImage != null && uploadSuccessImage.size() > 0) {
                if (uploadSuccessImage.containsKey(img)) {
                    uploadPosition++;
                    uploadImageTask();
                } else {
                    checkPhotoAlbum(img);
                }
            } else {
                checkPhotoAlbum(img);
            }
        } else {
            publishTask();
        }
    }

    /**
     * Images under "/temp" or the cache dir are uploaded as they are. Other files whose
     * getFileSize value is 615600 or more are compressed and saved under "/temp", and the path
     * entry is replaced. A later attempt therefore sees the "/temp" path and does not compress the
     * image again.
     */
    private void checkPhotoAlbum(String img) {
        if (img.contains(android.os.Environment.getExternalStorageDirectory().getPath() + "/temp") || img.contains
                (getCacheDir().getPath())) { // 如果是从相机来的便不缓存
            doUpload(img);
        } else { // 如果不是从相机来的则检查大小
            if (DataCleanManager.getFileSize(img) >= 615600L) { // 需要处理
                // The bitmap is kept in tempBitmap, which onDestroy recycles.
                tempBitmap = ImageUtils.compressImage640(img);
                img = FileUtils.saveImage(tempBitmap, "/temp", this); // 保存本地
                path.set(uploadPosition, img);
            }
            // Reads back from path so both branches upload whatever entry is now stored at this
            // position.
            img = path.get(uploadPosition);
            doUpload(img); // 上传处理以后的
        }
    }

    /**
     * Example with uploadTime at 3: a reply with code other than 200 drops it to 2 and retries,
     * then 1 and retries, then 0, and the image is skipped, giving three attempts. A null reply
     * only shows an error and ends the chain without advancing or publishing, so the user has to
     * tap publish again.
     */
    void doUpload(final String img) {
        // uploadTime counts attempts left for the current image. It is reset to 3 after a success
        // or a give-up.
        // When it reaches 0, the image is skipped.
        uploadTime--;
        // The status shows a 1-based position, for example "(2/3)" for the second of three images.
        mSVProgressHUD.showWithStatus("正在上传(" + (uploadPosition + 1) + "/" + path.size() + ")...", SVProgressHUD
                .SVProgressHUDMaskType.Black);
        JHttp.uploadImage(img, BookPhotoUpload.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误,请重试");
                } else {
                    BookPhotoUpload demo =
                            (BookPhotoUpload) t;
                    if (demo.getCode() == 200) {
                        uploadSuccessImage.put(img, demo.getData());
                        uploadPosition++;
                        uploadTime = 3;
                        uploadImageTask();
                    } else {
                        if (uploadTime != 0) {
                            doUpload(img);
                        } else {
                            uploadPosition++;
                            uploadTime = 3;
                            uploadImageTask();
                        }
                        // The server message is shown after the retry or skip has already been
                        // started.
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                }
            }
        });
    }

    void publishTask() {
        JSONArray imageArray = new JSONArray();
        if (uploadSuccessImage != null && uploadSuccessImage.size() > 0) {
            // Server values follow the order of path, and only images still selected are sent.
            for (String key : path) {
                if (uploadSuccessImage.containsKey(key)) {
                    imageArray.put(uploadSuccessImage.get(key));
                }
            }
        }
        // Stops only when images were chosen and none uploaded; if some of them failed, the post
        // goes out with the rest.
        if (imageArray.length() == 0 && path != null && path.size() > 0) {
            mSVProgressHUD.showInfoWithStatus("图片上传失败，请重新上传！");
            return;
        }
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        // book_id is sent as it stands, so it may be null, empty, or still set while the switch is
        // off.
        BookRackHttp.createBookStoreComment(book_store_id, book_id, bookContent.getText().toString(), imageArray,
                scoretext, RedPacketBean.class, new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T t) {
                        mSVProgressHUD.dismissImmediately();
                        if (t == null) {
                            mSVProgressHUD.showErrorWithStatus("图片上传失败，请重新上传！");
                        } else {
                            RedPacketBean demo = (RedPacketBean) t;
                            if (demo.getCode() == 200) {
                                ZhugeSDK.getInstance().track(getApplicationContext(), "(书圈)发布动态成功");
                                DataCleanManager.deleteFolderFile(android.os.Environment
                                        .getExternalStorageDirectory().getPath() + "/temp", true);
                                DataCleanManager.deleteFolderFile(getCacheDir().getPath(), true);
                                // A non-empty coupon list opens the coupon dialog, whose button
                                // finishes the screen; otherwise the success message shows and
                                // back closes the screen.
                                if (demo.getData().getCouponList() != null && demo.getData().getCouponList().size() > 0) {
                                    showRegisterCouponDialog(demo);
                                } else {
                                    mSVProgressHUD.showSuccessWithStatus("发布成功");
                                    back();
                                }
                            } else {
                                mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * The generated code runs finish on the UI thread 1500 ms after the call, while the success
     * message is on screen.
     */
    @UiThread(delay = 1500)
    void back() {
        finish();
    }

    Bitmap tempBitmap;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last compressed bitmap kept by checkPhotoAlbum.
        if (tempBitmap != null) {
            tempBitmap.recycle();
            tempBitmap = null;
        }
    }

    @Click(R.id.bookcover_rl)
    void chooseBook() {
        // Request code 1 is matched by onBookResult.
        ChooseBookActivity_.intent(this).startForResult(1);
    }

    @Click(R.id.delete_book)
    void deleteBook() {
        // Restores the placeholder and makes the cover clickable again, so another book can be
        // chosen.
        bookCover.setClickable(true);
        if (delete.getVisibility() == View.VISIBLE) {
            delete.setVisibility(View.GONE);
        }
        book_id = "";
        bookCover.setImageURI(Uri.parse("res:///" + R.drawable.select_image));
    }

    @OnActivityResult(1)
    void onBookResult(int result, Intent data) {
        // Accepts result code 0 with non-null data; the chosen book's cover comes from the "img"
        // extra and its id from the "id" extra.
        if (result == 0 && data != null) {
            if (delete.getVisibility() == View.GONE) {
                delete.setVisibility(View.VISIBLE);
            }
            bookCover.setImageURI(data.getStringExtra("img"));
            book_id = data.getStringExtra("id");
            // While a book is linked the cover cannot be clicked, and deleteBook turns clicking
            // back on.
            bookCover.setClickable(false);
        }
    }

    /**
     * The dialog and its lists are built only on the first call; a later call shows the dialog
     * filled from the first bean. Tapping outside does not close it, and its confirm button
     * finishes the screen.
     */
    public void showRegisterCouponDialog(RedPacketBean bean) {
        if (redPacketDialog == null) {
            redPacketDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_redpacket, null);
            redPacketDialog.setCanceledOnTouchOutside(false);
            redPacketDialog.setContentView(view);
            RecyclerView couponrecyclerView = (RecyclerView) view.findViewById(R.id.dialog_redpacke_coupon_rv);
            FullyLinearLayoutManager couponlinearLayoutManager = new FullyLinearLayoutManager(this);
            couponrecyclerView.setLayoutManager(couponlinearLayoutManager);
            RecyclerView expiricrecyclerView = (RecyclerView) view.findViewById(R.id.dialog_redpacket_expiric_rv);
            FullyLinearLayoutManager expiriclinearLayoutManager = new FullyLinearLayoutManager(this);
            expiricrecyclerView.setLayoutManager(expiriclinearLayoutManager);

            // Each list is shown only when the bean carries it; a null list hides its
            // RecyclerView.
            if (bean.getData().getCouponList() != null) {
                RedPacketCouponValueAdapter couponValueAdapter = new RedPacketCouponValueAdapter(this);
                couponValueAdapter.setList(bean.getData().getCouponList());
                couponrecyclerView.setAdapter(couponValueAdapter);
                couponrecyclerView.setVisibility(View.VISIBLE);
            } else {
                couponrecyclerView.setVisibility(View.GONE);
            }

            if (bean.getData().getExpiricList() != null) {
                RedPacketExpiricAdapter expiricAdapter = new RedPacketExpiricAdapter(this);
                expiricAdapter.setList(bean.getData().getExpiricList());
                expiricrecyclerView.setAdapter(expiricAdapter);
                expiricrecyclerView.setVisibility(View.VISIBLE);
            } else {
                expiricrecyclerView.setVisibility(View.GONE);
            }
            // 确定
            view.findViewById(R.id.dialog_redpacket_tv).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            Window win = redPacketDialog.getWindow();
            LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.height = LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);

        }
        redPacketDialog.show();
    }

    /**
     * Counts matches of keyWord but stops at the second, so the result is 0, 1 or 2, and it resets
     * both indices on each call. Example: for "#a#b#", the first "#" at 0 gives startIndex 0, the
     * second at 2 gives endIndex 3, and it returns 2 without counting the third.
     */
    public int getKeyTime(String s, String keyWord) {
        int start = 0;
        startIndex = -1;
        endIndex = -1;
        int index;
        int count = 0;
        while ((index = s.indexOf(keyWord, start)) != -1) {
            start = index + keyWord.length();
            count++;
            if (count == 1) {
                // 第一次找到 start-1
                startIndex = start - 1;
            } else if (count == 2) {
                // 第二次找到 end
                endIndex = start;
                break;
            }
        }
        return count;
    }
}
