/*
 * Wraps many HTTP endpoints behind static methods, one call per request, covering accounts,
 * follows, books, shelves, booklists, essays, activities, orders, payments, reading plans and
 * health reports. Most methods copy their String arguments into a new HashMap under fixed keys,
 * pick a path (some with an id spliced in) and pass it to one NovateHttp helper chosen by verb:
 * httpGetAction, httpPostAction or httpDeleteAction, with httpFormPostAction, httpPutActionForJson
 * and httpPostActionForJosn for the few calls whose body is a single string. The caller's Class<T>
 * and listener are forwarded untouched, so decoding and result delivery happen in NovateHttp and
 * the listener, not here. The class keeps no state between calls; only BindMobile reads shared
 * data, from the WisdomStudyApp_ instance's preferenceUtils.
 */
package com.obdario.wisdomstudy.http;

import com.obdario.wisdomstudy.WisdomStudyApp_;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so two calls never share a map or any other state, and
 * no instance is needed to use it.
 */
public class SelfUseHttp {
    /**
     * Puts mobile and type under keys of the same names and sends them to the getCode path. T
     * appears only in Class<T>, and the listener is a raw type, so the compiler does not tie what
     * the listener handles to tClass; that match is the caller's job. Every method here returns
     * void, so the listener is the only way a result comes back.
     */
    public  static  <T> void getCode(String mobile, String type,
                                     Class<T> tClass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        map.put("type", type);
        NovateHttp.httpGetAction("getCode", map, tClass, httpResultListener);
    }

    /**
     * Same path and keys as getCode plus one more entry: the codeImage argument is stored under
     * the key verifyCode, not under its own name. For mobile "m", type "t" and codeImage "c" the
     * map holds three entries, where getCode would send two.
     */
    public  static  <T> void  getCodeImage(String mobile, String type,String codeImage,
                                           Class<T> tClass, NovateHttp.HttpResultListener httpResultListener){

        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        map.put("type", type);
        map.put("verifyCode", codeImage);
        NovateHttp.httpGetAction("getCode", map, tClass, httpResultListener);
    }
    /**
     * Five arguments go into the map under their own names and are posted to user/signup. HashMap
     * keeps no insertion order, so any code that walks this map sees the keys in an unspecified
     * order. A null argument is stored as a null value rather than skipped, because HashMap
     * accepts null values.
     */
    public static <T> void Register(String invite_code,String mobile,String password,String code,String username,
                                    Class<T> tClass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> map = new HashMap<String, String>();
        map.put("invite_code", invite_code);
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("code", code);
        map.put("username", username);
        NovateHttp.httpPostAction("user/signup", map, tClass, httpResultListener);
    }

    /**
     * Posts mobile and password to user/signin. Nothing in this method stores a token or user
     * data; whatever is kept from the response is up to the listener.
     */
    public static <T> void Login(String mobile,String password,Class<T> tClass, NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        map.put("password", password);
        NovateHttp.httpPostAction("user/signin", map, tClass, httpResultListener);
    }
    /**
     * 通过验证码登录
     * */
    public static <T> void LoginCode(String mobile,String code,Class<T> tClass, NovateHttp.HttpResultListener httpResultListener){
        // Posts mobile with a received code in place of a password. The path begins with a slash
        // while user/signin above does not; the string is handed to the helper exactly as written,
        // and how it is joined to a base address is decided inside NovateHttp.
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        map.put("code", code);
        NovateHttp.httpPostAction("/user/loginCode", map, tClass, httpResultListener);
    }
    public static <T> void ResetPsw(String mobile,String password, String code, Class<T> tClass, NovateHttp.HttpResultListener httpResultListener){
        // Sends mobile, the new password and the code together in one post to user/resetPassword,
        // so all three must be known before the call; this class has no separate step that checks
        // the code first.
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("code", code);
        NovateHttp.httpPostAction("user/resetPassword", map, tClass, httpResultListener);
    }
    public static  <T> void GetUserinfo(Class<T> tClass, NovateHttp.HttpResultListener httpResultListener){
        // An empty map is still created and passed, so the GET helper receives a non-null
        // parameter map even when the endpoint takes no parameters; the same holds for every
        // no-argument method below.
        Map<String, String> map = new HashMap<String, String>();

        NovateHttp.httpGetAction("user/userInfo", map, tClass, httpResultListener);
    }
    public static  <T> void GetMyFollowers(String page, Class<T> tClass, NovateHttp.HttpResultListener httpResultListener){
        // page is taken as a String and put as-is, so the caller converts a page number itself;
        // String.valueOf(2) becomes the value "2". No range check is made, so "0" or "-1" is sent
        // unchanged.
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", page);

        NovateHttp.httpGetAction("user/followers", map, tClass, httpResultListener);
    }

    public static  <T> void GetMyConcern(String page, Class<T> tClass, NovateHttp.HttpResultListener httpResultListener){
        // Same shape as GetMyFollowers but reads user/followings; both take the page string as
        // their only parameter.
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", page);
        NovateHttp.httpGetAction("user/followings", map, tClass, httpResultListener);
    }
    public static  <T> void GetProvince(Class<T> tClass, NovateHttp.HttpResultListener httpResultListener){
        // Fetches address/province with an empty map; GetCity and GetArea below narrow the address
        // by province_id and by city_id.
        Map<String, String> map = new HashMap<String, String>();

        NovateHttp.httpGetAction("address/province", map, tClass, httpResultListener);
    }
    public static  <T> void GetCity(String province_id,Class<T> tClass, NovateHttp.HttpResultListener httpResultListener){
        // province_id is sent as a map entry rather than spliced into the path, as ids are in
        // methods such as getOtherInfo.
        Map<String, String> map = new HashMap<String, String>();
        map.put("province_id", province_id);
        NovateHttp.httpGetAction("address/city", map, tClass, httpResultListener);
    }
    public static  <T> void GetArea(String city_id,Class<T> tClass, NovateHttp.HttpResultListener httpResultListener){
        // Like GetCity one level down: city_id goes into the map and the path is address/area.
        Map<String, String> map = new HashMap<String, String>();
        map.put("city_id", city_id);

        NovateHttp.httpGetAction("address/area", map, tClass, httpResultListener);
    }
    public static  <T> void GetTrade(Class<T> tClass, NovateHttp.HttpResultListener httpResultListener){
        // Fetches the trade path with no parameters; UpdateInfo and changeUserinfo send a trade_id
        // field.
        Map<String, String> map = new HashMap<String, String>();

        NovateHttp.httpGetAction("trade", map, tClass, httpResultListener);
    }
    public  static <T> void UpdateInfo(String username,String gender,String age,String trade_id,
                                       String province_id,String city_id,String area_id,String career,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Eight profile fields are put and posted together to user/updateInfo, so every key is
        // present on each call. Passing null for a field the user did not touch stores a null
        // value under that key rather than leaving the key out.
        Map<String, String> map = new HashMap<String, String>();
        map.put("username", username);
        map.put("gender", gender);
        map.put("age", age);
        map.put("trade_id", trade_id);
        map.put("province_id", province_id);
        map.put("city_id", city_id);
        map.put("area_id", area_id);
        map.put("career", career);
        NovateHttp.httpPostAction("user/updateInfo", map, tClass, httpResultListener);
    }
    public static <T> void GetMyComment(String page,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // One page of user/comment; page is the only entry.
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", page);

        NovateHttp.httpGetAction("user/comment", map, tClass, httpResultListener);
    }
    public static <T> void GetReadingBook(Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // GET of user/readingBook with no parameters; changeReadingBook posts to the same path, so
        // the verb alone tells the two requests apart.
        Map<String, String> map = new HashMap<String, String>();

        NovateHttp.httpGetAction("user/readingBook", map, tClass, httpResultListener);
    }
    /**
     * 关注他人
     * @param to_user_id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void FollowOther(String to_user_id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Posts to user/follow with the target's id in the map. DisFollowOther builds the same map
        // for the same path but uses the delete helper, so the verb is the only difference between
        // following and unfollowing.
        Map<String, String> map = new HashMap<String, String>();
        map.put("to_user_id", to_user_id);
        NovateHttp.httpPostAction("user/follow", map, tClass, httpResultListener);
    }
    /**
     * 取消关注
     * @param to_user_id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void DisFollowOther(String to_user_id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Identical map and path to FollowOther, sent through httpDeleteAction, so the target id
        // travels in the map handed to the delete helper rather than in the path.
        Map<String, String> map = new HashMap<String, String>();
        map.put("to_user_id", to_user_id);
        NovateHttp.httpDeleteAction("user/follow", map, tClass, httpResultListener);
    }
    /**
     * 获取个人信息主页数据（右滑数据）
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getMyDate(Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Takes no user id, unlike getOtherInfo, which splices one into the path; the empty map is
        // passed to a GET of user/homepage.
        Map<String, String> map = new HashMap<String, String>();
        NovateHttp.httpGetAction("user/homepage", map, tClass, httpResultListener);
    }
    /**
     * 获取当前在读的书籍评论
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getReadingBookComment(Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Sub-path of user/readingBook, fetched with no parameters.
        Map<String, String> map = new HashMap<String, String>();
        NovateHttp.httpGetAction("user/readingBook/comment", map, tClass, httpResultListener);
    }
    /**
     * 获取其他人的信息
     * @param id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getOtherInfo(String id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // The id is concatenated straight into the path, so it must not contain characters that
        // would split or change the path. An id of "42" gives user/42/otherHomepage; a null id
        // gives user/null/otherHomepage, because Java string concatenation turns null into "null".
        // The map stays empty.
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpGetAction("user/"+id+"/otherHomepage", map, tClass, httpResultListener);
    }
    /**
     * 关注人的状态
     * @param page
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getFollowingComment(String page,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Pages through user/following/comment; the page string is the only parameter.
        Map<String, String> map = new HashMap<>();
        map.put("page",page);
        NovateHttp.httpGetAction("user/following/comment", map, tClass, httpResultListener);
    }
    /**
     * 获取附近人的动态
     * @param page
     * @param latitude
     * @param longitude
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getNearByState(String page,String latitude,String longitude,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // latitude and longitude are Strings placed in the map exactly as given, so the caller
        // chooses the number format; String.valueOf(31.23) arrives as "31.23", while a value
        // formatted with a comma as decimal mark would be sent with the comma.
        Map<String, String> map = new HashMap<>();
        map.put("page",page);
        map.put("latitude",latitude);
        map.put("longitude",longitude);
        NovateHttp.httpGetAction("user/nearBy/state", map, tClass, httpResultListener);
    }
    /**
     * 更改阅读计划
     * @param book_id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void changeReadingBook(String book_id,String is_read_notify,String read_notify_day,String read_notify_time,String comment_notify,String read_same_notify,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Six settings are posted together to user/readingBook, the same path GetReadingBook reads
        // with GET. The notify flags and the day and time values are opaque strings here; none is
        // checked or converted before sending, and all six keys are present on every call.
        Map<String, String> map = new HashMap<>();
        map.put("book_id",book_id);
        map.put("is_read_notify",is_read_notify);
        map.put("read_notify_day",read_notify_day);
        map.put("read_notify_time",read_notify_time);
        map.put("comment_notify",comment_notify);
        map.put("read_same_notify",read_same_notify);

        NovateHttp.httpPostAction("user/readingBook", map, tClass, httpResultListener);
    }
    /**
     * @param page
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getBookshelfBooks(String page,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Pages through user/bookshelf/books with the page string as the only entry.
        Map<String, String> map = new HashMap<>();
        map.put("page",page);
        NovateHttp.httpGetAction("user/bookshelf/books", map, tClass, httpResultListener);
    }
    /**
     * 修改头像
     * @param avatar
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void changeAvatar(String avatar,Class<T> tClass, NovateHttp.HttpResultListener httpResultListener){
        // Builds no map: the avatar string goes straight to httpFormPostAction along with the
        // path, so how it becomes form data is decided by that helper.
        NovateHttp.httpFormPostAction("user/avatar",avatar,tClass,httpResultListener);
    }

    public static <T> void getMyCommentList(String page,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Although named for the user's comment list, the path is user/comment/reply; GetMyComment
        // is the method that reads user/comment.
        Map<String, String> map = new HashMap<>();
        map.put("page",page);
        NovateHttp.httpGetAction("user/comment/reply",map,tClass,httpResultListener);
    }
    /**
     * 通知列表
     * @param page
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getNotificationList(String page,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Pages through notification; DeleteNotification and getNotificationDetail act on single
        // entries by id.
        Map<String, String> map = new HashMap<>();
        map.put("page",page);
        NovateHttp.httpGetAction("notification",map,tClass,httpResultListener);
    }

    /**
     * 退出登录
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void Exit(Class<T> tClass, NovateHttp.HttpResultListener httpResultListener){
        // Posts an empty map to user/logout. No local state is cleared here; the method only sends
        // the post.
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpPostAction("user/logout",map,tClass,httpResultListener);
    }
    /**
     * 根据用户名搜索用户
     * @param username
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void SearchByUsername(String username,String page,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // username and page both go into the map for user/search.
        Map<String, String> map = new HashMap<>();
        map.put("username",username);
        map.put("page",page);
        NovateHttp.httpGetAction("user/search",map,tClass,httpResultListener);
    }
    /**
     * 根据关键词搜索书籍
     * @param keyword
     * @param page
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void SearchBook(String keyword,String page,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // keyword and page go into the map for book/search; searchMoreBook below uses the same two
        // keys with a different path.
        Map<String, String> map = new HashMap<>();
        map.put("keyword",keyword);
        map.put("page",page);
        NovateHttp.httpGetAction("book/search",map,tClass,httpResultListener);
    }
    /**
     * 评论某本书
     * @param id
     * @param content
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void CommentBook(String id,String content,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Only content goes into the map; the book id is spliced into the path, so id "7" posts to
        // book/7/comment.
        Map<String, String> map = new HashMap<>();
        map.put("content", content);

        NovateHttp.httpPostAction("book/" + id + "/comment", map, tClass, httpResultListener);

    }
    /**
     * 读过和想读的书
     * @param type
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getReadStatus(String type,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // The type string is passed through unchanged with no check, so it alone decides which
        // list the endpoint is asked for.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        NovateHttp.httpGetAction("user/book/readStatus", map, tClass, httpResultListener);
    }
    /**
     * @param username
     * @param gender
     * @param age
     * @param trade_id
     * @param province_id
     * @param city_id
     * @param career
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */

    public static  <T> void changeUserinfo(String username,String gender,String age,String trade_id,String province_id,String city_id,String area_id,String career,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Builds the same eight keys as UpdateInfo and posts them to the same user/updateInfo
        // path, so the two methods produce identical requests for identical arguments.
        Map<String, String> map = new HashMap<>();
        map.put("username",username);
        map.put("gender",gender);
        map.put("age",age);
        map.put("trade_id",trade_id);
        map.put("province_id",province_id);
        map.put("city_id",city_id);
        map.put("area_id",area_id);
        map.put("career",career);
        NovateHttp.httpPostAction("user/updateInfo", map, tClass, httpResultListener);
    }
    /**
     * 绑定手机
     * @param mobile
     * @param code
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */

    public static  <T> void BindMobile(String  mobile,String code,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Besides mobile and code, three entries are read from the app instance's preferenceUtils
        // at call time: the login type as authenticator_id, the access token as credential and the
        // open id as identifier. They are read fresh on each call, so whatever the preferences
        // hold at that moment is sent. invite_code is always put empty and platform is always
        // "android".
        Map<String, String> map = new HashMap<>();
        map.put("invite_code", "");
        map.put("mobile", mobile);
        map.put("code", code);
        map.put("authenticator_id", WisdomStudyApp_.getInstance().preferenceUtils.getLogin_Type());
        map.put("credential",WisdomStudyApp_.getInstance().preferenceUtils.getAccess_Token() );
        map.put("identifier", WisdomStudyApp_.getInstance().preferenceUtils.getOpenId());
        map.put("platform", "android");
        NovateHttp.httpPostAction("user/bindMobile", map, tClass, httpResultListener);
    }
    /**
     * 我收藏的书架
     * @param page
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void GetCollectBookShelf(String page,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // page only, for user/collectBookShelf.
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        NovateHttp.httpGetAction("user/collectBookShelf", map, tClass, httpResultListener);

    }
    /**
     * 获取活动的所有举办时间
     * @param id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void GetActivityTimeList(String id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Activity id in the path and an empty map; JoinActivity needs an activity_time_id
        // alongside the same activity id.
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpGetAction("activity/"+id+"/time", map, tClass, httpResultListener);
    }
    /**
     * 报名参加活动
     * @param id
     * @param activity_time_id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void JoinActivity(String id,String activity_time_id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // The activity id goes into the path and activity_time_id into the map, so id "5" with
        // time "12" posts to activity/5/join with a single entry.
        Map<String, String> map = new HashMap<>();
        map.put("activity_time_id",activity_time_id);
        NovateHttp.httpPostAction("activity/"+id+"/join", map, tClass, httpResultListener);
    }
    /**
     * 编辑书单的编辑
     * @param id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void EditBooklist(String id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Despite the name it only reads: a GET of user/bookList/{id}/editInfo. Changes are sent
        // by ReviseBooklist.
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpGetAction("user/bookList/"+id+"/editInfo", map, tClass, httpResultListener);
    }
    /**
     * 获取书单的详情
     * @param id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void GetBooklistDetail(String id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // GET of user/bookList/{id}; DeleteBooklist and ReviseBooklist use the same path with the
        // delete helper and a JSON PUT.
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpGetAction("user/bookList/"+id, map, tClass, httpResultListener);
    }
    /**
     * 删除书单
     * @param id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void DeleteBooklist(String id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Same path as GetBooklistDetail, sent with the delete helper and an empty map.
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpDeleteAction("user/bookList/"+id, map, tClass, httpResultListener);
    }
    /**
     * 修改书单详情
     * @param id
     * @param bookJson
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void ReviseBooklist(String id,String bookJson,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // No map: bookJson is passed as the whole body text to httpPutActionForJson, so the caller
        // must build valid JSON; this class neither parses nor checks it.
        NovateHttp.httpPutActionForJson("user/bookList/"+id, bookJson, tClass, httpResultListener);
    }
    /**
     * 获取某个书架的动态
     * @param id
     * @param page
     * @param order_by
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public  static  <T> void getBookrackDynamic(String id,String page,String order_by,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // The owner id is spliced into user/{id}/comment while page and order_by go into the map;
        // order_by is passed through with no check.
        Map<String, String> map = new HashMap<>();
        map.put("page",page);
        map.put("order_by",order_by);
        NovateHttp.httpGetAction("user/"+id+"/comment", map, tClass, httpResultListener);
    }
    /**
     * 获取某个书架的书单
     * @param id
     * @param page
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public  static  <T> void getBookrackBooklist(String id,String page,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // user/{id}/bookList with the page as the only map entry.
        Map<String, String> map = new HashMap<>();
        map.put("page",page);
        NovateHttp.httpGetAction("user/"+id+"/bookList", map, tClass, httpResultListener);
    }
    /**
     * 获取我收藏的书单
     * @param page
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public  static  <T> void getCollectBooklist(String page,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // page only, for user/collectBookList.
        Map<String, String> map = new HashMap<>();
        map.put("page",page);
        NovateHttp.httpGetAction("user/collectBookList", map, tClass, httpResultListener);
    }
    /**
     * 获取关注人最近评论
     * @param user_id
     * @param id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public  static  <T> void getRecentComment(String user_id,String  id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Two ids travel differently: the book id in the path, user_id in the map. For id "3" and
        // user_id "9" the GET goes to book/3/recentComment with one entry, user_id mapped to "9".
        Map<String, String> map = new HashMap<>();
        map.put("user_id",user_id);
        NovateHttp.httpGetAction("book/"+id+"/recentComment", map, tClass, httpResultListener);
    }
    /**
     * 收藏或者取消收藏书单
     * @param book_list_id
     * @param is_collect
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void collectBooklist(String book_list_id,String is_collect,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // One endpoint handles both collecting and uncollecting; is_collect selects which, and
        // both it and book_list_id are sent in the map, not the path.
        Map<String, String> map = new HashMap<>();
        map.put("book_list_id",book_list_id);
        map.put("is_collect",is_collect);
        NovateHttp.httpPostAction("bookList/collect", map, tClass, httpResultListener);
    }
    /**
     * 获取我的订单详情
     * @param id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getOrderDetail(String id,Class<T> tClass, NovateHttp.HttpResultListener httpResultListener){
        // GET of user/order/{id} with an empty map.
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpGetAction("user/order/"+id, map, tClass, httpResultListener);
    }
    /**
     * 详情页中的支付
     * @param id
     * @param tclass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void OrderDetailPay(String id,Class<T> tclass, NovateHttp.HttpResultListener httpResultListener){
        // Although named for paying, it only fetches: a GET of order/{id}/wxPayInfo. The class
        // parameter is named tclass here and is forwarded the same way as tClass elsewhere.
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpGetAction("order/"+id+"/wxPayInfo", map, tclass, httpResultListener);
    }
    /**
     * 获取其他人的粉丝列表
     * @param id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getOtherFans(String page,String id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // The page comes first and the id second, the reverse of id-plus-page methods such as
        // getBookrackBooklist; swapping the arguments puts the page number into the path as the
        // user id.
        Map<String, String> map = new HashMap<>();
        map.put("page",page);
        NovateHttp.httpGetAction("user/"+id+"/followers", map, tClass, httpResultListener);
    }
    /**
     * 获取其他人的关注列表
     * @param id
     * @param page
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getOtherConcern(String page,String id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Same argument order as getOtherFans, page then id, with the id spliced into
        // user/{id}/followings.
        Map<String, String> map = new HashMap<>();
        map.put("page",page);
        NovateHttp.httpGetAction("user/"+id+"/followings", map, tClass, httpResultListener);
    }
    /**
     * Book id in book/{id}/recentScore, empty map, GET.
     */
    public static  <T> void getRecentScore(String id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpGetAction("book/"+id+"/recentScore", map, tClass, httpResultListener);
    }
    /**
     * 给书打分
     * @param id(本书id)
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void ScoreBook(String id,String scorejson,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // scorejson is passed unchanged as the body text to httpPostActionForJosn for
        // book/{id}/score, so the caller builds the JSON; no map is made.
        NovateHttp.httpPostActionForJosn("book/"+id+"/score", scorejson, tClass, httpResultListener);
    }
    /**
     * 删除打分
     * @param id(评论的id)
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void DeleteScoreBook(String id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Same path shape as ScoreBook, sent with the delete helper and an empty map.
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpDeleteAction("book/"+id+"/score", map, tClass, httpResultListener);
    }

    /**
     * Posts user_id to notification/supportIM; RequestFollowNotification below has the same shape
     * with a different path.
     */
    public static <T> void SupportIMNotification(String user_id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> map = new HashMap<>();
        map.put("user_id",user_id);
        NovateHttp.httpPostAction("notification/supportIM", map, tClass, httpResultListener);
    }
    /**
     * Posts user_id to notification/requestFollow.
     */
    public static <T> void RequestFollowNotification(String user_id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> map = new HashMap<>();
        map.put("user_id",user_id);
        NovateHttp.httpPostAction("notification/requestFollow", map, tClass, httpResultListener);
    }
    /**
     * 获取等级详情
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void LevelInfo(Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // GET of user/levelDetail with no parameters.
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpGetAction("user/levelDetail", map, tClass, httpResultListener);
    }
    /**
     * 删除通知
     * @param id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void DeleteNotification(String id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Notification id in the path, empty map, delete helper.
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpDeleteAction("notification/"+id, map, tClass, httpResultListener);
    }
    /**
     * 获取我参加的活动
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void GetActivityMyJoin(String page,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // page only, for user/activity.
        Map<String, String> map = new HashMap<>();
        map.put("page",page);
        NovateHttp.httpGetAction("user/activity", map, tClass, httpResultListener);
    }
    /**
     * 获取我收藏的活动
     * @param page
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static   <T> void CollectActivity(String page,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Only reads: page goes to a GET of /user/collectActivity; nothing is collected by this
        // call.
        Map<String, String> map = new HashMap<>();
        map.put("page",page);
        NovateHttp.httpGetAction("/user/collectActivity", map, tClass, httpResultListener);
    }
    /**
     * 获取书单详情(已有书单详情)
     * @param id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void GetEssayDetail(String id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // GET of essay/{id} with an empty map; the essay methods below that take an essay id
        // splice it into this same essay/{id} prefix.
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpGetAction("essay/"+id, map, tClass, httpResultListener);
    }
    /**
     * 对书单进行评论
     * @param id
     * @param parent_id
     * @param content
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void AddEssayReview(String id,String parent_id,String content,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // This overload adds parent_id; the two-argument one below sends only content to the same
        // path, so the overload chosen decides whether the parent_id key exists in the map at all.
        Map<String, String> map = new HashMap<>();
        map.put("parent_id",parent_id);
        map.put("content",content);
        NovateHttp.httpPostAction("essay/"+id+"/comment", map, tClass, httpResultListener);
    }
    /**
     * 对书单进行评论的回复
     * @param id
     * @param content
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void AddEssayReview(String id,String content,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Here the parent_id key is absent from the map, whereas passing null to the other
        // overload would put the key with a null value; the two maps differ.
        Map<String, String> map = new HashMap<>();
        map.put("content",content);
        NovateHttp.httpPostAction("essay/"+id+"/comment", map, tClass, httpResultListener);
    }
    /**
     * 删除书单评论
     * @param id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void DeleteEssayReview(String id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // The id here is a comment id, placed in essay/comment/{id}, not the essay id that
        // AddEssayReview puts in its path.
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpDeleteAction("essay/comment/"+id, map, tClass, httpResultListener);
    }
    /**
     * 对评论进行点赞(回复其实也是评论)
     * @param id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void PraiseEssayReview(String id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Posts an empty map to essay/comment/{id}/praise; the comment id in the path alone names
        // the target.
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpPostAction("essay/comment/"+id+"/praise", map, tClass, httpResultListener);
    }
    /**
     * 获取书单的讨论列表
     * @param id
     * @param page
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void GetEssayReview(String id,String page,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Essay id in the path and page in the map.
        Map<String, String> map = new HashMap<>();
        map.put("page",page);
        NovateHttp.httpGetAction("essay/"+id+"/comment", map, tClass, httpResultListener);
    }
    /**
     * 收藏或者取消书单
     * @param id
     * @param is_collect(1为收藏0为取消收藏)
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void CollectOrCancleEssay(String id,String is_collect,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // is_collect is sent as given with no check, so a value outside the two documented ones is
        // passed through as well.
        Map<String, String> map = new HashMap<>();
        map.put("is_collect",is_collect);
        NovateHttp.httpPostAction("essay/"+id+"/collect", map, tClass, httpResultListener);
    }
    /**
     * 获取某条评论的详情
     * @param id
     * @param page
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void EssayReplyOfReply(String id,String page,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Comment id in essay/comment/{id}/reply, page in the map.
        Map<String, String> map = new HashMap<>();
        map .put("page",page);
        NovateHttp.httpGetAction("essay/comment/"+id+"/reply", map, tClass, httpResultListener);
    }
    /**
     * 获取活动历史评论列表
     * @param id
     * @param page
     * @param order_by
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getActivityHistoryComment(String id,String page,String order_by,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Activity id in the path; page and order_by in the map.
        Map<String, String> map = new HashMap<>();
        map .put("page",page);
        map .put("order_by",order_by);
        NovateHttp.httpGetAction("activity/"+id+"/comment", map, tClass, httpResultListener);
    }
    /**
     * Builds a JSON object instead of a map: content is always put, imgs only when not null, so a
     * null array leaves that key out entirely. JSONObject.put can throw JSONException, which is
     * caught and its stack trace printed; the request is still sent with whatever was added before
     * the failure. For content "ok" and no images the body is {"content":"ok"}.
     */
    public static <T> void writeActivityReview(String id,String content, JSONArray imgs,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        JSONObject o=new JSONObject();
        try {
            o.put("content",content);
            // This check lets a caller with no pictures pass null and get a body holding only the
            // content key.
            if(imgs!=null)
                o.put("imgs",imgs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // toString turns the object into the body text; getActivityHistoryComment reads the same
        // activity/{id}/comment path with GET.
        NovateHttp.httpPostActionForJosn("activity/"+id+"/comment", o.toString(), tClass, httpResultListener);
    }

    /**
     * 获取活动参加的小伙伴
     * @param id
     * @param page
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getActivityPartners(String id,String page,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Activity id in the path and page in the map, for activity/{id}/users.
        Map<String, String> map = new HashMap<>();
        map .put("page",page);
        NovateHttp.httpGetAction("activity/"+id+"/users", map, tClass, httpResultListener);
    }

    /**
     * 删除活动评论
     * @param id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void deleteActivityReview(String id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Comment id in activity/comment/{id}, empty map, delete helper.
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpDeleteAction("activity/comment/"+id, map, tClass, httpResultListener);
    }

    /**
     * 获取我绑定的图书馆
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void getrequireBookStore(Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // GET of coupon/requiredbookStore with no parameters.
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpGetAction("coupon/requiredbookStore", map, tClass, httpResultListener);
    }

    //获取书架打分
    public static <T> void getBookshelfScore(String owner_id,String type,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // owner_id and type go into the map for bookshelf/recentScore; unlike getRecentScore, no
        // id is in the path.
        Map<String, String> map = new HashMap<>();
        map.put("owner_id", owner_id);
        map.put("type", type);
        NovateHttp.httpGetAction("bookshelf/recentScore", map, tClass, httpResultListener);
    }

    //打分
    public static <T> void ScoreBookshelf(String scorejson,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // The path names no shelf, so scorejson, sent unchanged as the body, is the only
        // caller-supplied data in the request.
        NovateHttp.httpPostActionForJosn("bookshelf/addScore", scorejson, tClass, httpResultListener);
    }

    //获取我的书架
    public static <T> void getBookshelf(Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> map = new HashMap<>();
        // GET of bookshelf/home with no parameters.
        NovateHttp.httpGetAction("bookshelf/home", map, tClass, httpResultListener);
    }

    //扫一扫
    public static <T> void ScanBook(String isbn,String latitude,String longitude,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Posts isbn with the caller's latitude and longitude to bookOrder; getBorrowBookList uses
        // the same path with GET, so the verb alone separates the two calls.
        Map<String, String> map = new HashMap<>();
        map.put("latitude",latitude);
        map.put("longitude",longitude);
        map.put("isbn",isbn);
        NovateHttp.httpPostAction("bookOrder", map, tClass, httpResultListener);
    }
    /**
     * GET of bookOrder with page and status; status is passed through unchecked.
     */
    public static <T> void getBorrowBookList(String page,String status, Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> map = new HashMap<>();
        map.put("page",page);
        map.put("status", status);
        NovateHttp.httpGetAction("bookOrder", map, tClass, httpResultListener);
    }
    /**
     * 请求记录
     * @param page
     * @param type
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static <T> void GetMyBorrowBook(String page,String type,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // type is spliced into the path rather than sent in the map, so type "x" targets
        // book/myBorrowBook/x while page stays in the map.
        Map<String, String> map = new HashMap<>();
        map.put("page",page);
        NovateHttp.httpGetAction("book/myBorrowBook/"+type, map, tClass, httpResultListener);
    }

    /**
     * 全部还书还款
     */
    public static <T> void ReturnMoney(String reason,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Posts the reason text to wallet/returnDeposit/ with the trailing slash exactly as
        // written; ReturnDepositNew targets /wallet/returnDeposit with a string body instead of a
        // map.
        Map<String, String> map = new HashMap<>();
        map.put("reason",reason);
        NovateHttp.httpPostAction("wallet/returnDeposit/", map, tClass, httpResultListener);
    }

    /**
     * Five strings go into the map, including page_size and order_type; none is checked, so an
     * empty title is sent as an empty value rather than dropped.
     */
    public static <T> void BookStoreSearchBook(String book_store_id,String title, String page,String page_size,String order_type,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> map = new HashMap<>();
        map.put("book_store_id",book_store_id);
        map.put("title",title);
        map.put("page",page);
        map.put("page_size",page_size);
        map.put("order_type",order_type);
        NovateHttp.httpGetAction("bookStore/searchBookStoreBook", map, tClass, httpResultListener);
    }

    /**
     * 获取图书馆推荐的书籍
     */
    public static  <T> void BookStoreSearchRecommendBook(String book_store_id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // book_store_id is sent twice, spliced into the bookShelf/{id} path and also put as a map
        // entry, so both carry the same value.
        Map<String, String> map = new HashMap<>();
        map.put("book_store_id",book_store_id);
        NovateHttp.httpGetAction("bookShelf/"+book_store_id+"/searchRecommendBookList", map, tClass, httpResultListener);
    }
    /**
     * type, page and page_size go into the map for user/invitingFriendsList.
     */
    public static  <T> void getInviteFriendList(String type,String page,String page_size,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> map = new HashMap<>();
        map.put("type",type);
        map.put("page",page);
        map.put("page_size",page_size);
        NovateHttp.httpGetAction("user/invitingFriendsList", map, tClass, httpResultListener);
    }
    /**
     * GET with no parameters.
     */
    public static  <T> void getInviteFriendCount(Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpGetAction("user/invitingFriendsCount", map, tClass, httpResultListener);
    }
    /**
     * page and page_size for the pending-orders path; getOtherBookOrderList below takes the same
     * two keys for the other list.
     */
    public static  <T> void getBorrowBookOrderList(String page,String page_size ,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> map = new HashMap<>();
        map.put("page",page);
        map.put("page_size",page_size);
        NovateHttp.httpGetAction("user/bookOrder/getPendingBookOrderList", map, tClass, httpResultListener);
    }
    /**
     * Same keys as getBorrowBookOrderList, sent to the getOtherBookOrderList path.
     */
    public static  <T> void getOtherBookOrderList(String page,String page_size ,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> map = new HashMap<>();
        map.put("page",page);
        map.put("page_size",page_size);
        NovateHttp.httpGetAction("user/bookOrder/getOtherBookOrderList", map, tClass, httpResultListener);
    }
    /**
     * 我的借阅数
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getUserBookOrderCount(Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpGetAction("user/bookOrder/getUserBookOrderCount", map, tClass, httpResultListener);
    }
    /**
     * 获取退款列表
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getRefundList(Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // GET of /wallet/listRefundDeposit with no parameters.
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpGetAction("/wallet/listRefundDeposit", map, tClass, httpResultListener);
    }
    /**
     * 退款新接口
     * @param out_trade_no
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void ReturnDepositNew(String out_trade_no,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // The out_trade_no string itself is handed to the JSON helper as the body, with no map or
        // wrapping here, so the caller must pass text already in the form the endpoint reads.
        NovateHttp.httpPostActionForJosn("/wallet/returnDeposit", out_trade_no, tClass, httpResultListener);
    }
    /**
     * 微信支付
     * @param out_trade_no
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */

    public static  <T> void PayByWechat(String out_trade_no,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Posts only out_trade_no; the overload below adds channel to the same path, so with this
        // one the channel key is absent from the map.
        Map<String, String> map = new HashMap<>();
        map.put("out_trade_no",out_trade_no);
        NovateHttp.httpPostAction("user/userOrder/submitWxOrderPay", map, tClass, httpResultListener);
    }

    /**
     * 支付
     * @param out_trade_no
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */

    public static  <T> void PayByWechat(String out_trade_no,String channel,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Same path as the one-argument overload with channel added; passing a null channel stores
        // a null value, which is not the same map as calling the other overload.
        Map<String, String> map = new HashMap<>();
        map.put("out_trade_no",out_trade_no);
        map.put("channel",channel);
        NovateHttp.httpPostAction("user/userOrder/submitWxOrderPay", map, tClass, httpResultListener);
    }

    /**
     * 确认微信成功

     * @param out_trade_no
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */

    public static  <T> void WaitPayOrder(String out_trade_no,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // The order number is spliced into user/userOrder/{no}/getWaitPayOrder; the map stays
        // empty.
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpGetAction("user/userOrder/"+out_trade_no+"/getWaitPayOrder", map, tClass, httpResultListener);
    }
    /**
     * 查询微信支付结果

     * @param out_trade_no
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */

    public static  <T> void GetPayResult(String out_trade_no,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Same path scheme as WaitPayOrder, ending in getPayResult. Calling it again sends an
        // identical request, since nothing here records an earlier result.
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpGetAction("user/userOrder/"+out_trade_no+"/getPayResult", map, tClass, httpResultListener);
    }
    /**
     * 我的订单列表

     * @param page
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */

    public static  <T> void GetMyOrderlist(String page,String page_size,String order_type,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // page, page_size and order_type go into the map, each unchecked.
        Map<String, String> map = new HashMap<>();
        map.put("page",page);
        map.put("page_size",page_size);
        map.put("order_type",order_type);
        NovateHttp.httpGetAction("user/userOrder/queryUserOrderList", map, tClass, httpResultListener);
    }
    /**
     * 获取作者的其他书
     * @param page
     * @param book_id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getAuthorOtherBook(String page,String book_id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Sends book_id, not an author id, together with page.
        Map<String, String> map = new HashMap<>();
        map.put("page",page);
        map.put("book_id",book_id);
        NovateHttp.httpGetAction("book/authorOtherBookList", map, tClass, httpResultListener);
    }
    /**
     * 意见反馈
     * @param content
     * @param contact
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void FeedBack(String content,String contact,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Posts the content and contact strings exactly as given.
        Map<String, String> map = new HashMap<>();
        map.put("content",content);
        map.put("contact",contact);
        NovateHttp.httpPostAction("/user/feedback", map, tClass, httpResultListener);
    }
    /**
     * 获得某本书的所有评论
     * @param page
     * @param page_size
     * @param book_id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getCommentList(String page,String page_size,String book_id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // book_id is a map entry here, whereas CommentBook puts the book id into its path.
        Map<String, String> map = new HashMap<>();
        map.put("page",page);
        map.put("page_size",page_size);
        map.put("book_id",book_id);
        NovateHttp.httpGetAction("/book/getCommentList", map, tClass, httpResultListener);
    }
    /**
     * 获得优惠券的可用数量
     * @param type
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getCouponStatusCount(String type,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // type is the only map entry.
        Map<String, String> map = new HashMap<>();
        map.put("type",type);
        NovateHttp.httpGetAction("/user/couponStatusCount", map, tClass, httpResultListener);
    }
    /**
     * 获得借还书过程数据
     * @param order_id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getBorrowAndReturnShowData(String order_id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // order_id is the only map entry.
        Map<String, String> map = new HashMap<>();
        map.put("order_id",order_id);
        NovateHttp.httpGetAction("/user/getBorrowAndReturnShowData", map, tClass, httpResultListener);
    }
    /**
     * 我的图书馆
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getCollectBookStore(String page,String page_size,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // page and page_size for /user/collectBookStoreList.
        Map<String, String> map = new HashMap<>();
        map.put("page",page);
        map.put("page_size",page_size);
        NovateHttp.httpGetAction("/user/collectBookStoreList", map, tClass, httpResultListener);
    }
    /**
     * 分享获取优惠券
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getborrowAndShareCount(Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpGetAction("/platform/activity/borrowAndShareCount", map, tClass, httpResultListener);
    }

    /**
     * 分享得券前置接口
     * @param order_id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void borrowAndShare(String order_id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Posts order_id; borrowAndShareCallback below posts the same order_id together with an
        // id.
        Map<String, String> map = new HashMap<>();
        map.put("order_id",order_id);
        NovateHttp.httpPostAction("/platform/activity/borrowAndShare", map, tClass, httpResultListener);
    }
    /**
     * 分享得券回调接口
     * @param id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void borrowAndShareCallback(String id,String order_id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Posts both id and order_id.
        Map<String, String> map = new HashMap<>();
        map.put("id",id);
        map.put("order_id",order_id);
        NovateHttp.httpPostAction("/platform/activity/borrowAndShareCallback", map, tClass, httpResultListener);
    }
    /**
     * 分享成功获取优惠券活动
     * @param order_id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void borrowTobuyFront(String order_id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Posts order_id to borrowToBuyFront.
        Map<String, String> map = new HashMap<>();
        map.put("order_id",order_id);
        NovateHttp.httpPostAction("/platform/activity/borrowToBuyFront", map, tClass, httpResultListener);
    }
    /**
     * 根据书籍搜索附近的图书馆
     * @param book_id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getBookStoreByBook(String book_id,String latitude,String longitude,String page,String page_size,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // Five entries: book_id, the coordinates as strings and the page and page_size pair.
        Map<String, String> map = new HashMap<>();
        map.put("book_id",book_id);
        map.put("latitude",latitude);
        map.put("longitude",longitude);
        map.put("page",page);
        map.put("page_size",page_size);
        NovateHttp.httpGetAction("/bookStore/searchBookStoreByBookId", map, tClass, httpResultListener);
    }
    /**
     * 查询分享令剩余次数
     * @param order_id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getOrderShareCount(String order_id,Class<T> tClass,NovateHttp.HttpResultListener httpResultListener){
        // GET with order_id as the only entry.
        Map<String, String> map = new HashMap<>();
        map.put("order_id",order_id);
        NovateHttp.httpGetAction("/platform/activity/borrowOrderShareCount", map, tClass, httpResultListener);
    }
    /**
     * 获取用户荣誉成长徽章
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getGrowUpHonor(Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpGetAction("/user/growthAchieveMement", map, tClass, httpResultListener);
    }
    /**
     * 获取用户荣誉成长徽章详情
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getMyHonorDetail(String achieveId ,Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        // The key is achieveId in camel case, unlike the snake_case keys elsewhere; it is sent
        // exactly as written.
        Map<String, String> map = new HashMap<>();
        map.put("achieveId",achieveId);
        NovateHttp.httpGetAction("/user/achieveMedalDetail", map, tClass, httpResultListener);
    }
    /**
     * 借阅获取会员
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getBorrowShareGiveExpireValue(String book_order_id,Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        // Although named get, it posts book_order_id with httpPostAction.
        Map<String, String> map = new HashMap<>();
        map.put("book_order_id",book_order_id);
        NovateHttp.httpPostAction("/user/borrowShareGiveExpireValue", map, tClass, httpResultListener);
    }
    /**
     * 判断什么时候触发借阅徽章
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getBorrowHonor(Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpGetAction("/user/getBorrowBookAchieveMedalAlert", map, tClass, httpResultListener);
    }
    /**
     * 获取报告详细诊断结果
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getHealthRepairDetail(String mobile,String  report_id,Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        // report_id is the only map entry posted to /healthAngle/getHealthRepairDetail.
        Map<String, String> map = new HashMap<>();
        map.put("report_id",report_id);
        NovateHttp.httpPostAction("/healthAngle/getHealthRepairDetail", map, tClass, httpResultListener);
    }
    /**
     * 获取健康角的铃铛数目
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getNotReadReportsCount(Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        // Posted with an empty map rather than fetched with GET.
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpPostAction("/healthAngle/getNotReadReportsCount", map, tClass, httpResultListener);
    }
    /**
     * 获取我的报告
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getCaseReportsList(Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpGetAction("/healthAngle/getCaseReportsList", map, tClass, httpResultListener);
    }
    /**
     * 预约
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getAppointmentStore(Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        // This overload sends the path with no page key; the overload below adds one.
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpGetAction("/healthAngle/getAppointmentStore", map, tClass, httpResultListener);
    }
    /**
     * 预约门店, one page of them: page is put in the query.
     */
    public static  <T> void getAppointmentStore(String page,Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        // With a null page the map holds a null value under page, so it is not the empty map the
        // no-argument overload sends.
        Map<String, String> map = new HashMap<>();
        map.put("page",page);
        NovateHttp.httpGetAction("/healthAngle/getAppointmentStore", map, tClass, httpResultListener);
    }
    /**
     * 预约详情
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getAppointmentDetail(String appointment_id,Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        // appointment_id is the only map entry.
        Map<String, String> map = new HashMap<>();
        map.put("appointment_id",appointment_id);
        NovateHttp.httpGetAction("/healthAngle/getAppointmentDetail", map, tClass, httpResultListener);
    }
    /**
     * 获取他人readplan   OtherReadPlanDetail
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getOtherReadPlanDetail(String plan_id,Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        // plan_id is the only map entry.
        Map<String, String> map = new HashMap<>();
        map.put("plan_id",plan_id);
        NovateHttp.httpGetAction("/bookshelf/getOtherReadPlanDetail", map, tClass, httpResultListener);
    }

    /**
     * 运用他人计划
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void addToMyReadPlan(String plan_id,Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        // Posts plan_id to /bookshelf/addToMyReadPlan.
        Map<String, String> map = new HashMap<>();
        map.put("plan_id",plan_id);
        NovateHttp.httpPostAction("/bookshelf/addToMyReadPlan", map, tClass, httpResultListener);
    }
    /**
     * 自身readplanlist
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getMyReadPlanList(String page,String page_size,Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        // page and page_size for /bookshelf/getMyReadPlanList.
        Map<String, String> map = new HashMap<>();
        map.put("page",page);
        map.put("page_size",page_size);
        NovateHttp.httpGetAction("/bookshelf/getMyReadPlanList", map, tClass, httpResultListener);
    }
    /**
     * 我的计划详情
     * @param plan_id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getMyReadPlanDetail(String plan_id,Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        // plan_id is the only map entry.
        Map<String, String> map = new HashMap<>();
        map.put("plan_id",plan_id);
        NovateHttp.httpGetAction("/bookshelf/getMyReadPlanDetail", map, tClass, httpResultListener);
    }
    /**
     * Posts user_id, page and page_size, while getMyReadPlanList uses GET with the paging pair
     * only.
     */
    public static  <T> void getOtherReadPlanList(String user_id,String page,String page_size,Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("page",page);
        map.put("page_size",page_size);
        NovateHttp.httpPostAction("/bookshelf/getOtherReadPlanList", map, tClass, httpResultListener);
    }
    /**
     * GET with no parameters; addReadPlan takes a dimensionality_id.
     */
    public static  <T> void getDimensionalityList(Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpGetAction("/bookshelf/getDimensionalityList", map, tClass, httpResultListener);
    }
    /**
     * GET with no parameters; addReadPlan takes a phases_id.
     */
    public static  <T> void getPhasesList(Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpGetAction("/bookshelf/getPhasesList", map, tClass, httpResultListener);
    }
    /**
     * Five fields in one post, including a single book_id; addReadPlanBook adds further books to
     * an existing plan by plan_id.
     */
    public static  <T> void addReadPlan(String title,String description,String phases_id,String dimensionality_id,String book_id,Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> map = new HashMap<>();
        map.put("title",title);
        map.put("description",description);
        map.put("phases_id",phases_id);
        map.put("dimensionality_id",dimensionality_id);
        map.put("book_id",book_id);
        NovateHttp.httpPostAction("/bookshelf/addReadPlan", map, tClass, httpResultListener);
    }
    /**
     * 删除计划内的书本
     * @param plan_id
     * @param book_id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void deleteReadPlanBook(String plan_id,String book_id,Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        // Both ids go into the map handed to the delete helper rather than into the path, unlike
        // DeleteBooklist, which puts its id in the path.
        Map<String, String> map = new HashMap<>();
        map.put("plan_id",plan_id);
        map.put("book_id",book_id);
        NovateHttp.httpDeleteAction("/bookshelf/deleteReadPlanBook", map, tClass, httpResultListener);
    }
    /**
     * 删除计划
     * @param plan_id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void deleteReadPlan(String plan_id,Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        // plan_id goes into the map for the delete helper.
        Map<String, String> map = new HashMap<>();
        map.put("plan_id",plan_id);
        NovateHttp.httpDeleteAction("/bookshelf/deleteReadPlan", map, tClass, httpResultListener);
    }
    /**
     * getCanReturnBookOrderList
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void getCanReturnBookOrderList(Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        // GET with no parameters.
        Map<String, String> map = new HashMap<>();
        NovateHttp.httpGetAction("/user/bookOrder/getCanReturnBookOrderList", map, tClass, httpResultListener);
    }
    /**
     * 添加计划中的书籍
     * @param plan_id
     * @param book_id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void addReadPlanBook(String plan_id,String book_id,Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        // Posts plan_id and book_id; deleteReadPlanBook sends the same pair with the delete
        // helper.
        Map<String, String> map = new HashMap<>();
        map.put("plan_id",plan_id);
        map.put("book_id",book_id);
        NovateHttp.httpPostAction("/bookshelf/addReadPlanBook", map, tClass, httpResultListener);
    }
    /**
     * 书籍完结点击按钮
     * @param plan_id
     * @param book_id
     * @param tClass
     * @param httpResultListener
     * @param <T>
     */
    public static  <T> void finishBookRead(String plan_id,String book_id,Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        // Posts plan_id and book_id to /bookshelf/finishBookRead.
        Map<String, String> map = new HashMap<>();
        map.put("plan_id",plan_id);
        map.put("book_id",book_id);
        NovateHttp.httpPostAction("/bookshelf/finishBookRead", map, tClass, httpResultListener);
    }
    /**
     * Posts the id in the map instead of placing it in the path as DeleteNotification does.
     */
    public static  <T> void getNotificationDetail(String id,Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> map = new HashMap<>();
        map.put("id",id);
        NovateHttp.httpPostAction("/user/getNotificationDetail", map, tClass, httpResultListener);
    }
    /**
     * keyword only, with no page; searchMoreBook and searchMoreBookshelf take a page as well.
     */
    public static  <T> void MianSearch(String keyword,Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> map = new HashMap<>();
        map.put("keyword",keyword);
        NovateHttp.httpGetAction("/home/search", map, tClass, httpResultListener);
    }
    /**
     * keyword and page for /book/searchMoreBook.
     */
    public static  <T> void searchMoreBook(String keyword,String page,Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> map = new HashMap<>();
        map.put("keyword",keyword);
        map.put("page",page);
        NovateHttp.httpGetAction("/book/searchMoreBook", map, tClass, httpResultListener);
    }
    /**
     * Same keys as searchMoreBook with the searchMoreBookshelf path.
     */
    public static  <T> void searchMoreBookshelf(String keyword,String page,Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> map = new HashMap<>();
        map.put("keyword",keyword);
        map.put("page",page);
        NovateHttp.httpGetAction("/book/searchMoreBookshelf", map, tClass, httpResultListener);
    }
    /**
     * app_code is the only map entry for /wxchat/getAppByCode.
     */
    public static  <T> void getWxInfo(String app_code,Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> map = new HashMap<>();
        map.put("app_code",app_code);
        NovateHttp.httpGetAction("/wxchat/getAppByCode", map, tClass, httpResultListener);
    }
    /**
     * GET with no parameters.
     */
    public static  <T> void getMainSearchTips(Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> map = new HashMap<>();

        NovateHttp.httpGetAction("/getSearchTips", map, tClass, httpResultListener);
    }
    /**
     * GET with no parameters.
     */
    public static  <T> void getHotTopicList(Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> map = new HashMap<>();

        NovateHttp.httpGetAction("/topic/getHotTopicList", map, tClass, httpResultListener);
    }

    /**
     * page is the only map entry for /topic/getAllTopicList.
     */
    public static  <T> void getAllTopicList(String page,Class<T> tClass ,NovateHttp.HttpResultListener httpResultListener){
        Map<String, String> map = new HashMap<>();
        map.put("page",page);
        NovateHttp.httpGetAction("/topic/getAllTopicList", map, tClass, httpResultListener);
    }


}
