/*
 * Builds the "show more" settings screen with Jetpack Compose. ShowMoreScreen reads the app's
 * version name from the package manager, then hands it and four navigation callbacks to the
 * stateless ShowMoreContent. ShowMoreContent lays out a title and a column of tappable rows, split
 * into two groups by a thick divider. Because the package lookup happens only in ShowMoreScreen,
 * the preview can render ShowMoreContent with a fixed version string and no-op callbacks.
 */
package com.elrivik.zepeto.show_more

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.KnyTypeface
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.resource.R
import com.elrivik.zepeto.show_more.component.BasicTextRow

@Composable
fun ShowMoreScreen(
    innerPadding: PaddingValues,
    navigateToNotice: () -> Unit,
    navigateToQuestion: () -> Unit,
    navigatePrivateInformation: () -> Unit,
    navigateToOpenSource: () -> Unit,
) {
    // The context comes from the current composition, so this lookup can only run inside a
    // composable.
    val context = LocalContext.current
    // Read once; falls back to an empty string if the package lookup fails
    val versionName: String = remember {
        try {
            // Passing flags 0 asks for the basic package record only, which is enough to read
            // versionName.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            ""
        }
    }!!

    // The content receives the already resolved string, so it never touches the package manager
    // itself.
    ShowMoreContent(
        innerPadding = innerPadding,
        versionName = versionName,
        navigateToNotice = navigateToNotice,
        navigateToQuestion = navigateToQuestion,
        navigatePrivateInformation = navigatePrivateInformation,
        navigateToOpenSource = navigateToOpenSource,
    )
}

@Composable
private fun ShowMoreContent(
    innerPadding: PaddingValues,
    versionName: String,
    navigateToNotice: () -> Unit,
    navigateToQuestion: () -> Unit,
    navigatePrivateInformation: () -> Unit,
    navigateToOpenSource: () -> Unit,
) {

    // The padding is applied before the background, so the white fill covers only the area inside
    // innerPadding. For example, nothing is painted under the insets a surrounding scaffold
    // reserves.
    Column(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize()
            .background(color = KnyColor.white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        ShowMoreTitle()

        Spacer(modifier = Modifier.height(10.dp))

        // Each row forwards its tap straight to the matching navigation callback. The order on
        // screen is notice, then question, then the divider, then the remaining rows.
        BasicTextRow(
            title = stringResource(id = R.string.setting_notice),
            onClick = navigateToNotice,
        )

        BasicTextRow(
            title = stringResource(id = R.string.setting_question),
            onClick = navigateToQuestion,
        )

        // The spacer, divider and spacer together open a 24dp gap (10 + 4 + 10) between the two
        // groups of rows.
        Spacer(modifier = Modifier.height(10.dp))
        HorizontalDivider(thickness = 4.dp, color = KnyColor.gray5)
        Spacer(modifier = Modifier.height(10.dp))

        BasicTextRow(
            title = stringResource(id = R.string.setting_private_information),
            onClick = navigatePrivateInformation,
        )

        BasicTextRow(
            title = stringResource(id = R.string.setting_opensource),
            onClick = navigateToOpenSource,
        )

        // This row gets no onClick and shows versionName as its message text.
        BasicTextRow(
            title = stringResource(id = R.string.setting_version),
            message = versionName,
        )
    }
}

@Composable
private fun ShowMoreTitle() {
    KnyText(
        text = stringResource(id = R.string.menu_show_more),
        color = KnyColor.gray100,
        fontSize = 20.sp,
        typeface = KnyTypeface.BOLD,
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 13.dp)
            .fillMaxWidth()
    )
}

/**
 * The Korean locale makes stringResource resolve the ko resources in the preview.
 */
@Preview(locale = "ko")
@Composable
private fun PrevShowMoreScreen() {

    ShowMoreContent(
        innerPadding = PaddingValues(),
        versionName = "1.0.0",
        navigateToNotice = {},
        navigateToQuestion = {},
        navigatePrivateInformation = {},
        navigateToOpenSource = {},
    )
}
