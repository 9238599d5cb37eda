// Stand-in for the SDK's order server (pay-…sdk.example/order/…) and the Google purchase check
// (pay.example/callback/google/checkpay.php), which can't be had here. It answers beside the
// account server stand-in, in the same reply form: it makes an order for a product it sells and a
// logged-in account, refuses any other, takes Google Play purchases of its orders and records
// completions. It takes no money: the pay ways' own answers say whether an order was paid.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class OrderServer {
    /** The products sold and their prices. */
    private static final Map<String, String> CATALOGUE = Map.of(
            "test001", "1.00", "10006", "6.00", "10007", "30.00", "10011", "68.00", "10012", "128.00");

    private final AccountServer accounts;
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final AtomicInteger lastOrder = new AtomicInteger();

    static class Order {
        String orderId;
        String accountId;
        String productId;
        String payWay;
        String state;
    }

    OrderServer(AccountServer accounts) {
        this.accounts = accounts;
    }

    /** The state of an order: created, paid (Google Play) or completed; null for none. */
    public String orderState(String orderId) {
        Order order = orders.get(orderId);
        return order == null ? null : order.state;
    }

    public String lastOrderId() {
        return "PG" + lastOrder.get();
    }

    String answer(String endpoint, Map<String, String> form) {
        switch (endpoint) {
            case "create-order-v1.php":
                return createOrder(form);
            case "completeOrder.php":
                return completeOrder(form.get("orderId"));
            case "checkpay.php":
                return checkGooglePurchase(form);
            default:
                return null;
        }
    }

    private String createOrder(Map<String, String> form) {
        AccountServer.Account account = accounts.loggedIn(form.get("accountId"), form.get("token"));
        if (account == null) {
            return accounts.reply(1, "please log in first", null);
        }
        String productId = form.get("productId");
        if (!CATALOGUE.containsKey(productId)) {
            return accounts.reply(2, "unknown product " + productId, null);
        }
        String payWay = form.get("payWay");
        if (!"Google".equals(payWay) && !"Alipay".equals(payWay) && !"WeiXin".equals(payWay)) {
            return accounts.reply(3, "unknown pay way " + payWay, null);
        }
        Order order = new Order();
        order.orderId = "PG" + lastOrder.incrementAndGet();
        order.accountId = account.accountId;
        order.productId = productId;
        order.payWay = payWay;
        order.state = "created";
        orders.put(order.orderId, order);

        Map<String, Object> data = new HashMap<>();
        data.put("orderId", order.orderId);
        data.put("productId", productId);
        data.put("payWay", payWay);
        data.put("price", CATALOGUE.get(productId));
        if ("Alipay".equals(payWay)) {
            data.put("payInfo", "out_trade_no=" + order.orderId + "&total_amount=" + CATALOGUE.get(productId) + "&subject=" + productId);
        } else if ("WeiXin".equals(payWay)) {
            Map<String, String> req = new HashMap<>();
            req.put("appId", "YOUR_WX_APP_ID");
            req.put("partnerId", "standin");
            req.put("prepayId", "wx" + order.orderId);
            req.put("packageValue", "Sign=WXPay");
            req.put("nonceStr", Integer.toHexString(order.orderId.hashCode()));
            req.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.put("sign", "standin");
            data.put("payInfo", accounts.toJson(req));
        }
        return accounts.reply(0, "ok", data);
    }

    private String completeOrder(String orderId) {
        Order order = orderId == null ? null : orders.get(orderId);
        if (order == null) {
            return accounts.reply(1, "no such order", null);
        }
        order.state = "completed";
        System.out.println("[order server] order " + orderId + " completed");
        return accounts.reply(0, "ok", null);
    }

    /** A Google Play purchase pays the order it names, if that order is one for its product. */
    private String checkGooglePurchase(Map<String, String> form) {
        Order order = orders.get(String.valueOf(form.get("orderId")));
        if (order == null || !"Google".equals(order.payWay) || !order.productId.equals(form.get("productId"))
                || form.get("purchaseToken") == null || form.get("purchaseToken").isEmpty()) {
            return accounts.reply(1, "not a purchase of this order", null);
        }
        order.state = "paid";
        return accounts.reply(0, "ok", null);
    }
}
