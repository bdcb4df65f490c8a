package com.aldemex.engineer.model;

/**
 * What to fetch in an update of a batch's building (/house_inspection/modify): the building id,
 * the batch id and the time after which changed rows are wanted.
 */
public class UpdateBean {

    private String b_id;
    private String p_id;
    private long uptime;

    public String getB_id() {
        return b_id;
    }

    public void setB_id(String b_id) {
        this.b_id = b_id;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public long getUptime() {
        return uptime;
    }

    public void setUptime(long uptime) {
        this.uptime = uptime;
    }
}
