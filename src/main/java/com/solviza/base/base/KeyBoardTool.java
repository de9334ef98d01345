/*
 * Hides, shows and queries the soft keyboard through the InputMethodManager of the context that
 * KeyBoardTool_ assigns; dismiss casts that context to Activity to find its focused view.
 */
package com.solviza.base.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class KeyBoardTool {

	@RootContext
	Context context;

	public void dismiss() {
		InputMethodManager manager = ((InputMethodManager) context
				.getSystemService(Activity.INPUT_METHOD_SERVICE));
		boolean isOpen = manager != null;

		isOpen &= context != null;
		if (isOpen) {
			// Without a focused view there is no window token to hide from, so nothing happens.
			if (((Activity) context).getCurrentFocus() != null) {
				manager.hideSoftInputFromWindow(((Activity) context)
								.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * 显示输入法
	 */
	public void show(View v) {
		((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE))
				.showSoftInput(v,
						InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * 判断输入法是否在输入状态。
	 */
	public boolean isOpen() {
		// isActive() without a view reports whether any view is active in the input method.
		return ((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE)).isActive();
	}

}
