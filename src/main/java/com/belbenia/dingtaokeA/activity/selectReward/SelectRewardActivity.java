/*
 * Lets the user pick a reward amount and returns it to the calling screen. initView sets up a
 * three-column grid and asks the presenter for fee sets, which showGetFeeSets later puts into the
 * grid. Tapping any cell except the last marks it checked and records its rose count. Tapping the
 * last cell opens a dialog where the user types a count instead. Both paths finish with result
 * code 555 and the amount as the "reward" string extra; the toolbar text opens a chat instead.
 */
package com.belbenia.dingtaokeA.activity.selectReward;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.chat.ChatActivity;
import com.belbenia.dingtaokeA.activity.selectReward.adapter.RewardListAdapter;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.bean.FeeSets;
import com.belbenia.dingtaokeA.widget.CustomDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.superpeer.base_libs.utils.PreferencesUtils;
import com.superpeer.base_libs.utils.ToastUitl;

import java.util.List;

public class SelectRewardActivity extends BaseActivity<SelectRewardPresenter, SelectRewardModel> implements SelectRewardContract.View, View.OnClickListener {

    private RecyclerView recyclerView;
    private RewardListAdapter rewardListAdapter;
    private QMUIRoundButton qmBtnCommit;
    /**
     * Holds the rose count of the selected cell as text; it stays null until a cell other than the
     * last one is tapped.
     */
    private String reward;
    private TextView tvKeFu;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // This toolbar text is the entry point to the chat opened in initListener.
        tvKeFu=setToolBarViewStubText("客服");
        setStatusBarColor(this, Color.WHITE);
        setAndroidNativeLightStatusBar(this, true);

        recyclerView = findViewById(R.id.recyclerView);
        qmBtnCommit = findViewById(R.id.qmBtnCommit);

        tvKeFu.setTextColor(Color.parseColor("#000000"));

        // The grid starts empty; its data arrives through showGetFeeSets once the fee-set request
        // returns.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        rewardListAdapter = new RewardListAdapter();
        recyclerView.setAdapter(rewardListAdapter);

        // The response travels through the presenter and lands in showGetFeeSets.
        mPresenter.getFeeSets(new BaseBody());

        initListener();
    }

    private void initListener() {

        qmBtnCommit.setOnClickListener(this);

        rewardListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The last cell is treated as a custom-amount entry: it opens the input dialog
                // instead of being selected.
                if (position == rewardListAdapter.getData().size() - 1) {
                    //点击最后一项，输入玫瑰数量
                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_view_et_rose, null);

                    EditText etRoseNumber = dialogView.findViewById(R.id.etRoseNumber);
                    TextView tvDiamondNumber = dialogView.findViewById(R.id.tvDiamondNumber);

                    etRoseNumber.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            // Live preview: empty input shows 0, otherwise the field shows eleven
                            // times the typed count, so 3 shows 33.
                            if (TextUtils.isEmpty(editable.toString())) {
                                tvDiamondNumber.setText("0");
                            } else {
                                int number = Integer.parseInt(editable.toString());
                                tvDiamondNumber.setText(number * 11 + "");
                            }
                        }
                    });

                    CustomDialog dialog = new CustomDialog(mContext);
                    dialog.setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                        @Override
                        public void click(CustomDialog dialog) {

                            // Empty input shows a toast and returns without finishing. Otherwise
                            // the typed count is returned at once, bypassing both the reward field
                            // and the commit button.
                            String number = etRoseNumber.getText().toString().trim();
                            if (TextUtils.isEmpty(number)) {
                                ToastUitl.showShort(mContext, "玫瑰数量不能为空");
                                return;
                            }

                            Intent intent = new Intent();
                            intent.putExtra("reward", number);
                            // Uses the same result code and extra key as the commit button, so the
                            // caller handles both paths alike.
                            setResult(555, intent);
                            finish();
                        }
                    });
                    dialog.setNegativeButton("取消", null);
                    dialog.setImage(R.mipmap.dialog_rose);
                    dialog.setTitle("请输入玫瑰数量");
                    dialog.setView(dialogView);
                    dialog.show();
                } else {
                    // Every item is unchecked before the tapped one is checked, so exactly one
                    // cell stays checked; notifyDataSetChanged then redraws all cells.
                    for (int i = 0; i < rewardListAdapter.getData().size(); i++) {
                        rewardListAdapter.getData().get(i).setChecked(false);
                    }
                    rewardListAdapter.getData().get(position).setChecked(true);
                    rewardListAdapter.notifyDataSetChanged();

                    reward = String.valueOf(rewardListAdapter.getData().get(position).getRose());
                }
            }
        });
        tvKeFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chat screen for the user id stored in preferences under "KEFUIMID".
                startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", PreferencesUtils.getString(mContext,"KEFUIMID")));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_reward;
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qmBtnCommit:
                // TextUtils.isEmpty also covers the initial null, so committing is refused until a
                // grid cell has been chosen.
                if (TextUtils.isEmpty(reward)) {
                    ToastUitl.showShort(mContext, "请选择礼物数量");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("reward", reward);
                setResult(555, intent);
                finish();
                break;
        }
    }

    @Override
    public void showGetFeeSets(BaseBeanResult bean) {
        try {
            // Each level of the response is null-checked before setNewData replaces the grid
            // contents. Any exception is printed and leaves the grid as it was.
            if (bean != null && bean.getData() != null && bean.getData().getFeeSets() != null) {
                List<FeeSets> beans = bean.getData().getFeeSets();
                rewardListAdapter.setNewData(beans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
