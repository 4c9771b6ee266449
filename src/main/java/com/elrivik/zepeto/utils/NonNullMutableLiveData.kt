/*
 * A MutableLiveData that starts out holding defaultValue, and whose getValue returns defaultValue
 * whenever the stored value is null.
 */
package com.elrivik.zepeto.utils

import androidx.lifecycle.MutableLiveData

class NonNullMutableLiveData<T : Any>(@JvmField var defaultValue: T) : MutableLiveData<T>() {
    init{
        /*
         * 초기값을 세팅해줍니다.
         */
        value = defaultValue
    }

    override fun getValue(): T = super.getValue() ?: defaultValue
}
