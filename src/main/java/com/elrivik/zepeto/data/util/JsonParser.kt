package com.elrivik.zepeto.data.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * JSON 파일을 읽고 지정된 타입으로 파싱하는 유틸리티 클래스입니다.
 *
 * @property context 애플리케이션 컨텍스트
 * @property gson JSON 파싱에 사용할 Gson 인스턴스
 */
class JsonParser @Inject constructor(
    @ApplicationContext val context: Context,
    val gson: Gson
) {
    /**
     * Assets 폴더에서 JSON 파일을 읽고 지정된 타입으로 파싱합니다.
     *
     * @param fileName Assets 폴더 내의 JSON 파일 이름
     * @return 파싱된 결과 객체
     */
    inline fun <reified T> parseJson(fileName: String): T {
        // use closes the stream even if reading throws.
        val json = context.assets.open(fileName).bufferedReader().use {
            it.readText()
        }
        // Reified T lets TypeToken keep generic arguments such as List<Item>, which a plain Class
        // would erase.
        val type = object : TypeToken<T>() {}.type
        return gson.fromJson<T>(json, type)
    }
}
