/*
 * Robolectric tests for the base screen stack: a Screen activity and a Page fragment subclass the
 * bases and count handler calls, and each test starts a Screen and checks views, intents, the soft
 * keyboard, toasts or dialogs. Covered behaviour includes redirecting to NoNetActivity when
 * offline, portrait lock, hiding the keyboard on outside taps, title bar contents and clicks,
 * content fragments with loading and no-data views, the TitleBar helper, BaseFragment dialogs and
 * child fragments, and loading dialog sizing.
 */
package com.solviza.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solviza.base.R;
import com.solviza.base.base.BaseAccessActivity;
import com.solviza.base.base.TitleBar;
import com.solviza.base.bean.ClassBean;
import com.solviza.base.fragment.BaseFragment;
import com.solviza.base.manager.DialogFactory;
import com.solviza.base.view.titlebar.CommonTitleBar;
import com.zaldario.jzgsportal.AppTestCase;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The base screens, title bars, fragments and dialogs that the app's screens stand on.
 */
public class BaseScreensTest extends AppTestCase {

    /**
     * Minimal BaseAccessActivity that counts right button, right image and add button clicks, with
     * the access flag deciding accessVisible.
     */
    public static class Screen extends BaseAccessActivity {
        /**
         * Static so a test can set it before the activity exists; any test that changes it must
         * restore true.
         */
        static boolean access = true;
        int rightClicks, imageClicks, addClicks;
        public EditText edit;

        @Override
        protected void setView() {
            edit = new EditText(this);
            // Fixed 200x100 EditText so touch tests can aim inside it and 500 px below it.
            setContentView(edit, new ViewGroup.LayoutParams(200, 100));
        }

        @Override
        protected void onRightButtonClick(View view) {
            rightClicks++;
        }

        @Override
        protected void onRightImageClick(View view) {
            imageClicks++;
        }

        @Override
        protected void onAddBtnClick(View view) {
            addClicks++;
        }

        @Override
        protected boolean accessVisible() {
            return access;
        }

        /**
         * Turns on all three right-side controls at once, which tests then click or check for
         * GONE.
         */
        void showRight() {
            showRightButton(true, "R");
            showRightImage(true, R.drawable.ic_back);
            showAddBtn(true, "add", R.drawable.ic_back);
        }
    }

    /**
     * Fragment over the act_net_no layout that counts onLoaded calls and exposes the loading
     * dialog helpers.
     */
    public static class Page extends BaseFragment {
        int loads;

        @Override
        public int getViewId() {
            return R.layout.act_net_no;
        }

        @Override
        protected void onLoaded() {
            loads++;
        }

        boolean loading(boolean show) {
            if (show) showLoadingDialog();
            else hideLoadingDialog();
            // Returns the state after the call, so tests see whether show or hide took effect.
            return isShowLoading();
        }
    }

    private Screen screen() {
        return start(Screen.class, new Intent(app, Screen.class));
    }

    private CommonTitleBar titleBar(Screen screen) {
        return screen.findViewById(R.id.titlebar);
    }

    @Test
    public void noNetworkOpensNoNetScreenThatRefreshesWithSameExtras() {
        // A null active network makes the device offline for the start-up check.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start(Screen.class, new Intent(app, Screen.class).putExtra("k", "v"));
        // The next started intent must carry Screen's class wrapped in a ClassBean under "class".
        Intent noNet = shadowOf(app).getNextStartedActivity();
        assertEquals(Screen.class, ((ClassBean) noNet.getSerializableExtra("class")).name);
        NoNetActivity activity = start(NoNetActivity.class, noNet);
        assertEquals("无网络", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Refresh must finish the no-net screen and restart Screen with the original extras, here
        // "k" = "v".
        activity.findViewById(R.id.refresh).performClick();
        assertTrue(activity.isFinishing());
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(Screen.class.getName(), again.getComponent().getClassName());
        assertEquals("v", again.getStringExtra("k"));

        // A second instance from the same intent checks that the back area finishes it too.
        NoNetActivity other = start(NoNetActivity.class, noNet);
        other.findViewById(R.id.ll_back).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void screensStartInPortrait() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen().getRequestedOrientation());
    }

    /**
     * Sends a single ACTION_DOWN at window coordinates through dispatchTouchEvent.
     */
    private static void tap(Screen screen, float x, float y) {
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void tapOutsideFocusedEditTextHidesKeyboard() {
        Screen screen = screen();
        InputMethodManager imm = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        screen.edit.requestFocus();
        // Current focus is set on the shadow too, so the activity sees the EditText as focused.
        shadowOf(screen).setCurrentFocus(screen.edit);
        int[] at = new int[2];
        screen.edit.getLocationInWindow(at);
        imm.showSoftInput(screen.edit, 0);
        // A tap 10 px inside the EditText keeps the keyboard; 500 px below, outside its 100 px
        // height, hides it.
        tap(screen, at[0] + 10, at[1] + 10);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        tap(screen, at[0] + 10, at[1] + 500);
        assertFalse(shadowOf(imm).isSoftInputVisible());

        imm.showSoftInput(screen.edit, 0);
        // After setHideKeyboard the same outside tap is expected to leave the keyboard shown.
        screen.setHideKeyboard();
        tap(screen, at[0] + 10, at[1] + 500);
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void titleBarShowsTitleAndBackFinishes() {
        Screen screen = screen();
        screen.setTitle("T");
        assertEquals("T", titleBar(screen).getTitleTv().getText().toString());
        screen.setTitle(R.string.loading);
        assertEquals(app.getString(R.string.loading), titleBar(screen).getTitleTv().getText().toString());
        screen.setTitle("C", Color.RED);
        assertEquals(Color.RED, titleBar(screen).getTitleTv().getCurrentTextColor());
        // Clicking the back view finishes the screen by default.
        titleBar(screen).getBackView().performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rightButtonClicksOnceIn2sAndHandlersAreCalled() {
        Screen screen = screen();
        screen.showRight();
        titleBar(screen).getRightButton().performClick();
        // Two immediate clicks must count once, so a repeat click in quick succession is dropped.
        titleBar(screen).getRightButton().performClick();
        assertEquals(1, screen.rightClicks);
        titleBar(screen).getRightImage().performClick();
        screen.findViewById(R.id.btn_add).performClick();
        assertEquals(1, screen.imageClicks);
        assertEquals(1, screen.addClicks);
    }

    @Test
    public void accessHidesRightButtonAndImage() {
        // Restored in finally so a failure cannot leak false into other tests.
        Screen.access = false;
        try {
            Screen screen = screen();
            // With access false, showRight is expected to leave the right button and image GONE.
            screen.showRight();
            assertEquals(View.GONE, titleBar(screen).getRightButton().getVisibility());
            assertEquals(View.GONE, titleBar(screen).getRightImage().getVisibility());
        } finally {
            Screen.access = true;
        }
    }

    @Test
    public void contentFragmentLoadingAndNoData() {
        Screen screen = screen();
        ViewGroup content = screen.findViewById(R.id.layout_content);
        // Before any fragment, setView's content is the first child of layout_content.
        assertSame(screen.edit, content.getChildAt(0));
        Page page = new Page();
        screen.setContentFragment(page);
        idle();
        // After idle runs the transaction, the fragment's view is child 0.
        assertSame(page.getView(), content.getChildAt(0));
        screen.showLoadingFull(true);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_loading).getVisibility());
        // showNoData with text puts it in tv_no_data; the one-argument false form hides
        // view_no_data.
        screen.showNoData(true, "none");
        assertEquals("none", ((TextView) screen.findViewById(R.id.tv_no_data)).getText().toString());
        screen.showNoData(false);
        assertEquals(View.GONE, screen.findViewById(R.id.view_no_data).getVisibility());
    }

    @Test
    public void viewBaseTitleBar() {
        Screen screen = screen();
        // Builds a TitleBar directly on the running Screen.
        TitleBar bar = new TitleBar(screen);
        bar.init(true, "Bar");
        assertEquals("Bar", bar.title.getText().toString());
        bar.setRightText("go");
        bar.setRightImage(R.drawable.ic_back);
        assertEquals(View.VISIBLE, bar.rightview.getVisibility());
        assertEquals(View.VISIBLE, bar.right_image.getVisibility());
        bar.setRightTextColor("#123456");
        // The pressed and enabled state is expected to show #eeeeee, not the #123456 just set.
        assertEquals(Color.parseColor("#eeeeee"), bar.right_text.getTextColors()
                .getColorForState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, 0));
        int[] clicks = new int[1];
        bar.setRightClick(v -> clicks[0]++);
        bar.rightview.performClick();
        bar.rightview.performClick();
        // Two quick clicks through setRightClick count once, like the activity's right button.
        assertEquals(1, clicks[0]);
        bar.leftview.performClick();
        assertTrue(screen.isFinishing());
        bar.init(false, "x");
        assertEquals(View.GONE, bar.leftview.getVisibility());
    }

    @Test
    public void baseFragmentInflatesOnceAndShowsDialogs() {
        Screen screen = screen();
        Page page = new Page();
        screen.setContentFragment(page);
        idle();
        // Calling onCreateView again must return the existing view rather than inflate a second
        // one, and onLoaded stays at one call.
        View view = page.onCreateView(LayoutInflater.from(screen), null, null);
        assertSame(page.getView(), view);
        assertEquals(1, page.loads);
        assertTrue(page.loading(true));
        assertFalse(page.loading(false));
        page.toast("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        Page child = new Page();
        // ll_back from act_net_no serves as the container for the child fragment.
        page.childReplace(R.id.ll_back, child);
        idle();
        assertSame(page, child.getParentFragment());
        page.hide();
        idle();
        assertTrue(page.isHidden());
        page.show();
        idle();
        assertFalse(page.isHidden());
    }

    @Test
    public void loadingDialogIsHalfTheScreenWithLoadingText() {
        Screen screen = screen();
        // Width and height are each expected to be half the portrait screen width.
        Dialog dialog = DialogFactory.createLoadingDialog(screen, "");
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width / 2, dialog.getWindow().getAttributes().width);
        assertEquals(width / 2, dialog.getWindow().getAttributes().height);
        assertEquals(app.getString(R.string.loading), ((TextView) dialog.findViewById(R.id.tv_loading)).getText().toString());
    }

    @Test
    @Config(qualifiers = "land")
    public void loadingDialogInLandscapeUsesHeight() {
        Screen screen = screen();
        // In landscape the width is expected to be half the screen height instead.
        screen.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Dialog dialog = DialogFactory.createLoadingDialog(screen, "m");
        int height = screen.getResources().getDisplayMetrics().heightPixels;
        assertEquals(height / 2, dialog.getWindow().getAttributes().width);
    }
}
