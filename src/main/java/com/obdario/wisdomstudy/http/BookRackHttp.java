/*
 * Wraps each server endpoint the app calls in a static method that turns its arguments into
 * request parameters and hands them to NovateHttp, whose get, post, put, delete and JSON-post
 * actions do the actual sending. Most methods build a fresh String-to-String HashMap, put values
 * under the server's key names and pass it with a relative path, while ids are spliced into the
 * path by string concatenation. The class has no fields, so it imposes no call order of its own;
 * registerApp alone also reads stored values from the app's perpetualPreferenceUtils. The caller's
 * tclass and listener are forwarded untouched, so response handling is left to NovateHttp and that
 * listener.
 */
package com.obdario.wisdomstudy.http;

import android.text.TextUtils;

import com.obdario.wisdomstudy.WisdomStudyApp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static methods and no fields, so nothing here is shared between calls. In each method the
 * type parameter T is tied only to the tclass argument and nothing is returned; the class object
 * and listener are forwarded to NovateHttp exactly as received.
 */
public class BookRackHttp {
    /**
     * Coordinates arrive as strings and are forwarded unchanged, so their format and precision are
     * fixed by the caller. A null latitude or longitude is stored as a null map value, which
     * HashMap allows. The path has no leading slash, unlike most paths in this class, and is
     * passed to NovateHttp exactly as written.
     */
    public static <T> void bookStoreNearBy(String latitude,String longitude, Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        params.put("latitude",latitude);
        params.put("longitude",longitude);
        NovateHttp.httpGetAction("bookStore/nearBy",params,tclass,httpResultListener);
    }
    /**
     * page is a string, so the caller converts the page number; nothing here checks it, and an
     * empty or null page reaches NovateHttp as it is.
     */
    public static <T> void specialTopic(String page,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        params.put("page",page);
        NovateHttp.httpGetAction("specialTopic",params,tclass,httpResultListener);
    }

    /**
     * An empty map is passed rather than null, the same pattern every argument-free call in this
     * class follows. This overload and the paged one below share a name but reach different paths:
     * this one uses "activity" with no leading slash, the paged one "/activity/recent".
     */
    public static <T> void getActivity(Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("activity",params,tclass,httpResultListener);
    }
    /**
     * Supplying page does not just page the call above; it switches to the /activity/recent
     * endpoint.
     */
    public static <T> void getActivity(String page,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        params.put("page",page);
        NovateHttp.httpGetAction("/activity/recent",params,tclass,httpResultListener);
    }

    /**
     * id becomes a path segment and activity_id goes in the map. Java string concatenation turns a
     * null id into the text null, giving /bookStore/null/detailWithActivities. With id "12" and
     * activity_id "3" the path is /bookStore/12/detailWithActivities and the map holds
     * activity_id=3.
     */
    public static <T> void getVenueDetail(String id,String activity_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        params.put("activity_id",activity_id);
        NovateHttp.httpGetAction("/bookStore/"+id+"/detailWithActivities",params,tclass,httpResultListener);
    }

    /**
     * Adding page selects a different endpoint, /bookStore/{id}/activities, rather than paging the
     * detail call above; activity_id and page both go in the map.
     */
    public static <T> void getVenueDetail(String id,String activity_id,String page,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        params.put("activity_id",activity_id);
        params.put("page",page);
        NovateHttp.httpGetAction("/bookStore/"+id+"/activities",params,tclass,httpResultListener);
    }

    /**
     * GET on /home with an empty map; the request carries no arguments from the caller.
     */
    public static <T> void getHome(Class<T> tclass,NovateHttp.HttpResultListener httpResultListener){
        Map<String,String> params = new HashMap<>();
        NovateHttp.httpGetAction("/home",params,tclass,httpResultListener);
    }

    /**
     * Reads /user/recommend with only the page key.
     */
    public static <T> void getElitebr(String page,Class<T> tclass,NovateHttp.HttpResultListener httpResultListener){
        Map<String,String> params = new HashMap<>();
        params.put("page", page);
        NovateHttp.httpGetAction("/user/recommend",params,tclass,httpResultListener);
    }

    /**
     * Overload choice decides the endpoint: this one-argument form reads /user/bookshelf, the
     * three-argument form reads /bookshelf and the four-argument form reads
     * /bookshelf/get/bookshelf.
     */
    public static <T> void getBookShelf(String page,Class<T> tclass,NovateHttp.HttpResultListener httpResultListener){
        Map<String,String> params = new HashMap<>();
        params.put("page", page);
        NovateHttp.httpGetAction("/user/bookshelf",params,tclass,httpResultListener);
    }

    /**
     * GET on /user/bookshelf/groups with no parameters.
     */
    public static <T> void getGroups(Class<T> tclass,NovateHttp.HttpResultListener httpResultListener){
        Map<String,String> params = new HashMap<>();
        NovateHttp.httpGetAction("/user/bookshelf/groups",params,tclass,httpResultListener);
    }

    /**
     * Sends the same four keys to the same /bookshelf/groupBooks path as
     * getBookShelfForGroupBooks, but takes them in the order page, type, owner_id, group_id,
     * whereas that method takes page, group_id, type, owner_id. All four are Strings, so the
     * compiler cannot catch swapped arguments; check the order at each call site.
     */
    public static <T> void getBookShelfForGroups(String page,String type,String owner_id,String group_id,Class<T> tclass,NovateHttp.HttpResultListener httpResultListener){
        Map<String,String> params = new HashMap<>();
        params.put("page", page);
        params.put("owner_id", owner_id);
        params.put("type", type);
        params.put("group_id", group_id);
        NovateHttp.httpGetAction("/bookshelf/groupBooks",params,tclass,httpResultListener);
    }


    /**
     * PUT on /user/bookshelf, the same path the one-argument getBookShelf reads with GET, so the
     * verb alone separates updating from reading. name and description are always put, even when
     * null or empty.
     */
    public static <T> void changeBookShelf(String name,String description,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        params.put("name",name);
        params.put("description",description);
        NovateHttp.httpPutAction("/user/bookshelf",params,tclass,httpResultListener);
    }

    /**
     * Sends page, owner_id and type to /bookshelf. HashMap keeps no insertion order, so the order
     * of the put calls has no effect on how the map iterates.
     */
    public static <T> void getBookShelf(String page,String type,String owner_id,Class<T> tclass,NovateHttp.HttpResultListener httpResultListener){
        Map<String,String> params = new HashMap<>();
        params.put("page", page);
        params.put("owner_id", owner_id);
        params.put("type", type);
        NovateHttp.httpGetAction("/bookshelf",params,tclass,httpResultListener);
    }

    /**
     * Same three keys as the overload above plus special_area_id, aimed at
     * /bookshelf/get/bookshelf instead.
     */
    public static <T> void getBookShelf(String page,String type,String owner_id,String special_area_id,Class<T> tclass,NovateHttp.HttpResultListener httpResultListener){
        Map<String,String> params = new HashMap<>();
        params.put("page", page);
        params.put("owner_id", owner_id);
        params.put("type", type);
        params.put("special_area_id", special_area_id);
        NovateHttp.httpGetAction("/bookshelf/get/bookshelf",params,tclass,httpResultListener);
    }

    /**
     * Argument order here is page, group_id, type, owner_id; see getBookShelfForGroups, which
     * posts the same keys to the same path with a different argument order.
     */
    public static <T> void getBookShelfForGroupBooks(String page,String group_id,String type,String owner_id,Class<T> tclass,NovateHttp.HttpResultListener httpResultListener){
        Map<String,String> params = new HashMap<>();
        params.put("owner_id", owner_id);
        params.put("type", type);
        params.put("group_id", group_id);
        params.put("page", page);
        NovateHttp.httpGetAction("/bookshelf/groupBooks",params,tclass,httpResultListener);
    }

    /**
     * 收藏或取消收藏书架
     * @param id
     * @param is_collect
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void collectBookShelf(String id,String is_collect,Class<T> tclass,NovateHttp.HttpResultListener httpResultListener){
        // One POST serves both directions; is_collect is forwarded as the caller's string and
        // decides which. The path uses lowercase bookshelf, while bookShelfCollect posts to
        // /bookShelf/{id}/collect; the two strings differ in case and are sent as written.
        Map<String,String> params = new HashMap<>();
        params.put("is_collect", is_collect);
        NovateHttp.httpPostAction("/bookshelf/"+id+"/collect",params,tclass,httpResultListener);
    }

    /**
     * The path segment before the argument is isbn, so the value placed there is read as an ISBN;
     * bookDetail uses /book/{book_id} instead.
     */
    public static <T> void getBookInfo(String id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/book/isbn/"+id,params,tclass,httpResultListener);
    }

    /**
     * POST with book_id in the map rather than the path.
     */
    public static <T> void addBook(String book_id ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        params.put("book_id", book_id);
        NovateHttp.httpPostAction("/user/bookshelf/addBook",params,tclass,httpResultListener);
    }

    /**
     * book_id and group_id are forwarded as single strings with no splitting, joining or
     * validation here.
     */
    public static <T> void moveBooksToOldGroup(String book_id,String group_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        params.put("book_id", book_id);
        params.put("group_id", group_id);
        NovateHttp.httpPostAction("/user/bookshelf/moveBooksToOldGroup",params,tclass,httpResultListener);
    }

    /**
     * Unlike moveBooksToOldGroup, the target group is named by group_name rather than group_id, on
     * its own endpoint.
     */
    public static <T> void moveBooksToNewGroup(String book_id,String group_name,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        params.put("book_id", book_id);
        params.put("group_name", group_name);
        NovateHttp.httpPostAction("/user/bookshelf/moveBooksToNewGroup",params,tclass,httpResultListener);
    }

    /**
     * The parameter group_name is sent under the key name, while group_id forms the last path
     * segment; the request is a PUT.
     */
    public static <T> void updateGroupName(String group_id,String group_name,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        params.put("name", group_name);
        NovateHttp.httpPutAction("/user/bookshelf/group/"+group_id,params,tclass,httpResultListener);
    }

    /**
     * DELETE with an empty map; the group is identified only by the path segment, and a null
     * group_id yields /user/bookshelf/group/null.
     */
    public static <T> void deleteGroup(String group_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpDeleteAction("/user/bookshelf/group/"+group_id,params,tclass,httpResultListener);
    }


    /**
     * Unlike deleteGroup, the id travels in the parameter map, not the path, on a fixed DELETE
     * path.
     */
    public static <T> void deleteBook(String book_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        params.put("book_id", book_id);
        NovateHttp.httpDeleteAction("/user/bookshelf/deleteBook",params,tclass,httpResultListener);
    }


    /**
     * book_id is the only input and forms the path; the map stays empty.
     */
    public static <T> void bookDetail(String book_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener) {
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/book/" + book_id, params, tclass, httpResultListener);
    }

    /**
     * book_id in the path and page in the map; the last segment is douBanAnnotations.
     */
    public static <T> void getDouPanComment(String book_id,String page,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        NovateHttp.httpGetAction("/book/" + book_id +"/douBanAnnotations", params, tclass, httpResultListener);
    }

    /**
     * Same shape as the call above with the comments segment.
     */
    public static <T> void getComment(String book_id,String page,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        NovateHttp.httpGetAction("/book/" + book_id+ "/comments", params, tclass, httpResultListener);
    }

    /**
     * comment_id forms the path /book/comment/{comment_id}/detail; no map entries.
     */
    public static <T> void getCommentForPraiseAndReply(String comment_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener) {
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/book/comment/" + comment_id+ "/detail", params, tclass, httpResultListener);
    }

    /**
     * comment_id in the path, page in the map.
     */
    public static <T> void getReplies(String comment_id,String page,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        NovateHttp.httpGetAction("/book/comment/" + comment_id+ "/replies", params, tclass, httpResultListener);
    }

    /**
     * 取消阅读状态
     * @param book_id
     * @param type
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void cancelReadStatus(String book_id,String type,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Shares the path /book/{book_id}/readStatus and the type key with addStatus; this method
        // uses DELETE and addStatus uses POST, so the verb alone picks the operation.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        NovateHttp.httpDeleteAction("/book/"+book_id+"/readStatus",params,tclass,httpResultListener);
    }
    /**
     * 增加阅读状态
     * @param book_id
     * @param type
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void addStatus(String book_id,String type,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // POST counterpart of cancelReadStatus on the same path with the same type key.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        NovateHttp.httpPostAction("/book/"+book_id+"/readStatus",params,tclass,httpResultListener);
    }

    /**
     * 添加书评
     * @param book_id
     * @param content
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void addBookComment(String book_id,String content,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Posts only content to /book/{book_id}/comment; createBookComment below uses a path under
        // /user and also sends score.
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        NovateHttp.httpPostAction("/book/"+book_id+"/comment",params,tclass,httpResultListener);
    }

    /**
     * 添加书评
     * @param book_id
     * @param content
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void createBookComment(String book_id,String content,String score,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // The segment after /user/ is filled with book_id, not a user id. Two overloads share this
        // name: this one takes book_id first, the six-argument one takes book_order_id first and
        // book_id second, and Java picks between them by argument count.
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("score", score);
        NovateHttp.httpPostAction("/user/"+book_id+"/createBookComment",params,tclass,httpResultListener);
    }



    /**
     * parent_id is always put here, even when null or empty; the overload without it leaves the
     * key out of the map entirely.
     */
    public static <T> void addBookCommentReply(String comment_id,String content,String parent_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("parent_id", parent_id);
        NovateHttp.httpPostAction("/book/comment/"+comment_id+"/reply",params,tclass,httpResultListener);
    }

    /**
     * Same path as the overload above with content only, so no parent_id key exists in the
     * request.
     */
    public static <T> void addBookCommentReply(String comment_id,String content,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        NovateHttp.httpPostAction("/book/comment/"+comment_id+"/reply",params,tclass,httpResultListener);
    }

    /**
     * No parameters; the comment is named in the path. The three praise methods differ only in
     * path prefix: /book/comment, /activity/comment and /book/score.
     */
    public static <T> void addBookCommentPraise(String comment_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpPostAction("/book/comment/"+comment_id+"/praise",params,tclass,httpResultListener);
    }

    /**
     * Activity version of the praise call, same empty map.
     */
    public static <T> void addActivityCommentPraise(String comment_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpPostAction("/activity/comment/"+comment_id+"/praise",params,tclass,httpResultListener);
    }

    /**
     * The target here is a score id rather than a comment id.
     */
    public static <T> void addBookScorePraise(String score_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpPostAction("/book/score/"+score_id+"/praise",params,tclass,httpResultListener);
    }

    /**
     * 登录
     * @param authenticator_id
     * @param identifier
     * @param credential
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void loginForAuth(String authenticator_id,String identifier,String credential,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // platform is fixed to android, while authenticator_id, identifier and credential are put
        // as given. bindThirdLogin sends the same four keys with the same fixed platform to a
        // different path.
        Map<String, String> params = new HashMap<>();
        params.put("authenticator_id", authenticator_id);
        params.put("identifier", identifier);
        params.put("credential", credential);
        params.put("platform", "android");
        NovateHttp.httpPostAction("/user/auth", params, tclass, httpResultListener);
    }

    /**
     * 获取微信 access token
     */
    public static <T> void getWXAccess_token(String appid,String secret,String code,String grant_type,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Unlike every other method, this goes through httpGetForWXAction. appid, secret, code and
        // grant_type are all supplied by the caller, so this class holds none of these values
        // itself.
        Map<String, String> params = new HashMap<>();
        params.put("appid", appid);
        params.put("secret", secret);
        params.put("code", code);
        params.put("grant_type", grant_type);
        NovateHttp.httpGetForWXAction("/sns/oauth2/access_token", params, tclass, httpResultListener);
    }

    /**
     * 上传用户位置
     * @param latitude
     * @param longitude
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void uploadUserLocation(String latitude,String longitude,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // POST counterpart to the location reads, with the same latitude and longitude keys as
        // bookStoreNearBy.
        Map<String, String> params = new HashMap<>();
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        NovateHttp.httpPostAction("/user/location", params, tclass, httpResultListener);
    }

    /**
     * 增加阅读时间
     *
     * @param book_id
     * @param start_time
     * @param end_time
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void addReadTime(String book_id, String start_time, String end_time, Class<T> tclass
            , NovateHttp.HttpResultListener httpResultListener) {
        // start_time and end_time are strings, so their format is whatever the caller produced;
        // nothing here converts or compares them.
        Map<String, String> params = new HashMap<>();
        params.put("book_id", book_id);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        NovateHttp.httpPostAction("/user/book/addReadTime", params, tclass, httpResultListener);
    }

    /**
     * 获取用户阅读时长（按周）
     *
     * @param week_diff
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getReadTime(String user_id,String week_diff, Class<T> tclass
            , NovateHttp.HttpResultListener httpResultListener) {
        // user_id forms the path segment and week_diff goes in the map; a null user_id yields
        // /user/null/readTime.
        Map<String, String> params = new HashMap<>();
        params.put("week_diff", week_diff);

        NovateHttp.httpGetAction("/user/"+user_id+"/readTime", params, tclass, httpResultListener);
    }

    /**
     * 根据手机号搜索用户
     * @param mobile
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void searchByMobile(String mobile, Class<T> tclass
            , NovateHttp.HttpResultListener httpResultListener) {
        // mobile is the only parameter, sent unchecked.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);

        NovateHttp.httpGetAction("/user/searchByMobile", params, tclass, httpResultListener);
    }

    /**
     * 获取可能感兴趣的书架
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void interestedBookShelf(Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Reads /home/interestedBookShelf with no parameters, a different endpoint from
        // getInterestedBookShelf below.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/home/interestedBookShelf",params,tclass,httpResultListener);
    }
    /**
     * 获取感兴趣的书架
     * @param mobile
     * @param latitude
     * @param longitude
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getInterestedBookShelf(String mobile,String latitude,String longitude,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Sends mobile and coordinates to bookshelf/interested, a path written without a leading
        // slash.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        NovateHttp.httpGetAction("bookshelf/interested",params,tclass,httpResultListener);
    }

    /**
     * 获取自己所有图书集合
     * @param page
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getMyAllBooks(String page, Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Single page key on /user/bookshelf/books.
        Map<String, String> params = new HashMap<>();
        params.put("page",page);
        NovateHttp.httpGetAction("/user/bookshelf/books",params,tclass,httpResultListener);
    }



    /**
     * 创建书单
     * @param bookJson
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void newBookList(String bookJson, Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // No map is built: bookJson is handed to httpPostActionForJosn as the body, so the caller
        // must supply a complete JSON string; nothing here parses or checks it.
        NovateHttp.httpPostActionForJosn("/user/bookList",bookJson,tclass,httpResultListener);
    }

    /**
     * 首页发现
     * @param page
     * @param dimensionality_id
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getHomeDiscovery(String page ,String dimensionality_id ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // page and dimensionality_id are both always put.
        Map<String, String> params = new HashMap<>();
        params.put("page",page);
        params.put("dimensionality_id",dimensionality_id);
        NovateHttp.httpGetAction("/home/discovery", params, tclass, httpResultListener);
    }

    /**
     * 获取我的超值券
     * @param page
     * @param page_size
     * @param type
     * @param tclass
     * @param <T>
     */
    public static <T> void getCoupon(String page ,String page_size,String status ,String type ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // All four values are always put, including status, so a null status or type reaches
        // NovateHttp as a null map value; getOrderList, by contrast, drops an empty status.
        Map<String, String> params = new HashMap<>();
        params.put("page",page);
        params.put("page_size",page_size);
        params.put("status",status);
        params.put("type",type);

        NovateHttp.httpGetAction("/user/coupon", params, tclass, httpResultListener);
    }

    /**
     * 举报评论
     * @param id
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void reportAction(String id, Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // POST on /comment/{id}/report with an empty map; the comment is identified only by the
        // path.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpPostAction("/comment/" + id + "/report" ,params ,tclass,httpResultListener);
    }
    /**
     * 获取订单列表，status 为空时不传
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getOrderList(String page ,String status,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // TextUtils.isEmpty is true for null and for a zero-length string, so either one leaves
        // status out while page is always put. With page "1" and status "" the map holds only
        // page=1; with status "2" it holds both.
        Map<String, String> params = new HashMap<>();
        params.put("page",page);
        if (!TextUtils.isEmpty(status)) {
            params.put("status",status);
        }
        NovateHttp.httpGetAction("/user/order", params, tclass, httpResultListener);
    }

    /**
     * 取消订单
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void cancelOrder(String id ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // id is sent twice, as the last path segment and as the id map entry, on a DELETE.
        // cancleOrder further down is a separate endpoint: a POST keyed by out_trade_no.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        NovateHttp.httpDeleteAction("/user/order/" + id, params, tclass, httpResultListener);
    }

    /**
     * 申请售后
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void applyAfterSale(String id ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Posts to /order/{id}/support, a prefix different from the /user/order path used for
        // listing and cancelling.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpPostAction("/order/" + id + "/support", params, tclass, httpResultListener);
    }
    /**
     * 确认收货
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void sureTakeGoods(String id ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Same /order/{id} prefix as applyAfterSale, ending in confirm.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpPostAction("/order/" + id + "/confirm", params, tclass, httpResultListener);
    }
    /**
     * erp实体vip卡情况
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getErpVipCard(Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET on /user/erpVipCard with no parameters.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/user/erpVipCard", params, tclass, httpResultListener);
    }
    /**
     * 删除评分或者书评
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void deleteBookRS(String id ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // DELETE on /comment/{id}, the same prefix reportAction posts to.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpDeleteAction("/comment/" + id, params, tclass, httpResultListener);
    }
    /**
     * 获取书籍评分详情
     * @param id
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getBookScoreDetail(String id ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // id forms the path; no map entries.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/book/" + id + "/scoreDetail", params, tclass, httpResultListener);
    }
    /**
     * 获取书籍评分列表
     * @param id
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getBookScoreList(String id ,String page ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Same id-in-path shape as getBookScoreDetail, with page in the map and score as the last
        // segment.
        Map<String, String> params = new HashMap<>();
        params.put("page",page);
        NovateHttp.httpGetAction("/book/" + id + "/score", params, tclass, httpResultListener);
    }

    /**
     * 获取IM用户信息
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getIMUserInfo(Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET on /tim/userInfo with no parameters.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/tim/userInfo", params, tclass, httpResultListener);
    }

    /**
     * 获取别人邀请的注册用户
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getInvitedUser(String page ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Single page key on /user/invited.
        Map<String, String> params = new HashMap<>();
        params.put("page",page);
        NovateHttp.httpGetAction("/user/invited", params, tclass, httpResultListener);
    }
    /**
     * 获取启动文件
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getStartUpFile(String id ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // id travels in the map rather than the path.
        Map<String, String> params = new HashMap<>();
        params.put("id",id);
        NovateHttp.httpGetAction("/startup", params, tclass, httpResultListener);
    }
    /**
     * 获取随心语
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getEssay(String page ,String keyword ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // keyword is always put, even when empty or null, beside page.
        Map<String, String> params = new HashMap<>();
        params.put("page",page);
        params.put("keyword",keyword);
        NovateHttp.httpGetAction("/essay", params, tclass, httpResultListener);
    }
    /**
     * 收藏活动
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void collectActivity(int id ,String is_collect ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // id is an int, so concatenation writes it in decimal and it can never be null, unlike the
        // String ids elsewhere; id 42 gives /activity/42/collect.
        Map<String, String> params = new HashMap<>();
        params.put("is_collect",is_collect);
        NovateHttp.httpPostAction("/activity/"+id+ "/collect", params, tclass, httpResultListener);
    }
    /**
     * 推荐及热门搜索
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void recommendAndHotSearch(Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/book/search/recommend", params, tclass, httpResultListener);
    }
    /**
     * 最热书架接口
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getHotBSBR(String page ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Single page key.
        Map<String, String> params = new HashMap<>();
        params.put("page",page);
        NovateHttp.httpGetAction("/bookshelf/hotBookStore", params, tclass, httpResultListener);
    }

    /**
     * 最热用户接口
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getHotUserBR(String page ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Same shape as getHotBSBR with the hotUser segment.
        Map<String, String> params = new HashMap<>();
        params.put("page",page);
        NovateHttp.httpGetAction("/bookshelf/hotUser", params, tclass, httpResultListener);
    }
    /**
     * 附近书架接口
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getNearByBR(String latitude,String longitude,String page ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // page, latitude and longitude are all always put.
        Map<String, String> params = new HashMap<>();
        params.put("page",page);
        params.put("latitude",latitude);
        params.put("longitude",longitude);
        NovateHttp.httpGetAction("/bookshelf/nearBy", params, tclass, httpResultListener);
    }
    /**
     * 取消借阅订单
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void cancelBorrowOrder(String order_id ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        params.put("order_id",order_id);
        // DELETE on bookOrder, written without a leading slash, with order_id carried in the map
        // rather than the path.
        NovateHttp.httpDeleteAction("bookOrder", params, tclass, httpResultListener);
    }
    /**
     * getterCoupon
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getterCoupon(String order_id ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET with order_id in the map.
        Map<String, String> params = new HashMap<>();
        params.put("order_id",order_id);

        NovateHttp.httpGetAction("/user/getterCoupon", params, tclass, httpResultListener);
    }
    /**
     * getCreditRecord
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getCreditRecord(String type ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // type is a path segment, not a parameter, so the map stays empty; type "1" gives
        // /userCenter/creditRecord/1.
        Map<String, String> params = new HashMap<>();

        NovateHttp.httpGetAction("/userCenter/creditRecord/"+type, params, tclass, httpResultListener);
    }
    /**
     * getBillingDetails
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getBillingDetails(String page ,String type ,String book_order_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // page, book_order_id and type are all always put, null or not.
        Map<String, String> params = new HashMap<>();
        params.put("page",page);
        params.put("book_order_id",book_order_id);
        params.put("type",type);
        NovateHttp.httpGetAction("/wallet/BillingDetails", params, tclass, httpResultListener);
    }
    /**
     * getCredit
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getCredit(Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> params = new HashMap<>();

        NovateHttp.httpGetAction("/userCenter/getCredit", params, tclass, httpResultListener);
    }
    /**
     * getParentArea
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getParentArea(String page ,String book_store_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // page and book_store_id are both always put.
        Map<String, String> params = new HashMap<>();
        params.put("page",page);
        params.put("book_store_id",book_store_id);

        NovateHttp.httpGetAction("/bookStoreShelf/parentArea", params, tclass, httpResultListener);
    }
    /**
     * 获取红包信息
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getBonusInfo(Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> params = new HashMap<>();

        NovateHttp.httpGetAction("/wallet/getBonusInfo", params, tclass, httpResultListener);
    }
    /**
     * 查看全部收益
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getBonusList(String page , String page_size,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // page and page_size are both supplied by the caller.
        Map<String, String> params = new HashMap<>();
        params.put("page",page);
        params.put("page_size",page_size);

        NovateHttp.httpGetAction("/wallet/getBonusList", params, tclass, httpResultListener);
    }
    /**
     * 获取收益详情
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getBonusDetails(String id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // The path prefix is /walletOccr rather than the /wallet prefix of the neighbouring calls;
        // id goes in the map.
        Map<String, String> params = new HashMap<>();
        params.put("id",id);
        NovateHttp.httpGetAction("/walletOccr/getBonusDetails", params, tclass, httpResultListener);
    }
    /**
     * 获取书馆基本信息
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getBookStoreInfo(String book_store_id,String latitude,String longitude,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // All three values are put unchecked.
        Map<String, String> params = new HashMap<>();
        params.put("book_store_id",book_store_id);
        params.put("latitude",latitude);
        params.put("longitude",longitude);
        NovateHttp.httpGetAction("/bookStore/bookStoreInfo", params, tclass, httpResultListener);
    }
    /**
     * 获取书馆主页书架评分
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getHomeBookShelfScore(String book_store_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Single book_store_id key.
        Map<String, String> params = new HashMap<>();
        params.put("book_store_id",book_store_id);
        NovateHttp.httpGetAction("/bookStore/getHomeBookShelfScore", params, tclass, httpResultListener);
    }
    /**
     * 获取图书预览列表
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getBookShelfPreviewImgList(String book_store_id ,String page ,String page_size,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // book_store_id, page and page_size are always put.
        Map<String, String> params = new HashMap<>();
        params.put("book_store_id",book_store_id);
        params.put("page",page);
        params.put("page_size",page_size);

        NovateHttp.httpGetAction("/bookStore/bookShelfPreviewImgList", params, tclass, httpResultListener);
    }
    /**
     * 获取首页定制专区分组列表
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getHomeCusAreaList(String book_store_id ,String page ,String page_size,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Same three keys as getBookShelfPreviewImgList on a different path.
        Map<String, String> params = new HashMap<>();
        params.put("book_store_id",book_store_id);
        params.put("page",page);
        params.put("page_size",page_size);

        NovateHttp.httpGetAction("/bookStore/getHomeCusAreaList", params, tclass, httpResultListener);
    }
    /**
     *
     * 获取定制专区标签列表
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getCusAreaTagList(String group_id ,String page ,String page_size,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Keyed by group_id rather than book_store_id.
        Map<String, String> params = new HashMap<>();
        params.put("group_id",group_id);
        params.put("page",page);
        params.put("page_size",page_size);

        NovateHttp.httpGetAction("/bookStore/getCusAreaTagList", params, tclass, httpResultListener);
    }
    /**
     *
     * 书馆主页获取活动列表
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getHomeActivityList(String book_store_id ,String page ,String page_size,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Same three-key shape as getHomeCusAreaList.
        Map<String, String> params = new HashMap<>();
        params.put("book_store_id",book_store_id);
        params.put("page",page);
        params.put("page_size",page_size);

        NovateHttp.httpGetAction("/bookStore/getHomeActivityList", params, tclass, httpResultListener);
    }
    /**
     *
     * 最新评论
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getBookStoreCommentList(String book_store_id ,String page ,String page_size,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // book_store_id goes only into the path; the map holds page and page_size.
        Map<String, String> params = new HashMap<>();
        params.put("page",page);
        params.put("page_size",page_size);
        NovateHttp.httpGetAction("/bookStore/" + book_store_id + "/getBookStoreCommentList", params, tclass, httpResultListener);
    }
    /**
     *
     * 书架评论详情
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getBookStoreComment(String comment_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        // comment_id fills the segment after /bookStore/ that other calls fill with a book store
        // id.
        NovateHttp.httpGetAction("/bookStore/" + comment_id + "/bookStoreComment", params, tclass, httpResultListener);
    }
    /**
     *
     * 评论的回复列表
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getCommentReplyList(String comment_id ,String page ,String page_size,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // comment_id in the path, page and page_size in the map.
        Map<String, String> params = new HashMap<>();
        params.put("page",page);
        params.put("page_size",page_size);
        NovateHttp.httpGetAction("/bookStore/" + comment_id + "/getCommentReplyList", params, tclass, httpResultListener);
    }

    /**
     *
     * 获取定制专区分组图书列表
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getCusAreaBookList(String book_store_id ,String group_id ,String page ,String page_size,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Four keys, all always put.
        Map<String, String> params = new HashMap<>();
        params.put("page",page);
        params.put("page_size",page_size);
        params.put("book_store_id",book_store_id);
        params.put("group_id",group_id);
        NovateHttp.httpGetAction("/bookStore/getCusAreaBookList", params, tclass, httpResultListener);
    }
    /**
     *
     *获取定制专区标签图书列表
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getCusAreaTagBookList(String tag_id ,String page ,String page_size,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Keyed by tag_id with page and page_size.
        Map<String, String> params = new HashMap<>();
        params.put("page",page);
        params.put("page_size",page_size);
        params.put("tag_id",tag_id);
        NovateHttp.httpGetAction("/bookStore/getCusAreaTagBookList", params, tclass, httpResultListener);
    }
    /**
     *
     * 获取评论的回复列表
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getCommentReplyOfReply(String comment_reply_id ,String page ,String page_size,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        params.put("page",page);
        params.put("page_size",page_size);
        params.put("book_store_id",comment_reply_id);
        NovateHttp.httpGetAction("/bookStore/commentReply/" + comment_reply_id + "/reply", params, tclass, httpResultListener);
    }
    /**
     *
     * 添加书馆评论
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void createBookStoreComment(String book_store_id ,String book_id ,String content ,JSONArray images,String score ,Class<T> tClass, NovateHttp.HttpResultListener httpResultListener){
        // A JSON object is built instead of a map, because images is a JSONArray and the form maps
        // in this class hold only strings. content, imgs and score are always put; book_id only
        // when non-empty.
        JSONObject o = new JSONObject();
        try {
            o.put("content",content);
            // JSONObject.put with a null value removes the key rather than storing JSON null, so a
            // null images array or content leaves that field out of the body.
            o.put("imgs",images);
            o.put("score",score);
            if (!TextUtils.isEmpty(book_id)) {
                o.put("book_id",book_id);

            }
        } catch (JSONException e) {
            // The exception is only printed; execution carries on and the request below is still
            // sent with whatever fields were put before it.
            e.printStackTrace();
        }
        // o.toString() serialises the object as the whole body; book_store_id is concatenated into
        // a path written without a leading slash.
        NovateHttp.httpPostActionForJosn("bookStore/" + book_store_id + "/createBookStoreComment", o.toString(), tClass, httpResultListener);
    }
    /**
     *
     * 回复或者回复评论
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void addReply(String comment_id ,String parent_id ,String content ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // parent_id is left out when null or empty, so the same call posts either a reply to the
        // comment or a reply to another reply; comment_id always forms the path.
        Map<String, String> params = new HashMap<>();
        params.put("content",content);
        if (!TextUtils.isEmpty(parent_id)) {
            params.put("parent_id",parent_id);

        }
        NovateHttp.httpPostAction("/bookStore/commentReply/" + comment_id + "/addReply", params, tclass, httpResultListener);
    }
    /**
     *
     * 删除回复或者回复评论
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void deleteReply(String comment_reply_id ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();

        // DELETE with an empty map; the reply is identified only by the path.
        NovateHttp.httpDeleteAction("/bookStore/commentReply/" + comment_reply_id + "/deleteReply", params, tclass, httpResultListener);
    }
    /**
     *
     * 根据经纬度获取推荐书馆以及相关信息
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void recommendNearBookStoreList(String order ,String city_id ,String city_name ,String area_id ,String type_id ,String latitude ,String longitude ,String page ,String page_size ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Builds a filtered map: several keys are put only when they carry a value, and the
        // location keys city_id and area_id also depend on city_name.
        Map<String, String> params = new HashMap<>();

        // order is optional here, while getActivityList always puts it.
        if (!TextUtils.isEmpty(order)) {
            params.put("order", order);

        }
        // A non-empty city_name is sent and, through the checks below, suppresses both city_id and
        // area_id.
        if (!TextUtils.isEmpty(city_name)) {

            params.put("city_name", city_name);

        }
        // city_id / area_id are only sent when no city_name is given
        if (!TextUtils.isEmpty(city_id) && !city_id.equals("-1")) {
            if (TextUtils.isEmpty(city_name)) {
                params.put("city_id", city_id);
            }

        }
        // area_id follows the same rule as city_id, with the string "-1" treated like empty. With
        // city_name "", city_id "5" and area_id "-1" only city_id=5 is sent; any non-empty
        // city_name drops both.
        if (!TextUtils.isEmpty(area_id) && !area_id.equals("-1")) {
            if (TextUtils.isEmpty(city_name)) {
                params.put("area_id", area_id);
            }

        }
        // type_id is put only when non-empty.
        if (!TextUtils.isEmpty(type_id)) {
            params.put("type_id", type_id);
        }

        // latitude, longitude, page and page_size are always put, even when null or empty;
        // getActivityList, by contrast, drops empty coordinates.
        params.put("latitude",latitude);
        params.put("longitude",longitude);
        params.put("page",page);
        params.put("page_size",page_size);
        // The path starts with /bookShelf, capital S, unlike the /bookshelf paths elsewhere;
        // strings are sent exactly as written.
        NovateHttp.httpGetAction("/bookShelf/recommendNearBookStoreList", params, tclass, httpResultListener);
    }
    /**
     *
     * 获取热门书架
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getHotBookStoreList(String latitude,String longitude,String page ,String page_size ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // All four keys are always put.
        Map<String, String> params = new HashMap<>();
        params.put("latitude",latitude);
        params.put("longitude",longitude);
        params.put("page",page);
        params.put("page_size",page_size);

        NovateHttp.httpGetAction("/bookShelf/getHotBookStoreList", params, tclass, httpResultListener);
    }
    /**
     *
     * BookStore 添加评论点赞  取消评论点赞
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void addBookStoreCommentPraise(String id ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // POST with an empty map; the comment is named in the path.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpPostAction("/bookStore/" + id + "/addBookStoreCommentPraise", params, tclass, httpResultListener);
    }
    /**
     *
     * 用户收藏书架
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void bookShelfCollect(String id ,String is_collect,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Posts to /bookShelf/{id}/collect with a capital S, a different string from
        // collectBookShelf's /bookshelf path, with the same is_collect key.
        Map<String, String> params = new HashMap<>();
        params.put("is_collect",is_collect);
        NovateHttp.httpPostAction("/bookShelf/" + id + "/collect", params, tclass, httpResultListener);
    }

    /**
     *
     * app安装统计
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void installApp(String invite_code ,String phone_system ,String phone_type ,String channel ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Every field is optional: each is put only when non-empty, so a call with all nulls posts
        // an empty map.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(invite_code)) {
            params.put("invite_code",invite_code);
        }
        if (!TextUtils.isEmpty(phone_system)) {
            // phone_system is prefixed with the Chinese word for Android here, whereas registerApp
            // and clickNotifier prefix the ASCII word Android; phone_system "10" is sent as that
            // prefix followed by 10.
            params.put("phone_system","安卓" + phone_system);
        }
        if (!TextUtils.isEmpty(phone_type)) {
            params.put("phone_type",phone_type);
        }
        if (!TextUtils.isEmpty(channel)) {
            params.put("channel",channel);
        }
        NovateHttp.httpPostAction("/user/installApp/statistics", params, tclass, httpResultListener);
    }

    /**
     *
     * app注册回传统计接口
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void registerApp(String invite_code ,String phone_system ,String phone_type ,String channel ,String mobile ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Like installApp, each caller value is put only when non-empty; three more keys come from
        // stored preferences below.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(invite_code)) {
            params.put("invite_code",invite_code);
        }
        if (!TextUtils.isEmpty(phone_system)) {
            // ASCII prefix here; phone_system "10" becomes Android10.
            params.put("phone_system","Android" + phone_system);
        }
        if (!TextUtils.isEmpty(phone_type)) {
            params.put("phone_type",phone_type);
        }
        if (!TextUtils.isEmpty(channel)) {
            params.put("channel",channel);
        }
        if (!TextUtils.isEmpty(mobile)) {
            params.put("mobile",mobile);
        }

        // Stored values are read at call time from perpetualPreferenceUtils, and each getter runs
        // twice, once for the check and once for the put.
        if (!TextUtils.isEmpty(WisdomStudyApp.getInstance().perpetualPreferenceUtils.getOrderId())) {
            params.put("order_id", WisdomStudyApp.getInstance().perpetualPreferenceUtils.getOrderId());
        }
        if (!TextUtils.isEmpty(WisdomStudyApp.getInstance().perpetualPreferenceUtils.getBookId())) {
            params.put("book_id", WisdomStudyApp.getInstance().perpetualPreferenceUtils.getBookId());
        }
        // getShareType is compared with -1 and, when different, converted with String.valueOf; a
        // stored 2 is sent as share_type=2, while -1 leaves the key out.
        if (WisdomStudyApp.getInstance().perpetualPreferenceUtils.getShareType()!=-1) {
            params.put("share_type",String.valueOf(WisdomStudyApp.getInstance().perpetualPreferenceUtils.getShareType()));
        }

        NovateHttp.httpPostAction("/user/registerApp/statistics", params, tclass, httpResultListener);
    }
    /**
     *
     * 点击加入
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void joinProfitProject(String pro_id ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Single pro_id key on a POST.
        Map<String, String> params = new HashMap<>();
        params.put("pro_id",pro_id);
        NovateHttp.httpPostAction("/wallet/joinProfitProject", params, tclass, httpResultListener);
    }
    /**
     *
     * getBookOrderDetail
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getBookOrderDetail(String order_id ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        // order_id is placed between /user/bookOrder/ and the final segment; no map entries.
        NovateHttp.httpGetAction("/user/bookOrder/"+order_id+"/getBookOrderDetail", params, tclass, httpResultListener);
    }
    /**
     *
     * getWaitConfirmOrderInfo
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getWaitConfirmOrderInfo(String order_id ,String coupon_id ,String coupon_flag ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // coupon_id and coupon_flag are each put only when non-empty, so a call with neither sends
        // an empty map; order_id forms the path after /user/.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(coupon_id)) {
            params.put("coupon_id",coupon_id);
        }
        if (!TextUtils.isEmpty(coupon_flag)) {
            params.put("coupon_flag",coupon_flag);
        }
        NovateHttp.httpGetAction("/user/" + order_id+"/getWaitConfirmOrderInfo", params, tclass, httpResultListener);
    }

    /**
     *
     * remindWalletBalance
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void remindWalletBalance(Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/user/remind/walletBalance", params, tclass, httpResultListener);
    }
    /**
     *
     * createBuyBookOrder
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void createBuyBookOrder(String order_id ,String coupon_id ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // coupon_id is always put here, even when null or empty, unlike getWaitConfirmOrderInfo,
        // which drops an empty coupon_id.
        Map<String, String> params = new HashMap<>();
        params.put("coupon_id",coupon_id);
        NovateHttp.httpPostAction("/user/bookOrder/"+order_id+"/createBuyBookOrder", params, tclass, httpResultListener);
    }
    /**
     *
     * cancleOrder
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void cancleOrder(String out_trade_no ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        // POST keyed by out_trade_no in the path, a different endpoint and verb from cancelOrder.
        NovateHttp.httpPostAction("/user/userOrder/"+out_trade_no+"/cancleOrder", params, tclass, httpResultListener);
    }
    /**
     *
     * deleteComment
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void deleteComment(String comment_id ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        // DELETE with the comment id in the segment after /bookStore/.
        NovateHttp.httpDeleteAction("/bookStore/" + comment_id +"/deleteComment", params, tclass, httpResultListener);
    }
    /**
     * 与您同时阅读了此书的用户
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void haveBothBookUserList(String book_id ,String page ,String page_size,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // book_id, page and page_size are all in the map, none in the path.
        Map<String, String> params = new HashMap<>();
        params.put("book_id",book_id);
        params.put("page",page);
        params.put("page_size",page_size);
        NovateHttp.httpGetAction("/book/haveBothBookUserList", params, tclass, httpResultListener);
    }
    /**
     *
     * userExpectActivity
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void userExpectActivity(String id ,String content ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // The id argument is sent under the key bookstore_id, spelled without the underscore that
        // other book-store calls use for book_store_id.
        Map<String, String> params = new HashMap<>();
        params.put("bookstore_id",id);
        params.put("content",content);
        NovateHttp.httpPostAction("/bookStore/userExpectActivity", params, tclass, httpResultListener);
    }
    /**
     *
     * getActivityDetail
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getActivityDetail(String activity_id ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // activity_id travels in the map rather than the path.
        Map<String, String> params = new HashMap<>();
        params.put("activity_id",activity_id);
        NovateHttp.httpGetAction("/activity/getActivityDetail", params, tclass, httpResultListener);
    }
    /**
     *
     * getActivityCommentList
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getActivityCommentList(String activity_id ,String page ,String page_size ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Three keys, all always put.
        Map<String, String> params = new HashMap<>();
        params.put("activity_id",activity_id);
        params.put("page",page);
        params.put("page_size",page_size);
        NovateHttp.httpGetAction("/activity/getActivityCommentList", params, tclass, httpResultListener);
    }
    /**
     *
     * deleteActivityReply
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void deleteActivityReply(String comment_reply_id ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        // DELETE with comment_reply_id in the map on a fixed path, whereas deleteActivityComment
        // puts its id in the path.
        params.put("comment_reply_id",comment_reply_id);
        NovateHttp.httpDeleteAction("/activity/comment/deleteReply", params, tclass, httpResultListener);
    }
    /**
     *
     *删除活动评论
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void deleteActivityComment(String comment_id ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        // DELETE with the id in the path and an empty map.
        NovateHttp.httpDeleteAction("/activity/comment/" + comment_id, params, tclass, httpResultListener);
    }

    /**
     *
     * addCommentOrReply
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void addCommentOrReply(String comment_id ,String content ,String parent_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // parent_id is left out when null, empty or the string "-1"; with parent_id "-1" only
        // comment_id and content are posted, with "7" parent_id=7 is added.
        Map<String, String> params = new HashMap<>();
        params.put("comment_id",comment_id);
        params.put("content",content);
        if (!TextUtils.isEmpty(parent_id) && !parent_id.equals("-1")) {
            params.put("parent_id",parent_id);
        }
        NovateHttp.httpPostAction("/activity/comment/addReply", params, tclass, httpResultListener);
    }
    /**
     *
     * addComment
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void addComment(String id ,String content ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // id is sent twice: in the path and as the id map entry.
        Map<String, String> params = new HashMap<>();
        params.put("id",id);
        params.put("content",content);
        NovateHttp.httpPostAction("/activity/" + id + "/comment", params, tclass, httpResultListener);
    }
    /**
     *
     * unbindThirdLogin  取消绑定
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void unbindThirdLogin(String authenticator_id ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // POST with authenticator_id only.
        Map<String, String> params = new HashMap<>();
        params.put("authenticator_id",authenticator_id);
        NovateHttp.httpPostAction("/user/unbindThirdLogin", params, tclass, httpResultListener);
    }
    /**
     *
     * 第三方绑定列表
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void thirdLoginBindList(Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/user/thirdLoginBindList", params, tclass, httpResultListener);
    }
    /**
     *
     * 获取活动列表
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getActivityList(String order,String book_store_id ,String page  ,String page_size  ,String activity_status  ,String fee_type  ,String city_id  ,String city_name  ,String area_id ,String latitude  ,String longitude ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // book_store_id is dropped when null, empty or "-1", using the same sentinel rule as
        // city_id and area_id below.
        Map<String, String> params = new HashMap<>();
            if (!TextUtils.isEmpty(book_store_id) && !book_store_id.equals("-1")) {
                params.put("book_store_id",book_store_id);
            }


        params.put("page",page);
        params.put("page_size",page_size);
        // page, page_size and order are always put, even when null.
        params.put("order",order);
        if (!TextUtils.isEmpty(activity_status)) {
            params.put("activity_status",activity_status);
        }

        if (!TextUtils.isEmpty(fee_type)) {
            params.put("fee_type",fee_type);
        }

        // A non-empty city_name is sent and suppresses city_id and area_id through the nested
        // checks below.
        if (!TextUtils.isEmpty(city_name)) {
            params.put("city_name",city_name);
        }
        // city_id / area_id are only sent when no city_name is given
        if (!TextUtils.isEmpty(city_id) && !city_id.equals("-1")) {
            if (TextUtils.isEmpty(city_name)) {
                params.put("city_id",city_id);
            }

        }
        if (!TextUtils.isEmpty(area_id) && !area_id.equals("-1")) {
            if (TextUtils.isEmpty(city_name)) {
                params.put("area_id",area_id);
            }
        }

        // Coordinates are put only when non-empty, unlike recommendNearBookStoreList, which always
        // puts them.
        if (!TextUtils.isEmpty(latitude)) {
            params.put("latitude",latitude);
        }
        if (!TextUtils.isEmpty(longitude)) {
            params.put("longitude",longitude);
        }

        NovateHttp.httpGetAction("/activity/getActivityList", params, tclass, httpResultListener);
    }
    /**
     *
     * 绑定第三方登录
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void bindThirdLogin(String authenticator_id ,String identifier ,String credential ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Same four keys and fixed platform value as loginForAuth, sent to /user/bindThirdLogin.
        Map<String, String> params = new HashMap<>();
        params.put("authenticator_id",authenticator_id);
        params.put("identifier",identifier);
        params.put("credential",credential);
        params.put("platform","android");

        NovateHttp.httpPostAction("/user/bindThirdLogin", params, tclass, httpResultListener);
    }
    /**
     *
     * 校验解绑手机号
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void checkUnbindMobile(String mobile ,String code ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // mobile and code are both posted as given.
        Map<String, String> params = new HashMap<>();
        params.put("mobile",mobile);
        params.put("code",code);
        NovateHttp.httpPostAction("/user/checkUnbindMobile", params, tclass, httpResultListener);
    }
    /**
     *
     * 更换用户手机号
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void updateUserMobile(String old_mobile ,String new_mobile ,String code ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // old_mobile, new_mobile and code are all always put.
        Map<String, String> params = new HashMap<>();
        params.put("old_mobile",old_mobile);
        params.put("new_mobile",new_mobile);
        params.put("code",code);
        NovateHttp.httpPostAction("/user/updateUserMobile", params, tclass, httpResultListener);
    }

    /**
     *
     * 获取转入记录
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void listWalletBalanceInput(String page ,String page_size ,String type ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Three keys, all always put.
        Map<String, String> params = new HashMap<>();
        params.put("page",page);
        params.put("page_size",page_size);
        params.put("type",type);
        NovateHttp.httpGetAction("/wallet/listWalletBalanceInput", params, tclass, httpResultListener);
    }
    /**
     *
     * 转入钱包余额
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void transfersToWalletBalance(String type ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // POST with type only.
        Map<String, String> params = new HashMap<>();
        params.put("type",type);
        NovateHttp.httpPostAction("/wallet/transfersToWalletBalance", params, tclass, httpResultListener);
    }
    /**
     *
     * 检查用户是否已绑定
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void checkUserIsBind(String auth_type ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET with auth_type only.
        Map<String, String> params = new HashMap<>();
        params.put("auth_type",auth_type);
        NovateHttp.httpGetAction("/wallet/checkUserIsBind", params, tclass, httpResultListener);
    }

    /**
     *
     * 根据code获取规则
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getAppRuleInfoByCode(String code ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Single code key.
        Map<String, String> params = new HashMap<>();
        params.put("code",code);
        NovateHttp.httpGetAction("/rule/getAppRuleInfoByCode", params, tclass, httpResultListener);
    }

    /**
     *
     * 创建网易云通信用户
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getCreateUserIMInfo(Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // POST with an empty map; nothing from the caller is sent.
        Map<String, String> params = new HashMap<>();

        NovateHttp.httpPostAction("/wangyiyun/im/createUser", params, tclass, httpResultListener);
    }
    /**
     *
     * 刷新网易云token
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getRefreshIMInfo(Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Same empty-map POST as getCreateUserIMInfo on the refreshToken path.
        Map<String, String> params = new HashMap<>();

        NovateHttp.httpPostAction("/wangyiyun/im/refreshToken", params, tclass, httpResultListener);
    }
    /**
     *
     * 获取用户的IM accId
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getUserIMAccId(String user_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // user_id goes in the map here, not in the path.
        Map<String, String> params = new HashMap<>();
        params.put("user_id",user_id);
        NovateHttp.httpGetAction("/wangyiyun/im/getUserIMAccId", params, tclass, httpResultListener);
    }

    /**
     *
     * 获取常见问答
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getAppServiceHotIssuesList(Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/rule/getAppServiceHotIssuesList", params, tclass, httpResultListener);
    }
    /**
     *
     * 根据IM的accId获取对应用户id
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getWisdomUserIdByIMAccId(String accId ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // The key is accId, camel case, unlike the snake-case keys elsewhere; it is sent exactly
        // as written.
        Map<String, String> params = new HashMap<>();
        params.put("accId",accId);
        NovateHttp.httpGetAction("/wangyiyun/im/getWisdomUserIdByIMAccId", params, tclass, httpResultListener);
    }
    /**
     *
     * 获取在线人工客服
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getOnlineCustomerService(Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/wangyiyun/im/getOnlineCustomerService", params, tclass, httpResultListener);
    }

    /**
     *
     * 强制更新
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void forcedToUpdate(String app_version,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // phone_system is fixed to lowercase android beside the caller's app_version.
        Map<String, String> params = new HashMap<>();
        params.put("phone_system","android");
        params.put("app_version",app_version);
        NovateHttp.httpGetAction("/user/getVersionInfo", params, tclass, httpResultListener);
    }
    /**
     *
     * 注册红包领取
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void registerFirstShow(Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/platform/activity/registerFirstShow", params, tclass, httpResultListener);
    }
    /**
     *
     * getShareInfo
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getShareInfo(String code,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // code is sent under the key code on /user/getShareInfoByCode.
        Map<String, String> params = new HashMap<>();
        params.put("code",code);
        NovateHttp.httpGetAction("/user/getShareInfoByCode", params, tclass, httpResultListener);
    }
    /**
     *
     * 开始砍价
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void joinBargain(String book_order_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Uses GET, like the other book_order calls below, each with only book_order_id in the
        // map.
        Map<String, String> params = new HashMap<>();
        params.put("book_order_id",book_order_id);
        NovateHttp.httpGetAction("/book_order/joinBargain", params, tclass, httpResultListener);
    }
    /**
     *
     * 砍价详情页
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void bargainInfo(String book_order_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Same single-key GET shape as joinBargain.
        Map<String, String> params = new HashMap<>();
        params.put("book_order_id",book_order_id);
        NovateHttp.httpGetAction("/book_order/bargainInfo", params, tclass, httpResultListener);
    }
    /**
     *
     * 砍价详情页  砍价动画列表
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void bargainDiscountInfo(String book_order_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Same single-key GET shape.
        Map<String, String> params = new HashMap<>();
        params.put("book_order_id",book_order_id);
        NovateHttp.httpGetAction("/book_order/bargainDiscountInfo", params, tclass, httpResultListener);
    }
    /**
     *
     * 砍价好友列表
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void discountRollList(String book_order_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Same single-key GET shape.
        Map<String, String> params = new HashMap<>();
        params.put("book_order_id",book_order_id);
        NovateHttp.httpGetAction("/book_order/discountRollList", params, tclass, httpResultListener);
    }
/**
     *
     * 砍价书籍列表
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void bargainBookList(String book_order_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Same single-key GET shape.
        Map<String, String> params = new HashMap<>();
        params.put("book_order_id",book_order_id);
        NovateHttp.httpGetAction("/book_order/bargainBookList", params, tclass, httpResultListener);
    }
    /**
     *
     * 邀请朋友列表
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void bargainFriendsList(String book_order_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Without page, the map holds only book_order_id.
        Map<String, String> params = new HashMap<>();
        params.put("book_order_id",book_order_id);
        NovateHttp.httpGetAction("/book_order/bargainFriendsList", params, tclass, httpResultListener);
    }
    /**
     * The same list, one page of it: page is put beside book_order_id.
     */
    public static <T> void bargainFriendsList(String book_order_id,String page,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        params.put("book_order_id",book_order_id);
        params.put("page",page);
        NovateHttp.httpGetAction("/book_order/bargainFriendsList", params, tclass, httpResultListener);
    }
    /**
     *
     * 创建图书评论
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void createBookComment(String book_order_id,String book_id,String content,String score,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // book_id goes only into the path, not the map; book_order_id, content and score go in the
        // map.
        Map<String, String> params = new HashMap<>();
        params.put("book_order_id",book_order_id);
        params.put("content",content);
        params.put("score",score);
        NovateHttp.httpPostAction("/user/" + book_id+"/createBookComment",params,tclass,httpResultListener);
    }
    /**
     *
     *我的意见反馈列表
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void myFeedback(String page,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // page_size is fixed to "10", so the caller controls only page.
        Map<String, String> params = new HashMap<>();
        params.put("page",page);
        params.put("page_size","10");
        NovateHttp.httpGetAction("/myFeedback",params,tclass,httpResultListener);
    }

    /**
     *
     *意见反馈详情
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void myFeedbackDeatil(String id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        // id forms the last path segment; the path string is spelled myFeedbackDeatil and sent as
        // written.
        NovateHttp.httpGetAction("/myFeedbackDeatil/"+id,params,tclass,httpResultListener);
    }

    /**
     *
     * 对意见处理结果进行评分
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void rateFeedback(String type,String id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Argument order is type then id; type goes in the map and id forms the path.
        Map<String, String> params = new HashMap<>();
        params.put("type",type);
        NovateHttp.httpPostAction("/rateFeedback/"+id,params,tclass,httpResultListener);
    }

    /**
     *
     * 我的成长中心
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void memberGrowthCenter(Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> params = new HashMap<>();
        // GET with no parameters.
        NovateHttp.httpGetAction("/user/memberGrowthCenter",params,tclass,httpResultListener);
    }

    /**
     *
     * 赠送积分接口
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void bookShareGiveExpireValue(String book_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // POST with book_id only.
        Map<String, String> params = new HashMap<>();
        params.put("book_id",book_id);
        NovateHttp.httpPostAction("/user/bookShareGiveExpireValue",params,tclass,httpResultListener);
    }

    /**
     *
     * 我要借阅
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void userConfirmToBorrow(String order_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // POST with order_id in the map.
        Map<String, String> params = new HashMap<>();
        params.put("order_id",order_id);
        NovateHttp.httpPostAction("/bookOrder/userConfirmToBorrow",params,tclass,httpResultListener);
    }

    /**
     *
     * 获取图形验证码
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getGraphicalVerificationCode(String mobile,String type,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // mobile and type are both always put.
        Map<String, String> params = new HashMap<>();
        params.put("mobile",mobile);
        params.put("type",type);
        NovateHttp.httpGetAction("/getGraphicalVerificationCode",params,tclass,httpResultListener);
    }

    /**
     *
     * 获取体检报告详情
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getBodyPartList(String report_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Reads report data with httpPostAction rather than GET, as do most of the healthAngle
        // calls below.
        Map<String, String> params = new HashMap<>();
        params.put("report_id",report_id);
        NovateHttp.httpPostAction("/healthAngle/getBodyPartList",params,tclass,httpResultListener);
    }

    /**
     *
     * 获取器官详情
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getBodyPartDetail(String report_id,String organ_name,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // report_id and organ_name are both always put.
        Map<String, String> params = new HashMap<>();
        params.put("report_id",report_id);
        params.put("organ_name",organ_name);
        NovateHttp.httpPostAction("/healthAngle/getBodyPartDetail",params,tclass,httpResultListener);
    }

    /**
     *
     * 获取推荐图书详情
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getRecommendBookDetail(String report_id,String book_id,String user_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Three keys, all always put, on a POST.
        Map<String, String> params = new HashMap<>();
        params.put("report_id",report_id);
        params.put("book_id",book_id);
        params.put("user_id",user_id);
        NovateHttp.httpPostAction("/healthAngle/getRecommendBookDetail",params,tclass,httpResultListener);
    }

    /**
     *
     * 获取异常信息
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getAbnormalItems(String report_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // POST with report_id only.
        Map<String, String> params = new HashMap<>();
        params.put("report_id",report_id);
        NovateHttp.httpPostAction("/healthAngle/getAbnormalItems",params,tclass,httpResultListener);
    }

    /**
     *
     * 体检报告列表
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getHealthReportList(String type,String page,String page_size,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // type, page and page_size posted together.
        Map<String, String> params = new HashMap<>();
        params.put("type",type);
        params.put("page",page);
        params.put("page_size",page_size);
        NovateHttp.httpPostAction("/healthAngle/getHealthReportList",params,tclass,httpResultListener);
    }

    /**
     *
     * 查询书架的可检测项目
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getStoreDetectionItems(String book_store_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // One of the few healthAngle calls that uses GET.
        Map<String, String> params = new HashMap<>();
        params.put("book_store_id",book_store_id);
        NovateHttp.httpGetAction("/healthAngle/getStoreDetectionItems",params,tclass,httpResultListener);
    }

    /**
     *
     * 预约体检
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void makeAnAppointment(String appointment_time,String book_store_id,String book_store_name,String itemsId,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // The item list is sent as a single itemsId string under a camel-case key; no splitting or
        // joining happens here.
        Map<String, String> params = new HashMap<>();
        params.put("appointment_time",appointment_time);
        params.put("book_store_id",book_store_id);
        params.put("book_store_name",book_store_name);
        params.put("itemsId",itemsId);
        NovateHttp.httpPostAction("/healthAngle/makeAnAppointment",params,tclass,httpResultListener);
    }

    /**
     *
     * 获取未消费体检报告列表
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getHealthRepairList(String mobile,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // POST with mobile only.
        Map<String, String> params = new HashMap<>();
        params.put("mobile",mobile);
        NovateHttp.httpPostAction("/healthAngle/getHealthRepairList",params,tclass,httpResultListener);
    }

    /**
     *
     * 更多推荐
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getMoreRecommendBook(String report_id,String organ_name,String page,String page_size,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // organ_name is optional and dropped when null or empty; report_id, page and page_size are
        // always put.
        Map<String, String> params = new HashMap<>();
        params.put("report_id",report_id);
        if (!TextUtils.isEmpty(organ_name)) {
            params.put("organ_name",organ_name);
        }
        params.put("page",page);
        params.put("page_size",page_size);
        NovateHttp.httpGetAction("/healthAngle/getMoreRecommendBook",params,tclass,httpResultListener);
    }
    /**
     *
     * 更多明睿书籍
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getMoreEyesRecommendBook(String page,String page_size,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // page and page_size only.
        Map<String, String> params = new HashMap<>();
        params.put("page",page);
        params.put("page_size",page_size);
        NovateHttp.httpGetAction("/healthAngle/getMoreEyesRecommendBook",params,tclass,httpResultListener);
    }

    /**
     *
     * 首页banner
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getBannerList(Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/home/getBannerList",params,tclass,httpResultListener);
    }

    /**
     *
     * 首页体检报告
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getHomeHealthAngleReport(Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // POST with an empty map.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpPostAction("/healthAngle/homeHealthAngleReport",params,tclass,httpResultListener);
    }

    /**
     *
     * 获取商家打赏相关信息
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getBusinessRewardInfo(String business_code,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Single business_code key.
        Map<String, String> params = new HashMap<>();
        params.put("business_code",business_code);
        NovateHttp.httpGetAction("/business/getBusinessRewardInfo",params,tclass,httpResultListener);
    }

    /**
     *
     * 商家打赏生成
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void createRewardOrder(String amount,String business_id,String latitude,String longitude,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // amount is a string and forwarded unchanged, so its format is the caller's; all four keys
        // are always put.
        Map<String, String> params = new HashMap<>();
        params.put("amount",amount);
        params.put("business_id",business_id);
        params.put("latitude",latitude);
        params.put("longitude",longitude);
        NovateHttp.httpPostAction("/business/createRewardOrder",params,tclass,httpResultListener);
    }

    /**
     *
     * 获取打赏结果
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getOrderConfirmResult(String order_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // order_id forms the path; no map entries.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/business/"+order_id+"/getOrderConfirmResult",params,tclass,httpResultListener);
    }

    /**
     *
     * 健康报告入口
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getHealthAngleIsOpen(Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/healthAngle/getHealthAngleIsOpen",params,tclass,httpResultListener);
    }

    /**
     *
     * 取消活动报名
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void cancelJoinActivity(String activity_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // POST with activity_id in the map.
        Map<String, String> params = new HashMap<>();
        params.put("activity_id",activity_id);
        NovateHttp.httpPostAction("/user/cancelJoinActivity",params,tclass,httpResultListener);
    }

    /**
     *
     * 获取活动回顾
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getActivityReview(String activity_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET with activity_id in the map.
        Map<String, String> params = new HashMap<>();
        params.put("activity_id",activity_id);
        NovateHttp.httpGetAction("/user/getActivityReview",params,tclass,httpResultListener);
    }
    /**
     *
     * 获精英书架列表
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getEliteList(String page ,String page_size,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // page and page_size only.
        Map<String, String> params = new HashMap<>();
        params.put("page",page);
        params.put("page_size",page_size);
        NovateHttp.httpGetAction("/bookshelf/getEliteList",params,tclass,httpResultListener);
    }

    /**
     * 获系统主推精英书架列表
     *
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getSystemRecommendEliteList(String page, String page_size, Class<T> tclass, NovateHttp.HttpResultListener httpResultListener) {

        // Same two keys as getEliteList on a different path.
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("page_size", page_size);
        NovateHttp.httpGetAction("/bookshelf/getSystemRecommendEliteList", params, tclass, httpResultListener);
    }

    /**
     *
     *获取精英书架详情
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getEliteBookShelfDetail(String elite_id ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // POST with elite_id only.
        Map<String, String> params = new HashMap<>();
        params.put("elite_id",elite_id);
        NovateHttp.httpPostAction("/bookshelf/getEliteBookShelfDetail",params,tclass,httpResultListener);
    }
    /**
     *
     *获取书架推荐图书
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getBookShelfRecommendBook(Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/bookshelf/getBookShelfRecommendBook",params,tclass,httpResultListener);
    }
    /**
     *
     *推荐图书
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void addRecommendBook(String book_id ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // POST with book_id only.
        Map<String, String> params = new HashMap<>();
        params.put("book_id",book_id);
        NovateHttp.httpPostAction("/bookshelf/addRecommendBook",params,tclass,httpResultListener);
    }
    /**
     *
     *我的书架探寻雷达
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void showMyRadar(Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/bookshelf/showMyRadar",params,tclass,httpResultListener);
    }
    /**
     *
     *获取我的书架
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getMyBookShelf(Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/bookshelf/getMyBookShelf",params,tclass,httpResultListener);
    }

    /**
     *
     *获取下一组精英书架列表
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getNextEliteList(Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // The path has no leading slash, unlike the other bookshelf calls.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("bookshelf/getNextEliteList",params,tclass,httpResultListener);
    }
    /**
     *
     *获取我的书架详情
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getMyBookShelfDetail( Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/bookshelf/getMyBookShelfDetail",params,tclass,httpResultListener);
    }
    /**
     *
     *阅读计划列表
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getMyReadPlanList( String page,String page_size,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // page and page_size only.
        Map<String, String> params = new HashMap<>();
        params.put("page",page);
        params.put("page_size",page_size);
        NovateHttp.httpGetAction("/bookshelf/getMyReadPlanList",params,tclass,httpResultListener);
    }

    /**
     *
     *查看别人的书架 详情
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getOtherBookShelfDetail( String user_id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // POST with user_id in the map.
        Map<String, String> params = new HashMap<>();
        params.put("user_id",user_id);
        NovateHttp.httpPostAction("/bookshelf/getOtherBookShelfDetail",params,tclass,httpResultListener);
    }

    /**
     *
     *查看别人阅读计划列表
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getOtherReadPlanList( String user_id,String page,String page_size,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // user_id, page and page_size posted together.
        Map<String, String> params = new HashMap<>();
        params.put("user_id",user_id);
        params.put("page",page);
        params.put("page_size",page_size);
        NovateHttp.httpPostAction("/bookshelf/getOtherReadPlanList",params,tclass,httpResultListener);
    }
    /**
     *
     *是否已经推荐图书
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void whetherAddRecommendBooks( Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/bookshelf/whetherAddRecommendBooks",params,tclass,httpResultListener);
    }
    /**
     *
     * 寻宝
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void treasureHome( Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/treasure/home",params,tclass,httpResultListener);
    }
    /**
     *
     * 分享的通用回调
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void shareCallBack(
            String share_channel,
            String share_type,
            Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // share_channel and share_type are both always put.
        Map<String, String> params = new HashMap<>();
        params.put("share_channel",share_channel);
        params.put("share_type",share_type);
        NovateHttp.httpPostAction("/treasure/shareCallBack",params,tclass,httpResultListener);
    }
    /**
     *
     * 根据ISBN码查询书籍是否存在
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getBookWithISBN( String isbn
            ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET with isbn as the only key.
        Map<String, String> params = new HashMap<>();
        params.put("isbn",isbn);
        NovateHttp.httpGetAction("/treasure/getBookWithISBN",params,tclass,httpResultListener);
    }
    /**
     *
     * 获取精英书架列表更多
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getMoreRecommendElite( String dimensionality_id
            ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Single dimensionality_id key.
        Map<String, String> params = new HashMap<>();
        params.put("dimensionality_id",dimensionality_id);
        NovateHttp.httpGetAction("/bookshelf/getMoreRecommendElite",params,tclass,httpResultListener);
    }
    /**
     *
     * 用户人脸识别关联
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void faceAssociate( String qrd
            ,String flag
            ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // qrd and flag are both always put.
        Map<String, String> params = new HashMap<>();
        params.put("qrd",qrd);
        params.put("flag",flag);
        NovateHttp.httpPostAction("/user/faceAssociate",params,tclass,httpResultListener);
    }
    /**
     *
     * 获取站内信消息列表
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getMessagesList( Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/user/getMessagesList",params,tclass,httpResultListener);
    }
    /**
     *
     * 阅读站内信
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void readNotification( Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // POST with an empty map; no message id is sent.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpPostAction("/user/readNotification",params,tclass,httpResultListener);
    }
    /**
     *
     * 获取未读通知记录数
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getUnReadNotificationCount( Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/user/getUnReadNotificationCount",params,tclass,httpResultListener);
    }
    /**
     *
     * 获取书馆城市列表
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getBookStoreCityList( Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/bookStore/getBookStoreCityList",params,tclass,httpResultListener);
    }
    /**
     *
     * 获取书馆类型列表
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getBookStoreTypeList( Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/bookStore/getBookStoreTypeList",params,tclass,httpResultListener);
    }
    /**
     *
     * 点击申请存量转入押金
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void validatePreTransfer( Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/wallet/validatePreTransfer",params,tclass,httpResultListener);
    }
    /**
     *
     * 进入押金退款申请页
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void validatePreRefund( Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/wallet/validatePreRefund",params,tclass,httpResultListener);
    }
    /**
     *
     * 获取话题详情
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getTopicDetail( String topic_id
            ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // topic_id in the map.
        Map<String, String> params = new HashMap<>();
        params.put("topic_id",topic_id);
        NovateHttp.httpGetAction("/topic/getTopicDetail",params,tclass,httpResultListener);
    }
    /**
     *
     * 获取话题评论
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getTopicComment( String page
            ,String topic_id
            ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Argument order is page then topic_id; both go in the map.
        Map<String, String> params = new HashMap<>();
        params.put("topic_id",topic_id);
        params.put("page",page);
        NovateHttp.httpGetAction("/topic/getTopicComment",params,tclass,httpResultListener);
    }
    /**
     *
     * 获取押金退款申请状态
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void listPreDepositRefund( Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> params = new HashMap<>();
        NovateHttp.httpGetAction("/wallet/listPreDepositRefund",params,tclass,httpResultListener);
    }
    /**
     *
     * 押金存量转入，请求体为 JSON 字符串
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void depositTransfer( String jsonString
            ,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Like newBookList, jsonString is the whole body and is neither parsed nor checked here.
        NovateHttp.httpPostActionForJosn("/wallet/depositTransfer",jsonString,tclass,httpResultListener);
    }
    /**
     *
     * 点击通知统计接口
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void clickNotifier(String notifierId, String phone_system, String phone_type
            , Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // phone_system is concatenated with the Android prefix without an emptiness check, so an
        // empty value sends just the prefix and null sends the prefix followed by null. notifierId
        // forms a path written without a leading slash.
        Map<String, String> params = new HashMap<>();
        params.put("phone_system","Android"+phone_system);
        params.put("phone_type",phone_type);
        NovateHttp.httpPostAction("clickNotifier/"+notifierId,params,tclass,httpResultListener);
    }

}
