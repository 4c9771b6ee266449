/*
 * Renders a white sheet with rounded top corners holding a green check badge, a title, a
 * description, a full-width download button and a text link, all centered horizontally. The
 * composable keeps no state and never hides itself, so the caller decides what each tap does: the
 * button calls onSaveImage and the link calls onLater.
 */
package com.example.my_contents.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.elrivik.zepeto.core.designsystem.KnyBoxButton
import com.elrivik.zepeto.core.designsystem.KnyBoxButtonSize
import com.elrivik.zepeto.core.designsystem.KnyBoxButtonStyle
import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.KnyTypeface
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.core.designsystem.ext.clickable
import com.elrivik.zepeto.resource.R

/**
 * 아이템 저장 완료 후 이미지 저장 여부를 확인하는 Bottom Sheet
 */
@Composable
fun MyItemSaveSuccessBottomSheet(
    modifier: Modifier = Modifier,
    onSaveImage: () -> Unit,
    onLater: () -> Unit
) {
    // The background comes before the horizontal padding, so the white rounded surface spans the
    // full width and only the content is inset by 20dp; swapping them would leave bare 20dp strips
    // on both sides.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(Modifier.height(30.dp))
        // Order matters here: size fixes the badge at 48dp, the circle fills it, then the 10dp
        // padding shrinks the drawn check to 28dp (48 - 2 × 10). The icon is decorative, so it has
        // no content description.
        Icon(
            painter = painterResource(R.drawable.ic_check),
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .background(KnyColor.green30, CircleShape)
                .padding(10.dp),
            tint = KnyColor.white
        )
        Spacer(Modifier.height(20.dp))

        KnyText(
            text = stringResource(R.string.myitem_save_success_title),
            color = KnyColor.gray100,
            fontSize = 20.sp,
            typeface = KnyTypeface.BOLD,
            textAlign = TextAlign.Center,
        )

        Spacer(Modifier.height(8.dp))

        KnyText(
            text = stringResource(R.string.myitem_save_success_desc),
            color = KnyColor.gray60,
            fontSize = 13.sp,
            typeface = KnyTypeface.NORMAL,
            textAlign = TextAlign.Center,
        )

        Spacer(Modifier.height(24.dp))

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The button fills the Box width, and onSaveImage is passed through unchanged, so
            // every tap calls it directly; iconFirst puts the download icon before the label.
            KnyBoxButton(
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.myitem_save_success_action_save),
                icon = R.drawable.ic_download,
                buttonStyle = KnyBoxButtonStyle.Primary,
                buttonSize = KnyBoxButtonSize.Medium,
                iconFirst = true,
                onClick = onSaveImage,
            )
        }

        Spacer(Modifier.height(12.dp))

        // This text acts as the secondary action; the vertical padding adds 10dp above and below
        // the label before the clickable modifier is applied.
        KnyText(
            text = stringResource(R.string.myitem_save_success_action_later),
            color = KnyColor.gray50,
            fontSize = 14.sp,
            typeface = KnyTypeface.NORMAL,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(vertical = 10.dp)
                .clickable(onClick = { onLater() })
        )

        // The closing 30dp matches the opening spacer, so the content sits evenly between the
        // sheet's top and bottom edges.
        Spacer(Modifier.height(30.dp))
    }
}

@Preview
@Composable
fun MyItemSaveSuccessBottomSheetPreview() {
    // Both callbacks are no-ops, so the preview shows only the layout, and taps do nothing.
    MyItemSaveSuccessBottomSheet(
        onSaveImage = { },
        onLater = { }
    )
}
