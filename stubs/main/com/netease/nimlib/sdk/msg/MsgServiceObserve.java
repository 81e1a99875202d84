// Stand-in for the NetEase IM SDK (com.netease.nimlib), which no registry serves in a version that fits:
// observers are accepted; no message arrives.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class MsgServiceObserve {

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
    }
}
