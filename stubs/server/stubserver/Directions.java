/*
 * Part of the stand-in server: the directions service (/maps/api/directions/xml?origin=&destination=).
 * The route is computed from the two points: north or south first, then east or west, in steps
 * of about a kilometre, each with its start and end location, distance and duration at 40 km/h.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class Directions implements StubServer.Handler {

	public StubServer.Reply handle(StubServer.Request request) {
		double[] from = point(request.get("origin")), to = point(request.get("destination"));
		if (from == null || to == null) {
			return StubServer.Reply.xml("<DirectionsResponse><status>INVALID_REQUEST</status></DirectionsResponse>");
		}
		List<double[]> corners = new ArrayList<double[]>();
		corners.add(from);
		corners.add(new double[] { to[0], from[1] });
		corners.add(to);
		StringBuilder steps = new StringBuilder();
		double total = 0;
		for (int c = 0; c + 1 < corners.size(); c++) {
			double[] a = corners.get(c), b = corners.get(c + 1);
			double km = Data.km(a[0], a[1], b[0], b[1]);
			int parts = Math.max(1, (int) Math.ceil(km));
			for (int i = 0; i < parts && km > 0; i++) {
				double[] s = lerp(a, b, (double) i / parts), e = lerp(a, b, (double) (i + 1) / parts);
				double stepKm = km / parts;
				total += stepKm;
				steps.append("<step>").append(location("start_location", s)).append(location("end_location", e))
						.append(String.format(Locale.US, "<distance><value>%d</value></distance><duration><value>%d</value></duration>",
								Math.round(stepKm * 1000), Math.round(stepKm / 40 * 3600)))
						.append("</step>");
			}
		}
		if (steps.length() == 0) {
			return StubServer.Reply.xml("<DirectionsResponse><status>ZERO_RESULTS</status></DirectionsResponse>");
		}
		return StubServer.Reply.xml("<DirectionsResponse><status>OK</status><route><leg>" + steps
				+ String.format(Locale.US, "<distance><value>%d</value></distance>", Math.round(total * 1000))
				+ "</leg></route></DirectionsResponse>");
	}

	private static double[] point(String text) {
		String[] parts = text.split(",");
		try {
			return new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) };
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static double[] lerp(double[] a, double[] b, double t) {
		return new double[] { a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t };
	}

	private static String location(String name, double[] p) {
		return String.format(Locale.US, "<%s><lat>%.6f</lat><lng>%.6f</lng></%s>", name, p[0], p[1], name);
	}
}
