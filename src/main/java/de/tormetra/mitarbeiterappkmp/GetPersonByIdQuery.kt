/*
 * Describes one GraphQL query for Apollo that fetches a single person by an integer ID. The client
 * sends the document text and personId through the variables adapter. The response adapter then
 * turns the returned JSON into Data, which holds one GetPersonById.
 */
package de.tormetra.mitarbeiterappkmp

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

import de.tormetra.mitarbeiterappkmp.adapter.GetPersonByIdQuery_ResponseAdapter
import de.tormetra.mitarbeiterappkmp.adapter.GetPersonByIdQuery_VariablesAdapter
import de.tormetra.mitarbeiterappkmp.selections.GetPersonByIdQuerySelections

data class GetPersonByIdQuery(
  val personId: Int,
) : Query<GetPersonByIdQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Hands this whole instance to the generated variables adapter, which writes personId into the
    // request's variables object.
    GetPersonByIdQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() wraps the object adapter for Data, so parsing the response's data field also builds the
   * nested GetPersonById record.
   */
  override fun adapter(): Adapter<Data> = GetPersonByIdQuery_ResponseAdapter.Data.obj()

  /**
   * Roots the shared selection set at a field named data of type Query, which Apollo uses to map
   * this result onto its cache.
   */
  override fun rootField(): CompiledField =
      CompiledField.Builder(
      name = "data",
      type = de.tormetra.mitarbeiterappkmp.type.Query.type
    ).selections(GetPersonByIdQuerySelections.__root).build()

  data class Data(
    val getPersonById: GetPersonById,
  ) : Query.Data

  /**
   * The fields mirror the selection in OPERATION_DOCUMENT. Only id is non-null, so a missing
   * firstname, lastname, birthday or photo arrives as null.
   */
  data class GetPersonById(
    val firstname: String?,
    val lastname: String?,
    val birthday: String?,
    val photo: String?,
    val id: String,
  )

  companion object {
    const val OPERATION_ID: String =
        "bffceba4b4ea024d0f10297fab1c754616acddc7531e538f0ee08ea1ce7832de"

    /**
     * The getter returns the text on each read. The escaped dollar signs keep $personId literal
     * instead of making it a Kotlin string template.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query getPersonById(\$personId: Int!) { getPersonById(personId: \$personId) { firstname lastname birthday photo id } }"

    const val OPERATION_NAME: String = "getPersonById"
  }
}
