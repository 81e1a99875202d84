// Stand-in for Novate's download callback (com.tamic.novate, not served).
package com.tamic.novate.download;

public abstract class DownLoadCallBack {

    public abstract void onError(com.tamic.novate.Throwable e);

    public abstract void onSucess(String key, String path, String name, long fileSize);
}
