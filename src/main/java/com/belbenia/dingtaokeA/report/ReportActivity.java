/*
 * Shows seven fixed report categories in a three-column grid under a text box, and sends the
 * chosen category, the description and the reported object's ids when submit is tapped. The
 * highlighted category is learned from the adapter's change notifications rather than from a click
 * listener. When a reply arrives its message is toasted, and only status "1" closes the screen;
 * otherwise the user can edit and submit again.
 */
package com.belbenia.dingtaokeA.report;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.report.adapter.ReportTypeListAdapter;
import com.superpeer.base_libs.baserx.RxSchedulers;

import java.util.Arrays;
import java.util.List;

import rx.functions.Func1;

/**
 * 举报：选择举报类型、填写说明后提交。举报对象来自 intent 的 "oid"、"type"、"imid"，
 * 提交时分别放在 id、type、imid，举报类型放在 tag，说明放在 content。
 */
public class ReportActivity extends BaseActivity {
    /**
     * The text of the entry at selectPosition is sent as tag, so reordering or renaming entries
     * changes what the server receives.
     */
    private static final List<String> REPORT_TYPES = Arrays.asList("色情低俗", "政治敏感", "违法犯罪", "广告骚扰", "欺诈骗钱", "侮辱谩骂", "其他");

    private EditText etReportContent;
    private ReportTypeListAdapter reportTypeListAdapter;
    /**
     * 当前选中的类型，适配器高亮的那一项（默认第一项）
     */
    private int selectPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    /**
     * No presenter is used: the report request is made straight from this activity.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setStatusBarColor(this, Color.parseColor("#1b1b1b"));
        setHeadTitle("举报");
        etReportContent = findViewById(R.id.etReportContent);
        RecyclerView rvReportType = findViewById(R.id.rvReportType);
        rvReportType.setLayoutManager(new GridLayoutManager(mContext, 3));
        reportTypeListAdapter = new ReportTypeListAdapter();
        rvReportType.setAdapter(reportTypeListAdapter);
        // The observer is registered after the data is set, so notifications from setNewData
        // cannot move selectPosition.
        reportTypeListAdapter.setNewData(REPORT_TYPES);
        // 适配器点选时先刷新取消高亮的项，最后刷新新选中的项
        reportTypeListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // The positionStart of the last changed range wins: switching from item 0 to item
                // 4 notifies 0, then 4, leaving 4. A value outside 0 to 6 would make
                // REPORT_TYPES.get throw in report.
                selectPosition = positionStart;
            }
        });

        TextView tvSubmit = findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report();
            }
        });
    }

    private void report() {
        BaseBody baseBody = new BaseBody();
        // Missing extras come back as null and are set on the body as null.
        baseBody.setId(getIntent().getStringExtra("oid"));
        baseBody.setType(getIntent().getStringExtra("type"));
        baseBody.setImid(getIntent().getStringExtra("imid"));
        baseBody.setTag(REPORT_TYPES.get(selectPosition));
        // The description is trimmed, and an empty one is sent as an empty string.
        baseBody.setContent(etReportContent.getText().toString().trim());
        mRxManager.add(Api.getInstance()
                .service
                .report(baseBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main())
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        // The message is toasted whatever the status, so a failure reason also
                        // reaches the user.
                        if (baseBeanResult.getMessage() != null) {
                            showShortToast(baseBeanResult.getMessage());
                        }
                        if ("1".equals(baseBeanResult.getStatus())) {
                            finish();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                }));
    }
}
