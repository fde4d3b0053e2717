package hilt.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.receivers.ViewModelComponentBuilder

/**
 * View-model factory of the injected screens: a class among [keys] is created (with its fields
 * filled) by a new view-model component from [builder]; any other class goes to [delegate].
 */
@Suppress("UNCHECKED_CAST")
class HiltViewModelFactory(
    private val keys: Map<Class<*>, Boolean>,
    private val delegate: ViewModelProvider.Factory,
    private val builder: ViewModelComponentBuilder,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        if (keys.containsKey(modelClass)) builder.build().getHiltViewModelMap()[modelClass]!!.get() as T
        else delegate.create(modelClass, extras)
}
