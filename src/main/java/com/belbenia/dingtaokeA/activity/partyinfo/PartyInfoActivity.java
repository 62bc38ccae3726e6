/*
 * Shows one party's details, fetched by the id taken from the launching Intent, and lets the
 * viewer apply, accept or decline an invitation, check in at the venue, or open the venue in an
 * external map app. initView binds the views and asks the presenter for the detail; the presenter
 * answers through showPartyDetail, which hands the data to initData to hide the role-dependent
 * sections and then reveal the ones matching the viewer's role and the party's status. Apply,
 * sign-in, accept and a 666 result from the selection screen each re-request the detail, so the
 * screen redraws from fresh data. hostImid, background and the party coordinates are filled by
 * initData and read later by click listeners, which see null or 0 until a detail has arrived.
 * Check-in registers a location listener whose callback sends the sign-in request and then
 * unregisters.
 */
package com.belbenia.dingtaokeA.activity.partyinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbenia.dingtaokeA.BaseApplication;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.chat.ChatActivity;
import com.belbenia.dingtaokeA.activity.selparty.SelPartyActivity;
import com.belbenia.dingtaokeA.activity.userinfodetail.UserInfoDetailActivity;
import com.belbenia.dingtaokeA.adapter.JoinPartPeopleAdapter;
import com.belbenia.dingtaokeA.adapter.TagsAdapter;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.bean.BaseData;
import com.belbenia.dingtaokeA.bean.Candidates;
import com.belbenia.dingtaokeA.constant.Constants;
import com.belbenia.dingtaokeA.utils.GpsUtils;
import com.belbenia.dingtaokeA.widget.VideoAuthDialog;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.superpeer.base_libs.utils.ConstantsUtils;
import com.superpeer.base_libs.utils.MPermissionUtils;
import com.superpeer.base_libs.utils.PreferencesUtils;
import com.superpeer.base_libs.utils.ToastUitl;
import com.superpeer.base_libs.view.LoadingDialog;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe 聚会详情
 */
public class PartyInfoActivity extends BaseActivity<PartyInfoPresenter, PartyInfoModel> implements PartyInfoContract.View, TencentLocationListener {
    /**
     * Package names checked with isAvilible before launching a map app, and used to build the
     * store page URI when that app is missing.
     */
    public static final String GAODE_PACKAGENAME = "com.autonavi.minimap";
    public static final String BAIDU_PACKAGENAME = "com.baidu.BaiduMap";
    /**
     * id keys every detail, apply and answer request; hostImid is compared with the stored
     * Constants.IMID to decide whether the viewer is the host; background is forwarded to the
     * selection screen; addressName holds the place name of the latest location fix.
     */
    private String id, background,hostImid,addressName;
    private ImageView ivAvatar, iv_callPhone, iv_chat,ivBackground,ivSel;
    private TextView tvNick, tvUserLevel, tvSubject, tvGifts, tvLocation, tvTime, tvDesc, tvAsigned,tvMessage,tvClockInAddress,tvAgree,tvRefuse;
    private TextView tvApply;
    private LinearLayout llSel, ll_clockIn,ll_config;
    private RecyclerView rvTag;
    private TagsAdapter tagsAdapter;
    private JoinPartPeopleAdapter joinPartPeopleAdapter;
    private RecyclerView recyclerView;
    private TencentLocationManager locationManager;
    /**
     * Return code of requestLocationUpdates, read by onLocationChanged to decide whether a fix is
     * usable.
     */
    private int error;
    /**
     * latitude and longitude stay -1 until a fix arrives. partyLat and partyLng are parsed from
     * the detail strings, start at 0, and keep their previous value when a later detail omits
     * them.
     */
    private double latitude = -1, longitude = -1,partyLat,partyLng;
    private String location;

    /**
     * Requested before dialing a participant from the list.
     */
    public String[] permissions = new String[]{Manifest.permission.CALL_PHONE};

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        // Read before the layout is set so that initView can already use it for the first request.
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initPresenter() {
        // Links the presenter to this view and the model; the presenter's results come back
        // through the show* callbacks below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        ivAvatar = findViewById(R.id.ivAvatar);
        tvNick = findViewById(R.id.tvNick);
        tvUserLevel = findViewById(R.id.tvUserLevel);
        tvSubject = findViewById(R.id.tvSubject);
        tvGifts = findViewById(R.id.tvGifts);
        tvLocation = findViewById(R.id.tvLocation);
        tvTime = findViewById(R.id.tvTime);
        tvDesc = findViewById(R.id.tvDesc);
        tvAsigned = findViewById(R.id.tvAsigned);
        tvApply = findViewById(R.id.tvApply);
        llSel = findViewById(R.id.llSel);
        recyclerView = findViewById(R.id.recyclerView);
        iv_callPhone = findViewById(R.id.iv_callPhone);
        iv_chat = findViewById(R.id.iv_chat);
        tvMessage = findViewById(R.id.tvMessage);
        tvClockInAddress = findViewById(R.id.tvClockInAddress);
        ll_clockIn = findViewById(R.id.ll_clockIn);
        ll_config = findViewById(R.id.ll_config);
        tvAgree = findViewById(R.id.tvAgree);
        tvRefuse = findViewById(R.id.tvRefuse);
        ivBackground = findViewById(R.id.ivBackground);
        ivSel = findViewById(R.id.ivSel);

        //透明状态栏
        setStatusBarTransparent();
        // The status bar is made transparent, so the toolbar is padded down by its height to keep
        // its icons clear of it.
        ViewGroup view = getWindow().getDecorView().findViewById(R.id.toolbar);
        view.setPadding(0, getStatusBarHeight(), 0, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        joinPartPeopleAdapter = new JoinPartPeopleAdapter();
        recyclerView.setAdapter(joinPartPeopleAdapter);
        // Lets the participant list scroll with the surrounding page instead of scrolling on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        // Alpha 0, so the background image shows through the toolbar.
        setToolbarBackgroundColor(Color.parseColor("#00000000"));
        setLeftIcon(R.mipmap.iv_back_white);

        // joinPartPeopleAdapter and tagsAdapter must exist before initListener attaches listeners
        // to them.
        initRecycler();
        initListener();

        // With a null or empty id no request is sent and the screen keeps its layout defaults.
        if (id != null && !"".equals(id)) {
            BaseBody baseBody = new BaseBody();
            baseBody.setId(id);
            mPresenter.getPartyDetail(baseBody);
        }
    }

    private void initListener(){
        llSel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the host (hostImid equal to the stored IMID) may open the selection screen;
                // request code 666 is matched in onActivityResult.
                if (hostImid != null && hostImid.equals(PreferencesUtils.getString(mContext,Constants.IMID))){
                    Intent intent = new Intent(mContext, SelPartyActivity.class);
                    intent.putExtra("pid", id);
                    intent.putExtra("background", background);
                    startActivityForResult(intent, 666);
                }
            }
        });
        iv_callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUitl.showShort(mContext, "拨打电话");
            }
        });
        iv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chat with the host is possible only once a detail has supplied hostImid.
                if (!TextUtils.isEmpty(hostImid)){
                    startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", hostImid));
                }
            }
        });

        joinPartPeopleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_callPhone:
                        // Request code 1; the system's answer comes back through
                        // onRequestPermissionsResult, which hands it to MPermissionUtils to run
                        // the granted or denied callback. The row's position is captured here and
                        // read again when permission is granted.
                        MPermissionUtils.requestPermissionsResult((Activity) mContext, 1, permissions, new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                ConstantsUtils.callPhone(BaseApplication.getAppContext(), joinPartPeopleAdapter.getData().get(position).getMobile());
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(mContext);
                            }
                        });
                        break;
                    case R.id.iv_chat:
                        if (!TextUtils.isEmpty(joinPartPeopleAdapter.getData().get(position).getImid())){
                            startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", joinPartPeopleAdapter.getData().get(position).getImid()));
                        }
                        break;
                    case R.id.ivAvatar:
                        // A participant's avatar opens that participant's detail page only when
                        // the viewer is the host; the stored IMID defaults to "" when absent, so a
                        // missing login never matches.
                        if (hostImid != null && hostImid.equals(PreferencesUtils.getString(mContext, Constants.IMID, ""))){
                            Intent intent = new Intent(mContext, UserInfoDetailActivity.class);
                            intent.putExtra("imid", joinPartPeopleAdapter.getData().get(position).getImid());
                            startActivity(intent);
                        }
                        break;
                }
            }
        });

        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom sheet offers two map apps; each option closes the sheet and then
                // passes the party coordinates as {latitude, longitude}.
                View popView = getLayoutInflater().inflate(R.layout.item_pop_map_type, null);
                TextView gaodeView = popView.findViewById(R.id.tvGaoDe);
                TextView baiduView = popView.findViewById(R.id.tvBaiDu);
                final QMUIBottomSheet qmuiBottomSheet = new QMUIBottomSheet(mContext);
                qmuiBottomSheet.setContentView(popView);
                qmuiBottomSheet.show();

                gaodeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qmuiBottomSheet.dismiss();
                        // Coordinates are 0, 0 if no detail with lat/lng has been drawn yet.
                        double[] latLng = {partyLat,partyLng};
                        gaodeGuide(mContext, latLng);
                    }
                });
                baiduView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qmuiBottomSheet.dismiss();
                        double[] latLng = {partyLat,partyLng};
                        baiduGuide(mContext, latLng);
                    }
                });

            }
        });

        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 1 means accept; showPartyAnswerDetail reads this same body to choose
                // between refreshing and closing.
                BaseBody baseBody = new BaseBody();
                baseBody.setPid(id);
                baseBody.setStatus(1);
                mPresenter.partyAnswer(baseBody);
            }
        });

        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseBody baseBody = new BaseBody();
                baseBody.setPid(id);
                // Status 0 means decline, which makes showPartyAnswerDetail close the screen.
                baseBody.setStatus(0);
                mPresenter.partyAnswer(baseBody);
            }
        });

        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the host avatar opens the host's detail page unless the signed-in user
                // is the host, or no host is known yet.
                if (hostImid != null && !hostImid.equals(getUserInfo().getImid())){
                    Intent intent = new Intent(mContext, UserInfoDetailActivity.class);
                    intent.putExtra("imid", hostImid);
                    startActivity(intent);
                }
            }
        });
    }
    private void initRecycler() {
        rvTag = findViewById(R.id.rvTag);
        // Starts with no data; initData fills it only when the detail carries a non-empty tag
        // list, so a later empty list leaves the earlier tags on screen.
        tagsAdapter = new TagsAdapter(R.layout.item_tags, null);
        rvTag.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvTag.setAdapter(tagsAdapter);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissionNames, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissionNames, grantResults);
        // Needed so the OnPermissionListener registered in the participant click handler is
        // actually invoked.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissionNames, grantResults);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_party_info;
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }


    @Override
    public void showPartyDetail(BaseBeanResult baseBeanResult) {
        try {
            // Logs the whole response as JSON.
            Log.e("聚会详情", "" + new Gson().toJson(baseBeanResult));
            // Only a response with status "1" and data is drawn; anything else leaves the screen
            // unchanged. An exception while drawing is caught here, so a failure part-way through
            // initData leaves the views partly updated.
            if (baseBeanResult != null && baseBeanResult.getStatus() != null && "1".equals(baseBeanResult.getStatus()) && baseBeanResult.getData() != null) {
                initData(baseBeanResult.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showApplyDetail(BaseBeanResult baseBeanResult) {
        if (baseBeanResult != null) {
            try {
                if (baseBeanResult.getMessage() != null) {
                    showShortToast(baseBeanResult.getMessage());
                }
                // Whatever the outcome, the server message is toasted first; the detail is
                // re-fetched only on status "1" so the apply button reflects the new enrolment.
                if ("1".equals(baseBeanResult.getStatus())) {
                    //刷新详情列表
                    BaseBody baseBody = new BaseBody();
                    baseBody.setId(id);
                    mPresenter.getPartyDetail(baseBody);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showPartySignInDetail(BaseBeanResult baseBeanResult) {
        // Here the refresh depends only on a message being present, not on the response status.
        if (baseBeanResult.getMessage() != null) {
        ToastUitl.showShort(mContext, baseBeanResult.getMessage());
            BaseBody baseBody = new BaseBody();
            baseBody.setId(id);
            mPresenter.getPartyDetail(baseBody);
        }
    }

    @Override
    public void showPartyAnswerDetail(BaseBeanResult baseBeanResult, BaseBody baseBody) {
        if (baseBeanResult != null) {
            try {
                if (baseBeanResult.getMessage() != null) {
                    ToastUitl.showShort(mContext, baseBeanResult.getMessage());
                }
                // The choice follows the status that was sent, not the server's status: a decline
                // always posts the "PartyListFragment" event and closes the screen, while an
                // accept refreshes only when the server returned "1".
                if (baseBody.getStatus() == 0){//拒绝
                    mRxManager.post("PartyListFragment", "");
                    finish();
                }else if ("1".equals(baseBeanResult.getStatus())) {
                    //刷新详情列表
                    BaseBody body = new BaseBody();
                    body.setId(id);
                    mPresenter.getPartyDetail(body);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initData(BaseData baseData) {
        // Every role-dependent section is hidden first so a redraw after an action starts from a
        // known state; the branches below show only what applies.
        llSel.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        ll_clockIn.setVisibility(View.GONE);
        tvApply.setVisibility(View.GONE);
        ll_config.setVisibility(View.GONE);

        if (baseData.getBackground() != null){
            background = baseData.getBackground();
            Glide.with(mContext).load(background).into(ivBackground);
        }
        if (baseData.getLat() != null){
            // A non-numeric value makes parseDouble throw, which showPartyDetail catches, so
            // nothing after this point is drawn.
            partyLat = Double.parseDouble(baseData.getLat());
        }
        if (baseData.getLng() != null){
            partyLng = Double.parseDouble(baseData.getLng());
        }
        if (!TextUtils.isEmpty(baseData.getImid())) {
            hostImid = baseData.getImid();
            // The marker next to the selection area is shown only to the host.
            if (hostImid.equals(PreferencesUtils.getString(mContext, Constants.IMID))){
                ivSel.setVisibility(View.VISIBLE);
            }else {
                ivSel.setVisibility(View.GONE);
            }
        }
        if (baseData.getAvatar() != null) {
            Glide.with(mContext).load(baseData.getAvatar()).apply(new RequestOptions().transform(new CircleCrop())).into(ivAvatar);
        }
        if (baseData.getNick() != null) {
            tvNick.setText(baseData.getNick());
        }
        if (baseData.getLevel() != null) {
            // For example a level of "3" is shown as "VIP3".
            tvUserLevel.setText("VIP" + baseData.getLevel());
        }
        if (baseData.getSubject() != null) {
            tvSubject.setText(baseData.getSubject());
        }
        if (baseData.getAward() != null) {
            tvGifts.setText(baseData.getAward());
        }
        if (baseData.getLocation() != null) {
            tvLocation.setText(baseData.getLocation());
        }
        if (baseData.getTime() != null) {
            tvTime.setText(baseData.getTime());
        }
        if (baseData.getDesc() != null) {
            tvDesc.setText(baseData.getDesc());
        }
        if (baseData.getAsigned() != null) {
            tvAsigned.setText(baseData.getAsigned());
        }
        // A null or empty tag list leaves the adapter's current tags in place.
        if (baseData.getTags() != null && baseData.getTags().size() != 0) {
            tagsAdapter.setNewData(baseData.getTags());
            tagsAdapter.notifyDataSetChanged();
        }

        // Participate decides the viewer's role: 0 unrelated, 1 enrolled member, 2 host, 3 handled
        // as an attendee who may check in. An unrelated viewer sees the apply button only when
        // status is 2.
        if (baseData.getParticipate() == 0) {//0：不相关
            if (baseData.getStatus() == 2) {//2：未报名活动
                tvApply.setVisibility(View.VISIBLE);
                tvApply.setText("报名参加");
                tvApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Applying requires a certified video; without it the certification dialog
                        // opens and no request is sent.
                        if (!isVideo_cert()){//认证视频
                            new VideoAuthDialog(mContext).show();
                            return;
                        }
                        BaseBody baseBody = new BaseBody();
                        baseBody.setId(id);
                        mPresenter.partyApply(baseBody);
                    }
                });
            }
        } else if (baseData.getParticipate() == 1) {//报名:1：报名成员
            // Any status other than 9 shows a disabled "already applied" label; with 9 the apply
            // button stays hidden.
            if (baseData.getStatus() != 9) {
                tvApply.setVisibility(View.VISIBLE);
                tvApply.setText("已报名");
                tvApply.setEnabled(false);
            }
        } else if (baseData.getParticipate() == 2) {//2:群主
        } else if (baseData.getParticipate() == 3) {
            iv_chat.setVisibility(View.VISIBLE);
            // When isChecked() is true, getChecks() must hold at least one entry, since the first
            // entry supplies the check-in address shown.
            if (baseData.isChecked()) {//是否签到打卡
                tvApply.setVisibility(View.VISIBLE);
                tvApply.setText("已打卡");
                tvApply.setEnabled(false);
                ll_clockIn.setVisibility(View.VISIBLE);
                tvClockInAddress.setText(baseData.getChecks().get(0).getLocation());
            } else {
                tvApply.setEnabled(true);
                tvApply.setVisibility(View.VISIBLE);
                tvApply.setText("聚会地点打卡");
                tvApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //定位
                        LoadingDialog.showDialogForLoading((Activity) mContext);
                        // Each tap registers this activity as listener; the sign-in request itself
                        // is sent from onLocationChanged.
                        locationManager = TencentLocationManager.getInstance(PartyInfoActivity.this);
                        // 创建定位请求
                        TencentLocationRequest request = TencentLocationRequest.create();
                        // One update every 60000 ms, that is every minute, until removeUpdates is
                        // called.
                        request.setInterval(60000);
                        request.setRequestLevel(1);
                        error = locationManager.requestLocationUpdates(request, PartyInfoActivity.this);
                    }
                });
            }
        }
        // With a null type this whole block is skipped: the selection area and participant list
        // stay hidden and the adapter's host flag keeps its old value.
        if (baseData.getType() != null){
            if ("1".equals(baseData.getType())){
                llSel.setVisibility(View.GONE);
                // For type "1", status 8 and a viewer who is not the host, the accept/decline bar
                // and host chat replace the apply button.
                if (baseData.getStatus() == 8 && !baseData.getImid().equals(getUserInfo().getImid())){
                    ll_config.setVisibility(View.VISIBLE);
                    iv_chat.setVisibility(View.VISIBLE);
                    tvApply.setVisibility(View.GONE);
                }
            }else {
                llSel.setVisibility(View.VISIBLE);
            }

            // Set afresh on every redraw so the adapter matches the viewer's current role.
            if (baseData.getParticipate() == 2){
                joinPartPeopleAdapter.setMaster(true);
            }else {
                joinPartPeopleAdapter.setMaster(false);
            }

            // A null enrolment list keeps the adapter's previous rows, which then decide the
            // visibility below.
            if (baseData.getEnrolls() != null) {
                ArrayList<Candidates> candidates = baseData.getEnrolls();
                joinPartPeopleAdapter.setNewData(candidates);
                Log.e("joinPartPeopleAdapter", "" + joinPartPeopleAdapter.getData().size());
            }
            // The list and its heading appear only with at least one participant.
            if (joinPartPeopleAdapter.getData().size() > 0){
                recyclerView.setVisibility(View.VISIBLE);
                tvMessage.setVisibility(View.VISIBLE);
            }else {
                recyclerView.setVisibility(View.GONE);
                tvMessage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request and the result code must be 666, so a cancelled selection screen causes
        // no refresh.
        if (requestCode == 666 && resultCode == 666){
            //刷新详情列表
            BaseBody body = new BaseBody();
            body.setId(id);
            mPresenter.getPartyDetail(body);
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int errorCode, String reason) {
        // Gates on the value returned when the updates were registered and on this callback's own
        // errorCode argument. A zero in both is required before any reading is used.
        if (error == 0 && errorCode == TencentLocation.ERROR_OK) {
            // The fix supplies the coordinates, the address becomes the location and the place
            // name becomes the merchant of the sign-in request.
            latitude = tencentLocation.getLatitude();
            longitude = tencentLocation.getLongitude();
            location = tencentLocation.getAddress();
            addressName = tencentLocation.getName();
            Log.e("定位成功", "latitude:" + latitude + "  longitude:" + longitude);
            stopLoading();
            // Without both an address and a place name no sign-in is sent and the spinner is
            // closed with a retry message.
            if (location!=null&&addressName!=null) {
                BaseBody body = new BaseBody();
                body.setPid(id);
                body.setLat(String.valueOf(latitude));
                body.setLng(String.valueOf(longitude));
                body.setLocation(location);
                body.setMerchant(addressName);
                mPresenter.partySignIn(body);
            } else {
                LoadingDialog.cancelDialogForLoading();
                ToastUitl.showShort(mContext, "定位失败,请稍后重试");
            }

            // Updates are removed only after an accepted fix; on failure they keep running, so the
            // next fix a minute later is tried again.
            locationManager.removeUpdates(this);
        } else {
            LoadingDialog.cancelDialogForLoading();
            ToastUitl.showShort(mContext, "定位失败,请开启位置信息");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A fix still to come after a check-in tap is not delivered to a closed screen.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    public static void gaodeGuide(Context context, double[] latlng) {

        // If the app is installed, its map view opens at the given point through its own URI
        // scheme; otherwise a toast is shown and the store page for its package opens.
        if (isAvilible(context, GAODE_PACKAGENAME)) {

            try {
                // Intent.getIntent parses the URI string; a URISyntaxException is logged and
                // nothing opens.
                Intent intent = Intent.getIntent("androidamap://viewMap?sourceApplication=" + context.getResources().getString(R.string.app_name) + "&poiname=我的目的地&lat="
                        + latlng[0] + "&lon=" + latlng[1] + "&dev=0");
                context.startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

        } else {
            ToastUitl.showShort(context, "您尚未安装高德地图");
            Uri uri = Uri.parse("market://details?id=" + GAODE_PACKAGENAME);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }


    public static void baiduGuide(Context context, double[] latlng) {
        // The point is converted through GpsUtils.gcj02_To_Bd09 before use; the result keeps
        // latitude first and longitude second, matching the order written into the URI.
        double[] bd09 = GpsUtils.gcj02_To_Bd09(latlng[0], latlng[1]);

        if (isAvilible(context, BAIDU_PACKAGENAME)) {
            try {
                Intent intent = new Intent();
                // No action is set; the system resolves the target activity from the URI scheme
                // alone.
                intent.setData(Uri.parse("baidumap://map/marker?location=" + bd09[0] + "," + bd09[1] + "&title=我的目的地&content=我的目的地&src=" + context.getResources().getString(R.string.app_name)));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUitl.showShort(context, "您尚未安装百度地图");
            Uri uri = Uri.parse("market://details?id=" + BAIDU_PACKAGENAME);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    /**
     * 判断地图应用是否存在
     *
     * @param context     上下文
     * @param packageName 应用包名
     * @return true 为存在
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // Collects every installed package name and checks whether the requested one is among
        // them; a null list from the package manager counts as nothing installed.
        List<String> packageNames = new ArrayList<>();

        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }

        return packageNames.contains(packageName);
    }
}
