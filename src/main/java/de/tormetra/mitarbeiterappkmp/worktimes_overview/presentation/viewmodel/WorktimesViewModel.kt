/*
 * Backs a work-time overview screen. It loads work times through a use case, sorts them newest
 * first, keeps them in `cachedWorktimes`, builds a `TimerState` from them, and groups them by day,
 * week, month or year, depending on the selected category. Screen events arrive through
 * `onAction`, which switches the category, starts or ends a work time, logs out or reloads. Each
 * regrouping runs on `Dispatchers.Default`, stores the map in the UI state, then launches a second
 * pass that reads that map back to build titles and hour sums per group. Starting a work time
 * prepends it to the cache and ending one rewrites the open entry; both then regroup, and a
 * one-second loop copies timer values into the state while the timer runs.
 */
package de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.tormetra.mitarbeiterappkmp.core.domain.util.DateAndTimeUtils
import de.tormetra.mitarbeiterappkmp.worktimes_overview.data.dto.WorktimeResult
import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.model.CategoryDisplayData
import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.model.Worktime
import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.model.toUiData
import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.usecase.EndWorkUseCase
import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.usecase.LoadWorktimesUseCase
import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.usecase.LogoutUseCase
import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.usecase.StartWorkUseCase
import de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.WorktimeUiData
import de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.state.ScreenCategory
import de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.state.TimerState
import de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.state.WorktimesUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.number
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import kotlin.time.Instant

class WorktimesViewModel(
    private val logoutUseCase: LogoutUseCase,
    private val loadWorktimesUseCase: LoadWorktimesUseCase,
    private val startWorkUseCase: StartWorkUseCase,
    private val endWorkUseCase: EndWorkUseCase
) : ViewModel() {

    /**
     * Single writable state holder; every change goes through `update` with `copy`, and screens
     * only see the read-only `uiState` below.
     */
    private val _uiState = MutableStateFlow(WorktimesUiState())
    val uiState: StateFlow<WorktimesUiState> = _uiState.asStateFlow()
    /**
     * Stays null until the first successful load calls `initializeTimer`; every use goes through
     * `?.`, so timer calls made before that do nothing.
     */
    private var timerState: TimerState? = null

    /**
     * Newest-first list read by every grouping and by the timer start and stop paths; it is
     * reassigned as a whole, never mutated in place.
     */
    internal var cachedWorktimes: List<Worktime> = emptyList()

    init {
        // Loading starts as soon as the view model is created; the `Refresh` action runs the same
        // path again.
        loadWorktimes()
    }

    /**
     * Sets the loading flag (which clears any old error) and hands the use case result to the
     * success or error branch.
     */
    private fun loadWorktimes() {
        viewModelScope.launch {
            setLoadingState(true)
            when (val worktimesResult = loadWorktimesUseCase()) {
                is WorktimeResult.Success -> handleWorktimesSuccess(worktimesResult.worktimes)
                is WorktimeResult.Error -> handleWorktimesError(worktimesResult.message)
            }
        }
    }

    /**
     * Turning loading on clears the error, but turning it off keeps the current one, so a message
     * set by an earlier step stays visible.
     */
    private fun setLoadingState(isLoading: Boolean) {
        _uiState.update {
            it.copy(
                isLoading = isLoading,
                error = if (isLoading) null else it.error
            )
        }
    }

    /**
     * Failure only ends loading and stores the message; the cached list, map and timer keep their
     * previous values.
     */
    private fun handleWorktimesError(errorMessage: String) {
        _uiState.update {
            it.copy(
                isLoading = false,
                error = errorMessage
            )
        }
    }

    /**
     * Order matters: the timer and the grouping both read the freshly sorted cache.
     * `updateWorktimesMap` only launches a coroutine and returns at once; that coroutine sets and
     * clears the loading flag itself.
     */
    private suspend fun handleWorktimesSuccess(worktimes: List<Worktime>) {
        val sortedWorktimes = sortWorktimes(worktimes)
        cachedWorktimes = sortedWorktimes
        initializeTimer(cachedWorktimes)
        updateWorktimesMap(uiState.value.selectedCategory)
        setLoadingState(false)
    }

    /**
     * Sorting runs off the main thread; `date` is nullable, and since nulls compare lowest,
     * undated entries end up last in descending order.
     */
    private suspend fun sortWorktimes(worktimes: List<Worktime>): List<Worktime> {
        return withContext(Dispatchers.Default) {
            worktimes.sortedByDescending { it.date }
        }
    }


    fun onAction(action: WorktimesScreenAction) {

        when (action) {
            // Aktionen für den Worktime Screen
            is WorktimesScreenAction.ChangeCategory -> {
                // Loading is raised before regrouping so the screen shows progress;
                // `updateWorktimesMap` clears it once the new map is stored.
                _uiState.update { it.copy(selectedCategory = action.newCat, isLoading = true) }
                updateWorktimesMap(action.newCat)
            }

            // Aktionen für die Zeiterfassung
            WorktimesScreenAction.DismissTimerDialog ->
                _uiState.update { it.copy(isTimerDialogVisible = false) }


            // Three outcomes: an active timer opens the end dialog, a pending load or start only
            // sets a wait message, otherwise a new work time is started.
            WorktimesScreenAction.TimerButtonClicked -> {
                viewModelScope.launch {
                    // Timer aktiv -> Dialog anzeigen
                    if (uiState.value.isTimerActive) {
                        _uiState.update { it.copy(isTimerDialogVisible = true) }
                        return@launch
                    }

                    // Verhindere mehrfaches Klicken
                    if (uiState.value.isLoading || uiState.value.isAddWorktimeLoading) {
                        _uiState.update { it.copy(error = "Bitte warten, Aktion wird ausgeführt...") }
                        return@launch
                    }

                    // Set before the suspending use-case call so that a tap arriving meanwhile is
                    // caught by the guard above.
                    _uiState.update { it.copy(isAddWorktimeLoading = true) }
                    try {
                        when (val worktimeResult = startWorkUseCase()) {
                            is WorktimeResult.Success -> {
                                // The first element of the success list is taken as the new work
                                // time; `first()` throws on an empty list, and the `finally` block
                                // below still runs.
                                val newWorktime =
                                    worktimeResult.worktimes.first()
                                startTimer(newWorktime)
                            }

                            is WorktimeResult.Error -> {
                                _uiState.update {
                                    it.copy(
                                        error = worktimeResult.message,
                                        isAddWorktimeLoading = false
                                    )
                                }
                            }
                        }
                    } finally {
                        // After a successful start, `startTimer` has already cleared the flag;
                        // this covers errors and exceptions, where the timer did not become
                        // active.
                        if (!uiState.value.isTimerActive)
                            _uiState.update { it.copy(isAddWorktimeLoading = false) }
                    }
                }
            }

            is WorktimesScreenAction.EndWorkTime -> {
                // Closes the dialog and marks the screen busy before ending the work time at the
                // user-chosen `LocalTime`.
                viewModelScope.launch {
                    // Dialog schließen
                    _uiState.update { it.copy(isTimerDialogVisible = false, isAddWorktimeLoading = true) }
                    val worktimeResult = endWorkUseCase(action.time)

                    when (worktimeResult) {
                        is WorktimeResult.Success -> { stopTimer(action.time) }
                        is WorktimeResult.Error -> { _uiState.update {
                            it.copy(
                                error = worktimeResult.message,
                                isAddWorktimeLoading = false
                            )
                        } }
                    }

                    // Loading Status beenden
                    _uiState.update { it.copy(isAddWorktimeLoading = false) }
                }
            }

            WorktimesScreenAction.Logout -> {
                // Called directly without a coroutine; the state is not changed here.
                logoutUseCase()
            }

            WorktimesScreenAction.Refresh -> {
                loadWorktimes()
            }
        }
    }

    /**
     * Groups the current cache for the given category on `Dispatchers.Default`, then publishes the
     * map and derived display data.
     */
    private fun updateWorktimesMap(category: ScreenCategory) {

        viewModelScope.launch {

            setLoadingState(true)

            val newMap = withContext(Dispatchers.Default) {
                when (category) {
                    ScreenCategory.DAY -> categorizeByDay(cachedWorktimes)
                    ScreenCategory.WEEK -> categorizeByWeek(cachedWorktimes)
                    ScreenCategory.MONTH -> categorizeByMonth(cachedWorktimes)
                    ScreenCategory.YEAR -> categorizeByYear(cachedWorktimes)
                }
            }
            // A grouping for a category the user has left since is dropped.
            if (category != uiState.value.selectedCategory) return@launch
            // The map must be in the state before `setCategoryDisplayData` runs, because that
            // method reads `worktimesMap` from `uiState` rather than taking a parameter.
            _uiState.update { it.copy(worktimesMap = newMap) }
            setCategoryDisplayData()

            // Loading ends here even though the display-data coroutine launched just above may
            // still be running.
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    // Kategoriesierte Liste nach Monaten mit Jahr
    internal fun categorizeByMonth(worktimes: List<Worktime>): Map<String, List<WorktimeUiData>> {
        // Entries are grouped by a (year, month) pair in the system time zone, and each key
        // becomes midnight on the 1st of that month. Example: an entry on the 15th and one on the
        // 28th of the same month share one group. Groups are ordered newest first, and undated
        // entries (null key, sorted as 0) end up last with an empty title.
        return worktimes
            .groupBy { worktime ->
                worktime.date?.let { instant ->
                    val localDate =
                        instant.toLocalDateTime(TimeZone.currentSystemDefault()).date
                    localDate.year to localDate.month.number // Jahr und Monat als Paar
                }
            }
            .mapKeys { (yearMonth, _) ->
                yearMonth?.let {
                    val (year, month) = it
                    LocalDateTime(
                        LocalDate(year, month, 1),
                        LocalTime(0, 0)
                    ).toInstant(TimeZone.currentSystemDefault())
                }
            }
            .toList()
            .sortedByDescending { (instant, _) -> instant?.epochSeconds ?: 0 }
            .associate { (instant, worktimeList) ->
                // Konvertiere Instant in einen lesbaren String
                val monthTitle = instant?.let { date ->
                    DateAndTimeUtils.toGermanDateString(date)
                } ?: ""
                monthTitle to worktimeList.map { worktime -> worktime.toUiData() }
            }
    }

    // Kategoriesierte Liste nach Tagen
    internal fun categorizeByDay(worktimes: List<Worktime>): Map<String, List<WorktimeUiData>> {
        // The list is sorted again so that `groupBy`, which keeps first-seen order, yields days
        // newest first. The key is the formatted date string, or empty for undated entries.
        return worktimes
            .sortedByDescending { worktime -> worktime.date }
            .groupBy { worktime ->
                    worktime.date?.let { instant ->
                        DateAndTimeUtils.toGermanDateString(instant)
                    } ?: ""
            }
            .mapValues { (_, worktimeList) ->
                worktimeList.map { worktime -> worktime.toUiData() }
            }
    }


    // Kategoriesierte Liste nach wochen mit jahr
    internal fun categorizeByWeek(worktimes: List<Worktime>): Map<String, List<WorktimeUiData>> {
        // Entries are grouped by the `getWeekInfo` result, and each group is keyed by the Monday
        // of that week at local midnight. It is then sorted and titled like the month grouping,
        // with undated entries last under an empty title.
        return worktimes
            .groupBy { worktime ->
                worktime.date?.let { instant ->
                    DateAndTimeUtils.getWeekInfo(instant) // Berechnet die Kalenderwoche
                }
            }
            .mapKeys { (weekInfo, _) ->
                weekInfo?.let {
                    getFirstDateOfWeek(it.year, it.week) // Erzeugt das Datum in Instant
                }
            }
            .toList()
            .sortedByDescending { (instant, _) -> instant?.epochSeconds ?: 0 } // Sortiert die Wochen
            .associate { (instant, worktimeList) ->
                // Erzeuge einen lesbaren Titel für die Woche
                val weekTitle = instant?.let { date ->
                    DateAndTimeUtils.toGermanDateString(date)
                } ?: ""
                weekTitle to worktimeList.map { worktime -> worktime.toUiData() }
            }
    }

    /**
     * Calendar week 1 is the week containing 4 January. `DayOfWeek.ordinal` is 0 for Monday
     * through 6 for Sunday, so subtracting it gives that week's Monday. Example: if 4 January is a
     * Thursday (ordinal 3), the Monday is 1 January, and week 3 adds 14 days to reach the 15th.
     * For week 1 the Monday can fall in the previous December.
     */
    private fun getFirstDateOfWeek(year: Int, week: Int): Instant {
        val jan4 = LocalDate(year, 1, 4) // Der 4. Januar liegt immer in der ersten Kalenderwoche
        val firstMonday = jan4.minus(DatePeriod(days = jan4.dayOfWeek.ordinal)) // Montag der ersten Woche
        val targetDate = firstMonday.plus(DatePeriod(days = (week - 1) * 7)) // Zieldatum basierend auf der Woche

        return LocalDateTime(
            date = targetDate,
            time = LocalTime(0, 0) // Setzt die Uhrzeit auf 00:00
        ).toInstant(TimeZone.currentSystemDefault()) // Konvertiert in Instant
    }



    // Kategoriesierte Liste nach Jahren. Die neue worktimeMap wird über updateWorktimesMap()
    // im uiState aktualisiert
    internal fun categorizeByYear(worktimes: List<Worktime>): Map<String, List<WorktimeUiData>> {
        // Same pattern with the year as key, converted to 1 January at local midnight so the
        // groups sort newest first and get a formatted title.
        return worktimes
            .groupBy { worktime ->
                worktime.date?.let { instant ->
                    DateAndTimeUtils.getYear(instant) // Nutze die getYear-Methode aus DateAndTimeUtils
                }
            }
            .mapKeys { (year, _) ->
                year?.let {
                    LocalDateTime(
                        LocalDate(it, 1, 1),
                        LocalTime(0, 0)
                    ).toInstant(TimeZone.currentSystemDefault())
                } // Setzt auf 1. Januar
            }
            .toList()
            .sortedByDescending { (instant, _) -> instant?.epochSeconds ?: 0 }
            .associate { (instant, worktimeList) ->
                // Konvertiere Instant in einen lesbaren String
                val yearTitle = instant?.let { date ->
                    DateAndTimeUtils.toGermanDateString(date)
                } ?: ""
                yearTitle to worktimeList.map { worktime -> worktime.toUiData() }
            }
    }



    // categoryDisplayData enthält pro Kategorie key, displayTitle, workTimeSum und worktimeList
    // und wird nach key im uiState abgelegt.
    private fun setCategoryDisplayData () {
        // Runs on `Dispatchers.Default` and reads the map and category from the current state, so
        // titles follow whatever was last published. The result replaces `categoryDisplayData` as
        // a whole, keyed by the group key.
        viewModelScope.launch(Dispatchers.Default) {

            val categoryDisplayData =
                uiState.value.worktimesMap.map { (key, worktimes) ->

                    val displayTitle = when (uiState.value.selectedCategory) {
                        ScreenCategory.DAY -> {
                            // The day title is the first entry's weekday in front of the group
                            // key; for the empty key of undated entries it is just a space.
                            val weekday = worktimes.firstOrNull()?.weekday ?: ""
                            "${weekday} $key"
                        }
                        ScreenCategory.WEEK -> {
                            val instant = worktimes.firstOrNull()?.let {
                                // Week, year and month titles parse the first entry's date string
                                // back to an instant. An empty group or a failed parse yields
                                // null, which falls back to the fixed text.
                                DateAndTimeUtils.parseGermanDateToInstant(it.date)
                            }
                            instant?.let {
                                val weekInfo = DateAndTimeUtils.getWeekInfo(it)
                                "KW ${weekInfo.week}/${weekInfo.year}"
                            } ?: "Unbekannte Woche"
                        }
                        ScreenCategory.YEAR -> {
                            val instant = worktimes.firstOrNull()?.let { DateAndTimeUtils.parseGermanDateToInstant(it.date) }
                            instant?.let { DateAndTimeUtils.getYear(it).toString() } ?: "Unbekanntes Jahr"
                        }
                        ScreenCategory.MONTH -> {
                            val instant = worktimes.firstOrNull()?.let { DateAndTimeUtils.parseGermanDateToInstant(it.date) }
                            instant?.let { DateAndTimeUtils.toGermanMonthYear(it) } ?: "Unbekannter Monat"
                        }
                    }

                    CategoryDisplayData(
                        key = key,
                        displayTitle = displayTitle,
                        workTimeSum = "${calculateWorkTimeSum(worktimes)} Std.",
                        worktimes = worktimes
                    )
                }

            _uiState.update { it.copy(categoryDisplayData = categoryDisplayData.associateBy { it.key }) }
        }

    }

    /**
     * Adds up the parsed seconds of all entries whose duration string is not empty; empty
     * durations count as zero. Example: entries of 5400 and 2700 seconds give 8100, which is then
     * formatted for display. The total is held in an `Int`.
     */
    private fun calculateWorkTimeSum(worktimes: List<WorktimeUiData>): String {

        var totalDiff = 0
        worktimes.forEach {
            if (it.duration.isNotEmpty())
            totalDiff += DateAndTimeUtils.parseDurationToSeconds(it.duration)
        }

        return DateAndTimeUtils.formatSecondsToHHMMSS(totalDiff)
    }

    // Neue Arbeitszeit voranstellen, Timer starten und die Anzeige jede Sekunde aktualisieren,
    // solange der Timer aktiv ist
    private fun startTimer(newWorktime: Worktime) {
        // The new entry is the latest, so prepending keeps the cache in newest-first order without
        // sorting again.
        cachedWorktimes = listOf(newWorktime) +  cachedWorktimes
        updateWorktimesMap(uiState.value.selectedCategory)
        // With no `timerState` (no load has succeeded yet), nothing starts, and the loop below
        // exits on its first check.
        timerState?.start()

        viewModelScope.launch {
            // Polls once per second and ends when `stopTimer` sets the timer inactive; this runs
            // alongside any `onTimerTick` callbacks.
            while (timerState?.isTimerActive?.value == true) {
                updateTimerInUiState()
                delay(1000L)
            }
        }

        _uiState.update { it.copy(isAddWorktimeLoading = false) }
    }

    // Aktive Arbeitszeit mit Endzeit und Dauer abschließen und den Timer stoppen
    private fun stopTimer(endTime: LocalTime) {
        viewModelScope.launch(Dispatchers.Default) {
            // The open work time is the newest entry with no end; if none exists, the cache is
            // kept unchanged.
            val activeWorktime = cachedWorktimes.sortedByDescending { it.date }.firstOrNull { it.end == null }

            val updatedWorktimes = if (activeWorktime != null) {
                // Erzeuge das End-Datum basierend auf der eingegebenen Uhrzeit
                val computedDuration = DateAndTimeUtils.getDurationFormatted(
                    activeWorktime.start, DateAndTimeUtils.toInstantToday(endTime)
                )
                // Entries are matched by `equals` against the open entry, and only the matches get
                // the end time and computed duration.
                cachedWorktimes.map { worktime ->
                    if (worktime == activeWorktime) {
                        worktime.copy(
                            end = DateAndTimeUtils.toInstantToday(endTime),
                            duration = computedDuration
                        )
                    } else {
                        worktime
                    }
                }
            } else {
                cachedWorktimes
            }

            // Assigned before regrouping so that the grouping sees the closed entry with its
            // duration.
            cachedWorktimes = updatedWorktimes

            timerState?.stop()

            // WorktimesMap und CategoryData aktualisieren
            updateWorktimesMap(uiState.value.selectedCategory)

            // After `stop()`, this pushes the inactive flag into the state; the one-second loop in
            // `startTimer` ends once the timer reports inactive.
            updateTimerInUiState()

            _uiState.update { it.copy(isAddWorktimeLoading = false) }
        }
    }

    /**
     * Copies the three timer values into the UI state; does nothing while `timerState` is null.
     */
    private fun updateTimerInUiState() {
        timerState?.let {
            _uiState.update { state ->
                state.copy(
                    isTimerActive = it.isTimerActive.value,
                    currentTimerSeconds = it.timeInSeconds.intValue,
                    timerStartTime = it.startTime.value
                )
            }
        }
    }

    /**
     * Each successful load replaces the timer with a new one, built from the sorted list and tied
     * to `viewModelScope`; its tick callback mirrors values into the state.
     */
    private fun initializeTimer(worktimes: List<Worktime>) {

        timerState = TimerState(
            worktimes = worktimes,
            scope = viewModelScope,
        ).apply {
            onTimerTick = {
                updateTimerInUiState()
            }
        }

        // Copies the new timer's initial values right away instead of waiting for the first tick.
        timerState?.let {
            _uiState.update { state ->
                state.copy(
                    isTimerActive = it.isTimerActive.value,
                    currentTimerSeconds = it.timeInSeconds.intValue,
                    timerStartTime = it.startTime.value
                )
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The timer is cleaned up when the view model is cleared; with no timer, nothing happens.
        timerState?.cleanup()
    }
}
