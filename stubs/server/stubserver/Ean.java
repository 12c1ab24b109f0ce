/*
 * Part of the stand-in server: the EAN hotel API under /ean-services/rs/hotel/v3/. Filled in by
 * the hotel issues; until then every call is answered with EAN's error shape.
 */
package stubserver;

public class Ean implements StubServer.Handler {

	private final StubServer server;

	Ean(StubServer server) {
		this.server = server;
	}

	public StubServer.Reply handle(StubServer.Request request) {
		return StubServer.Reply.json(Data.obj("EanWsError", Data.obj("presentationMessage", "Hotel service not available")));
	}
}
