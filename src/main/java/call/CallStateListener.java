package call;

import annotations.NonNull;
import annotations.Nullable;

public interface CallStateListener
{
	void condition(@Nullable String step, long check, boolean votes);
	/**
	 * The listener must be non-null, while condition accepts a null step.
	 */
	void setRequestForCall(@NonNull ModelListener modelListener);
}
