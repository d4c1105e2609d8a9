/*
 * Holds the hide and show animation resource IDs that setWebResultsVisible passes to
 * AnimationHelper.
 */
package jp.co.evbelio.android.widget.search.lib;

/**
 * 
 * 表示アニメーションのID取得
 *
 */
public final class AnimRes {

    public static final int hide;
    public static final int show;

    static {
        hide = 0x7f040000;
        show = 0x7f040001;
    }

}
