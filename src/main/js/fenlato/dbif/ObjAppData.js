/**
 * An app of the gallery, stored under its uid.
 */
qx.Class.define("fenlato.dbif.ObjAppData",
{
  extend : fenlato.dbif.Entity,

  /**
   * @param uid {String} The app's uid
   */
  construct : function(uid)
  {
    this.base(arguments, "apps", uid);
  },

  defer : function(statics)
  {
    fenlato.dbif.Entity.registerEntityType(statics, "apps");
    fenlato.dbif.Entity.registerPropertyTypes("apps",
    {
      uid         : "String",
      owner       : "String",
      title       : "String",
      description : "String",
      tags        : "StringArray"
    },
    "uid");
  }
});
