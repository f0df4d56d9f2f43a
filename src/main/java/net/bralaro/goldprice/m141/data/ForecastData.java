package net.bralaro.goldprice.m141.data;

/**
 * 财经事件 / 假期预告（calendarForecast; JSON keys are the field names）.
 */
public class ForecastData {

	/**
	 * 重要性 "1" 低, "2" 中, "3" 高
	 */
	private String importance;
	private String country;
	/**
	 * 地区（假期）
	 */
	private String area;
	private String description;
	/**
	 * Publish time "yyyy-MM-dd HH:mm:ss".
	 */
	private String publish;
	/**
	 * "1" when publish holds an exact time (the event can be reminded), otherwise only the day.
	 */
	private String time_flag;
	/**
	 * Country key of the flag (FlagMap) for the languages other than Chinese.
	 */
	public String FLAG;
	/**
	 * Whether a reminder for this event is in the device calendar; set by the list, not sent.
	 */
	private transient boolean isRemind;

	/**
	 * Kept as text; compare with "1" to "3", not with numbers.
	 */
	public String getImportance() {
		return importance;
	}

	public String getCountry() {
		return country;
	}

	public String getArea() {
		return area;
	}

	public String getDescription() {
		return description;
	}

	public String getPublish() {
		return publish;
	}

	/**
	 * Only "1" means an exact time; any other value, null included, means the day alone, with no
	 * reminder.
	 */
	public String getTime_flag() {
		return time_flag;
	}

	/**
	 * Transient, so it starts false after parsing; the list sets it again.
	 */
	public boolean isRemind() {
		return isRemind;
	}

	public void setIsRemind(boolean isRemind) {
		this.isRemind = isRemind;
	}
}
