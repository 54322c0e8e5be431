/**
 * The services that add, edit, list and delete visitors.
 */
qx.Mixin.define("fenlato.dbif.MVisitors",
{
  construct : function()
  {
    this.registerService("addOrEditVisitor", this.addOrEditVisitor);
    this.registerService("getVisitorList", this.getVisitorList);
    this.registerService("deleteVisitor", this.deleteVisitor);
  },

  members :
  {
    /**
     * Creates the visitor of that id, or updates it.
     *
     * @param id {String} The visitor's id
     * @param attributes {Map} The fields to set: displayName
     * @return {Map} The visitor's data; a visitor without a displayName is refused
     */
    addOrEditVisitor : function(id, attributes)
    {
      var visitor = new fenlato.dbif.ObjVisitors(id);
      visitor.setData(attributes);
      var data = visitor.getData();
      if (data.displayName) {
        visitor.put();
      }
      visitor.dispose();
      if (!data.displayName) {
        throw new velnelix.rpc.error.Error(qx.io.remote.RpcError[""].error.InvalidParams, "A visitor needs a displayName");
      }
      return data;
    },

    /**
     * @return {Map[]} All visitors, by displayName
     */
    getVisitorList : function()
    {
      return velnelix.dbif.Entity.query("fenlato.dbif.ObjVisitors", null, [ { type : "sort", value : { displayName : "asc" } } ]);
    },

    /**
     * @param id {String} The id of the visitor to delete; an unknown id is refused
     * @return {Boolean} true
     */
    deleteVisitor : function(id)
    {
      var visitor = new fenlato.dbif.ObjVisitors(id);
      var known = !visitor.getBrandNew();
      if (known) {
        visitor.removeSelf();
      }
      visitor.dispose();
      if (!known) {
        throw new velnelix.rpc.error.Error(qx.io.remote.RpcError[""].error.InvalidParams, "No visitor " + id);
      }
      return true;
    }
  }
});
