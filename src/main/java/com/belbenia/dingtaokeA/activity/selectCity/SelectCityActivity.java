/*
 * Lets the user pick a city and returns the choice to the screen that opened this one. initData
 * reads the city.json asset, removes duplicates, sorts the cities by pinyin and shows them. A side
 * letter bar jumps to a letter, and a text field filters the list by name. Once permissions are
 * granted, Tencent location finds the current city and updates the adapter's locate header.
 * Tapping a city returns its name in the "city" extra with result code 555. The cities list is
 * filled once, and every filter reads from it.
 */
package com.belbenia.dingtaokeA.activity.selectCity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.selectCity.adapter.CityListAdapter;
import com.belbenia.dingtaokeA.activity.selectCity.bean.AreasBean;
import com.belbenia.dingtaokeA.activity.selectCity.bean.City;
import com.belbenia.dingtaokeA.activity.selectCity.bean.CityPickerBean;
import com.belbenia.dingtaokeA.activity.selectCity.bean.LocateState;
import com.belbenia.dingtaokeA.fragment.contractList.wight.SideLetterBar2;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.utils.PinyinUtils;
import com.belbenia.dingtaokeA.utils.ReadAssetsFileUtil;
import com.google.gson.Gson;
import com.superpeer.base_libs.utils.MPermissionUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

public class SelectCityActivity extends BaseActivity {
    private ListView mListView;
    private CityListAdapter mCityAdapter;
    private SideLetterBar2 mLetterBar;
    private LinearLayout ll_back;
    private EditText editText;
    private TencentLocationManager locationManager;
    /**
     * Holds the code returned by requestLocationUpdates. It starts at 0, and the listener accepts
     * a location only while it is 0.
     */
    private int error;


    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        setStatusBarColor(this, Color.WHITE);
        setAndroidNativeLightStatusBar(this, true);

        init();

        initListener();

        // initData must run after initListener, because initListener creates mCityAdapter and
        // initData calls setData on it.
        initData();

        getLocation();
    }

    private void initListener() {
        mLetterBar.setOnLetterChangedListener(new SideLetterBar2.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The adapter maps the letter to a list row, and setSelection scrolls the list to
                // that row.
                int position = mCityAdapter.getLetterPosition(letter);
                mListView.setSelection(position);
            }
        });

        mCityAdapter = new CityListAdapter(this);
        mListView.setAdapter(mCityAdapter);
        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String name) {
                Intent intent = new Intent();
                intent.putExtra("city", name);
                // Result code 555 is custom, so the calling screen must check for 555 rather than
                // RESULT_OK.
                setResult(555, intent);
                finish();
                Toast.makeText(mContext, name, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLocateClick() {
                // 111: locating
                mCityAdapter.updateLocateState(LocateState.LOCATING, null);
                // Runs the permission request again; if permission is granted, a new location
                // request is made.
                getLocation();
            }


        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty filter shows the full list again. A new copy of cities is passed each
                // time, so the adapter never holds the cities list itself.
                if (s.toString().equals("")) {
                    ArrayList<City> list = new ArrayList<>();
                    list.addAll(cities);
                    mCityAdapter.clear();
                    mCityAdapter.setData(list);
                } else {
                    ArrayList<City> cityList = new ArrayList<>();
                    for (int i = 0; i < cities.size(); i++) {
                        String name = cities.get(i).getName();
                        // A case-sensitive substring match on the display name only, not the
                        // pinyin. For example, typing "州" keeps every name that contains it, in
                        // the same sorted order.
                        if (name.contains(s.toString())) {
                            cityList.add(cities.get(i));
                        }
                    }
                    mCityAdapter.clear();
                    mCityAdapter.setData(cityList);

                }
            }
        });

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Filled and sorted once by initData, then read by every filter change. It is null before
     * initData runs.
     */
    private ArrayList<City> cities;

    private void initData() {
        String cityJson = ReadAssetsFileUtil.getJson(this, "city.json");
        CityPickerBean cityPickerBean = new Gson().fromJson(cityJson, CityPickerBean.class);

        // a set drops duplicate cities
        Set<City> citySet = new HashSet<City>();
        // Adds each top-level area and each of its children as a City; the hot flag is set only
        // when is_hot equals 1.
        for (AreasBean area : cityPickerBean.data.areas) {
            // The ideographic space U+3000 is removed from top-level area names only; child names
            // are used as they are.
            String name = area.name.replace("\u3000", "");
            // Whether two City objects count as duplicates depends on City's equals and hashCode.
            citySet.add(new City(area.id, name, PinyinUtils.getPinYin(name), area.is_hot == 1));
            for (AreasBean.ChildrenBeanX child : area.children) {
                citySet.add(new City(child.id, child.name, PinyinUtils.getPinYin(child.name), child.is_hot == 1));
            }
        }

        // A HashSet has no defined order, so the list is sorted next.
        cities = new ArrayList<City>(citySet);

        Collections.sort(cities, new Comparator<City>() {
            @Override
            public int compare(City lhs, City rhs) {
                // String.compareTo compares UTF-16 code units one by one, so the order depends on
                // the exact form of the pinyin text, including letter case.
                return lhs.getPinyin().compareTo(rhs.getPinyin());
            }
        });

        ArrayList<City> list = new ArrayList<>();
        list.addAll(cities);
        mCityAdapter.setData(list);
    }

    private void init() {
        mListView = findViewById(R.id.listview_all_city);

        TextView mTvLetterOverlay = findViewById(R.id.tv_letter_overlay);
        mLetterBar = findViewById(R.id.side_letter_bar);
        editText = findViewById(R.id.editText);
        ll_back = findViewById(R.id.ll_back);

        // The letter bar is given the overlay TextView, which it uses to show the current letter.
        mLetterBar.setOverlay(mTvLetterOverlay);
    }

    private TencentLocationListener listener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int errorCode, String reason) {
            // A location is used only if both the registration code and this callback's code say
            // OK.
            if (error == 0 && errorCode == TencentLocation.ERROR_OK) {
                String city = tencentLocation.getCity();
                // 888: locate success
                mCityAdapter.updateLocateState(LocateState.SUCCESS, city.replace("市", ""));
                Log.e("定位成功", city + "");
                // Updates stop after the first success. After a failure they keep running every 10
                // s, so this listener may be called again.
                locationManager.removeUpdates(listener);
            } else {
                // 666: locate failed; a tap on the header locates again
                mCityAdapter.updateLocateState(LocateState.FAILED, null);
                Log.e("定位失败", "");
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {

        }
    };

    private void getLocation() {
        // Asks for the three permissions with request code 1. Only when all of them are granted
        // does the location request start.
        MPermissionUtils.requestPermissionsResult((Activity) mContext, 1,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        getCurrentAddress();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(mContext);
                    }
                });
    }

    private void getCurrentAddress() {
        locationManager = TencentLocationManager.getInstance(this);
        // Asks for an update every 10,000 ms at administrative-area level, which is the level at
        // which getCity is read in the listener.
        TencentLocationRequest request = TencentLocationRequest.create().setInterval(10000).setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
        error = locationManager.requestLocationUpdates(request, listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results on to MPermissionUtils, so it can see the outcome of the request it
        // started with code 1.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位
        if (listener != null && locationManager != null) {
            locationManager.removeUpdates(listener);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_city;
    }


    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

}
