/*
 * Opening screen for business cooperation. During setup it requests the cooperation images and
 * shows them in a horizontal grid once a response with status 1 arrives. Both the commit text and
 * the enter image open the cooperation form. Until the response comes back, the grid has no
 * adapter and shows nothing.
 */
package com.belbenia.dingtaokeA.activity.businessEtiquetteHome;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.businessEtiquette.BusinessEtiquetteActivity;
import com.belbenia.dingtaokeA.activity.businessEtiquetteHome.bean.CooperationImgsBean;
import com.belbenia.dingtaokeA.adapter.ImagesAdapter;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class BusinessEtiquetteHomeActivity extends BaseActivity<BusinessEtiquetteHomePresenter, BusinessEtiquetteHomeModel> implements BusinessEtiquetteHomeContract.View {
    private LinearLayout ll_status;
    private TextView tvCommit;
    private RecyclerView recyclerView;
    private ImagesAdapter imagesAdapter;
    private ImageView ivEnter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_etiquette_home;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        tvCommit = findViewById(R.id.tvCommit);
        recyclerView = findViewById(R.id.recyclerView);
        ll_status = findViewById(R.id.ll_status);
        ivEnter = findViewById(R.id.ivEnter);
        setStatusBarTransparent();
        setAndroidNativeLightStatusBar2(this, true);
        ll_status.setPadding(0, getStatusBarHeight(), 0, 0);

        // With horizontal orientation the span count of 3 is the number of rows, so items fill
        // columns top to bottom. For example, seven images make columns of 0–2 and 3–5, with 6
        // alone in the third column.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.HORIZONTAL, false));

        // The request body has no fields set here.
        BaseBody baseBody = new BaseBody();
        // Sent during initView, so the images load each time this screen is set up.
        mPresenter.getCooperationImgs(baseBody);

        initListener();
    }

    private void initListener() {
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same target as the image listener, so both controls lead to the one form.
                startActivity(BusinessEtiquetteActivity.class);
            }
        });

        ivEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(BusinessEtiquetteActivity.class);
            }
        });
    }

    @Override
    public void showGetCooperationImgs(CooperationImgsBean bean) {
        // A null bean or any status other than 1 leaves the grid empty with no message.
        if (bean != null && bean.getStatus() == 1) {
            // Each successful response builds a fresh adapter from the items and replaces any
            // earlier one.
            imagesAdapter = new ImagesAdapter(bean.getData().getItems());
            recyclerView.setAdapter(imagesAdapter);
        }
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }
}
