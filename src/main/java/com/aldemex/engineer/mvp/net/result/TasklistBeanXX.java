/*
 * Holds one engineer's task statistics for the list in VKPerformaceResult: a name, an id decoded
 * from the key engineersfid, and doubles for counts, ratios, handling time and satisfaction. It
 * differs from TasklistBean and TasklistBeanX by naming an engineer and by carrying satisfaction
 * where those types have evalated.
 */
package com.aldemex.engineer.mvp.net.result;

import com.google.gson.annotations.SerializedName;

public class TasklistBeanXX {

    /**
     * Primitive doubles start at 0.0 and keep it when the key is absent, so a missing ratio reads
     * as zero.
     */
    private double closeper;
    private String engineer;
    /**
     * Maps the key engineersfid to a field with an underscore; the annotation, not the field name,
     * decides which key is read.
     */
    @SerializedName("engineersfid")
    private String engineer_sfid;
    private double finished;
    private double handingtime;
    private double noclose;
    private double nodeal;
    private double overtime;
    /**
     * Stored as decoded, with no range check applied.
     */
    private double satisfaction;
    private double unfinished;

    public String getEngineer_sfid() {
        return engineer_sfid;
    }

    public void setEngineer_sfid(String engineer_sfid) {
        this.engineer_sfid = engineer_sfid;
    }

    public double getCloseper() {
        return closeper;
    }

    public void setCloseper(double closeper) {
        this.closeper = closeper;
    }

    public String getEngineer() {
        return engineer;
    }

    public void setEngineer(String engineer) {
        this.engineer = engineer;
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

    public double getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(double satisfaction) {
        this.satisfaction = satisfaction;
    }

    public double getUnfinished() {
        return unfinished;
    }

    public void setUnfinished(double unfinished) {
        this.unfinished = unfinished;
    }
}
