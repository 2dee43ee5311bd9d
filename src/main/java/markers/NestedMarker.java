package markers;

// A marker interface with a nested marker interface
public interface NestedMarker extends BaseMarker
{
    /**
     * ChildMarker extends BaseMarker directly, not NestedMarker, so a ChildMarker is not a
     * NestedMarker.
     */
    interface ChildMarker extends BaseMarker {
    }
}
