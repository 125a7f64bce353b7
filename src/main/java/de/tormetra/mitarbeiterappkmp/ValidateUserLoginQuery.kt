/*
 * Describes one GraphQL query that checks a username and password and returns whether they
 * authenticate plus an optional user ID. The constructor values are the variables, and
 * serializeVariables writes them through a separate variables adapter. document, name and id
 * return companion constants. The response is parsed by adapter() into Data holding
 * AuthenticateUser. rootField ties the root "data" field to the selection set in
 * ValidateUserLoginQuerySelections.
 */
package de.tormetra.mitarbeiterappkmp

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

import de.tormetra.mitarbeiterappkmp.adapter.ValidateUserLoginQuery_ResponseAdapter
import de.tormetra.mitarbeiterappkmp.adapter.ValidateUserLoginQuery_VariablesAdapter
import de.tormetra.mitarbeiterappkmp.selections.ValidateUserLoginQuerySelections

/**
 * Both are non-null and fill the String! variables of the same name.
 */
data class ValidateUserLoginQuery(
    val username: String,
    val password: String,
) : Query<ValidateUserLoginQuery.Data> {

    data class Data(
        val authenticateUser: AuthenticateUser,
    ) : Query.Data

    override fun document(): String = OPERATION_DOCUMENT

    override fun adapter(): Adapter<Data> = ValidateUserLoginQuery_ResponseAdapter.Data.obj()

    override fun name(): String = OPERATION_NAME

    override fun id(): String = OPERATION_ID

    /**
     * The root type is the generated Query type, unlike the Mutation root used for writes.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(
        "data",
        type = de.tormetra.mitarbeiterappkmp.type.Query.type
    )
        .selections(ValidateUserLoginQuerySelections.__root)
        .build()

    /**
     * authenticated is always present, while userId is nullable and can come back as null.
     */
    data class AuthenticateUser(
        val authenticated: Boolean,
        val userId: String?,
    )

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean
    ) {
        // This instance is passed so the adapter reads username and password directly.
        ValidateUserLoginQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
                withDefaultValues)
    }

    companion object {
        const val OPERATION_ID: String =
                "74fbbd900635e3df13480a507ede6bfd07fdc4a213902b5ea63a62b526be4efc"

        val OPERATION_DOCUMENT: String
            get() = "query validateUserLogin(\$username: String!, \$password: String!) { authenticateUser(username: \$username, password: \$password) { authenticated userId } }"

        const val OPERATION_NAME: String = "validateUserLogin"
    }
}
