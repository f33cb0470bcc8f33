/*
 * Replacement for the promotion server that can't be had. The game's "More" screen
 * (com.elmerio.promotion.Promotion) asks http://203.0.113.10/promotion/newpromotion1.aspx for a
 * list of games and then fetches their icons; that server is gone. This small HTTP server on
 * loopback answers the same requests from the data file data/games.txt beside it: the list,
 * filtered by the request's category (categories_a), in the format Promotion parses
 * (listofitem=N#title0=..#imageurl0=..#appurl0=..#description0=..#...), the icon files, and a
 * small page for each app link. Not MIDlet code; it is a plain Java program.
 *
 * Start (after mvn -B -q compile), from the repo root:
 *   java -cp target/classes promotionserver.PromotionServer 8080 [data folder]
 * The game reaches it through the MIDlet attribute Promotion-Server (elmerio.jad at the repo root,
 * passed by the README start with MicroEmulator's --propertiesjad).
 */
package promotionserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class PromotionServer
{
	static final String LIST_PATH = "/promotion/newpromotion1.aspx";
	static final String ICON_PATH = "/promotion/icons/";
	static final String APP_PATH = "/apps/";

	private final File dataDir;
	private final HttpServer server;
	private int listRequests;

	/** Starts serving on 127.0.0.1:port (0 = any free port) from the folder holding games.txt and the icons. */
	public PromotionServer(int port, File dataDir) throws IOException
	{
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler()
		{
			public void handle(HttpExchange ex) throws IOException
			{
				answer(ex);
			}
		});
		server.start();
	}

	public int getPort()
	{
		return server.getAddress().getPort();
	}

	/** How many list requests were answered so far. */
	public synchronized int listRequests()
	{
		return listRequests;
	}

	public void stop()
	{
		server.stop(0);
	}

	private void answer(HttpExchange ex) throws IOException
	{
		String path = ex.getRequestURI().getPath();
		int status = 200;
		String type;
		byte[] body;
		try
		{
			List<Map<String, String>> games = readGames();
			Map<String, String> game = path.startsWith(APP_PATH) ? findGame(games, "app", path) : null;
			if (path.equals(LIST_PATH))
			{
				body = list(games, query(ex.getRequestURI().getRawQuery()), base(ex)).getBytes("ISO-8859-1");
				type = "text/plain; charset=ISO-8859-1";
				synchronized (this)
				{
					listRequests++;
				}
			}
			else if (path.startsWith(ICON_PATH) && findGame(games, "icon", path.substring(ICON_PATH.length())) != null)
			{
				body = readFile(new File(dataDir, path.substring(ICON_PATH.length())));
				type = "image/png";
			}
			else if (game != null)
			{
				body = ("<html><body><h1>" + game.get("title") + "</h1><p>" + game.get("description")
						+ "</p><p>(A page of the promotion server replacement; there is nothing to download.)</p></body></html>")
						.getBytes("ISO-8859-1");
				type = "text/html; charset=ISO-8859-1";
			}
			else
			{
				status = 404;
				body = ("Not found: " + path).getBytes("ISO-8859-1");
				type = "text/plain; charset=ISO-8859-1";
			}
		}
		catch (IOException e)
		{
			status = 500;
			body = e.toString().getBytes("ISO-8859-1");
			type = "text/plain; charset=ISO-8859-1";
		}
		System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status + " (" + body.length + " bytes)");
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The answer Promotion.processString(…, 1) parses: the games of the requested category, icon and app links on this server. */
	static String list(List<Map<String, String>> games, Map<String, String> query, String base)
	{
		String category = query.get("categories_a");
		List<Map<String, String>> chosen = new ArrayList<Map<String, String>>();
		for (int i = 0; i < games.size(); i++)
		{
			Map<String, String> game = games.get(i);
			if (category == null || category.length() == 0 || category.equalsIgnoreCase(game.get("category")))
			{
				chosen.add(game);
			}
		}
		StringBuffer sb = new StringBuffer();
		sb.append("listofitem=").append(chosen.size()).append('#');
		for (int i = 0; i < chosen.size(); i++)
		{
			Map<String, String> game = chosen.get(i);
			String app = value(game, "app");
			field(sb, "title" + i, value(game, "title"));
			field(sb, "imageurl" + i, base + ICON_PATH + value(game, "icon"));
			field(sb, "appurl" + i, app.startsWith("/") ? base + app : app);
			field(sb, "description" + i, value(game, "description"));
		}
		return sb.toString();
	}

	private static void field(StringBuffer sb, String key, String value)
	{
		sb.append(key).append('=').append(value.replace('#', ' ')).append('#');
	}

	private static String value(Map<String, String> game, String key)
	{
		String v = game.get(key);
		return v == null ? "" : v;
	}

	private static Map<String, String> findGame(List<Map<String, String>> games, String key, String value)
	{
		for (int i = 0; i < games.size(); i++)
		{
			if (value.equals(games.get(i).get(key)))
			{
				return games.get(i);
			}
		}
		return null;
	}

	/** http://host:port as the client addressed this server. */
	private String base(HttpExchange ex)
	{
		String host = ex.getRequestHeaders().getFirst("Host");
		if (host == null)
		{
			host = "127.0.0.1:" + getPort();
		}
		return "http://" + host;
	}

	static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException
	{
		Map<String, String> q = new HashMap<String, String>();
		if (rawQuery == null)
		{
			return q;
		}
		String[] pairs = rawQuery.split("&");
		for (int i = 0; i < pairs.length; i++)
		{
			int eq = pairs[i].indexOf('=');
			if (eq > 0)
			{
				q.put(URLDecoder.decode(pairs[i].substring(0, eq), "UTF-8"), URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
			}
		}
		return q;
	}

	/** games.txt: blocks of key=value lines separated by blank lines; '#' starts a comment line. Read on every request. */
	List<Map<String, String>> readGames() throws IOException
	{
		List<Map<String, String>> games = new ArrayList<Map<String, String>>();
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(new File(dataDir, "games.txt")), "UTF-8"));
		try
		{
			Map<String, String> game = null;
			String line;
			while ((line = in.readLine()) != null)
			{
				line = line.trim();
				if (line.startsWith("#"))
				{
					continue;
				}
				int eq = line.indexOf('=');
				if (eq < 0)
				{
					game = null;
					continue;
				}
				if (game == null)
				{
					game = new HashMap<String, String>();
					games.add(game);
				}
				game.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
			}
		}
		finally
		{
			in.close();
		}
		return games;
	}

	private static byte[] readFile(File f) throws IOException
	{
		FileInputStream in = new FileInputStream(f);
		try
		{
			byte[] b = new byte[(int) f.length()];
			int off = 0;
			while (off < b.length)
			{
				int n = in.read(b, off, b.length - off);
				if (n < 0)
				{
					break;
				}
				off += n;
			}
			return b;
		}
		finally
		{
			in.close();
		}
	}

	/** java -cp target/classes promotionserver.PromotionServer PORT [DATA_FOLDER] (default folder: stubs/promotionserver/data) */
	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File data = new File(args.length > 1 ? args[1] : "stubs/promotionserver/data");
		if (!new File(data, "games.txt").isFile())
		{
			System.err.println("No games.txt in " + data.getAbsolutePath() + " (start from the repo root or give the data folder)");
			System.exit(1);
		}
		PromotionServer s = new PromotionServer(port, data);
		System.out.println("Promotion server replacement on http://127.0.0.1:" + s.getPort() + "/ serving " + data.getPath()
				+ " (Ctrl-C stops it)");
	}
}
