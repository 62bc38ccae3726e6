/*
 * Empty model for FindContract; it holds no data and no queries.
 */
package com.belbenia.dingtaokeA.fragment.find;

public class FindModel implements FindContract.Model {

}
