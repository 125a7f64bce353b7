/*
 * Writes the only GetPersonByIdQuery variable, personId, into a JSON object that the caller has
 * already opened.
 */
package de.tormetra.mitarbeiterappkmp.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.json.JsonWriter

import de.tormetra.mitarbeiterappkmp.GetPersonByIdQuery

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveRedundantQualifierName", "UNUSED_VARIABLE", "RedundantVisibilityModifier")
public object GetPersonByIdQuery_VariablesAdapter {
  public fun serializeVariables(
    writer: JsonWriter,
    value: GetPersonByIdQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    writer.name("personId") 
    // IntAdapter sends personId as a JSON number, whereas EndWorkMutation sends its personId as a
    // string.
    IntAdapter.toJson(writer, customScalarAdapters, value.personId)
  }
}
