package call;

import type.annotation.Nullable;

/**
 * Callback for when a guest number is available.
 */
public interface GuestNumberListener
{
	/**
	 * The guest number may be null, so implementations must handle that.
	 */
	void onGuestNumberAvailable(@Nullable String guestNumber);
}
