/*
 * Binds the user's joined-activity entries to list rows and lets the user cancel an enrollment.
 * onBindViewHolder fills each row from the bean at its position: cover image, name, time, address,
 * a status badge, a price pair and the enrollment state. It also wires row taps to the detail
 * screen and the cancel button to showCancelDialog. Confirming that dialog logs an analytics event
 * and calls cancelAction, which sends the cancel request. On a 200 reply it sets the bean's join
 * status to 2 and calls notifyDataSetChanged so the row rebinds as cancelled, then opens the
 * cancel-success screen.
 */
package com.obdario.wisdomstudy.adapter.me;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.activity.ActivityCancelSucceedActivity_;
import com.obdario.wisdomstudy.activity.activity.ActivityDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Me.ActivityMyJoinBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMyJoinActivityAdapter extends BaseRecyclerViewAdapter<ActivityMyJoinBean.DataBean> {
    public ActivityMyJoinActivityAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_activity_join, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        ViewHolder view = (ViewHolder) viewHolder;
        // This bean is the list element itself, so when cancelAction sets its join status, the
        // next bind of this position sees the change.
        final ActivityMyJoinBean.DataBean bean = mList.get(position);
        if (!TextUtils.isEmpty(bean.getImg())) {
            Uri avauri = Uri.parse(bean.getImg());
            view.pic.setImageURI(avauri);
        } else {
            view.pic.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
        }
        view.name.setText(bean.getName());
        view.time.setText(bean.getParticipate_time());
        view.loc.setText(bean.getAddress());
        // Status codes 0 to 3 each pick a badge drawable; any other value sets no drawable, so the
        // image stays as it was last bound.
        if (bean.getStatus()==0) view.status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.baomingzhong));
        else if (bean.getStatus()==1) view.status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.jiezhi));
        else if (bean.getStatus()==2) view.status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.jinxingzhong));
        else if (bean.getStatus()==3) view.status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yijieshu));
        view.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail screen with the activity id and a source tag, using request
                // code 199 so the hosting screen can receive a result.
                ActivityDetailActivity_.intent(mContext).extra("id",mList.get(position).getId()).extra("from","参加活动").startForResult(199);
            }
        });
        // Dues are kept in hundredths of the displayed 元 amount; zero dues show a fixed label and
        // clear the original-price view.
        if (bean.getDues()==0){
            view.price.setText("免费");
            view.price1.setText("");
        }else {
            // Whole amounts use integer division so no trailing .0 appears, and others use
            // floating division: 1500 shows ￥15元, while 1550 shows ￥15.5元.
            if (bean.getDues()%100==0)
                view.price.setText("￥" + bean.getDues() / 100 + "元");
            else
                view.price.setText("￥" + bean.getDues() / 100.0 + "元");
            // The original price is formatted the same way and is then drawn struck through, with
            // anti-aliasing, by adding the strike flag to the paint's existing flags.
            if (bean.getOrgin_dues()%100==0)
                view.price1.setText("￥" + bean.getOrgin_dues() / 100 + "元");
            else
                view.price1.setText("￥" + bean.getOrgin_dues() / 100.0 + "元");
            view.price1.getPaint().setAntiAlias(true);//抗锯齿
            view.price1.getPaint().setFlags(view.price1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        }
        //已经enroll同时活动报名是没结束的
        if (bean.getJoin_status()==1){
            // Join status 1 shows the enrolled label in blue. The cancel button appears only while
            // the activity status is 0, and it is re-enabled because a recycled row may have been
            // disabled by the status 2 branch.
            view.stata.setText("已报名");
            view.stata.setBackgroundResource(R.color.text_color_blue);
            view.stata.setVisibility(View.VISIBLE);
            if (bean.getStatus()==0)
                view.cancel.setVisibility(View.VISIBLE);
            else
                view.cancel.setVisibility(View.GONE);
            view.cancel.setEnabled(true);
        }//用户enroll后取消报名
        else if (bean.getJoin_status()==2){
            // Join status 2, which cancelAction sets after a successful request, shows the
            // cancelled label in gray and both hides and disables the cancel button.
            view.stata.setText("已取消");
            view.stata.setBackgroundResource(R.color.text_color_gray);
            view.stata.setVisibility(View.VISIBLE);
            view.cancel.setVisibility(View.GONE);
            view.cancel.setEnabled(false);
        }
        // The listener captures this row's bean, so the dialog and the request act on the entry
        // bound here.
        view.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCancelDialog(bean);
            }
        });
    }

    /**
     * Looks up every row view once per inflated row, so binding does not repeat findViewById
     * calls.
     */
    public class ViewHolder extends BaseViewHolder{
        TextView name;
        TextView price;
        TextView price1;
        SimpleDraweeView pic;
        TextView time;
        TextView loc;
        TextView stata;
        TextView cancel;
        RelativeLayout rl;
        ImageView status;
        public ViewHolder(View itemView) {
            super(itemView);
            name= (TextView) itemView.findViewById(R.id.item_activity_join_name);
            price= (TextView) itemView.findViewById(R.id.item_activity_join_price);
            price1= (TextView) itemView.findViewById(R.id.item_activity_join_price1);
            pic= (SimpleDraweeView) itemView.findViewById(R.id.item_activity_join_pic);
            time= (TextView) itemView.findViewById(R.id.item_activity_join_time);
            loc= (TextView) itemView.findViewById(R.id.item_activity_join_loc);
            stata= (TextView) itemView.findViewById(R.id.item_activity_join_stata);
            cancel= (TextView) itemView.findViewById(R.id.item_activity_join_cancel);
            rl= (RelativeLayout) itemView.findViewById(R.id.item_activity_join_rl);
            status= (ImageView) itemView.findViewById(R.id.status_activity_my);
        }
    }
    /**
     * Holds the most recent dialog. Each call replaces it, and the button handlers dismiss
     * the dialog they belong to.
     */
    private Dialog cancelDialog;
    /**
     * Builds a full-width, vertically centered confirm dialog from the shared delete layout; a tap
     * outside it dismisses it without sending anything.
     */
    void showCancelDialog(final ActivityMyJoinBean.DataBean bean){
        cancelDialog = new Dialog(mContext, R.style.dialognew);
        final Dialog dialog = cancelDialog;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);
        cancelDialog.setContentView(view);
        cancelDialog.setCanceledOnTouchOutside(true);
        Window win = cancelDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        TextView title = (TextView) view.findViewById(R.id.dialog_delete_title);
        // The view with id dialog_delete_sure becomes the keep button and the view with id
        // dialog_delete_cancel becomes the confirm button, and both are relabelled below.
        TextView cancel = (TextView) view.findViewById(R.id.dialog_delete_sure);
        TextView sure = (TextView) view.findViewById(R.id.dialog_delete_cancel);
        title.setText("确定取消报名吗？");
        sure.setText("确定");
        cancel.setText("不取消了");
        cancel.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
        sure.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the request starts. A JSONException while building the
                // analytics payload is only printed, so cancelAction still runs.
                dialog.dismiss();
                try {
                    JSONObject eventObject = new JSONObject();
                    eventObject.put("活动ID", bean.getId());
                    eventObject.put("活动名称", bean.getName());
                    eventObject.put("活动类型", bean.getDues()==0?"免费":"收费");
                    ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "（活动）取消活动报名", eventObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cancelAction(bean);
            }
        });
        cancelDialog.show();
    }
    /**
     * Shows a progress HUD and posts the cancel request with the activity id as a string,
     * expecting a BaseBean reply; the callback dismisses the HUD before it handles any outcome.
     */
    private void cancelAction(final ActivityMyJoinBean.DataBean mBean){
        mSVProgressHUD.showWithStatus("加载中...");
        BookRackHttp.cancelJoinActivity(String.valueOf(mBean.getId()), BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                // A null result shows a generic server error, and a reply whose code is not 200
                // shows the server's own message instead.
                if (t==null){
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                }
                else {
                    BaseBean bean = (BaseBean) t;
                    if (bean.getCode()==200){
                        try {
                            JSONObject eventObject = new JSONObject();
                            eventObject.put("活动ID", mBean.getId());
                            eventObject.put("活动名称", mBean.getName());
                            eventObject.put("活动类型", mBean.getDues()==0?"免费":"收费");
                            ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "（活动）取消活动报名成功", eventObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Marks the entry cancelled in place and rebinds the whole list. It then
                        // starts the success screen with the server message, with ishow true only
                        // for paid activities.
                        mBean.setJoin_status(2);
                        notifyDataSetChanged();
                        ActivityCancelSucceedActivity_.intent(mContext).extra("msg",bean.getMsg()).extra("ishow",mBean.getDues()!=0).start();
                    } else{
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }
}
