package com.belbenia.dingtaokeA.fragment.contractList;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.chat.ChatActivity;
import com.belbenia.dingtaokeA.activity.newFriendsMsg.NewFriendsMsgActivity2;
import com.belbenia.dingtaokeA.activity.userinfodetail.UserInfoDetailActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.bean.Friends;
import com.belbenia.dingtaokeA.bean.Items;
import com.belbenia.dingtaokeA.fragment.contractList.adapter.ContractListAdapter;
import com.belbenia.dingtaokeA.utils.PinyinUtils;
import com.belbenia.dingtaokeA.fragment.contractList.wight.SideLetterBar2;
import com.belbenia.dingtaokeA.utils.GetRedPintUtils;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.superpeer.base_libs.base.BaseFragment;
import com.superpeer.base_libs.utils.ToastUitl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Action1;

/**
 * Contact list with staff entries pinned on top and friends sorted by first letter. A side letter
 * bar jumps to a letter, and a badge shows the pending friend-request count.
 */
public class ContractListFragment extends BaseFragment<ContractListPresenter, ContractListModel> implements ContractListContract.View {


    private LinearLayout ll_friendsApply;
    private RecyclerView recyclerView;
    private QMUIRoundButton qmBtnUnreadCount;
    private SideLetterBar2 mLetterBar;
    private ContractListAdapter contractListAdapter;
    private LinearLayout ll_empty;
    /**
     * Set on long-press and read when the delete result arrives, to know which row to drop.
     */
    private int deletePosition;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(View view) {
        ll_friendsApply = view.findViewById(R.id.ll_friendsApply);
        recyclerView = view.findViewById(R.id.recyclerView);
        qmBtnUnreadCount = view.findViewById(R.id.qmBtnUnreadCount);
        mLetterBar = view.findViewById(R.id.side_letter_bar);
        ll_empty = view.findViewById(R.id.ll_empty);
        TextView tvhint = view.findViewById(R.id.tv_letter_overlay);
        mLetterBar.setOverlay(tvhint);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        contractListAdapter = new ContractListAdapter();
        recyclerView.setAdapter(contractListAdapter);

        initListener();
        initBus();

        mPresenter.getContactListInfo();
        GetRedPintUtils.getInstance(getActivity());
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment keeps its old data, so the list is reloaded every time it is shown
        // again.
        if (!hidden) {
            mPresenter.getContactListInfo();
            GetRedPintUtils.getInstance(getActivity());
        }
    }

    private void initBus() {
        // Same handling as showGetRedPoint. The badge is hidden first and shown only if some item
        // has code 6; if several do, the last one's count is shown.
        mRxManager.on("refreshFriendApply", new Action1<BaseBeanResult>() {
            @Override
            public void call(BaseBeanResult baseBeanResult) {
                if (baseBeanResult != null && "1".equals(baseBeanResult.getStatus())) {
                    qmBtnUnreadCount.setVisibility(View.GONE);
                    if (baseBeanResult.getData().getItems().size() > 0) {
                        for (int i = 0; i < baseBeanResult.getData().getItems().size(); i++) {
                            if (baseBeanResult.getData().getItems().get(i).getCode() == 6) {
                                qmBtnUnreadCount.setVisibility(View.VISIBLE);
                                qmBtnUnreadCount.setText(baseBeanResult.getData().getItems().get(i).getCount() + "");
                            }
                        }
                    }
                }
            }
        });


        // Any event on this key triggers a full reload; the string payload is ignored.
        mRxManager.on("ContractListFragment", new Action1<String>() {
            @Override
            public void call(String s) {
                mPresenter.getContactListInfo();
            }
        });
    }

    private void initListener() {
        mLetterBar.setOnLetterChangedListener(new SideLetterBar2.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                int position = contractListAdapter.getLetterPosition(letter);
                recyclerView.scrollToPosition(position);
            }
        });

        ll_friendsApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NewFriendsMsgActivity2.class));
            }
        });

        contractListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The chat is opened with the contact's imid as "userId".
                startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", contractListAdapter.getData().get(position).getImid()));
            }
        });

        contractListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Staff entries carry pinyin "客服", set when the list is built. They get no profile
                // page and cannot be deleted.
                if (!"客服".equals(contractListAdapter.getData().get(position).getPinyin())) {
                    switch (view.getId()) {
                        case R.id.ivAvatar:
                            Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                            intent.putExtra("imid", contractListAdapter.getData().get(position).getImid());
                            startActivity(intent);
                            break;
                    }
                }
            }
        });

        contractListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (!"客服".equals(contractListAdapter.getData().get(position).getPinyin())) {

                    deletePosition = position;

                    final QMUIPopup qmuiPopup = new QMUIPopup(getActivity());
                    View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_delete_friend, null);
                    TextView tvDeleteFriend = contentView.findViewById(R.id.tvDeleteFriend);

                    qmuiPopup.setContentView(contentView);

                    qmuiPopup.setPreferredDirection(0);
                    qmuiPopup.show(view);

                    tvDeleteFriend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            qmuiPopup.dismiss();
                            BaseBody body = new BaseBody();
                            // Uses the position captured by this long-press.
                            body.setImid(contractListAdapter.getData().get(position).getImid());
                            mPresenter.deleteContact(body);
                        }
                    });
                    // The long press is consumed, so the item click does not open the chat too.
                    return true;
                }
                // For staff, returning false leaves the long press unconsumed.
                return false;
            }
        });

    }

    @Override
    public void showGetContactListInfoResult(BaseBeanResult baseBeanResult) {
        // Any exception while building the list is only printed, and the previous list stays on
        // screen.
        try {
            Log.e("好友列表", new Gson().toJson(baseBeanResult) + "");
            // A null result, data or friends list leaves the screen as it was, including the empty
            // view and letter bar.
            if (baseBeanResult != null && baseBeanResult.getData() != null && baseBeanResult.getData().getFriends() != null) {
                List<Friends> friendsList = baseBeanResult.getData().getFriends();
                List<Friends> letteredFriends = new ArrayList<>();
                List<Friends> unletteredFriends = new ArrayList<>();

                for (int i = 0; i < friendsList.size(); i++) {
                    Friends friends = friendsList.get(i);
                    // The pinyin field is overwritten with the first letter of the nickname's
                    // pinyin. "#" sends the friend to the tail group.
                    friends.setPinyin(PinyinUtils.getFirstLetter(PinyinUtils.getPinYin(friends.getNick())));

                    if ("#".equals(friends.getPinyin())) {
                        unletteredFriends.add(friends);
                    } else {
                        letteredFriends.add(friends);
                    }
                }

                // Sorted by that letter alone with String.compareTo. Collections.sort is stable,
                // so friends with the same letter keep their server order.
                Collections.sort(letteredFriends, new Comparator<Friends>() {
                    @Override
                    public int compare(Friends friends, Friends t1) {
                        return friends.getPinyin().compareTo(t1.getPinyin());
                    }
                });

                // The "#" group goes after all lettered friends, in server order.
                letteredFriends.addAll(unletteredFriends);

                if (baseBeanResult.getData().getStaffs() != null && baseBeanResult.getData().getStaffs().size() > 0) {
                    for (int i = 0; i < baseBeanResult.getData().getStaffs().size(); i++) {
                        baseBeanResult.getData().getStaffs().get(i).setPinyin("客服");
                        // Inserting at index i places staff 0..n-1 at the head in server order,
                        // ahead of every friend.
                        letteredFriends.add(i, baseBeanResult.getData().getStaffs().get(i));
                    }
                }

                contractListAdapter.setNewData(letteredFriends);

                // The index letters come from the adapter after setNewData, so this must follow
                // it. The list is copied into an array for the letter bar.
                List<String> rightStrList = contractListAdapter.getList_right();
                String[] letters = new String[rightStrList.size()];
                for (int i = 0; i < rightStrList.size(); i++) {
                    letters[i] = rightStrList.get(i);
                }
                mLetterBar.setLetters(letters);

                // The empty check counts the final list, including staff.
                if (contractListAdapter.getData().size() == 0) {
                    ll_empty.setVisibility(View.VISIBLE);
                    mLetterBar.setVisibility(View.GONE);
                } else {
                    ll_empty.setVisibility(View.GONE);
                    mLetterBar.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDeleteContactResult(BaseBeanResult baseBeanResult) {
        try {
            // The message is shown whatever the status.
            if (baseBeanResult.getMessage() != null) {
                ToastUitl.showShort(getActivity(), baseBeanResult.getMessage());
            }
            // Only status "1" removes the row, using the saved index. notifyItemRemoved updates
            // the RecyclerView without a full reload.
            if ("1".equals(baseBeanResult.getStatus())) {
                contractListAdapter.getData().remove(deletePosition);
                contractListAdapter.notifyItemRemoved(deletePosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showGetRedPoint(BaseBeanResult baseBeanResult) {
        if (baseBeanResult != null && "1".equals(baseBeanResult.getStatus())) {
            qmBtnUnreadCount.setVisibility(View.GONE);
            if (baseBeanResult.getData().getItems().size() > 0) {
                for (int i = 0; i < baseBeanResult.getData().getItems().size(); i++) {
                    if (baseBeanResult.getData().getItems().get(i).getCode() == 6) {
                        qmBtnUnreadCount.setVisibility(View.VISIBLE);
                        qmBtnUnreadCount.setText(baseBeanResult.getData().getItems().get(i).getCount() + "");
                    }
                }
            }
        }
    }

    @Override
    public void showErrorTip(String msg) {

    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_contract_list;
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }
}
