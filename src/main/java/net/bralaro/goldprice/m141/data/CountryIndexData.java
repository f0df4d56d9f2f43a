package net.bralaro.goldprice.m141.data;

/**
 * An indicator of a country (listCountryKPI).
 */
public class CountryIndexData {
	/**
	 * 指标ID
	 */
	public String kpi_idx;
	/**
	 * 指标名称与说明
	 */
	public String kpi_desc;
	/**
	 * 前值
	 */
	public String kpi_precious;
	/**
	 * 预期
	 */
	public String kpi_survey;
	/**
	 * 公布值
	 */
	public String kpi_actual;
}
