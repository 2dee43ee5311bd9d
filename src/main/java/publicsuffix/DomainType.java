package publicsuffix;

/**
 * Enumeration of different domain types.
 *
 */
public enum DomainType {

	/**
	 * UNKNOWN is the type given when a list is built without one.
	 */
	UNKNOWN,
	ICANN,
	PRIVATE

}
