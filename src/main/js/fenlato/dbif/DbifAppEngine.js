/**
 * The gallery's services on the App Engine datastore.
 */
qx.Class.define("fenlato.dbif.DbifAppEngine",
{
  extend  : velnelix.appengine.Dbif,
  include : [ fenlato.dbif.MTags, fenlato.dbif.MApps, fenlato.dbif.MVisitors, fenlato.dbif.MMobile ]
});
