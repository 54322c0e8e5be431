/**
 * A JSON-RPC 2.0 server: services registered by name, requests processed as text.
 */
qx.Class.define("velnelix.rpc.Server",
{
  extend : qx.core.Object,

  construct : function()
  {
    this.base(arguments);
    this.__services = {};
  },

  members :
  {
    __services : null,

    /**
     * Registers a service. It runs with this server as <code>this</code> and the request's params as
     * its arguments.
     *
     * @param name {String} The method name that requests call it by
     * @param fn {Function} The service
     */
    registerService : function(name, fn)
    {
      this.__services[name] = fn;
    },

    /**
     * Processes one request.
     *
     * @param jsonText {String} The JSON-RPC 2.0 request
     * @return {String} The JSON-RPC 2.0 answer
     */
    processRequest : function(jsonText)
    {
      var codes = qx.io.remote.RpcError[""].error;
      var answer = { jsonrpc : "2.0", id : null };
      var request;

      try {
        request = qx.lang.Json.parse(jsonText);
      } catch (e) {
        answer.error = { code : codes.ParseError, message : "Parse error" };
        return qx.lang.Json.stringify(answer);
      }

      if (request && request.id !== undefined) {
        answer.id = request.id;
      }

      if (!request || typeof request.method != "string") {
        answer.error = { code : codes.InvalidRequest, message : "Invalid request" };
      } else if (!this.__services.hasOwnProperty(request.method)) {
        answer.error = { code : codes.MethodNotFound, message : "Method not found: " + request.method };
      } else {
        try {
          var result = this.__services[request.method].apply(this, request.params || []);
          answer.result = result === undefined ? null : result;
        } catch (e) {
          if (e instanceof velnelix.rpc.error.Error) {
            answer.error = { code : e.code, message : e.message };
          } else {
            answer.error = { code : codes.InternalError, message : String(e.message || e) };
          }
        }
      }

      return qx.lang.Json.stringify(answer);
    }
  }
});
