package com.obdario.wisdomstudy.im.reminder;

/**
 * Keeps the number of unread IM sessions, as the recent-contacts list reports it.
 */
public class ReminderManager {

    private static ReminderManager instance;

    private int sessionUnreadNum;

    public static synchronized ReminderManager getInstance() {
        if (instance == null) {
            instance = new ReminderManager();
        }
        return instance;
    }

    public void updateSessionUnreadNum(int unreadNum) {
        sessionUnreadNum = unreadNum;
    }
}
