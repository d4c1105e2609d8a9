package jp.co.evbelio.android.url;

import android.net.Uri;

public final class ApiUrl {

    public static String buildUrl(String query) {
        // path() percent-encodes its argument, so a '?' or '&' inside query stays escaped in the
        // path and never starts a query string.
        return new Uri.Builder()
                .scheme("https")
                .encodedAuthority("service.example")
                .path("/api.php" + query)
                .toString();
    }
}
