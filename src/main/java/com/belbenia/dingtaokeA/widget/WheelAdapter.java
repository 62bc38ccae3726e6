package com.belbenia.dingtaokeA.widget;

/**
 * Supplies the strings a wheel shows, one per index, and their count.
 */
public interface WheelAdapter {

	/**
	 * One para string for wheel.
	 * 
	 * @param index
	 *            index .
	 * @return the item text
	 */
	String getItem(int index);

	/**
	 * get count
     *
	 * @return the items count
	 */
	int getItemsCount();

	/**
	 * special character maximum length
	 *
	 * @return the maximum length
	 */
	int getMaximumLength();
}
