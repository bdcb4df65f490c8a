/*
 * Holds one builder's task statistics as decoded by Gson: a display name, an id taken from the
 * JSON key buildersfid, and numeric counts, ratios and a handling time as doubles. Fields without
 * an annotation are matched by their own names, so those JSON keys must equal the field names
 * exactly.
 */
package com.aldemex.engineer.mvp.net.result;

import com.google.gson.annotations.SerializedName;

public class TasklistBean {

    private String builder;
    /**
     * The field name differs from the key, so the field can be renamed, but changing this
     * annotation changes which key is read.
     */
    @SerializedName("buildersfid")
    private String builder_sfid;
    /**
     * Primitive doubles stay 0.0 when a key is absent, so a missing value cannot be told apart
     * from a real zero.
     */
    private double closeper;
    private double evalated;
    private double finished;
    /**
     * Decoded as a double, so JSON integers and decimals both fit; no unit conversion happens
     * here.
     */
    private double handingtime;
    private double noclose;
    private double nodeal;
    private double overtime;
    private double repairper;
    private double unfinished;

    public String getBuilder() {
        return builder;
    }

    public void setBuilder(String builder) {
        this.builder = builder;
    }

    public double getCloseper() {
        return closeper;
    }

    public void setCloseper(double closeper) {
        this.closeper = closeper;
    }

    public double getEvalated() {
        return evalated;
    }

    public void setEvalated(double evalated) {
        this.evalated = evalated;
    }

    public double getFinished() {
        return finished;
    }

    public void setFinished(double finished) {
        this.finished = finished;
    }

    public double getHandingtime() {
        return handingtime;
    }

    public void setHandingtime(double handingtime) {
        this.handingtime = handingtime;
    }

    public double getNoclose() {
        return noclose;
    }

    public void setNoclose(double noclose) {
        this.noclose = noclose;
    }

    public double getNodeal() {
        return nodeal;
    }

    public void setNodeal(double nodeal) {
        this.nodeal = nodeal;
    }

    public double getOvertime() {
        return overtime;
    }

    public void setOvertime(double overtime) {
        this.overtime = overtime;
    }

    public double getRepairper() {
        return repairper;
    }

    public void setRepairper(double repairper) {
        this.repairper = repairper;
    }

    public double getUnfinished() {
        return unfinished;
    }

    public void setUnfinished(double unfinished) {
        this.unfinished = unfinished;
    }

    public String getBuilder_sfid() {
        return builder_sfid;
    }

    public void setBuilder_sfid(String builder_sfid) {
        this.builder_sfid = builder_sfid;
    }
}
