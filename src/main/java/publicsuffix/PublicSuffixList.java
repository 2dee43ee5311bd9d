/*
 * Holds a domain type together with suffix rules and exception rules, exposed through read-only
 * list views. Because Collections.unmodifiableList wraps rather than copies, later changes to the
 * caller's lists still show through the getters.
 */
package publicsuffix;

import cz.msebera.android.httpclient.annotation.Contract;
import cz.msebera.android.httpclient.annotation.ThreadingBehavior;

import cz.msebera.android.httpclient.util.Args;

import java.util.Collections;
import java.util.List;

/**
 * This immutable class represents a list of public suffix and exception rules.
 **/
@Contract(threading = ThreadingBehavior.IMMUTABLE)
public final class PublicSuffixList {

	private final DomainType domainType;

	private final List<String> suffixRules;

	private final List<String> exceptionRules;

	public PublicSuffixList(final DomainType domainType, final List<String> suffixRules, final List<String> exceptionRules) {
		// A null type or null suffix rule list is rejected by Args.notNull.
		this.domainType = Args.notNull(domainType, "Domain type");
		this.suffixRules = Collections.unmodifiableList(Args.notNull(suffixRules, "Domain suffix rules"));
		// A null exception list becomes an empty list, so getExceptionRules never returns null.
		this.exceptionRules = Collections.unmodifiableList(
				exceptionRules != null ? exceptionRules : Collections.<String>emptyList());
	}

	public PublicSuffixList(final List<String> suffixRules, final List<String> exceptionRules) {
		// Lists built without a type are tagged UNKNOWN.
		this(DomainType.UNKNOWN, suffixRules, exceptionRules);
	}

	public List<String> getExceptionRules() {
		return this.exceptionRules;
	}

	public List<String> getSuffixRules() {
		return this.suffixRules;
	}

	public DomainType getType() {
		return domainType;
	}

}
