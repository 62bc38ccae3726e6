/*
 * Builds a bottom sheet for sending a gift to the user whose IM id is passed in. The constructor
 * starts a balance request, reads the cached gift list JSON stored under "GIFTINFO" and cuts it
 * into pages of eight. Each page appears as a four-column RecyclerView grid inside a ViewPager,
 * with one indicator dot per page. Item clicks record a selection in the page adapters; the send
 * button looks that selection up across all of them and calls sendGift, and a successful reply
 * dismisses the sheet and reports the gift to OnSentGiftCallBack. The passed Context must be an
 * Activity, because the layout is inflated through a cast to one.
 */
package com.belbenia.dingtaokeA.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.chat.ChatActivity;
import com.belbenia.dingtaokeA.activity.recharge.RechargeActivity;
import com.belbenia.dingtaokeA.adapter.GiftsSetsAdapter2;
import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.bean.Items;
import com.belbenia.dingtaokeA.constant.Constants;
import com.belbenia.dingtaokeA.utils.DemoHelper;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.superpeer.base_libs.baserx.RxManager;
import com.superpeer.base_libs.baserx.RxSchedulers;
import com.superpeer.base_libs.utils.PreferencesUtils;
import com.superpeer.base_libs.utils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class GiftsPopupWindow2 {



    /**
     * Eight gifts per page, laid out in LineSize columns, gives two rows of four.
     */
    private static final int pageSize=8;
    private static final int LineSize=4;
    private RxManager mRxManage;
    private String toImId;
    private Context context;
    private TextView tvBalance;
    private List<GiftsSetsAdapter2> giftsSetsAdapter2List;
    private QMUIBottomSheet qmuiBottomSheet;
    /**
     * Set by getInstance and returned by show().
     */
    private static volatile GiftsPopupWindow2 giftsPopupWindow2;

    private OnSentGiftCallBack onSentGiftCallBack;

    public void setOnSentGiftCallBack(OnSentGiftCallBack onSentGiftCallBack) {
        this.onSentGiftCallBack = onSentGiftCallBack;
    }

    /**
     * Each call builds a fresh instance, replacing the one held in the static field.
     */
    public static GiftsPopupWindow2 getInstance(Context context, String id) {
        giftsPopupWindow2=new GiftsPopupWindow2(context,id);
        return giftsPopupWindow2;
    }

    public GiftsPopupWindow2(Context cx, String id) {
        this.context=cx;
        toImId = id;
        this.mRxManage=new RxManager();
        // The balance request is asynchronous; its reply writes into tvBalance, which is assigned
        // further down in this constructor.
        getAccount();
        final List<List<Items>> lists=new ArrayList<>();
        String giftPagerInfo = PreferencesUtils.getString(context, "GIFTINFO", "");

        // An empty or missing preference skips paging entirely and leaves lists empty, so the
        // pager has no pages and the indicator is hidden.
        if (!TextUtils.isEmpty(giftPagerInfo)) {
            ArrayList<Items> items =
                    new Gson().fromJson(giftPagerInfo, BaseBeanResult.class).getData().getItems();
            //填充数据
            int pageCount=items.size()/ GiftsPopupWindow2.pageSize+1;

            if (items.size() % GiftsPopupWindow2.pageSize == 0) {
                pageCount=pageCount-1;
            }

            // startPage stays 0, so page i starts at item i*8.
            int startPage=0;
            for (int i=0;i<pageCount;i++){

                // Only the last page can be short. With 20 items, page 2 starts at 16 and takes 20
                // % 8 = 4 items, ending at 20; with 16 items it takes a full eight.
                if (i==pageCount-1){
                    if (items.size() % GiftsPopupWindow2.pageSize == 0) {
                        int start= startPage+i* GiftsPopupWindow2.pageSize;
                        // subList returns a view over items, so the pages share the parsed list
                        // rather than copying it.
                        List<Items> items1 = items.subList(start, start + GiftsPopupWindow2.pageSize);
                        lists.add(items1);
                    }else {
                        int start= startPage+i* GiftsPopupWindow2.pageSize;

                        List<Items> items1 = items.subList(start, start + items.size() % GiftsPopupWindow2.pageSize);
                        lists.add(items1);
                    }
                }else{
                    int start= startPage+i* GiftsPopupWindow2.pageSize;

                    List<Items> items1 = items.subList(start, start + GiftsPopupWindow2.pageSize);
                    lists.add(items1);
                }

                Log.e("lists",""+lists.get(i).size());
            }
        }


        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.bottom_sheet_gifts, null);
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        final LinearLayout ll_indicator = view.findViewById(R.id.ll_indicator);
        View indicator = view.findViewById(R.id.indicator);
        TextView tvSent = view.findViewById(R.id.tvSent);
        LinearLayout llRecharge= view.findViewById(R.id.ll_intentRecharge);
        LinearLayout llMessage= view.findViewById(R.id.ll_message);
        TextView tvKeFu= view.findViewById(R.id.tvKeFu);
        tvBalance= view.findViewById(R.id.tvBalance);

        //已添加好友隐藏发私信按钮
        if (DemoHelper.getInstance().getContactList().containsKey(id)){
            llMessage.setVisibility(View.GONE);
        }else {
            llMessage.setVisibility(View.VISIBLE);
        }

        //判断是否需要指示页
        if (lists.size() > 1) {
            // Dots are only added for two or more pages. Each of the lists.size()-1 added dots
            // copies the layout params of the indicator view so that they match it.
            ll_indicator.setVisibility(View.VISIBLE);
            for (int i = 0; i < lists.size() - 1; i++) {
                View v = new View(context);
                v.setLayoutParams(indicator.getLayoutParams());
                v.setBackgroundResource(R.drawable.shape_indicator_normol);
                ll_indicator.addView(v);
            }
        } else {
            ll_indicator.setVisibility(View.GONE);
        }
        // Keeping every page offscreen means no page is destroyed after it is created, so each
        // page's adapter stays in giftsSetsAdapter2List and the send button can search all of
        // them.
        viewPager.setOffscreenPageLimit(lists.size());
        giftsSetsAdapter2List=new ArrayList<>();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return lists.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                RecyclerView recyclerView=new RecyclerView(context);
                recyclerView.setLayoutManager(new GridLayoutManager(context,GiftsPopupWindow2.LineSize));
                final GiftsSetsAdapter2 giftsSetsAdapter2 = new GiftsSetsAdapter2(lists.get(position));
                // Each created page registers its adapter here; this list is the only place where
                // the click and send handlers find the other pages' selections.
                giftsSetsAdapter2List.add(giftsSetsAdapter2);
                giftsSetsAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Clearing every page's selection before marking this one lets a new pick
                        // replace an earlier one on any page. getList holds one flag per item, and
                        // the flag for the clicked position is set true.
                        for (int i = 0; i < giftsSetsAdapter2List.size(); i++) {
                             giftsSetsAdapter2List.get(i).clearSelectedStatus();
                        }
                        giftsSetsAdapter2.getList().set(position, true);
                        giftsSetsAdapter2.notifyItemChanged(position);
                    }
                });
                recyclerView.setAdapter(giftsSetsAdapter2);
                container.addView(recyclerView);
                return recyclerView;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < ll_indicator.getChildCount(); i++) {
                    ll_indicator.getChildAt(i).setBackgroundResource(R.drawable.shape_indicator_normol);
                }
                // After all dots are reset to the normal drawable, the dot at the selected page
                // index is highlighted.
                ll_indicator.getChildAt(position).setBackgroundResource(R.drawable.shape_indicator_select);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        tvSent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int giftId = -1;
                Items item=null;
                // getCheckedGiftID returns -1 when a page has nothing checked. If several pages
                // report a gift, the last one scanned supplies both giftId and item.
                for (int i = 0; i < giftsSetsAdapter2List.size(); i++) {
                    if (giftsSetsAdapter2List.get(i).getCheckedGiftID() != -1) {
                        giftId = giftsSetsAdapter2List.get(i).getCheckedGiftID();

                        item = giftsSetsAdapter2List.get(i).getItem(giftsSetsAdapter2List.get(i).
                                getCheckedPosition());

                    }
                }


                // If giftId is still -1, no page had a selection, so the user is prompted to
                // choose a gift instead of a request being sent.
                if (giftId == -1) {
                    ToastUitl.showShort(context,"请选择礼物");
                } else {
                    sentGift(giftId,item);
                }
            }
        });

        llRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, RechargeActivity.class));
            }
        });
        tvKeFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String kefuImId = PreferencesUtils.getString(context, "KEFUIMID","");
                // The chat opens only when a non-empty id is stored under "KEFUIMID"; otherwise
                // the tap does nothing.
                if (!TextUtils.isEmpty(kefuImId)) {
                    context.startActivity(new Intent(context, ChatActivity.class).putExtra("userId", kefuImId));
                }
            }
        });
        qmuiBottomSheet = new QMUIBottomSheet(context);
        qmuiBottomSheet.setContentView(view);
    }

    /**
     * Posts the recipient's IM id and the gift id, and the map step passes the reply through
     * unchanged. Status "1" counts as success: the sheet closes and the callback receives the
     * recipient and the chosen Items. Any other status shows the server message when there is one.
     * Exceptions inside the handler and request errors are swallowed.
     */
    private void sentGift(final int giftID,final Items  item){
        BaseBody baseBody=new BaseBody();
        baseBody.setImid(toImId);
        baseBody.setGiftID( giftID);
        mRxManage.add(Api.getInstance().service.sendGift(baseBody).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult homeBeanResult) {
                return homeBeanResult;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main())
                .subscribe(new RxSubscriber<BaseBeanResult>(context, false) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        try {
                            if ("1".equals(baseBeanResult.getStatus())) {
                                ToastUitl.showShort(context, "赠送成功");
                                dismiss();
                                //发送自定义礼物消息
                                if(onSentGiftCallBack!=null){
                                    onSentGiftCallBack.successful(toImId,item);
                                }
                            } else {
                                if (baseBeanResult.getMessage() != null)
                                    ToastUitl.showShort(context, baseBeanResult.getMessage());
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    /**
     * Only a non-null reply with status "1" updates the balance label; anything else, including an
     * error, leaves the label as it was inflated.
     */
    private void getAccount() {

        mRxManage.add(Api.getInstance().service.getAccount().map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult homeBeanResult) {
                return homeBeanResult;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main())
                .subscribe(new RxSubscriber<BaseBeanResult>(context, false) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        if (baseBeanResult==null)
                            return;
                        if ("1".equals(baseBeanResult.getStatus())){
                            tvBalance.setText("余额："+baseBeanResult.getData().getAmount());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    public GiftsPopupWindow2 show() {
        // The sheet is not shown when the recipient is the current user, whose id is stored under
        // Constants.IMID. In either case the static instance is returned for chaining.
        if (!toImId.equals(PreferencesUtils.getString(context, Constants.IMID, ""))){
            qmuiBottomSheet.show();
        }
        return giftsPopupWindow2;
    }

    public void dismiss(){
        qmuiBottomSheet.dismiss();
    }

    public interface OnSentGiftCallBack {
        void successful(String toID, Items item);
    }
}
