/*
 * Shows the books recommended for a health report as cover-and-title rows, and opens the book
 * detail screen when a cover is tapped. The report id lives in a field set by setReport_id and is
 * read only when a cover is clicked. It must therefore be set before the user taps, and a later
 * change applies to every visible row. Each bind replaces the cover's listener, so a recycled row
 * always opens the book it currently shows.
 */
package com.obdario.wisdomstudy.adapter.health;

import android.content.Context;
import android.text.TextUtils;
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

public class HealthReportBookAdapter extends BaseRecyclerViewAdapter<HealthBookBean> {


    public HealthReportBookAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.item_organizereportrecommend,  parent,
                false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder1, int position) {
         final HealthBookBean bean=mList.get(position);
        ViewHolder mViewHolder= (ViewHolder) holder1;
        mViewHolder.bookname.setText(bean.getTitle());
        // An empty or null URL skips the load and clears the image left from a previous row.
        if (!TextUtils.isEmpty(bean.getImg())){
            mViewHolder.bookicon.setImageURI(bean.getImg());
        } else {
            // The cast picks the String overload of setImageURI; a bare null would match both the
            // String and the Uri versions.
            mViewHolder.bookicon.setImageURI((String) null);
        }
        mViewHolder.bookicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View visi) {
                // The extras are the book's id, the adapter's current report_id (null if
                // setReport_id was never called), and a type of 1.
                BookDetailActivity_.intent(mContext).extra
                        ("book_id",bean.getId()).extra("report_id",report_id).extra("type",1).start();
            }
        });

    }

    public String getReport_id() {
        return report_id;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    /**
     * One value is shared by all rows and is read at click time rather than captured at bind time.
     */
    String  report_id;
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
