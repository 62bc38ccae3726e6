/*
 * Adds a data payload, holding the list of top-level areas, to BaseBean's status fields.
 */
package com.belbenia.dingtaokeA.activity.selectCity.bean;

import java.util.List;

public class CityPickerBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public List<AreasBean> areas;
    }
}
