// Stand-in for OpenInstall's install data (com.fm.openinstall, not served).
package com.fm.openinstall.model;

public class AppData {
    private String channel;
    private String data;

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }
}
