/*
 * Constant state carrying a configuration mask and zanv. The copy constructor copies both from
 * another instance, or leaves them zero when given null. newDrawable wraps this state in a zae.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

final class d
  extends Drawable.ConstantState
{
  int mChangingConfigurations;
  int zanv;
  
  d(d other)
  {
    if (other != null)
    {
      this.mChangingConfigurations = other.mChangingConfigurations;
      this.zanv = other.zanv;
    }
  }
  
  public final int getChangingConfigurations()
  {
    return this.mChangingConfigurations;
  }
  
  public final Drawable newDrawable()
  {
    return new zae(this);
  }
}
