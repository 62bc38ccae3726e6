/*
 * Draws a vertical column of index labels and reports the label under the finger while the user
 * presses or drags along it. onDraw splits the height evenly among the labels, and
 * dispatchTouchEvent maps the touch Y back to the same slot, so drawing and hit testing share the
 * letters array and the choose index. Moving to a new slot notifies the listener, highlights that
 * label and shows the optional overlay; lifting the finger clears both.
 */
package com.belbenia.dingtaokeA.fragment.contractList.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;

public class SideLetterBar2 extends View {
	private OnLetterChangedListener onLetterChangedListener;
	/**
	 * Each bar keeps its own table (the contacts and the city picker both use this bar).
	 */
	private String[] letters = { "客服", "A", "B", "C", "D", "E", "F", "G",
		"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
		"U", "V", "W", "X", "Y", "Z", "#" };
	/**
	 * Index of the highlighted label, or -1 when none is highlighted; it also keeps the listener
	 * from firing again for the same slot.
	 */
	private int choose = -1;
	private Paint paint = new Paint();
	private TextView overlay;
	private boolean showBg = false;

	public void setOverlay(TextView overlay) {
		this.overlay = overlay;
	}

	public SideLetterBar2(Context context) {
		super(context);
	}

	public SideLetterBar2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SideLetterBar2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/** * 需要显示的字母 ，可自定义，则显示自定义字母表，否则使用默认字母表 * @param letters */
	public void setLetters(String[] letters) {
		// The array must not be empty, because onDraw divides the height by its length.
		this.letters = letters;
		this.invalidate();
	}

	@Override
	public void setForegroundGravity(int foregroundGravity) {
		super.setForegroundGravity(foregroundGravity);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showBg) {
			canvas.drawColor(0x000000);// 绘制背景颜色
		}
		int height = getHeight();// 获取对应高度
		int width = getWidth(); // 获取对应宽度
		// Integer division leaves any spare pixels at the bottom. With a height of 560 and 28
		// labels, each slot is 20 high and label 5 has its baseline at 110.
		int singleHeight = height / letters.length;// 获取每一个字母的高度
		for (int i = 0; i < letters.length; i++) {
			paint.setTextSize(getResources().getDimension(R.dimen.adaptive_14sp));
			// 设置字体颜色
			if (i == 0 || i == 1) {
				paint.setColor(Color.parseColor("#999999"));
			} else {
				paint.setColor(Color.parseColor("#999999"));
			}
			paint.setAntiAlias(true);
			if (i == choose) {
				paint.setColor(Color.parseColor("#5c5c5c"));
				paint.setFakeBoldText(true);
			}

			// 获取字母的X坐标
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			// 获取字母的y坐标
			float yPos = singleHeight * i + singleHeight / 2;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// The reset clears the colour and bold set for the chosen label, which is why the text
			// size is set again on every pass.
			paint.reset();// 重置画笔
		}
	}

	@Override
	@SuppressWarnings("unused")
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();// 获取Y坐标
		final int oldChoose = choose;// 获取以前选中的位置
		final OnLetterChangedListener listener = onLetterChangedListener;// 监听统一的赋值给一个常量
		// 获取当前坐标的字母所在数组的位置
		final int c = (int) (y / getHeight() * letters.length);
		switch (action) {
		case MotionEvent.ACTION_UP:
			showBg = false;
			// Going back to -1 lets the next press on the same label fire the listener again.
			choose = -1;
			invalidate();//刷新画笔的颜色
			if (overlay != null) {
				overlay.setVisibility(View.GONE);
			}
			break;
		case MotionEvent.ACTION_DOWN:
			showBg = true;
			// The slot is taken and highlighted only when a listener is set.
			if (oldChoose != c && listener != null) {
				if (c >= 0 && c < letters.length) {
					listener.onLetterChanged(letters[c]);// 调用接口的方法，传递的是当前选中的字母
					choose = c;
					invalidate();
					if (overlay != null) {
						overlay.setVisibility(View.VISIBLE);
						overlay.setText(letters[c]);
					}
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldChoose != c && listener != null) {
				if (c >= 0 && c < letters.length) {
					listener.onLetterChanged(letters[c]);// 调用接口的方法，传递的是当前选中的字母
					choose = c;
					invalidate();
					if (overlay != null) {
						overlay.setVisibility(View.VISIBLE);
						overlay.setText(letters[c]);
					}
				}
			}
			break;
		}
		// Returning true without calling super keeps the whole gesture in this view, so the usual
		// View routing never reaches onTouchEvent.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * 向外公开的方法
	 * @param onLetterChangedListener 触摸回调接口
	 */
	public void setOnLetterChangedListener(
			OnLetterChangedListener onLetterChangedListener) {
		this.onLetterChangedListener = onLetterChangedListener;
	}

	/**
	 * 接口
	 */
	public interface OnLetterChangedListener {
		abstract void onLetterChanged(String letter);
	}
}
