package app.common

/**
 * Kind of icon a PlanIcon draws; the icon maps are EnumMaps keyed by it.
 */
enum class IconType {
    NONE,
    AVATAR,
    FREE;

    /** The name of this kind, as text. */
    val value: String
        get() = name
}
