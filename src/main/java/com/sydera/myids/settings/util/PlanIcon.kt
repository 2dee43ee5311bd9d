/*
 * Builds a three-layer LayerDrawable for a plan: a background from mBgdResourceId, an icon for the
 * plan's IconType from a per-instance map, and a badge for its ItemState from a map shared by all
 * instances. Callers construct the object, set mBgdResourceId and, when needed, call setIconMap,
 * then call createDrawable and read drawable. Any lookup or resource failure is logged and leaves
 * drawable as it was.
 */
package com.sydera.myids.settings.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.model.ItemState
import app.common.IconType
import app.common.MainSection
import java.util.EnumMap

open class PlanIcon {
    private var planIconType: IconType? = null
    private var planState: ItemState? = null
    private var mPlanIconBgdType: MainSection? = null
    protected var mContext: Context? = null
    var drawable: LayerDrawable? = null
        protected set

    /**
     * Starts as an empty EnumMap, so createDrawable finds no icon id until setIconMap supplies an
     * entry for planIconType.
     */
    private var mIconMap: MutableMap<IconType  , Int>? = EnumMap<IconType, Int>(IconType::class.java)
    /**
     * Must name a real drawable before createDrawable runs; the default 0 makes getDrawable throw,
     * which is caught and logged.
     */
    var mBgdResourceId: Int = 0;

    constructor(
        context: Context?,
        planIconType: IconType?,
        planState: ItemState?
    ) {
        this.mContext = context
        this.planIconType = planIconType
        this.planState = planState
    }

    constructor(
        context: Context?,
        planIconType: IconType?,
        backgroundId: MainSection?,
        planState: ItemState
    ) {
        this.mContext = context
        this.planIconType = planIconType
        this.mPlanIconBgdType = backgroundId;
        this.planState = planState
    }

    fun setIconMap(iconMap: MutableMap<IconType, Int>?) {
        this.mIconMap = iconMap
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun createDrawable(){
        try {
            mContext?.let { context ->
                var drawable: Drawable? = context.getDrawable(mBgdResourceId)
                if (mIconMap != null && planIconType != null) {
                    var iconId = mIconMap!!.get(planIconType!!)
                    var stateId = mStateIconMap!!.get(planState);

                    // Layers: background, plan icon, state badge
                    val drawables = arrayOfNulls<Drawable>(3)
                    drawables[0] = drawable
                    // A plan type or state with no map entry gives a null id here, and the !!
                    // throws into the catch below, so drawable is not replaced.
                    drawables[1] = context.getDrawable(iconId!!)
                    drawables[2] = context.getDrawable(stateId!!)

                    drawable = LayerDrawable(drawables)

                    this.drawable = drawable

                    // The inset pins the badge to the bottom-right corner: a 48x48 background and
                    // a 16x16 badge give left and top insets of 32, so the badge fills the last 16
                    // pixels on each axis.
                    var dx = drawables[0]!!.intrinsicWidth - drawables[2]!!.intrinsicWidth
                    var dy = drawables[0]!!.intrinsicHeight - drawables[2]!!.intrinsicHeight
                    drawable.setLayerInset(2, dx /* left */, dy /* top */, 0 /* right */, 0 /* bottom */);
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "createDrawable exception :" + e.message)
        }
    }

    companion object {
        private val TAG = "PlanIcon"

        /**
         * Shared by every PlanIcon and filled once in init. NA, UNKNOWN, SELECTED and UNSELECTED
         * share one badge resource, and each selected online or offline state reuses the plain
         * online or offline badge.
         */
        protected var mStateIconMap: EnumMap<ItemState, Int>? = null

        init {
            // Icon resource mappping to states
            mStateIconMap = EnumMap(ItemState::class.java);
            mStateIconMap!!.put(ItemState.NA, R.drawable.icon_st_null);
            mStateIconMap!!.put(ItemState.UNKNOWN, R.drawable.icon_st_null);
            mStateIconMap!!.put(ItemState.SELECTED, R.drawable.icon_st_null);
            mStateIconMap!!.put(ItemState.UNSELECTED, R.drawable.icon_st_null);
            mStateIconMap!!.put(ItemState.ONLINE, R.drawable.icon_st_online);
            mStateIconMap!!.put(ItemState.OFFLINE, R.drawable.icon_st_offline);
            mStateIconMap!!.put(ItemState.ONLINE_SELECTED, R.drawable.icon_st_online);
            mStateIconMap!!.put(ItemState.OFFLINE_SELECTED, R.drawable.icon_st_offline);
        }
    }

}
