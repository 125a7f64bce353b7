/*
 * Describes the built-in GraphQL scalar Boolean to Apollo, carrying its values as kotlin.Boolean.
 */
package de.tormetra.mitarbeiterappkmp.type

import com.apollographql.apollo.api.CustomScalarType

class GraphQLBoolean {
  companion object {
    public val type: CustomScalarType = CustomScalarType(
      name = "Boolean",
      className = "kotlin.Boolean"
    )
  }
}
