/**
 * The RPC server on the App Engine datastore: one kind per entity type, the key's name is the
 * entity's key, StringArray fields stored as lists, strings too long for a String property as Text.
 */
qx.Class.define("velnelix.appengine.Dbif",
{
  extend : velnelix.rpc.Server,

  construct : function()
  {
    this.base(arguments);
    velnelix.dbif.Entity.registerDatabase(this);
  },

  members :
  {
    __datastore : function()
    {
      return Packages.com.google.appengine.api.datastore.DatastoreServiceFactory.getDatastoreService();
    },

    __key : function(entityType, entityKey)
    {
      return Packages.com.google.appengine.api.datastore.KeyFactory.createKey(entityType, String(entityKey));
    },

    __toData : function(entityType, entity)
    {
      var types = velnelix.dbif.Entity.propertyTypes[entityType];
      var data = {};
      for (var field in types)
      {
        var value = entity.getProperty(field);
        if (types[field] == "StringArray")
        {
          data[field] = [];
          for (var i = 0; value != null && i < value.size(); i++) {
            data[field].push(String(value.get(i)));
          }
        }
        else if (value != null)
        {
          data[field] = String(value instanceof Packages.com.google.appengine.api.datastore.Text ? value.getValue() : value);
        }
      }
      return data;
    },

    getEntity : function(entityType, entityKey)
    {
      var key = this.__key(entityType, entityKey);
      var entity = this.__datastore().get(java.util.Collections.singleton(key)).get(key);
      return entity ? this.__toData(entityType, entity) : null;
    },

    putEntity : function(entityType, entityKey, data)
    {
      var types = velnelix.dbif.Entity.propertyTypes[entityType];
      var entity = new Packages.com.google.appengine.api.datastore.Entity(this.__key(entityType, entityKey));
      for (var field in data)
      {
        var value = data[field];
        if (types[field] == "StringArray")
        {
          value = new java.util.ArrayList();
          data[field].forEach(function(element) { value.add(String(element)); });
        }
        else if (typeof value == "string" && new java.lang.String(value).getBytes("UTF-8").length >
                 Packages.com.google.appengine.api.datastore.DataTypeUtils.MAX_STRING_PROPERTY_LENGTH)
        {
          value = new Packages.com.google.appengine.api.datastore.Text(value);
        }
        entity.setProperty(field, value);
      }
      this.__datastore().put(entity);
    },

    removeEntity : function(entityType, entityKey)
    {
      this.__datastore()["delete"](java.util.Collections.singletonList(this.__key(entityType, entityKey)));
    },

    queryEntities : function(entityType, criteria)
    {
      var Query = Packages.com.google.appengine.api.datastore.Query;
      var query = new Query(entityType);
      if (criteria) {
        query.setFilter(new Query.FilterPredicate(criteria.field, Query.FilterOperator.EQUAL, criteria.value));
      }
      var results = [];
      var entities = this.__datastore().prepare(query).asIterable().iterator();
      while (entities.hasNext()) {
        results.push(this.__toData(entityType, entities.next()));
      }
      return results;
    }
  }
});
