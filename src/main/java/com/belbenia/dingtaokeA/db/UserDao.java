/*
 * Names the contact table and its columns for DemoDBManager and forwards each read, save and
 * delete to its shared instance; the constructor keeps no context, so every UserDao works on the
 * same current-user database.
 */
package com.belbenia.dingtaokeA.db;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.Map;

/**
 * 好友表的读写
 */
public class UserDao {
    static final String TABLE_NAME = "users";
    static final String COLUMN_NAME_ID = "username";
    static final String COLUMN_NAME_NICK = "nick";
    static final String COLUMN_NAME_AVATAR = "avatar";
    static final String COLUMN_NAME_LEVEL = "level";

    public UserDao(Context context) {
    }

    public Map<String, EaseUser> getContactList() {
        return DemoDBManager.getInstance().getContactList();
    }

    public void saveContact(EaseUser user) {
        DemoDBManager.getInstance().saveContact(user);
    }

    public void deleteContact(String username) {
        DemoDBManager.getInstance().deleteContact(username);
    }
}
