/*
 * Robolectric tests of the app's activities. They cover the main screen's setup and buttons,
 * closing help, the two redirect activities that forward and finish, and the search screen's
 * views. Started activities and services are read back from the shadows one at a time, so each
 * assertion consumes the start it checks.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import static jp.co.evbelio.android.widget.dressup.clock.Widgets.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.evbelio.android.widget.dressup.clock.setting.SettingActivity;
import jp.co.evbelio.android.widget.dressup.clock.setting.SettingMenuActivity;
import jp.co.evbelio.android.widget.kawaii2.clock.R;
import jp.co.evbelio.android.widget.search.lib.IdRes;
import jp.co.evbelio.android.widget.search.lib.SearchEditText;
import jp.co.evbelio.android.widget.search.lib.WSLSearchActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Removes the next started activity and returns its class name; calling it again gives the
     * start after that.
     */
    private static String started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mainScreenStartsThroughTheManifestAppWithItsButtonsBannerAndPush() {
        // The test application is the class named in the manifest, which shows that App is wired
        // in.
        assertTrue(app() instanceof App);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner must be the first child of footer_ad.
        assertTrue(((ViewGroup) activity.findViewById(R.id.footer_ad)).getChildAt(0) instanceof AdView);
        // Setting up the main screen must send a push registration request as its first service
        // start.
        assertEquals("com.google.android.c2dm.intent.REGISTER", shadowOf(app()).getNextStartedService().getAction());

        activity.findViewById(R.id.contact).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The contact mail is a SENDTO mailto intent whose address, subject and body come from
        // string resources.
        assertEquals(Uri.parse("mailto:" + app().getString(R.string.url_contact_mail_address)), mail.getData());
        assertEquals(app().getString(R.string.contact_contact_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(app().getString(R.string.contact_contact_body), mail.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.settings).performClick();
        assertEquals(SettingMenuActivity.class.getName(), started(activity));
        activity.findViewById(R.id.help).performClick();
        assertEquals(HelpActivity.class.getName(), started(activity));
    }

    @Test
    public void helpCloseFinishes() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.help_close).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void redirectsPassStraightOnAndFinish() {
        // 7 is an arbitrary widget id that must reach SettingActivity unchanged.
        Intent fromWidget = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        RedirectSettingActivity setting = Robolectric.buildActivity(RedirectSettingActivity.class, fromWidget).setup().get();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        // isFinishing shows that the redirect called finish during setup, right after starting its
        // target.
        assertTrue(setting.isFinishing());

        RedirectLinkActivity link = Robolectric.buildActivity(RedirectLinkActivity.class).setup().get();
        assertEquals(WSLSearchActivity.class.getName(), started(link));
        assertTrue(link.isFinishing());
    }

    @Test
    public void searchScreenFindsItsViewsByThePinnedIds() {
        WSLSearchActivity search = Robolectric.buildActivity(WSLSearchActivity.class).setup().get();
        // isShown is true only when the root and all its parents are visible.
        assertTrue(search.findViewById(IdRes.wsl_root).isShown());
        // The pinned id must resolve to the custom SearchEditText and not a plain EditText.
        assertTrue(search.findViewById(IdRes.wsl_text_search) instanceof SearchEditText);
    }
}
