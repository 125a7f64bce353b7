/*
 * Converts the JSON response of GetPersonByIdQuery to and from its model. The Data adapter reads
 * or writes the getPersonById object and passes it through obj() to the GetPersonById adapter,
 * which handles the person fields by name. Only the top-level getPersonById and the person's id
 * are required. The name, birthday and photo fields are nullable and are carried through unchanged
 * in both directions.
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

import de.tormetra.mitarbeiterappkmp.GetPersonByIdQuery

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveRedundantQualifierName", "UNUSED_VARIABLE", "RedundantVisibilityModifier")
public object GetPersonByIdQuery_ResponseAdapter {
  /**
   * @return [GetPersonByIdQuery.Data]
   */
  public object Data : Adapter<GetPersonByIdQuery.Data> {
    /**
     * There is a single name at index 0; a response that lacks getPersonById fails in missingField
     * instead of yielding Data with a null person.
     */
    public val RESPONSE_NAMES: List<String> = listOf("getPersonById")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetPersonByIdQuery.Data {
      var _getPersonById: GetPersonByIdQuery.GetPersonById? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _getPersonById = GetPersonById.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetPersonByIdQuery.Data(
        _getPersonById ?: missingField(reader, "getPersonById")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetPersonByIdQuery.Data
    ) {
      writer.name("getPersonById") 
      GetPersonById.obj().toJson(writer, customScalarAdapters, value.getPersonById) 
    }
  }

  /**
   * @return [GetPersonByIdQuery.GetPersonById]
   */
  public object GetPersonById : Adapter<GetPersonByIdQuery.GetPersonById> {
    /**
     * The order sets the indices used below: 0 is firstname, 1 is lastname, 2 is birthday, 3 is
     * photo and 4 is id.
     */
    public val RESPONSE_NAMES: List<String> = listOf("firstname", "lastname", "birthday", "photo", "id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetPersonByIdQuery.GetPersonById {
      var _firstname: String? = null
      var _lastname: String? = null
      var _birthday: String? = null
      var _photo: String? = null
      var _id: String? = null
      // Reading goes on until selectName gives an index outside 0..4; if a key appears twice, its
      // last value is kept.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _firstname = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _lastname = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _birthday = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _photo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only id is checked, so {"id":"5"} alone yields GetPersonById(null, null, null, null, "5"),
      // while an object without id fails the parse.
      return GetPersonByIdQuery.GetPersonById(
        _firstname,
        _lastname,
        _birthday,
        _photo,
        _id ?: missingField(reader, "id")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetPersonByIdQuery.GetPersonById
    ) {
      // Null fields are written as JSON null rather than left out, so all five keys appear in
      // every output.
      writer.name("firstname") 
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.firstname)
      writer.name("lastname") 
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.lastname)
      writer.name("birthday") 
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.birthday)
      writer.name("photo") 
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.photo)
      writer.name("id") 
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
