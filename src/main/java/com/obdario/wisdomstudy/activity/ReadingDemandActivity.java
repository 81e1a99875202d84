/*
 * Lets the user pick reading-interest tags across three swipeable pages and saves the picks to the
 * server. doSomethingAfterViews inflates the three pages and links the pager and radio group in
 * both directions. It then calls GetTagsTask, whose reply builds one check box per tag through the
 * three init methods. Each check box puts its tag into, or removes it from, the shared
 * selectedLables map as it toggles, so the map follows what is checked on screen. SetTagsTask
 * sends the map's ids as a comma list; on success, jumpToMain either opens the main screen or
 * returns the selection count to the caller, depending on the type extra.
 */
package com.obdario.wisdomstudy.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Me.TagBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import io.github.francoiscampbell.circlelayout.CircleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_reading_demand)
public class ReadingDemandActivity extends BaseActivity {


    /**
     * Holds the radio buttons edu_rb, life_rb and novel_rb, which mirror pages 0, 1 and 2 of the
     * pager.
     */
    @ViewById(R.id.lable_rg)
    RadioGroup rg;
    @ViewById(R.id.pass_lable)
    TextView pass;
    @ViewById(R.id.lable_viewpager)
    ViewPager viewPager;
    /**
     * Page views in pager order: index 0 education, 1 life, 2 novel. The adapter reads this same
     * list, so the order must match the radio-button mapping and the tag-group indices in
     * GetTagsTask.
     */
    ArrayList<View> views = new ArrayList<>();
    //全局变量
    //View
    View eduView;
    View lifeView;
    View novelView;

    //CircleLayout
    CircleLayout eduLy;
    CircleLayout lifeLy;
    CircleLayout novelLy;

    CheckBox edu1;
    CheckBox edu2;
    CheckBox edu3;
    CheckBox edu4;
    CheckBox edu5;
    CheckBox edu6;
    CheckBox edu7;
    CheckBox edu8;
    ImageView eduImg;
    TextView edu;

    CheckBox life1;
    CheckBox life2;
    CheckBox life3;
    CheckBox life4;
    CheckBox life5;
    CheckBox life6;
    CheckBox life7;
    CheckBox life8;
    ImageView lifeImg;
    TextView life;

    CheckBox novel1;
    CheckBox novel2;
    CheckBox novel3;
    CheckBox novel4;
    CheckBox novel5;
    CheckBox novel6;
    CheckBox novel7;
    CheckBox novel8;
    ImageView novelImg;
    TextView novel;

    /**
     * Maps tag id to tag name for each checked box. Because it is keyed by id, a tag checked twice
     * keeps one entry, and only the keys are sent on save.
     */
    Map<Integer,String> selectedLables = new HashMap<>();
    /**
     * Compared with "0" by equals; any other value, including the default, takes the
     * return-to-caller path.
     */
    @Extra("type")
    String type = "1";//type为1时,从设置页面访问,finish当前界面即可;type为0时从注册页面访问

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // "0" shows a skip label and any other type shows a back label; the same test decides what
        // this button does in onClick.
        if (type.equals("0")){
            pass.setText("跳过");
        }else{
            pass.setText("返回");
        }
        // Pages are inflated without a parent because the pager attaches them itself in
        // instantiateItem.
        eduView = getLayoutInflater().inflate(R.layout.view_label_edu,null);
        novelView = getLayoutInflater().inflate(R.layout.view_lable_novel,null);
        lifeView = getLayoutInflater().inflate(R.layout.view_lable_life,null);
        eduLy = (CircleLayout)eduView.findViewById(R.id.edu_ly);
        lifeLy = (CircleLayout)lifeView.findViewById(R.id.life_ly);
        novelLy = (CircleLayout)novelView.findViewById(R.id.novel_ly);

        // All three page layouts reuse the id lable_text, so each lookup is scoped to its own
        // inflated view.
        edu = (TextView)eduView.findViewById(R.id.lable_text);
        life = (TextView)lifeView.findViewById(R.id.lable_text);
        novel = (TextView)novelView.findViewById(R.id.lable_text);

        views.add(eduView);
        views.add(lifeView);
        views.add(novelView);

        viewPager.setAdapter(new ReadingDemandActivity.MyAdapter(views));
        // Keeps the radio group in step when the user swipes; the other direction is handled by
        // the radio clicks in onClick.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        rg.check(R.id.edu_rb);
                        break;
                    case 1:
                        rg.check(R.id.life_rb);
                        break;
                    case 2:
                        rg.check(R.id.novel_rb);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tags are loaded only after the circle layouts and title views are found, since the init
        // methods write into them.
        GetTagsTask();
    }
    /**
     * Builds the education page's check boxes from the first tag group; a null group leaves the
     * page untouched. Each tag becomes a 170 by 170 pixel box placed by the circle layout.
     */
    void initLableEdu(TagBean.DataBean tagsData){
        if (tagsData != null) {
            edu.setText(tagsData.getName());
            final List<TagBean.DataBean.TagsBean> tags = tagsData.getTags();
            for (int i = 0;i<tags.size();i++){
                final TagBean.DataBean.TagsBean bean = tags.get(i);
                final CheckBox c = new CheckBox(this);
                c.setText(bean.getName());
                c.setTextColor(getResources().getColor(R.color.grey_blue));
                // An empty ColorDrawable replaces the check mark, so only the background image and
                // the text colour show the state.
                c.setButtonDrawable(new ColorDrawable());
                c.setBackgroundResource(R.drawable.jiaoyulei);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(170,170);
                c.setLayoutParams(params);
                c.setGravity(Gravity.CENTER);
                // The listener is attached before setChecked below, so tags the server marks with
                // selected == 1 enter selectedLables at once. With the opposite order, a
                // preselected tag would show as checked but would not be saved unless toggled.
                c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked){
                            c.setTextColor(getResources().getColor(R.color.blue_lable));
                            selectedLables.put(bean.getId(),bean.getName());
                        }else{
                            c.setTextColor(getResources().getColor(R.color.textGray));
                            selectedLables.remove(bean.getId());
                        }
                    }
                });
                if (bean.getSelected()==1){
                    c.setChecked(true);
                }else{
                    // setChecked(false) on a fresh, unchecked box fires no change, so the box
                    // keeps its grey_blue starting colour until the user toggles it.
                    c.setChecked(false);
                }
                eduLy.addView(c);
            }

        }

    }
    /**
     * Same construction as initLableEdu for the second group, with the life colours and
     * background; its ids go into the same shared map.
     */
    void initLableLife(TagBean.DataBean tagsData){
        if (tagsData != null) {
            life.setText(tagsData.getName());
            final List<TagBean.DataBean.TagsBean> tags = tagsData.getTags();
            for (int i = 0; i<tags.size();i++){
                final TagBean.DataBean.TagsBean bean = tags.get(i);
                final CheckBox c = new CheckBox(this);
                c.setText(bean.getName());
                c.setTextColor(getResources().getColor(R.color.grey_green));
                c.setButtonDrawable(new ColorDrawable());
                c.setBackgroundResource(R.drawable.shenghuolei);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(170,170);
                c.setLayoutParams(params);
                c.setGravity(Gravity.CENTER);
                c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked){
                            c.setTextColor(getResources().getColor(R.color.green_lable));
                            selectedLables.put(bean.getId(),bean.getName());
                        }else{
                            c.setTextColor(getResources().getColor(R.color.textGray));
                            selectedLables.remove(bean.getId());
                        }
                    }
                });
                if (bean.getSelected()==1){
                    c.setChecked(true);
                }else{
                    c.setChecked(false);
                }
                lifeLy.addView(c);

            }

        }

    }
    /**
     * Same construction for the third group with the novel colours. An id present in more than one
     * group is stored only once in selectedLables.
     */
    void initLableNovel(TagBean.DataBean tagsData){
        if (tagsData != null) {
            novel.setText(tagsData.getName());
            final List<TagBean.DataBean.TagsBean> tags = tagsData.getTags();
            for (int i = 0; i<tags.size();i++) {
                final TagBean.DataBean.TagsBean bean = tags.get(i);
                final CheckBox c = new CheckBox(this);
                c.setText(bean.getName());
                c.setTextColor(getResources().getColor(R.color.grey_orange));
                c.setButtonDrawable(new ColorDrawable());
                c.setBackgroundResource(R.drawable.xiaoshuolei);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(170, 170);
                c.setLayoutParams(params);
                c.setGravity(Gravity.CENTER);
               c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            c.setTextColor(getResources().getColor(R.color.orange_lable));
                            selectedLables.put(bean.getId(),bean.getName());
                        } else {
                            c.setTextColor(getResources().getColor(R.color.textGray));
                            selectedLables.remove(bean.getId());
                        }
                    }
                });
                if (bean.getSelected()==1){
                    c.setChecked(true);
                }else{
                    c.setChecked(false);
                }
                novelLy.addView(c);
            }
        }
    }

    @Override
    public void doSomethingOnClick(View view) {

    }
    /**
     * Radio buttons move the pager to pages 0 to 2; what the pass and save buttons do depends on
     * type and on the server reply.
     */
    @Click({R.id.edu_rb,R.id.life_rb,R.id.novel_rb,R.id.pass_lable,R.id.save_lable})
    void onClick(View v){
        switch (v.getId()){
            case R.id.edu_rb:
                viewPager.setCurrentItem(0);
                break;
            case R.id.life_rb:
                viewPager.setCurrentItem(1);
                break;
            case R.id.novel_rb:
                viewPager.setCurrentItem(2);
                break;
            case R.id.pass_lable:
                // From registration ("0"), the main screen is started without finishing this one;
                // otherwise this screen simply closes.
                if (type.equals("0")){
                    MainActivity_.intent(this).start();
                }else{
                    finish();
                }

                break;
            case R.id.save_lable:

                SetTagsTask();
                break;

        }
    }

    /**
     * Serves the prebuilt page views directly. Each page's key object is the view itself, which
     * isViewFromObject checks by identity.
     */
    public class MyAdapter extends PagerAdapter {
        ArrayList<View> viewLists;

        public MyAdapter(ArrayList<View> lists) {
            viewLists = lists;

        }
        @Override
        public int getCount() {
            return viewLists.size();

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;

        }

        /**
         * Removes the page view when it leaves the pager's kept range. The view stays in
         * viewLists, so instantiateItem adds the same instance back with its check boxes and their
         * states intact.
         */
        @Override
        public void destroyItem(View view, int position, Object object)

        {
            ((ViewPager) view).removeView(viewLists.get(position));
        }

        @Override
        public Object instantiateItem(View view, int position) {
            ((ViewPager) view).addView(viewLists.get(position), 0);
            return viewLists.get(position);

        }

    }


    /**
     * Fetches the tag groups behind a black-masked loading HUD, which is dismissed first in every
     * callback branch. Groups 0, 1 and 2 go to the education, life and novel pages; extra groups
     * are ignored, and missing ones leave their page empty. For example, a two-group reply fills
     * only education and life.
     */
    void GetTagsTask(){
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        JHttp.GetTag(TagBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                // A null result is reported as a server error.
                if (t == null){
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                }else{
                    TagBean demo = (TagBean)t;
                    // Only code 200 counts as success; any other code shows the server's message.
                    if (demo.getCode() == 200){
                        List<TagBean.DataBean> tagList = demo.getData();
                        if (tagList != null && tagList.size()>0){
                            TagBean.DataBean tags = tagList.get(0);
                            if (tags != null){
                                initLableEdu(tags);
                            }
                            if (tagList.size()>1){
                                TagBean.DataBean tags1 = tagList.get(1);
                                if (tags1 != null){
                                    initLableLife(tags1);
                                }
                            }
                            if (tagList.size()>2){
                                TagBean.DataBean tags2 = tagList.get(2);
                                if (tags2 != null){
                                    initLableNovel(tags2);
                                }
                            }
                            
                    }
                    }else{
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                }
            }
        });

    }

    /**
     * Joins the selected ids with commas and sends them; with nothing selected, tags is never
     * filled, so a prompt is shown and no request is made.
     */
    void SetTagsTask(){
        String tags = "";
        if (selectedLables != null && selectedLables.size()>0){
            StringBuffer buffer = new StringBuffer();
            // Example: ids 3 and 12 build "3,12,", and the substring drops the final comma to give
            // "3,12". The order follows HashMap iteration, not the order in which boxes were
            // checked.
            for (int key:selectedLables.keySet()){
                buffer.append(key+",");
            }
            String t = buffer.toString();
            tags = t.substring(0,t.length()-1);
        }
        if (TextUtils.isEmpty(tags)){
            mSVProgressHUD.showInfoWithStatus("请选择！");
        }else{
            mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
            JHttp.SetUserTag(tags,BaseBean.class, new NovateHttp.HttpResultListener() {
                @Override
                public <T> void httpResult(T t) {
                    mSVProgressHUD.dismissImmediately();
                    if (t == null){
                        mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    }else{
                        BaseBean demo = (BaseBean)t;
                        // On code 200 the success message is shown and jumpToMain is scheduled;
                        // other codes show the server message and leave the screen open.
                        if (demo.getCode() == 200){
                            mSVProgressHUD.showSuccessWithStatus("已保存");
                            jumpToMain();
                        }else{
                            mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs on the UI thread one second after being called, so the success message stays visible
     * before the screen changes.
     */
    @UiThread(delay = 1000)
    void jumpToMain(){
        // After registration, the main screen opens with an isregister extra and this screen
        // closes. Otherwise the caller receives result code 0 and the count of selected tags as a
        // string in tagsNum, for example "3" for three checked boxes.
        if (type.equals("0")){
            MainActivity_.intent(this).extra("isregister", "isregister").start();
            finish();
        }else{
            Intent intent = new Intent();
            intent.putExtra("tagsNum",String.valueOf(selectedLables.size()));
            setResult(0,intent);
            finish();
        }

    }
}
