/*
 * Shows the books recommended by a repair report as cover-and-title rows, and opens the book
 * detail screen when a row is tapped. The whole row container takes the click, not just the cover.
 * The report id is kept in reprot_id, set through setReprot_id and read at click time. Every row
 * therefore uses whatever value is current when it is tapped.
 */
package com.obdario.wisdomstudy.adapter.health;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.health.HealthBookBean;

public class RepairReportBookAdapter extends BaseRecyclerViewAdapter<HealthBookBean> {


    public RepairReportBookAdapter(Context context) {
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
        // An empty or null URL clears the image so a recycled view shows no previous cover.
        if (!TextUtils.isEmpty(bean.getImg())){
            mViewHolder.bookicon.setImageURI(bean.getImg());
        } else {
            // Casting to Uri selects the Uri overload of setImageURI; an uncast null would be
            // ambiguous between the String and Uri versions.
            mViewHolder.bookicon.setImageURI((Uri) null);
        }
        // Each bind sets a new listener on the row container that captures this row's bean,
        // replacing the listener from the row's previous binding.
        mViewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras are type 1, the book's id, and reprot_id under the key "report_id".
                // That value stays null if setReprot_id was never called.
                BookDetailActivity_.intent(mContext).extra("type",1).extra("book_id",bean.getId()).extra("report_id",reprot_id).start();
            }
        });

    }

    public String getReprot_id() {
        return reprot_id;
    }

    public void setReprot_id(String reprot_id) {
        this.reprot_id = reprot_id;
    }

    /**
     * One value is shared by every row and is read when a row is clicked.
     */
    String  reprot_id;

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends BaseViewHolder {

        SimpleDraweeView bookicon;
        TextView bookname;
        LinearLayout ll;
        public ViewHolder(View itemView) {
            super(itemView);
            bookicon=(SimpleDraweeView)itemView.findViewById(R.id.item_organizereportrecommend_bookicon);
            bookname=(TextView)itemView.findViewById(R.id.item_organizereportrecommend_bookname);
            ll=(LinearLayout)itemView.findViewById(R.id.item_organizereportrecommend_ll);
        }
    }

}
