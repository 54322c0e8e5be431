/**
 * A visitor of the gallery, stored under its id.
 */
qx.Class.define("fenlato.dbif.ObjVisitors",
{
  extend : fenlato.dbif.Entity,

  /**
   * @param id {String} The visitor's id
   */
  construct : function(id)
  {
    this.base(arguments, "visitors", id);
  },

  defer : function(statics)
  {
    fenlato.dbif.Entity.registerEntityType(statics, "visitors");
    fenlato.dbif.Entity.registerPropertyTypes("visitors",
    {
      id          : "String",
      displayName : "String"
    },
    "id");
  }
});
