// Stand-in for the NetEase IM SDK (com.netease.nimlib), which no registry serves in a version that fits: a private server's addresses (the app sets none).
package com.netease.nimlib.sdk;

public class ServerAddresses {
}
