/*
 * Binds a list of Friends into rows that show an avatar, a nickname, a "VIP" level and a group
 * header. It also indexes each group key (the item's pinyin value) to the first row of its group.
 * setNewData builds that index and the ordered key list once per data set, and getLetterPosition
 * reads the index back. convert repeats the same adjacent-key test on each row to decide whether
 * to show the header. The index only lines up with the headers while equal keys sit next to each
 * other in the data.
 */
package com.belbenia.dingtaokeA.fragment.contractList.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.bean.Friends;
import com.belbenia.dingtaokeA.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContractListAdapter extends BaseQuickAdapter<Friends, ContractListAdapter.ViewHolder> {

    private HashMap<String, Integer> letterIndexes;//存储 “ABCDEFG”等首字母和对应在列表的位置

    /**
     * Group keys in list order, with one entry for each start of a run of equal keys; exposed
     * through getList_right.
     */
    private List<String> list_right;

    public List<String> getList_right() {
        return list_right;
    }

    public ContractListAdapter() {
        super(R.layout.item_friends_list);
    }

    @Override
    public void setNewData(@Nullable List<Friends> data) {
        super.setNewData(data);
        // Both structures are rebuilt here, so getLetterPosition and getList_right have nothing to
        // read until this runs. A key starts a group when it differs from the previous item's key,
        // and the first item is compared with the empty string. For the keys 客服, A, A, B this
        // gives 客服→0, A→1, B→3 and list_right [客服, A, B]. A key that comes back after a gap is
        // added to list_right again, and its position in the map is overwritten with the later
        // index.
        list_right = new ArrayList<>();
        letterIndexes = new HashMap<>();
        String currentLetter = null;
        String firstLetter = null;
        for (int i = 0; i < data.size(); i++) {
            if ("客服".equals(data.get(i).getPinyin())){
                if (i>=1){
                    currentLetter = data.get(i-1).getPinyin();
                }else {
                    currentLetter = "";
                }
                firstLetter = data.get(i).getPinyin();
                if (!TextUtils.equals(firstLetter,currentLetter)){
                    letterIndexes.put(data.get(i).getPinyin(), i);
                    list_right.add(data.get(i).getPinyin());
                }
                continue;
            }
            firstLetter = data.get(i).getPinyin();
            if (i>=1){
                currentLetter = data.get(i-1).getPinyin();
            }else {
                currentLetter = "";
            }
            if (!TextUtils.equals(firstLetter,currentLetter)){
                letterIndexes.put(data.get(i).getPinyin(), i);
                list_right.add(data.get(i).getPinyin());
            }
        }
    }

    public int getLetterPosition(String letter) {
        // Returns -1 for any key that never started a group.
        Integer integer = letterIndexes.get(letter);
        if (integer == null) {
            return -1;
        } else {
            return integer;
        }
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, final Friends item) {
        if (item.getAvatar() != null)
            Glide.with(mContext).load(item.getAvatar()).into(helper.ivAvatar);
        if (item.getNick() != null)
            helper.tvUserName.setText(item.getNick());
        if (item.getLevel() != null) {
            helper.tvUserLevel.setText("VIP"+item.getLevel());
        }
        String currentLetter = null;
        String firstLetter = null;
        // Uses the same previous-key test as setNewData, so the visible headers line up with the
        // recorded group starts. getAdapterPosition is used directly as the index into getData().
        firstLetter = getData().get(helper.getAdapterPosition()).getPinyin();
        if (helper.getAdapterPosition()>=1){
            currentLetter = getData().get(helper.getAdapterPosition()-1).getPinyin();
        }else {
            currentLetter = "";
        }
        if (!TextUtils.equals(firstLetter,currentLetter)){
            helper.tv_item_city_listview_letter.setVisibility(View.VISIBLE);
            helper.tv_item_city_listview_letter
                    .setText(firstLetter);
        }else{
            helper.tv_item_city_listview_letter.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends BaseViewHolder {
        CircleImageView ivAvatar;
        TextView tvUserName;
        TextView tvUserLevel;
        TextView tv_item_city_listview_letter;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvUserLevel = itemView.findViewById(R.id.tvUserLevel);
            tv_item_city_listview_letter = itemView.findViewById(R.id.tv_item_city_listview_letter);
            // Avatar taps go to the adapter's item-child click listener, not to the row click.
            addOnClickListener(R.id.ivAvatar);
        }
    }
}
