/*
 * Adds red packets, gifts, videos, locations and a settings entry to the Hyphenate chat screen.
 * setUpView titles the page with the peer's stored nickname, registers four extend-menu items and
 * subscribes to bus events for a sent red packet, a picked video and a history wipe. Tapping a
 * red-packet bubble queries its status, snatches it while it is still open and then shows its
 * detail; a location bubble opens the map at its coordinates. Bus listeners and API requests all
 * go into one RxManager, which onDestroyView clears.
 */
package com.belbenia.dingtaokeA.fragment;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.belbenia.dingtaokeA.activity.chatSet.ChatSetActivity;
import com.belbenia.dingtaokeA.activity.redPacketDetail.RedPacketDetailActivity;
import com.belbenia.dingtaokeA.activity.sentMoney.SentMoneyActivity;
import com.belbenia.dingtaokeA.activity.tencentMapActivity.TencentMapActivity;
import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.bean.Items;
import com.belbenia.dingtaokeA.runtimepermissions.PermissionsManager;
import com.belbenia.dingtaokeA.utils.DemoHelper;
import com.belbenia.dingtaokeA.widget.GiftsPopupWindow2;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.superpeer.base_libs.baserx.RxManager;
import com.superpeer.base_libs.baserx.RxSchedulers;
import com.superpeer.base_libs.utils.ToastUitl;
import com.vincent.filepicker.activity.VideoPickActivity;
import com.vincent.filepicker.filter.entity.VideoFile;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * 聊天页面：在环信聊天页上加入红包、礼物、视频、位置，以及聊天设置
 * <p>
 * 消息种类放在消息属性 "type" 里（"redPacket"、"gift"），红包消息另带 "r_id"
 */
public class ChatFragment extends EaseChatFragment {
    /**
     * Item ids handed to registerExtendMenuItem and matched in onExtendMenuItemClick; they must
     * stay distinct or two items would share one branch.
     */
    private static final int ITEM_RED_PACKET = 1;
    private static final int ITEM_GIFT = 2;
    private static final int ITEM_VIDEO = 3;
    private static final int ITEM_LOCATION = 4;
    /** 选视频的请求码，结果由 ChatActivity.onActivityResult 以 "video" 事件发回 */
    public static final int REQUEST_CODE_VIDEO = 11;
    /**
     * Attribute key and values written on send and compared on bubble click; messages already sent
     * keep the old strings, so changing these stops older red packets from being recognised.
     */
    private static final String MESSAGE_TYPE = "type";
    private static final String TYPE_RED_PACKET = "redPacket";
    private static final String TYPE_GIFT = "gift";

    private final RxManager mRxManager = new RxManager();

    @Override
    protected void setUpView() {
        super.setUpView();
        // The nickname comes from the locally stored contact map; a peer that is not stored, or
        // has no nickname, keeps whatever title titleView already shows.
        EaseUser user = DemoHelper.getInstance().getContactList().get(toChatUsername);
        if (user != null && user.getNickname() != null) {
            titleView.setText(user.getNickname());
        }
        registerExtendMenuItem("红包", ITEM_RED_PACKET);
        registerExtendMenuItem("礼物", ITEM_GIFT);
        registerExtendMenuItem("视频", ITEM_VIDEO);
        registerExtendMenuItem("位置", ITEM_LOCATION);
        initBus();
    }

    private void initBus() {
        //红包发出后发红包消息
        mRxManager.on("sendMoneyMessage", new Action1<HashMap<String, String>>() {
            @Override
            public void call(HashMap<String, String> map) {
                // The event map must carry "title" and "r_id": a title of "Lucky" gives the text
                // "[红包]Lucky", and a missing title becomes "[红包]null" through string
                // concatenation. The r_id attribute is what openRedPacket later reads back.
                EMMessage message = EMMessage.createTxtSendMessage("[红包]" + map.get("title"), toChatUsername);
                message.setAttribute(MESSAGE_TYPE, TYPE_RED_PACKET);
                message.setAttribute("r_id", map.get("r_id"));
                sendMessage(message);
            }
        });
        mRxManager.on("video", new Action1<VideoFile>() {
            @Override
            public void call(VideoFile videoFile) {
                // The picked file reaches this fragment through the bus rather than through its
                // own onActivityResult, and only its path is sent.
                sendVideoMessage(videoFile.getPath());
            }
        });
        //清空聊天记录
        mRxManager.on("DeleteChatRecord", new Action1<String>() {
            @Override
            public void call(String s) {
                // Clears the stored messages of this conversation, then refreshes the list so the
                // bubbles on screen match.
                EMClient.getInstance().chatManager().getConversation(toChatUsername).clearAllMessages();
                messageList.refresh();
            }
        });
    }

    @Override
    protected void onEnterToChatDetails() {
        Intent intent = new Intent(getActivity(), ChatSetActivity.class);
        intent.putExtra("imid", toChatUsername);
        startActivity(intent);
    }

    @Override
    protected void onExtendMenuItemClick(int itemId, View view) {
        switch (itemId) {
            case ITEM_RED_PACKET:
                // This only opens the sending screen; the red-packet chat message is sent later,
                // when a "sendMoneyMessage" event reaches the bus listener.
                startActivity(new Intent(getActivity(), SentMoneyActivity.class).putExtra("userId", toChatUsername));
                break;
            case ITEM_GIFT:
                // A new callback is set on each tap; the gift message goes to the id the popup
                // passes back, with text "[礼物]" plus the gift name and type "gift". Gift bubbles
                // get no special handling in onMessageBubbleClick.
                GiftsPopupWindow2 giftsPopupWindow2 = GiftsPopupWindow2.getInstance(getActivity(), toChatUsername);
                giftsPopupWindow2.setOnSentGiftCallBack(new GiftsPopupWindow2.OnSentGiftCallBack() {
                    @Override
                    public void successful(String toID, Items item) {
                        EMMessage message = EMMessage.createTxtSendMessage("[礼物]" + item.getName(), toID);
                        message.setAttribute(MESSAGE_TYPE, TYPE_GIFT);
                        sendMessage(message);
                    }
                });
                giftsPopupWindow2.show();
                break;
            case ITEM_VIDEO:
                // Storage read permission gates the picker; a denial only shows a toast.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(getActivity(),
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        new PermissionsManager.PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                // 由 Activity 发起，请求码 11 原样回到 ChatActivity
                                VideoPickActivity.start(getActivity(), 1, false, REQUEST_CODE_VIDEO);
                            }

                            @Override
                            public void onDenied(String permission) {
                                ToastUitl.showShort(getActivity(), "没有读取存储的权限");
                            }
                        });
                break;
            case ITEM_LOCATION:
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        new PermissionsManager.PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                // Unlike the video picker, this starts from the fragment, so the
                                // result comes back with REQUEST_CODE_MAP to the fragment's own
                                // onActivityResult.
                                startActivityForResult(new Intent(getActivity(), TencentMapActivity.class), REQUEST_CODE_MAP);
                            }

                            @Override
                            public void onDenied(String permission) {
                                ToastUitl.showShort(getActivity(), "没有定位权限");
                            }
                        });
                break;
        }
    }

    @Override
    protected void onMessageBubbleClick(EMMessage message) {
        // The default "" keeps messages without a type from matching; the red-packet check runs
        // before the location check, and any other bubble is ignored here because nothing is
        // passed to super.
        if (TYPE_RED_PACKET.equals(message.getStringAttribute(MESSAGE_TYPE, ""))) {
            openRedPacket(message);
        } else if (message.getType() == EMMessage.Type.LOCATION) {
            Intent intent = new Intent(getActivity(), TencentMapActivity.class);
            intent.putExtra("latitude", message.getLatitude());
            intent.putExtra("longitude", message.getLongitude());
            intent.putExtra("address", message.getBody());
            startActivity(intent);
        }
    }

    /**
     * 查询红包状态（1 可抢，2 已抢过，3 已过期，4 已抢光）：可抢时先抢，再看详情
     */
    private void openRedPacket(final EMMessage message) {
        final BaseBody baseBody = new BaseBody();
        // The same body, holding the message's r_id or "" when it is absent, is reused for the
        // snatch request, so both calls name the same packet.
        baseBody.setId(message.getStringAttribute("r_id", ""));
        mRxManager.add(Api.getInstance().service.getRedEnvelopeStatus(baseBody)
                .compose(RxSchedulers.<BaseBeanResult>io_main())
                .subscribe(new RxSubscriber<BaseBeanResult>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        // Outer status "1" means the query succeeded; inner status 1 means the
                        // packet can still be taken. Any other inner status goes straight to the
                        // detail screen: status 3 opens the detail with status 3 and no snatch
                        // attempt.
                        if (!"1".equals(result.getStatus())) {
                            ToastUitl.showShort(getActivity(), result.getMessage());
                        } else if (result.getData().getStatus() == 1) {
                            snatchRedPacket(message, baseBody);
                        } else {
                            openRedPacketDetail(message, result.getData().getStatus());
                        }
                    }

                    @Override
                    protected void _onError(String msg) {
                        ToastUitl.showShort(getActivity(), msg);
                    }
                }));
    }

    private void snatchRedPacket(final EMMessage message, BaseBody baseBody) {
        mRxManager.add(Api.getInstance().service.getRedPacket(baseBody)
                .compose(RxSchedulers.<BaseBeanResult>io_main())
                .subscribe(new RxSubscriber<BaseBeanResult>(getActivity(), true) {
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        if ("1".equals(result.getStatus())) {
                            // After a successful snatch the detail opens with status 1, the same
                            // value the query gives for an open packet.
                            openRedPacketDetail(message, 1);
                        } else {
                            ToastUitl.showShort(getActivity(), result.getMessage());
                        }
                    }

                    @Override
                    protected void _onError(String msg) {
                        ToastUitl.showShort(getActivity(), msg);
                    }
                }));
    }

    private void openRedPacketDetail(EMMessage message, int status) {
        // The detail screen gets the packet id, the chat message id and the status that decided
        // this path.
        Intent intent = new Intent(getActivity(), RedPacketDetailActivity.class);
        intent.putExtra("r_id", message.getStringAttribute("r_id", ""));
        intent.putExtra("msgId", message.getMsgId());
        intent.putExtra("status", status);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bus listener and request added to mRxManager during setup and clicks, tying
        // them to this view's life.
        mRxManager.clear();
    }
}
