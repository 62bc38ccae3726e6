/*
 * Lets the user pick a place and hands it back to the calling screen. It first asks the Tencent
 * location SDK for one device fix, then asks the Tencent geocoder web service for points of
 * interest around that fix and shows them in a list. When the search box holds text, the place
 * suggestion service is used instead, with the keyword, the chosen city as region and the current
 * coordinates. Text edits, the search button, pull-to-refresh and load-more all build requests
 * from shared fields: city, lat_now, lng_now and page_index. The location callback and the city
 * picker result fill those fields. Tapping a row returns its address, title and coordinates with
 * result code 2 and closes the screen.
 */
package com.belbenia.dingtaokeA.activity.selectadress;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.selectCity.SelectCityActivity;
import com.belbenia.dingtaokeA.activity.selectadress.bean.GeocoderBean;
import com.belbenia.dingtaokeA.adapter.SelectAdressAdapter;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.AddressBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.superpeer.base_libs.utils.ToastUitl;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.List;

public class SelectAddressActivity extends BaseActivity implements TencentLocationListener{

    /**
     * Sent as the "key" parameter on every request to the geocoder and suggestion services.
     */
    private String key="YOUR_TENCENT_MAP_KEY";
    private RecyclerView recyclerView;
    private SelectAdressAdapter selectAdressAdapter;
    private TencentLocationManager locationManager;
    /**
     * Region sent with suggestion searches. It starts empty and is filled by the first location
     * fix or by the city picker result.
     */
    private String city="";
    private TextView tvCity,tvSearch;
    /**
     * Return code of requestLocationUpdates; onLocationChanged only updates anything when this is
     * 0.
     */
    private int error;
    private LinearLayout ll_back;
    private EditText etAddress;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Set in onLocationChanged and sent on every request as the string "lat,lng", latitude first.
     */
    private Double lat_now;
    private Double lng_now;
    /**
     * Page of whichever list is showing. Every fresh query resets it to 1, and only load-more
     * increments it, so both services share one counter.
     */
    private int page_index;
    private String sk="YOUR_TENCENT_MAP_SK";

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_address;
    }

    @Override
    public void initView() {
        tvCity=findViewById(R.id.tvCity);
        etAddress=findViewById(R.id.etAddress);
        recyclerView=findViewById(R.id.recyclerView);
        tvSearch=findViewById(R.id.tvSearch);
        ll_back=findViewById(R.id.ll_back);
        smartRefreshLayout=findViewById(R.id.smartRefreshLayout);
        // The header and footer give the layout its pull-to-refresh and load-more indicators,
        // which the listeners set in initListener stop with finishRefresh and finishLoadMore.
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        selectAdressAdapter=new SelectAdressAdapter();
        recyclerView.setAdapter(selectAdressAdapter);
        // Updates are requested every 60000 ms at admin-area level, so each fix carries a city
        // name. Results arrive in onLocationChanged, and the return code is kept in error.
        locationManager = TencentLocationManager.getInstance(this);
        TencentLocationRequest request = TencentLocationRequest.create()
                .setInterval(60000)
                .setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
        error = locationManager.requestLocationUpdates(request, this);
        // Listeners are attached last because they use the views, the adapter and the location
        // fields set up above.
        initListener();
    }

    private void initListener() {
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change sends a request. A non-blank trimmed text searches suggestions
                // on page 1 with 20 per page; clearing the box goes back to the nearby points list
                // from the geocoder.
                if (!s.toString().trim().equals("")){
                    HttpParams httpParams=new HttpParams();
                    httpParams.put("key",key);
                    httpParams.put("keyword",s.toString().trim());
                    httpParams.put("region",city);
                    httpParams.put("location",lat_now+","+lng_now);
                    page_index=1;
                    httpParams.put("page_index",page_index);
                    httpParams.put("page_size",20);
                    // Each response replaces the whole list through setNewData, so the last
                    // response to arrive decides what is shown.
                    OkGo.<String>get("https://apis.map.qq.com/ws/place/v1/suggestion").params(httpParams).execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Gson gson=new Gson();
                            AddressBean addressBean=gson.fromJson(response.body(),AddressBean.class);
                            if (addressBean!=null){
                                List<AddressBean.DataBean>dataBeanList=addressBean.getData();
                                selectAdressAdapter.setNewData(dataBeanList);
                            }

                        }
                    });

                }else {
                    HttpParams httpParams=new HttpParams();
                    httpParams.put("key",key);
                    httpParams.put("get_poi","1");
                    httpParams.put("location",lat_now+","+lng_now);
                    page_index=1;
                    // The geocoder takes paging inside one semicolon-separated poi_options value,
                    // for example "page_size=20;page_index=1", not as separate parameters.
                    httpParams.put("poi_options","page_size=20;page_index="+page_index);
                    OkGo.<String>get("https://apis.map.qq.com/ws/geocoder/v1").params(httpParams).execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Gson gson=new Gson();
                            GeocoderBean geocoderBean=gson.fromJson(response.body(),GeocoderBean.class);
                            if (geocoderBean!=null && geocoderBean.getResult()!=null){
                                Gson beanGson = new Gson();
                                // The geocoder's pois are turned back into JSON and parsed as
                                // AddressBean.DataBean. This lets both services fill the same
                                // adapter, but only fields whose JSON names match carry over.
                                List<AddressBean.DataBean> beans = gson.fromJson(beanGson.toJson(geocoderBean.getResult().getPois()), new TypeToken<List<AddressBean.DataBean>>(){}.getType());
                                selectAdressAdapter.setNewData(beans);
                            }

                        }
                    });
                }
            }
        });
        selectAdressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The list is read from the adapter at tap time, so position indexes whatever the
                // last setNewData or addData call left there.
                List<AddressBean.DataBean>dataList=adapter.getData();
                // data中位置信息
                AddressBean.DataBean dataBean= dataList.get(position);
                String location = dataBean.getAddress();
                String merchant = dataBean.getTitle();
                // Coordinates are put into the result as strings, so the receiver gets text and
                // must parse it to use the numbers.
                String lng =String.valueOf(dataBean.getLocation().getLng());
                String lat =String.valueOf(dataBean.getLocation().getLat());
                Log.e("" + lng,"" + lat);
                Intent intent = new Intent();
                intent.putExtra("location",location);//位置
                intent.putExtra("merchant",merchant);//商家/位置
                intent.putExtra("lng",lng);//经度
                intent.putExtra("lat",lat);//纬度
                // Result code 2 and the four extras are what the calling screen receives; finish
                // returns control to it right away.
                setResult(2,intent);
                finish();

            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword=etAddress.getText().toString().trim();
                // A blank keyword only shows a toast and sends no request, so the current list
                // stays as it is.
                if (TextUtils.isEmpty(keyword)){
                    ToastUitl.showShort(mContext,"请输入位置");
                    return;
                }
                HttpParams httpParams=new HttpParams();
                httpParams.put("key",key);
                httpParams.put("keyword",keyword);
                httpParams.put("region",city);
                httpParams.put("location",lat_now+","+lng_now);
                page_index=1;
                httpParams.put("page_index",page_index);
                httpParams.put("page_size",20);
                OkGo.<String>get("https://apis.map.qq.com/ws/place/v1/suggestion").params(httpParams).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson=new Gson();
                        AddressBean addressBean=gson.fromJson(response.body(),AddressBean.class);
                        if (addressBean!=null){
                            List<AddressBean.DataBean>dataBeanList=addressBean.getData();
                            selectAdressAdapter.setNewData(dataBeanList);
                        }

                    }
                });

            }
        });
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 555 is the one that onActivityResult checks, together with a result
                // code that is also 555.
                startActivityForResult(SelectCityActivity.class, 555);
            }
        });
        // Refresh picks the service from the search box's current text, resets page_index to 1 and
        // replaces the list. The indicator is stopped as soon as a successful response arrives,
        // before parsing.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                String keyword=etAddress.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)){
                    HttpParams httpParams=new HttpParams();
                    httpParams.put("key",key);
                    httpParams.put("get_poi","1");
                    httpParams.put("location",lat_now+","+lng_now);
                    page_index=1;
                    httpParams.put("poi_options","page_size=20;page_index="+page_index);
                    OkGo.<String>get("https://apis.map.qq.com/ws/geocoder/v1").params(httpParams).execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            smartRefreshLayout.finishRefresh(true);
                            Gson gson=new Gson();
                            GeocoderBean geocoderBean=gson.fromJson(response.body(),GeocoderBean.class);
                            if (geocoderBean!=null && geocoderBean.getResult()!=null){
                                Gson beanGson = new Gson();
                                List<AddressBean.DataBean> beans = gson.fromJson(beanGson.toJson(geocoderBean.getResult().getPois()), new TypeToken<List<AddressBean.DataBean>>(){}.getType());
                                selectAdressAdapter.setNewData(beans);
                            }

                        }
                    });
                }else {
                    HttpParams httpParams=new HttpParams();
                    httpParams.put("key",key);
                    httpParams.put("keyword",keyword);
                    httpParams.put("region",city);
                    httpParams.put("location",lat_now+","+lng_now);
                    page_index=1;
                    httpParams.put("page_index",page_index);
                    httpParams.put("page_size",20);
                    OkGo.<String>get("https://apis.map.qq.com/ws/place/v1/suggestion").params(httpParams).execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            smartRefreshLayout.finishRefresh(true);
                            Gson gson=new Gson();
                            AddressBean addressBean=gson.fromJson(response.body(),AddressBean.class);
                            if (addressBean!=null){
                                List<AddressBean.DataBean>dataBeanList=addressBean.getData();
                                selectAdressAdapter.setNewData(dataBeanList);
                            }

                        }
                    });
                }

            }
        });
        // Load-more increments page_index before building the request and appends with addData.
        // After a refresh it asks for page 2, then page 3, and so on, within the service the
        // current text selects.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                String keyword=etAddress.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)){
                    HttpParams httpParams=new HttpParams();
                    httpParams.put("key",key);
                    httpParams.put("get_poi","1");
                    httpParams.put("location",lat_now+","+lng_now);
                    page_index++;
                    httpParams.put("poi_options","page_size=20;page_index="+page_index);
                    OkGo.<String>get("https://apis.map.qq.com/ws/geocoder/v1").params(httpParams).execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            smartRefreshLayout.finishLoadMore(true);
                            Gson gson=new Gson();
                            GeocoderBean geocoderBean=gson.fromJson(response.body(),GeocoderBean.class);
                            if (geocoderBean!=null && geocoderBean.getResult()!=null){
                                Gson beanGson = new Gson();
                                List<AddressBean.DataBean> beans = gson.fromJson(beanGson.toJson(geocoderBean.getResult().getPois()), new TypeToken<List<AddressBean.DataBean>>(){}.getType());
                                selectAdressAdapter.addData(beans);
                            }

                        }
                    });
                }else {
                    HttpParams httpParams=new HttpParams();
                    httpParams.put("key",key);
                    httpParams.put("keyword",keyword);
                    httpParams.put("region",city);
                    httpParams.put("location",lat_now+","+lng_now);
                    page_index++;
                    httpParams.put("page_index",page_index);
                    httpParams.put("page_size",20);
                    OkGo.<String>get("https://apis.map.qq.com/ws/place/v1/suggestion").params(httpParams).execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            smartRefreshLayout.finishLoadMore(true);
                            Gson gson=new Gson();
                            AddressBean addressBean=gson.fromJson(response.body(),AddressBean.class);
                            if (addressBean!=null){
                                List<AddressBean.DataBean>dataBeanList=addressBean.getData();
                                selectAdressAdapter.addData(dataBeanList);
                            }

                        }
                    });
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The city is taken only when both codes are 555 and the "city" extra is present. This
        // only changes the region used by later searches; the list is not reloaded here.
        if (requestCode == 555 && resultCode == 555&&data.hasExtra("city")){
            city =data.getStringExtra("city");
            tvCity.setText(city);
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    public void onLocationChanged(TencentLocation location, int errorCode, String reason) {
        // Nothing is updated unless registration returned 0 and the fix itself came with error code
        // 0; otherwise only a log line is written and updates keep running for a later fix.
        if(error == 0 && errorCode == TencentLocation.ERROR_OK){
            // The view check makes a fix that arrives once tvCity is no longer set change nothing
            // but the log line below.
            if (tvCity!=null) {
                // 定位成功
                if (!TextUtils.isEmpty(location.getCity())) {
                    // replace removes every occurrence of that character, not only a trailing one,
                    // before the name is shown and used as the region.
                    if (location.getCity().contains("市")) {
                        city = location.getCity().replace("市", "");
                    } else {
                        city = location.getCity();
                    }
                }else {
                    // With no city name in the fix, this failure text is shown and is also what
                    // later suggestion searches send as region.
                    city="定位失败";
                }

                tvCity.setText(city);
                // These coordinates feed every later request, including searches, refreshes and
                // load-more pages.
                lng_now = location.getLongitude();
                lat_now = location.getLatitude();
                HttpParams httpParams = new HttpParams();
                httpParams.put("key", key);
                httpParams.put("get_poi", "1");
                httpParams.put("location", lat_now + "," + lng_now);
                // The first nearby list is always page 1, replacing anything shown before.
                page_index=1;
                httpParams.put("poi_options", "page_size=20;page_index="+page_index);
                OkGo.<String>get("https://apis.map.qq.com/ws/geocoder/v1").params(httpParams).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        GeocoderBean geocoderBean = gson.fromJson(response.body(), GeocoderBean.class);
                        if (geocoderBean != null && geocoderBean.getResult() != null) {
                            Gson beanGson = new Gson();
                            List<AddressBean.DataBean> beans = gson.fromJson(beanGson.toJson(geocoderBean.getResult().getPois()), new TypeToken<List<AddressBean.DataBean>>() {
                            }.getType());
                            selectAdressAdapter.setNewData(beans);
                        }
                    }
                });

                // Removing updates after the first usable fix makes the lookup one-shot despite
                // the 60-second interval, so city and coordinates are not refreshed later. This
                // happens only inside the tvCity check.
                if (locationManager != null) {
                    locationManager.removeUpdates(this);
                }
            }
            Log.e("定位成功","" + location.getCity());
        }else {
            // 定位失败
            Log.e("定位失败","");
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationManager != null){
            locationManager.removeUpdates(this);
        }
    }
}
