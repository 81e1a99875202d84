/*
 * Opens the message screen: it sets the title and white navigation, then places a MessageFragment
 * into the layout's container with the tab index taken from the launching intent.
 */
package com.obdario.wisdomstudy.activity.homepage;

import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.fragment.MessageFragment;
import com.obdario.wisdomstudy.fragment.MessageFragment_;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 消息: hosts the message tabs (chats, comments, reminders); the "position" extra picks the tab
 * shown first.
 */
@EActivity(R.layout.activity_message)
public class MessageActivity extends BaseActivity {

    /**
     * The tab index comes from the "position" extra; as an int field it stays 0 when the extra is
     * absent, so the first tab shows by default.
     */
    @Extra("position")
    int position;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("消息");
        setNormalNavigationForWhite();
        MessageFragment fragment = new MessageFragment_();
        // The position is handed over before the transaction commits, so the fragment already
        // holds it when it is added; replace swaps out whatever the container held.
        fragment.setPosition(position);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_message_fl, fragment).commit();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }
}
