// Plain stand-in for the Hyphenate IM SDK chat manager: conversations live in memory in this process, one set per signed-in user.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    /** owner IM id -> (peer IM id -> conversation) */
    private final Map<String, Map<String, EMConversation>> store = new HashMap<>();

    /** Everything is already in memory; nothing to load. */
    public void loadAllConversations() {
    }

    /** The signed-in user's conversation with this peer (created when missing). */
    public synchronized EMConversation getConversation(String username) {
        return conversation(EMClient.getInstance().getCurrentUser(), username);
    }

    /** Sent from the signed-in user: lands in the sender's and in the receiver's conversation. */
    public synchronized void sendMessage(EMMessage message) {
        message.from = EMClient.getInstance().getCurrentUser();
        conversation(message.from, message.to).messages.add(message);
        if (!message.to.equals(message.from)) {
            conversation(message.to, message.from).messages.add(message);
        }
    }

    private EMConversation conversation(String owner, String peer) {
        Map<String, EMConversation> own = store.get(owner);
        if (own == null) {
            own = new HashMap<>();
            store.put(owner, own);
        }
        EMConversation conversation = own.get(peer);
        if (conversation == null) {
            conversation = new EMConversation(peer);
            own.put(peer, conversation);
        }
        return conversation;
    }
}
