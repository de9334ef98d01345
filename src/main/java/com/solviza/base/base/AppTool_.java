/*
 * Factory subclass of AppTool: getInstance_ builds a new instance on each call, and rebind swaps
 * the Context by copying appContext into the inherited context field.
 */
package com.solviza.base.base;

import android.content.Context;

public final class AppTool_
  extends AppTool
{

  private Context appContext;

  private AppTool_(Context context) {
    this.appContext = context;
    init_();
  }

  public static AppTool_ getInstance_(Context context) {
    return new AppTool_(context);
  }

  private void init_() {
    context = appContext;
  }

  public void rebind(Context context) {
    this.appContext = context;
    init_();
  }

}
