/*
 * Interface installed in the fragment component. Hilt_MessagesTabFragment.inject() casts the
 * component to it and calls injectMessagesTabFragment to fill the fragment's injected members.
 */
package com.sydera.myids.messaging.messagestab.presentation.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point for a Hilt Fragment.
 */
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = MessagesTabFragment.class
)
@GeneratedEntryPoint
public interface MessagesTabFragmentEntryPoint {
  void injectMessagesTabFragment(MessagesTabFragment messagesTabFragment);
}
