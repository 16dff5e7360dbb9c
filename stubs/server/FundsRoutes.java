/* Part of the stand-in backend (see StandInServer): the funds calls (person and site account). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Balances, bank cards and receipts per person (login phone) and per site account (point guid),
 * the deposit / integrity accounts of the account centre, and the real-name data the funds screens
 * read. Apply steps (bind card, bind phone, recharge, withdraw, transfer) keep a pending order and
 * "send" an SMS code through the core; confirm steps check the code, then change balances and add
 * receipts. Seeded from the "funds" key of seed.json.
 */
public class FundsRoutes {

    private static final Map<StandInServer, FundsRoutes> BY_SERVER = new WeakHashMap<>();

    static final BigDecimal LIMIT = new BigDecimal("100000");

    /** A bound bank card, as the app's BankCardInfo. */
    static class Card {
        String BankName;
        String CardNumber;
        String MobilePhone;
    }

    /** One income/expense record, as the app's PayList. */
    static class Receipt {
        String PayOrderCode;
        String Amount;
        String Remark;
        String Title;
        String ReceiptsType;
        String ReceiptsTypeString;
        String CreateDate;
        String IsIncome;
        String PayStatus = "1";
        String PayStatusString = "成功";
        List<Map<String, String>> DetailsList = new ArrayList<>();
        /** site list type: "1" in, "2" withdrawn, "3" consumed */
        transient String kind;
    }

    /** A deposit / integrity account movement, as the app's TradingInfo. */
    static class Trade {
        String TransactionSN;
        String Amount;
        String Remarks;
        String CreateTime;
        int TransactionType;
    }

    /** A person's fund account. */
    static class Person {
        String phone;
        String idNo = "";
        BigDecimal balance = BigDecimal.ZERO.setScale(2);
        /** the SMS phone bound to the fund account, null if none */
        String mobilePhone;
        boolean signContract;
        final List<Card> cards = new ArrayList<>();
        final List<Receipt> receipts = new ArrayList<>();
        /** account centre: balance per AccountType 1 (deposit) and 2 (integrity), null = not opened */
        final Map<Integer, BigDecimal> centre = new HashMap<>();
        /** account centre movements per AccountType, newest first */
        final Map<Integer, List<Trade>> trades = new HashMap<>();
    }

    /** A point's (site) fund account. */
    static class Site {
        String point;
        BigDecimal balance = BigDecimal.ZERO.setScale(2);
        String vasUserId;
        final List<Card> cards = new ArrayList<>();
        final List<Receipt> receipts = new ArrayList<>();
    }

    /** An applied recharge / withdrawal / transfer, or a card / phone binding, waiting for its SMS code. */
    static class Pending {
        String kind;
        String phone;
        String owner;
        BigDecimal amount;
        String cardNumber;
        String bankName;
        String remark;
        String transactionSN;
        String providerTransactionSN;
        /** the SMS code sent for this step: a later step's code does not confirm it */
        String code;
        boolean done;
    }

    private final StandInServer server;
    private final Map<String, Person> people = new HashMap<>();
    private final Map<String, Site> sites = new HashMap<>();
    /** card BIN (first 6 digits) -> BankCode, BankName */
    private final Map<String, String[]> bins = new HashMap<>();
    /** OrderSN or TraceNum -> pending step */
    private final Map<String, Pending> pending = new HashMap<>();
    /** contract page sign id -> phone */
    private final Map<String, String> contracts = new HashMap<>();
    private long serial = 1000;

    /** The funds area of this server (for the other areas and for tests). */
    public static FundsRoutes of(StandInServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    public FundsRoutes(final StandInServer server) {
        this.server = server;
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, this);
        }
        readSeed(server.seed("funds"));

        // ---------------------------------------------------------------- real name, balances

        server.route("/NetworkBoss/Finance/GetLocalRealAuthInfo", call -> {
            StandInServer.Account account = call.user();
            return StandInServer.obj("IsCertificate", account.realNamed ? "1" : "0",
                    "RealName", account.realName,
                    "IdentityNo", person(account.phone).idNo);
        });

        server.route("/NetworkBoss/Finance/GetVASInfo", call -> {
            Person person = person(call.user().phone);
            return StandInServer.obj("AvailableAmount", money(person.balance),
                    "isSignContract", person.signContract,
                    "IsBindMobilePhone", person.mobilePhone != null,
                    "MobilePhone", person.mobilePhone == null ? "" : person.mobilePhone);
        });

        // the boss centre's figure (HttpManager, JSON body), and its dead HttpCommom twin
        server.route("/NetworkBoss/Finance/GetBalance", call -> {
            return StandInServer.obj("TotalAmount", money(person(call.user().phone).balance));
        });

        server.route("/NetworkBoss/Finance/GetStippleVasInfo", call -> {
            call.user();
            StandInServer.Point point = call.point();
            Site site = site(point.guid);
            return StandInServer.obj("StippleCode", point.code,
                    "PointName", point.name,
                    "VASUserID", site.vasUserId);
        });

        // ---------------------------------------------------------------- bank cards

        server.route("/NetworkBoss/Finance/GetBankCardList", call -> person(call.user().phone).cards);

        server.route("/NetworkBoss/StippleFinance/GetBankCardList", call -> {
            call.user();
            return site(call.point().guid).cards;
        });

        server.route("/NetworkBoss/Finance/GetBankCardBin", call -> {
            call.user();
            String number = call.param("CardNumber", "").replaceAll("\\s", "");
            String[] bank = bank(call, number);
            return StandInServer.obj("BankCode", bank[0], "BankName", bank[1], "CardType", "1");
        });

        server.route("/NetworkBoss/Finance/ApplyBindBankCard", call -> {
            StandInServer.Account account = call.user();
            Person person = person(account.phone);
            if (!account.realNamed) {
                throw call.refuse("请先完成实名认证");
            }
            if (!account.realName.equals(call.param("RealName", "").trim())) {
                throw call.refuse("持卡人姓名与实名信息不一致");
            }
            String number = call.param("CardNumber", "").replaceAll("\\s", "");
            bank(call, number);
            if (card(person.cards, number) != null) {
                throw call.refuse("该银行卡已绑定");
            }
            String phone = phone(call, call.param("MobilePhone"));
            Pending step = new Pending();
            step.kind = "bankbind";
            step.owner = account.phone;
            step.phone = phone;
            step.cardNumber = number;
            String traceNum = nextSerial("T");
            pending.put(traceNum, step);
            step.code = server.sendSms(phone, "bankbind");
            return StandInServer.obj("TraceNum", traceNum, "TransDate", StandInServer.now().replaceAll("\\D", ""));
        });

        server.route("/NetworkBoss/Finance/ConfirmBindBankCard", call -> {
            StandInServer.Account account = call.user();
            Person person = person(account.phone);
            Pending step = pending(call, call.param("TraceNum"), "bankbind", account);
            String number = call.param("CardNumber", "").replaceAll("\\s", "");
            if (!step.cardNumber.equals(number) || !step.phone.equals(call.param("MobilePhone", "").trim())) {
                throw call.refuse("绑卡信息不一致");
            }
            checkCode(call, step, call.param("VerifyCode"));
            Card card = new Card();
            card.BankName = bins.get(number.substring(0, 6))[1];
            card.CardNumber = number;
            card.MobilePhone = step.phone;
            person.cards.add(card);
            return true;
        });

        server.route("/NetworkBoss/Finance/UnbindBankCard", call -> {
            Person person = person(call.user().phone);
            Card card = card(person.cards, call.param("CardNumber", "").replaceAll("\\s", ""));
            if (card == null) {
                throw call.refuse("未找到该银行卡");
            }
            person.cards.remove(card);
            return true;
        });

        // ---------------------------------------------------------------- phone, contract

        server.route("/NetworkBoss/Finance/ApplyBindMobilePhone", call -> {
            StandInServer.Account account = call.user();
            String phone = phone(call, call.param("MobilePhone"));
            Pending step = new Pending();
            step.kind = "phonebind";
            step.owner = account.phone;
            step.phone = phone;
            pending.put("phone:" + account.phone, step);
            step.code = server.sendSms(phone, "phonebind");
            return true;
        });

        server.route("/NetworkBoss/Finance/ConfirmBindMobilePhone", call -> {
            StandInServer.Account account = call.user();
            Pending step = pending(call, "phone:" + account.phone, "phonebind", account);
            if (!step.phone.equals(call.param("MobilePhone", "").trim())) {
                throw call.refuse("手机号与获取验证码的手机号不一致");
            }
            checkCode(call, step, call.param("VerificationCode"));
            person(account.phone).mobilePhone = step.phone;
            return true;
        });

        // the contract page: a stored HTML page whose button signs through the route below, then alerts
        server.route("/NetworkBoss/Finance/BuildSignContractUrl", call -> {
            StandInServer.Account account = call.user();
            String sign = nextSerial("K");
            contracts.put(sign, account.phone);
            String page = "<html><head><meta charset=\"utf-8\"></head><body><h3>资金账户服务协议</h3>"
                    + "<p>" + account.realName + "，确认签约后即可提现到已绑定的银行卡。</p>"
                    + "<button onclick=\"var x=new XMLHttpRequest();x.open('GET','/NetworkBoss/Finance/SignContract?Sign="
                    + sign + "',false);x.send();alert(JSON.parse(x.responseText).Code==0?'签约成功':'签约失败');\">同意并签约</button>"
                    + "</body></html>";
            String url = server.storeFile(new Call.Upload("file", "contract.html", page.getBytes(StandardCharsets.UTF_8)));
            return StandInServer.obj("Url", url);
        });

        server.route("/NetworkBoss/Finance/SignContract", call -> {
            String phone = contracts.remove(call.param("Sign", ""));
            if (phone == null) {
                throw call.refuse("签约链接已失效");
            }
            person(phone).signContract = true;
            return true;
        });

        // ---------------------------------------------------------------- recharge, withdraw, transfer

        server.route("/NetworkBoss/Finance/ApplyRecharge", call -> {
            StandInServer.Account account = call.user();
            Person person = person(account.phone);
            BigDecimal amount = amount(call, "充值");
            Card card = ownCard(call, person);
            return apply(call, account, "recharge", card.MobilePhone, amount, card, null);
        });

        server.route("/NetworkBoss/Finance/ConfirmRecharge", call -> {
            StandInServer.Account account = call.user();
            Pending step = confirm(call, account, "recharge");
            Person person = person(account.phone);
            person.balance = person.balance.add(step.amount);
            Receipt receipt = receipt(person.receipts, "2", "充值", "银行卡充值", step.amount, true,
                    step.bankName + "（" + last4(step.cardNumber) + "）");
            return StandInServer.obj("PayOrderCode", receipt.PayOrderCode);
        });

        server.route("/NetworkBoss/Finance/ApplyWithdraw", call -> {
            StandInServer.Account account = call.user();
            Person person = person(account.phone);
            BigDecimal amount = amount(call, "提现");
            Card card = ownCard(call, person);
            if (amount.compareTo(person.balance) > 0) {
                throw call.refuse("可提现余额不足");
            }
            return apply(call, account, "withdraw", boundPhone(call, person), amount, card, null);
        });

        server.route("/NetworkBoss/Finance/ConfirmWithdraw", call -> {
            StandInServer.Account account = call.user();
            Person person = person(account.phone);
            Pending step = pending(call, call.param("OrderSN"), "withdraw", account);
            if (step.amount.compareTo(person.balance) > 0) {
                throw call.refuse("可提现余额不足");
            }
            confirm(call, account, "withdraw");
            person.balance = person.balance.subtract(step.amount);
            Receipt receipt = receipt(person.receipts, "6", "提现", "提现到银行卡", step.amount, false,
                    step.bankName + "（" + last4(step.cardNumber) + "）");
            return StandInServer.obj("PayOrderCode", receipt.PayOrderCode);
        });

        server.route("/NetworkBoss/Finance/TransferToStipple", call -> {
            StandInServer.Account account = call.user();
            Person person = person(account.phone);
            call.point();
            BigDecimal amount = amount(call, "转账");
            if (amount.compareTo(person.balance) > 0) {
                throw call.refuse("可用余额不足");
            }
            return apply(call, account, "transfer", boundPhone(call, person), amount, null, call.param("Remark", ""));
        });

        server.route("/NetworkBoss/Finance/ConfirmTransfer", call -> {
            StandInServer.Account account = call.user();
            Person person = person(account.phone);
            StandInServer.Point point = call.point();
            Site site = site(point.guid);
            Pending step = pending(call, call.param("OrderSN"), "transfer", account);
            if (step.amount.compareTo(person.balance) > 0) {
                throw call.refuse("可用余额不足");
            }
            confirm(call, account, "transfer");
            person.balance = person.balance.subtract(step.amount);
            site.balance = site.balance.add(step.amount);
            Receipt out = receipt(person.receipts, "3", "转账", "转账到" + point.name, step.amount, false, step.remark);
            Receipt in = receipt(site.receipts, "4", "转入", "来自" + account.realName + "的转账", step.amount, true, step.remark);
            in.kind = "1";
            return StandInServer.obj("PayOrderCode", out.PayOrderCode);
        });

        // ---------------------------------------------------------------- income / expense details

        server.route("/NetworkBoss/Finance/GetReceiptList", call ->
                page(call, person(call.user().phone).receipts, false));

        server.route("/NetworkBoss/StippleFinance/GetReceiptList", call -> {
            call.user();
            return page(call, site(call.point().guid).receipts, true);
        });

        server.route("/NetworkBoss/Finance/GetReceipDetail", call -> {
            StandInServer.Account account = call.user();
            String code = call.param("PayOrderCode", "");
            Receipt receipt = receipt(person(account.phone).receipts, code);
            StandInServer.Point point = pointOrNull(call);
            if (receipt == null && point != null) {
                receipt = receipt(site(point.guid).receipts, code);
            }
            if (receipt == null) {
                throw call.refuse("未找到该收支记录");
            }
            return receipt;
        });

        // ---------------------------------------------------------------- account centre

        server.route("/network/AccountCenter/GetAccountOpenResults", call -> {
            Person person = person(call.user().phone);
            List<Map<String, Object>> infos = new ArrayList<>();
            infos.add(StandInServer.obj("AccountType", 0, "IsOpen", pointOrNull(call) != null));
            for (int type = 1; type <= 2; type++) {
                infos.add(StandInServer.obj("AccountType", type, "IsOpen", person.centre.get(type) != null));
            }
            return StandInServer.obj("OpenInfos", infos);
        });

        server.route("/network/AccountCenter/GetBalanceByAccountType", call -> {
            Person person = person(call.user().phone);
            int type = accountType(call);
            BigDecimal balance = type == 0 ? site(call.point().guid).balance : person.centre.get(type);
            if (balance == null) {
                throw call.refuse("该账户未开通");
            }
            return StandInServer.obj("AvailableAmount", money(balance));
        });

        server.route("/network/AccountCenter/GetTradingDetailsByAccountType", call -> {
            Person person = person(call.user().phone);
            int type = accountType(call);
            String search = call.param("SearchType", "0");
            List<Trade> matching = new ArrayList<>();
            List<Trade> trades = person.trades.get(type);
            for (Trade trade : trades == null ? new ArrayList<Trade>() : trades) {
                if ("0".equals(search) || ("1".equals(search) && trade.TransactionType == 1)
                        || ("2".equals(search) && trade.TransactionType != 1)) {
                    matching.add(trade);
                }
            }
            int size = intParam(call, "pageSize", 10);
            int index = intParam(call, "pageIndex", 1);
            int from = Math.min(matching.size(), Math.max(0, (index - 1) * size));
            int to = Math.min(matching.size(), from + size);
            return StandInServer.obj("ResultList", matching.subList(from, to));
        });
    }

    // -------------------------------------------------------------------- for the other areas and tests

    /** Real-name certification of the account (qualification area): its name and ID number. */
    public void setRealName(StandInServer.Account user, String name, String idNo) {
        synchronized (server) {
            user.realName = name;
            user.realNamed = true;
            person(user.phone).idNo = idNo;
        }
    }

    /** The person's available balance, e.g. "5000.00". */
    public String balance(String phone) {
        synchronized (server) {
            return money(person(phone).balance);
        }
    }

    /** The point's (site account's) available balance. */
    public String siteBalance(String pointGuid) {
        synchronized (server) {
            return money(site(pointGuid).balance);
        }
    }

    // -------------------------------------------------------------------- helpers

    private Person person(String phone) {
        Person person = people.get(phone);
        if (person == null) {
            person = new Person();
            person.phone = phone;
            people.put(phone, person);
        }
        return person;
    }

    private Site site(String point) {
        Site site = sites.get(point);
        if (site == null) {
            site = new Site();
            site.point = point;
            site.vasUserId = nextSerial("V");
            sites.put(point, site);
        }
        return site;
    }

    private static StandInServer.Point pointOrNull(Call call) {
        try {
            return call.point();
        } catch (Call.Refusal noPoint) {
            return null;
        }
    }

    private String nextSerial(String prefix) {
        serial++;
        return prefix + StandInServer.now().replaceAll("\\D", "") + serial;
    }

    static String money(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static String last4(String number) {
        return number.substring(number.length() - 4);
    }

    private static int intParam(Call call, String name, int def) {
        try {
            return Integer.parseInt(call.param(name, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static int accountType(Call call) {
        String type = call.param("AccountType", "");
        if (!type.equals("0") && !type.equals("1") && !type.equals("2")) {
            throw call.refuse("账户类型不正确");
        }
        return Integer.parseInt(type);
    }

    /** The Amount param, refused unless 0 < amount <= 100000 with at most 2 decimals. */
    private static BigDecimal amount(Call call, String what) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(call.param("Amount", "").trim());
        } catch (NumberFormatException e) {
            throw call.refuse("请输入" + what + "金额");
        }
        if (amount.signum() <= 0 || amount.compareTo(LIMIT) > 0 || amount.scale() > 2) {
            throw call.refuse(what + "金额不正确");
        }
        return amount.setScale(2);
    }

    private static String phone(Call call, String phone) {
        phone = phone == null ? "" : phone.trim();
        if (!phone.matches("1\\d{10}")) {
            throw call.refuse("请输入正确的手机号码");
        }
        return phone;
    }

    private static String boundPhone(Call call, Person person) {
        if (person.mobilePhone == null) {
            throw call.refuse("请先绑定资金账户手机号");
        }
        return person.mobilePhone;
    }

    private static Card card(List<Card> cards, String number) {
        for (Card card : cards) {
            if (card.CardNumber.equals(number)) {
                return card;
            }
        }
        return null;
    }

    private static Card ownCard(Call call, Person person) {
        Card card = card(person.cards, call.param("CardNumber", "").replaceAll("\\s", ""));
        if (card == null) {
            throw call.refuse("请选择已绑定的银行卡");
        }
        return card;
    }

    /** The bank of a card number by its BIN; refuses a malformed or unknown number. */
    private String[] bank(Call call, String number) {
        if (!number.matches("\\d{16,19}")) {
            throw call.refuse("银行卡号格式不正确");
        }
        String[] bank = bins.get(number.substring(0, 6));
        if (bank == null) {
            throw call.refuse("暂不支持该银行的银行卡");
        }
        return bank;
    }

    private Map<String, Object> apply(Call call, StandInServer.Account account, String kind, String phone,
                                      BigDecimal amount, Card card, String remark) {
        Pending step = new Pending();
        step.kind = kind;
        step.owner = account.phone;
        step.phone = phone;
        step.amount = amount;
        step.remark = remark;
        if (card != null) {
            step.cardNumber = card.CardNumber;
            step.bankName = card.BankName;
        }
        step.transactionSN = nextSerial("S");
        step.providerTransactionSN = nextSerial("P");
        String orderSN = nextSerial("O");
        pending.put(orderSN, step);
        step.code = server.sendSms(phone, kind);
        return StandInServer.obj("OrderSN", orderSN, "TransactionSN", step.transactionSN,
                "ProviderTransactionSN", step.providerTransactionSN);
    }

    private Pending pending(Call call, String key, String kind, StandInServer.Account account) {
        Pending step = key == null ? null : pending.get(key);
        if (step == null || step.done || !step.kind.equals(kind) || !step.owner.equals(account.phone)) {
            throw call.refuse("订单不存在或已处理");
        }
        return step;
    }

    /** Checks the order's serials and SMS code, and closes the order. */
    private Pending confirm(Call call, StandInServer.Account account, String kind) {
        Pending step = pending(call, call.param("OrderSN"), kind, account);
        if (!step.transactionSN.equals(call.param("TransactionSN"))
                || !step.providerTransactionSN.equals(call.param("ProviderTransactionSN"))) {
            throw call.refuse("订单信息不一致");
        }
        checkCode(call, step, call.param("VerifyCode"));
        return step;
    }

    private void checkCode(Call call, Pending step, String code) {
        if (code == null || !step.code.equals(code.trim()) || !server.checkSms(step.phone, code)) {
            throw call.refuse("验证码错误或已过期");
        }
        step.done = true;
    }

    private Receipt receipt(List<Receipt> receipts, String type, String typeString, String title,
                            BigDecimal amount, boolean income, String remark) {
        Receipt receipt = new Receipt();
        receipt.PayOrderCode = nextSerial("R");
        receipt.Amount = money(amount);
        receipt.ReceiptsType = type;
        receipt.ReceiptsTypeString = typeString;
        receipt.Title = title;
        receipt.Remark = remark == null ? "" : remark;
        receipt.IsIncome = String.valueOf(income);
        receipt.kind = income ? "1" : "2";
        receipt.CreateDate = StandInServer.now();
        receipts.add(0, receipt);
        return receipt;
    }

    private static Receipt receipt(List<Receipt> receipts, String code) {
        for (Receipt receipt : receipts) {
            if (receipt.PayOrderCode.equals(code)) {
                return receipt;
            }
        }
        return null;
    }

    /**
     * A page of receipts. Person ListType "0"/"" all, "1" income, "2" expense; site ListType ""
     * all, "1" in, "2" withdrawn, "3" consumed. The page size key is sent as "PageSize " (with a
     * trailing space).
     */
    private static Map<String, Object> page(Call call, List<Receipt> receipts, boolean site) {
        String type = call.param("ListType", "").trim();
        List<Receipt> matching = new ArrayList<>();
        for (Receipt receipt : receipts) {
            boolean keep;
            if (type.isEmpty() || (!site && "0".equals(type))) {
                keep = true;
            } else if (site) {
                keep = type.equals(receipt.kind);
            } else {
                keep = "1".equals(type) == "true".equals(receipt.IsIncome);
            }
            if (keep) {
                matching.add(receipt);
            }
        }
        int size = intParam(call, "PageSize ", intParam(call, "PageSize", 10));
        int index = Math.max(1, intParam(call, "PageIndex", 1));
        int from = Math.min(matching.size(), (index - 1) * size);
        int to = Math.min(matching.size(), from + size);
        int pages = (matching.size() + size - 1) / size;
        return StandInServer.obj("TotalCount", String.valueOf(matching.size()),
                "TotalPage", String.valueOf(Math.max(1, pages)),
                "ResultList", new ArrayList<>(matching.subList(from, to)));
    }

    // -------------------------------------------------------------------- seed

    private void readSeed(JsonElement seed) {
        if (seed == null || !seed.isJsonObject()) {
            return;
        }
        JsonObject funds = seed.getAsJsonObject();
        for (JsonElement item : funds.getAsJsonArray("bins")) {
            JsonArray bin = item.getAsJsonArray();
            bins.put(bin.get(0).getAsString(), new String[]{bin.get(1).getAsString(), bin.get(2).getAsString()});
        }
        for (JsonElement item : funds.getAsJsonArray("people")) {
            JsonObject p = item.getAsJsonObject();
            Person person = person(p.get("phone").getAsString());
            person.idNo = p.get("idNo").getAsString();
            person.balance = new BigDecimal(p.get("balance").getAsString()).setScale(2);
            person.mobilePhone = p.has("mobilePhone") ? p.get("mobilePhone").getAsString() : null;
            person.signContract = p.has("signContract") && p.get("signContract").getAsBoolean();
            readCards(p, person.cards);
            readReceipts(p, person.receipts);
            if (p.has("centre")) {
                for (JsonElement c : p.getAsJsonArray("centre")) {
                    JsonObject account = c.getAsJsonObject();
                    int type = account.get("type").getAsInt();
                    person.centre.put(type, new BigDecimal(account.get("balance").getAsString()).setScale(2));
                    List<Trade> trades = new ArrayList<>();
                    for (JsonElement t : account.getAsJsonArray("trades")) {
                        JsonArray row = t.getAsJsonArray();
                        Trade trade = new Trade();
                        trade.TransactionType = row.get(0).getAsInt();
                        trade.Amount = row.get(1).getAsString();
                        trade.Remarks = row.get(2).getAsString();
                        trade.CreateTime = StandInServer.time(System.currentTimeMillis() - row.get(3).getAsLong() * 86400000L);
                        trade.TransactionSN = nextSerial("S");
                        trades.add(0, trade);
                    }
                    person.trades.put(type, trades);
                }
            }
        }
        for (JsonElement item : funds.getAsJsonArray("sites")) {
            JsonObject s = item.getAsJsonObject();
            Site site = site(s.get("point").getAsString());
            site.balance = new BigDecimal(s.get("balance").getAsString()).setScale(2);
            readCards(s, site.cards);
            readReceipts(s, site.receipts);
        }
    }

    private void readCards(JsonObject owner, List<Card> cards) {
        for (JsonElement c : owner.getAsJsonArray("cards")) {
            JsonArray row = c.getAsJsonArray();
            String number = row.get(0).getAsString();
            Card card = new Card();
            card.CardNumber = number;
            card.BankName = bins.get(number.substring(0, 6))[1];
            card.MobilePhone = row.get(1).getAsString();
            cards.add(card);
        }
    }

    /** Rows of [ReceiptsType, type text, title, amount, income, days ago, kind, order codes...], oldest first. */
    private void readReceipts(JsonObject owner, List<Receipt> receipts) {
        for (JsonElement r : owner.getAsJsonArray("receipts")) {
            JsonArray row = r.getAsJsonArray();
            Receipt receipt = receipt(receipts, row.get(0).getAsString(), row.get(1).getAsString(), row.get(2).getAsString(),
                    new BigDecimal(row.get(3).getAsString()), row.get(4).getAsBoolean(), "");
            receipt.kind = row.get(6).getAsString();
            receipt.CreateDate = StandInServer.time(System.currentTimeMillis() - row.get(5).getAsLong() * 86400000L);
            for (int i = 7; i < row.size(); i++) {
                Map<String, String> order = new HashMap<>();
                order.put("OrderCode", row.get(i).getAsString());
                receipt.DetailsList.add(order);
            }
        }
    }
}
