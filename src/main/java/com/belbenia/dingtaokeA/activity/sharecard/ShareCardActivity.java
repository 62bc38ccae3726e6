/*
 * Shows the user's share card (cover, avatar, nickname, level, QR code and invite code) and saves
 * it as an image. initView binds the views and then asks ShareCardPresenter for the data. The
 * answer arrives later through showShareInfoDetail, which keeps it in baseData and fills the
 * views. Saving does something only once baseData is set, and it draws the llSave layout into a
 * bitmap. The toolbar text opens the invite records screen.
 */
package com.belbenia.dingtaokeA.activity.sharecard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.invite.InviteActivity;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseData;
import com.belbenia.dingtaokeA.constant.Constants;
import com.belbenia.dingtaokeA.utils.CommonUtil;
import com.belbenia.dingtaokeA.widget.CircleImageView;
import com.google.gson.Gson;
import com.superpeer.base_libs.utils.PreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareCardActivity extends BaseActivity<ShareCardPresenter, ShareCardModel> implements ShareCardContract.View {
    private ImageView ivCover;
    private CircleImageView ivAvatar;
    private TextView tvNick;
    private TextView tvUserLevel;
    private ImageView ivQrCode;
    private TextView tvSave;
    private LinearLayout llSave;
    private TextView tvShareCode;
    private TextView tvRight;
    /**
     * Set only from a response with status "1". While it is null, the save click does nothing.
     */
    private BaseData baseData;


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        setAndroidNativeLightStatusBar(this, true);
        // tvRight must be assigned before initListener runs, because initListener attaches its
        // click handler.
        tvRight = setToolBarViewStubText("邀请记录");
        tvRight.setTextColor(Color.parseColor("#333333"));
        ivCover = findViewById(R.id.ivCover);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvNick = findViewById(R.id.tvNick);
        tvUserLevel = findViewById(R.id.tvUserLevel);
        ivQrCode = findViewById(R.id.ivQrCode);
        tvSave = findViewById(R.id.tvSave);
        llSave = findViewById(R.id.llSave);
        tvShareCode = findViewById(R.id.tvShareCode);
        initListener();
        // Starts the request. The views keep their layout defaults until showShareInfoDetail runs.
        mPresenter.getShareInfo();
        test();
    }

    private void test() {
        JSONObject info = null;
        try {
            info = new JSONObject();
            info.put("name", "jane");
            info.put("age", "18");
            info.put("sex", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initListener() {

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A successful response is required first, so an empty card is not saved.
                // CommonUtil gets the stored IMID value as its third argument.
                if (baseData != null) {
                    Bitmap bitmapDe = createViewBitmap(llSave);
                    CommonUtil.saveBitmap2file(bitmapDe, mContext, PreferencesUtils.getString(mContext, Constants.IMID));
                }
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(InviteActivity.class);
            }
        });
    }

    /**
     * Draws the view at its current laid-out size onto a new ARGB_8888 bitmap. The view must
     * already be measured, because a zero width or height makes Bitmap.createBitmap throw. For
     * example, a 600x900 px view gives a 600x900 bitmap at 4 bytes per pixel, about 2.16 MB.
     */
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * The loading and error callbacks do nothing, so a failed request leaves the card blank and
     * shows no message.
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

    /**
     * Only status "1" counts as success. Any other status, or a missing one, shows the server
     * message as a toast if there is one. A null result is ignored.
     */
    @Override
    public void showShareInfoDetail(BaseBeanResult result) {
        if (result != null) {


            if (result.getStatus() != null) {
                if ("1".equals(result.getStatus())) {
                    baseData = result.getData();
                    initData(result.getData());
                } else {
                    if (result.getMessage() != null) {
                        showShortToast(result.getMessage());
                    }
                }
            } else {
                if (result.getMessage() != null) {
                    showShortToast(result.getMessage());
                }
            }
        }
    }

    /**
     * Each field is applied only when it is non-null, so a missing field keeps whatever the layout
     * shows. The level gets a VIP prefix, so level 3 shows as VIP3.
     */
    private void initData(BaseData data) {
        Log.i("xxxxxxxxx", "data = " + new Gson().toJson(data));
        if (data != null) {
            if (data.getCover() != null) {
                // The cover is fitted inside the view, and then its corners are rounded with
                // radius 10.
                Glide.with(mContext).load(Uri.parse(data.getCover())).apply(new RequestOptions().centerInside().transform(new RoundedCorners(10))).into(ivCover);
            }
            if (data.getAvatar() != null) {
                Glide.with(mContext).load(data.getAvatar()).into(ivAvatar);
            }
            if (data.getNick() != null) {
                tvNick.setText(data.getNick());
            }
            if (data.getLevel() != null) {
                tvUserLevel.setText("VIP" + data.getLevel());
            }
            if (data.getQrCode() != null) {
                Glide.with(mContext).load(Uri.parse(data.getQrCode())).into(ivQrCode);
            }
            if (data.getIcode() != null) {
                tvShareCode.setText(data.getIcode());
            }
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_card;
    }

}
