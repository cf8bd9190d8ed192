package com.melrelio.weather.weatherforecast;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WeatherUtils {

    /**
     * One shared SimpleDateFormat, which is not thread-safe: getDay, its only user, is
     * synchronized, as the weather screen calls it from its sunrise thread and the main thread.
     */
    private static Format formatter = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * The cast truncates toward zero, so 100°F gives 37 and 31°F gives 0.
     */
    public static int fahrenheitToCelsius(int tFahrenheit) {
        return (int) ( (0.5555556f * (tFahrenheit-32)) );
    }

    /**
     * 37°C gives 98.6, which truncates to 98.
     */
    public static int celsiusToFahrenheit(int tCelsius) {
        return (int) ( (1.8f * (tCelsius)) + 32) ;
    }

    // after 0 = today, 1 = tomorrow
    public static synchronized String getDay(int afterDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE,afterDay);
        Date today = calendar.getTime();
        String strToday = formatter.format(today);
        return strToday;
    }
}
