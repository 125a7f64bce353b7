/*
 * Time ranges a screen can show, each with a display name used for lookup.
 */
package de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.state

enum class ScreenCategory(val displayName: String) {
    DAY("Tag"),
    WEEK("Woche"),
    MONTH("Monat"),
    YEAR("Jahr");

    companion object {
        // Statische Map für den schnellen Lookup (O(1))
        private val nameMap = values().associateBy { it.displayName }

        /**
         * Unknown names fall back to YEAR: "Woche" gives WEEK, but "week" gives YEAR.
         */
        fun byName(name: String): ScreenCategory =
            nameMap[name] ?: YEAR
    }
}
