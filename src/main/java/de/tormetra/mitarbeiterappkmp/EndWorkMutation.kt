/*
 * Describes the GraphQL mutation that ends a person's work record at a given time, for use with
 * the Apollo client. The two constructor values are written out as request variables, and the
 * operation text from the companion is sent with them. The reply is read into Data, then EndWork,
 * then Timerecordtype, following the selections set in rootField.
 */
package de.tormetra.mitarbeiterappkmp

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import de.tormetra.mitarbeiterappkmp.adapter.EndWorkMutation_ResponseAdapter
import de.tormetra.mitarbeiterappkmp.adapter.EndWorkMutation_VariablesAdapter
import de.tormetra.mitarbeiterappkmp.selections.EndWorkMutationSelections

data class EndWorkMutation(
  val personId: String,
  val time: String,
) : Mutation<EndWorkMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Hands the work to the variables adapter, which writes personId and time as JSON variables,
    // passing withDefaultValues through unchanged.
    EndWorkMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() wraps the response adapter so that Data is read from a JSON object.
   */
  override fun adapter(): Adapter<Data> = EndWorkMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = de.tormetra.mitarbeiterappkmp.type.Mutation.type,
  ).selections(EndWorkMutationSelections.__root).build()

  data class Data(
    val endWork: EndWork,
  ) : Mutation.Data

  /**
   * end is the only nullable field here, so a record can come back without an end time.
   */
  data class EndWork(
    val id: String,
    val personId: String,
    val start: String,
    val end: String?,
    val timerecordtype: Timerecordtype,
  )

  data class Timerecordtype(
    val id: String,
    val description: String,
  )

  companion object {
    const val OPERATION_ID: String =
        "21ebf2c2d99c027bd17f3b056d307bc051ee23b6e4a051d3ede0c7a8b7addf1e"

    /**
     * The variable $time is bound to the server argument t. ${'$'} emits a literal dollar sign,
     * since a plain $ would start a Kotlin string template.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation EndWork(${'$'}personId: ID!, ${'$'}time: Time!) { endWork(personId: ${'$'}personId, t: ${'$'}time) { id personId start end timerecordtype { id description } } }"

    const val OPERATION_NAME: String = "EndWork"
  }
}
