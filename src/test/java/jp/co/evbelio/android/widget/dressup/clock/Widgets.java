/*
 * Acts as the launcher and the system toward app widgets in tests. place registers a provider and
 * binds an id to it through the shadow AppWidgetManager. broadcast and update call a provider's
 * onReceive directly on the test thread. image reads back which drawable a bound widget's view
 * ends up showing. Call place before anything that looks up the widget, since its provider info
 * and binding are what later lookups of the id and its layout find.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

/**
 * Does the launcher's part for the tests: places widgets and sends their broadcasts.
 */
public final class Widgets {

    /**
     * Always fetched anew, so no helper keeps an application across tests.
     */
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static AppWidgetManager manager() {
        return AppWidgetManager.getInstance(app());
    }

    /** Binds widget id to the provider with the given initial layout, as placing it would. */
    public static int place(Class<?> provider, int initialLayout, int id) {
        // Only provider and initialLayout are filled; all other provider info fields keep their
        // defaults.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app(), provider);
        info.initialLayout = initialLayout;
        shadowOf(manager()).addInstalledProvider(info);
        // Binding is allowed first because bindAppWidgetIdIfAllowed refuses otherwise.
        shadowOf(manager()).setAllowedToBindAppWidgets(true);
        // The bind result is ignored; the caller gets back the same id it passed in.
        manager().bindAppWidgetIdIfAllowed(id, info.provider);
        return id;
    }

    /** Delivers a broadcast to the provider, as Android does. */
    public static void broadcast(Class<?> provider, Intent intent) {
        // A fresh provider instance is made for every broadcast, so no state survives between
        // calls; the provider needs an accessible no-argument constructor.
        try {
            ((BroadcastReceiver) provider.getDeclaredConstructor().newInstance()).onReceive(app(), intent);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become test failures instead of checked exceptions.
            throw new AssertionError(e);
        }
    }

    public static void update(Class<?> provider, int... ids) {
        // Uses the framework's update action and its ids extra, as a real update would.
        broadcast(provider, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
    }

    /** The drawable resource that the widget's view shows. */
    public static int image(int widgetId, int viewId) {
        // getViewFor builds the widget's current view; the cast fails unless the found view is an
        // ImageView.
        View view = shadowOf(manager()).getViewFor(widgetId).findViewById(viewId);
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    public static int drawable(String name) {
        // getIdentifier returns 0 when no drawable has that name, so a misspelt name shows up as a
        // mismatch against the widget's resource id.
        return app().getResources().getIdentifier(name, "drawable", app().getPackageName());
    }
}
