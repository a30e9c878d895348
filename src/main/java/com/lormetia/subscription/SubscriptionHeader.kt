/*
 * Draws the subscription paywall header: a close control, an optional restore link, a gradient
 * title, and an auto-advancing carousel of feature images with captions above a page indicator.
 * The carousel loops without end by giving the pager a huge virtual page count and mapping each
 * virtual index back to a real item with realIndexOf, counted from INITIAL_PAGE. The image and
 * caption lists are picked by build flavor, and one real index reads both, so they stay paired by
 * position. A coroutine tied to the composition advances the shared pager state every
 * AUTO_SCROLL_DELAY milliseconds, and the indicator reads the same state.
 */
package com.lormetia.subscription

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.lib.base.utils.isHdFlavor
import com.lormetia.lib.base.utils.isVoiceFlavor
import com.lormetia.subscription.manager.StyleManager
import kotlinx.coroutines.delay
import unnamed.DeviceUtils
import unnamed.HeadPageIndexDot as PageIndicator
import unnamed.SimplePlanInfo
import unnamed.SubAppInit
import unnamed.dpToSp
import androidx.compose.ui.layout.ContentScale
import unnamed.logD
import java.util.concurrent.CancellationException

/**
 * Lets the pager report an effectively endless number of pages, so swiping never reaches an edge.
 */
private const val VIRTUAL_PAGE_COUNT = Int.MAX_VALUE
/**
 * Virtual indices are offset by this value before mapping, so page 200000 is item 0 and swipes in
 * either direction stay far from index 0.
 */
private const val INITIAL_PAGE = 200000 // 循环分页的起始下标
private const val AUTO_SCROLL_DELAY = 5000L // 自动滚动延迟时间

@OptIn(ExperimentalPagerApi::class)
@Composable
fun SubscriptionHeader(
    modifier: Modifier = Modifier,
    needShowTopGuildLine: Boolean,
    onCloseClick: () -> Unit,
    onRestoreClick: () -> Unit,
    subscriptionPage: RouterManager.SubscriptionPage = RouterManager.SubscriptionPage.PAGE_WHATSAPP,
    needShowRestore: MutableState<Boolean>? = null,
    selectedPlanInfo: SimplePlanInfo,
) {
    logD("selectedPlanInfo:${selectedPlanInfo}", "lbx")

    // The start page comes from the page type's header config; since real indices count from
    // INITIAL_PAGE, an initialPage of 200002 would show item 2 first.
    val pagerState = rememberPagerState(
        initialPage = subscriptionPage.entry.headerConfig(SubAppInit.getContext()).initialPage
    )

    // Images and captions must have the same length and order per flavor, because pageCount is
    // taken from the caption list and the same index reads both, so a shorter image list would
    // throw on the extra pages; HD is checked before voice, so it wins if both hold.
    val imgList = if (isHdFlavor(SubAppInit.getContext())) {
        listOf(
            R.drawable.hd_sub_header_img1,
            R.drawable.hd_sub_header_img2,
            R.drawable.paywall_header_image_04,
            R.drawable.hd_sub_header_img4,
            R.drawable.paywall_header_image_02,
            R.drawable.hd_sub_header_img5
        )
    } else if (isVoiceFlavor(SubAppInit.getContext())) {
        listOf(
            R.drawable.paywall_header_image_08,
            R.drawable.paywall_header_image_07,
            R.drawable.paywall_header_image_06,
        )
    } else {
        listOf(
            R.drawable.paywall_header_image_01,
            R.drawable.paywall_header_image_02,
            R.drawable.paywall_header_image_05,
            R.drawable.paywall_header_image_06,
            R.drawable.paywall_header_image_07,
            R.drawable.paywall_header_image_010,
            R.drawable.paywall_header_image_012,
            R.drawable.paywall_header_image_013,
            R.drawable.paywall_header_image_014
        )
    }

    val descriptions =
        if (isHdFlavor(SubAppInit.getContext())) {
            listOf(
                R.string.hd_sub_tag_msg1,
                R.string.hd_sub_tag_msg2,
                R.string.hd_sub_tag_msg3,
                R.string.hd_sub_tag_msg4,
                R.string.feature_02_new,
                R.string.hd_sub_tag_msg5,
            )
        } else if (isVoiceFlavor(SubAppInit.getContext())) {
            listOf(
                R.string.speaker_identify_speakers,
                R.string.high_accuracy_desc,
                R.string.vip_voice_desc,
            )
        } else {
            // The sixth caption switches to the floating-overlay text only on the partial OCR
            // translate page, while the paired image stays the same.
            listOf(
                R.string.feature_01,
                R.string.feature_02_new,
                R.string.multi_format_files_translate,
                R.string.vip_voice_desc,
                R.string.high_accuracy_desc,
                if (subscriptionPage == RouterManager.SubscriptionPage.SCENE_FLOAT_OCR_PART_TRANSLATE) R.string.floating_overlay_quicker_translation else R.string.quicker_and_easier_desc,
                R.string.tip_template_v528,
                R.string.vip_photos_desc,
                R.string.vip_float_style_setting
            )
        }
    // Both the auto-scroll wrap and realIndexOf divide by this count.
    val pageCount = descriptions.size

    // 自动滚动
    LaunchedEffect(Unit) {
        // Keyed on Unit, this loop starts once when the header enters composition and runs until
        // it leaves; the delay sits outside the try, so cancelling the effect ends the loop there.
        while (true) {
            delay(AUTO_SCROLL_DELAY)
            try {
                val currentPage = pagerState.currentPage
                // Steps one page forward relative to INITIAL_PAGE, wrapping by pageCount: with 9
                // pages, 200004 gives 200005, but 200008 gives 200000, so after the last item the
                // pager animates back across the earlier pages to the start index.
                val nextPage = (currentPage - INITIAL_PAGE + 1) % pageCount + INITIAL_PAGE
                logD("currentPage:${currentPage}, nextPage:$nextPage,pageCount:$pageCount", "Sky")
                pagerState.animateScrollToPage(nextPage)
            } catch (e: CancellationException) {
                // A cancelled scroll animation, such as one interrupted by another scroll on the
                // same pager state, lands here, and the loop waits for the next tick instead of
                // stopping.
                e.printStackTrace()
            }
        }
    }

    // 页面内容
    Box(
        modifier = modifier
            .fillMaxHeight()
    ) {
        // 关闭按钮的点击区域
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(top = 40.dp)
                .size(60.dp)
                .pointerInput(Unit) {
                    // This invisible 60dp box gives the close action a larger tap target than the
                    // 24dp icon drawn over the same corner.
                    detectTapGestures(onTap = { onCloseClick.invoke() })
                }
        )
        // The icon also handles its own clicks; its tint follows the style's night mode, and a
        // null style falls back to the non-night colour.
        Image(
            painter = painterResource(R.drawable.button_toggle_cancel),
            contentDescription = "Back",
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 16.dp, top = 40.dp)
                .clickable { onCloseClick.invoke() }
                .size(24.dp),
            colorFilter = ColorFilter.tint(
                colorResource(
                    if (StyleManager.getStyle()?.isNightMode() == true) R.color.color_09090B else R.color.color_09090B_real
                )
            ),
        )

        // Reading the state's value here makes the restore link appear or vanish on recomposition;
        // a null state or the HD flavor keeps it hidden.
        if (needShowRestore?.value == true && !isHdFlavor(SubAppInit.getContext())) {
            Text(
                text = stringResource(R.string.restore),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 40.dp, end = 16.dp)
                    .clickable { onRestoreClick.invoke() }
                    .height(24.dp),
                color = colorResource(R.color.color_0066ff),
                fontSize = 16.dp.dpToSp(),
                textAlign = TextAlign.Center
            )
        }

        // 标题与轮播内容
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .align(Alignment.TopCenter)
                .padding(top = 90.dp)
        ) {
            // The enclosing column starts 90dp down, below the close and restore row that sits
            // 40dp from the top and is 24dp high.
            Row(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val brush = Brush.horizontalGradient(
                    0f to Color(0xFF42A2FF),
                    0.5f to Color(0xFF5C72FF),
                    1f to Color(0xFF7567FF)
                )
                Text(
                    text = stringResource(R.string.purchase_upgrade_pro),
                    style = TextStyle(
                        brush = brush,
                        fontSize = 24.dp.dpToSp(),
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily.Default
                    )
                )
            }
            Spacer(modifier = Modifier.height(10.dp))

            // With the guide line, the pager takes weight 1, so the spacer and indicator below
            // keep their space; otherwise it asks for the full height.
            HorizontalPager(
                count = VIRTUAL_PAGE_COUNT,
                modifier = if (needShowTopGuildLine) Modifier.weight(1f) else Modifier.fillMaxHeight(),
                state = pagerState,
            ) { index ->
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Maps the virtual index to a position in both lists; for example, index
                    // 199999 gives -1, which realIndexOf turns into the last item.
                    val realIndex = realIndexOf(index - INITIAL_PAGE, pageCount)
                    logD("realIndex:$realIndex, index:$index,pageCount:$pageCount", "Sky")

                    // On a tablet with the guide line, the image takes the caller's modifier
                    // unchanged; otherwise it fills the page with 20dp side padding.
                    val imageModifier =
                        if (DeviceUtils.isTablet() && needShowTopGuildLine) modifier
                        else modifier.fillMaxSize().padding(horizontal = 20.dp)

                    // 展示图片
                    Image(
                        painter = painterResource(imgList[realIndex]),
                        contentDescription = "Description image",
                        modifier = imageModifier,
                        contentScale = ContentScale.Fit
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    // 展示文字，字号不随系统字体缩放
                    CompositionLocalProvider(
                        LocalDensity provides Density(LocalDensity.current.density, 1f)
                    ) {
                        // Caption colour uses the same night-mode rule as the close icon, and a
                        // null style gives the non-night colour.
                        val isNightMode = StyleManager.getStyle()
                        Text(
                            text = stringResource(descriptions[realIndex]),
                            modifier = Modifier
                                .padding(horizontal = 20.dp),
                            color = colorResource(if (isNightMode?.isNightMode() == true) R.color.color_09090B else R.color.color_09090B_real),
                            fontSize = 18.dp.dpToSp(),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
            // The indicator below gets the real count and the current page mapped the same way as
            // the items, so it follows both swipes and auto-scroll through the shared pager state.
            Spacer(modifier = Modifier.height(16.dp))

            // 页码
            PageIndicator(
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 30.dp),
                pageCount,
                realIndexOf(pagerState.currentPage - INITIAL_PAGE, pageCount),
            )
        }
    }
}

// 将虚拟页下标映射为实际页下标
fun realIndexOf(index: Int, pageCount: Int): Int {
    // Returning the index unchanged for zero pages avoids the ArithmeticException that floorMod
    // throws on a zero divisor.
    if (pageCount == 0) {
        return index
    }
    // floorMod keeps the result in 0 until pageCount even for negative input: -1 with 9 pages
    // gives 8, where the % operator would give -1.
    return Math.floorMod(index, pageCount)
}
