/*
 * Stand-in for the zExpress server, which can't be had: the replacement's in-memory state, loaded
 * from the seed file (/seed.json on the class path) on every reset. Field names are the JSON keys
 * the app's mappers read, so most records go out as they are.
 */
package zserver;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class State {

	/** A courier account (ExpressUser). */
	static class Courier {
		String userid, mobile, password, userName, cardId, cardPosiPic, cardNegPic;
		String photo = "", recoCouruserMobile = "";
		int deliveryId, shipComId, isAccept;
		Integer minutesAgo;
		Date createTime;
		List<Account> accounts = new ArrayList<Account>();
		transient boolean serving;
	}

	/** A payout account; goes out as ExpressAccountMapper. */
	static class Account {
		int accountId, accountType;
		String account, accountName, bankName;
		Integer isDefault = 0;
	}

	/** A collect point; goes out as ExpressDeliveryInfoMapper. */
	static class Point {
		int deliveryId, compId;
		String deliveryName, deliveryNo;
		transient String address;
	}

	static class Community {
		String code, name;
		List<Point> points = new ArrayList<Point>();
	}

	static class District {
		String name;
		List<Community> communities = new ArrayList<Community>();
	}

	/** A ship company with its prices; goes out as ShipCompMapper. */
	static class Company {
		String compId, shipName, picUrl;
		double firPrice, nextPrice, cityFirPrice, cityNextPrice;
	}

	/** An order; goes out as ExpressOrderDetailMapper. orderStatus 0 pushed, 1 accepted/unpaid, 5 paid. */
	static class Order {
		String orderNo, userId, goodsName, shipNo, shipName, photo = "";
		String sendName, sendMobile, sendDistrictcode, sendAddr;
		String acceptName, acceptMobile, acceptDistrictcode, acceptAddr;
		String receAddr, receMobile, receName;
		int orderStatus, weight, shipComId, payType = 1, isCity;
		Double appraisal, price, priceFir, priceNext;
		Date createTime;
		Integer minutesAgo;
		Appraise orderAppraise;
		String courier, orderImg;
		double longitude, latitude;
		Map<String, String> refused = new LinkedHashMap<String, String>();
	}

	static class Appraise {
		Integer level;
		String summary;
	}

	static class Message {
		String userid, content;
		int type;
		Integer minutesAgo;
		Date createTime;
	}

	// seed
	Map<String, District> districts;
	List<Company> companies;
	Map<String, String> rules;
	String versionno, versiondesc;
	List<Courier> couriers;
	List<Order> orders;
	List<Message> messages;

	// run time
	transient Map<String, String> sms = new HashMap<String, String>();
	transient Map<String, List<double[]>> positions = new HashMap<String, List<double[]>>();
	transient Map<String, String[]> channels = new HashMap<String, String[]>();
	transient List<String[]> feedback = new ArrayList<String[]>();
	transient Map<String, byte[]> files = new HashMap<String, byte[]>();
	transient Map<Integer, Point> points = new HashMap<Integer, Point>();
	transient String apkPath;
	transient int seq = 1000;

	/** Reads the seed (Gson runs the no-arg constructors, so the run-time maps start empty) and dates its records relative to now. */
	static State load(Gson gson) {
		State st = gson.fromJson(new InputStreamReader(State.class.getResourceAsStream("/seed.json"),
				StandardCharsets.UTF_8), State.class);
		st.seq = 1000 + st.couriers.size() + st.orders.size();
		for (District d : st.districts.values()) {
			for (Community c : d.communities) {
				for (Point p : c.points) {
					p.address = d.name + c.name;
					st.points.put(p.deliveryId, p);
				}
			}
		}
		for (Courier c : st.couriers) {
			c.createTime = ago(c.minutesAgo);
		}
		for (Order o : st.orders) {
			o.createTime = thisMonth(ago(o.minutesAgo));
		}
		for (Message m : st.messages) {
			m.createTime = thisMonth(ago(m.minutesAgo));
		}
		for (Map.Entry<String, String> e : st.rules.entrySet()) {
			st.files.put("rules/" + e.getKey() + ".html", e.getValue().getBytes(StandardCharsets.UTF_8));
		}
		return st;
	}

	private static Date ago(Integer minutes) {
		return new Date(new Date().getTime() - (minutes == null ? 0 : minutes) * 60000L);
	}

	/** Not before the start of this month, so seeded orders and messages fall in the current month. */
	private static Date thisMonth(Date date) {
		Calendar month = Calendar.getInstance();
		month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
		return date.before(month.getTime()) ? month.getTime() : date;
	}

	Courier byId(String userid) {
		for (Courier c : couriers) {
			if (c.userid.equals(userid)) {
				return c;
			}
		}
		return null;
	}

	Courier byMobile(String mobile) {
		for (Courier c : couriers) {
			if (c.mobile.equals(mobile)) {
				return c;
			}
		}
		return null;
	}

	Order order(String orderNo) {
		for (Order o : orders) {
			if (o.orderNo.equals(orderNo)) {
				return o;
			}
		}
		return null;
	}

	Company company(int compId) {
		for (Company c : companies) {
			if (c.compId.equals(String.valueOf(compId))) {
				return c;
			}
		}
		return null;
	}
}
