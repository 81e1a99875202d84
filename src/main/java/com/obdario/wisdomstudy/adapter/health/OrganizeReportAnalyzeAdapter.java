/*
 * Lists the pathologies linked to a body part, each with its name, a probability line and a tip
 * icon. Tapping the icon opens a dialog showing the pathology's description. The dialog and its
 * message view are built on the first tap and kept in fields. Later taps from any row reuse that
 * dialog and only swap its text, because every row's listener calls showTipDialog on the same
 * adapter instance.
 */
package com.obdario.wisdomstudy.adapter.health;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.health.BodyPartDetailBean;

public class OrganizeReportAnalyzeAdapter extends BaseRecyclerViewAdapter<BodyPartDetailBean.DataBean.PathologicalBean> {


    public OrganizeReportAnalyzeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.item_organizereport_analyze,  parent,
                false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder1, int position) {
        final BodyPartDetailBean.DataBean.PathologicalBean bean=mList.get(position);
        ViewHolder mViewHolder= (ViewHolder) holder1;
        mViewHolder.name.setText(bean.getPathological_name());
        // The probability is appended as-is after a fixed label; no formatting or percent sign is
        // added here.
        mViewHolder.num.setText("发病率"+bean.getProbability());
        // The listener captures this row's bean. A recycled row gets a new listener and shows the
        // description of the entry it is now bound to.
        mViewHolder.tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipDialog(bean.getPathological_describe());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends BaseViewHolder {

        TextView name;
        TextView num;
        ImageView tip;
        public ViewHolder(View itemView) {
            super(itemView);
            name=(TextView)itemView.findViewById(R.id.item_organizereport_analyze_name);
            num=(TextView)itemView.findViewById(R.id.item_organizereport_analyze_num);
            tip=(ImageView) itemView.findViewById(R.id.item_organizereport_analyze_tip);
        }
    }

    /**
     * Created lazily by showTipDialog and kept for the adapter's lifetime; msg points into its
     * content view.
     */
    Dialog tipDialog;

    TextView msg;
    void showTipDialog(String msgStr) {


        // On the first call only, this inflates the layout, wires the confirm button and sizes the
        // window. Later calls go straight to setting the text and showing the dialog.
        if (tipDialog==null){
            tipDialog = new Dialog(mContext, R.style.dialognew);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_twobook, null);
            // Touches outside the dialog do not close it, which leaves the confirm button as the
            // on-screen way out.
            tipDialog.setCanceledOnTouchOutside(false);
            tipDialog.setContentView(view);
            msg=(TextView)view.findViewById(R.id.dialog_show_msg_tv);
            TextView sure=(TextView)view.findViewById(R.id.dialog_exit_sure);
            sure.setText("确定");
            Window win = tipDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            // Both window dimensions are set to MATCH_PARENT, so the dialog window spans its
            // parent instead of wrapping its content.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();

                }
            });
        }
        // msg stays null if the inflated layout has no view with that id. In that case the dialog
        // shows without updated text.
        if (msg!=null){
            msg.setText(msgStr);
        }

        tipDialog.show();
    }

}
