/*
 * Collects a party form and sends it either as a new public party or, when the Intent carries an
 * "imid" extra, as an invitation to that one user. Field values come from the widgets, from two
 * result screens (address with request code 666, reward with 555), and from an "Info" event on
 * mRxManager that fills the subject. A publish tap validates the form, builds a BaseBody whose
 * field names depend on the mode, and hands it to the presenter, which calls back
 * showPublishDetail or showBothPublishDetail. On status "1", either callback shows a toast and
 * finishes the screen; the public path also posts a list refresh event.
 */
package com.belbenia.dingtaokeA.activity.partypublish;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.editinfo.EditInfoActivity;
import com.belbenia.dingtaokeA.activity.selectReward.SelectRewardActivity;
import com.belbenia.dingtaokeA.activity.selectadress.SelectAddressActivity;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.widget.ChangeTimePopwindow;
import com.belbenia.dingtaokeA.widget.CustomTimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import rx.functions.Action1;

public class PartyPublishActivity extends BaseActivity<PartyPublishPresenter, PartyPublishModel> implements PartyPublishContract.View {

    private TextView tvStartTime;
    private TextView tvSubject;
    private Switch tool_switch;
    private EditText etDesc;
    private EditText etMembers;
    private ImageView ivCut;
    private ImageView ivPlus;
    private TextView tvPublish;
    private TextView tvAddress;
    private TextView tvReward;
    /**
     * subject, start_time and members are reassigned from the widget text on each publish tap.
     */
    private String subject = "";
    private String start_time = "";
    /**
     * lat, lng, location and merchant are filled only by the address screen result; merchant also
     * serves as the check that an address was picked.
     */
    private String lat = "";
    private String lng = "";
    private String location;
    private String merchant;
    private String members = "";
    /**
     * Sent as the string "true" or "false"; only the switch listener changes it.
     */
    private boolean is_anonymous = false;
    private String desc = "";
    private String reward;
    /**
     * Member count, starting at 1 and kept between 1 and 99 by the plus and minus buttons and the
     * text watcher's cap. The request sends the etMembers text, not this value.
     */
    private int number = 1;
    private View viewLine;
    private LinearLayout ll_anonymous;
    private LinearLayout ll_invitationCount;
    private View viewLine2;
    private TextView tvWordNum;
    private LinearLayout ll_selectRose;
    private ImageView ivRose;
    /**
     * A non-empty value selects the invitation request on publish.
     */
    private String imid;
    /**
     * Formats the chosen start Date for both request types, with the hour in 24-hour form, so 7:30
     * pm gives 19:30:00.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Set only by the time picker callback. Publish formats it, so it has to be set once the time
     * label has text.
     */
    private Date startDate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_party_publish;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        setAndroidNativeLightStatusBar(this, true);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvSubject = findViewById(R.id.tvSubject);
        tool_switch = findViewById(R.id.tool_switch);
        etDesc = findViewById(R.id.etDesc);
        etMembers = findViewById(R.id.etMembers);
        ivCut = findViewById(R.id.ivCut);
        ivPlus = findViewById(R.id.ivPlus);
        tvPublish = findViewById(R.id.tvPublish);
        tvAddress = findViewById(R.id.tvAddress);
        tvReward = findViewById(R.id.tvReward);
        viewLine = findViewById(R.id.viewLine);
        ll_anonymous = findViewById(R.id.ll_anonymous);
        ll_invitationCount = findViewById(R.id.ll_invitationCount);
        viewLine2 = findViewById(R.id.viewLine2);
        tvWordNum = findViewById(R.id.tvWordNum);
        ll_selectRose = findViewById(R.id.ll_selectRose);
        ivRose = findViewById(R.id.ivRose);
        //不可输入
        etMembers.setEnabled(false);
        // Since the field is disabled, its text changes only through the plus and minus handlers.
        etMembers.setTextColor(Color.parseColor("#333333"));
        // Listeners and the event subscription are set up before the mode check, so the invitation
        // branch below only disables or hides views on top of them.
        initListener();
        initRxBus();
        //带imid时为邀请模式，隐藏人数与匿名设置
        if (getIntent().hasExtra("imid")) {
            // Only the presence of the extra switches the layout here, while the publish tap tests
            // whether imid is empty.
            imid = getIntent().getStringExtra("imid");
            ivCut.setEnabled(false);
            ivPlus.setEnabled(false);
            etMembers.setEnabled(false);
            ll_anonymous.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            ll_invitationCount.setVisibility(View.GONE);
            viewLine2.setVisibility(View.GONE);
        }
    }


    private void initRxBus() {
        // Text posted under "Info" on mRxManager becomes the subject label, which the publish tap
        // reads back as the subject.
        mRxManager.on("Info", new Action1<String>() {
            @Override
            public void call(String s) {
                tvSubject.setText(s);
            }
        });
    }

    private void initListener() {
        //聚会主题
        tvSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is requested here; the subject label is updated only by the "Info"
                // event.
                Intent intent = new Intent(mContext, EditInfoActivity.class);
                intent.putExtra("editName", "聚会主题");
                startActivity(intent);
            }
        });
        //聚会时间
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's range starts at the current time, and null leaves the end of the
                // range open.
                Date currentDate = new Date(System.currentTimeMillis());
                CustomTimePicker customDatePicker = new CustomTimePicker(mContext);
                customDatePicker.setRangeDate(currentDate, null);
                customDatePicker.setSubmitClickListener(new CustomTimePicker.SubmitClickListener() {
                    @Override
                    public void click(Date date, String time, View view) {
                        // The Date and the label are set together here; publish checks the label
                        // but formats startDate.
                        startDate = date;
                        tvStartTime.setText(time);
                    }
                });
                customDatePicker.build();
                customDatePicker.show();
            }
        });
        //聚会地点
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SelectAddressActivity.class);
                // Request code 666 is matched in onActivityResult together with result code 2.
                startActivityForResult(intent, 666);
            }
        });
        //是否匿名聚会
        tool_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                is_anonymous = isChecked;
            }
        });
        etMembers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text leaves number as it was. Values above 99 are written back as "99",
                // which runs this watcher again and parses 99; for example, "120" becomes "99" and
                // number ends at 99.
                if (s != null) {
                    if (!"".equals(s.toString())) {
                        if (99 < Integer.parseInt(String.valueOf(s))) {
                            etMembers.setText("99");
                            number = 99;
                        } else {
                            number = Integer.parseInt(s.toString());
                        }
                    }
                }
            }
        });
        //人数增加
        ivPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caps at 99: from 98 a tap gives 99 and the text "99", and further taps do
                // nothing. The setText also runs the text watcher, which parses the same value.
                if (number < 99) {
                    number += 1;
                    etMembers.setText(String.valueOf(number));
                }
            }
        });
        //人数减少
        ivCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Floor of 1: from 2 a tap gives 1, and at 1 nothing changes.
                if (number > 1) {
                    number -= 1;
                    etMembers.setText(String.valueOf(number));
                }
            }
        });
        //选择玫瑰
        ll_selectRose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 555 is matched in onActivityResult, which also requires result code
                // 555.
                startActivityForResult(SelectRewardActivity.class, 555);
            }
        });
        //发布聚会
        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read from the widgets at tap time, so the latest edits are the ones
                // sent.
                subject = tvSubject.getText().toString().trim();
                start_time = tvStartTime.getText().toString().trim();
                members = etMembers.getText().toString().trim();
                String desc = etDesc.getText().toString().trim();
                // Checks run in this order, and the first failure shows its toast and stops:
                // subject, time label, merchant, members text, reward. Merchant and reward are set
                // only by the result screens, so typing cannot satisfy them.
                if (TextUtils.isEmpty(subject)) {
                    showShortToast("请输入聚会标题");
                    return;
                }
                if (TextUtils.isEmpty(start_time)) {
                    showShortToast("请选择聚会时间");
                    return;
                }
                if (TextUtils.isEmpty(merchant)) {
                    showShortToast("请选择聚会地点");
                    return;
                }
                if (TextUtils.isEmpty(members)) {
                    showShortToast("请选择聚会人数");
                    return;
                }
                if (TextUtils.isEmpty(reward)) {
                    showShortToast("请填写活动奖励");
                    return;
                }
                BaseBody bean = new BaseBody();
                // An empty or null imid sends a public party with members and the anonymity flag.
                // Otherwise an invitation is sent using title and time keys instead of subject and
                // start_time, without members or anonymity.
                if (TextUtils.isEmpty(imid)) { //发布聚会
                    bean.setSubject(subject);
                    bean.setStart_time(simpleDateFormat.format(startDate));
                    bean.setLocation(location);
                    bean.setMerchant(merchant);
                    bean.setMembers(members);
                    bean.setAward(reward);
                    bean.setDesc(desc);
                    bean.setIs_anonymous(String.valueOf(is_anonymous));
                    bean.setLng(lng);
                    bean.setLat(lat);
                    mPresenter.publishParty(bean);
                } else { //向指定用户发起邀请
                    bean.setImid(imid);
                    bean.setTitle(subject);
                    bean.setAward(reward);
                    bean.setLocation(location);
                    bean.setMerchant(merchant);
                    bean.setTime(simpleDateFormat.format(startDate));
                    bean.setDesc(desc);
                    bean.setLng(lng);
                    bean.setLat(lat);
                    mPresenter.publishBothParty(bean);
                }
            }
        });
        //监听聚会描述
        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over a fixed 50; for example, 12 characters
                // give "12/50". The length is not limited here.
                tvWordNum.setText(s.toString().length() + "/" + 50);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs both its request code and the result code its screen returns. data is
        // read without a null check, so those screens must return an Intent.
        if (requestCode == 666 && resultCode == 2) {
            location = data.getStringExtra("location");
            merchant = data.getStringExtra("merchant");
            lat = data.getStringExtra("lat");
            lng = data.getStringExtra("lng");
            tvAddress.setText(merchant);
        }
        if (requestCode == 555 && resultCode == 555) {
            reward = data.getStringExtra("reward");
            tvReward.setText(reward);
            // A null reward leaves the icon's visibility unchanged, and the publish check then
            // still fails on the empty reward.
            if (reward != null) {
                ivRose.setVisibility(View.VISIBLE);
            }
        }
    }



    /**
     * Opens the date popup anchored at the bottom of the start time label, seeded with today's
     * year, month and day. The chosen date sets start_time as year-month-day and rewrites the
     * label; startDate is left as is.
     */
    private String[] selectDate() {
        final String[] time = new String[10];


        ChangeTimePopwindow timePopwindow = new ChangeTimePopwindow(this);
        timePopwindow.setDate(getYear(), getMonth(), getDay());

        timePopwindow.showAtLocation(tvStartTime, Gravity.BOTTOM, 0, 0);
        timePopwindow.setBirthdayListener(new ChangeTimePopwindow.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day) {
                start_time = year + "-" + month + "-" + day;
                tvStartTime.setText(month + "月" + day + "日" + year);

            }
        });
        return time;
    }

    public String getYear() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR) + "";
    }

    public String getMonth() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added: March gives 2 and the method returns "3".
        return (cal.get(Calendar.MONTH) + 1) + "";
    }

    public String getDay() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.DAY_OF_MONTH) + "";
    }

    @Override
    public void showErrorTip(String msg) {
    }

    @Override
    public void showPublishDetail(BaseBeanResult bean) {
        // A null result or status does nothing; any exception while handling the result is printed
        // and swallowed.
        try {
            if (bean != null && bean.getStatus() != null) {
                // Status "1" means success: an empty string is posted under "PartyListFragment" on
                // mRxManager, then a toast is shown and the screen finishes. Other statuses show
                // the server message when there is one.
                if ("1".equals(bean.getStatus())) {
                    //发布聚会成功，刷新数据
                    mRxManager.post("PartyListFragment", "");
                    showShortToast("发布成功");
                    finish();
                } else {
                    if (bean.getMessage() != null) {
                        showShortToast(bean.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showBothPublishDetail(BaseBeanResult bean) {
        // Handles invitations the same way as showPublishDetail, except that success posts no list
        // refresh event.
        try {
            if (bean != null && bean.getStatus() != null) {
                if ("1".equals(bean.getStatus())) {
                    //邀请成功
                    showShortToast("邀请成功");
                    finish();
                } else {
                    if (bean.getMessage() != null) {
                        showShortToast(bean.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void stopLoading() {
    }

}
