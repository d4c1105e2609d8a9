/*
 * Starts a view animation loaded from a resource ID, optionally overriding its duration and start
 * delay, and attaches a listener; the shorter methods pass -1 for delay and a
 * VisibilityAnimationListener.
 */
package jp.co.evbelio.android.widget.search.lib;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public final class AnimationHelper {

    public static void animateView(View view, int resId, boolean visible, long duration) {
        animateViewWithDelay(view, resId, visible, duration, -1);
    }

    public static void animateViewWithDelay(
            View view, int resId, boolean visible, long duration, long delay) {
        animateViewWithListener(
                view, resId, visible, duration, delay, new VisibilityAnimationListener(visible, view));
    }

    public static void animateViewWithListener(
            View view, int resId, boolean visible, long duration, long delay, EmptyAnimationListener listener) {
        view.clearAnimation();
        Animation anim =
                AnimationUtils.loadAnimation(
                        view.getContext().getApplicationContext(),
                        resId);
        // -1 keeps the duration or start offset loaded from the resource; animateView passes -1
        // for delay, keeping the resource's own offset.
        if (duration > -1) {
            anim.setDuration(duration);
        }
        if (delay > -1) {
            anim.setStartOffset(delay);
        }
        anim.setAnimationListener(listener);
        view.startAnimation(anim);
        // A view being shown becomes VISIBLE as the animation starts; hiding is left to the
        // listener at the end.
        if (visible) {
            view.setVisibility(View.VISIBLE);
        }
    }

}
