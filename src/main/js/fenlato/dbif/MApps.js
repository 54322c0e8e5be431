/**
 * The services that add, edit, list and delete apps.
 */
qx.Mixin.define("fenlato.dbif.MApps",
{
  construct : function()
  {
    this.registerService("addOrEditApp", this.addOrEditApp);
    this.registerService("getAppList", this.getAppList);
    this.registerService("deleteApp", this.deleteApp);
  },

  members :
  {
    /**
     * Creates the app of that uid, or updates it.
     *
     * @param uid {String} The app's uid
     * @param attributes {Map} The fields to set: owner, title, description, tags
     * @return {Map} The app's data; an app without a title is refused
     */
    addOrEditApp : function(uid, attributes)
    {
      var app = new fenlato.dbif.ObjAppData(uid);
      app.setData(attributes);
      var data = app.getData();
      if (data.title) {
        app.put();
      }
      app.dispose();
      if (!data.title) {
        throw new velnelix.rpc.error.Error(qx.io.remote.RpcError[""].error.InvalidParams, "An app needs a title");
      }
      return data;
    },

    /**
     * @return {Map[]} All apps, by title
     */
    getAppList : function()
    {
      return velnelix.dbif.Entity.query("fenlato.dbif.ObjAppData", null, [ { type : "sort", value : { title : "asc" } } ]);
    },

    /**
     * @param uid {String} The uid of the app to delete; an unknown uid is refused
     * @return {Boolean} true
     */
    deleteApp : function(uid)
    {
      var app = new fenlato.dbif.ObjAppData(uid);
      var known = !app.getBrandNew();
      if (known) {
        app.removeSelf();
      }
      app.dispose();
      if (!known) {
        throw new velnelix.rpc.error.Error(qx.io.remote.RpcError[""].error.InvalidParams, "No app " + uid);
      }
      return true;
    }
  }
});
