/*
 * Binds success-story entries into cards showing an image, a title, a type label chosen from a
 * numeric type, and a read count.
 */
package com.obdario.wisdomstudy.adapter.health;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.health.SuccessExampleBean;

public class HealthConnersSuccessExampleAdapter extends BaseRecyclerViewAdapter<SuccessExampleBean.DataBean> {
    public HealthConnersSuccessExampleAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_success_example, viewGroup, false);
        BaseViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        ViewHolder holder = (ViewHolder) viewHolder;
        SuccessExampleBean.DataBean bean = mList.get(position);
        // Uri.parse throws on a null string, so every bean needs a non-null image address.
        holder.pic.setImageURI(Uri.parse(bean.getImg()));
        holder.title.setText(bean.getTitle());
        // Only type 1 shows the physical-exam label; every other value, including unexpected ones,
        // shows the glasses label.
        if (bean.getType() == 1) {
            holder.type.setText("体检");
        } else {
            holder.type.setText("眼镜");
        }
        // A read count of 12 shows as "浏览(12)".
        holder.num.setText("浏览(" + bean.getRead_count() + ")");
    }

    /**
     * Caches the image and the three text views for each inflated card.
     */
    class ViewHolder extends BaseViewHolder {
        SimpleDraweeView pic;
        TextView title;
        TextView type;
        TextView num;

        public ViewHolder(View itemView) {
            super(itemView);
            pic = (SimpleDraweeView) itemView.findViewById(R.id.item_success_example_pic);
            title = (TextView) itemView.findViewById(R.id.item_success_example_title);
            type = (TextView) itemView.findViewById(R.id.item_success_example_type);
            num = (TextView) itemView.findViewById(R.id.item_success_example_num);
        }
    }
}
