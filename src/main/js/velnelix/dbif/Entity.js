/**
 * A record of one entity type, stored under its key in the database that the running Dbif registered.
 */
qx.Class.define("velnelix.dbif.Entity",
{
  extend : qx.core.Object,

  /**
   * Loads the stored data of the key, or starts a brand-new record that holds the key.
   *
   * @param entityType {String} The entity type, as registered with registerPropertyTypes()
   * @param entityKey {String} The key
   */
  construct : function(entityType, entityKey)
  {
    this.base(arguments);
    this.__entityType = entityType;
    this.__entityKey = entityKey;
    this.__data = velnelix.dbif.Entity.database.getEntity(entityType, entityKey);
    if (!this.__data)
    {
      this.setBrandNew(true);
      this.__data = {};
      this.__data[velnelix.dbif.Entity.keyFields[entityType]] = entityKey;
    }
  },

  properties :
  {
    /** Whether the record is not stored yet */
    brandNew : { check : "Boolean", init : false }
  },

  members :
  {
    __entityType : null,
    __entityKey : null,
    __data : null,

    /**
     * @return {Map} The record's data
     */
    getData : function()
    {
      return this.__data;
    },

    /**
     * Merges the fields of the map that the entity type has a property type for; the key field keeps
     * the key.
     *
     * @param map {Map} The fields to set
     */
    setData : function(map)
    {
      var types = velnelix.dbif.Entity.propertyTypes[this.__entityType];
      var keyField = velnelix.dbif.Entity.keyFields[this.__entityType];
      for (var field in map)
      {
        if (types.hasOwnProperty(field) && field != keyField) {
          this.__data[field] = map[field];
        }
      }
    },

    /** Stores the record. */
    put : function()
    {
      velnelix.dbif.Entity.database.putEntity(this.__entityType, this.__entityKey, this.__data);
      this.setBrandNew(false);
    },

    /** Removes the stored record. */
    removeSelf : function()
    {
      velnelix.dbif.Entity.database.removeEntity(this.__entityType, this.__entityKey);
    }
  },

  statics :
  {
    /** The database that the running Dbif registered */
    database : null,

    /** The entity type of each entity class, by class name */
    entityTypes : {},

    /** The property types of each entity type: field name to "String" or "StringArray" */
    propertyTypes : {},

    /** The key field of each entity type */
    keyFields : {},

    /**
     * @param db {Object} The database that the storage calls go to
     */
    registerDatabase : function(db)
    {
      velnelix.dbif.Entity.database = db;
    },

    /**
     * @param clazz {Class} An entity class
     * @param entityType {String} Its entity type
     */
    registerEntityType : function(clazz, entityType)
    {
      velnelix.dbif.Entity.entityTypes[clazz.classname] = entityType;
    },

    /**
     * @param entityType {String} The entity type
     * @param types {Map} The type of each field: "String" or "StringArray"
     * @param keyField {String} The field that holds the key
     */
    registerPropertyTypes : function(entityType, types, keyField)
    {
      velnelix.dbif.Entity.propertyTypes[entityType] = types;
      velnelix.dbif.Entity.keyFields[entityType] = keyField;
    },

    /**
     * Finds the records of an entity class.
     *
     * @param classname {String} The entity class
     * @param criteria {Map?null} None for all, or <code>{type : "element", field, value}</code>: the
     *   field equals the value, or is a StringArray that holds it
     * @param resultCriteria {Array?null} Optional <code>{type : "sort", value : {field : direction}}</code>
     *   entries; the direction "desc" sorts descending, anything else ascending
     * @return {Map[]} The data of the records found
     */
    query : function(classname, criteria, resultCriteria)
    {
      var Entity = velnelix.dbif.Entity;
      var results = Entity.database.queryEntities(Entity.entityTypes[classname], criteria);
      (resultCriteria || []).forEach(function(resultCriterion)
      {
        if (resultCriterion.type == "sort")
        {
          for (var field in resultCriterion.value)
          {
            var order = resultCriterion.value[field] == "desc" ? -1 : 1;
            results.sort(function(a, b) {
              return a[field] < b[field] ? -order : a[field] > b[field] ? order : 0;
            });
          }
        }
      });
      return results;
    }
  }
});
