/*
 * Makes the creation of each named Firebase component show up as an Android trace section.
 * processRegistrar copies the registrar's components in order and replaces each named one with a
 * copy whose factory calls withTrace. withTrace brackets the original factory in a section named
 * after the component.
 */
package app.tracing;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentRegistrar implements ComponentRegistrarProcessor {
    
    private static Object withTrace(String traceSectionPrefix, Component<?> component,
            ComponentContainer container) {
        try {
            TraceSections.beginSection(traceSectionPrefix);
            // The finally block ends the section even if the factory throws, keeping begin and end
            // calls paired.
            return component.getFactory().create(container);
        } finally {
            TraceSections.endSection();
        }
    }
    
    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
        List<Component<?>> result = new ArrayList<>();
        
        for (Component<?> component : registrar.getComponents()) {
            String componentName = component.getName();
            if (componentName != null) {
                // component is reassigned below, so the lambda captures this copy to reach the
                // original factory instead of calling itself.
                Component<?> tracedComponent = component;
                // Preparing the initializer by adding the tracing section around the call:
                component = ((Component) component).withFactory(container -> {
                    return withTrace(/*traceSectionPrefix=*/componentName, /*component=*/tracedComponent,
                            /*container=*/container);
                });
            }
            result.add(component);
        }
        
        return result;
    }
}
