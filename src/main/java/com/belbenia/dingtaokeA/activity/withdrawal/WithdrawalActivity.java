/*
 * Runs the withdrawal screen: it requests the account on start and after each successful
 * withdrawal and shows the balance. Binding takes two steps: a tap sends a token request to the
 * payment gateway, and a user id in its answer is passed on to the server, whose success relabels
 * the bind button. The apply button parses the typed amount and sends it; success clears the
 * field, posts the "提现成功" event and reloads the account. Request errors are shown as short toasts.
 */
package com.belbenia.dingtaokeA.activity.withdrawal;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.withdrawal.bean.AliPayTokenBean;
import com.belbenia.dingtaokeA.activity.withdrawalRecord.WithdrawalRecordActivity;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 提现：显示可提现金额，绑定支付宝（支付宝网关换取用户 id 后交给服务器），输入金额申请提现，
 * 成功后发出 "提现成功"。右上角进入提现记录。
 */
public class WithdrawalActivity extends BaseActivity<WithdrawalPresenter, WithdrawalModel> implements WithdrawalContract.View {
    private static final String ALIPAY_APP_ID = "alipay_app_id";

    private TextView tvCny;
    private TextView tvBindAliPay;
    private EditText etAmount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("提现");
        tvCny = findViewById(R.id.tvCny);
        tvBindAliPay = findViewById(R.id.tvBindAliPay);
        etAmount = findViewById(R.id.etAmount);
        // Listeners are set before the account request, so the buttons work while the balance
        // loads.
        initListener();
        mPresenter.getAccount();
    }

    private void initListener() {
        setToolBarViewStubText("提现记录").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WithdrawalRecordActivity.class);
            }
        });
        tvBindAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timestamp is device local time in the pattern yyyy-MM-dd HH:mm:ss with a
                // 24-hour clock.
                String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                // Arguments follow the contract's order: app_id, charset, timestamp, sign_type,
                // app_private_key, sign, method, version, biz_content, format.
                mPresenter.getAliPayToken(ALIPAY_APP_ID, "UTF-8", timestamp, "RSA2", "", "",
                        "alipay.system.oauth.token", "1.0", "", "JSON");
            }
        });
        findViewById(R.id.tvApply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = etAmount.getText().toString().trim();
                // Empty or whitespace-only input is refused before parsing.
                if (TextUtils.isEmpty(amount)) {
                    showShortToast("请输入提现金额");
                    return;
                }
                BaseBody baseBody = new BaseBody();
                try {
                    // Any text Float.parseFloat accepts is sent, for example "1e2" becomes 100.0.
                    baseBody.setAmount(Float.parseFloat(amount));
                } catch (NumberFormatException e) {
                    // A lone "." is no amount either
                    showShortToast("请输入提现金额");
                    return;
                }
                mPresenter.applyWithdraw(baseBody);
            }
        });
    }

    @Override
    public void showAccountDetail(BaseBeanResult baseBeanResult) {
        // The balance text keeps its old value when the answer is missing or its status is not
        // "1".
        if (baseBeanResult != null && "1".equals(baseBeanResult.getStatus()) && baseBeanResult.getData() != null) {
            tvCny.setText("" + baseBeanResult.getData().getCny());
        }
    }

    /**
     * 网关返回用户 id 时交给服务器绑定，否则提示网关的错误信息
     */
    @Override
    public void showGetAliPayToken(AliPayTokenBean aliPayTokenBean) {
        // A user id in the token part takes priority, so an answer holding both parts still goes
        // on to binding.
        if (aliPayTokenBean.getAlipay_system_oauth_token_response() != null
                && aliPayTokenBean.getAlipay_system_oauth_token_response().getUser_id() != null) {
            BaseBody baseBody = new BaseBody();
            baseBody.setValue(aliPayTokenBean.getAlipay_system_oauth_token_response().getUser_id());
            mPresenter.bindingAliPay(baseBody);
        } else if (aliPayTokenBean.getError_response() != null) {
            // The finer sub_msg is shown when present, else msg; an answer with neither part shows
            // nothing.
            showShortToast(aliPayTokenBean.getError_response().getSub_msg() != null
                    ? aliPayTokenBean.getError_response().getSub_msg()
                    : aliPayTokenBean.getError_response().getMsg());
        }
    }

    @Override
    public void showBindingAliPay(BaseBeanResult baseBeanResult) {
        // The server message is shown on success and failure alike.
        if (baseBeanResult.getMessage() != null) {
            showShortToast(baseBeanResult.getMessage());
        }
        if ("1".equals(baseBeanResult.getStatus())) {
            // Only the label changes; the button stays clickable.
            tvBindAliPay.setText("已绑定支付宝");
        }
    }

    @Override
    public void showApplyWithdrawDetail(BaseBeanResult baseBeanResult) {
        if (baseBeanResult.getMessage() != null) {
            showShortToast(baseBeanResult.getMessage());
        }
        if ("1".equals(baseBeanResult.getStatus())) {
            // Clearing the field keeps a second tap from resending the same amount.
            etAmount.setText("");
            // Any screen subscribed to "提现成功" learns of the withdrawal; the payload is an empty
            // string.
            mRxManager.post("提现成功", "");
            mPresenter.getAccount();
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // The message is shown exactly as the failing request reported it.
        showShortToast(msg);
    }
}
