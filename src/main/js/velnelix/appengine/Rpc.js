/**
 * Hands the body of a servlet's POST request to the Dbif and answers with its JSON-RPC 2.0 answer.
 */
qx.Class.define("velnelix.appengine.Rpc",
{
  extend : qx.core.Object,

  /**
   * @param dbif {velnelix.rpc.Server} The Dbif that processes the requests
   */
  construct : function(dbif)
  {
    this.base(arguments);
    this.__dbif = dbif;
  },

  members :
  {
    __dbif : null,

    /**
     * @param request {javax.servlet.http.HttpServletRequest} The request
     * @param response {javax.servlet.http.HttpServletResponse} The response
     */
    doPost : function(request, response)
    {
      request.setCharacterEncoding("UTF-8");
      var reader = request.getReader();
      var lines = [];
      for (var line = reader.readLine(); line != null; line = reader.readLine()) {
        lines.push(line);
      }
      response.setContentType("application/json");
      response.setCharacterEncoding("UTF-8");
      response.getWriter().write(this.__dbif.processRequest(lines.join("\n")));
    }
  }
});
