/*
 * A dialog built fluently: setters store the title, message, image, button texts, listeners and an
 * extra view, and onCreate applies them to item_custom_dialog. Dialog.onCreate runs once, on the
 * first show, so values must be set before that; later setter calls change fields that are never
 * read again. Each button runs its listener, if one is set, and then dismisses the dialog if it is
 * still showing. Touches outside the dialog are ignored.
 */
package com.belbenia.dingtaokeA.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;

public class CustomDialog extends Dialog{

	public interface OnPositiveClickListener{
		void click(CustomDialog customDialog);
	}
	
	public interface OnNegativeClickListener{
		void click(CustomDialog customDialog);
	}
	
	private Context context;
	private Button negativeBn;
	private Button positiveBn;
	private LinearLayout ll_content;
	private ImageView imageIv;
	private TextView titleTv;
	private String message;
	private String title;
	private int image;
	private View view;
	private OnPositiveClickListener onPositiveClickListener;
	private OnNegativeClickListener onNegativeClickListener;
	private String negative;
	private String positive;
	/**
	 * A reference to this same object, set in onCreate for use inside the button closures.
	 */
	private CustomDialog customDialog;
	
	public CustomDialog(Context context) {
		super(context, R.style.CustomDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_custom_dialog);
		// This is assigned before initListener, so the closures never see it null.
		customDialog = this;
		setCanceledOnTouchOutside(false);//点击dialog外边不取消dialog
		// The order matters: initView finds the views, refreshView fills them, and initListener
		// wires the buttons.
		initView();
		refreshView();
		initListener();
	}
	
	/**
	 * 初始化监听器
	 */
	private void initListener() {
		negativeBn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener runs before the dismiss, so it can still use the dialog. The
				// isShowing check skips the dismiss if the listener already closed it.
				if(onNegativeClickListener!=null){
					onNegativeClickListener.click(CustomDialog.this);
				}
				if(customDialog.isShowing()){//当前窗口显示时
					customDialog.dismiss();//取消窗口
				}
			}
		});
		
		positiveBn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onPositiveClickListener!=null){
					onPositiveClickListener.click(customDialog);
				}
				if(customDialog.isShowing()){//当前窗口显示时
					customDialog.dismiss();//取消窗口
				}
			}
		});
		
	}

	/**
	 * 刷新界面
	 */
	private void refreshView() {
		// The int field defaults to 0, so 0 means no image was set and the layout's image stays.
		if(image!=0){
			imageIv.setImageResource(image);
		}
		if(!TextUtils.isEmpty(title)){
			titleTv.setText(title);
		}
		// The message becomes a new black 14sp TextView appended to ll_content. It is added before
		// any custom view, so it appears above that view.
		if(!TextUtils.isEmpty(message)){
			TextView tv = new TextView(context);
			tv.setText(message);
			tv.setTextColor(Color.parseColor("#000000"));
			tv.setTextSize(14);
			ll_content.addView(tv);
		}
		// Empty text falls back to "确定" or "取消" without touching visibility. Supplied text also
		// forces the button visible.
		if(!TextUtils.isEmpty(positive)){
			positiveBn.setText(positive);
			positiveBn.setVisibility(View.VISIBLE);
		}else{
			positiveBn.setText("确定");
		}
		if(!TextUtils.isEmpty(negative)){
			negativeBn.setText(negative);
			negativeBn.setVisibility(View.VISIBLE);
		}else{
			negativeBn.setText("取消");
		}
		if(view!=null){
			ll_content.addView(view);
		}
	}

	@Override
	public void setContentView(@NonNull View view) {
		super.setContentView(view);
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		negativeBn = findViewById(R.id.negative);
		positiveBn = findViewById(R.id.positive);
		ll_content = findViewById(R.id.ll_content);
		imageIv = findViewById(R.id.image);
		titleTv = findViewById(R.id.title);

	}
	
	/**
	 * Setters return this for chaining, for example new
	 * CustomDialog(ctx).setTitle(t).setPositiveButton(p, l).show().
	 */
	public CustomDialog setMessage(String message){
		this.message = message;
		return this;
	}
	
	public CustomDialog setTitle(String title){
		this.title = title;
		return this;
	}
	
	public CustomDialog setImage(int image){
		this.image = image;
		return this;
	}
	
	public CustomDialog setPositiveButton(String positive,OnPositiveClickListener onPositiveClickListener){
		this.positive = positive;
		this.onPositiveClickListener = onPositiveClickListener;
		return this;
	}
	
	public CustomDialog setNegativeButton(String negative,OnNegativeClickListener onNegativeClickListener){
		this.negative = negative;
		this.onNegativeClickListener = onNegativeClickListener;
		return this;
	}
	
	public CustomDialog setView(View view){
		this.view = view;
		return this;
	}
}
