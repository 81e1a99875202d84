/*
 * Declares the Retrofit service that NovateHttp calls. Every method takes its target through @Url,
 * so one interface serves any endpoint. Every call returns an RxJava Observable of the raw
 * ResponseBody and leaves parsing to the caller. The methods fall into three groups: plain verb
 * calls with or without a Map of parameters, multipart uploads that name the file part with
 * escaped quotes so the part also carries a filename, and calls that send a RequestBody built by
 * the caller.
 */
package com.obdario.wisdomstudy.http;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 自定义 API的 方法
 * <p>
 * (与Retrofit 的方式一样)
 */

public interface MyAPI {
  /**
   * Get 请求
   */
  @GET
  Observable<ResponseBody> Get(@Url String url);
  /**
   * 带参数的Get请求
   */
  @GET
  Observable<ResponseBody> Get(@Url String url, @QueryMap Map<String, String> maps);
  /**
   * Post 请求
   */
  @POST
  Observable<ResponseBody> Post(@Url String url);
  /**
   * 带参数的Post请求
   *
   * @body 不能 with GET/HEAD
   */
  @POST
  Observable<ResponseBody> Post(@Url String url, @Body Map<String, String> maps);

  @HTTP(method = "DELETE", hasBody = true)
  Observable<ResponseBody> Delete(@Url String url, @Body Map<String, String> maps);

  /**
   * Put 请求
   */
  @PUT
  Observable<ResponseBody> Put(@Url String url);

  /**
   * As with the map Post, the map becomes the request body rather than query or form fields.
   */
  @PUT
  Observable<ResponseBody> Put(@Url String url, @Body Map<String, String> maps);

  //有时我们需要自定义请求，
  @HTTP(method = "DELETE", hasBody = true)
     /*
     * HTTP 用于对其他 请求提供更多请求方式的支持!
     */
  Observable<ResponseBody> Delete(@Url String url);



  //上传单张图片
  @Multipart
  @POST
  Observable<ResponseBody> upLoadImage(@Url String url,@Part("avatar\"; filename=\"image.jpg")RequestBody file);
  //上传图片及描述、名称、是否公开
  @Multipart
  @POST
  Observable<ResponseBody> upLoadImage2(@Url String url,@Part("img\"; filename=\"image.jpg")RequestBody file,
                                       @Part("description") RequestBody description,
                                       @Part("name") RequestBody name,
                                       @Part("is_open") RequestBody is_open);
  //上传图书的时候需要


  @Multipart
  @POST
  Observable<ResponseBody> upLoadImageAddBook(@Url String url,
                                         @Part("img\"; filename=\"image.jpg")RequestBody file,      //image
                                         @Part("title") RequestBody title,                // title *
                                         @Part("author") RequestBody author,               //author *
                                         @Part("isbn") RequestBody isbn,               //isbn
                                         @Part("publisher") RequestBody publisher,            //publisher
                                         @Part("pubdate") RequestBody pubdate,           //pubdate
                                         @Part("pages") RequestBody pages,               //pages
                                         @Part("price") RequestBody price,              //price
                                         @Part("summary") RequestBody summary,           //summary
                                         @Part("category_id") RequestBody category_id,         //category
                                         @Part("translator") RequestBody translator);           //translator

  //上传单张图片
  @Multipart
  @POST
  Observable<ResponseBody> upLoadImageSimple(@Url String url,@Part("img\"; filename=\"image.jpg")RequestBody file);

  /**
   * Text-only twin of upLoadImage2, with the same description, name and is_open parts.
   * NovateHttp.httpFormPostAction picks it when no file path is given.
   */
  @Multipart
  @POST
  Observable<ResponseBody> upLoadNoImage(@Url String url,
                                          @Part("description") RequestBody description,
                                          @Part("name") RequestBody name,
                                          @Part("is_open") RequestBody is_open);

  /**
   * Sends the caller's body unchanged, so the content type is whatever that RequestBody carries.
   * NovateHttp builds it from a JSON string.
   */
  @POST
  Observable<ResponseBody> PostForJson(@Url String url,@Body okhttp3.RequestBody requestBody);
  /**
   * PUT counterpart of PostForJson, used by httpPutActionForJson.
   */
  @PUT
  Observable<ResponseBody> PutForJson(@Url String url,@Body okhttp3.RequestBody requestBody);

}
