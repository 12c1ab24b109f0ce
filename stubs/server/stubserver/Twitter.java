/*
 * Part of the stand-in server: the Twitter paths that twitter4j calls (set through its
 * twitter4j.* properties). OAuth hands out a request token, an authorize page that sends the
 * browser on to the callback with a verifier, and an access token; statuses/update keeps each
 * account's statuses and refuses a repeated one with Twitter's duplicate error. Signatures are
 * not checked.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Merges the query and form parameters with the quoted pairs of an OAuth Authorization header into
 * one map, then picks the answer by exact path. The method is synchronized, and the token maps,
 * the statuses and nextId are shared by the worker threads.
 */
public class Twitter implements StubServer.Handler {

	private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

	private final StubServer server;
	private final Map<String, String[]> requestTokens = new HashMap<String, String[]>(); // token -> callback, verifier
	private final Map<String, String> accessTokens = new HashMap<String, String>(); // token -> account
	/** The statuses of each account. */
	public final Map<String, List<String>> statuses = new HashMap<String, List<String>>();
	private long nextId = 1;

	Twitter(StubServer server) {
		this.server = server;
	}

	public synchronized StubServer.Reply handle(StubServer.Request request) {
		Map<String, String> oauth = new HashMap<String, String>(request.params);
		String authorization = request.headers.get("authorization");
		if (authorization != null) {
			Matcher m = OAUTH_PARAM.matcher(authorization);
			while (m.find()) {
				oauth.put(m.group(1), StubServer.decode(m.group(2)));
			}
		}
		switch (request.path) {
		case "/oauth/request_token": {
			String token = "rt" + UUID.randomUUID().toString().replace("-", "");
			requestTokens.put(token, new String[] { oauth.get("oauth_callback"), "v" + UUID.randomUUID().toString().substring(0, 8) });
			return StubServer.Reply.text(200, "oauth_token=" + token + "&oauth_token_secret=s" + token + "&oauth_callback_confirmed=true");
		}
		case "/oauth/authorize":
		case "/oauth/authenticate": {
			String token = request.get("oauth_token");
			String[] pending = requestTokens.get(token);
			if (pending == null) {
				return StubServer.Reply.text(401, "Invalid request token");
			}
			String next = pending[0] + (pending[0].contains("?") ? "&" : "?") + "oauth_token=" + token + "&oauth_verifier=" + pending[1];
			StubServer.Reply reply = new StubServer.Reply(302, "text/html; charset=utf-8",
					("<html><body><a href=\"" + Data.x(next) + "\">Authorize app</a></body></html>").getBytes());
			return reply.redirect(next);
		}
		case "/oauth/access_token": {
			String[] pending = requestTokens.remove(oauth.get("oauth_token"));
			if (pending == null || !pending[1].equals(oauth.get("oauth_verifier"))) {
				return StubServer.Reply.text(401, "Invalid verifier");
			}
			String token = "at" + UUID.randomUUID().toString().replace("-", "");
			// Every access token belongs to the same fixed account, whoever authorized it, where
			// Twitter gives the account of the user who signed in.
			accessTokens.put(token, "amritsar_user");
			return StubServer.Reply.text(200, "oauth_token=" + token + "&oauth_token_secret=s" + token + "&user_id=1&screen_name=amritsar_user");
		}
		case "/1.1/statuses/update.json": {
			String account = accessTokens.get(oauth.get("oauth_token"));
			if (account == null) {
				return error(401, 89, "Invalid or expired token.");
			}
			String text = request.get("status");
			List<String> list = statuses.get(account);
			if (list == null) {
				statuses.put(account, list = new ArrayList<String>());
			}
			if (list.contains(text)) {
				return error(403, 187, "Status is a duplicate.");
			}
			list.add(text);
			String created = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH).format(new Date());
			return StubServer.Reply.json(Data.obj("id", nextId++, "text", text, "created_at", created,
					"user", Data.obj("id", 1, "name", account, "screen_name", account, "created_at", created)));
		}
		default:
			return error(404, 34, "Sorry, that page does not exist.");
		}
	}

	private static StubServer.Reply error(int status, int code, String message) {
		return new StubServer.Reply(status, "application/json; charset=utf-8",
				Data.obj("errors", Data.arr(Collections.singletonList(Data.obj("code", code, "message", message)))).toString().getBytes());
	}
}
