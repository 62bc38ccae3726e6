/*
 * Hosts five bottom tabs, each backed by a Fragment that is shown or hidden in one container, and
 * starts four server requests when the view is built. The presenter answers through the show
 * methods: the profile is cached and then opens the first tab, the gift data is cached, friends
 * and staff are written to the chat contact store, and the red-point answer is re-posted as an
 * event. That same event is subscribed here, so badge counts reach the tab labels through the
 * event bus. currentIndex ties tab clicks and the first-tab logic together and stays -1 until a
 * tab is shown.
 */
package com.belbenia.dingtaokeA.activity.main;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.bean.Friends;
import com.belbenia.dingtaokeA.bean.Items;
import com.belbenia.dingtaokeA.constant.Constants;
import com.belbenia.dingtaokeA.fragment.contractList.ContractListFragment;
import com.belbenia.dingtaokeA.fragment.find.FindFragment;
import com.belbenia.dingtaokeA.fragment.home.HomeFragment;
import com.belbenia.dingtaokeA.fragment.homevideo.HomeVideoFragment;
import com.belbenia.dingtaokeA.fragment.mine.MineFragment;
import com.belbenia.dingtaokeA.utils.DemoHelper;
import com.google.gson.Gson;
import com.hyphenate.easeui.domain.EaseUser;
import com.superpeer.base_libs.utils.PreferencesUtils;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * 主界面：底部五个标签切换首页、视频、发现、通讯录、我的（显示/隐藏同一容器里的 Fragment）。
 * 启动时加载个人资料（存 "USER_INFO"）、礼物配置（存 "GIFTINFO"）、好友列表（存入联系人，
 * 客服 imid 存 "KEFUIMID"）和红点数（经 "refreshFriendApply" 事件显示角标）。
 */
public class MainActivity extends BaseActivity<MainPresenter, MainModel> implements MainContract.View, View.OnClickListener {
    /**
     * Index i in fragments and tabs must refer to the same tab, since showFragment uses one index
     * for both arrays.
     */
    private Fragment[] fragments;
    private TextView[] tabs;
    /**
     * -1 means no tab is shown yet; showFirstTab relies on this to open tab 0 only once.
     */
    private int currentIndex = -1;
    private TextView tvContactCount;
    private TextView tvMineCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    public void initView() {
        // Fragments are created up front but added to the container only when first shown; the
        // order Home, Video, Find, Contact, Mine matches the tabs array.
        fragments = new Fragment[]{new HomeFragment(), new HomeVideoFragment("1"), new FindFragment(), new ContractListFragment(), new MineFragment()};
        tabs = new TextView[]{findViewById(R.id.tvTabHome), findViewById(R.id.tvTabVideo), findViewById(R.id.tvTabFind), findViewById(R.id.tvTabContact), findViewById(R.id.tvTabMine)};
        tvContactCount = findViewById(R.id.tvContactCount);
        tvMineCount = findViewById(R.id.tvMineCount);
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }

        // Subscribed before getRedPoint is requested, so the event posted from showGetRedPoint
        // also reaches this screen's badges.
        mRxManager.on("refreshFriendApply", new Action1<BaseBeanResult>() {
            @Override
            public void call(BaseBeanResult baseBeanResult) {
                showBadges(baseBeanResult);
            }
        });

        // Only the profile request needs the stored chat id; the four requests run independently,
        // so their answers may arrive in any order.
        BaseBody baseBody = new BaseBody();
        baseBody.setImid(PreferencesUtils.getString(mContext, Constants.IMID));
        mPresenter.getUserInfo(baseBody);
        mPresenter.getGiftInfo();
        mPresenter.getFriendList();
        mPresenter.getRedPoint();
    }

    @Override
    public void onClick(View v) {
        // Tabs are matched by identity; a click from any other view changes nothing.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showFragment(i);
            }
        }
    }

    /**
     * 隐藏当前标签的 Fragment，显示（第一次时添加）所选标签的 Fragment
     */
    private void showFragment(int index) {
        // Tapping the open tab again returns early, so no empty transaction is committed.
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Skipped on the first call, when nothing is shown yet.
        if (currentIndex >= 0) {
            transaction.hide(fragments[currentIndex]);
            tabs[currentIndex].setTextColor(Color.parseColor("#999999"));
        }
        // Adding an already added fragment throws, so a fragment seen before is only shown again.
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.flContainer, fragments[index]);
        }
        // Allowing state loss lets this run even after the activity state is saved, for example
        // when a late network answer calls showFirstTab; the cost is that this change may not
        // survive a restore.
        transaction.commitAllowingStateLoss();
        tabs[index].setTextColor(Color.parseColor("#F8D670"));
        currentIndex = index;
    }

    /**
     * 通讯录角标为好友申请数（code 6），我的角标为其余未读数之和
     */
    private void showBadges(BaseBeanResult baseBeanResult) {
        // A missing piece or a status other than "1" leaves both badges as they were.
        if (baseBeanResult == null || !"1".equals(baseBeanResult.getStatus()) || baseBeanResult.getData() == null || baseBeanResult.getData().getItems() == null) {
            return;
        }
        int contactCount = 0;
        int mineCount = 0;
        for (Items items : baseBeanResult.getData().getItems()) {
            // Example: items {code 6, count 2}, {code 3, count 1} and {code 5, count 4} give a
            // contact badge of 2 and a mine badge of 5.
            if (items.getCode() == 6) {
                contactCount += items.getCount();
            } else {
                mineCount += items.getCount();
            }
        }
        showBadge(tvContactCount, contactCount);
        showBadge(tvMineCount, mineCount);
    }

    private void showBadge(TextView tvBadge, int count) {
        tvBadge.setText("" + count);
        // A zero or negative count hides the badge instead of showing "0".
        tvBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showGetUserInfo(BaseBeanResult result) {
        // Only the data part is cached as JSON; on an unusable answer any previously cached
        // profile is kept.
        if (result != null && "1".equals(result.getStatus()) && result.getData() != null) {
            PreferencesUtils.putString(mContext, "USER_INFO", new Gson().toJson(result.getData()));
        }
        // Runs even when the answer is unusable, so the home screen still appears.
        showFirstTab();
    }

    /**
     * 首页头部读取 "USER_INFO"，所以个人资料返回（或请求失败）后才显示第一个标签
     */
    private void showFirstTab() {
        // Only the first call opens a tab; later profile answers or errors do not send the user
        // back to home.
        if (currentIndex < 0) {
            showFragment(0);
        }
    }

    @Override
    public void showGetGiftInfo(BaseBeanResult result) {
        if (result != null && "1".equals(result.getStatus())) {
            // Unlike the profile, the whole result, status included, is cached.
            PreferencesUtils.putString(mContext, "GIFTINFO", new Gson().toJson(result));
        }
    }

    @Override
    public void showGetFriendList(BaseBeanResult result) {
        if (result == null || !"1".equals(result.getStatus()) || result.getData() == null) {
            return;
        }
        ArrayList<Friends> contacts = new ArrayList<>();
        if (result.getData().getFriends() != null) {
            contacts.addAll(result.getData().getFriends());
        }
        // Friends are added first, then staff; the size check keeps get(0) from running on an
        // empty list.
        if (result.getData().getStaffs() != null && result.getData().getStaffs().size() > 0) {
            contacts.addAll(result.getData().getStaffs());
            // 第一个客服作为充值、礼物等页面的客服会话对象
            PreferencesUtils.putString(mContext, "KEFUIMID", result.getData().getStaffs().get(0).getImid());
        }
        // Each friend or staff entry is saved as a chat contact keyed by its imid, with nickname,
        // avatar and level copied over.
        for (Friends friends : contacts) {
            EaseUser easeUser = new EaseUser(friends.getImid());
            easeUser.setNickname(friends.getNick());
            easeUser.setAvatar(friends.getAvatar());
            easeUser.setLevel(friends.getLevel());
            DemoHelper.getInstance().saveContact(easeUser);
        }
    }

    @Override
    public void showGetRedPoint(BaseBeanResult result) {
        // 通知底部标签和各页面更新角标
        mRxManager.post("refreshFriendApply", result);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Any failed request, not only the profile one, opens the first tab if none is shown, so
        // an error does not leave the screen blank.
        showFirstTab();
    }
}
