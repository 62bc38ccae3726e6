package com.belbenia.dingtaokeA.activity.selectCity.bean;

/**
 * One entry of the city list. Two cities with the same id are equal, so a set keeps one.
 */
public class City {
    private int id;
    private String name;
    private String pinyin;
    private boolean hot;

    public City(int id, String name, String pinyin) {
        this(id, name, pinyin, false);
    }

    public City(int id, String name, String pinyin, boolean hot) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
        this.hot = hot;
    }

    public String getName() { return name; }
    public String getPinyin() { return pinyin; }
    public boolean isHot() { return hot; }

    @Override
    public boolean equals(Object o) {
        return o instanceof City && id == ((City) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
