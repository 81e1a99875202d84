/*
 * Screen for choosing the book currently being read and its reminder settings, loaded from and
 * saved back to the server. On view setup it lists seven weekday labels in a five-column grid and
 * calls getReadingBookTask, which fills the cover, three notification checkboxes, the reminder
 * time label and the adapter's selected days, and stores the book id and cover address. The cover
 * can be replaced through ChooseBookActivity_ and the time through a picker feeding onTimeSet.
 * setComplete collects days, time and checkbox states into the string fields, and
 * ChangeReadingBookTask sends them, closing the screen with result 0 on success.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.annotation.TargetApi;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.Dialog.TimePickerFragment;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.Exchange.ChooseBookActivity_;
import com.obdario.wisdomstudy.adapter.bookrack.SettingReadingBookAdapter;
import com.obdario.wisdomstudy.bean.Exchange.ReadingBookBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.TransitionsHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.StringTokenizer;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * 改变前页面能做的事
 * 1.点击换书 -
 * 2.请求设置接口 -
 * <p/>
 * 改变后页面能做的事
 * 1.拿到数据，展示页面
 */
@EActivity(R.layout.activity_settingreadingbook)
public class SettingReadingBookActivity extends BaseActivity implements TimePickerDialog.OnTimeSetListener {
    /**
     * Seven weekday labels, Monday first; with five grid columns they lay out as a row of five and
     * a row of two.
     */
    private List<String> mLists = new ArrayList<>();
    /**
     * Selected days start empty and are replaced by the server list once getReadingBookTask
     * succeeds.
     */
    private List<String> noticeLists = new ArrayList<>();
    private SettingReadingBookAdapter adapter;

    @ViewById(R.id.activity_settingreadingbook_week)
    RecyclerView recyclerView;

    /**
     * 实体
     */
    @ViewById(R.id.activity_settingreadingbook_simpledraweeview)
    SimpleDraweeView simpleDraweeView;

    @ViewById(R.id.activity_settingreadingbook_time)
    TextView time;

    @ViewById(R.id.activity_settingreadingbook_change)
    TextView change;

    @ViewById(R.id.activity_settingreadingbook_bookftitle)
    TextView bookfTitle;

    @ViewById(R.id.activity_settingreadingbook_bookfcontent)
    TextView bookfContent;

    @ViewById(R.id.activity_settingreadingbook_reviewtitle)
    TextView reviewTitle;

    @ViewById(R.id.activity_settingreadingbook_reviewcontent)
    TextView reviewContent;

    @ViewById(R.id.activity_settingreadingbook_readtitle)
    TextView readTitle;

    @ViewById(R.id.activity_settingreadingbook_complete)
    TextView complete;

    @ViewById(R.id.activity_settingreadingbook_bookfcb)
    CheckBox bookfcb;

    @ViewById(R.id.activity_settingreadingbook_reviewcb)
    CheckBox reviewcb;

    @ViewById(R.id.activity_settingreadingbook_readcb)
    CheckBox readcb;


    /**
     * Request fields for ChangeReadingBookTask: the three flags are "1" or "0" and the days are
     * comma-joined. All stay null until the server reply, the chooser result or setComplete fills
     * them; book_id must parse as an int when the cover is clicked.
     */
    String book_id, bookuri, read_notify_day, is_read_notify, read_notify_time, comment_notify, read_same_notify;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("设置我最近在读的书");
        mLists.add("周一");
        mLists.add("周二");
        mLists.add("周三");
        mLists.add("周四");
        mLists.add("周五");
        mLists.add("周六");
        mLists.add("周日");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new SettingReadingBookAdapter(this);
        adapter.setList(mLists);
        adapter.setNoticeDay(noticeLists);
        recyclerView.setAdapter(adapter);

        getReadingBookTask();

    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Click({R.id.activity_settingreadingbook_change})
    void changeBook() {
        // Request code 1 is the one onResult listens for.
        ChooseBookActivity_.intent(SettingReadingBookActivity.this).startForResult(1);
    }

    @Click({R.id.activity_settingreadingbook_complete})
    void setComplete() {
        adapter.getNoticeDay();
        StringBuffer sb = new StringBuffer();
        // Joins the adapter's selected days with commas and no trailing comma: entries a, b, c
        // give "a,b,c", and no selection gives an empty string.
        for (int i = 0; i < adapter.getNoticeDay().size(); i++) {
            sb.append(adapter.getNoticeDay().get(i));
            if (i != adapter.getNoticeDay().size() - 1) {
                sb.append(",");
            }
        }
        read_notify_day = sb.toString();
        // The time is read back from the label. It is whatever was last shown there: the server
        // value, or "HH:mm" from onTimeSet or the fallback.
        read_notify_time = time.getText().toString();
        // Each checkbox maps to the string flag the server expects: checked is "1", unchecked "0";
        // the two checks below follow the same rule.
        if (readcb.isChecked()) {
            is_read_notify = "1";
        } else {
            is_read_notify = "0";
        }
        if (reviewcb.isChecked()) {
            comment_notify = "1";
        } else {
            comment_notify = "0";
        }

        if (bookfcb.isChecked()) {
            read_same_notify = "1";
        } else {
            read_same_notify = "0";
        }
        // The request reads the fields directly, so all of them are set above before this call.
        ChangeReadingBookTask();
    }

    @Click({R.id.activity_settingreadingbook_time})
    void showTimePickerDialog(View view) {
        // The activity itself is passed in; it implements OnTimeSetListener, so the picked time
        // arrives in onTimeSet.
        TimePickerFragment timePicker = TimePickerFragment.getInstance(this);
        timePicker.show(getFragmentManager(), "timePicker");
    }

    @OnActivityResult(1)
    void onResult(int resultCode, Intent data) {
        // Only result code 0 with a non-null intent updates the cover; the "img" extra supplies
        // both the displayed image and bookuri, and "id" replaces book_id.
        if (resultCode == 0) {
            if (data != null) {
                Uri newbookuri = Uri.parse(data.getStringExtra("img"));
                simpleDraweeView.setImageURI(newbookuri);
                bookuri = data.getStringExtra("img");
                book_id = data.getStringExtra("id");
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Click({R.id.activity_settingreadingbook_simpledraweeview})
    void chooseBook() {
        // With no book yet, clicking the cover opens the chooser; otherwise it opens the detail
        // page with a shared-element transition from the cover.
        if (TextUtils.isEmpty(book_id)) {
            ChooseBookActivity_.intent(SettingReadingBookActivity.this).startForResult(1);
        } else {
            Intent intent = new Intent();
            // book_id is sent as an int, so a non-numeric id throws NumberFormatException here.
            intent.putExtra("book_id", Integer.parseInt(book_id));
            TransitionsHelper.startAcitivty(SettingReadingBookActivity.this, intent, BookDetailActivity_.class, simpleDraweeView, bookuri);
        }
    }

    void getReadingBookTask() {
        // A black mask blocks input until the reply arrives; the callback dismisses it before
        // anything else.
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.GetReadingBook(ReadingBookBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    ReadingBookBean demo = (ReadingBookBean) t;
                    // A non-200 code or missing data leaves the views as laid out and the fields
                    // null.
                    if (demo.getCode() == 200) {
                        if (demo.getData() != null) {
                            Uri.parse(demo.getData().getImg());
                            Glide.with(SettingReadingBookActivity.this).load(demo.getData().getImg()).centerCrop().into(simpleDraweeView);
                            bookuri = demo.getData().getImg();
                            Integer isreadnotify = demo.getData().getIs_read_notify();
                            Integer commentnotify = demo.getData().getComment_notify();
                            Integer readsamenotify = demo.getData().getRead_same_notify();

                            // Null or any value other than 1 counts as off; the other two flags
                            // use the same rule.
                            if (isreadnotify != null && isreadnotify == 1) {
                                readcb.setChecked(true);
                                is_read_notify = "1";
                            } else {
                                readcb.setChecked(false);
                                is_read_notify = "0";
                            }

                            if (commentnotify != null && commentnotify == 1) {
                                reviewcb.setChecked(true);
                                comment_notify = "1";
                            } else {
                                reviewcb.setChecked(false);
                                comment_notify = "0";
                            }

                            if (readsamenotify != null && readsamenotify == 1) {
                                bookfcb.setChecked(true);
                                read_same_notify = "1";
                            } else {
                                bookfcb.setChecked(false);
                                read_same_notify = "0";
                            }

                            read_notify_day = demo.getData().getRead_notify_day();

                            List<String> list = new ArrayList<>();

                            // Splits the stored days on commas; StringTokenizer skips empty
                            // tokens, so "a,,b" yields two entries and an empty value yields none.
                            if (!TextUtils.isEmpty(read_notify_day)) {
                                StringTokenizer st = new StringTokenizer(read_notify_day, ",");
                                while (st.hasMoreTokens()) {
                                    list.add(st.nextToken());
                                }
                            }
                            book_id = demo.getData().getId();

                            if(!TextUtils.isEmpty(demo.getData().getRead_notify_time())){
                                time.setText(demo.getData().getRead_notify_time());
                            }else{
                                // Falls back to the current time, zero padded as in onTimeSet. For
                                // example, 9:05 shows as "09:05".
                                Calendar calendar = Calendar.getInstance();
                                int hour = calendar.get (Calendar.HOUR_OF_DAY );
                                int tempMinute = calendar.get (Calendar.MINUTE );
                                // Called with a null picker only to reuse its formatting;
                                // onTimeSet doesn't read that argument.
                                onTimeSet(null, hour, tempMinute);
                            }

                            // Replaces the empty selection given in doSomethingAfterViews and
                            // redraws the grid with the saved days.
                            adapter.setNoticeDay(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * 修改书籍
     */
    void ChangeReadingBookTask() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.changeReadingBook(book_id, is_read_notify, read_notify_day, read_notify_time, comment_notify, read_same_notify, ReadingBookBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    ReadingBookBean demo = (ReadingBookBean) t;
                    // On success the screen closes with result 0 and a placeholder extra; a
                    // non-200 reply only dismisses the HUD and keeps the screen open.
                    if (demo.getCode() == 200) {
                        mSVProgressHUD.showSuccessWithStatus("设置成功");
                        Intent intent = new Intent();
                        intent.putExtra("meiyong", "防止闪退并且能够正常刷新");
                        //把返回数据存入Intent
                        setResult(0, intent);
                        //设置返回数据
                        SettingReadingBookActivity.this.finish();
                        //关闭Activity
                    }
                }
            }
        });
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        String m, h;
        // Pads each part to two digits, e.g. hour 0 and minute 7 become "00:07"; setComplete later
        // sends this label text as the reminder time.
        if (hourOfDay < 10) {
            h = "0" + hourOfDay;
        } else {
            h = String.valueOf(hourOfDay);
        }
        if (minute < 10) {
            m = "0" + minute;
        } else {
            m = String.valueOf(minute);
        }
        time.setText(h + ":" + m);
    }
}
