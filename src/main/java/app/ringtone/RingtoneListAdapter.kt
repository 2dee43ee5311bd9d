/*
 * Shows ringtone names as a single-choice radio list and saves the tapped name, with its mapped
 * value, through the view model. setItems must run before the list is laid out, because
 * getItemCount reads the lateinit map. The preset choice is matched by name only once during
 * binding; after that, selectedPosition alone decides which row is checked. Each click records the
 * new position and redraws every row.
 */
package app.ringtone

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.radiobutton.MaterialRadioButton
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.databinding.ItemRadioBinding
import com.sydera.myids.settings.settingstab.ringtone.presentation.fragment.SoundFragment
import com.sydera.myids.settings.settingstab.ringtone.presentation.viewmodel.SoundVibrateViewModel

class RingtoneListAdapter(private val viewModel: SoundVibrateViewModel) :
    RecyclerView.Adapter<RingtoneListAdapter.RingtoneViewHolder>() {

    /**
     * -1 means no row is checked yet.
     */
    private var selectedPosition = -1
    private lateinit var ringtoneList: LinkedHashMap<String, String>
    private var selectedItem: String? = null
    private lateinit var controlId : SoundFragment.IdentityNotificationType
    /**
     * Keys of ringtoneList in insertion order; a row's position indexes into this list.
     */
    private val categories = ArrayList<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RingtoneViewHolder {
        val binding =
            ItemRadioBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RingtoneViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RingtoneViewHolder, position: Int) {
        val radioButton = holder.radioButton
        val selectedItem = categories[position]
        holder.bindOption(selectedItem)
        // Set selected state based on the selected item
        if (selectedItem==this.selectedItem) {
            radioButton.isChecked = true
            selectedPosition = holder.bindingAdapterPosition
            // Blanked after the first match so later binds rely only on selectedPosition, letting
            // a click move the check away from this row.
            this.selectedItem =" "
        } else {
            radioButton.isChecked = false
        }
        // Final checked state comes from selectedPosition alone; e.g. if selectedPosition is 3,
        // only the row at position 3 shows as checked.
        radioButton.isChecked = selectedPosition == position
        radioButton.setOnClickListener {
            selectedPosition = holder.bindingAdapterPosition
            // Full refresh so the previously checked row rebinds unchecked.
            notifyDataSetChanged()
            val selectedValue = categories[position]
            MLog.d(TAG,"Item selected: $selectedValue")
            if(!TextUtils.isEmpty(selectedValue))
            {
                // Looks up the value mapped to the chosen name; it can be null if the name is
                // missing from the map.
                val urL= ringtoneList[selectedValue]
                viewModel.saveValue(selectedValue,urL)
            }

        }
    }

    fun setItems(items: LinkedHashMap<String, String>, controlId: SoundFragment.IdentityNotificationType, selected: String?){
        selectedItem=selected
        ringtoneList=items
        this.controlId=controlId
        // Copies keys in map order, so row n shows the n-th map entry.
        for ((key, _) in ringtoneList){
            categories.add(key)
        }



    }

    override fun getItemCount(): Int {
        return ringtoneList.size
    }

    class RingtoneViewHolder(private val binding: ItemRadioBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val radioButton: MaterialRadioButton = binding.radioButton



        fun bindOption(option: String) {
            binding.radioButton.text = option
        }
    }

    companion object{
        private const val TAG="RingtoneListAdapter"
    }
}
