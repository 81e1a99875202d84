/*
 * Builds the parameters for each server endpoint the app calls and passes them, with a relative
 * path, to a static NovateHttp helper. Each method makes a fresh HashMap of string keys and
 * values, or a JSON text body, puts its arguments under the server's key names, and sometimes
 * splices an id into the path. It then calls exactly one helper: get, post, delete, JSON post or
 * form post. The caller's result class and listener are only passed along, and every method
 * returns void. A few wallet methods parse a decimal amount and multiply it by 100 before sending.
 */
package com.obdario.wisdomstudy.http;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, and every member is a static method, so calls share no state and can run in any
 * order; each call builds its own map.
 */
public class JHttp {

    /**
     * 他人书籍阅读状态
     */
    public static <T> void GetOtherBookReadStatus(String id, String type, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        // Only the type filter goes into the map, and the other user's id is spliced straight into
        // the path. For example, id "42" gives "user/42/book/readStatus", and a null id gives
        // "user/null/book/readStatus" through string concatenation.
        Map<String, String> mMap = new HashMap<>();
        mMap.put("type", type);
        NovateHttp.httpGetAction("user/" + id + "/book/readStatus", mMap, tClass, listener);
    }

    /**
     * 书籍阅读状态
     */
    public static <T> void GetBookReadStatus(String type, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        // Sends the same type filter as GetOtherBookReadStatus, but to a path with no id segment.
        Map<String, String> mMap = new HashMap<>();
        mMap.put("type", type);
        NovateHttp.httpGetAction("user/book/readStatus", mMap, tClass, listener);
    }

    /**
     * 书架设置
     */
    public static <T> void SetBookshelfSetting(String file, String name, String description, String is_open, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        if (!TextUtils.isEmpty(name)) {
            mMap.put("name", name);
        }
        if (!TextUtils.isEmpty(description)) {
            mMap.put("description", description);
        }
        if (!TextUtils.isEmpty(is_open)) {
            mMap.put("is_open", is_open);
        }
        // The form helper receives the file together with the three text values, taken directly
        // from the method's parameters.
        NovateHttp.httpFormPostAction("user/bookshelf/setting", file, description, name, is_open, tClass, listener);
    }

    /**
     * 获取书架设置
     */
    public static <T> void GetBookshelfSetting(Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // The map is empty but is still passed, because httpGetAction takes a parameter map in
        // every call made from this class.
        NovateHttp.httpGetAction("user/bookshelf/setting", mMap, tClass, listener);
    }

    /**
     * 标签列表
     */
    public static <T> void GetTag(Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // Sends no parameters, so the server's tag list comes back as a whole.
        NovateHttp.httpGetAction("tag", mMap, tClass, listener);
    }

    /**
     * 添加标签
     */
    public static <T> void SetUserTag(String tag, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // The single tag argument is sent under the key tag_id, so the server sees an id field
        // rather than a field named tag.
        mMap.put("tag_id", tag);
        NovateHttp.httpPostAction("user/tag", mMap, tClass, listener);
    }

    /**
     * 城市列表
     */
    public static <T> void GetCity(Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // This differs from GetOpenCity only in its path: address/city here, address/openCity
        // there.
        NovateHttp.httpGetAction("address/city", mMap, tClass, listener);
    }

    /**
     * 开通城市列表
     */
    public static <T> void GetOpenCity(Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        NovateHttp.httpGetAction("address/openCity", mMap, tClass, listener);
    }

    /**
     * 检查更新
     *
     * @param tClass 生成实体对象
     */
    public static <T> void checkUpdate(String version, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // version is put as given, and HashMap accepts a null value, so a null version stays in
        // the map and is passed to the helper.
        mMap.put("version", version);
        NovateHttp.httpGetAction("android/update", mMap, tClass, listener);
    }

    /**
     * 书架搜索书籍
     *
     * @param tClass 生成实体对象
     */
    public static <T> void bookshelfSearchBook(String owner_id, String type, String page, String keyword, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // All four values are put without empty checks, unlike the optional keys in orderPer. A
        // null or empty keyword is still passed under its key.
        mMap.put("owner_id", owner_id);
        mMap.put("type", type);
        mMap.put("page", page);
        mMap.put("keyword", keyword);
        NovateHttp.httpGetAction("bookshelf/searchBook", mMap, tClass, listener);
    }

    /**
     * 书籍分类
     */
    public static <T> void bookCategory(Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // Category lists take no filter, so only the path and an empty map go out.
        NovateHttp.httpGetAction("book/category", mMap, tClass, listener);
    }

    /**
     * 添加书籍
     */
    public static <T> void bookBuild(String file, String title, String author, String isbn, String publisher, String pubdate, String pages,
                                     String price, String summary, String category_id, String translator, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        // The file and the eleven book fields are passed by position to a dedicated form helper.
        // The argument order here must match httpFormPostActionAddBook's parameter order exactly,
        // because swapping two String arguments would still compile and send values under the
        // wrong fields.
        NovateHttp.httpFormPostActionAddBook("book", file, title, author, isbn, publisher, pubdate, pages, price, summary, category_id, translator, tClass, listener);
    }

    /**
     * 上传图片
     */

    public static <T> void uploadImage(String file, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        // Only the endpoint and the file path go to the simple form helper; no text fields are
        // sent with the upload.
        NovateHttp.httpFormPostActionSimple("image/upload", file, tClass, listener);
    }

    /**
     * 评论消息
     *
     * @param id      书的id
     * @param content 评论内容
     * @param imgs    图片列表
     */
    public static <T> void commentWithImgs(String id, String content, JSONArray imgs, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        // A JSON body is built here, not a string map, because imgs is a JSONArray and must reach
        // the server as an array, which a Map<String, String> cannot hold.
        JSONObject jsonObject = new JSONObject();
        try {
            // With Android's org.json, putting a null value removes the key. A null content or
            // imgs is therefore left out of the body rather than sent as JSON null.
            jsonObject.put("content", content);
            jsonObject.put("imgs", imgs);

        } catch (JSONException e) {
            // The exception is only printed. The request below still goes out with whatever keys
            // were set before the failure.
            e.printStackTrace();
        }
        // id only picks the path, for example "book/3/commentWithImgs". The body goes as the JSON
        // object's toString text.
        NovateHttp.httpPostActionForJosn("book/" + id + "/commentWithImgs", jsonObject.toString(), tClass, listener);
    }

    /**
     * 编辑书本信息
     *
     * @param id 书的id
     */
    public static <T> void bookEditInfo(int id, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // The id here is an int, not a String as elsewhere, so 7 gives "book/7/editInfo". No
        // parameters are sent.
        NovateHttp.httpGetAction("book/" + id + "/editInfo", mMap, tClass, listener);
    }

    /**
     * 提交书本信息纠错申请
     *
     * @param id 书的id
     */
    public static <T> void bookErrorCorrect(String id, String errorInfo, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        // errorInfo is sent as the body unchanged, so the caller must pass ready JSON text.
        // Nothing here builds, parses or checks it.
        NovateHttp.httpPostActionForJosn("book/" + id + "/errorInfo", errorInfo, tClass, listener);
    }

    /**
     * 个人中心
     */
    public static <T> void userCenter(Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // Empty map; the path alone selects the data.
        NovateHttp.httpGetAction("user/userCenter", mMap, tClass, listener);
    }

    /**
     * 预借订单
     *
     * @param tClass 生成实体对象
     */
    public static <T> void orderPer(String book_id, String coupon_id, String book_store_id, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("book_id", book_id);
        // coupon_id is the only optional value: TextUtils.isEmpty treats null and "" alike, so
        // either leaves the key out. book_id and book_store_id are always put, even when null.
        if (!TextUtils.isEmpty(coupon_id)) {
            mMap.put("coupon_id", coupon_id);
        }
        mMap.put("book_store_id", book_store_id);
        NovateHttp.httpPostAction("order/pre", mMap, tClass, listener);
    }

    /**
     * 借阅订单信息
     */
    public static <T> void orderPerInfo(String book_id, String lat, String lon, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // book_id goes both into the path and into the map. For example, "5" gives path
        // "book/5/orderInfo" with book_id=5, and the coordinates are sent as text under latitude
        // and longitude.
        mMap.put("book_id", book_id);
        mMap.put("latitude", lat);
        mMap.put("longitude", lon);
        NovateHttp.httpGetAction("book/" + book_id + "/orderInfo", mMap, tClass, listener);
    }

    /**
     * 查找书友
     *
     * @param tClass 生成实体对象
     */
    public static <T> void findBookFriend(String mobile, String lat, String lon, String page, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // mobile, coordinates and page are all put as given, with no checks, so any of them may be
        // null in the map.
        mMap.put("mobile", mobile);
        mMap.put("latitude", lat);
        mMap.put("longitude", lon);
        mMap.put("page", page);
        NovateHttp.httpGetAction("user/findBookFriend", mMap, tClass, listener);
    }

    /**
     * 邀请码
     */
    public static <T> void inviteCode(Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // Takes no input; only the path and an empty map go out.
        NovateHttp.httpGetAction("user/inviteCode", mMap, tClass, listener);
    }

    /**
     * 热门搜索
     */
    public static <T> void hot(Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // Same shape as inviteCode: an empty map and a fixed path.
        NovateHttp.httpGetAction("search/hot", mMap, tClass, listener);
    }

    /**
     * 回复的评论
     */
    public static <T> void replyOfReply(String id, String page, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // Only page goes into the map. id fills the middle of book/comment/reply/{id}/reply, for
        // example "book/comment/reply/8/reply" for "8".
        mMap.put("page", page);
        NovateHttp.httpGetAction("book/comment/reply/" + id + "/reply", mMap, tClass, listener);
    }

    /**
     * 回复评论点赞
     */
    public static <T> void replyPraise(String id, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // The post helper gets an empty map, so the id in the path carries the whole request.
        NovateHttp.httpPostAction("comment/reply/" + id + "/praise", mMap, tClass, listener);
    }

    /**
     * 删除评论回复
     */
    public static <T> void deleteReplyOfComment(String id, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // This uses the delete helper with the reply id as the last path segment, for example
        // "comment/reply/12".
        NovateHttp.httpDeleteAction("comment/reply/" + id, mMap, tClass, listener);
    }

    /**
     * 收藏文章列表
     *
     * @param page   页面
     * @param tClass 生成实体对象
     */
    public static <T> void essayList(String page, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // page is the only parameter and is put even when null.
        mMap.put("page", page);
        NovateHttp.httpGetAction("user/collectEssay", mMap, tClass, listener);
    }

    /**
     * 用户推荐列表页
     */
    public static <T> void userRecommend(Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // Empty map to a fixed path.
        NovateHttp.httpGetAction("user/recommend", mMap, tClass, listener);
    }

    /**
     * EXP详情
     */
    public static <T> void EXPDetail(String page, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        // Paged like essayList: page is the only key, sent to user/bonus/detail.
        Map<String, String> mMap = new HashMap<>();
        mMap.put("page", page);
        NovateHttp.httpGetAction("user/bonus/detail", mMap, tClass, listener);
    }

    /**
     * 书店活动
     */
    public static <T> void bookStoreActivities(String bookStoreID, String activityId, String pages, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // bookStoreID goes into the path, while page and activity_id go into the map. The argument
        // named pages is sent under the key page.
        mMap.put("page", pages);
        mMap.put("activity_id", activityId);
        NovateHttp.httpGetAction("bookStore/" + bookStoreID + "/activities", mMap, tClass, listener);
    }

    /**
     * 活动时间列表
     */
    public static <T> void activityTime(String activityId, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // activityId only fills the path, for example "activity/4/time", and the map stays empty.
        NovateHttp.httpGetAction("activity/" + activityId + "/time", mMap, tClass, listener);
    }

    /**
     * 活动项目报名
     */
    public static <T> void activityJoin(String activityId, String timeId, String realName, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // activityId goes into the path, while timeId is sent under activity_time_id and realName
        // under real_name.
        mMap.put("activity_time_id", timeId);
        mMap.put("real_name", realName);
        NovateHttp.httpPostAction("activity/" + activityId + "/join", mMap, tClass, listener);
    }

    /**
     * 用户参加活动
     */
    public static <T> void joinActivity(String activityId, String setMealId, String mobile, String realName, String channel, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // Unlike activityJoin, the activity id is put in the map under activity_id, not in the
        // path. setMealId becomes set_meal_id, and all five values go without checks.
        mMap.put("activity_id", activityId);
        mMap.put("set_meal_id", setMealId);
        mMap.put("real_name", realName);
        mMap.put("mobile", mobile);
        mMap.put("channel", channel);
        NovateHttp.httpPostAction("/user/joinActivity", mMap, tClass, listener);
    }

    /**
     * 我的等级信息
     */
    public static <T> void levelDetail(Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // Empty map to a fixed path.
        NovateHttp.httpGetAction("user/levelDetail", mMap, tClass, listener);
    }

    /**
     * 挣经验
     */
    public static <T> void userTask(Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // Same shape as levelDetail: no parameters.
        NovateHttp.httpGetAction("user/task", mMap, tClass, listener);
    }

    /**
     * 热门书店推荐
     */
    public static <T> void hotBookStore(String page, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // page only, sent to bookshelf/hotBookStore.
        mMap.put("page", page);
        NovateHttp.httpGetAction("bookshelf/hotBookStore", mMap, tClass, listener);
    }

    /**
     * 推荐用户
     */
    public static <T> void recommendUser(String page, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // Paged the same way as hotBookStore, under the bookshelf/recommendUser path.
        mMap.put("page", page);
        NovateHttp.httpGetAction("bookshelf/recommendUser", mMap, tClass, listener);
    }

    /**
     * 账单明细
     */
    public static <T> void BillingDetails(String type, String page, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // Both page and type are put as given; neither is optional.
        mMap.put("page", page);
        mMap.put("type", type);
        NovateHttp.httpGetAction("wallet/BillingDetails", mMap, tClass, listener);
    }

    /**
     * 查询余额
     */
    public static <T> void checkBalance(Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // No parameters; only the path selects the call.
        NovateHttp.httpGetAction("wallet/check", mMap, tClass, listener);
    }

    /**
     * 个人信用
     */
    public static <T> void userCenterCredit(Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // Empty map to userCenter/getCredit.
        NovateHttp.httpGetAction("userCenter/getCredit", mMap, tClass, listener);
    }

    /**
     * 充值余额
     */
    public static <T> void walletPred(String recharge, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // The amount is parsed as a double and multiplied by 100 with no rounding, then sent as
        // double text. "12.5" sends "1250.0", and "0.29" sends "28.999999999999996". Null or empty
        // leaves the key out, and other text that is not a number throws NumberFormatException
        // before any request is made.
        if (!TextUtils.isEmpty(recharge)) {
            mMap.put("recharge", String.valueOf(Double.valueOf(recharge) * 100));
        }
        NovateHttp.httpPostAction("wallet/pred", mMap, tClass, listener);
    }

    /**
     * 充值余额
     */
    public static <T> void walletPred(String recharge, String channel, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        if (!TextUtils.isEmpty(recharge)) {
            mMap.put("recharge", String.valueOf(Double.valueOf(recharge) * 100));
        }
        // This overload scales the amount the same way as the one above, and channel is then put
        // even when it is null or empty.
        mMap.put("channel", channel);
        NovateHttp.httpPostAction("wallet/pred", mMap, tClass, listener);
    }

    /**
     * 充值助学金
     */
    public static <T> void predScholarship(String recharge, String channel, String project_id, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        if (!TextUtils.isEmpty(recharge)) {
            // Unlike walletPred, the scaled value is rounded to the nearest whole number and cast
            // to int. "12.5" sends "1250", and "0.29" gives 28.999999999999996 and sends "29". Amounts
            // whose scaled value passes Integer.MAX_VALUE (about 21474836.47) are clamped to it by
            // the cast. Null or empty leaves the key out; other text that is not a number throws
            // NumberFormatException.
            mMap.put("recharge", String.valueOf((int) Math.rint(Double.valueOf(recharge) * 100)));
        }
        // project_id and channel are put unconditionally, after the optional recharge.
        mMap.put("project_id", project_id);
        mMap.put("channel", channel);
        NovateHttp.httpPostAction("/wallet/predScholarship", mMap, tClass, listener);
    }

    /**
     * 助学金充值
     */
    public static <T> void walletPrebp(String type, String recharge, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("type", type);
        // recharge is put as given here, with no parsing or scaling, unlike walletPred and
        // predScholarship. The caller must supply the value in the form the server expects.
        mMap.put("recharge", recharge);
        NovateHttp.httpPostAction("wallet/prebp", mMap, tClass, listener);
    }

    /**
     * 助学金充值
     */
    public static <T> void walletPrebp(String type, String recharge,String channel, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("type", type);
        mMap.put("recharge", recharge);
        // This is the same as the two-argument walletPrebp plus channel, which is put without a
        // check.
        mMap.put("channel", channel);
        NovateHttp.httpPostAction("wallet/prebp", mMap, tClass, listener);
    }

    /**
     * 押金价格
     */
    public static <T> void getDeposit(Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // Empty map to bookOrder/deposit.
        NovateHttp.httpGetAction("bookOrder/deposit", mMap, tClass, listener);
    }

    /**
     * 奖金分组列表
     */
    public static <T> void getBonusGroupList(String bonus_group, String page, String page_size, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // bonus_group is sent under the key type, not bonus_group. page_size is put alongside
        // page.
        mMap.put("type", bonus_group);
        mMap.put("page", page);
        mMap.put("page_size", page_size);
        NovateHttp.httpGetAction("walletOccr/listBonusGroup", mMap, tClass, listener);
    }

    /**
     * 热门书店列表
     */
    public static <T> void getHomeHotBookStoreList(String book_store_id, String page,
                                                   String page_size, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("page", page);
        mMap.put("page_size", page_size);
        // book_store_id is optional: null or empty leaves the key out, while page and page_size
        // are always sent.
        if (!TextUtils.isEmpty(book_store_id)) {
            mMap.put("book_store_id", book_store_id);
        }
        NovateHttp.httpGetAction("bookShelf/getBookStoreIsUserList", mMap, tClass, listener);
    }

    /**
     * 热门借阅
     */
    public static <T> void getHomeHotBorrowBookList(String page, String page_size,
                                                    String sort, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("page", page);
        mMap.put("page_size", page_size);
        // sort is put as given next to the paging keys.
        mMap.put("sort", sort);
        NovateHttp.httpGetAction("bookShelf/getHomeHotBorrowBookList", mMap, tClass, listener);
    }

    /**
     * 推荐附近书店
     */
    public static <T> void recommendNearBookStoreList(String page, String page_size,
                                                      String lat, String lon, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("page", page);
        mMap.put("page_size", page_size);
        // The coordinates go as text under latitude and longitude, with page and page_size.
        mMap.put("latitude", lat);
        mMap.put("longitude", lon);
        NovateHttp.httpGetAction("bookShelf/recommendNearBookStoreList", mMap, tClass, listener);
    }

    /**
     * 人气大V列表
     */
    public static <T> void getHomeRecommendUserList(String page, String page_size, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("page", page);
        mMap.put("page_size", page_size);
        // Paging only, sent to bookShelf/getHomeRecommendUserList.
        NovateHttp.httpGetAction("bookShelf/getHomeRecommendUserList", mMap, tClass, listener);
    }

    /**
     * 大家都在借的书
     */
    public static <T> void nearTheBookStoreHasBorrowBook(String lat, String lon, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // Longitude is put before latitude, but HashMap keeps no order, so the order of the puts
        // has no effect on the map's contents.
        mMap.put("longitude", lon);
        mMap.put("latitude", lat);
        NovateHttp.httpGetAction("/user/nearTheBookStoreHasBorrowBook", mMap, tClass, listener);
    }

    /**
     * 领读分组列表
     */
    public static <T> void getLeadReadUserList(String page, String page_size,
                                               Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("page", page);
        mMap.put("page_size", page_size);
        // Paging only; page and page_size are put without checks.
        NovateHttp.httpGetAction("bookShelf/getLeadReadUserList", mMap, tClass, listener);
    }

    /**
     * 热门领读
     */
    public static <T> void getHomeLeadReadUserList(String page, String page_size,
                                                   Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("page", page);
        mMap.put("page_size", page_size);
        // Same paging keys as getLeadReadUserList, with a different path.
        NovateHttp.httpGetAction("bookShelf/getHomeLeadReadUserList", mMap, tClass, listener);
    }

    /**
     * 推荐书籍分组
     */
    public static <T> void getHomeRecommendBookList(String page, String page_size,
                                                    Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("page", page);
        mMap.put("page_size", page_size);
        // Paging only, sent to bookShelf/getHomeRecommendBookList.
        NovateHttp.httpGetAction("bookShelf/getHomeRecommendBookList", mMap, tClass, listener);
    }

    /**
     * 发表动态
     */
    public static <T> void publishDynamics(String book_id, String description, JSONArray images,
                                           String score, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Like commentWithImgs, a JSON body keeps images as an array. The description goes
            // under content, book_id and score go as JSON strings, and any null value drops its
            // key.
            jsonObject.put("content", description);
            jsonObject.put("imgs", images);
            jsonObject.put("book_id", book_id);
            jsonObject.put("score", score);
        } catch (JSONException e) {
            // The request below is still sent after a caught failure, with the keys put so far.
            e.printStackTrace();
        }
        NovateHttp.httpPostActionForJosn("user/publishDynamics", jsonObject.toString(), tClass, listener);
    }

    /**
     * 发表书店评论
     */
    public static <T> void createBookStoreComment(String book_store_id, String book_id, String description, JSONArray images,
                                                  Class<T> tClass, NovateHttp.HttpResultListener listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            // book_store_id is not put in the body; it only fills the path, while book_id, content
            // and imgs go into the JSON.
            jsonObject.put("content", description);
            jsonObject.put("imgs", images);
            jsonObject.put("book_id", book_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For example, store "6" gives "bookStore/6/createBookStoreComment".
        NovateHttp.httpPostActionForJosn("bookStore/" + book_store_id + "/createBookStoreComment", jsonObject.toString(), tClass, listener);
    }

    /**
     * 评价书籍
     */
    public static <T> void CommentBook(String user_id, String content, String score, String book_order_id,
                                       Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // user_id only fills the path. content, score and book_order_id go into a form map, not
        // JSON, so score is sent as text.
        mMap.put("content", content);
        mMap.put("score", score);
        mMap.put("book_order_id", book_order_id);
        NovateHttp.httpPostAction("user/" + user_id + "/createBookComment", mMap, tClass, listener);
    }

    /**
     * 热门图书圈分组列表
     */
    public static <T> void getHotUserBookSelfList(String page, String page_size,
                                                  Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("page", page);
        mMap.put("page_size", page_size);
        // Paging only, sent to bookShelf/getHotUserBookSelfList.
        NovateHttp.httpGetAction("bookShelf/getHotUserBookSelfList", mMap, tClass, listener);
    }

    /**
     * 获取助学金项目列表
     */
    public static <T> void getProfitProjectsList(String page, String page_size,
                                                 Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("page", page);
        mMap.put("page_size", page_size);
        // page and page_size go to profit_project/listProfitProjects.
        NovateHttp.httpGetAction("profit_project/listProfitProjects", mMap, tClass, listener);
    }

    /**
     * 获取我的助学金项目列表
     */
    public static <T> void getMyProfitProjectList(String page, String page_size,
                                                  Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("page", page);
        mMap.put("page_size", page_size);
        // Same paging as getProfitProjectsList, on the listMyProfitProjects path.
        NovateHttp.httpGetAction("profit_project/listMyProfitProjects", mMap, tClass, listener);
    }

    /**
     * 可归还书籍列表
     */
    public static <T> void getCanReturnBookList(String page, String page_size,
                                                String lat, String lon, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("page", page);
        mMap.put("page_size", page_size);
        // Coordinates are sent under latitude and longitude with the paging keys, all without
        // checks.
        mMap.put("latitude", lat);
        mMap.put("longitude", lon);
        NovateHttp.httpGetAction("user/getCanReturnBookList", mMap, tClass, listener);
    }

    /**
     * 用户动态
     */
    public static <T> void getUserDynamic(String user_id, String page, String page_size,String order_by,
                                          Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("page", page);
        mMap.put("page_size", page_size);
        // order_by is put even when null. user_id appears only in the path, as in
        // "user/2/comments".
        mMap.put("order_by", order_by);
        NovateHttp.httpGetAction("user/" + user_id + "/comments", mMap, tClass, listener);
    }

    /**
     * 个人主页发布的书籍列表
     */
    public static <T> void getUserBookList(String user_id, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // user_id fills the path, and the map stays empty.
        NovateHttp.httpGetAction("user/" + user_id + "/userBookList", mMap, tClass, listener);
    }

    /**
     * 关注的动态列表
     */
    public static <T> void getFollowDynamic(String page, String page_size,
                                            Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("page", page);
        mMap.put("page_size", page_size);
        // Paging only, sent to user/following/comments.
        NovateHttp.httpGetAction("user/following/comments", mMap, tClass, listener);
    }

    /**
     * 删除书店评论
     */
    public static <T> void deleteCommentForBookStore(String comment_id, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // comment_id fills the middle path segment, for example "bookStore/9/deleteComment" for
        // "9", and the delete helper gets an empty map.
        NovateHttp.httpDeleteAction("bookStore/" + comment_id + "/deleteComment", mMap, tClass, listener);
    }

    /**
     * 检查用户是否绑定
     */
    public static <T> void checkUserIsBindWechat(String auth_type, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // auth_type is the only parameter and is sent as given.
        mMap.put("auth_type", auth_type);
        NovateHttp.httpGetAction("wallet/checkUserIsBind", mMap, tClass, listener);
    }

    /**
     * 微信提现至用户
     */
    public static <T> void userTransfers(String open_id, String name, String amount, String transfer_type,
                                         String desc, String key, String code, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // open_id is sent under openid and name under re_user_name, so the keys differ from the
        // parameter names.
        mMap.put("openid", open_id);
        mMap.put("re_user_name", name);
        // amount has no empty check. Null makes Double.valueOf throw NullPointerException, and
        // empty text or text that is not a number throws NumberFormatException, both before the
        // request. The scaled value is rounded to the nearest whole number, so "10.5" sends "1050"
        // and "0.29" sends "29".
        mMap.put("amount", String.valueOf((int) Math.rint(Double.valueOf(amount) * 100)));
        // transfer_type, desc, key and code are put as given, with no empty or null checks.
        mMap.put("transfer_type", transfer_type);
        mMap.put("desc", desc);
        mMap.put("key", key);
        mMap.put("code", code);
        NovateHttp.httpPostAction("wallet/userTransfers", mMap, tClass, listener);
    }

    /**
     * 平台金转入钱包余额
     */
    public static <T> void platformGoldTransfersToWalletBalance(String transfer_type,
                                                                Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // transfer_type is sent under the key type.
        mMap.put("type", transfer_type);
        NovateHttp.httpPostAction("wallet/platformGoldTransfersToWalletBalance", mMap, tClass, listener);
    }


    /**
     * 文章推荐书籍列表
     */
    public static <T> void getEssayRecommendBookList(String essay_id, String page, String page_size, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // essay_id is sent as a map value, not in the path, together with the paging keys.
        mMap.put("essay_id", essay_id);
        mMap.put("page", page);
        mMap.put("page_size", page_size);
        NovateHttp.httpGetAction("essay/getEssayRecommendBookList", mMap, tClass, listener);
    }

    /**
     * 阅读金列表
     */
    public static <T> void getListReadEncGold(String page, String page_size,
                                              Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("page", page);
        mMap.put("page_size", page_size);
        // Paging only, sent to walletOccr/listReadEncGold.
        NovateHttp.httpGetAction("walletOccr/listReadEncGold", mMap, tClass, listener);
    }

    /**
     * 推广金列表
     */
    public static <T> void getListPromotionGold(String page, String page_size,
                                                Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("page", page);
        mMap.put("page_size", page_size);
        // Same paging as getListReadEncGold, on the listPromotionGold path.
        NovateHttp.httpGetAction("walletOccr/listPromotionGold", mMap, tClass, listener);
    }

    /**
     * 我的权益
     */
    public static <T> void memberRightsCenter(Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // Empty map to user/memberRightsCenter.
        NovateHttp.httpGetAction("user/memberRightsCenter", mMap, tClass, listener);
    }

    /**
     * 等级权益列表
     */
    public static <T> void getLevelRightsList(String level, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // level is put as given and is the only filter.
        mMap.put("level", level);
        NovateHttp.httpGetAction("user/getLevelRightsList", mMap, tClass, listener);
    }

    /**
     * 获取等级详情接口
     */
    public static <T> void getLevelRuleInfo(Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // No parameters; only the path selects the call.
        NovateHttp.httpGetAction("user/levelRuleInfo", mMap, tClass, listener);
    }

    /**
     * 健康角项目预约提交
     */
    public static <T> void makeAnAppointment(String phone, String appointment_time,
                                             Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // phone is sent under the key mobile, and appointment_time is passed as given.
        mMap.put("mobile", phone);
        mMap.put("appointment_time", appointment_time);
        NovateHttp.httpPostAction("healthAngle/makeAnAppointment", mMap, tClass, listener);
    }

    /**
     * 预约信息列表
     */
    public static <T> void getAppointmentListByMobile(String page, String page_size,
                                                      Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("page", page);
        mMap.put("page_size", page_size);
        // Only page and page_size are put.
        NovateHttp.httpGetAction("healthAngle/getAppointmentListByMobile", mMap, tClass, listener);
    }

    /**
     * 健康报告信息
     */
    public static <T> void getHealthReportById(String report_id,
                                              Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("report_id", report_id);
        // report_id goes to the post helper, not the get helper used by most lookups in this
        // class.
        NovateHttp.httpPostAction("healthAngle/getHealthReportById", mMap, tClass, listener);
    }

    /**
     * 眼科报告信息
     */
    public static <T> void getHealthEyesReportById(String report_id,
                                                   Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("report_id", report_id);
        // Same request as getHealthReportById, with a different path.
        NovateHttp.httpPostAction("healthAngle/getHealthEyesReportById", mMap, tClass, listener);
    }

    /**
     * 立即检查：判断最近一次报告状态
     */
    public static <T> void goExaminationNow(Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // The post helper gets an empty map, with healthAngle/judgeLastReportStatus as the path.
        NovateHttp.httpPostAction("/healthAngle/judgeLastReportStatus", mMap, tClass, listener);
    }

    /**
     * 钱包收益账户列表
     */
    public static <T> void listWalletProfitAccount(Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        // Empty map to wallet/listWalletProfitAccount.
        NovateHttp.httpGetAction("wallet/listWalletProfitAccount", mMap, tClass, listener);
    }

    /**
     * 收益明细列表
     */
    public static <T> void listRedBag(String page, String page_size,
                                      Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("page", page);
        mMap.put("page_size", page_size);
        // Paging only, sent to walletOccr/listRedBag.
        NovateHttp.httpGetAction("walletOccr/listRedBag", mMap, tClass, listener);
    }

    /**
     * 推广收益明细列表
     */
    public static <T> void listShareRedProfit(String page, String page_size, Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("page", page);
        mMap.put("page_size", page_size);
        // Same paging as listRedBag, on the listShareRedProfit path.
        NovateHttp.httpGetAction("walletOccr/listShareRedProfit", mMap, tClass, listener);
    }

    /**
     * 根据支付规则获取支付方式
     *
     * @param code 充值项目
     */
    public static <T> void listChannelByPayRule(String code,
                                                Class<T> tClass, NovateHttp.HttpResultListener listener) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("code", code);
        // code is the only parameter and is put as given, so the server picks the pay channels for
        // that code.
        NovateHttp.httpGetAction("pay_channel/listChannelByPayRule", mMap, tClass, listener);
    }
}
