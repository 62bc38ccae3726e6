/*
 * Screen for converting a gift balance into money. On start it fetches the account to show the
 * available balance and the exchange ratio. As the user types an amount, a watcher shows an
 * estimate. Confirm sends the amount as a float through ExchangePresenter.exchange. The account
 * result lands in showAccountDetail, where it updates the balance and ratio. The exchange result
 * lands in showExchange, which on success clears input, posts an event and closes.
 */
package com.belbenia.dingtaokeA.activity.exchange;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.exchangeRecord.ExchangeRecordActivity;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.utils.ToastUitl;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * FuncationDescription: 白金兑换
 */
public class ExchangeActivity extends BaseActivity<ExchangePresenter, ExchangeModel> implements ExchangeContract.View {
    private ImageView ivLeft;
    private TextView tvCanExchange;
    private TextView tvAllExchange;
    private EditText etExchangeMoney;
    private Button btnConfirm;
    private TextView tvRatio;
    private TextView tvAmount;
    private TextView tvExchangeRecord;
    /**
     * Holds the last estimate string formatted by df.
     */
    private String exChangeMoney;
    /**
     * df is set up in initView and used only by the amount watcher.
     */
    private DecimalFormat df;
    /** The exchange ratio the account gives; the estimate uses it. */
    private float ratio = 0.4f;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setStatusBarColor(this, Color.WHITE);
        setAndroidNativeLightStatusBar(this, true);
        ivLeft = findViewById(R.id.ivLeft);
        tvCanExchange = findViewById(R.id.tvCanExchange);
        tvAllExchange = findViewById(R.id.tvAllExchange);
        etExchangeMoney = findViewById(R.id.etExchangeMoney);
        btnConfirm = findViewById(R.id.btnConfirm);
        tvRatio = findViewById(R.id.tvRatio);
        tvAmount = findViewById(R.id.tvAmount);
        tvExchangeRecord = findViewById(R.id.tvExchangeRecord);
        // The account request starts before df exists. That is harmless, because showAccountDetail
        // never uses df.
        mPresenter.getAccount();
        df = new DecimalFormat();
        // With at most two decimals, no grouping separators and FLOOR rounding, the estimate is
        // cut rather than rounded, so 1.239 shows as "1.23".
        df.setMaximumFractionDigits(2);
        df.setGroupingSize(0);
        df.setRoundingMode(RoundingMode.FLOOR);
        initListener();
    }

    private void initListener() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvAllExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the displayed balance into the input. The watcher then fires and updates
                // the estimate for the full balance.
                etExchangeMoney.setText(tvCanExchange.getText().toString().trim());
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty or whitespace-only input sends no request and gives no message.
                String amount = etExchangeMoney.getText().toString().trim();
                if (TextUtils.isEmpty(amount)) {
                    return;
                }
                BaseBody baseBody = new BaseBody();
                try {
                    baseBody.setAmount(Float.parseFloat(amount));
                } catch (NumberFormatException e) {
                    // Text that is no number (a lone ".") sends no request either.
                    return;
                }
                mPresenter.exchange(baseBody);
            }
        });
        etExchangeMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every edit, including the programmatic clear in showExchange and
                // the fill from tvAllExchange.
                if (TextUtils.isEmpty(s.toString())){
                    tvAmount.setText("0元");
                } else {
                    // The estimate is input × ratio × 0.1, with the ratio fetched from the account
                    // (0.4 until it comes), e.g. 250 at 0.4 -> "10元". Text that is no number (a
                    // lone ".") shows "0元" too.
                    try {
                        exChangeMoney = df.format(Float.parseFloat(s.toString()) * ratio*0.1f);
                        tvAmount.setText(exChangeMoney + "元");
                    } catch (NumberFormatException e) {
                        tvAmount.setText("0元");
                    }
                }
            }
        });
        tvExchangeRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ExchangeRecordActivity.class);
            }
        });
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

    /**
     * The layout supplies its own back arrow, ivLeft, which simply finishes.
     */
    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    /**
     * Status "1" counts as success. The code toasts, requests the account again, clears the input
     * (resetting the estimate to "0元"), posts the "兑换成功" event and finishes. Other statuses toast
     * the server message when it is present. A null result is ignored.
     */
    @Override
    public void showExchange(BaseBeanResult baseBeanResult) {
        try {
            if (baseBeanResult != null) {
                if ("1".equals(baseBeanResult.getStatus())) {
                    ToastUitl.showShort(mContext, "兑换成功");
                    mPresenter.getAccount();
                    etExchangeMoney.setText("");
                    mRxManager.post("兑换成功","");
                    finish();
                } else if (baseBeanResult.getMessage() != null) {
                    ToastUitl.showShort(mContext, baseBeanResult.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The update happens only when status is "1" and data is present. The balance is shown as the
     * raw gifts value turned into text. The ratio and its label change only when the server sends
     * a ratio. Otherwise the estimate keeps its current ratio.
     */
    @Override
    public void showAccountDetail(BaseBeanResult baseBeanResult) {
        try {
            if (baseBeanResult != null && baseBeanResult.getStatus() != null && "1".equals(baseBeanResult.getStatus()) && baseBeanResult.getData() != null) {
                tvCanExchange.setText(baseBeanResult.getData().getGifts() + "");
                if (baseBeanResult.getData().getRatio() != null) {
                    // The ratio string is a fraction scaled to a whole percent and truncated, e.g.
                    // "0.4" -> 40%, "0.125" -> 12%. A non-numeric ratio throws, lands in the
                    // catch, and leaves tvRatio and the estimate's ratio unchanged.
                    ratio = Float.parseFloat(baseBeanResult.getData().getRatio());
                    tvRatio.setText("当前兑换比例 " + (int) (ratio * 100) + "% ");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
