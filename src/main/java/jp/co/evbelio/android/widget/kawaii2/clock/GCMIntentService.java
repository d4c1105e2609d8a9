/*
 * Subclasses PushNotificationService here; its constructor only calls the parent's no-argument
 * constructor.
 */
package jp.co.evbelio.android.widget.kawaii2.clock;

import jp.co.evbelio.android.widget.dressup.clock.PushNotificationService;

public class GCMIntentService extends PushNotificationService {
	public GCMIntentService() {
		super();
	}
}
