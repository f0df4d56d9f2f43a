package net.bralaro.goldprice.m141.data;

/**
 * 央行利率（listBank; JSON keys are the field names）.
 */
public class BankData {

	/**
	 * Every value is kept as the text sent. There are no setters, so only the JSON parser fills
	 * these fields.
	 */
	private String country;
	private String centralBank;
	/**
	 * 利率名称
	 */
	private String lilvName;
	/**
	 * 当前利率
	 */
	private String current;
	/**
	 * Last decision "yyyy-MM-dd HH:mm:ss".
	 */
	private String publish;
	private String lastValue;
	/**
	 * Next decision "yyyy-MM-dd HH:mm:ss".
	 */
	private String next_publish;
	/**
	 * 变动（基点）
	 */
	private String CHGpoint;
	/**
	 * 下次预期; "" when there is none.
	 */
	private String next_survey;
	private String CPI;

	public String getCountry() {
		return country;
	}

	public String getCentralBank() {
		return centralBank;
	}

	public String getLilvName() {
		return lilvName;
	}

	public String getCurrent() {
		return current;
	}

	public String getPublish() {
		return publish;
	}

	public String getLastValue() {
		return lastValue;
	}

	public String getNext_publish() {
		return next_publish;
	}

	public String getCHGpoint() {
		return CHGpoint;
	}

	public String getNext_survey() {
		return next_survey;
	}

	public String getCPI() {
		return CPI;
	}
}
