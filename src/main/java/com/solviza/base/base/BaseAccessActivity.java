/*
 * Title activity base that lets a subclass hide the right-hand title button and image: each show
 * request is ANDed with accessVisible(), which returns true unless overridden.
 */
package com.solviza.base.base;

import com.solviza.base.activity.BaseTitleActivity;

public abstract class BaseAccessActivity extends BaseTitleActivity {
    @Override
    protected void showRightButton(boolean visible, String name) {
        super.showRightButton(visible && accessVisible(), name);
    }

    @Override
    protected void showRightImage(boolean visible, int drawableId) {
        super.showRightImage(visible && accessVisible(), drawableId);
    }

    // 在需要进行隐藏的activity中重写此方法
    protected boolean accessVisible() {
        return true;
    }
}
