/**
 * A tag, stored under its value; tags of type "category" are the gallery's categories.
 */
qx.Class.define("fenlato.dbif.ObjTags",
{
  extend : fenlato.dbif.Entity,

  /**
   * @param value {String} The tag's value
   */
  construct : function(value)
  {
    this.base(arguments, "tags", value);
  },

  defer : function(statics)
  {
    fenlato.dbif.Entity.registerEntityType(statics, "tags");
    fenlato.dbif.Entity.registerPropertyTypes("tags",
    {
      value : "String",
      type  : "String"
    },
    "value");
  }
});
