/*
 * Holds separate x and y scale factors, both starting at 1, which subclasses can change, plus the
 * update listener given at construction.
 */
package ui.animation;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;

/** 可以有两个参数的大小变化,控制x轴和y轴. */
@SuppressLint("NewApi")
public class AnimationScaleHolder {

  protected float scaleX = 1f;
  protected float scaleY = 1f;
  private ValueAnimator.AnimatorUpdateListener listener;

  public AnimationScaleHolder(ValueAnimator.AnimatorUpdateListener listener) {
    this.listener = listener;
  }

  public float getScaleY() {
    return scaleY;
  }

  public float getScaleX() {
    return scaleX;
  }
}
