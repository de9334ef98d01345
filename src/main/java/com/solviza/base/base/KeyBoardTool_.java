/*
 * Factory subclass of KeyBoardTool: getInstance_ returns a new instance bound to the given
 * Context, and rebind replaces it by copying appContext into the inherited context field.
 */
package com.solviza.base.base;

import android.content.Context;

public final class KeyBoardTool_
  extends KeyBoardTool
{

  private Context appContext;

  private KeyBoardTool_(Context context) {
    this.appContext = context;
    init_();
  }

  public static KeyBoardTool_ getInstance_(Context context) {
    return new KeyBoardTool_(context);
  }

  private void init_() {
    context = appContext;
  }

  public void rebind(Context context) {
    this.appContext = context;
    init_();
  }

}
