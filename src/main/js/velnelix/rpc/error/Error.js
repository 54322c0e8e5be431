/**
 * An RPC error: a service throws one to answer with its code and message.
 */
qx.Class.define("velnelix.rpc.error.Error",
{
  extend : Object,

  /**
   * @param code {Integer} The JSON-RPC 2.0 error code (see qx.io.remote.RpcError)
   * @param message {String} The error message
   */
  construct : function(code, message)
  {
    this.code = code;
    this.message = message;
  },

  members :
  {
    code : null,
    message : null
  }
});
