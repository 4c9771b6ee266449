/*
 * Renders one saved item as a Compose card with a cropped thumbnail read from a local file path, a
 * one-line name with a date below it, and a more button that opens a pop-up menu. The menu offers
 * edit, save as image and delete. Edit and delete only report the item id to the caller through
 * sendIntent as MyItemEvent values. Saving decodes and writes the PNG here, then reports success.
 * The only state the card keeps is the current balloon window, captured when the button is
 * composed so every menu action can close the pop-up.
 */
package com.example.my_contents.card

import android.graphics.BitmapFactory
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.my_contents.intent.MyItemEvent
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.BalloonWindow
import com.skydoves.balloon.compose.rememberBalloonBuilder
import com.elrivik.zepeto.core.common.util.ImageUtil
import com.elrivik.zepeto.core.designsystem.KnyImage
import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.KnyTypeface
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.core.designsystem.ext.clickable as knyClickable
import com.elrivik.zepeto.resource.R
import java.io.File
import com.elrivik.zepeto.core.designsystem.KnyAsyncImage

/**
 * Stateless apart from the pop-up handle: all item data comes in as parameters, and every user
 * choice leaves through sendIntent, so the caller decides what edit and delete actually do.
 */
@Composable
fun MyItemCard(
    modifier: Modifier = Modifier,
    id: Int,
    templatePartName: String,
    imagePath: String,
    filaSavedDate: String,
    sendIntent: (MyItemEvent) -> Unit
) {
    val context = LocalContext.current

    // Modifier order matters here: the shadow is drawn first under the rounded white background,
    // and padding comes after background so the 12dp inset is inside the white card rather than
    // around it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .shadow(
                elevation = 8.dp,
                shape = RoundedCornerShape(20.dp),
                ambientColor = Color(0xFFF4F4FA),
                spotColor = Color(0xFFF4F4FA)
            )
            .background(color = KnyColor.white, shape = RoundedCornerShape(20.dp))
            .padding(12.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The border is drawn and then the content is clipped to the same 10dp shape, so the
            // cropped image corners line up with the border inside the 56dp square.
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .border(
                        width = 1.dp,
                        color = KnyColor.gray10,
                        shape = RoundedCornerShape(10.dp)
                    )
                    .clip(RoundedCornerShape(10.dp)),
                contentAlignment = Alignment.TopStart,
            ) {
                // The path is wrapped in File, so the thumbnail is loaded from local storage
                // rather than from a URL.
                KnyAsyncImage(
                    model = File(imagePath),
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }

            // weight(1f) gives the text column whatever width is left after the 56dp thumbnail,
            // the two 16dp gaps and the 40dp button, so a long name is cut with an ellipsis and
            // the button stays at the right edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                KnyText(
                    text = templatePartName,
                    color = KnyColor.gray100,
                    fontSize = 14.sp,
                    typeface = KnyTypeface.NORMAL,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                // The date string is shown exactly as passed in, and no formatting happens here.
                KnyText(
                    text = filaSavedDate,
                    color = KnyColor.gray40,
                    fontSize = 10.sp,
                )
            }

            // Remembered per card, so each row has its own handle. It stays null until the Balloon
            // content lambda below has run once, and until then the menu's dismiss calls do
            // nothing.
            var balloon: BalloonWindow? by remember { mutableStateOf<BalloonWindow?>(null) }
            Balloon(
                builder = rememberBalloonBuilder {
                    setArrowSize(0)
                    setCornerRadius(12f)
                    setBackgroundColor(android.graphics.Color.WHITE)
                    setPadding(0)
                    setElevation(6)
                    setMarginHorizontal(12)
                    setIsVisibleArrow(false)
                    setDismissWhenTouchOutside(true)
                    setDismissWhenClicked(true)
                    setAutoDismissDuration(10_000L)
                },
                balloonContent = {
                    Column(
                        modifier = Modifier.width(180.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Closes the menu before reporting, so the pop-up is gone by the time the
                        // caller reacts to ClickEditItem.
                        MenuItem(
                            iconRes = R.drawable.ic_edit,
                            label = "수정하기",
                            onClick = {
                                balloon?.dismiss()
                                sendIntent(MyItemEvent.ClickEditItem(id))
                            }
                        )

                        // Any failure while decoding or saving is only logged. The menu is still
                        // dismissed, and SaveItemImage is sent only when the file was written.
                        MenuItem(
                            iconRes = R.drawable.ic_download,
                            label = "이미지로 저장하기",
                            onClick = {
                                var saved = false
                                try {
                                    // The current time in milliseconds makes the name differ
                                    // between saves, for example item_1700000000000.png.
                                    val fileName = "item_${System.currentTimeMillis()}.png"
                                    // BitmapFactory.decodeFile returns null when the file is
                                    // missing or cannot be decoded. The !! below then throws, the
                                    // catch handles it, and saved stays false.
                                    val bitmap = BitmapFactory.decodeFile(imagePath)
                                    // Only a non-null result from savePng counts as a successful
                                    // write.
                                    saved = ImageUtil.savePng(context, bitmap!!, "ClothingMakerForZEPETO", fileName) != null
                                } catch (e: Exception) {
                                    Log.e("TAG", "MyItemCard: ERROR")
                                }

                                balloon?.dismiss()
                                if (saved) sendIntent(MyItemEvent.SaveItemImage)
                            }
                        )

                        // Deletion is only requested here: the card sends ClickDeleteItemButton
                        // with its id and removes nothing itself.
                        MenuItem(
                            iconRes = R.drawable.ic_trash,
                            label = "삭제",
                            onClick = {
                                balloon?.dismiss()
                                sendIntent(MyItemEvent.ClickDeleteItemButton(id))
                            }
                        )
                    }
                }
            ) { balloonWindow ->
                // Keep the window so menu actions can dismiss it
                balloon = balloonWindow
                // A 40dp touch target around a 24dp icon, and showAlignBottom opens the menu
                // directly below this button.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .knyClickable(
                            onClick = {
                                balloonWindow.showAlignBottom()
                            }
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    KnyImage(
                        modifier = Modifier.size(24.dp),
                        image = R.drawable.ic_selected_more,
                        color = KnyColor.gray40
                    )
                }
            }
        }
    }
}

/**
 * One row of the pop-up menu. Because clickable comes before padding, the whole padded row
 * responds to taps, not just the icon and label.
 */
@Composable
private fun MenuItem(
    iconRes: Int,
    label: String,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        KnyImage(
            modifier = Modifier.size(18.dp),
            image = iconRes,
            color = KnyColor.black_a60
        )
        KnyText(
            text = label,
            fontSize = 16.sp,
            color = KnyColor.gray100,
            typeface = KnyTypeface.NORMAL
        )
    }
}

/**
 * Preview with sample values and a no-op sendIntent, so menu actions have no effect in the
 * preview.
 */
@Composable
@Preview
fun PrevMyItemCard() {
    MyItemCard(
        id = 0,
        templatePartName = "블랙 크롭 티셔츠",
        imagePath = "",
        filaSavedDate = "2020.05.28 10:00",
        sendIntent = {}
    )
}
