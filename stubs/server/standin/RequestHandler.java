/*
 * Stand-in deal server: answers one request type (registered with DealServer.register under its
 * application, e.g. "PluginInit.Req") from the request's fields and the server's data.
 */
package standin;

public interface RequestHandler {

	DealReply handle(DealRequest request) throws Exception;
}
