/*
 * Stand-in for the data server's economic calendar (m141): the day's releases (day[en].php, read
 * into CalData), events and holidays (event[en].php type 3 and 1, ForecastData), central-bank
 * rates (centralbank[en].php, BankData), this week's US releases (usa[en].php, USAData), the
 * countries and their indicators (country.php, countrykpi[en].php: CountryData,
 * CountryIndexData) and an indicator's page (kpianalysis[en].php, shown by
 * CountryIndexUnscrambleA).
 *
 * Everything comes from the store in data/calendar.json: each indicator, event, holiday and rate
 * decision has a schedule in GMT+8, and each indicator a seeded series, so a release's previous,
 * forecast and actual figures are a pure function of its date; the actual is out only once its
 * time has passed. Each central bank's rate is a seeded walk over its decisions since 2020.
 * Texts are Chinese on the plain paths and English on the "en" ones (the app's CN/ZH and other
 * languages); FLAG is always the Chinese country name, which FlagMap and the filter read.
 */
package localserver;

import com.google.gson.JsonObject;

import localserver.LocalServer.Reply;
import localserver.LocalServer.Request;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CalendarApi {

    /** The app reads the server's times in GMT+8. */
    static final ZoneOffset GMT8 = ZoneOffset.ofHours(8);
    static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final LocalDate FIRST = LocalDate.of(2020, 1, 1);

    /** When something happens, in GMT+8 (see the data file's _about). */
    static class Dated {
        int[] months;
        int day, weekday, nth;
        String time;
        String country, cn, en;
        int importance;

        /** On schedule; a day of the month that falls on a weekend moves to the Monday after. */
        boolean on(LocalDate d) {
            if (day == 0 || !workdays()) {
                return planned(d);
            }
            int dow = d.getDayOfWeek().getValue();
            return dow <= 5 && (planned(d) || dow == 1 && (planned(d.minusDays(1)) || planned(d.minusDays(2))));
        }

        boolean workdays() {
            return true;
        }

        boolean planned(LocalDate d) {
            if (months != null && Arrays.stream(months).noneMatch(m -> m == d.getMonthValue())) {
                return false;
            }
            if (day > 0) {
                return d.getDayOfMonth() == day;
            }
            if (weekday > 0 && d.getDayOfWeek().getValue() != weekday) {
                return false;
            }
            return nth == 0 || (nth > 0 ? (d.getDayOfMonth() - 1) / 7 + 1 == nth
                    : d.plusDays(7).getMonthValue() != d.getMonthValue());
        }

        boolean weekly() {
            return day == 0 && nth == 0 && months == null;
        }

        long at(LocalDate d) {
            return d.atTime(time == null ? LocalTime.MIDNIGHT : LocalTime.parse(time)).toEpochSecond(GMT8);
        }

        /** The last date on schedule before d (null if none within two years). */
        LocalDate before(LocalDate d) {
            for (LocalDate x = d.minusDays(1); x.isAfter(d.minusYears(2)); x = x.minusDays(1)) {
                if (on(x)) {
                    return x;
                }
            }
            return null;
        }

        LocalDate after(LocalDate d) {
            for (LocalDate x = d.plusDays(1); x.isBefore(d.plusYears(2)); x = x.plusDays(1)) {
                if (on(x)) {
                    return x;
                }
            }
            return null;
        }

        /** The last date on schedule whose time is at or before the second t. */
        LocalDate lastAt(long t) {
            LocalDate d = LocalDateTime.ofEpochSecond(t, 0, GMT8).toLocalDate().plusDays(1);
            LocalDate x = on(d) ? d : before(d);
            while (x != null && at(x) > t) {
                x = before(x);
            }
            return x;
        }
    }

    static class Indicator extends Dated {
        String id, unit_cn, unit_en;
        double base, vol;
        int decimals, good;
        boolean cpi;
    }

    static class Holiday extends Dated {
        String[] countries;

        @Override
        boolean workdays() {
            return false;
        }
    }

    static class Bank extends Dated {
        String rate_cn, rate_en;
        double base;

        /** The decision as a financial event. */
        Dated decision() {
            Dated d = new Dated();
            d.months = months;
            d.day = day;
            d.weekday = weekday;
            d.nth = nth;
            d.time = time;
            d.country = country;
            d.importance = importance;
            d.cn = cn + "公布利率决议";
            d.en = en + " interest rate decision";
            return d;
        }
    }

    static class Country {
        String key, cn, zh, en, vn, th, area_cn, area_en, cur_cn, cur_en;
    }

    final long seed;
    final Map<String, Country> countries = new LinkedHashMap<>();
    final List<Indicator> indicators = new ArrayList<>();
    final List<Dated> events = new ArrayList<>();
    final List<Holiday> holidays = new ArrayList<>();
    final List<Bank> banks = new ArrayList<>();

    CalendarApi(JsonObject data) {
        seed = data.get("seed").getAsLong();
        data.getAsJsonArray("countries").forEach(e -> {
            Country c = LocalServer.GSON.fromJson(e, Country.class);
            countries.put(c.key, c);
        });
        data.getAsJsonArray("indicators").forEach(e -> indicators.add(LocalServer.GSON.fromJson(e, Indicator.class)));
        data.getAsJsonArray("events").forEach(e -> events.add(LocalServer.GSON.fromJson(e, Dated.class)));
        data.getAsJsonArray("holidays").forEach(e -> holidays.add(LocalServer.GSON.fromJson(e, Holiday.class)));
        data.getAsJsonArray("banks").forEach(e -> banks.add(LocalServer.GSON.fromJson(e, Bank.class)));
        banks.forEach(b -> events.add(b.decision()));
    }

    public static void register(LocalServer server) {
        CalendarApi cal = new CalendarApi(server.readJson("calendar.json"));
        String p = "/ag/2301/calendar/";
        for (boolean en : new boolean[]{false, true}) {
            String s = en ? "en.php" : ".php";
            // ?day=yyyy-MM-dd&zone=<hours from UTC, e.g. 8, -5, 5.5>
            server.route(p + "day" + s, r -> cal.day(r, en));
            // ?type=1 holidays, 2 bond issues (none here), 3 events &day&zone
            server.route(p + "event" + s, r -> cal.event(r, en));
            server.route(p + "centralbank" + s, r -> cal.banks(en));
            server.route(p + "usa" + s, r -> cal.usa(en));
            // ?country=<key from country.php>
            server.route(p + "countrykpi" + s, r -> cal.countryKpi(r.param("country", ""), en));
            // ?idxid=<indicator id>&theme=1|2
            server.route(p + "kpianalysis" + s, r -> cal.analysis(r, en));
        }
        server.route(p + "country.php", r -> cal.countryList());
    }

    static Reply list(List<?> data) {
        return Reply.json(Reply.map("code", "0", "msg", "", "more", data.size(),
                "timestamp", String.valueOf(MarketApi.now()), "data", data));
    }

    static Reply fail(String msg) {
        return Reply.json(Reply.map("code", "1", "msg", msg, "more", 0,
                "timestamp", String.valueOf(MarketApi.now()), "data", new ArrayList<>()));
    }

    // ---- the seeded figures -------------------------------------------------------------

    /** Which figure of the series a release is: its week, else its month. */
    static long period(Indicator ind, LocalDate d) {
        return ind.weekly() ? Math.floorDiv(d.toEpochDay(), 7) : d.getYear() * 12L + d.getMonthValue();
    }

    double gauss(Indicator ind, int use, long n) {
        return MarketStore.rnd(seed + ind.id.hashCode(), use, n).nextGaussian();
    }

    double value(Indicator ind, LocalDate d) {
        long n = period(ind, d);
        return ind.base + ind.vol * (0.8 * gauss(ind, 1, n) + 0.6 * gauss(ind, 1, n - 1));
    }

    double forecast(Indicator ind, LocalDate d) {
        return value(ind, d) + 0.4 * ind.vol * gauss(ind, 2, period(ind, d));
    }

    static String fmt(double v, int decimals) {
        return new BigDecimal(v).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    /** One release of an indicator: its figures as text ("" for an actual not yet out). */
    class Release {
        final Indicator ind;
        final LocalDate date;
        final long t;
        final String previous, forecast, actual;

        Release(Indicator ind, LocalDate date, long now) {
            this.ind = ind;
            this.date = date;
            t = ind.at(date);
            LocalDate prev = ind.before(date);
            previous = prev == null ? "" : fmt(value(ind, prev), ind.decimals);
            forecast = fmt(CalendarApi.this.forecast(ind, date), ind.decimals);
            actual = t <= now ? fmt(value(ind, date), ind.decimals) : "";
        }

        /** +1 when the actual beats the forecast for the currency, -1 when it misses, 0 else. */
        int surprise() {
            return actual.isEmpty() ? 0 : Integer.signum(new BigDecimal(actual).compareTo(new BigDecimal(forecast)) * ind.good);
        }

        /** "利多|利空" as CalData.res: the currency or gold and silver. */
        String res(boolean en) {
            Country c = countries.get(ind.country);
            String cur = en ? c.cur_en : c.cur_cn, gold = en ? "Gold & Silver" : "金银";
            int s = surprise();
            return s > 0 ? cur + "|" + gold : s < 0 ? gold + "|" + cur : "";
        }

        /** The period the figure is for: the month, quarter or week before the release. */
        String label(boolean en) {
            if (ind.weekly()) {
                LocalDate end = date.with(TemporalAdjusters.previous(DayOfWeek.SATURDAY));
                return en ? "(week to " + end.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH) + " " + end.getDayOfMonth() + ")"
                        : "至" + end.getMonthValue() + "月" + end.getDayOfMonth() + "日当周";
            }
            LocalDate m = date.minusMonths(1);
            if (ind.months != null && ind.months.length == 4) {
                int q = (m.getMonthValue() - 1) / 3 + 1;
                return en ? "(Q" + q + ")" : "第" + "一二三四".charAt(q - 1) + "季度";
            }
            return en ? "(" + m.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH) + ")" : m.getMonthValue() + "月";
        }

        /** The row title: "美国11月季调后非农就业人口(万人)", "United States Nonfarm Payrolls (Nov) (10K)". */
        String title(boolean en) {
            Country c = countries.get(ind.country);
            String unit = en ? ind.unit_en : ind.unit_cn;
            return en ? c.en + " " + ind.en + " " + label(true) + (unit.isEmpty() ? "" : " (" + unit + ")")
                    : c.cn + label(false) + ind.cn + (unit.isEmpty() ? "" : "(" + unit + ")");
        }
    }

    // ---- the day's window ---------------------------------------------------------------

    /** The day asked for, read in the zone asked for: [start, end) in unix seconds. */
    static long[] window(Request r) {
        double zone;
        try {
            zone = Double.parseDouble(r.param("zone", "8"));
        } catch (NumberFormatException e) {
            zone = 8;
        }
        long offset = Math.round(zone * 3600);
        LocalDate day;
        try {
            day = LocalDate.parse(r.param("day", ""));
        } catch (RuntimeException e) {
            day = LocalDateTime.ofEpochSecond(MarketApi.now() + offset, 0, ZoneOffset.UTC).toLocalDate();
        }
        long start = day.toEpochDay() * 86400 - offset;
        return new long[]{start, start + 86400, day.toEpochDay(), offset};
    }

    /** Dates (GMT+8) on d's schedule whose time falls in the window, and whole-day ones on the day. */
    static List<LocalDate> datesIn(Dated d, long[] w) {
        List<LocalDate> out = new ArrayList<>();
        LocalDate day = LocalDate.ofEpochDay(w[2]);
        if (d.time == null) {
            if (d.on(day)) {
                out.add(day);
            }
            return out;
        }
        for (LocalDate x = day.minusDays(1); !x.isAfter(day.plusDays(1)); x = x.plusDays(1)) {
            long t = d.at(x);
            if (d.on(x) && t >= w[0] && t < w[1]) {
                out.add(x);
            }
        }
        return out;
    }

    private String countryName(String key, boolean en) {
        Country c = countries.get(key);
        return c == null ? key : en ? c.en : c.cn;
    }

    private Reply day(Request r, boolean en) {
        long[] w = window(r);
        long now = MarketApi.now();
        List<Release> releases = new ArrayList<>();
        for (Indicator ind : indicators) {
            for (LocalDate d : datesIn(ind, w)) {
                releases.add(new Release(ind, d, now));
            }
        }
        releases.sort((a, b) -> a.t != b.t ? Long.compare(a.t, b.t) : b.ind.importance - a.ind.importance);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Release x : releases) {
            data.add(Reply.map(
                    "id", x.ind.id + x.date.toString().replace("-", ""),
                    "idxid", x.ind.id,
                    "calCountry", countryName(x.ind.country, en),
                    "calItem", x.title(en),
                    "status", x.actual.isEmpty() ? "0" : "1",
                    "calTime", LocalDateTime.ofEpochSecond(x.t + w[3], 0, ZoneOffset.UTC).format(FULL),
                    "calTimeUnix", x.t,
                    "calImportance", String.valueOf(x.ind.importance),
                    "calLastValue", x.previous,
                    "calPrediction", x.forecast,
                    "calActual", x.actual,
                    "res", x.res(en),
                    "FLAG", countries.get(x.ind.country).cn));
        }
        return list(data);
    }

    private Map<String, Object> forecastRow(Dated d, String country, String area, String text, LocalDate date, boolean en) {
        return Reply.map(
                "importance", String.valueOf(d.importance),
                "country", countryName(country, en),
                "area", area,
                "description", text,
                "publish", LocalDateTime.ofEpochSecond(d.at(date), 0, GMT8).format(FULL),
                "time_flag", d.time == null ? "0" : "1",
                "FLAG", countries.get(country).cn);
    }

    private Reply event(Request r, boolean en) {
        long[] w = window(r);
        List<Map<String, Object>> data = new ArrayList<>();
        String type = r.param("type", "3");
        if (type.equals("1")) {
            for (Holiday h : holidays) {
                for (LocalDate d : datesIn(h, w)) {
                    for (String key : h.countries) {
                        Country c = countries.get(key);
                        data.add(forecastRow(h, key, en ? c.area_en : c.area_cn, en ? h.en : h.cn, d, en));
                    }
                }
            }
        } else if (type.equals("3")) {
            for (Dated e : events) {
                for (LocalDate d : datesIn(e, w)) {
                    data.add(forecastRow(e, e.country, "", en ? e.en : e.cn, d, en));
                }
            }
            data.sort((a, b) -> String.valueOf(a.get("publish")).compareTo(String.valueOf(b.get("publish"))));
        } else if (!type.equals("2")) {
            return fail("unknown type " + type);
        }
        return list(data);
    }

    // ---- central banks ------------------------------------------------------------------

    /** Rates after each decision since 2020 up to one decision after now: [dates, rates]. */
    List<Object[]> decisions(Bank b, long now) {
        List<Object[]> out = new ArrayList<>();
        double rate = b.base;
        int k = 0;
        for (LocalDate d = b.on(FIRST) ? FIRST : b.after(FIRST); d != null; d = b.after(d), k++) {
            java.util.Random rnd = MarketStore.rnd(seed + b.country.hashCode(), 5, k);
            double pull = (b.base - rate) / 0.75 + 0.9 * rnd.nextGaussian();
            int step = pull > 1 ? 1 : pull < -1 ? -1 : 0;
            rate = Math.max(0, rate + 0.25 * step);
            out.add(new Object[]{d, rate});
            if (b.at(d) > now) {
                break;
            }
        }
        return out;
    }

    /** The latest released figure of a country's CPI, or "--". */
    String cpi(String country, long now) {
        for (Indicator ind : indicators) {
            LocalDate d = ind.cpi && ind.country.equals(country) ? ind.lastAt(now) : null;
            if (d != null) {
                return fmt(value(ind, d), ind.decimals) + ind.unit_cn;
            }
        }
        return "--";
    }

    private Reply banks(boolean en) {
        long now = MarketApi.now();
        List<Map<String, Object>> data = new ArrayList<>();
        for (Bank b : banks) {
            List<Object[]> ds = decisions(b, now);
            int n = ds.size();
            boolean ahead = b.at((LocalDate) ds.get(n - 1)[0]) > now;
            int last = ahead ? n - 2 : n - 1;
            double current = (double) ds.get(last)[1], previous = last > 0 ? (double) ds.get(last - 1)[1] : current;
            LocalDate next = ahead ? (LocalDate) ds.get(n - 1)[0] : b.after((LocalDate) ds.get(last)[0]);
            int bp = (int) Math.round((current - previous) * 100);
            data.add(Reply.map(
                    "country", countryName(b.country, en),
                    "centralBank", en ? b.en + " " : b.cn,
                    "lilvName", en ? b.rate_en : b.rate_cn,
                    "current", fmt(current, 2) + "%",
                    "publish", LocalDateTime.ofEpochSecond(b.at((LocalDate) ds.get(last)[0]), 0, GMT8).format(FULL),
                    "lastValue", fmt(previous, 2) + "%",
                    "next_publish", next == null ? "" : LocalDateTime.ofEpochSecond(b.at(next), 0, GMT8).format(FULL),
                    "CHGpoint", (bp > 0 ? "+" : "") + bp,
                    "next_survey", ahead ? fmt((double) ds.get(n - 1)[1], 2) + "%" : "",
                    "CPI", cpi(b.country, now)));
        }
        return list(data);
    }

    // ---- US this week, countries and their indicators ---------------------------------

    private Reply usa(boolean en) {
        long now = MarketApi.now();
        LocalDate today = LocalDateTime.ofEpochSecond(now, 0, GMT8).toLocalDate();
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        List<Release> releases = new ArrayList<>();
        for (Indicator ind : indicators) {
            for (LocalDate d = monday; ind.country.equals("america") && d.isBefore(monday.plusDays(7)); d = d.plusDays(1)) {
                if (ind.on(d)) {
                    releases.add(new Release(ind, d, now));
                }
            }
        }
        releases.sort((a, b) -> Long.compare(a.t, b.t));
        Country us = countries.get("america");
        List<Map<String, Object>> data = new ArrayList<>();
        for (Release x : releases) {
            LocalDate next = x.ind.after(x.date);
            String cur = en ? us.cur_en : us.cur_cn;
            data.add(Reply.map(
                    "ID", x.ind.id + x.date.toString().replace("-", ""),
                    "IDX_ID", x.ind.id,
                    "IDX_PID", x.ind.id,
                    "IDX_DESC_CN", x.title(en),
                    "IDX_RELEVANCE", String.valueOf(x.ind.importance),
                    "IDX_PERIOD", x.label(en),
                    "COUNTRY", us.en,
                    "COUNTRY_CN", us.cn,
                    "PUBLISH_TIME", LocalDateTime.ofEpochSecond(x.t, 0, GMT8).format(FULL),
                    "NEXT_PUBLISH_TIME", next == null ? "" : LocalDateTime.ofEpochSecond(x.ind.at(next), 0, GMT8).format(FULL),
                    "STATUS", x.actual.isEmpty() ? "0" : "1",
                    "PREVIOUS_PRICE", x.previous,
                    "SURVEY_PRICE", x.forecast,
                    "ACTUAL_PRICE", x.actual,
                    "REVISED_PRICE", "",
                    "UNIT", en ? x.ind.unit_en : x.ind.unit_cn,
                    "UNIT_RATE", en ? x.ind.unit_en : x.ind.unit_cn,
                    "GT_RES", x.ind.good > 0 ? (en ? "Bullish " : "利多") + cur : (en ? "Bearish " : "利空") + cur,
                    "LT_RES", x.ind.good > 0 ? (en ? "Bearish " : "利空") + cur : (en ? "Bullish " : "利多") + cur,
                    "UNKNOWN", ""));
        }
        return list(data);
    }

    private Reply countryList() {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Country c : countries.values()) {
            if (indicators.stream().anyMatch(i -> i.country.equals(c.key))) {
                data.add(Reply.map("country", c.key, "country_cn", c.cn, "ZH", c.zh, "EN", c.en, "VN", c.vn, "TH", c.th));
            }
        }
        return list(data);
    }

    private Reply countryKpi(String country, boolean en) {
        if (!countries.containsKey(country)) {
            return fail("unknown country " + country);
        }
        long now = MarketApi.now();
        List<Map<String, Object>> data = new ArrayList<>();
        for (Indicator ind : indicators) {
            LocalDate d = ind.country.equals(country) ? ind.lastAt(now) : null;
            if (d != null) {
                Release x = new Release(ind, d, now);
                data.add(Reply.map("kpi_idx", ind.id, "kpi_desc", x.title(en),
                        "kpi_precious", x.previous, "kpi_survey", x.forecast, "kpi_actual", x.actual));
            }
        }
        return list(data);
    }

    // ---- an indicator's page ------------------------------------------------------------

    private Reply analysis(Request r, boolean en) {
        String id = r.param("idxid", "");
        Indicator ind = indicators.stream().filter(i -> i.id.equals(id)).findFirst().orElse(null);
        boolean night = "2".equals(r.param("theme", "1"));
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><style>body{font-family:sans-serif;margin:12px;"
                + (night ? "background:#1c1c1e;color:#ddd}" : "background:#fff;color:#222}")
                + "table{width:100%;border-collapse:collapse}td,th{padding:4px;border-bottom:1px solid #888;text-align:center}</style>");
        if (ind == null) {
            return Reply.html(h + "</head><body><p>" + (en ? "No such indicator: " : "没有这个指标：") + esc(id) + "</p></body></html>");
        }
        long now = MarketApi.now();
        Country c = countries.get(ind.country);
        LocalDate last = ind.lastAt(now), next = ind.after(last == null ? LocalDate.now(GMT8) : last);
        Release latest = new Release(ind, last, now);
        String name = en ? c.en + " " + ind.en : c.cn + ind.cn;
        h.append("<title>").append(esc(name)).append("</title></head><body><h2>").append(esc(name)).append("</h2><p>")
                .append(en ? "Country: " : "国家：").append(esc(en ? c.en : c.cn)).append("<br>")
                .append(en ? "Importance: " : "重要性：").append("★★★".substring(0, ind.importance)).append("<br>")
                .append(en ? "Unit: " : "单位：").append(esc(en ? ind.unit_en : ind.unit_cn)).append("<br>")
                .append(en ? "Released: " : "公布周期：").append(en ? (ind.weekly() ? "weekly" : ind.months != null ? "quarterly" : "monthly")
                        : (ind.weekly() ? "每周" : ind.months != null ? "每季度" : "每月")).append(", ").append(ind.time).append(" (GMT+8)<br>")
                .append(en ? "Next release: " : "下次公布：").append(next == null ? "--" : LocalDateTime.ofEpochSecond(ind.at(next), 0, GMT8).format(FULL)).append("<br>")
                .append(en ? "Latest: " : "最新：").append(esc(latest.title(en))).append(" ").append(latest.actual).append("</p><table><tr><th>")
                .append(en ? "Date</th><th>Previous</th><th>Forecast</th><th>Actual" : "公布时间</th><th>前值</th><th>预期</th><th>公布值")
                .append("</th></tr>");
        LocalDate d = last;
        for (int i = 0; i < 12 && d != null; i++, d = ind.before(d)) {
            Release x = new Release(ind, d, now);
            h.append("<tr><td>").append(d).append("</td><td>").append(x.previous).append("</td><td>")
                    .append(x.forecast).append("</td><td>").append(x.actual).append("</td></tr>");
        }
        return Reply.html(h.append("</table></body></html>").toString());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
