package com.obdario.wisdomstudy.im.mixpush;

/**
 * The handler of vendor (Xiaomi, Huawei) push messages registered with the IM SDK.
 */
public class MixPushMessageHandler implements com.netease.nimlib.sdk.mixpush.MixPushMessageHandler {
}
