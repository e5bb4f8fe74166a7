/*
 * Event ViewModel for the main screen, built with a DataStoreHelper, adding no members.
 */
package com.selsanix.artgenerator.ui

import com.base.baselibrary.viewmodel.EventViewModel
import com.selsanix.artgenerator.data.store.DataStoreHelper

class MainViewModel(store: DataStoreHelper) : EventViewModel<Any>()
