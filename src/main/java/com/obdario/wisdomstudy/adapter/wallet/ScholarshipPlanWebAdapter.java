/*
 * Shows the scholarship plan list followed by one extra footer row that holds a WebView page.
 * getItemViewType marks the position just past the data as type 0, the footer, and every other
 * position as type 1. getItemCount adds one for that footer, and onCreateViewHolder and
 * onBindViewHolder both branch on this type. Plan rows show title, time, deposit, profit, rule,
 * activity status and earnings status, and set up a join button that opens the deposit top-up
 * screen only for an unjoined plan that has not started. Tapping the rule text opens a tip dialog
 * with the rule details, while a separate refund prompt dialog is created once and then reused.
 */
package com.obdario.wisdomstudy.adapter.wallet;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.wallet.ApplyRefundStepOneActivity_;
import com.obdario.wisdomstudy.activity.wallet.TopupDepositActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.wallet.SchoolarPlanBean;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 见证好助优计划
 */
public class ScholarshipPlanWebAdapter extends BaseRecyclerViewAdapter<SchoolarPlanBean.DataBean> {
    /**
     * Inflater built from the constructor's context and reused for both row types.
     */
    private LayoutInflater mInflater;
    /**
     * Latest rule tip dialog, replaced on every call to showDialog(String) so that its OK button
     * dismisses the one just built.
     */
    private Dialog tip1Dialog;
    /**
     * Refund prompt, built on the first showDialog() call and shown again on later calls.
     */
    private Dialog tipDialog;

    public ScholarshipPlanWebAdapter(final Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Type 0 gets the footer layout with the WebView, and any other type gets a plan row; both are
     * inflated against the parent without being attached to it.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                View footone = mInflater.inflate(R.layout.foot_web_scholarship_plan, viewGroup, false);
                viewHolder = new FootViewHolder(footone);
                break;
            default:
                View items = mInflater.inflate(R.layout.item_web_scholarship_plan, viewGroup, false);
                viewHolder = new ViewHolder(items);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Branches on the same type the adapter reported, so the position equal to the list size
        // takes the footer branch and never reads mList.
        switch (getItemViewType(position)) {
            case 0:
                FootViewHolder footViewHolder = (FootViewHolder) holder;
                // A non-empty URL means this footer's WebView has already been set up and loaded,
                // so rebinding it does nothing and the page is not reloaded.
                if (!TextUtils.isEmpty(footViewHolder.webView.getUrl())) {
                } else {
                    WebSettings settings = footViewHolder.webView.getSettings();
                    settings.setSupportZoom(true); //设置支持缩放
                    settings.setJavaScriptEnabled(true);
                    settings.setUseWideViewPort(true);    //是否支持viewport属性，默认值 false
                    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //支持内容重新布局
                    settings.setLoadWithOverviewMode(true); //是否使用overview mode加载页面，默认值 false
                    // Lets the page fetch its images over the network.
                    footViewHolder.webView.getSettings().setBlockNetworkImage(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Uses the WebView's compatibility mode, which allows some insecure
                        // resources on a secure page.
                        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    }
                    // From API 16 the setter exists and turns off universal access from file URLs.
                    // Older versions look the method up by reflection, and if it is absent the
                    // exception is only printed and loading goes on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        footViewHolder.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                    } else {
                        try {
                            Class<?> clazz = footViewHolder.webView.getSettings().getClass();
                            Method method = clazz.getMethod(
                                    "setAllowUniversalAccessFromFileURLs", boolean.class);
                            if (method != null) {
                                method.invoke(footViewHolder.webView.getSettings(), false);
                            }
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                    // From API 21 this WebView accepts third-party cookies; earlier versions keep
                    // their default.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.setAcceptThirdPartyCookies(footViewHolder.webView, true);
                    }
                    // Links clicked in the page load inside this same WebView.
                    footViewHolder.webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                            webView.loadUrl(url);
                            return super.shouldOverrideUrlLoading(webView, url);
                        }
                    });
                    // The page loads only in the empty-URL branch, so each footer holder loads it
                    // once.
                    footViewHolder.webView.loadUrl("https://www.studyapp.example/incomePlan.html");
                }
                break;
            // Plan row: its position is below mList.size(), so the bean lookup stays in range.
            case 1:
                final ViewHolder viewHolder = (ViewHolder) holder;
                final SchoolarPlanBean.DataBean bean = mList.get(position);
                // 书名
                viewHolder.name.setText(bean.getTitle());
                // 活动时间
                viewHolder.time.setText(bean.getPro_time());
                // The deposit gets the yuan unit appended, so for example 200 shows as "200元".
                viewHolder.deposit.setText(bean.getDeposit() + "元");
                // Appending an empty string turns the profit into text before setText.
                viewHolder.money.setText(bean.getProfit() + "");
                viewHolder.rule.setText(bean.getRule());
                // The listener captures this row's bean, so a reused holder gets a new listener
                // holding the current bean on every bind.
                viewHolder.rule.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDialog(bean.getRule_detail());
                    }
                });
                // 未开始 进行中 已结束
                if (bean.getPro_status() == 0) {
                    viewHolder.status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.weikaishi));
                } else if (bean.getPro_status() == 1) {
                    viewHolder.status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.huodongzhong));
                } else {
                    viewHolder.status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.wallet_yijieshu));
                }
                // 预期收益 已收益 任务未完成
                if (bean.getBunds_status() == 1) {
                    viewHolder.bounds_status.setText("预期收益");
                } else if (bean.getBunds_status() == 2) {
                    viewHolder.bounds_status.setText("已收益");
                } else if (bean.getBunds_status() == 3) {
                    viewHolder.bounds_status.setText("任务未完成");
                }
                // 是否已参加，0 为未参加
                if (bean.getJoined() == 0) {
                    if (bean.getPro_status() == 0) {
                        viewHolder.join.setText("我要参加");
                        viewHolder.join.setBackgroundResource(R.drawable.shape_not_join);
                        viewHolder.join.setEnabled(true);
                        // 点击事件跳转
                        viewHolder.join.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the top-up screen with the deposit and plan id as strings
                                // plus the plan's right rule, using request code 100, which the
                                // code that receives the result must match.
                                TopupDepositActivity_.intent(mContext)
                                        .extra("deposit", String.valueOf(bean.getDeposit()))
                                        .extra("pro_id", String.valueOf(bean.getId()))
                                        .extra("borrow_equity", bean.getRight_rule())
                                        .startForResult(100);
                            }
                        });
                    } else {
                        viewHolder.join.setText("我要参加");
                        viewHolder.join.setBackgroundResource(R.drawable.shape_joined);
                        viewHolder.join.setEnabled(false);
                    }
                } else {
                    viewHolder.join.setText("已参加");
                    viewHolder.join.setBackgroundResource(R.drawable.shape_joined);
                    viewHolder.join.setEnabled(false);
                }
                break;
        }
    }

    /**
     * One more than the data size to make room for the footer, so an empty list still has one row,
     * the footer. With 3 plans the count is 4: positions 0 to 2 are plans and position 3 is the
     * footer.
     */
    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    /**
     * Only the position equal to mList.size() is the footer, and since getItemCount is size + 1,
     * that is always the last position.
     */
    @Override
    public int getItemViewType(int position) {
        // 两种类型：最后一项为 foot（0），其余为正常条目（1）
        if (position == mList.size()) {
            return 0;
        }
        return 1;
    }

    /**
     * Holds the views of one plan row, looked up once when the row is created.
     */
    public class ViewHolder extends BaseViewHolder {
        ImageView status;
        TextView time;
        TextView name;
        TextView rule;
        TextView pre;
        TextView money;
        TextView deposit;
        TextView join;
        TextView bounds_status;

        public ViewHolder(View view) {
            super(view);
            status = (ImageView) view.findViewById(R.id.status_item_plan);
            time = (TextView) view.findViewById(R.id.time_item_plan);
            name = (TextView) view.findViewById(R.id.name_item_plan);
            rule = (TextView) view.findViewById(R.id.rule_item_plan);
            pre = (TextView) view.findViewById(R.id.pre_item_plan);
            money = (TextView) view.findViewById(R.id.money_item_plan);
            deposit = (TextView) view.findViewById(R.id.deposit_item_plan);
            join = (TextView) view.findViewById(R.id.join);
            bounds_status = (TextView) view.findViewById(R.id.bounds_status_item_plan);
        }
    }

    /**
     * Holds the footer's WebView, which keeps its loaded page across rebinds of this holder.
     */
    public class FootViewHolder extends BaseViewHolder {
        WebView webView;

        public FootViewHolder(View view) {
            super(view);
            webView = (WebView) view.findViewById(R.id.foot_web_scholarship_plan_webview);
        }
    }

    /**
     * Shows the given text in a new centered, wrap-content tip dialog that a touch outside does
     * not dismiss, so only its OK button closes it.
     */
    public void showDialog(String tip) {
        tip1Dialog = new Dialog(mContext, R.style.dialognew);//加载一个主题
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_tip, null);
        tip1Dialog.setCanceledOnTouchOutside(false);//设置点击外部不可取消
        tip1Dialog.setContentView(view);
        TextView content= (TextView) view.findViewById(R.id.tip_content);
        content.setText(tip);
        view.findViewById(R.id.tip_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tip1Dialog.dismiss();
            }
        });
        // The window attributes are set before show so the dialog appears centered and sized to
        // its content.
        Window win = tip1Dialog.getWindow();//拿到Dialog的参数
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setGravity(Gravity.CENTER);//居中对齐
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        tip1Dialog.show();
    }

    /**
     * 提示弹窗，确认后转到申请退款界面
     */
    public void showDialog() {
        // Built only once; later calls just show the same dialog again.
        if (tipDialog == null) {
            tipDialog = new Dialog(mContext, R.style.dialognew);//加载一个主题
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_refund, null);
            tipDialog.setCanceledOnTouchOutside(false);//设置点击外部不可取消
            tipDialog.setContentView(view);
            view.findViewById(R.id.dialog_refund_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming closes the prompt first, then opens the refund application screen
                    // from the adapter's context.
                    tipDialog.dismiss();
                    // 转到申请退款界面
                    ApplyRefundStepOneActivity_.intent(mContext).start();
                }
            });
            Window win = tipDialog.getWindow();//拿到Dialog的参数
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);//居中对齐
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        tipDialog.show();
    }
}
