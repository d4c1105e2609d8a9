/*
 * Base listener with no-op start and repeat callbacks; onAnimationEnd stays abstract, so each
 * subclass must supply only the end handler.
 */
package jp.co.evbelio.android.widget.search.lib;

import android.view.animation.Animation;

/**
 * AnimationListenerから空の実装を提供し、目的のメソッドだけオーバーライド可能にするクラス.
 */
public abstract class EmptyAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
        // empty
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // empty
    }
}
