/*
 * Builds the home page's fixed four-entry channel menu, whose text is hard-coded per position
 * rather than taken from list data. Positions 0, 1 and 2 get their own title and tagline, and any
 * other position gets the last one. Tapping an entry's background image starts the bookshelf
 * channel screen with the row's position as the page extra.
 */
package com.obdario.wisdomstudy.adapter.homepager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookRackChannelActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;

public class HomepagerFragmentAdapter extends BaseRecyclerViewAdapter<String> {
    private LayoutInflater mInflater;

    public HomepagerFragmentAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_fragment_homepager_recyclerview, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder h, final int i) {
        final ViewHolder holder = (ViewHolder) h;
        // Positions 0 to 2 have their own labels; position 3, the only other one getItemCount
        // allows, takes the else branch.
        if (i == 0) {
            holder.title.setText("精英");
            holder.content.setText("行业大咖们的书房");

        } else if (i == 1) {
            holder.title.setText("书店");
            holder.content.setText("附近书房书店上新啦");

        } else if (i == 2) {
            holder.title.setText("专题");
            holder.content.setText("每周看专题，读书不会迷");

        } else {
            holder.title.setText("活动");
            holder.content.setText("交流想法，邂逅美好");

        }
        holder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i is final, so each listener passes the position it was bound at, 0 to 3, as
                // page.
                BookRackChannelActivity_.intent(mContext).extra("page", i).start();
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is always 4 regardless of mList, and binding never reads mList, so the menu
        // shows even when no list has been set.
        return 4;
    }

    public class ViewHolder extends BaseViewHolder {
        TextView content, title;
        SimpleDraweeView mImg;

        public ViewHolder(View v) {
            super(v);
            content = (TextView) v.findViewById(R.id.item_fragment_homepager_recyclerview_content);
            title = (TextView) v.findViewById(R.id.item_fragment_homepager_recyclerview_title);
            mImg = (SimpleDraweeView) v.findViewById(R.id.item_fragment_homepager_recyclerview_bg);
        }

    }

    private int WRITE_COARSE_LOCATION_REQUEST_CODE = 101;

}
