/*
 * Tests how WorktimesViewModel groups worktimes into days, weeks, months and years. Each group is
 * keyed by a dd.MM.yyyy string for the first day of its period in Europe/Berlin. A real view model
 * is built on a repository whose three operations return empty success results and on a
 * PreferencesManager from the Robolectric application context. Worktimes are made from start
 * instants alone, each id being the entry's position in the argument list. Each test checks the
 * group keys in order and the ids within each group.
 */
package de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation

import androidx.test.core.app.ApplicationProvider
import de.tormetra.mitarbeiterappkmp.core.data.local.PreferencesManager
import de.tormetra.mitarbeiterappkmp.core.presentation.nav.ComposeNavigator
import de.tormetra.mitarbeiterappkmp.worktimes_overview.data.dto.WorktimeResult
import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.model.Worktime
import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.repository.WorktimeRepo
import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.usecase.EndWorkUseCase
import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.usecase.LoadWorktimesUseCase
import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.usecase.LogoutUseCase
import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.usecase.StartWorkUseCase
import de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.viewmodel.WorktimesViewModel
import java.util.TimeZone
import kotlin.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The grouping rules of WorktimesViewModel, in Europe/Berlin. */
@RunWith(RobolectricTestRunner::class)
class CategorizeTest {
    /**
     * Built in init, after the default zone is set; JUnit makes a new instance, and so a new view
     * model, for every test.
     */
    private val viewModel: WorktimesViewModel

    init {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        // Each of the three operations returns an empty success result, whatever its arguments.
        val repo = object : WorktimeRepo {
            override suspend fun endWork(personId: Long, time: Instant) = WorktimeResult.Success(emptyList())
            override suspend fun loadWorktimesByPersonId(id: String) = WorktimeResult.Success(emptyList())
            override suspend fun startWork(personId: Long, time: Instant) = WorktimeResult.Success(emptyList())
        }
        val prefs = PreferencesManager(ApplicationProvider.getApplicationContext())
        viewModel = WorktimesViewModel(
            LogoutUseCase(prefs, ComposeNavigator()), LoadWorktimesUseCase(repo, prefs),
            StartWorkUseCase(repo, prefs), EndWorkUseCase(repo, prefs)
        )
    }

    /**
     * Makes one Worktime per argument, with the index as id; the parsed start, or null for a null
     * argument, fills both instant slots, and every other field is null or empty.
     */
    private fun worktimes(vararg starts: String?) =
        starts.mapIndexed { i, start -> start?.let { Instant.parse(it) }.let { Worktime("$i", it, null, it, null, "", "") } }

    /**
     * Replaces each group's entries by their ids, so that whole maps can be compared.
     */
    private fun Map<String, List<WorktimeUiData>>.ids() = mapValues { (_, list) -> list.map { it.id } }

    @Test
    fun daysNewestFirstAndNewestFirstWithinADay() {
        // The last entry, 23:30 UTC on 07.12, is 00:30 on 08.12 in Berlin, so it forms a newer day
        // of its own.
        val groups = viewModel.categorizeByDay(
            worktimes("2026-12-04T07:00:00Z", "2026-12-07T07:00:00Z", "2026-12-07T11:30:00Z", "2026-12-07T23:30:00Z")
        )
        // Within 07.12, id 2 at 11:30 comes before id 1 at 07:00: newest first.
        assertEquals(mapOf("08.12.2026" to listOf("3"), "07.12.2026" to listOf("2", "1"), "04.12.2026" to listOf("0")), groups.ids())
        // Map equality ignores order, so the order of the keys is checked separately.
        assertEquals(listOf("08.12.2026", "07.12.2026", "04.12.2026"), groups.keys.toList())
    }

    @Test
    fun aWeekAcrossTheNewYearIsOneGroupAndUndatedEntriesComeLast() {
        // Id 0 falls on Sunday 27.12, in the week from Monday 21.12; ids 2 and 3 fall on
        // 31.12.2026 and 01.01.2027, both in the week from Monday 28.12; id 1 has no start.
        val groups = viewModel.categorizeByWeek(
            worktimes("2026-12-27T10:00:00Z", null, "2026-12-31T10:00:00Z", "2027-01-01T10:00:00Z")
        )
        // Undated entries are grouped under the empty key, after every dated week.
        assertEquals(listOf("28.12.2026", "21.12.2026", ""), groups.keys.toList())
        // Within this week the older entry, id 2, comes first.
        assertEquals(mapOf("28.12.2026" to listOf("2", "3"), "21.12.2026" to listOf("0"), "" to listOf("1")), groups.ids())
    }

    @Test
    fun monthsAndYearsNewestFirst() {
        // Entries from 15.12.2025, 01.12.2026 and 20.01.2026, given out of order.
        val entries = worktimes("2025-12-15T10:00:00Z", "2026-12-01T10:00:00Z", "2026-01-20T10:00:00Z")
        assertEquals(listOf("01.12.2026", "01.01.2026", "01.12.2025"), viewModel.categorizeByMonth(entries).keys.toList())
        // Year keys are 1 January; ids 1 and 2 both fall in 2026, with the December entry first.
        assertEquals(
            mapOf("01.01.2026" to listOf("1", "2"), "01.01.2025" to listOf("0")),
            viewModel.categorizeByYear(entries).ids()
        )
    }
}
