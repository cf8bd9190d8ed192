/*
 * Part of the local stand-in for the app's backend: the member service (MemberUserHandler.asmx):
 * accounts, sign-in, Facebook joining and binding, profiles and profile photos.
 */
package stubserver;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

final class Members {
	/** The rules the app's own forms check (MashupManager.getRegexId / getRegexEmail). */
	static final Pattern USER_ID = Pattern.compile("[a-zA-Z0-9]{4,12}");
	static final Pattern EMAIL = Pattern.compile(
			"[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
	static final String FACEBOOK = "2";

	static void register(final StubServer server) {
		final Store store = server.store;
		server.register("IsValidLoginInfo_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = store.member(p.get("UserID"));
				r.ok().add("RetValue", m != null && Args.matches(m, p.get("Passwd")));
			}
		});
		server.register("IsValidLoginInfo_V2", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = store.member(p.get("UserID"));
				boolean valid = m != null && Args.matches(m, p.get("Passwd"));
				if (valid) {
					// The device's push registration, dropped again by LogOutUserInfo_V1.
					m.phoneKindId = p.get("PhoneKindID");
					m.divisionId = p.get("DivisionID");
					m.kindId = p.get("KindID");
					m.deviceId = p.get("DeviceID");
					m.clientInfo = p.get("ClientInfo");
				}
				r.ok().add("RetValue", valid);
			}
		});
		server.register("LogOutUserInfo_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				if (m != null) {
					m.deviceId = null;
					r.ok();
				}
			}
		});
		server.register("RegistMember_V3", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				String userId = p.get("UserID");
				String email = p.get("EMail");
				String joinKind = p.get("JoinKind");
				String foreignKey = p.get("ForeignKey");
				if (userId == null || p.get("Passwd") == null || email == null) {
					r.fail("E0002", "Missing data");
				} else if (FACEBOOK.equals(joinKind) && (foreignKey == null || store.memberByForeignKey(joinKind, foreignKey) != null)) {
					r.fail("P0004", "The Facebook account has joined");
				} else if (store.member(userId) != null) {
					r.fail("P0001", "The user ID is taken");
				} else if (store.memberByEmail(email) != null) {
					r.fail("P0002", "The e-mail address is registered");
				} else {
					Store.Member m = store.addMember(userId, p.get("Passwd"), email);
					m.fullName = p.get("FullName");
					m.gender = p.get("Gender");
					m.location = p.get("Location");
					m.divisionId = p.get("DivisionID");
					m.kindId = p.get("KindID");
					m.language = p.get("Language");
					// The app sends the device's country code as Language: the member's country
					// until the profile names another.
					m.country = m.language;
					m.clientInfo = p.get("ClientInfo");
					m.photo = p.get("Photo");
					m.fullPhoto = p.get("FullPhoto");
					m.timeZone = p.get("TimeZone");
					if (joinKind != null) {
						m.joinKind = joinKind;
					}
					if (FACEBOOK.equals(joinKind)) {
						m.foreignKey = foreignKey;
						m.altPasswd = p.get("Passwd");
					}
					r.ok();
				}
			}
		});
		server.register("BindForeignID_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				// Passwd is the Facebook alternate password; the app checks the account's own
				// password with IsValidLoginInfo_V1 before it binds.
				Store.Member m = store.member(p.get("UserID"));
				String foreignKey = p.get("ForeignKey");
				Store.Member bound = store.memberByForeignKey(p.get("JoinKind"), foreignKey);
				if (m == null || p.get("Passwd") == null || foreignKey == null) {
					r.fail("E0002", "No such member");
				} else if (bound != null && bound != m) {
					r.fail("P0004", "The Facebook account has joined");
				} else {
					m.joinKind = p.get("JoinKind");
					m.foreignKey = foreignKey;
					m.altPasswd = p.get("Passwd");
					r.ok();
				}
			}
		});
		server.register("GetUserIDFromForeignKey_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = store.memberByForeignKey(p.get("JoinKind"), p.get("ForeignKey"));
				if (m == null) {
					r.fail("E0004", "No member with that key");
				} else {
					r.ok().add("RetValue", m.userId);
				}
			}
		});
		server.register("FindUserID_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = p.get("EMail") == null ? null : store.memberByEmail(p.get("EMail"));
				if (m == null) {
					r.fail("E0004", "No member with that e-mail address");
				} else {
					r.ok().add("RetValue", m.userId);
				}
			}
		});
		server.register("FindPasswd_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) throws Exception {
				Store.Member m = store.member(p.get("UserID"));
				if (m == null || m.email == null || !m.email.equalsIgnoreCase(p.get("EMail"))) {
					r.fail("E0004", "The user ID and e-mail address do not match");
					return;
				}
				// A new password, mailed to the member.
				String plain = newPassword();
				m.passwd = md5(plain);
				Map<String, String> mail = new LinkedHashMap<String, String>();
				mail.put("To", m.email);
				mail.put("UserID", m.userId);
				mail.put("Passwd", plain);
				mail.put("Language", p.get("Language"));
				store.mails.add(mail);
				r.ok();
			}
		});
		server.register("EditProfile_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				if (m != null) {
					m.fullName = p.get("FullName");
					m.gender = p.get("Gender");
					m.weight = p.get("Weight");
					m.country = p.get("Country");
					m.state = p.get("State");
					m.city = p.get("City");
					m.description = p.get("Description");
					m.photo = p.get("Photo");
					r.ok();
				}
			}
		});
		server.register("GetUserProfile_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = store.member(p.get("UserID"));
				if (m == null) {
					r.fail("E0004", "No such member");
					return;
				}
				Store.Totals t = store.totals(m);
				r.ok();
				r.add("UserID", m.userId);
				r.add("FullName", m.fullName);
				r.add("Gender", m.gender);
				r.add("Country", m.country);
				r.add("State", m.state);
				r.add("City", m.city);
				r.add("Weight", m.weight);
				r.add("Description", m.description);
				r.add("Level", store.level(m));
				r.add("Distance", Shapes.km(t.distance));
				r.add("ElapsedTime", t.elapsedTime);
				r.add("ElevationGain", Shapes.num(t.elevationGain));
				r.add("HighestElevation", Shapes.num(t.highestElevation));
				r.add("Calorie", Shapes.num(t.calorie));
				r.add("ReadCount", t.readCount);
				r.add("MashupCount", t.mashupCount);
				r.add("LikeCount", t.likeCount);
				r.add("FollowingCount", store.followsOf(m, true).size());
				r.add("FollowerCount", store.followsOf(m, false).size());
				r.add("Photo", m.photo);
				r.add("TimeZone", m.timeZone);
			}
		});
		server.register("GetBasicUserProfile_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = store.member(p.get("UserID"));
				if (m == null) {
					r.fail("E0004", "No such member");
					return;
				}
				Store.Totals t = store.totals(m);
				r.ok().add("Level", store.level(m)).add("Distance", Shapes.km(t.distance))
						.add("ElapsedTime", t.elapsedTime).add("Photo", m.photo);
			}
		});
		server.register("GetUserPhoto_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = store.member(p.get("UserID"));
				if (m == null) {
					r.fail("E0004", "No such member");
				} else {
					r.ok().add("RetValue", m.photo);
				}
			}
		});
		server.register("IsValidUserIDFormat_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				String userId = p.get("UserID");
				if (userId != null && USER_ID.matcher(userId).matches()) {
					r.ok().add("RetValue", true);
				} else {
					r.fail("E0003", "A user ID is 4 to 12 letters and digits").add("RetValue", false);
				}
			}
		});
		server.register("IsValidEMailFormat_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				String email = p.get("EMail");
				if (email != null && EMAIL.matcher(email).matches()) {
					r.ok().add("RetValue", true);
				} else {
					r.fail("E0003", "Not an e-mail address").add("RetValue", false);
				}
			}
		});
		server.register("ChangeUserID_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p.get("OldUserID"), p.get("Passwd"), r);
				if (m == null) {
					return;
				}
				String newId = p.get("NewUserID");
				if (newId == null || !USER_ID.matcher(newId).matches()) {
					r.fail("E0003", "A user ID is 4 to 12 letters and digits").add("RetValue", false);
				} else if (store.member(newId) != null) {
					r.fail("P0001", "The user ID is taken").add("RetValue", false);
				} else {
					store.renameMember(m, newId);
					r.ok().add("RetValue", true);
				}
			}
		});
		server.register("ChangeEMail_V1", new Operation() {
			public void answer(Map<String, String> p, Soap.Result r) {
				Store.Member m = Args.auth(store, p, r);
				if (m == null) {
					return;
				}
				String email = p.get("EMail");
				Store.Member holder = email == null ? null : store.memberByEmail(email);
				if (email == null || !EMAIL.matcher(email).matches()) {
					r.fail("E0003", "Not an e-mail address").add("RetValue", false);
				} else if (holder != null && holder != m) {
					r.fail("P0002", "The e-mail address is registered").add("RetValue", false);
				} else {
					m.email = email;
					r.ok().add("RetValue", true);
				}
			}
		});
	}

	private static final SecureRandom RANDOM = new SecureRandom();

	static String newPassword() {
		String letters = "abcdefghjkmnpqrstuvwxyz23456789";
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			b.append(letters.charAt(RANDOM.nextInt(letters.length())));
		}
		return b.toString();
	}

	/** Lower-case MD5 hex, as the app hashes passwords. */
	static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		StringBuilder b = new StringBuilder();
		for (byte x : d) {
			b.append(String.format("%02x", x & 0xff));
		}
		return b.toString();
	}
}
