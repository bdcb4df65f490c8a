/*
 * Holds one project's repair statistics as nine double values plus a project name and sfid, each
 * behind a plain get and set pair with no checks or conversions. Unset doubles read as 0.0 rather
 * than as missing, and unset strings read as null, so a caller cannot tell a zero figure from an
 * absent one.
 */
package com.aldemex.engineer.mvp.net.result;

public class RepairlistBeanX {

    private double abnormal_close;
    private double delay_repair;
    private double entirety_impression;
    private double evaluate_repair;
    private double finish_repair;
    private double not_deal_task;
    private String project_name;
    private String project_sfid;
    /**
     * A double like the other figures, with no range enforced, so any value passes through the
     * setter unchanged.
     */
    private double repair_rate;
    private double timeout_task;

    public double getAbnormal_close() {
        return abnormal_close;
    }

    public void setAbnormal_close(double abnormal_close) {
        this.abnormal_close = abnormal_close;
    }

    public double getDelay_repair() {
        return delay_repair;
    }

    public void setDelay_repair(double delay_repair) {
        this.delay_repair = delay_repair;
    }

    public double getEntirety_impression() {
        return entirety_impression;
    }

    public void setEntirety_impression(double entirety_impression) {
        this.entirety_impression = entirety_impression;
    }

    public double getEvaluate_repair() {
        return evaluate_repair;
    }

    public void setEvaluate_repair(double evaluate_repair) {
        this.evaluate_repair = evaluate_repair;
    }

    public double getFinish_repair() {
        return finish_repair;
    }

    public void setFinish_repair(double finish_repair) {
        this.finish_repair = finish_repair;
    }

    public double getNot_deal_task() {
        return not_deal_task;
    }

    public void setNot_deal_task(double not_deal_task) {
        this.not_deal_task = not_deal_task;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getProject_sfid() {
        return project_sfid;
    }

    public void setProject_sfid(String project_sfid) {
        this.project_sfid = project_sfid;
    }

    public double getRepair_rate() {
        return repair_rate;
    }

    public void setRepair_rate(double repair_rate) {
        this.repair_rate = repair_rate;
    }

    public double getTimeout_task() {
        return timeout_task;
    }

    public void setTimeout_task(double timeout_task) {
        this.timeout_task = timeout_task;
    }

    /**
     * Reads deal_time, which is declared after its accessors at the end of the class; field order
     * in the source does not affect access from methods.
     */
    public double getDeal_time() {
        return deal_time;
    }

    /**
     * Stores the value as given; like the other setters it accepts negative, NaN or infinite
     * values.
     */
    public void setDeal_time(double deal_time) {
        this.deal_time = deal_time;
    }

    /**
     * Defaults to 0.0 until set, the same as the other double fields above.
     */
    private double deal_time;
}
