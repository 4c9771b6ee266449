/*
 * Holds the UI state for the make detail screen: the selected template part (ALL by default),
 * color and texture, whether the fill-color menu is in use, and last-click times for two buttons.
 * It loads a template's parts as a flow from the template repository, sends an advertise request
 * through the main repository and only logs the outcome, and saves an item through the save use
 * case.
 */
package com.elrivik.zepeto.ui.main.make.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.elrivik.zepeto.data.remote.model.request.AdvertiseRequest
import com.elrivik.zepeto.data.repository.MainRepository
import com.elrivik.zepeto.domain.my.model.MyItem
import com.elrivik.zepeto.domain.my.usecase.SaveMyItemUseCase
import com.elrivik.zepeto.domain.template.model.Part
import com.elrivik.zepeto.domain.template.repository.TemplateRepository
import com.elrivik.zepeto.ui.base.BaseViewModel
import com.elrivik.zepeto.utils.LogHelper
import com.elrivik.zepeto.utils.NonNullMutableLiveData

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class MakeDetailViewModel @Inject constructor(
    private val templateRepositoryV2: TemplateRepository,
    private val mainRepository: MainRepository,
    private val saveMyItemUseCase: SaveMyItemUseCase
) : BaseViewModel() {
    val selectedTemplatePart = NonNullMutableLiveData("ALL")

    val selectedColor = NonNullMutableLiveData("")
    val selectedTexture = NonNullMutableLiveData("")

    val isUsingFillColorMenu = NonNullMutableLiveData(false)

    /**
     * Both click times start at 0L, before any click has been stored.
     */
    val lastClickTimeForBtnItemMake = NonNullMutableLiveData(0L)
    val lastClickTimeForBtnTexture = NonNullMutableLiveData(0L)

    private val _templateParts = MutableLiveData<List<Part>>()
    val templateParts: LiveData<List<Part>>
        get() = _templateParts

    /**
     * Each emitted list replaces the previous value. Collection runs in viewModelScope, so it
     * stops when the ViewModel is cleared, and calling this again starts another collector without
     * cancelling the earlier one.
     */
    fun getTemplateParts(templateId: String) {
        viewModelScope.launch {
            templateRepositoryV2.getTemplateParts(templateId).collect {
                _templateParts.postValue(it)
            }
        }
    }

    /**
     * The result is only logged; nothing is exposed to observers, and errors are also only logged.
     */
    fun advertise(advertiseRequest: AdvertiseRequest) {
        addDisposable(
            mainRepository.advertise(advertiseRequest)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        LogHelper.d("TEST","advertise response: $it")
                    },
                    {
                        LogHelper.d("TEST","advertise throwable: ${it.message}")
                    }
                )
        )
    }

    /**
     * This suspends until the use case finishes, so it must be called from a coroutine; it is not
     * launched in viewModelScope here.
     */
    suspend fun insertMyItemHistory(item: MyItem) {
        saveMyItemUseCase(item)
    }
}
