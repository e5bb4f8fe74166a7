/*
 * Delivers one-shot events from a ViewModel to a fragment through a rendezvous channel exposed as
 * a flow, so each event reaches a single collector once.
 */
package com.base.baselibrary.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

open class EventViewModel<EventClass> : ViewModel() {

    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    protected val eventChannel: Channel<EventClass> = Channel()
    val eventFlow: Flow<EventClass> = eventChannel.receiveAsFlow()

    fun receiveFlow(
        fragment: Fragment,
        onCollect: (eventClass: EventClass) -> Unit
    ) {
        // Collection pauses while the fragment is below STARTED, so senders stay suspended until
        // it resumes.
        fragment.lifecycleScope.launchWhenStarted {
            eventFlow.collect {
                onCollect(it)
            }
        }
    }

    suspend fun emitEvent(eventClass: EventClass) {
        eventChannel.send(eventClass)
    }

    @JvmOverloads
    fun send(
        eventClass: EventClass,
        doActionBeforeSend: () -> Unit = {}
    ) {
        // Launched in viewModelScope so callers need not suspend; doActionBeforeSend runs first,
        // and the send then waits for a collector.
        viewModelScope.launch {
            doActionBeforeSend()
            eventChannel.send(eventClass)
        }
    }
}
