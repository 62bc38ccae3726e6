/*
 * Wraps a bigkoo TimePickerBuilder in a bottom picker with a custom layout whose header shows the
 * chosen date and weekday. The constructor configures the builder, optional setDate and
 * setRangeDate calls change it, build() creates pvTime, and show() displays it. show() needs
 * build() first, because pvTime is only assigned there. Wheel changes rewrite the header through
 * simpleDateFormat and dateToWeek. Confirming dismisses the picker and passes the date plus the
 * header text to the SubmitClickListener.
 */
package com.belbenia.dingtaokeA.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.utils.GetVirtualKeyHeight;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CustomTimePicker  {
    private TimePickerView pvTime;
    private TimePickerBuilder timePickerBuilder;
    private SubmitClickListener submitClickListener;
    /**
     * Pattern for the header text. A format set through setSimpleDateFormat is used by later
     * header updates, and also by the initial header if it is set before build().
     */
    private SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
    private TextView tv_selectTime;
    private TextView iv_cancel, tv_finish;
    // The date first selected; customLayout writes its header text when build() makes the view.
    private final Calendar defaultSelectCalendar=Calendar.getInstance();

    public void setSimpleDateFormat(SimpleDateFormat simpleDateFormat) {
        this.simpleDateFormat = simpleDateFormat;
    }

    private Context context;

    public TimePickerBuilder getTimePickerBuilder() {
        return timePickerBuilder;
    }


    public void setSubmitClickListener(SubmitClickListener submitClickListener) {
        this.submitClickListener = submitClickListener;
    }


    public CustomTimePicker(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {

        timePickerBuilder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                pvTime.dismiss();
                if (submitClickListener != null) {
                    // The string passed on is whatever the header last showed, either the initial
                    // text or the text from the latest wheel change, trimmed of surrounding
                    // spaces.
                    submitClickListener.click(date, tv_selectTime.getText().toString().trim(),v);
                }
            }
        });
        // The six flags turn on the year, month, day, hour and minute wheels and leave out
        // seconds.
        timePickerBuilder.setType(new boolean[]{true, true, true, true, true, false})
                .setDate(defaultSelectCalendar)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        tv_selectTime.setText(simpleDateFormat.format(date)+"   "+dateToWeek(date));
                    }


                })
                .setLayoutRes(R.layout.item_date_selecter, new CustomListener() {//自定义布局

                    @Override
                    public void customLayout(View v) {

                        LinearLayout ll_keyboard= v.findViewById(R.id.ll_keyboard);
                        tv_finish = v.findViewById(R.id.tv_finish);
                        iv_cancel = v.findViewById(R.id.iv_cancel);
                        tv_selectTime = v.findViewById(R.id.tv_selectTime);
                        // customLayout runs when build() creates the view, so tv_selectTime is
                        // only assigned from then on, and both the change listener and the select
                        // callback write or read it.
                        tv_selectTime.setText(simpleDateFormat.format(defaultSelectCalendar.getTime())+"   "+dateToWeek(defaultSelectCalendar.getTime()));

                        //底部虚拟按键高度
                        int heightIfRoom = GetVirtualKeyHeight.getNavigationBarHeightIfRoom(context);
                        Log.e("虚拟按钮高度",""+heightIfRoom);
                        // Bottom padding equal to the reported virtual-key height keeps the finish
                        // and cancel buttons above those keys; a height of 0 adds no padding.
                        ll_keyboard.setPadding(0,0,0,heightIfRoom);

                        //完成
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData hands the current wheel value to the
                                // OnTimeSelectListener above, which dismisses the picker and
                                // notifies submitClickListener.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                        iv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvTime.dismiss();
                            }
                        });
                    }
                });

    }

    public void show() {
        pvTime.show();
    }

    public void build() {

        pvTime = timePickerBuilder.build();
    }

    /**
     * startDate is required because it is set on a Calendar directly, while a null endDate passes
     * null as the end of the range. Like the other builder settings, this takes effect only before
     * build().
     */
    public void setRangeDate(Date startDate,Date endDate){


        Calendar startCalender=Calendar.getInstance();
        startCalender.setTime(startDate);
        Calendar endCalender=Calendar.getInstance();

        if (endDate!=null){
            endCalender.setTime(endDate);
            timePickerBuilder.setRangDate(startCalender, endCalender);
        }else {
            timePickerBuilder.setRangDate(startCalender,  null);
        }
    }
    /**
     * Like the other builder settings, only reaches the picker before build(). A null date keeps
     * the current time.
     */
    public void setDate(Date date){
        //初始时间
        if (date!=null){
            defaultSelectCalendar.setTime(date);
            timePickerBuilder.setDate(defaultSelectCalendar);
        }
    }

    public interface SubmitClickListener {
        public void click(Date date, String time, View view);
    }


    /**
     * 获取日期是周几
     */
    public static  String dateToWeek(Date datetime)  {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes this
        // array from 0; for example, Calendar.MONDAY (2) gives index 1, "周一".
        String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        cal.setTime(datetime);
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
        if (w < 0)
            w = 0;
        return weekDays[w];
    }
}
