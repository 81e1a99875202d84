/*
 * Book circle screen that holds two child fragments, discover and follow, in one container and
 * swaps them with hide/show transactions when the user taps the two radio buttons, restyling the
 * buttons so the active one is larger and bold. The left header button fetches filter tags from
 * the server once, then lists them in a popup whose confirm button passes the chosen tag ids to
 * the discover fragment. Results from the publish screens (request codes 2 and 100) are forwarded
 * to the follow fragment, and a returned coupon value is shown in a delayed dialog.
 */
package com.obdario.wisdomstudy.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.Exchange.WriteReviewActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookPhotoActivity_;
import com.obdario.wisdomstudy.adapter.homepager.BookCircleFilterTagAdapter;
import com.obdario.wisdomstudy.bean.Me.Base_Id_Name_Bean;
import com.obdario.wisdomstudy.fragment.Exchange.FollowFragment;
import com.obdario.wisdomstudy.fragment.Exchange.FollowFragment_;
import com.obdario.wisdomstudy.fragment.bookcircle.DiscoverFragment;
import com.obdario.wisdomstudy.fragment.bookcircle.DiscoverFragment_;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.DensityUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_bookcircle)
public class BookCircleFragment extends BaseFragment {

    /**
     * Child fragments are created on demand as their generated subclasses and then kept, so
     * switching back reuses the same instance and its state.
     */
    private FollowFragment followFragment;
    private DiscoverFragment discoverFragment;
    private int READ_CONTACT_REQUEST_CODE = 101;


    @Override
    public void doSomethingAfterInjection() {

    }

    @ViewById(R.id.fragment_bookcircle_title)
    RelativeLayout title;

    @Override
    public void doSomethingAfterViews() {
        // Records an analytics event for entering the screen, then shows the discover tab as the
        // default.
        ZhugeSDK.getInstance().track(getActivity().getApplicationContext(), "(书圈)进入");
        setFragment();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    /**
     * Tracks which child is showing so switchFragment knows what to hide; it starts as a
     * placeholder instance that was never added to the manager.
     */
    private Fragment currentFragment = new Fragment();
    @ViewById(R.id.fragment_bookcircle_rg)
    RadioGroup radioGroup;
    @ViewById(R.id.fragment_bookcircle_discover)
    RadioButton discover;
    @ViewById(R.id.fragment_bookcircle_follow)
    RadioButton follow;

    /**
     * Default tab: discover is added and styled as active, while follow keeps its layout styling
     * until the first switch.
     */
    void setFragment() {
        if (discoverFragment == null)
            discoverFragment = new DiscoverFragment_();
        switchFragment(discoverFragment).commit();
        discover.setTextSize(18);
        discover.getPaint().setFakeBoldText(true);
    }

    /**
     * Returns an uncommitted transaction that callers must commit. A target not yet added is added
     * to the container with its class name as tag after hiding the current child; an added target
     * is shown while the current child is hidden, so switching never removes a child.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fragment_bookcircle_frameLayout, targetFragment, targetFragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(targetFragment);
        }
        // Updated before commit so the next switch hides the fragment targeted here.
        currentFragment = targetFragment;
        return transaction;
    }

    @ViewById(R.id.fragment_bookcircle_left)
    TextView filtrate;

    @Click(R.id.fragment_bookcircle_left)
    void leftAction() {
        // Tags load only once: with an empty list the request runs and its success handler fills
        // mlist and opens the popup; later taps reuse the list.
        if (mlist.size() > 0) {
            showFilterPop();
        } else {
            getFilterData();
        }
    }

    @Click(R.id.fragment_bookcircle_right)
    void rightAction() {
        ZhugeSDK.getInstance().track(getActivity().getApplicationContext(), "发动态");
        // Request code 2 routes the result to onReviewResult.
        BookPhotoActivity_.intent(getActivity()).startForResult(2);
    }

    Dialog dialog;

    @Click(R.id.fragment_bookcircle_discover)
    void discoverAction() {
        if (discoverFragment == null)
            discoverFragment = new DiscoverFragment_();
        switchFragment(discoverFragment).commit();
        // The active tab gets size 18 with fake bold and the other 17 without; the filter button
        // shows only on the discover tab because the filter feeds discoverFragment.
        discover.setTextSize(18);
        follow.setTextSize(17);
        discover.getPaint().setFakeBoldText(true);
        TextPaint followP = follow.getPaint();
        followP.setFakeBoldText(false);
        filtrate.setVisibility(View.VISIBLE);
    }

    @Click(R.id.fragment_bookcircle_follow)
    void followAction() {

        if (followFragment == null)
            followFragment = new FollowFragment_();
        switchFragment(followFragment).commit();
        discover.setTextSize(17);
        follow.setTextSize(18);
        discover.getPaint().setFakeBoldText(false);
        follow.getPaint().setFakeBoldText(true);
        // The filter button is hidden on the follow tab, since its result only goes to
        // discoverFragment.
        filtrate.setVisibility(View.GONE);
    }

    /**
     * Publish menu pinned to the top-right corner and built once; both entries start their screen
     * with request code 2 and close the menu.
     */
    void showDialog() {
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.dialog);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_publish, null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            Window win = dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.TOP | Gravity.RIGHT);
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT; //设置宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            view.findViewById(R.id.dialog_publish_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZhugeSDK.getInstance().track(getActivity().getApplicationContext(), "(书圈)点击写书评按钮");
                    WriteReviewActivity_.intent(getActivity()).startForResult(2);
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.dialog_publish_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookPhotoActivity_.intent(getActivity()).startForResult(2);
                    ZhugeSDK.getInstance().track(getActivity().getApplicationContext(), "发动态");
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }


    /**
     * Results with request code 2 are forwarded to the follow fragment, which is created first if
     * needed so it can receive them.
     */
    @OnActivityResult(2)
    void onReviewResult(int resultCode, Intent data) {
        if (followFragment == null)
            followFragment = new FollowFragment_();
        followFragment.onActivityResult(2, resultCode, data);
        // Only result code 0 with data can carry a coupon value; a missing or empty value shows
        // nothing.
        if (resultCode == 0 && data != null) {
            String value = data.getStringExtra("value");
            if (!TextUtils.isEmpty(value))
                showCouponDialog(value);
        }
    }

    /**
     * Results with request code 100 are only forwarded to the follow fragment.
     */
    @OnActivityResult(100)
    void onDynamicResult(int resultCode, Intent data) {
        if (followFragment == null)
            followFragment = new FollowFragment_();
        followFragment.onActivityResult(100, resultCode, data);
    }

    /**
     * Posted to the main thread about 500 ms later; it builds the inherited couponDialog once and
     * reuses it on later calls.
     */
    @UiThread(delay = 500)
    public void showCouponDialog(String value) {
        if (couponDialog == null) {
            couponDialog = new Dialog(getActivity(), R.style.dialognew);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_coupon, null);
            couponDialog.setCanceledOnTouchOutside(true);
            couponDialog.setContentView(view);
            TextView valuetext = (TextView) view.findViewById(R.id.coupon_volume);
            valuetext.setText(value);
            view.findViewById(R.id.dialog_coupon_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    couponDialog.dismiss();
                }
            });
            Window win = couponDialog.getWindow();
            win.setGravity(Gravity.CENTER);   //位置居中
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT; //设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        ((TextView) couponDialog.findViewById(R.id.coupon_volume)).setText(value);
        couponDialog.show();
    }


    /**
     * Created by the first showFilterPop and reused, so tag selections held by its adapter persist
     * between openings.
     */
    PopupWindow filterPop;

    private void showFilterPop() {
        if (filterPop == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_bookcircle_filter, null);
            // Full screen width, wrap-content height and focusable, so the popup takes touches and
            // the back key while shown.
            filterPop = new PopupWindow(contentView, DensityUtil.getScreenWidth(getActivity()), WindowManager.LayoutParams.WRAP_CONTENT, true);
            filterPop.setContentView(contentView);
            filterPop.setAnimationStyle(R.style.Widget_AppCompat_PopupWindow);
            //点击确定
            contentView.findViewById(R.id.pop_bookcricle_filter_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (discoverFragment != null) {
                        // Joins the ids of chosen tags with commas and drops the trailing comma:
                        // for chosen ids 3 and 7 the buffer goes from "3,7," to "3,7", and with
                        // none chosen an empty string is sent.
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < mlist.size(); i++) {
                            if (mlist.get(i).getIschoosed()) {
                                buffer.append(mlist.get(i).getId()).append(",");
                            }
                        }
                        if (buffer.length() > 0) {
                            buffer.setLength(buffer.length() - 1);
                        }
                        discoverFragment.onFilterRefresh(buffer.toString());
                        // The popup closes only inside this branch, that is, when discoverFragment
                        // exists to receive the ids.
                        filterPop.dismiss();
                    }
                }
            });
            // Tapping the mask area closes the popup without applying the selection.
            contentView.findViewById(R.id.pop_bookcricle_filter_mask).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterPop.dismiss();
                }
            });
            RecyclerView pop_bookcricle_filter_rv = (RecyclerView) contentView.findViewById(R.id.pop_bookcricle_filter_rv);
            // Three tags per row, so for example seven tags fill three rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            pop_bookcricle_filter_rv.setLayoutManager(gridLayoutManager);
            tagAdapter = new BookCircleFilterTagAdapter(getActivity());
            pop_bookcricle_filter_rv.setAdapter(tagAdapter);
            // The confirm handler reads getIschoosed from mlist's items, so the selection state
            // lives on the same item objects handed to the adapter here.
            tagAdapter.setList(mlist);
            tagAdapter.notifyDataSetChanged();
            filterPop.setOutsideTouchable(true);
        }
        // Shown as a drop-down anchored below the title bar view.
        filterPop.showAsDropDown(title);
    }

    BookCircleFilterTagAdapter tagAdapter;


    //筛选标签集合
    List<Base_Id_Name_Bean.DataBean> mlist = new ArrayList<>();

    /**
     * Fetches the tag list: on code 200 the tags are appended to mlist and the popup opens, on any
     * other code the server message is shown in the HUD, and a null result does nothing.
     */
    void getFilterData() {
        SelfUseHttp.getDimensionalityList(Base_Id_Name_Bean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    Base_Id_Name_Bean bean = (Base_Id_Name_Bean) t;
                    if (bean.getCode() == 200) {
                        mlist.addAll(bean.getData());
                        showFilterPop();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }
}
