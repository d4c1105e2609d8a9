/*
 * Declares an empty final class with no fields or methods.
 */
package jp.co.evbelio.android.widget.search.lib;

public final class Placeholder {

}
