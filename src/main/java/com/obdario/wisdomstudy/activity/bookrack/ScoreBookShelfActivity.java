/*
 * Lets a user rate a bookshelf or study room with one to five stars, stored as an even score from
 * 2 to 10, and attach up to three tags before publishing. On view setup it fetches the current
 * score and tags, fills the shared tag lists, and attaches the tag adapter. Tapping tags or adding
 * custom ones changes the chosen flags on those shared beans. Publishing reads the flags back into
 * a JSON request, and on success logs an analytics event and closes with a result intent after a
 * one second delay.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.book.ScorebookTagAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Me.Base_Id_Name_Bean;
import com.obdario.wisdomstudy.bean.book.RecentScoreBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.ratingbar.RatingBarView;
import com.obdario.wisdomstudy.view.tagViewLayout.TagViewLayout;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_scorebookshelf)
public class ScoreBookShelfActivity extends BaseActivity implements ScorebookTagAdapter.TagCheckClickListener {

    /**
     * Owner whose shelf is rated; sent to the server on fetch and publish, and logged as the shop
     * ID in the analytics event.
     */
    @Extra("owner_id")
    String owner_id;

    /**
     * Shelf type; sent as a string when fetching and as an int when publishing.
     */
    @Extra("type")
    int type;

    @Extra("bs_name")
    String bs_name;


    @ViewById(R.id.container)
    TagViewLayout mContainer;

    @ViewById(R.id.activity_scoreshelf_view_tv)
    TextView review;

    @ViewById(R.id.activity_scoreshelf_addtag_delete)
    TextView delete;

    @ViewById(R.id.activity_scoreshelf_addtag_publish)
    TextView publish;

    /**
     * Tags shown on screen, in display order; backs mAdapter, so every change to it is followed by
     * notifyDataSetChanged.
     */
    private List<Base_Id_Name_Bean.DataBean> mList = new ArrayList<>();
    /**
     * Built during field initialisation with this activity as both context and click listener;
     * attached to mContainer only after the fetch succeeds.
     */
    private ScorebookTagAdapter mAdapter = new ScorebookTagAdapter(this, mList, this);


    @ViewById(R.id.activity_scoreshelf_ratingbar)
    RatingBarView ratingBarView;

    private Dialog addDialog;

    /**
     * Even score from 2 to 10; stays 0 until the fetch or the rating bar sets it, and publishClick
     * refuses to send 0.
     */
    private int score;

    /**
     * Server tags: the previously selected ones first, then the offered ones; publish takes tag
     * ids from here.
     */
    private List<Base_Id_Name_Bean.DataBean> totalList = new ArrayList<>();
    /**
     * Custom tags typed by the user that matched no shown tag; publish sends their names as
     * new_tags.
     */
    private List<Base_Id_Name_Bean.DataBean> selfList = new ArrayList<>();
    /**
     * Previously selected tags from the fetch, already marked chosen.
     */
    private List<Base_Id_Name_Bean.DataBean> chooseList = new ArrayList<>();


    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("书房打分");

        getRecentScoreTask();

        // Stars map to score by doubling, e.g. 4 stars gives 8 and shows the fourth review line;
        // the same texts are chosen after the fetch.
        ratingBarView.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRating(Object bindObject, int RatingScore) {
                score = RatingScore * 2;
                if (score == 2) {
                    review.setText("战五渣,不忍直视");
                } else if (score == 4) {
                    review.setText("感觉并不是太好");
                } else if (score == 6) {
                    review.setText("一般般,不好也不差");
                } else if (score == 8) {
                    review.setText("良好体验,值得推荐");
                } else if (score == 10) {
                    review.setText("世上竟有如此完美的书房");
                }
            }
        });

    }

    /**
     * @param view 该方法不用管: 勿动
     */
    @Override
    public void doSomethingOnClick(View view) {
    }

    @Override
    public void itemClick(int position) {
        // Tapping a chosen tag always unchecks it without any count check.
        if (mList.get(position).getIschoosed()) {
            mList.get(position).setIschoosed(false);
            mAdapter.notifyDataSetChanged();
        } else {
            // Counts the tags already chosen; with three chosen the count is 3, so a fourth is
            // refused and stays unchecked, keeping at most three.
            int num = 0;
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getIschoosed()) {
                    num++;
                }
            }
            if (num > 2) {
                mSVProgressHUD.showInfoWithStatus("最多选择三个标签");
                mList.get(position).setIschoosed(false);
                mAdapter.notifyDataSetChanged();
            } else {
                Log.e("scorebook", "123123");
                mList.get(position).setIschoosed(true);
                mAdapter.notifyDataSetChanged();
            }

        }

    }

    @Click(R.id.activity_scoreshelf_addtag_addtagbyself)
    void AddTagBySelfClick() {
        // Same three-tag limit as itemClick, checked before the dialog opens, because a tag added
        // there is marked chosen without a recount.
        int num = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getIschoosed()) {
                num++;
            }
        }
        if (num > 2) {
            mSVProgressHUD.showInfoWithStatus("最多选择三个标签");
        } else {
            showAddDialog();
        }
    }

    void showAddDialog() {
        // A new dialog is built on every call, so the input field always starts empty.
        addDialog = new Dialog(this, R.style.dialognew);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_scorebook_addtag, null);
        addDialog.setContentView(view);
        addDialog.setCanceledOnTouchOutside(true);
        Window win = addDialog.getWindow();

        WindowManager.LayoutParams lp = win.getAttributes();
        win.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        EditText addStringet = (EditText) view.findViewById(R.id.dialog_scorebook_addtag_et);

        view.findViewById(R.id.dialog_scorebook_addtag_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addDialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_scorebook_addtag_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String addString = addStringet.getText().toString();


                if (TextUtils.isEmpty(addString)) {
                    Toast.makeText(ScoreBookShelfActivity.this, "请输入标签名", Toast.LENGTH_SHORT).show();
                } else {
                    // length() counts UTF-16 chars, so "abcdefghi" (9) is refused and an
                    // 8-character name passes.
                    if (addString.length() > 8) {
                        Toast.makeText(ScoreBookShelfActivity.this, "标签不得超过8个字", Toast.LENGTH_SHORT).show();

                    } else {
                        // New tag has a name but no id and starts chosen; refreshTag decides
                        // whether it is really new.
                        Base_Id_Name_Bean.DataBean dataBean = new Base_Id_Name_Bean.DataBean();
                        dataBean.setName(addString);
                        dataBean.setIschoosed(true);
                        refreshTag(dataBean);
                        addDialog.dismiss();

                    }

                }

            }
        });
        addDialog.show();
    }

    /**
     * Only meaningful right after refreshTag's loop; reset on each pass, but the loop breaks on a
     * match, so it ends true only when a name matched.
     */
    boolean isexist = false;

    /**
     * Moves the given tag to the front of mList, reusing an existing bean when the name matches.
     * Example: mList [A, B], adding "B" gives [B, A] with B chosen and selfList unchanged; adding
     * "C" gives [C, A, B] and C joins selfList. Reusing the existing bean matters because publish
     * reads the chosen flag from totalList, which holds the same objects.
     */
    public void refreshTag(Base_Id_Name_Bean.DataBean bean) {
        // Works on a copy so the matching bean can be removed without disturbing the loop over
        // mList.
        List<Base_Id_Name_Bean.DataBean> tempList = new ArrayList<>();
        tempList.addAll(mList);
        for (int i = 0; i < mList.size(); i++) {
            Base_Id_Name_Bean.DataBean dataBean = mList.get(i);
            Log.e("scorebook", "i=" + i);

            isexist = false;
            if (bean.getName().equals(dataBean.getName())) {
                Log.e("scorebook", "i=" + i);
                tempList.remove(dataBean);
                isexist = true;
                dataBean.setIschoosed(true);
                // Swaps in the existing bean so the shown object keeps its id and no name is
                // listed twice.
                bean = dataBean;

                break;
            }
        }

        if (!isexist) {
            // Only unmatched names join selfList, so typing the same custom name twice adds it
            // once.
            selfList.add(bean);
        }


        // Index 0 puts the added or matched tag first on screen.
        tempList.add(0, bean);
        mList.clear();
        mList.addAll(tempList);
        mAdapter.notifyDataSetChanged();
    }

    @Click(R.id.activity_scoreshelf_addtag_delete)
    void deleteClick() {
        showDeleteDialog();
    }

    Dialog deleteDialog;

    void showDeleteDialog() {
        // Built only on the first call and kept in deleteDialog, so later clicks reuse the same
        // dialog and listeners.
        if (deleteDialog == null) {
            deleteDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_sure_cancle, null);
            deleteDialog.setCanceledOnTouchOutside(true);
            deleteDialog.setContentView(view);
            ((TextView) view.findViewById(R.id.dialog_show_msg_tv)).setText("删除评分？");
            Window win = deleteDialog.getWindow();

            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Full-height window, unlike the add dialog, which wraps its content.
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
            // Both buttons only dismiss the dialog.
            view.findViewById(R.id.dialog_exit_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    deleteDialog.dismiss();
                }
            });
            view.findViewById(R.id.dialog_exit_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }
            });
        }


        deleteDialog.show();

    }

    void getRecentScoreTask() {
        // type is sent as a string here but as an int in the publish JSON.
        SelfUseHttp.getBookshelfScore(owner_id, String.valueOf(type), RecentScoreBean.class,
                new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T t) {
                        // A null result is shown as a server error; a non-200 code leaves the
                        // screen empty, without tags or an adapter.
                        if (t == null) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                        } else {
                            RecentScoreBean demo = (RecentScoreBean) t;
                            if (demo.getCode() == 200) {
                                score = demo.getData().getScore();
                                // A stored 0 means not rated yet, so the default becomes 10 (five
                                // stars); both branches show publish and hide delete.
                                if (score == 0) {
                                    score = 10;
                                    delete.setVisibility(View.GONE);
                                    publish.setVisibility(View.VISIBLE);
                                } else {
                                    delete.setVisibility(View.GONE);
                                    publish.setVisibility(View.VISIBLE);
                                }

                                if (score == 2) {
                                    review.setText("战五渣,不忍直视");
                                } else if (score == 4) {
                                    review.setText("感觉并不是太好");
                                } else if (score == 6) {
                                    review.setText("一般般,不好也不差");
                                } else if (score == 8) {
                                    review.setText("良好体验,值得推荐");
                                } else if (score == 10) {
                                    review.setText("世上竟有如此完美的书房");
                                }

                                // Halves the score back into stars with integer division, e.g. 8
                                // gives 4 and an odd 7 gives 3 with no review text.
                                ratingBarView.setStar(score / 2, true);

                                // Stored selected tags are marked chosen so they show checked and
                                // are sent again on publish unless unchecked.
                                for (Base_Id_Name_Bean.DataBean dataBean:demo.getData().getSelected_tags()
                                     ) {
                                    dataBean.setIschoosed(true);

                                    chooseList.add(dataBean);
                                }
                                // Chosen tags come first, then the offered tags; mList starts as a
                                // copy of this order.
                                totalList.addAll(chooseList);
                                totalList.addAll(demo.getData().getTags());
                                mList.addAll(totalList);

                                // The adapter is attached only here, after data arrives, so the
                                // tag view fills with the loaded list.
                                mContainer.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();

                            }
                        }
                    }
                });


    }

    @Click(R.id.activity_scoreshelf_addtag_publish)
    void publishClick() {
        // Zero only when neither the fetch nor the rating bar has set a score.
        if (score == 0) {
            mSVProgressHUD.showInfoWithStatus("请给书房打分");
        } else {
            JSONObject jsonObject = new JSONObject();
            JSONArray chooseArray = new JSONArray();
            JSONArray selfArray = new JSONArray();
            try {
                // Collects ids of chosen server tags, including ones moved to the front by
                // refreshTag, since those are the same bean objects.
                for (Base_Id_Name_Bean.DataBean bean : totalList
                        ) {
                    if (bean.getIschoosed()) {
                        chooseArray.put(bean.getId());
                    }

                }
                // Collects names, not ids, because custom tags have no server id.
                for (Base_Id_Name_Bean.DataBean bean : selfList
                        ) {
                    if (bean.getIschoosed()) {
                        selfArray.put(bean.getName());
                    }

                }



                jsonObject.put("owner_id", owner_id);
                jsonObject.put("type", type);
                jsonObject.put("tags", chooseArray);
                jsonObject.put("new_tags", selfArray);
                jsonObject.put("score", score);

            } catch (JSONException e) {
            }


            pubishScoreTask(jsonObject);


        }

    }


    /**
     * Sends the JSON as a string; only a 200 code counts as success, and any other code shows the
     * server message.
     */
    private void pubishScoreTask(final JSONObject object) {
        SelfUseHttp.ScoreBookshelf(object.toString(), BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean demo = (BaseBean) t;
                    if (demo.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    } else {

                        //（书店）评分成功
                        try {
                            JSONObject eventObject = new JSONObject();
                            eventObject.put("书店ID", owner_id);
                            eventObject.put("书店名称", bs_name);
                            // getString turns the int score into text, e.g. 8 becomes "8".
                            eventObject.put("分数", object.getString("score"));
                            // Logs the custom tag names as a JSON array string, e.g. ["C"]; chosen
                            // server tags are not included.
                            eventObject.put("标签",object.getJSONArray("new_tags").toString());

                            // Tracks the successful rating in the analytics SDK; a JSON failure
                            // only prints the stack trace and does not block publishing.
                            ZhugeSDK.getInstance().track(getApplicationContext(),"（书店）评分成功",eventObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        mSVProgressHUD.showSuccessWithStatus("发布成功");
                        // Runs about one second later on the UI thread, leaving the success
                        // message visible before the screen closes.
                        publishFinish();
                    }
                }
            }
        });
    }

    /**
     * Returns RESULT_OK with delete=true after a one second delay on the UI thread.
     */
    @UiThread(delay = 1000)
    void deleteFinish() {
        Intent intent = new Intent();
        intent.putExtra("delete", "true");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns RESULT_OK with publish=true so the caller can tell the rating was published.
     */
    @UiThread(delay = 1000)
    void publishFinish() {
        Intent intent = new Intent();
        intent.putExtra("publish", "true");
        setResult(RESULT_OK, intent);
        finish();
    }


}
