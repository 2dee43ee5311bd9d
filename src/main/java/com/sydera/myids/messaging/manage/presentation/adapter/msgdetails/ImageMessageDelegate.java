/*
 * Message view delegate that inflates a row with the inherited inflateLayout and returns it
 * wrapped in a TextMessageViewHolder.
 */
package com.sydera.myids.messaging.manage.presentation.adapter.msgdetails;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import type.annotation.Nullable;

@StabilityInferred(parameters = 1)
public final class ImageMessageDelegate extends MessageViewDelegate {
   public static final int $stable = 0;

   @Override
   @NotNull
   public MessageViewHolder createViewHolder(boolean inSelection, @Nullable Activity activity, @Nullable ViewGroup viewGroup, int i) {
      // The same selection flag, activity, parent and int are forwarded to the holder, and this
      // method does no null checks of its own.
      View view = this.inflateLayout(inSelection, activity, viewGroup, i);
      return new TextMessageViewHolder(view, activity, inSelection, i);
   }
}
