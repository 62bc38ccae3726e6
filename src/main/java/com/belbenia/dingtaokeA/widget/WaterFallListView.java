/*
 * Shows one list as two side-by-side vertical RecyclerViews, with even overall indices in the
 * first column and odd ones in the second. setNewData replaces both columns and a kept list of all
 * items; addData appends a page, choosing the column for the page's first item from how many items
 * came before it. Taps in either column are turned back into the overall index and passed to a
 * single listener, so the caller can look the item up in getData.
 */
package com.belbenia.dingtaokeA.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.myLiked.adapter.MyLikedListAdapter;
import com.belbenia.dingtaokeA.bean.Covers;

import java.util.ArrayList;
import java.util.List;

public class WaterFallListView extends RelativeLayout
{

    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;
    private MyLikedListAdapter myLikedListAdapter1;
    private MyLikedListAdapter myLikedListAdapter2;
    private OnItemClickListener onItemClickListener;
    /**
     * All items in overall order, made by setNewData and extended by addData; its size decides how
     * the next page is split.
     */
    private List<Covers> data;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }



    public WaterFallListView(Context context)
    {
        super(context);
        // Both constructors run the same setup so the view works when built in code or inflated
        // from XML.
        init(context);
    }

    public WaterFallListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * init
     * @param context  context
     */
    private void init(Context context) {
        // 1.This view's XML layout
        LayoutInflater.from(context).inflate(R.layout.water_fall_list_view, this, true);
        // 2.find view by id
        recyclerView1 = findViewById(R.id.recyclerView1);
        recyclerView2 = findViewById(R.id.recyclerView2);
        // 3,set layoutManager
        recyclerView1.setLayoutManager(new LinearLayoutManager(context));
        recyclerView2.setLayoutManager(new LinearLayoutManager(context));
        // 4,set adapter
        myLikedListAdapter1 = new MyLikedListAdapter();
        // Each column has its own adapter instance, so the two halves hold separate lists.
        recyclerView1.setAdapter(myLikedListAdapter1);
        myLikedListAdapter2 = new MyLikedListAdapter();
        recyclerView2.setAdapter(myLikedListAdapter2);
        // 5,init listener
        initListener();
    }

    /**
     * init listener
     */
    private void initListener() {
        myLikedListAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                if (onItemClickListener != null)
                {
                    // Left column position p holds overall item 2p; for example its third row,
                    // p=2, is item 4.
                    onItemClickListener.click(view,position*2);
                }
            }
        });
        myLikedListAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                if (onItemClickListener != null)
                {
                    // Right column position p holds overall item 2p+1; for example p=2 is item 5.
                    onItemClickListener.click(view,position*2+1);
                }
            }
        });
    }


    /**
     * Listener
     */
    public interface OnItemClickListener{
        void click(View view,int position);
    }


    /**
     * set data
     * @param coverList
     */
    public void setNewData(List<Covers> coverList)
    {
        // data is a new list holding the same items, so the caller's list object is not the one
        // later extended by addData.
        data=new ArrayList<>();
        data.addAll(coverList);
        List<Covers> mDataList1 = new ArrayList<>();
        List<Covers> mDataList2 = new ArrayList<>();
        // Example: items A, B, C, D, E give left A, C, E and right B, D.
        for (int i = 0; i < coverList.size(); i++) {
            if (i % 2 == 0) {
                mDataList1.add(coverList.get(i));
            } else {
                mDataList2.add(coverList.get(i));
            }
        }
        myLikedListAdapter1.setNewData(mDataList1);
        myLikedListAdapter2.setNewData(mDataList2);
    }

    /**
     * add data
     * @param coverList
     */
    public void addData(List<Covers> coverList)
    {
        // Requires setNewData to have run first, since data is created there.
        data.addAll(coverList);
        List<Covers> mDataList1=new ArrayList<>();
        List<Covers> mDataList2=new ArrayList<>();
        // column of the first new item depends on the count before this page
        if ((data.size() - coverList.size())%2==0){
            for (int i = 0; i < coverList.size(); i++) {
                if (i % 2 == 0) {
                    mDataList1.add(coverList.get(i));
                } else {
                    mDataList2.add(coverList.get(i));
                }
            }
        }else{
            for (int i = 0; i < coverList.size(); i++) {
                if (i % 2 == 1) {
                    mDataList1.add(coverList.get(i));
                } else {
                    mDataList2.add(coverList.get(i));
                }
            }
        }
        // The adapters' addData appends to their lists, so earlier rows stay in place.
        myLikedListAdapter1.addData(mDataList1);
        myLikedListAdapter2.addData(mDataList2);
    }

    /**
     * Returns the kept list itself rather than a copy; indices passed to the click listener map
     * straight into it.
     */
    public List<Covers> getData() {
        return data;
    }

}
