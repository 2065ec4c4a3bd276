/*
 * Stand-in for the maker's two mailer scripts (android_app/sendEnquiry_appMailer.php and
 * android_app/SparesEnquiryMailer.php), which can't be had here. It reads the form that Enquiry or
 * SparesEnquiry posts, writes the mail to standard output as its outbox and answers with a line
 * made from the form. Run: java stubs/Mailer.java 8080
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Mailer {
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/android_app/sendEnquiry_appMailer.php", ex -> {
			Map<String, String> f = form(ex);
			mail(ex, "Enquiry for " + f.get("productname"), f,
					"Thank you " + f.get("contactperson") + " of " + f.get("companyname")
							+ ", your enquiry about " + f.get("productname") + " has been sent.");
		});
		server.createContext("/android_app/SparesEnquiryMailer.php", ex -> {
			Map<String, String> f = form(ex);
			mail(ex, "Spares enquiry for " + f.get("sparename"), f,
					"Thank you " + f.get("name") + ", your enquiry for " + f.get("sparename")
							+ " (quantity " + f.get("quantity") + ") has been sent.");
		});
		server.start();
		System.out.println("Mailer listening on http://127.0.0.1:" + port);
	}

	/** The fields of a form-encoded body, in the order they came. */
	static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> fields = new LinkedHashMap<>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			String[] kv = pair.split("=", 2);
			fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return fields;
	}

	/** Writes the mail to the outbox and sends the answer back to the app. */
	static void mail(HttpExchange ex, String subject, Map<String, String> fields, String answer)
			throws IOException {
		StringBuilder mail = new StringBuilder("--- mail from " + ex.getRequestURI().getPath() + "\n");
		mail.append("Subject: ").append(subject).append('\n');
		fields.forEach((k, v) -> mail.append(k).append(": ").append(v).append('\n'));
		System.out.print(mail);
		System.out.flush();
		byte[] out = answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}
}
