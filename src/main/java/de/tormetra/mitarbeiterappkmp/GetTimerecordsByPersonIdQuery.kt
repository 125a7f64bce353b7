/*
 * Describes a GraphQL query for Apollo that lists one person's time records, optionally only those
 * since a given time. Callers build it from personId and since. serializeVariables passes both to
 * the variables adapter, and the response adapter parses the reply into Data, a list of records
 * that each carry a Timerecordtype. The companion constants supply id(), document() and name().
 */
package de.tormetra.mitarbeiterappkmp

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

import de.tormetra.mitarbeiterappkmp.adapter.GetTimerecordsByPersonIdQuery_ResponseAdapter
import de.tormetra.mitarbeiterappkmp.adapter.GetTimerecordsByPersonIdQuery_VariablesAdapter
import de.tormetra.mitarbeiterappkmp.selections.GetTimerecordsByPersonIdQuerySelections

/**
 * personId is a String because the document declares it as ID!. since defaults to Optional.Absent,
 * which Apollo leaves out of the variables entirely, while Optional.present(null) would send an
 * explicit null.
 */
data class GetTimerecordsByPersonIdQuery(
    val personId: String,
    val since: Optional<String?> = Optional.Absent
) : Query<GetTimerecordsByPersonIdQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    GetTimerecordsByPersonIdQuery_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> =
      GetTimerecordsByPersonIdQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = de.tormetra.mitarbeiterappkmp.type.Query.type
  ).selections(GetTimerecordsByPersonIdQuerySelections.__root).build()

  /**
   * The list is non-null, so a person with no matching records yields an empty list rather than
   * null.
   */
  data class Data(
    val getTimerecordsByPersonIdSince: List<GetTimerecordsByPersonIdSince>,
  ) : Query.Data

  /**
   * start is required but end is nullable, so a record without an end parses with end == null.
   * Both stay as unparsed strings.
   */
  data class GetTimerecordsByPersonIdSince(
    val id: String,
    val start: String,
    val end: String?,
    val personId: String,
    val timerecordtype: Timerecordtype,
  )

  /**
   * Filled from the timerecordtype sub-selection, and both its id and description must be present.
   */
  data class Timerecordtype(
    val id: String,
    val description: String,
  )

  companion object {
    const val OPERATION_ID: String =
        "24a6099fdd5f65fb1cc29c7cacf0408dde88fa33bbf32f7b87db262d128c6b9b"

    /**
     * $since is declared as Time without "!", so the query stays valid when the variable is
     * omitted.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query getTimerecordsByPersonId(\$personId: ID!, \$since: Time) { getTimerecordsByPersonIdSince(personId: \$personId, since: \$since) { id start end personId timerecordtype { id description } } }"

    const val OPERATION_NAME: String = "getTimerecordsByPersonId"
  }
}
