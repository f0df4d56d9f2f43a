/*
 * Converts strings to numbers with a fallback of zero, builds DecimalFormat patterns from a digit
 * count, escapes stray '%' signs, and turns quote XML into lists of GPrice. The XML path runs
 * either from a string through string2Doc into getJDDetialFromXML, or from a URL stream in
 * getJDDetialByXML. Both walk each QUOTE element's direct children and copy the text of eight
 * known tags into one GPrice per QUOTE. No state is kept between calls.
 */
package net.bralaro.goldprice.m000.tools;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m223.model.GPrice;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 格式化处理工具
 * 
 */
public class FormatUtils {

	/**
	 * 底行INT类型化处理
	 * 
	 * @param v 对象
	 * @return int
	 */
	public static int getInt(String v) {
		// Null and empty input skip parsing; surrounding spaces, decimals like "1.5" or values
		// beyond int range make Integer.valueOf throw, so the result stays 0, while "42" gives 42.
		int result = 0;
		try {
			if (!TextUtils.isEmpty(v)) {
				result = Integer.valueOf(v);
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 底行DOUBLE类型化处理
	 * 
	 * @param v 对象
	 * @return double
	 */
	public static double parseDouble(String v) {
		// There is no emptiness check here: null throws inside the try and "" fails to parse, so
		// both give 0; Double.parseDouble tolerates surrounding whitespace, so " 2.5 " gives 2.5.
		double result = 0;
		try {
			result = Double.parseDouble(v);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 底行float类型化处理
	 * 
	 * @param v 对象
	 * @return float
	 */
	public static float getFloat(String v) {
		float result = 0;
		try {
			// Same rules as parseDouble: null or unparsable text leaves 0f.
			result = Float.valueOf(v);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 底行LONG类型化处理
	 * 
	 * @param v 对象
	 * @return Long
	 */
	public static Long getLong(String v) {
		// The result is boxed but starts at 0L, so callers get 0 rather than null for empty or bad
		// input.
		Long result = 0L;
		try {
			if (!TextUtils.isEmpty(v)) {
				result = Long.valueOf(v);
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 底行float类型保留2位数
	 * 
	 * @param v 对象
	 * @return String
	 */
	public static String formatFloat00(float v) {
		// Scales to hundredths, rounds half up to an int and scales back: 3.14159 gives 314.159,
		// then 314, then "3.14". Trailing zeros are not padded, so 2.5 gives "2.5" and 2 gives
		// "2.0".
		return String.valueOf(Math.round(v * 100) / 100f);
	}

	/**
	 * 原始字符串转String2Doc
	 * 
	 * @param strXML 原始字符串
	 * @return Document
	 */
	public static Document string2Doc(String strXML) {
		// Null input skips parser setup; any configuration or parse failure below also returns
		// null, so callers must null-check the result.
		if (strXML == null) {
			return null;
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		InputStream ins = null;
		try {
			builder = factory.newDocumentBuilder();
			// The string is turned into bytes with the platform default charset before the parser
			// reads it.
			ins = new ByteArrayInputStream(strXML.getBytes());
			Document doc = builder.parse(ins);
			return doc;
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (ins != null) {
					ins.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 报价XML值转LIST
	 * 
	 * @param content XML
	 * @return List
	 */
	public static List<GPrice> getJDDetialFromXML(String content) {
		// Any exception makes the whole call return null rather than a partial list. This includes
		// a null document from string2Doc and a listed child tag with no text node.
		try {
			GPrice price;
			Document doc = string2Doc(content);
			// getElementsByTagName matches QUOTE elements at any depth, in document order.
			NodeList quotes = doc.getElementsByTagName("QUOTE");
			List<GPrice> list = new ArrayList<GPrice>();
			for (int i = 0; i < quotes.getLength(); i++) {
				Element quote = (Element) quotes.item(i);
				NodeList childs = quote.getChildNodes();
				price = new GPrice();
				// Only direct children are checked; whitespace text nodes are named "#text" and
				// match no tag. Unknown tags are ignored, and if a tag repeats the later value
				// overwrites the earlier one.
				for (int j = 0; j < childs.getLength(); j++) {
					if ("ID".equals(childs.item(j).getNodeName())) {
						price.setId(childs.item(j).getFirstChild().getNodeValue());
						continue;
					}
					if ("BRANDID".equals(childs.item(j).getNodeName())) {
						price.setBrandid(childs.item(j).getFirstChild().getNodeValue());
						continue;
					}
					if ("PRODUCT".equals(childs.item(j).getNodeName())) {
						price.setProduct(childs.item(j).getFirstChild().getNodeValue());
						continue;
					}
					if ("PRICE".equals(childs.item(j).getNodeName())) {
						price.setPrice(childs.item(j).getFirstChild().getNodeValue());
						continue;
					}
					if ("DEGREE".equals(childs.item(j).getNodeName())) {
						price.setDegree(childs.item(j).getFirstChild().getNodeValue());
						continue;
					}
					if ("UPDATETIME".equals(childs.item(j).getNodeName())) {
						price.setUpdatetime(childs.item(j).getFirstChild().getNodeValue());
						continue;
					}
					if ("CREATETIME".equals(childs.item(j).getNodeName())) {
						price.setCreatetime(childs.item(j).getFirstChild().getNodeValue());
						continue;
					}
					if ("CHANGE".equals(childs.item(j).getNodeName())) {
						price.setChange(childs.item(j).getFirstChild().getNodeValue());
						continue;
					}
				}
				// A QUOTE with none of the known tags still adds a GPrice with no fields set.
				list.add(price);
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 从地址取得报价XML并转LIST
	 * 
	 * @param urlStr XML地址
	 * @return List
	 */
	public static List<GPrice> getJDDetialByXML(String urlStr) throws Exception {
		// Unlike getJDDetialFromXML, network errors, parse errors and a QUOTE child without text
		// all propagate to the caller; a document with no QUOTE yields an empty list.
		List<GPrice> list = new ArrayList<GPrice>();
		URL url = new URL(urlStr);
		URLConnection rulConnection = url.openConnection();
		InputStream inputStream = rulConnection.getInputStream();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		Document doc;
		// The DOM is fully built before the stream closes, and the finally block closes the
		// connection stream even when parsing fails.
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(inputStream);
		} finally {
			inputStream.close();
		}
		NodeList quotes = doc.getElementsByTagName("QUOTE");
		for (int i = 0; i < quotes.getLength(); i++) {
			Element quote = (Element) quotes.item(i);
			NodeList childs = quote.getChildNodes();
			GPrice p = new GPrice();
			// Same tag-to-setter mapping and overwrite rules as getJDDetialFromXML.
			for (int j = 0; j < childs.getLength(); j++) {
				if ("ID".equals(childs.item(j).getNodeName())) {
					p.setId(childs.item(j).getFirstChild().getNodeValue());
					continue;
				}
				if ("BRANDID".equals(childs.item(j).getNodeName())) {
					p.setBrandid(childs.item(j).getFirstChild().getNodeValue());
					continue;
				}
				if ("PRODUCT".equals(childs.item(j).getNodeName())) {
					p.setProduct(childs.item(j).getFirstChild().getNodeValue());
					continue;
				}
				if ("PRICE".equals(childs.item(j).getNodeName())) {
					p.setPrice(childs.item(j).getFirstChild().getNodeValue());
					continue;
				}
				if ("DEGREE".equals(childs.item(j).getNodeName())) {
					p.setDegree(childs.item(j).getFirstChild().getNodeValue());
					continue;
				}
				if ("UPDATETIME".equals(childs.item(j).getNodeName())) {
					p.setUpdatetime(childs.item(j).getFirstChild().getNodeValue());
					continue;
				}
				if ("CREATETIME".equals(childs.item(j).getNodeName())) {
					p.setCreatetime(childs.item(j).getFirstChild().getNodeValue());
					continue;
				}
				if ("CHANGE".equals(childs.item(j).getNodeName())) {
					p.setChange(childs.item(j).getFirstChild().getNodeValue());
					continue;
				}
			}
			list.add(p);
		}
		return list;
	}

	/**
	 * 判断是否为16进制数值
	 * 
	 * @param ch CHAR
	 * @return boolean
	 */
	public static boolean isHex(char ch) {
		// Accepts only ASCII digits and the letters a to f in either case.
		return (ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'f') || (ch >= 'A' && ch <= 'F');
	}

	/**
	 * 返回目标格式转换
	 * 
	 * @param url 字符串
	 * @return String
	 */
	public static String convertPercent(String url) {
		// Inserts "25" after any '%' that does not begin a valid %XX sequence, turning it into
		// "%25"; the original url is read while buf is edited.
		StringBuilder buf = new StringBuilder(url);
		// 已插入buf的字符数，用于把url的下标换算成buf的下标
		int inserted = 0;
		for (int i = 0; i < url.length(); i++) {
			if (url.charAt(i) == '%') {
				// %后面还有两位时，如果不是16进制数值就添加25
				if ((i + 1) < (url.length() - 1) && (i + 2) < (url.length() - 1)) {
					// Reached only when i + 2 < length - 1, that is with at least three characters
					// after the '%'. So "%zzq" becomes "%25zzq" and "%41q" is kept, while a '%'
					// followed by exactly one or two characters matches neither branch and is left
					// as is.
					if (!(isHex(url.charAt(i + 1)) && isHex(url.charAt(i + 2)))) {
						// Each earlier insertion shifts later positions by two, so i + 1 +
						// inserted is the spot right after this '%' in buf.
						buf.insert(i + 1 + inserted, "25");
						inserted += 2;
					}
					continue;
				}
				// 当%为最后一位时，直接添加25
				if (i == (url.length() - 1)) {
					// For example "a%" becomes "a%25".
					buf.insert(i + 1 + inserted, "25");
					inserted += 2;
				}
			}
		}
		return buf.toString();
	}

	/**
	 * 数字格式化
	 * 
	 * @param precision 精度
	 */
	public static DecimalFormat getDecimalFormat(String precision) {
		// Null or empty precision returns the shared Const.df2 object itself. Otherwise a new
		// format is built: "3" gives "###########0.000", while "0", a negative number or
		// non-numeric text gives "###########0" with no fraction digits.
		DecimalFormat df = Const.df2;
		if (!TextUtils.isEmpty(precision)) {
			int len = getInt(precision);
			String prec = "###########0";
			if (len > 0) {
				prec += ".";
				for (int i = 0; i < len; i++) {
					prec += "0";
				}
			}
			// Fixed Chinese locale symbols keep the separators the same whatever the device locale
			// is.
			df = new DecimalFormat(prec, new DecimalFormatSymbols(Locale.SIMPLIFIED_CHINESE));
		}
		return df;
	}

}
