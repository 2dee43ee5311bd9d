package app.common

/**
 * Kind of icon a PlanIcon draws; the icon maps are EnumMaps keyed by it.
 */
enum class IconType {
    NONE,
    AVATAR,
    FREE
}
