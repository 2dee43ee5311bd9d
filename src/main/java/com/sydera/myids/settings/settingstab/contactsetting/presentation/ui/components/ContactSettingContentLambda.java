/*
 * Function2 that stores every argument of an alert dialog call and replays them when invoked. The
 * constructor copies the texts, click callbacks, colours, sizes and change flags into final
 * fields. invoke adds the composer and a second flags value, forwards everything to
 * ShowAlertDialogKt.ShowAlertDialog and returns that call's result.
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.components;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class ContactSettingContentLambda implements Function2 {
    public final String title;
    public final String message;
    public final String description;
    public final String cancelText;
    public final Function0 confirmClick;
    public final Function0 cancelClick;
    public final long titleTextColor;
    public final long messageTextColor;
    public final long confirmButtonColor;
    public final long cancelButtonColor;
    public final long contentColor;
    /**
     * Change flags fixed at construction and passed on as they are, separate from the flags
     * supplied to invoke.
     */
    public final int $changed;
    public final int titleTextSize;
    public final int messageTextSize;

    public ContactSettingContentLambda(String title, String message, String description, String cancelText, Function0 confirmClick, Function0 cancelClick, long titleTextColor, long messageTextColor, long confirmButtonColor, long cancelButtonColor, long contentColor, int changed, int titleTextSize, int messageTextSize) {
        this.title = title;
        this.message = message;
        this.description = description;
        this.cancelText = cancelText;
        this.confirmClick = confirmClick;
        this.cancelClick = cancelClick;
        this.titleTextColor = titleTextColor;
        this.messageTextColor = messageTextColor;
        this.confirmButtonColor = confirmButtonColor;
        this.cancelButtonColor = cancelButtonColor;
        this.contentColor = contentColor;
        this.$changed = changed;
        this.titleTextSize = titleTextSize;
        this.messageTextSize = messageTextSize;
    }

    /**
     * The first argument must be the runtime type w_2 and the second an Integer; any other type
     * fails the cast with a ClassCastException before the dialog call is made.
     */
    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        return ShowAlertDialogKt.ShowAlertDialog(this.title, this.message, this.description, this.cancelText, this.confirmClick, this.cancelClick, this.titleTextColor, this.messageTextColor, this.confirmButtonColor, this.cancelButtonColor, this.contentColor, this.$changed, this.titleTextSize, this.messageTextSize, (androidx.compose.runtime.w_2) composer, (Integer) changedFlags);
    }
}
