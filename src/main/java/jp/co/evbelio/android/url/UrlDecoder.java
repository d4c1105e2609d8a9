/*
 * Percent-decodes a string as UTF-8, logging and falling back to the platform's default charset if
 * UTF-8 is reported unsupported.
 */
package jp.co.evbelio.android.url;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import jp.co.evbelio.android.lib.common.util.AppLog;

public final class UrlDecoder {

    /**
     * UTF8で固定した上で、エンコードされている文字列をデコードする。
     */
    public static String decode(String url) {
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            AppLog.debug("SiteEditor", e);
            // The one-argument decode uses the default charset in place of UTF-8.
            return URLDecoder.decode(url);
        }

    }
}
