package call;

import type.annotation.NonNull;
import type.annotation.Nullable;

public interface CallStateListener
{
	void condition(@Nullable String step, long check, boolean votes);
	/**
	 * The listener must be non-null, while condition accepts a null step.
	 */
	void setRequestForCall(@NonNull ModelListener modelListener);
}
