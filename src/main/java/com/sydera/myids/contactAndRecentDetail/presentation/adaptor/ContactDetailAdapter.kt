/*
 * Shows a contact's addresses, phone numbers and emails as label/value rows, and turns a tap on a
 * value into a call or an email chooser. onCreateViewHolder inflates a row, and onBindViewHolder
 * fills it through ContactViewHolder.bind. It then attaches a click listener that routes by
 * dataType through onContactClick. A phone number not flagged as international is formatted before
 * callNumber, which skips special numbers; an email goes to sendEmail. The compact flag is passed
 * to ContactsUtil whenever a label is built. Failures while starting a call or an email are
 * logged, not rethrown.
 */
package com.sydera.myids.contactAndRecentDetail.presentation.adaptor

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contactAndRecentDetail.domainlayer.usecase.ContactDetailData
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.databinding.TextPairItemBinding
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.TextLineMode
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible

class ContactDetailAdapter(
    private val context: Context,
    private val mContactData: ArrayList<ContactDetailData>,
    private val mContact: GenericContact,
    private val compact: Boolean,
) : RecyclerView.Adapter<ContactDetailAdapter.ContactViewHolder>() {
    companion object {
        const val TAG = "ContactDetailAdapter"
    }

    /**
     * Overwritten on every onCreateViewHolder, so it only points at the most recently inflated
     * row; each holder keeps its own binding for binding data.
     */
    private lateinit var binding: TextPairItemBinding
    /**
     * Numbers that MessageUtils marks as special are not dialed, and nothing is reported; any
     * exception from the check or the call is logged and swallowed.
     */
    private fun callNumber(context: Context, number: String, contactId: Long) {
        try {
            number.let {
                if (!MessageUtils.isSpecialNumber(it)) {
                    AppPreferences.makeCall(context, number)
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "callNumber Exception :" + e.message)
        }
    }

    private fun onContactClick(position: Int, view: View) {
        // dataType chooses the action: "Phone" dials and "Email" opens mail, while "Address" and
        // any other type do nothing on tap.
        val item = mContactData[position].dataType

        when (item) {
            "Phone" -> {
                var contatNumber = mContactData[position].labelData
                // A number flagged international is dialed as stored; any other number is
                // rewritten by E164NumberRules.formatNumberInternationally and the result is
                // dialed.
                if (mContactData[position].isInternationalPhone) {
                    MLog.d(TAG, "Phone number is valid and call")
                } else {
                    MLog.d(TAG, "Phone number is not valid and call")
                    contatNumber = E164NumberRules.formatNumberInternationally(
                        contatNumber
                    )
                }
                callNumber(context, contatNumber, mContact._id)
            }

            "Email" -> {
                sendEmail(context, mContactData[position].labelData)
            }
        }
    }

    private fun sendEmail(context: Context, emailAddress: String) {
        try {
            // ACTION_SENDTO with a mailto URI limits the targets to apps that handle mailto, and
            // the chooser wrapper makes the user pick one each time.
            val uri = Uri.fromParts("mailto", emailAddress, null)
            val intent = Intent(Intent.ACTION_SENDTO, uri)
            val chooserTitle = context.getString(R.string.text_email_chooser_title)
            context.startActivity(Intent.createChooser(intent, chooserTitle))
        } catch (e: Exception) {
            // Any exception from building the intent or starting the activity ends here and is
            // only logged.
            MLog.e(TAG, "sendEmail Exception :" + e.message)
        }
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        holder.bind(mContactData[position])

        // A fresh binding over the recycled itemView reaches the same dataTxt; the listener
        // captures the position as of this bind and is replaced on each rebind.
        TextPairItemBinding.bind(holder.itemView).dataTxt.setOnClickListener { it ->
            onContactClick(position, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        binding = TextPairItemBinding.inflate(inflater, parent, false)
        return ContactViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // The list size is never negative, so this returns the size, and an empty list gives 0.
        return if (mContactData.size > 0) {
            mContactData.size
        } else
            0
    }

    inner class ContactViewHolder(private val binding: TextPairItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(mContactData: ContactDetailData) {
            // The label colour and the hidden multiline marker are reset on every bind, before any
            // type branch runs.
            binding.labelTxt.setTextColor(
                ContextCompat.getColor(
                    context, R.color.caption_text
                )
            )
            binding.imgMultilineIdentifier.setGone()
            // For each known type, an empty labelData hides both texts. Each branch sets
            // visibility both ways because a recycled row may still be hidden or shown from its
            // last bind. Unknown types change only the label colour and the multiline marker.
            when (mContactData.dataType) {
                "Address" -> {
                    if (mContactData.labelData.isNotEmpty()) {
                        binding.dataTxt.setVisible()
                        binding.dataTxt.text = mContactData.labelData
                        binding.dataTxt.setTextColor(
                            ContextCompat.getColor(
                                binding.dataTxt.context,
                                R.color.blue
                            )
                        )
                        binding.labelTxt.setVisible()
                        binding.labelTxt.text =
                            ContactsUtil.getContactTypeLabel(mContactData, binding.labelTxt.context, compact)
                    } else {
                        binding.dataTxt.setGone()
                        binding.labelTxt.setGone()
                    }
                }

                "Phone" -> {
                    if (mContactData.labelData.isNotEmpty()) {
                        binding.dataTxt.setVisible()
                        // Phone rows display displayValue, while the emptiness check, the
                        // emergency check and the tap action use labelData.
                        binding.dataTxt.text = mContactData.displayValue
                        // Link colour marks a number flagged international or recognised as an
                        // emergency number; any other number, such as one stored without the
                        // international flag, is shown in red.
                        if (mContactData.isInternationalPhone || PhoneUtil.isEmergencyNumber(
                                mContactData.labelData
                            )
                        ) {
                            binding.dataTxt.setTextColor(
                                ContextCompat.getColor(
                                    binding.dataTxt.context,
                                    R.color.link
                                )
                            )
                            MLog.d(TAG, "Phone number is valid.")
                        } else {
                            binding.dataTxt.setTextColor(
                                ContextCompat.getColor(
                                    binding.dataTxt.context,
                                    R.color.negative_red,
                                )
                            )
                            MLog.d(TAG, "Phone number is not valid ( + missing).")
                        }
                        binding.labelTxt.setVisible()
                        // Phone rows use getContactLabel, while address and email rows use
                        // getContactTypeLabel.
                        binding.labelTxt.text = ContactsUtil.getContactLabel(
                            mContactData,
                            binding.labelTxt.context,
                            compact
                        )
                        // The marker is shown only when mliType equals
                        // TextLineMode.MULTILINE.value, and it is hidden in every other case.
                        if (mContactData.mliType == TextLineMode.MULTILINE.value) {
                            binding.imgMultilineIdentifier.setVisible()
                        } else {
                            binding.imgMultilineIdentifier.setGone()
                        }
                    } else {
                        binding.dataTxt.setGone()
                        binding.labelTxt.setGone()
                    }
                }

                "Email" -> {
                    if (mContactData.labelData.isNotEmpty()) {
                        binding.dataTxt.setVisible()
                        binding.dataTxt.text = mContactData.labelData
                        binding.dataTxt.setTextColor(
                            ContextCompat.getColor(
                                binding.dataTxt.context,
                                R.color.blue
                            )
                        )
                        binding.labelTxt.setVisible()
                        binding.labelTxt.text =
                            ContactsUtil.getContactTypeLabel(mContactData, binding.labelTxt.context, compact)
                    } else {
                        binding.dataTxt.setGone()
                        binding.labelTxt.setGone()
                    }
                }

                else -> {
                    MLog.d(TAG, "No data type found")
                }
            }
        }
    }
}
