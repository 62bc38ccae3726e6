/*
 * Wraps the pickerview library's single-column options picker around a list of strings. It uses a
 * custom layout with finish and cancel buttons and a label that mirrors the current choice. The
 * constructor only configures the builder: build() must run before show(), and setList updates the
 * visible picker only once build() has run. On finish, the chosen index and its string go to the
 * SubmitClickListener when one is set.
 */
package com.belbenia.dingtaokeA.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.utils.GetVirtualKeyHeight;

import java.util.List;

public class CustomStringPicker {


    public interface SubmitClickListener{
        void click(int position, String string, View v);
    }

    private Context context;
    private List<String> list;
    /**
     * Null until build() runs.
     */
    private OptionsPickerView optionsPickerView;
    private TextView tv_finish;
    private TextView iv_cancel;
    private TextView tv_selectTime;
    private OptionsPickerBuilder optionsPickerBuilder;
    private SubmitClickListener submitClickListener;

    public List<String> getList() {
        return list;
    }

    /**
     * Before build() the list is only stored for build() to use; afterwards it is also pushed to
     * the live picker.
     */
    public void setList(List<String> list) {
        this.list = list;
        if(optionsPickerView!=null){
            optionsPickerView.setPicker(list);
        }
    }

    public void setSubmitClickListener(SubmitClickListener submitClickListener) {
        this.submitClickListener = submitClickListener;
    }

    public CustomStringPicker(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        initView();
    }

    private void initView() {



        // Only options1 matters because there is one column. The string is read from the current
        // list field, so a list swapped in by setList is the one used.
        optionsPickerBuilder = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if(submitClickListener!=null){
                    submitClickListener.click(options1,list.get(options1),v);
                }
            }
        });

        // Keeps the label in step with the wheel while the user scrolls.
        optionsPickerBuilder.setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                //返回的分别是三个级别的选中位置
                tv_selectTime.setText(list.get(options1));
            }

        });

        optionsPickerBuilder.setLayoutRes(R.layout.item_string_selecter, new CustomListener() {

            @Override
            public void customLayout(View v) {

                LinearLayout ll_keyboard = v.findViewById(R.id.ll_keyboard);
                tv_finish = v.findViewById(R.id.tv_finish);
                iv_cancel = v.findViewById(R.id.iv_cancel);
                tv_selectTime = v.findViewById(R.id.tv_selectTime);
                // The bottom padding equals the navigation bar height, so the buttons clear the
                // virtual keys.
                ll_keyboard.setPadding(0, 0, 0, GetVirtualKeyHeight.getNavigationBarHeightIfRoom(context));

                //默认选择第一个
                tv_selectTime.setText(list.get(0));
                tv_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData reports the current selection through the
                        // OnOptionsSelectListener given to the builder, and only then is the
                        // picker dismissed.
                        optionsPickerView.returnData();
                        optionsPickerView.dismiss();
                    }
                });

                iv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsPickerView.dismiss();
                    }
                });
            }
        });
    }

    public void show(){
        optionsPickerView.show();
    }




    /**
     * Creates the picker from the configured builder and loads the current list into it.
     */
    public void build() {
        optionsPickerView = optionsPickerBuilder.build();
        optionsPickerView.setPicker(list);
    }
}
