/*
 * Renders a paged list of order records as cards, inside a scaffold with an app bar and
 * swipe-to-refresh. HumanFinishListScreen builds the scaffold; each loaded record goes to
 * drawOrderItem, which stacks a header, a language row and a word-count row. The header turns the
 * record's creation time plus its begin and end hour offsets into an "HH:mm-HH:mm" window. A swipe
 * calls refresh on the paging items, which reloads the list from its source.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.Text
import androidx.paging.compose.LazyPagingItems
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.lormetia.translate.ui.grammar.bean.OrderRecord
import com.lormetia.translatf.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import androidx.compose.foundation.lazy.LazyColumn

@Composable
fun drawLeftTitle(title: String){
    Text(
        text = title,
        color = colorResource(R.color.setting_summery_text_color),
        fontSize = 14.sp
    )
}

/**
 * 构造订单头部
 */
@Composable
fun drawOrderHeader(refreshData: OrderRecord) {
    val formatter = remember { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH) }
    val calendar = remember { Calendar.getInstance() }
    // The calendar is reset from createTime on every recomposition, so the hour additions below
    // never pile up across redraws. If parsing throws, the current time is used instead.
    calendar.time = runCatching { formatter.parse(refreshData.createTime) }.getOrNull() ?: Date()

    val timeFormatter = remember { SimpleDateFormat("HH:mm", Locale.ENGLISH) }
    // Example: created at 09:30 with timeCostBegin 2 and timeCostEnd 5, the calendar moves to
    // 11:30, then by 3 more hours to 14:30, giving "11:30-14:30".
    calendar.add(Calendar.HOUR_OF_DAY, refreshData.timeCostBegin)
    val returnStart = timeFormatter.format(calendar.time)
    // Only the difference is added because the calendar already sits at the begin offset, so it
    // lands on creation time plus timeCostEnd hours.
    calendar.add(Calendar.HOUR_OF_DAY, refreshData.timeCostEnd - refreshData.timeCostBegin)
    val returnEnd = timeFormatter.format(calendar.time)

    Row {
        drawStateIcon(refreshData.status)
        Spacer(Modifier.size(8.dp))
        drawStateTitle(refreshData.status)
        // The weighted spacer takes up the free width, pushing the time window and arrow to the
        // far end of the row.
        Spacer(Modifier.weight(1f))

        drawReturnTime(returnStart, returnEnd)

        Icon(
            painter = painterResource(id = R.drawable.ic_right_arrow2),
            contentDescription = "Right arrow",
            modifier = Modifier.mirrorForRtl()
        )
    }
}

@Composable
fun drawOrderItem(refreshData: OrderRecord, itemOnClick: (OrderRecord) -> Unit) {
    // Padding comes before background and clickable, so the 16dp side and 8dp vertical margins
    // stay outside the card and do not respond to taps.
    Box(modifier = Modifier
        .padding(horizontal = 16.dp, vertical = 8.dp)
        .background(
            color = ThemeColors.cardBackground,
            shape = RoundedCornerShape(8.dp)
        )
        .clickable { itemOnClick(refreshData) }
    ) {
        Column(modifier = Modifier
            .padding(16.dp)) {
            drawOrderHeader(refreshData)

            Spacer(Modifier.height(16.dp))

            drawLanguageRow(refreshData)

            Spacer(Modifier.height(16.dp))

            drawWordCountRow(refreshData)
        }
    }
}

@Composable
fun drawReturnTime(begin: String, end: String) {
    Text(
        text = "$begin-$end",
        color = colorResource(R.color.setting_summery_text_color),
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium
    )
}

@Composable
fun drawStateIcon(status: Int) {
    Icon(
        painter = painterResource(id = IconResourceMapper.stateIconRes(status)),
        contentDescription = "Order finish"
    )
}

@Composable
fun drawStateTitle(status: Int) {
    Text(
        text = stringResource(id = IconResourceMapper.stateTitleRes(status)),
        color = ThemeColors.titleText,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium
    )
}

@Composable
fun drawWordCountRow(refreshData: OrderRecord) {
    Row {
        drawLeftTitle(stringResource(id = R.string.word_count))
        Spacer(Modifier.weight(1f))
        Text(
            text = "${refreshData.wordCount}",
            color = colorResource(R.color.color_222222),
            fontSize = 14.sp
        )
    }
}

@Composable
fun drawLanguageRow(refreshData: OrderRecord) {
    Row {
        drawLeftTitle(stringResource(R.string.language))
        Spacer(Modifier.weight(1f))
        // Each language tag is parsed and shown by its display name in the device's default
        // locale; for example, "en" and "fr" on an English device read "English-French".
        Text(
            text = "${Locale.forLanguageTag(refreshData.sourceLang).displayName}-${
                Locale.forLanguageTag(
                    refreshData.targetLang
                ).displayName
            }",
            color = colorResource(R.color.color_222222),
            fontSize = 14.sp
        )
    }
}

/**
 * The direction comes from the default Locale, not from Compose's layout direction. In
 * right-to-left locales the arrow is flipped horizontally so it points toward the end of the row.
 */
fun Modifier.mirrorForRtl() = when (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())) {
    View.LAYOUT_DIRECTION_RTL -> scale(scaleX = -1f, scaleY = 1f)
    else -> this
}

@Composable
fun HumanFinishListScreen(
    onNavIconPressed: () -> Unit,
    items: LazyPagingItems<OrderRecord>?,
    itemOnClick: (OrderRecord) -> Unit
) {
    val refreshing = false
    val swipeState = rememberSwipeRefreshState(refreshing)

    fun refreshItems(items: LazyPagingItems<OrderRecord>) {
        items.refresh()
    }

    @Composable
    fun drawNavIcon() {
        AppBar(
            elevation = 0.dp,
            onNavIconPressed = onNavIconPressed,
            title = {}
        )
    }

    @Composable
    fun drawListItem(items: LazyPagingItems<OrderRecord>, itemOnClick: (OrderRecord) -> Unit, index: Int) {
        // Reading items[index] lets the paging library load nearby pages. It gives null for a slot
        // whose data is not loaded yet, and nothing is drawn for that slot.
        items[index]?.let { orderFinish ->
            drawOrderItem(orderFinish, itemOnClick)
        }
    }

    fun androidx.compose.foundation.lazy.LazyListScope.populateLazyColumn(
        items: LazyPagingItems<OrderRecord>,
        itemOnClick: (OrderRecord) -> Unit
    ) {
        // One slot is made for each count in itemCount, including slots that are not loaded yet.
        // drawListItem then skips those.
        items(items.itemCount) { index ->
            drawListItem(items, itemOnClick, index)
        }
    }

    @Composable
    fun drawPagedList(items: LazyPagingItems<OrderRecord>, itemOnClick: (OrderRecord) -> Unit) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            populateLazyColumn(items, itemOnClick)
        }
    }

    @Composable
    fun drawListContent(items: LazyPagingItems<OrderRecord>?, paddingValues: PaddingValues) {
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = 0.dp, vertical = 8.dp)
        ) {
            // With null items the scaffold shows only the app bar above an empty padded column,
            // with no refresh gesture.
            if (items != null) {
                // A swipe calls refresh on the paging items, which reloads the data from the first
                // page.
                SwipeRefresh(state = swipeState, onRefresh = { refreshItems(items) }) {
                    drawPagedList(items, itemOnClick)
                }
            }
        }
    }

    // The scaffold's padding values go to the content column, so the list starts below the app
    // bar.
    Scaffold(
        topBar = { drawNavIcon() },
        backgroundColor = colorResource(id = R.color.white),
        content = { paddingValues -> drawListContent(items, paddingValues) }
    )
}
