/*
 * Builds on the default class-loader configuration for each test method and adds two exclusions:
 * every class under the org.apache.http prefix, plus one named class.
 */
package jp.co.evbelio.android.widget.search.lib;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Loads Apache HttpClient 4.5 from the test class path instead of the stale copy in android-all.
 * The class entry keeps Robolectric from reusing a sandbox made without this exclusion.
 */
public class HttpTestRunner extends RobolectricTestRunner {
    public HttpTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Package exclusion matches by name prefix, so the trailing dot keeps packages that merely
        // share the letters, such as org.apache.httpx, out of the exclusion.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquireClass("org.apache.http.conn.ssl.AllowAllHostnameVerifier")
                .build();
    }
}
