/*
 * Maps the records query and the start and end mutation results into the same Worktime model. Each
 * mapping parses the start and end strings through DateAndTimeUtils, reuses start for date,
 * weekday and start time, and copies the type description and id as they are.
 */
package de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.model

import de.tormetra.mitarbeiterappkmp.EndWorkMutation
import de.tormetra.mitarbeiterappkmp.GetTimerecordsByPersonIdQuery
import de.tormetra.mitarbeiterappkmp.StartWorkMutation
import de.tormetra.mitarbeiterappkmp.core.domain.util.DateAndTimeUtils

object WorktimeMapper {
    /**
     * date and start hold the same parsed instant, so the UI takes both its date and its start
     * time from the record's start string.
     */
    fun mapToWorktime(data: GetTimerecordsByPersonIdQuery.GetTimerecordsByPersonIdSince): Worktime {
        return Worktime(
            date = DateAndTimeUtils.parseStringToInstant(data.start),
            weekday = DateAndTimeUtils.getWeekdayFromDateString(data.start),
            start = DateAndTimeUtils.parseStringToInstant(data.start),
            end = DateAndTimeUtils.parseStringToInstant(data.end),
            duration = DateAndTimeUtils.getDurationFormatted(data.start, data.end),
            type = data.timerecordtype.description,
            id = data.id
        )
    }

    /**
     * Applies the query overload's field mapping to the startWork record inside the mutation data.
     */
    fun mapToWorktime(data: StartWorkMutation.Data): Worktime =
        data.startWork.let {
            Worktime(
                date = DateAndTimeUtils.parseStringToInstant(it.start),
                weekday = DateAndTimeUtils.getWeekdayFromDateString(it.start),
                start = DateAndTimeUtils.parseStringToInstant(it.start),
                end = DateAndTimeUtils.parseStringToInstant(it.end),
                duration = DateAndTimeUtils.getDurationFormatted(it.start, it.end),
                type = it.timerecordtype.description,
                id = it.id
            )
    }

    /**
     * Mirrors the startWork overload for the endWork record; a change to the field mapping has to
     * be made in all three overloads.
     */
    fun mapToWorktime(data: EndWorkMutation.Data): Worktime =
        data.endWork.let {
            Worktime(
                date = DateAndTimeUtils.parseStringToInstant(it.start),
                weekday = DateAndTimeUtils.getWeekdayFromDateString(it.start),
                start = DateAndTimeUtils.parseStringToInstant(it.start),
                end = DateAndTimeUtils.parseStringToInstant(it.end),
                duration = DateAndTimeUtils.getDurationFormatted(it.start, it.end),
                type = it.timerecordtype.description,
                id = it.id
            )
    }
}
