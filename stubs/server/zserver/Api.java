/*
 * Stand-in for the zExpress server, which can't be had: the replacement's modules ExpressUser,
 * ExpressOrder and Pub. Each method reads the decrypted request, works on the in-memory State and
 * returns the reply {"code","msg","data"}: code "1" done, "2" refused with a message.
 */
package zserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import zserver.State.Account;
import zserver.State.Community;
import zserver.State.Company;
import zserver.State.Courier;
import zserver.State.District;
import zserver.State.Message;
import zserver.State.Order;
import zserver.State.Point;

class Api {

	/** Share of an invited courier's paid orders credited to whoever invited them. */
	static final double INVITE_RATE = 0.1;

	private final ZServer server;
	private final Random random = new Random();

	Api(ZServer server) {
		this.server = server;
	}

	Map<String, Object> call(String module, String method, JsonObject p) {
		State st = server.state;
		String route = module + "/" + method;
		Courier c = null;
		if (p.has("uuid")) {
			c = st.byId(s(p, "uuid"));
			if (c == null) {
				return no("用户不存在，请重新登录");
			}
		}
		switch (route) {
		case "ExpressUser/Login": return login(st, p);
		case "ExpressUser/Regist": return regist(st, p);
		case "ExpressUser/ForgetPassword": return forgetPassword(st, p);
		case "ExpressUser/ChangePassword":
			if (!c.password.equals(s(p, "oldPassword"))) {
				return no("原密码错误");
			}
			if (mismatch(s(p, "newPassword"), s(p, "repeatPassword"))) {
				return no("两次输入的密码不一致");
			}
			c.password = s(p, "newPassword");
			return ok(null);
		case "ExpressUser/UserInfo":
			return ok(m("userName", c.userName, "cardPosiPic", c.cardPosiPic, "cardNegPic", c.cardNegPic,
					"mobile", c.mobile, "recoCouruserMobile", c.recoCouruserMobile));
		case "ExpressUser/UserDetail":
			Point pt = st.points.get(c.deliveryId);
			return ok(m("account", defaultAccount(c), "cardPosiPic", c.cardPosiPic, "cardNegPic", c.cardNegPic,
					"address", pt.address, "deliveryInfo", pt));
		case "ExpressUser/EditUserSingleInfo": return editSingle(st, c, i(p, "typeInfo"), s(p, "content"));
		case "ExpressUser/EditUserPhoto":
			c.photo = s(p, "photo");
			return ok(null);
		case "ExpressUser/EditUserCardPic":
			c.cardPosiPic = s(p, "cardPosiPic");
			c.cardNegPic = s(p, "cardNegiPic");
			return ok(null);
		case "ExpressUser/CloseService":
			c.serving = false;
			return ok(null);
		case "ExpressUser/UploadPosition":
			if (!st.positions.containsKey(c.userid)) {
				st.positions.put(c.userid, new ArrayList<double[]>());
			}
			st.positions.get(c.userid).add(new double[] { d(p, "longitude"), d(p, "latitude") });
			c.serving = true;
			return ok(null);
		case "ExpressUser/AccountInfos": return ok(m("expressAccount", c.accounts));
		case "ExpressUser/AddAcount":
			for (Account a : c.accounts) {
				if (a.accountType == i(p, "accountType")) {
					return no("该类型账户已存在");
				}
			}
			addAccount(st, c, i(p, "accountType"), s(p, "accounts"), s(p, "accountsName"), s(p, "bankName"));
			return ok(null);
		case "ExpressUser/EditAcount": return editAccount(c, p);
		case "ExpressUser/SetDefaultAccount":
			if (account(c, i(p, "accountID")) == null) {
				return no("账户不存在");
			}
			for (Account a : c.accounts) {
				a.isDefault = a.accountId == i(p, "accountID") ? 1 : 0;
			}
			return ok(null);
		case "ExpressUser/DeliveryInfo":
			Community cm = community(st, s(p, "commCode"));
			return ok(m("expressDeliveryInfos", cm == null ? new ArrayList<Point>() : cm.points));
		case "ExpressUser/Appraisal": return appraisal(st, p);
		case "ExpressUser/OrderProceeds": return orderProceeds(st, c, p);
		case "ExpressUser/InviteProceeds": return inviteProceeds(st, c, p);
		case "ExpressUser/MyInvite": return myInvite(st, c, p);
		case "ExpressUser/Message":
			List<Map<String, Object>> msgs = new ArrayList<Map<String, Object>>();
			for (Message msg : st.messages) {
				if (msg.userid.equals(c.userid) && msg.type == i(p, "messageType")) {
					msgs.add(0, m("content", msg.content, "createTime", msg.createTime));
				}
			}
			return ok(page(msgs, i(p, "pager"), i(p, "size")));
		case "ExpressUser/Feedback":
			if (empty(s(p, "summary"))) {
				return no("反馈内容不能为空");
			}
			st.feedback.add(new String[] { c.userid, s(p, "summary") });
			return ok(null);
		case "ExpressOrder/AcceptOrderList": return acceptOrderList(st, c);
		case "ExpressOrder/AcceptOrder": return acceptOrder(st, c, s(p, "orderNo"));
		case "ExpressOrder/RefuseOrder":
			Order ro = st.order(s(p, "orderNo"));
			if (ro == null || ro.orderStatus != 0) {
				return no("订单不存在或已被接单");
			}
			ro.refused.put(c.userid, s(p, "refuseReason"));
			return ok(null);
		case "ExpressOrder/BuildOrder": return buildOrder(st, c, p);
		case "ExpressOrder/OrderDetail":
			Order od = st.order(s(p, "orderNo"));
			if (od == null || (od.orderStatus != 0 && !c.userid.equals(od.courier))) {
				return no("订单不存在");
			}
			return ok(od);
		case "ExpressOrder/GetOrderList": return orderList(st, c, p);
		case "Pub/GetSmsCode": return smsCode(st, s(p, "mobile"), s(p, "usertype"));
		case "Pub/CheckSmsCode":
			return useSms(st, s(p, "mobile"), s(p, "sms_code")) ? ok(null) : no("验证码错误");
		case "Pub/GetCommunityByD":
			List<Map<String, Object>> comms = new ArrayList<Map<String, Object>>();
			District dist = st.districts.get(s(p, "districtCode"));
			if (dist != null) {
				for (Community co : dist.communities) {
					comms.add(m("name", co.name, "code", co.code));
				}
			}
			return ok(m("array", comms));
		case "Pub/GetShipCompany": return ok(m("array", st.companies));
		case "Pub/GetRule":
			String type = s(p, "ruletype");
			if (type == null || !st.rules.containsKey(type)) {
				return no("未找到该规则");
			}
			return ok(m("name", ZServer.FILE_HOST + "rules/" + type + ".html", "code", type));
		case "Pub/QueryVersion":
			boolean newer = compareVersions(st.versionno, s(p, "versionno")) > 0;
			return ok(m("isnewversion", newer ? "1" : "0", "versionno", st.versionno, "versiondesc",
					st.versiondesc, "apkurl", st.apkPath == null ? null : ZServer.FILE_HOST + st.apkPath,
					"isforce", 0));
		case "Pub/UploadChannelId":
			st.channels.put(c.userid, new String[] { s(p, "appId"), s(p, "channelId"), s(p, "userId") });
			return ok(null);
		default:
			return no("未知接口 " + route);
		}
	}

	// ---------------------------------------------------------------- ExpressUser

	private Map<String, Object> login(State st, JsonObject p) {
		Courier c = st.byMobile(s(p, "mobile"));
		if (c == null) {
			return no("该手机号未注册");
		}
		if (!c.password.equals(s(p, "password"))) {
			return no("密码错误");
		}
		return ok(loginData(st, c));
	}

	Map<String, Object> loginData(State st, Courier c) {
		int served = 0;
		for (Order o : st.orders) {
			if (c.userid.equals(o.courier) && o.orderStatus == 5) {
				served++;
			}
		}
		return m("userid", c.userid, "userName", c.userName, "mobile", c.mobile, "photo", c.photo, "cardId",
				c.cardId, "serialCode", c.recoCouruserMobile, "serviceCount", served, "isAccept", c.isAccept,
				"shipComId", c.shipComId);
	}

	private Map<String, Object> regist(State st, JsonObject p) {
		String mobile = s(p, "mobile");
		if (st.byMobile(mobile) != null) {
			return no("该手机号已注册");
		}
		if (mismatch(s(p, "password"), s(p, "repeatPassword"))) {
			return no("两次输入的密码不一致");
		}
		Point pt = st.points.get(i(p, "deliveryId"));
		if (pt == null) {
			return no("请选择代收点");
		}
		String reco = s(p, "recoCouruserMobile");
		if (!empty(reco) && st.byMobile(reco) == null) {
			return no("推荐人不存在");
		}
		if (!useSms(st, mobile, s(p, "code"))) {
			return no("验证码错误");
		}
		Courier c = newCourier(st, mobile, s(p, "password"), s(p, "userName"), false);
		c.cardId = s(p, "cardId");
		c.deliveryId = pt.deliveryId;
		c.shipComId = pt.compId;
		c.cardPosiPic = s(p, "cardPosiPic");
		c.cardNegPic = s(p, "cardNegPic");
		c.recoCouruserMobile = reco == null ? "" : reco;
		if (!empty(s(p, "accounts"))) {
			addAccount(st, c, i(p, "accountType"), s(p, "accounts"), s(p, "accountsName"), s(p, "bankName"));
		}
		return ok(null);
	}

	Courier newCourier(State st, String mobile, String password, String name, boolean approved) {
		Courier c = new Courier();
		c.userid = "zx" + (++st.seq);
		c.mobile = mobile;
		c.password = password;
		c.userName = name;
		c.isAccept = approved ? 1 : 0;
		c.createTime = new Date();
		Point first = st.points.values().iterator().next();
		c.deliveryId = first.deliveryId;
		c.shipComId = first.compId;
		st.couriers.add(c);
		return c;
	}

	private Map<String, Object> forgetPassword(State st, JsonObject p) {
		Courier c = st.byMobile(s(p, "mobile"));
		if (c == null) {
			return no("该手机号未注册");
		}
		if (mismatch(s(p, "newPassword"), s(p, "repeatPassword"))) {
			return no("两次输入的密码不一致");
		}
		if (!useSms(st, c.mobile, s(p, "code"))) {
			return no("验证码错误");
		}
		c.password = s(p, "newPassword");
		return ok(null);
	}

	private static boolean mismatch(String password, String repeat) {
		return empty(password) || !password.equals(repeat);
	}

	private Map<String, Object> editSingle(State st, Courier c, int type, String content) {
		if (empty(content)) {
			return no("内容不能为空");
		}
		switch (type) {
		case 1:
			c.userName = content;
			break;
		case 2:
			if (st.byMobile(content) == null || content.equals(c.mobile)) {
				return no("推荐人不存在");
			}
			c.recoCouruserMobile = content;
			break;
		case 3:
			Point pt = content.matches("\\d+") ? st.points.get(Integer.valueOf(content)) : null;
			if (pt == null) {
				return no("代收点不存在");
			}
			c.deliveryId = pt.deliveryId;
			c.shipComId = pt.compId;
			break;
		case 4:
			c.cardId = content;
			break;
		default:
			return no("修改类型有误");
		}
		return ok(null);
	}

	private void addAccount(State st, Courier c, int type, String account, String name, String bank) {
		Account a = new Account();
		a.accountId = ++st.seq;
		a.accountType = type;
		a.account = account;
		a.accountName = name;
		a.bankName = bank;
		a.isDefault = c.accounts.isEmpty() ? 1 : 0;
		c.accounts.add(a);
	}

	private Map<String, Object> editAccount(Courier c, JsonObject p) {
		Account a = account(c, i(p, "accountID"));
		if (a == null) {
			return no("账户不存在");
		}
		a.accountType = i(p, "accountType");
		a.account = s(p, "accounts");
		if (p.has("accountsName")) {
			a.accountName = s(p, "accountsName");
			a.bankName = s(p, "bankName");
		}
		return ok(null);
	}

	private Account account(Courier c, int id) {
		for (Account a : c.accounts) {
			if (a.accountId == id) {
				return a;
			}
		}
		return null;
	}

	private Account defaultAccount(Courier c) {
		for (Account a : c.accounts) {
			if (a.isDefault == 1) {
				return a;
			}
		}
		return c.accounts.isEmpty() ? null : c.accounts.get(0);
	}

	private Map<String, Object> appraisal(State st, JsonObject p) {
		Company co = st.company(i(p, "shipComId"));
		if (co == null) {
			return no("快递公司不存在");
		}
		if (d(p, "weight") <= 0) {
			return no("货物重量有误");
		}
		double[] pr = price(co, d(p, "weight"), i(p, "cityLimite") == 1);
		return ok(m("firPrice", String.valueOf(pr[0]), "nextPrice", String.valueOf(pr[1]), "price",
				String.valueOf(pr[2])));
	}

	/** First-kilo price plus a price per further started kilo; same-city has its own, lower pair. */
	static double[] price(Company co, double weight, boolean city) {
		double fir = city ? co.cityFirPrice : co.firPrice;
		double next = city ? co.cityNextPrice : co.nextPrice;
		int kg = Math.max(1, (int) Math.ceil(weight));
		return new double[] { fir, next, fir + (kg - 1) * next };
	}

	private Map<String, Object> orderProceeds(State st, Courier c, JsonObject p) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Order o : paid(st, c, s(p, "beginDate"), s(p, "endDate"))) {
			rows.add(m("price", o.price, "courName", c.userName, "shipNo", o.shipNo, "createTime", o.createTime));
		}
		return ok(page(rows, i(p, "pager"), i(p, "size")));
	}

	private Map<String, Object> inviteProceeds(State st, Courier c, JsonObject p) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		double total = 0;
		for (Courier f : st.couriers) {
			if (c.mobile.equals(f.recoCouruserMobile)) {
				for (Order o : paid(st, f, s(p, "beginDate"), s(p, "endDate"))) {
					double share = Math.round(o.price * INVITE_RATE * 100) / 100.0;
					total += share;
					rows.add(m("price", share, "courName", f.userName, "shipNo", o.shipNo, "createTime", o.createTime));
				}
			}
		}
		return ok(m("orderProceeds", rows, "totalAmount", Math.round(total * 100) / 100.0));
	}

	/** The courier's paid orders created in the months begin..end ("yyyy-MM"), newest first. */
	private List<Order> paid(State st, Courier c, String begin, String end) {
		SimpleDateFormat month = new SimpleDateFormat("yyyy-MM");
		List<Order> list = new ArrayList<Order>();
		for (Order o : newestFirst(st.orders)) {
			String mo = month.format(o.createTime);
			if (c.userid.equals(o.courier) && o.orderStatus == 5 && mo.compareTo(begin) >= 0 && mo.compareTo(end) <= 0) {
				list.add(o);
			}
		}
		return list;
	}

	private Map<String, Object> myInvite(State st, Courier c, JsonObject p) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Courier f : st.couriers) {
			if (c.mobile.equals(f.recoCouruserMobile)) {
				int count = 0;
				for (Courier g : st.couriers) {
					count += f.mobile.equals(g.recoCouruserMobile) ? 1 : 0;
				}
				rows.add(0, m("userName", f.userName, "photo", f.photo, "inviteCount", count, "inviteTime", f.createTime));
			}
		}
		return ok(page(rows, i(p, "pager"), i(p, "size")));
	}

	// ---------------------------------------------------------------- ExpressOrder

	private Map<String, Object> acceptOrderList(State st, Courier c) {
		if (c.isAccept != 1) {
			return no("您的资料正在审核中，审核通过后才能接单");
		}
		List<double[]> pos = st.positions.get(c.userid);
		double[] at = pos == null ? null : pos.get(pos.size() - 1);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Order o : newestFirst(st.orders)) {
			if (o.orderStatus == 0 && !o.refused.containsKey(c.userid)) {
				double km = at == null ? 0 : distance(at[0], at[1], o.longitude, o.latitude);
				rows.add(m("username", o.sendName, "mobile", o.receMobile, "receAddr", o.receAddr, "photo", o.photo,
						"orderno", o.orderNo, "createTime", o.createTime, "distance", Math.round(km * 10) / 10.0));
			}
		}
		return ok(m("orderSentMapperL", rows));
	}

	/** Great-circle distance in km. */
	static double distance(double lng1, double lat1, double lng2, double lat2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	private Map<String, Object> acceptOrder(State st, Courier c, String orderNo) {
		if (c.isAccept != 1) {
			return no("您的资料正在审核中，审核通过后才能接单");
		}
		Order o = st.order(orderNo);
		if (o == null) {
			return no("订单不存在");
		}
		if (o.orderStatus != 0) {
			return no("该订单已被接单");
		}
		o.courier = c.userid;
		o.orderStatus = 1;
		return ok(null);
	}

	private Map<String, Object> buildOrder(State st, Courier c, JsonObject p) {
		Order o = st.order(s(p, "orderNo"));
		if (o == null || !c.userid.equals(o.courier)) {
			return no("订单不存在");
		}
		if (o.orderStatus != 1) {
			return no("订单已完成");
		}
		if (empty(s(p, "shipNo"))) {
			return no("快递单号不能为空");
		}
		o.shipNo = s(p, "shipNo");
		o.weight = Math.max(1, (int) Math.ceil(d(p, "weight")));
		o.price = d(p, "price");
		o.priceFir = d(p, "priceFir");
		o.priceNext = d(p, "priceNext");
		o.isCity = i(p, "isCity");
		o.orderImg = s(p, "orderImg");
		return ok(null);
	}

	private Map<String, Object> orderList(State st, Courier c, JsonObject p) {
		int select = i(p, "selectStatus");
		List<Order> rows = new ArrayList<Order>();
		for (Order o : newestFirst(st.orders)) {
			if (c.userid.equals(o.courier) && (select == 0 || select == 1 && o.orderStatus == 1
					|| select == 2 && o.orderStatus == 5 || select == 3 && o.isCity == 1)) {
				rows.add(o);
			}
		}
		return ok(page(rows, i(p, "pageSize"), i(p, "size")));
	}

	// ---------------------------------------------------------------- Pub

	private Map<String, Object> smsCode(State st, String mobile, String usertype) {
		if (mobile == null || !mobile.matches("1\\d{10}")) {
			return no("手机号码格式有误");
		}
		boolean taken = st.byMobile(mobile) != null;
		if ("0".equals(usertype) && taken) {
			return no("该手机号已注册");
		}
		if (!"0".equals(usertype) && !taken) {
			return no("该手机号未注册");
		}
		st.sms.put(mobile, String.format("%06d", random.nextInt(1000000)));
		return ok(null);
	}

	/** True when code is the one last issued for mobile; a code is good for one use. */
	private boolean useSms(State st, String mobile, String code) {
		if (code == null || !code.equals(st.sms.get(mobile))) {
			return false;
		}
		st.sms.remove(mobile);
		return true;
	}

	private Community community(State st, String code) {
		for (District d : st.districts.values()) {
			for (Community c : d.communities) {
				if (c.code.equals(code)) {
					return c;
				}
			}
		}
		return null;
	}

	/** Compares "V1.2"-style versions part by part. */
	static int compareVersions(String a, String b) {
		String[] x = a.replaceAll("[^0-9.]", "").split("\\."), y = String.valueOf(b).replaceAll("[^0-9.]", "").split("\\.");
		for (int k = 0; k < Math.max(x.length, y.length); k++) {
			int u = k < x.length && !x[k].isEmpty() ? Integer.parseInt(x[k]) : 0;
			int v = k < y.length && !y[k].isEmpty() ? Integer.parseInt(y[k]) : 0;
			if (u != v) {
				return u < v ? -1 : 1;
			}
		}
		return 0;
	}

	// ---------------------------------------------------------------- helpers

	private static List<Order> newestFirst(List<Order> orders) {
		List<Order> list = new ArrayList<Order>(orders);
		Collections.sort(list, new Comparator<Order>() {
			public int compare(Order a, Order b) {
				return b.createTime.compareTo(a.createTime);
			}
		});
		return list;
	}

	/** Page index of size rows: {total, nextpager (-1 when none), array}. */
	private static Map<String, Object> page(List<?> all, int index, int size) {
		int from = Math.min(all.size(), index * size), to = Math.min(all.size(), from + size);
		return m("total", all.size(), "nextpager", to < all.size() ? index + 1 : -1, "array",
				new ArrayList<Object>(all.subList(from, to)));
	}

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int k = 0; k < kv.length; k += 2) {
			map.put((String) kv[k], kv[k + 1]);
		}
		return map;
	}

	static Map<String, Object> ok(Object data) {
		return m("code", "1", "msg", "成功", "data", data);
	}

	static Map<String, Object> no(String msg) {
		return m("code", "2", "msg", msg);
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String s(JsonObject p, String key) {
		JsonElement e = p.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static int i(JsonObject p, String key) {
		String v = s(p, key);
		return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
	}

	private static double d(JsonObject p, String key) {
		String v = s(p, key);
		return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
	}
}
