/*
 * Loads one book, by the book_id extra, into an editable form and sends the corrected details back
 * to the server. On start it requests the book's details, which fill the form, and the category
 * list, which feeds a bottom picker dialog. Extra author and translator rows are added on demand,
 * and their text is tracked in maps keyed by a running counter. Submitting may first upload a new
 * cropped cover and put the returned address in img; it then checks the required fields and posts
 * a JSON body. Every network callback treats a null result or a code other than 200 as failure and
 * shows the message in mSVProgressHUD.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.Manifest;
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
import android.view.ViewGroup;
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
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.BookErrorCorrectBean;
import com.obdario.wisdomstudy.bean.BookRack.CategoryBean;
import com.obdario.wisdomstudy.bean.booklist.BookPhotoUpload;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.CameraUtil;
import com.obdario.wisdomstudy.utils.GlideLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_add_book)
public class ErrorCorrectionActivity extends BaseActivity {

    @ViewById(R.id.change_book_post)
    ImageView post;
    Dialog postDialog;
    @ViewById(R.id.name_add_book)
    EditText bookName;
    @ViewById(R.id.isbn_add_book)
    EditText ISBN;
    @ViewById(R.id.category_add_book)
    TextView category;
    Dialog categoryDialog;
    @ViewById(R.id.publisher_add_book)
    EditText publisher;
    /**
     * Both maps are keyed by the authorSize value a row had when it was created. authorViews holds
     * the row views so delete can remove them, and authorsMap holds their current text for
     * SubmitTask.
     */
    Map<Integer, View> authorViews = new HashMap<>();
    Map<Integer, String> authorsMap = new HashMap<>();
    /**
     * Starts at 1 and only ever grows, so a key freed by a delete is never handed out again.
     * Example: rows keyed 1, 2 and 3, then 2 is deleted; the next row gets 4.
     */
    int authorSize=1;
    @ViewById(R.id.author_add_book)
    EditText authorName;
    @ViewById(R.id.author_ly)
    LinearLayout authorLy;
    /**
     * Same scheme as the author maps, applied to the extra translator rows and counted by
     * translaterSize.
     */
    Map<Integer, View> translaterViews = new HashMap<>();
    Map<Integer, String> translatersMap = new HashMap<>();
    int translaterSize=1;
    @ViewById(R.id.translater_add_book)
    EditText translater;
    @ViewById(R.id.translater_ly)
    LinearLayout translaterLy;
    @ViewById(R.id.pages_add_book)
    EditText pages;
    @ViewById(R.id.price_add_book)
    EditText price;
    @ViewById(R.id.summary_add_book)
    EditText summary;
    private Dialog dateDialog;
    @ViewById(R.id.time_picker)
    TextView time_picker;

    @Extra("book_id")
    int book_id;

    /**
     * Set only when the details request answers with code 200; it is read only to fill the form.
     */
    BookErrorCorrectBean.DataBean book;

    List<CategoryBean.DataBean> categorys;
    /**
     * Sent as category_id; it comes from the loaded book or from a later pick in the category
     * dialog.
     */
    String categoryId;
    /**
     * Local path of the last cropped cover. While it is non-empty, submitting uploads it before
     * sending the form.
     */
    String file;
    /**
     * Cover address returned by a successful upload; it stays null otherwise.
     */
    String img;

    @Override
    public void doSomethingAfterInjection() {

    }

    /**
     * Starts both requests one after the other without waiting. Each fills its own fields when it
     * answers, so they may finish in either order.
     */
    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setRightTitle("提交");
        setTitle("图书纠错");
        setRightTitleColor(R.color.blue_deep);
        bookInfoTask();
        categoryTask();
    }

    /**
     * Adds one removable author row below the fixed first author field, prefilled with au. Its
     * text lives only in authorsMap, under the key given by authorSize at creation.
     */
    void addAuthorView(String au){
        final View v= LayoutInflater.from(this).inflate(R.layout.item_author,null);
        EditText nameEt=v.findViewById(R.id.author_name_et);
        ImageView delete=v.findViewById(R.id.author_delete);
        // key of this row in authorViews/authorsMap
        final int index=authorSize;
        delete.setTag(authorSize);
        // The tag is the boxed authorSize value, so the Integer lookups hit the same keys used by
        // put. Deleting removes the view, the map entry and the text, so that name is no longer
        // submitted.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authorLy.removeView(authorViews.get(v.getTag()));
                authorViews.remove(v.getTag());
                authorsMap.remove(v.getTag());
            }
        });

        nameEt.setText(au);
        // prefilled names are submitted even if not edited
        if(!TextUtils.isEmpty(au)){
            authorsMap.put(index, au);
        }
        // Each edit overwrites the entry. A row cleared to "" keeps an empty value, which
        // SubmitTask skips.
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                authorsMap.put(index, s.toString());
            }
        });

        // The row is shown first and then registered, and the counter moves on only after both map
        // entries use the current value.
        authorLy.addView(v);
        authorViews.put(authorSize,v);
        authorSize++;
    }

    /**
     * Mirror of addAuthorView for translators: the row goes into translaterLy and its text into
     * translatersMap under the key given by translaterSize.
     */
    void addTranslaterView(String t){
        final View v= LayoutInflater.from(this).inflate(R.layout.item_translater,null);
        EditText nameEt=v.findViewById(R.id.translater_name_et);
        ImageView delete=v.findViewById(R.id.translater_delete);
        // key of this row in translaterViews/translatersMap
        final int index=translaterSize;
        delete.setTag(translaterSize);
        // The tag is the boxed translaterSize value, so removal finds the same Integer key that
        // put used.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translaterLy.removeView(translaterViews.get(v.getTag()));
                translaterViews.remove(v.getTag());
                translatersMap.remove(v.getTag());
            }
        });

        nameEt.setText(t);
        // prefilled names are submitted even if not edited
        if(!TextUtils.isEmpty(t)){
            translatersMap.put(index, t);
        }
        // An emptied row stays in the map as "", and SubmitTask leaves it out.
        nameEt.addTextChangedListener(new TextWatcher() {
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
        translaterViews.put(translaterSize,v);
        translaterSize++;
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Click({R.id.change_book_post,R.id.category_add_book,R.id.add_author,R.id.add_translater,R.id.time_picker,R.id.public_right_tv})
    void onClick(View v){
        switch (v.getId()){
            case R.id.change_book_post:
                showChangePostDialog();
                break;
            case R.id.category_add_book:
                showCategorysDialog();
                break;
            case R.id.add_author:
                addAuthorView("");
                break;
            case R.id.add_translater:
                addTranslaterView("");
                break;
            case R.id.time_picker:
                // The picker opens on today's date split into parts by DateUtil, whatever date the
                // field currently shows.
                showDateDialog(DateUtil.getDateForString(DateUtil.getToday()));
                break;
            case R.id.public_right_tv:
                // A newly chosen cover is uploaded first, and SubmitTask runs only if the upload
                // answers with code 200; it then sends the uploaded address as img.
                if(!TextUtils.isEmpty(file)){
                    uploadImageAndSubmitTask(file);
                }else {
                    SubmitTask();
                }

                break;
            default:
                break;
        }
    }

    /**
     * The dialog is built once and reused on later taps. Each button dismisses it after starting
     * its action.
     */
    void showChangePostDialog(){
        if (postDialog == null) {
            postDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_avatar, null);
            postDialog.setCanceledOnTouchOutside(true);
            postDialog.setContentView(view);

            Window win = postDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);

            // 相册
            view.findViewById(R.id.album_bn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchAlbum();
                    postDialog.dismiss();
                }
            });

            // 启动相机
            view.findViewById(R.id.camera_bn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchCamera();
                    postDialog.dismiss();
                }
            });

            view.findViewById(R.id.cancel_bn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postDialog.dismiss();
                }
            });
        }
        postDialog.show();
    }

    /**
     * Goes to CameraUtil only when the camera permission is already held. On the tap that asks for
     * permission nothing is launched, so the user has to tap again.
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

    /**
     * Request code passed to requestPermissions for the camera permission.
     */
    private int WRITE_COARSE_LOCATION_REQUEST_CODE=101;
    /**
     * Returns true only if CAMERA is already granted. Otherwise it starts the permission request
     * and returns false at once, without waiting for the answer.
     */
    boolean checkJurisdiction() {
        boolean granted = false;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    WRITE_COARSE_LOCATION_REQUEST_CODE);
        } else {
            granted = true;
        }

        return granted;
    }

    /**
     * Unlike the camera path, this checks no permission before starting the picker.
     */
    private void launchAlbum() {
        CameraUtil.launchPictureChoose(new CameraUtil.CameraListener() {
            @Override
            public void onComplete(Intent intent, int requestCode) {
                startActivityForResult(intent, requestCode);
            }
        });
    }

    /**
     * Results other than RESULT_OK are ignored. A pick or capture result leads to a crop, and only
     * the crop result sets file and the preview.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Either of CameraUtil's pick or capture results leads to a 1:1, 300x300 crop. The
            // crop is started with REQUEST_CROP so its result lands in the branch below.
            if (requestCode == CameraUtil.REQUEST_CAMERA || requestCode == CameraUtil.REQUEST_PICTURE_CHOOSE) {

                CameraUtil.onPictureChooseResult(640, requestCode, data, this, new CameraUtil.ImageResultListener() {
                    @Override
                    public void imageResult(String filePath, Bitmap bitmap) {
                        CameraUtil.cropImageUri(ErrorCorrectionActivity.this, 1, 1, 300, 300, new CameraUtil.CameraListener() {
                            @Override
                            public void onComplete(Intent intent, int requestCode) {
                                startActivityForResult(intent, CameraUtil.REQUEST_CROP);
                            }
                        });
                    }
                });

            } else if (requestCode == CameraUtil.REQUEST_CROP) {
                CameraUtil.onPictureChooseResult(640, requestCode, data, this, new CameraUtil.ImageResultListener() {
                    @Override
                    public void imageResult(String filePath, Bitmap bitmap) {
                        // Only a successful crop sets file, which makes the next submit upload
                        // this picture.
                        file = filePath;
                        Uri uri = Uri.parse(filePath);
                        post.setImageURI(uri);
                    }
                });
            }
        }
    }

    /**
     * date holds year, month and day. Each is lowered by one before it is passed as the initial
     * selection.
     */
    private void showDateDialog(List<Integer> date) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dates) {
                // Month and day are padded to two digits. Example: year Y, month 3 and day 7
                // become "Y-03-07".
                time_picker.setText(dates[0] + "-" + (dates[1] > 9 ? dates[1] : ("0" + dates[1])) + "-" + (dates[2] > 9 ? dates[2] : ("0" + dates[2])));
            }

            @Override
            public void onCancel() {
            }
        }).setSelectYear(date.get(0) - 1).setSelectMonth(date.get(1) - 1).setSelectDay(date.get(2) - 1);
        // The upper limit is today's year, month and day, read from DateUtil.
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
        dateDialog = builder.create();
        dateDialog.show();
    }

    /**
     * Checks the fields in this order: title, at least one author, ISBN, category text, publisher,
     * date. At the first one missing it shows a message and returns without sending. Translators,
     * pages, price and summary may be empty.
     */
    void SubmitTask(){
        String name=bookName.getText().toString();
        if(TextUtils.isEmpty(name)){
            mSVProgressHUD.showInfoWithStatus("请输入书名！");
            return;
        }
        // The fixed author field comes first, followed by the non-empty row values in the
        // iteration order of authorsMap's key set.
        JSONArray authors=new JSONArray();
        String au=authorName.getText().toString();
        if(!TextUtils.isEmpty(au)){
            authors.put(au);
        }
        if(authorsMap!=null&&authorsMap.size()>0){
            for (int key:authorsMap.keySet()){
                if(!TextUtils.isEmpty(authorsMap.get(key))){
                    authors.put(authorsMap.get(key));
                }
            }
        }
        if(authors.length()==0){
            mSVProgressHUD.showInfoWithStatus("请输入作者！");
            return;
        }
        String ib=ISBN.getText().toString();
        if(TextUtils.isEmpty(ib)){
            mSVProgressHUD.showInfoWithStatus("请输入ISBN！");
            return;
        }
        String cg=category.getText().toString();
        if(TextUtils.isEmpty(cg)){
            mSVProgressHUD.showInfoWithStatus("请选择分类！");
            return;
        }
        String publish=publisher.getText().toString();
        if(TextUtils.isEmpty(publish)){
            mSVProgressHUD.showInfoWithStatus("请输入出版社！");
            return;
        }
        String date=time_picker.getText().toString();
        if(TextUtils.isEmpty(date)){
            mSVProgressHUD.showInfoWithStatus("请出版时间！");
            return;
        }
        String trans=translater.getText().toString();
        // Built the same way as authors, but an empty translator list is allowed and sent as an
        // empty array.
        JSONArray translators=new JSONArray();
        if(!TextUtils.isEmpty(trans)){
            translators.put(trans);
        }
        if(translatersMap!=null&&translatersMap.size()>0){
            for (int key:translatersMap.keySet()){
                if(!TextUtils.isEmpty(translatersMap.get(key))){
                    translators.put(translatersMap.get(key));
                }
            }
        }
        String page=pages.getText().toString();
        String pr=price.getText().toString();
        String sm=summary.getText().toString();

        // With org.json, putting a null value removes the key. With no uploaded cover, img is left
        // out, and so is category_id if categoryId is null.
        JSONObject json=new JSONObject();
        try {
            json.put("img",img);//封面img
            json.put("title",name);//书名title
            json.put("isbn13",ib);//ISBN
            json.put("author",authors);//作者authors
            json.put("category_id",categoryId);//分类category_id
            json.put("translator",translators);//译者translater
            json.put("publisher",publish);//出版社publisher
            json.put("pubdate",date);//出版时间pubdate
            json.put("pages",page);//页数pages
            json.put("price",pr);//价格price
            json.put("summary",sm);//简介summary
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        // book_id is sent as a string with the JSON text. On code 200 the success message shows
        // and back() closes the screen later.
        JHttp.bookErrorCorrect(book_id+"",json.toString(), BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                mSVProgressHUD.dismiss();
                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean mResponseNetEntity = (BaseBean) result;
                    if (mResponseNetEntity.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(mResponseNetEntity.getMsg());

                        return;
                    } else {
                        mSVProgressHUD.showSuccessWithStatus(mResponseNetEntity.getMsg());
                        back();
                    }
                }
            }
        });
    }

    /**
     * Keeps the loading HUD up on success, because SubmitTask shows it again and dismisses it when
     * it answers. On failure it dismisses the HUD at once and shows the message.
     */
    void uploadImageAndSubmitTask(String file){
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        JHttp.uploadImage(file, BookPhotoUpload.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if (result == null) {
                    mSVProgressHUD.dismissImmediately();
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BookPhotoUpload mResponseNetEntity = (BookPhotoUpload) result;
                    if (mResponseNetEntity.getCode() != 200) {
                        mSVProgressHUD.dismissImmediately();
                        mSVProgressHUD.showInfoWithStatus(mResponseNetEntity.getMsg());

                        return;
                    } else {
                        // file is not cleared, so submitting again after this uploads the same
                        // picture once more.
                        img = mResponseNetEntity.getData();
                        SubmitTask();
                    }
                }
            }
        });
    }

    /**
     * AndroidAnnotations runs this on the UI thread 1000 ms after the call, so the success message
     * is on screen for that second before the activity finishes.
     */
    @UiThread(delay = 1000)
    void back(){
        finish();
    }

    /**
     * Loads the categories that showCategorysDialog puts into its list. A failure leaves categorys
     * null, so the dialog has no items.
     */
    void categoryTask(){
        JHttp.bookCategory(CategoryBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    CategoryBean mResponseNetEntity = (CategoryBean) result;
                    if (mResponseNetEntity.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(mResponseNetEntity.getMsg());
                        return;
                    }
                    // categorys is taken from the response only when the code is 200.
                    categorys=mResponseNetEntity.getData();
                    // Logs how many categories arrived.
                    Log.e("jhttp","categorys1 ==="+categorys.size());
                }
            }
        });
    }

    /**
     * Fills the form from the server's record for book_id. On a null result or a code other than
     * 200 the form stays empty.
     */
    void bookInfoTask(){
        JHttp.bookEditInfo(book_id, BookErrorCorrectBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BookErrorCorrectBean mResponseNetEntity = (BookErrorCorrectBean) result;
                    if (mResponseNetEntity.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(mResponseNetEntity.getMsg());
                        return;
                    }
                    book=mResponseNetEntity.getData();

                    // Keeping the category id here lets the form be submitted unchanged without
                    // opening the category picker.
                    categoryId=book.getCategory_id();
                    bookName.setText(book.getTitle());
                    new GlideLoader().displayImage(ErrorCorrectionActivity.this, book.getImg(), post);
                    category.setText(book.getCategory_name());
                    ISBN.setText(book.getIsbn13());
                    publisher.setText(book.getPublisher());
                    pages.setText(book.getPages());
                    price.setText(book.getPrice());
                    summary.setText(book.getSummary());
                    time_picker.setText(book.getPubdate());

                    // The first author goes into the fixed field and the others into new rows.
                    // Rows created here are put into authorsMap at once. Example: three authors
                    // fill the field and rows keyed 1 and 2.
                    if(book.getAuthor()!=null&&book.getAuthor().size()>0){
                        for (int i=0;i<book.getAuthor().size();i++){
                            if(i==0){
                                authorName.setText((CharSequence) book.getAuthor().get(0));
                            }else{
                                addAuthorView(book.getAuthor().get(i));
                            }
                        }
                    }

                    // Translators are split the same way: the first goes to the fixed field and
                    // each further one becomes a prefilled row in translatersMap.
                    if(book.getTranslator()!=null&&book.getTranslator().size()>0){
                        for (int i=0;i<book.getTranslator().size();i++){
                            if(i==0){
                                translater.setText((CharSequence) book.getTranslator().get(0));
                            }else{
                                addTranslaterView(book.getTranslator().get(i));
                            }
                        }
                    }
                }

            }
        });

    }

    /**
     * Shows the category list as a dialog at the bottom of the screen, sized to its content. The
     * dialog is kept for later openings unless the check below finds it was built without data.
     */
    private void showCategorysDialog() {
        // A dialog first opened before the categories arrived is built again once they have.
        if (categoryDialog != null && categorys != null && categorys.size() > 0
                && ((ListView) categoryDialog.findViewById(R.id.category_list)).getAdapter() == null) {
            categoryDialog = null;
        }
        if (categoryDialog == null) {
            categoryDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_category, null);
            categoryDialog.setCanceledOnTouchOutside(true);
            categoryDialog.setContentView(view);

            Window win = categoryDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            win.setAttributes(lp);
            win.setGravity(Gravity.BOTTOM);

            view.findViewById(R.id.cancel_category).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    categoryDialog.dismiss();
                }
            });

            ListView list=view.findViewById(R.id.category_list);
            CategoryAdapter adapter=new CategoryAdapter(this);
            // The list gets data only if categories have loaded; otherwise the dialog is built
            // again on a later opening.
            if(categorys!=null&&categorys.size()>0){
                adapter.setData(categorys);
                list.setAdapter(adapter);
            }

            // position indexes categorys directly. Picking an item sets both the submitted id and
            // the shown name, then closes the dialog.
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    categoryId=categorys.get(position).getId()+"";
                    category.setText(categorys.get(position).getName());
                    categoryDialog.dismiss();
                }
            });
        }

        categoryDialog.show();
    }

}
