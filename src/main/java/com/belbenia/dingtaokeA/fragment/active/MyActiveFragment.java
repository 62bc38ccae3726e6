package com.belbenia.dingtaokeA.fragment.active;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.activeDetails.ActiveDetailActivity;
import com.belbenia.dingtaokeA.adapter.MyActiveAdapter;
import com.belbenia.dingtaokeA.bean.Activities;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseFragment;

import java.util.ArrayList;

/**
 * Lists the user's activities filtered by the status given to the constructor. Tapping one opens
 * its detail page.
 */
@SuppressLint("ValidFragment")
public class MyActiveFragment extends BaseFragment<MyActivePresenter, MyActiveModel> implements MyActivityContract.View {


    private RecyclerView recyclerView;
    private MyActiveAdapter myActiveAdapter;
    private int status;

    /**
     * Used when the system makes the fragment again; initView reads status back from the
     * arguments.
     */
    public MyActiveFragment() {
    }

    /**
     * Status is kept in this field and in the argument Bundle, which outlives a re-creation.
     */
    @SuppressLint("ValidFragment")
    public MyActiveFragment(int status) {
        this.status = status;
        Bundle arguments = new Bundle();
        arguments.putInt("status", status);
        setArguments(arguments);
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        myActiveAdapter = new MyActiveAdapter();
        status = getArguments().getInt("status");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(myActiveAdapter);

        myActiveAdapter.setOnItemClickListener(itemClickListener);


        // The first load runs when the view is built. refresh sends the same request again.
        BaseBody body = new BaseBody();
        body.setStatus(status);
        mPresenter.getMyActive(body);
    }

    BaseQuickAdapter.OnItemClickListener itemClickListener=new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // position indexes the adapter data, which setNewData replaces with each result.
            Activities activities= (Activities) adapter.getData().get(position);
            Log.e("aid",activities.getAid()+"");

            Intent intent=new Intent(getActivity(), ActiveDetailActivity.class);
            intent.putExtra("aid",activities.getAid());
            // Request code 6 marks results that come back from the detail page.
            startActivityForResult(intent,6);
        }
    };

    /**
     * Reloads with the same status, so callers outside this fragment can refresh the list.
     */
    public void refresh(){
        BaseBody body = new BaseBody();
        body.setStatus(status);
        mPresenter.getMyActive(body);
    }

    @Override
    public void showMyActiveResult(BaseBeanResult baseBeanResult) {
        // Each result replaces the whole list; nothing is appended.
        ArrayList<Activities> activities = baseBeanResult.getData().getActivities();
        myActiveAdapter.setNewData(activities);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_active;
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
}
