/*
 * Constant state that reports no changing configurations and returns the static b_2.zant field
 * from each newDrawable call.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

final class c
  extends Drawable.ConstantState
{
  public final int getChangingConfigurations()
  {
    return 0;
  }
  
  public final Drawable newDrawable()
  {
    return b_2.zant;
  }
}
