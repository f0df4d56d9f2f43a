package net.bralaro.goldprice.m141.data;

/**
 * A country of the country indicators page: its key (country), and its name in each language.
 */
public class CountryData {
	/**
	 * No constructor sets these fields, so any of them may be null.
	 */
	public String country;
	public String country_cn;
	public String ZH;
	public String EN;
	public String VN;
	public String TH;
}
