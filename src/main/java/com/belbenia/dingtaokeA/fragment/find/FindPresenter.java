/*
 * Empty presenter for FindContract; it adds no requests or logic.
 */
package com.belbenia.dingtaokeA.fragment.find;

public class FindPresenter extends FindContract.Presenter {

}
