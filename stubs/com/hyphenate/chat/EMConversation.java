// Plain stand-in for the Hyphenate IM SDK conversation: the messages one user has with one peer, in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String conversationId;
    final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String conversationId() {
        return conversationId;
    }

    public List<EMMessage> getAllMessages() {
        synchronized (EMClient.getInstance().chatManager()) {
            return new ArrayList<>(messages);
        }
    }

    public void clearAllMessages() {
        synchronized (EMClient.getInstance().chatManager()) {
            messages.clear();
        }
    }
}
