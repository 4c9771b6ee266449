package com.elrivik.zepeto.core.designsystem.ext

// Press state of bounceClickable.
enum class ButtonState { Idle, Pressed }
