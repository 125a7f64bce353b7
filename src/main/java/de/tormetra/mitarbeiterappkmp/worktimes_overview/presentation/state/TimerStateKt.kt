@file:JvmName("TimerStateKt")

package de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.state

/**
 * Hours are not wrapped at 24, e.g. 90061 gives "25:01:01"; negative input yields signed parts.
 */
fun formatTime(seconds: Int): String {
    val hours = seconds / 3600
    val minutes = (seconds % 3600) / 60
    val secs = seconds % 60
    return "${hours.toString().padStart(2, '0')}:${
        minutes.toString().padStart(2, '0')
    }:${secs.toString().padStart(2, '0')}"
}
