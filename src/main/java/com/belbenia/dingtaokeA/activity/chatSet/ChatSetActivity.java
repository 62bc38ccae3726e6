/*
 * Shows the settings page for a chat with the user whose id arrives as "imid". It loads that
 * user's profile into the header and checks the staff list from getContactListInfo to decide
 * whether the delete-friend button is shown. Clicks open the profile detail or report screen, ask
 * to clear the chat record by posting a bus event, or confirm and send a friend deletion. When the
 * deletion succeeds, showDeleteContactResult removes the contact from the local database and
 * memory, notifies other screens over the bus, and closes both this page and ChatActivity.
 */
package com.belbenia.dingtaokeA.activity.chatSet;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.chat.ChatActivity;
import com.belbenia.dingtaokeA.activity.userinfodetail.UserInfoDetailActivity;
import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.db.UserDao;
import com.belbenia.dingtaokeA.report.ReportActivity;
import com.belbenia.dingtaokeA.utils.DemoHelper;
import com.belbenia.dingtaokeA.utils.GetRedPintUtils;
import com.belbenia.dingtaokeA.widget.CircleImageView;
import com.belbenia.dingtaokeA.widget.CustomDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.superpeer.base_libs.base.AppManager;
import com.superpeer.base_libs.baserx.RxManager;
import com.superpeer.base_libs.baserx.RxSchedulers;
import com.superpeer.base_libs.utils.ToastUitl;

import rx.functions.Func1;

public class ChatSetActivity extends BaseActivity<ChatSetPresenter, ChatSetModel> implements ChatSetContract.View {

    private LinearLayout ll_deleteChatRecord;
    private LinearLayout ll_report;
    private CircleImageView ivAvatar;
    private TextView tvUserName;
    /**
     * The other user's id from the "imid" extra. It is used for the profile request, the staff
     * check, the report and detail screens, and the delete call.
     */
    private String imid;
    private TextView tvUserLevel;
    private QMUIRoundButton qmBtnDeleteFriend;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        ll_deleteChatRecord = findViewById(R.id.ll_deleteChatRecord);
        ll_report = findViewById(R.id.ll_report);
        qmBtnDeleteFriend = findViewById(R.id.qmBtnDeleteFriend);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvUserName = findViewById(R.id.tvUserName);
        tvUserLevel = findViewById(R.id.tvUserLevel);
        imid = getIntent().getStringExtra("imid");
        BaseBody baseBody = new BaseBody();
        baseBody.setImid(imid);
        // The profile and the staff list are requested independently, so their results may arrive
        // in either order; each one only touches its own views.
        mPresenter.getDetail(baseBody);
        getFriendList();
        initListener();
    }

    /**
     * Uses its own RxManager rather than the presenter's, and passes false as the second
     * RxSubscriber argument where the presenter passes true.
     */
    private void getFriendList() {
        RxManager mRxManager = new RxManager();
        mRxManager.
                add(Api.getInstance()
                        .service
                        .getContactListInfo()
                        .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                            @Override
                            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                                return baseBeanResult;
                            }
                        })
                        .compose(RxSchedulers.<BaseBeanResult>io_main())
                        .subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {

                            @Override
                            protected void _onNext(BaseBeanResult baseBeanResult) {
                                // With no data or no staff list, the button keeps the visibility
                                // set by the layout.
                                if (baseBeanResult.getData() == null || baseBeanResult.getData().getStaffs() == null) {
                                    return;
                                } else {
                                    // Hides the button as soon as imid matches a staff entry; the
                                    // visible state is set only at the last index after no match.
                                    // For staffs [a, b, c], imid b hides it at i = 1, while imid z
                                    // shows it at i = 2. An empty list runs no iteration and
                                    // changes nothing.
                                    for (int i = 0; i < baseBeanResult.getData().getStaffs().size(); i++) {
                                        if (imid.equals(baseBeanResult.getData().getStaffs().get(i).getImid())) {
                                            qmBtnDeleteFriend.setVisibility(View.GONE);
                                            return;
                                        }else {
                                            if (i == baseBeanResult.getData().getStaffs().size() -1){
                                                qmBtnDeleteFriend.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            protected void _onError(String msg) {

                            }
                        }));

    }

    private void initListener() {
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserInfoDetailActivity.class);
                intent.putExtra("imid", imid);
                startActivity(intent);
            }
        });

        ll_deleteChatRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming only posts "DeleteChatRecord" with an empty payload. Clearing the
                // messages is left to whichever screen subscribes to that event, and this page
                // stays open.
                final CustomDialog customDialog = new CustomDialog(mContext);
                customDialog.setMessage("您确定要删除么");
                customDialog.setNegativeButton("取消", null);
                customDialog.setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                    @Override
                    public void click(CustomDialog dialog) {
                        mRxManager.post("DeleteChatRecord", "");
                    }
                });
                customDialog.show();
            }
        });

        ll_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReportActivity.class);
                // The report screen receives the same id as both "oid" and "imid", with type "4".
                intent.putExtra("oid", imid);
                intent.putExtra("type", "4");
                intent.putExtra("imid", imid);
                startActivity(intent);
            }
        });

        qmBtnDeleteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog customDialog = new CustomDialog(mContext);
                customDialog.setMessage("您确定要删除吗?");
                customDialog.setNegativeButton("取消", null);
                customDialog.setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                    @Override
                    public void click(CustomDialog dialog) {
                        // The delete request carries only the imid; the outcome comes back through
                        // showDeleteContactResult.
                        BaseBody baseBody = new BaseBody();
                        baseBody.setImid(imid);
                        mPresenter.deleteContact(baseBody);
                    }
                });
                customDialog.show();
            }
        });

    }

    /**
     * The loading and error callbacks are empty, so failures of either presenter request show
     * nothing here.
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
    public void showDetail(BaseBeanResult baseBeanResult) {
        try {
            // Each field is applied only when present, so missing values keep what the layout
            // shows. The level gets a "VIP" prefix, so level "3" shows as "VIP3". Exceptions are
            // printed, and the rest of the header is left as is.
            if (baseBeanResult != null && baseBeanResult.getData() != null) {
                if (baseBeanResult.getData().getHeadurl() != null) {
                    Glide.with(mContext).load(baseBeanResult.getData().getHeadurl()).into(ivAvatar);
                }
                if (baseBeanResult.getData().getNick() != null) {
                    tvUserName.setText(baseBeanResult.getData().getNick());
                }
                if (baseBeanResult.getData().getLevel() != null) {
                    tvUserLevel.setText("VIP" + baseBeanResult.getData().getLevel());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showDeleteContactResult(BaseBeanResult baseBeanResult) {
        try {
            // A null result throws at getStatus and is caught and printed. On status "1", the
            // contact is removed from both the UserDao table and the DemoHelper map before the bus
            // events go out. Then GetRedPintUtils.get() runs and this page and ChatActivity are
            // finished. On any other status, the server message is toasted when there is one.
            if ("1".equals(baseBeanResult.getStatus())) {
                ToastUitl.showShort(mContext, "删除成功");
                UserDao userDao = new UserDao(mContext);
                userDao.deleteContact(imid);
                DemoHelper.getInstance().getContactList().remove(imid);
                // "ContractListFragment" is posted alongside "DeleteChatRecord", so listeners for
                // the contact list and for the chat record both hear of the deletion.
                mRxManager.post("ContractListFragment", "");
                mRxManager.post("DeleteChatRecord", "");
                GetRedPintUtils.getInstance(mContext).get();
                AppManager.getAppManager().finishActivity(ChatSetActivity.class);
                AppManager.getAppManager().finishActivity(ChatActivity.class);
            } else {
                if (baseBeanResult.getMessage() != null) {
                    ToastUitl.showShort(mContext, baseBeanResult.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_set;
    }
}
