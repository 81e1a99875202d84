/*
 * Wraps the MyAPI calls in static helpers that send a request, read the whole response body as a
 * string, parse it with Gson into the caller's class and hand the object to a HttpResultListener.
 * Each helper follows the same path: it picks a MyAPI method, with or without parameters or a
 * file, then passes that Observable and a BaseSubscriber to Novate's call, and delivers the parsed
 * result from onNext. The helpers keep no state between calls and reach the WisdomStudyApp
 * singleton for the Novate and MyAPI objects and the context. Failures are handled unevenly: only
 * httpPostAction and httpGetAction report null on a request error, and the download helper reports
 * a file path instead of a parsed object.
 */
package com.obdario.wisdomstudy.http;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.download.DownLoadCallBack;
import com.tamic.novate.util.Utils;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.WisdomStudyApp_;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Only static helpers and constants are used, and the abstract class cannot be instantiated
 * directly. baseUrl is read from the system property once, when the class initialises, so changing
 * the property later has no effect on it.
 */
public abstract class NovateHttp {
    //线上的; the system property wisdomstudy.baseUrl points it at another server
    public static final String baseUrl= System.getProperty("wisdomstudy.baseUrl", "https://www.library.example/");
    //上传图片socket的baseurl
    public static final String baseSocketUrl= "http://socket.library.example/";
    //微信的
    public static final String baseWXUrl= "https://api.weixin.qq.com/";
    private NovateHttp.HttpResultListener mHttpResultListener;
    //记录log
    public static final boolean isLog = false;

    /**
     * Single callback for every helper. httpResult is a generic method rather than the interface
     * being generic, so an implementation must accept any T and cast to the class the caller
     * passed as tclass. The result may also be null (failed POST or GET) or a String path
     * (download).
     */
    public interface HttpResultListener {
        public <T>void httpResult(T result);
    }
    /**
     * Posts map as the request body, or sends a bare POST when the map is empty; map must not be
     * null because size() is read first. For example, an empty map takes Post(urlSuffix), and
     * {"id":"3"} takes Post(urlSuffix, map).
     */
    public static <T> void httpPostAction(String urlSuffix,Map<String, String> map,final Class<T> tclass,final NovateHttp.HttpResultListener httpResultListener) {
        // The ternary evaluates one branch, so only one Observable is created. Novate's call
        // subscribes it to the BaseSubscriber, which is given the application context.
        WisdomStudyApp.getInstance().getNovateInstance().call(map.size()==0?
                        WisdomStudyApp.getInstance().getMyAPIInstance().Post(urlSuffix):
                        WisdomStudyApp.getInstance().getMyAPIInstance().Post(urlSuffix,map)
                ,new BaseSubscriber<ResponseBody>(WisdomStudyApp_.getInstance().getApplicationContext()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {

                        // A request failure reaches the listener as null, so listeners must
                        // null-check the result.
                        httpResultListener.httpResult(null);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        String jstr = null;
                        try {
                            // Reads the whole body into memory and decodes it with the platform
                            // default charset (UTF-8 on Android). An OkHttp body can be consumed
                            // only once.
                            jstr = new String(responseBody.bytes());
                            Gson gson = new Gson();
                            // Gson maps JSON fields onto tclass fields by name. An empty body
                            // gives null, which is passed on as is.
                            T t = gson.fromJson(jstr, tclass);
                            httpResultListener.httpResult(t);

                        } catch (IOException e) {
                            // A read failure is only printed, and the listener is not called at
                            // all in this case.
                            e.printStackTrace();
                        }

                    }

                });
    }
    /**
     * The JSON string is wrapped by Utils.createJson and sent as is, with no Gson serialisation on
     * the way out. The reply is parsed as in httpPostAction, but on a request failure the listener
     * is never called.
     */
    public static <T> void httpPostActionForJosn(String urlSuffix,String json,final Class<T> tclass,final NovateHttp.HttpResultListener httpResultListener) {
        WisdomStudyApp.getInstance().getNovateInstance().call(
                        WisdomStudyApp.getInstance().getMyAPIInstance().PostForJson(urlSuffix, Utils.createJson(json))
                ,new BaseSubscriber<ResponseBody>(WisdomStudyApp_.getInstance().getApplicationContext()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        String jstr = null;
                        try {
                            jstr = new String(responseBody.bytes());
                            Gson gson = new Gson();
                            T t = gson.fromJson(jstr, tclass);
                            httpResultListener.httpResult(t);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }
    public static <T> void httpGetAction(String urlSuffix,Map<String, String> map,final Class<T> tclass,final NovateHttp.HttpResultListener httpResultListener) {
        WisdomStudyApp.getInstance().getNovateInstance().call(map.size()==0?
                        WisdomStudyApp.getInstance().getMyAPIInstance().Get(urlSuffix):
                        WisdomStudyApp.getInstance().getMyAPIInstance().Get(urlSuffix,map)
                ,new BaseSubscriber<ResponseBody>(WisdomStudyApp_.getInstance().getApplicationContext()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        httpResultListener.httpResult(null);

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        String jstr = null;
                        try {
                            jstr = new String(responseBody.bytes());   //请求的JSTR
                            Gson gson = new Gson();
                            T t = gson.fromJson(jstr, tclass);
                            httpResultListener.httpResult(t);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    /**
     * DELETE carrying the map as its body, or with no parameters when the map is empty. Unlike the
     * POST and GET map helpers, it stays silent on a request failure.
     */
    public static <T> void httpDeleteAction(String urlSuffix,Map<String, String> map,final Class<T> tclass,final NovateHttp.HttpResultListener httpResultListener) {
        WisdomStudyApp.getInstance().getNovateInstance().call(map.size()==0?
                        WisdomStudyApp.getInstance().getMyAPIInstance().Delete(urlSuffix):
                        WisdomStudyApp.getInstance().getMyAPIInstance().Delete(urlSuffix,map)
                ,new BaseSubscriber<ResponseBody>(WisdomStudyApp_.getInstance().getApplicationContext()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        String jstr = null;
                        try {
                            jstr = new String(responseBody.bytes());
                            Gson gson = new Gson();
                            T t = gson.fromJson(jstr, tclass);
                            httpResultListener.httpResult(t);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }
    /**
     * PUT carrying the map as its body, or none when the map is empty. Parsing and failure
     * behaviour match httpDeleteAction.
     */
    public static <T> void httpPutAction(String urlSuffix,Map<String, String> map,final Class<T> tclass,final NovateHttp.HttpResultListener httpResultListener) {
        WisdomStudyApp.getInstance().getNovateInstance().call(map.size()==0?
                        WisdomStudyApp.getInstance().getMyAPIInstance().Put(urlSuffix):
                        WisdomStudyApp.getInstance().getMyAPIInstance().Put(urlSuffix,map)
                ,new BaseSubscriber<ResponseBody>(WisdomStudyApp_.getInstance().getApplicationContext()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        String jstr = null;
                        try {
                            jstr = new String(responseBody.bytes());
                            Gson gson = new Gson();
                            T t = gson.fromJson(jstr, tclass);
                            httpResultListener.httpResult(t);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    /**
     * PUT counterpart of httpPostActionForJosn: the JSON string goes out unchanged and the reply
     * is parsed into tclass.
     */
    public static <T> void httpPutActionForJson(String urlSuffix,String json,final Class<T> tclass,final NovateHttp.HttpResultListener httpResultListener) {
        WisdomStudyApp.getInstance().getNovateInstance().call(
                        WisdomStudyApp.getInstance().getMyAPIInstance().PutForJson(urlSuffix,Utils.createJson(json))
                ,new BaseSubscriber<ResponseBody>(WisdomStudyApp_.getInstance().getApplicationContext()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        String jstr = null;
                        try {
                            jstr = new String(responseBody.bytes());
                            Gson gson = new Gson();
                            T t = gson.fromJson(jstr, tclass);
                            httpResultListener.httpResult(t);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    /**
     * Uploads one file as the multipart part img with filename image.jpg, whatever the real file
     * is called. file is a filesystem path, and the file is opened only when the request body is
     * written.
     */
    public static <T> void httpFormPostActionSimple(String urlSuffix,String file,final Class<T> tclass,final NovateHttp.HttpResultListener httpResultListener) {
        Log.d("http","file:"+file);
        WisdomStudyApp.getInstance().getNovateInstance().call(
                WisdomStudyApp.getInstance().getMyAPIInstance().upLoadImageSimple(urlSuffix,createMyImage(new File(file)))
        ,new BaseSubscriber<ResponseBody>(WisdomStudyApp_.getInstance().getApplicationContext()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String jstr = null;
                        try {
                            jstr = new String(responseBody.bytes());
                            Gson gson = new Gson();
                            T t = gson.fromJson(jstr, tclass);
                            httpResultListener.httpResult(t);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }
    /**
     * Same as httpFormPostActionSimple, except that the part is named avatar, as upLoadImage
     * declares.
     */
    public static <T> void httpFormPostAction(String urlSuffix,String file,final Class<T> tclass,final NovateHttp.HttpResultListener httpResultListener) {
        WisdomStudyApp.getInstance().getNovateInstance().call(
                        WisdomStudyApp.getInstance().getMyAPIInstance().upLoadImage(urlSuffix,createMyImage(new File(file)))
                ,new BaseSubscriber<ResponseBody>(WisdomStudyApp_.getInstance().getApplicationContext()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        String jstr = null;
                        try {
                            jstr = new String(responseBody.bytes());
                            Gson gson = new Gson();
                            T t = gson.fromJson(jstr, tclass);
                            httpResultListener.httpResult(t);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }
    /**
     * Chooses between two multipart shapes. A non-empty path sends the image plus description,
     * name and is_open. A null or empty path, as judged by TextUtils.isEmpty, sends only the three
     * text parts through upLoadNoImage. Utils.createString wraps each text value.
     */
    public static <T> void httpFormPostAction(String urlSuffix,String file,String name, String des,String is_open,final Class<T> tclass,final NovateHttp.HttpResultListener httpResultListener) {
        if (!TextUtils.isEmpty(file)){
            // Arguments follow upLoadImage2's part order, so des fills description before name and
            // is_open, reversing this method's own name-then-des parameter order.
            WisdomStudyApp.getInstance().getNovateInstance().call(
                            WisdomStudyApp.getInstance().getMyAPIInstance().upLoadImage2(urlSuffix,createMyImage(new File(file)), Utils.createString(des), Utils.createString(name), Utils.createString(is_open))
                    ,new BaseSubscriber<ResponseBody>(WisdomStudyApp_.getInstance().getApplicationContext()) {
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {

                            String jstr = null;
                            try {
                                jstr = new String(responseBody.bytes());
                                Gson gson = new Gson();
                                T t = gson.fromJson(jstr, tclass);
                                httpResultListener.httpResult(t);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    });
        }else {
            WisdomStudyApp.getInstance().getNovateInstance().call(
                            WisdomStudyApp.getInstance().getMyAPIInstance().upLoadNoImage(urlSuffix, Utils.createString(des), Utils.createString(name), Utils.createString(is_open))
                    ,new BaseSubscriber<ResponseBody>(WisdomStudyApp_.getInstance().getApplicationContext()) {
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {

                            String jstr = null;
                            try {
                                jstr = new String(responseBody.bytes());
                                Gson gson = new Gson();
                                T t = gson.fromJson(jstr, tclass);
                                httpResultListener.httpResult(t);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    });
        }

    }

    /**
     * Sends the image and ten text fields in one multipart POST. Every value travels as text, so
     * pages "320" goes out as the string part pages. When file is null or empty nothing is sent
     * and the listener never hears back, so callers must supply an image.
     */
    public static <T> void httpFormPostActionAddBook(String urlSuffix,String file,String title,String author,String isbn,String publisher,String pubdate,String pages,String price,
                                                     String summary,String category_id,String translator,final Class<T> tclass,final HttpResultListener httpResultListener) {
        if (!TextUtils.isEmpty(file)) {


            // Each argument position binds to the @Part at the same position in
            // upLoadImageAddBook, so swapping two strings here sends each value under the other's
            // part name without any error.
            WisdomStudyApp.getInstance().getNovateInstance().call(
        WisdomStudyApp.getInstance().getMyAPIInstance().upLoadImageAddBook(urlSuffix,
                createMyImage(new File(file)),                    //image
                Utils.createString(title),                        // title *
                Utils.createString(author),                       //author *
                Utils.createString(isbn),
                Utils.createString(publisher)
                ,Utils.createString(pubdate),
                Utils.createString(pages),                //pages
                Utils.createString(price),
                Utils.createString(summary),
                Utils.createString(category_id),
                Utils.createString(translator))                  //translator
                ,
                new BaseSubscriber<ResponseBody>(WisdomStudyApp_.getInstance().getApplicationContext()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                    }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String jstr = null;
                        try {
                            jstr = new String(responseBody.bytes());
                            Gson gson = new Gson();
                            T t = gson.fromJson(jstr, tclass);
                            httpResultListener.httpResult(t);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
        }
    }

    //下载文件的方法
    public static <T> void httpDownloadAction(String urlFile, String savePath, String name,final HttpResultListener httpResultListener) {

        // Novate downloads urlFile into savePath under name. On success the listener receives the
        // saved file's path as a String rather than a parsed object.
        WisdomStudyApp.getInstance().getNovateInstance().download(null,urlFile, savePath, name, new DownLoadCallBack() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Errors are only logged with cause, message, text and code; the listener is not
                // called.
                Log.d("http","dlThrowable:"+e.getCause()+e.getMessage()+e.toString()+e.getCode());
            }

            @Override
            public void onSucess(String key, String path, String name, long fileSize) {
                Log.d("dl","key:"+key);
                Log.d("dl","path:"+path);
                Log.d("dl","name:"+name);
                Log.d("dl","fileSize:"+fileSize);
                //返回下载文件的路径
                httpResultListener.httpResult(path);
            }
        });
    }
    //微信的方法
    public static <T> void httpGetForWXAction(String urlSuffix,Map<String, String> map,final Class<T> tclass,final NovateHttp.HttpResultListener httpResultListener) {
        // Same as httpGetAction, except that the request goes through getNovateWXInstance instead
        // of the main Novate instance while still using the shared MyAPI object, and failures are
        // not reported.
        WisdomStudyApp.getInstance().getNovateWXInstance().call(map.size()==0?
                        WisdomStudyApp.getInstance().getMyAPIInstance().Get(urlSuffix):
                        WisdomStudyApp.getInstance().getMyAPIInstance().Get(urlSuffix,map)
                ,new BaseSubscriber<ResponseBody>(WisdomStudyApp_.getInstance().getApplicationContext()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                    }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String jstr = null;
                        try {
                            jstr = new String(responseBody.bytes());   //请求的JSTR
                            Gson gson = new Gson();
                            T t = gson.fromJson(jstr, tclass);
                            httpResultListener.httpResult(t);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @NonNull
    public static RequestBody createMyImage(File file) {
        // Wraps the file with media type image/jpg. OkHttp reads the file only when the request is
        // written, so a missing file surfaces during the request, not here.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpg; charset=utf-8"),file);
        return body;
    }



}
