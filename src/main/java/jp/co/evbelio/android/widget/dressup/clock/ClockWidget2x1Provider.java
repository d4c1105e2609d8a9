/*
 * Its own class gives 2x1 widgets a separate component and alarm.
 */
package jp.co.evbelio.android.widget.dressup.clock;

public class ClockWidget2x1Provider extends BaseClockWidgetProvider {
}
