package token;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Objects;

/**
 * Specifies a token.
 **/
@KeepForSdk
public class Token
{

	@Nullable
	private String token;

	@KeepForSdk
	public Token(@Nullable String token)
	{
		this.token = token;
	}

	/**
	 * Returns the token.
	 **/
	@Nullable
	@KeepForSdk
	public String getToken()
	{
		return token;
	}

	/** Returns whether two token objects are equal. */
	@Override
	public boolean equals(@Nullable Object o)
	{
		// A null argument fails the instanceof test, so equals returns false; a subclass instance
		// still compares by its token value.
		if(!(o instanceof Token))
		{
			return false;
		}
		Token other = (Token) o;
		// Two tokens whose values are both null count as equal.
		return Objects.equal(this.token, other.token);
	}

	/** Returns the hash code of the token. */
	@Override
	public int hashCode()
	{
		return Objects.hashCode(token);
	}

	/** Returns a string representation of the object. */
	@NonNull
	@Override
	public String toString()
	{
		Objects.ToStringHelper helper = Objects.toStringHelper(this);
		// The string form includes the full token value.
		helper.add("token", token);
		return helper.toString();
	}
}
