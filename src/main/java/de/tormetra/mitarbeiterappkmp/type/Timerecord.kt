/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type named Timerecord.
 */
package de.tormetra.mitarbeiterappkmp.type

import com.apollographql.apollo.api.ObjectType

class Timerecord {
  companion object {
    public val type: ObjectType = ObjectType.Builder(
      name = "Timerecord"
    ).build()
  }
}
