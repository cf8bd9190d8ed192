/*
 * Stand-in for the geonames time-zone call the weather screen makes
 * (GET /timezone?lat=&lng=&username=&date=yyyy-MM-dd). Not a time-zone database: the offset is
 * the longitude's nearest whole hour, and sunrise and sunset for the date are worked out from the
 * position with the usual solar declination and equation-of-time approximations, in that local
 * time. The screen's parser keeps sunrise and sunset found inside a date element, so they are
 * written there, as yyyy-MM-dd HH:mm.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

final class TimeZones {
	static void register(final StubServer server) {
		server.registerPage("/timezone", new StubServer.Page() {
			public StubServer.Reply answer(String method, String path, Map<String, String> query, byte[] body) throws Exception {
				double lat;
				double lon;
				try {
					lat = Double.parseDouble(query.get("lat"));
					lon = Double.parseDouble(query.get("lng"));
				} catch (Exception e) {
					return new StubServer.Reply(400, "text/plain; charset=utf-8", "lat and lng expected");
				}
				int offset = (int) Math.round(lon / 15);
				TimeZone zone = TimeZone.getTimeZone(String.format("GMT%+03d:00", offset));
				SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
				day.setTimeZone(zone);
				String date = query.get("date");
				if (date == null || date.length() == 0) {
					date = day.format(new Date());
				}
				Calendar c = Calendar.getInstance(zone);
				c.setTime(day.parse(date));
				SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				time.setTimeZone(zone);
				String[] sun = sunriseSunset(lat, lon, offset, c.get(Calendar.DAY_OF_YEAR));
				StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?><geonames><timezone>");
				x.append("<lat>").append(lat).append("</lat><lng>").append(lon).append("</lng>");
				x.append("<gmtOffset>").append((double) offset).append("</gmtOffset>");
				x.append("<rawOffset>").append((double) offset).append("</rawOffset>");
				x.append("<time>").append(time.format(new Date())).append("</time>");
				x.append("<date><day>").append(date).append("</day>");
				x.append("<sunrise>").append(date).append(' ').append(sun[0]).append("</sunrise>");
				x.append("<sunset>").append(date).append(' ').append(sun[1]).append("</sunset>");
				x.append("</date></timezone></geonames>");
				return new StubServer.Reply(200, "text/xml; charset=utf-8", x.toString());
			}
		});
	}

	/** HH:mm of sunrise and sunset; polar day gives 00:00 and 23:59, polar night 12:00 twice. */
	static String[] sunriseSunset(double lat, double lon, int offset, int dayOfYear) {
		double declination = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (284 + dayOfYear) / 365.0);
		double b = 2 * Math.PI * (dayOfYear - 81) / 364.0;
		double equationOfTime = 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
		double noon = 12 - lon / 15 + offset - equationOfTime / 60;
		// Sun centre 0.833 degrees below the horizon (refraction and the sun's radius).
		double cos = (Math.sin(Math.toRadians(-0.833)) - Math.sin(Math.toRadians(lat)) * Math.sin(declination))
				/ (Math.cos(Math.toRadians(lat)) * Math.cos(declination));
		if (cos <= -1) {
			return new String[] { "00:00", "23:59" };
		}
		if (cos >= 1) {
			return new String[] { "12:00", "12:00" };
		}
		double half = Math.toDegrees(Math.acos(cos)) / 15;
		return new String[] { clock(noon - half), clock(noon + half) };
	}

	private static String clock(double hours) {
		int minutes = (int) Math.round(hours * 60);
		minutes = ((minutes % 1440) + 1440) % 1440;
		return String.format("%02d:%02d", minutes / 60, minutes % 60);
	}
}
