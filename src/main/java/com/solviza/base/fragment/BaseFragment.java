/*
 * Fragment base that inflates its layout once per instance and keeps it across view recreation,
 * binding ButterKnife fields to it on every onCreateView and unbinding them in onDestroyView. It
 * adds toast, fragment-transaction and loading-dialog helpers; the dialog is created on first use
 * and reused.
 */
package com.solviza.base.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.solviza.base.manager.DialogFactory;

public abstract class BaseFragment extends BaseBaseFragment {
    protected View view;
    public onLoadListener onLoadListener;
    protected Dialog loadingDialog;

    public interface onLoadListener {
        void onFragmentLoaded();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and reported through onLoaded() only once per fragment instance.
        // Later calls reuse it and bind it again, since onDestroyView unbinds it.
        if (view == null) {
            // Inflated without a parent, so the fragment manager attaches the returned view to its
            // container.
            view = inflater.inflate(getViewId(), null);
            addAnnotation(view);
            onLoaded();
        } else {
            addAnnotation(view);
        }

        // A reused view can still sit in the previous container; adding a view that has a parent
        // throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        return view;
    }

    public abstract int getViewId();

    public View findViewById(int id) {
        // Valid only after onCreateView has set view; before that, view is null.
        return view.findViewById(id);
    }

    public Intent getIntent() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity() != null ? getActivity().getIntent() : null;
    }

    public Activity getBaseActivity() {
        return getActivity();
    }

    public void toast(String string, int length) {
        if (getBaseActivity() == null)
            return;
        // Prefixing "" turns a null string into the text "null".
        Toast.makeText(getBaseActivity(), "" + string, length).show();
    }

    public void replace(int layoutId, Fragment fragment) {
        // commitAllowingStateLoss does not throw after the activity saved its state, but such a
        // change can be lost on restore.
        getChildFragmentManager().beginTransaction().replace(layoutId, fragment).commitAllowingStateLoss();
    }

    public void childReplace(int layoutId, Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(layoutId, fragment).commitAllowingStateLoss();
    }

    public void hide() {
        hide(this);
    }

    public void hide(Fragment fragment) {
        // Uses the manager holding this fragment, not the child manager used by replace.
        getFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    public void show(Fragment fragment) {
        getFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    public void show() {
        show(this);
    }

    public Fragment getByTag(String tag) {
        return getFragmentManager().findFragmentByTag(tag);
    }

    public void toast(String string) {
        toast(string, 200);
    }

    public void toast(int id) {
        toast(getString(id), 200);
    }

    protected void onLoaded() {

    }

    public void setOnLoadListener(onLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * 添加注解
     */
    protected void addAnnotation(View contentView) {
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    protected boolean isShowLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createLoadingDialog(getContext(), null);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void showLoadingDialog(String msg) {
        // The message is used only when the dialog is first created; once it exists, a later call
        // with a new message shows the old dialog unchanged.
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createLoadingDialog(getContext(), msg);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoadingDialog() {
        // Does nothing when no dialog was created or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
