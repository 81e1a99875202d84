/*
 * Runs a barcode scanner screen that looks up each decoded code as a book and collects the
 * recognised books in a horizontal list. The user then either submits them all to the bookshelf in
 * one request or hands them back to the calling screen. ScanManager drives the camera and reports
 * each decode to scanResult, which calls getBookInfoData. That method either returns one book
 * straight to the caller (isFromBL), appends the book to mLists, or opens a dialog offering to
 * create an unknown book. Books created on AddBookActivity_ (request 999) and books picked on the
 * search screen (request 666) are also appended to mLists. After the first reScan in
 * doSomethingAfterViews, every later restart of scanning goes through reScanAfterDelay.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.booklist.BooklistAddbookBySearchActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.ScanShapeCodeAdapter;
import com.obdario.wisdomstudy.bean.BookRack.AddBookBean;
import com.obdario.wisdomstudy.bean.BookRack.IsbnBookBean;
import com.obdario.wisdomstudy.bean.BookRack.RecommandFriendBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.TransitionsHelper;
import com.obdario.wisdomstudy.zxing.ScanListener;
import com.obdario.wisdomstudy.zxing.ScanManager;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 扫一扫
 */
@EActivity(R.layout.activity_scanshapecode)
public class ScanShapeCodeActivity extends BaseActivity implements ScanListener {
    /**
     * Backing list shared with the adapter and indexed directly by the item click listener; every
     * path that appends to it also updates alreadyScanNum and calls notifyDataSetChanged.
     */
    private List<IsbnBookBean> mLists = new ArrayList<>();
    private ScanShapeCodeAdapter adapter;
    @ViewById(R.id.activity_scanshapecode_saotiaoxiangma)
    TextView saoTiaoXiangMa;
    @ViewById(R.id.activity_scanshapecode_notscannum)
    TextView notScanNum;
    @ViewById(R.id.activity_scanshapecode_chuangjianxinshu)
    TextView chuangJianXinShu;
    @ViewById(R.id.activity_scanshapecode_shanguang)
    ImageView shanGuang;
    @ViewById(R.id.activity_scanshapecode_sf)
    SurfaceView surfaceView;
    @ViewById(R.id.activity_scanshapecode_saomiao)
    ImageView saoMiao;
    @ViewById(R.id.activity_scanshapecode_shumingluru)
    TextView shuMingLuRu;
    @ViewById(R.id.activity_scanshapecode_typell)
    LinearLayout typell;
    @ViewById(R.id.activity_scanshapecode_rv)
    RecyclerView recyclerView;
    @ViewById(R.id.activity_scanshapecode_resultll)
    LinearLayout resultll;
    @ViewById(R.id.activity_scanshapecode_addbookrack)
    TextView addBookRack;
    @ViewById(R.id.activity_scanshapecode_back)
    ImageView back;
    @ViewById(R.id.activity_scanshapecode_alreadyscannum)
    TextView alreadyScanNum;
    @ViewById(R.id.activity_scanshapecode_capture_container)
    View scanContainer;
    @ViewById(R.id.activity_scanshapecode_capture_crop_view)
    View scanCropView;
    @ViewById(R.id.activity_scanshapecode_capture_scan_line)
    ImageView scanLine;
    ScanManager scanManager;
    /**
     * Handed unchanged to the ScanManager constructor and not read anywhere else in this class.
     */
    private int scanMode = 768;
    /**
     * Flipped on every torch click without asking ScanManager for the real state, so onDestroy can
     * switch the torch off if an odd number of clicks left it on.
     */
    boolean isOpenLight = false;//true 开灯

    /**
     * When true, the first lookup with code 200 returns that single book to the caller with
     * RESULT_OK and finishes, instead of adding it to mLists.
     */
    @Extra("type")
    boolean isFromBL = false;

    private BookRackAlertDialog addBookDialog;
    /**
     * Counts lookups answered with a non-200 code on the bookshelf path; it is never reset while
     * the activity lives.
     */
    private int error_count;//未添加数量

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {

        ZhugeSDK.getInstance().track(getApplicationContext(), "(扫一扫)进入");

        // This activity is passed as the ScanListener, so decodes arrive in scanResult and
        // failures in scanError; reScan is called once here to begin scanning.
        scanManager = new ScanManager(this, surfaceView, scanContainer, scanCropView, scanLine, scanMode, this);
        scanManager.reScan();
        if (scanManager == null) {
        }

        // Horizontal orientation lays the scanned covers out as a single row under the camera
        // view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ScanShapeCodeAdapter(this);
        adapter.setList(mLists);
        recyclerView.setAdapter(adapter);
        //监听item点击
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mLists directly, which matches the adapter because the
                // adapter was given the same list; the cover URL and tapped view go to
                // TransitionsHelper along with the target activity.
                Intent intent = new Intent();
                intent.putExtra("book_id", mLists.get(position).getData().getBook().getId());
                TransitionsHelper.startAcitivty(
                        ScanShapeCodeActivity.this,
                        intent,
                        BookDetailActivity_.class,
                        view,
                        mLists.get(position).getData().getBook().getImg()
                );
            }
        });

        // A "plan" extra only relabels the button here; addBook checks the same value to return
        // ids to the caller instead of posting them.
        if (!TextUtils.isEmpty(plan)) {
            if (plan.equals("plan")) {
                addBookRack.setText("加入计划");
            }
        }

    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires scanManager to have been built in doSomethingAfterViews before the first
        // resume.
        scanManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        scanManager.onPause();
    }

    @Click({R.id.activity_scanshapecode_back})
    void backAction() {
        finish();
    }

    @Click({R.id.activity_scanshapecode_shanguang})
    void shanGuangAction() {
        // The local flag is toggled together with the camera light so the two stay in step as long
        // as only this handler switches it.
        scanManager.switchLight();
        isOpenLight = !isOpenLight;
    }

    @Click({R.id.activity_scanshapecode_shumingluru})
    void goToSearch() {
        // Opens the search screen tagged as coming from the scanner; its result comes back through
        // onSearchResult with request code 666.
        BooklistAddbookBySearchActivity_.intent(this).extra("from", "scan").startForResult(666);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Switching again turns the light off, since isOpenLight is only true after an odd number
        // of toggles.
        if (isOpenLight) {
            scanManager.switchLight();
        }
    }


    @Override
    public void scanResult(Result result, Bundle bundle) {
        // The decoded text is used unchanged as the lookup key; no rescan happens here, so
        // restarting depends on how the lookup ends.
        getBookInfoData(result.getText().toString());
    }

    /**
     * The annotation runs this on the UI thread 1500 ms after each call, and every call queues its
     * own delayed restart.
     */
    @UiThread(delay = 1500)
    void reScanAfterDelay() {
        scanManager.reScan();
    }

    @Override
    public void scanError(Exception e) {
        // The raw exception message is always shown; messages that start with the camera prefix
        // also get a HUD notice, and no rescan is scheduled on this path.
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        String eMessage = e.getMessage();
        if (eMessage != null) {
            if (eMessage.startsWith("相机")) {
                mSVProgressHUD.showInfoWithStatus("相机出现错误");
            }

        }
    }

    /**
     * Sends the code to the server and branches on the reply: a null reply shows a server-error
     * HUD, a reply handled on the isFromBL path closes the screen, and otherwise the book is
     * appended or the create-book dialog opens.
     */
    void getBookInfoData(String bookid) {
        Log.e("http isbn", "isbn === " + bookid);
        BookRackHttp.getBookInfo(bookid, IsbnBookBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    IsbnBookBean bean = (IsbnBookBean) t;
                    // Only id, cover and title are copied into the returned BookParentBean; the
                    // coupon value is sent as a string, for example a value of 5 becomes "5", and
                    // as an empty string when there is no coupon.
                    if (isFromBL)//将本书加入计划中，不加入书架
                    {
                        // A non-200 reply only shows the server message, leaving the screen open.
                        if (bean.getCode() != 200) {
                            mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                        } else {
                            Intent in = new Intent();
                            BookParentBean b = new BookParentBean();
                            b.setId(bean.getData().getBook().getId());
                            b.setImg(bean.getData().getBook().getImg());
                            b.setTitle(bean.getData().getBook().getTitle());
                            in.putExtra("book", b);
                            if (bean.getData().getCoupon() != null) {
                                String value = String.valueOf(bean.getData().getCoupon().getValue());
                                in.putExtra("value", value);
                            } else {
                                in.putExtra("value", "");
                            }
                            setResult(RESULT_OK, in);
                            finish();
                        }
                    } else {
                        if (bean.getCode() == 200) {
                            ZhugeSDK.getInstance().track(getApplicationContext(), "(扫一扫)书籍已识别");
                            for (IsbnBookBean isbnBookBean : mLists) {
                                // A code counts as already scanned when its cover image URL equals
                                // the image URL of a book in mLists, not when the id matches. The
                                // duplicate path schedules a rescan before returning.
                                if (isbnBookBean.getData().getBook().getImg().equals(bean.getData().getBook().getImg())) {
                                    mSVProgressHUD.showInfoWithStatus("重复扫入");
                                    reScanAfterDelay();
                                    return;
                                }
                            }

                            // The coupon dialog is only shown when the reply carries a coupon; the
                            // book is appended either way.
                            if (bean.getData().getCoupon() != null) {
                                String couponValue = String.valueOf(bean.getData().getCoupon().getValue());
                                showCouponDialog(couponValue);
                            }
                            mLists.add(bean);
                            alreadyScanNum.setText("" + mLists.size());
                            adapter.setList(mLists);
                            adapter.notifyDataSetChanged();
                            // The list is capped at 200 books. Duplicates also schedule a rescan,
                            // and an unrecognised code does once its dialog is closed. Reaching
                            // the cap and the isFromBL path leave the scanner idle.
                            if (mLists.size() < 200) {
                                reScanAfterDelay();//延迟1500毫秒调用
                            } else {
                                mSVProgressHUD.showInfoWithStatus("最多扫描200本书，请点击完成后重新扫描");
                            }
                        } else {
                            // The running error total is shown before the dialog opens, and the
                            // bookid passed to showAddBook is the scanned code.
                            error_count++;
                            notScanNum.setText("错误" + error_count + "本");
                            ZhugeSDK.getInstance().track(getApplicationContext(), "(扫一扫)书籍未识别");
                            showAddBook(bookid);
                        }
                    }
                }
            }
        });
    }

    @Click({R.id.activity_scanshapecode_addbookrack})
    void addBook() {//扫码添加进书架
        // An empty list makes the button do nothing.
        if (mLists.size() == 0) {
        } else {
            // Ids are joined with a trailing comma that substring then trims, for example ids 12
            // and 34 give "12,34," and then "12,34"; the list is known to be non-empty here, so
            // the trim always has a character to remove.
            String bookidStr = "";
            for (IsbnBookBean isbnBookBean : mLists) {
                bookidStr = bookidStr + isbnBookBean.getData().getBook().getId() + ",";
            }
            bookidStr = bookidStr.substring(0, bookidStr.length() - 1);
            // In plan mode no request is sent: an ArrayList of BookParentBean holding only ids is
            // returned under "book" with result code 111.
            if (!TextUtils.isEmpty(plan)) {
                if (plan.equals("plan")) {
                    ArrayList<BookParentBean> list = new ArrayList<>();
                    for (IsbnBookBean isbnBookBean : mLists) {
                        BookParentBean bean = new BookParentBean();
                        bean.setId(isbnBookBean.getData().getBook().getId());
                        list.add(bean);
                    }
                    Intent rIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("book", list);
                    rIntent.putExtras(bundle);
                    setResult(111, rIntent);
                    finish();
                    return;
                }
            }
            // On success both branches set result code 100 and finish; a non-200 reply shows the
            // message and keeps the collected list, so the user can press the button again.
            BookRackHttp.addBook(bookidStr, RecommandFriendBean.class, new NovateHttp.HttpResultListener() {
                @Override
                public <T> void httpResult(T t) {
                    if (t == null) {
                        mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    } else {
                        RecommandFriendBean bean = (RecommandFriendBean) t;
                        if (bean.getCode() != 200) {
                            mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                        } else {
                            ZhugeSDK.getInstance().track(getApplicationContext(), "(扫一扫)加入书架");
                            mSVProgressHUD.showSuccessWithStatus("已加入书房");
                            if (bean.getData() != null) {
                                Log.e("lxy", "scan");
                                setResult(100);
                                finish();
                            } else {
                                Log.e("lxy", "myuserinfo");
                                setResult(100);
                                finish();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * The dialog is built on the first call only and reused afterwards, so its listeners are
     * attached once.
     */
    void showAddBook(final String isbn) {
        if (addBookDialog == null) {
            addBookDialog = new BookRackAlertDialog.Builder(this)
                    .setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                        @Override
                        public void onClick(BookRackAlertDialog dialog, String string) {
                            // Dismissing first also triggers the dismiss listener below, so a
                            // rescan is queued even while AddBookActivity_ opens for result 999.
                            addBookDialog.dismiss();
                            ZhugeSDK.getInstance().track(getApplicationContext(), "(扫一扫)点击填写资料创建书籍");
                            AddBookActivity_.intent(ScanShapeCodeActivity.this).extra("isbn", isbn).startForResult(999);
                        }
                    }).createNoBook();
            addBookDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Every way the dialog closes, by button or otherwise, queues a rescan after
                    // the usual delay.
                    reScanAfterDelay();
                }
            });
        }
        addBookDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 999 is handled here; the search result with request 666 goes to
        // onSearchResult through the annotation.
        if (requestCode == 999 && resultCode == RESULT_OK) {

            Bundle bundle = data.getExtras();
            // The returned book supplies id and cover, while the title is read from a separate
            // "title" extra.
            AddBookBean.DataBean.BookBean bean = (AddBookBean.DataBean.BookBean) bundle.getSerializable("book");
            String name = bundle.getString("title");
            String value = data.getStringExtra("value");
            // A non-empty "value" extra opens the coupon dialog before the new book is appended.
            if (!TextUtils.isEmpty(value)) {
                showCouponDialog(value);
            }

            if (bean != null) {
                // The created book is wrapped in a new IsbnBookBean so the adapter and addBook can
                // read it the same way as a scanned book.
                IsbnBookBean book = new IsbnBookBean();
                IsbnBookBean.DataBean dataBean = new IsbnBookBean.DataBean();
                IsbnBookBean.DataBean.BookBean b = new IsbnBookBean.DataBean.BookBean();
                b.setId(bean.getId());
                b.setImg(bean.getImg());
                b.setTitle(name);
                dataBean.setBook(b);
                book.setData(dataBean);
                mLists.add(book);
                alreadyScanNum.setText("" + mLists.size());
                adapter.setList(mLists);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnActivityResult(666)
    void onSearchResult(Intent data, int resultcode) {
        if (data != null) {
            if (resultcode == 100) {
                List<BookParentBean> addbooklist = new ArrayList<>();
                addbooklist = (List<BookParentBean>) data.getSerializableExtra("data");
                combineList(addbooklist);
            }
        }
    }


    /**
     * Merges books picked on the search screen, skipping any whose id already appears in mLists;
     * for example, with ids 5 and 7 already listed and 7 and 9 picked, only 9 is appended.
     */
    void combineList(List<BookParentBean> addlist) {
        // Removal works on a copy so that addlist is not changed while it is being iterated.
        List<BookParentBean> tlist = new ArrayList<>();
        tlist.addAll(addlist);
        for (IsbnBookBean ibean : mLists) {
            for (BookParentBean bean : addlist) {
                // Here a match is by numeric id, with the boxed id unboxed through intValue.
                if (bean.getId() == ibean.getData().getBook().getId().intValue()) {
                    tlist.remove(bean);
                }
            }
        }
        for (BookParentBean bean : tlist) {
            if (bean != null) {
                IsbnBookBean book = new IsbnBookBean();
                IsbnBookBean.DataBean dataBean = new IsbnBookBean.DataBean();
                IsbnBookBean.DataBean.BookBean bookBean = new IsbnBookBean.DataBean.BookBean();
                bookBean.setId(bean.getId());
                bookBean.setImg(bean.getImg());
                bookBean.setTitle(bean.getTitle());
                dataBean.setBook(bookBean);
                book.setData(dataBean);
                mLists.add(book);
            }
        }
        // The count and adapter refresh run even when no book was appended.
        alreadyScanNum.setText("" + mLists.size());
        adapter.setList(mLists);
        adapter.notifyDataSetChanged();
    }

    /**
     * Read by doSomethingAfterViews to relabel the button and by addBook to choose the
     * return-to-caller path.
     */
    @Extra("plan")
    String plan;
}
