/*
 * Doubles the elapsed fraction, so an animation reaches its end value halfway through its duration
 * and then overshoots it.
 */
package com.evvivo.blockchain.widget.drill;

import android.animation.TimeInterpolator;

public class DoubleRateInterpolator
  implements TimeInterpolator
{
  @Override
  public float getInterpolation(float input)
  {
    return input * 2.0F;
  }
}
