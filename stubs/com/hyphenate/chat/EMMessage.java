// Plain stand-in for the Hyphenate IM SDK message: text, location or video, with string attributes; kept in memory.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    /**
     * Only three of the SDK's message types; the SDK also has image, voice, file, command and
     * custom messages.
     */
    public enum Type {TXT, LOCATION, VIDEO}

    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    private final Type type;
    private final String msgId = String.valueOf(ids.incrementAndGet());
    private final Map<String, String> attributes = new HashMap<>();
    String from;
    final String to;
    /** The text, the location's address or the video file's path. */
    private final String body;
    private double latitude;
    private double longitude;

    private EMMessage(Type type, String body, String to) {
        this.type = type;
        this.body = body;
        this.to = to;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(Type.TXT, content, username);
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String locationAddress, String username) {
        EMMessage message = new EMMessage(Type.LOCATION, locationAddress, username);
        message.latitude = latitude;
        message.longitude = longitude;
        return message;
    }

    public static EMMessage createVideoSendMessage(String videoFilePath, String username) {
        return new EMMessage(Type.VIDEO, videoFilePath, username);
    }

    public Type getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    /**
     * Returns the plain string here, whereas the SDK's getBody returns a message body object for
     * the type, which holds these values.
     */
    public String getBody() {
        return body;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public String getStringAttribute(String attribute, String defaultValue) {
        String value = attributes.get(attribute);
        return value == null ? defaultValue : value;
    }
}
