/*
 * Shows a list of strings as round buttons where only one is selected at a time. A Boolean list
 * parallel to the data holds the selected flags. setNewData resets the selection to the first
 * item. Each click moves the selection to the clicked row and redraws the rows that changed.
 * convert colours each button from its flag.
 */
package com.belbenia.dingtaokeA.report.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

import java.util.ArrayList;
import java.util.List;

public class ReportTypeListAdapter extends BaseQuickAdapter<String, ReportTypeListAdapter.ViewHolder> {
    //true:颜色反色，false:正常
    private List<Boolean> list;

    public ReportTypeListAdapter() {
        super(R.layout.item_qmbtn);
    }

    @Override
    public void setNewData(@Nullable List<String> data) {
        // Flags are rebuilt to match the new data with only the first item selected, so three
        // strings give [true, false, false]; this runs before super so that convert finds a flag
        // for every row.
        list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                list.add(true);
            } else {
                list.add(false);
            }
        }
        super.setNewData(data);
    }

    /**
     * 设置QMUIRoundButton的背景色和边框色
     */
    private void setBgColorForQMUIRB(QMUIRoundButton rB, int value) {
        // The button background must be a QMUIRoundButtonDrawable or this cast throws.
        QMUIRoundButtonDrawable bd = (QMUIRoundButtonDrawable) rB.getBackground();
        ColorStateList csl = ColorStateList.valueOf(value);
        bd.setBgData(csl);
        // The 1-pixel border uses the fill colour, so no separate outline shows.
        bd.setStrokeData(1, csl);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, String item) {
        helper.qmBtn.setText(item);
        // The flag index is the adapter position, so flags must stay aligned with data; the
        // selected row gets dark text on grey.
        if (list.get(helper.getAdapterPosition())) {
            helper.qmBtn.setTextColor(Color.parseColor("#333333"));
            setBgColorForQMUIRB(helper.qmBtn, Color.parseColor("#ACACAC"));
        } else {
            helper.qmBtn.setTextColor(Color.parseColor("#FFFFFF"));
            setBgColorForQMUIRB(helper.qmBtn, Color.parseColor("#424243"));
        }
    }

    class ViewHolder extends BaseViewHolder {

        QMUIRoundButton qmBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            qmBtn = itemView.findViewById(R.id.qmBtn);
            qmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every selected row is cleared and redrawn before the clicked row is set,
                    // which leaves exactly one row selected.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i)) {
                            list.set(i, false);
                            notifyItemChanged(i);
                        }
                    }
                    list.set(getLayoutPosition(), true);
                    notifyItemChanged(getLayoutPosition());
                }
            });
        }

    }


}
