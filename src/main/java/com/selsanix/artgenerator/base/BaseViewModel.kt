package com.selsanix.artgenerator.base

import androidx.lifecycle.ViewModel

/**
 * Base of the app's ViewModels that keep their own event channel.
 */
open class BaseViewModel : ViewModel()
