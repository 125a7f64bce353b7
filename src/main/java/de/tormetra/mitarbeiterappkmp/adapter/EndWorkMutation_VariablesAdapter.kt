/*
 * Writes the two EndWorkMutation variables, personId and then time, as name/value pairs into a
 * JSON object that the caller has already opened; both are sent as JSON strings.
 */
package de.tormetra.mitarbeiterappkmp.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter

import de.tormetra.mitarbeiterappkmp.EndWorkMutation

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveRedundantQualifierName", "UNUSED_VARIABLE", "RedundantVisibilityModifier")
public object EndWorkMutation_VariablesAdapter {
  public fun serializeVariables(
    writer: JsonWriter,
    value: EndWorkMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // StringAdapter takes a non-null String, so neither variable can be sent as JSON null.
    writer.name("personId") 
    StringAdapter.toJson(writer, customScalarAdapters, value.personId)
    writer.name("time") 
    StringAdapter.toJson(writer, customScalarAdapters, value.time)
  }
}
