/*
 * Lets the user compose a red packet, choose the lucky or normal type, and send it to the chat
 * whose id came in the intent as userId. Two text watchers keep tvRealPayMoney, the total to pay,
 * in step with the amount and count fields. The type picker clears the fields and switches
 * couponKind, which both watchers and the send button read. The send button checks the amount and
 * count, builds a BaseBody and hands it to the presenter. On a "1" status the reply posts a
 * sendMoneyMessage event with the packet title and id, then closes the screen.
 */
package com.belbenia.dingtaokeA.activity.sentMoney;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.superpeer.base_libs.utils.ToastUitl;

import java.math.BigDecimal;
import java.util.HashMap;

public class SentMoneyActivity extends BaseActivity<SentMoneyPresenter, SentMoneyModel> implements SentMoneyContract.View {

    private EditText etTitle, etNum; //红包标题、个数
    private TextView sentMoney, tvType, tvAmountMessage; //发送红包按钮、红包类型、金额说明
    private TextView tvRealPayMoney; //实际支付金额
    private EditText etMoney; //金额
    private LinearLayout ll_type;
    /**
     * Stored as the same string the request sends; the watchers and the send button also read it
     * to choose how the total and the amount are worked out.
     */
    private String couponKind = "1";//1：手气红包 2：普通红包


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);

    }

    @Override
    public void initView() {
        setHeadTitle("发红包");
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBarColor(this, Color.parseColor("#E64C44"));
        sentMoney = findViewById(R.id.sentMoney);
        tvRealPayMoney = findViewById(R.id.tvRealPayMoney);
        etTitle = findViewById(R.id.etTitle);
        etNum = findViewById(R.id.etNum);
        etMoney = findViewById(R.id.etMoney);
        ll_type = findViewById(R.id.ll_type);
        tvType = findViewById(R.id.tvType);
        tvAmountMessage = findViewById(R.id.tvAmountMessage);

        initListener();
    }

    private void initListener() {
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // In lucky mode the typed amount is already the total, so it is copied across
                // unchanged, even when empty.
                if ("1".equals(couponKind)) {
                    tvRealPayMoney.setText(editable.toString());
                } else {
                    // Normal packet: total = per-packet amount x count, e.g. 5 x 3 = 15 and
                    // 1.5 x 2 = 3.0. Nothing updates until both fields hold text.
                    if (TextUtils.isEmpty(etMoney.getText().toString().trim()) ||
                            TextUtils.isEmpty(etNum.getText().toString().trim())) {
                    } else {
                        BigDecimal money = new BigDecimal(editable.toString());
                        int num = Integer.parseInt(etNum.getText().toString().trim());
                        // toPlainString keeps the product in plain decimal form, so 0.25 x 4 shows
                        // as "1.00".
                        tvRealPayMoney.setText(money.multiply(new BigDecimal(num)).toPlainString());
                    }
                }
            }
        });
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Count changes leave the lucky-mode total alone, since that total is the typed
                // amount.
                if ("1".equals(couponKind)) {

                } else {
                    if (TextUtils.isEmpty(etMoney.getText().toString().trim()) ||
                            TextUtils.isEmpty(etNum.getText().toString().trim())) {
                    } else {
                        // Same computation as in the amount watcher, now triggered by the count,
                        // so the total follows whichever field changes last.
                        BigDecimal money = new BigDecimal(etMoney.getText().toString().trim());
                        int num = Integer.parseInt(editable.toString());
                        tvRealPayMoney.setText(money.multiply(new BigDecimal(num)).toPlainString());
                    }
                }
            }
        });
        sentMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is read but not checked, so an empty subject is sent.
                String title = etTitle.getText().toString().trim();
                String num = etNum.getText().toString().trim();
                // The amount is checked before the count, so when both are empty only the amount
                // prompt is shown.
                if (TextUtils.isEmpty(etMoney.getText().toString().trim())) {
                    ToastUitl.showShort(mContext, "请输入金额");
                } else if (TextUtils.isEmpty(etNum.getText().toString().trim())) {
                    ToastUitl.showShort(mContext, "请输入红包个数");
                } else {
                    BaseBody baseBody = new BaseBody();
                    // The packet goes to the chat that opened this screen.
                    baseBody.setGroupImid(getIntent().getStringExtra("userId"));
                    baseBody.setSubject(title);
                    // A lucky packet sends the total from tvRealPayMoney, which the watchers keep in
                    // step with the inputs; it is read only now that the amount is filled in. A
                    // normal packet sends the per-packet amount from etMoney, with the count going
                    // in userCount.
                    if ("1".equals(couponKind)) {
                        baseBody.setAmount(Float.parseFloat(tvRealPayMoney.getText().toString().trim()));
                    } else {
                        baseBody.setAmount(Float.parseFloat(etMoney.getText().toString().trim()));
                    }

                    baseBody.setCouponKind(couponKind);
                    // The count is sent as the trimmed text from etNum.
                    baseBody.setUserCount(num);
                    mPresenter.sentMoney(baseBody);
                }


            }
        });



        // Opens a bottom sheet to pick the packet type; cancel only closes the sheet.
        ll_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final QMUIBottomSheet qmuiBottomSheet = new QMUIBottomSheet(mContext);
                View sheetView = getLayoutInflater().inflate(R.layout.pop_red_packet_type, null);
                qmuiBottomSheet.setContentView(sheetView);
                qmuiBottomSheet.show();

                TextView tvCancel = sheetView.findViewById(R.id.tvCancel);
                TextView tvNormal = sheetView.findViewById(R.id.tvNormal);
                TextView tvLuck = sheetView.findViewById(R.id.tvLuck);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        qmuiBottomSheet.dismiss();
                    }
                });
                tvNormal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tvType.setText("普通红包");
                        tvAmountMessage.setText("单个金额");
                        // Clearing the fields fires the watchers while couponKind still holds the
                        // old type, so in lucky mode the total is set to an empty string. Setting
                        // it to "0" afterwards overrides that, and only then does couponKind
                        // change.
                        etMoney.setText("");
                        etNum.setText("");
                        tvRealPayMoney.setText("0");
                        couponKind = "2";
                        qmuiBottomSheet.dismiss();
                    }
                });
                tvLuck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tvType.setText("手气红包");
                        tvAmountMessage.setText("总金额");
                        // Same reset as the normal choice, but it switches to lucky mode and
                        // labels the amount as the total.
                        etMoney.setText("");
                        etNum.setText("");
                        tvRealPayMoney.setText("0");
                        couponKind = "1";
                        qmuiBottomSheet.dismiss();
                    }
                });


            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sent_money;
    }


    @Override
    public void showSentMoney(BaseBeanResult entity) {
        // Only status "1" is handled. The packet title and id go in a map posted on mRxManager
        // under "sendMoneyMessage", then a success toast shows and the screen closes. Any other
        // status leaves the screen as it is, with no message.
        if ("1".equals(entity.getStatus())) {

            HashMap<String, String> map = new HashMap<>();
            map.put("title", entity.getData().getTitle());
            map.put("r_id", entity.getData().getId());
            mRxManager.post("sendMoneyMessage", map);


            ToastUitl.showShort(mContext, "红包发送成功");
            finish();
        }

    }




    /**
     * Empty, so a failed send shows nothing here.
     */
    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

}
