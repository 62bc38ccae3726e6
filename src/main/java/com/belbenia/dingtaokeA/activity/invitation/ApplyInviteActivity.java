/*
 * Collects an activity form (theme, type, time, place, reward and note) and submits it through
 * ApplyInvitePresenter. Theme and type come from a MyPopupWindow list. Time comes from a date-time
 * picker, place from the result of SelectAddressActivity, and reward from a numeric input dialog.
 * Each choice is written back into its TextView, and time and place are also kept in fields.
 * Tapping the toolbar text built in initView reads those views and fields into a BaseBody, adds
 * the launching intent's imid extra, and hands the body to the presenter, whose reply comes back
 * through showApplyInviteDetail.
 */
package com.belbenia.dingtaokeA.activity.invitation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.selectadress.SelectAddressActivity;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.widget.MyPopupWindow;
import com.superpeer.base_libs.utils.ToastUitl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ApplyInviteActivity extends BaseActivity<ApplyInvitePresenter, ApplyInviteModel>
        implements View.OnClickListener, ApplyInviteContract.View {

    private TextView tvActiveTheme;
    private TextView tvActiveType;
    private TextView tvActiveTime;
    private TextView tvActiveAddress;
    private TextView tvActiveReward;
    private EditText etActiveNote;

    /**
     * location and merchant are filled only by onActivityResult, so both are null in the submitted
     * body until an address has been picked.
     */
    private String location;
    private String merchant;
    /**
     * Starts as an empty string rather than null, so a form saved without picking a time sends an
     * empty time; the picker fills it in yyyy-MM-dd HH:mm form.
     */
    private String start_time="";
    /**
     * Holds the last confirmed reward text; the body's fee is read from tvActiveReward, not from
     * this field.
     */
    private String reward;
    private String desc;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_invite;
    }

    @Override
    public void initPresenter() {
        // Wires this activity as the view and mModel as the model that the presenter uses for
        // applyInvite.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("发布活动");
        setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        setAndroidNativeLightStatusBar(this, true);
        tvActiveTheme = findViewById(R.id.tvActiveTheme);
        tvActiveType = findViewById(R.id.tvActiveType);
        tvActiveTime = findViewById(R.id.tvActiveTime);
        tvActiveAddress = findViewById(R.id.tvActiveAddress);
        tvActiveReward = findViewById(R.id.tvActiveReward);
        etActiveNote = findViewById(R.id.etActiveNote);
        // All five selectors share onClick, which branches on the view id.
        tvActiveTheme.setOnClickListener(this);
        tvActiveType.setOnClickListener(this);
        tvActiveTime.setOnClickListener(this);
        tvActiveAddress.setOnClickListener(this);
        tvActiveReward.setOnClickListener(this);
        TextView conform = setToolBarViewStubText("保存");
        conform.setTextColor(Color.parseColor("#000000"));
        conform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the request from the current screen state: title, type and fee are
                // whatever text those views show, and location, merchant and time come from
                // fields. getStringExtra yields null when the launching intent carried no imid.
                BaseBody baseBody=new BaseBody();
                baseBody.setTitle(tvActiveTheme.getText().toString().trim());
                baseBody.setType(tvActiveType.getText().toString().trim());
                baseBody.setLocation(location);
                baseBody.setMerchant(merchant);
                baseBody.setTime(start_time);
                baseBody.setFee(tvActiveReward.getText().toString().trim());
                baseBody.setDesc(etActiveNote.getText().toString().trim());
                baseBody.setImid(getIntent().getStringExtra("imid"));

                mPresenter.applyInvite(baseBody);
            }
        });
    }

    /**
     * showErrorTip, showLoading and stopLoading have empty bodies, so presenter errors and loading
     * states cause no visible change on this screen.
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

    @Override
    public void onClick(final View v) {
        // A popup is built on every click, even for the time, address and reward cases that never
        // show it. Its positive callback copies the chosen list entry into the clicked view, and
        // the cast holds because only TextViews are registered with this listener.
        final MyPopupWindow myPopupWindow = new MyPopupWindow(ApplyInviteActivity.this, v);
        myPopupWindow.setOnPositive(new MyPopupWindow.OnPositive() {
            @Override
            public void click(View popupView, int position) {
                ((TextView) v).setText(myPopupWindow.getList().get(position));
            }
        });
        switch (v.getId()) {
            case R.id.tvActiveTheme:
                ArrayList<String> list = new ArrayList<>();
                list.add("主题1");
                list.add("主题2");
                list.add("主题3");
                list.add("主题4");
                // The list must be set before showPopupWindow so that the popup displays these
                // entries and getList later returns them; a pick at position 1 writes the second
                // entry into tvActiveTheme.
                myPopupWindow.setNewList(list);
                myPopupWindow.showPopupWindow();
                break;
            case R.id.tvActiveType:
                ArrayList<String> list2 = new ArrayList<>();
                list2.add("类型1");
                list2.add("类型2");
                list2.add("类型3");
                list2.add("类型4");
                myPopupWindow.setNewList(list2);
                myPopupWindow.showPopupWindow();
                break;
            case R.id.tvActiveTime:
                Calendar now = Calendar.getInstance();
                // The picker shows year, month, day, hour and minute but no seconds, and
                // setRangDate puts the start of its range at the current moment.
                new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat sdf =
                                new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        // Choosing 14:30 on the fifth day of the third month gives a string ending
                        // in -03-05 14:30, which is both stored for the request and shown in the
                        // view.
                        start_time = sdf.format(date);
                        tvActiveTime.setText(start_time);
                    }
                })

                        .setType(new boolean[]{true, true, true, true, true, false})
                        .setRangDate(now,null)
                        .build()
                        .show();
                break;
            case R.id.tvActiveAddress:
                // Request code 666 must match the check in onActivityResult.
                startActivityForResult(new Intent(mContext,SelectAddressActivity.class),666);
                break;
            case R.id.tvActiveReward:
                final EditText etReward = new EditText(mContext);
                // TYPE_CLASS_NUMBER asks for a numeric keyboard with no sign or decimal variation.
                etReward.setInputType(InputType.TYPE_CLASS_NUMBER);
                AlertDialog.Builder inputDialog = new AlertDialog.Builder(mContext);
                inputDialog.setTitle("活动奖励").setView(etReward);
                inputDialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button stores and shows the text; the negative
                                // button has a null listener, so it just closes the dialog and
                                // leaves reward unchanged.
                                reward=etReward.getText().toString().trim();
                                tvActiveReward.setText(reward);
                            }
                        }).setNegativeButton("取消", null);
                inputDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and result code 2 must match. Any other result, including a
        // cancel, leaves location, merchant and the address text as they were. The view shows
        // merchant, while location goes only into the request.
        if (requestCode==666&&resultCode==2){
            location = data.getStringExtra("location");
            merchant = data.getStringExtra("merchant");
            tvActiveAddress.setText(merchant);
        }
    }

    @Override
    public void showApplyInviteDetail(BaseBeanResult resultBean) {
        // A reply with no message shows nothing, and the screen stays open either way.
        if (resultBean.getMessage() != null) {
            ToastUitl.showShort(mContext,resultBean.getMessage());
        }
    }
}
