/*
 * Lists pending friend requests and lets the user accept or decline each one. initView loads the
 * list. A tap on the pass or unpass button in a row copies that row's user fields into the
 * activity and sends a confirm request with the row's imid and status 1 or 2. After a successful
 * reply the list is loaded again. For an accepted request the contact list is also notified and
 * the requester is saved as a contact from the copied fields.
 */
package com.belbenia.dingtaokeA.activity.newFriendsMsg;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.adapter.FriendRequestAdapter;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.bean.Friends;
import com.belbenia.dingtaokeA.utils.DemoHelper;
import com.belbenia.dingtaokeA.utils.GetRedPintUtils;
import com.google.gson.Gson;
import com.hyphenate.easeui.domain.EaseUser;
import com.superpeer.base_libs.utils.ToastUitl;

import java.util.List;

//新的朋友
public class NewFriendsMsgActivity2 extends BaseActivity<NewFriendsMsgPresenter2, NewFriendsMsgModel2>
        implements NewFriendsMsgContract2.View {

    /**
     * Back button in the screen's own layout. A tap closes the screen.
     */
    private ImageView ivLeft;
    private RecyclerView recyclerView;
    private FriendRequestAdapter friendRequestAdapter;

    @Override
    public void initView() {
        ivLeft = findViewById(R.id.ivLeft);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        friendRequestAdapter = new FriendRequestAdapter();
        recyclerView.setAdapter(friendRequestAdapter);
        friendRequestAdapter.setOnItemChildClickListener(itemChildClickListener);
        initListener();
        // The first load sends an empty body, with no page or imid set.
        mPresenter.getNewFriendMsg(new BaseBody());
    }


    private void initListener() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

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
    public void showNewFriendMsgDetail(BaseBeanResult baseBeanResult) {
        Log.e("获取好友请求", "" + new Gson().toJson(baseBeanResult));
        // Only status "1" updates the list. Any other response leaves the rows as they are.
        if (baseBeanResult != null && baseBeanResult.getStatus().equals("1")) {
            GetRedPintUtils.getInstance(mContext).get();
            List<Friends> friendsList = baseBeanResult.getData().getFriends();
            // Each load replaces the whole list rather than adding to it.
            friendRequestAdapter.setNewData(friendsList);
        }
    }

    /**
     * Assigned while the activity is constructed, so it is already set when initView hands it to
     * the adapter.
     */
    BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
            Friends friends = (Friends) adapter.getData().get(i);
            // The row's user fields are kept in activity fields because
            // showConfirmNewFriendRequestDetail reads them when the reply arrives. They always
            // hold the row tapped last.
            imid = friends.getImid();
            avatar = friends.getAvatar();
            nick = friends.getNick();
            level = friends.getLevel();
            BaseBody baseBody = new BaseBody();
            baseBody.setImid(imid);
            // Taps on any other child view send nothing.
            switch (view.getId()) {
                case R.id.qmBtnPass:
                    // Status 1 accepts the request, and true makes the reply handler save the
                    // contact.
                    baseBody.setStatus(1);
                    mPresenter.confirmNewFriendRequest(baseBody, true);
                    break;
                case R.id.qmBtnUnPass:
                    // Status 2 declines the request, and false skips the contact steps.
                    baseBody.setStatus(2);
                    mPresenter.confirmNewFriendRequest(baseBody, false);
                    break;
            }
        }
    };
    private String imid;
    private String nick;
    private String avatar;
    private String level;

    @Override
    public void showConfirmNewFriendRequestDetail(BaseBeanResult resp, boolean isNewFriend) {
        if (resp != null) {
            if ("1".equals(resp.getStatus())) {
                // The list is reloaded after any successful reply, accept or decline.
                mPresenter.getNewFriendMsg(new BaseBody());
                if (isNewFriend) {
                    ToastUitl.showShort(mContext, "添加成功");
                    //通知通讯录刷新
                    mRxManager.post("ContractListFragment", "");
                    // The contact is built from the fields copied at tap time and saved through
                    // DemoHelper.
                    EaseUser easeUser = new EaseUser(imid);
                    easeUser.setNickname(nick);
                    easeUser.setAvatar(avatar);
                    easeUser.setLevel(level);
                    DemoHelper.getInstance().saveContact(easeUser);
                }
            } else {
                // A failed reply shows a toast only when the server sent a message.
                if (resp.getMessage() != null) {
                    ToastUitl.showShort(mContext, resp.getMessage());
                }
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_new_friends_msg2;
    }


    @Override
    protected boolean hasHeadTitle() {
        // Returns false. The layout brings its own ivLeft back button instead.
        return false;
    }
}
