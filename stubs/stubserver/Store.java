/*
 * Part of the local stand-in for the app's backend: the in-memory data. Operations run one at a
 * time (the server locks the store around each). Entities and lookups are public so that a test
 * can seed what the outside world would have put there and read what the app sent.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public class Store {
	/** A member account. Passwd and AltPasswd are MD5 hex as the app sends them. */
	public static final class Member {
		public String userId;
		public String passwd;
		/** md5(facebookId + secret), set when the account is joined or bound with Facebook. */
		public String altPasswd;
		public String email;
		public String fullName;
		public String gender;
		public String weight;
		public String location;
		public String country;
		public String state;
		public String city;
		public String description;
		public String photo;
		public String fullPhoto;
		public String timeZone;
		public String language;
		public String clientInfo;
		public String joinKind;
		public String foreignKey;
		public String divisionId;
		public String kindId;
		public String phoneKindId;
		public String deviceId;
		public String regDate;
		/** Friends' workouts this member has opened (CheckedNewFriendWorkOutInfo_V1). */
		public final Set<Group> seenWorkouts = new HashSet<Group>();
	}

	/** follower follows followed; seen once followed has been shown the new follower. */
	public static final class Follow {
		public Member follower;
		public Member followed;
		public String regDate;
		public boolean seen;
	}

	/** A workout ("group"): a route and/or waypoints. Share 1 = private, 2 = public. */
	public static final class Group {
		public String groupId;
		public Member owner;
		public String title;
		public String description;
		public int typeId;
		public String language;
		public String clientInfo;
		public int share;
		public String appKind;
		public String saveDate;
		public String saveDateGmt;
		public String updateDate;
		public String updateDateGmt;
		public boolean uploadCompleted;
		public int readCount;
		public String regDate;
	}

	public static final class Route {
		public String routeId;
		public Group group;
		public double centerLatitude;
		public double centerLongitude;
		public double deltaLatitude;
		public double deltaLongitude;
		public String addressTag;
		/** km */
		public double distance;
		public String startTime;
		public String endTime;
		/** seconds */
		public int elapsedTime;
		public double highestAltitude;
		public double avgAltitude;
		public double elevationGain;
		public double calorie;
		/** km/h */
		public double avgSpeed;
		public double avgPace;
		public String thumbImage;
		public String routeData;
		public String version;
		public String saveDate;
		public String saveDateGmt;
	}

	public static final class Waypoint {
		public String wayPointId;
		public Group group;
		public String title;
		public String description;
		public double latitude;
		public double longitude;
		public double altitude;
		public String addressTag;
		public int categoryId;
		public String thumbImage;
		public String saveDate;
		public String saveDateGmt;
		public String updateDate;
		public String updateDateGmt;
	}

	public static final class Photo {
		public String photoId;
		public Waypoint waypoint;
		public String thumbImage;
		public String imageData;
		public String saveDate;
		public String saveDateGmt;
		/** Views in the best-photo gallery. */
		public int readCount;
	}

	public static final class Comment {
		public String commentId;
		public Group group;
		public Member author;
		public String comment;
		public String regDate;
		public String regDateGmt;
		/** Whether the workout's owner has opened the workout since this comment came. */
		public boolean seenByOwner;
	}

	/** A like, bookmark or report of one member on one workout; contents only for reports. */
	public static final class Mark {
		public Member member;
		public Group group;
		public String contents;
		public String regDate;
	}

	/** Sums over a member's uploaded workouts. */
	public static final class Totals {
		public int mashupCount;
		public double distance;
		public int elapsedTime;
		public double elevationGain;
		public double highestElevation;
		public double calorie;
		public int readCount;
		public int likeCount;
	}

	public final Map<String, Member> members = new LinkedHashMap<String, Member>();
	/** Other names a member signs in with (the Facebook user name the app stores after binding). */
	public final Map<String, Member> aliases = new HashMap<String, Member>();
	public final List<Follow> follows = new ArrayList<Follow>();
	public final Map<String, Group> groups = new LinkedHashMap<String, Group>();
	public final Map<String, Route> routes = new LinkedHashMap<String, Route>();
	public final Map<String, Waypoint> waypoints = new LinkedHashMap<String, Waypoint>();
	public final Map<String, Photo> photos = new LinkedHashMap<String, Photo>();
	public final Map<String, Comment> comments = new LinkedHashMap<String, Comment>();
	public final List<Mark> likes = new ArrayList<Mark>();
	public final List<Mark> bookmarks = new ArrayList<Mark>();
	public final List<Mark> reports = new ArrayList<Mark>();

	/** Crash reports sent with RegistClashReport_V1, in arrival order. */
	public final List<Map<String, String>> crashReports = new ArrayList<Map<String, String>>();
	/** Query parameters of each start-up statistics request. */
	public final List<Map<String, String>> startUps = new ArrayList<Map<String, String>>();
	/** Number of the newest notice per language code; languages not listed have none (0). */
	public final Map<String, Integer> lastNoticeNo = new HashMap<String, Integer>();
	/** Parameters of each Insert3GOutOfTheRangeData_V1. */
	public final List<Map<String, String>> outOfRangeReports = new ArrayList<Map<String, String>>();
	/** Parameters of each InsertInquiry_V1. */
	public final List<Map<String, String>> inquiries = new ArrayList<Map<String, String>>();
	/** Mails the service would have sent: keys To, UserID, Passwd (the new plain password), Language. */
	public final List<Map<String, String>> mails = new ArrayList<Map<String, String>>();

	synchronized void recordStartUp(Map<String, String> query) {
		startUps.add(query);
	}

	public static String newId() {
		return UUID.randomUUID().toString();
	}

	/** Server time as the service returns dates: yyyy-MM-dd HH:mm:ss, local. */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static String nowGmt() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(new Date());
	}

	// ---- members and follows

	/** By user ID, or by an alias; null if neither. */
	public Member member(String userId) {
		if (userId == null) {
			return null;
		}
		Member m = members.get(userId);
		return m != null ? m : aliases.get(userId);
	}

	public Member memberByEmail(String email) {
		for (Member m : members.values()) {
			if (m.email != null && m.email.equalsIgnoreCase(email)) {
				return m;
			}
		}
		return null;
	}

	public Member memberByForeignKey(String joinKind, String foreignKey) {
		for (Member m : members.values()) {
			if (foreignKey != null && foreignKey.equals(m.foreignKey) && (joinKind == null || joinKind.equals(m.joinKind))) {
				return m;
			}
		}
		return null;
	}

	/** passwd is the MD5 hex of the password, as the app sends it. */
	public Member addMember(String userId, String passwd, String email) {
		Member m = new Member();
		m.userId = userId;
		m.passwd = passwd;
		m.email = email;
		m.joinKind = "0";
		m.regDate = now();
		members.put(userId, m);
		return m;
	}

	public void renameMember(Member m, String newUserId) {
		members.remove(m.userId);
		m.userId = newUserId;
		members.put(newUserId, m);
	}

	public Follow follow(Member follower, Member followed) {
		Follow f = followOf(follower, followed);
		if (f == null) {
			f = new Follow();
			f.follower = follower;
			f.followed = followed;
			f.regDate = now();
			follows.add(f);
		}
		return f;
	}

	public Follow followOf(Member follower, Member followed) {
		for (Follow f : follows) {
			if (f.follower == follower && f.followed == followed) {
				return f;
			}
		}
		return null;
	}

	/** Newest follow first. */
	public List<Follow> followsOf(Member m, boolean asFollower) {
		List<Follow> out = new ArrayList<Follow>();
		for (int i = follows.size() - 1; i >= 0; i--) {
			Follow f = follows.get(i);
			if ((asFollower ? f.follower : f.followed) == m) {
				out.add(f);
			}
		}
		return out;
	}

	// ---- workouts

	public Group group(String groupId) {
		return groupId == null ? null : groups.get(groupId);
	}

	public Route route(String routeId) {
		return routeId == null ? null : routes.get(routeId);
	}

	public Waypoint waypoint(String wayPointId) {
		return wayPointId == null ? null : waypoints.get(wayPointId);
	}

	public Photo photo(String photoId) {
		return photoId == null ? null : photos.get(photoId);
	}

	public Comment comment(String commentId) {
		return commentId == null ? null : comments.get(commentId);
	}

	/** A workout as InsertGroupInfo_V1 leaves it: not yet marked as completely uploaded. */
	public Group addGroup(Member owner, String title, int typeId, int share, String saveDate) {
		Group g = new Group();
		g.groupId = newId();
		g.owner = owner;
		g.title = title;
		g.typeId = typeId;
		g.share = share;
		g.regDate = now();
		g.saveDate = saveDate != null ? saveDate : g.regDate;
		g.saveDateGmt = g.saveDate;
		g.updateDate = g.saveDate;
		g.updateDateGmt = g.saveDate;
		groups.put(g.groupId, g);
		return g;
	}

	public Route addRoute(Group g, double centerLatitude, double centerLongitude, double distanceKm, int elapsedSeconds, String routeData) {
		Route r = new Route();
		r.routeId = newId();
		r.group = g;
		r.centerLatitude = centerLatitude;
		r.centerLongitude = centerLongitude;
		r.distance = distanceKm;
		r.elapsedTime = elapsedSeconds;
		r.routeData = routeData;
		r.version = "1";
		r.saveDate = g.saveDate;
		r.saveDateGmt = g.saveDateGmt;
		routes.put(r.routeId, r);
		return r;
	}

	public Waypoint addWaypoint(Group g, String title, double latitude, double longitude, int categoryId) {
		Waypoint w = new Waypoint();
		w.wayPointId = newId();
		w.group = g;
		w.title = title;
		w.latitude = latitude;
		w.longitude = longitude;
		w.categoryId = categoryId;
		w.saveDate = now();
		w.saveDateGmt = nowGmt();
		w.updateDate = w.saveDate;
		w.updateDateGmt = w.saveDateGmt;
		waypoints.put(w.wayPointId, w);
		return w;
	}

	public Photo addPhoto(Waypoint w, String thumbImage, String imageData) {
		Photo p = new Photo();
		p.photoId = newId();
		p.waypoint = w;
		p.thumbImage = thumbImage;
		p.imageData = imageData;
		p.saveDate = now();
		p.saveDateGmt = nowGmt();
		photos.put(p.photoId, p);
		return p;
	}

	public Comment addComment(Group g, Member author, String text) {
		Comment c = new Comment();
		c.commentId = newId();
		c.group = g;
		c.author = author;
		c.comment = text;
		c.regDate = now();
		c.regDateGmt = nowGmt();
		c.seenByOwner = author == g.owner;
		comments.put(c.commentId, c);
		return c;
	}

	public Mark addMark(List<Mark> list, Member m, Group g, String contents) {
		Mark k = new Mark();
		k.member = m;
		k.group = g;
		k.contents = contents;
		k.regDate = now();
		list.add(k);
		return k;
	}

	/** The like, bookmark or report of m on g in that list, or null. */
	public Mark markOf(List<Mark> list, Member m, Group g) {
		for (Mark k : list) {
			if (k.member == m && k.group == g) {
				return k;
			}
		}
		return null;
	}

	public Route routeOf(Group g) {
		for (Route r : routes.values()) {
			if (r.group == g) {
				return r;
			}
		}
		return null;
	}

	public List<Waypoint> waypointsOf(Group g) {
		List<Waypoint> out = new ArrayList<Waypoint>();
		for (Waypoint w : waypoints.values()) {
			if (w.group == g) {
				out.add(w);
			}
		}
		return out;
	}

	public List<Photo> photosOf(Waypoint w) {
		List<Photo> out = new ArrayList<Photo>();
		for (Photo p : photos.values()) {
			if (p.waypoint == w) {
				out.add(p);
			}
		}
		return out;
	}

	/** Newest first. */
	public List<Comment> commentsOf(Group g) {
		List<Comment> out = new ArrayList<Comment>();
		for (Comment c : comments.values()) {
			if (c.group == g) {
				out.add(0, c);
			}
		}
		return out;
	}

	public int likeCount(Group g) {
		int n = 0;
		for (Mark k : likes) {
			if (k.group == g) {
				n++;
			}
		}
		return n;
	}

	public int photoCount(Group g) {
		int n = 0;
		for (Photo p : photos.values()) {
			if (p.waypoint.group == g) {
				n++;
			}
		}
		return n;
	}

	/** Public workouts: shared (Share 2) and completely uploaded. */
	public static boolean isPublic(Group g) {
		return g.share == 2 && g.uploadCompleted;
	}

	/** Workouts of one member (all if owner is null), in upload order. */
	public List<Group> groupsOf(Member owner) {
		List<Group> out = new ArrayList<Group>();
		for (Group g : groups.values()) {
			if (owner == null || g.owner == owner) {
				out.add(g);
			}
		}
		return out;
	}

	public void deleteGroup(Group g) {
		groups.remove(g.groupId);
		for (Iterator<Route> i = routes.values().iterator(); i.hasNext();) {
			if (i.next().group == g) {
				i.remove();
			}
		}
		for (Waypoint w : waypointsOf(g)) {
			deleteWaypoint(w);
		}
		for (Iterator<Comment> i = comments.values().iterator(); i.hasNext();) {
			if (i.next().group == g) {
				i.remove();
			}
		}
		removeMarks(likes, g);
		removeMarks(bookmarks, g);
		removeMarks(reports, g);
		for (Member m : members.values()) {
			m.seenWorkouts.remove(g);
		}
	}

	private static void removeMarks(List<Mark> list, Group g) {
		for (Iterator<Mark> i = list.iterator(); i.hasNext();) {
			if (i.next().group == g) {
				i.remove();
			}
		}
	}

	public void deleteWaypoint(Waypoint w) {
		waypoints.remove(w.wayPointId);
		for (Iterator<Photo> i = photos.values().iterator(); i.hasNext();) {
			if (i.next().waypoint == w) {
				i.remove();
			}
		}
	}

	// ---- sums

	/** Over the member's completely uploaded workouts, private ones included. */
	public Totals totals(Member m) {
		Totals t = new Totals();
		for (Group g : groups.values()) {
			if (g.owner != m || !g.uploadCompleted) {
				continue;
			}
			t.mashupCount++;
			t.readCount += g.readCount;
			t.likeCount += likeCount(g);
			Route r = routeOf(g);
			if (r != null) {
				t.distance += r.distance;
				t.elapsedTime += r.elapsedTime;
				t.elevationGain += r.elevationGain;
				t.highestElevation = Math.max(t.highestElevation, r.highestAltitude);
				t.calorie += r.calorie;
			}
		}
		return t;
	}

	/** 1 to 50: one level per 20 km walked, the scale the app turns into titles and medals. */
	public int level(Member m) {
		return Math.min(50, 1 + (int) (totals(m).distance / 20));
	}
}
