/**
 * The RPC server on a simulated in-memory database.
 */
qx.Class.define("velnelix.sim.Dbif",
{
  extend : velnelix.rpc.Server,

  /**
   * @param db {Map} The data to start with: entity type to a map of key to data; it is copied
   */
  construct : function(db)
  {
    this.base(arguments);
    this.__db = this.__copy(db);
    velnelix.dbif.Entity.registerDatabase(this);
  },

  members :
  {
    __db : null,

    __copy : function(data)
    {
      return qx.lang.Json.parse(qx.lang.Json.stringify(data));
    },

    getEntity : function(entityType, entityKey)
    {
      var data = (this.__db[entityType] || {})[entityKey];
      return data ? this.__copy(data) : null;
    },

    putEntity : function(entityType, entityKey, data)
    {
      if (!this.__db[entityType]) {
        this.__db[entityType] = {};
      }
      this.__db[entityType][entityKey] = this.__copy(data);
    },

    removeEntity : function(entityType, entityKey)
    {
      delete this.__db[entityType][entityKey];
    },

    queryEntities : function(entityType, criteria)
    {
      var entities = this.__db[entityType] || {};
      var results = [];
      for (var key in entities)
      {
        var value = criteria ? entities[key][criteria.field] : null;
        if (!criteria || value == criteria.value ||
            (qx.lang.Type.isArray(value) && qx.lang.Array.contains(value, criteria.value))) {
          results.push(this.__copy(entities[key]));
        }
      }
      return results;
    }
  }
});
