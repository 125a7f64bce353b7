/*
 * Describes, as Apollo compiled selections, the response shape of the endWork mutation: one
 * non-null Timerecord field with a nested Timerecordtype. __root is the public entry point; it
 * binds the operation variables personId and time to the field's arguments and nests __endWork,
 * which in turn nests __timerecordtype. Kotlin initializes object properties top to bottom, so
 * each private list must stay above the list that refers to it, or that list would read a null
 * reference.
 */
package de.tormetra.mitarbeiterappkmp.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import de.tormetra.mitarbeiterappkmp.type.GraphQLID
import de.tormetra.mitarbeiterappkmp.type.GraphQLString
import de.tormetra.mitarbeiterappkmp.type.Mutation
import de.tormetra.mitarbeiterappkmp.type.Time
import de.tormetra.mitarbeiterappkmp.type.Timerecord
import de.tormetra.mitarbeiterappkmp.type.Timerecordtype

public object EndWorkMutationSelections {
  /**
   * Nested selection for the record's type, in which both id and description are declared
   * non-null.
   */
  private val __timerecordtype: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * end is the only field here without notNull, so the response may carry a record with no end
   * time.
   */
  private val __endWork: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "personId",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "start",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "end",
      type = Time.type
    ).build(),
    CompiledField.Builder(
      name = "timerecordtype",
      type = Timerecordtype.type.notNull()
    ).selections(__timerecordtype).build()
  )

  /**
   * The operation variable named time feeds the schema argument referenced as __endWork_t, so the
   * two names differ; a renamed variable must still match what the operation declares.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "endWork",
      type = Timerecord.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        Mutation.__endWork_personId
      ).value(CompiledVariable("personId")).build(),
      CompiledArgument.Builder(
        Mutation.__endWork_t
      ).value(CompiledVariable("time")).build()
    )).selections(__endWork).build()
  )
}
