/*
 * Shows one red packet: the sender's avatar, nickname and title, the user's own share if they got
 * one, and the list of everyone's claims. initView reads the packet id, a message id and a status
 * code from the launching intent. It then asks the presenter to load the detail and sets up the
 * recycler view with its adapter. The presenter later hands the response to
 * showGetRedPacketDetail. The loading, stop and error callbacks do nothing on this screen.
 */
package com.belbenia.dingtaokeA.activity.redPacketDetail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.redPacketDetail.adapter.RedPacketGetDetailList;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * 红包详情
 */
public class RedPacketDetailActivity extends BaseActivity<RedPacketDetailPresenter, RedPacketDetailModel>
        implements RedPacketDetailContract.View {

    private QMUIRadiusImageView qmImageAvatar;
    private TextView tvNick;
    private TextView tvRedTitle;
    private TextView tvAmount;
    private TextView tvStatus;
    private LinearLayout ll_get;

    private RecyclerView recyclerView;
    private RedPacketGetDetailList redPacketGetDetailList;

    private String msgId;
    /**
     * Status code passed by the caller, defaulting to 1 when the intent has none. Only the values
     * 3 and 4 change the text shown when the user got nothing.
     */
    private int status;

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_packet_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("红包详情");

        qmImageAvatar = findViewById(R.id.qmImageAvatar);
        tvNick = findViewById(R.id.tvNick);
        tvRedTitle = findViewById(R.id.tvRedTitle);
        tvAmount = findViewById(R.id.tvAmount);
        tvStatus = findViewById(R.id.tvStatus);
        ll_get = findViewById(R.id.ll_get);
        recyclerView = findViewById(R.id.recyclerView);

        String rid = getIntent().getStringExtra("r_id");
        msgId = getIntent().getStringExtra("msgId");
        status = getIntent().getIntExtra("status", 1);

        BaseBody body = new BaseBody();
        body.setId(rid);
        mPresenter.getRedPacketDetail(body);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        redPacketGetDetailList = new RedPacketGetDetailList();
        recyclerView.setAdapter(redPacketGetDetailList);


    }



    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showGetRedPacketDetail(BaseBeanResult data) {

        // Only a status string of "1" fills the screen. Any other response leaves the views as
        // laid out and shows no message.
        if ("1".equals(data.getStatus())) {

            Glide.with(mContext).load(data.getData().getAvatar()).into(qmImageAvatar);
            tvNick.setText(data.getData().getNick() + "发出的红包");
            tvRedTitle.setText(data.getData().getTitle());

            redPacketGetDetailList.setNewData(data.getData().getAsigns());

            // When isGet is true, the block holding the user's amount is made visible. Otherwise
            // tvStatus is shown, with text picked by the intent's status code: 3 shows expired and
            // 4 shows all claimed. Any other code, such as the default 1, shows tvStatus with the
            // text it already has from the layout.
            if (data.getData().isGet()) {
                ll_get.setVisibility(View.VISIBLE);
                tvAmount.setText("" + data.getData().getAmount());
            } else {
                switch (status) {
                    case 3:
                        tvStatus.setText("红包已过期");
                        break;
                    case 4:
                        tvStatus.setText("红包已被抢光");
                        break;

                }


                tvStatus.setVisibility(View.VISIBLE);
            }

        }

    }


    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }
}
