/*
 * Marker interface adding no members to ContactClickEvent.
 */
package markers;

public interface ExtendedMarker extends ContactClickEvent {
}
