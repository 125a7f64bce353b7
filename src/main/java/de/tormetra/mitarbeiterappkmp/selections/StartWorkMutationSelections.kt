/*
 * Describes, as Apollo compiled selections, what the startWork mutation returns: one non-null
 * Timerecord with its nested Timerecordtype. __root maps the operation variables personId and time
 * onto the field's arguments and nests __startWork, which nests __timerecordtype. Object
 * properties initialize in the order written, so the nested lists must keep their place above the
 * lists that reference them.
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

public object StartWorkMutationSelections {
  /**
   * Record-type subfields id and description, both declared non-null.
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
   * Selects the same record fields as the endWork selection; end carries no notNull, so it may be
   * absent in a returned record.
   */
  private val __startWork: List<CompiledSelection> = listOf(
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
   * The variable time is bound to the argument referenced as __startWork_t, so variable and
   * argument names differ.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "startWork",
      type = Timerecord.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        Mutation.__startWork_personId
      ).value(CompiledVariable("personId")).build(),
      CompiledArgument.Builder(
        Mutation.__startWork_t
      ).value(CompiledVariable("time")).build()
    )).selections(__startWork).build()
  )
}
