// Plain stand-in for the EaseUI chat fragment: a view built in code with the message list, the extend-menu buttons, a text input and a "发送" button; messages go through the in-memory EMClient stand-in.
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends Fragment {
    /** Request code of the location picker; its result carries "latitude", "longitude" and "address". */
    protected static final int REQUEST_CODE_MAP = 1;

    protected String toChatUsername;
    public EaseChatMessageList messageList;
    protected TextView titleView;
    protected LinearLayout extendMenu;
    protected EditText inputText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the peer id is read, and a chat-type argument is ignored, unlike EaseUI, which
        // reads one to tell single, group and chat-room chats apart.
        toChatUsername = getArguments().getString("userId");
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(context);
        titleView = new TextView(context);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button details = new Button(context);
        details.setText("详情");
        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEnterToChatDetails();
            }
        });
        titleBar.addView(details);
        root.addView(titleBar);

        messageList = new EaseChatMessageList(context, toChatUsername);
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMessageBubbleClick(messageList.messages.get(position));
            }
        });
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        extendMenu = new LinearLayout(context);
        root.addView(extendMenu);

        LinearLayout inputBar = new LinearLayout(context);
        inputText = new EditText(context);
        inputBar.addView(inputText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputText.getText().toString();
                if (text.length() > 0) {
                    inputText.setText("");
                    sendTextMessage(text);
                }
            }
        });
        inputBar.addView(send);
        root.addView(inputBar);

        setUpView();
        return root;
    }

    /** Fills the title and the list; subclasses add their menu items here. */
    protected void setUpView() {
        // The title is the raw peer id, unlike EaseUI, which shows a single-chat peer's nickname
        // when its user provider has one.
        titleView.setText(toChatUsername);
        messageList.refresh();
    }

    /** Adds a button to the extend menu; a tap calls onExtendMenuItemClick with the item id. */
    protected void registerExtendMenuItem(String name, final int itemId) {
        Button item = new Button(getActivity());
        item.setText(name);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExtendMenuItemClick(itemId, v);
            }
        });
        extendMenu.addView(item);
    }

    protected void onExtendMenuItemClick(int itemId, View view) {
    }

    protected void onEnterToChatDetails() {
    }

    protected void onMessageBubbleClick(EMMessage message) {
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendLocationMessage(double latitude, double longitude, String locationAddress) {
        sendMessage(EMMessage.createLocationSendMessage(latitude, longitude, locationAddress, toChatUsername));
    }

    protected void sendVideoMessage(String videoPath) {
        sendMessage(EMMessage.createVideoSendMessage(videoPath, toChatUsername));
    }

    protected void sendMessage(EMMessage message) {
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_MAP && resultCode == Activity.RESULT_OK) {
            // A location is sent even when no address came back, unlike EaseUI, which then shows a
            // toast and sends nothing.
            sendLocationMessage(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0),
                    data.getStringExtra("address"));
        }
    }

    public void onBackPressed() {
        // Finishes on every press, unlike EaseUI, which first lets the input menu take the press,
        // for example to close an open panel.
        getActivity().finish();
    }

    /** The conversation with the peer, one row a message: "sender: text", "[位置]address", "[视频]path". */
    public static class EaseChatMessageList extends ListView {
        private final String conversationId;
        final List<EMMessage> messages = new ArrayList<>();

        public EaseChatMessageList(Context context, String conversationId) {
            super(context);
            this.conversationId = conversationId;
            setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return messages.size();
                }

                @Override
                public EMMessage getItem(int position) {
                    return messages.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView row = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
                    EMMessage message = messages.get(position);
                    String content = message.getBody();
                    if (message.getType() == EMMessage.Type.LOCATION) {
                        content = "[位置]" + content;
                    } else if (message.getType() == EMMessage.Type.VIDEO) {
                        content = "[视频]" + content;
                    }
                    row.setText(message.getFrom() + ": " + content);
                    return row;
                }
            });
        }

        /** Re-reads the conversation and shows its last message. */
        public void refresh() {
            messages.clear();
            // Every message the conversation returns is shown at once, with no pull at the top for
            // older pages as in EaseUI's list.
            messages.addAll(EMClient.getInstance().chatManager().getConversation(conversationId).getAllMessages());
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
            setSelection(messages.size() - 1);
        }
    }
}
