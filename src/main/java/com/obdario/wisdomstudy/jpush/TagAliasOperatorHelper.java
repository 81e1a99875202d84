package com.obdario.wisdomstudy.jpush;

import android.content.Context;
import android.util.Log;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * Hands tag and alias requests to JPush. Each request carries a sequence number (callers count
 * up the static sequence) under which JPush reports its result.
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "JIGUANG-TagAliasHelper";

    /**
     * 设置（覆盖）标签或别名
     */
    public static final int ACTION_SET = 2;

    public static int sequence = 1;

    private static TagAliasOperatorHelper mInstance;

    private TagAliasOperatorHelper() {
    }

    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (mInstance == null) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Carries out tagAliasBean's action: with ACTION_SET its alias (isAliasAction) or its tags
     * replace those JPush holds for this device.
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (tagAliasBean == null) {
            return;
        }
        if (tagAliasBean.action == ACTION_SET) {
            if (tagAliasBean.isAliasAction) {
                JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
            } else {
                JPushInterface.setTags(context, sequence, tagAliasBean.tags);
            }
        } else {
            Log.w(TAG, "unsupport tag/alias action type " + tagAliasBean.action);
        }
    }

    /**
     * One tag or alias request.
     */
    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;
    }
}
