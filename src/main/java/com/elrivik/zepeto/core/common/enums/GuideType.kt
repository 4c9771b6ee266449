package com.elrivik.zepeto.core.common.enums

import kotlinx.serialization.Serializable

// The guide a Route.GuideDetail opens; one entry per GuideModel subtype.
@Serializable
enum class GuideType { HowToUseApp, HowToSellItems }
