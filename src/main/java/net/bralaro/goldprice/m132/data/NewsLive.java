/*
 * One news item filled from JSON by Gson, with keys set by @SerializedName, plus plain setters for
 * code that builds items by hand. A few methods derive values instead of just returning fields.
 * getNewstitle uses brief for type-10 items, and getImportantlevel maps the grade string to 0–3.
 * isGood compares the published value with the forecast, and isNonFarm and isFinancCalendar
 * classify the item by indicator id and by type.
 */
package net.bralaro.goldprice.m132.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsLive implements Serializable {

	//当id相同的新闻已经存在，该值为true
	private boolean udpFlag;

	//从http发布是新闻id为aid；
	@SerializedName("aid")
	private String newsid;//新闻id
	@SerializedName("title")
	private String newstitle;//标题
	@SerializedName("publish")
	private String publishtime;//时间
	/**
	 * 新闻类型
	 * 10 单快讯
	 * 20 财经日历
	 */
	@SerializedName("type")
	private int newstype;//类型
	@SerializedName("grade")
	private String importantlevel;//重要性
	@SerializedName("country")
	private String country;//国家
	@SerializedName("prev")
	private String previousvalue;//前值
	@SerializedName("guess")
	private String forecasevalue;//预测值
	@SerializedName("real")
	private String currentvalue;//公布值
	@SerializedName("actiontype")
	private String actiontype;/*操作类型(add,update,del参考字典RL011),有些udp消息没有此字段为默认值*/
	@SerializedName("duo")
	private String impact_duo;/*影响:利多*/
	@SerializedName("kong")
	private String impact_kong;/*影响:利空*/
	@SerializedName("sid")
	public String sid;/*有序ID*/
	@SerializedName("idx")
	private String idxid;/*指标ID*/
	@SerializedName("Keyword")
	private String keyword;/*描述*/

	@SerializedName("picture")
	private String newsimage;/*图片地址*/

	@SerializedName("web")
	private String web;

	private String key;
	private String brief;
	private int readstate;
	private String flag;


    /**
     * Both fields are public, have no accessors and default to 0.
     */
    public int location;
    public int andopen;








	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}

	public String getCountry() {
		return country;
	}
	/**
	 * Type-10 items return brief, not title. A type-10 item whose title is "X" but which has no
	 * brief returns null.
	 */
	public String getNewstitle() {
        if(newstype == 10){
            return brief;
        }
		return newstitle;
	}

	public String getNewsid() {
		return newsid;
	}
	public String getPublishtime() {
		return publishtime;
	}
	public int getNewstype() {
		return newstype;
	}
	/**
	 * The grade is turned into a level: "1" gives 1, "3" gives 2 and "5" gives 3. Any other value,
	 * such as "2" or null, gives 0. Calling equals on the literal lets null reach the else branch
	 * without throwing.
	 */
	public int getImportantlevel() {
		if("1".equals(importantlevel)){
			return 1;
		}else if("3".equals(importantlevel)){
			return 2;
		}else if("5".equals(importantlevel)){
			return 3;
		}else {
			return 0;
		}
	}
	public String getPreviousvalue() {
		return previousvalue;
	}
	public String getForecasevalue() {
		return forecasevalue;
	}
	public String getCurrentvalue() {
		return currentvalue;
	}

	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}
	public int getReadState() {
		return readstate;
	}
	public void setReadState(int readstate) {
		this.readstate = readstate;
	}

	public void setNewstitle(String newstitle) {
		this.newstitle = newstitle;
	}
	public void setPublishtime(String publishtime) {
		this.publishtime = publishtime;
	}
	public void setNewstype(int newstype) {
		this.newstype = newstype;
	}
	public void setImportantlevel(String importantlevel) {
		this.importantlevel = importantlevel;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setPreviousvalue(String previousvalue) {
		this.previousvalue = previousvalue;
	}
	public void setForecasevalue(String forecasevalue) {
		this.forecasevalue = forecasevalue;
	}
	public void setCurrentvalue(String currentvalue) {
		this.currentvalue = currentvalue;
	}

	public String getActiontype() {
		return actiontype;
	}

	public void setActiontype(String actiontype) {
		this.actiontype = actiontype;
	}

	public String getNewsimage() {
		return newsimage;
	}

	public void setNewsimage(String newsimage) {
		this.newsimage = newsimage;
	}


    //非农视图显示
    public synchronized boolean isNonFarm() {
        return Const132.NEWS_NON_FARM.equals(idxid);
    }

	/**
	 * 公布值不低于预测值时为true
	 * @return
	 */
    public synchronized boolean isGood(){
        if(!getForecasevalue().equals("-") && !getCurrentvalue().equals("-")){
            float forecase = Float.parseFloat(getForecasevalue().replace("%",""));
            float current = Float.parseFloat(getCurrentvalue().replace("%",""));
            return current >= forecase;
        }else {
            return false;
        }
    }

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getIdxid() {
		return idxid;
	}

	public void setIdxid(String idxid) {
		this.idxid = idxid;
	}

	public String getImpact_duo() {
		return impact_duo;
	}

	public void setImpact_duo(String impact_duo) {
		this.impact_duo = impact_duo;
	}

	public String getImpact_kong() {
		return impact_kong;
	}

	public void setImpact_kong(String impact_kong) {
		this.impact_kong = impact_kong;
	}

	/**
	 * udpFlag is only stored and returned here; no method in this class reads it.
	 */
	public boolean isUdpFlag() {
		return udpFlag;
	}

	public void setUdpFlag(boolean udpFlag) {
		this.udpFlag = udpFlag;
	}

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

    /**
     * Type 20 marks a calendar item, while getNewstitle treats type 10 separately.
     */
    public boolean isFinancCalendar() {
        return getNewstype() == 20;
    }

	/**
	 * The label and field list leave out sid, idxid, keyword, web, key, brief, readstate and flag.
	 */
	@Override
	public String toString() {
		return "FreshNew [newsid=" + newsid + ", newstitle=" + newstitle
				+ ", publishtime=" + publishtime + ", newstype=" + newstype
				+ ", importantlevel=" + importantlevel + ", country=" + country
				+ ", previousvalue=" + previousvalue + ", forecasevalue="
				+ forecasevalue + ", currentvalue=" + currentvalue
                + ", actiontype=" + actiontype + ", impact_duo=" + impact_duo
                + ", impact_kong=" + impact_kong +
				"]";
	}

}
