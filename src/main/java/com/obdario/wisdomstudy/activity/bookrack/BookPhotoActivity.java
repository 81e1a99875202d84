/*
 * Composes and publishes a post made of text, optional images, an optional linked book with a
 * score, and an optional bookstore. Pressing publish runs publish(), which validates the input and
 * then either posts at once or uploads the images one by one. In the upload chain,
 * uploadImageTask() picks the next path, checkPhotoAlbum() may compress it, and doUpload() sends
 * it with retries. publishTask() then collects the returned image URLs and calls
 * publishDynamicsTask() or publishForStoreTask(), depending on storeId. The upload cursor, retry
 * counter, URL map and image array are shared fields across these asynchronous callbacks, so the
 * steps must run in this order. A successful post clears the temp and cache folders, then shows a
 * coupon dialog or finishes after a delay.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.Manifest;
import android.app.Dialog;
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
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

/**
 * Layout and views are injected by AndroidAnnotations, which generates the BookPhotoActivity_
 * subclass that starts this screen and provides the delayed UiThread behaviour of back().
 */
@EActivity(R.layout.activity_book_photo)
public class BookPhotoActivity extends BaseActivity {

    @ViewById(R.id.book_photo_edittext)
    EditText bookContent;
    @ViewById(R.id.book_photo_num_content)
    TextView numContent;
    @ViewById(R.id.image_container)
    LinearLayout llContainer;
    @ViewById(R.id.add_image)
    ImageView addView;
    @ColorRes(R.color.text_color_blue)
    int color_blue;

    /**
     * Built in doSomethingAfterViews over llContainer; its add button runs the same permission
     * check and image picker as the add_image view.
     */
    MySimpleImageAdapter containerAdapter;

    /**
     * Paths of the selected images, in display order. The list is handed to the picker config
     * through pathList. During upload, large album entries are replaced in place by their
     * compressed copies, so this list always names the files actually sent.
     */
    private ArrayList<String> path = new ArrayList<>();

    /**
     * Request code handed to the image selector through ImageConfig.requestCode.
     */
    public static final int REQUEST_CODE = 123;

    private ImageConfig imageConfig;

    @Extra("topic_id")
    String topic_id;

    @Extra("topic_name")
    String topic_name;

    /**
     * Coupon dialog, built lazily once in showRegisterCouponDialog and dismissed in onDestroy.
     */
    Dialog redPacketDialog;

    @Override
    public void doSomethingAfterInjection() {

    }

    @ViewById(R.id.book_cover)
    SimpleDraweeView bookCover;
    @ViewById(R.id.chose_bookstore_image)
    SimpleDraweeView choseBookstore;
    @ViewById(R.id.delete_book)
    ImageView delete;
    @Extra("book_id")
    String bookId;

    @Extra("book_img")
    String book_img;

    @ViewById(R.id.switch_button)
    SwitchButton switchButton;

    @ViewById(R.id.score_rl)
    RelativeLayout score_rl;

    @ViewById(R.id.score_book)
    TextView score;

    @ViewById(R.id.star_book)
    SimpleRatingBar star;

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("发动态");
        setRightTitle("发布");

        // A book passed in by extra is shown with its delete button, and the cover is made
        // unclickable so the book picker cannot replace it until delete_book re-enables it.
        if (!TextUtils.isEmpty(book_img)) {
            delete.setVisibility(View.VISIBLE);
            bookCover.setImageURI(book_img);
            bookCover.setClickable(false);
        }

        // The adapter's add button goes through checkJurisdiction first, so the picker only opens
        // once camera and storage permissions are held.
        containerAdapter = new MySimpleImageAdapter(llContainer, true, 4, new OnAddImageClickListener() {
            @Override
            public void onAddClick() {
                if (checkJurisdiction()) {
                    addImage();
                }
            }
        });

        // A topic is prefilled as "#name#", which always holds two '#', so getKeyTime returns 2
        // and sets startIndex and endIndex around the whole tag; e.g. topic "ab" gives "#ab#" with
        // span 0 to 4. The cursor is then moved to the end.
        if (!TextUtils.isEmpty(topic_name)) {
            bookContent.setText("#" + topic_name + "#");
            if (getKeyTime(bookContent.getText().toString(), "#") > 1) {
                ForegroundColorSpan span = new ForegroundColorSpan(color_blue);
                bookContent.getEditableText().setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                bookContent.setSelection(bookContent.getText().toString().length());
            }
        }


        // Keeps the text at no more than 500 characters, updates the counter, and recolours the
        // first "#...#" pair on every edit.
        bookContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("mjm", "afterTextChanged");

                // setText here runs this watcher again on the cut text; that nested pass sees
                // exactly 500 characters and only refreshes the counter.
                if (bookContent.getText().toString().length() > 500) {
                    bookContent.setText(bookContent.getText().toString().substring(0, 500));
                    bookContent.setSelection(bookContent.getText().toString().length());
                }
                // The counter shows length over 500, e.g. 37 characters give "37/500".
                if (!TextUtils.isEmpty(bookContent.getText().toString())) {
                    numContent.setText(bookContent.getText().toString().length() + "/500");
                } else {
                    numContent.setText("0/500");
                }

                //改变指定区域的颜色

                if (!isChangeColor) {
                    // With two or more '#', the text from the first '#' through the second is
                    // coloured blue, using the indices getKeyTime just stored. Otherwise a black
                    // span covers the whole text. isChangeColor is raised around setSpan, so a
                    // nested call to this watcher during that step skips recolouring.
                    if (getKeyTime(s.toString(), "#") > 1) {

                        isChangeColor = true;
                        ForegroundColorSpan span = new ForegroundColorSpan(color_blue);
                        s.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        isChangeColor = false;
                    } else {
                        isChangeColor = true;
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.BLACK);
                        s.setSpan(span, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        isChangeColor = false;
                    }
                }

            }
        });


        //选择图书开关
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Only hides or shows the cover and score row; publish() demands a bookId only
                // while this switch is checked.
                if (isChecked) {
                    bookCover.setVisibility(View.VISIBLE);
                    score_rl.setVisibility(View.VISIBLE);
                } else {
                    bookCover.setVisibility(View.GONE);
                    score_rl.setVisibility(View.GONE);
                }
            }
        });

        //选择评分
        star.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                // The rating is doubled before the cast, so half stars are kept. A rating of 3.5
                // becomes "7"; a full 5 gives "10", the same as the default in
                // scoretext.
                scoretext = String.valueOf((int) (rating * 2));
                score.setText(scoretext + "分");
            }
        });


    }

    @Click({R.id.public_right_iv2, R.id.add_image, R.id.score_book, R.id.choose_bookstore_rl, R.id.book_cover,
            R.id.public_back_img, R.id.public_left_tv, R.id.delete_book})
    @Override
    public void doSomethingOnClick(View v) {
        switch (v.getId()) {
            case R.id.public_back_img:
            case R.id.public_left_tv:
                showExitDialog();
                break;
            case R.id.public_right_tv:
                // Resets the upload cursor and retry budget so a new publish walks path from the
                // first image. Images already stored in uploadSuccessImage are skipped, not sent
                // again.
                uploadPosition = 0;
                uploadTime = 3;
                publish();
                break;
            case R.id.add_image:
                if (checkJurisdiction()) {
                    addImage();
                }
                break;
            // Bookstore picker result comes back through onResult (code 666), which sets storeId.
            case R.id.choose_bookstore_rl:
                ChooseBookstoreActivity_.intent(this).startForResult(666);
                break;
            // Book picker result comes back through onBookResult (code 1).
            case R.id.book_cover:
                ChooseBookActivity_.intent(this).startForResult(1);
                break;
            case R.id.delete_book:
                bookCover.setClickable(true);
                if (delete.getVisibility() == View.VISIBLE) {
                    delete.setVisibility(View.GONE);
                }
                bookId = "";
                bookCover.setImageURI(Uri.parse("res:///" + R.drawable.default_book_photo));
                break;
            default:
                break;
        }
    }

    Dialog exitDialog;

    /**
     * Builds the confirm dialog only on first use and reuses it afterwards; it fills the whole
     * window.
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
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);

            view.findViewById(R.id.dialog_exit_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    // Confirming exit wipes the cache directory and the external /temp folder,
                    // where compressed upload copies are written, before closing.
                    DataCleanManager.deleteFolderFile(getCacheDir().getPath(), true);
                    DataCleanManager.deleteFolderFile(Environment.getExternalStorageDirectory().getPath() + "/temp", true);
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


    /**
     * Request code passed with the permission request in checkJurisdiction.
     */
    private final int WRITE_COARSE_LOCATION_REQUEST_CODE = 101;

    /**
     * Returns true only if camera, read-storage and write-storage are all granted. If any one is
     * missing, all three are requested and false is returned, so the caller skips opening the
     * picker on this tap.
     */
    boolean checkJurisdiction() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    WRITE_COARSE_LOCATION_REQUEST_CODE);
            return false;
        }
        return true;
    }

    /**
     * Builds a fresh picker config on each call. It crops to a 3:4 ratio at 300x400, allows up to
     * 8 images with the camera option, saves into "/temp", and fills llContainer from the shared
     * path list.
     */
    void addImage() {
        imageConfig = new ImageConfig.Builder(
                // GlideLoader 可用自己用的缓存库
                new GlideLoader())
                // 沉浸式状态栏颜色 默认为当前状态栏的颜色
                .steepToolBarColor(getResources().getColor(R.color.titleBlue))
                // 标题/底部栏 背景色 默认为当前状态栏的颜色
                .titleBgColor(getResources().getColor(R.color.titleBlue))
                // 标题/底部栏 文字 图标 颜色 默认白色
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                // 标题文字
                .titleTextColor(getResources().getColor(R.color.white))
                // 宽高比例
                .crop(3, 4, 300, 400)
                // 开启多选模式
                .mutiSelect()
                // 最多选择多少照片
                .mutiSelectMaxSize(8)
                // 设置已选中照片文件夹下的容器
                .setContainer(llContainer, 3, true)
                .pathList(path)
                .filePath("/temp")
                .showCamera()
                .requestCode(REQUEST_CODE)
                .build();
        // 启动
        ImageSelector.open(this, imageConfig);
    }


    /**
     * Hides the keyboard, then rejects empty text, more than 500 characters, or a checked switch
     * without a bookId; each rejection shows a message and returns.
     */
    void publish() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(bookContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        if (TextUtils.isEmpty(bookContent.getText().toString())) {
            mSVProgressHUD.showInfoWithStatus("请输入内容！");
            return;
        }
        if (bookContent.getText().toString().length() > 500) {
            mSVProgressHUD.showInfoWithStatus("不能超过500字！");
            return;
        }
        if (switchButton.isChecked() && TextUtils.isEmpty(bookId)) {
            mSVProgressHUD.showInfoWithStatus("请选择关联的图书！");
            return;
        }

        // Without images the post is sent right away with no image.
        if (path == null || path.size() <= 0) {
            imageArray = new JSONArray();
            mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
            if (storeId == -1) {
                publishDynamicsTask();
            } else {
                publishForStoreTask();
            }
            return;
        }

        // With images selected, the post goes out only after the upload chain ends in
        // publishTask().
        uploadImageTask();
    }


    /**
     * Index in path of the image being uploaded; it only moves forward, on success or after
     * retries run out.
     */
    int uploadPosition = 0;
    /**
     * Attempts left for the current image; doUpload decrements it before each request.
     */
    int uploadTime = 3;

    /**
     * Advances through path recursively. Paths already in uploadSuccessImage are skipped, and each
     * other path is handed to checkPhotoAlbum, whose callback calls back here. For example, with
     * three paths where the second was uploaded before, positions go 0 upload, 1 skip, 2 upload,
     * then 3 ends the walk in publishTask().
     */
    void uploadImageTask() {
        if (uploadPosition < path.size()) {
            String file = path.get(uploadPosition);
            // The size check only avoids a map lookup when nothing has been uploaded yet; both
            // branches end in checkPhotoAlbum.
            if (uploadSuccessImage != null && uploadSuccessImage.size() > 0) {
                if (uploadSuccessImage.containsKey(file)) {
                    uploadPosition++;
                    uploadImageTask();
                    return;
                }

                checkPhotoAlbum(file);
            } else {
                checkPhotoAlbum(file);
            }
            return;
        }
        // Reached once uploadPosition equals path.size(), which also covers an empty path.
        publishTask();
    }

    /**
     * Holds only the most recent compressed bitmap; onDestroy recycles it.
     */
    Bitmap tempBitmap;

    /**
     * Decides whether a file is sent as is or shrunk first. Files already under the external /temp
     * folder or the cache directory are sent directly.
     */
    private void checkPhotoAlbum(String file) {
        if (file.contains(Environment.getExternalStorageDirectory().getPath() + "/temp")
                || file.contains(getCacheDir().getPath())) {
            doUpload(file);
        } else {
            // large album images are compressed into the temp folder before upload
            long fileSize = DataCleanManager.getFileSize(file);
            // Album files of 615600 bytes or more are recompressed by compressImage640 and saved
            // under "/temp". Smaller files are uploaded unchanged.
            if (fileSize >= 615600L) {
                tempBitmap = ImageUtils.compressImage640(file);
                String filePath = FileUtils.saveImage(tempBitmap, "/temp", this);
                // Replacing the path entry makes the compressed copy the map key in
                // uploadSuccessImage, which publishTask looks up by path. A later publish then
                // finds a /temp path and does not compress again.
                path.set(uploadPosition, filePath);
            }
            String filePath = path.get(uploadPosition);
            doUpload(filePath);
        }
    }

    /**
     * Image URLs sent with the post; empty when no image is selected.
     */
    JSONArray imageArray = new JSONArray();
    /**
     * Maps each local path to the URL the server returned, so a repeated publish can skip images
     * that are already uploaded.
     */
    HashMap<String, String> uploadSuccessImage = new HashMap<>();

    /**
     * Uploads one file and continues the chain from its callback. Each request spends one unit of
     * uploadTime before it is sent.
     */
    void doUpload(final String file) {
        uploadTime--;
        // One-based position for the progress text, e.g. the second of three images shows "(2/3)".
        int p = uploadPosition + 1;
        mSVProgressHUD.showWithStatus("正在上传(" + p + "/" + path.size() + ")...", SVProgressHUD.SVProgressHUDMaskType.Black);
        JHttp.uploadImage(file, BookPhotoUpload.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T value) {
                mSVProgressHUD.dismissImmediately();
                // A null result shows an error and stops the chain with uploadPosition unchanged;
                // publishing again resets the counters and resumes, skipping images already
                // uploaded.
                if (value == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误,请重试");
                } else {
                    BookPhotoUpload demo = (BookPhotoUpload) value;
                    if (demo.getCode() == 200) {
                        // The returned URL is stored under the local path, so publishTask can
                        // rebuild imageArray in path order.
                        uploadSuccessImage.put(file, demo.getData());

                        uploadPosition++;

                        uploadTime = 3;

                        uploadImageTask();
                    } else {
                        // uploadTime is decremented before each request and reset to 3 on
                        // success or give-up. Starting from 3, a failing image is tried twice (3 to 2, retry,
                        // 2 to 1, give up). After a give-up the counter is reset, so each
                        // following image gets the full number of tries.
                        if (uploadTime > 1) {
                            doUpload(file);
                        } else {
                            uploadTime = 3;
                            uploadPosition++;
                            uploadImageTask();
                        }
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Runs after the upload walk. An image that ran out of retries has no entry in
     * uploadSuccessImage and is left out of the post.
     */
    void publishTask() {
        if (uploadSuccessImage != null && uploadSuccessImage.size() > 0) {
            // rebuilt each time so a repeated publish does not send images twice
            imageArray = new JSONArray();
            // Image URLs follow the order of path, and only images still selected are sent.
            for (String s : path) {
                if (uploadSuccessImage.containsKey(s)) {
                    imageArray.put(uploadSuccessImage.get(s));
                }
            }
        }
        // If images were selected but none uploaded, the post is refused instead of being sent
        // without them.
        if (imageArray.length() == 0 && path != null && path.size() > 0) {
            mSVProgressHUD.showInfoWithStatus("图片上传失败，请重新上传！");
            return;
        }

        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        // storeId stays -1 unless the bookstore picker returned one, which picks the general post
        // over the bookstore comment.
        if (storeId == -1) {
            publishDynamicsTask();
        } else {
            publishForStoreTask();
        }
    }

    /**
     * Sends the general post with bookId, text, image URLs and scoretext.
     */
    void publishDynamicsTask() {
        // scoretext is sent whether or not the book switch is on, and it defaults to "10". bookId
        // may be null or empty when no book is linked.
        JHttp.publishDynamics(bookId, bookContent.getText().toString(), imageArray, scoretext, RedPacketBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T value) {
                mSVProgressHUD.dismissImmediately();
                if (value == null) {
                    mSVProgressHUD.showErrorWithStatus("图片上传失败，请重新上传！");
                } else {
                    RedPacketBean demo = (RedPacketBean) value;
                    if (demo.getCode() == 200) {
                        ZhugeSDK.getInstance().track(getApplicationContext(), "(书圈)发布动态成功");
                        DataCleanManager.deleteFolderFile(Environment.getExternalStorageDirectory().getPath() + "/temp", true);
                        DataCleanManager.deleteFolderFile(getCacheDir().getPath(), true);

                        // A coupon list from the server opens the coupon dialog, whose button
                        // closes the screen. Without coupons, success is shown and back() closes
                        // the screen after a delay.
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
     * Same flow as publishDynamicsTask, but it posts a comment to the chosen bookstore and sends
     * no score.
     */
    void publishForStoreTask() {
        // storeId is turned into a string by concatenation with "", e.g. 42 becomes "42".
        JHttp.createBookStoreComment("" + storeId, bookId, bookContent.getText().toString(), imageArray, RedPacketBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T value) {
                mSVProgressHUD.dismissImmediately();
                if (value == null) {
                    mSVProgressHUD.showErrorWithStatus("图片上传失败，请重新上传！");
                } else {
                    RedPacketBean demo = (RedPacketBean) value;
                    if (demo.getCode() == 200) {
                        ZhugeSDK.getInstance().track(getApplicationContext(), "(书圈)发布动态成功");
                        DataCleanManager.deleteFolderFile(Environment.getExternalStorageDirectory().getPath() + "/temp", true);
                        DataCleanManager.deleteFolderFile(getCacheDir().getPath(), true);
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
     * AndroidAnnotations runs this on the UI thread 1500 ms after the call, so the success message
     * is visible before the screen closes.
     */
    @UiThread(delay = 1500)
    void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the last compressed bitmap and dismisses the coupon dialog, so neither outlives
        // the activity.
        if (tempBitmap != null) {
            tempBitmap.recycle();
            tempBitmap = null;
        }
        if (redPacketDialog != null) {
            redPacketDialog.dismiss();
            redPacketDialog = null;
        }
    }

    /**
     * Result of the bookstore picker started with request code 666.
     */
    @OnActivityResult(666)
    void onResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && null != data) {
            // Defaults to -1 when the extra is absent, which keeps posts going to
            // publishDynamicsTask.
            storeId = data.getIntExtra("store_id", -1);
            String image = data.getStringExtra("img");
            // The bookstore thumbnail appears only when an image URL came back; storeId is set
            // either way.
            if (!TextUtils.isEmpty(image)) {
                choseBookstore.setImageURI(Uri.parse(image));
                choseBookstore.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Result of the book picker started with request code 1. The book is taken only when the
     * result code is RESULT_CANCELED and an intent is present.
     */
    @OnActivityResult(1)
    void onBookResult(int resultCode, Intent data) {
        if (resultCode == RESULT_CANCELED && null != data) {
            if (delete.getVisibility() == View.GONE) {
                delete.setVisibility(View.VISIBLE);
            }
            bookCover.setImageURI(data.getStringExtra("img"));
            // Setting bookId satisfies the check in publish(), and the cover is locked until
            // delete_book clears it.
            bookId = data.getStringExtra("id");
            bookCover.setClickable(false);
        }
    }

    /**
     * -1 means no bookstore chosen.
     */
    int storeId = -1;
    boolean isSelectBook = false;
    /**
     * Score sent with a general post, as twice the star rating; the rating listener overwrites it.
     */
    String scoretext = "10";

    /**
     * Shows the coupons and expiring items returned by a successful post. Each list is shown only
     * when it is non-null, and the dialog cannot be dismissed by touching outside it.
     */
    public void showRegisterCouponDialog(RedPacketBean bean) {
        // The dialog is built from the first bean only; later calls show the same content again.
        if (redPacketDialog == null) {
            redPacketDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_redpacket, null);
            redPacketDialog.setCanceledOnTouchOutside(false);
            redPacketDialog.setContentView(view);
            RecyclerView couponrecyclerView = (RecyclerView) view.findViewById(R.id.dialog_redpacke_coupon_rv);
            FullyLinearLayoutManager couponlinearLayoutManager = new FullyLinearLayoutManager(BookPhotoActivity.this);
            couponrecyclerView.setLayoutManager(couponlinearLayoutManager);
            RecyclerView expiricrecyclerView = (RecyclerView) view.findViewById(R.id.dialog_redpacket_expiric_rv);
            FullyLinearLayoutManager expiriclinearLayoutManager = new FullyLinearLayoutManager(BookPhotoActivity.this);
            expiricrecyclerView.setLayoutManager(expiriclinearLayoutManager);
            if (bean.getData().getCouponList() != null) {
                RedPacketCouponValueAdapter couponValueAdapter = new RedPacketCouponValueAdapter(BookPhotoActivity.this);
                couponValueAdapter.setList(bean.getData().getCouponList());
                couponrecyclerView.setAdapter(couponValueAdapter);
                couponrecyclerView.setVisibility(View.VISIBLE);
            } else {
                couponrecyclerView.setVisibility(View.GONE);
            }
            if (bean.getData().getExpiricList() != null) {
                RedPacketExpiricAdapter expiricAdapter = new RedPacketExpiricAdapter(BookPhotoActivity.this);
                expiricAdapter.setList(bean.getData().getExpiricList());
                expiricrecyclerView.setAdapter(expiricAdapter);
                expiricrecyclerView.setVisibility(View.VISIBLE);
            } else {
                expiricrecyclerView.setVisibility(View.GONE);
            }

            // Its button closes the whole screen, because the post has already been published.
            view.findViewById(R.id.dialog_redpacket_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            Window win = redPacketDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            // Centred and sized to its content, unlike the full-window exit dialog.
            win.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        redPacketDialog.show();
    }

    /**
     * Bounds of the first "#...#" pair as found by the last getKeyTime call; -1 means not found.
     * Callers use them only when the count is above 1, when both are set.
     */
    int startIndex = -1;
    int endIndex = -1;

    // counts occurrences of key up to two; records the span from the first to the second one
    public int getKeyTime(String str, String key) {
        // Stops at the second match, so the result is 0, 1 or 2. Both indices are reset first, so
        // values from an earlier call never leak into this one.
        int start = 0;
        int count = 0;
        startIndex = -1;
        endIndex = -1;
        // Each match moves start past the key. For "#ab#" with key "#", the first match at 0 gives
        // start 1, and the second at 3 gives start 4, returning 2.
        for (; (start = str.indexOf(key, start)) != -1; ) {
            count++;
            start = start + key.length();
            if (count == 1) {
                // With a one-character key, start - 1 is the index of the first '#', which is 0 in
                // "#ab#".
                startIndex = start - 1;
            }
            if (count == 2) {
                // Exclusive end just past the second '#', which is 4 in "#ab#", so the span covers
                // the whole "#ab#".
                endIndex = start;
                break;
            }

        }

        return count;
    }

    /**
     * Set true only around setSpan in the text watcher, so a nested watcher call at that moment
     * does not recolour again.
     */
    boolean isChangeColor;
}
