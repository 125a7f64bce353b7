/*
 * Holds Apollo descriptors for the GraphQL Query root type and for the arguments of its
 * getPersonById, getTimerecordsByPersonIdSince and authenticateUser fields, each built by name
 * alone.
 */
package de.tormetra.mitarbeiterappkmp.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Query {
  companion object {
    public val __getPersonById_personId: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("personId").apply {
    }.build()

    /**
     * This field gets its own personId descriptor even though getPersonById uses the same argument
     * name.
     */
    public val __getTimerecordsByPersonIdSince_personId: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("personId").apply {
    }.build()

    public val __getTimerecordsByPersonIdSince_since: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("since").apply {
    }.build()

    /**
     * authenticateUser takes username and password through the Query type, not through Mutation.
     */
    public val __authenticateUser_username: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("username").apply {
    }.build()

    public val __authenticateUser_password: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("password").apply {
    }.build()

    public val type: ObjectType = ObjectType.Builder(
      name = "Query"
    ).build()
  }
}
