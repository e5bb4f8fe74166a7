package com.selsanix.artgenerator.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selsanix.artgenerator.utils.NetworkUtils

/**
 * Registered for ConnectivityManager.CONNECTIVITY_ACTION ("android.net.conn.CONNECTIVITY_CHANGE");
 * each broadcast posts whether a connected network is active. The state at creation is posted
 * too, as the sticky broadcast would give it at registration.
 */
class NetworkStateMonitor(context: Context) : BroadcastReceiver() {

    init {
        post(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            post(context)
        }
    }

    private fun post(context: Context) {
        val connected = NetworkUtils.isNetworkAvailable(context)
        _networkState.postValue(connected)
        _connectionState.postValue(connected)
    }

    companion object {
        private val _networkState = MutableLiveData<Boolean?>()
        private val _connectionState = MutableLiveData<Boolean?>()

        val networkState: LiveData<Boolean?> = _networkState
        val connectionState: LiveData<Boolean?> = _connectionState
    }
}
