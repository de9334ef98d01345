/*
 * Binds the fragment's two web view fields from its inflated layout and clears them again on
 * unbind. Each lookup is required, so binding fails if either id is missing from the source view.
 */
package com.zaldario.jzgsportal.web;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.zaldario.jzgsportal.R;

public class BaseWebFragment$$ViewBinder<T extends BaseWebFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_base, "field 'webView'");
    target.webView = finder.castView(view, R.id.wv_base, "field 'webView'");
    view = finder.findRequiredView(source, R.id.x5_webview, "field 'x5WebView'");
    target.x5WebView = finder.castView(view, R.id.x5_webview, "field 'x5WebView'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.x5WebView = null;
  }
}
