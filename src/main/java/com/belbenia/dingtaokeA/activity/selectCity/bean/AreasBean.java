/*
 * Three nested levels of region records, each with id, name, parent_id and is_hot; the top two
 * levels hold a children list of the next level, and the third level has none.
 */
package com.belbenia.dingtaokeA.activity.selectCity.bean;

import java.util.List;

public class AreasBean {

    public int id;
    public String name;
    public int parent_id;
    public int is_hot;
    public List<ChildrenBeanX> children;

    public static class ChildrenBeanX {

        public int id;
        public String name;
        public int parent_id;
        public int is_hot;
        public List<ChildrenBean> children;

        public static class ChildrenBean {

            public int id;
            public String name;
            public int parent_id;
            public int is_hot;
        }
    }
}
