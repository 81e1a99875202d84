/*
 * Fills one pager card with either a user or a bookstore, passed in as a plain Object through
 * setObject. doSomethingAfterViews reads that object once, so setObject has to be called before
 * the views are bound. It picks the background, icon, type label, name, avatar and introduction by
 * the object's class. A tap on the avatar opens the matching detail screen with the object's id.
 */
package com.obdario.wisdomstudy.fragment.bookrack;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookRackDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.bean.BookRack.BookStoreNearByBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 *  描述：书店-下面viewpager
 *
 */
@EFragment(R.layout.fragment_bookshop_viewpager)
public class BookShopBottomViewFragment extends BaseFragment {
    @ViewById(R.id.fragment_bookshop_headbg)
    LinearLayout headbg;
    @ViewById(R.id.fragment_bookshop_typeicon)
    ImageView typeicon;
    @ViewById(R.id.fragment_bookshop_intr)
    TextView intr;
    @ViewById(R.id.fragment_bookshop_typename)
    TextView typename;
    @ViewById(R.id.fragment_bookshop_head)
    SimpleDraweeView head;
    @ViewById(R.id.fragment_bookshop_username)
    TextView username;
   /**
    * Holds a BookStoreNearByBean user or bookstore entry; any other value leaves the views as they
    * are in the layout.
    */
   Object o;
    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        if (o instanceof BookStoreNearByBean.DataBean.UserBean){
            BookStoreNearByBean.DataBean.UserBean bean=(BookStoreNearByBean.DataBean.UserBean)o;
            username.setText(bean.getUsername());
            // The avatar is set only when the URL is non-empty; otherwise the layout's default
            // image stays.
            if (!TextUtils.isEmpty(bean.getAvatar())){
                head.setImageURI(Uri.parse(bean.getAvatar()));
            }
            // An empty description, or one that is the literal text "null" or "<null>", shows the
            // placeholder text instead.
            if (TextUtils.isEmpty(bean.getDescription())||bean.getDescription().equals("null")||bean.getDescription().equals("<null>")){
                intr.setText("未设置书房介绍");
            }else{
                intr.setText(bean.getDescription());
            }
            // Type 0 gets the personal user styling; every other type value is shown as an
            // enterprise.
            if (bean.getType()==0){
            headbg.setBackgroundResource(R.drawable.shape_fragment_bookshop_headbg_user);
                typeicon.setBackgroundResource(R.drawable.gerenyonghu);
                typename.setText("用户");
            }else{
            headbg.setBackgroundResource(R.drawable.shape_fragment_bookshop_headbg_qiye);
                typeicon.setBackgroundResource(R.drawable.qiyeyonghu);
                typename.setText("企业");
            }

        }else  if(o instanceof BookStoreNearByBean.DataBean.BookStoreBean) {
            BookStoreNearByBean.DataBean.BookStoreBean bean=(BookStoreNearByBean.DataBean.BookStoreBean)o;
            // Bookstores always get the bookstore styling and label, with no type check.
            headbg.setBackgroundResource(R.drawable.shape_fragment_bookshop_headbg_shudian);
            typeicon.setBackgroundResource(R.drawable.shudianyonghu);
            if (!TextUtils.isEmpty(bean.getAvatar())) {
                head.setImageURI(Uri.parse(bean.getAvatar()));
            }
            typename.setText("书店");
            username.setText(bean.getName());
            if (TextUtils.isEmpty(bean.getDescription())||bean.getDescription().equals("null")||bean.getDescription().equals("<null>")){
                intr.setText("未设置书房介绍");
            }else{
                intr.setText(bean.getDescription());
            }
        }
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    public void setObject(Object o){
        this.o=o;
    }

    @Click(R.id.fragment_bookshop_head)
    void headClick(){
        // Bookstores open BookRackDetailActivity with type "1" and their id as owner_id; any other
        // object is cast to UserBean and opens UserBRActivity with its id.
        if (o instanceof BookStoreNearByBean.DataBean.BookStoreBean) {
            BookStoreNearByBean.DataBean.BookStoreBean bean=(BookStoreNearByBean.DataBean.BookStoreBean)o;
            BookRackDetailActivity_.intent(getActivity()).extra("type","1").extra("owner_id",bean.getId()).start();
        }else{
            BookStoreNearByBean.DataBean.UserBean bean=(BookStoreNearByBean.DataBean.UserBean)o;
            UserBRActivity_.intent(getActivity()).extra("owner_id",bean.getId()).start();
        }

    }


}
