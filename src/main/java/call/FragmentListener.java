package call;

import type.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface FragmentListener
{
	void fragmentChanged(@Nullable Bundle bundle, @Nullable FragmentListener.CallState callState, @Nullable String tag);

	void setInteractive(boolean interactive);

	public static enum CallState
	{
		INCOMING,
		ONGOING,
		NEW_CALLER;
		
	    /**
	     * Built once from values(), so getEntries returns the same list on every call.
	     */
	    private static final EnumEntries<CallState> entries = EnumEntriesKt.enumEntries(values());

	    @NonNull
	    public static EnumEntries<CallState> getEntries()
	    {
	    	return entries;
	    }
	}

	final class DefaultImpls
	{
		// Uses "default" as the last argument when bit 4 of the mask is set.
		public static void fragmentChanged$default(FragmentListener listener, Bundle bundle, CallState callState, String tag, int mask, Object marker)
		{
			// A non-null marker means a super call, which is rejected.
			if (marker != null)
			{
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fragmentChanged");
			}
			// When mask & 4 is nonzero (mask 4 or 5), "default" replaces tag; with mask 1 or 2,
			// tag passes through.
			listener.fragmentChanged(bundle, callState, (mask & 4) != 0 ? "default" : tag);
		}
	}
}
