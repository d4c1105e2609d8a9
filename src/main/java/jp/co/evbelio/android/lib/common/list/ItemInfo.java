/*
 * An immutable row value that ThemeListAdapter and ThemeScrollListener read. image is a drawable
 * resource name, looked up when the row is drawn.
 */
package jp.co.evbelio.android.lib.common.list;

/**
 * One entry of the theme list: its number, title and the name of its preview drawable.
 */
public class ItemInfo {

    public final int value;
    public final String title;
    public final String image;

    public ItemInfo(int value, String title, String image) {
        this.value = value;
        this.title = title;
        this.image = image;
    }
}
