/*
 * Parses category and template lists from JSON strings with Gson and exposes them as read-only
 * LiveData. Each setter posts its result with postValue, so observers see it on the main thread
 * after the call returns. An empty string leaves the previous value untouched.
 */
package com.elrivik.zepeto.ui.main.make

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elrivik.zepeto.data.model.Category
import com.elrivik.zepeto.data.model.TemplateList
import com.elrivik.zepeto.ui.base.BaseViewModel

class MakeViewModel : BaseViewModel() {

    private val _category = MutableLiveData<List<Category>>()
    val category: LiveData<List<Category>> = _category

    private val _templateList = MutableLiveData<List<TemplateList>>()
    val templateList: LiveData<List<TemplateList>> = _templateList

    fun setCategory(jsonString: String) {
        when {
            jsonString.isNotEmpty() -> {
                // The anonymous TypeToken keeps the generic List<Category> type, so Gson builds
                // Category elements rather than untyped maps.
                val turnsType = object : TypeToken<List<Category>>() {}.type
                val result = Gson().fromJson<List<Category>>(jsonString, turnsType)
                _category.postValue(result)

            }
            else -> {}
        }
    }

    /**
     * Works like setCategory, but for templates. MakeFragment reads templateList.value directly,
     * so this value must be posted before the category list reaches its observer.
     */
    fun setTemplateList(jsonString: String) {
        when {
            jsonString.isNotEmpty() -> {
                val turnsType = object : TypeToken<List<TemplateList>>() {}.type
                val result = Gson().fromJson<List<TemplateList>>(jsonString, turnsType)
                _templateList.postValue(result)
            }
            else -> {}
        }
    }
}
