/*
 * Shows gift items as rows with an image, a name and a price, and draws a white border around the
 * row whose flag in the Boolean list is true. convert reads the flag at each row's adapter
 * position and grows the list when the row lies past its end. Binding a flagged row records its
 * gift id and position, and clearSelectedStatus resets them. Nothing here sets a flag to true;
 * getList exposes the list for that.
 */
package com.belbenia.dingtaokeA.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.bean.Items;

import java.util.ArrayList;
import java.util.List;

/**
 * One Boolean flag per gift marks the selected row. checkedPosition and checkedGiftID stay at -1
 * until a flagged row is bound, and go back to -1 when the selection is cleared.
 */
public class GiftsSetsAdapter2 extends BaseQuickAdapter<Items, GiftsSetsAdapter2.ViewHolder> {

   private int checkedPosition=-1;
    private List<Boolean> list = new ArrayList<>();

    private int checkedGiftID=-1;

    /**
     * With this constructor the flag list starts empty, and convert pads it as rows are bound.
     */
    public GiftsSetsAdapter2() {
        super(R.layout.item_gifts_sets);
    }

    /**
     * Builds one false flag per item, so flag indexes match adapter positions. Rows bound later
     * get a false flag when they are first drawn.
     */
    public GiftsSetsAdapter2( List<Items> data) {
        super(R.layout.item_gifts_sets, data);
        list = new ArrayList<>();
        for (int i = 0; i <data.size(); i++) {
            list.add(false);
        }
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public int getCheckedGiftID() {
        return checkedGiftID;
    }

    public List<Boolean> getList() {
        return list;
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, Items item) {
        Glide.with(mContext).load(item.getImg()).into(helper.imageView);
        if (item.getName()!=null) {
            helper.tvName.setText(item.getName());
        }
        helper.tvPrice.setText(item.getPrice()+"");

        // Pads the list with false flags up to the row being bound. For example, with an empty
        // list and position 2 this adds three flags, so the get below cannot go out of range.
        while (list.size() <= helper.getAdapterPosition()) {
            list.add(false);
        }
        // The checked fields change only when a flagged row is drawn. If several flags are true,
        // the last flagged row bound wins.
        if (list.get(helper.getAdapterPosition())){
            helper.ll_parent.setBackgroundResource(R.drawable.bg_border_white);
            checkedGiftID=item.getGid();
            checkedPosition=helper.getAdapterPosition();
        }else {
            // Resource 0 removes the border, so a recycled view that once showed the selected row
            // does not keep it.
            helper.ll_parent.setBackgroundResource(0);
        }
    }

    /**
     * Acts only after a flagged row has been bound. It clears that row's flag and redraws the row
     * without its border.
     */
    public void clearSelectedStatus(){
        if (checkedPosition!=-1){
            list.set(checkedPosition,false);
            notifyItemChanged(checkedPosition);
            checkedPosition=-1;
            checkedGiftID=-1;
        }
    }


    @Override
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    class ViewHolder extends BaseViewHolder {
        ImageView imageView;
        TextView tvName,tvPrice;
        LinearLayout ll_parent;

        public ViewHolder(View view) {
            super(view);
            imageView=view.findViewById(R.id.imageView);
            tvName=view.findViewById(R.id.tvName);
            tvPrice=view.findViewById(R.id.tvPrice);
            ll_parent=view.findViewById(R.id.ll_parent);

        }

    }
}
