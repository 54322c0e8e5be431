/**
 * The service that lists apps for the mobile gallery.
 */
qx.Mixin.define("fenlato.dbif.MMobile",
{
  construct : function()
  {
    this.registerService("getMobileAppList", this.getMobileAppList);
  },

  members :
  {
    /**
     * @param tag {String?null} A tag, or none for all apps
     * @return {Map[]} The uid and title of every app that holds the tag, by title
     */
    getMobileAppList : function(tag)
    {
      var criteria = tag ? { type : "element", field : "tags", value : tag } : null;
      var apps = velnelix.dbif.Entity.query("fenlato.dbif.ObjAppData", criteria, [ { type : "sort", value : { title : "asc" } } ]);
      return apps.map(function(app) {
        return { uid : app.uid, title : app.title };
      });
    }
  }
});
