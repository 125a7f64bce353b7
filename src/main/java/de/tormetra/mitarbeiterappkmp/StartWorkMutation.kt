/*
 * Describes one GraphQL mutation for the Apollo Kotlin runtime that starts a work record for a
 * person at a given time. The two constructor values are the operation variables, and
 * serializeVariables writes them out through a separate variables adapter. document, name and id
 * return the companion constants. The response goes through adapter() into Data, which nests the
 * StartWork record and its Timerecordtype. rootField links the root "data" field to the selection
 * set in StartWorkMutationSelections.
 */
package de.tormetra.mitarbeiterappkmp

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

import de.tormetra.mitarbeiterappkmp.adapter.StartWorkMutation_ResponseAdapter
import de.tormetra.mitarbeiterappkmp.adapter.StartWorkMutation_VariablesAdapter
import de.tormetra.mitarbeiterappkmp.selections.StartWorkMutationSelections

/**
 * Both values are non-null Strings, matching ID! and Time! in the document; equals, hashCode and
 * copy cover both.
 */
data class StartWorkMutation(
    val personId: String,
    val time: String,
) : Mutation<StartWorkMutation.Data> {

    data class Data(
        val startWork: StartWork,
    ) : Mutation.Data

    override fun document(): String = OPERATION_DOCUMENT

    override fun adapter(): Adapter<Data> = StartWorkMutation_ResponseAdapter.Data.obj()

    override fun name(): String = OPERATION_NAME

    override fun id(): String = OPERATION_ID

    /**
     * Built on each call, with the generated Mutation root type and the shared __root selections.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(
        "data",
        type = de.tormetra.mitarbeiterappkmp.type.Mutation.type
    )
        .selections(StartWorkMutationSelections.__root)
        .build()

    /**
     * end is the only nullable field, so a record without an end parses with end = null.
     */
    data class StartWork(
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

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean
    ) {
        // This instance is passed so the adapter can read personId and time itself.
        StartWorkMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
                withDefaultValues)
    }

    companion object {
        const val OPERATION_ID: String =
                "53705002473edbaa37df8dc6fe021bebbe6fcf30cbd6340ca66416c4592275a3"

        val OPERATION_DOCUMENT: String
            get() = "mutation StartWork(\$personId: ID!, \$time: Time!) { startWork(personId: \$personId, t: \$time) { id personId start end timerecordtype { id description } } }"

        const val OPERATION_NAME: String = "StartWork"
    }
}
