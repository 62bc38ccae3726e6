package com.belbenia.dingtaokeA.bean;

/** Reply of the gift list call; same envelope as the common reply. */
public class GiftsBeanResult extends BaseBeanResult {
}
