/*
 * Adapts a list of SpinnerModelData to an Android spinner: getView and getDropDownView both go
 * through bindItemView, and a flag chooses the closed or drop-down layout. Each name must contain
 * a "+": the closed view shows the text before it with a check icon, and drop-down rows show both
 * parts and highlight the row at selectedIndex. The adapter holds selectedIndex as state, and the
 * setter only stores the value.
 */
package unnamed

import com.sydera.myids.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

class SpinnerModelAdapter(
    context: Context,
    private val items: List<SpinnerModelData>,
    private var selectedIndex: Int
): ArrayAdapter<SpinnerModelData>(context, R.layout.list_item_spinner, items) {

    private fun bindItemView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
        isDropDown: Boolean
    ): View {

        // Reuses the recycled row when one is given, and inflates the layout only otherwise.
        val rowView = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.list_item_spinner, parent, false)

        val label = rowView.findViewById<View>(R.id.view_country_name) as TextView
        val imageView = rowView.findViewById<View>(R.id.view_checked) as ImageView

        if (isDropDown) {
            imageView.visibility = View.GONE

            // For a name "Chad+235" this gives "Chad (+235)"; a name without "+" has no element at
            // index 1 and throws.
            label.text =
                "${items[position].getNameLabel().split("+")[0]} (+${items[position].getNameLabel().split("+")[1]})"

            // Highlight the selected item
            if (position == selectedIndex) {
                // Both branches set the background, so a recycled row that was highlighted before
                // is reset to the normal color.
                rowView.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.secondary_color_3)
                )
                label.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                rowView.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.secondary_color_1)
                )
                label.setTextColor(ContextCompat.getColor(context, R.color.white))
            }

        } else {

            imageView.visibility = View.VISIBLE
            // The closed spinner shows only the text before "+", e.g. "Chad" for "Chad+235".
            label.text = items[position].getNameLabel().split("+")[0]

        }

        return rowView
    }

    override fun getDropDownView(
        position: Int, convertView: View?, parent: ViewGroup
    ) : View {
        return bindItemView(position, convertView, parent, true)
    }

    override fun getView(
        position: Int, convertView: View?, parent: ViewGroup
    ): View {
        return bindItemView(position, convertView, parent, false)
    }

    fun getSelectedIndex() : Int {
        return selectedIndex
    }

    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }
}
