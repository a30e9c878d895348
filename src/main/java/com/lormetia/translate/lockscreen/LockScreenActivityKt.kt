/*
 * Builds the lock screen in Jetpack Compose: a full-screen horizontal pager of cards, with a
 * clock, date, settings icon and close icon drawn over it. The runtime type of each list item
 * decides its page. A LockScreenModel becomes a word card with a background image, pronunciation,
 * sample sentence and action row, and a ComplimentModel becomes a completion card. Callbacks pass
 * down from LockScreenApp to the buttons, wrapped so that each one receives the model of its own
 * page. The only shared state is the pager state and a pager background colour, which turns black
 * once a word card's image has loaded.
 */
package com.lormetia.translate.lockscreen

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import com.google.accompanist.insets.systemBarsPadding
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.google.accompanist.pager.rememberPagerState
import kotlin.math.absoluteValue
import kotlinx.coroutines.CoroutineScope
import unnamed.ComplimentModel
import unnamed.ImageSource
import unnamed.ImageUriHolder
import unnamed.LockScreenIcons
import unnamed.LockScreenModel
import unnamed.StringResources

/**
 * Root composable of the lock screen. The pager's secondary action (the up arrows) is given
 * onCloseClick, while the top bar's close icon is given onSecondaryClick. onPrimaryClick only
 * reaches the check button of a compliment card.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun LockScreenApp(
    time: String = "",
    date: String = "",
    lockScreenModelList: List<ImageUriHolder> = arrayListOf(),
    onParaphraseClick: (LockScreenModel) -> Unit = {},
    onReadClick: (LockScreenModel, PagerState, CoroutineScope) -> Unit = { _, _, _ -> },
    onFavoriteClick: (LockScreenModel) -> Unit = {},
    onSpeakClick: (LockScreenModel) -> Unit = {},
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    onSettingsClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
    pageTransition: (page: Int, pageOffset: Float, pageCount: Int) -> Unit = { _, _, _ -> },
    isFirst: Boolean = false,
) {

    // Passing false to accompanist's systemBarsPadding turns the insets off, so the cards extend
    // behind the status and navigation bars.
    val modifier = Modifier
        .systemBarsPadding(false)
        .background(Color.Transparent)
        .fillMaxSize()

    // All Scaffold colours are transparent, so only the pager background and the card images are
    // visible.
    Scaffold(
        modifier = modifier,
        drawerBackgroundColor = Color.Transparent,
        drawerContentColor = Color.Transparent,
        backgroundColor = Color.Transparent,
        contentColor = Color.Transparent,
    ) { paddingValues ->

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            /**
             * 主要滑动卡片 Start
             */
            HorizontalPagerWithOffsetTransition(
                lockScreenModelList = lockScreenModelList,
                onParaphraseClick = onParaphraseClick,
                onReadClick = onReadClick,
                onFavoriteClick = onFavoriteClick,
                onSpeakClick = onSpeakClick,
                onPrimaryClick = onPrimaryClick,
                onSecondaryClick = onCloseClick,
                pageTransition = pageTransition,
                isFirst = isFirst,
            )

            // Declared after the pager inside the Box, so the clock row is drawn on top of the
            // cards and receives taps first where it has clickable items.
            TopContentLayer(time, date, onSecondaryClick, onSettingsClick)
        }
    }
}

/**
 * Overlay for the first word card: a guide image, vertically centred and aligned to the end edge,
 * with 28dp kept clear at the bottom.
 */
@Composable
fun CenterContentLayer() {

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.End
    ) {

        Image(
            painterResource(id = LockScreenIcons.ic_lock_screen_guide),
            null,
        )
    }
}

/**
 * 主体 Start
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun HorizontalPagerWithOffsetTransition(
    lockScreenModelList: List<ImageUriHolder>,
    onParaphraseClick: (LockScreenModel) -> Unit,
    onReadClick: (LockScreenModel, PagerState, CoroutineScope) -> Unit,
    onFavoriteClick: (LockScreenModel) -> Unit,
    onSpeakClick: (LockScreenModel) -> Unit,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    pageTransition: (Int, Float, Int) -> Unit = { _, _, _ -> },
    isFirst: Boolean = false,
) {
    // The pager has exactly one page per list item, so an empty list produces a pager with no
    // pages.
    val pageCount = lockScreenModelList.size
    val pagerState = rememberPagerState()
    // Runs on every recomposition of this composable, not only when the page changes. It reports
    // the current page, its fractional offset and the pager state's own page count.
    pageTransition(pagerState.currentPage, pagerState.currentPageOffset, pagerState.pageCount)

    // 用于存储背景颜色
    val pagerBackgroundColor = remember { mutableStateOf(Color.Transparent) }

    // Writes through this delegate update the remembered state, which recomposes the pager with
    // the new background. Only resetBackgroundColor writes it, setting it to black.
    var backgroundColor by pagerBackgroundColor

    // 重置背景颜色
    val resetBackgroundColor: () -> Unit = { backgroundColor = Color.Black }

    HorizontalPager(
        count = pageCount,
        state = pagerState,
        modifier = Modifier
            .systemBarsPadding(false)
            .fillMaxSize()
            .background(backgroundColor)
    ) { page ->

        print("LockScreen:isFirst:$isFirst, page:$page \n")

        // 计算页面偏移量
        val pageOffset = calculateCurrentOffsetForPage(page).absoluteValue

        // The scale and alpha shrink with the distance from centre, clamped to 0..1. At offset 0 a
        // page is full size and opaque. At 0.5 the scale is 0.925 and the alpha is 0.75. At 1 or
        // more, the scale is 0.85 and the alpha is 0.5.
        val modifier = Modifier
            .systemBarsPadding(false)
            .fillMaxSize()
            .graphicsLayer {
                scaleX = lerp(start = 0.85f, stop = 1f, fraction = 1f - pageOffset.coerceIn(0f, 1f))
                scaleY = lerp(start = 0.85f, stop = 1f, fraction = 1f - pageOffset.coerceIn(0f, 1f))
                alpha = lerp(start = 0.5f, stop = 1f, fraction = 1f - pageOffset.coerceIn(0f, 1f))
            }

        // Keeps the index inside the list in case the pager asks for a page the list no longer
        // holds.
        if (page < lockScreenModelList.size) {
            val imageUriHolder = lockScreenModelList[page]

            // Pages are chosen by the item's runtime type; an ImageUriHolder of any other kind
            // leaves its page empty.
            if (imageUriHolder is LockScreenModel) {
                val imageUrl = imageUriHolder.imageUri

                // The scope belongs to this page's composition and is cancelled when the page
                // leaves it. It is passed to onReadClick together with pagerState.
                val coroutineScope = rememberCoroutineScope()

                // onPrimaryClick and onSecondaryClick are left null, so the image layer only
                // reports a successful load, which turns the pager background black. The guide
                // overlay is requested only for page 0, and only when isFirst is set.
                WordCard(
                    modifier = modifier,
                    lockScreenModel = imageUriHolder,
                    imageUrl = imageUrl,
                    onParaphraseClick = onParaphraseClick,
                    onReadClick = {
                        onReadClick(imageUriHolder, pagerState, coroutineScope)
                    },
                    onFavoriteClick = onFavoriteClick,
                    onSpeakClick = onSpeakClick,
                    onUpClick = onSecondaryClick,
                    onTertiaryClick = resetBackgroundColor,
                    isFirst = isFirst && page == 0,
                )

            } else if (imageUriHolder is ComplimentModel) {

                // Compliment pages do not pass any image-load hooks, so loading them never changes
                // the pager background.
                ComplimentCard(
                    modifier = modifier,
                    imageUrl = imageUriHolder.imageUri,
                    onPrimaryClick = onPrimaryClick,
                    onSecondaryClick = onSecondaryClick
                )
            }
        }
    }
}

/**
 * 卡片内容 Start
 */
@Composable
fun WordCard(
    modifier: Modifier,
    lockScreenModel: LockScreenModel,
    imageUrl: ImageSource,
    onParaphraseClick: (LockScreenModel) -> Unit,
    onReadClick: (LockScreenModel) -> Unit,
    onFavoriteClick: (LockScreenModel) -> Unit,
    onSpeakClick: (LockScreenModel) -> Unit,
    onUpClick: () -> Unit = {},
    onPrimaryClick: (() -> Unit)? = null,
    onSecondaryClick: (() -> Unit)? = null,
    onTertiaryClick: (() -> Unit)? = null,
    isFirst: Boolean = false,
) {

    // The Card stacks its children: first the background image, then the bottom text and buttons,
    // then the optional guide image on top.
    Card(
        modifier = modifier,
        backgroundColor = Color.Transparent,
        contentColor = Color.Transparent,
    ) {
        // These three hooks fire on image-load states rather than on clicks: onPrimaryClick while
        // loading, onSecondaryClick on error and onTertiaryClick on success.
        BackgroundImageLayer(
            imageUrl = imageUrl,
            onParaphraseClick = onPrimaryClick,
            onReadClick = onSecondaryClick,
            onFavoriteClick = onTertiaryClick,
        )

        val entity = lockScreenModel.entry
        val word = entity.word
        // Null pronunciation, definition and translation become empty strings. An empty
        // translation is then hidden, and an empty definition gives a blank sample line.
        val pron = entity.pron ?: ""
        val def = entity.def ?: ""
        val translation = entity.translation ?: ""
        // isShowTranslation becomes BottomContentLayer's isFirst. It controls whether the
        // translation and the highlighted sample are shown, and which paraphrase icon is drawn.
        val isFirstWord = lockScreenModel.isShowTranslation
        val isFavorites = entity.isFavorite

        BottomContentLayer(
            word = word,
            symbol = pron,
            sample = def,
            translation = translation,
            isFirst = isFirstWord,
            isFavorite = isFavorites,
            onParaphraseClick = { onParaphraseClick(lockScreenModel) },
            onReadClick = { onReadClick(lockScreenModel) },
            onFavoriteClick = { onFavoriteClick(lockScreenModel) },
            onSpeakClick = { onSpeakClick(lockScreenModel) },
            onClick = onUpClick,
        )
        print("LockScreen:isFirst:$isFirst \n")
        // This isFirst is the page-level flag from the pager, not isShowTranslation.
        if (isFirst) {
            CenterContentLayer()
        }
    }
}

/**
 * 卡片内容 Start
 */
@Composable
fun ComplimentCard(
    modifier: Modifier,
    imageUrl: ImageSource? = null,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
) {

    Card(
        modifier = modifier,
        backgroundColor = Color.Transparent,
        contentColor = Color.Transparent,
    ) {
        BackgroundImageLayer(
            imageUrl = imageUrl,
        )

        // Drawn after the image so the title, subtitle and buttons appear over it.
        ComplimentBottomContent(
            onPrimaryClick = onPrimaryClick,
            onSecondaryClick = onSecondaryClick,
        )
    }
}

@Composable
fun ComplimentBottomContent(
    onPrimaryClick: () -> Unit = {}, onSecondaryClick: () -> Unit = {}
) {
    // The two full-size Columns in this function overlap. This one centres the badge and texts,
    // and the next one pins the buttons to the bottom.
    Column(
        modifier = Modifier
            .systemBarsPadding()
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painterResource(id = LockScreenIcons.icon_lock_screen_compliment),
            null,
            modifier = Modifier
                .size(100.dp)
                .aspectRatio(1f),
        )

        Text(
            text = stringResource(id = StringResources.lock_screen_complete_title),
            color = Color.White,
            fontSize = 32.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 56.sp,
            maxLines = 2,
        )

        // Three lines at 30sp line height allow about 90sp of subtitle before it is cut off.
        Text(
            text = stringResource(id = StringResources.lock_screen_complete_subtitle),
            modifier = Modifier.padding(top = 16.dp, bottom = 16.dp),
            color = Color.White,
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 30.sp,
            maxLines = 3,
        )
    }

    Column(
        modifier = Modifier
            .systemBarsPadding()
            .fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The check button calls onPrimaryClick, which LockScreenApp passes through from its own
        // onPrimaryClick.
        TextButton(onClick = onPrimaryClick) {
            Icon(Icons.Default.Check, contentDescription = null)
        }
        UpImageButton(onClick = onSecondaryClick)
    }
}

/**
 * Up-arrow button, shared by compliment cards and word cards. It forwards only the given click.
 */
@Composable
fun UpImageButton(onClick: () -> Unit = {}) {
    IconButton(onClick = onClick) {
        Icon(Icons.Default.KeyboardArrowUp, contentDescription = null)
    }
}

/**
 * Draws a full-screen image behind a card. A colour taken from the ImageSource fills the area
 * until the image loads. The three optional hooks are called while the image is loading, after an
 * error and after a successful load.
 */
@Composable
fun BackgroundImageLayer(
    imageUrl: ImageSource? = null,
    onParaphraseClick: (() -> Unit)? = null,
    onReadClick: (() -> Unit)? = null,
    onFavoriteClick: (() -> Unit)? = null
) {
    // 用于存储背景颜色
    val imageBackgroundColor =
        remember {
            // remember has no key, so the colour is parsed only once for this composition slot and
            // a later imageUrl is not reflected. android.graphics.Color.parseColor throws
            // IllegalArgumentException for a string it cannot parse. With no colour, the layer is
            // transparent.
            mutableStateOf(
                imageUrl?.color?.let { Color(android.graphics.Color.parseColor(it)) } ?: Color.Transparent
            )
        }

    var backgroundColor by imageBackgroundColor

    Box(
        modifier = Modifier
            .systemBarsPadding(false)
            .fillMaxSize()
            .background(backgroundColor)
    ) {
        // 获取当前的上下文和配置
        val configuration = LocalConfiguration.current
        // The application context is used so the image request does not hold on to an Activity.
        val context = LocalContext.current.applicationContext

        // The placeholder and the error image are the same drawable. The second size call replaces
        // size(200), so the request asks for the configuration's screen width and height in dp
        // values, filled and cropped.
        val painter =
            rememberAsyncImagePainter(
                ImageRequest.Builder(context).data(data = imageUrl?.url)
                    .placeholder(LockScreenIcons.lock_screen_2)
                    .error(LockScreenIcons.lock_screen_2)
                    .size(200).crossfade(true).scale(Scale.FILL)
                    .size(configuration.screenWidthDp, configuration.screenHeightDp)
                    .build()
            )

        Image(
            painter, null, modifier = Modifier
                .systemBarsPadding(false)
                .fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // This is checked during composition, and every change in the painter state causes a
        // recomposition. Each hook can therefore run again on any later recomposition while the
        // state is unchanged.
        when (painter.state) {

            is AsyncImagePainter.State.Loading -> {
                // The spinner is centred over the placeholder while the request is still loading.
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                onParaphraseClick?.let { it() }
            }

            is AsyncImagePainter.State.Error -> {
                logMessage("BackgroundImageLayer error item imageUrl:${imageUrl?.url}")
                onReadClick?.let { it() }
            }

            is AsyncImagePainter.State.Success -> {
                logMessage("BackgroundImageLayer success item imageUrl:${imageUrl?.url}")

                // Once the image is drawn, the fallback colour behind it is removed.
                backgroundColor = Color.Transparent

                onFavoriteClick?.let { it() }
            }

            else -> {}
        }
    }
}

/**
 * Top overlay: the time with the settings and close icons on one row, and the date beneath it,
 * with 56dp above.
 */
@Composable
fun TopContentLayer(
    time: String,
    date: String,
    onBackClick: () -> Unit = {},
    onSettingsClick: () -> Unit = {},
) {

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 16.dp, top = 56.dp, end = 16.dp, bottom = 16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the time take all space left in the row, which pushes the two icons
            // to the end.
            Text(
                text = time,
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontSize = 36.sp,
                fontWeight = FontWeight.Light,
            )

            // clickable comes before padding, so the 20dp gap to the close icon also responds to
            // taps on settings.
            Image(painterResource(id = LockScreenIcons.ic_lock_screen_setting),
                null,
                modifier = Modifier
                    .clickable { onSettingsClick() }
                    .padding(end = 20.dp))

            Image(painterResource(id = LockScreenIcons.ic_lock_screen_close),
                null,
                modifier = Modifier.clickable {
                    onBackClick()
                })
        }

        // Inside the Column, weight(1f) gives the date line all the remaining height, and its text
        // sits at the top of that space.
        Text(
            text = date,
            modifier = Modifier.weight(1f),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Light,
        )
    }
}

/**
 * Lower half of a word card: the word, a play button with pronunciation, an optional translation
 * and highlighted sample, an action row and an up arrow. With Arrangement.Bottom, all of these are
 * stacked from the bottom edge.
 */
@Composable
fun BottomContentLayer(
    word: String,
    symbol: String,
    sample: String,
    translation: String = "",
    isFirst: Boolean = false,
    isFavorite: Boolean = false,
    onParaphraseClick: () -> Unit,
    onReadClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    onSpeakClick: () -> Unit,
    onClick: () -> Unit = {},
) {

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 16.dp, top = 56.dp, end = 16.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Bottom
    ) {
        Text(
            text = word,
            color = Color.White,
            fontSize = 42.sp,
            fontWeight = FontWeight.Bold,
        )

        // requiredHeight(34) includes the 10dp top padding, which leaves 24dp for content, the
        // same as the play button's required size.
        Row(
            modifier = Modifier
                .requiredHeight(34.dp)
                .wrapContentWidth()
                .padding(top = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = onSpeakClick,
                modifier = Modifier.requiredSize(24.dp, 24.dp)
            ) {
                Icon(Icons.Default.PlayArrow, contentDescription = null)
            }

            Text(
                text = symbol,
                modifier = Modifier.padding(start = 10.dp),
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 12.sp,
            )
        }

        // TextUtils.isEmpty is true for null or zero length, so the translation needs both text
        // and the flag.
        if (!TextUtils.isEmpty(translation) && isFirst) {
            Text(
                text = translation,
                modifier = Modifier.padding(top = 8.dp),
                color = Color.White,
                fontSize = 14.sp,
            )
        }

        if (isFirst) {
            // 例句中的单词高亮显示
            val annotatedSample = buildAnnotatedString {
                // Splitting on the word and adding it back between parts highlights each exact,
                // case-sensitive match. For example, "a cat and cat" with "cat" gives ["a ", " and
                // ", ""]. That produces white "a ", yellow "cat", white " and ", yellow "cat", and
                // a final empty part. With no match there is a single part and nothing is
                // highlighted.
                val parts = sample.split(word)
                parts.forEachIndexed { index, part ->
                    withStyle(SpanStyle(color = Color.White)) {
                        append(part)
                    }
                    // The word is only added between parts, never after the last one, so the
                    // number of highlights equals the number of matches.
                    if (index < parts.size - 1) {
                        withStyle(SpanStyle(color = Color(0xFFFFDD10))) {
                            append(word)
                        }
                    }
                }
            }
            Text(
                text = annotatedSample,
                modifier = Modifier.padding(top = 16.dp),
                color = Color.White,
                fontSize = 12.sp,
            )
        }

        // 功能栏显示
        Row(
            modifier = Modifier
                .padding(start = 24.dp, top = 40.dp, end = 24.dp)
                .fillMaxWidth()
                .height(38.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onParaphraseClick) {
                // The paraphrase icon looks checked when the translation and sample are shown.
                // Tapping it only calls onParaphraseClick; the flag itself comes from the model.
                val painter = if (isFirst) {
                    painterResource(id = LockScreenIcons.ic_lock_screen_paraphrase_checked)
                } else {
                    painterResource(id = LockScreenIcons.ic_lock_screen_paraphrase_unchecked)
                }
                Image(painter, null)
            }

            // A pill 64dp wide and 38dp high, with a 29% grey fill and no content padding, so the
            // check icon is centred. Tapping it calls onReadClick.
            TextButton(
                onClick = onReadClick,
                modifier = Modifier
                    .background(
                        Color(0xFFD8D8D8).copy(alpha = 0.29f),
                        RoundedCornerShape(31.dp, 31.dp, 31.dp, 31.dp)
                    )
                    .then(Modifier.requiredHeight(38.dp).then(Modifier.requiredWidth(64.dp))),
                contentPadding = PaddingValues(0.dp)
            ) {
                Icon(Icons.Default.Done, contentDescription = null)
            }

            IconButton(onClick = onFavoriteClick) {
                // The favourite icon only shows entity.isFavorite. The caller must update the
                // model for the icon to change.
                val painter = if (isFavorite) {
                    painterResource(id = LockScreenIcons.ic_lock_screen_word_favorited)
                } else {
                    painterResource(id = LockScreenIcons.ic_lock_screen_word_un_favorite)
                }
                Image(painter, null)
            }
        }

        // The 23dp top padding inside the 43dp height leaves 20dp of room for the up arrow that
        // sits below the action row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(43.dp)
                .padding(top = 23.dp)
                .systemBarsPadding(false),
            horizontalArrangement = Arrangement.Center
        ) {
            UpImageButton(onClick = onClick)
        }
    }
}
