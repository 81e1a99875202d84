// Stand-in for the Novate HTTP client (com.tamic.novate), which no registry serves: the members the
// app calls, handing on to the served Retrofit 2.3.0, OkHttp 3.12, adapter-rxjava and RxJava 1.
package com.tamic.novate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tamic.novate.download.DownLoadCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public final class Novate {

    /** Delivers on the Android main thread (rxandroid is not in the build). */
    static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    });

    private final OkHttpClient client;
    private final Retrofit retrofit;

    private Novate(OkHttpClient client, Retrofit retrofit) {
        this.client = client;
        this.retrofit = retrofit;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /** Subscribes on a background thread; the subscriber hears on the main thread. */
    public <T> void call(Observable<T> observable, BaseSubscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(MAIN_THREAD)
                .subscribe(subscriber);
    }

    /** Fetches url into savePath/name; the callback hears on the main thread. */
    public void download(final String key, final String url, final String savePath, final String name,
                         final DownLoadCallBack callBack) {
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    File dir = new File(savePath);
                    dir.mkdirs();
                    File file = new File(dir, name);
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                    return file;
                } finally {
                    response.close();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(MAIN_THREAD).subscribe(new Subscriber<File>() {
            @Override
            public void onNext(File file) {
                // Only success or failure reaches the callback in this stub, while Novate's own
                // download also reports its start and progress.
                callBack.onSucess(key, file.getAbsolutePath(), file.getName(), file.length());
            }

            @Override
            public void onError(java.lang.Throwable e) {
                callBack.onError(Throwable.of(e));
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    public static final class Builder {
        private final OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        private final Map<String, String> headers = new HashMap<>();
        private String baseUrl;

        public Builder(Context context) {
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addHeader(Map<String, String> headers) {
            this.headers.putAll(headers);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            okBuilder.addInterceptor(interceptor);
            return this;
        }

        /** Seconds. */
        public Builder connectTimeout(int timeout) {
            okBuilder.connectTimeout(timeout, TimeUnit.SECONDS);
            return this;
        }

        /** The app turns logging, the cache and Novate's cookie jar off; none of them is stood in for. */
        public Builder addLog(boolean enable) {
            return this;
        }

        public Builder addCache(boolean enable) {
            return this;
        }

        public Builder addCookie(boolean enable) {
            return this;
        }

        public Novate build() {
            final Map<String, String> fixed = new HashMap<>(headers);
            okBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder request = chain.request().newBuilder();
                    for (Map.Entry<String, String> header : fixed.entrySet()) {
                        request.header(header.getKey(), header.getValue());
                    }
                    return chain.proceed(request.build());
                }
            });
            OkHttpClient client = okBuilder.build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            return new Novate(client, retrofit);
        }
    }
}
