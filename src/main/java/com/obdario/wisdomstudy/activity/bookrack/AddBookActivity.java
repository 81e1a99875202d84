/*
 * Lets the user create a book record and send it to the server. The form is prefilled with an ISBN
 * passed in by the caller. Extra author and translator rows can be added and removed. A cover is
 * taken or picked and then cropped, a category is chosen from a list fetched at start, and a
 * publication date is picked. Tapping the right-hand title checks the fields in a fixed order and
 * uploads them. On success the new book, its title and any coupon value go back to the caller as
 * the result, and the screen closes.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.Dialog.datepicker.DatePickerDialog;
import com.obdario.wisdomstudy.Dialog.datepicker.DateUtil;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.booklist.CategoryAdapter;
import com.obdario.wisdomstudy.bean.BookRack.AddBookBean;
import com.obdario.wisdomstudy.bean.BookRack.CategoryBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.CameraUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;

@EActivity(R.layout.activity_add_book)
public class AddBookActivity extends BaseActivity {

    @ViewById(R.id.name_add_book)
    EditText bookName;

    @ViewById(R.id.isbn_add_book)
    EditText ISBN;
    @ViewById(R.id.category_add_book)
    TextView category;
    @ViewById(R.id.publisher_add_book)
    EditText publisher;
    @ViewById(R.id.summary_add_book)
    EditText summary;
    @ViewById(R.id.price_add_book)
    EditText price;
    @ViewById(R.id.pages_add_book)
    EditText pages;
    @ViewById(R.id.translater_add_book)
    EditText translater;
    @ViewById(R.id.time_picker)
    TextView time_picker;
    @ViewById(R.id.author_add_book)
    EditText authorName;

    @ViewById(R.id.change_book_post)
    ImageView post;
    /**
     * 输入作者
     */
    @ViewById(R.id.author_ly)
    LinearLayout authorLy;
    /**
     * Row views of the extra author inputs, keyed by the same number that each row's delete button
     * carries as its tag, so a tap can find and remove its own row.
     */
    Map<Integer, View> authorViews = new HashMap<>();
    //保存作者输入的内容
    Map<Integer, String> authorsMap = new HashMap<>();

    /**
     * Next key to hand out for an author row. It starts at 1 and only grows, so a deleted row's
     * key is never reused and keys stay unique across adds and deletes.
     */
    int authorSize = 1;
    //翻译者
    @ViewById(R.id.translater_ly)
    LinearLayout translaterLy;
    /**
     * Same scheme as the author maps: keys are shared with the delete button tags, and the text
     * map holds each row's latest input.
     */
    Map<Integer, View> translaterViews = new HashMap<>();
    //保存翻译者输入的内容
    Map<Integer, String> translatersMap = new HashMap<>();
    /**
     * Next translator row key, handled like authorSize.
     */
    int translaterSize = 1;

    /**
     * Copied into the ISBN field once the views exist; the user can still edit or clear it before
     * submitting.
     */
    @Extra("isbn")
    String isbn;

    /**
     * Stays null until a category is tapped in the dialog, and the submit step rejects the form
     * while it is empty.
     */
    String categoryId;
    Dialog categoryDialog;
    /**
     * Filled by categoryTask; null until that request succeeds, and read by the category dialog
     * both for its adapter and for item clicks.
     */
    List<CategoryBean.DataBean> categorys;
    Dialog postDialog;

    private Dialog dateDialog;

    /**
     * Local path of the cropped cover, set only after a crop returns; the submit step refuses to
     * go on while it is empty.
     */
    String file ;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setRightTitle("完成");
        setTitle("创建图书");
        setRightTitleColor(R.color.blue_deep);
        ISBN.setText(isbn);

        // Fetched here, early, so the list is usually in place by the time the category dialog
        // first opens.
        categoryTask();
    }

    /**
     * 添加作者
     */
   void addAuthorView() {
        // Each call adds one row below the main author field. The row's key is the current
        // authorSize, captured in index for the text watcher and set as the delete button's tag.
        View v = LayoutInflater.from(AddBookActivity.this).inflate(R.layout.item_author, null);
        final EditText authorNameEt = (EditText) v.findViewById(R.id.author_name_et);
        final ImageView delete = (ImageView) v.findViewById(R.id.author_delete);
        final int index = authorSize;
        delete.setTag(authorSize);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The tag is the boxed key, so the same object looks up the view, drops it from
                // the layout and clears the row's text entry; a deleted row's name is then no
                // longer sent.
                authorLy.removeView(authorViews.get(v.getTag()));
                authorViews.remove(v.getTag());
                authorsMap.remove(v.getTag());
            }
        });
        authorNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the full text on every edit, so the map always holds the row's latest
                // text; an erased row keeps an empty string, which buildBooKTask skips.
                authorsMap.put(index, s.toString());
            }
        });
        authorLy.addView(v);
        authorViews.put(authorSize, v);
        // Incremented only after the row is stored under the old value, so the view, tag and
        // watcher all share one key.
        authorSize++;
    }

    /**
     * 添加译者
     */
   void addTranslaterView() {
        // Mirrors addAuthorView for translators, using its own layout, maps and counter.
        View v = LayoutInflater.from(AddBookActivity.this).inflate(R.layout.item_translater, null);
        final EditText translaterNameEt = (EditText) v.findViewById(R.id.translater_name_et);

        final ImageView delete = (ImageView) v.findViewById(R.id.translater_delete);
        final int index = translaterSize;
        delete.setTag(translaterSize);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                translaterLy.removeView(translaterViews.get(v.getTag()));
                translaterViews.remove(v.getTag());
                translatersMap.remove(v.getTag());
            }
        });
        translaterNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                translatersMap.put(index, s.toString());
            }
        });
        translaterLy.addView(v);
        translaterViews.put(translaterSize, v);
        translaterSize++;
    }

    @Override
    public void doSomethingOnClick(View view) {

    }


    @Click({R.id.change_book_post, R.id.category_add_book, R.id.add_author,R.id.add_translater,
    R.id.time_picker,R.id.public_right_tv})
    void onClick(View v) {
        // Each id in the @Click list maps to one action. The date picker opens on today, and the
        // right-hand title submits with whatever cover path the last crop left in file.
        switch (v.getId()) {
            case R.id.change_book_post:
                showChangePostDialog();
                break;
            case R.id.category_add_book:
                showCategorysDialog();
                break;
            case R.id.add_author:
                addAuthorView();
                break;
            case R.id.add_translater:
                addTranslaterView();
                break;
            case R.id.time_picker:
                showDateDialog(DateUtil.getDateForString(DateUtil.getToday()));
                break;
            case R.id.public_right_tv:
                buildBooKTask(file);
                break;
        }
    }

    void showChangePostDialog() {
        // Built on first use and kept, so later taps only show it again; it fills the whole window
        // and each of its three buttons dismisses it.
        if (postDialog == null) {
            postDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_avatar, null);
            postDialog.setCanceledOnTouchOutside(true);
            postDialog.setContentView(view);
            Window win = postDialog.getWindow();

            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
            view.findViewById(R.id.album_bn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchAlbum();
                    postDialog.dismiss();
                }
            });
            view.findViewById(R.id.camera_bn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchCamera();

                    postDialog.dismiss();
                }
            });
            view.findViewById(R.id.cancel_bn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    postDialog.dismiss();
                }
            });
        }
        postDialog.show();
    }

    private void launchCamera() {
        // checkJurisdiction returns false when it has just asked for permissions, so nothing opens
        // on that tap; the camera starts only on a call that finds all three already granted.
        if (checkJurisdiction()) {
            CameraUtil.launchCamera(this, new CameraUtil.CameraListener() {
                @Override
                public void onComplete(Intent intent, int requestCode) {
                    startActivityForResult(intent, requestCode);
                }
            });
        }
    }

    /**
     * Request code sent along with the permission request below.
     */
    private int WRITE_COARSE_LOCATION_REQUEST_CODE = 101;

    /**
     * True only when camera, read-storage and write-storage are all granted. If any one is
     * missing, all three are requested together and false is returned.
     */
    boolean checkJurisdiction() {
        boolean flag = true;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this,


                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_COARSE_LOCATION_REQUEST_CODE);
            flag = false;
        }
        return flag;
    }

    private void launchAlbum() {
        // The picture chooser is started without the permission check that launchCamera makes.
        CameraUtil.launchPictureChoose(new CameraUtil.CameraListener() {
            @Override
            public void onComplete(Intent intent, int requestCode) {
                startActivityForResult(intent, requestCode);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the cover view and file keep their earlier
        // values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // picture taken or chosen: crop it next
                case CameraUtil.REQUEST_CAMERA:
                case CameraUtil.REQUEST_PICTURE_CHOOSE:
                    // A taken or chosen picture goes to the crop screen next, and its result comes
                    // back as REQUEST_CROP. 120 x 160 keeps the 3:4 ratio of the 3, 4 arguments
                    // (120/160 = 3/4).
                    CameraUtil.onPictureChooseResult(480, requestCode, data, this, new CameraUtil.ImageResultListener() {
                        @Override
                        public void imageResult(String filePath,final Bitmap bitmap) {
                            // The requestCode handed to this listener is not used. The crop screen
                            // is always started with REQUEST_CROP so that its result reaches the
                            // case below.
                            CameraUtil.cropImageUri(AddBookActivity.this, 3, 4, 120, 160, new CameraUtil.CameraListener() {
                                @Override
                                public void onComplete(Intent intent, int requestCode) {
                                    startActivityForResult(intent, CameraUtil.REQUEST_CROP);

                                }

                            });

                        }
                    });

                    break;
                // cropped cover
                case CameraUtil.REQUEST_CROP:
                    CameraUtil.onPictureChooseResult(480, requestCode, data, this, new CameraUtil.ImageResultListener() {
                        @Override
                        public void imageResult(String filePath, final Bitmap bitmap) {
                            // Only here is file set, so a taken or chosen picture counts as the
                            // cover only after a crop succeeds. The same path is shown in the
                            // cover view through a parsed Uri.
                            file = filePath;
                            Uri uri = Uri.parse(filePath);

                            post.setImageURI(uri);


                        }
                    });
                    break;

            }
        }
    }

    /**
     * date is today as returned by DateUtil.getDateForString, read at indexes 0, 1 and 2 as year,
     * month and day. Each is passed to the builder one less than its value, and the maximum year,
     * month and day are also taken from today.
     */
    private void showDateDialog(final List<Integer> date) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(final int[] date) {
                // Month and day below 10 get a leading zero, so month 3 and day 7 give "-03-07",
                // while 12 stays "12".
                time_picker.setText(date[0] + "-" +
                        (date[1] > 9 ? date[1] : ("0" + date[1])) + "-"
                        + (date[2] > 9 ? date[2] : ("0" + date[2])));
            }

            @Override
            public void onCancel() {

            }
        }).setSelectYear(date.get(0) - 1).setSelectMonth(date.get(1) - 1).setSelectDay(date.get(2) - 1);
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
        dateDialog = builder.create();
        dateDialog.show();
    }
    /**
     * 添加图书
     */
    void buildBooKTask(String path) {
      // Checks run in a fixed order and stop at the first failure, each with its own message:
      // cover, name, authors, ISBN, category, publisher, date. Translators, pages, price and
      // summary are optional and are sent as typed, empty strings included.
      if(TextUtils.isEmpty(path)){
          mSVProgressHUD.showInfoWithStatus("请添加封面！");
          return;
      }
        final String name=bookName.getText().toString();
        if(TextUtils.isEmpty(name)){
            mSVProgressHUD.showInfoWithStatus("请输入书名！");
            return;
        }
        // The main author field comes first, then each non-empty extra row; "A" typed in the field
        // and "B" in one row give ["A","B"]. Extra rows follow the HashMap's key iteration, which
        // is not guaranteed to match the order they were added.
        String authorText=authorName.getText().toString();
        JSONArray authors=new JSONArray();
        if(!TextUtils.isEmpty(authorText)){
            authors.put( authorText);
        }
        if(authorsMap!=null&&authorsMap.size()>0){
            for(int key : authorsMap.keySet()){
               if(!TextUtils.isEmpty(authorsMap.get(key))){
                   authors.put(authorsMap.get(key));
               }
            }
        }

        // The array is never null here, so only the length matters: at least one non-empty author
        // is needed, from the field or from the rows.
        if(authors==null||authors.length()<=0){
            mSVProgressHUD.showInfoWithStatus("请输入作者！");
            return;
        }
        String isbnText=ISBN.getText().toString();
        if(TextUtils.isEmpty(isbnText)){
            mSVProgressHUD.showInfoWithStatus("请输入ISBN！");
            return;
        }
        if(TextUtils.isEmpty(categoryId)){
            mSVProgressHUD.showInfoWithStatus("请选择分类！");
            return;
        }
        String publish=publisher.getText().toString();
        if(TextUtils.isEmpty(publish)){
            mSVProgressHUD.showInfoWithStatus("请输入出版社！");
            return;
        }
        String date=time_picker.getText().toString();
        // The text "选择" counts as no date, the same as an empty field.
        if(TextUtils.isEmpty(date)||date.equals("选择")){
            mSVProgressHUD.showInfoWithStatus("请出版时间！");
            return;
        }
        // Built the same way as the authors array, but an empty array is accepted and sent as [].
        String translaterText=translater.getText().toString();
        JSONArray translators=new JSONArray();
        if(!TextUtils.isEmpty(translaterText)){
            translators.put(translaterText);
        }
        if(translatersMap!=null&&translatersMap.size()>0){
            for(int key : translatersMap.keySet()){
                if(!TextUtils.isEmpty(translatersMap.get(key))){
                    translators.put(translatersMap.get(key));
                }
            }
        }
        String pagesText=pages.getText().toString();
        String priceText=price.getText().toString();
        String summaryText=summary.getText().toString();

        // A masked progress HUD blocks input until the reply comes, and the callback dismisses it
        // first whatever the outcome.
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        JHttp.bookBuild(path, name, authors.toString(), isbnText, publish, date, pagesText, priceText,summaryText, categoryId, translators.toString(), AddBookBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                // A null result means the request or its parsing failed. A non-200 code shows the
                // server's message and keeps the form open for another try.
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    AddBookBean result = (AddBookBean) t;
                    if (result.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(result.getMsg());
                    } else {
                        ZhugeSDK.getInstance().track(getApplicationContext(),"(扫一扫)完成创建");
                        mSVProgressHUD.showSuccessWithStatus(result.getMsg());
                        // The caller receives the new book object, the entered title and the
                        // coupon value as a string, or an empty string when no coupon came back.
                        Intent intent=new Intent();
                        intent.putExtra("book",result.getData().getBook());
                        intent.putExtra("title",name);
                        if(result.getData().getCoupon()!=null){
                            intent.putExtra("value",String.valueOf(result.getData().getCoupon().getValue()));
                        }else {
                            intent.putExtra("value","");
                        }
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 获取分类
     */
    void categoryTask() {
        // Runs once from doSomethingAfterViews. On any failure categorys keeps its old value,
        // which is null at first.
        JHttp.bookCategory(CategoryBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    CategoryBean result = (CategoryBean) t;
                    if (result.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(result.getMsg());
                        return;
                    }
                    categorys = result.getData();
                    Log.e("jhttp", "categorys1 ===" + categorys.size());
                }
            }
        });
    }

    private void showCategorysDialog() {
        // Built once and reused once its list is filled; it sits full width at the bottom of the
        // screen.
        if (categoryDialog != null
                && ((ListView) categoryDialog.findViewById(R.id.category_list)).getAdapter() == null) {
            // A dialog built while categories were still missing has no adapter; dropping it here
            // makes the block below build a fresh one from the loaded list.
            categoryDialog = null;
        }
        if (categoryDialog == null) {
            categoryDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_category, null);
            categoryDialog.setCanceledOnTouchOutside(true);
            categoryDialog.setContentView(view);
            Window win = categoryDialog.getWindow();

            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            win.setGravity(Gravity.BOTTOM);

            view.findViewById(R.id.cancel_category).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    categoryDialog.dismiss();
                }
            });
            ListView list = (ListView) view.findViewById(R.id.category_list);
            CategoryAdapter adapter = new CategoryAdapter(this);
            // When no categories have arrived, the list stays without an adapter, and the check
            // above looks for exactly that on the next open.
            if (categorys != null && categorys.size() > 0) {
                adapter.setData(categorys);
                list.setAdapter(adapter);

            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes straight into categorys, the same list given to the
                    // adapter. The numeric id is stored as text, so id 5 becomes "5".
                    categoryId = "" + categorys.get(position).getId();
                    category.setText(categorys.get(position).getName());
                    categoryDialog.dismiss();
                }
            });

        }
        categoryDialog.show();
    }
}
