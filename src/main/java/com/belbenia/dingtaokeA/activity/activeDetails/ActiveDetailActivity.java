/*
 * Shows one activity's details and offers the actions open to the current user. initView starts
 * location updates every 60 s, reads the activity id from the intent and asks the presenter for
 * the detail. showActiveDetail fills the fields, then uses the activity status and whether the
 * stored IMID matches the publisher's to decide which buttons show and which request each one
 * sends. Every request carries the same id, and the success callbacks set result 666 and close the
 * screen so the list can refresh. Location fixes arrive through onLocationChanged into a field
 * that the check-in buttons read, and updates stop in onDestroy.
 */
package com.belbenia.dingtaokeA.activity.activeDetails;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.constant.Constants;
import com.superpeer.base_libs.utils.PreferencesUtils;
import com.superpeer.base_libs.utils.ToastUitl;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

/**
 * Acts as the contract's view for the presenter and as the listener for the location updates
 * registered in initView.
 */
public class ActiveDetailActivity extends BaseActivity<ActiveDetailPresenter, ActiveDetailModel> implements View.OnClickListener, ActiveDetailContract.View, TencentLocationListener {

    private ImageView ivLeft;
    private TextView viewStub;
    private TextView tvNick;
    private TextView tvTime;
    private TextView tvAddress;
    private TextView tvCommission;
    private TextView tvDesc;
    private Button button1;
    private Button button2;

    private LinearLayout ll_startAddress;
    private LinearLayout ll_startTime;
    private LinearLayout ll_endAddress;
    private LinearLayout ll_EndTime;
    private TextView tvStartAddress;
    private TextView tvStartTime;
    private TextView tvEndAddress;
    private TextView tvEndTime;

    private BaseBeanResult beanResult;
    /**
     * Activity id taken from the "aid" extra. Every request body built here carries it.
     */
    private int aid;


    @Override
    protected boolean hasHeadTitle() {
        return false;
    }
    private TencentLocationManager locationManager;//声明LocationManager对象
    /**
     * Address text of the latest good fix. It stays null until one arrives, and the check-in
     * buttons refuse to send while it is null.
     */
    private String location;
    /**
     * Return code of requestLocationUpdates. onLocationChanged ignores every fix unless this
     * equals ERROR_OK.
     */
    private int error;

    @Override
    public int getLayoutId() {
        return R.layout.activity_active_detail;
    }

    @Override
    public void initPresenter() {
        // Joins this view and the model to the presenter, which initView and the button handlers
        // then call.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setStatusBarColor(this, Color.parseColor("#1b1b1b"));
        ivLeft = findViewById(R.id.ivLeft);
        viewStub = findViewById(R.id.viewStub);
        tvNick = findViewById(R.id.tvNick);
        tvTime = findViewById(R.id.tvTime);
        tvAddress = findViewById(R.id.tvAddress);
        tvCommission = findViewById(R.id.tvCommission);
        tvDesc = findViewById(R.id.tvDesc);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);

        ll_startAddress = findViewById(R.id.ll_startAddress);
        ll_startTime = findViewById(R.id.ll_startTime);
        ll_endAddress = findViewById(R.id.ll_endAddress);
        ll_EndTime = findViewById(R.id.ll_EndTime);
        tvStartAddress = findViewById(R.id.tvStartAddress);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndAddress = findViewById(R.id.tvEndAddress);
        tvEndTime = findViewById(R.id.tvEndTime);
        // 获取定位管理类
        locationManager = TencentLocationManager.getInstance(this);
        // 定位请求对象
        TencentLocationRequest request = TencentLocationRequest.create()
                .setInterval(60 * 1000)
                .setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
        // 注册位置监听器
        error = locationManager.requestLocationUpdates(request, this);
        initListener();
        // A missing extra gives id 0. The detail is requested right away without waiting for a
        // location fix, since only the check-in actions need one.
        aid = getIntent().getIntExtra("aid", 0);
        BaseBody baseBody = new BaseBody();
        baseBody.setAid(aid);
        mPresenter.getActiveDetail(baseBody);
    }

    /**
     * Only the back button and the chat stub are wired here. button1 and button2 get their
     * listeners in showActiveDetail, once the status and role are known.
     */
    private void initListener() {
        ivLeft.setOnClickListener(this);
        viewStub.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.viewStub:
                // The chat entry only shows a toast.
                ToastUitl.showShort(mContext, "在线沟通");
                break;
        }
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
     * Provider status changes are ignored; only the fixes in onLocationChanged are used.
     */
    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    @Override
    public void showActiveDetail(BaseBeanResult beanResult) {
        // Only a response with status "1" is shown. Any other status leaves the layout's default
        // text and buttons in place.
        if (beanResult.getStatus().equals("1")) {
            this.beanResult = beanResult;
            tvNick.setText(beanResult.getData().getFromNick());
            tvAddress.setText(beanResult.getData().getLocation());
            // Concatenating with "" turns the price into a String, so setText shows the value
            // itself. If an int were passed directly, setText would look it up as a string
            // resource id.
            tvCommission.setText(beanResult.getData().getPrice() + "");
            tvDesc.setText(beanResult.getData().getDesc());
            tvTime.setText(beanResult.getData().getTime());

            // Each optional start or end field hides its whole row when null. An empty string
            // still leaves the row visible, with no text.
            if (beanResult.getData().getStartTime() != null) {
                tvStartTime.setText(beanResult.getData().getStartTime());
            } else {
                ll_startTime.setVisibility(View.GONE);
            }

            if (beanResult.getData().getStartLocation() != null) {
                tvStartAddress.setText(beanResult.getData().getStartLocation());
            } else {
                ll_startAddress.setVisibility(View.GONE);
            }


            if (beanResult.getData().getEndTime() != null) {
                tvEndTime.setText(beanResult.getData().getEndTime());
            } else {
                ll_EndTime.setVisibility(View.GONE);
            }

            if (beanResult.getData().getEndLocation() != null) {
                tvEndAddress.setText(beanResult.getData().getEndLocation());
            } else {
                ll_endAddress.setVisibility(View.GONE);
            }


            // Converted to a String so it can be compared with the IMID kept in preferences; for
            // example, 1024 becomes "1024".
            String fromImid = String.valueOf(beanResult.getData().getFromImid());

            // The activity status picks the buttons. Statuses 0 and 1 give actions to both roles,
            // 2 gives actions only to the applicant, and 3 gives them to nobody. Other values
            // leave the buttons untouched.
            if (beanResult.getData().getStatus() == 0) {

                // The user is the publisher when the stored IMID equals the publisher's imid;
                // otherwise the user is treated as the applicant.
                if (PreferencesUtils.getString(mContext, Constants.IMID).equals(fromImid)) {
                    //发布方
                    button1.setVisibility(View.GONE);
                    button2.setText("取消活动");
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A publisher's cancel goes through ActiveSignIn with status 3, the
                            // same call and status that end a check-in.
                            BaseBody baseBody = new BaseBody();
                            baseBody.setAid(aid);
                            baseBody.setStatus(3);
                            mPresenter.ActiveSignIn(baseBody);
                        }
                    });
                } else {
                    //报名方
                    button1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The applicant's first button keeps its layout text and answers with
                            // status 1 through AnswerActiveApply.
                            BaseBody baseBody = new BaseBody();
                            baseBody.setAid(aid);
                            baseBody.setStatus(1);
                            mPresenter.AnswerActiveApply(baseBody);
                        }
                    });

                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The applicant's second button answers the same call with status 3.
                            BaseBody baseBody = new BaseBody();
                            baseBody.setAid(aid);
                            baseBody.setStatus(3);
                            mPresenter.AnswerActiveApply(baseBody);
                        }
                    });
                }
            } else if (beanResult.getData().getStatus() == 1) {

                if (PreferencesUtils.getString(mContext, Constants.IMID).equals(fromImid)) {
                    //发布方
                    button1.setVisibility(View.GONE);
                    button2.setText("取消活动");
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BaseBody baseBody = new BaseBody();
                            baseBody.setAid(aid);
                            baseBody.setStatus(3);
                            mPresenter.ActiveSignIn(baseBody);
                        }
                    });
                } else {
                    //报名方
                    button2.setVisibility(View.GONE);
                    // Starting a check-in sends status 2 together with the current address text,
                    // so it needs a location fix first.
                    button1.setText("开始打卡");
                    button1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (location != null) {
                                BaseBody baseBody = new BaseBody();
                                baseBody.setAid(aid);
                                baseBody.setStatus(2);
                                baseBody.setLocation(location);
                                mPresenter.ActiveSignIn(baseBody);
                            }else {
                                ToastUitl.showShort(mContext,"定位失败");
                            }

                        }
                    });
                }
            } else if (beanResult.getData().getStatus() == 2) {

                // Once the activity is under way, the publisher has no actions left.
                if (PreferencesUtils.getString(mContext, Constants.IMID).equals(fromImid)) {
                    //发布方
                    button1.setVisibility(View.GONE);
                    button2.setVisibility(View.GONE);
                } else {
                    //报名方
                    button1.setText("结束打卡");
                    button1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (location != null) {
                                BaseBody baseBody = new BaseBody();
                                baseBody.setAid(aid);
                                // Ending a check-in uses the same call as starting one and differs
                                // only in sending status 3.
                                baseBody.setStatus(3);
                                baseBody.setLocation(location);
                                mPresenter.ActiveSignIn(baseBody);
                            }else {
                                ToastUitl.showShort(mContext,"定位失败");
                            }
                        }
                    });

                    button2.setVisibility(View.GONE);
                }
            } else if (beanResult.getData().getStatus() == 3) {
                // Both buttons are hidden, whichever role the user has.
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
            }


        }

    }

    @Override
    public void showAnswerActiveApplyDetail(BaseBeanResult beanResult) {

        // A non-null message is taken as the sign of a reply. It is shown, result 666 tells
        // ActiveActivity to refresh its pages, and the screen closes. A null message leaves the
        // screen open with no feedback.
        if (beanResult.getMessage() != null) {
            ToastUitl.showShort(mContext, beanResult.getMessage());
            setResult(666);
            finish();
        }
    }

    @Override
    public void showActiveSignInDetail(BaseBeanResult beanResult) {
        // Check-in and cancel replies get the same handling, so either one sends the list the same
        // 666 result.
        if (beanResult.getMessage() != null) {
            ToastUitl.showShort(mContext, beanResult.getMessage());
            setResult(666);
            finish();
        }
    }


    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // A fix counts only when both the registration code and this callback's code are ERROR_OK.
        // The address is the province, city, district, street and street number joined with no
        // separators. Each good fix replaces the previous one, and a failed fix keeps the last
        // one.
        if (this.error == TencentLocation.ERROR_OK && error == TencentLocation.ERROR_OK) {
            location = tencentLocation.getProvince()+tencentLocation.getCity() + tencentLocation.getDistrict() + tencentLocation.getStreet()+tencentLocation.getStreetNo();

            Log.e("定位成功",""+location);
        } else {
            Log.e("定位失败","");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so fixes stop arriving for a destroyed screen.
        locationManager.removeUpdates(this);
    }
}
