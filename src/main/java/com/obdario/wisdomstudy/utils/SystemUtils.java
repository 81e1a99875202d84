package com.obdario.wisdomstudy.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.obdario.wisdomstudy.R;

import java.io.File;

/**
 * Device facts and the look of the user levels 1 to 11 (11, 大学士, is the highest).
 */
public class SystemUtils {

    private static final String[] LEVEL_NAMES = {"童生", "秀才", "举人", "贡士", "进士", "探花", "榜眼",
            "状元", "翰林", "学士", "大学士"};

    private static final int[] LEVEL_IMAGES = {R.drawable.ic_level_1, R.drawable.ic_level_2,
            R.drawable.ic_level_3, R.drawable.ic_level_4, R.drawable.ic_level_5, R.drawable.ic_level_6,
            R.drawable.ic_level_7, R.drawable.ic_level_8, R.drawable.ic_level_9, R.drawable.ic_level_10,
            R.drawable.ic_level_11};

    private static final int[] LEVEL_COLORS = {R.color.green, R.color.green, R.color.green,
            R.color.blue, R.color.blue, R.color.blue, R.color.orange, R.color.orange, R.color.orange,
            R.color.pay_red, R.color.pay_red};

    /**
     * Levels below 1 count as 1 and above 11 as 11.
     */
    private static int levelIndex(int level) {
        return Math.max(1, Math.min(LEVEL_NAMES.length, level)) - 1;
    }

    /**
     * The drawable resource of the level's badge.
     */
    public static int getLevelImage(int level) {
        return LEVEL_IMAGES[levelIndex(level)];
    }

    /**
     * The colour resource of the level's progress bar.
     */
    public static int getLevelColor(int level) {
        return LEVEL_COLORS[levelIndex(level)];
    }

    /**
     * The level's title; "" for a level past the highest (the "next level" of a user at 11).
     */
    public static String getLevelName(int level) {
        if (level > LEVEL_NAMES.length) {
            return "";
        }
        return LEVEL_NAMES[levelIndex(level)];
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Whether the app of the given package (e.g. a map app) is installed, by its data folder.
     */
    public static boolean isInstallByread(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeiBoClientAvailable(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
