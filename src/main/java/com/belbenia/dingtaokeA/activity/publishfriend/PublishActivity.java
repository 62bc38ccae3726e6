/*
 * Lets the user write a post, attach up to nine images and publish it with the current place.
 * initView starts location updates that stop at the first good fix, builds the image grid and
 * wires the publish button. onLocationChanged fills latitude, longitude and the address label, and
 * the publish click later reads all three. Picked images come from MultiImageSelectorActivity and
 * are uploaded with UpFileUtils once a token is fetched. Each returned key is added to the grid
 * adapter as Constants.QINIUHOST plus the key. The presenter sends the post and calls
 * showPublishResult, which finishes the screen with result code 666 on status "1".
 */
package com.belbenia.dingtaokeA.activity.publishfriend;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.adapter.UpImagesListAdapter;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.constant.Constants;
import com.belbenia.dingtaokeA.others.MyItemTouchHelperCallback;
import com.belbenia.dingtaokeA.utils.UpFileUtils;
import com.belbenia.dingtaokeA.widget.VideoAuthDialog;
import com.superpeer.base_libs.utils.MPermissionUtils;
import com.superpeer.base_libs.utils.ToastUitl;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 描述:发布朋友圈页面
 */

public class PublishActivity extends BaseActivity<PublishPresenter, PublishModel>
        implements PublishContract.View, TencentLocationListener, MyItemTouchHelperCallback.OnStartDragListener {

    private TextView tvPublish;
    private EditText edText;
    private RecyclerView rvImage;
    /**
     * Request code that lets onActivityResult tell the picker's result apart from other results.
     */
    private static final int REQUEST_IMAGE = 0x65;
    private List<String> mStringList = new ArrayList<>();
    private UpImagesListAdapter upImagesListAdapter;
    /**
     * Replaced by showLoadImageResult when an upload response with status "1" carries picture
     * URLs.
     */
    private ArrayList<String> pics = new ArrayList<>();
    private TextView tvCurrentAddress;
    /**
     * Both stay 0.0 until the first successful fix, so a post sent earlier carries "0.0" for each.
     */
    private double latitude;
    private double longitude;
    private int error;
    /**
     * Kept so onLocationChanged and onDestroy can remove this listener.
     */
    private TencentLocationManager locationManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Created in initRecycler; onStartDrag relies on it, so drags work only after initView has
     * run.
     */
    private ItemTouchHelper mItemTouchHelper;

    @Override
    public void initView() {
        tvPublish = findViewById(R.id.tvPublish);
        edText = findViewById(R.id.edText);
        rvImage = findViewById(R.id.rvImage);
        tvCurrentAddress = findViewById(R.id.tvCurrentAddress);

        // Location is requested first, so a fix can arrive while the user is still writing.
        openlocaltion();
        initRecycler();
        initListener();
    }

    private void openlocaltion() {
        locationManager = TencentLocationManager.getInstance(this);
        // Asks for an update every 3000 ms. The first successful fix removes the listener, so the
        // interval only matters while fixes keep failing; onDestroy removes it too.
        TencentLocationRequest request = TencentLocationRequest.create().setInterval(3000).setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
        //设置回调监听
        error = locationManager.requestLocationUpdates(request, this);
    }

    private void initListener() {
        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When both checks return false, the VideoAuthDialog is shown and nothing is sent;
                // when isMan() returns true, the video check is skipped.
                if (!isMan()) {
                    if (!isVideo_cert()) {
                        new VideoAuthDialog(mContext).show();
                        return;
                    }
                }
                // The adapter holds the URLs that onActivityResult appended, and they become the
                // post's pics.
                ArrayList<String> data = (ArrayList<String>) upImagesListAdapter.getData();
                String stAddress = tvCurrentAddress.getText().toString().trim();

                // A post needs text or at least one image; whitespace-only text counts as empty,
                // so "  " with no images shows the toast.
                if (TextUtils.isEmpty(edText.getText().toString().trim()) && data.size()==0) {
                    ToastUitl.showShort(mContext, "请填写朋友圈内容");
                } else {
                    BaseBody baseBody = new BaseBody();
                    baseBody.setText(edText.getText().toString().trim());
                    baseBody.setPics(data);
                    // String.valueOf gives "0.0" here when no fix has arrived yet.
                    baseBody.setLat(String.valueOf(latitude));
                    baseBody.setLng(String.valueOf(longitude));
                    // The address is whatever the label shows: the joined place name, the failure
                    // text set in onLocationChanged, or the layout's initial text.
                    baseBody.setAddress(stAddress);
                    mPresenter.publishFriend(baseBody);
                }
            }
        });
    }

    private void initRecycler() {
        rvImage.setLayoutManager(new GridLayoutManager(PublishActivity.this, 3));
        rvImage.setNestedScrollingEnabled(false);
        upImagesListAdapter = new UpImagesListAdapter(mContext, this);
        // Caps the grid at nine images; the add click uses this cap to size the picker limit.
        upImagesListAdapter.setMaxCount(9);
        rvImage.setAdapter(upImagesListAdapter);
        upImagesListAdapter.setAddClickListener(new UpImagesListAdapter.AddClickListener() {
            @Override
            public void click(View view) {
                // Request code 1 comes back through onRequestPermissionsResult, which passes it on
                // to MPermissionUtils.
                MPermissionUtils.requestPermissionsResult((Activity) mContext, 1,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // Remaining room in the grid: with 4 images already in it, 9 - 4 =
                                // 5 more may be picked.
                                int selectMaxSize = upImagesListAdapter.getMaxCount() - upImagesListAdapter.getData().size();
                                selectPhoto(selectMaxSize);
                            }

                            @Override
                            public void onPermissionDenied() {
                                //向用户提示授权的对话框
                                MPermissionUtils.showTipsDialog(mContext);
                            }
                        });
            }
        });
        mItemTouchHelper = new ItemTouchHelper(new MyItemTouchHelperCallback(upImagesListAdapter));
        mItemTouchHelper.attachToRecyclerView(rvImage);
    }


    private void selectPhoto(int selectMaxSize) {
        Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
        // 最大图片选择数量
        if (selectMaxSize > 0) {
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, selectMaxSize);
        } else {
            // A limit of zero or less, as when the grid already holds nine, is sent to the picker
            // as 999.
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 999);
        }
        // 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_SINGLE 或者 多选/MultiImageSelectorActivity.MODE_MULTI)
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        // The chosen paths come back in onActivityResult under REQUEST_IMAGE.
        startActivityForResult(intent, REQUEST_IMAGE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns another result code and is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE) {
                final ArrayList<String> callbackCoverImages = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                final UpFileUtils upFileUtils = new UpFileUtils(mContext);
                // The upload starts only after getToken succeeds; the key and token it passes in
                // are not read here.
                upFileUtils.getToken(new UpFileUtils.GetTokenCompleteListener() {
                    @Override
                    public void succeed(String key, String token) {
                        upFileUtils.upFiles(callbackCoverImages, new UpFileUtils.SingleCallBackListener() {
                            @Override
                            public void callback(String value) {
                                // Each callback value is prefixed with Constants.QINIUHOST and
                                // appended, so the grid gains one entry per callback.
                                upImagesListAdapter.addData(Constants.QINIUHOST + value);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Posts the paths on mRxManager under the "select" event; this class registers no listener for
     * that event.
     */
    public void uploadFile(ArrayList<String> photos) {
        mRxManager.post("select", photos);
    }

    @Override
    public void showPublishResult(BaseBeanResult baseBeanResult) {
        // Status "1" sets 666 for the caller and finishes the screen; the server message is
        // toasted in either case.
        if (baseBeanResult != null){
           try {
               if ("1".equals(baseBeanResult.getStatus())){
                   setResult(666);
                   finish();
               }
               if (baseBeanResult.getMessage()!= null){
                   ToastUitl.showShort(mContext,baseBeanResult.getMessage());
               }
           }catch (Exception e){
           }
        }
    }

    @Override
    public void showLoadImageResult(BaseBeanResult baseBeanResult) {
        Log.i("aaaaaaaaa","baseBeanResult = "+baseBeanResult);
        if (baseBeanResult != null) {
            Log.i("aaaaaaaaa","getStatus = "+baseBeanResult.getStatus());
            Log.i("aaaaaaaaa","getMessage = "+baseBeanResult.getMessage());
            Log.i("aaaaaaaaa","getData = "+baseBeanResult.getData());
            if (baseBeanResult.getData() != null && baseBeanResult.getData().getPicUrls() != null && !baseBeanResult.getData().getPicUrls().isEmpty())
                Log.i("aaaaaaaaa","getPicUrls = "+baseBeanResult.getData().getPicUrls().get(0));
        }
        // A null result or null status does nothing; status "1" stores picUrls when they are
        // present, and any other status toasts the message.
        if (baseBeanResult != null && baseBeanResult.getStatus() != null) {
            if ("1".equals(baseBeanResult.getStatus())) {
                if (baseBeanResult.getData() != null && baseBeanResult.getData().getPicUrls() != null) {
                    pics = baseBeanResult.getData().getPicUrls();
                }
            } else {
                if (baseBeanResult.getMessage() != null)
                    showShortToast(baseBeanResult.getMessage());
            }
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String des) {

    }


    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }


    /**
     * 获取当前位置定位的回调
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int errorCode, String reason) {

        // Only a successful fix stores coordinates and stops updates; a failure leaves the
        // listener in place, so requests go on at the 3000 ms interval.
        if (errorCode == TencentLocation.ERROR_OK) {
            //定位成功
            latitude = tencentLocation.getLatitude();//纬度
            longitude = tencentLocation.getLongitude();//经度
            // Province, city and district are joined with no separator and shown as the post's
            // address.
            String city = tencentLocation.getProvince() + tencentLocation.getCity() + tencentLocation.getDistrict();
            tvCurrentAddress.setText(city);
            Log.e("定位成功", tencentLocation.getCity() + "");

            if (locationManager != null) {
                // Removing the listener after the first good fix keeps later moves from changing
                // the address.
                locationManager.removeUpdates(this);
            }
        } else {
            //定位失败
            tvCurrentAddress.setText("定位失败");
            Log.e("定位失败", "");
        }
    }

    @Override
    protected void onDestroy() {
        // A fix that has not come yet, or keeps failing, is no longer asked for.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Hands the holder to mItemTouchHelper, which moves items through
        // MyItemTouchHelperCallback on the adapter.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        /**
         * 调用这个方法就可以回调我们的授权结果
         */
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
