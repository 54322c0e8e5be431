/*
 * Stand-in for qx.lang.Core, which no served package holds. It only defines the class, so that the
 * adapter qx.lang.Core can load it; nothing here calls a member of it.
 */
qx.Bootstrap.define("qx.lang.Core",
{
  statics : {}
});
