/*
 * Renders a mixed list of BRBean places in one RecyclerView, choosing a row layout from each
 * bean's type field. getItemViewType maps type 0 to the elite layout, 1 to item_ranklist and 2 to
 * the bookstore layout. onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * casts the holder back by the same type before filling it. Elite and BS rows both show a distance
 * in metres or kilometres and fall back to item_name when name is empty. Elite rows also get a
 * nested NearByTagAdapter for their tags.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BookRack.BRBean;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;

import java.text.DecimalFormat;
import java.util.List;

public class NearbyBRAdapter extends BaseRecyclerViewAdapter<BRBean> {
    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder; they equal the bean type values 0, 1 and 2.
     */
    public static final int TYPE_BR_ELITE = 0x0000;
    public static final int TYPE_BR_BS = 0x0001;
    public static final int TYPE_BR_FEATURE = 0x0002;
    private LayoutInflater mInflater;

    public NearbyBRAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        BaseViewHolder baseViewHolder = null;
        if (i == TYPE_BR_BS) {
            baseViewHolder = new BSViewHolder(mInflater.inflate(R.layout.item_ranklist, viewGroup, false));
        } else if (i == TYPE_BR_FEATURE) {
            baseViewHolder = new FeatureViewHolder(mInflater.inflate(R.layout.item_local_bookstore, viewGroup, false));
        } else if (i == TYPE_BR_ELITE) {
            baseViewHolder = new EliteViewHolder(mInflater.inflate(R.layout.item_local_elite, viewGroup, false));
        }
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder,position);
        BSViewHolder bsViewHolder;
        EliteViewHolder eliteViewHolder;
        String distance;
        // One decimal place for kilometres, e.g. 1530 becomes 1.53 and prints as "1.5". Only
        // values above 1000 metres are formatted with it.
        DecimalFormat df=new DecimalFormat("#.0");
        // The switch uses the same type mapping that chose the holder in onCreateViewHolder, so
        // each cast matches the holder class created for that position.
        switch (getItemViewType(position)) {
            case TYPE_BR_ELITE:
                eliteViewHolder = (EliteViewHolder) viewHolder;
                BRBean bean = mList.get(position);
                eliteViewHolder.name.setText(bean.getName());
                eliteViewHolder.intro.setText(bean.getDescription());
                eliteViewHolder.count.setText(bean.getBook_count() + "本藏书");
                // Distances above 1000 are shown in km, e.g. 1530 gives "1.5km". A distance of
                // 1000 or less stays in metres as the raw value with "m" appended.
                if (mList.get(position).getDistance()>1000){
                    distance=df.format(mList.get(position).getDistance() / 1000.0)+"km";
                }else {
                    distance=mList.get(position).getDistance()+"m";
                }
                // The formatted text is prefixed with a fixed label. The view is made visible
                // explicitly rather than relying on the layout's default.
                eliteViewHolder.distance.setText("距离"+distance);
                eliteViewHolder.distance.setVisibility(View.VISIBLE);
                // A null or empty avatar clears the image so a recycled row does not show the
                // previous bean's picture.
                if (!TextUtils.isEmpty(bean.getAvatar())) {
                    eliteViewHolder.post.setImageURI(Uri.parse(bean.getAvatar()));
                } else {
                    eliteViewHolder.post.setImageURI((Uri) null);
                }
                // Runs after the name was set, so an empty name is overwritten by item_name.
                if(TextUtils.isEmpty(mList.get(position).getName())){
                    eliteViewHolder.name.setText(mList.get(position).getItem_name());
                }
                List<String> tagBean = mList.get(position).getTags();
                // Each bind builds a new horizontal layout manager and a new NearByTagAdapter for
                // this row's tags, replacing whatever a recycled holder had.
                FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                eliteViewHolder.tags.setLayoutManager(linearLayoutManager);
                NearByTagAdapter nearByTagAdapter = new NearByTagAdapter(mContext);
                nearByTagAdapter.setList(tagBean);
                eliteViewHolder.tags.setAdapter(nearByTagAdapter);
                break;
            case TYPE_BR_BS:
                bsViewHolder = (BSViewHolder) viewHolder;
                // The score is halved into the star rating, e.g. a score of 7 gives 3.5 stars. The
                // grade text shows the unhalved score with a suffix.
                bsViewHolder.ratingBar.setRating((float) mList.get(position).getScore() / 2);
                bsViewHolder.icon.setImageURI(mList.get(position).getAvatar());
                bsViewHolder.grade.setText(mList.get(position).getScore() + "分");
                bsViewHolder.name.setText(mList.get(position).getName());
                bsViewHolder.info.setText(mList.get(position).getDescription());
                // Same fallback as the elite row: an empty name is replaced by item_name after the
                // name was written.
                if(TextUtils.isEmpty(mList.get(position).getName())){
                    bsViewHolder.name.setText(mList.get(position).getItem_name());
                }
                if (mList.get(position).getDistance()>1000){
                    distance=df.format(mList.get(position).getDistance() / 1000.0)+"km";
                }else {
                    distance=mList.get(position).getDistance()+"m";
                }
                bsViewHolder.distance.setText("距离"+distance);
                bsViewHolder.distance.setVisibility(View.VISIBLE);
                break;
            // Feature rows keep the inflated item_local_bookstore layout unchanged; nothing from
            // the bean is written.
            case TYPE_BR_FEATURE:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Types 0, 1 and 2 map to the elite, BS and feature codes; any other type yields -1, which
        // none of the holder branches match.
        return mList.get(position).getType() == 0 ? TYPE_BR_ELITE :
                mList.get(position).getType() == 1 ? TYPE_BR_BS :
                        mList.get(position).getType()==2?TYPE_BR_FEATURE:-1;
    }

    /**
     * Holder for item_ranklist rows; rangicon is looked up, but this adapter does not set it.
     */
    public class BSViewHolder extends BaseViewHolder {
        SimpleDraweeView icon;
        TextView name, info, grade,distance;
        ImageView rangicon;
        RatingBar ratingBar;

        public BSViewHolder(View view) {
            super(view);
            icon = (SimpleDraweeView) view.findViewById(R.id.item_ranklist_icon);
            name = (TextView) view.findViewById(R.id.item_ranklist_name);
            info = (TextView) view.findViewById(R.id.item_ranklist_info);
            rangicon = (ImageView) view.findViewById(R.id.item_ranklist_rangicon);
            ratingBar = (RatingBar) view.findViewById(R.id.item_ranklist_rating);
            grade = (TextView) view.findViewById(R.id.item_ranklist_grade);
            //获取距离
            distance = (TextView) view.findViewById(R.id.item_ranklist_distance);
        }
    }
    /**
     * Holder for item_local_elite rows, with the extra distance view that LocalEliteAdapter's
     * holder does not look up.
     */
    public class EliteViewHolder extends BaseViewHolder{
        SimpleDraweeView post;
        TextView name, count, intro, distance;
        RecyclerView tags;

        public EliteViewHolder(View itemView) {
            super(itemView);
            post = (SimpleDraweeView) itemView.findViewById(R.id.elite_image_local_item);
            name = (TextView) itemView.findViewById(R.id.elite_name_local_item);
            count = (TextView) itemView.findViewById(R.id.elite_count_local_item);
            intro = (TextView) itemView.findViewById(R.id.elite_intro_local_item);
            tags = (RecyclerView) itemView.findViewById(R.id.tags_elite_local_item);
            distance = (TextView) itemView.findViewById(R.id.elite_distance_local_item);
        }
    }
    /**
     * Holder for item_local_bookstore rows; the feature branch leaves its views as inflated.
     */
    public class FeatureViewHolder extends BaseViewHolder{
        SimpleDraweeView post;
        TextView name, intro;
        RecyclerView tags;

        public FeatureViewHolder(View itemView) {
            super(itemView);
            post = (SimpleDraweeView) itemView.findViewById(R.id.bookstore_image_local_item);
            name = (TextView) itemView.findViewById(R.id.bookstore_name_local_item);
            intro = (TextView) itemView.findViewById(R.id.bookstore_intro_local_item);
            tags = (RecyclerView) itemView.findViewById(R.id.tags_local_item);
        }
    }
}
