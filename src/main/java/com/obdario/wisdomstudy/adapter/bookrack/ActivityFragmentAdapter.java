/*
 * Binds a list of activities under a header of up to three recommended activities, with an empty
 * footer. Each list row shows one activity's image, date range, name and join count, and only its
 * title text opens that activity's detail screen. The header reads the bean given to setHeadBean,
 * so that setter must run before the header is bound. Both row and header taps start the same
 * detail screen with an "id" extra.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.activity.ActivityDetailActivity_;
import com.obdario.wisdomstudy.bean.BookRack.ActivityBean;
import com.obdario.wisdomstudy.view.recycleview.RecycleViewHolder;
import com.obdario.wisdomstudy.view.recycleview.RecyclerUniversalAdapter;

import java.util.List;

public class ActivityFragmentAdapter extends RecyclerUniversalAdapter<ActivityBean.DataBean.RecentBean> {

    /**
     * Source for the header's three recommendation slots; it is read again when a slot is tapped,
     * so a later setHeadBean changes which activity a slot opens.
     */
    private ActivityBean headInfoBean;

    public ActivityFragmentAdapter(Context context, List<ActivityBean.DataBean.RecentBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void setDate(RecycleViewHolder holder, final ActivityBean.DataBean.RecentBean recentBean, int position) {
        SimpleDraweeView mImg = holder.getView(R.id.item_fragment_acitivty_simpledraweeview);
        // An empty or null image string clears any image left on this item.
        if (!TextUtils.isEmpty(recentBean.getImg())) {
            Uri uri = Uri.parse(recentBean.getImg());
            mImg.setImageURI(uri);
        } else {
            mImg.setImageURI((Uri) null);
        }
        // The time line is begin date and end date joined by a slash, and the join count is turned
        // into text so it is not taken as a resource id.
        holder.setText(R.id.item_fragment_acitivty_titletime, recentBean.getBegin_date() + "/" + recentBean.getEnd_date())
                .setText(R.id.item_fragment_acitivty_title, recentBean.getName())
                .setText(R.id.item_fragment_acitivty_joinnum, String.valueOf(recentBean.getJoin_count()));
        // Only the title text opens the detail screen. The listener is set again on every bind, so
        // a reused row always opens the activity it now shows.
        TextView title = holder.getView(R.id.item_fragment_acitivty_title);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityDetailActivity_.intent(context).extra("id", recentBean.getId()).start();
            }
        });
    }

    @Override
    public void setHeadDate(View v, int position) {
        SimpleDraweeView recommend1 = (SimpleDraweeView) v.findViewById(R.id.fragment_activity_recommend1);
        SimpleDraweeView recommend2 = (SimpleDraweeView) v.findViewById(R.id.fragment_activity_recommend2);
        SimpleDraweeView recommend3 = (SimpleDraweeView) v.findViewById(R.id.fragment_activity_recommend3);
        // Each slot is filled only if the list is long enough. With two recommendations, slots 1
        // and 2 get images and slot 3 keeps whatever image it already had.
        if (headInfoBean.getData().getRecommend().size() > 0) {
            recommend1.setImageURI(Uri.parse(headInfoBean.getData().getRecommend().get(0).getImg()));
        }
        if (headInfoBean.getData().getRecommend().size() > 1) {
            recommend2.setImageURI(Uri.parse(headInfoBean.getData().getRecommend().get(1).getImg()));
        }
        if (headInfoBean.getData().getRecommend().size() > 2) {
            recommend3.setImageURI(Uri.parse(headInfoBean.getData().getRecommend().get(2).getImg()));
        }
        recommend1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size is checked again at tap time against the current bean, so a tap on a
                // slot with no matching recommendation does nothing.
                if (headInfoBean.getData().getRecommend().size() > 0) {
                    ActivityDetailActivity_.intent(context).extra("id", headInfoBean.getData().getRecommend().get(0).getId()).start();
                }
            }
        });
        recommend2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headInfoBean.getData().getRecommend().size() > 1) {
                    ActivityDetailActivity_.intent(context).extra("id", headInfoBean.getData().getRecommend().get(1).getId()).start();
                }
            }
        });
        recommend3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headInfoBean.getData().getRecommend().size() > 2) {
                    ActivityDetailActivity_.intent(context).extra("id", headInfoBean.getData().getRecommend().get(2).getId()).start();
                }
            }
        });
    }

    @Override
    public void setFootDate(View v, int position) {
    }

    public void setHeadBean(ActivityBean headInfoBean) {
        this.headInfoBean = headInfoBean;
    }
}
