/*
 * Defines a closed set of navigation destinations as serializable data classes, each holding the
 * arguments its screen needs.
 */
package com.elrivik.zepeto.core.navigation

import com.elrivik.zepeto.core.common.enums.GuideType
import kotlinx.serialization.Serializable

sealed interface Route {

    /**
     * When myItemId is not passed, it defaults to -1.
     */
    @Serializable
    data class MakeDetail(
        val id: String,
        val name: String,
        val categoryName: String,
        val image: String,
        val myItemId: Int = -1,
    ) : Route

    @Serializable
    data class GuideDetail(
        val type: GuideType,
    ) : Route

    /**
     * Question, Notice and PrivateInformation each carry only a url string.
     */
    @Serializable
    data class Question(val url: String) : Route

    @Serializable
    data class Notice(val url: String) : Route

    @Serializable
    data class PrivateInformation(val url: String) : Route
}
