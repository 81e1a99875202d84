/*
 * Shows recommended books as cover-and-title tiles, and opens the book detail screen for a tapped
 * cover. The report id comes from setReport_id and is read when the click happens, not when the
 * row is bound. It must therefore be set before taps for it to reach the detail screen. Unlike the
 * other book adapters here, this one passes the image URL to setImageURI as-is, with no empty
 * check.
 */
package com.obdario.wisdomstudy.adapter.health;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.health.HealthBookBean;

public class OrganizeReportRecommendAdapter extends BaseRecyclerViewAdapter<HealthBookBean> {


    public OrganizeReportRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.item_organizereportrecommend,  parent,
                false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    /**
     * One value is shared by every row; it stays null until setReport_id is called.
     */
    String  report_id;
    @Override
    public void onBindViewHolder(BaseViewHolder holder1, int position) {
         final HealthBookBean bean=mList.get(position);
        ViewHolder mViewHolder= (ViewHolder) holder1;
        mViewHolder.bookname.setText(bean.getTitle());
        mViewHolder.bookicon.setImageURI(bean.getImg());
        mViewHolder.bookicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // report_id goes through the generated builder's report_id method rather than a
                // plain extra, alongside the book id and a type of 1.
                BookDetailActivity_.intent(mContext).extra
                        ("book_id",bean.getId()).extra("type",1).report_id(report_id).start();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends BaseViewHolder {

        SimpleDraweeView bookicon;
        TextView bookname;
        public ViewHolder(View itemView) {
            super(itemView);
            bookicon=(SimpleDraweeView)itemView.findViewById(R.id.item_organizereportrecommend_bookicon);
            bookname=(TextView)itemView.findViewById(R.id.item_organizereportrecommend_bookname);
        }
    }

}
