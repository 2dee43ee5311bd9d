/*
 * Shows a list of accounts in data-bound profile header rows and reports a tapped account to the
 * listener set through setTemplateListener. The adapter owns its list: setAccounts copies the
 * given accounts into it and redraws everything, as clearAccounts does after emptying it. The
 * listener must be set before any row is tapped, since it is lateinit.
 */
package com.sydera.myids.messaging.manage.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.messaging.callbacks.ItemCallback
import com.sydera.myids.databinding.ProfileHeaderBinding
import users.Account2

class SocialTemplateAdapter : RecyclerView.Adapter<SocialTemplateAdapter.AccountViewHolder>() {

    companion object {
        private const val TAG = "SocialTemplateAdapter"
    }

    private lateinit var listener: ItemCallback
    private var accounts: ArrayList<Account2> = ArrayList()

    private fun resetAccounts() {
        this.accounts = ArrayList()
    }

    fun clearAccounts() {
        accounts.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        holder.bind(accounts[position])
        // The click handler reads accounts at the position captured during bind, so it reports
        // whichever account sits at that index when the row is tapped.
        holder.getBinding().root.setOnClickListener {
            listener.onItemClick(accounts[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val view = ProfileHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AccountViewHolder(view)
    }

    fun setAccounts(accountList: List<Account2>) {
        // Copies into the existing list, so later changes to the caller's list do not reach the
        // adapter.
        this.accounts.clear()
        this.accounts.addAll(accountList)
        notifyDataSetChanged()
    }

    fun setTemplateListener(templateListener: ItemCallback) {
        this.listener = templateListener
    }

    override fun getItemCount(): Int {
        return accounts.size
    }

    class AccountViewHolder(private val binding: ProfileHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

        fun getBinding(): ProfileHeaderBinding {
            return binding
        }
        fun bind(account: Account2) {
            // Hands the account to the layout's item binding variable, which fills the row.
            binding.item = account
        }
    }
}
