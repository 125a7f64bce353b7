/*
 * Sends the three GraphQL operations for work times through Apollo and turns every answer into a
 * WorktimeResult. Each public method builds its call and a mapping lambda and hands both to
 * execute. execute runs the call, then either maps the data into Worktime objects or packs the
 * failure into an Error. Loading returns all mapped records, while starting and ending return a
 * one-element list with the record the server sent back.
 */
package de.tormetra.mitarbeiterappkmp.worktimes_overview.data.datasource

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Operation

import de.tormetra.mitarbeiterappkmp.EndWorkMutation
import de.tormetra.mitarbeiterappkmp.GetTimerecordsByPersonIdQuery
import de.tormetra.mitarbeiterappkmp.StartWorkMutation
import de.tormetra.mitarbeiterappkmp.worktimes_overview.data.dto.WorktimeResult
import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.model.Worktime
import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.model.WorktimeMapper
import kotlin.time.Instant

class WorktimeRemoteDataSource(private val apolloClient: ApolloClient) {
    /**
     * The id is passed to the query unchanged as a String, while the mutations take Long ids and
     * convert them.
     */
    suspend fun loadWorkTimesByUserId(id: String): WorktimeResult =
        execute(apolloClient.query(GetTimerecordsByPersonIdQuery(id))) { data ->
            data.getTimerecordsByPersonIdSince.map { WorktimeMapper.mapToWorktime(it) }
        }

    /**
     * Id and instant are sent as strings, the instant in ISO-8601; the answer is the opened record.
     */
    suspend fun startWork(personId: Long, time: Instant): WorktimeResult =
        execute(apolloClient.mutation(StartWorkMutation(personId.toString(), time.toString()))) {
            listOf(WorktimeMapper.mapToWorktime(it))
        }

    suspend fun endWork(personId: Long, time: Instant): WorktimeResult =
        execute(apolloClient.mutation(EndWorkMutation(personId.toString(), time.toString()))) {
            listOf(WorktimeMapper.mapToWorktime(it))
        }

    /**
     * A failed request (exception) or GraphQL errors in the answer become an Error with their
     * message instead of a thrown exception.
     */
    private suspend fun <D : Operation.Data> execute(
        call: ApolloCall<D>,
        map: (D) -> List<Worktime>
    ): WorktimeResult {
        val response = call.execute()
        val data = response.data
        // Data counts only when no GraphQL errors came with it. Partial data that arrives with
        // errors becomes an Error.
        return if (data != null && !response.hasErrors()) {
            WorktimeResult.Success(map(data))
        } else {
            // Message priority: the joined GraphQL error messages first, then the exception's
            // message, then the fixed text. The exception is kept alongside the message.
            WorktimeResult.Error(
                response.errors?.joinToString { it.message }
                    ?: response.exception?.message
                    ?: "Unbekannter Fehler.",
                response.exception
            )
        }
    }
}
