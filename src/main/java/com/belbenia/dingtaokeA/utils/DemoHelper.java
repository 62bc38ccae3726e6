/*
 * Keeps the logged-in chat user name in preferences and a lazily loaded map of contact profiles
 * keyed by user id. getContactList reads the map from UserDao on first use, and saveContact writes
 * to both the map and UserDao. setCurrentUserName drops the map so the next read reloads it.
 * UserProfileManager fetches the current user's profile from the server and stores it through
 * saveContact, so that user also appears in the map.
 */
package com.belbenia.dingtaokeA.utils;

import com.belbenia.dingtaokeA.BaseApplication;
import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.db.UserDao;
import com.hyphenate.easeui.domain.EaseUser;
import com.superpeer.base_libs.baserx.RxSchedulers;
import com.superpeer.base_libs.utils.PreferencesUtils;

import java.util.Map;

import rx.functions.Action1;

/**
 * 环信辅助类：当前登录的环信用户名、好友资料（内存 + 本地库）
 */
public class DemoHelper {
    private static final String CURRENT_USER_NAME = "CURRENT_USER_NAME";
    private static DemoHelper instance;
    /**
     * Null until first read and again after setCurrentUserName; read it through getContactList.
     */
    private Map<String, EaseUser> contactList;
    private final UserProfileManager userProManager = new UserProfileManager();

    public synchronized static DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * 好友资料，键为环信id；首次使用时从本地库读出，之后在内存中维护
     */
    public Map<String, EaseUser> getContactList() {
        if (contactList == null) {
            contactList = new UserDao(BaseApplication.getAppContext()).getContactList();
        }
        return contactList;
    }

    /**
     * 保存（或更新）一个好友的资料
     */
    public void saveContact(EaseUser user) {
        // Putting into the map replaces any entry with the same user name, and the user is also
        // written through UserDao.
        getContactList().put(user.getUsername(), user);
        new UserDao(BaseApplication.getAppContext()).saveContact(user);
    }

    /**
     * 切换登录用户：好友资料改从该用户的库读取
     */
    public void setCurrentUserName(String username) {
        contactList = null;
        PreferencesUtils.putString(BaseApplication.getAppContext(), CURRENT_USER_NAME, username);
    }

    public String getCurrentUserName() {
        return PreferencesUtils.getString(BaseApplication.getAppContext(), CURRENT_USER_NAME);
    }

    public UserProfileManager getUserProfileManager() {
        return userProManager;
    }

    /**
     * 当前用户资料
     */
    public class UserProfileManager {

        /**
         * 向服务器查询当前用户资料，存入好友资料以便聊天中显示
         */
        public void asyncGetCurrentUserInfo() {
            // The user name is read once when the request starts, so the response is saved under
            // that id even if the login changes meanwhile.
            final String imid = getCurrentUserName();
            BaseBody baseBody = new BaseBody();
            baseBody.setImid(imid);
            Api.getInstance().service.getProfile(baseBody)
                    .compose(RxSchedulers.<BaseBeanResult>io_main())
                    .subscribe(new Action1<BaseBeanResult>() {
                        @Override
                        public void call(BaseBeanResult result) {
                            // Only status "1" counts as success; other statuses and errors leave
                            // the contacts unchanged.
                            if ("1".equals(result.getStatus())) {
                                EaseUser user = new EaseUser(imid);
                                user.setNickname(result.getData().getNick());
                                user.setAvatar(result.getData().getHeadurl());
                                user.setLevel(result.getData().getUlevel());
                                saveContact(user);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }
}
