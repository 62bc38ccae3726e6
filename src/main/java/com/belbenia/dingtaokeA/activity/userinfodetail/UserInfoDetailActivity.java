/*
 * Shows a user's profile, identified by the "imid" intent extra, and lets the viewer open that
 * user's circle and like lists, preview the avatar or open a gift popup. On start the activity
 * binds its views, then asks the presenter for the profile and for the cover media with one shared
 * request body. The presenter calls back showUserInfoDetail and showGetUserCoverDetail, which
 * update separate sets of views, so the order the two results arrive in does not matter. The
 * profile callback also saves the user as an EaseUser contact and records the avatar URL in
 * headUrl, which the avatar click reads later. When the cover callback finds a video with no cover
 * image, a frame is pulled from the video through an Rx chain tracked by mRxManager.
 */
package com.belbenia.dingtaokeA.activity.userinfodetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.hisfriendcircls.HisFriendCircleActivity;
import com.belbenia.dingtaokeA.activity.myLikeNew.MyLikeNewActivity;
import com.belbenia.dingtaokeA.adapter.FriendCircleAdapter;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.bean.BaseData;
import com.belbenia.dingtaokeA.fragment.PictureLookDialogFragment;
import com.belbenia.dingtaokeA.utils.DemoHelper;
import com.belbenia.dingtaokeA.widget.CircleImageView;
import com.belbenia.dingtaokeA.widget.GiftsPopupWindow2;
import com.belbenia.dingtaokeA.widget.video.MyVideoPlayer;
import com.google.gson.Gson;
import com.hyphenate.easeui.domain.EaseUser;
import com.superpeer.base_libs.baserx.RxSchedulers;
import com.superpeer.base_libs.utils.ToastUitl;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;

public class UserInfoDetailActivity extends BaseActivity<UserInfoDetailPresenter, UserInfoDetailModel> implements UserInfoDetailContract.View, View.OnClickListener {

    private TextView tvUserName, tvUserAge, tvOccupation, tvPosition, tvSchool, tvEducation, tvHeight, tvSmoking, tvDrinking, tvHobby, tvPets, tvSports, tvIntroduce;
    private LinearLayout ll_circle, ll_like;
    private CircleImageView ivUserHead;
    private Button btAddFriend;
    private Button btFriendCircle;
    private ImageView ivHead, ivBack, ivCover, ivCertification;
    private TextView tvCircleCount, tvLikeCount, tvPraisesCount, tvCertification, tvSex, tvUserLevel;
    private MyVideoPlayer myVideoPlayer;
    private LinearLayout ll_certification;
    private LinearLayout ll_show;
    private FriendCircleAdapter friendCircleAdapter;
    /**
     * imid is the shown user's id from the intent, used in both requests and in every click that
     * opens another screen; headUrl holds the last non-null avatar URL and stays null until the
     * profile supplies one.
     */
    private String imid, headUrl;

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter, whose request methods use them to fetch
        // data and to deliver results back to this activity.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        tvUserName = findViewById(R.id.tvUserName);
        tvUserLevel = findViewById(R.id.tvUserLevel);
        tvUserAge = findViewById(R.id.tvUserAge);
        tvOccupation = findViewById(R.id.tvOccupation);
        tvPosition = findViewById(R.id.tvPosition);
        tvSchool = findViewById(R.id.tvSchool);
        tvEducation = findViewById(R.id.tvEducation);
        tvHeight = findViewById(R.id.tvHeight);
        tvSmoking = findViewById(R.id.tvSmoking);
        tvDrinking = findViewById(R.id.tvDrinking);
        tvHobby = findViewById(R.id.tvHobby);
        tvPets = findViewById(R.id.tvPets);
        tvSports = findViewById(R.id.tvSports);
        tvIntroduce = findViewById(R.id.tvIntroduce);
        ivUserHead = findViewById(R.id.ivUserHead);
        ivHead = findViewById(R.id.ivHead);
        btAddFriend = findViewById(R.id.btAddFriend);
        ivBack = findViewById(R.id.ivBack);
        myVideoPlayer = findViewById(R.id.myVideoPlayer);
        ll_circle = findViewById(R.id.ll_circle);
        ll_like = findViewById(R.id.ll_like);
        tvCircleCount = findViewById(R.id.tvCircleCount);
        tvLikeCount = findViewById(R.id.tvLikeCount);
        tvPraisesCount = findViewById(R.id.tvPraisesCount);
        ivCover = findViewById(R.id.ivCover);
        ll_certification = findViewById(R.id.ll_certification);
        tvCertification = findViewById(R.id.tvCertification);
        ivCertification = findViewById(R.id.ivCertification);
        ll_show = findViewById(R.id.ll_show);
        tvSex = findViewById(R.id.tvSex);
        btFriendCircle = findViewById(R.id.btFriendCircle);

        // Listeners are attached only after all findViewById calls, because initListener
        // dereferences the bound buttons and layouts.
        initListener();

        BaseBody body = new BaseBody();
        // imid is stored in the field before the requests start, because showUserInfoDetail and
        // onClick read it later; with no extra it is null, which later hides btAddFriend.
        imid = getIntent().getStringExtra("imid");
        body.setImid(imid);
        // Both requests share the same body and run independently, and neither waits for the
        // other.
        mPresenter.getUserInfoDetail(body);
        mPresenter.getUserCover(body);

    }

    private void initListener() {
        btAddFriend.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ll_circle.setOnClickListener(this);
        ll_like.setOnClickListener(this);
        ivUserHead.setOnClickListener(this);
        btFriendCircle.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info_detail;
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

    @SuppressLint("SetTextI18n")
    @Override
    public void showUserInfoDetail(BaseBeanResult result) {
        // Logs the whole result as JSON under a tag that includes the shown user's id.
        Log.e("用户资料" + imid, "" + new Gson().toJson(result));


        BaseData data = result.getData();
        // With no data, no contact is saved and every view keeps its layout state.
        if (data == null) {
            return;
        }

        // Builds a contact from the profile and copies nickname, avatar and level only when they
        // are non-null, then passes it to DemoHelper's saveContact before any view is filled.
        EaseUser user = new EaseUser(result.getData().getImid());

        if (result.getData().getNick() != null) {
            user.setNickname(result.getData().getNick());
        }
        if (result.getData().getHeadurl() != null) {
            user.setAvatar(result.getData().getHeadurl());
        }
        if (result.getData().getUlevel() != null) {
            user.setLevel(result.getData().getUlevel());
        }

        DemoHelper.getInstance().saveContact(user);
        if (data != null) {
            if (data.getHeadurl() != null)//如果头像不为空 加载头像
            {
                // Kept in the field so a tap on ivUserHead opens the same URL in the picture
                // viewer; if the profile has no avatar, headUrl keeps its earlier value.
                headUrl = data.getHeadurl();
                Glide.with(mContext).load(headUrl).into(ivUserHead);
                Glide.with(mContext).load(headUrl).into(ivHead);
            }
            if (data.getAge() != null) {
                // An age of 25 shows as "25岁"; a missing age makes the view INVISIBLE, so it still
                // holds its space, unlike GONE.
                tvUserAge.setText(data.getAge() + "岁");
            } else {
                tvUserAge.setVisibility(View.INVISIBLE);
            }
            if (data.getUlevel() != null) {
                // A level of 3 is shown as "VIP3".
                tvUserLevel.setText("VIP" + data.getUlevel());
            }
            if (data.getNick() != null) {
                tvUserName.setText(data.getNick());
            }
            if (data.getOccupation() != null) {
                tvOccupation.setText(data.getOccupation());
            }
            if (data.getPosition() != null) {
                tvPosition.setText(data.getPosition());
            }
            if (data.getSchool() != null) {
                tvSchool.setText(data.getSchool());
            }
            if (data.getEducation() != null) {
                tvEducation.setText(data.getEducation());
            }
            // Only the exact string "0" hides the height; any other value, such as "175", is shown
            // as "175cm".
            if (!"0".equals(data.getHeight())) {
                tvHeight.setVisibility(View.VISIBLE);
                tvHeight.setText(data.getHeight() + "cm");
            } else {
                tvHeight.setVisibility(View.GONE);
            }
            if (data.getSmoking() != null) {
                tvSmoking.setText(data.getSmoking());
            }
            if (data.getDrinking() != null) {
                tvDrinking.setText(data.getDrinking());
            }
            if (data.getPets() != null) {
                tvPets.setText(data.getPets());
            }
            if (data.getSports() != null) {
                tvSports.setText(data.getSports());
            }
            if (data.getIntroduce() != null) {
                tvIntroduce.setText(data.getIntroduce());
            }
            if (data.getHobby() != null) {
                tvHobby.setText(data.getHobby());
            }
            if (data.getCircles() != null) {
                tvCircleCount.setText(data.getCircles());
            }
            if (data.getLikes() != null) {
                tvLikeCount.setText(data.getLikes());
            }
            if (data.getPraises() != null) {
                tvPraisesCount.setText(data.getPraises());//点赞数
            }
            // Only the label depends on the friend flag; onClick opens the same gift popup for
            // btAddFriend either way.
            if (data.isFriend()) {
                btAddFriend.setText("送礼物");
            } else {
                btAddFriend.setText("加好友");
            }

            // Shown only for another user's profile.
            if (TextUtils.isEmpty(imid)) {
                btAddFriend.setVisibility(View.GONE);
            } else {
                // getUserInfo() supplies the current user's id; when it matches the shown id, the
                // viewer is on their own profile and the button is hidden.
                if (!imid.equals(getUserInfo().getImid())) {
                    btAddFriend.setVisibility(View.VISIBLE);
                } else {
                    btAddFriend.setVisibility(View.GONE);
                }
            }

            //判断性别
            if ("1".equals(data.getGender())) {
                // Gender "1" shows the certification row and ll_show and sets "女"; "2" hides both
                // and sets "男"; any other value leaves all three as they were.
                ll_certification.setVisibility(View.VISIBLE);
                ll_show.setVisibility(View.VISIBLE);
                tvSex.setText("女");
            } else if ("2".equals(data.getGender())) {
                ll_certification.setVisibility(View.GONE);
                ll_show.setVisibility(View.GONE);
                tvSex.setText("男");
            }
            // A video_cert value of "1" marks the user as certified and disables the row; any
            // other value, null included, shows the uncertified state and keeps the row enabled.
            if ("1".equals(data.isVideo_cert()))//判断视频验证
            {
                //已验证
                tvCertification.setText("已通过视频认证");
                ivCertification.setImageResource(R.mipmap.certified);
                ll_certification.setEnabled(false);//不可点击
            } else {
                //未验证
                tvCertification.setText("未视频认证");
                ivCertification.setImageResource(R.mipmap.unauthorized);
                ll_certification.setEnabled(true);//可以点击
            }

        }

    }

    @Override
    public void showSendGiftDetail(BaseBeanResult result) {
        // Toasts the server message whatever the status; a null message shows nothing.
        if (result.getMessage() != null) {
            ToastUitl.showShort(mContext, result.getMessage());
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showGetUserCoverDetail(BaseBeanResult result) {
        // Any exception in this method, such as a null getData() on a status "1" result, is caught
        // and leaves the media views in whatever state they had.
        try {
            if (result != null) {
                // Only a status of "1" changes the views; a null result or any other status leaves
                // them unchanged.
                if ("1".equals(result.getStatus())) {


                    // A video URL takes priority: the player is shown, the static cover is hidden,
                    // and the cover URL, if any, becomes the player's thumbnail.
                    if (result.getData().getVideo() != null) {
                        //有视频
                        myVideoPlayer.setVisibility(View.VISIBLE);
                        ivCover.setVisibility(View.GONE);
                        myVideoPlayer.setUp(result.getData().getVideo(),
                                "");

                        //设置封面
                        if (result.getData().getCover() != null) {
                            Glide.with(mContext).load(result.getData().getCover()).into(myVideoPlayer.thumbImageView);
                        } else {
                            // With no cover URL, a frame is read from the remote video off the UI
                            // thread. If that fails, the null bitmap is set as is.
                            final String video = result.getData().getVideo();
                            // The subscription is added to mRxManager, so it is tracked along with
                            // the activity's other Rx work.
                            mRxManager.add(Observable.fromCallable(() -> getNetVideoBitmap(video))
                                    .compose(RxSchedulers.<Bitmap>io_main())
                                    .subscribe(bitmap -> myVideoPlayer.thumbImageView.setImageBitmap(bitmap)));
                        }


                    } else {
                        //没有视频
                        myVideoPlayer.setVisibility(View.GONE);
                        // With no video the player is GONE, and ivCover shows the cover URL, or is
                        // hidden as well when there is none.
                        if (result.getData().getCover() != null) {
                            ivCover.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(result.getData().getCover()).into(ivCover);
                        } else {
                            ivCover.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 获取网络视频第一帧图片
     *
     * @param url 视频url
     * @return 第一帧图片，获取失败时为 null（读取网络视频，不要在主线程调用）
     */
    public static Bitmap getNetVideoBitmap(String url) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Passing a header map selects the setDataSource overload that reads a network URL; a bad
        // or unreachable source surfaces as a RuntimeException, which is caught below and leaves
        // bitmap null.
        try {
            //根据url获取缩略图
            retriever.setDataSource(url, new HashMap<String, String>());
            //获得第一帧图片
            bitmap = retriever.getFrameAtTime();


        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // The retriever is released in finally whether or not a frame was read, and the
            // checked IOException that release declares is ignored.
            try { retriever.release(); } catch (java.io.IOException ignored) { }
        }
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        // One intent to HisFriendCircleActivity is built on every click, and both ll_circle and
        // btFriendCircle use it to open the same screen with the same imid.
        Intent intent = new Intent(mContext, HisFriendCircleActivity.class);
        switch (v.getId()) {
            case R.id.btAddFriend:
                // Opens the gift popup for the shown user, whatever the button label says.
                GiftsPopupWindow2.getInstance(mContext, imid).show();
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.ll_circle:
                intent.putExtra("imid", imid);//传用户id
                startActivity(intent);//用户朋友圈
                break;
            case R.id.ll_like:
                Intent intent1 = new Intent(mContext, MyLikeNewActivity.class);
                intent1.putExtra("imid", imid);
                startActivity(intent1);
                break;
            case R.id.btFriendCircle:
                intent.putExtra("imid", imid);//传用户id
                startActivity(intent);//用户朋友圈
                break;
            case R.id.ivUserHead:
                // The tap does nothing until the profile has supplied an avatar URL.
                if (!TextUtils.isEmpty(headUrl)) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(headUrl);
                    PictureLookDialogFragment pictureLookDialogFragment = new PictureLookDialogFragment();
                    Bundle bundle = new Bundle();
                    // The viewer gets a one-item list with position 0, so it opens on the avatar.
                    bundle.putStringArrayList("images", list);
                    bundle.putInt("position", 0);
                    pictureLookDialogFragment.setArguments(bundle);
                    // The cast requires mContext to be a FragmentActivity, since the dialog is
                    // shown through its support fragment manager.
                    pictureLookDialogFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean hasHeadTitle() {
        // Returns false for hasHeadTitle; the layout carries its own back button, ivBack.
        return false;
    }
}
