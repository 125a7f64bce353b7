/*
 * Converts the JSON response of EndWorkMutation to and from its Kotlin model, with one adapter for
 * each nested object: Data holds the endWork object, EndWork holds the record fields, and
 * Timerecordtype holds the type's id and description. Reading starts at Data and goes down through
 * obj()-wrapped nested adapters. Each adapter collects its fields by name and then builds its
 * model. Writing runs the same chain and emits every field in a fixed order. The adapters hold
 * only constant name lists, so they carry no state from one call to the next.
 */
package de.tormetra.mitarbeiterappkmp.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

import de.tormetra.mitarbeiterappkmp.EndWorkMutation

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveRedundantQualifierName", "UNUSED_VARIABLE", "RedundantVisibilityModifier")
public object EndWorkMutation_ResponseAdapter {
  /**
   * @return [EndWorkMutation.Data]
   */
  public object Data : Adapter<EndWorkMutation.Data> {
    /**
     * A name's position in this list is the index that selectName returns, so the list must stay
     * in step with the branch numbers in fromJson.
     */
    public val RESPONSE_NAMES: List<String> = listOf("endWork")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EndWorkMutation.Data {
      // This stays null until the name is read; a response without endWork makes missingField fail
      // the parse instead of building Data.
      var _endWork: EndWorkMutation.EndWork? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() lets the EndWork adapter take in the nested JSON object as a whole, so
          // EndWork.fromJson deals only with field names; a repeated key overwrites the earlier
          // value.
          0 -> _endWork = EndWork.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return EndWorkMutation.Data(
        _endWork ?: missingField(reader, "endWork")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: EndWorkMutation.Data
    ) {
      // No object braces are written here; for nested adapters, obj() supplies them, as on the
      // next line.
      writer.name("endWork") 
      EndWork.obj().toJson(writer, customScalarAdapters, value.endWork) 
    }
  }

  /**
   * @return [EndWorkMutation.EndWork]
   */
  public object EndWork : Adapter<EndWorkMutation.EndWork> {
    /**
     * The order matches the when branches below: 0 is id, 1 is personId, 2 is start, 3 is end and
     * 4 is timerecordtype.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "personId", "start", "end", "timerecordtype")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EndWorkMutation.EndWork {
      var _id: String? = null
      var _personId: String? = null
      var _start: String? = null
      var _end: String? = null
      var _timerecordtype: EndWorkMutation.Timerecordtype? = null
      // Fields may arrive in any order, and each name fills its own slot; any selectName result
      // outside 0..4 ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _personId = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _start = StringAdapter.fromJson(reader, customScalarAdapters)
          // end is the only optional field, and either a missing key or a JSON null leaves it
          // null, so {"id":"7","personId":"3","start":"s","timerecordtype":{...}} still builds an
          // EndWork with end = null.
          3 -> _end = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _timerecordtype = Timerecordtype.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The arguments follow the model's constructor order; any required field that was never read
      // makes missingField fail here, after the whole object has been consumed.
      return EndWorkMutation.EndWork(
        _id ?: missingField(reader, "id"),
        _personId ?: missingField(reader, "personId"),
        _start ?: missingField(reader, "start"),
        _end,
        _timerecordtype ?: missingField(reader, "timerecordtype")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: EndWorkMutation.EndWork
    ) {
      writer.name("id") 
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("personId") 
      StringAdapter.toJson(writer, customScalarAdapters, value.personId)
      writer.name("start") 
      StringAdapter.toJson(writer, customScalarAdapters, value.start)
      writer.name("end") 
      // NullableStringAdapter writes a JSON null when end is null, so the end key appears in every
      // output.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.end)
      writer.name("timerecordtype") 
      Timerecordtype.obj().toJson(writer, customScalarAdapters, value.timerecordtype) 
    }
  }

  /**
   * @return [EndWorkMutation.Timerecordtype]
   */
  public object Timerecordtype : Adapter<EndWorkMutation.Timerecordtype> {
    /**
     * Both names are required, and a missing id or description fails the parse in fromJson.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "description")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EndWorkMutation.Timerecordtype {
      var _id: String? = null
      var _description: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _description = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return EndWorkMutation.Timerecordtype(
        _id ?: missingField(reader, "id"),
        _description ?: missingField(reader, "description")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: EndWorkMutation.Timerecordtype
    ) {
      writer.name("id") 
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("description") 
      StringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }
}
