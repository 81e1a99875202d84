/*
 * Builds a reading plan from a form and posts it: a title, a description, one choice from each of
 * two server-loaded tag rows, and a list of books gathered from a scanner, a bookrack picker and a
 * search picker. Setup wires the two tag adapters and the book adapter to list fields that the
 * network callbacks and the picker results fill in later. A tag tap stores that item's id and
 * marks only that item as chosen. Picker results come back through the activity-result handlers
 * and are merged without repeating ids already held. Publishing checks the fields in a fixed
 * order, joins the book ids with commas and disables the publish button; on success it posts a
 * refresh string over EventBus and finishes a second later.
 */
package com.obdario.wisdomstudy.activity.plan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.booklist.BLChooseBookActivity_;
import com.obdario.wisdomstudy.activity.booklist.BooklistAddbookBySearchActivity_;
import com.obdario.wisdomstudy.activity.bookrack.ScanShapeCodeActivity_;
import com.obdario.wisdomstudy.adapter.plan.AddPlanBookAdapter;
import com.obdario.wisdomstudy.adapter.plan.AddPlanTagAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Me.Base_Id_Name_Bean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.obdario.wisdomstudy.view.tagViewLayout.TagViewLayout;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_add_reanding_plan)
public class AddPlanActivity extends BaseActivity implements AddPlanTagAdapter.TagCheckClickListener, AddPlanBookAdapter.onDeleteClick {

    @ViewById(R.id.activity_add_readingplan_book_rv)
    RecyclerView recyclerView;
    @ViewById(R.id.activity_add_readingplan_dimention_tl)
    TagViewLayout dimention_tl;
    @ViewById(R.id.activity_add_readingplan_stage_tl)
    TagViewLayout stage_tl;
    @ViewById(R.id.activity_add_readingplan_title_et)
    EditText title_et;
    @ViewById(R.id.activity_add_readingplan_description_et)
    EditText description_et;

    /**
     * Filled by getDimentionTask. Each item carries its own chosen flag, and itemClick keeps that
     * flag true on at most one item.
     */
    private List<Base_Id_Name_Bean.DataBean> dimemtionList = new ArrayList<>();
    /**
     * -1 means no dimension has been picked yet, and publishing is refused while it stays -1. It
     * holds the item's id converted to an int, not the list position.
     */
    int dimentionId = -1;
    AddPlanTagAdapter dimentionAdapter;

    private List<Base_Id_Name_Bean.DataBean> stageList = new ArrayList<>();
    /**
     * Same rule as dimentionId, applied to the stage row.
     */
    int stageId = -1;
    AddPlanTagAdapter stageAdapter;

    /**
     * Books picked so far, in the order they were added. It is handed to addAdapter at setup, and
     * every change to it is followed by notifyDataSetChanged.
     */
    private List<BookParentBean> prelist = new ArrayList<>();

    AddPlanBookAdapter addAdapter;

    /**
     * Built on the first open and reused afterwards, so its click listeners are set only once.
     */
    Dialog addDialog;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        //软键盘弹起时平移界面
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setNormalNavigationForBlue();
        setTitle("阅读计划");
        setRightTitle("发布");

        // The last argument is the tag that itemClick switches on. It must match "dimention" or
        // "stage" there exactly, or taps in that row change nothing.
        dimentionAdapter = new AddPlanTagAdapter(this, dimemtionList, this, "dimention");
        dimention_tl.setAdapter(dimentionAdapter);
        stageAdapter = new AddPlanTagAdapter(this, stageList, this, "stage");
        stage_tl.setAdapter(stageAdapter);

        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        addAdapter = new AddPlanBookAdapter(this, this);
        addAdapter.setList(prelist);
        recyclerView.setAdapter(addAdapter);

        // The two fetches run independently. Both lists start empty and fill when each answer
        // arrives, so either tag row can appear before the other.
        getDimentionTask();
        getStageTask();
    }

    @Override
    @Click({R.id.activity_add_readingplan_add, R.id.public_right_tv})
    public void doSomethingOnClick(View view) {
        switch (view.getId()) {
            case R.id.public_right_tv:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(title_et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                title = title_et.getText().toString();
                // Checks run in this order and only the first failure is shown. For example, an
                // empty title with no dimension picked reports only the missing title.
                if (TextUtils.isEmpty(title)) {
                    mSVProgressHUD.showInfoWithStatus("请输入名称");
                } else if (title.length() > 20) {
                    mSVProgressHUD.showInfoWithStatus("计划名称不超过20字");
                } else if (dimentionId == -1) {
                    mSVProgressHUD.showInfoWithStatus("请选择维度");
                } else if (stageId == -1) {
                    mSVProgressHUD.showInfoWithStatus("请选择阶段");
                } else if (prelist != null && prelist.size() == 0) {
                    mSVProgressHUD.showInfoWithStatus("请选择书籍");
                } else {
                    description = description_et.getText().toString();
                    // The description is optional. An empty one passes; only text over 50
                    // characters is refused, and it is checked only after every other field has
                    // passed.
                    if (description.length() > 50) {
                        mSVProgressHUD.showInfoWithStatus("计划描述不超过50字");
                        return;
                    }

                    // Appends a comma after each id, then cuts off the last character: ids 12 and
                    // 34 give "12,34," and then "12,34". The empty-list check above guarantees at
                    // least one id, so the substring end is never negative.
                    StringBuffer bookIdstring = new StringBuffer();
                    for (BookParentBean bean : prelist) {
                        bookIdstring = bookIdstring.append(bean.getId()).append(",");
                    }
                    book_id = bookIdstring.substring(0, bookIdstring.length() - 1).toString();

                    ZhugeSDK.getInstance().track(getApplicationContext(), "（阅读计划）点击发布按钮");
                    // The button stays disabled until the server answers. addPlanTask re-enables
                    // it whether the returned code is 200 or not.
                    rightTextView.setEnabled(false);
                    addPlanTask();
                }

                break;
            case R.id.activity_add_readingplan_add:
                showAddDialog();
                break;
        }
    }

    //获取维度
    void getDimentionTask() {
        // A null result is ignored without a message. On code 200 the items are appended to
        // dimemtionList rather than replacing it, and the row is redrawn; any other code shows the
        // server's message.
        SelfUseHttp.getDimensionalityList(Base_Id_Name_Bean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if (result != null) {
                    Base_Id_Name_Bean bean = (Base_Id_Name_Bean) result;
                    if (bean.getCode() == 200) {
                        dimemtionList.addAll(bean.getData());
                        dimentionAdapter.notifyDataSetChanged();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }

            }
        });
    }

    //获取阶段
    void getStageTask() {
        // Same pattern as getDimentionTask, filling stageList for the stage row.
        SelfUseHttp.getPhasesList(Base_Id_Name_Bean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if (result != null) {
                    Base_Id_Name_Bean bean = (Base_Id_Name_Bean) result;
                    if (bean.getCode() == 200) {
                        stageList.addAll(bean.getData());
                        stageAdapter.notifyDataSetChanged();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }

            }
        });
    }

    @Override
    public void itemClick(int position, String tag) {
        if (tag.equals("dimention")) {
            dimentionId = Integer.valueOf(dimemtionList.get(position).getId());
            Log.e("lxy", "demenid=" + dimentionId);
            for (int i = 0; i < dimemtionList.size(); i++) {
                if (position == i) {
                    dimemtionList.get(i).setIschoosed(true);
                } else {
                    dimemtionList.get(i).setIschoosed(false);
                }
            }
            dimentionAdapter.notifyDataSetChanged();
        } else if (tag.equals("stage")) {
            stageId = Integer.valueOf(stageList.get(position).getId());
            Log.e("lxy", "stageId=" + stageId);
            for (int i = 0; i < stageList.size(); i++) {
                if (position == i) {
                    stageList.get(i).setIschoosed(true);
                } else {
                    stageList.get(i).setIschoosed(false);
                }
            }
            stageAdapter.notifyDataSetChanged();
        }
    }

    private void showAddDialog() {
        // The dialog and its four button listeners are built once; later calls only show it again.
        if (addDialog == null) {
            addDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_book, null);
            addDialog.setCanceledOnTouchOutside(true);
            addDialog.setContentView(view);
            Window win = addDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            // The window is full width, as tall as its content, and anchored to the bottom edge.
            win.setGravity(Gravity.BOTTOM);

            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDialog.dismiss();
                }
            });
            view.findViewById(R.id.from_scan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without camera permission, checkJurisdiction only requests it and returns
                    // false, so the scanner is not started and the dialog stays open on this tap.
                    if (checkJurisdiction()) {
                        // Request code 666 routes the scanned book to onScanResult.
                        ScanShapeCodeActivity_.intent(AddPlanActivity.this).extra("type", true).plan("plan").startForResult(666);
                        addDialog.dismiss();
                    }
                }
            });
            // The bookrack and search pickers both use request code 0, so their results both land
            // in refreshList.
            view.findViewById(R.id.from_my_bookrack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDialog.dismiss();
                    //跳转到书架选书
                    BLChooseBookActivity_.intent(AddPlanActivity.this).startForResult(0);
                }
            });
            view.findViewById(R.id.from_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到搜索列表
                    BooklistAddbookBySearchActivity_.intent(AddPlanActivity.this).startForResult(0);
                    addDialog.dismiss();
                }
            });

        }
        addDialog.show();
    }


    /**
     * Request code passed along with the camera permission request.
     */
    private int WRITE_COARSE_LOCATION_REQUEST_CODE = 101;//授权请求返回Code

    /**
     * Returns true only when camera permission is already granted. Otherwise it starts a request
     * and returns false at once, without waiting for the user's answer.
     */
    boolean checkJurisdiction() {
        boolean hasPermission = false;
        //判断是否有权限
        int checkResult = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA);
        if (checkResult != PackageManager.PERMISSION_GRANTED) {
            //没有权限，去申请
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, WRITE_COARSE_LOCATION_REQUEST_CODE);
        } else {
            //已有权限
            hasPermission = true;
        }
        return hasPermission;
    }

    /**
     * Handles code 0 from the bookrack and search pickers. Only result code 100 with a non-null
     * intent is read, as a "data" list of books; any other result is ignored.
     */
    @OnActivityResult(0)
    void refreshList(Intent date, int resultcode) {

        if (date != null && resultcode == 100) {
            List<BookParentBean> addbooklist = (List<BookParentBean>) date.getSerializableExtra("data");
            combineList(addbooklist);
        }
    }

    /**
     * Scanner result: only RESULT_OK with an intent is used. The single "book" extra is wrapped in
     * a one-item list so it goes through the same merge as picker results.
     */
    @OnActivityResult(666)
    void onScanResult(int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            if (intent != null) {

                List<BookParentBean> addbooklist = new ArrayList<>();
                addbooklist.add((BookParentBean) intent.getSerializableExtra("book"));
                combineList(addbooklist);

            }
        }
    }

    //合并添加的list，去重
    void combineList(List<BookParentBean> addlist) {
        // Copies the incoming list, removes each entry whose id matches a book already in prelist,
        // then appends what remains. For example, prelist ids [1,2] with incoming [2,3] appends
        // only 3, giving [1,2,3]. Repeats inside the incoming list itself are not removed.
        List<BookParentBean> tlist = new ArrayList<>();
        tlist.addAll(addlist);
        for (int i = 0; i < prelist.size(); i++) {
            BookParentBean prebean = prelist.get(i);
            for (BookParentBean bean : addlist) {
                if (prebean.getId() == bean.getId()) {
                    tlist.remove(bean);
                }
            }
        }
        prelist.addAll(tlist);
        addAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteClick(int position) {
        // The position comes from the book adapter; removing it shifts later books up one place.
        prelist.remove(position);
        addAdapter.notifyDataSetChanged();
    }

    /**
     * Form values captured when publish is pressed and read by addPlanTask. book_id is the
     * comma-joined id string.
     */
    String title;
    String description;
    String book_id;

    //添加阅读计划
    void addPlanTask() {
        // Sends the stage and dimension ids as strings. On code 200 it shows success, posts
        // "RefreshMyPlanFoAdd" (which MyPlanActivity's subscriber treats as a refresh), and
        // schedules the finish.
        SelfUseHttp.addReadPlan(title, description, String.valueOf(stageId), String.valueOf(dimentionId),
                book_id, BaseBean.class, new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T result) {
                        if (result != null) {
                            BaseBean bean = (BaseBean) result;
                            if (bean.getCode() == 200) {
                                mSVProgressHUD.showSuccessWithStatus("添加成功");
                                EventBus.getDefault().post("RefreshMyPlanFoAdd");
                                delayFinish();
                                rightTextView.setEnabled(true);
                            } else {
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                                rightTextView.setEnabled(true);
                            }
                        }
                    }
                });
    }

    /**
     * Calls finish on the UI thread one second later, so the success message is shown before the
     * screen closes.
     */
    @UiThread(delay = 1000)
    void delayFinish() {
        finish();
    }
}
