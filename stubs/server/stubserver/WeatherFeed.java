/*
 * Part of the stand-in server: the weather feed (/data.aspx?weasearchstr=...), on one line, in
 * the format the app's WeatherHandler reads: a <weather> element holding one <current> and a
 * <forecast> per day, taken from stubs/data/weather.tsv for the city the search names (its part
 * before any comma). A place without data gets an empty <weather/>.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class WeatherFeed implements StubServer.Handler {

	private final StubServer server;
	/** Searches that this feed does not answer, as a feed that is down for them. */
	public final Set<String> unavailable = new HashSet<String>();

	WeatherFeed(StubServer server) {
		this.server = server;
	}

	public StubServer.Reply handle(StubServer.Request request) throws IOException {
		String search = request.get("weasearchstr");
		if (unavailable.contains(search)) {
			return StubServer.Reply.text(503, "");
		}
		String city = search.split(",")[0].trim();
		StringBuilder current = new StringBuilder(), forecast = new StringBuilder();
		for (String[] row : Data.rows(new File(server.data, "weather.tsv"))) {
			if (!row[1].equalsIgnoreCase(city)) {
				continue;
			}
			if (row[0].equals("current")) {
				current.append(String.format("<current temperature=\"%s\" skytext=\"%s\" humidity=\"%s\" winddisplay=\"%s\" date=\"%s\"/>",
						Data.x(row[2]), Data.x(row[3]), Data.x(row[4]), Data.x(row[5]), Data.x(row[6])));
			} else {
				forecast.append(String.format("<forecast day=\"%s\" low=\"%s\" high=\"%s\" skytextday=\"%s\"/>",
						Data.x(row[2]), Data.x(row[3]), Data.x(row[4]), Data.x(row[5])));
			}
		}
		// Temperatures go out as weather.tsv stores them, whatever unit weadegreetype asks for,
		// unlike the real feed.
		return StubServer.Reply.xml("<?xml version=\"1.0\"?><weather weatherlocationname=\"" + Data.x(search) + "\" degreetype=\""
				+ Data.x(request.get("weadegreetype")) + "\">" + current + forecast + "</weather>\n");
	}
}
