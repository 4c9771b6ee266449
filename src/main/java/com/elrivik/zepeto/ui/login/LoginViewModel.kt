/*
 * Fetches user info for a user id and OS type from the repository on an IO thread and publishes
 * the outcome as one string LiveData. A success posts the response, and a failure posts the error
 * message into the same stream, so observers cannot tell the two apart by type.
 */
package com.elrivik.zepeto.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.elrivik.zepeto.data.repository.MainRepository
import com.elrivik.zepeto.ui.base.BaseViewModel
import com.elrivik.zepeto.utils.LogHelper

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class LoginViewModel @Inject constructor(
    val mainRepository: MainRepository
) : BaseViewModel() {
    private val _userInfo = MutableLiveData<String>()
    val userInfo: LiveData<String>
        get() = _userInfo

    /**
     * Each call starts a new request, so with overlapping calls the one that finishes last sets
     * the value; the subscription is handed to addDisposable from BaseViewModel.
     */
    fun userInfo(userid: String, osType: String) {
        this.addDisposable(
            mainRepository.userInfo(userid, osType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        LogHelper.d("TEST","userInfo response: $it")
                        this._userInfo.postValue(it)
                    },
                    {
                        LogHelper.d("TEST","userInfo throwable: ${it.message}")
                        this._userInfo.postValue(it.message)
                    }
                )
        )
    }
}
