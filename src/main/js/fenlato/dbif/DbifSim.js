/**
 * The gallery's services on the simulated database, filled with the sample data.
 */
qx.Class.define("fenlato.dbif.DbifSim",
{
  extend  : velnelix.sim.Dbif,
  include : [ fenlato.dbif.MTags, fenlato.dbif.MApps, fenlato.dbif.MVisitors, fenlato.dbif.MMobile ],

  construct : function()
  {
    this.base(arguments, fenlato.dbif.MSimData.Db);
  }
});
