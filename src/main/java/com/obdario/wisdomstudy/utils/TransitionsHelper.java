package com.obdario.wisdomstudy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.obdario.wisdomstudy.sharetransition.ColorShowMethodSelf;

import java.util.HashMap;
import java.util.Map;

import sydelia.me.library.bean.InfoBean;

/**
 * Opens a screen with an image as a shared element: startAcitivty notes the tapped view's place
 * and image for the screen it opens; that screen, once its views are there, calls
 * getInstance().setShowMethod(...).show(this, itsImageView), which flies a copy of the image
 * from the noted place onto its view, and unBind when done. A screen opened with a note that it
 * never shows keeps the note until the next start of the same screen replaces it.
 */
public class TransitionsHelper {

    private static TransitionsHelper instance;

    /**
     * The notes, by the class name of the screen they are for.
     */
    private static final Map<String, InfoBean> infoBeans = new HashMap<>();

    private ColorShowMethodSelf showMethod;

    public static synchronized TransitionsHelper getInstance() {
        if (instance == null) {
            instance = new TransitionsHelper();
        }
        return instance;
    }

    /**
     * Starts cls with intent, noting view's place on the screen and imgUrl for it.
     */
    public static void startAcitivty(Context context, Intent intent, Class<?> cls, View view, String imgUrl) {
        InfoBean bean = new InfoBean();
        bean.setImgUrl(imgUrl);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        bean.setBounds(location[0], location[1], view.getWidth(), view.getHeight());
        infoBeans.put(cls.getName(), bean);

        intent.setClass(context, cls);
        context.startActivity(intent);
        if (context instanceof Activity) {
            // The copy of the image is the transition, so the window animation is left out.
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    public TransitionsHelper setShowMethod(ColorShowMethodSelf showMethod) {
        this.showMethod = showMethod;
        return this;
    }

    /**
     * Runs the transition onto targetView when activity was opened through startAcitivty and a
     * show method is set; does nothing otherwise.
     */
    public void show(Activity activity, ImageView targetView) {
        InfoBean bean = infoBeans.get(activity.getClass().getName());
        if (bean == null || showMethod == null) {
            return;
        }
        showMethod.show(activity, bean, targetView);
    }

    /**
     * Forgets the note for activity and the show method.
     */
    public static void unBind(Activity activity) {
        infoBeans.remove(activity.getClass().getName());
        getInstance().showMethod = null;
    }
}
