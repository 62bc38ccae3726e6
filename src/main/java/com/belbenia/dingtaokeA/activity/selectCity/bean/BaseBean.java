/*
 * Status code and message fields shared by response beans, including CityPickerBean.
 */
package com.belbenia.dingtaokeA.activity.selectCity.bean;

public class BaseBean {

    public int code = 0;
    public String msg = "";
}
