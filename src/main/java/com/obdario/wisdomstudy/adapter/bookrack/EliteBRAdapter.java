/*
 * Binds the elite book-rack page: a head view with a carousel banner, a search icon and a search
 * field, followed by one row per recommended user. The head binds only after setHeadBean has
 * supplied data; until then it is left as inflated. Each search field edit is stored in
 * searchString, which the caller reads through getSearchString. The SearchListener fires when the
 * icon is tapped or the field becomes empty.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.FigureIntroActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.bean.BookRack.ElitebrBean;
import com.obdario.wisdomstudy.view.RecyclerBanner;
import com.obdario.wisdomstudy.view.recycleview.RecycleViewHolder;
import com.obdario.wisdomstudy.view.recycleview.RecyclerUniversalAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 精英书架页面适配器
 */
public class EliteBRAdapter extends RecyclerUniversalAdapter<ElitebrBean.DataBean.RecommendBean> {

    private ElitebrBean headInfoBean;
    /**
     * Banner entries rebuilt on each head bind; an entry's index here matches its index in the
     * carousel data, which the click handler relies on.
     */
    private List<RecyclerBanner.BannerEntity> urls = new ArrayList<>();
    private String searchString = "";//搜索的key

    private SearchListener searchListener;
    /**
     * The current watcher is kept so it can be removed before a new one is added; otherwise every
     * head rebind would stack another watcher on the same field.
     */
    private TextWatcher searchWatcher;

    public EliteBRAdapter(Context mContext, List<ElitebrBean.DataBean.RecommendBean> data, int layoutId,SearchListener searchListener) {
        super(mContext, data, layoutId);
        this.searchListener = searchListener;
    }

    @Override
    public void setDate(RecycleViewHolder holder, final ElitebrBean.DataBean.RecommendBean bean, int position) {
        SimpleDraweeView mImg = holder.getView(R.id.adapter_fragment_elitebr_simpledraweeview);
        if(!TextUtils.isEmpty(bean.getAvatar())){
            Uri uri = Uri.parse(bean.getAvatar());
            mImg.setImageURI(uri);
        }else
            mImg.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
        StringBuffer stringBuffer = new StringBuffer();
        // Prefixes each group with "#": ["A", "B"] shows "#A#B", and no groups shows an empty
        // string.
        for (String type : bean.getGroups()) {
            stringBuffer.append("#").append(type);
        }
        holder.setText(R.id.adapter_fragment_elitebr_name, bean.getUsername())
                .setText(R.id.adapter_fragment_elitebr_type, stringBuffer.toString())
                .setText(R.id.adapter_fragment_elitebr_collectnum, String.valueOf(bean.getFollow_count()));
        mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserBRActivity_.intent(context).extra("owner_id",bean.getId()).start();
            }
        });
    }

    @Override
    public void setHeadDate(View v, int p) {
        if (headInfoBean != null) {
            RecyclerBanner recyclerBanner = v.findViewById(R.id.fragment_elitebr_recyclerbanner);

            urls.clear();
            // Each carousel item's url becomes the banner's image URL; the entity's own url field
            // is not set here.
            for (int i=0; i<headInfoBean.getData().getCarousel().size();i++) {
                Entity entity = new Entity(headInfoBean.getData().getCarousel().get(i).getUrl());
                urls.add(entity);
            }
            recyclerBanner.setDatas(urls);
            recyclerBanner.setOnPagerClickListener(new RecyclerBanner.OnPagerClickListener() {
                @Override
                public void onClick(RecyclerBanner.BannerEntity bean) {
                    // Maps the tapped entity back to its carousel item by its index in urls. That
                    // item's user_id fills both the intro page query and the owner_id extra, with
                    // type "0".
                    FigureIntroActivity_.intent(context).extra("url","https://www.app-portal.example/characterIntro.html?id="+headInfoBean.getData().getCarousel().get(urls.indexOf(bean)).getUser_id()).extra("type","0").extra("owner_id",headInfoBean.getData().getCarousel().get(urls.indexOf(bean)).getUser_id()).start();
                }
            });

            ImageView searchImg = v.findViewById(R.id.fragment_elitebr_sousuo);
            searchImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchListener.searchClick();
                }
            });

            final EditText searchEt = v.findViewById(R.id.fragment_elitebr_et);
            searchEt.removeTextChangedListener(searchWatcher);
            searchWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every edit stores the current text; when the field becomes empty, the same
                    // callback as the search icon fires.
                    searchString = searchEt.getText().toString();
                    if(searchEt.getText().toString().length()==0) {
                        searchListener.searchClick();
                    }
                }
            };
            searchEt.addTextChangedListener(searchWatcher);
        }
    }

    /**
     * The footer has nothing to bind.
     */
    @Override
    public void setFootDate(View v, int p) {

    }

    /**
     * Banner entry that carries only the image URL passed to its constructor.
     */
    private class Entity implements RecyclerBanner.BannerEntity {
        String url;
        String imgUrl;

        public Entity(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getImgUrl() {
            return imgUrl;
        }
    }

    /**
     * Only stores the data; the head fills from it the next time it is bound.
     */
    public void setHeadBean(ElitebrBean headInfoBean) {
        this.headInfoBean = headInfoBean;
    }

    public String getSearchString() {
        return searchString;
    }

    /**
     * Callback to the page, fired by a tap on the search icon and by clearing the search field.
     */
    public interface SearchListener{
        void searchClick();
    }
}
