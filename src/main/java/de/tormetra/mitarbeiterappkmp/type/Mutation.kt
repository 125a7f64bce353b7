/*
 * Holds Apollo descriptors for the GraphQL Mutation root type and for the arguments of its
 * startWork and endWork fields, each argument built by name alone.
 */
package de.tormetra.mitarbeiterappkmp.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Mutation {
  companion object {
    /**
     * Both fields take arguments named personId and t, so the field-name prefix keeps the
     * same-named descriptors apart.
     */
    public val __startWork_personId: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("personId").apply {
    }.build()

    public val __startWork_t: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("t").apply {
    }.build()

    public val __endWork_personId: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("personId").apply {
    }.build()

    public val __endWork_t: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("t").apply {
    }.build()

    public val type: ObjectType = ObjectType.Builder(
      name = "Mutation"
    ).build()
  }
}
