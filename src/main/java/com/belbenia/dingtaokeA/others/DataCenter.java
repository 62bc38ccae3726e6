/*
 * Thirty emoji strings for the comment emoji panel, in a fixed order. They sit in a modifiable
 * ArrayList shared through this static field, so any change is seen by every reader.
 */
package com.belbenia.dingtaokeA.others;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 评论表情面板的表情数据
 */
public class DataCenter {

    /**
     * Each entry spans two UTF-16 chars, so an emoji should be inserted or deleted as a whole
     * string, not one char at a time.
     */
    public static final List<String> emojiDataSources = new ArrayList<>(Arrays.asList(
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE05", "\uD83D\uDE06",
            "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0B", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE1C", "\uD83D\uDE1D",
            "\uD83D\uDE0E", "\uD83D\uDE0F", "\uD83D\uDE12", "\uD83D\uDE14", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE21",
            "\uD83D\uDE31", "\uD83D\uDE33", "\uD83D\uDE34", "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83C\uDF39",
            "\u2764\uFE0F", "\uD83C\uDF89"));
}
