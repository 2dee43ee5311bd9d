package call;

import type.annotation.NonNull;
import type.annotation.Nullable;

public interface CallStateListener
{
	void condition(@Nullable String number, long threadId, boolean roaming);
	/**
	 * The listener must be non-null, while condition accepts a null number.
	 */
	void setRequestForCall(@NonNull ModelListener modelListener);
}
