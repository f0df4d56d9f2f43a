/*
 * Plain holder for one row of the customprice table, with a getter and setter for each field.
 * ManagerCustomDB reads code, the three names, ex and position when inserting or updating. Its
 * query methods fill only code, the names and ex, so id and position stay 0 on the objects they
 * return.
 */
package net.bralaro.goldprice.m123.model;

/**
 * 自选实体
 *
 */
public class PriceCustom {

    private int id;
    private String code;
    private String ex;
    private String codename;
    private String enname;
    private String hkname;
    /**
     * Index in the caller's list; updateCustom, updateOldCustom and update store it in
     * custom_position.
     */
    private int position;

    public String getCode() {
        return code;
    }

    public String getCodename() {
        return codename;
    }

    public String getEnname() {
        return enname;
    }

    public String getEx() {
        return ex;
    }

    public String getHkname() {
        return hkname;
    }

    public int getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodename(String codename) {
        this.codename = codename;
    }

    public void setEnname(String enname) {
        this.enname = enname;
    }

    public void setEx(String ex) {
        this.ex = ex;
    }

    public void setHkname(String hkname) {
        this.hkname = hkname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    @Override
    public String toString() {
        // Leaves out enname and hkname, and prints the int position inside quotes.
        return "A1004CustomPrice{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", ex='" + ex + '\'' +
                ", codename='" + codename + '\'' +
                ", position='" + position + '\'' +
                '}';
    }
}
