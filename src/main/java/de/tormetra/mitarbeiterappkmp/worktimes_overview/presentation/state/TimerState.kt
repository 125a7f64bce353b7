/*
 * Keeps a work timer's state for Compose UI and counts elapsed seconds while it runs. On
 * construction it checks the given worktimes: if today's latest entry has no end, it marks the
 * timer active, starts a ticking coroutine in the supplied scope and seeds the seconds from that
 * entry's start. start() and stop() switch the timer at runtime. The loop ends when isTimerActive
 * turns false or its job is cancelled. formatTime turns a seconds count into HH:MM:SS text.
 */
package de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.state

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.model.Worktime

import kotlin.time.Clock

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class TimerState(
    worktimes: List<Worktime>,
    private val scope: CoroutineScope
) {
    /**
     * Both launch sites cancel any earlier job before assigning a new one, so only one loop
     * increments timeInSeconds at a time.
     */
    private var timerJob: Job? = null
    var isTimerActive: MutableState<Boolean> = mutableStateOf(false)

    var timeInSeconds: MutableIntState = mutableIntStateOf(0)

    var startTime: MutableState<String?> = mutableStateOf<String?>(null)

    /**
     * Set only by stop(), to the ISO-8601 text of the current instant; start() does not clear it.
     */
    var endTime by mutableStateOf<String?>(null)

    init {
        initIsTimerActive(worktimes)
        // The start of today's open entry, which is the latest one while the timer runs.
        startTime.value = if (isTimerActive.value) worktimes.sortedByDescending { it.start }.first().start?.toString() else null
        // Runs after initIsTimerActive has launched the loop, but the loop waits a second before
        // its first increment, so counting continues from this seeded value.
        timeInSeconds.intValue = getInitialTimeInSeconds(worktimes)
    }

    /**
     * Invoked after each one-second increment, from inside the ticking coroutine.
     */
    var onTimerTick: (() -> Unit)? = null

    private fun startTimer() {
        // Annahme: isTimerActive.value ist bereits true, wenn startTimer() aufgerufen wird.
        if (!isTimerActive.value) return // Zusätzliche Sicherheit

        timerJob?.cancel() // Altes Job stoppen, bevor ein neues startet
        timerJob = scope.launch {
            while (isTimerActive.value) {
                delay(1000)
                timeInSeconds.intValue++
                onTimerTick?.invoke()
            }
        }
    }

    fun stop() {
        isTimerActive.value = false
        timerJob?.cancel()
        // Timer-Wert wird hier zurückgesetzt
        this.startTime.value = null
        this.timeInSeconds.intValue = 0

        this.endTime = Clock.System.now().toString()
    }

    fun start() {
        // Must come before startTimer, which returns at once while isTimerActive is false;
        // timeInSeconds is not reset here, only by stop().
        setIsTimerActive(true)
        startTime.value = Clock.System.now().toString()
        startTimer()
    }

    private fun initIsTimerActive(worktimes: List<Worktime>) {
        if (worktimes.isNotEmpty()) {
            val today =
                Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date

            val todaysWorktimes = worktimes.filter {
                // "Today" uses the system default time zone, and an entry with a null date never
                // matches.
                it.date?.toLocalDateTime(TimeZone.currentSystemDefault())?.date == today
            }

            if (todaysWorktimes.isNotEmpty()) {
                val lastWorktime =
                    todaysWorktimes.sortedByDescending { it.start }.first()
                isTimerActive.value = lastWorktime.end == null

                if (isTimerActive.value) {
                    timerJob?.cancel()
                    timerJob = scope.launch {
                        while (isTimerActive.value) {
                            delay(1000)
                            timeInSeconds.intValue++
                            onTimerTick?.invoke()
                        }
                    }
                }
            } else {
                // An empty list skips this branch and leaves isTimerActive at its initial false,
                // the same outcome as having no entry today.
                isTimerActive.value = false
            }
        }
    }

    private fun getInitialTimeInSeconds(worktimes: List<Worktime>): Int {
        val today = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date

        val todaysWorktimes = worktimes.filter {
            it.date?.toLocalDateTime(TimeZone.currentSystemDefault())?.date == today
        }

        if (todaysWorktimes.isEmpty()) {
            return 0
        }

        val lastWorktime = todaysWorktimes.sortedByDescending { it.start }.first()

        // Gives the whole seconds from start to now, e.g. start 08:00:00 and now 08:01:30 give 90;
        // a closed entry or one without a start gives 0.
        return if (lastWorktime.end == null && lastWorktime.start != null) {
            try {
                val now = Clock.System.now()

                (now - lastWorktime.start).inWholeSeconds.toInt()

            } catch (e: Exception) {
                0
            }
        } else {
            0
        }
    }

    fun setIsTimerActive(active: Boolean) {
        isTimerActive.value = active
    }

    /**
     * Unlike stop(), this leaves isTimerActive, the seconds and the timestamps unchanged.
     */
    fun cleanup() {
        timerJob?.cancel()
        timerJob = null
    }
}

/**
 * For example, 3725 gives 1 hour, 125 / 60 = 2 minutes and 5 seconds, so "01:02:05"; hours do not
 * wrap at 24.
 */
fun formatTime(seconds: Int): String {
    val hours = seconds / 3600
    val minutes = (seconds % 3600) / 60
    val secs = seconds % 60
    return "${hours.toString().padStart(2, '0')}:${
        minutes.toString().padStart(2, '0')
    }:${secs.toString().padStart(2, '0')}"
}
