/*
 * Ends a visibility animation: a view that was being hidden becomes GONE, and in both cases the
 * finished animation is removed from the view.
 */
package jp.co.evbelio.android.widget.search.lib;

import android.view.View;
import android.view.animation.Animation;

/**
 * 
 * アニメーションリスナ
 *
 */
final class VisibilityAnimationListener extends EmptyAnimationListener {

    final boolean visible;
    final View target;

    /**
     * コンストラクタ
     * @param visible 可視状態(true:可視)
     * @param target ターゲット
     */
    VisibilityAnimationListener(boolean visible, View target) {
        this.visible = visible;
        this.target = target;
    }

    /**
     * アニメーション終了
     */
    public void onAnimationEnd(Animation animation) {
        // A shown view needs nothing here; AnimationHelper made it VISIBLE at the start.
        if (!visible){
            target.setVisibility(View.GONE);
        }
        target.clearAnimation();
        target.setAnimation(null);
    }

}
