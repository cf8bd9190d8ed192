/*
 * Stand-in for the iGoogle-style weather feed the weather screen reads
 * (GET /ig/api?weather=,,,latE6,lonE6). Not a weather service: today's conditions and a four-day
 * forecast are worked out plainly from the position and the date (a climate by latitude and
 * season, varied per 0.1-degree square and day), so the same place and day always give the same
 * answer. Temperatures are in degrees Celsius (unit_system SI), values in data attributes.
 * The icons the feed names (GET /ig/images/weather/NAME.gif) are plain placeholders: one solid
 * square whose colour tells the condition.
 */
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

final class Weather {
	private static final String[] WIND = { "N", "NE", "E", "SE", "S", "SW", "W", "NW" };
	private static final String[] ICONS = { "sunny", "partly_cloudy", "mostly_cloudy", "cloudy",
			"chance_of_rain", "rain", "chance_of_snow", "snow" };
	private static final int[] ICON_COLORS = { 0xFFC107, 0xFFE082, 0xB0BEC5, 0x78909C,
			0x90CAF9, 0x1E88E5, 0xE1F5FE, 0xFFFFFF };

	static void register(final StubServer server) {
		server.registerPage("/ig/api", new StubServer.Page() {
			public StubServer.Reply answer(String method, String path, Map<String, String> query, byte[] body) throws Exception {
				String[] parts = query.get("weather") == null ? new String[0] : query.get("weather").split(",");
				if (parts.length < 5) {
					return new StubServer.Reply(400, "text/plain; charset=utf-8", "weather=,,,latE6,lonE6 expected");
				}
				double lat = Integer.parseInt(parts[3].trim()) / 1E6;
				double lon = Integer.parseInt(parts[4].trim()) / 1E6;
				return new StubServer.Reply(200, "text/xml; charset=utf-8", feed(lat, lon, Calendar.getInstance()));
			}
		});
		for (int i = 0; i < ICONS.length; i++) {
			final int color = ICON_COLORS[i];
			server.registerPage("/ig/images/weather/" + ICONS[i] + ".gif", new StubServer.Page() {
				public StubServer.Reply answer(String method, String path, Map<String, String> query, byte[] body) throws Exception {
					BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
					for (int y = 0; y < 40; y++) {
						for (int x = 0; x < 40; x++) {
							image.setRGB(x, y, color);
						}
					}
					ByteArrayOutputStream gif = new ByteArrayOutputStream();
					ImageIO.write(image, "gif", gif);
					return new StubServer.Reply(200, "image/gif", gif.toByteArray());
				}
			});
		}
	}

	static String feed(double lat, double lon, Calendar today) {
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><xml_api_reply version=\"1\"><weather>");
		x.append("<forecast_information>");
		data(x, "forecast_date", new SimpleDateFormat("yyyy-MM-dd").format(today.getTime()));
		data(x, "unit_system", "SI");
		x.append("</forecast_information>");

		Day now = new Day(lat, lon, today);
		int tempC = (int) Math.round((now.low + now.high) / 2.0 + 2 * (now.noise(5) - 0.5));
		x.append("<current_conditions>");
		data(x, "condition", now.condition);
		data(x, "temp_f", String.valueOf(Math.round(tempC * 9 / 5.0 + 32)));
		data(x, "temp_c", String.valueOf(tempC));
		data(x, "humidity", "Humidity: " + now.humidity + "%");
		data(x, "icon", now.icon);
		data(x, "wind_condition", "Wind: " + WIND[(int) (now.noise(6) * WIND.length)] + " at " + (int) (now.noise(7) * 20) + " mph");
		x.append("</current_conditions>");

		SimpleDateFormat dayOfWeek = new SimpleDateFormat("EEE", Locale.US);
		for (int i = 0; i < 4; i++) {
			Calendar c = (Calendar) today.clone();
			c.add(Calendar.DATE, i);
			Day d = new Day(lat, lon, c);
			x.append("<forecast_conditions>");
			data(x, "day_of_week", dayOfWeek.format(c.getTime()));
			data(x, "low", String.valueOf(d.low));
			data(x, "high", String.valueOf(d.high));
			data(x, "icon", d.icon);
			data(x, "condition", d.condition);
			x.append("</forecast_conditions>");
		}
		return x.append("</weather></xml_api_reply>").toString();
	}

	private static void data(StringBuilder x, String name, String value) {
		x.append('<').append(name).append(" data=\"").append(Soap.escape(value)).append("\"/>");
	}

	/** One day's weather at one place. */
	static final class Day {
		final long seed;
		final int low;
		final int high;
		final int humidity;
		final String condition;
		final String icon;

		Day(double lat, double lon, Calendar date) {
			seed = Math.round(lat * 10) * 7919L + Math.round(lon * 10) * 104729L
					+ date.get(Calendar.YEAR) * 1000L + date.get(Calendar.DAY_OF_YEAR);
			// Warmest in mid-July north of the equator, mid-January south of it.
			double season = Math.cos(2 * Math.PI * (date.get(Calendar.DAY_OF_YEAR) - 196) / 365.25) * (lat >= 0 ? 1 : -1);
			double mean = 28 - 0.45 * Math.abs(lat) + Math.min(18, 0.3 * Math.abs(lat)) * season + 6 * (noise(1) - 0.5);
			double range = 6 + 6 * noise(2);
			low = (int) Math.round(mean - range / 2);
			high = (int) Math.round(mean + range / 2);
			double sky = noise(3);
			boolean cold = high < 2;
			String name;
			if (sky < 0.35) {
				condition = "Sunny";
				name = "sunny";
			} else if (sky < 0.55) {
				condition = "Partly Cloudy";
				name = "partly_cloudy";
			} else if (sky < 0.7) {
				condition = "Mostly Cloudy";
				name = "mostly_cloudy";
			} else if (sky < 0.8) {
				condition = "Cloudy";
				name = "cloudy";
			} else if (sky < 0.9) {
				condition = cold ? "Chance of Snow" : "Chance of Rain";
				name = cold ? "chance_of_snow" : "chance_of_rain";
			} else {
				condition = cold ? "Snow" : "Rain";
				name = cold ? "snow" : "rain";
			}
			icon = "/ig/images/weather/" + name + ".gif";
			// Two digits, as the screen cuts the number out of "Humidity: NN%".
			humidity = (int) (25 + 45 * sky + 25 * noise(4));
		}

		/** A number in [0, 1) fixed by the place, the day and k. */
		double noise(int k) {
			long z = seed * 6364136223846793005L + k * 1442695040888963407L;
			z = (z ^ (z >>> 33)) * 0xff51afd7ed558ccdL;
			z = (z ^ (z >>> 33)) * 0xc4ceb9fe1a85ec53L;
			z = z ^ (z >>> 33);
			return (z >>> 11) / (double) (1L << 53);
		}
	}
}
