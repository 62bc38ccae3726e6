/*
 * Shows the signed-in user's own profile screen and keeps it up to date. initView binds every
 * view, registers click listeners and RxBus subscriptions, and then asks the presenter for profile
 * detail, account totals and, when isMan() is false, the cover video. The presenter answers
 * through the show... callbacks, which fill the views; showDetail hands its data to initData.
 * initData also caches the whole profile as JSON under "USER_INFO", and the avatar preview reads
 * that cache back through getUserInfo. RxBus events, a return from the personal-show screen and
 * the fragment becoming visible again each trigger fresh requests.
 */
package com.belbenia.dingtaokeA.fragment.mine;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.account.AccountActivity;
import com.belbenia.dingtaokeA.activity.gifts.GiftsActivity;
import com.belbenia.dingtaokeA.activity.hisfriendcircls.HisFriendCircleActivity;
import com.belbenia.dingtaokeA.activity.levelDetail.LevelDetailActivity;
import com.belbenia.dingtaokeA.activity.myLikeNew.MyLikeNewActivity;
import com.belbenia.dingtaokeA.activity.partyNew.PartyNewActivity;
import com.belbenia.dingtaokeA.activity.personalShow.PersonalShowActivity;
import com.belbenia.dingtaokeA.activity.profile.EditProfileActivity;
import com.belbenia.dingtaokeA.activity.publicNotice.PublicNoticeActivity;
import com.belbenia.dingtaokeA.activity.setting.SettingActivity;
import com.belbenia.dingtaokeA.activity.sharecard.ShareCardActivity;
import com.belbenia.dingtaokeA.activity.videoAuth.VideoAuthActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.bean.BaseData;
import com.belbenia.dingtaokeA.constant.Constants;
import com.belbenia.dingtaokeA.utils.DemoHelper;
import com.belbenia.dingtaokeA.utils.GetRedPintUtils;
import com.belbenia.dingtaokeA.utils.PreferenceManager;
import com.belbenia.dingtaokeA.widget.CircleImageView;
import com.belbenia.dingtaokeA.widget.CustomDialog;
import com.belbenia.dingtaokeA.widget.video.MyVideoPlayer;
import com.google.gson.Gson;
import com.hyphenate.easeui.domain.EaseUser;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.superpeer.base_libs.base.BaseFragment;
import com.superpeer.base_libs.utils.MPermissionUtils;
import com.superpeer.base_libs.utils.PreferencesUtils;
import com.superpeer.base_libs.utils.ToastUitl;

import rx.functions.Action1;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 *
 *  Function: 个人资料页面
 */

public class MineFragment extends BaseFragment<MinePresenter,MineModel> implements MineContract.View {

    /**
     * The presenter callbacks below write to these view fields without null checks, so they rely
     * on initView having bound them before any request is sent.
     */
    private TextView tvUserName;//用户名
    private TextView tvUserLevel;//用户等级
    private TextView tvUserAge;//用户年龄
    private TextView tvUserAccount;//用户账户金额
    private TextView tvUserGift;//用户礼物数量
    private TextView tvOccupation;//职业
    private TextView tvCircleCount;//朋友圈数量
    private TextView tvLikeCount;//喜欢的数量
    private TextView tvPraisesCount;//点赞量
    private TextView tvPosition;//居所
    private TextView tvSchool;//母校
    private TextView tvEducation;//学历
    private TextView tvSmoking;//吸烟习惯
    private TextView tvDrinking;//饮酒习惯
    private TextView tvPets;//宠物
    private TextView tvSports;//运动项目
    private TextView tvHobby;//兴趣爱好
    private TextView tvIntroduce;//个人介绍
    private TextView tvUpload;//上传个人秀
    private TextView tvUpdateShow;//修改个人秀
    private TextView tvWeight;//体重
    private TextView tvHeight;//身高
    private TextView tvSex;//性别

    private Button btEditPersonal;//编辑个人资料按钮
    private CircleImageView ivUserHead;//头像
    private ImageView ivHead;//头像
    private Button btInvite;//邀请按钮
    private ImageView ivSetting;//设置按钮
    private ImageView ivPublicNotice;//公告按钮
    private Button btVideoAuth;//视频认证
    private LinearLayout llActivity;
    private LinearLayout llUserAccount;//跳转到账户的ll
    private LinearLayout llUserGift;//跳转到礼物列表的ll
    /**
     * Plays the cover video when showUserCoverResult receives a video URL; its thumbImageView is
     * filled from the cover image, or from the video URL when there is no cover.
     */
    private MyVideoPlayer myVideoPlayer;//我的播放器
    private LinearLayout moveView;
    private LinearLayout ll_show;
    private View viewLine;
    private LinearLayout ll_certification;//认证的ll

    private LinearLayout ll_circle;//朋友圈的ll
    private LinearLayout ll_like;//喜欢的ll

    /**
     * Still cover image, shown by showUserCoverResult only when there is a cover but no video.
     */
    private ImageView ivCover;//封面
    private TextView tvCertification;//是否认证的文本描述
    private ImageView ivCertification;//是否认证的图标
    private ImageView ivCertificationArrow;//是否认证的箭头
    /**
     * Badge with the summed unread counts of all red-point items whose code is not 6; it is hidden
     * whenever that sum is 0.
     */
    private QMUIRoundButton qmBtnPartMessageCount;//未读消息数量

    @Override
    public void initPresenter() {
        // Links the presenter to this fragment as its view and to mModel, so request results come
        // back through the show... methods below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_personal_data;
    }

    @Override
    protected void initView(View rootView) {
        // All lookups run before the listeners, subscriptions and requests below, because those
        // capture or write these fields.
        tvUserName = rootView.findViewById(R.id.tvUserName);
        tvUserLevel = rootView.findViewById(R.id.tvUserLevel);
        tvUserAge = rootView.findViewById(R.id.tvUserAge);
        tvUserAccount = rootView.findViewById(R.id.tvUserAccount);
        tvUserGift = rootView.findViewById(R.id.tvUserGift);
        tvOccupation = rootView.findViewById(R.id.tvOccupation);
        tvPosition = rootView.findViewById(R.id.tvPosition);
        tvSchool = rootView.findViewById(R.id.tvSchool);
        tvEducation = rootView.findViewById(R.id.tvEducation);
        tvSmoking = rootView.findViewById(R.id.tvSmoking);
        tvDrinking = rootView.findViewById(R.id.tvDrinking);
        tvHobby = rootView.findViewById(R.id.tvHobby);
        tvPets = rootView.findViewById(R.id.tvPets);
        tvSports = rootView.findViewById(R.id.tvSports);
        tvIntroduce = rootView.findViewById(R.id.tvIntroduce);
        btEditPersonal = rootView.findViewById(R.id.btEditPersonal);
        ivUserHead = rootView.findViewById(R.id.ivUserHead);
        ivHead = rootView.findViewById(R.id.ivHead);
        tvUpload = rootView.findViewById(R.id.tvUpload);
        llUserAccount = rootView.findViewById(R.id.llUserAccount);
        btInvite = rootView.findViewById(R.id.btInvite);
        ivSetting = rootView.findViewById(R.id.ivSetting);
        llActivity = rootView.findViewById(R.id.llActivity);
        llUserGift = rootView.findViewById(R.id.llUserGift);
        myVideoPlayer = rootView.findViewById(R.id.myVideoPlayer);
        moveView= rootView.findViewById(R.id.moveView);
        ll_show= rootView.findViewById(R.id.ll_show);
        tvUpdateShow= rootView.findViewById(R.id.tvUpdateShow);
        viewLine=rootView.findViewById(R.id.viewLine);
        ll_circle=rootView.findViewById(R.id.ll_circle);
        ll_like=rootView.findViewById(R.id.ll_like);
        tvCircleCount=rootView.findViewById(R.id.tvCircleCount);
        tvLikeCount=rootView.findViewById(R.id.tvLikeCount);
        tvPraisesCount=rootView.findViewById(R.id.tvPraisesCount);
        ivPublicNotice=rootView.findViewById(R.id.ivPublicNotice);
        btVideoAuth=rootView.findViewById(R.id.btVideoAuth);
        tvWeight=rootView.findViewById(R.id.tvWeight);
        tvHeight=rootView.findViewById(R.id.tvHeight);
        ivCover=rootView.findViewById(R.id.ivCover);
        ll_certification=rootView.findViewById(R.id.ll_certification);
        tvCertification=rootView.findViewById(R.id.tvCertification);
        ivCertification=rootView.findViewById(R.id.ivCertification);
        ivCertificationArrow=rootView.findViewById(R.id.ivCertificationArrow);
        qmBtnPartMessageCount=rootView.findViewById(R.id.qmBtnPartMessageCount);
        tvSex=rootView.findViewById(R.id.tvSex);

            // Made visible in code whatever the layout's default is.
            llActivity.setVisibility(View.VISIBLE);

        llUserAccount.setVisibility(View.VISIBLE);
        llUserGift.setVisibility(View.VISIBLE);
                 // Top padding equal to the status bar height keeps moveView's content below the
                 // status bar.
                 moveView.setPadding(0, getStatusBarHeight(),0,0);
        initListener();
        initRxBus();

        // The detail request carries the IM id saved in preferences; its result arrives in
        // showDetail, which passes the data on to initData.
        BaseBody baseBody = new BaseBody();
        baseBody.setImid(PreferencesUtils.getString(getContext(), Constants.IMID));
        mPresenter.getDetail(baseBody);
        // Its result arrives in showAccountDetail and fills the gift count and account amount.
        mPresenter.getAccount();

        GetRedPintUtils.getInstance(getActivity());

        if(!isMan()) {
            //查询封面视频
            BaseBody coverBody = new BaseBody();
            // The cover request has an empty body. When isMan() is true it is not sent here, so
            // the cover views keep their layout state until onActivityResult or showShowDetail
            // asks again.
            mPresenter.getUserCover(coverBody);
        }
    }

    //初始化rxBus
    private void initRxBus() {
        //rxBus监听
        mRxManager.on("updateInfo", new Action1<String>() {
            @Override
            public void call(String s) {
                // Another screen posting "updateInfo" makes this one re-fetch the profile, which
                // runs through showDetail and initData again.
                BaseBody baseBody = new BaseBody();
                baseBody.setImid(PreferencesUtils.getString(getContext(), Constants.IMID));
                mPresenter.getDetail(baseBody);

            }
        });
        //rxbus提现成功后
        mRxManager.on("提现成功", new Action1<String>() {
            @Override
            public void call(String s) {
                // The withdrawal, exchange and top-up events all just re-fetch the account totals.
                mPresenter.getAccount();
            }
        });
        //rxbus兑换成功后
        mRxManager.on("兑换成功", new Action1<String>() {
            @Override
            public void call(String s) {
                mPresenter.getAccount();
            }
        });

        //rxbus充值成功后
        mRxManager.on("充值成功", new Action1<String>() {
            @Override
            public void call(String s) {
                mPresenter.getAccount();
            }
        });

        //rxbus监听红点提示
        mRxManager.on("refreshFriendApply", new Action1<BaseBeanResult>() {
            @Override
            public void call(BaseBeanResult baseBean) {
                // Same counting rule as showGetRedPoint. With items (code 1, count 2), (code 6,
                // count 5) and (code 3, count 1) the sum is 3, so "3" is shown. A status other
                // than "1" leaves the badge untouched, and an empty list hides it without changing
                // its text.
                if(baseBean!=null){
                    if ("1".equals(baseBean.getStatus())) {
                        if(baseBean.getData().getItems().size()>0){
                            int count=0;
                            for (int i=0;i<baseBean.getData().getItems().size();i++){
                                if(baseBean.getData().getItems().get(i).getCode()!=6){
                                    count=count+baseBean.getData().getItems().get(i).getCount();
                                }
                            }
                            // The text is set even when the sum is 0, so the hidden badge then
                            // holds "0".
                            qmBtnPartMessageCount.setText(""+count);
                            if(count>0){
                                qmBtnPartMessageCount.setVisibility(View.VISIBLE);
                            }else{
                                qmBtnPartMessageCount.setVisibility(View.GONE);
                            }
                        }else {
                            qmBtnPartMessageCount.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    //设置点击监听
    private void initListener() {
        //跳转到派对订单
        llActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes position 1 to PartyNewActivity; what that value selects is decided in
                // that activity.
                Intent intent = new Intent(getActivity(), PartyNewActivity.class);
                intent.putExtra("position", 1);
                startActivity(intent);

            }
        });

        //跳转到编辑界面
        btEditPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(EditProfileActivity.class);
            }
        });

        //跳转到个人秀记录界面
        tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 666 is what onActivityResult checks before it reloads the cover.
                startActivityForResult(PersonalShowActivity.class, 666);
            }
        });

        //跳转到个人秀记录界面
        tvUpdateShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same request code as tvUpload, so returning from either entry is
                // handled the same way.
                startActivityForResult(PersonalShowActivity.class, 666);
            }
        });


        //跳转到账户界面
        llUserAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(AccountActivity.class);
            }
        });

        //跳转到推广二维码界面
        btInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ShareCardActivity.class);
            }
        });

        //跳转到设置界面
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(SettingActivity.class);

            }
        });
        //跳转到公告界面
        ivPublicNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(PublicNoticeActivity.class);
            }
        });
        //跳转到礼物列表界面
        llUserGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(GiftsActivity.class);
            }
        });

        //跳转到我的朋友圈界面
        ll_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), HisFriendCircleActivity.class);
                // Passes the user's own IM id as "imid", so the circle screen opens for this user.
                intent.putExtra("imid",PreferencesUtils.getString(getActivity(), Constants.IMID));
                startActivity(intent);

            }
        });

        //跳转到我喜欢的界面
        ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), MyLikeNewActivity.class);
                intent.putExtra("imid",PreferencesUtils.getString(getActivity(), Constants.IMID));
                startActivity(intent);
            }
        });

       //查看大头像
        ivUserHead.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                 // The URL comes from the JSON that initData cached in preferences, not from a
                 // field, so the preview only works once a profile has been stored there.
                 String headurl=getUserInfo()!=null?getUserInfo().getHeadurl():null;
                // No cached profile, or an empty or null head URL, opens no preview.
                if(!TextUtils.isEmpty(headurl)) {
                    View myView = View.inflate(getActivity(), R.layout.item_dialog_photoview, null);
                    PhotoView photoView = myView.findViewById(R.id.photoView);
                    Glide.with(getActivity()).load(headurl).into(photoView);
                    // The dialog is built on a transparent style. show() both creates and displays
                    // it, and the returned Dialog is kept so the tap listener can close it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.TransparentDialog);
                    builder.setView(myView);
                    builder.create();
                    Dialog dialog = builder.show();
                    // Tapping either on the photo or outside it closes the preview.
                    photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                        @Override
                        public void onPhotoTap(View view, float x, float y) {
                            dialog.dismiss();
                        }

                        public void onOutsidePhotoTap() {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });

        //等级界面
        tvUserLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LevelDetailActivity.class);
            }
        });

        //视频认证
        btVideoAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog dialog = new CustomDialog(getActivity());
                dialog.setTitle("提示");
                // The message shows the same ID string that the Add button copies to the
                // clipboard.
                dialog.setMessage("点击添加即可自动复制客服微信号\n                       service_wechat_id\n直接到您微信复制搜索添加即可。");
                dialog.setNegativeButton("取消", null);
                dialog.setPositiveButton("添加", new CustomDialog.OnPositiveClickListener() {
                    @Override
                    public void click(CustomDialog dialog) {
                        try {
                            // The copy and the toast happen first. If the launch below then
                            // throws, for example when getLaunchIntentForPackage returns null
                            // because the package is not installed, the catch only prints it, and
                            // the copied text stays on the clipboard.
                            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
// 将文本内容放到系统剪贴板里。
                            cm.setPrimaryClip(ClipData.newPlainText("Label", "service_wechat_id"));
                            showShortToast("复制成功");
                            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                            // Builds a fresh launcher intent in a new task, taking only the
                            // component from the package's launch intent.
                            Intent mIntent = new Intent(Intent.ACTION_MAIN);
                            mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mIntent.setComponent(intent.getComponent());
                            startActivity(mIntent);
                        }  catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                dialog.show();
            }
        });

        //视频认证
        ll_certification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initData disables this row for statuses "1" and "3", so this only opens for
                // users who have not been certified or who were rejected.
                startActivity(VideoAuthActivity.class);
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 666. A back press returns RESULT_CANCELED (0), so no reload happens
        // then.
        if (requestCode == 666 && resultCode == 666) {
            //查询封面视频
            BaseBody coverBody = new BaseBody();
            mPresenter.getUserCover(coverBody);

        }
    }

    /**
     * 获取全部信息
     */
    private BaseData getUserInfo(){
        try {
            // Reads the JSON that initData writes under "USER_INFO". A parse failure is caught and
            // gives null, and callers treat null as having no profile.
            String userInfo = PreferencesUtils.getString(getActivity(), "USER_INFO");
            return new Gson().fromJson(userInfo, BaseData.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取个人资料的结果
     * @param baseBeanResult
     */
    @Override
    public void showDetail(BaseBeanResult baseBeanResult) {
        // Logs the whole response as JSON at error level before checking it.
        Log.e("个人资料",""+new Gson().toJson(baseBeanResult));
        // Only status "1" fills the screen. Any other status toasts the server message if there is
        // one, and a null result or null status does nothing.
        if (baseBeanResult != null) {
            if (baseBeanResult.getStatus() != null) {
                if ("1".equals(baseBeanResult.getStatus())) {
                    BaseData baseData = baseBeanResult.getData();
                     initData(baseData);
                } else {
                    if (baseBeanResult.getMessage() != null) {
                        showShortToast(baseBeanResult.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public void showShowDetail(BaseBeanResult baseBeanResult) {
        // After a successful upload the cover is queried again, so the new show appears without
        // leaving the screen.
        if (baseBeanResult != null) {
            if (baseBeanResult.getStatus() != null) {
                if ("1".equals(baseBeanResult.getStatus())) {
                    showShortToast("上传成功");

                    //查询封面视频
                    BaseBody coverBody = new BaseBody();
                    mPresenter.getUserCover(coverBody);

                } else {
                    if (baseBeanResult.getMessage() != null) {
                        showShortToast(baseBeanResult.getMessage());
                    }
                }
            }
        }
    }

    /**
     * 获取用户封面结果
     * @param baseBeanResult
     */
    @Override
    public void showUserCoverResult(BaseBeanResult baseBeanResult) {
        // Chooses the cover display. With a video, the player is shown, ivCover is hidden and the
        // thumbnail comes from the cover or else from the video URL. With only a cover, ivCover
        // shows it. With neither, or with null data, the upload prompt is shown. Any exception is
        // only printed.
        try {
            if (baseBeanResult != null) {
                if ("1".equals(baseBeanResult.getStatus())) {
                    if(baseBeanResult.getData()!=null){
                        if(baseBeanResult.getData().getVideo()!=null){
                            myVideoPlayer.setVisibility(View.VISIBLE);
                            ivCover.setVisibility(View.GONE);
                            // Loads the video URL into the player with an empty title.
                            myVideoPlayer.setUp(baseBeanResult.getData().getVideo(), "");
                            if(baseBeanResult.getData().getCover()!=null){
                                ll_show.setVisibility(View.VISIBLE);
                                Glide.with(getActivity()).load(baseBeanResult.getData().getCover()).into(myVideoPlayer.thumbImageView);
                            }else{
                                ll_show.setVisibility(View.VISIBLE);
                                Glide.with(getActivity()).load(baseBeanResult.getData().getVideo()).into(myVideoPlayer.thumbImageView);
                            }
                        }else{
                            //不存在的时候
                            myVideoPlayer.setVisibility(View.GONE);
                            if(baseBeanResult.getData().getCover()!=null){
                                ll_show.setVisibility(View.VISIBLE);
                                ivCover.setVisibility(View.VISIBLE);
                                Glide.with(getActivity()).load(baseBeanResult.getData().getCover()).into(ivCover);
                            }else{
                                ivCover.setVisibility(View.GONE);
                                ll_show.setVisibility(View.GONE);
                                // No branch hides tvUpload or viewLine again, so once shown here
                                // they stay visible even if a later result brings a cover.
                                tvUpload.setVisibility(View.VISIBLE);
                                viewLine.setVisibility(View.VISIBLE);
                            }
                        }
                    }else {
                        ivCover.setVisibility(View.GONE);
                        ll_show.setVisibility(View.GONE);
                        tvUpload.setVisibility(View.VISIBLE);
                        viewLine.setVisibility(View.VISIBLE);
                    }

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * 获取账户金额和礼物数量结果
     * @param baseBeanResult
     */
    @Override
    public void showAccountDetail(BaseBeanResult baseBeanResult) {
        // A null data object throws inside the try and is only printed, so the previous totals
        // stay on screen.
        try {
            if (baseBeanResult != null) {
                if ("1".equals(baseBeanResult.getStatus())) {
                    // Concatenating with "" turns each value into text, whatever its type.
                    tvUserGift.setText(""+baseBeanResult.getData().getGifts());
                    tvUserAccount.setText(""+baseBeanResult.getData().getAmount());

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取认证视频结果
     * @param baseBeanResult
     */
    @Override
    public void showUpVideoVerify(BaseBeanResult baseBeanResult) {
        // Only success is reported; every other status is silent.
        if("1".equals(baseBeanResult.getStatus())){
            ToastUitl.showShort(getActivity(),"认证视频上传成功");
        }
    }

    /**
     * 红点结果
     * @param baseBeanResult
     */
    @Override
    public void showGetRedPoint(BaseBeanResult baseBeanResult) {
        // Called by the presenter after getRedPoint, which onHiddenChanged sends; the counting
        // rule matches the "refreshFriendApply" handler.
        if(baseBeanResult!=null){
            if ("1".equals(baseBeanResult.getStatus())) {
                if(baseBeanResult.getData().getItems().size()>0){
                    int count=0;
                    for (int i=0;i<baseBeanResult.getData().getItems().size();i++){
                        if(baseBeanResult.getData().getItems().get(i).getCode()!=6){
                            count=count+baseBeanResult.getData().getItems().get(i).getCount();
                        }
                    }
                    qmBtnPartMessageCount.setText(""+count);
                    if(count>0){
                        qmBtnPartMessageCount.setVisibility(View.VISIBLE);
                    }else{
                        qmBtnPartMessageCount.setVisibility(View.GONE);
                    }
                }else {
                    qmBtnPartMessageCount.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 初始化界面数据
     * @param baseData
     */
    private void initData(BaseData baseData) {
        // A null profile returns before anything is cached or shown.
        if (baseData == null) {
            return;
        }
        //查询个人资料并保存
        String userid= PreferencesUtils.getString(getActivity(),Constants.IMID);
        // Before any view is touched, the nick, avatar and level are saved as a contact keyed by
        // the user's own IM id and written to the current-user preferences.
        EaseUser easeUser=new EaseUser(userid);
        easeUser.setNickname(baseData.getNick());
        easeUser.setAvatar(baseData.getHeadurl());
        easeUser.setLevel(baseData.getUlevel());
        DemoHelper.getInstance().getContactList();
        DemoHelper.getInstance().saveContact(easeUser);
        PreferenceManager.getInstance().setCurrentUserNick(baseData.getNick());
        PreferenceManager.getInstance().setCurrentUserAvatar(baseData.getHeadurl());
        PreferenceManager.getInstance().setCurrentUserLevel(baseData.getUlevel());

        if(baseData!=null){
            Log.e("查询用户信息并保存",""+new Gson().toJson(baseData));
            // This cached JSON is what getUserInfo parses for the avatar preview.
            PreferencesUtils.putString(getActivity(),"USER_INFO", new Gson().toJson(baseData));

            // A null URL leaves both head images unchanged; otherwise the same image goes to the
            // round and the plain view.
            if (baseData.getHeadurl()!=null) {
                Glide.with(getActivity()).load(baseData.getHeadurl()).into(ivUserHead);
                Glide.with(getActivity()).load(baseData.getHeadurl()).into(ivHead);
            }
            //用户年龄
            if(!"0".equals(baseData.getAge())){
                tvUserAge.setVisibility(View.VISIBLE);
                tvUserAge.setText(baseData.getAge() + "岁");
            }else {
                tvUserAge.setVisibility(View.GONE);
            }

            //用户等级是否为空
            if (baseData.getUlevel()!=null){
                // The level is prefixed with VIP, so "3" shows as "VIP3"; a null level shows the
                // 未填 placeholder.
                tvUserLevel.setText("VIP"+baseData.getUlevel());
            }else {
                tvUserLevel.setText("未填");
            }

            //用户名字是否为空
            if (baseData.getNick() != null) {
                // The fields from here to hobby show 未填 only when the value is null; an empty
                // string is shown as it is.
                tvUserName.setText(baseData.getNick());
            } else {
                tvUserName.setText("未填");
            }

            //职业名字是否为空
            if (baseData.getOccupation() != null) {
                tvOccupation.setText(baseData.getOccupation());
            } else {
                tvOccupation.setText("未填");
            }

            //居所名字是否为空
            if (baseData.getPosition() != null) {
                tvPosition.setText(baseData.getPosition());
            } else {
                tvPosition.setText("未填");
            }

            //母校名字是否为空
            if (baseData.getSchool() != null) {
                tvSchool.setText(baseData.getSchool());
            } else {
                tvSchool.setText("未填");
            }

            //学历名字是否为空
            if (baseData.getEducation() != null) {
                tvEducation.setText(baseData.getEducation());
            } else {
                tvEducation.setText("未填");
            }

            //吸烟习惯名字是否为空
            if (baseData.getSmoking() != null) {
                tvSmoking.setText(baseData.getSmoking());
            } else {
                tvSmoking.setText("未填");
            }

            //饮酒习惯名字是否为空
            if (baseData.getDrinking() != null) {
                tvDrinking.setText(baseData.getDrinking());
            } else {
                tvDrinking.setText("未填");
            }

            //宠物名字是否为空
            if (baseData.getPets() != null) {
                tvPets.setText(baseData.getPets());
            } else {
                tvPets.setText("未填");
            }

            //运动项目
            if (baseData.getSports() != null) {
                tvSports.setText(baseData.getSports());
            } else {
                tvSports.setText("未填");
            }

            //个人简介
            if (baseData.getIntroduce() != null) {
                tvIntroduce.setText(baseData.getIntroduce());
            } else {
                tvIntroduce.setText("未填");
            }

            //兴趣爱好
            if (baseData.getHobby() != null) {
                tvHobby.setText(baseData.getHobby());
            } else {
                tvHobby.setText("未填");
            }

            //朋友圈
            if (baseData.getCircles() != null) {
                // Unlike the fields above, a null count keeps whatever text the view already had.
                tvCircleCount.setText(baseData.getCircles());
            }
            //喜欢
            if (baseData.getLikes() != null) {
                tvLikeCount.setText(baseData.getLikes());
            }
            //点赞
            if (baseData.getPraises() != null) {
                tvPraisesCount.setText(baseData.getPraises());
            }

            // Weight is compared as the number 0 and height as the string "0". For example, weight
            // 55 shows "55kg" and height "170" shows "170cm".
            if(baseData.getWeight()!=0){
                tvWeight.setVisibility(View.VISIBLE);
                tvWeight.setText(baseData.getWeight()+"kg");
            }else {
                tvWeight.setVisibility(View.GONE);
            }

            if(!"0".equals(baseData.getHeight())){
                tvHeight.setVisibility(View.VISIBLE);
                tvHeight.setText(baseData.getHeight()+"cm");
            }else {
                tvHeight.setVisibility(View.GONE);
            }

            // Gender "1" shows 女 and "2" shows 男; any other value leaves the previous text.
            if("1".equals(baseData.getGender())){
                tvSex.setText("女");
            }else if("2".equals(baseData.getGender())){
                tvSex.setText("男");
            }

            //是否视频认证
            if("1".equals(baseData.isVideo_cert())){
                tvCertification.setText("已通过视频认证");
                tvCertification.setTextColor(Color.parseColor("#F8D670"));
                ivCertificationArrow.setVisibility(View.GONE);
                ivCertification.setImageResource(R.mipmap.certified);
                ll_certification.setEnabled(false);
            }else if("0".equals(baseData.isVideo_cert())){
                tvCertification.setText("未视频认证");
                tvCertification.setTextColor(Color.parseColor("#666666"));
                ivCertificationArrow.setVisibility(View.VISIBLE);
                ivCertification.setImageResource(R.mipmap.unauthorized);
                ll_certification.setEnabled(true);
            }else if("2".equals(baseData.isVideo_cert())){
                tvCertification.setText("视频认证被拒绝");
                tvCertification.setTextColor(Color.parseColor("#666666"));
                ivCertificationArrow.setVisibility(View.VISIBLE);
                ivCertification.setImageResource(R.mipmap.unauthorized);
                ll_certification.setEnabled(true);
            }else if("3".equals(baseData.isVideo_cert())){
                tvCertification.setText("视频审核中");
                tvCertification.setTextColor(Color.parseColor("#666666"));
                ivCertificationArrow.setVisibility(View.VISIBLE);
                ivCertification.setImageResource(R.mipmap.unauthorized);
                ll_certification.setEnabled(false);
            }
            // The raw status is stored even when it matched no branch above.
            PreferencesUtils.putString(getActivity(),"isVideo_cert",baseData.isVideo_cert());
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, it re-fetches the profile, account totals and red
        // points; the cover is not re-queried here.
        if (!hidden) {
            BaseBody baseBody = new BaseBody();
            baseBody.setImid(PreferencesUtils.getString(getContext(), Constants.IMID));
            mPresenter.getDetail(baseBody);
            mPresenter.getAccount();
            mPresenter.getRedPoint();
        }
    }

    /**
     * The loading and error hooks required by the view contract do nothing on this screen.
     */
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the default handling, the permission result is handed to MPermissionUtils.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
