/*
 * Shows one bookshelf's details: a header plus a three-column grid of books, with paging, keyword
 * search inside the shelf, a floating menu for intro, sharing, map navigation and collecting, and
 * WeChat and Weibo sharing. On start it fetches page one; each successful response is flattened
 * into grid entries and handed to an adapter method that creates the adapter once and afterwards
 * replaces or appends its list. Search results flow through the same adapter, so a snapshot of the
 * shelf list is kept for restoring when search is closed. The fields isSearch, page, rackPage and
 * searchPage decide which request a load-more tap sends and with which page number.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.adapter.CusMapAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.BookRackDetailAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBean;
import com.obdario.wisdomstudy.bean.BookRack.SearchBookRackBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.SystemUtils;
import com.obdario.wisdomstudy.utils.Util;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 书房详情页面
 *
 */
@EActivity(R.layout.activity_bookrackdetail)
public class BookRackDetailActivity extends BaseActivity implements MyRecycleView.OnLoadingClickLinstener
        , BookRackDetailAdapter.ChaListener{

    @ViewById(R.id.activity_bookrackdetail_collecting)
    FloatingActionButton collecting; //收藏
    @ViewById(R.id.activity_bookrackdetail_bookgv)
    MyRecycleView recyclerView;
    @ViewById(R.id.activity_bookrackdetail_open)
    FloatingActionsMenu open;
    @ViewById(R.id.activity_bookrackdetail_introing)
    FloatingActionButton introing; //简介
    @ViewById(R.id.activity_bookrackdetail_naving)
    FloatingActionButton naving; //地图
    @ViewById(R.id.activity_bookrackdetail_navingtv)
    TextView navingTv;
    @ViewById(R.id.activity_bookrackdetail_shareing)
    FloatingActionButton shareing; //分享
    @ViewById(R.id.activity_bookrackdetail_openmask)
    FloatingActionButton openmask; //提起选项框
    @ViewById(R.id.floatingactionsmenu_mask)
    View mask;

    /**
     * Shelf kind passed by the caller; "0" hides the map button and label, enables collecting and
     * selects the character intro page, any other value the shop intro page.
     */
    @Extra("type")
    String type;
    /**
     * Id of the shelf owner, sent with every shelf and search request and placed in the intro and
     * share URLs.
     */
    @Extra("owner_id")
    int owner_id;
    /**
     * Filled from the shelf info description on each successful load; the map dialog uses it as
     * the address to look up.
     */
    String addressString = "";

    private BookRackBean bean;    //解析的mBean
    private SearchBookRackBean searchBookRackBean;    //解析的mBean
    private BookRackDetailAdapter bookRackDetailAdapter; //获取书房书籍详情的Adapter
    /**
     * Mirrors the adapter's current list after every shelf or search update.
     */
    private List<BookRackBean.DataBean.DetailBean> allList; //全部数据
    /**
     * Updated only by shelf loads, never by search, so closing search can put the shelf grid back.
     */
    private List<BookRackBean.DataBean.DetailBean> allOldList; //书房原始数据，退出搜索时恢复
    /**
     * Page number the adapter methods check: 1 means create or replace, anything higher means
     * append.
     */
    private int page = 1; //页码
    private int rackPage = 1; //书房列表页码
    private int searchPage = 1; //搜索结果页码

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("书房详情");
        // The string comparison throws if the "type" extra was not supplied.
        if (type.equals("0")) {
            naving.setVisibility(View.GONE);
            navingTv.setVisibility(View.GONE);
        }
        allList = new ArrayList<>();
        allOldList = new ArrayList<>();
        // The loading state starts here and is stopped by whichever response callback runs first.
        recyclerView.startLoad();
        getBookShelfData();
    }

    /**
     * 适配器
     */
    private void addAdapter(List<BookRackBean.DataBean.DetailBean> mLists) {
        // The adapter is built only on the first page of the first response, because the header
        // needs the bean's info, which exists only after a successful response.
        if (page == 1 && bookRackDetailAdapter == null) {
            bookRackDetailAdapter = new BookRackDetailAdapter(this, mLists, R.layout.adapter_bookrack, type,
                    owner_id,this);
            // Passes 9 to setMaxNum, and the grid is set to three columns.
            bookRackDetailAdapter.setMaxNum(9);
            recyclerView.setNeedLoadingMore(true);
            recyclerView.setAdapterGridAndListViewVertical(3);
            View headView = LayoutInflater.from(this).inflate(R.layout.head_bookrack_detail, null);
            bookRackDetailAdapter.addHeadView(headView);
            bookRackDetailAdapter.setHeadBean(bean.getData().getInfo());
            recyclerView.setAdapter(bookRackDetailAdapter);
            recyclerView.setNotShowViewBg(true);
            recyclerView.setOnLoadingClick(this);
        } else if (page == 1) {
            bookRackDetailAdapter.setList(mLists);
        } else {
            bookRackDetailAdapter.addListMore(mLists);
        }
        // Both lists are copied from the adapter rather than from mLists, so after an append they
        // hold all pages loaded so far, not just the newest one.
        allList.clear();
        allList.addAll(bookRackDetailAdapter.getList());
        allOldList.clear();
        allOldList.addAll(bookRackDetailAdapter.getList());
    }

    @Override
    public void setOnRecyclerViewClick(boolean type, int pager) {
        // Load-more callback from the grid: the new page is written to the shared page field and
        // also to the counter of the active mode, so each mode resumes from its own page.
        page = pager;
        if (isSearch) {
            searchPage = pager;
            searchBookShelfData(keyword);
        } else {
            rackPage = pager;
            getBookShelfData();
        }
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Click(R.id.activity_bookrackdetail_openmask)
    void setOpenmask() {
        // Toggles the floating menu, then syncs the mask and the icon to the new expanded state so
        // the mask covers the screen only while the menu is open.
        open.toggle();
        if (open.isExpanded()) {
            mask.setVisibility(View.VISIBLE);
            openmask.setIcon(R.drawable.icon_plus);
        } else {
            mask.setVisibility(View.GONE);
            openmask.setIcon(R.drawable.shujiaweizhankai);
        }
    }

    @Click(R.id.activity_bookrackdetail_introing)
    void setIntroing() {
        // Each menu action first collapses the menu and resets the mask and icon, matching the
        // collapsed state set by setOpenmask.
        open.collapse();
        openmask.setIcon(R.drawable.shujiaweizhankai);
        mask.setVisibility(View.GONE);
        if (type.equals("0")) {
            // Opens the same intro screen with a different page: character intro for type "0",
            // shop intro otherwise; the owner id goes into the query string and is also passed as
            // an extra.
            FigureIntroActivity_.intent(this)
                    .extra("url", "https://www.readingroom.example/characterIntro.html?id=" + owner_id)
                    .extra("type", type)
                    .extra("owner_id", owner_id)
                    .extra("isFromIntro", true)
                    .start();
        } else {
            FigureIntroActivity_.intent(this)
                    .extra("url", "https://www.readingroom.example/bookshopIntro.html?id=" + owner_id)
                    .extra("type", type)
                    .extra("owner_id", owner_id)
                    .extra("isFromIntro", true)
                    .start();
        }
    }

    @Click(R.id.activity_bookrackdetail_shareing)
    void setShareing() {
        open.collapse();
        mask.setVisibility(View.GONE);
        openmask.setIcon(R.drawable.shujiaweizhankai);
        // Builds a share dialog with three buttons: the positive one shares to a WeChat chat (0),
        // the other one to WeChat Moments (1), and the third to Weibo.
        BookRackAlertDialog.Builder builder = new BookRackAlertDialog.Builder(this);
        builder.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {

            @Override
            public void onClick(BookRackAlertDialog dialog, String pwd) {
                dialog.dismiss();
                wxShare(0);
            }
        }).setOtherButtonListener(new BookRackAlertDialog.Builder.OtherButtonListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String pwd) {
                dialog.dismiss();
                wxShare(1);
            }
        }).setSinaButtonListener(new BookRackAlertDialog.Builder.SinaOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String pwd) {
                dialog.dismiss();
                sinaShare();
            }
        }).createShare().show();
    }

    void sinaShare() {
        // Posts a webpage message to Weibo with a timestamp as the transaction id and an empty
        // token; only a completed request shows feedback, while errors and cancels are ignored.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = getWebpageObj();
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        AuthInfo authInfo = WisdomStudyApp.getInstance().mAuthInfo;
        String token = "";
        WisdomStudyApp.getInstance().mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {
            @Override
            public void onWeiboException(WeiboException arg0) {
            }

            @Override
            public void onComplete(Bundle bundle) {
                mSVProgressHUD.showSuccessWithStatus("分享成功！");
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Builds the Weibo webpage card from the loaded shelf, so it depends on bean having been set
     * by a successful load.
     */
    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        // Title fallback order: shelf name, then username plus the shelf suffix, then name plus
        // the suffix. For example, a null shelf name and a username of "li" give "li" followed by
        // the suffix.
        if (bean.getData().getInfo().getBookshelf_name() != null) {
            mediaObject.title = bean.getData().getInfo().getBookshelf_name();
        } else if (bean.getData().getInfo().getUsername() != null) {
            mediaObject.title = bean.getData().getInfo().getUsername() + "的书房";
        } else {
            mediaObject.title = bean.getData().getInfo().getName() + "的书房";
        }
        mediaObject.description = "更多内容，尽在智慧书房！";
        // 设置网页对象的缩略图
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        mediaObject.setThumbImage(bitmap);
        // The link carries owner_id and type, the same values this screen was opened with.
        mediaObject.actionUrl = "https://www.readingroom.example/bookshelf.html?owner_id=" + owner_id + "&type=" + type;
        return mediaObject;
    }

    @Click(R.id.activity_bookrackdetail_naving)
    void setNaving() {
        open.collapse();
        openmask.setIcon(R.drawable.shujiaweizhankai);
        mask.setVisibility(View.GONE);
        // The dialog lists only map apps that are installed, so its entries can be zero, one or
        // two; with none, a prompt to install one is shown instead.
        List<String> mapStrings = new ArrayList<>();
        if (SystemUtils.isInstallByread("com.autonavi.minimap")) {
            mapStrings.add("高德地图");
        }
        if (SystemUtils.isInstallByread("com.baidu.BaiduMap")) {
            mapStrings.add("百度地图");
        }
        if (mapStrings.size() == 0) {
            mSVProgressHUD.showInfoWithStatus("请先安装高德或百度地图");
        } else {
            showDialog(mapStrings);
        }
    }

    @Click(R.id.activity_bookrackdetail_collecting)
    void collectAction() {
        open.collapse();
        openmask.setIcon(R.drawable.shujiaweizhankai);
        mask.setVisibility(View.GONE);
        // Collecting works only for type "0". The request asks for the opposite of the current
        // is_collected flag: "0" sends "1", and any other value, or missing data, sends "0".
        if (type.equals("0")) {
            if (null != bean.getData() && bean.getData().getInfo().getIs_collected().equals("0")) {
                setCollect("1");
            } else {
                setCollect("0");
            }
        } else {
            mSVProgressHUD.showInfoWithStatus("暂未开放分享功能");
        }
    }

    /**
     * 收藏书房
     */
    void setCollect(final String is_collect) {
        // Sends the requested collect state for this shelf id and applies it locally only when the
        // response code is 200, so the next tap toggles from the confirmed state.
        BookRackHttp.collectBookShelf(bean.getData().getInfo().getBookshelf_id(), is_collect, BaseBean.class,
                new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T t) {
                        // A null result means the request or parsing failed, and only an error
                        // message is shown.
                        if (null == t) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                            return;
                        }
                        BaseBean baseBean = (BaseBean) t;
                        if (baseBean.getCode() != 200) {
                            mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                        } else {
                            mSVProgressHUD.showSuccessWithStatus(baseBean.getMsg());
                            bean.getData().getInfo().setIs_collected(is_collect);
                        }
                    }
                });
    }

    /**
     * 获取书房数据
     */
    void getBookShelfData() {
        // Requests the shelf page held in rackPage, not page, so a load started after closing
        // search continues the shelf's own paging.
        BookRackHttp.getBookShelf(String.valueOf(rackPage), type, owner_id + "", BookRackBean.class,
                new NovateHttp.HttpResultListener() {

                    @Override
                    public <T> void httpResult(T t) {
                        // Stops the loading indicator before any checks, so it ends on failure, on
                        // a non-200 code and on success alike.
                        recyclerView.stopLoad();
                        if (null == t) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                            return;
                        }
                        BookRackBean rackBean = (BookRackBean) t;
                        if (rackBean.getCode() != 200) {
                            mSVProgressHUD.showInfoWithStatus(rackBean.getMsg());
                        } else {
                            bean = rackBean;
                            addressString = bean.getData().getInfo().getDescription();


                            // 未分组的书籍拆成单本条目，已分组的保持原样
                            List<BookRackBean.DataBean.DetailBean> mList = new ArrayList<>();
                            // Walks the detail entries. An entry with a null group id is split
                            // into one single-book entry per book, with group id and name null;
                            // grouped entries are kept whole. For example, an ungrouped entry with
                            // 3 books followed by one group becomes 4 grid cells.
                            for (int i = 0; i < bean.getData().getDetail().size(); i++) {
                                if (bean.getData().getDetail().get(i).getGroup_id() == null) {
                                    for (int j = 0; j < bean.getData().getDetail().get(i).getBooks().size(); j++) {
                                        List<BookParentBean> books = new ArrayList<>();
                                        books.add(bean.getData().getDetail().get(i).getBooks().get(j));
                                        BookRackBean.DataBean.DetailBean detailBean = new BookRackBean.DataBean.DetailBean();
                                        detailBean.setGroup_id(null);
                                        detailBean.setName(null);
                                        detailBean.setBooks(books);
                                        mList.add(detailBean);
                                    }
                                } else {
                                    mList.add(bean.getData().getDetail().get(i));
                                }
                            }


                            addAdapter(mList);
                        }
                    }
                });
    }

    /**
     * 搜索书房书籍
     */
    void searchBookShelfData(String keyword) {
        // Requests one page of matches for the keyword within this owner's shelf, using searchPage
        // as the page number.
        JHttp.bookshelfSearchBook( owner_id + "", type, String.valueOf(searchPage), keyword, SearchBookRackBean.class,
                new NovateHttp.HttpResultListener() {

                    @Override
                    public <T> void httpResult(T t) {
                        recyclerView.stopLoad();
                        if (null == t) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                            return;
                        }
                        searchBookRackBean = (SearchBookRackBean) t;
                        if (searchBookRackBean.getCode() != 200) {
                            mSVProgressHUD.showInfoWithStatus(searchBookRackBean.getMsg());
                        } else {
                            List<BookRackBean.DataBean.DetailBean> mList = new ArrayList<>();
                        // Each matched book becomes its own ungrouped single-book entry, matching
                        // how ungrouped shelf books are shown.
                        for (int i = 0; i < searchBookRackBean.getData().size(); i++) {
                                List<BookParentBean> books = new ArrayList<>();
                                books.add(searchBookRackBean.getData().get(i));
                                BookRackBean.DataBean.DetailBean detailBean = new BookRackBean.DataBean.DetailBean();
                                detailBean.setGroup_id(null);
                                detailBean.setName(null);
                                detailBean.setBooks(books);
                                mList.add(detailBean);
                            }

                            addSearchAdapter(mList);
                        }
                    }
                });
    }

    /**
     * 适配器
     */
    private void addSearchAdapter(List<BookRackBean.DataBean.DetailBean> mLists) {
        // Mirrors addAdapter but leaves allOldList alone, so search results never overwrite the
        // shelf snapshot that chaClick restores. Creating the adapter here still reads the header
        // from bean.
        if (page == 1 && bookRackDetailAdapter == null) {
            bookRackDetailAdapter = new BookRackDetailAdapter(this, mLists, R.layout.adapter_bookrack, type,
                    owner_id,this);
            bookRackDetailAdapter.setMaxNum(9);
            recyclerView.setNeedLoadingMore(true);
            recyclerView.setAdapterGridAndListViewVertical(3);
            View headView = LayoutInflater.from(this).inflate(R.layout.head_bookrack_detail, null);
            bookRackDetailAdapter.addHeadView(headView);
            bookRackDetailAdapter.setHeadBean(bean.getData().getInfo());
            recyclerView.setAdapter(bookRackDetailAdapter);
            recyclerView.setNotShowViewBg(true);
            recyclerView.setOnLoadingClick(this);
        } else if (page == 1) {
            bookRackDetailAdapter.setList(mLists);
        } else {
            bookRackDetailAdapter.addListMore(mLists);
        }
        allList.clear();
        allList.addAll(bookRackDetailAdapter.getList());
    }

    /**
     * Chooses where load-more goes: true sends search requests, false sends shelf requests.
     */
    boolean isSearch = false;

    @Override
    public void chaClick() {
        // Leaves search mode: the search page counter goes back to 1, the grid's pager goes back
        // to the shelf page reached so far, and the saved shelf list is shown again without a new
        // request.
        isSearch = false;
        searchPage = 1;
        recyclerView.setPager(rackPage);
        bookRackDetailAdapter.setList(allOldList);
    }

    /**
     * Last search text, kept so load-more in search mode requests the same query.
     */
    String keyword;
    // 回车键触发搜索
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // Both the down and up events of Enter are consumed so the key does nothing else; only
            // the down event, and only once the adapter exists, starts a search.
            if (event.getAction() != KeyEvent.ACTION_DOWN || bookRackDetailAdapter == null) {
                return true;
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View focus = getCurrentFocus();
            // Hides the soft keyboard from the focused view before searching; it is skipped when
            // nothing has focus.
            if (imm.isActive() && focus != null){
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }

            // A new search starts from page 1 in both the grid pager and the shared field, so the
            // search adapter method replaces the list instead of appending.
            recyclerView.setPager(1);
            page = 1;
            // The keyword is read from the adapter, which is where the search field lives.
            keyword = bookRackDetailAdapter.getSearchString();
            searchBookShelfData(keyword);
            isSearch = true;
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    private void wxShare(int shareType) {
        // Stops with a prompt when WeChat is not installed, so no request is built.
        if(!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()){
            mSVProgressHUD.showInfoWithStatus("请先安装微信");
            return;
        }

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = "https://www.readingroom.example/bookshelf.html?owner_id=" + owner_id + "&type=" + type;

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);

        // The title uses the shelf name, or otherwise the username plus the shelf suffix; unlike
        // the Weibo card, there is no third fallback to name.
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        if (bean.getData().getInfo().getBookshelf_name() != null) {
            msg.title = bean.getData().getInfo().getBookshelf_name();
        } else {
            msg.title = bean.getData().getInfo().getUsername() + "的书房";
        }
        msg.description = "更多内容，尽在智慧书房！";
        // The shared logo bitmap is converted to bytes for the thumbnail through
        // Util.bmpToByteArray.
        msg.thumbData = Util.bmpToByteArray(bitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;

        //SendMessageToWX.Req.WXSceneSession是分享到好友会话
        //SendMessageToWX.Req.WXSceneTimeline是分享到朋友圈
        //SendMessageToWX.Req.WXSceneFavorite是分享到收藏
        req.scene = shareType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        WisdomStudyApp.getInstance().iwxapi.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Prefixes the current time in milliseconds with the given label, for example "webpage"
        // plus the millis; with a null label only the millis are returned.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private Dialog dialog;

    void showDialog(final List<String> mapStrings) {
        // A new dialog is built on every call and stored in the field, so the item listener below
        // dismisses the latest one.
        dialog = null;
        dialog = new Dialog(this, R.style.dialognew);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_map, null);
        ListView dialogLV = (ListView) view.findViewById(R.id.dialog_map_lv);
        CusMapAdapter adapter = new CusMapAdapter(mapStrings, this);
        dialogLV.setAdapter(adapter);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialogLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The choice is made by label text rather than position, because the list holds
                // only the installed apps and positions shift. Each branch removes the address
                // label prefix from addressString and URI-encodes it before building the map app's
                // geocode intent.
                if (mapStrings.get(position).contains("高德")) {
                    try {
                        Intent intent = Intent.getIntent("androidamap://viewGeo?sourceApplication=softname&addr=" +
                                Uri.encode(addressString.replace("地址：", "")));
                        startActivity(intent); //启动调用
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Intent intent = Intent.getIntent("intent://map/geocoder?address=" + Uri.encode(addressString
                                .replace("地址：", "")) + "&src=thirdapp" +
                                ".geo.yourCompanyName.yourAppName#Intent;scheme=bdapp;package=com.baidu" +
                                ".BaiduMap;end");
                        startActivity(intent); //启动调用
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        dialog.show();
    }
}
