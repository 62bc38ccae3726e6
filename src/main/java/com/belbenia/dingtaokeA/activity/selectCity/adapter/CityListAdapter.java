/*
 * Backs the city picker list: row 0 shows the device-location state, row 1 a grid of hot cities,
 * and every later row one city with an optional first-letter header. setData creates the inflater
 * that getView uses. It also inserts the two placeholder rows, builds the letter-to-position index
 * read by getLetterPosition, and collects the hot cities for row 1. updateLocateState changes only
 * row 0's label and click behaviour. Clicks from all three row kinds go to the single
 * OnCityClickListener, either as a city name or as a locate request.
 */
package com.belbenia.dingtaokeA.activity.selectCity.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.selectCity.bean.City;
import com.belbenia.dingtaokeA.activity.selectCity.bean.LocateState;
import com.belbenia.dingtaokeA.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityListAdapter extends BaseAdapter {
    /**
     * Must cover the three values getItemViewType returns (0, 1 and 2), because ListView recycles
     * views per type and expects every type to be below this count.
     */
    private static final int VIEW_TYPE_COUNT = 3;
    private OnCityClickListener onCityClickListener;
    private List<City> mCities;
    private LayoutInflater inflater;
    /**
     * Starts as LOCATING, so row 0 shows the locating label until updateLocateState is called.
     */
    private int locateState = LocateState.LOCATING;
    private String locatedCity;
    /**
     * Maps a first letter to the position of the first row in its run; filled by setData and read
     * by getLetterPosition.
     */
    private HashMap<String, Integer> letterIndexes;
    private String[] sections;
    /**
     * Cities flagged as hot, gathered in setData and shown in row 1; clear() empties it together
     * with the city list.
     */
    private List<City> mHotData = new ArrayList<>();
    private Context mContext;

    public CityListAdapter(Context context) {
        this.mContext = context;
    }

    public void clear() {
        mCities.clear();
        mHotData.clear();
    }

    /**
     * Keeps a reference to the caller's list and inserts two placeholder City rows into it at
     * positions 0 and 1, so that list itself grows by two and real cities start at position 2.
     */
    public void setData(List<City> cs) {
        mCities = cs;

        inflater = LayoutInflater.from(mContext);
        if (cs == null)
            cs = new ArrayList<>();
        City city = new City(-1, "定位", "0");
        cs.add(0, city);
        City hot = new City(-1, "热门", "1");
        cs.add(1, hot);
        final int size = cs.size();

        letterIndexes = new HashMap<String, Integer>();
        sections = new String[size];
        // A letter is recorded only where it differs from the previous row's letter. For example,
        // first letters X, X, Y at positions 2, 3, 4 give X→2 and Y→4, and sections holds X at 2,
        // null at 3 and Y at 4. If a letter appears again in a later, separate run, that run's
        // position overwrites the earlier one.
        for (int i = 0; i < size; i++) {

            String currentLetter = PinyinUtils.getFirstLetter(cs.get(i).getPinyin());

            String previousLetter = i >= 1 ? PinyinUtils.getFirstLetter(cs.get(i - 1).getPinyin()) : "";

            if (!TextUtils.equals(currentLetter, previousLetter)) {
                letterIndexes.put(currentLetter, i);
                sections[i] = currentLetter;
            }
            // The hot check runs on every row, the two placeholders included.
            if (cs.get(i).isHot()) {
                mHotData.add(cs.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws the whole list so row 0 picks up the new label and click action.
     */
    public void updateLocateState(int state, String cityName) {
        this.locateState = state;
        this.locatedCity = cityName;
        notifyDataSetChanged();
    }


    /**
     * Returns -1 when no row starts with that letter, so callers can tell that case apart from a
     * valid position.
     */
    public int getLetterPosition(String letter) {
        Integer integer = letterIndexes.get(letter);
        return integer == null ? -1 : integer;
    }

    @Override
    public int getCount() {
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public City getItem(int position) {
        return mCities == null ? null : mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Position 0 is the locate row (type 0), position 1 is the hot-city row (type 1), and every
     * position from 2 on is a city row (type 2).
     */
    @Override
    public int getItemViewType(int position) {
        return position >= 2 ? 2 : position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        switch (getItemViewType(position)) {
            case 0:
                // Inflates a new view on each call instead of reusing convertView, so the label
                // always reflects the current locateState.
                convertView = inflater.inflate(R.layout.cp_view_locate_city, parent, false);
                ViewGroup layoutLocate = convertView.findViewById(R.id.layout_locate);
                TextView tvLocateState = convertView.findViewById(R.id.tv_located_city);
                // A state outside these four leaves the label as the layout defines it.
                switch (locateState) {
                    case LocateState.FAILED:
                        tvLocateState.setText("定位失败");
                        break;
                    case LocateState.INIT:
                        tvLocateState.setText("定位");
                        break;
                    case LocateState.LOCATING:
                        tvLocateState.setText("正在定位…");
                        break;
                    case LocateState.SUCCESS:
                        tvLocateState.setText(locatedCity);
                        break;
                }
                layoutLocate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only FAILED and SUCCESS react to taps: FAILED reports onLocateClick, and
                        // SUCCESS reports the located city's name. LOCATING and INIT ignore taps.
                        if (locateState == LocateState.FAILED) {
                            if (onCityClickListener != null) {
                                onCityClickListener.onLocateClick();
                            }
                        } else if (locateState == LocateState.SUCCESS) {
                            if (onCityClickListener != null) {
                                onCityClickListener.onCityClick(locatedCity);
                            }
                        }
                    }
                });
                break;
            case 1:
                convertView = inflater.inflate(R.layout.cp_view_hot_city, parent, false);
                RecyclerView rv = convertView.findViewById(R.id.gridview_hot_city);
                // Uses a three-column grid, and each time row 1 is drawn a new HotCityAdapter is
                // handed the mHotData list.
                rv.setLayoutManager(new GridLayoutManager(mContext, 3));
                HotCityAdapter hotCityAdapter = new HotCityAdapter();
                rv.setAdapter(hotCityAdapter);
                hotCityAdapter.setNewData(mHotData);
                hotCityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (onCityClickListener != null) {
                            // position indexes the hot adapter's own data, so this is the name of
                            // the hot city in the tapped cell.
                            onCityClickListener.onCityClick(hotCityAdapter.getItem(position).getName());
                        }
                    }
                });
                break;
            case 2:
                CityViewHolder cityHolder;
                // Standard holder pattern: the lookups run only when a new row is inflated, and
                // recycled rows take their holder from the view tag.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.cp_item_city_listview, parent, false);
                    cityHolder = new CityViewHolder();
                    cityHolder.letter = convertView.findViewById(R.id.tv_item_city_listview_letter);
                    cityHolder.name = convertView.findViewById(R.id.tv_item_city_listview_name);
                    convertView.setTag(cityHolder);
                } else {
                    cityHolder = (CityViewHolder) convertView.getTag();
                }
                if (position < 1) {
                    return convertView;
                }
                final String city = mCities.get(position).getName();
                cityHolder.name.setText(city);

                String currentLetter = PinyinUtils.getFirstLetter(mCities.get(position).getPinyin());
                // The header shows only when this row's first letter differs from the row above;
                // for position 2, the row above is the hot-city placeholder.
                String previousLetter = position >= 1 ? PinyinUtils.getFirstLetter(mCities.get(position - 1).getPinyin()) : "";
                if (!TextUtils.equals(currentLetter, previousLetter)) {
                    cityHolder.letter.setVisibility(View.VISIBLE);
                    cityHolder.letter.setText(currentLetter);
                } else {
                    cityHolder.letter.setVisibility(View.GONE);
                }
                // The listener is set again on every bind so that it captures this row's city name
                // rather than the name of the row the view last showed.
                cityHolder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCityClickListener != null) {
                            onCityClickListener.onCityClick(city);
                        }
                    }
                });
                break;
        }
        return convertView;
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    /**
     * onLocateClick comes only from row 0 in the FAILED state, and onCityClick carries a name from
     * any of the three row kinds.
     */
    public interface OnCityClickListener {
        void onLocateClick();

        void onCityClick(String name);
    }

    public static class CityViewHolder {
        TextView letter;
        TextView name;
    }
}
