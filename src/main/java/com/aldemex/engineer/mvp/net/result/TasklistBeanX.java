/*
 * Holds one project's task statistics: a project name and projectsfid string, plus doubles for
 * close, finished, unfinished and related counts and ratios. Gson fills every field by its own
 * name, since none is annotated. VKComplainResult carries a list of these.
 */
package com.aldemex.engineer.mvp.net.result;

public class TasklistBeanX {

    /**
     * Every double defaults to 0.0 when its key is missing, so an absent value and a zero look the
     * same to callers.
     */
    private double close;
    private double closeper;
    private double evalated;
    private double finished;
    /**
     * Integer or decimal JSON numbers both decode here, and the value is stored without rounding
     * or unit conversion.
     */
    private double handingtime;
    private double noclose;
    private double nodeal;
    private double overtime;
    private String project;
    private double unfinished;
    /**
     * Not annotated, so the JSON key must be exactly projectsfid; unlike TasklistBean, the field
     * keeps the key's spelling.
     */
    private String projectsfid;

    public double getClose() {
        return close;
    }

    public void setClose(double close) {
        this.close = close;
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

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public double getUnfinished() {
        return unfinished;
    }

    public void setUnfinished(double unfinished) {
        this.unfinished = unfinished;
    }

    public String getProjectsfid() {
        return projectsfid;
    }

    public void setProjectsfid(String projectsfid) {
        this.projectsfid = projectsfid;
    }
}
