/*
 * Reads an Android vector drawable XML resource and merges the pathData of its path tags into one
 * Compose Path, returned with the viewport size. getVectorPathFromResource walks the pull parser's
 * events. On a vector tag it reads the viewport dimensions, and on a path tag it reads pathData,
 * first by android namespace and then by scanning attribute names. Each path string goes through
 * sanitizePathData before PathParser parses it and it is appended.
 */
package com.elrivik.zepeto.make_detail.util

import android.content.Context
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.vector.PathParser
import org.xmlpull.v1.XmlPullParser
import java.math.BigDecimal

// 벡터 리소스 속성 조회에 사용하는 android 네임스페이스 URI
const val ANDROID_URI = "http://schemas.android.com/apk/res/android"

/**
 * Returns null for id 0, for a resource getXml cannot open, on any parser error, or when no path
 * parsed or either viewport dimension stayed 0.
 */
fun getVectorPathFromResource(context: Context, resId: Int): VectorPathInfo? {
    if (resId == 0) return null
    
    val parser = try {
        context.resources.getXml(resId)
    } catch (e: Exception) {
        // Returning here leaves the function at once, so no parser exists to close.
        return null
    }
    
    val path = Path()
    var pathFound = false
    var width = 0f
    var height = 0f

    try {
        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    if (parser.name == "vector") {
                        val vw = parser.getAttributeFloatValue(ANDROID_URI, "viewportWidth", 0f)
                        val vh = parser.getAttributeFloatValue(ANDROID_URI, "viewportHeight", 0f)
                        // Only nonzero values overwrite, so a later vector tag without the
                        // attribute keeps the size already read.
                        if (vw != 0f) width = vw
                        if (vh != 0f) height = vh
                        
                        // Fallback when the namespace lookup gave 0: it matches the bare name or
                        // any prefixed form ending in ":viewportWidth" or ":viewportHeight".
                        if (width == 0f || height == 0f) {
                            for (i in 0 until parser.attributeCount) {
                                val attrName = parser.getAttributeName(i)
                                if (width == 0f) {
                                    when {
                                        attrName == "viewportWidth" -> width = parser.getAttributeFloatValue(i, 0f)
                                        attrName.endsWith(":viewportWidth") -> width = parser.getAttributeFloatValue(i, 0f)
                                    }
                                }
                                if (height == 0f) {
                                    when {
                                        attrName == "viewportHeight" -> height = parser.getAttributeFloatValue(i, 0f)
                                        attrName.endsWith(":viewportHeight") -> height = parser.getAttributeFloatValue(i, 0f)
                                    }
                                }
                            }
                        }
                    } else if (parser.name == "path") {
                        var data = parser.getAttributeValue(ANDROID_URI, "pathData")
                        if (data == null) {
                            for (i in 0 until parser.attributeCount) {
                                val attrName = parser.getAttributeName(i)
                                if (attrName == "pathData" || attrName.endsWith(":pathData")) {
                                    data = parser.getAttributeValue(i)
                                    break
                                }
                            }
                        }

                        // A missing or blank pathData adds nothing and leaves pathFound unchanged.
                        if (data != null && data.isNotBlank()) {
                            try {
                                // 지수 표기법 숫자를 일반 표기로 바꾼 뒤 파싱합니다.
                                val cleanData = sanitizePathData(data)
                                val parsedPath = PathParser().parsePathString(cleanData).toPath()
                                // Paths are appended with no offset, so all of them share the
                                // viewport's coordinate space.
                                path.addPath(parsedPath)
                                pathFound = true
                            } catch (e: Exception) {
                                // 개별 패스 파싱 오류는 무시하고 다음 태그 진행
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            eventType = parser.next()
        }
    } catch (e: Exception) {
        // Any error while reading events discards every path gathered so far.
        e.printStackTrace()
        return null
    } finally {
        // Runs on both the normal and the error return, so the resource parser is always closed.
        parser.close()
    }

    return if (pathFound && width != 0f && height != 0f) {
        VectorPathInfo(path, width, height)
    } else {
        null
    }
}

/**
 * SVG Path 데이터의 지수 표기법 숫자(예: 1.5e-3)를 일반 표기 문자열로 바꿉니다.
 * 변환에 실패한 값은 그대로 둡니다.
 */
fun sanitizePathData(data: String): String {
    // Matches a signed mantissa with digits before or after an optional dot, then an exponent,
    // e.g. "-2E2" becomes "-200" via BigDecimal.
    val scientificNotation = "[+-]?(\\d+\\.?\\d*|\\.\\d+)[eE][+-]?\\d+".toRegex()
    return data.replace(scientificNotation) { matchResult ->
        try {
            BigDecimal(matchResult.value).toPlainString()
        } catch (e: Exception) {
            matchResult.value
        }
    }
}
