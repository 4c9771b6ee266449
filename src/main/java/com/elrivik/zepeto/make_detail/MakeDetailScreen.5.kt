package com.elrivik.zepeto.make_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrivik.zepeto.core.designsystem.KnyBoxButton
import com.elrivik.zepeto.core.designsystem.KnyBoxButtonSize
import com.elrivik.zepeto.core.designsystem.KnyBoxButtonStyle
import com.elrivik.zepeto.core.designsystem.KnyImage
import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.KnyTypeface
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.resource.R

@Composable
private fun TextureUnlockBanner(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The corner radius doubles as the row's horizontal padding, so the image and the button sit
    // 18 dp in from the edges and clear the rounded corners.
    val TEXTURE_UNLOCK_MAIN_RADIUS = 18
    // The bottom padding comes before height, background and clickable. The banner is 104 dp tall
    // in total, but the gradient and the tap area cover only the upper 96 dp, leaving an 8 dp gap
    // below.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp)
            .height(96.dp)
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        Color(0xFFBF00FF),
                        Color(0xFF6B0FFF),
                    ),
                ),
                shape = RoundedCornerShape(TEXTURE_UNLOCK_MAIN_RADIUS.dp),
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = TEXTURE_UNLOCK_MAIN_RADIUS.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Null contentDescription: the title text beside it carries the meaning.
            KnyImage(
                imageRes = R.drawable.ic_add_texture_banner,
                contentDescription = null,
                modifier = Modifier.size(58.dp),
            )
            // weight(1f) gives the text the width left over after the 58 dp image and the button,
            // so the button keeps its place.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                KnyText(
                    text = stringResource(R.string.texture_locked_title),
                    color = Color.White,
                    fontSize = 14.sp,
                    typeface = KnyTypeface.BOLD,
                )
                KnyText(
                    text = stringResource(R.string.texture_locked_description),
                    color = Color(0xFFD7B8FF),
                    fontSize = 9.sp,
                    typeface = KnyTypeface.NORMAL
                )
            }

            // The button reuses the banner's onClick, so tapping the button or anywhere on the
            // banner runs the same action.
            KnyBoxButton(
                text = stringResource(R.string.texture_locked_action),
                leftImageRes = R.drawable.ic_ad_fill,
                style = KnyBoxButtonStyle.Secondary,
                size = KnyBoxButtonSize.Small,
                onClick = onClick,
            )
        }
    }
}

@Preview
@Composable
private fun TextureUnlockBannerPreview() {
    // A black, padded backdrop makes the white title and the rounded gradient edges visible in the
    // preview.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(KnyColor.black)
            .padding(16.dp)
    ) {
        TextureUnlockBanner(
            onClick = {},
        )
    }
}
