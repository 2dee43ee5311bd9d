package token;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;

import result.TokenResult;

/**
 * Interface used to provide a token.
 **/
@KeepForSdk
public interface TokenProvider
{
	/**
	 * Provides a future for token.
	 **/
	@KeepForSdk
	@NonNull
	Task<TokenResult> getTokenTask(boolean forceRefresh);

	/**
	 * Returns the token.
	 **/
	@KeepForSdk
	@Nullable
	String getToken();
}
