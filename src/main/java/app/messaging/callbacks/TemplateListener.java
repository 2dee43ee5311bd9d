package app.messaging.callbacks;

import com.sydera.myids.messaging.manage.datalayer.model.whatsapp.Template;

import org.jetbrains.annotations.NotNull;

/**
 * Listener for template selection events.
 */
public interface TemplateListener {
    
    /**
     * Called when a template is selected.
     *
     * @param template The selected template
     */
    void onTemplateSelected(@NotNull Template template);
}
