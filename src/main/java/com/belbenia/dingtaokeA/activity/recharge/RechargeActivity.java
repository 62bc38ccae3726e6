/*
 * Top-up screen that shows the balance and a grid of charge amounts, and pays the chosen amount
 * through Alipay. The confirm click sends the amount to the server, and showAliOrderInfoDetail
 * runs PayTask on a new thread with the returned order string. The pay result comes back to the
 * main thread through mHandler. A "9000" status posts the "充值成功" event, which initBus turns into a
 * fresh getAccount so the balance label updates. Other taps close the screen, open the recharge
 * record, or open a chat with the stored support user.
 */
package com.belbenia.dingtaokeA.activity.recharge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.chat.ChatActivity;
import com.belbenia.dingtaokeA.activity.rechargeRecord.RechargeRecordActivity;
import com.belbenia.dingtaokeA.adapter.RechargeMoneyAdapter;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.bean.Items;
import com.belbenia.dingtaokeA.utils.PayResult;
import com.superpeer.base_libs.utils.PreferencesUtils;
import com.superpeer.base_libs.utils.ToastUitl;

import java.util.ArrayList;
import java.util.Map;

import rx.functions.Action1;

public class RechargeActivity extends BaseActivity<RechargePresenter, RechargeModel> implements RechargeContract.View {

    private ImageView ivLeft;
    private TextView tvRechargeRecord;
    private TextView tvBalance;
    private RecyclerView recyclerView;
    private RechargeMoneyAdapter rechargeMoneyAdapter;
    private Button btnConfirm;
    private TextView tvKeFu;

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        setAndroidNativeLightStatusBar(this, true);
        ivLeft = findViewById(R.id.ivLeft);
        tvRechargeRecord = findViewById(R.id.tvRechargeRecord);
        tvBalance = findViewById(R.id.tvBalance);
        recyclerView = findViewById(R.id.recyclerView);
        btnConfirm = findViewById(R.id.btnConfirm);
        tvKeFu = findViewById(R.id.tvKeFu);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        rechargeMoneyAdapter = new RechargeMoneyAdapter();
        recyclerView.setAdapter(rechargeMoneyAdapter);

        // The balance is requested at once, and showAccountDetail fills it in.
        mPresenter.getAccount();

        initListener();
        // The bus listener is registered here, before the confirm button can start any payment.
        initBus();
        BaseBody baseBody = new BaseBody();
        // An empty body asks for the charge options, and showGetChargeSets loads them into the
        // grid.
        mPresenter.getChargeSets(baseBody);
    }

    private void initBus() {
        // Re-fetches the account each time the success event arrives; mHandler posts it after a
        // "9000" result.
        mRxManager.on("充值成功", new Action1<String>() {
            @Override
            public void call(String s) {
                mPresenter.getAccount();
            }
        });
    }

    /**
     * Marks pay-result messages, so handleMessage ignores any other message.
     */
    private int SDK_PAY_FLAG = 123;
    /**
     * Created while the activity is built on the main thread, so handleMessage runs there and may
     * touch views and show toasts while PayTask runs on a worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj is the Map returned by payV2, hence the unchecked cast.
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult(); // 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    ToastUitl.showShort(mContext, "成功");
                    // The empty payload is not read by the listener in initBus; the event only
                    // triggers the balance refresh.
                    mRxManager.post("充值成功", "");
                } else {
                    ToastUitl.showShort(mContext, "失败");
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                }
            }
        }
    };

    private void initListener() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 means no amount is selected in the grid; any other value is sent as the
                // amount.
                int checkedMoney = rechargeMoneyAdapter.getCheckedMoney();
                if (checkedMoney == 0) {
                    ToastUitl.showShort(mContext, "请选择充值金额");
                } else {
                    BaseBody baseBody = new BaseBody();
                    baseBody.setAmount(checkedMoney);
                    mPresenter.getAliOrderInfo(baseBody);
                }
            }
        });
        tvRechargeRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(RechargeRecordActivity.class);
            }
        });
        tvKeFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The support chat id comes from preferences; when it is missing or empty, the tap
                // does nothing.
                String kefuImid = PreferencesUtils.getString(mContext, "KEFUIMID", "");
                if (TextUtils.isEmpty(kefuImid)) return;
                startActivity(new Intent(mContext, ChatActivity.class)
                        .putExtra("userId", kefuImid));
            }
        });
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


    @Override
    public void showAccountDetail(BaseBeanResult baseBeanResult) {
        try {
            // Only status "1" updates the label; a missing data object throws inside the try and
            // leaves the old text.
            if (baseBeanResult != null && "1".equals(baseBeanResult.getStatus())) {
                // Concatenating with "" makes a String, so a numeric amount is shown as text
                // rather than taken by setText as a resource id.
                tvBalance.setText(""+baseBeanResult.getData().getAmount());
            }
        }catch (Exception e){

        }
    }

    @Override
    public void showAliOrderInfoDetail(BaseBeanResult o) {
        // Read on the main thread before the worker starts; the Runnable captures it.
        String orderInfo = o.getData().getOrder();

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) mContext);
                // payV2 returns only when the payment flow ends, with a map of result fields.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Delivered to mHandler, which checks SDK_PAY_FLAG and parses the map on the main
                // thread.
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void showGetChargeSets(BaseBeanResult baseBeanResult) {
        // A null result, data or item list leaves the grid as it is; otherwise the items replace
        // its contents.
        try {
            if (baseBeanResult != null) {
                if (baseBeanResult.getData() != null) {
                    if (baseBeanResult.getData().getItems() != null) {
                        ArrayList<Items> items = baseBeanResult.getData().getItems();
                        rechargeMoneyAdapter.setNewData(items);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
