package jp.co.evbelio.android.url;

import android.net.Uri;

public final class ApiUrl {

    public static String buildUrl(String query) {
        // encodedPath() leaves its argument as it is, so query's '?' starts the URL's query string.
        return new Uri.Builder()
                .scheme("https")
                .encodedAuthority("service.example")
                .encodedPath("/api.php" + query)
                .toString();
    }
}
