/*
 * Integer states of the locate row, compared by CityListAdapter to pick row 0's label and click
 * action.
 */
package com.belbenia.dingtaokeA.activity.selectCity.bean;

public class LocateState {
    public final static int LOCATING = 111;//定位中
    public final static int SUCCESS = 888;//定位成功
    public final static int FAILED = 666;//定位失败
    public final static int INIT = 999;//初始状态
}
