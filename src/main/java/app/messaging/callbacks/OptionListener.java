/*
 * Receives the ImageSource option, camera or gallery, that was chosen.
 */
package app.messaging.callbacks;

import org.jetbrains.annotations.NotNull;

public interface OptionListener {
    void onOptionSelected(@NotNull ImageSource option);
}
