/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type named Person.
 */
package de.tormetra.mitarbeiterappkmp.type

import com.apollographql.apollo.api.ObjectType

class Person {
  companion object {
    public val type: ObjectType = ObjectType.Builder(
      name = "Person"
    ).build()
  }
}
