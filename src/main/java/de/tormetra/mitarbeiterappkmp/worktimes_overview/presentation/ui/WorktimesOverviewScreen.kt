/*
 * Shows the work-times overview: a top bar with logout, a category bar at the bottom, a floating
 * timer button and a pull-to-refresh list of work times grouped under sticky headers. State flows
 * one way. The screen collects uiState from the Koin-provided WorktimesViewModel and hands it down
 * to each child. User input goes back only as WorktimesScreenAction values through
 * viewModel.onAction: logout, a category chip, a pull gesture, or a later lifecycle resume. An
 * error in the state is shown as a snackbar, and every ON_RESUME after the first sends a Refresh.
 */
package de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import de.tormetra.mitarbeiterappkmp.core.domain.util.DateAndTimeUtils
import de.tormetra.mitarbeiterappkmp.core.presentation.ui.components.ErrorSnackbar
import de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.WorktimeUiData
import de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.state.ScreenCategory
import de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.state.WorktimesUiState
import de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.viewmodel.WorktimesScreenAction
import de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.viewmodel.WorktimesViewModel
import org.koin.compose.koinInject

/**
 * Root composable of the screen; it owns the snackbar host and the lifecycle observer, while all
 * data and decisions stay in the view model.
 */
@Composable
fun WorktimesOverviewScreen() {
    // remember keeps one SnackbarHostState across recompositions, so the LaunchedEffect below and
    // ErrorSnackbar talk to the same host.
    val snackbarHostState = remember { SnackbarHostState() }
    // The view model is resolved through Koin inside the composable rather than passed in as a
    // parameter.
    val viewModel: WorktimesViewModel = koinInject()
    // collectAsState turns the view model's state flow into Compose state, so every new emission
    // recomposes each part that reads uiState.
    val uiState by viewModel.uiState.collectAsState()

    // Lifecycle beobachten
    val lifecycleOwner = LocalLifecycleOwner.current

    // Scaffold places the bars and the floating button and passes innerPadding to the content, so
    // the list is not drawn under the top or bottom bar.
    Scaffold(
        topBar = { TopAppBar(onLogoutClick = { viewModel.onAction(WorktimesScreenAction.Logout) }) },
        bottomBar = {
            BottomBar(
                uiState = uiState,
                viewModel = viewModel,
                modifier = Modifier.navigationBarsPadding()
            )
        },
        snackbarHost = { ErrorSnackbar(snackbarHostState = snackbarHostState) },
        floatingActionButton = { TimerToggleButton(uiState, viewModel) },
        containerColor = MaterialTheme.colorScheme.surface
    ) { innerPadding ->
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            MaterialTheme.colorScheme.surface,
                            MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
                        )
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // innerPadding is applied inside WorkTimeList, not on this Box, so the gradient
            // background still fills the area behind the bars.
            WorkTimeList(uiState, viewModel, innerPadding)
        }
    }

    // Dialog außerhalb des Scaffolds
    TimerDialog(uiState, viewModel)

    // Snackbar-Handling
    LaunchedEffect(uiState.error) {
        // The effect restarts only when the error value changes, so the same message reported
        // twice in a row is shown once. When error changes to another value or to null, the
        // running showSnackbar is cancelled, which dismisses the snackbar currently shown.
        uiState.error?.let { snackbarHostState.showSnackbar(it) }
    }

    // Bei erneutem Resume Daten aktualisieren
    DisposableEffect(lifecycleOwner) {
        // The flag lives inside the effect, so it starts over as true whenever lifecycleOwner
        // changes and the observer is registered again.
        var isFirstResume = true
        // An observer added to a lifecycle that is already resumed receives ON_RESUME immediately
        // as a catch-up event. Skipping the first one means registration itself triggers no
        // refresh; only a later return to the resumed state does.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (isFirstResume) {
                    isFirstResume = false  // Erste Resume-Registrierung überspringen
                } else {
                    // Refresh nur bei späteren Resumes
                    viewModel.onAction(WorktimesScreenAction.Refresh)
                }
            }
        }

        // Adding the observer here and removing it in onDispose keeps exactly one observer per
        // lifecycleOwner. It also stops Refresh actions once the screen leaves composition.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

@Composable
private fun TopAppBar(onLogoutClick: () -> Unit) {
    // The logout button is clipped to a 12dp rounded shape with a 10% error-container tint, and a
    // tap only invokes the callback, which the caller turns into a Logout action.
    CenterAlignedTopAppBar(
        title = {
            ComposableSingletonsWorktimesOverviewScreenKt.headlineTextLambda()
        },
        actions = {
            IconButton(
                onClick = onLogoutClick,
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.1f))
            ) {
                ComposableSingletonsWorktimesOverviewScreenKt.logoutIconLambda()
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.95f)
        )
    )
}

/**
 * Wraps the list in pull-to-refresh inside the scaffold padding, so both the gesture and the
 * indicator start below the top bar.
 */
@Composable
fun WorkTimeList(uiState: WorktimesUiState, viewModel: WorktimesViewModel, innerPadding: PaddingValues) {
    // The same state object is passed to the box and to the indicator, so the indicator follows
    // the drag distance of this gesture.
    val pullRefreshState = rememberPullToRefreshState()

    Box(modifier = Modifier.padding(innerPadding)) {
        // isRefreshing is read from uiState.isLoading, so the spinner appears for every load,
        // including those started by a resume refresh. A pull only sends Refresh and relies on the
        // state to switch loading on and off again.
        PullToRefreshBox(
            isRefreshing = uiState.isLoading,
            onRefresh = { viewModel.onAction(WorktimesScreenAction.Refresh) },
            modifier = Modifier
                .align(Alignment.TopCenter),
            state = pullRefreshState,
            contentAlignment = Alignment.TopStart,
            indicator = {
                PullToRefreshDefaults.Indicator(
                    state = pullRefreshState,
                    isRefreshing = uiState.isLoading,
                    modifier = Modifier.align(Alignment.TopCenter),
                    color = MaterialTheme.colorScheme.primary
                )
            },
            content = {
                WorktimesList(uiState)
            })
    }
}

@Composable
private fun BottomBar(
    uiState: WorktimesUiState,
    viewModel: WorktimesViewModel,
    modifier: Modifier
) {
    // The 8dp shadow elevation separates the category bar from the list scrolling above it.
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.surface,
        shadowElevation = 8.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // One chip is created per ScreenCategory entry, in declaration order. Each chip gets
            // weight(1f), so all chips share the row width equally. Whether a chip is highlighted
            // is derived from uiState.selectedCategory on every recomposition, not stored in the
            // chip.
            ScreenCategory.entries.forEach { category ->
                val isSelected = uiState.selectedCategory == category
                CategoryChip(
                    category = category,
                    isSelected = isSelected,
                    onClick = {
                        viewModel.onAction(WorktimesScreenAction.ChangeCategory(category))
                    },
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

@Composable
private fun CategoryChip(
    category: ScreenCategory,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // Elevation animates between 2dp and 8dp over 300 ms whenever the selection changes.
    val elevation by animateDpAsState(
        targetValue = if (isSelected) 8.dp else 2.dp,
        animationSpec = tween(300)
    )

    // A spring with damping ratio 0.5 is underdamped, so a newly selected chip briefly overshoots
    // 1.05 before settling there.
    val scale by animateFloatAsState(
        targetValue = if (isSelected) 1.05f else 1.0f,
        animationSpec = spring(dampingRatio = 0.5f)
    )

    // graphicsLayer scales only the drawing, so a selected chip grows by 5% without changing its
    // measured width or moving its neighbours.
    Surface(
        onClick = onClick,
        modifier = modifier
            .graphicsLayer(
                scaleX = scale,
                scaleY = scale
            )
            .shadow(elevation, RoundedCornerShape(20.dp))
            .padding(horizontal = 4.dp),
        shape = RoundedCornerShape(20.dp),
        color = if (isSelected) MaterialTheme.colorScheme.primary
        else MaterialTheme.colorScheme.surfaceVariant
    ) {
        Text(
            text = category.displayName,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = if (isSelected) MaterialTheme.colorScheme.onPrimary
            else MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge
        )
    }
}

@Composable
private fun WorktimesList(uiState: WorktimesUiState) {
    // The list state is remembered here, so scroll position survives recomposition but starts at
    // the top when this composable enters composition again.
    val listState = rememberLazyListState()

    LazyColumn(
        modifier = Modifier
            .fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The timer card is always the first item, even when worktimesMap is empty.
        item { TimerCard(uiState.currentTimerSeconds, uiState.isTimerActive) }

        item { Spacer(Modifier.height(8.dp)) }

        // Each map entry produces one sticky header followed by its work times, in the map's
        // iteration order. A header stays pinned at the top while its own items scroll beneath it.
        uiState.worktimesMap.forEach { (category, worktimes) ->
            stickyHeader {
                // If categoryDisplayData has no entry for a category, title and sum fall back to
                // empty strings instead of failing.
                CategoryHeader(
                    title = uiState.categoryDisplayData[category]?.displayTitle ?: "",
                    sum = uiState.categoryDisplayData[category]?.workTimeSum ?: ""
                )
            }
            // Keying by id ties item state to the record rather than its position. LazyColumn
            // requires keys to be unique across the whole list, across categories too, and throws
            // when an id appears twice.
            items(
                items = worktimes,
                key = { it.id }
            ) { worktime ->
                WorktimeItem(worktime, uiState = uiState)
            }
        }

        item { Spacer(Modifier.height(8.dp)) }
    }
}

@Composable
private fun CategoryHeader(
    title: String,
    sum: String
) {
    // Header card showing a category title on the left and its summed work time on the right.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.primaryContainer,
        shadowElevation = 4.dp
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            // The weighted spacer takes all free width, pushing the sum to the right edge.
            Spacer(Modifier.weight(1f))
            Text(
                text = sum,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}

/**
 * uiState is read only for selectedCategory, which decides whether a date or a weekday line is
 * shown.
 */
@Composable
private fun WorktimeItem(
    worktime: WorktimeUiData,
    modifier: Modifier = Modifier,
    uiState: WorktimesUiState
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .shadow(2.dp, RoundedCornerShape(12.dp)),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Datum nur im Jahr-Modus

                if (uiState.selectedCategory == ScreenCategory.YEAR) {

                    // In YEAR mode the row starts with the date, passed through
                    // DateAndTimeUtils.convertISOToGermanDate. No other category shows this date
                    // line.
                    Text(
                        text = DateAndTimeUtils.convertISOToGermanDate(worktime.date),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodySmall

                    )
                }

                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Wochentag nur im Woche-Modus

                    if (uiState.selectedCategory == ScreenCategory.WEEK) {
                        // The weekday appears only in WEEK mode. In any other category except
                        // YEAR, a row shows neither date nor weekday, only times, type and
                        // duration.
                        Text(
                            text = worktime.weekday,
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.Medium,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }

                    // Start and end are inserted as they come, so start "07:30" and end "16:00"
                    // render as "07:30 - 16:00 Uhr".
                    Text(
                        text = "${worktime.start} - ${worktime.end} Uhr",
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }

                Text(
                    text = worktime.type,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            // This weighted spacer pushes the duration badge to the right end of the card.
            Spacer(Modifier.weight(1f))

            Surface(
                shape = RoundedCornerShape(8.dp),
                color = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f)
            ) {
                // The duration string is shown unchanged with a unit suffix, so "8,5" becomes "8,5
                // Std.".
                Text(
                    text = "${worktime.duration} Std.",
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
    }
}
