package viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry

import factory.NavViewModelFactory

/**
 * Returns a view model factory for [viewModelStoreOwner] if it is a [NavBackStackEntry] and
 * `null` otherwise.
 */
@Composable
@PublishedApi
internal fun getNavBackStackFactory(viewModelStoreOwner: ViewModelStoreOwner) =
    if (viewModelStoreOwner is NavBackStackEntry) {
        // Only a back stack entry gets this factory, built from the current composition's context.
        NavViewModelFactory.create(
            LocalContext.current,
            viewModelStoreOwner
        )
    } else {
        // A null factory makes the library viewModel fall back to the owner's default factory.
        null
    }

/**
 * Returns an existing [VM] or creates a new one scoped to [viewModelStoreOwner].
 *
 * [viewModelStoreOwner] The [ViewModelStoreOwner] that stores the [ViewModel]
 * [key] The key used to identify the [ViewModel]
 */
@Composable
inline fun <reified VM : ViewModel> viewModel(
    viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    },
    key: String? = null
): VM {
    val factory = getNavBackStackFactory(viewModelStoreOwner)
    // Owners without default creation extras get empty extras instead.
    val extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        viewModelStoreOwner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
    // The same owner and key return the stored instance rather than creating another.
    return viewModel(VM::class.java, viewModelStoreOwner, key, factory, extras)
}
