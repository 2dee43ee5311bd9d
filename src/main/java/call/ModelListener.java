/*
 * Callback that receives a non-null ConditionedNumber when a model arrives.
 */
package call;

import type.annotation.NonNull;

import com.sydera.myids.model.ConditionedNumber;

public interface ModelListener
{
	void onModelReceived(@NonNull ConditionedNumber contact);
}
