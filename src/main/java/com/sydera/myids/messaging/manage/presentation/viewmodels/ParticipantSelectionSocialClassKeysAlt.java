/*
 * Same pairing for ParticipantSelectionSocialViewModel, except the string is two literals joined
 * by +, which Java folds into one compile-time constant.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ParticipantSelectionSocialClassKeysAlt {
  public static String viewModelClassName = "com.sydera.myids.messaging.manage.presentation.viewmodels." + "H";

  @KeepFieldType
  static ParticipantSelectionSocialViewModel viewModelClass;
}
