/*
 * Lists the tags of a custom area as cards, one per mList entry, each with a background image, a
 * tag name and a description, inflated from item_bsbrprefecturechild.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BookRack.CusAreaTagListBean;

/**
 * Item count and list storage are not overridden here, so both come from BaseRecyclerViewAdapter.
 */
public class BSBRPrefectureChildAdapter extends BaseRecyclerViewAdapter<CusAreaTagListBean.DataBean> {
    public BSBRPrefectureChildAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_bsbrprefecturechild, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        CusAreaTagListBean.DataBean bean = mList.get(position);

        // The cast holds because onCreateViewHolder creates only this holder type.
        ViewHolder mViewHolder = (ViewHolder) holder;

        if (TextUtils.isEmpty(bean.getAvatar())) {
            mViewHolder.bg.setImageURI("res:///" + R.drawable.default_image);
        } else {
            mViewHolder.bg.setImageURI(bean.getAvatar());
        }

        mViewHolder.name.setText(bean.getTag_name());
        mViewHolder.info.setText(bean.getDescription());
    }

    /**
     * Package-private holder that caches the three card views once per inflated row.
     */
    class ViewHolder extends BaseViewHolder {

        SimpleDraweeView bg;
        TextView name;
        TextView info;

        public ViewHolder(View itemView) {
            super(itemView);
            bg = (SimpleDraweeView) itemView.findViewById(R.id.item_bsbrprefecturechild_bg);
            name = (TextView) itemView.findViewById(R.id.item_bsbrprefecturechild_name);
            info = (TextView) itemView.findViewById(R.id.item_bsbrprefecturechild_info);
        }
    }
}
