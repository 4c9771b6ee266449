/*
 * LifecycleOwner helpers that observe LiveData and call the action only for non-null values;
 * observeEvent passes the SingleEvent wrapper itself to the action.
 */
package com.elrivik.zepeto.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LifecycleOwner.observe(liveData: LiveData<T>, action: (T) -> Unit) {
    liveData.observe(this, Observer { it?.let { t -> action(t) } })
}

fun <T> LifecycleOwner.observeEvent(liveData: LiveData<SingleEvent<T>>, action: (SingleEvent<T>) -> Unit) {
    liveData.observe(this, Observer {
        it?.let { t -> action(t) }
    })
}
