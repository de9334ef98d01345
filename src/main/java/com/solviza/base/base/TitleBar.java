/*
 * Title bar with a left back area, a title, and a right area holding text and two images. The
 * ViewBase constructor inflates the layout chosen by getViewId, then initial() looks up the
 * children and makes the back area close the host activity. Every click setter goes through
 * Util.preventRepeatedClick, so a listener fires at most once per second, and the setters that
 * fill a slot also make its container visible.
 */
package com.solviza.base.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solviza.base.R;
import com.solviza.base.callback.ITitleBar;

public class TitleBar extends ViewBase implements ITitleBar {
	public ImageView leftimage, right_image, right_image1;
	public TextView title, right_text, left_text;

	public LinearLayout leftview;

	public LinearLayout rightview;

	public ViewGroup layout;

	public View bottomline;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initial();
	}

	public TitleBar(Context context) {
		super(context);
		initial();
	}


	@Override
	public int getViewId() {
		// SDK 19 or above uses api_titlebar60; a failed version parse returns 0 and gets
		// api_titlebar.
		int os = AppTool.OSVersion();
		return os >= 19 ? R.layout.api_titlebar60
				: R.layout.api_titlebar;
	}

	@Override
	public void close() {
		// The keyboard is hidden before finish(); getContext() must be an Activity or the cast
		// throws.
		KeyBoardTool_.getInstance_(getContext()).dismiss();
		((Activity) getContext()).finish();
	}

	@Override
	public void init() {
	}

	/**
	 * Runs from both constructors after inflation, so the view ids resolve against the inflated
	 * layout.
	 */
	public void initial() {
		leftview = findViewById(R.id.left_view);
		layout = findViewById(R.id.layout);
		title = findViewById(R.id.title_text);
		rightview = findViewById(R.id.right_view);

		left_text = findViewById(R.id.left_text);
		right_text = findViewById(R.id.right_text);

		leftimage = findViewById(R.id.leftimage);
		right_image = findViewById(R.id.right_image);
		right_image1 = findViewById(R.id.right_image1);

		bottomline = findViewById(R.id.bottomline);
		setBackViewEnable();
	}

	public void init(boolean backViewEnable, String titleStr) {
		setTitle(titleStr);
		if (backViewEnable) {
			setBackViewEnable();
			leftview.setVisibility(View.VISIBLE);
		} else {
			leftview.setVisibility(View.GONE);
			// Removes the close action installed by setBackViewEnable.
			leftview.setOnClickListener(null);
		}
	}

	@Override
	public void setTitle(String title) {
		this.title.setText(title);
	}

	public void setBackViewEnable() {
		leftview.setVisibility(View.VISIBLE);
		setLeftClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
	}

	public void hideBackView() {
		leftview.setVisibility(View.GONE);
		// Replaces the close action from setBackViewEnable with a listener that does nothing.
		setLeftClick(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	public void setRightClick(OnClickListener listener) {
		Util.preventRepeatedClick(rightview, listener);
	}

	public void setRightImageClick(OnClickListener listener) {
		Util.preventRepeatedClick(right_image, listener);
	}

	public void setRightImage1Click(OnClickListener listener) {
		Util.preventRepeatedClick(right_image1, listener);
	}

	public void setTitleClick(OnClickListener listener) {
		Util.preventRepeatedClick(title, listener);
	}

	public void setLeftClick(OnClickListener listener) {
		Util.preventRepeatedClick(leftview, listener);
	}

	public void setRightImage(int id) {
		rightview.setVisibility(View.VISIBLE);
		right_image.setImageResource(id);
		right_image.setVisibility(VISIBLE);

	}

	public void setRightImage1(int id) {
		rightview.setVisibility(View.VISIBLE);
		right_image1.setImageResource(id);
		right_image1.setVisibility(VISIBLE);

	}

	public void setLeftImage(int id) {
		leftview.setVisibility(View.VISIBLE);
		leftimage.setImageResource(id);
		leftimage.setVisibility(VISIBLE);
		// The background is cleared so only the new image is drawn.
		leftimage.setBackground(null);

	}

	public void setLeftText(String text) {
		leftview.setVisibility(View.VISIBLE);
		left_text.setText(text);
		left_text.setVisibility(VISIBLE);
	}

	public void setRightText(String text) {
		rightview.setVisibility(View.VISIBLE);
		right_text.setText(text);
		right_text.setVisibility(VISIBLE);
	}

	public TextView getRightText() {
		return right_text;
	}

	public void setRightTextClick(OnClickListener listener) {
		Util.preventRepeatedClick(right_text, listener);
	}

	/**
	 * 按钮字体点击变淡
	 */
	public void setRightTextColor(String color) {
		// parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
		// anything it cannot parse.
		final int textColor = Color.parseColor(color);
		int pressColor = Color.parseColor("#eeeeee");
		int focusColor = Color.parseColor("#eeeeee");
		int disableColor = Color.parseColor("#eeeeee");
		ColorStateList colorList = createColorStateList(textColor, pressColor, focusColor, disableColor);
		right_text.setTextColor(colorList);
	}

	private ColorStateList createColorStateList(int nor_c, int p_c, int f_c, int w_f_c) {
		// ColorStateList uses the first state set that matches, so order matters: pressed and
		// enabled gives p_c, enabled and focused f_c, enabled nor_c, focused but disabled f_c,
		// disabled with window focus w_f_c, and the empty set at the end catches the rest with
		// nor_c. From setRightTextColor, a pressed enabled button therefore shows #eeeeee and an
		// idle enabled one shows the given color.
		int[] colors = new int[]{p_c, f_c, nor_c, f_c, w_f_c, nor_c};
		int[][] states = new int[6][];
		states[0] = new int[]{android.R.attr.state_pressed,
				android.R.attr.state_enabled};
		states[1] = new int[]{android.R.attr.state_enabled,
				android.R.attr.state_focused};
		states[2] = new int[]{android.R.attr.state_enabled};
		states[3] = new int[]{android.R.attr.state_focused};
		states[4] = new int[]{android.R.attr.state_window_focused};
		states[5] = new int[]{};
		ColorStateList colorList = new ColorStateList(states, colors);
		return colorList;
	}

}
