/*
 * Parses public suffix lists from a file or URL into a SuffixMatcher, and lazily caches one
 * default matcher built from a classpath resource. parseFile and parseUrl each open a stream, pass
 * it to parseStream, and close it in a finally block even when parsing throws.
 */
package publicsuffix;

import cz.msebera.android.httpclient.annotation.Contract;
import cz.msebera.android.httpclient.annotation.ThreadingBehavior;

import cz.msebera.android.httpclient.Consts;
import cz.msebera.android.httpclient.extras.HttpClientAndroidLog;
import cz.msebera.android.httpclient.util.Args;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * Loads and parses a list of public suffixes.
 *
 **/
@Contract(threading = ThreadingBehavior.SAFE)
public final class PublicSuffixLoader {

	/**
	 * Volatile so that the double-checked locking in getDefault publishes a fully built matcher to
	 * other threads.
	 */
	private static volatile SuffixMatcher defaultList;

	public static SuffixMatcher getDefault() {
		if (defaultList == null) {
			synchronized (PublicSuffixLoader.class) {
				// Checked again under the lock so that two racing threads build the default only
				// once.
				if (defaultList == null) {
					final URL url = PublicSuffixLoader.class.getResource("/mozilla/public-suffix-list.txt");
					if (url != null) {
						try {
							defaultList = parseUrl(url);
						} catch (final IOException ex) {
							final HttpClientAndroidLog log = new HttpClientAndroidLog(PublicSuffixLoader.class);
							if (log.p()) {
								log.t("Failure loading public suffix list from default resource", ex);
							}
						}
					} else {
						// Without the resource, the fallback matcher holds the single suffix rule
						// com and no exception rules.
						defaultList = new SuffixMatcher(Arrays.asList("com"), null);
					}
				}
			}
		}
		return defaultList;
	}

	public static SuffixMatcher parseFile(final File file) throws IOException {
		Args.notNull(file, "File");
		final InputStream inStream = new FileInputStream(file);
		try {
			return parseStream(inStream);
		} finally {
			inStream.close();
		}
	}

	private static SuffixMatcher parseStream(final InputStream inputStream) throws IOException {
		// SuffixListParser may return several lists, and all of them go into one matcher.
		final List<PublicSuffixList> lists = new SuffixListParser().parseAll(
				new InputStreamReader(inputStream, Consts.e));
		return new SuffixMatcher(lists);
	}

	public static SuffixMatcher parseUrl(final URL url) throws IOException {
		Args.notNull(url, "URL");
		final InputStream inStream = url.openStream();
		try {
			return parseStream(inStream);
		} finally {
			inStream.close();
		}
	}

}
