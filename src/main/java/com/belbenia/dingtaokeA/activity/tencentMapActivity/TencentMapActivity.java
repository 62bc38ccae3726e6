/*
 * Picks or shows a location on a Tencent map. Without a latitude extra it locates the device once
 * and centers the map there; with one it centers on the given point and hides the send button.
 * Whenever panning stops, the map center is reverse-geocoded over HTTP and lat, lon, address and
 * name are replaced. sendLocation returns those four values to the caller as the activity result.
 * Each lifecycle call the activity receives is passed on to the MapView, and location updates are
 * removed on destroy.
 */
package com.belbenia.dingtaokeA.activity.tencentMapActivity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.selectadress.bean.GeocoderBean;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

public class TencentMapActivity extends BaseActivity implements TencentLocationListener {
    private MapView mapView;
    private Button sendButton;
    /**
     * lat and lon stay 0 until a location fix or a geocode answer arrives, and sendLocation
     * returns them as they are.
     */
    private double lat = 0;
    private double lon = 0;
    private String address;
    private String name;
    private TencentLocationManager locationManager;
    // Counts the reverse-geocode requests; only the answer to the latest one is kept.
    private int geocodeRequest;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        sendButton = findViewById(R.id.btn_location_send);
        // 地图初始化
        mapView = findViewById(R.id.bmapView);

        Intent intent = getIntent();
        double latitude = intent.getDoubleExtra("latitude", 0);
        // 0 is the extra's default, so both a missing extra and a passed latitude of exactly 0
        // start device location.
        if (latitude == 0) {
            // 开启定位
            locationManager = TencentLocationManager.getInstance(this);
            // 创建定位请求
            TencentLocationRequest request = TencentLocationRequest.create()
                    .setInterval(10)  // 设置locationListener回调的时间间隔
                    .setRequestLevel(1); // 设置定位request level

            // 注册监听获取定位结果
            locationManager.requestLocationUpdates(request, this);
        } else {
            double longtitude = intent.getDoubleExtra("longitude", 0);
            String address = intent.getStringExtra("address");
            // On this path locationManager stays null, and onDestroy checks for that.
            showMap(latitude, longtitude, address);
        }
        // The listener is registered on both paths, so panning in view mode also triggers
        // geocoding even though the send button is hidden.
        initListener();

    }

    private void initListener() {
        // Each time panning stops, the map center is reverse-geocoded and replaces lat, lon,
        // address and name, so sendLocation returns the last point the user settled on. Earlier
        // requests are not cancelled, but their late answers are dropped.
        mapView.getMap().setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                HttpParams params = new HttpParams();
                params.put("key", "YOUR_TENCENT_MAP_KEY", new boolean[0]);
                // The point is sent as "lat,lng"; for example, 39.9 and 116.4 give "39.9,116.4".
                params.put("location", cameraPosition.target.latitude + "," + cameraPosition.target.longitude, new boolean[0]);
                // Pre-increment numbers the requests from 1. If the user pans twice quickly,
                // requests 1 and 2 are sent; when answer 1 arrives after request 2 was issued, 1
                // != 2 and the answer is dropped.
                final int request = ++geocodeRequest;
                OkGo.<String>get("https://apis.map.qq.com/ws/geocoder/v1")
                        .params(params)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // An answer without a result (an error status) or to an earlier
                                // request leaves the last point as it is. A result must contain
                                // its location and formatted_addresses.
                                GeocoderBean geocoderBean = new Gson().fromJson(response.body(), GeocoderBean.class);
                                if (request != geocodeRequest || geocoderBean == null || geocoderBean.getResult() == null) {
                                    return;
                                }
                                // The stored point is the location given in the geocoder's answer,
                                // not the camera target itself.
                                lat = geocoderBean.getResult().getLocation().getLat();
                                lon = geocoderBean.getResult().getLocation().getLng();
                                address = geocoderBean.getResult().getAddress();
                                // name holds the recommended formatted address, while address
                                // holds the plain one.
                                name = geocoderBean.getResult().getFormatted_addresses().getRecommend();


                            }
                        });
            }
        });
    }

    private void showMap(double latitude, double longtitude, String address) {
        // Hiding the send button makes the screen view-only. The marker comes from initCenter.
        sendButton.setVisibility(View.GONE);
        initCenter(latitude, longtitude);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The MapView gets each of these lifecycle calls forwarded so it stays in step with the
        // activity.
        mapView.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // locationManager is set only on the locating path. Removing updates here also covers an
        // activity closed before its first fix.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }


    public void back(View view) {
        finish();
    }

    /**
     * 点击地图发送按钮
     */
    public void sendLocation(View view) {
        // The launching intent is reused, so the caller's own extras come back along with the four
        // values. With no fix or geocode yet, lat and lon are 0 and address and name may be null.
        Intent intent = getIntent();
        intent.putExtra("latitude", lat);
        intent.putExtra("longitude", lon);
        intent.putExtra("address", address);
        intent.putExtra("name", name);
        this.setResult(RESULT_OK, intent);
        finish();
        // Called after finish to set the exit animation.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public void onLocationChanged(TencentLocation loc, int error, String reason) {
        // On the first good fix the camera is centered and updates are removed, so the device is
        // located only once. On failure updates keep running and the toast can repeat until the
        // screen is destroyed.
        if (error == TencentLocation.ERROR_OK) {
            // 定位成功
            lat = loc.getLatitude();
            lon = loc.getLongitude();
            address = loc.getAddress();
            name = loc.getName();
            Log.e("定位成功", "address:" + address);
            initCenter(lat, lon);
            // locationManager is non-null here because updates are requested only on the locating
            // path.
            locationManager.removeUpdates(this);
        } else {
            // 定位失败
            Toast.makeText(this, "定位失败，请检查GPS和网络是否可用", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    /**
     * Moves the camera to the point at zoom 15 with no tilt or rotation and turns on the traffic
     * layer. A null map leaves everything unchanged.
     */
    private void initCenter(final double lat, final double lng) {
        Log.e("initCenter", "1111");
        final TencentMap tencentMap = mapView.getMap();
        if (null == tencentMap) {
            return;
        }
        tencentMap.setTrafficEnabled(true);
        CameraUpdate msuUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, lng), 15, 0, 0));
        tencentMap.moveCamera(msuUpdate);
        // The marker is added only after the map has loaded, so mapView has its size when the
        // fixing point is computed.
        tencentMap.addOnMapLoadedCallback(new TencentMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // The marker is placed at the point and then pinned to the view's center pixel. A
                // 1080x1600 view gives (540, 800), so the marker stays over the camera target that
                // is geocoded while the user pans.
                Marker marker = tencentMap.addMarker(new MarkerOptions(new LatLng(lat, lng)));
                // 将marker固定在地图视图中心
                marker.setFixingPoint(mapView.getWidth() / 2, mapView.getHeight() / 2);
                marker.setFixingPointEnable(true);

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tencentmap;
    }
}
