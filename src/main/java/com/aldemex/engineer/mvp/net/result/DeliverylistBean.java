/*
 * Holds one project's delivery and problem figures as plain fields with getter and setter pairs,
 * and does no parsing or validation of its own. Four problem kinds, delay, finish, timeout and
 * verify, each have a numeric count beside a string id. DetaillistBean uses the same four names
 * for its problem lists.
 */
package com.aldemex.engineer.mvp.net.result;

public class DeliverylistBean  {

    /**
     * Counts are doubles, so a whole-number value such as 3 is held and returned as 3.0; an unset
     * number reads 0.0 and an unset string reads null.
     */
    private double delay_problem;
    /**
     * Each _ID string sits beside the count of the same problem kind and is stored and returned
     * unchanged.
     */
    private String delay_problem_ID;
    /**
     * Rate and room figures are kept as given; nothing here computes the rate from delivery_room
     * and plan_room or checks its range.
     */
    private double delivery_rate;
    private double delivery_room;
    private double finish_problem;
    private String finish_problem_ID;
    private double plan_room;
    /**
     * Name and sfid pair with the project_name and project_sfid fields that ProblemlistBean also
     * declares.
     */
    private String project_name;
    private String project_sfid;
    private double timeout_problem;
    private String timeout_problem_ID;
    /**
     * user_flaw is a standalone count with no paired _ID string, unlike the four problem kinds.
     */
    private double user_flaw;
    private double verify_problem;
    private String verify_problem_ID;

    public double getDelay_problem() {
        return delay_problem;
    }

    public void setDelay_problem(double delay_problem) {
        this.delay_problem = delay_problem;
    }

    public String getDelay_problem_ID() {
        return delay_problem_ID;
    }

    public void setDelay_problem_ID(String delay_problem_ID) {
        this.delay_problem_ID = delay_problem_ID;
    }

    public double getDelivery_rate() {
        return delivery_rate;
    }

    public void setDelivery_rate(double delivery_rate) {
        this.delivery_rate = delivery_rate;
    }

    public double getDelivery_room() {
        return delivery_room;
    }

    public void setDelivery_room(double delivery_room) {
        this.delivery_room = delivery_room;
    }

    public double getFinish_problem() {
        return finish_problem;
    }

    public void setFinish_problem(double finish_problem) {
        this.finish_problem = finish_problem;
    }

    public String getFinish_problem_ID() {
        return finish_problem_ID;
    }

    public void setFinish_problem_ID(String finish_problem_ID) {
        this.finish_problem_ID = finish_problem_ID;
    }

    public double getPlan_room() {
        return plan_room;
    }

    public void setPlan_room(double plan_room) {
        this.plan_room = plan_room;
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

    public double getTimeout_problem() {
        return timeout_problem;
    }

    public void setTimeout_problem(double timeout_problem) {
        this.timeout_problem = timeout_problem;
    }

    public String getTimeout_problem_ID() {
        return timeout_problem_ID;
    }

    public void setTimeout_problem_ID(String timeout_problem_ID) {
        this.timeout_problem_ID = timeout_problem_ID;
    }

    public double getUser_flaw() {
        return user_flaw;
    }

    public void setUser_flaw(double user_flaw) {
        this.user_flaw = user_flaw;
    }

    public double getVerify_problem() {
        return verify_problem;
    }

    public void setVerify_problem(double verify_problem) {
        this.verify_problem = verify_problem;
    }

    public String getVerify_problem_ID() {
        return verify_problem_ID;
    }

    public void setVerify_problem_ID(String verify_problem_ID) {
        this.verify_problem_ID = verify_problem_ID;
    }
}
