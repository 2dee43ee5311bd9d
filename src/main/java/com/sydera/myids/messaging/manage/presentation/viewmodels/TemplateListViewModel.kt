/*
 * Holds a list of WhatsApp Template objects in a Hilt-injected ViewModel; it starts empty and
 * callers read or replace it directly.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels

import androidx.lifecycle.ViewModel
import com.sydera.myids.messaging.manage.datalayer.model.whatsapp.Template
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TemplateListViewModel @Inject constructor() : ViewModel() {
    var templates = ArrayList<Template>()
}
