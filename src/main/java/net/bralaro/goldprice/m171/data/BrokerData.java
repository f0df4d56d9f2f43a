/*
 * Holds one broker record as filled from the server's JSON, together with its list of regulators.
 * The same class also carries the fields of a broker news item, so BrokerF lists brokers with it
 * and BrokerActivityF lists news entries with it. Most fields are private with plain getters and
 * setters, while the later fields are public and read or written directly. Only isRecom is set by
 * the shown app code itself; every other value comes from the response as delivered.
 */
package net.bralaro.goldprice.m171.data;

import java.util.List;

/**
 * Under Gson's default field naming, JSON keys are matched to field names when no SerializedName
 * is given. Renaming a field here means its key is no longer read, and the field stays null.
 */
public class BrokerData {
    private String bid;
    private String logo;
    private String name;
    private String website;
    private String taga;
    private String tagb;
    private String tagc;
    private String cweb;
    private String country;
    private String pc;
    private String email;
    private String tel;
    private String estd;
    /**
     * Elements are the inner regulator type declared below. getRegulator hands back this same list
     * object, so a caller that edits it edits this broker's data.
     */
    private List<regulator> regulator;
    private String cover;
    private String app;
    private String score;
    private String activity;
    private String actweb;
    private String actpic;

    public String getBid() {
        return bid;
    }


    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getWebsite() {
        return website;
    }

    public String getTaga() {
        return taga;
    }

    public String getTagb() {
        return tagb;
    }

    public String getTagc() {
        return tagc;
    }

    public String getCweb() {
        return cweb;
    }

    public String getCountry() {
        return country;
    }

    public String getPc() {
        return pc;
    }

    public String getEmail() {
        return email;
    }

    public String getTel() {
        return tel;
    }

    public String getEstd() {
        return estd;
    }

    public List<regulator> getRegulator() {
        return regulator;
    }

    public String getCover() {
        return cover;
    }


    public String getApp() {
        return app;
    }


    public String getScore() {
        return score;
    }

    public String getActivity() {
        return activity;
    }

    public String getActweb() {
        return actweb;
    }

    public String getActpic() {
        return actpic;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setTaga(String taga) {
        this.taga = taga;
    }

    public void setTagb(String tagb) {
        this.tagb = tagb;
    }

    public void setTagc(String tagc) {
        this.tagc = tagc;
    }

    public void setCweb(String cweb) {
        this.cweb = cweb;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setEstd(String estd) {
        this.estd = estd;
    }

    public void setRegulator(List<regulator> regulator) {
        this.regulator = regulator;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }


    public void setApp(String app) {
        this.app = app;
    }


    public void setScore(String score) {
        this.score = score;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setActweb(String actweb) {
        this.actweb = actweb;
    }

    public void setActpic(String actpic) {
        this.actpic = actpic;
    }






    /**
     * abbr : CySEC
     * name : 塞浦路斯证券交易委员会
     * country : 塞浦路斯
     * grade : 一级
     */

    public class regulator {
        /**
         * regulator is a non-static inner class, so each instance belongs to an enclosing
         * BrokerData and cannot be created without one. It has only string fields, flag included,
         * with no checks on their values.
         */
        private String abbr;
        private String name;
        private String country;
        private String grade;
        private String flag;

        public String getAbbr() {
            return abbr;
        }

        public String getName() {
            return name;
        }

        public String getCountry() {
            return country;
        }

        public String getGrade() {
            return grade;
        }

        public String getFlag() {
            return flag;
        }

        public void setAbbr(String abbr) {
            this.abbr = abbr;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }



    /**
     * BrokerF sets this to true for each broker taken from the response's recom list, which it
     * places ahead of the regular list. Brokers from the data list keep the default false.
     */
    public boolean isRecom = false;






    public String full;


    public String logoc;

    public String deposittype;

    public String brief;

    public String marketscore;
    public String studyscore;

    public String slogan;
    public String trustscore;
    public String discounts;
    public String mobilescore;
    public String top;
    public String facebook;
    public String youtube;



    public String twitter;

    public String minposition;

    public String title;
    /**
     * BrokerActivityF reads the nid of the last loaded item as the cursor for the next page, and
     * treats "0" as a request for the first page.
     */
    public String nid;
    public String publish;

    public String platformscore;
    public String mindeposit;

    public String picture;

    public String platform;



    public String logob;
    public String costscore;
    public String instagram;

    public String tradecost;

    public String eduscore;

    public String servicescore;


    public String regaddr;




    /**
     * Inner holder with the same nid, bid, title and publish keys that BrokerData itself also
     * carries as public fields. The shown fragments keep news items as BrokerData, not as this
     * class.
     */
    public class BrokerNews{
        public String nid;
        public String bid;
        public String title;
        public String publish;
    }

}
