package com.melrelio.util;

import java.util.Locale;

/**
 * The device's locale as the services and web pages take it.
 */
public class LanguageUtil {

	/**
	 * The ISO country code of the default locale, such as "KR"; "" when the locale names none.
	 */
	public static String getCountry() {
		return Locale.getDefault().getCountry();
	}

	/**
	 * The ISO language code of the default locale, such as "ko".
	 */
	public static String getCurrentlanguage() {
		return Locale.getDefault().getLanguage();
	}
}
