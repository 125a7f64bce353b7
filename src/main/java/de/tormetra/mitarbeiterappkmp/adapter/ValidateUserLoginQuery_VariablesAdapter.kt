package de.tormetra.mitarbeiterappkmp.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import de.tormetra.mitarbeiterappkmp.ValidateUserLoginQuery

// GraphQL-Variables-Adapter für authenticateUser Query
object ValidateUserLoginQuery_VariablesAdapter {

    // Hilfsfunktion zur JSON-Serialisierung der Variables
    fun serializeVariables(
        writer: JsonWriter,
        value: ValidateUserLoginQuery,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean
    ) {
        // Serialisiere den 'username' Parameter in die JSON-Variables
        writer.name("username")
        // Both variables are non-null strings and are written even when withDefaultValues is
        // false, because they have no defaults.
        StringAdapter.toJson(writer, customScalarAdapters, value.username)

        // Serialisiere den 'password' Parameter in die JSON-Variables
        writer.name("password")
        // The password goes into the request variables as plain text, so any logging of the
        // variables exposes it.
        StringAdapter.toJson(writer, customScalarAdapters, value.password)
    }
}
