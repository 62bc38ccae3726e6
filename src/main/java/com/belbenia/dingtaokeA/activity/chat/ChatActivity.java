/*
 * Hosts the chat screen by placing a ChatFragment into the container, built with the same extras
 * the activity was started with. Chat types 2 and 3 show the fragment at once. Any other chat
 * first checks the local contact map. For an unknown id, it asks the presenter for the profile,
 * and showGetUserInfo saves that profile as a contact before adding the fragment. An RxManager bus
 * links this screen to others: it listens for message-list refreshes and posts picked videos.
 */
package com.belbenia.dingtaokeA.activity.chat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.main.MainActivity;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.fragment.ChatFragment;
import com.belbenia.dingtaokeA.runtimepermissions.PermissionsManager;
import com.belbenia.dingtaokeA.utils.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.util.EasyUtils;
import com.superpeer.base_libs.baserx.RxManager;
import com.superpeer.base_libs.utils.ToastUitl;
import com.vincent.filepicker.filter.entity.VideoFile;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * 聊天页面
 * <p>
 * 环信sdk集成
 */
public class ChatActivity extends BaseActivity<ChatPresenter, ChatModel> implements ChatContract.View {
    //聊天页面
    private EaseChatFragment chatFragment;
    //对方的环信id
    public String toChatUsername;
    //当前聊天页面实例
    public static ChatActivity activityInstance;
    /**
     * Created in initView and cleared in onDestroy; it carries the "messageListRefresh"
     * subscription and the "video" posts.
     */
    private RxManager mRxManager;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * @description: 视图初始化
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initView() {
        activityInstance = this;
        //对方的环信id
        toChatUsername = getIntent().getExtras().getString("userId");
        //创建聊天页面
        chatFragment = new ChatFragment();
        //设置参数给聊天界面
        chatFragment.setArguments(getIntent().getExtras());
        getWindow().setStatusBarColor(Color.parseColor("#28282a"));

        // Types 3 and 2 skip the contact check. Any other value, including a missing key that
        // getInt reads as 0, goes through the contact lookup.
        if (getIntent().getExtras().getInt("chatType") == 3) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        } else if (getIntent().getExtras().getInt("chatType") == 2) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        } else {
            // For an id not in the local contact map, the fragment is not added here. It is added
            // only in showGetUserInfo, after the profile reply has status "1", so a failed request
            // leaves the container empty.
            if (!DemoHelper.getInstance().getContactList().containsKey(toChatUsername)) {
                BaseBody baseBody = new BaseBody();
                baseBody.setImid(toChatUsername);
                mPresenter.getUserInfo(baseBody);
            } else {
                getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
            }

        }
        // The bus is set up on every path, including the one still waiting for the profile.
        mRxManager = new RxManager();
        initBus();
    }

    private void initBus() {
        mRxManager.on("messageListRefresh", new Action1<String>() {
            @Override
            public void call(String s) {
                // Redraws the fragment's message list whenever any screen posts
                // "messageListRefresh"; the string payload is ignored.
                chatFragment.messageList.refresh();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.em_activity_chat;
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 保证只有一个聊天页面
        String username = intent.getStringExtra("userId");
        // The same user gets normal handling and this screen stays. A different user, or no userId
        // (null never equals), finishes this screen and starts a fresh one with the new intent, so
        // only one chat page exists at a time.
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment handles the back press. When this activity is the only one left in the
        // task, MainActivity is started so there is a main screen to return to.
        chatFragment.onBackPressed();
        if (EasyUtils.isSingleActivity(this)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    /**
     * The loading and error callbacks are empty, so presenter errors show nothing on this screen.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        // Forwards every permission result to the shared PermissionsManager, whatever the request
        // code.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for ChatFragment.REQUEST_CODE_VIDEO is handled, and only the
        // first picked video is checked and posted.
        if (resultCode == RESULT_OK && requestCode == ChatFragment.REQUEST_CODE_VIDEO) {
            ArrayList<VideoFile> videoList = data.getParcelableArrayListExtra("ResultPickVideo");
            // The limit is 1024*1024*10 = 10,485,760. A video of size 12,000,000 is refused with a
            // toast, while one of 5,000,000 is posted on the "video" bus event.
            if (videoList.get(0).getSize() > 1024 * 1024 * 10) {
                ToastUitl.showShort(this, "视频过大，无法发送");
            } else {
                mRxManager.post("video", videoList.get(0));
            }
        }
    }

    @Override
    public void showGetUserInfo(BaseBeanResult baseBeanResult) {
        // Only status "1" creates the contact. Nick, avatar and level are copied only when
        // present, so missing fields keep the EaseUser defaults. Any exception, such as one from a
        // null data object, is only printed, and the fragment is not added.
        try {
            if (baseBeanResult != null) {
                if ("1".equals(baseBeanResult.getStatus())) {
                    EaseUser easeUser = new EaseUser(toChatUsername);
                    if (baseBeanResult.getData().getNick() != null) {
                        easeUser.setNickname(baseBeanResult.getData().getNick());
                    }
                    if (baseBeanResult.getData().getHeadurl() != null) {
                        easeUser.setAvatar(baseBeanResult.getData().getHeadurl());
                    }
                    if (baseBeanResult.getData().getUlevel() != null) {
                        easeUser.setLevel(baseBeanResult.getData().getUlevel());
                    }
                    // The contact is saved before the fragment is added, so the contact map
                    // already holds this id when the chat opens.
                    DemoHelper.getInstance().saveContact(easeUser);

                    getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
