/*
 * Declares a call attempt that reports success as a boolean and exposes a nullable error text.
 */
package call;

import type.annotation.Nullable;

public interface CallHandler
{

	boolean makeCall(@Nullable String extent, @Nullable String appkey, long extra2, long extra3);

	@Nullable
	String getError();

}
