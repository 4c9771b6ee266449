/*
 * Holds state that every screen's view model shares: a progress flag toggled by showWaitingDialog
 * and hideWaitingDialog, a container of Rx subscriptions emptied in onCleared, and a registry
 * backing the data binding Observable callbacks.
 */
package com.elrivik.zepeto.ui.base

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseViewModel : ViewModel(), Observable {
    val callbacks by lazy { PropertyChangeRegistry() }
    /**
     * Only clear() is called on it, never dispose(), so it still accepts subscriptions added
     * afterwards.
     */
    var compositeDisposable = CompositeDisposable()
    var isProgressing = MutableLiveData(false)

    fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
        callbacks.remove(callback)
    }

    fun showWaitingDialog() {
        // This sets value directly, so it must be called on the main thread; LiveData throws
        // otherwise.
        isProgressing.value = true
    }

    fun hideWaitingDialog() {
        isProgressing.value = false
    }

    init {
        isProgressing.value = false
    }
}
